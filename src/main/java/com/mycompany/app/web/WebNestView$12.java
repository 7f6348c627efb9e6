/*
 * Rebuilds the saved state string into a Bundle on a background thread, clearing savedState as
 * soon as it is read. It then posts to the view, which takes savedUrl and the Bundle, clears both
 * fields and restores the view with them.
 */
package com.mycompany.app.web;

import android.os.Bundle;

class WebNestView$12 extends Thread {
    public final WebNestView this$0;

    public WebNestView$12(WebNestView view) {
        super();
        this.this$0 = view;
    }

    @Override
    public final void run() {
        WebNestView view = this.this$0;
        String state = view.savedState;
        view.savedState = null;
        view.savedBundle = WebNestView.toBundle(state);
        view.post(new Runnable() {
            @Override
            public final void run() {
                WebNestView webView = WebNestView$12.this.this$0;
                String url = webView.savedUrl;
                Bundle bundle = webView.savedBundle;
                webView.savedUrl = null;
                webView.savedBundle = null;
                WebNestView.restoreState(webView, url, bundle);
            }
        });
    }
}
