/*
 * Saves a downloaded image on its own thread and records it. On success, the saved path is
 * resolved to a Uri item under PrefPath.mUriDown and added to the download list with its source
 * URL and the current page URL. A WebViewActivity$382 message carrying the path and an image MIME
 * type is then posted. On failure it posts the same failure message that WebViewActivity$182 uses.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;

import java.io.File;

class WebViewActivity$183 extends Thread {
    final WebViewActivity this$0;
    final Bitmap val$bitmap;
    final String val$path;
    final File val$file;
    final String val$url;

    WebViewActivity$183(Bitmap bitmap, WebViewActivity webViewActivity, String path, String url) {
        this.this$0 = webViewActivity;
        this.val$bitmap = bitmap;
        this.val$path = path;
        this.val$file = null;
        this.val$url = url;
    }

    @Override
    public void run() {
        boolean saved;
        if (MainUtil.isValidBitmap(this.val$bitmap)) {
            saved = MainUtil.saveBitmap(this.this$0.mContext, this.val$bitmap, this.val$path);
        } else {
            saved = this.val$file != null && this.val$file.length() > 0L
                    ? MainUri.copyFile(this.this$0.mContext, this.val$file.getPath(), this.val$path, false, false)
                    : false;
        }
        if (saved) {
            // mPageUrl is read now, after the save, so the entry records the page open at this
            // moment; a null item skips the entry but still posts success.
            MainUri.UriItem item = MainUri.getUriItem(this.this$0.mContext, this.val$path, PrefPath.mUriDown);
            if (item != null) {
                DbBookDown.addItem(this.this$0.mContext, this.val$url, this.this$0.mPageUrl, item, false, 0);
            }
            // Results reach the activity only through mHandler; when it is null, nothing is
            // reported for this save.
            if (this.this$0.mHandler != null) {
                this.this$0.mHandler.post(new WebViewActivity$382(0, 3, 0L, this.this$0, this.val$path, "image/*"));
            }
            return;
        }
        if (this.this$0.mHandler != null) {
            this.this$0.mHandler.post(new WebViewActivity$382(1, 4, 0L, this.this$0, null, null));
        }
    }
}
