package com.mycompany.app.web;

import android.webkit.ValueCallback;

/**
 * The page's answer to $6: a complete document gets its site script through $6$1$1.
 */
class WebNestView$6$1 implements ValueCallback<String> {
    public final WebNestView$6 this$1;

    public WebNestView$6$1(WebNestView$6 runnable) {
        this.this$1 = runnable;
    }

    @Override
    public final void onReceiveValue(String value) {
        if (value != null && value.contains("complete")) {
            this$1.this$0.post(new WebNestView$6$1$1(this));
        }
    }
}
