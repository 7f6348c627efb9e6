/*
 * Handles the GL view's destroy callback by releasing glView, removing it from glFrame and
 * clearing the field. If glFrame is null, glView is left untouched.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyGLView;

class WebViewActivity$27
implements MyGLView.GLViewListener {
    public final WebViewActivity activity;

    public WebViewActivity$27(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onGlViewDestroy() {
        if (this.activity.glView == null) {
            return;
        }
        if (this.activity.glFrame != null) {
            this.activity.glView.releaseView();
            this.activity.glFrame.removeView(this.activity.glView);
            this.activity.glView = null;
        }
    }
}
