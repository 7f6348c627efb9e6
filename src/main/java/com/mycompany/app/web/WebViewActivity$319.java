/*
 * Handles actions picked in the video list dialog: play or download, copy the URL, or open the
 * download dialog. Each callback does nothing once the web view is gone or the URL is empty.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogVideoList;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$319 implements DialogVideoList.VideoListListener {
    public final WebViewActivity this$0;

    public WebViewActivity$319(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onVideoPlay(String url, String referer, boolean download) {
        if (this.this$0.webView != null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Download takes priority. Otherwise a connected cast session sends the video to the
            // cast device, and in all other cases it plays locally.
            if (download) {
                this.this$0.downloadVideo(url, referer);
            } else if (this.this$0.castSession == null || !this.this$0.castSession.isConnected()) {
                WebViewActivity.playVideo(this.this$0, url, null, true);
            } else {
                WebViewActivity.castVideo(this.this$0, url);
            }
        }
    }

    @Override
    public void onVideoCopyUrl(String url) {
        if (this.this$0.webView != null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The cleaned form of the URL is copied, not the raw URL.
            MainUtil.copyText(this.this$0.mContext, "Copied URL", MainUtil.getCleanUrl(url));
        }
    }

    @Override
    public void onVideoOpen(String url) {
        if (this.this$0.webView != null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The URL goes to the download dialog rather than being played.
            this.this$0.openDownDialog(url);
        }
    }
}
