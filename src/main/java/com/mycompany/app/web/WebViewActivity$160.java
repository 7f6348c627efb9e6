package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogWebBookList;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$160 implements DialogWebBookList.BookListListener {
    final WebViewActivity this$0;

    WebViewActivity$160(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onSelect(String str) {
    }

    @Override
    public void onAction(int i, String str) {
        // Action 3 opens the URL in a new tab, and 4 does the same with the fourth flag set.
        // Action 5 hands the URL to handleBookUrl and leaves the list open. Any other action opens
        // in place or in a new tab, as MainUtil.isNewTabUrl decides.
        if (i == 3) {
            this.this$0.addNewTab(null, str, true, false, null);
            this.this$0.dismissBookList();
        } else if (i == 4) {
            this.this$0.addNewTab(null, str, true, true, null);
            this.this$0.dismissBookList();
        } else if (i == 5) {
            this.this$0.handleBookUrl(str);
        } else {
            if (MainUtil.isNewTabUrl(16, this.this$0.mPageUrl, str)) {
                this.this$0.addNewTab(null, str, true, false, null);
            } else {
                this.this$0.loadPage(str, null);
            }
            this.this$0.dismissBookList();
        }
    }
}
