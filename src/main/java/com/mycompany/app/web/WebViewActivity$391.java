/*
 * Background thread that prepares a saved page for viewing. run copies the file at url into the
 * app's .page temp folder, then posts WebViewActivity$391$1 through mHandler to load it on the
 * main thread. It stops early if mContext or mHandler is null.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;

import util.StringUtil;

class WebViewActivity$391 extends Thread {
    public final WebViewActivity activity;
    public final long id;
    public final String url;
    public final String title;

    public WebViewActivity$391(WebViewActivity activity, long id, String url, String title) {
        super();
        this.activity = activity;
        this.id = id;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void run() {
        if (this.activity.mContext == null) {
            return;
        }
        // copy the page into the app's .page folder as an .mht file, falling back to the original file
        String path = StringUtil.appendAndBuild(new StringBuilder().append(MainUtil.getTempPath(this.activity.mContext, ".page")).append("/").append(System.currentTimeMillis()).append("_"), this.id, ".mht");
        String fileUrl = MainUri.copyFile(this.activity.mContext, this.url, path, true, false) ? StringUtil.concat("file://", path) : StringUtil.concat("file://", this.url);
        if (this.activity.mHandler == null) {
            return;
        }
        this.activity.mHandler.post(new WebViewActivity$391$1(this, fileUrl));
    }
}
