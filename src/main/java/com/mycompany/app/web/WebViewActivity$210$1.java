/*
 * Background thread that takes mPageText off the activity, clearing the field, and saves it with
 * savePageText unless the WebView is gone by then.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$210$1 extends Thread {
	public final WebViewActivity$210 receiver;

	public WebViewActivity$210$1(final WebViewActivity$210 receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		WebViewActivity wa = receiver.activity;
		final String text = wa.mPageText;
		wa.mPageText = null;
		if (wa.webView == null) {
			return;
		}
		MainUtil.savePageText(wa.mContext, text);
	}
}
