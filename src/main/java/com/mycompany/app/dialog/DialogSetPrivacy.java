/*
 * Shows two check boxes for keeping history and keeping secret tabs, then saves only the values
 * that changed. Any nonzero historyMode shows as checked, and Apply stores 1 or 0. For example, a
 * stored 2 with the box left checked is rewritten as 1. Clearing the secret-tab box deletes the
 * stored secret tabs on a worker thread and then calls the listener on the main thread.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Privacy settings: whether the history is kept and whether the secret tabs are kept. Turning
 * the secret tabs off deletes the stored ones, and the listener hears of it.
 */
public class DialogSetPrivacy extends MyDialogBottom {

    public interface TabDeletedListener {
        void onTabDeleted();
    }

    public TabDeletedListener mListener;
    public CheckBox mHistoryView;
    public CheckBox mSecretView;

    public DialogSetPrivacy(Activity activity, TabDeletedListener listener) {
        super(activity);
        mListener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        mHistoryView = DialogSetFull.addCheck(layout, R.string.history, PrefWeb.historyMode != 0);
        mSecretView = DialogSetFull.addCheck(layout, R.string.keep_secret_tab, PrefSync.mSecretSave);
        DialogSetFull.addApply(layout, v -> apply());
        setContentView(layout);
    }

    public void apply() {
        // The application context is used because the worker thread below still uses it after the
        // dialog is dismissed.
        Context context = getContext().getApplicationContext();
        int history = mHistoryView.isChecked() ? 1 : 0;
        if (PrefWeb.historyMode != history) {
            PrefWeb.historyMode = history;
            PrefSet.setInt(context, PrefWeb.FILE, history, "historyMode");
        }
        boolean keep = mSecretView.isChecked();
        if (PrefSync.mSecretSave != keep) {
            PrefSync.mSecretSave = keep;
            PrefSet.setBoolean(PrefSync.FILE, context, "mSecretSave", keep);
            if (!keep) {
                // The listener is read once here, so the callback still reaches it after dismiss()
                // has run.
                TabDeletedListener listener = mListener;
                // The database delete runs off the main thread. Only the callback is posted back
                // to the main looper, because it may touch views.
                new Thread(() -> {
                    DbBookTab.deleteBySecret(context, true);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (listener != null) {
                            listener.onTabDeleted();
                        }
                    });
                }).start();
            }
        }
        dismiss();
    }
}
