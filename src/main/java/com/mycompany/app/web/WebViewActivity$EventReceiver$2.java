/*
 * Hands the captured text to MainUtil.handleText on a new worker thread. webCoord is checked
 * before the thread starts and again inside it, so clearing it in between stops the work.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$EventReceiver$2 implements Runnable {
	final WebViewActivity.EventReceiver receiver;
	final String text;

	WebViewActivity$EventReceiver$2(WebViewActivity.EventReceiver receiver, String str) {
		this.receiver = receiver;
		this.text = str;
	}

	@Override
	public void run() {
		if (this.receiver.this$0.webCoord != null) {
			new Thread() {
				@Override
				public void run() {
					if (receiver.this$0.webCoord != null) {
						MainUtil.handleText(text);
					}
				}
			}.start();
		}
	}
}
