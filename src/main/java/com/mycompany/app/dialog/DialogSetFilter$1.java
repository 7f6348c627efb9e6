/*
 * Handles taps in the filter dialog's setting list. A tap with a null holder opens the row's help
 * page in the main activity. A toggle records the row's state in the dialog's shared checkedItems
 * array and asks the dialog to refresh.
 */
package com.mycompany.app.dialog;

import android.content.Intent;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingListAdapter;

class DialogSetFilter$1 implements SettingListAdapter.SettingListener {
	public final DialogSetFilter dialog;

	public DialogSetFilter$1(DialogSetFilter filter){
		this.dialog = filter;
	}

	// A null holder means the help link was tapped; otherwise an item was toggled
	@Override
	public void onItemClick(SettingListAdapter.ViewHolder holder, int position, boolean isChecked, int value){
		if (holder == null) {
			if (this.dialog.activity == null) {
				return;
			}
			String url;
			if (this.dialog.isAdguard) {
				if (position < 0) {
					return;
				}
				// In isAdguard mode only the 17 rows are accepted, and all of them share one help
				// page.
				if (position >= 17) {
					return;
				}
				url = "https://kb.adguard.com/en/general/adguard-ad-filters";
			}else {
				if (position < 0) {
					return;
				}
				// The other list has 46 rows, and column 2 holds each row's help address; the
				// "abp" marker is swapped for a shared subscriptions page.
				if (position >= 46) {
					return;
				}
				url = DialogSetFilter.FILTERS[position][2];
				if ("abp".equals(url)) {
					url = "https://adblockplus.org/en/subscriptions";
				}
			}
			Intent intent = MainUtil.getMainIntent(this.dialog.context);
			intent.putExtra("EXTRA_PATH", url);
			// CLEAR_TOP reuses a main activity already on the back stack and drops the activities
			// above it, instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.dialog.activity.startActivity(intent);
		}else {
			// A position outside the array is not stored, but the view is still refreshed.
			if ((this.dialog.checkedItems != null) && (position < this.dialog.checkedItems.length)) {
				this.dialog.checkedItems[position] = isChecked;
			}
			this.dialog.updateView(true);
		}
	}
}
