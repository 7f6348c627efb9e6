/*
 * Starts a page save from the chosen extension and name, which are kept in mDownExt and mDownName
 * for later steps, by having the WebView write a web archive that WebViewActivity$194 receives.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogDownPage;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$192 implements DialogDownPage.DownPageListener {
	public final WebViewActivity activity;

	public WebViewActivity$192(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSave(String fileExt, String name) {
		WebViewActivity wa = activity;
		if (wa.webView != null) {
			wa.mDownExt = fileExt;
			wa.mDownName = name;
			String file = MainUtil.getTempPath(wa.mContext, ".page");
			long currentTime = System.currentTimeMillis();
			// The archive is named by the current time in milliseconds plus .mht, so saves made at
			// different moments get different files.
			wa.webView.saveWebArchive(file + "/" + currentTime + ".mht", false, new WebViewActivity$194(wa));
		}
	}
}
