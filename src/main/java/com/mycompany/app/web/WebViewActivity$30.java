/*
 * Stores the app bar's vertical offset in mBarOffset, which WebViewActivity$29 checks before
 * passing touches on, and fades the top button and icon as the bar collapses.
 */
package com.mycompany.app.web;

import com.google.android.material.appbar.AppBarLayout;

class WebViewActivity$30 implements AppBarLayout.OnOffsetChangedListener {
	public final WebViewActivity activity;

	public WebViewActivity$30(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		activity.mBarOffset = verticalOffset;
		if(activity.mTopBar == null) {
			return;
		}
		// Example: with a bar height of 120, offset -30 gives alpha 0.75 and offset -120 gives 0.
		float alpha = 1 + (((float) verticalOffset) / activity.mTopBar.getHeight());

		if(activity.mTopButton != null) {
			activity.mTopButton.setAlpha(alpha);
		}

		if(activity.mTopIcon != null) {
			activity.mTopIcon.setAlpha(alpha);
		}
	}
}
