/*
 * Reapplies the current load URL and host to the web view on a separate thread; without a view it
 * does nothing.
 */
package com.mycompany.app.web;

class WebViewActivity$28 extends Thread {
	public final WebViewActivity activity;

	public WebViewActivity$28(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run() {
		WebNestView view = activity.webView;
		if(view != null) {
			view.applyHost(activity.mLoadUrl, activity.mLoadHost, true);
		}
	}
}
