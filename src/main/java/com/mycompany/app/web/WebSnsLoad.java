/*
 * Creates its own WebView with JavaScript on, loads the post and, when the page finishes, runs
 * SCRIPT in it to collect media addresses. onResult turns the JSON answer into download items and
 * hands them to the listener once. While retries remain it schedules parse again after one second
 * instead, and otherwise it calls onError. isParsed ends the work after the first success. getSite
 * gives the site code for an address, or -1 when nothing matches.
 */
package com.mycompany.app.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a social post (0 Twitter, 1 Instagram, else Facebook) in a hidden WebView and collects the
 * media that the page shows: videos first, then the post's images.
 */
public class WebSnsLoad {

    public interface SnsLoadListener {
        void onLoaded(int site, List<MainDownAdapter.DownListItem> list);

        void onError(int site);
    }

    /** Returns [[url, type], ...] for the page's videos and its og:image. */
    public static final String SCRIPT = "(function(){var r=[];"
            + "document.querySelectorAll('video').forEach(function(v){var s=v.currentSrc||v.src;"
            + "if(s&&s.indexOf('blob:')!=0)r.push([s,'MP4']);});"
            + "document.querySelectorAll('meta[property=\"og:video\"],meta[property=\"og:image\"]')"
            + ".forEach(function(m){r.push([m.content,m.getAttribute('property')=='og:video'?'MP4':'JPG']);});"
            + "return JSON.stringify(r);})()";
    /**
     * retryCount is shared by every answer, so no more than three retries are scheduled in all,
     * whatever the number of parse calls.
     */
    public static final int MAX_RETRY = 3;

    public WebView webView;
    public boolean isLoaded;
    public boolean isParsed;
    public int retryCount;
    public final int site;
    public final SnsLoadListener listener;

    public static int getSite(String url) {
        if (url == null) {
            return -1;
        }
        if (url.contains("twitter.com/") || url.contains("//x.com/")) {
            return 0;
        }
        if (url.contains("instagram.com/")) {
            return 1;
        }
        if (url.contains("facebook.com/") || url.contains("fb.watch/")) {
            return 2;
        }
        return -1;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebSnsLoad(Context context, int site, String url, SnsLoadListener listener) {
        this.site = site;
        this.listener = listener;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // onPageFinished can arrive more than once; parse ignores every call after a
                // success.
                isLoaded = true;
                parse();
            }
        });
        webView.loadUrl(url);
    }

    public void parse() {
        if (webView == null || isParsed) {
            return;
        }
        // The callback arrives on the UI thread with the script's return value JSON-encoded. Since
        // the script returns a string, that value is a quoted string, hence the parseJsString step
        // before JSONArray reads it.
        webView.evaluateJavascript(SCRIPT, this::onResult);
    }

    /** The page's answer: an empty one is asked again a few times before it counts as an error. */
    public void onResult(String value) {
        List<MainDownAdapter.DownListItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(MainUtil.parseJsString(value));
            for (int i = 0; i < array.length(); i++) {
                JSONArray entry = array.getJSONArray(i);
                MainDownAdapter.DownListItem item = new MainDownAdapter.DownListItem();
                item.url = entry.getString(0);
                item.type = entry.getString(1);
                // The last path segment without its query: ".../media/abc.jpg?name=large" gives
                // "abc.jpg".
                item.name = item.url.substring(item.url.lastIndexOf('/') + 1).split("\\?")[0];
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!list.isEmpty()) {
            // Set before the listener runs, so a parse that was scheduled meanwhile does nothing.
            isParsed = true;
            listener.onLoaded(site, list);
        } else if (retryCount < MAX_RETRY && webView != null) {
            retryCount++;
            // the view is never in a window, where its own posts would wait
            new Handler(Looper.getMainLooper()).postDelayed(this::parse, 1000);
        } else {
            listener.onError(site);
        }
    }
}
