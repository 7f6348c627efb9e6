/*
 * Handles the preview dialog opened from the download-URL dialog. Open, alternate app and cast
 * each close both dialogs before acting. Download either hands the URL to a new download dialog or
 * resumes the item that the download-URL dialog has waiting. Copy puts the raw URL on the
 * clipboard.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$321 implements DialogPreview.PreviewListener {
    public final WebViewActivity this$0;

    public WebViewActivity$321(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPreviewOpen(String url, String referUrl) {
        this.this$0.closePreviewDialog();
        this.this$0.closeDownUrlDialog();
        // No origin URL is passed here, unlike the link preview, which passes the link it was
        // built for.
        this.this$0.openPreviewUrl(url, null, referUrl);
    }

    @Override
    public void onPreviewDownload(String url) {
        // In direct mode the preview is not closed. The URL just goes to openDownDialog.
        if (this.this$0.previewDirect) {
            this.this$0.openDownDialog(url);
            return;
        }
        this.this$0.closePreviewDialog();
        if (this.this$0.downUrlDialog != null) {
            // Waiting items are checked in order: download item, then m3u8 item, then face item.
            // Only the first non-null one is used, and each is cleared before startLoad so it runs
            // once.
            MainDownAdapter.DownListItem downItem = this.this$0.downUrlDialog.pendingDownItem;
            if (downItem != null) {
                this.this$0.downUrlDialog.pendingDownItem = null;
                this.this$0.downUrlDialog.mUrl = downItem.url;
                this.this$0.downUrlDialog.setFileName(downItem.fileName);
                this.this$0.downUrlDialog.startLoad(false);
                return;
            }
            MainDownSvc.M3u8Item m3u8Item = this.this$0.downUrlDialog.pendingM3u8;
            if (m3u8Item != null) {
                this.this$0.downUrlDialog.pendingM3u8 = null;
                this.this$0.downUrlDialog.setM3u8Item(m3u8Item);
                this.this$0.downUrlDialog.startLoad(false);
                return;
            }
            WebViewActivity.FaceItem faceItem = this.this$0.downUrlDialog.pendingFace;
            if (faceItem != null) {
                this.this$0.downUrlDialog.pendingFace = null;
                // prevData is built from the current mUrl before mUrl is overwritten with the face
                // item's URL. Swapping these steps would store the new URL instead.
                this.this$0.downUrlDialog.prevData = DialogDownUrl.makePrevData(this.this$0.downUrlDialog.mUrl, faceItem.fileName);
                this.this$0.downUrlDialog.mUrl = faceItem.url;
                this.this$0.downUrlDialog.downTitle = faceItem.title;
                this.this$0.downUrlDialog.setFileName(faceItem.fileName);
                this.this$0.downUrlDialog.startLoad(false);
            }
        }
    }

    @Override
    public void onPreviewAlt(String url) {
        this.this$0.closePreviewDialog();
        this.this$0.closeDownUrlDialog();
        // The result of openExternal is stored in openedExternal.
        this.this$0.openedExternal = MainUtil.openExternal(this.this$0, url, null);
    }

    @Override
    public void onPreviewCast(String url, boolean linkPlay) {
        this.this$0.closePreviewDialog();
        this.this$0.closeDownUrlDialog();
        // A connected cast session casts the URL. Otherwise linkPlay chooses between the built-in
        // player and openMedia.
        if (this.this$0.castSession == null || !this.this$0.castSession.isConnected()) {
            if (linkPlay) {
                this.this$0.startPlayer(url, false);
            } else {
                WebViewActivity.openMedia(this.this$0, url);
            }
        } else {
            WebViewActivity.castVideo(this.this$0, url);
        }
    }

    @Override
    public void onPreviewCopyUrl(String url) {
        // The URL is copied as given, without the cleaning the video list applies.
        MainUtil.copyText(this.this$0.mContext, "Copied URL", url);
    }
}
