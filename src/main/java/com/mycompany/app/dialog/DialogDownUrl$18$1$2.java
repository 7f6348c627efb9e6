/*
 * Relays the bottom sheet's divider request to the dialog's list view, which DialogDownUrl$18$1
 * attaches when two or more items are listed, and ignores it once listView is null.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyDialogBottom;

class DialogDownUrl$18$1$2 implements MyDialogBottom.BotListListener {
    public final DialogDownUrl$18$1 this$1;

    public DialogDownUrl$18$1$2(DialogDownUrl$18$1 dialogDownUrl$18$1) {
        this.this$1 = dialogDownUrl$18$1;
    }

    @Override
    public final void onShowDivider(boolean show) {
        if (this.this$1.this$0.dialog.listView != null) {
            if (show) {
                this.this$1.this$0.dialog.listView.showDivider();
            } else {
                this.this$1.this$0.dialog.listView.hideDivider();
            }
        }
    }
}
