/*
 * Stores a language code reported by the page: the code is parsed, and a non-empty result that
 * differs from PrefAlbum.mTransCode replaces it.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class WebViewActivity$209 implements ValueCallback<String> {
	public final WebViewActivity activity;

	public WebViewActivity$209(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveValue(String code) {
		final WebViewActivity wa = activity;
		String lang = MainUtil.parseLangCode(code);
		// Empty or unchanged codes skip the write, so repeated reports cause no preference update.
		if (!TextUtils.isEmpty(lang) && !lang.equals(PrefAlbum.mTransCode)) {
			PrefAlbum.mTransCode = lang;
			PrefSet.setString(PrefAlbum.FILE, wa.mContext, "mTransCode", lang);
		}
	}
}
