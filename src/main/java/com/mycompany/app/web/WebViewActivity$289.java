package com.mycompany.app.web;

class WebViewActivity$289 implements WebNestView.WebBundleListener {
	public final WebViewActivity activity;

	public WebViewActivity$289(WebViewActivity activity) {this.activity = activity;}

	@Override
	public void onBundleDone() {
		if(activity.rootView == null) {
			return;
		}
		// onWebBundle runs later through rootView's queue. Without a content view it is
		// skipped.
		activity.rootView.post(new Runnable() {
			@Override
			public void run() {
				activity.onWebBundle();
			}
		});
	}
}
