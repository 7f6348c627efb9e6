/*
 * Background thread that builds a script and runs it in the page when no custom view is showing.
 * The script sets the viewport meta tag to device width with a minimum scale of 0.1. When
 * themeMode is 1 and a tab index is set, it also adds a call to android.onThemeDet with that
 * index.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import util.StringUtil;

class WebViewActivity$60 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$60(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public final void run() {
        if (this.activity.customView == null) {
            int tabIndex = this.activity.mTabIndex;
            StringBuilder scriptBuilder = StringUtil.newBuilder("var evp=document.querySelector(\"meta[name=viewport]\");if(evp){evp.setAttribute('content','width=device-width,minimum-scale=0.1');}");
            // A tabIndex of -1 leaves the call out; an index of 3 appends onThemeDet('3','btc').
            if (PrefWeb.themeMode == 1 && tabIndex != -1) {
                scriptBuilder.append("android.onThemeDet('");
                scriptBuilder.append(tabIndex);
                scriptBuilder.append("','btc');");
            }
            MainUtil.runJavascript(this.activity.webView, scriptBuilder.toString(), true);
        }
    }
}
