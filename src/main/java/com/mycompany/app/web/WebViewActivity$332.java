/*
 * Applies text-to-speech settings. With TTS on, the engine is started through initTts on a new
 * thread. With it off, the engine is released right away on the calling thread.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.pref.PrefTts;

class WebViewActivity$332 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity this$0;

    public WebViewActivity$332(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onApply() {
        if (PrefTts.useTts) {
            new Thread() {
                @Override
                public void run() {
                    WebViewActivity.initTts(WebViewActivity$332.this.this$0);
                }
            }.start();
        } else {
            this.this$0.releaseTts();
        }
    }
}
