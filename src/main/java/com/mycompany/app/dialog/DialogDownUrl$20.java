/*
 * Runs on its own thread after showImage has cleared mLoadedImage, so a bitmap from an earlier URL
 * cannot show up for this one. A data URL that fails to decode, or decodes to null, falls through
 * to the same path as a network URL.
 */
package com.mycompany.app.dialog;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

/**
 * Image preview: a data: image is decoded here and shown ($20$2); any other URL is loaded by Glide
 * ($20$1).
 */
class DialogDownUrl$20 extends Thread {
    public final DialogDownUrl this$0;

    public DialogDownUrl$20(DialogDownUrl dialog) {
        this$0 = dialog;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = this$0;
        String url = dialog.mUrl;
        if (url != null && url.startsWith("data:image/") && url.contains(";base64,")) {
            try {
                // Only the text after the first comma, the payload, is passed to Base64.
                byte[] data = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
                dialog.mLoadedImage = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageView view = dialog.mImageView;
        // Nothing is posted when the dialog has no image view.
        if (view == null) {
            return;
        }
        if (dialog.mLoadedImage != null) {
            view.post(new DialogDownUrl$20$2(this));
        } else {
            view.post(new DialogDownUrl$20$1(this));
        }
    }
}
