/*
 * Forwards the URL link dialog's callbacks unchanged to the activity: opening goes to openUrlLink,
 * and each action, with its type and image URL, goes to doUrlLink.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogUrlLink;

class WebViewActivity$169 implements DialogUrlLink.UrlLinkListener {
    final WebViewActivity this$0;

    WebViewActivity$169(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onOpen(int item, String url, String text) {
        this.this$0.openUrlLink(item, url, text);
    }

    @Override
    public void onAction(int type, int item, String url, String text, String imgUrl) {
        this.this$0.doUrlLink(type, item, url, text, imgUrl);
    }
}
