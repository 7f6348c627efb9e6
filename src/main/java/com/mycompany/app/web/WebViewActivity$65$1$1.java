/*
 * Last step after tabs are deleted: it refreshes the tab view and shows the deleted toast, once
 * $65$1 has finished with the tab list.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$65$1$1 implements Runnable {
    public final WebViewActivity$65$1 this$2;

    public WebViewActivity$65$1$1(WebViewActivity$65$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public final void run() {
        this.this$2.this$1.activity.refreshTabView();
        MainUtil.showToast(this.this$2.this$1.activity.appContext, R.string.deleted);
    }
}
