/*
 * Background thread that detects a language from mLangText and stores it in mPageLang if none is
 * set yet.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$211$1 extends Thread {
	public final WebViewActivity$211 receiver;

	public WebViewActivity$211$1(final WebViewActivity$211 receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		WebViewActivity wa = receiver.activity;
		final String text = wa.mLangText;
		wa.mLangText = null;
		if (wa.webView == null) {
			return;
		}
		if (!TextUtils.isEmpty(wa.mPageLang)) {
			return;
		}
		wa.mPageLang = MainUtil.detectLang(text);
		// A result longer than two characters is passed to setPageLang.
		if (wa.mPageLang != null && wa.mPageLang.length() > 2) {
			// Clearing the prefix makes the next translation run fetch one for the new language.
			wa.mTransPrefix = null;
			MainUtil.setPageLang(wa.webView, wa.mPageLang);
		}
	}
}
