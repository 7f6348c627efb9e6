/*
 * Main-thread result handler for the delete-all worker, run through rootView.post with the
 * deleteTabs result. On success it refreshes the adapter, selection and grid and marks the list
 * changed, then posts another runnable that closes the sheet. On failure it restores the sheet so
 * the apply button can be pressed again, and shows a failure toast.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$21$1$2 implements Runnable {
    public final DialogTabMini$21$1 this$1;
    public final boolean result;

    public DialogTabMini$21$1$2(DialogTabMini$21$1 thread, boolean result) {
        this$1 = thread;
        this.result = result;
    }

    @Override
    public final void run() {
        DialogTabMini$21 listener = this$1.this$0;
        DialogTabMini dialog = listener.dialog;
        // Nothing is done once the tab listener is gone.
        if (dialog.listTabListener == null) {
            return;
        }
        if (result) {
            WebTabAdapter adapter = dialog.getTabAdapter(dialog.secret);
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
            dialog.updateSelection(-1, false, dialog.secret);
            dialog.refreshGrid();
            dialog.isChanged = true;
            View rootView = dialog.rootView;
            if (rootView == null) {
                return;
            }
            rootView.post(new DialogTabMini$21$1$2$1(this));
        } else {
            listener.linearLayout.showProgress(false);
            listener.textView.setClickable(true);
            MainUtil.showToast(dialog.context, R.string.fail);
        }
    }
}
