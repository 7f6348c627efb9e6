/*
 * Ends background playback. A thread posts the reset to mHandler, which does nothing if the
 * handler is null. If backPlaying is set, the reset clears the back-play flags and URL and calls
 * MainUtil.stopBackPlay. If the activity is paused, it then returns the WebView to its paused
 * state.
 */
package com.mycompany.app.web;

import android.os.Handler;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$EventReceiver$6 extends Thread {
	final WebViewActivity.EventReceiver receiver;

	WebViewActivity$EventReceiver$6(WebViewActivity.EventReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		Handler handler = this.receiver.this$0.mHandler;
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (receiver.this$0.backPlaying) {
						// loaded is read before being cleared, because it decides below whether
						// the page must be reloaded.
						boolean loaded = receiver.this$0.backLoaded;
						receiver.this$0.backPlaying = false;
						receiver.this$0.backLoaded = false;
						receiver.this$0.backPlayUrl = null;
						MainUtil.stopBackPlay(receiver.this$0.mContext);
						// Example: paused with backLoaded false means the page is reloaded, back
						// play is turned off, and the view and its timers are paused again.
						if (receiver.this$0.isPaused && receiver.this$0.webView != null) {
							if (!loaded) {
								receiver.this$0.webView.reload();
							}
							receiver.this$0.webView.setBackPlay(false);
							receiver.this$0.webView.onPause();
							receiver.this$0.webView.pauseTimers();
						}
					}
				}
			});
		}
	}
}
