/*
 * Receives the result of a Glide image download. When it loads, the Bitmap goes to a
 * WebViewActivity$183 thread that saves it to val$path, and the web view is told the download of
 * val$url is done. When it fails, a WebViewActivity$382 message is posted to the handler and the
 * web view is told the download failed.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.mycompany.app.view.MyGlideTarget;

class WebViewActivity$182 extends MyGlideTarget {
    final WebViewActivity this$0;
    final String val$url;
    final String val$path;

    WebViewActivity$182(WebViewActivity webViewActivity, String url, String path) {
        this.this$0 = webViewActivity;
        this.val$url = url;
        this.val$path = path;
    }

    @Override
    public void onLoaded(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // Without a context nothing is saved, yet the web view below still hears that the download
        // is done.
        if (this.this$0.mContext != null) {
            new WebViewActivity$183(bitmap, this.this$0, this.val$path, this.val$url).start();
        }
        if (this.this$0.webView != null) {
            // onDownDone runs right after the save thread starts, not after it finishes; a failed
            // save is reported separately by WebViewActivity$183 through the handler.
            this.this$0.webView.onDownDone(this.val$url);
        }
    }

    @Override
    public void onFailed(Drawable drawable) {
        if (this.this$0.mHandler != null) {
            this.this$0.mHandler.post(new WebViewActivity$382(1, 4, 0L, this.this$0, null, null));
        }
        if (this.this$0.webView != null) {
            this.this$0.webView.onDownFail(this.val$url);
        }
    }
}
