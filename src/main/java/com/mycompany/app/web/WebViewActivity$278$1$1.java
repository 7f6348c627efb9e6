package com.mycompany.app.web;

class WebViewActivity$278$1$1 extends Thread {
	public final WebViewActivity$278$1 activity;

	public WebViewActivity$278$1$1(WebViewActivity$278$1 activity) {this.activity = activity;}

	@Override
	public final void run() {
		// Calls doBackgroundWork on this new thread, not on the caller's thread.
		WebViewActivity.doBackgroundWork(activity.this$1.this$0);
	}
}
