/*
 * Loads the deferred pendingUrl once, clearing it first. It loads only when the URL is non-empty
 * and the view has no current URL, so it never replaces a page already shown.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

class WebNestView$13 implements Runnable {
    public final WebNestView this$0;

    public WebNestView$13(WebNestView view) {
        this.this$0 = view;
    }

    @Override
    public final void run() {
        WebNestView view = this.this$0;
        String url = view.pendingUrl;
        view.pendingUrl = null;
        if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(view.getUrl())) {
            view.loadUrl(url);
        }
    }
}
