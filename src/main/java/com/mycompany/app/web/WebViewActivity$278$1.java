package com.mycompany.app.web;

/**
 * Drops the search engines' names of the old language and starts the background work again on
 * its own thread, unless the activity is gone.
 */
class WebViewActivity$278$1 implements Runnable {
	final WebViewActivity$278 this$1;

	WebViewActivity$278$1(WebViewActivity$278 receiver) {
		this.this$1 = receiver;
	}

	@Override
	public void run() {
		if (!this$1.this$0.destroyed) {
			synchronized (WebSearch.class) {
				WebSearch.getInstance().itemList = null;
			}
			new WebViewActivity$278$1$1(this).start();
		}
	}
}
