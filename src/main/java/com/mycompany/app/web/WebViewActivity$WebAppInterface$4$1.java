package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$WebAppInterface$4$1 implements Runnable {
	final WebViewActivity$WebAppInterface$4 parent;
	final String val$videoLink;
	final String val$imageLink;

	WebViewActivity$WebAppInterface$4$1(WebViewActivity$WebAppInterface$4 parent, String videoLink, String imageLink) {
		this.parent = parent;
		this.val$videoLink = videoLink;
		this.val$imageLink = imageLink;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(this.val$videoLink)) {
			MainUtil.showToast(this.parent.this$1.this$0.mContext, R.string.no_down_video);
		} else if (TextUtils.isEmpty(this.val$imageLink)) {
			// contains matches anywhere in the link, so any URL holding youtube.com, including a
			// longer host or a query string, gets the guide toast and no download.
			if (this.val$videoLink.contains("youtube.com")) {
				MainUtil.showToast(this.parent.this$1.this$0.mContext, R.string.video_down_guide_4);
				return;
			}
			this.parent.this$1.this$0.downloadFile(this.val$videoLink, null, "video/*", 0, 5, null, true);
		} else {
			this.parent.this$1.this$0.downloadFile(this.val$imageLink, null, "image/*", 0, 4, null, true);
		}
	}
}
