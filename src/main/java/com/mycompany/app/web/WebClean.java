package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Block lists of domains, the cleaned copy of a page, and the lists of styles, scripts and
 * trackers gathered from the pages that were read.
 */
public class WebClean {
    private static WebClean instance;

    public boolean ready = true;
    public boolean parseOn = true;
    public boolean parseDirty;
    public final Object parseLock = new Object();
    public List<ParseItem> parseList;
    public boolean parseBusy;

    public final Set<String> blockSet = new HashSet<>();
    public final Map<String, List<String>> cssMap = new HashMap<>();
    public final Map<String, List<String>> scriptMap = new HashMap<>();
    public final Map<String, List<String>> trackMap = new HashMap<>();

    private static final Pattern SCRIPT_SRC = Pattern.compile("<script[^>]*\\ssrc=[\"']([^\"']+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern CSS_HREF = Pattern.compile("<link[^>]*rel=[\"']stylesheet[\"'][^>]*href=[\"']([^\"']+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern MEDIA_SRC = Pattern.compile("<(?:img|iframe)[^>]*\\ssrc=[\"'](https?://[^\"']+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NOISE = Pattern.compile("<(script|iframe|noscript|style)[^>]*>.*?</\\1>|<(?:script|iframe)[^>]*/>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public static class ParseItem {
        public String url;
        public String title;
        public String html;
    }

    public static WebClean getInstance() {
        if (instance == null) {
            synchronized (WebClean.class) {
                if (instance == null) {
                    instance = new WebClean();
                }
            }
        }
        return instance;
    }

    public final void setBlockList(Collection<String> domains) {
        synchronized (blockSet) {
            blockSet.clear();
            if (domains != null) {
                blockSet.addAll(domains);
            }
        }
    }

    /**
     * A link is blocked when its domain, or a domain that it ends with, is on the block list. A
     * link to the page's own host is not blocked when sameSite is set.
     */
    public final boolean isBlocked(String tag, String pageHost, String url, String domain, boolean sameSite) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        if (sameSite && !TextUtils.isEmpty(pageHost) && pageHost.endsWith(domain)) {
            return false;
        }
        String host = MainUtil.getHost(url, false);
        synchronized (blockSet) {
            for (String item : blockSet) {
                if (domain.equals(item) || (host != null && (host.equals(item) || host.endsWith("." + item)))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the page and returns it without scripts, frames and styles, or an empty text. Runs on
     * a worker thread.
     */
    public static String getCleanHtml(WebNestView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        HttpURLConnection connection = MainUtil.getHttpConn(3000, 10000, url, null, true);
        if (connection == null) {
            return "";
        }
        String html = null;
        try {
            html = MainUtil.readStream(connection.getInputStream(), "gzip".equals(connection.getContentEncoding()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            connection.disconnect();
        }
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return NOISE.matcher(html).replaceAll("");
    }

    /**
     * Sorts the waiting pages' styles, scripts and other-site media into the lists of each page's
     * domain, on one worker thread at a time.
     */
    public final void startParse() {
        synchronized (parseLock) {
            if (parseBusy || parseList == null || parseList.isEmpty()) {
                return;
            }
            parseBusy = true;
        }
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    ParseItem item;
                    synchronized (parseLock) {
                        if (parseList == null || parseList.isEmpty()) {
                            parseBusy = false;
                            return;
                        }
                        item = parseList.remove(0);
                    }
                    parseItem(item);
                }
            }
        }.start();
    }

    public final void parseItem(ParseItem item) {
        String domain = MainUtil.getDomain(item.url, true);
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(item.html)) {
            return;
        }
        String html = item.html.replace("\\\"", "\"").replace("\\u003C", "<");
        addMatches(cssMap, domain, CSS_HREF.matcher(html), null);
        addMatches(scriptMap, domain, SCRIPT_SRC.matcher(html), null);
        addMatches(trackMap, domain, MEDIA_SRC.matcher(html), domain);
    }

    // With skipDomain set, only links to other domains are kept.
    private static void addMatches(Map<String, List<String>> map, String domain, Matcher matcher, String skipDomain) {
        synchronized (map) {
            List<String> list = map.get(domain);
            while (matcher.find()) {
                String link = matcher.group(1);
                if (skipDomain != null) {
                    String host = MainUtil.getHost(link, false);
                    if (host == null || host.endsWith(skipDomain)) {
                        continue;
                    }
                }
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(domain, list);
                }
                if (!list.contains(link)) {
                    list.add(link);
                }
            }
        }
    }

    public final List<String> getCssList(String domain) {
        return getList(cssMap, domain);
    }

    public final List<String> getScriptList(String domain) {
        return getList(scriptMap, domain);
    }

    public final List<String> getTrackList(String domain) {
        return getList(trackMap, domain);
    }

    private static List<String> getList(Map<String, List<String>> map, String domain) {
        synchronized (map) {
            List<String> list = map.get(domain);
            return list == null ? null : new ArrayList<>(list);
        }
    }

    /* clear data and clear all */
    /**
     * The sites' data: cookies, web storage and saved form data; the cache files
     * too with clearCache; with all, also every table of the app's databases and its settings.
     */
    public void cleanData(Context context, boolean clearCache, boolean all) {
        if (context == null) {
            return;
        }
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
        WebViewDatabase.getInstance(context).clearFormData();
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
        if (clearCache) {
            WebViewActivity$74.deleteFiles(context.getCacheDir());
        }
        if (!all) {
            return;
        }
        for (String name : context.databaseList()) {
            if (name.endsWith("-journal") || name.endsWith("-wal") || name.endsWith("-shm")) {
                continue;
            }
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null,
                    SQLiteDatabase.OPEN_READWRITE); Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master"
                    + " WHERE type='table' AND name NOT LIKE 'android_%' AND name NOT LIKE 'sqlite_%'", null)) {
                List<String> tables = new ArrayList<>();
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
                for (String table : tables) {
                    db.delete("\"" + table + "\"", null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File[] prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs").listFiles();
        if (prefs != null) {
            for (File file : prefs) {
                String name = file.getName();
                if (name.endsWith(".xml")) {
                    context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE)
                            .edit().clear().apply();
                }
            }
        }
        MainApp.loadPrefs(context);
        // the next start reads the (now empty) ad-filter lists again
        filterLoaded = false;
    }

    /** Everything, before the browser starts again empty (WebViewActivity$388$1). */
    public void clearAll() {
        cleanData(MainApp.sInstance, true, true);
    }

    // The answers to a hidden tab's requests (WebViewActivity$63)
    /**
     * A request of a page whose ads are blocked: one to a blocked site gets an empty answer;
     * the others go on as nestMode says.
     */
    public static WebResourceResponse getCleanResponse(WebView view,
            WebResourceRequest request, String domain, String pageUrl, String url,
            boolean sameSite, int nestMode) {
        String urlDomain = MainUtil.getDomain(url, true);
        if (getInstance().isBlocked(null, MainUtil.getHost(pageUrl, false), url, urlDomain, sameSite)) {
            return getEmptyResponse();
        }
        return getNestResponse(request, url, nestMode);
    }

    /**
     * A page inside the page (a frame) at nestMode 3, or from another site than the page that
     * asks for it at nestMode 2, gets an empty answer.
     */
    public static WebResourceResponse getNestResponse(WebResourceRequest request,
            String url, int nestMode) {
        if (nestMode < 2 || request.isForMainFrame()) {
            return null;
        }
        Map<String, String> headers = request.getRequestHeaders();
        String accept = headers == null ? null : headers.get("Accept");
        if (accept == null || !accept.contains("text/html")) {
            return null;
        }
        String referer = headers.get("Referer");
        String host = MainUtil.getHost(url, true);
        if (nestMode == 2 && host != null && host.equals(MainUtil.getHost(referer, true))) {
            return null;
        }
        return getEmptyResponse();
    }

    public static WebResourceResponse getEmptyResponse() {
        return new WebResourceResponse("text/plain", "utf-8",
                new ByteArrayInputStream(new byte[0]));
    }

    public volatile boolean filterLoaded;
    private static final Pattern FILTER_HOST = Pattern.compile(
            "(?:\\|\\||(?:0\\.0\\.0\\.0|127\\.0\\.0\\.1)\\s+)([A-Za-z0-9.-]+\\.[A-Za-z]{2,})\\^?");

    /**
     * The block list from the fetched ad-filter lists in use (DbBookFilter): their "||domain^"
     * rules and hosts-file lines.
     */
    public final void loadFilters(Context context) {
        Set<String> domains = new HashSet<>();
        for (MainItem.ChildItem item : DbBookFilter.getList(context)) {
            File file = DbBookFilter.getListFile(context, item.id);
            if (item.itemType == 0 || !file.isFile()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = FILTER_HOST.matcher(line.trim());
                    if (matcher.matches()) {
                        domains.add(matcher.group(1).toLowerCase(Locale.US));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // the user's own paths (DialogEditMemo 24, the link menus' "block link"): a "||domain^" rule
        // or a link, whose host is blocked
        for (String path : DbUtil.getPaths(DbBookUser.getInstance(context).getReadableDatabase(), DbBookUser.DB_TABLE)) {
            Matcher matcher = FILTER_HOST.matcher(path.trim());
            String host = matcher.matches() ? matcher.group(1) : MainUtil.getHost(path, false);
            if (host != null) {
                domains.add(host.toLowerCase(Locale.US));
            }
        }
        setBlockList(domains);
        filterLoaded = true;
    }
}
