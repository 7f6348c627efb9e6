/*
 * Sends every dismissal of the password dialog to closePassDialog, the same call
 * WebViewActivity$280 makes after saving.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$281 implements DialogInterface.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$281(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.closePassDialog();
	}
}
