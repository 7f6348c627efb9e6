/*
 * Handles a language choice: the dialog is always closed, and the language reaches changeTransLang
 * only while mTransState is 3, so in any other state the choice is dropped.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogTransLang;
import com.mycompany.app.main.MainUtil;

class WebViewActivity$199 implements DialogTransLang.TransLangListener {
	public final WebViewActivity activity;

	public WebViewActivity$199(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLangSelected(String lang) {
		final WebViewActivity wa = activity;
		wa.closeTransLangDialog();
		if (wa.mTransState == 3) {
			MainUtil.changeTransLang(wa.webView, lang);
		}
	}
}
