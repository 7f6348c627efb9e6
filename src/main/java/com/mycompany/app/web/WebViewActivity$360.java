/*
 * Fade listener for the page cover: when a fade-out finishes, it releases the cover, removes it
 * from the main layout and clears the field, and it ignores all other fade events.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyFadeListener;

class WebViewActivity$360 implements MyFadeListener {
    final WebViewActivity activity;

    WebViewActivity$360(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onFadeDone(boolean show) {
        if (!show) {
            WebViewActivity activity= this.activity;
            MyCoverView pageCover= activity.pageCover;
            // Both the cover and the layout must exist, and clearing the field afterwards keeps a
            // second fade-out from releasing the same cover again.
            if (pageCover != null && activity.mainLayout != null) {
                pageCover.release();
                this.activity.mainLayout.removeView(this.activity.pageCover);
                this.activity.pageCover= null;
            }
        }

    }

    @Override
    public void onFadeChange(boolean isShow, boolean isDone) {
    }

    @Override
    public void onFadeCancel() {
    }
}
