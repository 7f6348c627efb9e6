package com.mycompany.app.web;

import java.io.File;

/**
 * Clears the cache: the app's cache files on this thread, then the web view's memory cache
 * through WebViewActivity$74$1 on the UI thread.
 */
class WebViewActivity$74 extends Thread {
	final WebViewActivity activity;

	WebViewActivity$74(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mContext == null) {
			return;
		}
		deleteFiles(activity.mContext.getCacheDir());
		if (activity.mHandler != null) {
			activity.mHandler.post(new WebViewActivity$74$1(activity.webView));
		}
	}

	static void deleteFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFiles(file);
			}
			file.delete();
		}
	}
}
