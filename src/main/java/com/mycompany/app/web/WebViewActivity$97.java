package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZone;

/**
 * Sets videoDown and passes true to videoFrame's setVideoDown. When PrefZone.useVideoControl is
 * on, a control exists and the video is not locked, it also refreshes the control and restarts its
 * hide timer while playing. Nothing happens without a webView.
 */
class WebViewActivity$97 implements Runnable {
	final WebViewActivity activity;

	WebViewActivity$97(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.webView != null) {
			this.activity.videoDown = true;
			if (this.activity.videoFrame != null) {
				this.activity.videoFrame.setVideoDown(true);
			}
			if (PrefZone.useVideoControl && this.activity.videoControl != null && !this.activity.isVideoLocked()) {
				WebVideoFull.updateControl(this.activity.videoControl);
				if (this.activity.isVideoPlaying()) {
					this.activity.videoControl.restartHide();
				}
			}
		}
	}
}
