/*
 * After a seek in the audio seek dialog, the floating view is synced with PrefZtri.showFloat. If
 * the setting is on, the view is created if needed, refreshed and updated. If it is off, any
 * existing view is released and removed from the layout.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.pref.PrefZtri;

class WebViewActivity$326 implements DialogSeekAudio.DialogSeekListener {
    public final WebViewActivity this$0;

    public WebViewActivity$326(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSeek(int sec) {
        // With no web view, the seek changes nothing.
        if (this.this$0.webView != null) {
            if (PrefZtri.showFloat) {
                this.this$0.createFloatView();
                if (this.this$0.floatView != null) {
                    this.this$0.floatView.refresh();
                }
                this.this$0.updateFloatView(true);
                return;
            }
            // The view is released, then detached, then set to null, so a later onSeek with the
            // setting on builds a fresh one.
            if (this.this$0.floatView != null) {
                this.this$0.floatView.release();
                if (this.this$0.mainLayout != null) {
                    this.this$0.mainLayout.removeView(this.this$0.floatView);
                }
                this.this$0.floatView = null;
            }
        }
    }
}
