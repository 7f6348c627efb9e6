/*
 * Background thread that takes mDownName and mArchivePath off the activity and copies a non-empty
 * archive to a new item under PrefPath.mPagePath. It records the outcome in mDownItem, then posts
 * the reporting step to mHandler.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.pref.PrefPath;

import java.io.File;

class WebViewActivity$194$1 extends Thread {
	public final WebViewActivity$194 owner;

	public WebViewActivity$194$1(final WebViewActivity$194 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity wa = owner.activity;
		final String name = wa.mDownName;
		final String data = wa.mArchivePath;
		wa.mDownName = null;
		wa.mArchivePath = null;
		if (TextUtils.isEmpty(data)) {
			return;
		}
		long fileSize = new File(data).length();
		MainUri.UriItem item = null;
		// A missing or zero-length archive leaves item null, which the posted step reports as a
		// failure.
		if (fileSize > 0) {
			MainUri.UriItem newItem = MainUri.getUriItem(wa.mContext, PrefPath.mPagePath, null, name);
			if (newItem != null && MainUri.copyFile(wa.mContext, data, newItem.path, false, true)) {
				newItem.size = fileSize;
				item = newItem;
			}
		}
		// Written before the post, so the posted step sees this save's result, null included.
		wa.mDownItem = item;
		if (wa.mHandler == null) {
			return;
		}
		wa.mHandler.post(new WebViewActivity$194$1$1(this));
	}
}
