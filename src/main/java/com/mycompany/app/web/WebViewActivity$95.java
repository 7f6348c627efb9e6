package com.mycompany.app.web;

/**
 * Runs WebViewActivity.doBackgroundWork for the activity on a new thread, away from the UI thread.
 */
class WebViewActivity$95 extends Thread {
	final WebViewActivity activity;

	WebViewActivity$95(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WebViewActivity.doBackgroundWork(this.activity);
	}
}
