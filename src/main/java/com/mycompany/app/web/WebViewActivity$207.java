package com.mycompany.app.web;

import android.webkit.ValueCallback;

import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;

class WebViewActivity$207 implements ValueCallback<String> {
	public final WebViewActivity activity;

	public WebViewActivity$207(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveValue(String ret) {
		boolean pref = "2".equals(ret);
		WebViewActivity wa = activity;
		boolean before = wa.mTransIconShow;
		if (PrefAlbum.mTransIcon == 0) {
			wa.mTransIconShow = false;
		} else {
			wa.mTransIconShow = !wa.mSameLang;
			if (pref) {
				wa.mTransIconShow = true;
			}
		}
		if (before != wa.mTransIconShow) {
			wa.updateTransIcon();
		}
		// Translation runs for result "2", for a forced request, or for auto-translate on a page
		// in another language whose site is not on the translator's exclusion list.
		if (pref || wa.mTransForce || !wa.mSameLang && WebViewActivity.isAutoTrans()
				&& !DbBookTrans.hasHost(wa.mContext, MainUtil.getHost(wa.mPageUrl, true))) {
			wa.mTransTarget = PrefAlbum.mTransLang;
			new WebViewActivity$208(wa, pref).start();
		}
	}
}
