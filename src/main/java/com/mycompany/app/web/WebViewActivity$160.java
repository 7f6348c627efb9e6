/*
 * Routes actions from the bookmark list dialog. Codes 3 and 4 open the URL in a new tab, differing
 * only in addNewTab's fourth argument. Code 5 passes the URL to handleBookUrl and leaves the list
 * open. Any other code opens it in a new tab or in the current page, and a plain selection is
 * ignored.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogWebBookList;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$160 implements DialogWebBookList.BookListListener {
    final WebViewActivity this$0;

    WebViewActivity$160(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onSelect(String url) {
    }

    @Override
    public void onAction(int action, String url) {
        if (action == 3) {
            this.this$0.addNewTab(null, url, true, false, null);
            this.this$0.dismissBookList();
        } else if (action == 4) {
            this.this$0.addNewTab(null, url, true, true, null);
            this.this$0.dismissBookList();
        } else if (action == 5) {
            this.this$0.handleBookUrl(url);
        } else {
            // MainUtil.isNewTabUrl, given 16, the current page URL and the chosen URL, decides
            // whether a new tab is needed; otherwise the current tab loads the URL.
            if (MainUtil.isNewTabUrl(16, this.this$0.mPageUrl, url)) {
                this.this$0.addNewTab(null, url, true, false, null);
            } else {
                this.this$0.loadPage(url, null);
            }
            this.this$0.dismissBookList();
        }
    }
}
