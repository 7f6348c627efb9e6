/*
 * Handles a choice in the capture list: position 0 closes the dialog and calls captureWebView with
 * false, and any other position starts a capture that continues through captureNextPage. That path
 * first lays a MyCoverView over mainLayout, backed by a one-fifth scale snapshot of the layout or
 * a flat color if the snapshot fails. It then posts to mHandler a step that records the WebView's
 * scroll offset and asks webCoord to capture it.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyWebCoord;

class WebViewActivity$186 implements SettingListAdapter.SettingListener {
	public final WebViewActivity activity;

	public WebViewActivity$186(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(SettingListAdapter.ViewHolder holder, int position, boolean isChecked, int value) {
		WebViewActivity wa = activity;
		if (position == 0) {
			wa.closeCaptureDialog();
			WebViewActivity.captureWebView(wa, false);
			return;
		}
		// Unsupported pages get a toast and return before closeCaptureDialog, so the dialog stays
		// open.
		if (wa.mNotSupported) {
			MainUtil.showToast(wa.mContext, R.string.not_supported_page);
			return;
		}
		if (wa.mHandler == null) {
			return;
		}
		wa.closeCaptureDialog();
		// An existing cover is reused, so a repeat selection does not stack a second one.
		if (wa.mCoverView == null) {
			Bitmap bitmap = null;
			if (wa.mainLayout != null) {
				try {
					int width = wa.mainLayout.getWidth();
					int height = wa.mainLayout.getHeight();
					if (width != 0 && height != 0) {
						// limit the captured height by the available memory
						long memory = MainUtil.getAvailMemory(wa.mainLayout.getContext());
						if (memory > 0) {
							// Height is capped at memory / (width * 32); for example width 1000
							// with 64,000,000 bytes gives a cap of 2000.
							int maxHeight = (int) (memory / (((long) width) * 32));
							if (height > maxHeight) {
								height = maxHeight;
							}
						}
						// The 0.2 scale turns a 1080x2000 layout into a 216x400 bitmap, and the
						// canvas uses the same scale so the whole layout fits.
						int scaledWidth = Math.round(width * 0.2f);
						int scaledHeight = Math.round(height * 0.2f);
						if (scaledWidth != 0 && scaledHeight != 0) {
							bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.RGB_565);
							Canvas canvas = new Canvas(bitmap);
							canvas.scale(0.2f, 0.2f);
							wa.mainLayout.draw(canvas);
							canvas.drawColor(-1593835520);
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					bitmap = null;
				} catch (Exception e) {
					e.printStackTrace();
					bitmap = null;
				}
			}
			wa.mCoverView = new MyCoverView(wa.mContext, MainApp.sScreenWidth, MainApp.sScreenHeight);
			if (MainUtil.isValidBitmap(bitmap)) {
				wa.mCoverView.setBackground(new BitmapDrawable(wa.getResources(), bitmap));
			} else {
				wa.mCoverView.setBackgroundColor(-1593835520);
			}
			// Setting even an empty click listener makes the cover clickable, so taps on it are
			// consumed rather than reaching views below.
			wa.mCoverView.setOnClickListener(new WebViewActivity$188());
			wa.mainLayout.addView(wa.mCoverView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		wa.mHandler.post(new Runnable() {
			@Override
			public final void run() {
				WebViewActivity wa = WebViewActivity$186.this.activity;
				if (wa.webView != null) {
					wa.mCaptureScrollY = wa.webView.getScrollY();
					// captureNextPage runs only from onCaptured, so the next step waits for this
					// capture to finish.
					wa.webCoord.captureView(wa.webView, new MyWebCoord.MyCaptureListener() {
						@Override
						public final void onCaptured() {
							WebViewActivity.captureNextPage(WebViewActivity$186.this.activity);
						}
					});
				}
			}
		});
	}
}
