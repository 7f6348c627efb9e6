package com.mycompany.app.web;

import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;

/**
 * Gets the page video's playing rate and opens the rate menu with it.
 */
class WebVideoFull$57 implements ValueCallback<String> {
    public final WebVideoFull full;

    public WebVideoFull$57(WebVideoFull full) {
        this.full = full;
    }

    @Override
    public final void onReceiveValue(String value) {
        float rate = 1.0f;
        try {
            rate = Float.parseFloat(MainUtil.trimQuote(value));
        } catch (Exception ignored) {
        }
        this.full.post(new WebVideoFull$57$1(this, rate));
    }
}
