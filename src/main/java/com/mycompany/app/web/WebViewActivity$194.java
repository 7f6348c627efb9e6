/*
 * Callback for saveWebArchive: an empty result counts as failure and shows a snackbar, while a
 * path is stored in mArchivePath and handed to a new background thread for copying.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$194 implements ValueCallback<String> {
	public final WebViewActivity activity;

	public WebViewActivity$194(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveValue(String data) {
		WebViewActivity wa = activity;
		if (TextUtils.isEmpty(data)) {
			// The failure snackbar appears only while webCoord is non-null.
			if (wa.webCoord != null) {
				MainUtil.hideProgress();
				MainUtil.showSnackbar(wa, wa.mainLayout, R.string.save_fail, 0, 0, null);
			}
			return;
		}
		wa.mArchivePath = data;
		new WebViewActivity$194$1(this).start();
	}
}
