/*
 * When the dialog it listens to is dismissed, it resumes the WebView if one exists and then calls
 * closePauseDialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$191 implements DialogInterface.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$191(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		WebViewActivity wa = activity;
		if (wa.webView != null) {
			wa.webView.onResume();
		}
		wa.closePauseDialog();
	}
}
