package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogVideoList;
import com.mycompany.app.main.MainUtil;

/**
 * Each callback does nothing once webView is null or its string argument is empty.
 */
class WebViewActivity$319 implements DialogVideoList.VideoListListener {
    public final WebViewActivity this$0;

    public WebViewActivity$319(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onVideoPlay(String title, String path, boolean download) {
        if (this.this$0.webView != null) {
            if (TextUtils.isEmpty(title)) {
                return;
            }
            if (download) {
                this.this$0.downloadVideo(title, path);
            } else if (this.this$0.castSession == null || !this.this$0.castSession.isConnected()) {
                WebViewActivity.playVideo(this.this$0, title, null, true);
            } else {
                WebViewActivity.castVideo(this.this$0, title);
            }
        }
    }

    @Override
    public void onVideoCopyUrl(String path) {
        if (this.this$0.webView != null) {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The cleaned form of the path is copied, not the raw path.
            MainUtil.copyText(this.this$0.mContext, "Copied URL", MainUtil.getCleanUrl(path));
        }
    }

    @Override
    public void onVideoOpen(String title) {
        if (this.this$0.webView != null) {
            if (TextUtils.isEmpty(title)) {
                return;
            }
            this.this$0.openDownDialog(title);
        }
    }
}
