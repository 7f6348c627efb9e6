/*
 * Handles clicks in the autofill popup menu by mapping each item id to an entry of mAutoList and
 * copying that entry's user name or password to the clipboard. It returns true even when the
 * floating view, the list or the entry is missing.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;

import java.util.List;

class WebViewActivity$284 implements PopupMenu.OnMenuItemClickListener {
	public final WebViewActivity activity;

	public WebViewActivity$284(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		if(activity.mFltView == null) {
			return true;
		}
		List<MainItem.ChildItem> list = activity.mAutoList;
		if(list == null || list.isEmpty()) {
			return true;
		}
		// two menu items per entry: even copies the user, odd copies the password
		int id = item.getItemId();
		// Example: id 5 gives index 2 and is odd, so the third entry's password is copied; id 4
		// copies that entry's user name.
		int index = id / 2;
		if(index >= list.size()) {
			return true;
		}
		MainItem.ChildItem child = list.get(index);
		if(child == null) {
			return true;
		}
		if(id % 2 == 0) {
			MainUtil.copyText(activity.mContext, "Copied username", child.userName);
		}
		else {
			MainUtil.copyText(activity.mContext, "Copied password", child.userPass);
		}
		return true;
	}
}
