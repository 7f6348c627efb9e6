/*
 * Splash fade listener that acts only when a fade-out finishes: it removes the splash, updates the
 * system bars, posts a bar layout update and shows the intro guide if it has not been shown yet.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyFadeListener;

class WebViewActivity$21 implements MyFadeListener {
	public final WebViewActivity activity;

	public WebViewActivity$21(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFadeDone(boolean isShow) {
		// Fade-in completion returns here, and onFadeChange and onFadeCancel do nothing.
		if (isShow) {
			return;
		}
		final WebViewActivity wa = activity;
		wa.removeSplash();
		MainUtil.updateSystemBar(wa);
		if (wa.mainLayout == null) {
			return;
		}
		// updateBarLayout runs in a later message on mainLayout, not inside this callback.
		wa.mainLayout.post(new Runnable() {
			@Override
			public final void run() {
				WebViewActivity$21.this.activity.updateBarLayout(false);
			}
		});
		// A null mainLayout returns above, so the intro check is skipped in that case too.
		if (!PrefZtwo.mIntroShown) {
			wa.showIntroGuide(true);
		}
	}

	@Override
	public final void onFadeChange(boolean isShow, boolean isAnim) {
	}

	@Override
	public final void onFadeCancel() {
	}
}
