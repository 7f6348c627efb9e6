/*
 * Resumes the page. On a worker thread it calls prepareResume(true), then posts to rootView's
 * queue. There it builds a new WebNestView and WebNestFrame, adds them through addWebView and
 * setWebTab, links the frame to the current tab item, loads the resume URL and refreshes the
 * title, buttons and load state.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$290 extends Thread {
	public final WebViewActivity activity;

	public WebViewActivity$290(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.prepareResume(true);
		if(activity.rootView == null) {
			return;
		}
		activity.rootView.post(new Runnable() {
			@Override
			public void run() {
				// rootView is checked again because it may become null between posting and
				// running.
				if(activity.rootView == null) {
					return;
				}
				// mResumeExtra is taken and cleared, so it serves a single resume.
				String extra = activity.mResumeExtra;
				activity.mResumeExtra = null;
				activity.webView = new WebNestView(activity);
				activity.webView.setDeskMode(activity.mDeskMode);
				activity.mWebFrame = new WebNestFrame(activity.mContext);
				activity.mWebFrame.setShortcut(MainUtil.SHORTCUT_URL.equals(activity.mLoadUrl));
				activity.addWebView(activity.mWebFrame, activity.webView, 0);
				activity.mWebFrame.setLayoutParams(activity.getWebParams(activity.mWebFrame));
				activity.setWebListener();
				activity.setWebTab(activity.mLoadUrl, activity.mWebFrame, activity.webView, 0);
				WebTabAdapter.WebTabItem tabItem = activity.getTabAt(activity.mTabIndex);
				if(tabItem != null) {
					tabItem.frame = activity.mWebFrame;
				}
				activity.updateTabBar();

				if(activity.mPageList != null) {
					activity.mWebFrame.setPageList(activity.mPageList);
					activity.mPageList = null;
				}

				// getResumeUrl must read mLoadUrl before the next line clears it.
				String foreUrl = activity.webView.getResumeUrl(activity.mLoadUrl, false);
				activity.mLoadUrl = null;
				activity.mResumeWait = false;
				activity.setUrlText(foreUrl, false, true);
				// When there is POST data, the URL and data go into savedUrl and savedState and
				// the WebNestView$12 thread loads them; mLoadExtra is left untouched on this
				// branch.
				if(!TextUtils.isEmpty(activity.mPostData)) {
					activity.webView.savedUrl = foreUrl;
					activity.webView.savedState = activity.mPostData;
					new WebNestView$12(activity.webView).start();
				}
				else {
					activity.mLoadExtra = extra;
					activity.webView.loadResume(foreUrl, extra);
				}
				activity.mPostData = null;
				activity.setTitleText(activity.getWebTitle());
				activity.updateButtons();
				activity.setLoadState(2, true);
				activity.mWebResume = false;
			}
		});
	}
}
