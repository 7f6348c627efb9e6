/*
 * Initializes the Mobile Ads SDK on a worker thread, skipping the call when ads are disabled or
 * initialization has already finished.
 */
package com.mycompany.app.web;

import com.google.android.gms.android.MobileAds;
import com.google.android.gms.android.initialization.InitializationStatus;
import com.google.android.gms.android.initialization.OnInitializationCompleteListener;
import com.mycompany.app.main.MainApp;

class WebViewActivity$299 extends Thread {
	public final WebViewActivity activity;

	public WebViewActivity$299(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run() {
		if(activity.mAdsInit) {
			return;
		}
		if(!MainApp.isAdsEnabled()) {
			return;
		}
		MobileAds.initialize(activity, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				// mAdsInit becomes true only when the SDK reports completion, not when initialize
				// is called.
				activity.mAdsInit = true;
			}
		});
	}
}
