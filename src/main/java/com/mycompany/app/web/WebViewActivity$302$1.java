/*
 * Reapplies the layout size from the current top and bottom values; WebViewActivity$302 posts it
 * when the zone settings are unchanged.
 */
package com.mycompany.app.web;

class WebViewActivity$302$1 implements Runnable {
	public final WebViewActivity$302 outer;

	public WebViewActivity$302$1(WebViewActivity$302 owner) {outer = owner;}

	@Override
	public final void run() {
		outer.activity.setLayoutSize(outer.activity.getLayoutTop(), outer.activity.getLayoutBottom());
	}
}
