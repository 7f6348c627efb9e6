/*
 * When the autofill popup closes, this dismisses the stored mAutoPopup and clears the field, so a
 * later popup starts from null.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$285 implements PopupMenu.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$285(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onDismiss(PopupMenu menu) {
		if(activity.mAutoPopup != null) {
			activity.mAutoPopup.dismiss();
			activity.mAutoPopup = null;
		}
	}
}
