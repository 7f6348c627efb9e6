/*
 * Checks activity.mCleanUrl against WebClean on its own thread, then on the UI thread either shows
 * the blocked notice for it or opens it in a new tab. The check uses the current page host and the
 * URL's domain, and a URL with no domain is never blocked.
 */
package com.mycompany.app.web;

import android.os.Handler;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

class WebViewActivity$134 extends Thread
{
    public final WebViewActivity activity;

    public WebViewActivity$134(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebClean clean = WebClean.getInstance();
        WebViewActivity activity = this.activity;
        String pageHost = activity.mPageHost;
        String url = activity.mCleanUrl;
        String domain = MainUtil.getDomain(url, true);
        boolean blocked = TextUtils.isEmpty(domain) ? false : clean.isBlocked(null, pageHost, url, domain, true);
        Handler handler = activity.mHandler;
        // Without a handler nothing is posted and mCleanUrl keeps its value.
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public final void run() {
                WebViewActivity activity = WebViewActivity$134.this.activity;
                // The tab opens the URL that was checked; mCleanUrl is cleared.
                activity.mCleanUrl = null;
                if (blocked) {
                    activity.showBlockedPopup(url);
                    return;
                }
                // mIsAddingExternal is true only for the duration of this addNewTab call, and the
                // new frame is marked external afterwards when the activity itself is external.
                activity.mIsAddingExternal = true;
                activity.addNewTab(null, url, false, PrefTts.mOpenBack, null);
                activity.mIsAddingExternal = false;
                if (activity.mIsExternal) {
                    WebNestFrame frame = activity.mWebFrame;
                    if (frame != null) {
                        frame.setExternal(true);
                    }
                }
            }
        });
    }
}
