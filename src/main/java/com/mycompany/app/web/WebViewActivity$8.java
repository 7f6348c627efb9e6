/*
 * Background thread that creates the activity's PayHelper, unless the activity is destroyed or a
 * helper already exists. When billing is unavailable, the listener asks the helper to reconnect
 * later through mHandler. On a purchase check it may start WebViewActivity$299, starts
 * WebViewActivity$9 whenever a helper is set, and may reload the quick view shown on the shortcut
 * page.
 */
package com.mycompany.app.web;

import android.os.Handler;
import android.view.View;

import com.mycompany.app.data.DataNews;
import com.mycompany.app.help.PayHelper;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickView;

import java.util.HashMap;

class WebViewActivity$8 extends Thread {
	final WebViewActivity activity;

	WebViewActivity$8(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!this.activity.destroyed) {
			if (this.activity.payHelper == null) {
				this.activity.payHelper = new PayHelper(this.activity.getApplicationContext(), false, new PayHelper.PayListener() {
					@Override
					public void onBillingUnavailable() {
						// No reconnect is scheduled once the activity is destroyed or has lost its
						// handler or helper.
						if (!activity.destroyed) {
							Handler handler = activity.mHandler;
							if (handler != null) {
								PayHelper helper = activity.payHelper;
								if (helper != null) {
									helper.reconnectDelayed(handler);
								}
							}
						}
					}

					@Override
					public void onProductDetails(HashMap hashMap) {
					}

					@Override
					public boolean onPurchaseCheck(boolean isPaid) {
						// WebViewActivity$299 starts only for a paid result that MainApp.isPremium
						// agrees with and that has not yet been applied (payApplied is false).
						if (isPaid && !activity.payApplied && MainApp.isPremium()) {
							new WebViewActivity$299(activity).start();
						}
						if (activity.payHelper != null) {
							new WebViewActivity$9(activity).start();
						}
						if (PrefZtwo.quickEnabled && "file:///android_asset/shortcut.html".equals(activity.mPageUrl)) {
							QuickAdapter.QuickItem item = DataNews.getInstance().getItem(3);
							// A reload is needed only when the paid state and whether item 3 has
							// type 7 disagree. For example, paid with type 7 matches and is
							// skipped, while paid with any other type, or no item, posts the
							// check.
							if (isPaid != (item != null && item.type == 7)) {
								if (activity.webView != null) {
									activity.webView.post(new Runnable() {
										@Override
										public void run() {
											if (activity.webView != null) {
												QuickView quickView = activity.webView.mQuickView;
												if (quickView != null) {
													if (PrefZtwo.quickEnabled) {
														// The reload is skipped while the quick view is
														// unloaded, has no load time, is being edited, is
														// sorting, lacks an adapter or list, or is hidden.
														if (!quickView.isLoaded) {
															return;
														}
														if (quickView.loadTime != 0) {
															if (!quickView.isEditing) {
																if (quickView.quickAdapter == null || quickView.listView == null || quickView.quickAdapter.isSorting || quickView.getVisibility() != View.VISIBLE) {
																	return;
																}
																// The paid state and item 3 are read again on the UI
																// thread, since either may have changed since the
																// post.
																boolean isPaid = MainApp.isPremium();
																QuickAdapter.QuickItem item = DataNews.getInstance().getItem(3);
																if (isPaid != (item != null && item.type == 7)) {
																	quickView.reload(true);
																}
															}
														}
													}
												}
											}
										}
									});
								}
							}
						}
						// Returns false in every case.
						return false;
					}
				});
			}
		}
	}
}
