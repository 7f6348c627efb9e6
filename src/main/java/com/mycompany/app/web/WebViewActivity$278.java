package com.mycompany.app.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the device's language change. The background work (search engines' list) depends on the
 * language, so WebViewActivity$278$1 runs it again from the activity's queue.
 */
class WebViewActivity$278 extends BroadcastReceiver {
	final WebViewActivity this$0;

	WebViewActivity$278(WebViewActivity activity) {
		this.this$0 = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (this$0.mHandler != null) {
			this$0.mHandler.post(new WebViewActivity$278$1(this));
		}
	}
}
