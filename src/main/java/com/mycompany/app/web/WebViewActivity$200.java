/*
 * Dismiss listener that calls closeTransLangDialog whenever the dialog it is attached to is
 * dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$200 implements DialogInterface.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$200(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.closeTransLangDialog();
	}
}
