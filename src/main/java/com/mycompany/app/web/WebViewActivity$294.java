package com.mycompany.app.web;

class WebViewActivity$294 implements WebViewActivity.TabAddListener {
	public final WebViewActivity activity;

	public WebViewActivity$294(WebViewActivity activity) {this.activity = activity;}

	@Override
	public void onTabAdded(boolean added) {
		// Passes added unchanged to the shared static onTabAdded.
		WebViewActivity.onTabAdded(activity, added);
	}
}
