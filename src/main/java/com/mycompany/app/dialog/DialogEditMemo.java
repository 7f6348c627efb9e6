/*
 * Shows a bottom dialog that edits a piece of text, and for some types a title too, then saves it
 * to one of three SQLite tables chosen by type and reports the saved row id to a BookEditListener.
 * The constructor builds and themes the views, focuses the first field and wires the apply button.
 * Apply validates the input on the UI thread, locks the views and starts a DialogTask. The task
 * writes the row off the UI thread through a weak reference to the dialog and stores the resulting
 * id back into itemId; onPostExecute then hands that id to the listener and dismisses. dismiss
 * cancels any running task and nulls the views, context and listener, so every delayed callback
 * re-checks them for null.
 */
package com.mycompany.app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAgent;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundFrame;
import com.mycompany.app.web.WebClean;

import java.lang.ref.WeakReference;

public class DialogEditMemo extends MyDialogBottom
{
    public Context context;
    /**
     * type picks both whether the title row is shown and which table the task writes: 24 the user
     * filter path table, 33 the agent table, any other value the memo table.
     */
    public final int type;
    /**
     * Row id being edited; 0 or less means a new memo row. The task overwrites it with the id it
     * reads back after saving, or 0 if nothing was saved.
     */
    public long itemId;
    /**
     * Receives the saved row id in onPostExecute; it is null after dismiss, so a late task reports
     * nothing.
     */
    public DialogWebBookEdit.BookEditListener listener;

    public MyDialogLinear dialogView;
    public MyRoundFrame editFrame;
    public EditText editText;

    public MyRoundFrame titleFrame;
    public EditText titleText;
    public MyLineText applyView;
    public DialogTask task;
    /**
     * Set while an apply click is handled, so a second tap before the posted runnable runs is
     * ignored; it is reset on every validation failure and right after the task starts.
     */
    public boolean isApply;

