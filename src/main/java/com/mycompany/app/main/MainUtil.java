package com.mycompany.app.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

public class MainUtil {
    // found: helpers that many files use
    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void copyText(Context context, String label, String text) {
        if (context == null || text == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /** The clipboard's text, or null when it holds none. */
    public static String getClipText(Context context) {
        if (context == null) {
            return null;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    /** The host of a URL in lower case, without a leading "www." when noWww is set. */
    public static String getHost(String url, boolean noWww) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url.trim()).getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        host = host.toLowerCase(Locale.US);
        if (noWww && host.startsWith("www.")) {
            host = host.substring(4);
        }
        return host;
    }

    /**
     * The registered domain of a host ("m.news.example.co.uk" gives "example.co.uk"), or of a
     * URL's host when isUrl is set. A second-level label of up to three letters before a two-letter
     * country code (co.uk, com.au) counts as part of the suffix.
     */
    public static String getDomain(String url, boolean isUrl) {
        String host = isUrl ? getHost(url, true) : url;
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String[] parts = host.split("\\.");
        int n = parts.length;
        if (n <= 2) {
            return host;
        }
        int keep = parts[n - 1].length() == 2 && parts[n - 2].length() <= 3 ? 3 : 2;
        return TextUtils.join(".", java.util.Arrays.copyOfRange(parts, n - keep, n));
    }

    public static String getEditText(EditText editText, boolean trim) {
        if (editText == null || editText.getText() == null) {
            return null;
        }
        String text = editText.getText().toString();
        return trim ? text.trim() : text;
    }

    /** Runs a script in the page: through evaluateJavascript, or as a javascript: URL when not. */
    public static void runJavascript(WebView webView, String script, boolean evaluate) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        if (evaluate) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    public static boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /** Equal texts, where null and empty are the same. */
    public static boolean isSameText(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return TextUtils.isEmpty(second);
        }
        return first.equals(second);
    }

    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isNetworkOff(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
    // found: end
import android.content.Context;
import android.util.Patterns;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebSearch;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class MainUtil {
    // i3: URL and layout helpers
    public static final String SHORTCUT_URL = "file:///android_asset/shortcut.html";
    /** The search engine used when none is chosen: Google, index 4 of MainConst.searchEngineUrls. */
    public static final int DEFAULT_ENGINE = 5;
    private static final Pattern SCHEME_URL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:.+");

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The icon of the reload button, for the bar at pos (0 top, 1 bottom).
     */
    public static int getReloadIcon(int pos, boolean landscape) {
        return R.drawable.outline_refresh_black_24;
    }

    /**
     * The home page, or the start page when none is set.
     */
    public static String getHomeUrl(String homePage) {
        String url = getLoadUrl(homePage);
        return url == null ? SHORTCUT_URL : url;
    }

    /**
     * What text typed in the address bar loads: a URL with a scheme as it is, a web address
     * without one over http, and other words as a search with the search engine; null for none.
     */
    public static String getLoadUrl(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        if (text.isEmpty()) {
            return null;
        }
        if (text.indexOf(' ') < 0) {
            if (SCHEME_URL.matcher(text).matches() && (text.contains("://") || text.startsWith("about:")
                    || text.startsWith("javascript:") || text.startsWith("data:") || text.startsWith("mailto:"))) {
                return text;
            }
            if (Patterns.WEB_URL.matcher(text).matches() && (text.contains(".") || text.startsWith("localhost"))) {
                return "http://" + text;
            }
        }
        return getSearchUrl(text, DEFAULT_ENGINE);
    }

    /**
     * The search engine's URL for the words; the engines are MainConst's, numbered from 1.
     */
    public static String getSearchUrl(String words, long engineId) {
        WebSearch search = WebSearch.getInstance();
        synchronized (WebSearch.class) {
            if (search.itemList == null) {
                ArrayList<WebSearch.WebSchItem> list = new ArrayList<>();
                for (int i = 0; i < MainConst.searchEngineUrls.length; i++) {
                    WebSearch.WebSchItem item = new WebSearch.WebSchItem();
                    item.id = i + 1;
                    item.url = MainConst.searchEngineUrls[i];
                    list.add(item);
                }
                search.itemList = list;
            }
        }
        WebSearch.WebSchItem item = search.findItem(engineId);
        if (item == null) {
            item = search.findItem(DEFAULT_ENGINE);
        }
        try {
            return item.url + URLEncoder.encode(words, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return item.url + words;
        }
    }
}
