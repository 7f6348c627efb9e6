/*
 * Acts on the background popup built by WebViewActivity$146: pick an image, take a photo, type an
 * image URL, or turn the custom background off. mPickerShown records whether a chooser or capture
 * was started. The capture's Uri is kept in the activity's mCameraUri.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

class WebViewActivity$154 implements PopupMenu.OnMenuItemClickListener {
    final WebViewActivity this$0;

    WebViewActivity$154(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Once the web view is gone, every item is consumed without effect.
        if (this.this$0.webView == null) {
            return true;
        }
        int itemId = menuItem.getItemId();
        if (itemId == 0) {
            this.this$0.mPickerShown = MainUtil.startChooser(this.this$0, 4, false, 12);
        } else if (itemId == 1) {
            // When checkPermRequest returns true, the capture is not started from here, yet
            // mPickerShown is still set to true.
            if (MainUtil.checkPermRequest(this.this$0, 31)) {
                this.this$0.mPickerShown = true;
                return true;
            }
            this.this$0.mCameraUri = MainUtil.startCapture(this.this$0, false, 12);
            // A null Uri from startCapture means no capture started, so mPickerShown becomes
            // false.
            this.this$0.mPickerShown = this.this$0.mCameraUri != null;
        } else if (itemId == 2) {
            // The URL dialog opens only when dialogs are not blocked and no other dialog is
            // showing; its text goes to WebViewActivity$156.
            if (!(this.this$0.mDialogBlocked || this.this$0.isDialogShown())) {
                this.this$0.dismissImageUrl();
                this.this$0.mImageUrlDialog = new DialogEditText(this.this$0, R.string.url, null, null, false, new WebViewActivity$156(this.this$0));
                this.this$0.mImageUrlDialog.setOnDismissListener(new WebViewActivity$157(this.this$0));
                this.this$0.mImageUrlDialog.show();
            }
        } else if (PrefWeb.mQuickBack) {
            PrefWeb.mQuickBack = false;
            PrefSet.setBoolean(PrefWeb.FILE, this.this$0.mContext, "mQuickBack", false);
            this.this$0.updateQuickBack(true);
            // The path is read after the flag is saved and the view is updated; an empty path
            // skips the cache step.
            String path = MainUtil.getQuickBackPath(this.this$0.mContext);
            if (!TextUtils.isEmpty(path)) {
                // drop the old background from the image loader's cache
                if (ImageLoader.getInstance().isInited()) {
                    MemoryCacheUtils.removeFromCache(path, ImageLoader.getInstance().getMemoryCache());
                }
            }
        }
        return true;
    }
}
