package com.mycompany.app.web;

import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;

import org.json.JSONArray;

/**
 * The page's answer to the media script: [videoLink, imageLink], either of them empty. The choice
 * of what to download runs on the UI thread ($4$1).
 */
class WebViewActivity$WebAppInterface$4 implements ValueCallback<String> {
    final WebViewActivity.WebAppInterface this$1;

    WebViewActivity$WebAppInterface$4(WebViewActivity.WebAppInterface webAppInterface) {
        this.this$1 = webAppInterface;
    }

    @Override
    public void onReceiveValue(String value) {
        String videoLink = null;
        String imageLink = null;
        try {
            JSONArray links = new JSONArray(MainUtil.parseJsString(value));
            videoLink = links.optString(0, null);
            imageLink = links.optString(1, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.this$1.this$0.mHandler != null) {
            this.this$1.this$0.mHandler.post(new WebViewActivity$WebAppInterface$4$1(this, videoLink, imageLink));
        }
    }
}
