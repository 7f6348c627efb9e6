/*
 * Forwards every WebView download request to WebViewActivity.startDownload with true as the last
 * flag. The user agent is dropped.
 */
package com.mycompany.app.web;

import android.webkit.DownloadListener;

class WebViewActivity$71 implements DownloadListener {
	final WebViewActivity activity;

	WebViewActivity$71(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		WebViewActivity.startDownload(this.activity, url, contentDisposition, mimetype, contentLength, true);
	}
}
