/*
 * Routes every dismissal of the select dialog, however it is triggered, to the activity's
 * closeSelectDialog method.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$287 implements DialogInterface.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$287(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.closeSelectDialog();
	}
}
