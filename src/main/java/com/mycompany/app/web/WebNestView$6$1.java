package com.mycompany.app.web;

import android.webkit.ValueCallback;

/**
 * Asked by the chrome client ($6) when a page has loaded: a complete document gets its site script
 * through $6$1$1.
 */
class WebNestView$6$1 implements ValueCallback<String> {
    public final WebNestView$6 this$1;

    public WebNestView$6$1(WebNestView$6 client) {
        this.this$1 = client;
    }

    @Override
    public final void onReceiveValue(String value) {
        if (value != null && value.contains("complete")) {
            this$1.this$0.post(new WebNestView$6$1$1(this));
        }
    }
}
