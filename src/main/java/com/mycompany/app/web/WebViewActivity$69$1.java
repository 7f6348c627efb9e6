/*
 * Opens one new tab on the UI thread and then posts $69$1$1 to close the tab view. Without a root
 * view the tab is still opened, but the tab view stays open.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$69$1 implements Runnable {
    public final WebViewActivity$69 this$1;

    public WebViewActivity$69$1(WebViewActivity$69 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        // openHome picks the home page URL. Otherwise the start page URL is used.
        if (this.this$1.openHome) {
            this.this$1.activity.openTab(null, MainUtil.getHomeUrl(PrefWeb.homePage), false, false, null);
        } else {
            this.this$1.activity.openTab(null, WebViewActivity.getStartUrl(this.this$1.activity.startPage), false, false, null);
        }
        if (this.this$1.activity.rootView == null) {
            return;
        }
        this.this$1.activity.rootView.post(new WebViewActivity$69$1$1(this));
    }
}
