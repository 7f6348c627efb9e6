/*
 * Restarts the image load through Glide as a PictureDrawable request, first clearing any request
 * on mClearView. mGlideUrl is used when it is set and mUrl otherwise. The load is skipped if the
 * request manager, the Glide options or the image view is null.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.RequestManager;

class DialogDownUrl$21$1 implements Runnable {
    public final DialogDownUrl$21 owner;

    public DialogDownUrl$21$1(DialogDownUrl$21 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = owner.this$0;
        RequestManager manager = dialog.mRequestManager;
        if (manager != null && dialog.mGlideOption != null && dialog.mImageView != null) {
            manager.clear(dialog.mClearView);
            if (dialog.mGlideUrl != null) {
                dialog.mRequestManager.as(PictureDrawable.class).load(dialog.mGlideUrl).apply(dialog.mGlideOption).into(dialog.mImageView);
            } else {
                dialog.mRequestManager.as(PictureDrawable.class).load(dialog.mUrl).apply(dialog.mGlideOption).into(dialog.mImageView);
            }
        }
    }
}
