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
import android.util.Patterns;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebSearch;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;
import android.webkit.URLUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.web.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class MainUtil {

    // common: DialogPayQuiz, DialogSetFilter$4

    /** The number in the text, or 0 when there is none. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Shows the text in a toast, short for type 0 and long otherwise. */
    public static void showToastText(int type, Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text,
                type == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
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

    // issue 9: search list, clipboard chip, shortcuts, quick panel, news, popups
    private static final LruCache<String, Bitmap> ICONS = new LruCache<>(64);

    public static HttpURLConnection getHttpConn(int connectTime, int readTime, String url,
                                                String referer, boolean redirect) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTime > 0 ? connectTime : 20000);
            conn.setReadTimeout(readTime > 0 ? readTime : 20000);
            conn.setInstanceFollowRedirects(redirect);
            if (!TextUtils.isEmpty(referer)) {
                conn.setRequestProperty("Referer", referer);
            }
            return conn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The whole stream as UTF-8 text, unzipped first when gzip is set. */
    public static String readStream(InputStream input, boolean gzip) throws IOException {
        if (input == null) {
            return null;
        }
        try (InputStream in = gzip ? new GZIPInputStream(input) : input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
    }

    /** A server's JSON text with its \\uXXXX and \\/ escapes turned into characters. */
    public static String decodeText(String text) {
        if (TextUtils.isEmpty(text) || text.indexOf('\\') == -1) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    builder.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 5;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: kept as it is
                }
            } else if (ch == '\\' && i + 1 < text.length() && text.charAt(i + 1) == '/') {
                builder.append('/');
                i++;
                continue;
            }
            builder.append(ch);
        }
        return builder.toString();
    }

    /** Compares lowercased texts, nulls last; reverse flips the order. */
    public static int compareText(String first, String second, boolean reverse) {
        int result;
        if (first == null || second == null) {
            result = first == null ? (second == null ? 0 : 1) : -1;
        } else {
            result = first.toLowerCase(Locale.US).compareTo(second.toLowerCase(Locale.US));
        }
        return reverse ? -result : result;
    }

    public static <T> void sortList(List<T> list, Comparator<T> comparator) {
        try {
            Collections.sort(list, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The text with each place of the lowercase query in the given colour. */
    public static CharSequence getHighlightText(int color, String text, String lowerQuery) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(lowerQuery)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        String lower = text.toLowerCase(Locale.US);
        int index = lower.indexOf(lowerQuery);
        while (index != -1) {
            span.setSpan(new ForegroundColorSpan(color), index, index + lowerQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lower.indexOf(lowerQuery, index + lowerQuery.length());
        }
        return span;
    }

    /** The URL as shown to people: no scheme, no trailing slash, and no "www." unless kept. */
    public static String getDisplayUrl(String url, boolean keepWww) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int index = url.indexOf("://");
        String text = index == -1 ? url : url.substring(index + 3);
        if (!keepWww && text.startsWith("www.")) {
            text = text.substring(4);
        }
        return text.endsWith("/") ? text.substring(0, text.length() - 1) : text;
    }

    public static String getTimeText(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time));
    }

    public static String getSubText(String path, boolean keepWww) {
        return getDisplayUrl(path, keepWww);
    }

    public static boolean isDarkMode(boolean dark) {
        return dark || MainApp.isDarkMode;
    }

    public static boolean isDarkColor(boolean dark) {
        return dark || MainApp.isDarkMode;
    }

    /** Views that hang from the bar round only their free side. */
    public static boolean isRoundFull(boolean dark) {
        return false;
    }

    /** No colour filter over the lists. */
    public static int getFilterColor() {
        return 0;
    }

    /** A URL, or a text that already ends in a space, takes no space after it. */
    public static boolean skipTrailingSpace(String text) {
        return TextUtils.isEmpty(text) || Character.isWhitespace(text.charAt(text.length() - 1))
                || URLUtil.isNetworkUrl(text.trim());
    }

    /** The saved icon of the URL's site, or null. */
    public static Bitmap getIconBitmap(Context context, String url) {
        String host = getHost(url, true);
        return host == null ? null : ICONS.get(host);
    }

    public static void saveIcon(String url, Bitmap icon, boolean keep) {
        String host = getHost(url, true);
        if (host != null && isValidBitmap(icon)) {
            ICONS.put(host, icon);
        }
    }

    public static void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** Starts the browser from the shortcut activities. */
    public static Intent getMainIntent(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** A launch asks for the lock screen when a secret lock is set. */
    public static boolean needLaunchLock() {
        return PrefSecret.mSecretType != 0;
    }

    public static String getQuickBackPath(Context context) {
        return context == null ? null : new File(context.getFilesDir(), "quick_back.png").getPath();
    }

    public static boolean isNetworkUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    public static boolean isPdfUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.US).endsWith(".pdf");
    }

    /**
     * The web address inside another link (an app intent's fallback, a redirect); with
     * first, the first one found, else the last.
     */
    public static String extractUrl(String url, boolean first) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String text = url;
        try {
            text = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int index = first ? text.indexOf("http://") : text.lastIndexOf("http://");
        int index2 = first ? text.indexOf("https://") : text.lastIndexOf("https://");
        if (index == -1 || (index2 != -1 && (first ? index2 < index : index2 > index))) {
            index = index2;
        }
        if (index == -1) {
            return null;
        }
        String target = text.substring(index);
        int end = target.indexOf(';');
        return end == -1 ? target : target.substring(0, end);
    }

    /** A link to an app: any scheme but the web's, or an app store page. */
    public static boolean isSchemeLink(String url, String host) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return !url.startsWith("data:") && !url.startsWith("about:") && !url.startsWith("file:")
                    && !url.startsWith("javascript:") && !url.startsWith("blob:");
        }
        return "play.google.com".equals(host) || "market.android.com".equals(host);
    }

    /** Sites whose links open their own app. */
    public static boolean isSpecialHost(String host) {
        return !TextUtils.isEmpty(host) && (host.endsWith("play.google.com") || host.endsWith("market.android.com"));
    }

    /** Two URLs are the same page when they differ only in scheme, "www." or a trailing slash. */
    public static boolean isSameUrl(int type, String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return false;
        }
        return getDisplayUrl(first, false).equals(getDisplayUrl(second, false));
    }

    /** Shows a link that cannot be opened here, with a button that copies it. */
    public static Dialog showUrlDialog(Activity activity, String url) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(url)
                .setPositiveButton(com.mycompany.app.soulbrowser.R.string.copy_url, (d, which) -> copyText(activity, "Copied URL", url))
                .setNegativeButton(com.mycompany.app.soulbrowser.R.string.cancel, null).create();
        dialog.show();
        return dialog;
    }

    /** Request 31 is the camera: true while the permission is asked for. */
    public static boolean requestPermission(Activity activity, int request) {
        String permission = android.Manifest.permission.CAMERA;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        activity.requestPermissions(new String[]{permission}, request);
        return true;
    }

    /** Starts a camera app for the request; returns the image's place, or null without one. */
    public static Uri startCamera(Activity activity, boolean video, int request) {
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        activity.startActivityForResult(intent, request);
        return Uri.fromFile(new File(getQuickBackPath(activity)));
    }

    /** Starts an image picker for the request; false when none is there. */
    public static boolean startImagePick(Activity activity, int type, boolean multi, int request) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, request);
        return true;
    }
}
