package com.mycompany.app.web;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.mycompany.app.image.ImageViewActivity;

import java.util.List;

/**
 * Loads a page in a hidden web view inside the viewer's frame, for pages that build their images by
 * script, and hands the images it shows to the viewer once it finished. Errors as in WebEmgLoad.
 * setState(1) resumes the web view, any other state pauses it.
 */
public class WebBmgLoad extends WebLoadWrap {
    public final ImageViewActivity mActivity;
    public final String mUrl;
    public final EmgLoadListener mListener;
    public WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    public WebBmgLoad(ImageViewActivity activity, FrameLayout frame, String url, EmgLoadListener listener) {
        mActivity = activity;
        mUrl = url;
        mListener = listener;
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (view == mWebView) {
                    view.evaluateJavascript(WebViewActivity.IMAGE_SCRIPT, WebBmgLoad.this::onResult);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (view == mWebView && request.isForMainFrame()) {
                    cancel();
                    mListener.onError(error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }
        });
        frame.addView(mWebView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl(url);
    }

    /** The page's answer to IMAGE_SCRIPT: a list of its image URLs. */
    public void onResult(String value) {
        if (mWebView == null) {
            return;
        }
        List<String> list = WebViewActivity.parseImages(value);
        cancel();
        if (list.isEmpty()) {
            mListener.onError(0, mUrl);
        } else {
            mActivity.addImages(list);
            mListener.onComplete();
        }
    }

    @Override
    public void cancel() {
        WebView view = mWebView;
        mWebView = null;
        if (view != null) {
            view.stopLoading();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.destroy();
        }
    }

    @Override
    public void setState(int state) {
        if (mWebView == null) {
            return;
        }
        if (state == 1) {
            mWebView.onResume();
        } else {
            mWebView.onPause();
        }
    }
}
