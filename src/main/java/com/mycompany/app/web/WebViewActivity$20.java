/*
 * A click listener whose onClick does nothing, so a click has no effect.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$20 implements View.OnClickListener {
	public WebViewActivity$20() {
	}

	@Override
	public final void onClick(View view) {
	}
}
