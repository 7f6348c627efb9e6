/*
 * Turns translation loading off and, when mTransPending is set, clears it, resets the translation
 * bar and shows it.
 */
package com.mycompany.app.web;

class WebViewActivity$213 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$213(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final WebViewActivity wa = activity;
		wa.setTransLoading(false);
		if (wa.mTransPending) {
			wa.mTransPending = false;
			wa.resetTransBar();
			wa.showTransBar();
		}
	}
}
