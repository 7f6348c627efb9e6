/*
 * Click handler that hides the splash view and, if the mSplash preference is on, turns it off both
 * in memory and in the stored preferences.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;

class WebViewActivity$19 implements View.OnClickListener {
	public final WebViewActivity activity;

	public WebViewActivity$19(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		final WebViewActivity wa = activity;
		if (wa.mSplashView == null) {
			return;
		}
		// The stored write happens only when the flag changes, so later clicks skip it.
		if (PrefSync.mSplash) {
			PrefSync.mSplash = false;
			PrefSet.setBoolean(PrefSync.FILE, wa.mContext, "mSplash", false);
		}
		wa.mSplashView.hide();
	}
}
