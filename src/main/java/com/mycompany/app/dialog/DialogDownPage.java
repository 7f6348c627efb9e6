/*
 * Offers three ways to save the current page and lists pages saved earlier. The apply button turns
 * the typed name into a file name ending in .mht and passes it to the DownPageListener while a
 * progress indicator shows; the text and offline buttons run the Runnables given. The list is read
 * from the DbBookPage table, newest first, when the dialog is built, and a tapped row reports its
 * id, path and file name to the SavedPageListener. Each action that goes ahead dismisses the
 * dialog.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookPage;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Saves the page as a web archive (.mht) under the name the user gives, its text, or a copy for
 * reading offline; the pages saved before are listed, and a tap opens one.
 */
public class DialogDownPage extends MyDialogBottom {

    public interface DownPageListener {
        void onSave(String fileExt, String name);
    }

    public interface SavedPageListener {
        void onOpen(long id, String path, String title);
    }

    public static final String FILE_EXT = ".mht";

    public EditText mNameEdit;
    public View mApplyView;
    public DownPageListener mListener;

    public DialogDownPage(Activity activity, String title, DownPageListener listener, Runnable textSaver,
                          Runnable offlineSaver, SavedPageListener openListener) {
        super(activity);
        mListener = listener;
        View view = View.inflate(getContext(), R.layout.dialog_down_page, null);
        mNameEdit = view.findViewById(R.id.name_edit);
        mApplyView = view.findViewById(R.id.apply_view);
        // An empty title falls back to "page" so the field always has a starting name.
        mNameEdit.setText(TextUtils.isEmpty(title) ? "page" : title);
        mApplyView.setOnClickListener(v -> {
            String name = MainUtil.getEditText(mNameEdit, true);
            // An empty name shows a hint and keeps the dialog open.
            if (TextUtils.isEmpty(name)) {
                MainUtil.showToast(getContext(), R.string.input_name);
                return;
            }
            // Characters not allowed in file names become underscores; "a/b: c?" becomes "a_b_
            // c_".
            name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
            // Compared case-insensitively, so "Page.MHT" keeps its extension and "page" becomes
            // "page.mht".
            if (!name.toLowerCase().endsWith(FILE_EXT)) {
                name = name + FILE_EXT;
            }
            // Without a listener the dialog just closes, with nothing saved and no progress shown.
            if (mListener != null) {
                MainUtil.showProgress(activity);
                mListener.onSave(FILE_EXT, name);
            }
            dismiss();
        });
        view.findViewById(R.id.text_view).setOnClickListener(v -> {
            textSaver.run();
            dismiss();
        });
        view.findViewById(R.id.offline_view).setOnClickListener(v -> {
            offlineSaver.run();
            dismiss();
        });
        LinearLayout savedList = view.findViewById(R.id.saved_list);
        // Runs on the UI thread while the dialog is built; try-with-resources closes the cursor.
        try (Cursor cursor = DbBookPage.getInstance(activity).getReadableDatabase().query(DbBookPage.DB_TABLE,
                new String[]{"_id", "_path", "_file"}, null, null, null, null, "_time DESC")) {
            while (cursor.moveToNext()) {
                // Copied into locals so each row's click handler keeps its own values.
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                String name = cursor.getString(2);
                TextView row = new TextView(activity);
                row.setPadding(0, 24, 0, 24);
                // A row with no file name shows its path instead, but the listener still receives
                // the raw name, which may be empty.
                row.setText(TextUtils.isEmpty(name) ? path : name);
                row.setOnClickListener(v -> {
                    openListener.onOpen(id, path, name);
                    dismiss();
                });
                savedList.addView(row);
            }
        }
        setContentView(view);
    }
}
