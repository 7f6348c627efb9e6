/*
 * Carries out a queued list-button click against the outer dialog: it shows the existing face
 * list, reloads when that list is null or empty, or starts a load when no loader exists yet.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebViewActivity;

import java.util.List;

class DialogDownUrl$10$1 implements Runnable {
    public final DialogDownUrl$10 this$1;

    public DialogDownUrl$10$1(DialogDownUrl$10 dialogDownUrl$10) {
        this.this$1 = dialogDownUrl$10;
    }

    @Override
    public final void run() {
        if (this.this$1.this$0.snsLoad != null) {
            List<WebViewActivity.FaceItem> list = this.this$1.this$0.faceList;
            if (list != null && !list.isEmpty()) {
                this.this$1.this$0.hideCover();
                this.this$1.this$0.showList(true);
            } else {
                DialogDownUrl.reload(this.this$1.this$0);
            }
        } else {
            this.this$1.this$0.startLoad(false);
        }
        // Reopens the click gate set in onClick, so the next tap is accepted.
        this.this$1.this$0.isClicked = false;
    }
}
