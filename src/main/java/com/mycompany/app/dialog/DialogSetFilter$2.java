/*
 * Passes the bottom sheet's divider callback on to the dialog's list view, showing or hiding its
 * divider, and does nothing while the list view is absent.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;

class DialogSetFilter$2 implements MyDialogBottom.BotListListener {
	public final DialogSetFilter dialog;

	public DialogSetFilter$2(DialogSetFilter filter){
		this.dialog = filter;
	}

	@Override
	public void onShowDivider(boolean active){
		MyRecyclerView listView = this.dialog.listView;
		if (listView == null) {
			return;
		}
		if (active) {
			listView.showDivider();
		}else {
			listView.hideDivider();
		}
	}
}
