/*
 * The constructor starts the worker that runs load(), so reading begins at once. While reading,
 * load() keeps its connection in mConn so that cancel() on another thread can disconnect it and
 * cut the read short. The result is posted to the UI thread, where mCancel decides whether the
 * listener hears anything. getImages picks the URLs out of the page, and subclasses override it to
 * reuse collect with their own pattern.
 */
package com.mycompany.app.web;

import android.widget.FrameLayout;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.image.ImageViewActivity;
import com.mycompany.app.main.MainUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a page over HTTP on a worker thread and hands its images (its img elements, or the URL
 * itself when it is an image) to the image viewer. The listener hears onComplete, or onError with
 * the HTTP status, 0 when the page holds no image, or -1 when it could not be read. With
 * joinThread, cancel() waits for the worker to end.
 */
public class WebEmgLoad extends WebLoadWrap {
    /**
     * Takes the quoted src value of an img tag; the whitespace required before src keeps
     * attributes such as data-src from matching.
     */
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img\\b[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    public final ImageViewActivity mActivity;
    public final String mUrl;
    public final boolean mJoinThread;
    public final EmgLoadListener mListener;
    public final Thread mThread;
    public volatile HttpURLConnection mConn;
    public volatile boolean mCancel;

    public WebEmgLoad(ImageViewActivity activity, FrameLayout frame, String url, boolean joinThread,
                      EmgLoadListener listener) {
        mActivity = activity;
        mUrl = url;
        mJoinThread = joinThread;
        mListener = listener;
        mThread = new Thread(this::load);
        mThread.start();
    }

    public void load() {
        List<String> list = new ArrayList<>();
        // These defaults report -1 with the URL as the message; they stand when no connection
        // opens or reading the page throws.
        int err = -1;
        String msg = mUrl;
        HttpURLConnection conn = MainUtil.getHttpConn(5000, 10000, mUrl, null, true);
        if (conn != null) {
            mConn = conn;
            try {
                int code = conn.getResponseCode();
                // This is read after getResponseCode, so it reflects any redirect that was
                // followed, and relative image links resolve against it.
                String base = conn.getURL().toString();
                String type = conn.getContentType();
                if (code != HttpURLConnection.HTTP_OK) {
                    err = code;
                    msg = conn.getResponseMessage();
                } else if (type != null && type.toLowerCase(Locale.US).startsWith("image/")) {
                    list.add(base);
                } else {
                    String html = MainUtil.readStream(conn.getInputStream(), "gzip".equals(conn.getContentEncoding()));
                    list = getImages(html, base);
                    // 0 marks a page that was read; if it yields no images, the listener gets
                    // onError with code 0.
                    err = 0;
                }
            } catch (Exception e) {
                msg = e.getMessage();
            } finally {
                conn.disconnect();
                mConn = null;
            }
        }
        // These are copied into effectively final locals because the lambda cannot capture the
        // reassigned list, err and msg.
        List<String> images = list;
        int code = err;
        String text = msg;
        mActivity.runOnUiThread(() -> {
            // A cancel() made during the read suppresses every callback, including the error
            // caused by its own disconnect.
            if (mCancel) {
                return;
            }
            if (images.isEmpty()) {
                mListener.onError(code, text);
            } else {
                mActivity.addImages(images);
                mListener.onComplete();
            }
        });
    }

    /** The http(s) URLs of the page's img elements, once each, in page order. */
    public List<String> getImages(String html, String base) {
        return collect(IMG_SRC, html, base, false);
    }

    /**
     * Each match is resolved against base and &amp; is unescaped. Only results starting with http
     * are kept, and with imageFile only paths that Compress.isImageFile accepts. The LinkedHashSet
     * drops duplicates and keeps first-seen order.
     */
    static List<String> collect(Pattern pattern, String html, String base, boolean imageFile) {
        Set<String> urls = new LinkedHashSet<>();
        Matcher matcher = pattern.matcher(html == null ? "" : html);
        while (matcher.find()) {
            try {
                String url = new URL(new URL(base), matcher.group(1).trim().replace("&amp;", "&")).toString();
                if (url.startsWith("http") && (!imageFile
                        || Compress.isImageFile(new URL(url).getPath(), false, false))) {
                    urls.add(url);
                }
            } catch (Exception e) {
                // not a URL: left out
            }
        }
        return new ArrayList<>(urls);
    }

    @Override
    public void cancel() {
        mCancel = true;
        HttpURLConnection conn = mConn;
        if (conn != null) {
            conn.disconnect();
        }
        // A thread joining itself would never return, so that case is skipped. A join from the UI
        // thread blocks it until load() ends.
        if (mJoinThread && mThread != Thread.currentThread()) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
