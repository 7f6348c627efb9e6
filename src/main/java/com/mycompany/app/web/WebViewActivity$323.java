/*
 * Handles the preview dialog opened for a link. It keeps the link as val$url and passes it along
 * when opening the preview or an external app. Open, alternate app and cast close both the preview
 * and the link dialog. Download closes only the preview and switches the link dialog into download
 * mode.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$323 implements DialogPreview.PreviewListener {
    public final String val$url;
    public final WebViewActivity this$0;

    /**
     * url is the link this preview was built for; it is passed on to openPreviewUrl and
     * openExternal.
     */
    public WebViewActivity$323(WebViewActivity this$0, String url) {
        this.this$0 = this$0;
        this.val$url = url;
    }

    @Override
    public void onPreviewOpen(String url, String referUrl) {
        this.this$0.closeLinkPreviewDialog();
        this.this$0.closeUrlLinkDialog();
        this.this$0.openPreviewUrl(url, this.val$url, referUrl);
    }

    @Override
    public void onPreviewDownload(String url) {
        this.this$0.closeLinkPreviewDialog();
        if (this.this$0.urlLinkDialog != null) {
            // The link dialog stays open, and only its download mode is turned on.
            this.this$0.urlLinkDialog.setDownMode(true);
        }
    }

    @Override
    public void onPreviewAlt(String url) {
        this.this$0.closeLinkPreviewDialog();
        this.this$0.closeUrlLinkDialog();
        this.this$0.openedExternal = MainUtil.openExternal(this.this$0, url, this.val$url);
    }

    @Override
    public void onPreviewCast(String url, boolean linkPlay) {
        this.this$0.closeLinkPreviewDialog();
        this.this$0.closeUrlLinkDialog();
        // The player starts directly, without checking for a cast session.
        this.this$0.startPlayer(url, false);
    }

    @Override
    public void onPreviewCopyUrl(String url) {
        MainUtil.copyText(this.this$0.mContext, "Copied URL", url);
    }
}
