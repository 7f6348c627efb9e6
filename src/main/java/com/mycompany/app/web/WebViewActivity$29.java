/*
 * Filters touches from the coordinator layout before they reach mTouchHelper. It returns false
 * when touch is locked or no helper exists. It cancels the helper's touch when the app bar is
 * offset, a dialog is shown or the web view is busy. Otherwise it returns the helper's own result.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyWebCoord;

class WebViewActivity$29 implements MyWebCoord.MyTouchListener {
	public final WebViewActivity activity;

	public WebViewActivity$29(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final boolean onTouch(float x, float y, int state) {
		if(activity.mTouchLock) {
			return false;
		}
		if(activity.mTouchHelper == null) {
			return false;
		}
		if(activity.mBarOffset != 0 || activity.isDialogShown()) {
			activity.mTouchHelper.cancelTouch();
			return false;
		}
		if(activity.webView != null && activity.webView.isTouchBusy()) {
			activity.mTouchHelper.cancelTouch();
			return false;
		}
		return activity.mTouchHelper.handleTouch(x, y, state);
	}
}
