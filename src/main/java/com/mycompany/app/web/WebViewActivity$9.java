package com.mycompany.app.web;

import com.mycompany.app.help.PayHelper;

/**
 * Releases the activity's PayHelper on a background thread and clears the field; a null helper is
 * left alone.
 */
class WebViewActivity$9 extends Thread {
	final WebViewActivity activity;

	WebViewActivity$9(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		PayHelper helper = this.activity.payHelper;
		if (helper != null) {
			helper.release();
			this.activity.payHelper = null;
		}
	}
}
