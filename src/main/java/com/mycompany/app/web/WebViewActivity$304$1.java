/*
 * Posted task that reapplies the layout size from the top and bottom values read from the owner's
 * this$0 when it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$304$1 implements Runnable {
	public final WebViewActivity$304 outer;

	public WebViewActivity$304$1(WebViewActivity$304 owner) {outer = owner;}

	@Override
	public final void run() {
		outer.this$0.setLayoutSize(outer.this$0.getLayoutTop(), outer.this$0.getLayoutBottom());
	}
}
