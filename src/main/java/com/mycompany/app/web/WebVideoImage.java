/*
 * Shows a page's WebChromeClient custom view full screen inside this frame's image_frame child.
 * open attaches the custom view and the frame, registers the frame as the activity's full view
 * and, when the full-fix option is on, applies MainUtil's fix to the page. release reverses these
 * steps and clears every reference. A download button, built only when first shown, tries to click
 * a download button inside the page by script and falls back to the frame listener.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBrightRelative;
import com.mycompany.app.view.MyButtonImage;

public class WebVideoImage extends WebVideoFrame {
	public MainActivity activity;
	public ViewGroup container;
	public WebNestView webView;
	public View customView;
	public WebChromeClient.CustomViewCallback customViewCallback;
	public WebVideoFrame.VideoFrameListener frameListener;
	public FrameLayout imageFrame;
	public MyButtonImage downButton;

	public WebVideoImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void open(WebViewActivity activity, MyBrightRelative container, WebNestView webView, View customView, WebChromeClient.CustomViewCallback customViewCallback, int orientation, WebVideoFrame.VideoFrameListener listener) {
		// If any of these inputs is missing, the call returns at once and leaves the frame
		// detached and unchanged.
		if (container == null || webView == null || customView == null) {
			return;
		}
		this.activity = activity;
		this.container = container;
		this.webView = webView;
		this.customView = customView;
		this.customViewCallback = customViewCallback;
		// The listener is kept only for orientation value 4; otherwise frameListener stays null,
		// and setVideoDown then does nothing.
		if (orientation == 4) {
			this.frameListener = listener;
		}
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// release sets imageFrame to null, so it is looked up again when the frame is reopened.
		if (this.imageFrame == null) {
			this.imageFrame = findViewById(R.id.image_frame);
		}
		// Index 0 places the custom view below any other children of image_frame.
		this.imageFrame.addView(this.customView, 0, params);
		this.container.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.activity.setFullView(this, true);
		// The last argument false applies the fix here; release passes true with the same URL and
		// host to restore the page.
		if (MainUtil.useFullFix() && MainApp.fullFixEnabled) {
			String pageUrl = this.webView.getUrl();
			MainUtil.setFullFix(this.webView, pageUrl, MainUtil.getHost(pageUrl, true), false);
		}
	}

	@Override
	public final void release(boolean pageExited) {
		if (this.webView != null) {
			// When pageExited is true, the full-fix restore and onCustomViewHidden are both skipped.
			if (MainUtil.useFullFix() && MainApp.fullFixEnabled && !pageExited) {
				String pageUrl = this.webView.getUrl();
				MainUtil.setFullFix(this.webView, pageUrl, MainUtil.getHost(pageUrl, true), true);
			}
			this.webView = null;
		}
		// The callback reference is dropped in both cases, so a second release cannot call it
		// again.
		if (this.customViewCallback != null) {
			if (!pageExited) {
				this.customViewCallback.onCustomViewHidden();
			}
			this.customViewCallback = null;
		}
		// The view is detached from imageFrame while that frame is still held; if imageFrame is
		// already null, the reference is only cleared.
		if (this.customView != null) {
			if (this.imageFrame != null) {
				this.imageFrame.removeView(this.customView);
			}
			this.customView = null;
		}
		// The activity stops treating this frame as its full view before its reference is dropped.
		if (this.activity != null) {
			this.activity.setFullView(this, false);
			this.activity = null;
		}
		this.frameListener = null;
		this.imageFrame = null;
		// The frame leaves its container last, after the activity has been told.
		if (this.container != null) {
			this.container.removeView(this);
			this.container = null;
		}
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		// Cached after inflation, and open looks it up again if it is null.
		this.imageFrame = findViewById(R.id.image_frame);
		// An empty click listener makes the frame clickable, so taps on it are consumed instead of
		// falling through.
		setOnClickListener(new WebVideoImage$1());
	}

	@Override
	public void setVideoDown(boolean visible) {
		// Without a frame listener, which open keeps only for orientation 4, the button is never
		// built or shown.
		if (this.frameListener == null) {
			return;
		}
		// The button is built only when it first has to be shown, so a request to hide it before
		// then does nothing.
		if (this.downButton == null) {
			if (!visible) {
				return;
			}
			this.downButton = this.findViewById(R.id.icon_down);
			this.downButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (WebVideoImage.this.webView == null) {
						return;
					}
					// The script clicks the first element whose id contains sb_btn_down and
					// returns 1, or returns 0 when there is none.
					String script = "(function(){var ele=document.querySelector(\"button[id*='sb_btn_down']\");if(ele){ele.click();return 1;}else{return 0;}})();";
					WebVideoImage.this.webView.evaluateJavascript(script, new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String value) {
							// Any reply other than "1" falls back to onVideoDown; the listener is
							// checked again here because release may have cleared it since the
							// click.
							if (!"1".equals(value) && WebVideoImage.this.frameListener != null) {
								WebVideoImage.this.frameListener.onVideoDown();
							}
						}
					});
				}
			});
		}
		// GONE rather than INVISIBLE, so a hidden button takes no layout space.
		this.downButton.setVisibility(visible ? VISIBLE : GONE);
	}
}
