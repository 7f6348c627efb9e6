/*
 * One step of the capture loop: it ends the capture once the cover or WebView is gone, and calls
 * captureNextPage again while the scroll range differs from mCaptureRange. Otherwise it waits 200
 * ms and then calls captureWebView with true.
 */
package com.mycompany.app.web;

class WebViewActivity$189 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$189(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity wa = activity;
		if (wa.mCoverView == null || wa.webView == null) {
			wa.finishCapture();
		} else if (wa.mCaptureRange != wa.webView.computeVerticalScrollRange()) {
			WebViewActivity.captureNextPage(wa);
		} else {
			wa.webView.postDelayed(new Runnable() {
				@Override
				public final void run() {
					WebViewActivity.captureWebView(WebViewActivity$189.this.activity, true);
				}
			}, 200);
		}
	}
}