    public DialogEditMemo(int type, long id, MainActivity activity,
                          DialogWebBookEdit.BookEditListener listener, String title, String memo)
    {
        super(activity);
        context = getContext();

        this.listener = listener;
        this.type = type;
        itemId = id;

        dialogView = (MyDialogLinear) View.inflate(context, R.layout.dialog_edit_memo, null);
        editFrame = dialogView.findViewById(R.id.edit_frame);
        editText = dialogView.findViewById(R.id.edit_text);
        applyView = dialogView.findViewById(R.id.apply_view);

        // Dark and light themes use fixed ARGB colors for the field background, text and apply
        // button.
        if (MainApp.isDarkMode) {
            editFrame.setRoundBack(0xFF3F3F3F, MainApp.roundRadius);
            editText.setTextColor(0xFFFAFAFA);
            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
            applyView.setTextColor(0xFFFAFAFA);
        } else {
            editFrame.setRoundBack(0xFFF2F2F2, MainApp.roundRadius);
            editText.setTextColor(0xFF000000);
            applyView.setBackgroundResource(R.drawable.selector_normal);
            applyView.setTextColor(0xFF1E66C8);
        }

        // types 24 and 34 edit only the text, the others also a title
        if (type != 24 && type != 34) {
            titleFrame = dialogView.findViewById(R.id.title_frame);
            titleText = dialogView.findViewById(R.id.title_text);

            if (MainApp.isDarkMode) {
                titleFrame.setRoundBack(0xFF3F3F3F, MainApp.roundRadius);
                titleText.setTextColor(0xFFFAFAFA);
            } else {
                titleFrame.setRoundBack(0xFFF2F2F2, MainApp.roundRadius);
                titleText.setTextColor(0xFF000000);
            }

            // The title row is set up only in this branch, so for types 24 and 34 titleFrame and
            // titleText stay null, and later code uses titleText == null to tell those types
            // apart.
            titleFrame.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }

            // Tapping the frame around the field, not only the field itself, focuses the title and
            // opens the keyboard after 200 ms.
            titleFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (titleFrame == null) {
                        return;
                    }
                    titleFrame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog may have been dismissed during the delay, which nulls
                            // context and titleText.
                            if (context == null || titleText == null) {
                                return;
                            }
                            titleText.requestFocus();
                            InputMethodManager imm = (InputMethodManager)context.getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(titleText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 200);
                }
            });

            // With a title row the title gets the initial focus with its text selected, and the
            // keyboard request is delayed 200 ms like the tap handler.
            titleText.setSelectAllOnFocus(true);
            titleText.requestFocus();
            titleText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || titleText == null) {
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(titleText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);

            // When a title is shown, the body field holds a user agent string, so its hint says
            // so.
            editText.setHint(R.string.user_agent);
            editText.setHintTextColor(0xFF818181);
        }
        if (!TextUtils.isEmpty(memo)) {
            editText.setText(memo);
        }
        editFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editFrame == null) {
                    return;
                }
                editFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same dismissal check as for the title: dismiss nulls context and
                        // editText.
                        if (context == null || editText == null) {
                            return;
                        }
                        editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);
            }
        });
        editText.setSelectAllOnFocus(true);
        // The body takes initial focus only when there is no title field; the delayed keyboard
        // request below is queued for editText in both cases.
        if (titleText == null) {
            editText.requestFocus();
        }
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || editText == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager)context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);

        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyView == null) {
                    return;
                }
                if (isApply) {
                    return;
                }
                isApply = true;

                applyView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Validation runs in the posted runnable; a null listener means the dialog
                        // was already dismissed, so nothing is saved.
                        if (editText == null || listener == null) {
                            isApply = false;
                            return;
                        }

                        String title = null;
                        String memo = null;
                        // Titled types need both a trimmed non-empty title and a trimmed non-empty
                        // body; each failure focuses the offending field, shows a toast and clears
                        // isApply so the user can retry.
                        if (titleText != null) {
                            title = MainUtil.getEditText(titleText, false);
                            if (!TextUtils.isEmpty(title)) {
                                title = title.trim();
                            }
                            if (TextUtils.isEmpty(title)) {
                                titleText.requestFocus();
                                MainUtil.showToast(context, R.string.input_name);
                                isApply = false;
                                return;
                            }

                            memo = MainUtil.getEditText(editText, false);
                            if (!TextUtils.isEmpty(memo)) {
                                memo = memo.trim();
                            }
                            if (TextUtils.isEmpty(memo)) {
                                editText.requestFocus();
                                MainUtil.showToast(context, R.string.empty);
                                isApply = false;
                                return;
                            }
                        } else {
                            memo = MainUtil.getEditText(editText, false);
                            // Type 24 keeps the text as typed apart from trimming, while type 34
                            // passes it through MainUtil.cleanText; either way an empty result is
                            // rejected.
                            if (type == 24) {
                                if (!TextUtils.isEmpty(memo)) {
                                    memo = memo.trim();
                                }
                            } else {
                                memo = MainUtil.cleanText(memo);
                            }
                            if (TextUtils.isEmpty(memo)) {
                                editText.requestFocus();
                                MainUtil.showToast(context, R.string.empty);
                                isApply = false;
                                return;
                            }
                        }

                        // While saving, outside touches stop closing the dialog, a progress
                        // indicator shows and the fields and apply button are disabled. Nothing in
                        // this class enables them again, since the dialog is dismissed when the
                        // task ends.
                        setCanceledOnTouchOutside(false);
                        dialogView.showProgress(true);
                        if (titleText != null) {
                            titleText.setEnabled(false);
                        }
                        editText.setEnabled(false);
                        applyView.setEnabled(false);
                        applyView.setTextColor(MainApp.isDarkMode ? 0xFF808080 : 0xFFDADADA);

                        // A still-running earlier task is cancelled without interrupting it; its
                        // doInBackground checks cancelled only before it starts work.
                        if (task != null && task.status != MyAsyncTask.Status.FINISHED) {
                            task.cancel(false);
                        }
                        task = null;
                        task = new DialogTask(DialogEditMemo.this, title, memo);
                        task.execute(new Void[0]);
                        // isApply is cleared once the task is started; from here the disabled
                        // apply button blocks further taps.
                        isApply = false;
                    }
                });
            }
        });

        setContentView(dialogView);
    }

    @Override
    public final void dismiss()
    {
        // dialogShown is cleared before the context check, so repeated calls still mark the dialog
        // inactive. A null context means dismiss already ran, and the rest is skipped.
        dialogShown = false;
        if (context == null) {
            return;
        }

        // After this runs, listener is null and context is null. A task that still finishes
        // therefore reports nothing, and its own call to dismiss returns early.
        if (task != null && task.status != MyAsyncTask.Status.FINISHED) {
            task.cancel(false);
        }
        task = null;

        if (dialogView != null) {
            dialogView.release();
            dialogView = null;
        }
        // The round frames turn off rounding and drop their cached paint and path.
        if (titleFrame != null) {
            titleFrame.mIsRound = false;
            titleFrame.mRoundPaint = null;
            titleFrame.mRoundPath = null;
            titleFrame = null;
        }
        if (editFrame != null) {
            editFrame.mIsRound = false;
            editFrame.mRoundPaint = null;
            editFrame.mRoundPath = null;
            editFrame = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }

        // Nulling context marks the dialog as dismissed, both for the early return above and for
        // every delayed runnable and background branch that checks it.
        context = null;
        listener = null;
        titleText = null;
        editText = null;
        super.dismiss();
    }

    /**
     * Saves the validated text off the UI thread, holding the dialog only through a weak reference
     * so a running task does not by itself keep the dialog reachable.
     */
    public static class DialogTask extends MyAsyncTask<Void, Void, Void>
    {
        public final WeakReference<DialogEditMemo> dialogRef;
        public String title;
        public String text;

        public DialogTask(DialogEditMemo dialog, String title, String memo)
        {
            dialogRef = new WeakReference<>(dialog);

            DialogEditMemo dialogEditMemo = dialogRef.get();
            if (dialogEditMemo == null) {
                return;
            }
            // title and text are copied when the task is created, so the background work never
            // reads the EditText fields.
            this.title = title;
            text = memo;
        }

        @Override
        public final Void doInBackground(Void... params)
        {
            if (dialogRef == null) {
                return null;
            }
            DialogEditMemo dialogEditMemo = dialogRef.get();
            // A task cancelled before it starts, or whose dialog has been collected, does no work;
            // later steps do not check cancelled again.
            if (dialogEditMemo == null || this.cancelled) {
                return null;
            }

            String text = this.text;
            // 24 saves a user filter path, 33 a titled user agent, the rest a memo
            if (dialogEditMemo.type == 24) {
                // Update-or-insert into the user table: an existing row with this id gets the new
                // path and time, otherwise a row is inserted with _use set to 1. Any exception
                // sets id to 0, which skips the read-back and leaves itemId at 0.
                Context context = dialogEditMemo.context;
                long id = dialogEditMemo.itemId;
                long newId = 0L;
                if (context != null && !TextUtils.isEmpty(text)) {
                    long time = System.currentTimeMillis();
                    ContentValues values = new ContentValues();
                    values.put("_path", text);
                    values.put("_time", time);
                    Cursor cursor = null;
                    try {
                        SQLiteDatabase db = DbBookUser.getInstance(context).getWritableDatabase();
                        if (id > 0L) {
                            cursor = DbUtil.query(db, "DbBookUser_table", null, id);
                        }
                        if (cursor != null && cursor.moveToFirst()) {
                            DbUtil.update(db, "DbBookUser_table", values, id);
                        } else {
                            values.put("_use", 1);
                            id = DbUtil.insert(db, "DbBookUser_table", values);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        id = 0L;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The row is read back by id and its _id becomes newId. For example, if the
                    // insert returned 12 and that row exists, itemId becomes 12; if no row is
                    // found, newId stays 0.
                    if (id != 0L) {
                        Cursor idCursor = null;
                        try {
                            idCursor = DbUtil.query(DbBookUser.getInstance(context).getWritableDatabase(),
                                    "DbBookUser_table", null, id);
                            if (idCursor != null && idCursor.moveToFirst()) {
                                newId = idCursor.getLong(idCursor.getColumnIndex("_id"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            newId = 0L;
                        }
                        if (idCursor != null) {
                            idCursor.close();
                        }
                    }
                }
                dialogEditMemo.itemId = newId;
                // Only after a successful save is the user filter path item rebuilt and the web
                // filters reloaded, so a failed save leaves the loaded filters as they were.
                if (newId > 0L) {
                    MainItem.ChildItem filterItem = DbBookFilter.getChildItem(context,
                            "sb_user_filter_path", "sb_user_filter_path");
                    DataBookFilter.getInstance().setItem(filterItem);
                    WebClean.getInstance().loadFilters(context);
                }
            } else if (dialogEditMemo.type == 33) {
                // Agent rows need both a title and text and carry no time column; otherwise the
                // same update-or-insert and read-back steps apply.
                Context context = dialogEditMemo.context;
                long id = dialogEditMemo.itemId;
                long newId = 0L;
                if (context != null) {
                    String title = this.title;
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
                        ContentValues values = new ContentValues();
                        values.put("_title", title);
                        values.put("_text", text);
                        SQLiteDatabase db = DbBookAgent.getInstance(context).getWritableDatabase();
                        Cursor cursor = null;
                        try {
                            if (id > 0L) {
                                cursor = DbUtil.query(db, "DbBookAgent_table", null, id);
                            }
                            if (cursor != null && cursor.moveToFirst()) {
                                DbUtil.update(db, "DbBookAgent_table", values, id);
                            } else {
                                id = DbUtil.insert(db, "DbBookAgent_table", values);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            id = 0L;
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (id != 0L) {
                            Cursor idCursor = null;
                            try {
                                idCursor = DbUtil.query(db, "DbBookAgent_table", null, id);
                                if (idCursor != null && idCursor.moveToFirst()) {
                                    newId = idCursor.getLong(idCursor.getColumnIndex("_id"));
                                }
                            } catch (Exception e) {
                                // Unlike the write step, a failed read-back is only logged; newId
                                // keeps 0.
                                e.printStackTrace();
                            }
                            if (idCursor != null) {
                                idCursor.close();
                            }
                        }
                    }
                }
                dialogEditMemo.itemId = newId;
            } else {
                Context context = dialogEditMemo.context;
                long id = dialogEditMemo.itemId;
                long newId = 0L;
                if (context != null && !TextUtils.isEmpty(text)) {
                    long time = System.currentTimeMillis();
                    SQLiteDatabase db = DbBookMemo.getInstance(context).getWritableDatabase();
                    Cursor cursor = null;
                    try {
                        // _order is set only when a row is inserted, as the current time, so
                        // editing an existing memo updates its text and time but keeps its
                        // position. An id whose row no longer exists is inserted as a new row.
                        if (id <= 0L) {
                            ContentValues values = new ContentValues();
                            values.put("_text", text);
                            values.put("_time", time);
                            values.put("_order", time);
                            id = DbUtil.insert(db, "DbBookMemo_table", values);
                        } else {
                            cursor = DbUtil.query(db, "DbBookMemo_table", null, id);
                            ContentValues values = new ContentValues();
                            values.put("_text", text);
                            values.put("_time", time);
                            if (cursor != null && cursor.moveToFirst()) {
                                DbUtil.update(db, "DbBookMemo_table", values, id);
                            } else {
                                values.put("_order", time);
                                id = DbUtil.insert(db, "DbBookMemo_table", values);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        id = 0L;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (id != 0L) {
                        Cursor idCursor = null;
                        try {
                            idCursor = DbUtil.query(db, "DbBookMemo_table", null, id);
                            if (idCursor != null && idCursor.moveToFirst()) {
                                newId = idCursor.getLong(idCursor.getColumnIndex("_id"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (idCursor != null) {
                            idCursor.close();
                        }
                    }
                }
                // itemId is written here on the background thread and read by onPostExecute.
                dialogEditMemo.itemId = newId;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result)
        {
            if (dialogRef == null) {
                return;
            }
            DialogEditMemo dialogEditMemo = dialogRef.get();
            if (dialogEditMemo == null) {
                return;
            }
            // task is cleared before dismiss, so dismiss does not try to cancel the task that is
            // finishing.
            dialogEditMemo.task = null;

            if (dialogEditMemo.listener != null) {
                // The listener receives only the saved id, which is 0 when nothing was saved, with
                // null for the other two arguments.
                dialogEditMemo.listener.onEdit(dialogEditMemo.itemId, null, null);
            }
            dialogEditMemo.dismiss();
        }
    }
}
