/*
 * Checks or clears every filter at once. The new state is the opposite of the check-all box, and
 * it is written to the count label, the apply button, the dialog's checkedItems array and each
 * adapter item before the list redraws.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.setting.SettingListAdapter;

import java.util.Iterator;

class DialogSetFilter$3 implements View.OnClickListener {
	public final DialogSetFilter dialog;

	public DialogSetFilter$3(DialogSetFilter filter){
		this.dialog = filter;
	}

	@Override
	public void onClick(View view){
		if ((this.dialog.checkAll == null) || (this.dialog.checkedItems == null)) {
			return;
		}
		boolean isCheck = !this.dialog.checkAll.checked;
		if (isCheck) {
			int length = this.dialog.checkedItems.length;
			this.dialog.countView.setText(length + " / " + length);
		}else {
			this.dialog.countView.setText("0 / " + this.dialog.checkedItems.length);
		}
		this.dialog.checkAll.setChecked(isCheck, true);
		if (isCheck) {
			// Apply is enabled only when everything is being checked; clearing all leaves nothing
			// to apply, so it is disabled.
			this.dialog.applyView.setTextColor(MainApp.isDarkMode ? -328966 : -14784824);
			this.dialog.applyView.setEnabled(true);
		}else {
			this.dialog.applyView.setTextColor(MainApp.isDarkMode ? -8355712 : -2434342);
			this.dialog.applyView.setEnabled(false);
		}
		int i = 0;
		int length = this.dialog.checkedItems.length;
		while (i < length) {
			this.dialog.checkedItems[i] = isCheck;
			i++;
		}
		SettingListAdapter listAdapter = this.dialog.listAdapter;
		// The adapter items are changed in place, so notifyDataSetChanged is needed for the rows
		// to show the new state; null items are skipped.
		if ((listAdapter.items != null) && (!listAdapter.items.isEmpty())) {
			Iterator<SettingListAdapter.SettingItem> iterator = listAdapter.items.iterator();
			while (iterator.hasNext()) {
				SettingListAdapter.SettingItem item = iterator.next();
				if (item == null) {
					continue;
				}
				item.checked = isCheck;
			}
			listAdapter.notifyDataSetChanged();
		}
	}
}
