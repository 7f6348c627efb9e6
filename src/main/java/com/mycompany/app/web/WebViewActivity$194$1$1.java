/*
 * Reports a finished save on the handler: it hides the progress indicator and shows a failure
 * snackbar when mDownItem is null. Otherwise it shows a success snackbar with a list button and
 * queues a BookItem, holding the extension, favicon and saved item, for DbBookPage's worker
 * thread.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Bitmap;

import com.mycompany.app.db.book.DbBookConst;
import com.mycompany.app.db.book.DbBookPage;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

class WebViewActivity$194$1$1 implements Runnable {
	public final WebViewActivity$194$1 owner;

	public WebViewActivity$194$1$1(final WebViewActivity$194$1 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity wa = owner.owner.activity;
		final String fileExt = wa.mDownExt;
		// mDownExt is cleared before the WebView check, so it is used up even when the WebView is
		// gone.
		wa.mDownExt = null;
		if (wa.webView == null) {
			return;
		}
		MainUtil.hideProgress();
		if (wa.mDownItem == null) {
			MainUtil.showSnackbar(wa, wa.mainLayout, R.string.save_fail, 0, 0, null);
		} else {
			// The primary button's listener reads mDownItem, which is still set at this point.
			MainUtil.showSnackbar(wa, wa.mainLayout, R.string.save_success, R.string.list, 0, new WebViewActivity$194$1$1$1(this));
			Context context = wa.mContext;
			Bitmap favicon = wa.webView.getFavicon();
			MainUri.UriItem uriItem = wa.mDownItem;
			if (context != null) {
				// queue the saved page for the page book database
				if (DbBookPage.sItemList == null) {
					DbBookPage.sItemList = new ArrayList<>();
				}
				// The add holds DbBookPage.sLock, so it is serialized with any other code that
				// locks the same object.
				synchronized (DbBookPage.sLock) {
					DbBookConst.BookItem item = new DbBookConst.BookItem();
					item.type = 4;
					item.context = context;
					item.fileExt = fileExt;
					item.icon = favicon;
					item.uriItem = uriItem;
					item.extra = null;
					DbBookPage.sItemList.add(item);
				}
				// startThread is called only after the item is in the list.
				DbBookPage.startThread();
			}
		}
	}
}
