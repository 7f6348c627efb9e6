package com.mycompany.app.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mycompany.app.main.MainUtil;

/**
 * First callback of the translate action: it receives the document language and asks for the
 * selected text, which goes to $385$1$1.
 */
class WebViewActivity$385$1 implements ValueCallback {
    public final WebViewActivity$385 this$0;

    public WebViewActivity$385$1(WebViewActivity$385 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onReceiveValue(final Object value) {
        final String title = MainUtil.parseJsString((String) value);
        // The field is re-read inside the callback because the web view may be released between
        // the two script calls.
        WebView webView = this$0.activity.webView;
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("window.getSelection().toString()", new WebViewActivity$385$1$1(this, title));
    }
}
