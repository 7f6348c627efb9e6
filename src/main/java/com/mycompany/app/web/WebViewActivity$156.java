/*
 * Takes the text typed into the image-URL dialog and closes the dialog. It passes the text to
 * MainImageWallpaper as EXTRA_PATH with EXTRA_SHORT set, launched by launchForResult with request
 * code 10. Cancelling does nothing.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.main.image.MainImageWallpaper;

class WebViewActivity$156 implements DialogEditText.EditTextListener {
    final WebViewActivity this$0;

    WebViewActivity$156(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onApply(String path) {
        this.this$0.dismissImageUrl();
        Intent intent = new Intent(this.this$0.mContext, MainImageWallpaper.class);
        intent.putExtra("EXTRA_SHORT", true);
        intent.putExtra("EXTRA_PATH", path);
        this.this$0.launchForResult(10, intent);
    }

    @Override
    public void onCancel() {
    }
}
