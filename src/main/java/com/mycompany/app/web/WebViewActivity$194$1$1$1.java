/*
 * Snackbar listener for the save-success message, where only the primary button acts: it takes the
 * saved item from mDownItem and opens the list screen at that item's path through launchForResult
 * with code 8.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.content.Intent;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MySnackbar;

class WebViewActivity$194$1$1$1 implements MySnackbar.SnackbarListener {
	public final WebViewActivity$194$1$1 owner;

	public WebViewActivity$194$1$1$1(final WebViewActivity$194$1$1 owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
	}

	@Override
	public final void onSecondaryClick() {
	}

	@Override
	public final void onPrimaryClick() {
		WebViewActivity wa = owner.owner.owner.activity;
		MainUri.UriItem item = wa.mDownItem;
		// The field is cleared before the checks, so a second click finds null and returns.
		wa.mDownItem = null;
		if (item == null) {
			return;
		}
		Context context = wa.mContext;
		if (context == null) {
			return;
		}
		// 데이터 목록 표시
		Intent intent = MainUtil.getListIntent(context);
		intent.putExtra("EXTRA_PATH", item.path);
		wa.launchForResult(8, intent);
	}
}
