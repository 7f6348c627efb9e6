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

public class MainUtil {

    // video (issue 6)

    /**
     * Turns the screen as PrefVideo.mRotate says: 0 with the device, 1 portrait, 2 landscape.
     */
    public static void setOrientation(android.app.Activity activity) {
        if (activity == null) {
            return;
        }
        int rotate = com.mycompany.app.pref.PrefVideo.mRotate;
        activity.setRequestedOrientation(rotate == 1 ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : rotate == 2 ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Mode 1 sets the window's brightness to level (0 to 100); any other mode gives it back to
     * the system.
     */
    public static void setScreenBright(android.view.Window window, int level, int mode) {
        if (window == null) {
            return;
        }
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = mode == 1 ? Math.max(0.01f, Math.min(1.0f, level / 100.0f)) : -1.0f;
        window.setAttributes(params);
    }

    /**
     * Hides the status and navigation bars until a swipe brings them back, or shows them.
     */
    public static void setImmersive(android.app.Activity activity, boolean immersive) {
        if (activity == null) {
            return;
        }
        android.view.View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(immersive ? android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0);
    }

    /**
     * Script that sets ele to the page's video element: the one in full screen, else the first
     * that matches selector (null for any video).
     */
    public static String getFindScript(String selector) {
        String sel = selector == null ? "video" : selector;
        return "var ele=document.fullscreenElement||document.webkitFullscreenElement;"
                + "if(ele&&ele.tagName!='VIDEO'){ele=ele.querySelector('" + sel + "');}"
                + "if(!ele){ele=document.querySelector('" + sel + "');}";
    }

    /**
     * A script's string result without its quotes.
     */
    public static String trimQuote(String value) {
        if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * Sets looping of the page's video; may be called off the UI thread.
     */
    public static void setVideoLoop(android.webkit.WebView webView, String selector, boolean loop) {
        if (webView == null) {
            return;
        }
        webView.post(() -> webView.evaluateJavascript("(function(){" + getFindScript(selector)
                + "if(ele){ele.loop=" + loop + ";}})();", null));
    }

    /** The page's scroll position kept while its video is full screen, by host. */
    private static final java.util.Map<String, Integer> sFullScroll = new java.util.HashMap<>();

    /** A page loses its place when its video leaves full screen; setFullFix keeps it. */
    public static boolean useFullFix() {
        return true;
    }

    /**
     * Keeps the page's scroll position when its video goes full screen; with restore, puts the
     * page back there.
     */
    public static void setFullFix(android.webkit.WebView webView, String url, String host, boolean restore) {
        if (webView == null || host == null) {
            return;
        }
        if (!restore) {
            sFullScroll.put(host, webView.getScrollY());
            return;
        }
        Integer scrollY = sFullScroll.remove(host);
        if (scrollY != null && host.equals(getHost(webView.getUrl(), true))) {
            webView.post(() -> webView.scrollTo(webView.getScrollX(), scrollY));
        }
    }

    /**
     * The device's own lock screen, to confirm the user before a lock is lifted.
     */
    public static android.content.Intent getPassIntent(android.content.Context context, int type) {
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) context.getSystemService(android.content.Context.KEYGUARD_SERVICE);
        android.content.Intent intent = keyguard == null ? null : keyguard.createConfirmDeviceCredentialIntent(null, null);
        return intent != null ? intent : new android.content.Intent("android.app.action.CONFIRM_DEVICE_CREDENTIAL");
    }

    /** The toast shown last, so that hideToast can take it away. */
    public static android.widget.Toast sLastToast;

    public static void hideToast() {
        if (sLastToast != null) {
            sLastToast.cancel();
            sLastToast = null;
        }
    }

    /** True while a snackbar goes over a full-screen view: it is raised above that view. */
    public static boolean sSnackFull;

    public static void setSnackShowing(android.app.Activity activity, boolean showing) {
        sSnackFull = showing;
    }

    /**
     * Shows a snackbar at the bottom of parent with a text and up to two buttons (0 for none).
     */
    public static com.mycompany.app.view.MySnackbar showSnackbar(android.app.Activity activity, android.view.ViewGroup parent, int textId, int primaryId, int secondaryId, com.mycompany.app.view.MySnackbar.SnackbarListener listener) {
        if (activity == null || parent == null) {
            return null;
        }
        com.mycompany.app.view.MySnackbar snackbar = new com.mycompany.app.view.MySnackbar(activity);
        if (sSnackFull) {
            snackbar.setElevation(100);
        }
        snackbar.show(parent, 0, textId, primaryId, secondaryId, listener);
        return snackbar;
    }

    private static android.net.Uri getFileUri(String file) {
        return file.startsWith("/") ? android.net.Uri.fromFile(new java.io.File(file)) : android.net.Uri.parse(file);
    }

    /**
     * Hands a file (a path or URI) to the app that the user picks; true when one was started.
     * The type is taken from the name when mime is null.
     */
    public static boolean shareFile(int type, android.app.Activity activity, String file, String mime, String name) {
        if (activity == null || android.text.TextUtils.isEmpty(file)) {
            return false;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType(mime != null ? mime : getMimeType(name != null ? name : file));
        intent.putExtra(android.content.Intent.EXTRA_STREAM, getFileUri(file));
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(android.content.Intent.createChooser(intent, null));
            return true;
        } catch (Exception e) {
            showToast(activity, com.mycompany.app.soulbrowser.R.string.apps_none);
            return false;
        }
    }

    /**
     * Opens a file (a path or URI) in the app that shows its type; true when one was started.
     */
    public static boolean openFile(android.app.Activity activity, String file, String name, boolean newTask, boolean chooser) {
        if (activity == null || android.text.TextUtils.isEmpty(file)) {
            return false;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(file), getMimeType(name != null ? name : file));
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (newTask) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(chooser ? android.content.Intent.createChooser(intent, null) : intent);
            return true;
        } catch (Exception e) {
            showToast(activity, com.mycompany.app.soulbrowser.R.string.apps_none);
            return false;
        }
    }

    public static String getMimeType(String name) {
        String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(name);
        String mime = ext == null ? null : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(java.util.Locale.US));
        return mime != null ? mime : "*/*";
    }

    /**
     * Downloads url into the folder path as fileName through the system's download manager, with
     * the referer, a title and a description (info). It starts no other app, so it returns false.
     */
    public static boolean startDownload(android.app.Activity activity, String fileName, String path, String url, String referer, String title, String info) {
        if (activity == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            showToast(activity, com.mycompany.app.soulbrowser.R.string.invalid_url);
            return false;
        }
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(android.net.Uri.parse(url));
        if (!android.text.TextUtils.isEmpty(referer)) {
            request.addRequestHeader("Referer", referer);
        }
        request.setTitle(android.text.TextUtils.isEmpty(title) ? fileName : title);
        if (info != null) {
            request.setDescription(info);
        }
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(android.net.Uri.fromFile(new java.io.File(path, fileName)));
        android.app.DownloadManager manager = (android.app.DownloadManager) activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        return false;
    }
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
    public static void showToastText(int type, android.content.Context context, String text) {
        if (context == null) {
            return;
        }
        android.widget.Toast.makeText(context, text,
                type == 0 ? android.widget.Toast.LENGTH_SHORT : android.widget.Toast.LENGTH_LONG).show();
    }
    // found: helpers that many files use
    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        sLastToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        sLastToast.show();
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
}
