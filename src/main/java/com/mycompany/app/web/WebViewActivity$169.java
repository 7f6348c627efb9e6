package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogUrlLink;

/**
 * Passes both link dialog callbacks straight to the activity, with their arguments unchanged.
 */
class WebViewActivity$169 implements DialogUrlLink.UrlLinkListener {
    final WebViewActivity this$0;

    WebViewActivity$169(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onOpen(int i, String str, String str2) {
        this.this$0.openUrlLink(i, str, str2);
    }

    @Override
    public void onAction(int i, int i2, String str, String str2, String str3) {
        this.this$0.doUrlLink(i, i2, str, str2, str3);
    }
}
