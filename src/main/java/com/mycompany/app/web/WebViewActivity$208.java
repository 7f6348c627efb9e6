/*
 * Background thread that builds and runs the translation script: with full set it runs the
 * getTransScript text as is, and otherwise it puts mTransPrefix in front of it.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$208 extends Thread {
	public final WebViewActivity activity;
	public final boolean val$full;

	public WebViewActivity$208(final WebViewActivity activity, final boolean val$full) {
		this.activity = activity;
		this.val$full = val$full;
	}

	@Override
	public final void run() {
		WebViewActivity wa = activity;
		StringBuilder sb = MainUtil.getTransScript();
		String script;
		if (sb != null) {
			if (val$full) {
				script = sb.toString();
			} else if (!TextUtils.isEmpty(wa.mTransPrefix) || !TextUtils.isEmpty(wa.mTransPrefix = MainUtil.getTransPrefix(wa.mContext, wa.mPageLang))) {
				sb.insert(0, wa.mTransPrefix);
				script = sb.toString();
			} else {
				script = null;
			}
		} else {
			script = null;
		}
		MainUtil.runJavascript(wa.webView, script, true);
	}
}
