/*
 * A security-provider install listener whose success and failure callbacks both do nothing, so the
 * install result is ignored.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.google.android.gms.security.ProviderInstaller;

class WebViewActivity$7 implements ProviderInstaller.ProviderInstallListener {
	WebViewActivity$7() {
	}

	@Override
	public final void onProviderInstalled() {
	}

	@Override
	public final void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
	}
}
