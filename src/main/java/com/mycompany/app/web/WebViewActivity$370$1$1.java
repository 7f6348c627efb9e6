/*
 * Callback for the language script's result: the script returns 0 when the page has no document
 * element, which ends the check; any other result is stored in langResult and handed to a worker
 * thread.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebViewActivity$370$1$1 implements ValueCallback<String> {
    final WebViewActivity$370$1 parent;

    WebViewActivity$370$1$1(final WebViewActivity$370$1 runnable) {
        this.parent= runnable;
    }

    @Override
    public void onReceiveValue(String value) {
        if ("0".equals(value)) {
            this.parent.parent.activity.langRunning= false;
            this.parent.parent.activity.endLangCheck(false);
        } else {
            this.parent.parent.activity.langResult= value;
            (new WebViewActivity$370$1$1$1(this)).start();
        }

    }
}
