package com.mycompany.app.web;

/**
 * Sets videoDown and passes true to videoFrame's setVideoDown. Nothing changes if the activity has
 * no webView.
 */
class WebViewActivity$96 implements Runnable {
	final WebViewActivity activity;

	WebViewActivity$96(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.webView == null) {
			return;
		}
		this.activity.videoDown = true;
		if (this.activity.videoFrame != null) {
			this.activity.videoFrame.setVideoDown(true);
		}
	}
}
