/*
 * On a worker thread, deletes the bookmark stored for the activity's mDeleteUrl. It then posts
 * back through the web view to update the bookmark mark, reset mDeleting and mDeleteUrl, and
 * notify of the change.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$165 extends Thread {
    final WebViewActivity this$0;

    WebViewActivity$165(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void run() {
        long rowId = DbBookWeb.getRowId(this.this$0.mContext, this.this$0.mDeleteUrl);
        // A row id of 0 or below means no stored bookmark, so nothing is removed; when there is
        // one, its cached icon is removed before the row.
        if (rowId > 0) {
            MainUtil.removeUrlIcon(this.this$0.mDeleteUrl);
            DbBookWeb.deleteRow(rowId, this.this$0.mContext);
        }
        if (this.this$0.webView != null) {
            this.this$0.webView.post(new Runnable() {
                @Override
                public void run() {
                    // The mark is cleared only if the current page is still the deleted URL;
                    // mDeleteUrl must be nulled after this comparison, not before.
                    if (MainUtil.isEqual(WebViewActivity$165.this.this$0.getPageUrl(false), WebViewActivity$165.this.this$0.mDeleteUrl)) {
                        WebViewActivity$165.this.this$0.setBookmarked(false);
                    }
                    WebViewActivity$165.this.this$0.mDeleting = false;
                    WebViewActivity$165.this.this$0.mDeleteUrl = null;
                    MainUtil.notifyBookChange(WebViewActivity$165.this.this$0.mContext, false);
                }
            });
        }
    }
}
