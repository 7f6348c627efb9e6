/*
 * Dismiss listener that calls closeCaptureDialog whenever the dialog it is attached to is
 * dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$187 implements DialogInterface.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$187(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.closeCaptureDialog();
	}
}
