/*
 * Restarts the image load into the dialog's image view through Glide, first clearing any request
 * on mClearView. mGlideUrl is used when it is set and the plain mUrl string otherwise. Nothing
 * happens if the request manager, the Glide options or the image view is null.
 */
package com.mycompany.app.dialog;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;

class DialogDownUrl$20$1 implements Runnable {
    public final DialogDownUrl$20 owner;

    public DialogDownUrl$20$1(DialogDownUrl$20 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = owner.this$0;
        RequestManager manager = dialog.mRequestManager;
        if (manager != null && dialog.mGlideOption != null && dialog.mImageView != null) {
            manager.clear(dialog.mClearView);
            GlideUrl glideUrl = dialog.mGlideUrl;
            if (glideUrl != null) {
                dialog.mRequestManager.load(glideUrl).apply(dialog.mGlideOption).into(dialog.mImageView);
            } else {
                dialog.mRequestManager.load(dialog.mUrl).apply(dialog.mGlideOption).into(dialog.mImageView);
            }
        }
    }
}
