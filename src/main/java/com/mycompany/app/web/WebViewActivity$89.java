package com.mycompany.app.web;

import android.view.View;

import java.util.ArrayList;

/**
 * Connects tab bar popup events to the activity and its tabBarAdapter.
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
		WebViewActivity.showTabMenu(this.activity, view, groupIdx, idx, false);
	}

	/**
	 * Moves a child tab out of its group to the slot just after the group and clears its group
	 * fields. The popup is closed afterwards in every case.
	 */
	@Override
	public void onChildMoveOut(int groupIdx, int idx) {
		if (this.activity.tabBarAdapter == null) {
			return;
		}
		if (!(this.activity.tabBarAdapter.itemList == null || groupIdx < 0 || groupIdx >= this.activity.tabBarAdapter.itemList.size())) {
			WebTabAdapter.WebTabItem groupItem = this.activity.tabBarAdapter.getItem(groupIdx);
			if (groupItem != null) {
				if (groupItem.childList != null) {
					if (!groupItem.childList.isEmpty()) {
						WebTabAdapter.WebTabItem childItem = groupItem.childList.get(idx);
						if (childItem != null) {
							WebTabAdapter.WebTabItem webItem = this.activity.tabBarAdapter.getWebItem(childItem.tabId);
							if (webItem != null) {
								groupItem.childList.remove(idx);
								webItem.groupId = 0;
								webItem.groupName = null;
								webItem.groupColor = 0;
								childItem.changed = true;
								// Inserted at groupIdx + 1, so the group itself still sits at
								// groupIdx.
								this.activity.tabBarAdapter.itemList.add(groupIdx + 1, childItem);
								// A group left with no tabs is removed from the list.
								if (groupItem.childList.size() == 0) {
									this.activity.tabBarAdapter.itemList.remove(groupItem);
								} else if (groupItem.childList.size() == 1) {
									// a group with one tab left is dissolved
									this.activity.tabBarAdapter.itemList.remove(groupItem);
									WebTabAdapter.WebTabItem lastItem = groupItem.childList.get(0);
									if (lastItem != null) {
										WebTabAdapter.WebTabItem lastWeb = this.activity.tabBarAdapter.getWebItem(lastItem.tabId);
										if (lastWeb != null) {
											groupItem.childList.remove(0);
											lastWeb.groupId = 0;
											lastWeb.groupName = null;
											lastWeb.groupColor = 0;
											lastItem.changed = true;
											// The last tab takes the group's old slot at groupIdx,
											// and the moved tab stays at groupIdx + 1.
											this.activity.tabBarAdapter.itemList.add(groupIdx, lastItem);
										}
									}
								}
								// Both slots are refreshed even when the group was removed,
								// because another item now fills groupIdx.
								this.activity.tabBarAdapter.refreshItem(groupIdx);
								this.activity.tabBarAdapter.refreshInserted(groupIdx + 1);
								this.activity.tabBarAdapter.updateList(true);
							}
						}
					}
				}
			}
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
	public void onTabClick(int item_id, boolean posChild) {
		// Ignored while tabs are busy or moving. Tapping the current tab runs action 38 instead of
		// selecting it again.
		if (this.activity.tabView != null) {
			if (!this.activity.isTabBusy()) {
				if (!this.activity.tabMoving) {
					if (posChild) {
						this.activity.closeTabBarSub();
					}
					if (item_id == this.activity.tabIndex) {
						this.activity.runAction(null, 38);
					} else {
						this.activity.selectTab(item_id);
					}
				}
			}
		}
	}

	@Override
	public void onGroupClick(int groupId) {
		this.activity.closeTabBarSub();
		this.activity.openTabGroup(groupId, true);
	}

	@Override
	public void onTabAdd(int item_id, boolean posChild) {
		if (this.activity.tabView == null) {
			return;
		}
		if (!this.activity.isTabBusy()) {
			// tabIndex, and for a child also the adapter selection, point at the tapped item
			// before addTab runs.
			this.activity.tabIndex = item_id;
			if (posChild && this.activity.tabBarAdapter != null) {
				this.activity.tabBarAdapter.selectedPos = this.activity.tabBarAdapter.getPosition(item_id);
				this.activity.tabBarAdapter.selectedId = item_id;
			}
			this.activity.closeTabBarSub();
			this.activity.addTab(null, WebViewActivity.getNewTabUrl(this.activity.pageUrl), true, true, new WebViewActivity.TabAddListener() {
				@Override
				public void a(boolean isNew) {
					WebViewActivity.onTabAdded(activity, isNew);
				}
			});
		}
	}

	@Override
	public void onChildListChanged(int openClose, ArrayList childList) {
		if (this.activity.tabBarAdapter == null) {
			return;
		}
		// With a null childList the list is only refreshed. openClose is used as the group
		// position.
		if (childList != null) {
			WebTabAdapter.WebTabItem groupItem = this.activity.tabBarAdapter.getItem(openClose);
			if (!(groupItem == null || groupItem.childList == null)) {
				groupItem.childList = childList;
			}
		}
		this.activity.tabBarAdapter.updateList(true);
	}

	@Override
	public void onDismiss() {
		this.activity.onTabBarSubDismiss();
	}
}
