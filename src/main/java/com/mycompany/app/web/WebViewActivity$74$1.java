/*
 * Clears the given WebView's cache; with false as the argument, disk files are kept. A null view
 * is skipped.
 */
package com.mycompany.app.web;

import android.webkit.WebView;

class WebViewActivity$74$1 implements Runnable {
	final WebView webView;

	WebViewActivity$74$1(WebView webView) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		if (this.webView != null) {
			this.webView.clearCache(false);
		}
	}
}
