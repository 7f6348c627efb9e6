/*
 * Reads a script result: the string "1" sets videoState to 3 and notifies the frame listener, and
 * any other result is ignored.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebVideoFull$50 implements ValueCallback<String> {

    public final WebVideoFull full;

    public WebVideoFull$50(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onReceiveValue(String s) {
        if ("1".equals(s)) {
            this.full.videoState = 3;
            if (this.full.frameListener != null) {
                this.full.frameListener.onStateChanged();
            }
        }
    }
}
