/*
 * Tears down the floating view: releases it, removes it from mainLayout when that layout exists,
 * and clears mFltView. Does nothing when there is no floating view.
 */
package com.mycompany.app.web;

class WebViewActivity$283 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$283(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run() {
		if(activity.mFltView != null) {
			activity.mFltView.release();
			if(activity.mainLayout != null) {
				activity.mainLayout.removeView(activity.mFltView);
			}
			activity.mFltView = null;
		}
	}
}
