/*
 * Applies the dialog's selection. The checked row indexes are encoded and saved under the
 * isAdguard or regular preference key, only when they changed. The saved indexes are then turned
 * into child items, skipping any whose address already appears among the DataBookFilter items, and
 * that list goes to the dialog's listener. The listener gets null when nothing is saved or no
 * index is in range, and an empty list when every selected filter is already present.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DialogSetFilter$4 implements View.OnClickListener {
	public final DialogSetFilter dialog;

	public DialogSetFilter$4(DialogSetFilter filter){
		this.dialog = filter;
	}

	@Override
	public void onClick(View view){
		String str = null;
		StringBuilder builder = null;
		int i = 0;
		// Checked indexes are stored as a "/"-separated list
		if ((this.dialog.checkedItems != null) && (this.dialog.checkedItems.length != 0)) {
			boolean[] checked = this.dialog.checkedItems;
			int length = checked.length;
			builder = null;
			i = 0;
			while (i < length) {
				if (checked[i]) {
					if (builder == null) {
						builder = new StringBuilder();
					}else {
						builder.append("/");
					}
					builder.append(i);
				}
				i++;
			}
			// With rows 0, 2 and 5 checked, str becomes "0/2/5"; with none checked, str stays
			// null.
			if (builder != null) {
				str = builder.toString();
			}else {
				str = null;
			}
		}
		if (this.dialog.isAdguard) {
			// The in-memory field and the stored preference are updated together, so the code
			// below reads the selection just made.
			if (!MainUtil.isSameText(PrefAlbum.adguardAdd, str)) {
				PrefAlbum.adguardAdd = str;
				PrefSet.setString(PrefAlbum.FILE, this.dialog.context, "mAdguardAdd2", PrefAlbum.adguardAdd);
			}
		}else {
			if (!MainUtil.isSameText(PrefAlbum.filterAdd, str)) {
				PrefAlbum.filterAdd = str;
				PrefSet.setString(PrefAlbum.FILE, this.dialog.context, "mFilterAdd4", PrefAlbum.filterAdd);
			}
		}
		// Without a listener the selection is still saved, but no list is built.
		if (this.dialog.listener == null) {
			return;
		}
		boolean hasItems;
		String[] values;
		MainItem.ChildItem childItem;
		List<MainItem.ChildItem> bookList = DataBookFilter.getInstance().items;
		List<MainItem.ChildItem> localList = null;
		if ((bookList != null) && (!bookList.isEmpty())) {
			hasItems = true;
		}else {
			hasItems = false;
		}
		// Collect the selected filters that are not already in the book
		if (this.dialog.isAdguard) {
			if (!TextUtils.isEmpty(PrefAlbum.adguardAdd)) {
				values = PrefAlbum.adguardAdd.split("/");
				// For a string of only separators, such as "/", split gives an empty array, and
				// the field is reset to "" in memory only.
				if ((values == null) || (values.length == 0)) {
					PrefAlbum.adguardAdd = "";
				}else {
					nextAdguard: for(String p : values) {
						int adgIndex = MainUtil.parseInt(p);
						// Indexes outside the 17 ADGUARD_FILTERS rows are dropped. Column 1 is the
						// address compared against the book, and column 0 is the title.
						if ((adgIndex >= 0) && (adgIndex < 17)) {
							if (localList == null) {
								localList = new ArrayList<>();
							}
							String url = DialogSetFilter.ADGUARD_FILTERS[adgIndex][1];
							if (hasItems) {
								Iterator<MainItem.ChildItem> chiter = bookList.iterator();
								while (chiter.hasNext()) {
									MainItem.ChildItem item = chiter.next();
									if (item != null) {
										if (url.equals(item.path)) {
											// A match jumps to the next saved index, so a filter
											// already in the book is not added twice.
											continue nextAdguard;
										}
									}
								}
							}
							childItem = new MainItem.ChildItem();
							childItem.path = url;
							childItem.title = DialogSetFilter.ADGUARD_FILTERS[adgIndex][0];
							localList.add(childItem);
						}
					}
				}
			}
		}else if (!TextUtils.isEmpty(PrefAlbum.filterAdd)) {
			values = PrefAlbum.filterAdd.split("/");
			if ((values == null) || (values.length == 0)) {
				PrefAlbum.filterAdd = "";
			}else {
				nextFilter: for(String p : values) {
					int filterIndex = MainUtil.parseInt(p);
					// This follows the same steps as above, using the 46 FILTERS rows.
					if ((filterIndex >= 0) && (filterIndex < 46)) {
						if (localList == null) {
							localList = new ArrayList<>();
						}
						String url = DialogSetFilter.FILTERS[filterIndex][1];
						if (hasItems) {
							Iterator<MainItem.ChildItem> chiter = bookList.iterator();
							while (chiter.hasNext()) {
								MainItem.ChildItem item = chiter.next();
								if (item != null) {
									if (url.equals(item.path)) {
										continue nextFilter;
									}
								}
							}
						}
						childItem = new MainItem.ChildItem();
						childItem.path = url;
						childItem.title = DialogSetFilter.FILTERS[filterIndex][0];
						localList.add(childItem);
					}
				}
			}
		}
		this.dialog.listener.onApply(localList);
	}
}
