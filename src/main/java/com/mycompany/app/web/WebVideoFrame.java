package com.mycompany.app.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.mycompany.app.view.MyBrightRelative;

/**
 * A page's full-screen view (WebChromeClient.onShowCustomView) shown over the browser.
 */
public abstract class WebVideoFrame extends FrameLayout {
    public interface VideoFrameListener {
        void onVideoDown();

        void onExit();

        void onVideoClick();

        void onStateChanged();

        void onVideoPopup(View view, boolean isPortrait, int state);
    }

    public WebVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void open(WebViewActivity activity, MyBrightRelative container, WebNestView webView, View customView, WebChromeClient.CustomViewCallback customViewCallback, int orientation, VideoFrameListener listener);

    /**
     * Takes the custom view off; with pageExited, the page is not told (it left full screen
     * itself).
     */
    public abstract void release(boolean pageExited);

    /**
     * Shows the download button.
     */
    public abstract void setVideoDown(boolean visible);
}
