/*
 * Switches out of secret mode from a worker thread. When no tab work is busy and nothing is
 * pending, it posts to contentFrame to pause DbBookTab, turn secret mode off, save the secret
 * setting and reload the tabs. Otherwise it posts a wait-and-retry toast and calls
 * finishSecretSwitch.
 */
package com.mycompany.app.web;

import android.content.Context;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

class WebViewActivity$296 extends Thread {
	public final WebViewActivity activity;

	public WebViewActivity$296(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run() {
		if (!activity.mTabBusy) {
			Context context = activity.mContext;
			List<WebTabAdapter.WebTabItem> list = activity.mTabList;
			boolean isSecret = PrefSync.mSecretMode;
			// tabs not yet fully stored for the current mode
			boolean isPending = context != null && list != null && !list.isEmpty()
					&& DbBookTab.countBySecret(context, isSecret) < list.size();
			// Example: 3 open tabs with 2 stored rows is pending, so the switch is refused; an
			// empty list or a missing context is never pending.
			if (!isPending) {
				if (activity.contentFrame == null) {
					return;
				}
				activity.contentFrame.post(new Runnable() {
					@Override
					public void run() {
						DbBookTab.paused = true;
						PrefSync.mSecretMode = false;
						PrefSync.saveSecret(activity.mContext, PrefSync.mSecretSave);
						activity.reloadTabs(null, true, false);
					}
				});
				return;
			}
		}
		// Reached when mTabBusy is set or tabs are still pending.
		if (activity.contentFrame == null) {
			return;
		}
		activity.contentFrame.post(new Runnable() {
			@Override
			public void run() {
				MainUtil.showToast(activity.mContext, R.string.wait_retry);
			}
		});
		// finishSecretSwitch runs right away and does not wait for the posted toast.
		WebViewActivity.finishSecretSwitch(activity);
	}
}
