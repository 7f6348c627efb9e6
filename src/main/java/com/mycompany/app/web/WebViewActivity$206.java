/*
 * Reads a script result: "1" sets mTransState to 2, clears the update flag, source and target, and
 * posts WebViewActivity$213 to the WebView. Any other value starts WebViewActivity$208, with full
 * set only for "2".
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebViewActivity$206 implements ValueCallback<String> {
	public final WebViewActivity activity;

	public WebViewActivity$206(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveValue(String ret) {
		boolean full = "1".equals(ret);
		WebViewActivity wa = activity;
		if (full) {
			wa.mTransState = 2;
			wa.mTransUpdated = false;
			wa.mTransSource = null;
			wa.mTransTarget = null;
			if (wa.webView != null) {
				wa.webView.post(new WebViewActivity$213(wa));
			}
			return;
		}
		boolean reader = "2".equals(ret);
		new WebViewActivity$208(wa, reader).start();
	}
}
