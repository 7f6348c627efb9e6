/*
 * Bar listener that sends every button event to onBottomBarClick with mBottomBar, ignoring which
 * button was pressed, its view and whether it was a long click.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyBarView;

class WebViewActivity$214 implements MyBarView.BarListener {
	public final WebViewActivity activity;

	public WebViewActivity$214(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBarButton(int which, View view, boolean longClick) {
		final WebViewActivity wa = activity;
		WebViewActivity.onBottomBarClick(wa, wa.mBottomBar);
	}
}
