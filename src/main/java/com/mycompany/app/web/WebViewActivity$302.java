/*
 * Runs when the zone dialog closes. It resumes the web view, closes the dialog and compares the
 * current zone settings with the activity's zoneEnabled and zoneModeDefault. Unchanged settings
 * only re-lay out the page through WebViewActivity$302$1, while changed settings show or hide the
 * zone view.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.pref.PrefZone;

class WebViewActivity$302 implements DialogInterface.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$302(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if(activity.webView != null) {
			activity.webView.onResume();
		}
		activity.closeZoneDialog();
		boolean isZoneUse = PrefZone.mZoneUse;
		// isDefault is true only when zones are in use and the type is 0.
		boolean isDefault = isZoneUse && PrefZone.mZoneType == 0;
		if(isZoneUse == activity.zoneEnabled && isDefault == activity.zoneModeDefault) {
			if(activity.mainLayout != null) {
				activity.mainLayout.post(new WebViewActivity$302$1(this));
			}
		}
		else {
			if(isZoneUse) {
				activity.showZoneView();
			}
			else {
				activity.hideZoneView();
			}
		}
		// applyZone runs whenever the zone view exists, on either branch.
		if(activity.zoneView != null) {
			activity.applyZone();
		}
	}
}
