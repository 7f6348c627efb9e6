/*
 * Builds an HTML help page from the crash_guide strings, off the UI thread. Each of its five
 * buttons raises a JavaScript alert carrying an sb: command string. The page is stored in
 * crashHtml, and a runnable posted to webView loads it on the UI thread.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.mycompany.app.soulbrowser.R;

class WebViewActivity$77 extends Thread {
	final WebViewActivity activity;

	WebViewActivity$77(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		StringBuilder builder = new StringBuilder();
		builder.append("<!DOCTYPE html>");
		builder.append("<html><head><meta charset=\"utf-8\"/>");
		// The viewport fits the device width and still allows pinch zoom up to 5x.
		builder.append("<meta name='viewport' content='width=device-width,initial-scale=1.0,maximum-scale=5.0,user-scalable=yes'/>");
		builder.append("<style>");
		builder.append("body{padding:32px 16px;}");
		builder.append("p{font-size:16px;color:black;line-height:1.6;word-wrap:break-word;}");
		// The btn2 rule styles the four grey secondary buttons; the first, blue button carries its
		// own inline style.
		builder.append("#btn2{margin:13px auto;width:100%;height:40px;border:none;");
		builder.append("border-radius:20px;font-size:16px;color:black;background:#f2f2f2;}");
		builder.append("</style></head><body>");
		builder.append("<p>");
		builder.append(this.activity.getString(R.string.crash_guide_1));
		builder.append("<br></p>");
		builder.append("<button style='margin:13px auto;width:100%;height:40px;border:none;");
		builder.append("border-radius:20px;font-size:16px;color:white;background:#3477CC;'");
		builder.append("onclick='alert(\"sb:crash_load\")'>");
		builder.append(this.activity.getString(R.string.refresh));
		builder.append("</button>");
		builder.append("<p><br>");
		builder.append(this.activity.getString(R.string.crash_guide_2));
		builder.append("<br></p>");
		builder.append("<button id='btn2'onclick='alert(\"sb:crash_adv\")'>");
		builder.append(this.activity.getString(R.string.advanced));
		builder.append("</button>");
		builder.append("<button id='btn2'onclick='alert(\"sb:crash_clean\")'>");
		builder.append(this.activity.getString(R.string.clean_mode));
		builder.append("</button>");
		builder.append("<button id='btn2'onclick='alert(\"sb:crash_tab\")'>");
		builder.append(this.activity.getString(R.string.tab_item));
		builder.append("</button>");
		builder.append("<button id='btn2'onclick='alert(\"sb:crash_data\")'>");
		builder.append(this.activity.getString(R.string.clear_data));
		builder.append("</button>");
		builder.append("</body></html>");
		// The field hands the finished page from this thread to the posted runnable.
		this.activity.crashHtml = builder.toString();
		View view = this.activity.webView;
		if (view != null) {
			view.post(new Runnable() {
				@Override
				public void run() {
					String html = activity.crashHtml;
					// Taken and cleared before loading, so each built page loads at most once and
					// a repeated post finds it empty.
					activity.crashHtml = null;
					if (!TextUtils.isEmpty(html)) {
						WebView webView = activity.webView;
						if (webView != null) {
							String url = activity.mPageUrl;
							// mPageUrl serves as both the base URL and the history URL, so the
							// page stands under the current address.
							webView.loadDataWithBaseURL(url, html, "text/html; charset=utf-8", "UTF-8", url);
						}
					}
				}
			});
		}
	}
}
