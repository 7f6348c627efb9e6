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

import com.mycompany.app.main.MainUtil;
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page in a hidden web view inside the viewer's frame, for pages that build their images by
 * script, and hands the images it shows to the viewer once it finished. Errors as in WebEmgLoad.
 * setState(1) resumes the web view, any other state pauses it.
 */
public class WebBmgLoad extends WebLoadWrap {
    public static final String SCRIPT = "(function(){var r=[];document.querySelectorAll('img').forEach("
            + "function(e){var s=e.currentSrc||e.src;if(s&&s.indexOf('http')==0&&r.indexOf(s)<0)r.push(s);});"
            + "return JSON.stringify(r);})()";

    public final ImageViewActivity mActivity;
    public final FrameLayout mFrame;
    public final String mUrl;
    public final EmgLoadListener mListener;
    public WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    public WebBmgLoad(ImageViewActivity activity, FrameLayout frame, String url, EmgLoadListener listener) {
        mActivity = activity;
        mFrame = frame;
        mUrl = url;
        mListener = listener;
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (view == mWebView) {
                    view.evaluateJavascript(SCRIPT, WebBmgLoad.this::onResult);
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
        frame.addView(mWebView, 0, new FrameLayout.LayoutParams(-1, -1));
        mWebView.loadUrl(url);
    }

    /** The page's answer: a JSON list of its image URLs, as a script string. */
    public void onResult(String value) {
        if (mWebView == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(MainUtil.parseJsString(value));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            // no list: no image
        }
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
