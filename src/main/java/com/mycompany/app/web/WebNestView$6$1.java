package com.mycompany.app.web;

import android.webkit.ValueCallback;

/**
 * The page's answer to document.readyState after its title changed. A loaded page whose title
 * changed has changed its content in place, and gets its site's script again (WebNestView$6$1$1);
 * a page that still loads gets its viewport when it finishes (WebViewActivity$60).
 */
class WebNestView$6$1 implements ValueCallback<String> {
    public final WebNestView$6 this$1;

    public WebNestView$6$1(WebNestView$6 client) {
        this.this$1 = client;
    }

    @Override
    public final void onReceiveValue(String value) {
        if (!"\"loading\"".equals(value)) {
            this.this$1.this$0.post(new WebNestView$6$1$1(this));
        }
    }
}
