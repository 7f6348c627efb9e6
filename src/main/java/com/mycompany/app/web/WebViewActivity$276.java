package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$276 implements DialogInterface.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$276(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Dismissing the permission dialog in any way ends in dismissPermissionDialog.
		activity.dismissPermissionDialog();
	}
}
