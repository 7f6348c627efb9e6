package com.mycompany.app.web;

import android.view.View;

import java.util.ArrayList;

/**
 * Connects the tab-bar popup of a group (WebTabBarSubView) to the activity's tab list.
 */
class WebViewActivity$89 implements WebTabBarSubView.TabBarSubListener {
	final WebViewActivity activity;

	WebViewActivity$89(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuClick() {
		this.activity.showTabBarMenu();
	}

	@Override
	public void onTabLongClick(View view, int groupIdx, int idx) {
		WebTabAdapter.WebTabItem child = this.activity.getSubItem(idx);
		if (child != null) {
			WebViewActivity.showTabMenu(this.activity, view, child.index, child.index, false);
		}
	}

	/**
	 * Moves a child tab out of its group to the slot just after the group and clears its group
	 * fields; a group left with one tab is dissolved. The popup is closed afterwards.
	 */
	@Override
	public void onChildMoveOut(int groupIdx, int idx) {
		WebTabAdapter.WebTabItem child = this.activity.getSubItem(idx);
		if (child != null && this.activity.mTabList != null && this.activity.mTabList.contains(child)) {
			long groupId = child.groupId;
			WebTabAdapter.WebTabItem current = this.activity.getTabAt(this.activity.mTabIndex);
			synchronized (this.activity.tabLock) {
				this.activity.mTabList.remove(child);
				int last = -1;
				int count = 0;
				for (int i = 0; i < this.activity.mTabList.size(); i++) {
					if (this.activity.mTabList.get(i).groupId == groupId) {
						last = i;
						count++;
					}
				}
				child.groupId = 0;
				child.groupName = null;
				child.groupColor = 0;
				this.activity.mTabList.add(last + 1 > 0 ? last + 1 : this.activity.mTabList.size(), child);
				// a group with one tab left is dissolved
				if (count == 1) {
					WebTabAdapter.WebTabItem lastItem = this.activity.mTabList.get(last);
					lastItem.groupId = 0;
					lastItem.groupName = null;
					lastItem.groupColor = 0;
				}
				int index = this.activity.mTabList.indexOf(current);
				this.activity.mTabIndex = Math.max(index, 0);
			}
			this.activity.saveTabState(true);
			this.activity.updateTabBar();
		}
		if (this.activity.tabBarSub != null) {
			this.activity.tabBarSub.post(new Runnable() {
				@Override
				public void run() {
					activity.closeTabBarSub();
				}
			});
		}
	}

	@Override
	public void onTabClick(int itemId, boolean posChild) {
		// Ignored while tabs are busy or moving. Tapping the current tab closes it (action 38)
		// instead of selecting it again.
		if (!this.activity.isTabLocked() && !this.activity.mIsTabMoving) {
			if (posChild) {
				this.activity.closeTabBarSub();
			}
			if (itemId == this.activity.mTabIndex) {
				this.activity.runAction(null, 38);
			} else {
				this.activity.selectTab(itemId);
			}
		}
	}

	@Override
	public void onGroupClick(int groupId) {
		this.activity.closeTabBarSub();
		this.activity.showTabList(this.activity.mTabIndex, groupId, 2);
	}

	@Override
	public void onTabAdd(int itemId, boolean posChild) {
		if (!this.activity.isTabLocked()) {
			// the new tab comes after the pressed one, in its group
			this.activity.mTabIndex = itemId;
			this.activity.closeTabBarSub();
			this.activity.addTab(null, WebViewActivity.getStartUrl(this.activity.startPage), true, true, new WebViewActivity.TabAddListener() {
				@Override
				public void onTabAdded(boolean added) {
					WebViewActivity.onTabAdded(activity, added);
				}
			});
		}
	}

	@Override
	public void onChildListChanged(int groupIdx, ArrayList childList) {
		// The popup reordered the group's tabs: they take the group's slots in the new order
		if (childList != null && this.activity.mTabList != null) {
			WebTabAdapter.WebTabItem current = this.activity.getTabAt(this.activity.mTabIndex);
			synchronized (this.activity.tabLock) {
				int k = 0;
				for (int i = 0; i < this.activity.mTabList.size() && k < childList.size(); i++) {
					if (childList.contains(this.activity.mTabList.get(i))) {
						this.activity.mTabList.set(i, (WebTabAdapter.WebTabItem) childList.get(k++));
					}
				}
				this.activity.mTabIndex = Math.max(this.activity.mTabList.indexOf(current), 0);
			}
			this.activity.saveTabState(true);
		}
		this.activity.updateTabBar();
	}

	@Override
	public void onDismiss() {
		this.activity.closeTabBarSub();
	}
}
