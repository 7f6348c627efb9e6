/*
 * Handles the password dialog's callbacks. A save builds a BookItem of type 4 with the host,
 * credentials, extra and the page favicon, and adds it to DbBookPass.sTaskList. It then starts
 * DbBookPass.runTask and closes the dialog, and the listener shows a toast on success. setLastUrl
 * stores a URL in mPassSkip, which WebViewActivity$279 compares with the host before offering the
 * dialog.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Bitmap;

import com.mycompany.app.db.book.DbBookConst;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.dialog.DialogPassInfo;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

class WebViewActivity$280 implements DialogPassInfo.PassInfoListener {
	public final WebViewActivity activity;

	public WebViewActivity$280(WebViewActivity activity) {this.activity = activity;}

	@Override
	public void savePassInfo(long id, String host, String user, String pass, String extra) {
		WebNestView view = activity.webView;
		// With no web view the icon is null, and the item is queued without a favicon.
		Bitmap icon = view != null ? view.getFavicon() : null;
		Context context = activity.mContext;
		DbBookConst.BookListener listener = new DbBookConst.BookListener() {
			@Override
			public void onFail() {}

			@Override
			public void onSuccess() {
				MainUtil.showToast(activity.mContext, R.string.save_success);
			}
		};
		// Without a context nothing is queued, but the dialog is still closed below.
		if(context != null) {
			if(DbBookPass.sTaskList == null) {
				DbBookPass.sTaskList = new ArrayList<>();
			}
			// The item is added while holding DbBookPass.sLock, and runTask is called only after
			// the lock is released.
			synchronized(DbBookPass.sLock) {
				DbBookConst.BookItem item = new DbBookConst.BookItem();
				item.type = 4;
				item.context = context;
				item.path = host;
				item.icon = icon;
				item.user = user;
				item.pass = pass;
				item.extra = extra;
				item.listener = listener;
				DbBookPass.sTaskList.add(item);
			}
			DbBookPass.runTask();
		}
		activity.closePassDialog();
	}

	@Override
	public void setLastUrl(String url) {
		activity.mPassSkip = url;
	}
}
