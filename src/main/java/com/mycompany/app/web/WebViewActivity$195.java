/*
 * Handles a name from the print dialog: an empty name shows an input_name toast and leaves the
 * dialog open. Any other name closes the dialog and runs printWebPage on the current WebView with
 * that name.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogPrintPage;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$195 implements DialogPrintPage.PathChangeListener {
	public final WebViewActivity activity;

	public WebViewActivity$195(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPathChanged(String name) {
		final WebViewActivity wa = activity;
		if (TextUtils.isEmpty(name)) {
			MainUtil.showToast(wa.mContext, R.string.input_name);
		} else {
			wa.closePrintPageDialog();
			WebViewActivity.printWebPage(wa, wa.webView, name);
		}
	}
}
