/*
 * Shows the undo snackbar after a tab is deleted. If the tab-bar popup is open, the snackbar goes
 * inside it; otherwise it goes on webCoord, anchored to bot_view and bottomBar. Undo brings back
 * deletedFrame as a tab and reinserts the popup's deleted item. Dismissal destroys the frame for
 * good. When the snackbar hides, the field is cleared and the bottom bar returns.
 */
package com.mycompany.app.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarFrame;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.view.MyTabFrame;

import java.util.List;

class WebViewActivity$73 implements Runnable {
	final WebViewActivity activity;

	WebViewActivity$73(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainUtil.hideToast();
		int rule;
		ViewGroup parent;
		MyBarFrame frame;
		final WebViewActivity webViewActivity = this.activity;

		// Any earlier snackbar is dismissed first, so only one undo offer is live at a time.
		webViewActivity.dismissSnackbar(false);
		WebTabBarSubView tabBarSub = webViewActivity.tabBarSub;
		MyTabFrame tabFrame = tabBarSub != null ? tabBarSub.tabFrame : null;
		if (tabFrame != null && !tabFrame.isClosed) {
			// the tab bar popup is open, so the snackbar is shown inside it
			parent = tabBarSub;
			rule = 0;
			frame = null;
		} else {
			parent = webViewActivity.webCoord;
			rule = R.id.bot_view;
			frame = webViewActivity.bottomBar;
		}
		webViewActivity.snackbar = MainUtil.showSnackbar(webViewActivity, parent, rule, frame, 0, R.string.undelete, 0, new MySnackbar.SnackbarListener() {
			@Override
			public void onDismiss() {
				// Dismissal is final: once the frame is destroyed, deletedFrame is cleared, and a
				// later undo finds null and returns.
				WebNestFrame deletedFrame = webViewActivity.deletedFrame;
				if (deletedFrame != null) {
					deletedFrame.destroyFrame(null);
					webViewActivity.deletedFrame = null;
				}
				WebTabBarSubView tabBarSub = webViewActivity.tabBarSub;
				if (tabBarSub != null) {
					tabBarSub.deletedItem = null;
				}
			}

			@Override
			public void onPrimaryClick() {
				final WebNestFrame webNestFrame = webViewActivity.deletedFrame;
				if (webNestFrame == null) {
					return;
				}
				// Cleared before restoring, so the onDismiss that follows sees null and does not
				// destroy the frame that was just re-added.
				webViewActivity.deletedFrame = null;
				final WebView webView = webNestFrame.getWebView();
				if (webView == null) {
					return;
				}
				webNestFrame.restore();
				webNestFrame.setActive(true);
				webNestFrame.setVisibility(View.VISIBLE);
				WebTabAdapter.WebTabItem backItem = webNestFrame.getBackItem();
				// The tab is re-added as grouped only when its back item has a nonzero groupId.
				webViewActivity.addTab(webNestFrame, webView.getUrl(), true, backItem != null && backItem.groupId != 0, null);
				WebTabBarSubView tabBarSub = webViewActivity.tabBarSub;
				if (tabBarSub != null) {
					List<WebTabAdapter.WebTabItem> itemList = tabBarSub.itemList;
					WebTabAdapter.WebTabItem deletedItem = tabBarSub.deletedItem;
					if (itemList != null && deletedItem != null) {
						// put the deleted item back at its old position
						try {
							// deletedPos must still lie within 0..size of itemList. If it does
							// not, add throws and the catch only logs, leaving the list unchanged.
							tabBarSub.selectPos = tabBarSub.deletedPos;
							itemList.add(tabBarSub.selectPos, deletedItem);
							tabBarSub.refreshList();
							tabBarSub.listAdapter.setListData(tabBarSub.itemList, tabBarSub.selectPos, tabBarSub.viewMode, tabBarSub.viewColor, tabBarSub.viewSize, true);
							// WebTabBarSubView$9 runs 300 ms later on the list view, after the
							// adapter has taken the new data.
							tabBarSub.listView.postDelayed(new WebTabBarSubView$9(tabBarSub), 300L);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onSecondaryClick() {
			}
		});
		MySnackbar snackbar = webViewActivity.snackbar;
		if (snackbar != null) {
			snackbar.setListener(new MySnackbar.SnackHideListener() {
				@Override
				public void onHide() {
					// Clearing the field keeps later code from using a snackbar that has already
					// hidden.
					webViewActivity.snackbar = null;
					webViewActivity.showBottomBar(true);
				}
			});
		}
	}
}
