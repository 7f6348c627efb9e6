/*
 * Callback with page text for language detection: "0" or an empty parsed string sets mPageLang to
 * "-". Otherwise, if no language is known, the text goes to mLangText and a background thread
 * detects it.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$211 implements ValueCallback<String> {
	public final WebViewActivity activity;

	public WebViewActivity$211(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveValue(String text) {
		WebViewActivity wa = activity;
		if (wa.webView == null) {
			return;
		}
		if ("0".equals(text)) {
			wa.mPageLang = "-";
			return;
		}
		String value = MainUtil.parseJsString(text);
		if (TextUtils.isEmpty(value)) {
			wa.mPageLang = "-";
			return;
		}
		// A known language, "-" included, is kept, so no detection starts.
		if (!TextUtils.isEmpty(wa.mPageLang)) {
			return;
		}
		wa.mLangText = value;
		new WebViewActivity$211$1(this).start();
	}
}
