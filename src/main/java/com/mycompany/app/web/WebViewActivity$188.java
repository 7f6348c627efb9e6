/*
 * Empty click handler, set on the capture cover so that taps on it do nothing.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$188 implements View.OnClickListener {
	public WebViewActivity$188() {
	}

	@Override
	public final void onClick(View view) {
	}
}
