package com.mycompany.app.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.LruCache;
import android.util.Patterns;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.web.WebSearch;
import com.mycompany.app.web.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class MainUtil {

    /** The number in the text, or 0 when there is none. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The name an image is saved under: its link's, where a name with no known ending (.bin) or
     * one that saveBitmap cannot write (.gif) takes .jpg, as saveBitmap writes it.
     */
    public static String getImageName(String url) {
        return URLUtil.guessFileName(url, null, "image/*").replaceFirst("(?i)\\.(bin|gif)$", ".jpg");
    }

    /** The body's length that the answer tells (getContentLengthLong needs Android 7), or -1. */
    public static long getContentLength(HttpURLConnection conn) {
        try {
            return Long.parseLong(conn.getHeaderField("Content-Length").trim());
        } catch (Exception e) {
            return -1;
        }
    }

    // helpers that many files use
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
        return TextUtils.join(".", Arrays.copyOfRange(parts, n - keep, n));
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
        // a web view is driven from the main thread only
        if (Looper.myLooper() != Looper.getMainLooper()) {
            webView.post(() -> runJavascript(webView, script, evaluate));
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

    // URL and layout helpers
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
        return R.drawable.outline_refresh_black_bar_24;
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

    // permissions, file chooser and links
    public static String getQuickBackPath(Context context) {
        return context == null ? null : new File(context.getFilesDir(), "quick_back.png").getPath();
    }

    /** kind 2 camera, 3 microphone, 4 location: true when Android has not granted it yet. */
    public static boolean needPermission(Context context, int kind) {
        String perm = kind == 2 ? Manifest.permission.CAMERA : kind == 3 ? Manifest.permission.RECORD_AUDIO
                : Manifest.permission.ACCESS_FINE_LOCATION;
        // before Android 6 the permissions come with the install
        return context != null && Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED;
    }

    /** code 28 (photo) needs the camera, 29 (video) the camera and the microphone; true while Android asks. */
    public static boolean checkPermRequest(Activity activity, int code) {
        String[] perms = code == 29 ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                : new String[]{Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (String perm : perms) {
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(perms, code);
                return true;
            }
        }
        return false;
    }

    /** Starts the camera for a photo or a video into a new gallery item; null when none can start. */
    public static Uri startCapture(Activity activity, boolean video, int code) {
        try {
            Uri uri = activity.getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, code);
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Picks files by the media codes of MainConst.mediaTypeOrder: 4 images, 5 videos, 6 audio, any other every type. */
    public static boolean startChooser(Activity activity, int item, boolean multiple, int code) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(item == 4 ? "image/*" : item == 5 ? "video/*" : item == 6 ? "audio/*" : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), code);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Pages that are not fetched from the network, which a reload does not refresh. */
    public static boolean isExcludedUrl(String url) {
        return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Opens the URL in another app, with the page it came from as referrer; false when none takes it. */
    public static boolean openExternal(Activity activity, String url, String referUrl) {
        if (activity == null || url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (referUrl != null) {
            intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse(referUrl));
        }
        try {
            activity.startActivity(Intent.createChooser(intent, null));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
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

    // downloads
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

    /** 1: the server asks to come back later, 2: a redirect, 0: read the body. */
    public static int getCodeType(int code) {
        if (code == 429 || code == 503) {
            return 1;
        }
        if (code >= 300 && code < 400) {
            return 2;
        }
        return 0;
    }

    public static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static long getFileLength(Context context, String path) {
        return MainUri.getFileSize(context, path);
    }

    public static OutputStream getOutputStream(Context context, String path, boolean append)
            throws IOException {
        if (MainUri.isContentUri(path)) {
            return context.getContentResolver().openOutputStream(Uri.parse(path), append ? "wa" : "w");
        }
        return new FileOutputStream(path, append);
    }

    public static boolean isGifFile(Context context, String path) {
        byte[] head = new byte[6];
        try (InputStream input = MainUri.isContentUri(path)
                ? context.getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(path)) {
            return input.read(head) == 6 && new String(head, "US-ASCII").startsWith("GIF8");
        } catch (Exception e) {
            return false;
        }
    }

    /** A trimmed url; one without a scheme that is not a path or content URI gets "http://". */
    public static String getValidUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (url.startsWith("/") || url.contains("://") || url.startsWith("data:")) {
            return url;
        }
        return "http://" + url;
    }

    public static String removeExtension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The url of an album download: the url with its size query dropped. */
    public static String getAlbumUrl(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        return query > 0 ? url.substring(0, query) : url;
    }

    public static String getReportInfo(Context context, String url) {
        return "Url : " + url + "\nModel : " + Build.MODEL + "\nAndroid : " + Build.VERSION.RELEASE;
    }

    /** Opens the system folder picker; the activity gets the tree URI in onActivityResult (27). */
    public static void startPathPicker(Activity activity, String path) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (MainUri.isContentUri(path)) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(path));
        }
        try {
            activity.startActivityForResult(intent, 27);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Long-press feedback on a view. */
    public static void performHaptic(View view) {
        if (view != null) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }

    /** The height of the bottom bar that floating buttons keep clear of. */
    public static int getBarHeight() {
        return MainApp.barHeight;
    }

    /** True when the screen point (x, y) falls on view, widened by slop on each side. */
    public static boolean isInView(View view, int x, int y, int slop) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return x >= pos[0] - slop && x < pos[0] + view.getWidth() + slop
                && y >= pos[1] - slop && y < pos[1] + view.getHeight() + slop;
    }

    /** The distance between (x1, y1) and (x2, y2). */
    public static float getDistance(float x1, float x2, float y1, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** Writes bitmap to path (PNG for .png, WebP for .webp, else JPEG); false when it could not be written. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (OutputStream output = getOutputStream(context, path, false)) {
            return bitmap.compress(format, 95, output);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The app's own folder of that name, made when missing. */
    public static String getTempPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getPath();
    }

    /** The progress dialog of a running save, taken away by hideProgress. */
    public static Dialog sProgress;

    public static void showProgress(Activity activity) {
        hideProgress();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
        sProgress = dialog;
    }

    public static void hideProgress() {
        Dialog dialog = sProgress;
        sProgress = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Saves the text of a page, as the page's script gave it (a JSON string), to a .txt file in
     * the download folder; a toast tells how it went.
     */
    public static void savePageText(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        String path = writePageText(context, text);
        new Handler(Looper.getMainLooper()).post(() ->
                showToast(context, path != null ? R.string.save_success : R.string.save_fail));
    }

    private static String writePageText(Context context, String text) {
        try {
            if (text.startsWith("\"")) {
                text = parseJsString(text);
            }
            MainUri.UriItem item = MainUri.getUriItem(context, PrefPath.mUriDown, null, "page.txt");
            if (item == null) {
                return null;
            }
            try (OutputStream output = getOutputStream(context, item.path, false)) {
                output.write(text.getBytes("UTF-8"));
            }
            return item.path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True while a snackbar goes over a full-screen view: it is raised above that view. */
    public static boolean sSnackFull;

    public static void setSnackShowing(Activity activity, boolean showing) {
        sSnackFull = showing;
    }

    /**
     * Shows a snackbar at the bottom of parent with a text and up to two buttons (0 for none).
     */
    public static MySnackbar showSnackbar(Activity activity, ViewGroup parent, int textId, int primaryId, int secondaryId, MySnackbar.SnackbarListener listener) {
        if (activity == null || parent == null) {
            return null;
        }
        MySnackbar snackbar = new MySnackbar(activity);
        if (sSnackFull) {
            snackbar.setElevation(100);
        }
        snackbar.show(parent, 0, textId, primaryId, secondaryId, listener);
        sLastSnackbar = snackbar;
        return snackbar;
    }

    /**
     * A path goes to other apps through the app's FileProvider, which Android asks for (a file
     * URI is refused); a URI as it is.
     */
    public static Uri getFileUri(Context context, String file) {
        if (!file.startsWith("/")) {
            return Uri.parse(file);
        }
        try {
            return FileProvider.getUriForFile(context, "com.mycompany.app.soulbrowser.fileprovider", new File(file));
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(new File(file));
        }
    }

    /**
     * The type of a file from what the caller knows: a MIME type ("image/*", the download's
     * receiver), else its name (VideoActivity$19), else the file itself.
     */
    private static String getFileType(String file, String typeOrName) {
        if (typeOrName != null && typeOrName.matches("[a-z]+/[a-z0-9.+*-]+")) {
            return typeOrName;
        }
        return getMimeType(typeOrName != null ? typeOrName : file);
    }

    /**
     * Hands a file (a path or URI) to the app that the user picks; true when one was started.
     * The type is mime, else the one that name tells.
     */
    public static boolean shareFile(int type, Activity activity, String file, String mime, String name) {
        if (activity == null || TextUtils.isEmpty(file)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime != null ? mime : getFileType(file, name));
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, null));
            return true;
        } catch (Exception e) {
            showToast(activity, R.string.apps_none);
            return false;
        }
    }

    /**
     * Opens a file (a path or URI) in the app that shows its type; true when one was started.
     */
    public static boolean openFile(Activity activity, String file, String name, boolean newTask, boolean chooser) {
        if (activity == null || TextUtils.isEmpty(file)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(activity, file), getFileType(file, name));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(chooser ? Intent.createChooser(intent, null) : intent);
            return true;
        } catch (Exception e) {
            showToast(activity, R.string.apps_none);
            return false;
        }
    }

    public static String getMimeType(String name) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(name);
        if (TextUtils.isEmpty(ext) && name != null) {
            // a name with a space or a letter outside ASCII, which the URL's rule refuses
            ext = name.substring(name.lastIndexOf('.') + 1);
        }
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
        return mime != null ? mime : "*/*";
    }

    /** The snackbar shown last, which hideSnackbar takes away. */
    public static MySnackbar sLastSnackbar;

    public static void hideSnackbar() {
        MySnackbar snackbar = sLastSnackbar;
        sLastSnackbar = null;
        if (snackbar != null) {
            snackbar.dismiss(false);
        }
    }

    /** The list of saved files; the caller names the file in EXTRA_PATH. */
    public static Intent getListIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("resource/folder");
        return intent;
    }

    // video

    /**
     * Turns the screen as PrefVideo.mRotate says: 0 with the device, 1 portrait, 2 landscape.
     */
    public static void setOrientation(Activity activity) {
        if (activity == null) {
            return;
        }
        int rotate = PrefVideo.mRotate;
        activity.setRequestedOrientation(rotate == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : rotate == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Mode 1 sets the window's brightness to level (0 to 100); any other mode gives it back to
     * the system.
     */
    public static void setScreenBright(Window window, int level, int mode) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = mode == 1 ? Math.max(0.01f, Math.min(1.0f, level / 100.0f)) : -1.0f;
        window.setAttributes(params);
    }

    /**
     * Hides the status and navigation bars until a swipe brings them back, or shows them.
     */
    public static void setImmersive(Activity activity, boolean immersive) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(immersive ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0);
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
    public static void setVideoLoop(WebView webView, String selector, boolean loop) {
        if (webView == null) {
            return;
        }
        webView.post(() -> webView.evaluateJavascript("(function(){" + getFindScript(selector)
                + "if(ele){ele.loop=" + loop + ";}})();", null));
    }

    /** The page's scroll position kept while its video is full screen, by host. */
    private static final Map<String, Integer> sFullScroll = new HashMap<>();

    /** A page loses its place when its video leaves full screen; setFullFix keeps it. */
    public static boolean useFullFix() {
        return true;
    }

    /**
     * Keeps the page's scroll position when its video goes full screen; with restore, puts the
     * page back there.
     */
    public static void setFullFix(WebView webView, String url, String host, boolean restore) {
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
    public static Intent getPassIntent(Context context, int type) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = keyguard == null ? null : keyguard.createConfirmDeviceCredentialIntent(null, null);
        return intent != null ? intent : new Intent("android.app.action.CONFIRM_DEVICE_CREDENTIAL");
    }

    /** The toast shown last, so that hideToast can take it away. */
    public static Toast sLastToast;

    public static void hideToast() {
        if (sLastToast != null) {
            sLastToast.cancel();
            sLastToast = null;
        }
    }

    /**
     * Downloads url into the folder path as fileName through the system's download manager, with
     * the referer, a title and a description (info). It starts no other app, so it returns false.
     */
    public static boolean startDownload(Activity activity, String fileName, String path, String url, String referer, String title, String info) {
        if (activity == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            showToast(activity, R.string.invalid_url);
            return false;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        if (!TextUtils.isEmpty(referer)) {
            request.addRequestHeader("Referer", referer);
        }
        request.setTitle(TextUtils.isEmpty(title) ? fileName : title);
        if (info != null) {
            request.setDescription(info);
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(new File(path, fileName)));
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        return false;
    }

    /**
     * While the keyboard is shown (API 30+), the window stops fitting the keyboard's insets:
     * KeyHelper makes the room itself.
     */
    public static void setImeInsets(Window window, boolean show) {
        if (window == null || Build.VERSION.SDK_INT < 30) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        int types = params.getFitInsetsTypes();
        int ime = WindowInsets.Type.ime();
        params.setFitInsetsTypes(show ? types & ~ime : types | ime);
        window.setAttributes(params);
    }

    /**
     * The status bar takes the top bar's colour, with dark icons.
     */
    public static void updateSystemBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(0xFFF2F2F2);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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

    // tabs (snackbar, layout direction, tab export)
    /**
     * Shows a snackbar in parent, above the view of anchorRule in a RelativeLayout, or above the
     * bar frame when one is given.
     */
    public static MySnackbar showSnackbar(Activity activity, ViewGroup parent, int anchorRule,
            View barFrame, int textId, int primaryId, int secondaryId, MySnackbar.SnackbarListener listener) {
        if (activity == null || parent == null) {
            return null;
        }
        MySnackbar snackbar = new MySnackbar(activity);
        snackbar.show(parent, anchorRule, textId, primaryId, secondaryId, listener);
        if (barFrame != null && snackbar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) snackbar.getLayoutParams()).bottomMargin = barFrame.getHeight();
        }
        return snackbar;
    }

    public static boolean isRtl(Context context) {
        return context != null && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isYoutube(String url) {
        String host = getHost(url, true);
        return host != null && (host.equals("youtu.be") || host.equals("youtube.com") || host.endsWith(".youtube.com"));
    }

    /** A blob as text for an export line: Base64, or null for none. */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The first line of a database export: the database's name. */
    public static String getDbHeader(String name) {
        return "##" + name + "##";
    }

    /** A scroll view of a dialog: no overscroll glow, a scroll bar while it scrolls. */
    public static void initScrollView(View view) {
        if (view != null) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            view.setVerticalScrollBarEnabled(true);
        }
    }

    /** No colour filter over the tab lists. */
    public static int getFilterColor() {
        return 0;
    }

    // search list, clipboard chip, shortcuts, quick panel, news, popups
    private static final LruCache<String, Bitmap> ICONS = new LruCache<>(64);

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

    public static boolean isDarkMode(boolean dark) {
        return dark || MainApp.isDarkMode;
    }

    /** Views that hang from the bar round only their free side. */
    public static boolean isRoundFull(boolean dark) {
        return false;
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
                .setPositiveButton(R.string.copy_url, (d, which) -> copyText(activity, "Copied URL", url))
                .setNegativeButton(R.string.cancel, null).create();
        dialog.show();
        return dialog;
    }

    /** The rows of the page menu (DialogPopupMenu), at most five ids of DialogSetPopup's tables. */
    public static int[] getMenuList(int type, boolean all) {
        return new int[]{0, 1, 2, 3, 4};
    }

    /** The site's saved data that its page menu can forget: saved permissions and saved logins. */
    public static int getNotiCount(String url, String host) {
        MainApp app = MainApp.sInstance;
        if (app == null || TextUtils.isEmpty(host)) {
            return 0;
        }
        String[] args = {host, "%." + host};
        int count = 0;
        SQLiteOpenHelper[] dbs = {DbBookPms.getInstance(app),
                DbBookPass.getInstance(app)};
        String[] tables = {"DbBookPms_table", "DbBookPass_table"};
        for (int i = 0; i < dbs.length; i++) {
            Cursor cursor = null;
            try {
                cursor = DbUtil.query(dbs[i].getWritableDatabase(), tables[i], null,
                        "_path=? OR _path LIKE ?", args, null);
                if (cursor != null) {
                    count += cursor.getCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /** The host of a page without "www.", or "" for what is not an address. */
    public static String getShortName(String url) {
        String host = getHost(url, true);
        return host == null ? "" : host;
    }

    /** The bytes the app's heap can still take (its limit less what it uses). */
    public static long getAvailMemory(Context context) {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    // memos and bookmarks

    /** The text with its ends trimmed and each run of blank lines or spaces made one; null when empty. */
    public static String cleanText(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim().replaceAll("[ \\t]+", " ").replaceAll("\\n\\s*\\n+", "\\n");
        return text.isEmpty() ? null : text;
    }

    /** The bookmarks changed; nothing keeps them, as each look at a page asks DbBookWeb again. */
    public static void notifyBookChange(Context context, boolean reload) {
    }

    /** Forgets the saved icon of the URL's site. */
    public static void removeUrlIcon(String url) {
        String host = getHost(url, true);
        if (host != null) {
            ICONS.remove(host);
        }
    }

    /** A link opens in a new tab when the current page is a web page other than the link. */
    public static boolean isNewTabUrl(int type, String pageUrl, String url) {
        return URLUtil.isNetworkUrl(pageUrl) && !isSameUrl(type, pageUrl, url);
    }

    // reader, translation and text to speech

    /** The locale of a tag written by Locale.toString() ("en_US"); null (auto detect) when empty. */
    public static Locale getLocale(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        String[] parts = tag.split("_", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }

    /** A phone-sized screen (smallest width under 600dp). */
    public static boolean isSmallScreen(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /** The reader's page script: it splits the page's text into sentences and marks one of them. */
    public static String getReadScript() {
        return "(function(){if(window.sbRead)return;window.sbRead={items:[],"
                + "list:function(){var t=(document.body?document.body.innerText:'')||'';"
                + "var s=t.split(/\\n+|(?<=[.!?\\u3002])\\s+/);var r=[];"
                + "for(var i=0;i<s.length;i++){var x=s[i].trim();if(x)r.push(x);}this.items=r;return r;},"
                + "mark:function(i){var x=this.items[i];var g=window.getSelection();g.removeAllRanges();"
                + "if(!x||!window.find(x))return '';var b=g.getRangeAt(0).getBoundingClientRect();"
                + "return b.top+','+b.bottom;}};"
                + "document.addEventListener('click',function(e){if(window.android&&e.target)"
                + "android.onTextDet(e.target.innerText||'');});})();";
    }

    /** The number in the text, or def. */
    public static float parseFloat(float def, String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** The target language of translation: the one set, else the device's. */
    public static String getTransTarget() {
        if (!TextUtils.isEmpty(PrefAlbum.mTransLang)) {
            return PrefAlbum.mTransLang;
        }
        return Locale.getDefault().getLanguage();
    }

    /** Names the page's language and the target for getTransScript; null without a target. */
    public static String getTransPrefix(Context context, String pageLang) {
        String target = getTransTarget();
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        String from = TextUtils.isEmpty(pageLang) || "-".equals(pageLang) ? "auto" : pageLang;
        return "var sbTransFrom='" + from.replace("'", "") + "',sbTransTo='" + target.replace("'", "") + "';";
    }

    /** The page translation script (a fresh builder each call): it loads the translate element. */
    public static StringBuilder getTransScript() {
        return new StringBuilder("(function(){var to=window.sbTransTo||'").append(getTransTarget()).append("';")
                .append("document.cookie='googtrans=/'+(window.sbTransFrom||'auto')+'/'+to+';path=/';")
                .append("if(document.getElementById('sbtrans'))return;")
                .append("var d=document.createElement('div');d.id='sbtrans';d.style.display='none';document.body.appendChild(d);")
                .append("window.sbTransInit=function(){new google.translate.TranslateElement(")
                .append("{pageLanguage:window.sbTransFrom||'auto'},'sbtrans');};")
                .append("var s=document.createElement('script');")
                .append("s.src='https://translate.google.com/translate_a/element.js?cb=sbTransInit';")
                .append("document.body.appendChild(s);})();");
    }

    /** A string that a script returned (JSON-quoted) as plain text; null or "null" gives null. */
    public static String parseJsString(String value) {
        if (value == null || "null".equals(value)) {
            return null;
        }
        try {
            Object text = new org.json.JSONTokener(value).nextValue();
            return text instanceof String ? (String) text : value;
        } catch (Exception e) {
            return trimQuote(value);
        }
    }

    /** Changes the language of a page that the translate element already translates. */
    public static void changeTransLang(WebView webView, String lang) {
        if (webView == null || TextUtils.isEmpty(lang)) {
            return;
        }
        String code = lang.replace("'", "");
        webView.evaluateJavascript("(function(){var c=document.querySelector('.goog-te-combo');"
                + "if(c){c.value='" + code + "';c.dispatchEvent(new Event('change'));}"
                + "else{document.cookie='googtrans=/auto/" + code + ";path=/';location.reload();}})();", null);
    }

    // the sites' own fixes of the page work (WebNestView$6$1$1, WebNestView$7$1$1)
    /**
     * Sites that change their page in place and then set a viewport that keeps the page from
     * zooming out, and whose min-height styles keep their pages taller than their content.
     */
    private static final String[] FIX_HOSTS = {"namu.wiki"};

    /** The URL's host (without www) is one of the sites or below one of them. */
    private static boolean isSiteHost(String url) {
        String host = getHost(url, true);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String site : FIX_HOSTS) {
            if (host.equals(site) || host.endsWith("." + site)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The site's own script for the page, appended to builder (a new one when null); nothing is
     * appended for a site that has none.
     */
    public static StringBuilder getSiteScript(StringBuilder builder, WebView view, String url) {
        if (builder == null) {
            builder = new StringBuilder();
        }
        if (isSiteHost(url)) {
            builder.append("var evp=document.querySelector(\"meta[name=viewport]\");"
                    + "if(evp){evp.setAttribute('content','width=device-width,minimum-scale=0.1');}");
        }
        return builder;
    }

    /** The page gets the style that drops min-height (its id is sb_hmg_style). */
    public static boolean isHeightFixSite(String url) {
        return isSiteHost(url);
    }

    /** The page's web options (its text zoom in percent) on the view, from any thread. */
    public static void applyWebOption(WebView view, int textZoom, boolean reload) {
        if (view == null) {
            return;
        }
        // a web view is only touched on its own thread
        view.post(() -> view.getSettings().setTextZoom(textZoom));
    }

    /** The notification of the background play, with a Stop that WebViewActivity.EventReceiver hears. */
    public static final int BACK_PLAY_ID = 1001;

    public static void startBackPlay(Context context, String title, String url) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("back_play",
                    context.getString(R.string.back_play), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "back_play");
        } else {
            builder = new Notification.Builder(context);
        }
        Intent stop = new Intent(WebViewActivity.EventReceiver.ACTION_STOP_PLAY);
        stop.setPackage(context.getPackageName());
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, stop,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.drawable.outline_live_tv_black_24)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.back_play) : title)
                .setContentText(url)
                .setOngoing(true)
                .addAction(new Notification.Action.Builder(0, context.getString(R.string.stop), intent).build());
        manager.notify(BACK_PLAY_ID, builder.build());
    }

    public static void stopBackPlay(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(BACK_PLAY_ID);
    }

    /** A web view loaded or asked for something (WebViewActivity$63); nothing waits on it. */
    public static void markWebActive() {
    }

    /**
     * The answer of the zone for a request, with the zone block on. No zone content is kept
     * anywhere, so no request has one.
     */
    public static WebResourceResponse getZoneResponse(Context context, String url) {
        return null;
    }

    /** Whether the device shows a navigation bar, in portrait or in landscape. */
    public static boolean hasNaviBar(Resources res, boolean portrait) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id == 0 || !res.getBoolean(id)) {
            return false;
        }
        id = res.getIdentifier(portrait ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        return id != 0 && res.getDimensionPixelSize(id) > 0;
    }

    /** The translate code (as DataTrans lists them) of a language tag that a script returned; null for none. */
    public static String parseLangCode(String code) {
        String tag = parseJsString(code);
        if (tag == null || !tag.trim().matches("[A-Za-z]{2,3}([-_][A-Za-z0-9]{2,8})*")) {
            return null;
        }
        String[] parts = tag.trim().split("[-_]");
        String lang = parts[0].toLowerCase(Locale.US);
        if ("zh".equals(lang)) {
            String region = parts.length > 1 ? parts[1].toUpperCase(Locale.US) : "";
            return "TW".equals(region) || "HK".equals(region) || "HANT".equals(region) ? "zh-TW" : "zh-CN";
        }
        return "he".equals(lang) ? "iw" : lang;
    }

    /** Letters written only in traditional or only in simplified Chinese. */
    private static final String HAN_TRAD = "們這說國會來時個為對與後裡麼還開關點經過發現學實體問題";
    private static final String HAN_SIMP = "们这说国会来时个为对与后里么还开关点经过发现学实体问题";

    /**
     * The language of a page's text, told by the script of most of its letters: ko, ja (any kana
     * among Han), zh-TW or zh-CN, ru, el, ar, iw, th, hi; "-" when the letters tell none (Latin).
     */
    public static String detectLang(String text) {
        // the scripts of the letters are known from Android 7 on
        if (Build.VERSION.SDK_INT < 24) {
            return "-";
        }
        EnumMap<Character.UnicodeScript, Integer> counts = new EnumMap<>(Character.UnicodeScript.class);
        int kana = 0, trad = 0, simp = 0;
        for (int i = 0; text != null && i < text.length(); ) {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            if (!Character.isLetter(c)) {
                continue;
            }
            Character.UnicodeScript script = Character.UnicodeScript.of(c);
            if (script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA) {
                kana++;
                script = Character.UnicodeScript.HAN;
            } else if (script == Character.UnicodeScript.HAN) {
                trad += HAN_TRAD.indexOf(c) >= 0 ? 1 : 0;
                simp += HAN_SIMP.indexOf(c) >= 0 ? 1 : 0;
            }
            Integer count = counts.get(script);
            counts.put(script, count == null ? 1 : count + 1);
        }
        Character.UnicodeScript top = null;
        for (Map.Entry<Character.UnicodeScript, Integer> entry : counts.entrySet()) {
            if (top == null || entry.getValue() > counts.get(top)) {
                top = entry.getKey();
            }
        }
        if (top == null) {
            return "-";
        }
        switch (top) {
            case HANGUL: return "ko";
            case HAN: return kana > 0 ? "ja" : trad > simp ? "zh-TW" : "zh-CN";
            case CYRILLIC: return "ru";
            case GREEK: return "el";
            case ARABIC: return "ar";
            case HEBREW: return "iw";
            case THAI: return "th";
            case DEVANAGARI: return "hi";
            default: return "-";
        }
    }

    /** Tells the page its language, so that the translate element takes it as the source. */
    public static void setPageLang(WebView webView, String lang) {
        runJavascript(webView, "document.documentElement.lang='" + lang.replace("'", "") + "';", true);
    }

    /**
     * The page's answer for translation ($207): "2" when the site's pages are being translated
     * (the translate element's cookie is set), else "1".
     */
    public static String getVoiceScript() {
        return "(function(){return /(^|;\\s*)googtrans=\\/[^\\/;]*\\/[^;]/.test(document.cookie)?2:1;})();";
    }

    // the full-screen window and the video list's copied addresses
    /** The window full screen (the status bar hidden) or not. */
    public static void setFullScreen(Activity activity, boolean full) {
        if (activity == null) {
            return;
        }
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** A media address to copy: trimmed, without its fragment (such as a video's "#t=" start). */
    public static String getCleanUrl(String url) {
        if (url == null) {
            return null;
        }
        String clean = url.trim();
        int hash = clean.indexOf('#');
        return hash > 0 ? clean.substring(0, hash) : clean;
    }
}
