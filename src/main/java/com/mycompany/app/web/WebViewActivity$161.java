/*
 * Supplies the bookmark list dialog with the current page's title, favicon and URL, read from the
 * activity each time a getter is called.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogWebBookList;

class WebViewActivity$161 implements DialogWebBookList.BookInfoListener {
    final WebViewActivity this$0;

    WebViewActivity$161(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public String getTitle() {
        return this.this$0.getPageTitle(this.this$0.webView, this.this$0.mPageUrl);
    }

    /**
     * Returns null when there is no web view; otherwise it returns the web view's favicon, which
     * may itself be null.
     */
    @Override
    public Bitmap getIcon() {
        if (this.this$0.webView == null) {
            return null;
        }
        return this.this$0.webView.getFavicon();
    }

    @Override
    public String getUrl() {
        return this.this$0.getPageUrl(true);
    }
}
