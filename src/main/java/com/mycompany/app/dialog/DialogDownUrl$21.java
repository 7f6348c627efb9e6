/*
 * Builds an SVG preview, keeping parsing and rendering off the UI thread. A data URL may carry the
 * SVG base64-encoded or percent-encoded after the first comma, and both forms become text before
 * parsing. Any error leaves mLoadedPicture null, which sends the URL down the same path as a
 * network URL.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

/**
 * SVG preview: a data: SVG is parsed here and shown ($21$2); any other URL is loaded by Glide
 * through the SVG decoder ($21$1).
 */
class DialogDownUrl$21 extends Thread {
    public final DialogDownUrl this$0;

    public DialogDownUrl$21(DialogDownUrl dialog) {
        this$0 = dialog;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = this$0;
        String url = dialog.mUrl;
        if (url != null && url.startsWith("data:image/svg")) {
            try {
                // The base64 payload is decoded to bytes and read as UTF-8; the flag 0 is
                // Base64.DEFAULT.
                String text = url.contains(";base64,")
                        ? new String(android.util.Base64.decode(url.substring(url.indexOf(',') + 1), 0), "UTF-8")
                        : Uri.decode(url.substring(url.indexOf(',') + 1));
                // Rendered once here, so showing the picture later needs no further parsing.
                dialog.mLoadedPicture = new PictureDrawable(SVG.getFromString(text).renderToPicture());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageView view = dialog.mImageView;
        if (view == null) {
            return;
        }
        if (dialog.mLoadedPicture != null) {
            view.post(new DialogDownUrl$21$2(this));
        } else {
            view.post(new DialogDownUrl$21$1(this));
        }
    }
}
