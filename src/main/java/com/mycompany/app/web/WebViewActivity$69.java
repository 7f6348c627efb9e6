/*
 * Runs off the UI thread. It deletes the saved tab records selected by PrefSync.mSecretMode, then
 * rebuilds the in-memory tab list. Once that is done it posts WebViewActivity$69$1 to webCoord so
 * the follow-up runs on the UI thread.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;

class WebViewActivity$69 extends Thread {
	final WebViewActivity activity;
	final boolean openHome;

	WebViewActivity$69(WebViewActivity activity, boolean openHome) {
		this.activity = activity;
		this.openHome = openHome;
	}

	@Override
	public final void run() {
		DbBookTab.deleteBySecret(this.activity.mContext, PrefSync.mSecretMode);
		// The list and index change under tabLock, as every other tab update does.
		synchronized (this.activity.tabLock) {
			// The list is dropped and the index reset to 0 before loadTabs(true), so the reload
			// starts from empty state rather than the deleted tabs.
			this.activity.mTabList = null;
			this.activity.mTabIndex = 0;
			this.activity.loadTabs(true);
		}
		View coord = this.activity.webCoord;
		// With no webCoord there is nothing to post to, and the follow-up is skipped.
		if (coord != null) {
			coord.post(
					new WebViewActivity$69$1(this));
		}
	}
}
