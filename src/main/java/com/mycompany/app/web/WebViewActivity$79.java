package com.mycompany.app.web;

/**
 * Passes each animation callback from a WebNestView straight to the activity's onWebAnim with the
 * same arguments.
 */
class WebViewActivity$79 implements WebNestView.WebAnimListener {
	final WebViewActivity activity;

	WebViewActivity$79(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnim(int direction, boolean move) {
		this.activity.onWebAnim(direction, move);
	}
}
