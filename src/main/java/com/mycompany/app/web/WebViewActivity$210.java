/*
 * Callback for page text: a missing WebView or empty text is ignored, and otherwise the text goes
 * to mPageText and a background thread saves it.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;

class WebViewActivity$210 implements ValueCallback<String> {
	public final WebViewActivity activity;

	public WebViewActivity$210(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveValue(String text) {
		WebViewActivity wa = activity;
		if (wa.webView == null || TextUtils.isEmpty(text)) {
			return;
		}
		wa.mPageText = text;
		new WebViewActivity$210$1(this).start();
	}
}
