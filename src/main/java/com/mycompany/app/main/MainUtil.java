package com.mycompany.app.main;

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
     * Fills WebSearch with MainConst's search engines, numbered from 1, once; the names need a
     * context.
     */
    public static WebSearch initSearchItems(Context context) {
        WebSearch search = WebSearch.getInstance();
        synchronized (WebSearch.class) {
            if (search.itemList == null || (context != null && search.itemList.get(0).name == null)) {
                ArrayList<WebSearch.WebSchItem> list = new ArrayList<>();
                for (int i = 0; i < MainConst.searchEngineUrls.length; i++) {
                    WebSearch.WebSchItem item = new WebSearch.WebSchItem();
                    item.id = i + 1;
                    item.name = context == null ? null : context.getString(MainConst.searchEngineNameIds[i]);
                    item.url = MainConst.searchEngineUrls[i];
                    list.add(item);
                }
                search.itemList = list;
            }
        }
        return search;
    }

    /**
     * The search engine's URL for the words; the engines are MainConst's, numbered from 1.
     */
    public static String getSearchUrl(String words, long engineId) {
        WebSearch search = initSearchItems(null);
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
