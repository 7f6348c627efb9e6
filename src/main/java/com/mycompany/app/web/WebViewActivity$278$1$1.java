package com.mycompany.app.web;

class WebViewActivity$278$1$1 extends Thread {
	public final WebViewActivity$278$1 owner;

	public WebViewActivity$278$1$1(WebViewActivity$278$1 owner) {this.owner = owner;}

	@Override
	public final void run() {
		// Calls doBackgroundWork on this new thread, not on the caller's thread.
		WebViewActivity.doBackgroundWork(owner.this$1.this$0);
	}
}
