package com.mycompany.app.web;

class WebViewActivity$295 implements WebViewActivity.TabAddListener {
	public final WebViewActivity activity;

	public WebViewActivity$295(WebViewActivity activity) {this.activity = activity;}

	@Override
	public void onTabAdded(boolean added) {
		// Passes added unchanged to the shared static onTabAdded.
		WebViewActivity.onTabAdded(activity, added);
	}
}
