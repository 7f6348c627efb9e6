/*
 * Background thread that applies the activity's web option to its web view through
 * MainUtil.applyWebOption, passing false as the last flag.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$358 extends Thread {
    final WebViewActivity activity;

    WebViewActivity$358(WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void run() {
        MainUtil.applyWebOption(this.activity.webView, this.activity.webOption, false);
    }
}
