/*
 * Main-thread end of the single-tab delete, posted by the worker thread with the deleteTabs
 * result. Nothing happens if listTabListener is null, or on success if the adapter is gone.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$23$1$1 implements Runnable {
    public final DialogTabMini$23$1 this$1;
    public final boolean result;

    public DialogTabMini$23$1$1(DialogTabMini$23$1 thread, boolean result) {
        this$1 = thread;
        this.result = result;
    }

    @Override
    public final void run() {
        DialogTabMini$23 listener = this$1.this$0;
        DialogTabMini dialog = listener.dialog;
        if (dialog.listTabListener == null) {
            return;
        }
        if (result) {
            WebTabAdapter adapter = dialog.getTabAdapter(dialog.secret);
            if (adapter == null) {
                return;
            }
            // The adapter is told its data changed before the sheet closes and the grid redraws.
            adapter.notifyDataSetChanged();
            // On success the sheet closes through closeDeleteDialog and the grid is redrawn; changed
            // marks the tab list as modified.
            dialog.closeDeleteDialog();
            dialog.refreshGrid();
            dialog.isChanged = true;
            MainUtil.showToast(dialog.context, R.string.deleted);
        } else {
            listener.linearLayout.showProgress(false);
            listener.textView.setClickable(true);
            MainUtil.showToast(dialog.context, R.string.fail);
        }
    }
}
