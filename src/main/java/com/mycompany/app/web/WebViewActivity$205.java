/*
 * Dismiss listener that calls closeTransDialog whenever the dialog it is attached to is dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$205 implements DialogInterface.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$205(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.closeTransDialog();
	}
}
