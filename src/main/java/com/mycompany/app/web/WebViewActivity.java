package com.mycompany.app.web;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.appbar.AppBarLayout;
import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.DataNews;
import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.data.book.DataBookLink;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.dialog.DialogDownPage;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogEditMemo;
import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogLoadImg;
import com.mycompany.app.dialog.DialogNewsLocale;
import com.mycompany.app.dialog.DialogNewsSearch;
import com.mycompany.app.dialog.DialogOpenType;
import com.mycompany.app.dialog.DialogPassInfo;
import com.mycompany.app.dialog.DialogPopupMenu;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.dialog.DialogPrintPage;
import com.mycompany.app.dialog.DialogQuickEdit;
import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.dialog.DialogSetAdblock;
import com.mycompany.app.dialog.DialogSetDesk;
import com.mycompany.app.dialog.DialogSetFilter;
import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.dialog.DialogSetPrivacy;
import com.mycompany.app.dialog.DialogSetRead;
import com.mycompany.app.dialog.DialogSetTabPos;
import com.mycompany.app.dialog.DialogSetTts;
import com.mycompany.app.dialog.DialogSetUrl;
import com.mycompany.app.dialog.DialogSetZone;
import com.mycompany.app.dialog.DialogTabEdit;
import com.mycompany.app.dialog.DialogTabMain;
import com.mycompany.app.dialog.DialogTabMenu;
import com.mycompany.app.dialog.DialogTabMini;
import com.mycompany.app.dialog.DialogTransLang;
import com.mycompany.app.dialog.DialogUrlLink;
import com.mycompany.app.dialog.DialogVideoList;
import com.mycompany.app.dialog.DialogViewRead;
import com.mycompany.app.dialog.DialogViewTrans;
import com.mycompany.app.dialog.DialogWebBookEdit;
import com.mycompany.app.dialog.DialogWebBookList;
import com.mycompany.app.dialog.DialogWebSelect;
import com.mycompany.app.help.KeyHelper;
import com.mycompany.app.help.PayHelper;
import com.mycompany.app.image.ImageViewActivity;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.image.MainImageWallpaper;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickSubView;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.video.VideoActivity;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.MyAddressText;
import com.mycompany.app.view.MyBarFrame;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyBrightRelative;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyContentFrame;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyGLView;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.view.MyWebCoord;
import com.mycompany.app.wview.WebDownView;
import com.mycompany.app.wview.WebFltView;
import com.mycompany.app.wview.WebTtsView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The browser: the address bar, the tab's web view and the bars. The window is built in two
 * stages (WebViewActivity$4): the layout at once, the web view's settings, the bars, the tabs and
 * the first load afterwards from the web view's queue.
 */
public class WebViewActivity extends MainActivity implements WebNestView.WebViewListener {
    /** Toolbar actions, indexes of MainConst.menuItemTextIds. */
    public static final int ACTION_BACK = 26;
    public static final int ACTION_FORWARD = 27;
    public static final int ACTION_HOME = 28;
    public static final int ACTION_RELOAD = 35;
    public static final int ACTION_ADDRESS_MENU = 51;

    public Context mContext;
    public Context appContext;
    public Handler mHandler;
    public View rootView;
    public ViewGroup mainLayout;
    public MyWebCoord webCoord;
    public LinearLayout menuStack;
    public AppBarLayout barFrame;
    public View mTopBar;
    public View mTopIcon;
    public View mTopButton;
    public MyAddressText mAddressText;
    public MyBarView topBarView;
    public MyBarView bottomBarView;
    public MyBarFrame bottomBar;
    public MyContentFrame contentFrame;
    public View anchorView;
    public WebNestView webView;
    public WebNestFrame mWebFrame;
    public PopupMenu mAddressPopup;
    public String mLoadUrl;
    public String mPageUrl;
    public int mBarOffset;
    public int loadState;
    public boolean isLandscape;
    public boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        appContext = getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        isLandscape = getResources().getConfiguration().orientation == 2;
        isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // a start from the recent apps, or after the system ended the app, brings the tabs back,
        // not the first intent's page once more
        boolean again = savedInstanceState != null
                || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        mLoadUrl = again ? null : getIntentUrl(getIntent());
        setContentView(R.layout.web_view_layout);
        rootView = findViewById(android.R.id.content);
        registerReceiver(mLocaleReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        if (PrefSync.mSplash) {
            showSplash();
        }
        rootView.post(new WebViewActivity$4(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openIntentUrl(intent);
    }

    // The page let go for memory comes back on resume ($290) before the link is handled
    private void openIntentUrl(Intent intent) {
        String url = getIntentUrl(intent);
        if (url == null || destroyed) {
            return;
        }
        if (webView == null) {
            mHandler.postDelayed(() -> openIntentUrl(intent), 100);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            openExternal(url);
        } else if ("short_new_tab".equals(intent.getStringExtra("EXTRA_PATH"))) {
            // the launcher's new or secret tab (WebShortTab), in the mode that the shortcut set: a
            // new tab, unless the shown one is the start page, as at a start (initTabList)
            Runnable addTab = () -> {
                if (!url.equals(getTabAt(mTabIndex).path)) {
                    addNewTab(null, url, true, false, null);
                }
            };
            if (intent.getBooleanExtra("EXTRA_SWITCH", false)) {
                // the shown tabs are those of the other mode: they are kept under it, as the
                // menu's secret mode keeps them
                boolean secret = PrefSync.mSecretMode;
                PrefSync.mSecretMode = !secret;
                pendingAction = addTab;
                switchSecret(secret, -1);
            } else {
                addTab.run();
            }
        } else {
            loadPage(url, null);
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        releaseTts();
        // what the page showed goes with it: the reader, the download and preview sheets, the
        // video frame, the progress and the background-play notification
        closeViewReadDialog();
        closeDownUrlDialog();
        closeLinkPreviewDialog();
        closeVideoFrame(true);
        MainUtil.hideProgress();
        if (backPlaying) {
            MainUtil.stopBackPlay(appContext);
        }
        destroyTabs();
        unregisterDownReceiver();
        unregisterReceiver(mLocaleReceiver);
        if (eventReceiver != null) {
            unregisterReceiver(eventReceiver);
        }
        if (webView != null) {
            webView.listener = null;
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (videoFrame != null) {
            closeVideoFrame(false);
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The URL that the intent asks for: its data, or the text of a shared link; null for none.
     */
    public static String getIntentUrl(Intent intent) {
        if (intent == null) {
            return null;
        }
        String path = intent.getStringExtra("EXTRA_PATH");
        if (!TextUtils.isEmpty(path)) {
            return "short_new_tab".equals(path) ? MainUtil.SHORTCUT_URL : path;
        }
        Uri data = intent.getData();
        if (data != null) {
            return data.toString();
        }
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        return TextUtils.isEmpty(text) ? null : MainUtil.getLoadUrl(text);
    }

    /**
     * First stage: the views of the window, and the web view of the first tab.
     */
    public void initLayout() {
        mainLayout = findViewById(R.id.main_layout);
        webCoord = findViewById(R.id.web_coord);
        barFrame = findViewById(R.id.bar_frame);
        mTopBar = findViewById(R.id.top_bar);
        mTopIcon = findViewById(R.id.top_icon);
        mAddressText = findViewById(R.id.address_text);
        topBarView = findViewById(R.id.top_bar_view);
        bottomBar = findViewById(R.id.bot_view);
        bottomBarView = findViewById(R.id.bottom_bar_view);
        contentFrame = findViewById(R.id.content_frame);
        webView = new WebNestView(this);
        mWebFrame = new WebNestFrame(mContext);
        mWebFrame.setShortcut(MainUtil.SHORTCUT_URL.equals(mLoadUrl));
        addWebView(mWebFrame, webView, 0);
        mWebFrame.setLayoutParams(getWebParams(mWebFrame));
        initMenuBar();
    }

    public void initWeb() {
        setWebListener();
    }

    public void initBars() {
        topBarView.setButtons(new int[]{ACTION_ADDRESS_MENU, ACTION_RELOAD});
        bottomBarView.setButtons(new int[]{ACTION_BACK, ACTION_FORWARD, ACTION_HOME, MyBarView.ACTION_MENU});
        mTopButton = topBarView.getButton(ACTION_ADDRESS_MENU);
        topBarListener = new WebViewActivity$31(this);
        bottomBarListener = new WebViewActivity$32(this);
        topBarView.setBarListener(new WebViewActivity$376(this));
        bottomBarView.setBarListener(new WebViewActivity$376(this));
        barFrame.addOnOffsetChangedListener(new WebViewActivity$30(this));
        bottomBar.setOnClickListener(new WebViewActivity$20());
        mTouchHelper = new TouchHelper(this);
        webCoord.setTouchListener(new WebViewActivity$29(this));
        keyHelper = new KeyHelper(mContext, webCoord, PrefWeb.mFullStatus, true, new WebViewActivity$6(this));
        mAddressText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                return submitAddress();
            }
            return false;
        });
        updateButtons();
        initSearch();
        // the full-screen settings kept from before (DialogSetFull)
        applyFullMode(PrefWeb.mFullStatus, PrefWeb.mFullNavi, false);
        applyBarSize(getBarPos(), getUpPos());
    }

    public void initTabs() {
        initTabList();
    }

    /**
     * Last stage: the first page, the intent's URL or the start page.
     */
    public void initFinish() {
        String url = mLoadUrl;
        mLoadUrl = null;
        if (TextUtils.isEmpty(url)) {
            url = getStartUrl(0);
        }
        // the web view loads it once it is laid out (WebNestView$13)
        mPageUrl = url;
        setUrlText(url, false, true);
        updateQuickView(PrefZtwo.quickEnabled && MainUtil.SHORTCUT_URL.equals(url));
        webView.loadPending(url);
        if (PrefZone.mZoneUse) {
            showZoneView();
        }
        new WebViewActivity$95(this).start();
        registerEventReceiver();
        ProviderInstaller.installIfNeededAsync(appContext, new WebViewActivity$7());
        new WebViewActivity$8(this).start();
        if (mSplashView != null) {
            mSplashView.postDelayed(() -> {
                if (mSplashView != null) {
                    mSplashView.hide();
                }
            }, 1500);
        } else if (!PrefZtwo.mIntroShown) {
            showIntroGuide(true);
        }
    }

    public void addWebView(WebNestFrame frame, WebNestView view, int index) {
        frame.setWebView(view);
        if (frame.getParent() == null) {
            contentFrame.addView(frame, Math.min(index, contentFrame.getChildCount()));
        }
        frame.setActive(true);
    }

    public FrameLayout.LayoutParams getWebParams(WebNestFrame frame) {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public void setWebListener() {
        webView.listener = this;
        initPageMenus();
        webView.setDownloadListener(new WebViewActivity$71(this));
        webAppInterface = new WebAppInterface();
        webView.addJavascriptInterface(webAppInterface, "android");
    }

    /**
     * The address bar's text, as typed: a URL loads as it is, other words through the search
     * engine.
     */
    public boolean submitAddress() {
        // the keyboard may send its action and the enter key both; one load is made
        // (WebViewActivity$57 ends the wait)
        if (isLocked) {
            return true;
        }
        String url = MainUtil.getLoadUrl(mAddressText.getText().toString());
        if (url == null) {
            return false;
        }
        isLocked = true;
        mHandler.postDelayed(new WebViewActivity$57(this), 500);
        mAddressText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mAddressText.getWindowToken(), 0);
        }
        loadPage(url, null);
        return true;
    }

    /**
     * Loads the URL in the current tab and shows it in the address bar.
     */
    public void loadPage(String url, String extra) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        mPageUrl = url;
        setUrlText(url, false, true);
        updateQuickView(PrefZtwo.quickEnabled && MainUtil.SHORTCUT_URL.equals(url));
        webView.loadUrl(url);
        setTabUrl(webView, url, null);
        updateButtons();
    }

    /**
     * Shows the URL in the address bar, unless the user is typing there and force is not set; the
     * start page shows an empty bar. With select, the text is selected.
     */
    public void setUrlText(String url, boolean select, boolean force) {
        if (mAddressText == null || (!force && mAddressText.hasFocus())) {
            return;
        }
        boolean busy = searchBusy;
        searchBusy = true;
        mAddressText.setAutoText(MainUtil.SHORTCUT_URL.equals(url) ? "" : url);
        searchBusy = busy;
        if (select) {
            mAddressText.selectAll();
        }
    }

    public void setTitleText(String title) {
        setTitle(title == null ? "" : title);
    }

    /**
     * The current page's title, or its URL while it has none.
     */
    public String getWebTitle() {
        return webView == null ? null : getPageTitle(webView, mPageUrl);
    }

    /**
     * 1 while a page loads; the bars show the reload button as loading then.
     */
    public void setLoadState(int state, boolean showBars) {
        loadState = state;
        if (showBars) {
            if (topBarView != null) {
                topBarView.setLoading(state == 1);
            }
            if (bottomBarView != null) {
                bottomBarView.setLoading(state == 1);
            }
        }
    }

    /**
     * The load was stopped at the given progress; the page stays as far as it came.
     */
    public void setStopProgress(int progress) {
        setLoadState(progress >= 100 ? 2 : 0, true);
    }

    /**
     * Back and forward are dimmed when there is no page to go to.
     */
    public void updateButtons() {
        if (bottomBarView == null || webView == null) {
            return;
        }
        View back = bottomBarView.getButton(ACTION_BACK);
        View forward = bottomBarView.getButton(ACTION_FORWARD);
        if (back != null) {
            back.setAlpha(webView.canGoBack() ? 1.0f : 0.4f);
        }
        if (forward != null) {
            forward.setAlpha(webView.canGoForward() ? 1.0f : 0.4f);
        }
    }

    /**
     * The bar with the reload button that was pressed: 0 for the top bar, 1 for the bottom bar.
     */
    public int getBarPos() {
        return 0;
    }

    /**
     * A bar button's action; a second press within 300 ms is taken for the same one
     * (WebViewActivity$55 ends the wait).
     */
    public void handleBarAction(View view, int which) {
        if (isBusy) {
            return;
        }
        isBusy = true;
        mHandler.postDelayed(new WebViewActivity$55(this), 300);
        runAction(view, which);
    }

    /**
     * Runs a toolbar or menu action (an index of MainConst.menuItemTextIds) on the current page.
     */
    public void runAction(View view, int action) {
        if (webView == null) {
            return;
        }
        switch (action) {
            case ACTION_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case ACTION_FORWARD:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case ACTION_HOME:
                loadPage(MainUtil.getHomeUrl(PrefWeb.homePage), null);
                break;
            case ACTION_RELOAD:
                webView.reload();
                break;
            case ACTION_ADDRESS_MENU:
                showAddressMenu(view != null ? view : mAddressText);
                break;
            default:
                if (!runPageAction(view, action) && !runReadAction(action)) {
                    runTabAction(action);
                }
                break;
        }
        updateButtons();
    }

    /**
     * The address prefixes menu (WebViewActivity$138): "http://", "https://" or "www.".
     */
    public void showAddressMenu(View anchor) {
        if (mAddressPopup != null) {
            mAddressPopup.dismiss();
        }
        mAddressPopup = new PopupMenu(this, anchor);
        mAddressPopup.getMenu().add(0, 0, 0, "http://");
        mAddressPopup.getMenu().add(0, 1, 1, "https://");
        mAddressPopup.getMenu().add(0, 2, 2, "www.");
        mAddressPopup.setOnMenuItemClickListener(new WebViewActivity$138(this));
        mAddressPopup.setOnDismissListener(new WebViewActivity$139(this));
        mAddressPopup.show();
    }

    /**
     * The bar menu: every action of MainConst.menuItemTextIds, run on a click.
     */
    public static void showBarMenu(WebViewActivity activity, View view) {
        activity.showMainMenu(view);
    }

    /**
     * The first page of a new window: the start page for 0, the home page otherwise.
     */
    public static String getStartUrl(int startPage) {
        return startPage == 0 ? MainUtil.SHORTCUT_URL : MainUtil.getHomeUrl(PrefWeb.homePage);
    }

    /**
     * The certificate of the connection that the SSL warning is about.
     */
    @Override
    public void onSslAction() {
        if (webView == null || webView.sslError == null || webView.sslError.getCertificate() == null) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.view_certi)
                .setMessage(webView.sslError.getCertificate().toString())
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onPageStarted(WebNestView view, String url, Bitmap favicon) {
        if (view != webView) {
            return;
        }
        mPageUrl = url;
        onHostChange(url);
        setUrlText(url, false, false);
        updateQuickView(PrefZtwo.quickEnabled && MainUtil.SHORTCUT_URL.equals(url));
        setLoadState(1, true);
        updateButtons();
    }

    /** A page that changes its address itself (history.pushState): the bar and the tab follow. */
    public void onUrlChanged(WebNestView view, String url) {
        if (view != webView || TextUtils.isEmpty(url) || url.equals(mPageUrl)) {
            return;
        }
        mPageUrl = url;
        setUrlText(url, false, false);
        setTabUrl(view, url, view.getTitle());
        updateButtons();
    }

    @Override
    public void onPageFinished(WebNestView view, String url) {
        if (view != webView) {
            return;
        }
        mPageUrl = url;
        setUrlText(url, false, false);
        setLoadState(2, true);
        setTitleText(getWebTitle());
        setTabUrl(view, url, view.getTitle());
        updateButtons();
        checkAutofill(url);
        // the bookmark icon follows the page
        String bookUrl = getPageUrl(true);
        new Thread(() -> checkPageUrl(this, bookUrl)).start();
        hidePageCover();
        if (backPlaying) {
            backLoaded = true;
        }
        new WebViewActivity$60(this).start();
        updateDownView(url);
        checkPageLang();
    }

    @Override
    public void onProgressChanged(WebNestView view, int progress) {
        if (view == webView && progress >= 100 && loadState == 1) {
            setLoadState(2, true);
        }
    }

    @Override
    public void onReceivedTitle(WebNestView view, String title) {
        if (view == webView) {
            setTitleText(title);
            String url = view.getUrl();
            if (keepsHistory(url)) {
                addHistory(url, title, null, true, true, false);
            }
        }
    }

    /**
     * A page goes into the history when historyMode is non-zero, skipHistory is off, and the page
     * is not the shortcut asset; with syncSecret on, secretTime must also be non-zero.
     */
    public boolean keepsHistory(String url) {
        return PrefWeb.historyMode != 0 && (!PrefSync.syncSecret || PrefSecret.secretTime != 0) && !skipHistory
                && !TextUtils.isEmpty(url) && !MainUtil.SHORTCUT_URL.equals(url);
    }

    /* ---- page menus, page dialogs and the settings dialogs ---- */
    public PopupMenu mMainMenuPopup;
    public MyPopupMenu mListPopup;
    public DialogUrlLink urlLinkDialog;
    public DialogPreview linkPreviewDialog;
    public boolean openedExternal;
    public JsResult jsResult;
    public MyDialogBottom jsDialog, inputDialog, infoDialog;
    public String mLoadHost;
    public int pmsAllow, pmsBlock, pendingAllow, pendingBlock;
    public boolean reqCamera, reqAudio, reqLocation, needCamera, needAudio, needLocation;
    public boolean askCamera, askAudio, askLocation, permissionPending;
    public MyDialogBottom permissionDialog;
    public PermissionRequest pendingRequest;
    public String pendingOrigin;
    public GeolocationPermissions.Callback pendingCallback;
    public String mPassPath, mPassUser, mPassValue, mPassExtra, mPassSkip;
    public String mPendPath, mPendUser, mPendValue, mPendExtra;
    public boolean mIsFinish;
    public DialogPassInfo mDialogPass;
    public WebFltView mFltView;
    public List<MainItem.ChildItem> mAutoList;
    public PopupMenu mAutoPopup;
    public ValueCallback<Uri[]> mFileCallback;
    public DialogWebSelect mSelectDialog;
    public boolean mFileRequest;
    public Uri mCaptureResult;
    public DialogLoadImg loadImgDialog, loadAllDialog;
    public int loadImgMode;
    public boolean loadImgDone, reloadPending;
    public WebGridDialog webGridDialog, webImgDialog;
    public CastSession castSession;
    public Runnable pendingAction;
    public DialogSetFull setFullDialog;
    public boolean fullStatus, fullNavi, fullTopBar, fullBottomBar;
    public DialogSetAdblock adblockDialog, scriptDialog;
    public DialogSetDesk deskDialog;
    public boolean mDeskMode;
    public MyGLView glView;
    public ViewGroup glFrame;

    /** Long press on the page: the menu of a link or an image. */
    public boolean onWebLongClick() {
        if (webView == null) {
            return false;
        }
        WebView.HitTestResult result = webView.getHitTestResult();
        String extra = result == null ? null : result.getExtra();
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        int type = result.getType();
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            showUrlLink(DialogUrlLink.TYPE_LINK, extra, null, null);
            return true;
        }
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            showUrlLink(DialogUrlLink.TYPE_IMAGE, extra, null, extra);
            return true;
        }
        return false;
    }

    public void showUrlLink(int type, String url, String text, String imgUrl) {
        closeUrlLinkDialog();
        urlLinkDialog = new DialogUrlLink(this, type, url, text, imgUrl, new WebViewActivity$169(this));
        urlLinkDialog.setOnDismissListener(new WebViewActivity$170(this));
        urlLinkDialog.show();
    }

    public void closeUrlLinkDialog() {
        if (urlLinkDialog != null && urlLinkDialog.isShowing()) {
            urlLinkDialog.dismiss();
        }
        urlLinkDialog = null;
    }

    /** Items 2 to 6 of the link menu: here, a new tab, a grouped tab, a background tab, a secret tab. */
    public void openUrlLink(int item, String url, String text) {
        closeUrlLinkDialog();
        if (item == 2) {
            loadPage(url, null);
        } else if (item == 6 && !PrefSync.mSecretMode) {
            pendingAction = () -> addNewTab(null, url, true, false, null);
            switchSecret(true, -1);
        } else {
            addNewTab(mPageUrl, url, item != 5, item == 4, null);
        }
    }

    public void doUrlLink(int type, int item, String url, String text, String imgUrl) {
        String target = type == DialogUrlLink.TYPE_IMAGE ? imgUrl : url;
        if (item == 1) {
            showLinkPreview(target);
            return;
        }
        if (item == DialogUrlLink.ITEM_DOWN) {
            closeUrlLinkDialog();
            openDownDialog(target);
            return;
        }
        closeUrlLinkDialog();
        if (type == DialogUrlLink.TYPE_LINK) {
            switch (item) {
                case 7: MainUtil.copyText(mContext, "Copied URL", url); break;
                case 8: shareText(url); break;
                case 9: MainUtil.copyText(mContext, "Copied text", TextUtils.isEmpty(text) ? url : text); break;
                case 10: openedExternal = MainUtil.openExternal(this, url, mPageUrl); break;
                case 11: blockUrl(url); break;
            }
            return;
        }
        switch (item) {
            case 2: {
                Intent intent = new Intent(mContext, ImageViewActivity.class);
                intent.putExtra(ImageViewActivity.EXTRA_PATH, imgUrl);
                startActivity(intent);
                break;
            }
            case 3: openLink(null, imgUrl, true, false, null); break;
            case 4: saveImage(imgUrl); break;
            case 5: showLoadImg(true); break;
            case 6: openLink(null, "https://lens.google.com/uploadbyurl?url=" + Uri.encode(imgUrl), true, false, null); break;
            case 7: MainUtil.copyText(mContext, "Copied URL", imgUrl); break;
            case 8: shareText(imgUrl); break;
            case 9: shareImage(imgUrl); break;
            case 10: {
                Intent intent = new Intent(mContext, MainImageWallpaper.class);
                intent.putExtra(MainImageWallpaper.EXTRA_PATH, imgUrl);
                startActivity(intent);
                break;
            }
            case 11: blockUrl(imgUrl); break;
        }
    }

    /** Opens the URL here, or in a new tab (in the background with openBack). */
    public void openLink(String referer, String url, boolean newTab, boolean openBack, String extra) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!newTab) {
            loadPage(url, null);
            return;
        }
        addNewTab(referer, url, !openBack, false, null);
    }

    /** Plays a media link in the app that plays it. */
    public void startPlayer(String url, boolean direct) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        try {
            startActivity(intent);
        } catch (Exception e) {
            MainUtil.showToast(mContext, R.string.not_support_video);
        }
    }

    public boolean isDialogShown() {
        return urlLinkDialog != null || linkPreviewDialog != null || jsDialog != null || inputDialog != null
                || infoDialog != null || permissionDialog != null || mDialogPass != null || mSelectDialog != null
                || loadImgDialog != null || loadAllDialog != null || webGridDialog != null || webImgDialog != null
                || setFullDialog != null || adblockDialog != null || scriptDialog != null || deskDialog != null
                || downUrlDialog != null || downPageDialog != null || openTypeDialog != null
                || mNewsLocaleDialog != null || mNewsSearchDialog != null || mImageUrlDialog != null
                || mQuickEditDialog != null || mBlockedDialog != null || mSetUrlDialog != null;
    }

    public void showLinkPreview(String url) {
        closeLinkPreviewDialog();
        linkPreviewDialog = new DialogPreview(this, url, mPageUrl, false, new WebViewActivity$323(this, url));
        linkPreviewDialog.setOnDismissListener(new WebViewActivity$324(this));
        linkPreviewDialog.show();
    }

    public void closeLinkPreviewDialog() {
        if (linkPreviewDialog != null && linkPreviewDialog.isShowing()) {
            linkPreviewDialog.dismiss();
        }
        linkPreviewDialog = null;
    }

    /** Opens a preview's page: in this tab, with the link's page as the one it came from. */
    public void openPreviewUrl(String url, String linkUrl, String referUrl) {
        loadPage(url, null);
    }

    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * Shares the image itself: it is fetched and goes as a file of the app's cache, through its
     * FileProvider (no gallery copy).
     */
    public void shareImage(String imgUrl) {
        new Thread(() -> {
            File file = new File(getCacheDir(), "share.png");
            boolean saved = false;
            try {
                Bitmap bitmap = Glide.with(appContext).asBitmap().load(imgUrl).submit().get();
                saved = MainUtil.saveBitmap(appContext, bitmap, file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean shared = saved;
            runOnUiThread(() -> {
                if (!shared) {
                    MainUtil.showToast(mContext, R.string.fail);
                    return;
                }
                MainUtil.shareFile(0, this, file.getPath(), "image/png", null);
            });
        }).start();
    }

    /** A blocked link: added as a user filter path (24), which can be changed first. */
    public void blockUrl(String url) {
        if (mMemoDialog != null && mMemoDialog.isShowing()) {
            mMemoDialog.dismiss();
        }
        mMemoDialog = new DialogEditMemo(24, 0, this, (id, title, text) -> {
            if (id > 0) {
                MainUtil.showToast(mContext, R.string.save_success);
            }
        }, null, url);
        mMemoDialog.show();
    }

    /**
     * Menu actions of the larger app that this browser does not hold: history, downloads, photo
     * editor, night mode, TV cast, QR code, VPN, cookies, voice, screen filter, gestures, dark mode
     * and space. Sorted.
     */
    public static final int[] HOST_ACTIONS = {3, 4, 10, 22, 24, 34, 41, 48, 53, 54, 61, 66, 68};

    /** The main menu: every action of MainConst.menuItemTextIds that this browser runs. */
    public void showMainMenu(View anchor) {
        if (mMainMenuPopup != null) {
            mMainMenuPopup.dismiss();
        }
        mMainMenuPopup = new PopupMenu(this, anchor != null ? anchor : bottomBarView);
        for (int action = 1; action < MainConst.menuItemTextIds.length; action++) {
            if (Arrays.binarySearch(HOST_ACTIONS, action) < 0) {
                mMainMenuPopup.getMenu().add(0, action, action, MainConst.menuItemTextIds[action]);
            }
        }
        mMainMenuPopup.setOnMenuItemClickListener(new WebViewActivity$135(this));
        mMainMenuPopup.setOnDismissListener(new WebViewActivity$136(this));
        mMainMenuPopup.show();
    }

    public static void onMainMenuItem(WebViewActivity activity, int id) {
        activity.runAction(activity.anchorView, id);
    }

    /** The page's menu actions; returns false for the others. */
    public boolean runPageAction(View view, int action) {
        switch (action) {
            case 1: {
                focusAddress();
                mAddressText.selectAll();
                return true;
            }
            case 2: showMainMenu(view != null ? view : anchorView); return true;
            case 6: {
                boolean block = !webView.getSettings().getBlockNetworkImage();
                webView.getSettings().setBlockNetworkImage(block);
                if (block) {
                    loadImgDone = false;
                } else {
                    webView.reload();
                }
                return true;
            }
            case 7: showWebGrid(false); return true;
            case 8: showLoadImg(true); return true;
            case 9: showCaptureDialog(); return true;
            case 12: shareText(mPageUrl); return true;
            case 15: showDownPageDialog(); return true;
            case 16: showPrintPageDialog(PrefTts.mPrintFlag); return true;
            case 17: showDeskDialog(); return true;
            case 20: {
                if (PrefSync.mSyncFull) {
                    showFullDialog();
                } else {
                    showSetFullDialog();
                }
                return true;
            }
            case 23: showWebGrid(true); return true;
            case 25: finish(); return true;
            case 32: loadPage("view-source:" + mPageUrl, null); return true;
            case 40: showInfoDialog(); return true;
            case 43: MainUtil.copyText(mContext, "Copied URL", mPageUrl); return true;
            case 46: {
                PrefTts.mHandEnable = !PrefTts.mHandEnable;
                PrefSet.setBoolean(PrefTts.FILE, appContext, "mHandEnable", PrefTts.mHandEnable);
                if (!PrefTts.mHandEnable && handView != null) {
                    setHandShown(false);
                    handView.setVisibility(View.GONE);
                }
                return true;
            }
            case 49: showAdblockDialog(true); return true;
            case 52: {
                String url = MainUtil.getClipText(mContext);
                if (!TextUtils.isEmpty(url)) {
                    loadPage(MainUtil.getLoadUrl(url), null);
                }
                return true;
            }
            case 55: webView.pageUp(true); return true;
            case 56: webView.pageDown(true); return true;
            case 57: webView.pageUp(false); return true;
            case 58: webView.pageDown(false); return true;
            case 62: showAdblockDialog(false); return true;
            case 67: openedExternal = MainUtil.openExternal(this, mPageUrl, null); return true;
            case 29: showBookList(); return true;
            case 33: showMemoList(34, R.string.memo_title); return true;
            case 42: showMemoList(33, R.string.user_agent); return true;
            case 63: toggleBookmark(); return true;
            case 47: showExtraDialog(); return true;
            case 65: showSettingDialog(); return true;
            case 64: showVideoList(); return true;
            case 13: addHomeShortcut(mPageUrl, getWebTitle()); return true;
            case 14: showSearchBar(); return true;
            case 18: showBrightDialog(); return true;
            case 19: showExtraDialog(); return true;
            case 44: mAddressText.setText(""); focusAddress(); return true;
            case 45: runUrlAction(true, 1, mPageUrl, getWebTitle()); return true;
            case 70: showTabMenu(view != null ? view : anchorView, mTabIndex); return true;
            case 71: new WebViewActivity$142(this).onSeek(4); return true;
            case 72: new WebViewActivity$142(this).onSeek(5); return true;
            default: return false;
        }
    }

    /* JS dialogs: the page waits on jsResult until OK, cancel or dismiss answers it. */
    public boolean showJsDialog(String message, JsResult result, boolean confirm) {
        if (isFinishing()) {
            return false;
        }
        dismissJsDialog();
        jsResult = result;
        View view = View.inflate(this, R.layout.dialog_js, null);
        ((TextView) view.findViewById(R.id.message_noti)).setText(message);
        view.findViewById(R.id.apply_view).setOnClickListener(new WebViewActivity$265(this));
        View cancelView = view.findViewById(R.id.cancel_view);
        cancelView.setVisibility(confirm ? View.VISIBLE : View.GONE);
        cancelView.setOnClickListener(v -> dismissJsDialog());
        view.findViewById(R.id.edit_text).setVisibility(View.GONE);
        jsDialog = new MyDialogBottom(this);
        jsDialog.setContentView(view);
        jsDialog.setOnCancelListener(new WebViewActivity$266(this));
        jsDialog.setOnDismissListener(new WebViewActivity$267(this));
        jsDialog.show();
        return true;
    }

    public void dismissJsDialog() {
        if (jsResult != null) {
            jsResult.cancel();
            jsResult = null;
        }
        if (jsDialog != null && jsDialog.isShowing()) {
            jsDialog.dismiss();
        }
        jsDialog = null;
    }

    public boolean showInputDialog(String message, String defaultValue, JsPromptResult result) {
        if (isFinishing()) {
            return false;
        }
        dismissInputDialog();
        jsResult = result;
        View view = View.inflate(this, R.layout.dialog_js, null);
        ((TextView) view.findViewById(R.id.message_noti)).setText(message);
        MyEditText editText = view.findViewById(R.id.edit_text);
        editText.setText(defaultValue);
        editText.setOnEditorActionListener(new WebViewActivity$268(this, editText));
        view.findViewById(R.id.apply_view).setOnClickListener(new WebViewActivity$269(this, editText));
        view.findViewById(R.id.cancel_view).setOnClickListener(v -> dismissInputDialog());
        inputDialog = new MyDialogBottom(this);
        inputDialog.setContentView(view);
        inputDialog.setOnCancelListener(new WebViewActivity$270(this));
        inputDialog.setOnDismissListener(new WebViewActivity$271(this));
        inputDialog.show();
        return true;
    }

    public static void applyEditText(WebViewActivity activity, MyEditText editText) {
        if (activity.jsResult instanceof JsPromptResult) {
            ((JsPromptResult) activity.jsResult).confirm(MainUtil.getEditText(editText, false));
            activity.jsResult = null;
        }
        activity.dismissInputDialog();
    }

    public void dismissInputDialog() {
        if (jsResult != null) {
            jsResult.cancel();
            jsResult = null;
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        inputDialog = null;
    }

    /** Clear data: the data of the sites and, when checked, the cache; or everything and a restart. */
    public void showInfoDialog() {
        dismissInfoDialog();
        View view = View.inflate(this, R.layout.dialog_clear_data, null);
        MyButtonCheck dataCheck = view.findViewById(R.id.check_data);
        TextView dataText = view.findViewById(R.id.text_data);
        MyButtonCheck cacheCheck = view.findViewById(R.id.check_cache);
        TextView cacheText = view.findViewById(R.id.text_cache);
        dataCheck.setChecked(true, false);
        cacheCheck.setChecked(true, false);
        view.findViewById(R.id.row_data).setOnClickListener(new WebViewActivity$174(dataCheck, dataText));
        view.findViewById(R.id.row_cache).setOnClickListener(new WebViewActivity$175(cacheCheck, cacheText));
        TextView legalView = view.findViewById(R.id.message_noti);
        SpannableString legal = new SpannableString(getString(R.string.legal_privacy));
        legal.setSpan(new WebViewActivity$26(this), 0, legal.length(), 0);
        legalView.setText(legal);
        legalView.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.apply_view).setOnClickListener(v -> {
            boolean data = dataCheck.checked;
            boolean cache = cacheCheck.checked;
            dismissInfoDialog();
            if (data) {
                new WebViewActivity$337(this, cache).start();
            } else if (cache) {
                new WebViewActivity$74(this).start();
            }
        });
        addPrivacyRow(view);
        view.findViewById(R.id.clear_all).setOnClickListener(v -> {
            dismissInfoDialog();
            clearAll();
        });
        infoDialog = new MyDialogBottom(this);
        infoDialog.setContentView(view);
        infoDialog.setOnDismissListener(new WebViewActivity$272(this));
        infoDialog.show();
    }

    public void dismissInfoDialog() {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        infoDialog = null;
    }

    /** Clear all: the page's state is bundled first, then WebViewActivity$388 wipes and restarts. */
    public void clearAll() {
        if (webView == null) {
            new WebViewActivity$388(this).onBundleDone();
            return;
        }
        webView.saveBundle(new WebViewActivity$388(this));
    }

    public static void finishNoAnim(WebViewActivity activity) {
        activity.mIsFinish = true;
        activity.finish();
        activity.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }

    /* Site permissions: camera and microphone of a page, and its location. */
    public void onWebPermission(PermissionRequest request) {
        // the open dialog answers with these fields: a request that comes meanwhile is denied
        if (permissionDialog != null) {
            request.deny();
            return;
        }
        reqCamera = false;
        reqAudio = false;
        reqLocation = false;
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                reqCamera = true;
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                reqAudio = true;
            }
        }
        if (!reqCamera && !reqAudio) {
            request.deny();
            return;
        }
        mLoadHost = MainUtil.getHost(request.getOrigin().toString(), false);
        new WebViewActivity$273(null, request, this, request.getOrigin().toString()).start();
    }

    public void onGeoPermission(String origin, GeolocationPermissions.Callback callback) {
        if (permissionDialog != null) {
            callback.invoke(origin, false, false);
            return;
        }
        reqCamera = false;
        reqAudio = false;
        reqLocation = true;
        mLoadHost = MainUtil.getHost(origin, false);
        new WebViewActivity$273(callback, null, this, origin).start();
    }

    public void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
    }

    /** kind 1 camera and audio, 2 camera, 3 audio, 4 location; true while Android asks. */
    public static boolean requestSystemPermission(WebViewActivity activity, int kind) {
        String[] perms = kind == 1 ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                : kind == 2 ? new String[]{Manifest.permission.CAMERA}
                : kind == 3 ? new String[]{Manifest.permission.RECORD_AUDIO}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        activity.requestPermissions(perms, 40 + kind);
        return true;
    }

    /** The answer of Android to requestSystemPermission: the site gets it, and the choice is saved. */
    public void onSitePermissionResult(int[] grantResults) {
        if (!permissionPending) {
            return;
        }
        permissionPending = false;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (pendingRequest != null) {
            if (granted) {
                pendingRequest.grant(pendingRequest.getResources());
            } else {
                pendingRequest.deny();
            }
        } else if (pendingCallback != null && !TextUtils.isEmpty(pendingOrigin)) {
            pendingCallback.invoke(pendingOrigin, granted, false);
        }
        if (granted) {
            DbBookPms.savePermission(mContext, pendingAllow, pendingBlock, mLoadHost);
        }
        pendingRequest = null;
        pendingCallback = null;
        pendingOrigin = null;
    }

    /* Logins: a form sent by the page is offered for saving; saved ones come back on the page. */
    public void setPassInfo(String url, String user, String pass) {
        mPassPath = MainUtil.getHost(url, false);
        mPassUser = user;
        mPassValue = pass;
        mPassExtra = url;
        new WebViewActivity$279(this).start();
    }

    public void closePassDialog() {
        if (mDialogPass != null && mDialogPass.isShowing()) {
            mDialogPass.dismiss();
        }
        mDialogPass = null;
    }

    /**
     * After a page loads: its login forms report what they send (PASS_SCRIPT), and a key button
     * shows over the page when logins of its host are saved.
     */
    public void checkAutofill(String url) {
        if (webView != null) {
            webView.evaluateJavascript(PASS_SCRIPT, null);
        }
        String host = MainUtil.getHost(url, false);
        new Thread(() -> {
            List<MainItem.ChildItem> list = DbBookPass.getPassList(appContext, host);
            runOnUiThread(() -> {
                new WebViewActivity$283(this).run();
                if (list.isEmpty() || mainLayout == null || destroyed) {
                    return;
                }
                mAutoList = list;
                mFltView = new WebFltView(mContext, 1);
                mFltView.init();
                mFltView.setFltListener((which, view, longClick) -> showAutoPopup());
                int size = Math.round(48 * getResources().getDisplayMetrics().density);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
                mainLayout.addView(mFltView, params);
            });
        }).start();
    }

    /** The saved logins: for each, its user name and its password, copied on a tap. */
    public void showAutoPopup() {
        if (mFltView == null || mAutoList == null) {
            return;
        }
        if (mAutoPopup != null) {
            mAutoPopup.dismiss();
        }
        mAutoPopup = new PopupMenu(this, mFltView);
        for (int i = 0; i < mAutoList.size(); i++) {
            MainItem.ChildItem item = mAutoList.get(i);
            mAutoPopup.getMenu().add(0, 2 * i, 2 * i, item.userName);
            mAutoPopup.getMenu().add(0, 2 * i + 1, 2 * i + 1, getString(R.string.password) + " (" + item.userName + ")");
        }
        mAutoPopup.setOnMenuItemClickListener(new WebViewActivity$284(this));
        mAutoPopup.setOnDismissListener(new WebViewActivity$285(this));
        mAutoPopup.show();
    }

    /* File upload: the page's chooser is answered from the picked source, or cancelled. */
    public boolean showFileChooser(ValueCallback<Uri[]> callback) {
        cancelFileChooser();
        mFileCallback = callback;
        closeSelectDialog();
        mSelectDialog = new DialogWebSelect(this, new WebViewActivity$286(this));
        mSelectDialog.setOnDismissListener(new WebViewActivity$287(this));
        mSelectDialog.show();
        return true;
    }

    public void closeSelectDialog() {
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
        }
        mSelectDialog = null;
    }

    public void cancelFileChooser() {
        mFileRequest = false;
        if (mFileCallback != null) {
            mFileCallback.onReceiveValue(null);
            mFileCallback = null;
        }
    }

    /** Request 9: the file, photo or video for the page. */
    public void onFileResult(int resultCode, Intent data) {
        if (!mFileRequest || mFileCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == RESULT_OK) {
            if (data != null && data.getClipData() != null) {
                result = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data != null && data.getData() != null) {
                result = new Uri[]{data.getData()};
            } else if (mCaptureResult != null) {
                result = new Uri[]{mCaptureResult};
            }
        }
        mFileCallback.onReceiveValue(result);
        mFileCallback = null;
        mFileRequest = false;
        mCaptureResult = null;
    }

    /* The page's images: asked from the page, then shown in the dialogs. */
    public static final String IMAGE_SCRIPT = "(function(){var a=[];var l=document.images;"
            + "for(var i=0;i<l.length;i++){if(l[i].src)a.push(l[i].src);}return a;})();";

    public void getPageImages(ValueCallback<List<String>> callback) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript(IMAGE_SCRIPT, value -> callback.onReceiveValue(parseImages(value)));
    }

    /** The image URLs of IMAGE_SCRIPT's answer; none when it is not a list. */
    public static List<String> parseImages(String value) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Load images (all false) or load all, when images are blocked. */
    public void showLoadImg(boolean all) {
        getPageImages(list -> {
            if (isFinishing()) {
                return;
            }
            loadImgMode = all ? 2 : 1;
            if (all) {
                closeLoadAllDialog();
                loadAllDialog = new DialogLoadImg(this, list, new WebViewActivity$309(this));
                loadAllDialog.setOnDismissListener(new WebViewActivity$310(this));
                loadAllDialog.show();
            } else {
                closeLoadImgDialog();
                loadImgDialog = new DialogLoadImg(this, list, new WebViewActivity$307(this));
                loadImgDialog.setOnDismissListener(new WebViewActivity$308(this));
                loadImgDialog.show();
            }
        });
    }

    public void closeLoadImgDialog() {
        if (loadImgDialog != null && loadImgDialog.isShowing()) {
            loadImgDialog.dismiss();
        }
    }

    public void releaseLoadImg() {
        loadImgDialog = null;
    }

    public void closeLoadAllDialog() {
        if (loadAllDialog != null && loadAllDialog.isShowing()) {
            loadAllDialog.dismiss();
        }
    }

    public void releaseLoadAll() {
        loadAllDialog = null;
    }

    public void reloadPage() {
        if (webView != null) {
            // after the images dialog ($307, $309) the page comes again with its images; other
            // reloads keep "block images" (menu 6)
            if (reloadPending) {
                webView.getSettings().setBlockNetworkImage(false);
            }
            webView.reload();
        }
        reloadPending = false;
    }

    /** The page's images in a grid (album) or one to a row (only images). */
    public void showWebGrid(boolean isGrid) {
        getPageImages(list -> {
            if (isFinishing() || webView == null) {
                return;
            }
            webView.onPause();
            if (isGrid) {
                closeWebGridDialog();
                webGridDialog = new WebGridDialog(this, list, true, new WebViewActivity$313(this));
                webGridDialog.setOnDismissListener(new WebViewActivity$314(this));
                webGridDialog.show();
            } else {
                closeWebImgDialog();
                webImgDialog = new WebGridDialog(this, list, false, new WebViewActivity$315(this));
                webImgDialog.setOnDismissListener(new WebViewActivity$316(this));
                webImgDialog.show();
            }
        });
    }

    public void closeWebGridDialog() {
        if (webGridDialog != null && webGridDialog.isShowing()) {
            webGridDialog.dismiss();
        }
        webGridDialog = null;
    }

    public void closeWebImgDialog() {
        if (webImgDialog != null && webImgDialog.isShowing()) {
            webImgDialog.dismiss();
        }
        webImgDialog = null;
    }

    /** After a dialog that paused the page: the bars and buttons follow the page again. */
    public void refreshAfterDialog() {
        updateButtons();
    }

    public void runPendingAction() {
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }

    /* Settings dialogs whose Apply changes the running browser. */
    public void showSetFullDialog() {
        closeSetFullDialog();
        setFullDialog = new DialogSetFull(this, new WebViewActivity$328(this));
        setFullDialog.setOnDismissListener(new WebViewActivity$329(this));
        setFullDialog.show();
    }

    public void closeSetFullDialog() {
        if (setFullDialog != null && setFullDialog.isShowing()) {
            setFullDialog.dismiss();
        }
        setFullDialog = null;
    }

    /** Hides or shows the status bar and the navigation bar. */
    public void applyFullMode(boolean status, boolean navi, boolean force) {
        fullStatus = status;
        fullNavi = navi;
        MainUtil.setFullScreen(this, status);
        int flags = navi ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /** Hides the top or the bottom bar in full screen. */
    public void applyBarSize(int barPos, int upPos) {
        fullTopBar = PrefWeb.fullTopBar;
        fullBottomBar = PrefWeb.fullBottomBar;
        if (barFrame != null) {
            barFrame.setVisibility(fullTopBar ? View.GONE : View.VISIBLE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(fullBottomBar ? View.GONE : View.VISIBLE);
            updateFullBottomBar();
        }
        refreshLayout(false);
    }

    public int getUpPos() {
        return 0;
    }

    public void showAdblockDialog(boolean isJs) {
        boolean jsEnabled = webView != null && webView.getSettings().getJavaScriptEnabled();
        if (isJs) {
            closeScriptDialog();
            scriptDialog = new DialogSetAdblock(this, true, jsEnabled, new WebViewActivity$340(this));
            scriptDialog.setOnDismissListener(new WebViewActivity$341(this));
            scriptDialog.show();
        } else {
            closeAdblockDialog();
            adblockDialog = new DialogSetAdblock(this, false, jsEnabled, new WebViewActivity$334(this));
            adblockDialog.setOnDismissListener(new WebViewActivity$335(this));
            adblockDialog.show();
        }
    }

    public void closeAdblockDialog() {
        if (adblockDialog != null && adblockDialog.isShowing()) {
            adblockDialog.dismiss();
        }
        adblockDialog = null;
    }

    public void closeScriptDialog() {
        if (scriptDialog != null && scriptDialog.isShowing()) {
            scriptDialog.dismiss();
        }
        scriptDialog = null;
    }

    /** The ad block is read by the page's requests; the page loads again to follow it. */
    public static void applyAdblock(WebViewActivity activity, boolean jsEnabled, boolean adsChanged,
                                    boolean filterChanged, boolean needReload) {
        if (activity.webView != null && (adsChanged || filterChanged || needReload)) {
            activity.reloadPage();
        }
    }

    public void showDeskDialog() {
        closeDeskDialog();
        deskDialog = new DialogSetDesk(this, mDeskMode, new WebViewActivity$338(this));
        deskDialog.setOnDismissListener(new WebViewActivity$339(this));
        deskDialog.show();
    }

    public void closeDeskDialog() {
        if (deskDialog != null && deskDialog.isShowing()) {
            deskDialog.dismiss();
        }
        deskDialog = null;
    }

    // purchase check, ads, security provider and cast
    public PayHelper payHelper;
    public boolean payApplied;
    public boolean mAdsInit;

    // downloads and saving
    /** A social site's media of the page, for the download dialog. */
    public static class FaceItem {
        public String url;
        public String fileName;
        public String title;
    }

    /** Hears the download service's results and shows them in the snackbar. */
    public static class DownReceiver extends BroadcastReceiver {
        public final WebViewActivity activity;

        public DownReceiver(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("status", 4);
            String path = intent.getStringExtra("path");
            String url = status == 3 ? path : intent.getStringExtra("url");
            String mime = status == 3 ? MainUtil.getMimeType(path) : null;
            if (activity.mHandler != null) {
                activity.mHandler.post(new WebViewActivity$382(0, status,
                        intent.getLongExtra("id", -1), activity, url, mime));
            }
        }
    }

    public DialogDownUrl downUrlDialog;
    public DialogDownPage downPageDialog;
    public DialogOpenType openTypeDialog;
    public DownReceiver downReceiver;
    public boolean isExternalOpen;
    public String mDownExt;
    public String mDownName;
    public String mArchivePath;
    public String mPageText;
    public MainUri.UriItem mDownItem;

    /** A download from the page: the download dialog shows what the URL holds. */
    public static void startDownload(WebViewActivity activity, String url, String disposition,
                                     String mime, long length, boolean direct) {
        if (activity == null || activity.destroyed || TextUtils.isEmpty(url)) {
            return;
        }
        activity.closeDownUrlDialog();
        activity.registerDownReceiver();
        // an HLS playlist is saved as the TS data of its segments, as setM3u8Item names it
        String name = URLUtil.guessFileName(url, disposition, mime).replaceFirst("(?i)\\.m3u8$", ".ts");
        activity.downUrlDialog = new DialogDownUrl(activity, url, activity.mPageUrl, name, length,
                0, activity::onDownUrl);
        activity.downUrlDialog.show();
    }

    public void openDownDialog(String url) {
        startDownload(this, url, null, null, 0, true);
    }

    public void closeDownUrlDialog() {
        if (downUrlDialog != null) {
            downUrlDialog.dismiss();
            downUrlDialog = null;
        }
    }

    /** The dialog's choice: the download service fetches url into uriItem. */
    public void onDownUrl(String url, MainUri.UriItem uriItem, int downType, boolean downContent,
                          String downExtra, String referer) {
        closeDownUrlDialog();
        registerDownReceiver();
        MainDownSvc.startDown(mContext, url, referer, uriItem);
    }

    public void registerDownReceiver() {
        if (downReceiver != null) {
            return;
        }
        downReceiver = new DownReceiver(this);
        IntentFilter filter = new IntentFilter(MainDownSvc.ACTION_RESULT);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(downReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downReceiver, filter);
        }
    }

    public void unregisterDownReceiver() {
        if (downReceiver != null) {
            unregisterReceiver(downReceiver);
            downReceiver = null;
        }
    }

    /** Saves the image at url into the download folder ($182, $183). */
    public void saveImage(String url) {
        String name = MainUtil.getImageName(url);
        MainUri.UriItem item = MainUri.getUriItem(mContext, PrefPath.mUriDown, null, name);
        if (item == null) {
            mHandler.post(new WebViewActivity$382(1, 4, 0L, this, null, null));
            return;
        }
        if (webView != null) {
            webView.onDownStart(url);
        }
        GlideApp.with(this).asBitmap().load(url).into(new WebViewActivity$182(this, url, item.path));
    }

    /** The page's saves: a web archive under the name the dialog asks for, its text, a copy for offline reading; and the saved pages to open. */
    public void showDownPageDialog() {
        if (webView == null || downPageDialog != null) {
            return;
        }
        downPageDialog = new DialogDownPage(this, getWebTitle(), new WebViewActivity$192(this),
                this::savePageText, this::savePageOffline, this::openSavedPage);
        downPageDialog.setOnDismissListener(new WebViewActivity$193(this));
        downPageDialog.show();
    }

    public void closeDownPageDialog() {
        if (downPageDialog != null && downPageDialog.isShowing()) {
            downPageDialog.dismiss();
        }
        downPageDialog = null;
    }

    /** Saves the page's text; the page's script hands it to $210. */
    public void savePageText() {
        if (webView != null) {
            webView.evaluateJavascript(BODY_TEXT_SCRIPT,
                    new WebViewActivity$210(this));
        }
    }

    public void dismissOpenTypeDialog() {
        if (openTypeDialog != null && openTypeDialog.isShowing()) {
            openTypeDialog.dismiss();
        }
        openTypeDialog = null;
    }

    // video: a page's view (its video) shown full screen
    public WebVideoFrame videoFrame;
    public MyBrightRelative videoLayout;
    public boolean videoDown;

    /**
     * The page asks for full screen: its view goes into WebVideoFull, with the browser's
     * controls, or into WebVideoImage when those are turned off (PrefZone.useVideoControl).
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (videoFrame != null || webView == null || mainLayout == null) {
            callback.onCustomViewHidden();
            return;
        }
        if (videoLayout == null) {
            videoLayout = new MyBrightRelative(this);
            mainLayout.addView(videoLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        videoDown = false;
        if (PrefZone.useVideoControl) {
            videoControl = new WebVideoFull(this, null);
            videoFrame = videoControl;
        } else {
            videoFrame = (WebVideoFrame) View.inflate(this, R.layout.web_video_image, null);
        }
        videoFrame.open(this, videoLayout, webView, view, callback, 4, new VideoListener());
        customView = view;
        webView.evaluateJavascript("(function(){" + MainUtil.getFindScript(null)
                + "return ele&&/^https?:/.test(ele.currentSrc)?1:0;})();", value -> {
            if ("1".equals(value) && videoFrame != null) {
                mainLayout.post(videoControl != null ? new WebViewActivity$97(this) : new WebViewActivity$96(this));
            }
        });
    }

    @Override
    public void onHideCustomView() {
        closeVideoFrame(true);
    }

    /**
     * Takes the full-screen view away; with pageExited the page left full screen itself and is not told.
     */
    public void closeVideoFrame(boolean pageExited) {
        if (videoFrame != null) {
            WebVideoFrame frame = videoFrame;
            videoFrame = null;
            frame.release(pageExited);
        }
        videoControl = null;
        customView = null;
        videoDown = false;
        MainUtil.setImmersive(this, false);
        // the full-screen mode of the settings comes back
        applyFullMode(fullStatus, fullNavi, false);
    }

    /** Runs with the page video's address (http or https only). */
    public void getVideoSrc(ValueCallback<String> callback) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("(function(){" + MainUtil.getFindScript(null) + "return ele?ele.currentSrc:'';})();", value -> {
            String src = MainUtil.trimQuote(value);
            if (src != null && (src.startsWith("http://") || src.startsWith("https://"))) {
                callback.onReceiveValue(src);
            } else {
                MainUtil.showToast(this, R.string.no_down_video);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onQuickResult(requestCode, resultCode);
        if (requestCode == 12 && resultCode == RESULT_OK) {
            // a picked or photographed background goes through the wallpaper screen, as a URL does ($156)
            Uri image = data != null && data.getData() != null ? data.getData() : mCameraUri;
            if (image != null) {
                new WebViewActivity$156(this).onApply(image.toString());
            }
        }
        if (requestCode == 9) {
            onFileResult(resultCode, data);
        }
        if (requestCode == 27 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // the folder picked for downloads (DialogDownUrl$30), kept with the right to write there
            String tree = data.getData().toString();
            try {
                getContentResolver().takePersistableUriPermission(data.getData(),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            PrefPath.mUriDown = tree;
            PrefSet.setString(PrefPath.FILE, mContext, "mUriDown", tree);
            if (downUrlDialog != null) {
                downUrlDialog.updatePath(null);
            }
        }
        if (videoFrame instanceof WebVideoFull) {
            ((WebVideoFull) videoFrame).onActivityResult(requestCode, resultCode == RESULT_OK);
        }
    }

    /** What the full-screen frame asks of the browser. */
    private class VideoListener implements WebVideoFrame.VideoFrameListener {
        @Override
        public void onVideoDown() {
            // saved by the app's own downloader, as a video of the list is ($319)
            getVideoSrc(src -> downloadVideo(src, mPageUrl));
        }

        @Override
        public void onExit() {
            closeVideoFrame(false);
        }

        /** The video icon: the video plays on in the browser's own player. */
        @Override
        public void onVideoClick() {
            getVideoSrc(src -> {
                closeVideoFrame(false);
                playVideo(WebViewActivity.this, src, null, true);
            });
        }

        /** The video ended: full screen ends with it, unless it repeats. */
        @Override
        public void onStateChanged() {
            if (!PrefVideo.mLoop) {
                closeVideoFrame(false);
            }
        }

        @Override
        public void onVideoPopup(View view, boolean isPortrait, int state) {
            MainUtil.showToast(WebViewActivity.this, R.string.not_support_video);
        }
    }
    public View customView;
    public String crashHtml;
    public int barMode;
    public boolean isBusy;
    public boolean isLocked;
    public boolean keyboardShown;
    public boolean keyboardUsed;
    public boolean barFixed;
    public int savedBottomMargin;
    public KeyHelper keyHelper;
    public View searchBar;
    public EditText searchEdit;
    public WebTtsView ttsView;
    public boolean ttsHidden;
    public MyFadeFrame mSplashView;
    public View introView;

    /**
     * The splash over the window while it starts; a tap on it hides it and turns it off
     * (WebViewActivity$19), its fade's end removes it (WebViewActivity$21).
     */
    public void showSplash() {
        mainLayout = findViewById(R.id.main_layout);
        mSplashView = new MyFadeFrame(this);
        mSplashView.setBackgroundColor(0xFF3477CC);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextColor(Color.WHITE);
        name.setTextSize(28);
        mSplashView.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mSplashView.setOnClickListener(new WebViewActivity$19(this));
        mSplashView.setListener(new WebViewActivity$21(this));
        mainLayout.addView(mSplashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setStatusBarColor(0xFF3477CC);
    }

    public void removeSplash() {
        if (mSplashView == null) {
            return;
        }
        mSplashView.release();
        mainLayout.removeView(mSplashView);
        mSplashView = null;
    }

    public void updateBarLayout(boolean anim) {
        applyBarState(getBarState());
        refreshLayout(true);
    }

    /**
     * The first-start guide to the address bar and the bars, until it is closed once.
     */
    public void showIntroGuide(boolean show) {
        if (!show) {
            if (introView != null) {
                mainLayout.removeView(introView);
                introView = null;
            }
            return;
        }
        if (introView != null || mainLayout == null) {
            return;
        }
        LinearLayout guide = new LinearLayout(this);
        guide.setOrientation(LinearLayout.VERTICAL);
        guide.setGravity(Gravity.CENTER);
        guide.setBackgroundColor(0xEE202124);
        guide.setOnClickListener(new WebViewActivity$40());
        TextView text = new TextView(this);
        text.setText(R.string.intro_guide);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        guide.addView(text);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            PrefZtwo.mIntroShown = true;
            PrefSet.setBoolean(PrefZtwo.FILE, mContext, "mIntroShown", true);
            showIntroGuide(false);
        });
        guide.addView(ok);
        introView = guide;
        // between the bars that it tells of, clear of both
        mainLayout.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The keyboard changes the layout only for typing into the page: not for the address bar, nor
     * while the window goes away or a video is full screen.
     */
    public boolean isKeyboardIgnored() {
        return destroyed || isFinishing() || customView != null
                || (mAddressText != null && mAddressText.hasFocus());
    }

    /**
     * A fixed top bar still makes room for the keyboard in landscape.
     */
    public boolean shouldHideBar() {
        return isLandscape;
    }

    public void applyKeyboardShown() {
        updateBars(true);
    }

    /**
     * Typing in the address bar ends with the keyboard: the bar shows the page's address again.
     */
    public void applyKeyboardHidden() {
        if (mAddressText != null && mAddressText.hasFocus()) {
            mAddressText.clearFocus();
            setUrlText(mPageUrl, false, true);
        }
    }

    /**
     * The TTS bar steps aside for the keyboard and comes back after it.
     */
    public void setTtsVisible(boolean visible) {
        if (ttsView == null) {
            return;
        }
        if (!visible && ttsView.getVisibility() == View.VISIBLE) {
            ttsView.setVisibility(View.GONE);
            ttsHidden = true;
        } else if (visible && ttsHidden) {
            ttsView.setVisibility(View.VISIBLE);
            ttsHidden = false;
        }
    }

    /**
     * The first keyboard brings the collapsed top bar back.
     */
    public void onFirstKeyboard() {
        if (barFrame != null) {
            barFrame.setExpanded(true);
        }
    }

    /**
     * Find in page (action 14): the bar under the top bar marks the words as they are typed, and
     * its arrows step through the matches.
     */
    public void showSearchBar() {
        if (searchBar == null) {
            searchBar = getLayoutInflater().inflate(R.layout.web_find_bar, barFrame, false);
            searchEdit = searchBar.findViewById(R.id.find_edit);
            searchEdit.addTextChangedListener(new FindWatcher());
            searchEdit.setOnEditorActionListener((v, actionId, event) -> findNext(true));
            searchBar.findViewById(R.id.find_prev).setOnClickListener(v -> findNext(false));
            searchBar.findViewById(R.id.find_next).setOnClickListener(v -> findNext(true));
            searchBar.findViewById(R.id.find_close).setOnClickListener(v -> closeSearchBar());
            barFrame.addView(searchBar);
        }
        // a top bar hidden in full screen shows while the find bar is open
        barFrame.setVisibility(View.VISIBLE);
        barFrame.setExpanded(true);
        searchEdit.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEdit, 0);
    }

    public boolean findNext(boolean forward) {
        if (webView != null) {
            webView.findNext(forward);
        }
        return true;
    }

    public class FindWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (webView != null) {
                webView.findAllAsync(s.toString());
            }
        }
    }

    /**
     * Closes the find-in-page bar, its keyboard and its highlights.
     */
    public void closeSearchBar() {
        if (searchBar == null) {
            return;
        }
        if (webView != null) {
            webView.clearMatches();
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        if (searchBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) searchBar.getParent()).removeView(searchBar);
        }
        searchBar = null;
        searchEdit = null;
        if (fullTopBar && barMode != 1) {
            barFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Work that the start leaves to a thread (WebViewActivity$95): the search engines' list, the
     * ad-filter block list, and the speech engine when TTS mode (action 60) was left on.
     */
    public static void doBackgroundWork(WebViewActivity activity) {
        MainUtil.initSearchItems(activity.appContext);
        // the kept links ($131 opens them as cleaned pages), the sites allowed to open popups and
        // the ad-filter subscriptions come back from DbBookLink, DbBookJava and DbBookFilter
        DataBookLink.getInstance().load(activity.appContext);
        DataBookPop.getInstance().load(activity.appContext);
        DataBookFilter.getInstance().load(activity.appContext);
        // the popup and external-link checks ($131, $134) block by the fetched ad-filter lists
        if (!WebClean.getInstance().filterLoaded) {
            WebClean.getInstance().loadFilters(activity.appContext);
        }
        if (PrefTts.useTts) {
            initTts(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateBars(false);
    }

    /**
     * The bars as the window stands: 0 both bars, 1 no bottom bar (while typing), 2 none
     * (a full-screen video).
     */
    public int getBarState() {
        if (customView != null) {
            return 2;
        }
        return keyboardShown ? 1 : 0;
    }

    public void applyBarState(int state) {
        barMode = state;
        // while typing (1) the keyboard's code decides on the top bar
        // a bar hidden in full screen (applyBarSize) stays hidden
        if (barFrame != null && state != 1) {
            barFrame.setVisibility(state == 2 || fullTopBar && searchBar == null ? View.GONE : View.VISIBLE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(state == 0 && !fullBottomBar ? View.VISIBLE : View.GONE);
        }
        refreshLayout(false);
    }

    /**
     * Shows the bars that the window's state calls for: now, or after the pending layout work
     * (WebViewActivity$17).
     */
    public void updateBars(boolean now) {
        if (now) {
            applyBarState(getBarState());
        } else if (rootView != null) {
            rootView.post(new WebViewActivity$17(this));
        }
    }

    public int getTabBarHeight() {
        return (int) MainUtil.dpToPx(mContext, 40);
    }

    /**
     * The web content ends above the bottom bar while that is shown, and above a tab bar at the
     * bottom; a tab bar above the bottom bar (3) sits on it, or at the bottom while it is hidden.
     */
    public void refreshLayout(boolean force) {
        if (contentFrame == null || bottomBar == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentFrame.getLayoutParams();
        int bar = bottomBar.getVisibility() == View.VISIBLE ? bottomBar.getLayoutParams().height : 0;
        int margin = bar;
        if (mTabBarView != null && mTabBarPos >= 3) {
            margin += getTabBarHeight();
            ViewGroup.MarginLayoutParams tabParams = (ViewGroup.MarginLayoutParams) mTabBarView.getLayoutParams();
            if (mTabBarPos == 3 && tabParams.bottomMargin != bar) {
                tabParams.bottomMargin = bar;
                mTabBarView.requestLayout();
            }
        }
        if (force || params.bottomMargin != margin) {
            params.bottomMargin = margin;
            contentFrame.requestLayout();
            contentFrame.refreshFrame();
        }
    }

    /**
     * The renderer of the page crashed: a new web view takes the tab's place and shows the crash
     * page (WebViewActivity$77).
     */
    @Override
    public void onRenderGone(WebNestView view) {
        if (destroyed) {
            return;
        }
        if (deletedFrame != null && deletedFrame.getWebView() == view) {
            // a closed tab's view: the undo goes with it
            dismissSnackbar(false);
            return;
        }
        if (view != webView) {
            // another tab's view went with the renderer: the tab makes a new one when it is shown
            for (WebTabAdapter.WebTabItem item : mTabList) {
                if (item.frame != null && item.frame.getWebView() == view) {
                    item.frame.setWebView(null);
                    contentFrame.removeView(item.frame);
                    item.frame = null;
                }
            }
            view.listener = null;
            view.destroy();
            return;
        }
        view.listener = null;
        mWebFrame.setWebView(null);
        view.destroy();
        webView = new WebNestView(this);
        webView.setDeskMode(mDeskMode);
        mWebFrame.setWebView(webView);
        webView.setActive(true);
        setWebListener();
        new WebViewActivity$77(this).start();
    }

    /**
     * The crash page's buttons: load the page again, or the tab list, data clearing or settings.
     */
    @Override
    public void onPageAction(WebNestView view, String action) {
        if ("crash_load".equals(action)) {
            loadPage(mPageUrl, null);
        } else if ("crash_tab".equals(action)) {
            runAction(null, 30);
        } else if ("crash_data".equals(action)) {
            runAction(null, 40);
        } else if ("crash_adv".equals(action)) {
            runAction(null, 65);
        }
    }

    // ---- Tabs: the tab list kept in DbBookTab, the tab bar, the tab dialogs, the undo of a
    // closed tab and secret mode ----

    public interface TabAddListener {
        void onTabAdded(boolean added);
    }

    /** The listener of the tab dialogs. */
    public static class TabDialogListener implements DialogTabMain.ListTabListener {
        public final WebViewActivity activity;

        public TabDialogListener(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNewTab(boolean isSecret) {
            if (isSecret != PrefSync.mSecretMode) {
                activity.switchSecret(isSecret, -1);
            } else {
                activity.addNewTab(null, getStartUrl(activity.startPage), true, false, new WebViewActivity$295(activity));
            }
            activity.closeTabView();
        }

        @Override
        public void updateTabs() {
            afterWrites(activity::refreshTabList);
        }

        // Runs the action after the dialog's database writes, which run first on the one task thread
        private static void afterWrites(Runnable action) {
            new MyAsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    return null;
                }

                @Override
                public void onPostExecute(Void result) {
                    action.run();
                }
            }.execute();
        }

        @Override
        public void onSelectTab(int index, boolean isSecret) {
            if (isSecret != PrefSync.mSecretMode) {
                activity.switchSecret(isSecret, index);
            } else {
                // the index is the tab's place after any reorder in the dialog
                afterWrites(() -> {
                    activity.refreshTabList();
                    activity.selectTab(index);
                });
            }
        }
    }

    public List<WebTabAdapter.WebTabItem> mTabList;
    public int mTabIndex;
    public int mTabPosition;
    public int startPage;
    public final Object tabLock = new Object();
    public boolean mTabBusy;
    public boolean mIsTabMoving;
    public WebNestFrame deletedFrame;
    public MySnackbar snackbar;
    public WebTabBarSubView tabBarSub;
    public WebTabBarAdapter mTabBarAdapter;
    public RecyclerView mTabBarView;
    public int mTabBarPos;
    public int pendingIndex = -1;
    public Dialog mTabDialog;
    public DialogTabMenu mSeekDialog;
    public DialogTabEdit mTabEditDialog;
    public PopupMenu mGroupPopup;

    public static String getTabTitle(Context context, WebTabAdapter.WebTabItem item) {
        if (item == null) {
            return null;
        }
        if (!TextUtils.isEmpty(item.title)) {
            return item.title;
        }
        if (MainUtil.SHORTCUT_URL.equals(item.path)) {
            return context.getString(R.string.home_page);
        }
        return item.path;
    }

    // The URL as a loadable one: a scheme is added where it is missing
    public static String fixUrl(String url) {
        return WebSearchAdapter.fixUrl(url);
    }

    public static String getPlainUrl(String url) {
        return TextUtils.isEmpty(url) ? getStartUrl(0) : url;
    }

    public static void finishSecretSwitch(WebViewActivity activity) {
        activity.mTabBusy = false;
    }

    public WebTabAdapter.WebTabItem getTabAt(int index) {
        List<WebTabAdapter.WebTabItem> list = mTabList;
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public WebTabAdapter.WebTabItem newTabItem(String url) {
        WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
        item.tabId = DbBookTab.nextUniqueTime(mTabList);
        item.path = url;
        item.isDesk = PrefWeb.pageMode;
        return item;
    }

    /**
     * The tabs of the current mode from DbBookTab; with none stored, one tab for the start page.
     * Runs on any thread: it touches no view.
     */
    public void loadTabs(boolean keepIndex) {
        synchronized (tabLock) {
            List<WebTabAdapter.WebTabItem> list = DbBookTab.loadBySecret(appContext, PrefSync.mSecretMode);
            mTabList = list != null ? list : new ArrayList<>();
            if (mTabList.isEmpty()) {
                WebTabAdapter.WebTabItem item = newTabItem(getStartUrl(startPage));
                mTabList.add(item);
                DbBookTab.saveItem(appContext, item, PrefSync.mSecretMode);
            }
            if (!keepIndex) {
                mTabIndex = PrefSync.mSecretMode ? PrefSync.secretIndex : PrefSync.normalIndex;
            }
            mTabIndex = Math.max(0, Math.min(mTabIndex, mTabList.size() - 1));
        }
    }

    /**
     * Stores the whole list of this mode: each tab under its place in the list.
     */
    public void saveTabState(boolean all) {
        synchronized (tabLock) {
            if (mTabList == null) {
                return;
            }
            // the page state, links and cleaning list that a finished page stored outlive the
            // rewrite, in one transaction, so that a page state stored meanwhile is not lost
            SQLiteDatabase db = DbBookTab.getInstance(appContext).getWritableDatabase();
            db.beginTransaction();
            try {
                Map<Long, ContentValues> kept = new HashMap<>();
                try (Cursor cursor = DbUtil.query(db, "DbBookTab2_table",
                        new String[]{"_rsv4", "_state", "_rsv1", "_rsv2"}, "_secret=?",
                        new String[]{PrefSync.mSecretMode ? "1" : "0"}, null)) {
                    while (cursor.moveToNext()) {
                        ContentValues cv = new ContentValues();
                        cv.put("_state", cursor.getString(1));
                        cv.put("_rsv1", cursor.getString(2));
                        cv.put("_rsv2", cursor.getString(3));
                        kept.put(cursor.getLong(0), cv);
                    }
                }
                DbBookTab.deleteBySecret(appContext, PrefSync.mSecretMode);
                for (int i = 0; i < mTabList.size(); i++) {
                    WebTabAdapter.WebTabItem item = mTabList.get(i);
                    item.index = i;
                    DbBookTab.saveItem(appContext, item, PrefSync.mSecretMode);
                    if (kept.containsKey(item.tabId)) {
                        DbUtil.update(db, "DbBookTab2_table", kept.get(item.tabId), "_rsv4=?",
                                new String[]{Long.toString(item.tabId)});
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        if (PrefSync.mSecretMode) {
            PrefSync.secretIndex = mTabIndex;
        } else {
            PrefSync.normalIndex = mTabIndex;
        }
    }

    /**
     * The tabs come back from DbBookTab; the first web view, made with the layout, shows the
     * current one. A URL that the intent asks for opens in a new tab.
     */
    public void initTabList() {
        loadTabs(false);
        WebTabAdapter.WebTabItem item = getTabAt(mTabIndex);
        if (!TextUtils.isEmpty(mLoadUrl) && !TextUtils.equals(mLoadUrl, item.path)
                && !(mTabList.size() == 1 && MainUtil.SHORTCUT_URL.equals(item.path))) {
            item = newTabItem(mLoadUrl);
            mTabList.add(item);
            mTabIndex = mTabList.size() - 1;
        } else if (!TextUtils.isEmpty(mLoadUrl)) {
            item.path = mLoadUrl;
        }
        item.frame = mWebFrame;
        mLoadUrl = item.path;
        saveTabState(true);
        updateTabBar();
    }

    /**
     * The page of the current tab changed: it is kept with the tab.
     */
    public void setTabUrl(WebNestView view, String url, String title) {
        WebTabAdapter.WebTabItem item = getTabAt(mTabIndex);
        if (item == null || view != webView || TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.equals(item.path, url) || !TextUtils.equals(item.title, title)) {
            item.path = url;
            item.title = title;
            // only this tab's row and cell: an order the open tab list has just written stays, and
            // the tab bar is not scrolled back to the tab
            updateTabItem(item, null);
            if (mTabBarAdapter != null) {
                mTabBarAdapter.refreshItem(mTabIndex);
            }
        }
    }

    /**
     * Shows the current tab's frame and hides the others; a tab opened for the first time gets
     * its web view and loads its URL.
     */
    public void showCurrentTab() {
        if (mTabList == null || contentFrame == null) {
            return;
        }
        mTabIndex = Math.max(0, Math.min(mTabIndex, mTabList.size() - 1));
        WebTabAdapter.WebTabItem current = getTabAt(mTabIndex);
        for (WebTabAdapter.WebTabItem item : mTabList) {
            if (item != current && item.frame != null) {
                item.frame.setActive(false);
            }
        }
        boolean load = false;
        if (current.frame == null) {
            current.frame = new WebNestFrame(mContext);
            // under the menu bar, as the first tab's frame
            addWebView(current.frame, new WebNestView(this), 0);
            current.frame.setLayoutParams(getWebParams(current.frame));
            load = true;
        }
        current.frame.setActive(true);
        mWebFrame = current.frame;
        webView = current.frame.getWebView();
        setWebListener();
        mPageUrl = current.path;
        // every tab takes the browser's desk mode and text size, as one rebuilt after a low
        // memory does ($290)
        webView.setDeskMode(mDeskMode);
        MainUtil.applyWebOption(webView, webOption, false);
        if (!load) {
            // the key button of saved logins is that of this tab's page
            checkAutofill(current.path);
        }
        if (load) {
            // a tab read back from DbBookTab gets its stored page state
            if (current.rowId > 0) {
                webView.restoreTab(current.tabId, current.path);
            } else {
                webView.loadUrl(current.path);
            }
        }
        setUrlText(current.path, false, true);
        updateButtons();
        // Frames of tabs that left the list go, but the one held for an undo
        for (int i = contentFrame.getChildCount() - 1; i >= 0; i--) {
            View child = contentFrame.getChildAt(i);
            if (child instanceof WebNestFrame && child != deletedFrame && findTab((WebNestFrame) child) < 0) {
                contentFrame.removeView(child);
                ((WebNestFrame) child).destroyFrame(null);
            }
        }
        if (PrefSync.mSecretMode) {
            PrefSync.secretIndex = mTabIndex;
        } else {
            PrefSync.normalIndex = mTabIndex;
        }
        updateTabBar();
    }

    public int findTab(WebNestFrame frame) {
        for (int i = 0; mTabList != null && i < mTabList.size(); i++) {
            if (mTabList.get(i).frame == frame) {
                return i;
            }
        }
        return -1;
    }

    public void selectTab(int index) {
        if (getTabAt(index) == null) {
            return;
        }
        mTabIndex = index;
        showCurrentTab();
    }

    /**
     * Adds a tab after the current one (in its group when grouped), with the given frame (a
     * closed tab coming back) or a new web view for the URL.
     */
    public void addTab(WebNestFrame frame, String url, boolean select, boolean grouped, TabAddListener listener) {
        if (mTabList == null) {
            return;
        }
        if (TextUtils.isEmpty(url) && frame != null && frame.getBackItem() != null) {
            url = frame.getBackItem().path;
        }
        // a link from another app ($134) is shown at once
        select |= mIsAddingExternal;
        WebTabAdapter.WebTabItem item = newTabItem(TextUtils.isEmpty(url) ? getStartUrl(startPage) : url);
        WebTabAdapter.WebTabItem current = getTabAt(mTabIndex);
        if (grouped && current != null) {
            if (current.groupId == 0) {
                current.groupId = current.tabId;
                current.groupName = getString(R.string.tab_item) + " " + (mTabIndex + 1);
            }
            item.groupId = current.groupId;
            item.groupName = current.groupName;
            item.groupColor = current.groupColor;
        }
        int pos = Math.min(mTabIndex + 1, mTabList.size());
        if (grouped) {
            // after the last tab of the group
            while (pos < mTabList.size() && mTabList.get(pos).groupId == item.groupId) {
                pos++;
            }
        }
        synchronized (tabLock) {
            mTabList.add(pos, item);
        }
        if (frame != null) {
            item.frame = frame;
            if (frame.getParent() == null) {
                contentFrame.addView(frame, 0, getWebParams(frame));
            }
            frame.setActive(false);
        }
        if (select) {
            mTabIndex = pos;
        }
        saveTabState(true);
        showCurrentTab();
        if (!select && frame == null) {
            loadNestTab(pos);
        }
        if (listener != null) {
            listener.onTabAdded(true);
        }
    }

    public void addNewTab(String referer, String url, boolean select, boolean grouped, TabAddListener listener) {
        addTab(null, url, select, grouped, listener);
    }

    /**
     * Loads the URL in a new tab, or in the current one.
     */
    public void openTab(String referer, String url, boolean newTab, boolean grouped, String extra) {
        if (newTab || mTabList == null || mTabList.isEmpty()) {
            addNewTab(referer, url, true, grouped, null);
            return;
        }
        showCurrentTab();
        loadPage(url, null);
    }

    // "Open in background tab" (back_url): the page loads in a tab behind the shown one
    public void openInNewWindow(String url) {
        addNewTab(null, getPlainUrl(url), false, false, new WebViewActivity$294(this));
    }

    public void closeCurrentTab() {
        closeTabAt(mTabIndex);
    }

    /**
     * Closes a tab. With the undo setting on, its frame is held and a snackbar offers it back
     * (WebViewActivity$73); the last tab turns into the start page.
     */
    public void closeTabAt(int index) {
        WebTabAdapter.WebTabItem item = getTabAt(index);
        if (item == null || mIsTabMoving) {
            return;
        }
        if (mTabList.size() == 1) {
            mTabIndex = 0;
            showCurrentTab();
            loadPage(getStartUrl(startPage), null);
            setTabUrl(webView, getStartUrl(startPage), null);
            return;
        }
        dismissSnackbar(false);
        synchronized (tabLock) {
            mTabList.remove(index);
            if (index < mTabIndex || mTabIndex >= mTabList.size()) {
                mTabIndex--;
            }
        }
        WebNestFrame frame = item.frame;
        item.frame = null;
        if (frame != null) {
            frame.setActive(false);
            contentFrame.removeView(frame);
            frame.backItem = item;
            if (PrefZone.mTabUndelete) {
                deletedFrame = frame;
            } else {
                frame.destroyFrame(null);
            }
        }
        saveTabState(true);
        showCurrentTab();
        if (deletedFrame != null && contentFrame != null) {
            contentFrame.post(new WebViewActivity$73(this));
        }
    }

    public void dismissSnackbar(boolean acted) {
        if (snackbar != null) {
            MySnackbar bar = snackbar;
            snackbar = null;
            bar.dismiss(acted);
        }
    }

    // the address bar takes the typing; a top bar hidden in full screen shows while it does
    public void focusAddress() {
        if (fullTopBar) {
            barFrame.setVisibility(View.VISIBLE);
        }
        mAddressText.requestFocus();
    }

    public void showBottomBar(boolean show) {
        if (bottomBar != null) {
            // a bottom bar hidden in full screen stays hidden
            bottomBar.setVisibility(show && !fullBottomBar ? View.VISIBLE : View.GONE);
            updateFullBottomBar();
            refreshLayout(false);
        }
    }

    /**
     * Reads the list of this mode again after a tab dialog changed it; the tabs keep their web
     * views, and the current tab stays current while it is in the list.
     */
    public void refreshTabList() {
        WebTabAdapter.WebTabItem current = getTabAt(mTabIndex);
        List<WebTabAdapter.WebTabItem> oldList = mTabList;
        loadTabs(true);
        int index = -1;
        for (int i = 0; i < mTabList.size(); i++) {
            WebTabAdapter.WebTabItem item = mTabList.get(i);
            for (WebTabAdapter.WebTabItem old : oldList) {
                if (old.tabId == item.tabId) {
                    item.frame = old.frame;
                }
            }
            if (current != null && item.tabId == current.tabId) {
                index = i;
            }
        }
        if (index >= 0) {
            mTabIndex = index;
        }
        showCurrentTab();
    }

    /**
     * Turns secret mode on or off: the tabs of the other mode come in, at index when given.
     */
    public void switchSecret(boolean isSecret, int index) {
        if (isSecret == PrefSync.mSecretMode) {
            return;
        }
        pendingIndex = index;
        dismissSnackbar(false);
        if (isSecret) {
            new WebViewActivity$297(this).start();
        } else {
            new WebViewActivity$296(this).start();
        }
    }

    /**
     * After PrefSync.mSecretMode flipped: the web views of the old mode's tabs go, and the tabs
     * of the new mode come from DbBookTab.
     */
    public void reloadTabs(Object unused, boolean showTab, boolean keepIndex) {
        for (WebTabAdapter.WebTabItem item : mTabList) {
            if (item.frame != null) {
                contentFrame.removeView(item.frame);
                item.frame.destroyFrame(null);
                item.frame = null;
            }
        }
        DbBookTab.paused = false;
        loadTabs(keepIndex);
        if (pendingIndex >= 0) {
            mTabIndex = Math.min(pendingIndex, mTabList.size() - 1);
            pendingIndex = -1;
        }
        if (showTab) {
            showCurrentTab();
        }
        finishSecretSwitch(this);
        runPendingAction();
    }

    /**
     * The tab bar, where PrefWeb.mTabBar2 puts it: 1 above or 2 below the top bar, 3 above or 4
     * over the bottom bar, 0 none.
     */
    public void updateTabBar() {
        if (barFrame == null) {
            return;
        }
        if (mTabBarView != null && mTabBarPos != PrefWeb.mTabBar2) {
            ((ViewGroup) mTabBarView.getParent()).removeView(mTabBarView);
            mTabBarView = null;
        }
        mTabBarPos = PrefWeb.mTabBar2;
        // the bottom bar moves up over a tab bar below it (4)
        ((ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams()).bottomMargin = mTabBarPos == 4 ? getTabBarHeight() : 0;
        bottomBar.requestLayout();
        if (mTabBarPos == 0) {
            refreshLayout(false);
            return;
        }
        if (mTabBarView == null) {
            mTabBarView = new RecyclerView(mContext);
            mTabBarView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            mTabBarAdapter = new WebTabBarAdapter(this);
            mTabBarView.setAdapter(mTabBarAdapter);
            mTabBarView.setBackgroundColor(0xFFE0E0E0);
            if (mTabBarPos <= 2) {
                barFrame.addView(mTabBarView, mTabBarPos == 1 ? 0 : barFrame.getChildCount(),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // at the bottom it has a height of its own: above the bottom bar (3), or below it,
                // which moves up (4); the page keeps clear of both (refreshLayout)
                CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTabBarHeight());
                params.gravity = Gravity.BOTTOM;
                webCoord.addView(mTabBarView, params);
                refreshLayout(false);
            }
        }
        mTabBarAdapter.notifyDataSetChanged();
        mTabBarView.scrollToPosition(Math.max(mTabIndex, 0));
    }

    /**
     * The menu of a tab of the tab bar: the group menu for a tab of a group, the tab actions
     * sheet (DialogTabMenu) for the others.
     */
    public void showTabMenu(View view, int index) {
        WebTabAdapter.WebTabItem item = getTabAt(index);
        if (item == null || mTabBusy) {
            return;
        }
        mTabPosition = index;
        if (item.groupId != 0) {
            closeGroupMenu();
            mGroupPopup = new PopupMenu(this, view);
            mGroupPopup.getMenu().add(0, 0, 0, R.string.delete_tab);
            mGroupPopup.getMenu().add(0, 1, 1, R.string.edit);
            mGroupPopup.getMenu().add(0, 2, 2, R.string.delete);
            mGroupPopup.setOnMenuItemClickListener(new WebViewActivity$144(this, index));
            mGroupPopup.setOnDismissListener(new WebViewActivity$145(this));
            mGroupPopup.show();
            return;
        }
        closeSeekDialog();
        // the sheet acts on the shown tab ($142), so the pressed one is shown first
        if (index != mTabIndex) {
            selectTab(index);
        }
        mSeekDialog = new DialogTabMenu(this, 0, mTabList.size() > 1, new WebViewActivity$142(this));
        mSeekDialog.setOnDismissListener(new WebViewActivity$143(this));
        mSeekDialog.show();
    }

    public void closeSeekDialog() {
        if (mSeekDialog != null) {
            DialogTabMenu dialog = mSeekDialog;
            mSeekDialog = null;
            dialog.dismiss();
        }
    }

    public void closeGroupMenu() {
        if (mGroupPopup != null) {
            mGroupPopup.dismiss();
            mGroupPopup = null;
        }
    }

    public void cancelTabTouch() {
        mIsTabMoving = false;
    }

    public boolean isTabLocked() {
        return mTabBusy;
    }

    public void closeTabEditDialog() {
        if (mTabEditDialog != null) {
            DialogTabEdit dialog = mTabEditDialog;
            mTabEditDialog = null;
            dialog.dismiss();
        }
    }

    // After a group was edited: the changes are stored and the bar shows them
    public void dismissSetFull() {
        closeTabEditDialog();
        saveTabState(true);
        updateTabBar();
    }

    /**
     * The tab list: DialogTabMini, or DialogTabMain, as PrefZone.mTabMiniMode says.
     */
    public void showTabList(int tabIndex, int groupIndex, int mode) {
        closeTabView();
        saveTabState(true);
        TabDialogListener listener = new TabDialogListener(this);
        if (PrefZone.mTabMiniMode) {
            mTabDialog = new DialogTabMini(this, PrefSync.mSecretMode, mTabIndex, listener);
        } else {
            mTabDialog = new DialogTabMain(this, PrefSync.mSecretMode, mTabIndex, listener);
        }
        mTabDialog.setOnDismissListener(dialog -> mTabDialog = null);
        mTabDialog.show();
    }

    public void closeTabView() {
        if (mTabDialog != null) {
            Dialog dialog = mTabDialog;
            mTabDialog = null;
            dialog.dismiss();
        }
    }

    /**
     * The tab actions of the bar menu; false for an action that is not one of them.
     */
    public boolean runTabAction(int action) {
        switch (action) {
            case 5:
                addNewTab(null, getStartUrl(startPage), true, false, new WebViewActivity$294(this));
                return true;
            case 21:
                switchSecret(!PrefSync.mSecretMode, -1);
                return true;
            case 30:
                showTabList(mTabIndex, 0, 0);
                return true;
            case 36:
                selectTab(mTabIndex > 0 ? mTabIndex - 1 : mTabList.size() - 1);
                return true;
            case 37:
                selectTab(mTabIndex < mTabList.size() - 1 ? mTabIndex + 1 : 0);
                return true;
            case 38:
                closeCurrentTab();
                return true;
            case 39:
                new WebViewActivity$69(this, false).start();
                return true;
            case 59:
                closeOtherTabs(mTabIndex);
                return true;
            default:
                return false;
        }
    }

    public void destroyTabs() {
        for (WebNestView view : new ArrayList<>(nestViews)) {
            releaseNestView(view);
        }
        dismissSnackbar(false);
        closeTabView();
        closeSeekDialog();
        closeGroupMenu();
        closeTabEditDialog();
        if (mTabList != null) {
            for (WebTabAdapter.WebTabItem item : mTabList) {
                if (item.frame != null && item.frame.getWebView() != webView) {
                    item.frame.destroyFrame(null);
                }
            }
        }
    }

    /** Saves the page for reading offline ($336). */
    public void savePageOffline() {
        new WebViewActivity$336(this).start();
    }

    /** Opens a saved archive: a copy of it loads in the current tab ($391). */
    public void openSavedPage(long id, String path, String title) {
        new WebViewActivity$391(this, id, path, title).start();
    }

    public DialogPrintPage printPageDialog;

    /** Prints the page under the name the dialog asks for; with readerMode, through the print flag. */
    public void showPrintPageDialog(boolean printFlag) {
        if (webView == null || printPageDialog != null) {
            return;
        }
        printPageDialog = new DialogPrintPage(this, getWebTitle(),
                printFlag ? new WebViewActivity$351(this) : new WebViewActivity$195(this));
        printPageDialog.setOnDismissListener(printFlag ? new WebViewActivity$352(this) : new WebViewActivity$196(this));
        printPageDialog.show();
    }

    public void closePrintPageDialog() {
        if (printPageDialog != null && printPageDialog.isShowing()) {
            printPageDialog.dismiss();
        }
        printPageDialog = null;
    }

    /** Hands the page to the system's print service as a job named name. */
    public static void printWebPage(WebViewActivity activity, WebView view, String name) {
        PrintManager manager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        if (manager == null || view == null) {
            return;
        }
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        if (PrefTts.mPrintFlag) {
            builder.setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME);
        }
        manager.print(name, view.createPrintDocumentAdapter(name), builder.build());
    }

    public void printPage(WebView view, String name, boolean close, boolean printFlag, Object extra) {
        if (close) {
            closePrintPageDialog();
        }
        if (!TextUtils.isEmpty(name)) {
            printWebPage(this, view != null ? view : webView, name);
        }
    }
    /** The frame when it has the browser's controls. */
    public WebVideoFull videoControl;

    public boolean isVideoLocked() {
        return videoControl != null && videoControl.lockButton != null && videoControl.lockButton.checked;
    }

    /** The page's video has not ended (WebVideoFull$50 marks the end). */
    public boolean isVideoPlaying() {
        return videoControl != null && videoControl.videoState != 3;
    }

    public DialogPopupMenu mPagePopup;
    public final WebViewActivity$278 mLocaleReceiver = new WebViewActivity$278(this);

    /** Long press on the page shows the link or image menu; the site icon, the page menu. */
    public void initPageMenus() {
        webView.setOnLongClickListener(v -> onWebLongClick());
        if (mTopIcon != null) {
            mTopIcon.setOnClickListener(v -> showPagePopup());
        }
    }

    public void showPagePopup() {
        if (mPagePopup != null || TextUtils.isEmpty(mPageUrl)) {
            return;
        }
        mPagePopup = new DialogPopupMenu(this, 0, mPageUrl, false, false, null, this::onPageMenu);
        mPagePopup.setOnDismissListener(dialog -> mPagePopup = null);
        mPagePopup.show();
    }

    /** The rows of DialogSetPopup: reload, new tab, copy the address, forget permissions, forget logins. */
    public void onPageMenu(int id) {
        String url = mPageUrl;
        if (mPagePopup != null) {
            mPagePopup.dismiss();
        }
        String host = MainUtil.getHost(url, false);
        switch (id) {
            case 0: reloadPage(); break;
            case 1: openLink(null, url, true, false, null); break;
            case 2: MainUtil.copyText(mContext, "Copied URL", url); break;
            case 3: {
                DbBookPms.savePermission(mContext, 0, 0, host);
                // a location blocked before (applyHost) may be asked for again
                if (webView != null) {
                    webView.getSettings().setGeolocationEnabled(true);
                }
                MainUtil.showToast(mContext, R.string.deleted);
                break;
            }
            case 4: DbBookPass.deletePass(mContext, host); MainUtil.showToast(mContext, R.string.deleted); break;
        }
    }

    public ActionMode actionMode;

    /** The page's text selection menu: kept while shown, and refreshed once it is laid out. */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        actionMode = mode;
        addTransMenu(mode);
        if (mHandler != null) {
            mHandler.post(new WebViewActivity$386(this));
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        if (actionMode == mode) {
            actionMode = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode > 40 && requestCode <= 44) {
            onSitePermissionResult(grantResults);
        } else if (requestCode == 28 || requestCode == 29) {
            // the photo or video for the page ($286) is taken once the camera is allowed
            mCaptureResult = granted ? MainUtil.startCapture(this, requestCode == 29, 9) : null;
            if (mCaptureResult == null) {
                cancelFileChooser();
            }
        } else if (requestCode == 31 && granted) {
            // and the photo for the quick panel's background ($154)
            mCameraUri = MainUtil.startCapture(this, false, 12);
        }
    }
    public WebSearchAdapter searchAdapter;
    public ListView searchList;
    public WebClipView clipView;
    public boolean searchBusy;
    public String mPopUrl;
    public PopItem mPopItem;
    public String mPageHost;
    public String mCleanUrl;
    public boolean mIsAddingExternal;
    public boolean mIsExternal;
    public Dialog mUrlDialog;
    public AlertDialog mBlockedDialog;
    public QuickSubView quickSubView;
    public boolean quickVisible;
    public PopupMenu mQuickPopup;
    public PopupMenu mQuickBackPopup;
    public PopupMenu mNewsPopup;
    public PopupMenu mQuickItemPopup;
    public Uri mCameraUri;
    public boolean mPickerShown;
    public boolean mDialogBlocked;
    public boolean keyControl = true;
    public DialogNewsLocale mNewsLocaleDialog;
    public DialogNewsSearch mNewsSearchDialog;
    public DialogEditText mImageUrlDialog;
    public DialogQuickEdit mQuickEditDialog;
    public DialogSetUrl mSetUrlDialog;
    public WebFltView fltView;
    public boolean fltPending;

    /**
     * A popup window's URL, sorted by WebViewActivity$131 and opened by its type.
     */
    public static class PopItem {
        public int type;
        public String url;
        public String extra;
    }

    /**
     * The address bar's typing, the search list, the clipboard chip and the quick items.
     */
    public class SearchListener implements TextWatcher, WebSearchAdapter.WebSearchListener,
            WebClipView.WebClipListener, QuickAdapter.QuickListener {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mAddressText.hasFocus() && !searchBusy) {
                searchText(s.toString());
            }
        }

        @Override
        public void onSearchSelected(int pasteType, String pasteText) {
            mAddressText.setText(pasteText);
            mAddressText.setSelection(Math.min(pasteType, pasteText.length()));
        }

        @Override
        public void onResultsPublished(int position, boolean isFilter) {
            if (searchList != null) {
                searchList.setVisibility(isFilter && mAddressText.hasFocus() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public int getListWidth() {
            return searchList == null ? 0 : searchList.getWidth();
        }

        @Override
        public boolean hasFindItem() {
            return webView != null && !TextUtils.isEmpty(mPageUrl) && !MainUtil.SHORTCUT_URL.equals(mPageUrl);
        }

        @Override
        public void onSelect(String text) {
            loadFromSearch(MainUtil.getLoadUrl(text));
        }

        @Override
        public void onEdit(String text) {
            mAddressText.setText(text);
            mAddressText.setSelection(text.length());
        }

        @Override
        public void onItemOpen(QuickAdapter.QuickItem item) {
            openQuickItem(WebViewActivity.this, item);
        }

        @Override
        public void onItemMenu(QuickAdapter.QuickItem item, int position) {
            showQuickItemMenu(WebViewActivity.this, item, position);
        }
    }

    /**
     * The client of a popup window: its first URL goes to openPopup and the window closes.
     */
    public class PopupClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView window, String url) {
            openPopup(url);
            window.destroy();
            return true;
        }

        // a window whose renderer went is let go, not the whole app
        @Override
        public boolean onRenderProcessGone(WebView window, RenderProcessGoneDetail detail) {
            window.destroy();
            return true;
        }
    }

    /**
     * The list under the address bar and the clipboard chip; typing filters the pages of the
     * history and the bookmarks, with suggestions when PrefWeb.searchSuggest is on.
     */
    public void initSearch() {
        int top = (int) MainUtil.dpToPx(mContext, 48);
        clipView = (WebClipView) View.inflate(mContext, R.layout.web_clip_view, null);
        FrameLayout.LayoutParams clipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        clipParams.topMargin = top;
        mainLayout.addView(clipView, clipParams);
        clipView.mListener = new SearchListener();
        searchList = new ListView(mContext);
        searchList.setBackgroundColor(Color.WHITE);
        searchList.setVisibility(View.GONE);
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        listParams.topMargin = top;
        mainLayout.addView(searchList, listParams);
        searchList.setOnItemClickListener((parent, view, position, id) -> {
            WebSearchAdapter.SearchItem item = searchAdapter == null ? null : searchAdapter.getItem(position);
            if (item == null || item.type == 2) {
                return;
            }
            if (item.type == 1) {
                hideSearch();
                // the find bar marks the words and steps through them
                showSearchBar();
                searchEdit.setText(item.text);
            } else {
                loadFromSearch(TextUtils.isEmpty(item.url) ? MainUtil.getLoadUrl(item.text) : item.url);
            }
        });
        mAddressText.addTextChangedListener(new SearchListener());
        mAddressText.setOnLongClickListener(v -> showUrlActions(false));
        mTopIcon.setOnLongClickListener(v -> showUrlActions(true));
        mAddressText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // under the address row, also when the tab bar stands above it
                clipParams.topMargin = listParams.topMargin = Math.max(top, barFrame.getBottom());
                clipView.setLayoutParams(clipParams);
                searchList.setLayoutParams(listParams);
                clipView.update(true, false, false);
            } else {
                hideSearch();
            }
        });
    }

    /**
     * Typed text lists its matches; an empty bar shows the clipboard chip instead.
     */
    public void searchText(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            searchList.setVisibility(View.GONE);
            clipView.update(true, false, false);
            // a pass for the text before, still reading suggestions, ends with no rows after it
            if (searchAdapter != null) {
                searchAdapter.getFilter().filter(null);
            }
            return;
        }
        clipView.update(false, false, false);
        if (searchAdapter == null) {
            searchAdapter = new WebSearchAdapter(mContext, getSearchItems(), false, false, true, new SearchListener());
            searchList.setAdapter(searchAdapter);
        }
        searchAdapter.getFilter().filter(text);
    }

    /**
     * The pages that typing can find: the tab's history, the kept history, the bookmarks, then the
     * quick items.
     */
    public ArrayList<WebSearchAdapter.SearchItem> getSearchItems() {
        ArrayList<WebSearchAdapter.SearchItem> list = new ArrayList<>();
        WebBackForwardList history = webView == null ? null : webView.copyBackForwardList();
        for (int i = history == null ? -1 : history.getSize() - 1; i >= 0; i--) {
            WebHistoryItem entry = history.getItemAtIndex(i);
            addSearchItem(list, entry.getUrl(), entry.getTitle());
        }
        for (String url : webView == null ? new ArrayList<String>() : webView.addedHistory) {
            addSearchItem(list, url, null);
        }
        List<MainItem.ChildItem> kept = DbBookHistory.getList(mContext);
        kept.addAll(DbBookWeb.getList(mContext));
        for (MainItem.ChildItem item : kept) {
            addSearchItem(list, item.path, item.title);
        }
        for (QuickAdapter.QuickItem item : QuickAdapter.loadItems(mContext, 0)) {
            addSearchItem(list, item.url, item.title);
        }
        return list;
    }

    public static void addSearchItem(ArrayList<WebSearchAdapter.SearchItem> list, String url, String text) {
        if (TextUtils.isEmpty(url) || MainUtil.SHORTCUT_URL.equals(url)) {
            return;
        }
        WebSearchAdapter.SearchItem item = new WebSearchAdapter.SearchItem();
        item.index = list.size();
        item.url = url;
        item.text = TextUtils.isEmpty(text) ? url : text;
        list.add(item);
    }

    // The bar shows the picked page; that text is not searched again.
    public void loadFromSearch(String url) {
        searchBusy = true;
        hideSearch();
        mAddressText.clearFocus();
        loadPage(url, null);
        searchBusy = false;
    }

    public void hideSearch() {
        if (searchList != null) {
            searchList.setVisibility(View.GONE);
        }
        if (searchAdapter != null) {
            searchAdapter.release();
            searchAdapter = null;
        }
        if (clipView != null) {
            clipView.update(false, false, false);
        }
    }

    /**
     * A page opens a popup window: a window of its own catches the first URL that it loads, which
     * goes to openPopup.
     */
    @Override
    public boolean onCreateWindow(WebNestView view, Message resultMsg) {
        if (resultMsg == null || !(resultMsg.obj instanceof WebView.WebViewTransport)) {
            return false;
        }
        WebView popup = new WebView(mContext);
        popup.setWebViewClient(new PopupClient());
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
        resultMsg.sendToTarget();
        return true;
    }

    /**
     * A popup window asks for a URL: WebViewActivity$131 sorts it and opens it by its type.
     */
    public void openPopup(String url) {
        mPageHost = MainUtil.getHost(mPageUrl, false);
        mPopUrl = url;
        new WebViewActivity$131(this).start();
    }

    /**
     * A link from another app opens in a new tab unless the block list holds its domain
     * (WebViewActivity$134).
     */
    public void openExternal(String url) {
        mPageHost = MainUtil.getHost(mPageUrl, false);
        mCleanUrl = url;
        new WebViewActivity$134(this).start();
    }

    public void resetPopup() {
        mPopUrl = null;
        mPopItem = null;
    }

    /**
     * The blocked notice: the popup's URL may still be opened, or the page's site allowed.
     */
    public void showBlockedPopup(String url) {
        resetPopup();
        if (mBlockedDialog != null) {
            mBlockedDialog.dismiss();
        }
        String host = mPageHost;
        mBlockedDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.pop_blocked)
                .setMessage(url)
                .setPositiveButton(R.string.open, (dialog, which) -> loadPage(url, null))
                .setNeutralButton(R.string.always_allow, (dialog, which) -> {
                    if (!TextUtils.isEmpty(host)) {
                        DataBookPop.getInstance().addHost(appContext, host);
                    }
                    loadPage(url, null);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        mBlockedDialog.setOnDismissListener(dialog -> mBlockedDialog = null);
        mBlockedDialog.show();
    }

    /**
     * The quick panel over the start page, with its news; hidden on other pages.
     */
    public void updateQuickView(boolean show) {
        quickVisible = show;
        if (webView == null || mWebFrame == null) {
            return;
        }
        QuickView quickView = webView.mQuickView;
        if (!show) {
            if (quickView != null) {
                quickView.setVisibility(View.GONE);
            }
            mHandler.post(new WebViewActivity$379(this));
            return;
        }
        if (quickView == null) {
            quickView = getQuickView();
        } else if (quickView.getVisibility() != View.VISIBLE) {
            quickView.reload(true);
        }
        quickView.setVisibility(View.VISIBLE);
        mHandler.post(new WebViewActivity$378(this));
    }

    /**
     * The quick panel's options (WebViewActivity$146): settings, news settings, background, add,
     * news above or below.
     */
    public void showQuickMenu(View anchor) {
        if (mQuickPopup != null) {
            return;
        }
        mQuickPopup = new PopupMenu(this, anchor);
        Menu menu = mQuickPopup.getMenu();
        menu.add(0, 0, 0, R.string.quick_panel);
        menu.add(0, 1, 0, R.string.news_locale);
        menu.add(0, 2, 0, R.string.block_back);
        menu.add(0, 3, 0, R.string.add_quick);
        menu.add(0, 4, 0, R.string.quick_news_top);
        mQuickPopup.setOnMenuItemClickListener(new WebViewActivity$146(this, anchor));
        mQuickPopup.setOnDismissListener(new WebViewActivity$147(this));
        mQuickPopup.show();
    }

    /**
     * The custom background of the quick panel (PrefWeb.mQuickBack), or none.
     */
    public void updateQuickBack(boolean reload) {
        QuickView quickView = webView == null ? null : webView.mQuickView;
        if (quickView == null) {
            return;
        }
        Bitmap back = PrefWeb.mQuickBack ? BitmapFactory.decodeFile(MainUtil.getQuickBackPath(mContext)) : null;
        if (back != null) {
            quickView.setBackground(new BitmapDrawable(getResources(), back));
        } else {
            quickView.setBackgroundColor(Color.WHITE);
        }
    }

    public static void showQuickItemMenu(WebViewActivity activity, QuickAdapter.QuickItem item, int position) {
        View anchor = activity.quickSubView != null ? activity.quickSubView : activity.webView.mQuickView;
        if (anchor == null) {
            return;
        }
        activity.mQuickItemPopup = new PopupMenu(activity, anchor);
        Menu menu = activity.mQuickItemPopup.getMenu();
        menu.add(0, 0, 0, R.string.open);
        menu.add(0, 1, 0, R.string.edit);
        menu.add(0, 2, 0, R.string.delete);
        activity.mQuickItemPopup.setOnMenuItemClickListener(menuItem -> {
            int id = menuItem.getItemId();
            if (id == 0) {
                openQuickItem(activity, item);
            } else if (id == 1) {
                activity.dismissQuickEdit();
                activity.mQuickEditDialog = new DialogQuickEdit(activity, item, null, null, new WebViewActivity$256(activity));
                activity.mQuickEditDialog.setOnDismissListener(new WebViewActivity$257(activity));
                activity.mQuickEditDialog.show();
            } else {
                QuickAdapter adapter = activity.quickSubView != null ? activity.quickSubView.adapter
                        : activity.webView.mQuickView.quickAdapter;
                adapter.removeItem(item);
                if (activity.quickSubView != null) {
                    activity.quickSubView.changed = true;
                    activity.quickSubView.applyChanges();
                }
            }
            return true;
        });
        activity.mQuickItemPopup.setOnDismissListener(popup -> activity.mQuickItemPopup = null);
        activity.mQuickItemPopup.show();
    }

    /**
     * A quick item opens its page; a folder opens its panel (WebViewActivity$258).
     */
    public static void openQuickItem(WebViewActivity activity, QuickAdapter.QuickItem item) {
        if (item.type == 1) {
            activity.hideQuickSub();
            activity.quickSubView = new QuickSubView(activity, item, activity.quickVisible, new WebViewActivity$258(activity));
            activity.quickSubView.setBackgroundColor(Color.WHITE);
            activity.mainLayout.addView(activity.quickSubView);
            return;
        }
        activity.hideQuickSub();
        activity.loadPage(item.url, null);
    }

    public void hideQuickSub() {
        if (quickSubView != null) {
            mainLayout.removeView(quickSubView);
            quickSubView = null;
        }
    }

    /**
     * State 3 is the quick panel shown or hidden from a folder's panel.
     */
    public static void updateQuickState(int type, WebViewActivity activity, boolean on) {
        if (type == 3) {
            activity.updateQuickView(on);
        }
    }

    public void updateTopBar(boolean hide) {
        if (barFrame != null) {
            barFrame.setExpanded(!hide);
        }
    }

    /**
     * The news topic or region changed: the headlines are read again.
     */
    public static void reloadNews(WebViewActivity activity, boolean reset) {
        if (reset) {
            DataNews.getInstance().reset();
        }
    }

    public boolean canShowFlt() {
        return quickVisible && !destroyed;
    }

    public static void setFltShown(WebViewActivity activity, boolean shown) {
        if (activity.fltView != null) {
            activity.fltView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void closeMenus() {
        if (mQuickPopup != null) {
            mQuickPopup.dismiss();
        }
        if (mQuickItemPopup != null) {
            mQuickItemPopup.dismiss();
        }
    }

    public void setKeyControl(boolean on) {
        keyControl = on;
    }

    /**
     * The news menu closes; it is let go once no dialog that it opened is still showing, so that
     * the dialog's pick still applies.
     */
    public void dismissNewsPopup() {
        PopupMenu popup = mNewsPopup;
        if (popup == null || mNewsLocaleDialog != null || mNewsSearchDialog != null) {
            return;
        }
        mNewsPopup = null;
        popup.dismiss();
        if (fltView != null) {
            fltView.setHideBlocked(false);
        }
    }

    public void dismissNewsLocale() {
        if (mNewsLocaleDialog != null) {
            mNewsLocaleDialog.dismiss();
            mNewsLocaleDialog = null;
            mHandler.post(this::dismissNewsPopup);
        }
    }

    public void dismissNewsSearch() {
        if (mNewsSearchDialog != null) {
            mNewsSearchDialog.dismiss();
            mNewsSearchDialog = null;
            mHandler.post(this::dismissNewsPopup);
        }
    }

    public void dismissImageUrl() {
        if (mImageUrlDialog != null) {
            mImageUrlDialog.dismiss();
            mImageUrlDialog = null;
        }
    }

    /**
     * The actions on the page's URL (DialogSetUrl): from the site icon the page's own (isWeb),
     * from a long press on the address bar the URL's.
     */
    public boolean showUrlActions(boolean isWeb) {
        if (mSetUrlDialog != null || TextUtils.isEmpty(mPageUrl) || MainUtil.SHORTCUT_URL.equals(mPageUrl)) {
            return false;
        }
        String url = mPageUrl;
        String title = getWebTitle();
        mSetUrlDialog = new DialogSetUrl(this, 0, isWeb, url.startsWith("https://"), position -> {
            dismissSetUrl();
            runUrlAction(isWeb, position, url, title);
        });
        mSetUrlDialog.setOnDismissListener(dialog -> mSetUrlDialog = null);
        mSetUrlDialog.show();
        return true;
    }

    public void dismissSetUrl() {
        if (mSetUrlDialog != null) {
            mSetUrlDialog.dismiss();
            mSetUrlDialog = null;
        }
    }

    public void runUrlAction(boolean isWeb, int position, String url, String title) {
        if (isWeb) {
            if (position == 0) {
                showBookEdit(title, url);
            } else if (position == 1) {
                getQuickView();
                dismissQuickEdit();
                mQuickEditDialog = new DialogQuickEdit(this, null, url, title, new WebViewActivity$256(this));
                mQuickEditDialog.setOnDismissListener(new WebViewActivity$257(this));
                mQuickEditDialog.show();
            } else if (position == 2) {
                addHomeShortcut(url, title);
            } else if (position == 3) {
                PrefWeb.homePage = url;
                PrefSet.setString(PrefWeb.FILE, mContext, "homePage", url);
                MainUtil.showToast(mContext, R.string.changed);
            }
            return;
        }
        if (position == 0) {
            MainUtil.copyText(mContext, "Copied URL", url);
        } else if (position == 1) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(send, null));
        } else if (position == 2 || position == 3) {
            String clip = MainUtil.getClipText(mContext);
            if (TextUtils.isEmpty(clip)) {
                MainUtil.showToast(mContext, R.string.empty);
            } else if (position == 2) {
                focusAddress();
                mAddressText.setText(clip);
                mAddressText.setSelection(clip.length());
            } else {
                loadPage(MainUtil.getLoadUrl(clip), null);
            }
        } else if (position == 4) {
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null));
        } else if (position == 5 && webView != null && webView.getCertificate() != null) {
            SslCertificate cert = webView.getCertificate();
            new AlertDialog.Builder(this).setTitle(R.string.view_certi)
                    .setMessage(cert.getIssuedTo().getDName() + "\n" + cert.getIssuedBy().getDName()
                            + "\n" + cert.getValidNotAfterDate())
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    /**
     * A home screen icon for the page: it starts WebShortcut with the page's URL.
     */
    public void addHomeShortcut(String url, String title) {
        // pinned shortcuts come with Android 8
        ShortcutManager manager = Build.VERSION.SDK_INT >= 26 ? getSystemService(ShortcutManager.class) : null;
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return;
        }
        Intent intent = new Intent(mContext, WebShortcut.class).setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        String label = TextUtils.isEmpty(title) ? MainUtil.getDisplayUrl(url, false) : title;
        ShortcutInfo info = new ShortcutInfo.Builder(mContext, url).setShortLabel(label).setIntent(intent)
                .setIcon(Icon.createWithResource(mContext, R.drawable.outline_public_black_24)).build();
        manager.requestPinShortcut(info, null);
    }

    public void dismissQuickEdit() {
        if (mQuickEditDialog != null) {
            mQuickEditDialog.dismiss();
            mQuickEditDialog = null;
        }
    }

    public void onQuickResult(int requestCode, int resultCode) {
        QuickView quickView = webView == null ? null : webView.mQuickView;
        if (requestCode == 10 && resultCode == RESULT_OK) {
            PrefWeb.mQuickBack = true;
            PrefSet.setBoolean(PrefWeb.FILE, mContext, "mQuickBack", true);
            updateQuickBack(true);
        } else if ((requestCode == 0 || requestCode == 33) && quickView != null) {
            quickView.reload(false);
            quickView.updateDown();
            // the panel, hidden while the add screen was open, shows again on the start page
            updateQuickView(PrefZtwo.quickEnabled && MainUtil.SHORTCUT_URL.equals(mPageUrl));
        }
    }

    public void openSchemeUrl(String url, boolean fromPopup, boolean direct) {
        resetPopup();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showSchemeNotice(true);
        }
    }

    public void openAppLink(String url, String pageUrl) {
        openSchemeUrl(url, true, true);
    }

    public void showSchemeNotice(boolean fromPopup) {
        MainUtil.showToast(mContext, R.string.no_app);
    }

    public void openPdfUrl(String url, String extra, boolean direct) {
        loadPage(TextUtils.isEmpty(extra) ? url : extra, null);
    }

    /** A popup that is a data: image is saved as an image (Glide reads data: URLs). */
    public void saveDataImage(String url, boolean fromPopup) {
        saveImage(url);
    }

    public void openUrl(String group, String url, boolean isPopup, boolean inBack, TabAddListener listener) {
        addNewTab(group, url, isPopup, inBack, listener);
    }

    /**
     * When the system runs short of memory while the browser is in the background, the page's
     * state is kept as text and its web view let go (WebViewActivity$289); the window's return
     * builds it again (WebViewActivity$290).
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level >= TRIM_MEMORY_MODERATE && webView != null && !mWebResume && !isFinishing()) {
            webView.saveBundle(new WebViewActivity$289(this));
        }
    }

    public void onWebBundle() {
        if (webView == null || destroyed) {
            return;
        }
        mPostData = WebNestView.toState(webView.webBundle);
        mLoadUrl = mPageUrl;
        webView.listener = null;
        mWebFrame.setWebView(null);
        contentFrame.removeView(mWebFrame);
        webView.destroy();
        webView = null;
        mWebResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // the news of a region picked in its settings (SettingNews); the same feed is not read again
        if (webView != null && webView.mQuickView != null && quickVisible) {
            webView.mQuickView.updateNews(false);
        }
        // and its button, shown or hidden there
        setFltShown(this, !PrefZtwo.fltHidden && canShowFlt());
        // the tab bar where the tab settings (SettingTab) put it
        if (mTabBarPos != PrefWeb.mTabBar2) {
            updateTabBar();
        }
        if (mWebResume && !mResumeWait) {
            mResumeWait = true;
            new WebViewActivity$290(this).start();
        }
    }

    /**
     * Off the main thread: a kept state that no longer decodes is dropped, and the page loads
     * from its address instead.
     */
    public void prepareResume(boolean restore) {
        if (!restore || WebNestView.toBundle(mPostData) == null) {
            mPostData = null;
        }
    }

    /**
     * The tab's web view and frame are this tab's.
     */
    public void setWebTab(String url, WebNestFrame frame, WebNestView view, int index) {
        WebTabAdapter.WebTabItem item = getTabAt(mTabIndex);
        if (item == null) {
            return;
        }
        item.frame = frame;
        if (!TextUtils.isEmpty(url)) {
            item.path = url;
        }
    }

    /**
     * Page gestures (WebViewActivity$29 on the coordinator): a sideways swipe from the left or
     * right edge goes back or forward, one along the bottom bar goes to the next or previous tab,
     * and a fling up or down from the bottom bar runs the gesture action of the settings; the
     * flings are judged by WebViewActivity$387.
     */
    public static class TouchHelper {
        public final WebViewActivity activity;
        public final GestureDetector detector;
        public long downTime;

        public TouchHelper(WebViewActivity activity) {
            this.activity = activity;
            this.detector = new GestureDetector(activity, new WebViewActivity$387(activity));
        }

        public boolean handleTouch(float x, float y, int state) {
            WebViewActivity act = activity;
            long now = SystemClock.uptimeMillis();
            if (state == MotionEvent.ACTION_DOWN) {
                downTime = now;
                act.downX = x;
                act.downY = y;
                act.touchType = act.getTouchEdge(x, y);
                act.swipeType = act.touchType == 1 || act.touchType == 2 ? act.touchType : 0;
                act.swipeState = act.touchType == 4 ? 1 : 0;
                act.gestureActive = act.touchType == 4;
                act.gestureIndex = act.mTabIndex;
                act.gestureData = act.getTabAt(act.mTabIndex);
            }
            MotionEvent event = MotionEvent.obtain(downTime, now, state, x, y, 0);
            detector.onTouchEvent(event);
            event.recycle();
            boolean taken = false;
            if (state == MotionEvent.ACTION_MOVE) {
                float dx = x - act.downX;
                boolean sideways = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - act.downY);
                if (act.swipeState != 0 && sideways && act.mWebFrame != null) {
                    // along the bottom bar: the tab follows the finger
                    act.gestureActive = false;
                    act.swipeType = dx > 0 ? 1 : 2;
                    act.mWebFrame.swipeOffset = Math.abs(dx);
                    act.mWebFrame.setTranslationX(dx);
                    taken = true;
                } else if (act.swipeType != 0 && act.swipeState == 0 && sideways) {
                    act.showNavi(act.swipeType);
                    taken = true;
                }
            } else if (state == MotionEvent.ACTION_UP || state == MotionEvent.ACTION_CANCEL) {
                cancelTouch();
            }
            return taken;
        }

        public void cancelTouch() {
            WebViewActivity act = activity;
            act.cancelNaviSwipe(act.swipeType);
            act.cancelSwipe(act.swipeType);
            act.swipeType = 0;
            act.swipeState = 0;
        }
    }

    /**
     * Where a touch starts: 1 left edge, 2 right edge, 3 top, 4 the bottom bar, 0 elsewhere.
     */
    public int getTouchEdge(float x, float y) {
        int[] loc = new int[2];
        webCoord.getLocationOnScreen(loc);
        float edge = MainUtil.dpToPx(mContext, 24);
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE
                && y >= loc[1] + webCoord.getHeight() - bottomBar.getHeight()) {
            return 4;
        }
        if (x < loc[0] + edge) {
            return isRtl ? 2 : 1;
        }
        if (x > loc[0] + webCoord.getWidth() - edge) {
            return isRtl ? 1 : 2;
        }
        return y < loc[1] + edge ? 3 : 0;
    }

    /**
     * The arrow at the edge (1 left, 2 right) that a release there would follow.
     */
    public void showNavi(int type) {
        PopupWindow navi = type == 1 ? naviLeft : naviRight;
        if (navi == null) {
            ImageView arrow = new ImageView(this);
            arrow.setImageResource(type == 1 ? R.drawable.outline_keyboard_arrow_left_black_24
                    : R.drawable.outline_keyboard_arrow_right_black_24);
            arrow.setBackgroundColor(0xFFF2F2F2);
            int size = (int) MainUtil.dpToPx(mContext, 40);
            navi = new PopupWindow(arrow, size, size);
            if (type == 1) {
                naviLeft = navi;
            } else {
                naviRight = navi;
            }
        }
        if (!navi.isShowing()) {
            navi.showAtLocation(webCoord, (type == 1 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    public void cancelNaviSwipe(int type) {
        if (naviLeft != null && naviLeft.isShowing()) {
            naviLeft.dismiss();
        }
        if (naviRight != null && naviRight.isShowing()) {
            naviRight.dismiss();
        }
    }

    /**
     * A swipe that did not go through puts the tab back.
     */
    public void cancelSwipe(int type) {
        if (mWebFrame != null) {
            mWebFrame.swipeOffset = 0;
            mWebFrame.setTranslationX(0);
            mWebFrame.setTranslationY(0);
        }
    }

    /**
     * An animated swipe past the end of the history goes to the tab beside.
     */
    public boolean canNaviSwipe() {
        return mTabList != null && mTabList.size() > 1;
    }

    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
        updateButtons();
    }

    public void goForward() {
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
        }
        updateButtons();
    }

    /**
     * The animated back (WebViewActivity$78): the page slides out, then goes back.
     */
    public void swipeBack(float offset, boolean anim) {
        cancelNaviSwipe(1);
        if (webView == null) {
            return;
        }
        webView.setTranslationX(offset);
        if (anim) {
            webView.startAnim(1, new WebViewActivity$78(this));
        } else {
            onWebAnim(1, true);
        }
    }

    /**
     * The animated forward (WebViewActivity$79).
     */
    public void swipeForward(float offset, boolean anim) {
        cancelNaviSwipe(2);
        if (webView == null) {
            return;
        }
        webView.setTranslationX(offset);
        if (anim) {
            webView.startAnim(2, new WebViewActivity$79(this));
        } else {
            onWebAnim(2, true);
        }
    }

    /**
     * The page slid out: back (1) or forward (2), or to the tab beside at the history's end.
     */
    public void onWebAnim(int dir, boolean move) {
        if (!move || webView == null) {
            return;
        }
        if (dir == 1) {
            if (webView.canGoBack()) {
                goBack();
            } else {
                swipePrevTab(0, false);
            }
        } else if (webView.canGoForward()) {
            goForward();
        } else {
            swipeNextTab(0, 4, false);
        }
    }

    /**
     * The next tab; in the tab list's mode (2) it goes past the end to the first one.
     */
    public void swipeNextTab(float offset, int mode, boolean anim) {
        cancelSwipe(swipeType);
        if (mTabList == null || mTabList.size() < 2) {
            return;
        }
        int next = mTabIndex + 1;
        if (next >= mTabList.size()) {
            if (mode != 2) {
                return;
            }
            next = 0;
        }
        selectTab(next);
    }

    public void swipePrevTab(float offset, boolean anim) {
        cancelSwipe(swipeType);
        if (mTabList != null && mTabIndex > 0) {
            selectTab(mTabIndex - 1);
        }
    }

    /**
     * A tab dragged down far or fast enough closes; else it goes back in place.
     */
    public void animTabY(float y, boolean finish) {
        cancelSwipe(3);
        if (finish && mTabList != null) {
            closeTabAt(mTabIndex);
        }
    }

    /**
     * The gesture action 38 on the tab where the gesture started: it closes.
     */
    public static void doTabAction(WebViewActivity activity, int index, WebTabAdapter.WebTabItem item) {
        if (activity.mTabList == null) {
            return;
        }
        int pos = activity.mTabList.indexOf(item);
        activity.closeTabAt(pos >= 0 ? pos : index);
    }
    public String mPostData;
    public String mResumeExtra;
    public String mLoadExtra;
    public List<String> mPageList;
    public boolean mWebResume;
    public boolean mResumeWait;
    public static int touchSlop = 24;
    public TouchHelper mTouchHelper;
    public boolean mTouchLock;
    public int touchType;
    public int swipeType;
    public int swipeState;
    public float downX;
    public float downY;
    public boolean gestureActive;
    public int gestureIndex = -1;
    public WebTabAdapter.WebTabItem gestureData;
    public View pressedView;
    public int pressedAction = -1;
    public boolean isRtl;
    public boolean tabMode;
    public PopupWindow naviLeft;
    public PopupWindow naviRight;

    /** The floating full-screen and download buttons, shown on a page that is a video file. */
    public WebDownView downView;

    public static class DownButtons implements WebDownView.DownViewListener {
        public final WebViewActivity activity;

        public DownButtons(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFullClick() {
            if (activity.webView != null) {
                activity.webView.evaluateJavascript(
                        "(function(){var v=document.querySelector('video');if(v)v.requestFullscreen();})()", null);
            }
        }

        /** The page's video (or its poster) goes to the download dialog ($WebAppInterface$4). */
        @Override
        public void onDownClick() {
            if (activity.webAppInterface != null) {
                activity.webAppInterface.downMedia();
            }
        }
    }

    public void updateDownView(String url) {
        boolean video = url != null && MainUtil.getMimeType(url).startsWith("video/");
        if (video && downView == null && mainLayout != null) {
            downView = (WebDownView) getLayoutInflater().inflate(R.layout.web_down_view, mainLayout, false);
            downView.setListener(new DownButtons(this));
            mainLayout.addView(downView);
        }
        if (downView != null) {
            downView.setVisibility(video ? View.VISIBLE : View.GONE);
        }
    }

    /** The page's script interface, "android". */
    public class WebAppInterface {
        public final WebViewActivity this$0 = WebViewActivity.this;

        /** Finds the page's video and image links; $4 picks what to download. */
        @JavascriptInterface
        public void downMedia() {
            if (mHandler != null) {
                mHandler.post(() -> {
                    if (webView != null) {
                        webView.evaluateJavascript(MEDIA_SCRIPT, new WebViewActivity$WebAppInterface$4(this));
                    }
                });
            }
        }

        /** A login form that the page sends (PASS_SCRIPT): $279 offers to save it. */
        @JavascriptInterface
        public void onPassInfo(String url, String user, String pass) {
            if (mHandler != null) {
                mHandler.post(() -> setPassInfo(url, user, pass));
            }
        }

        /** Click-to-speak: the text of what was clicked in the page ($370's script), in TTS mode. */
        @JavascriptInterface
        public void onTextDet(String text) {
            if (mHandler != null && PrefTts.useTts && PrefTts.mTtsClick) {
                mHandler.post(() -> speakText(text));
            }
        }
    }

    /** [videoLink, imageLink] of the page: its first video, and that video's poster or the page's og:image. */
    public static final String MEDIA_SCRIPT = "(function(){var v=document.querySelector('video');"
            + "var s=v?(v.currentSrc||v.src||''):'';if(s.indexOf('blob:')==0)s='';"
            + "var m=document.querySelector('meta[property=\"og:image\"]');"
            + "var i=v&&v.poster?v.poster:(m?m.content:'');return JSON.stringify([s,i]);})()";

    public WebAppInterface webAppInterface;

    /** Each form of the page with a password field tells onPassInfo what it sends. */
    public static final String PASS_SCRIPT = "(function(){var f=document.forms;for(var i=0;i<f.length;i++){"
            + "if(f[i].sbPass||!f[i].querySelector('input[type=password]'))continue;f[i].sbPass=1;"
            + "f[i].addEventListener('submit',function(e){var t=e.target,p=t.querySelector('input[type=password]'),"
            + "u=t.querySelector('input[type=email],input[type=text],input:not([type])');"
            + "if(p.value)android.onPassInfo(location.href,u?u.value:'',p.value);});}})()";

    /** A link of the page to download: the download dialog shows it. kind 4 is an image, 5 a video. */
    public void downloadFile(String url, String name, String mime, long size, int kind, String referer,
                             boolean direct) {
        startDownload(this, url, null, mime, size, direct);
        if (downUrlDialog != null) {
            downUrlDialog.mDownType = kind;
            // a page video: the dialog lists the page's videos to pick from ($18)
            if (kind == 5 && webView != null) {
                DialogDownUrl dialog = downUrlDialog;
                boolean guide = MainUtil.isYoutube(mPageUrl);
                webView.evaluateJavascript(VIDEO_SCRIPT, value -> {
                    if (dialog != downUrlDialog) {
                        return;
                    }
                    List<MainDownAdapter.DownListItem> list = new ArrayList<>();
                    for (String video : parseVideos(value)) {
                        MainDownAdapter.DownListItem item = new MainDownAdapter.DownListItem();
                        item.url = video;
                        item.name = URLUtil.guessFileName(video, null, "video/*");
                        list.add(item);
                    }
                    dialog.setVideoList(list, guide);
                });
            }
        }
    }

    /** The preview of a download ($321, $322); with previewDirect its download button reopens the dialog. */
    public DialogPreview previewDialog;
    public boolean previewDirect;

    public void showDownPreview(String url, boolean direct) {
        closePreviewDialog();
        previewDirect = direct;
        previewDialog = new DialogPreview(this, url, mPageUrl, false, new WebViewActivity$321(this));
        previewDialog.setOnDismissListener(new WebViewActivity$322(this));
        previewDialog.show();
    }

    public void closePreviewDialog() {
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
        previewDialog = null;
    }

    /** Plays a media URL in the app that the system picks for it. */
    public static void openMedia(WebViewActivity activity, String url) {
        activity.openedExternal = MainUtil.openFile(activity, url, url, false, false);
    }

    /** Casting needs a cast device; without a session the media opens as openMedia does. */
    public static void castVideo(WebViewActivity activity, String url) {
        openMedia(activity, url);
    }

    // After a tab was added: the tab bar shows it
    public static void onTabAdded(WebViewActivity activity, boolean added) {
        if (added) {
            activity.updateTabBar();
        }
    }

    /**
     * The tab's quick panel, made (hidden) when it has none yet.
     */
    public QuickView getQuickView() {
        QuickView quickView = webView.mQuickView;
        if (quickView == null) {
            quickView = new QuickView(mContext, new SearchListener());
            quickView.menuView.setOnClickListener(this::showQuickMenu);
            quickView.setBackgroundColor(Color.WHITE);
            quickView.setVisibility(View.GONE);
            webView.mQuickView = quickView;
            mWebFrame.addView(quickView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            updateQuickBack(false);
        }
        return quickView;
    }

    // ---- bookmarks, memos and user agents

    public View mBookIcon;
    public boolean mBookmarked;
    public String mDeleteUrl;
    public boolean mDeleting;
    public DialogWebBookList mBookListDialog;
    public DialogEditMemo mMemoDialog;

    public String getPageTitle(WebNestView view, String url) {
        String title = view != null ? view.getTitle() : null;
        return TextUtils.isEmpty(title) ? url : title;
    }

    /** The current page's URL; with the web view's own when asked and known. */
    public String getPageUrl(boolean fromView) {
        String url = fromView && webView != null ? webView.getUrl() : null;
        return TextUtils.isEmpty(url) ? mPageUrl : url;
    }

    /** Action 29: the bookmark list. */
    public void showBookList() {
        dismissBookList();
        if (webView != null) {
            webView.onPause();
        }
        mBookListDialog = new DialogWebBookList(this, new WebViewActivity$160(this), new WebViewActivity$161(this));
        mBookListDialog.setOnDismissListener(new WebViewActivity$162(this));
        mBookListDialog.show();
    }

    public void dismissBookList() {
        if (mBookListDialog != null && mBookListDialog.isShowing()) {
            mBookListDialog.dismiss();
        }
        mBookListDialog = null;
    }

    /** Action 5 of the list: the bookmark is removed, the list stays open. */
    public void handleBookUrl(String url) {
        if (mDeleting || TextUtils.isEmpty(url)) {
            return;
        }
        mDeleting = true;
        mDeleteUrl = url;
        WebViewActivity$165 thread = new WebViewActivity$165(this);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
        if (mBookListDialog != null) {
            mBookListDialog.updateList();
        }
    }

    /** Action 63: bookmarks the current page, or removes its bookmark. */
    public void toggleBookmark() {
        String url = getPageUrl(true);
        if (TextUtils.isEmpty(url) || mDeleting) {
            return;
        }
        if (mBookmarked) {
            mDeleting = true;
            mDeleteUrl = url;
            new WebViewActivity$165(this).start();
        } else if (DbBookWeb.addBookmark(mContext, url, getPageTitle(webView, url)) > 0) {
            setBookmarked(true);
        }
    }

    public void updateBookIcon() {
        mBookIcon = topBarView != null ? topBarView.getButton(63) : null;
        if (mBookIcon != null) {
            mBookIcon.setSelected(mBookmarked);
        }
    }

    public void setBookmarked(boolean bookmarked) {
        mBookmarked = bookmarked;
        updateBookIcon();
    }

    /** On a worker thread: whether the URL is bookmarked, then set on the UI thread. */
    public static void checkPageUrl(WebViewActivity activity, String url) {
        boolean bookmarked = DbBookWeb.getRowId(activity.mContext, url) > 0;
        activity.mHandler.post(new WebViewActivity$166(activity, bookmarked));
    }

    public DialogListBook mMemoListDialog;

    /** The stored user filter paths (24), user agents (33) or memos (34): each is edited from its row, and new ones are added. */
    public void showMemoList(int type, int title) {
        if (mMemoListDialog != null && mMemoListDialog.isShowing()) {
            mMemoListDialog.dismiss();
        }
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.mType = type;
        config.mTitle = title;
        mMemoListDialog = new DialogListBook(this, config, null, null);
        mMemoListDialog.show();
    }

    public DialogSetFilter mFilterDialog;

    /** The ad-filter subscriptions: the picked lists are subscribed and fetched on a worker thread. */
    public void showFilterDialog(boolean isAdguard) {
        if (mFilterDialog != null && mFilterDialog.isShowing()) {
            mFilterDialog.dismiss();
        }
        mFilterDialog = new DialogSetFilter(this, isAdguard, list -> {
            if (mFilterDialog != null) {
                mFilterDialog.dismiss();
                mFilterDialog = null;
            }
            new Thread(() -> {
                DataBookFilter data = DataBookFilter.getInstance();
                data.load(appContext);
                int fetched = data.addFilters(appContext, list);
                // the block list takes the new lists
                WebClean.getInstance().loadFilters(appContext);
                int size = list == null ? 0 : list.size();
                mHandler.post(() -> MainUtil.showToast(mContext,
                        fetched == size ? R.string.save_success : R.string.save_fail));
            }).start();
        });
        mFilterDialog.show();
    }

    // ---- Tabs: deleting a batch of tabs (WebViewActivity$261, $65-$68), the privacy
    // dialog, the tab-bar settings, the tab-bar popup and the tab-bar item menu ----

    public WebTabAdapter.WebTabItem pendingTab;
    public boolean tabChanged;
    public MyDialogBottom mDeleteGroupDialog;

    /**
     * The sheet that deletes the group of the tab at index: its run of tabs with one groupId
     * ($261 on apply).
     */
    public void showDeleteGroup(int index) {
        WebTabAdapter.WebTabItem item = getTabAt(index);
        if (item == null || item.groupId == 0 || mTabBusy) {
            return;
        }
        int start = getGroupStart(index);
        closeDeleteGroup();
        View view = View.inflate(this, R.layout.dialog_delete_book, null);
        MyDialogLinear layout = view.findViewById(R.id.main_layout);
        ImageView iconView = view.findViewById(R.id.icon_view);
        TextView nameView = view.findViewById(R.id.name_view);
        MyLineText applyView = view.findViewById(R.id.apply_view);
        iconView.setImageResource(WebTabBarAdapter.getIconRes(item.groupColor, 0));
        nameView.setText(item.groupName);
        applyView.setText(R.string.delete);
        applyView.setOnClickListener(new WebViewActivity$261(this, layout, applyView, start, item.groupId));
        mDeleteGroupDialog = new MyDialogBottom(this);
        mDeleteGroupDialog.setContentView(view);
        mDeleteGroupDialog.setOnDismissListener(dialog -> mDeleteGroupDialog = null);
        mDeleteGroupDialog.show();
    }

    /** The index of the first tab of the group that the tab at index is in. */
    public int getGroupStart(int index) {
        long groupId = mTabList.get(index).groupId;
        while (index > 0 && mTabList.get(index - 1).groupId == groupId) {
            index--;
        }
        return index;
    }

    public void closeDeleteGroup() {
        if (mDeleteGroupDialog != null) {
            MyDialogBottom dialog = mDeleteGroupDialog;
            mDeleteGroupDialog = null;
            dialog.dismiss();
        }
    }

    // After tabs were deleted in a thread: the list keeps its indexes and a valid current tab.
    // Touches no view.
    public void applyTabList(List<WebTabAdapter.WebTabItem> list) {
        // saveTabState, which runs first, numbered the tabs
        if (list == null) {
            return;
        }
        mTabIndex = Math.max(0, Math.min(mTabIndex, list.size() - 1));
    }

    public void scrollTabList(int pos) {
        if (mTabBarView != null && mTabList != null && !mTabList.isEmpty()) {
            mTabBarView.scrollToPosition(Math.max(0, Math.min(pos, mTabList.size() - 1)));
        }
    }

    // The tab views after a batch delete: the delete sheet closes and the bar shows the list
    public void refreshTabView() {
        closeDeleteGroup();
        updateTabBar();
    }

    public void updateTabBar(int type, boolean scroll) {
        updateTabBar();
    }

    // "Close other tabs" of the tab actions sheet: the tab at pos stays alone ($66)
    public void closeOtherTabs(int pos) {
        WebTabAdapter.WebTabItem item = getTabAt(pos);
        if (item == null || mTabBusy) {
            return;
        }
        pendingTab = item;
        new WebViewActivity$66(this).start();
    }

    // "Close all tabs" of the tab actions sheet: a start-page tab takes their place ($67)
    public void closeAllTabs() {
        if (mTabList == null || mTabBusy) {
            return;
        }
        new WebViewActivity$67(this, new ArrayList<>(mTabList)).start();
    }

    public DialogSetPrivacy mPrivacyDialog;

    // A row of the clear-data sheet that opens the privacy settings
    public void addPrivacyRow(View sheet) {
        TextView row = new TextView(this);
        row.setText(R.string.privacy_setting);
        row.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
        row.setOnClickListener(v -> {
            dismissInfoDialog();
            showPrivacyDialog();
        });
        ((ViewGroup) sheet).addView(row, ((ViewGroup) sheet).getChildCount() - 1);
    }

    public void showPrivacyDialog() {
        closePrivacyDialog();
        mPrivacyDialog = new DialogSetPrivacy(this, new WebViewActivity$349(this));
        mPrivacyDialog.setOnDismissListener(new WebViewActivity$350(this));
        mPrivacyDialog.show();
    }

    public void closePrivacyDialog() {
        if (mPrivacyDialog != null) {
            Dialog dialog = mPrivacyDialog;
            mPrivacyDialog = null;
            dialog.dismiss();
        }
    }

    // The stored secret tabs were deleted: in secret mode the list comes again from DbBookTab
    public void updateTabList(boolean keepIndex) {
        if (PrefSync.mSecretMode && mTabList != null) {
            refreshTabList();
            if (!keepIndex) {
                selectTab(0);
            }
        }
    }

    public DialogSetTabPos mSetTabDialog;
    public PopupMenu mTabBarPopup;

    /**
     * The menu of the tab bar (the menu button of its group popup, $89): the tab list, or the
     * tab-bar settings.
     */
    public void showTabBarMenu() {
        View anchor = mTabBarView != null ? mTabBarView : bottomBar;
        if (anchor == null) {
            return;
        }
        closeTabBarMenu();
        mTabBarPopup = new PopupMenu(this, anchor);
        mTabBarPopup.getMenu().add(0, 0, 0, R.string.tab_list);
        mTabBarPopup.getMenu().add(0, 1, 1, R.string.tab_bar_pos);
        mTabBarPopup.setOnMenuItemClickListener(item -> {
            closeTabBarMenu();
            closeTabBarSub();
            if (item.getItemId() == 0) {
                showTabList(mTabIndex, 0, 0);
            } else {
                showSetTabDialog();
            }
            return true;
        });
        mTabBarPopup.setOnDismissListener(menu -> mTabBarPopup = null);
        mTabBarPopup.show();
    }

    public void closeTabBarMenu() {
        if (mTabBarPopup != null) {
            PopupMenu menu = mTabBarPopup;
            mTabBarPopup = null;
            menu.dismiss();
        }
    }

    public void showSetTabDialog() {
        closeSetTabDialog();
        mSetTabDialog = new DialogSetTabPos(this, new WebViewActivity$330(this));
        mSetTabDialog.setOnDismissListener(new WebViewActivity$331(this));
        mSetTabDialog.show();
    }

    public void closeSetTabDialog() {
        if (mSetTabDialog != null) {
            Dialog dialog = mSetTabDialog;
            mSetTabDialog = null;
            dialog.dismiss();
        }
    }

    public void closeTabBarSub() {
        if (tabBarSub != null) {
            WebTabBarSubView view = tabBarSub;
            tabBarSub = null;
            view.close();
        }
    }

    // A tap on a cell of the tab bar: a tab of a group opens the group's popup, others open
    public void onTabBarClick(int index) {
        WebTabAdapter.WebTabItem item = getTabAt(index);
        if (item != null && item.groupId != 0) {
            showTabGroup(index);
        } else {
            selectTab(index);
        }
    }

    /**
     * The tab-bar popup (WebTabBarSubView) with the tabs of the group of the tab at index.
     */
    public void showTabGroup(int index) {
        WebTabAdapter.WebTabItem item = getTabAt(index);
        if (item == null || item.groupId == 0 || webCoord == null) {
            return;
        }
        closeTabBarSub();
        List<WebTabAdapter.WebTabItem> items = new ArrayList<>();
        for (WebTabAdapter.WebTabItem tab : mTabList) {
            if (tab.groupId == item.groupId) {
                items.add(tab);
            }
        }
        tabBarSub = new WebTabBarSubView(this);
        tabBarSub.setItems(index, items, items.indexOf(getTabAt(mTabIndex)), new WebViewActivity$89(this));
        // over the top bar and its shadow, which would cover it
        tabBarSub.setElevation(16 * getResources().getDisplayMetrics().density);
        webCoord.addView(tabBarSub, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebTabAdapter.WebTabItem getSubItem(int pos) {
        if (tabBarSub == null || tabBarSub.itemList == null || pos < 0 || pos >= tabBarSub.itemList.size()) {
            return null;
        }
        return tabBarSub.itemList.get(pos);
    }

    // reader, translation and text to speech
    public DialogSetTts ttsDialog;

    /** The TTS settings (voice, rate, pitch) of the reader and of click-to-speak. */
    public void showTtsDialog() {
        if (isDialogShown()) {
            return;
        }
        closeTtsDialog();
        ttsDialog = new DialogSetTts(this);
        ttsDialog.setOnDismissListener(new WebViewActivity$333(this));
        ttsDialog.show();
    }

    public void closeTtsDialog() {
        if (ttsDialog != null && ttsDialog.isShowing()) {
            ttsDialog.dismiss();
        }
        ttsDialog = null;
    }

    public DialogViewRead viewReadDialog;

    /** Reader mode: the page opens in the reader, which reads it aloud; print goes to printWebPage. */
    public void showViewReadDialog() {
        if (isDialogShown() || TextUtils.isEmpty(mPageUrl)) {
            return;
        }
        closeViewReadDialog();
        viewReadDialog = new DialogViewRead(this, mPageUrl,
                (view, name) -> printWebPage(this, view, name));
        viewReadDialog.setOnDismissListener(dialog -> viewReadDialog = null);
        viewReadDialog.show();
    }

    public void closeViewReadDialog() {
        if (viewReadDialog != null && viewReadDialog.isShowing()) {
            viewReadDialog.dismiss();
        }
        viewReadDialog = null;
    }

    /** Translation: 0 none, 1 checking, 2 the page was already translated, 3 translated by the script. */
    public int mTransState;
    public boolean mTransUpdated, mTransIconShow, mSameLang, mTransForce, mTransPending, mTransLoading;
    public String mTransSource, mTransTarget, mTransPrefix, mPageLang, mLangText;
    public DialogTransLang transLangDialog;
    public DialogViewTrans transDialog;
    /** The target language of the selection translator; null is the default target. */
    public String transInfo;

    /** Translates the page: the page tells whether it is translated already ($206). */
    public void startPageTrans() {
        if (webView == null) {
            return;
        }
        mTransState = 3;
        mTransTarget = PrefAlbum.mTransLang;
        // a page that turns out translated already says so when the probe answers ($213)
        mTransPending = true;
        setTransLoading(true);
        webView.evaluateJavascript("document.getElementById('sbtrans')?1:0", new WebViewActivity$206(this));
    }

    public static boolean isAutoTrans() {
        return PrefAlbum.mTransMode == 1 || PrefAlbum.mTransMode == 3;
    }

    public void showTransLangDialog() {
        if (isDialogShown()) {
            return;
        }
        closeTransLangDialog();
        transLangDialog = new DialogTransLang(this, false, new WebViewActivity$199(this));
        transLangDialog.setOnDismissListener(new WebViewActivity$200(this));
        transLangDialog.show();
    }

    public void closeTransLangDialog() {
        if (transLangDialog != null && transLangDialog.isShowing()) {
            transLangDialog.dismiss();
        }
        transLangDialog = null;
    }

    public void closeTransDialog() {
        if (transDialog != null && transDialog.isShowing()) {
            transDialog.dismiss();
        }
        transDialog = null;
    }

    public void setTransLoading(boolean loading) {
        mTransLoading = loading;
    }

    /** A translate button (action 11) on a bar shows whether the page can be translated. */
    public void updateTransIcon() {
        for (MyBarView bar : new MyBarView[]{topBarView, bottomBarView}) {
            View button = bar != null ? bar.getButton(11) : null;
            if (button != null) {
                button.setSelected(mTransIconShow);
            }
        }
    }

    public void resetTransBar() {
        mTransPending = false;
    }

    /** The page was translated already: it says so. */
    public void showTransBar() {
        MainUtil.showToast(mContext, R.string.trans_already);
    }

    public void hideSelectMenu() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void clearSelection() {
        if (webView != null) {
            webView.evaluateJavascript("window.getSelection().removeAllRanges()", null);
        }
    }

    /** The selection menu gets a translate item ($385). */
    public void addTransMenu(ActionMode mode) {
        Menu menu = mode != null ? mode.getMenu() : null;
        if (menu != null && menu.findItem(R.id.menu_trans) == null) {
            menu.add(0, R.id.menu_trans, 0, R.string.translate).setOnMenuItemClickListener(new WebViewActivity$385(this));
        }
    }

    /** A page of another host starts: the view takes that site's settings ($28). */
    public void onHostChange(String url) {
        String host = MainUtil.getHost(url, false);
        if (TextUtils.isEmpty(host) || TextUtils.equals(host, mPageHost)) {
            return;
        }
        mPageHost = host;
        mLoadUrl = url;
        mLoadHost = host;
        new WebViewActivity$28(this).start();
    }

    /** The row of menu actions at the bottom of the page. */
    public WebMenuBar mMenuBar;

    /** The menu bar's buttons: the set list, an action, the volume slider, the pause dialog. */
    public class MenuBarActions implements WebMenuBar.MenuBarListener {
        @Override
        public void onSetClick(WebMenuBar bar) {
            showMenuSetList(bar.setButton);
        }

        @Override
        public void onActionClick(WebMenuBar bar, int action) {
            runAction(bar, action);
        }

        @Override
        public void onAudioClick(WebMenuBar bar) {
            showSeekAudioDialog();
        }

        @Override
        public void onPauseClick(WebMenuBar bar) {
            showPauseDialog();
        }
    }

    public void initMenuBar() {
        mMenuBar = new WebMenuBar(mContext, new MenuBarActions());
        // each button keeps its label on one line: the row scrolls, and its cut edge fades
        HorizontalScrollView menuScroll = new HorizontalScrollView(mContext);
        menuScroll.setId(R.id.menu_bar);
        menuScroll.setFillViewport(true);
        menuScroll.setHorizontalFadingEdgeEnabled(true);
        menuScroll.addView(mMenuBar);
        // the frame reaches below the bottom bar by the part of the top bar shown: the row keeps above it
        barFrame.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (bar, offset) ->
                menuScroll.setTranslationY(-bar.getTotalScrollRange() - offset));
        contentFrame.addView(menuScroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        initHandBody();
        if (PrefZtri.showFloat) {
            createFloatView();
            updateFloatView(true);
        }
    }

    /**
     * Lays a view over the page on top of the menu bar, so that the bars at the foot stay clear;
     * the views laid there stack up, the one added last lowest, so that none covers another.
     */
    public void addOnMenuBar(View view, LinearLayout.LayoutParams params) {
        if (menuStack == null) {
            menuStack = new LinearLayout(this);
            menuStack.setOrientation(LinearLayout.VERTICAL);
            menuStack.setGravity(Gravity.END);
            CoordinatorLayout.LayoutParams stackParams = new CoordinatorLayout.LayoutParams(MainApp.layoutMatch, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            stackParams.setAnchorId(R.id.menu_bar);
            stackParams.anchorGravity = Gravity.TOP | Gravity.END;
            stackParams.gravity = Gravity.TOP | Gravity.START;
            webCoord.addView(menuStack, stackParams);
        }
        menuStack.addView(view, params);
    }

    /** The list of menu-bar sets; a pick becomes the bar's set ($137). */
    public void showMenuSetList(View anchor) {
        if (mListPopup != null) {
            mListPopup.dismiss();
        }
        String[] names = WebMenuBar.getSetNames(mContext);
        int[] orders = new int[names.length];
        for (int i = 0; i < orders.length; i++) {
            orders[i] = i;
        }
        mListPopup = new MyPopupMenu(this, anchor, names, orders, WebMenuBar.getSetIndex(), new WebViewActivity$137(this));
        mListPopup.show();
    }

    public PopupMenu mTabMenuPopup;

    /**
     * The menu of a tab of the tab-bar popup (WebViewActivity$140): the tab list, the tab's URL
     * in a new tab, a group tab or a new window, copy, the share sheet, or share.
     */
    public static void showTabMenu(WebViewActivity activity, View view, int tabIndex, int groupIndex, boolean autoLoad) {
        activity.closeTabMenu();
        PopupMenu menu = new PopupMenu(activity, view);
        menu.getMenu().add(0, 0, 0, R.string.tab_list);
        menu.getMenu().add(0, 3, 3, R.string.new_url);
        menu.getMenu().add(0, 4, 4, R.string.group_url);
        menu.getMenu().add(0, 5, 5, R.string.back_url);
        menu.getMenu().add(0, 6, 6, R.string.copy_url);
        menu.getMenu().add(0, 7, 7, R.string.share);
        menu.getMenu().add(0, 8, 8, R.string.share_url);
        menu.setOnMenuItemClickListener(new WebViewActivity$140(activity, tabIndex, groupIndex, autoLoad));
        menu.setOnDismissListener(new WebViewActivity$141(activity));
        activity.mTabMenuPopup = menu;
        menu.show();
    }

    public void closeTabMenu() {
        if (mTabMenuPopup != null) {
            PopupMenu menu = mTabMenuPopup;
            mTabMenuPopup = null;
            menu.dismiss();
        }
        closeTabBarSub();
    }

    public void clearTabMenu() {
        mTabMenuPopup = null;
    }

    // The share sheet of a tab: its title and URL, and a button that shares both
    public Dialog showTabShare(String url, String title) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        layout.addView(titleView);
        TextView urlView = new TextView(this);
        urlView.setText(url);
        layout.addView(urlView);
        MyDialogBottom dialog = new MyDialogBottom(this);
        Button shareView = new Button(this);
        shareView.setId(R.id.apply_view);
        shareView.setText(R.string.share);
        shareView.setOnClickListener(v -> {
            dialog.dismiss();
            shareText(TextUtils.isEmpty(title) ? url : title + "\n" + url);
        });
        layout.addView(shareView);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            if (mUrlDialog == d) {
                mUrlDialog = null;
            }
        });
        dialog.show();
        return dialog;
    }

    /* ---- misc: bar clicks, the grid and image dialogs, full mode and seek audio ---- */
    public MyBarView.BarListener topBarListener, bottomBarListener;
    public WebFltView thirdFltView;

    /** A bar button, after the float views were hidden ($376): the handler of its own bar. */
    public void onBarClick(View view, int which) {
        MyBarView.BarListener listener = view.getParent() == topBarView ? topBarListener : bottomBarListener;
        listener.onBarButton(which, view, false);
    }

    public DialogSetFull fullDialog;
    public DialogSeekAudio audioDialog, seekAudioDialog;

    /** Full mode that the page's web view carries, when PrefSync.mSyncFull ties it to the page. */
    public void showFullDialog() {
        closeFullDialog();
        fullDialog = new DialogSetFull(this, new WebViewActivity$353(this));
        fullDialog.setOnDismissListener(new WebViewActivity$354(this));
        fullDialog.show();
    }

    public void closeFullDialog() {
        if (fullDialog != null && fullDialog.isShowing()) {
            fullDialog.dismiss();
        }
        fullDialog = null;
    }

    /** The volume keys, while a page's full-screen view has none of the browser's controls. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && videoFrame != null && videoControl == null) {
            if (seekAudioDialog == null) {
                seekAudioDialog = new DialogSeekAudio(this, R.string.volume, 0, 100, 100, new WebViewActivity$355(this));
                seekAudioDialog.setOnDismissListener(new WebViewActivity$356(this));
                seekAudioDialog.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The page's media element that the volume slider acts on. */
    public String getAudioTarget() {
        return "video,audio";
    }

    /** Sets the volume (0 to 100) of the page's media element found by the selector. */
    public void seekAudio(String selector, int progress) {
        MainUtil.runJavascript(webView, "(function(){" + MainUtil.getFindScript(selector)
                + "if(ele){ele.volume=" + Math.max(0, Math.min(100, progress)) / 100f + ";}})();", false);
    }

    // downloads and saving: capture the page
    static {
        try {
            WebView.enableSlowWholeDocumentDraw();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public MyDialogBottom captureDialog;
    public MyCoverView mCoverView;
    public int mCaptureScrollY;
    public int mCaptureRange;
    public boolean mNotSupported;

    /** The capture dialog: 0 the visible part ($186 at once), 1 the whole page (paged, behind a cover). */
    public void showCaptureDialog() {
        closeCaptureDialog();
        if (webView == null) {
            return;
        }
        MyDialogBottom dialog = new MyDialogBottom(this);
        MyDialogLinear layout = (MyDialogLinear) View.inflate(this, R.layout.dialog_set_list, null);
        layout.initView();
        layout.setPadding(0, MainApp.dialogPadding, 0, 0);
        RecyclerView listView = layout.findViewById(R.id.list_view);
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, R.string.capture_view, 0, 0, 1));
        items.add(new SettingListAdapter.SettingItem(1, R.string.capture_page, 0, 0, 2));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);
        listView.setAdapter(new SettingListAdapter(items, true, manager, new WebViewActivity$186(this)));
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new WebViewActivity$187(this));
        captureDialog = dialog;
        dialog.show();
    }

    public void closeCaptureDialog() {
        MyDialogBottom dialog = captureDialog;
        captureDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** One paging step: scrolls to the current end so that lazy content loads; $189 checks the range. */
    public static void captureNextPage(WebViewActivity activity) {
        WebNestView view = activity.webView;
        if (activity.mCoverView == null || view == null) {
            activity.finishCapture();
            return;
        }
        activity.mCaptureRange = view.computeVerticalScrollRange();
        view.scrollTo(0, Math.max(0, activity.mCaptureRange - view.getHeight()));
        view.postDelayed(new WebViewActivity$189(activity), 300);
    }

    /** Draws the visible part, or the whole page, into a PNG in the download folder ($183 saves it). */
    public static void captureWebView(WebViewActivity activity, boolean whole) {
        WebNestView view = activity.webView;
        Bitmap bitmap = null;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            int width = view.getWidth();
            int height = whole ? Math.max(view.getHeight(), view.computeVerticalScrollRange()) : view.getHeight();
            long memory = MainUtil.getAvailMemory(activity);
            if (memory > 0 && height > memory / (width * 4L)) {
                height = (int) (memory / (width * 4L));
            }
            try {
                bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                if (!whole) {
                    canvas.translate(-view.getScrollX(), -view.getScrollY());
                }
                view.draw(canvas);
            } catch (Throwable e) {
                e.printStackTrace();
                bitmap = null;
            }
        }
        if (whole) {
            activity.finishCapture();
        }
        String name = "capture_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".png";
        MainUri.UriItem item = MainUri.getUriItem(activity.mContext, PrefPath.mUriDown, null, name);
        if (item == null) {
            MainUtil.showToast(activity.mContext, R.string.save_fail);
            return;
        }
        new WebViewActivity$183(bitmap, activity, item.path, activity.mPageUrl).start();
    }

    /** Ends a paged capture: the cover goes and the page returns to where it was. */
    public void finishCapture() {
        if (mCoverView != null) {
            if (mainLayout != null) {
                mainLayout.removeView(mCoverView);
            }
            mCoverView = null;
            if (webView != null) {
                webView.scrollTo(0, mCaptureScrollY);
            }
        }
    }

    /** The float audio control, its volume slider, and the dialog that turns it on. */
    public WebFloatAudio floatView;
    public CheckBox floatCheck;

    public void createFloatView() {
        if (floatView != null || mainLayout == null) {
            return;
        }
        floatView = new WebFloatAudio(mContext, v -> showAudioDialog());
        mainLayout.addView(floatView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void updateFloatView(boolean show) {
        if (floatView != null) {
            floatView.setVisibility(show && webView != null ? View.VISIBLE : View.GONE);
            floatView.refresh();
        }
    }

    /** The float control's volume slider. */
    public void showAudioDialog() {
        closeAudioDialog();
        audioDialog = new DialogSeekAudio(this, value -> {
            if (floatView != null) {
                floatView.refresh();
            }
        });
        audioDialog.setOnDismissListener(new WebViewActivity$325(this));
        audioDialog.show();
    }

    public void closeAudioDialog() {
        if (audioDialog != null) {
            if (audioDialog.isShowing()) {
                audioDialog.dismiss();
            }
            audioDialog = null;
        }
    }

    /** The volume slider with the switch of the float control ($326, $327). */
    public void showSeekAudioDialog() {
        closeSeekAudioDialog();
        WebViewActivity$326 listener = new WebViewActivity$326(this);
        seekAudioDialog = new DialogSeekAudio(this, listener);
        floatCheck = new CheckBox(this);
        floatCheck.setText(R.string.float_audio);
        floatCheck.setChecked(PrefZtri.showFloat);
        floatCheck.setOnCheckedChangeListener((button, checked) -> {
            PrefZtri.showFloat = checked;
            PrefSet.setBoolean(PrefZtri.FILE, appContext, "showFloat", checked);
            listener.onSeek(seekAudioDialog == null ? 0 : seekAudioDialog.seekBar.getProgress());
        });
        ((ViewGroup) seekAudioDialog.seekBar.getParent()).addView(floatCheck);
        seekAudioDialog.setOnDismissListener(new WebViewActivity$327(this));
        seekAudioDialog.show();
    }

    public void closeSeekAudioDialog() {
        if (seekAudioDialog != null) {
            if (seekAudioDialog.isShowing()) {
                seekAudioDialog.dismiss();
            }
            seekAudioDialog = null;
        }
    }

    /** The pause dialog: the page stops (timers and media) while it shows ($191). */
    public Dialog pauseDialog;

    public void showPauseDialog() {
        closePauseDialog();
        if (webView == null) {
            return;
        }
        webView.onPause();
        webView.pauseTimers();
        pauseDialog = new AlertDialog.Builder(this).setMessage(R.string.page_paused)
                .setPositiveButton(android.R.string.ok, null).create();
        pauseDialog.setOnDismissListener(new WebViewActivity$191(this));
        pauseDialog.show();
    }

    public void closePauseDialog() {
        if (webView != null) {
            webView.resumeTimers();
        }
        if (pauseDialog != null) {
            if (pauseDialog.isShowing()) {
                pauseDialog.dismiss();
            }
            pauseDialog = null;
        }
    }

    /**
     * The bottom bar of full-screen mode: while the bottom bar is hidden, a menu button stays at the
     * bottom corner and opens the main menu ($214).
     */
    public MyBarView mBottomBar;

    public void updateFullBottomBar() {
        boolean show = fullBottomBar && bottomBar != null && bottomBar.getVisibility() != View.VISIBLE;
        if (show && mBottomBar == null && mainLayout != null) {
            mBottomBar = new MyBarView(mContext);
            mBottomBar.setButtons(new int[]{MyBarView.ACTION_MENU});
            mBottomBar.setBarListener(new WebViewActivity$214(this));
            // under the splash while it shows
            int at = mSplashView != null ? mainLayout.indexOfChild(mSplashView) : -1;
            mainLayout.addView(mBottomBar, at, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        if (mBottomBar != null) {
            mBottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public static void onBottomBarClick(WebViewActivity activity, MyBarView bar) {
        activity.showMainMenu(bar);
    }

    /**
     * One-hand control: bodyView lies over the window and lets every touch through; a touch
     * shows the hand (handView), a button that pages the page down (held: up) ($362).
     */
    public MyBrightRelative bodyView;
    public Button handView;
    public View overlayView;
    public boolean mHandShown;

    public void initHandBody() {
        if (mainLayout == null || bodyView != null) {
            return;
        }
        bodyView = new MyBrightRelative(mContext);
        handView = new Button(mContext);
        handView.setAllCaps(false);
        handView.setText(R.string.hand_down);
        handView.setVisibility(View.GONE);
        handView.setOnClickListener(v -> {
            if (webView != null) {
                webView.pageDown(false);
            }
        });
        handView.setOnLongClickListener(v -> {
            if (webView != null) {
                webView.pageUp(false);
            }
            return true;
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        params.bottomMargin = (int) (120 * getResources().getDisplayMetrics().density);
        bodyView.addView(handView, params);
        bodyView.setBodyListener(new WebViewActivity$362(this));
        mainLayout.addView(bodyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public boolean canShowHand() {
        return PrefTts.mHandEnable && webView != null && customView == null && overlayView == null && !isFinishing();
    }

    public void showHand() {
        setHandShown(true);
        if (handView != null) {
            handView.setVisibility(View.VISIBLE);
        }
    }

    public void setHandShown(boolean shown) {
        mHandShown = shown;
    }

    /* ---- the page settings (action 65), the text zoom (action 47), the empty zone ---- */
    /** The rows of the page settings: menu actions, and 0 for the empty zone. */
    public static final int[] SETTING_ACTIONS = {47, 0, 20, 17, 49, 62};
    public MyDialogBottom settingDialog;

    /** The page settings: a row opens its own dialog once this one has closed ($348). */
    public void showSettingDialog() {
        closeSettingDialog();
        if (webView == null) {
            return;
        }
        webView.onPause();
        MyDialogBottom dialog = new MyDialogBottom(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setId(R.id.list_view);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int action : SETTING_ACTIONS) {
            TextView row = new TextView(this);
            row.setText(action == 0 ? R.string.zone_title : MainConst.menuItemTextIds[action]);
            row.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
            row.setOnClickListener(v -> {
                pendingAction = action == 0 ? () -> showZoneDialog(false) : () -> runAction(null, action);
                dialog.dismiss();
            });
            layout.addView(row);
        }
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new WebViewActivity$348(this));
        settingDialog = dialog;
        dialog.show();
    }

    public void closeSettingDialog() {
        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.dismiss();
        }
        settingDialog = null;
    }

    /** The page's web options: its text zoom in percent, applied off the main thread ($358). */
    public int webOption = 100;
    public int mShownZoom;
    public DialogSeekAudio extraDialog;

    /** The text zoom slider (50 to 200 %): each change applies at once. */
    public void showExtraDialog() {
        closeExtraDialog();
        if (webView == null) {
            return;
        }
        mShownZoom = webOption;
        extraDialog = new DialogSeekAudio(this, R.string.text_zoom, 50, 150, webOption, value -> {
            webOption = value;
            new WebViewActivity$358(this).start();
        });
        extraDialog.setOnDismissListener(new WebViewActivity$357(this));
        extraDialog.show();
    }

    /** A changed zoom reloads the page, so that its own scripts lay it out again, behind the cover. */
    public void closeExtraDialog() {
        if (extraDialog != null && extraDialog.isShowing()) {
            extraDialog.dismiss();
        }
        extraDialog = null;
        if (webOption != mShownZoom && webView != null) {
            mShownZoom = webOption;
            showPageCover();
            webView.reload();
        }
    }

    /** The cover over the page while it loads again; it goes when the page has loaded or on a tap. */
    public MyCoverView pageCover;

    public void showPageCover() {
        if (pageCover == null && mainLayout != null) {
            pageCover = new MyCoverView(mContext);
            pageCover.setListener(new WebViewActivity$360(this));
            pageCover.setOnClickListener(new WebViewActivity$359(this));
            mainLayout.addView(pageCover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (pageCover != null) {
            pageCover.show(true);
        }
    }

    /** The fade ends in WebViewActivity$360, which takes the cover away. */
    public void hidePageCover() {
        if (pageCover != null) {
            pageCover.fade(false, true);
        }
    }

    public void handleViewClick() {
        hidePageCover();
    }

    /** The zone as the window shows it: on, and at the top (type 0). */
    public boolean zoneEnabled;
    public boolean zoneModeDefault;
    public View zoneView;
    public DialogSetZone zoneDialog;

    /** From the page settings ($304), or from a tap on the zone itself ($302). */
    public void showZoneDialog(boolean fromZone) {
        closeZoneDialog();
        if (webView != null) {
            webView.onPause();
        }
        zoneDialog = new DialogSetZone(this);
        zoneDialog.setOnDismissListener(fromZone ? new WebViewActivity$302(this) : new WebViewActivity$304(this));
        zoneDialog.show();
    }

    public void closeZoneDialog() {
        if (zoneDialog != null && zoneDialog.isShowing()) {
            zoneDialog.dismiss();
        }
        zoneDialog = null;
    }

    public void showZoneView() {
        if (mainLayout == null) {
            return;
        }
        if (zoneView == null) {
            zoneView = new View(mContext);
            zoneView.setBackgroundColor(MainApp.isDarkMode ? 0xFF303030 : 0xFFE0E0E0);
            zoneView.setOnClickListener(v -> showZoneDialog(true));
            mainLayout.addView(zoneView);
        }
        zoneEnabled = true;
        applyZone();
    }

    public void hideZoneView() {
        zoneEnabled = false;
        zoneModeDefault = false;
        if (zoneView != null) {
            mainLayout.removeView(zoneView);
            zoneView = null;
        }
        setLayoutSize(0, 0);
    }

    /** The zone takes a third of the screen's height, at the top for type 0, else at the bottom. */
    public void applyZone() {
        zoneModeDefault = PrefZone.mZoneType == 0;
        zoneView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels / 3, zoneModeDefault ? Gravity.TOP : Gravity.BOTTOM));
        setLayoutSize(getLayoutTop(), getLayoutBottom());
    }

    public int getLayoutTop() {
        return zoneView != null && zoneModeDefault ? zoneView.getLayoutParams().height : 0;
    }

    public int getLayoutBottom() {
        return zoneView != null && !zoneModeDefault ? zoneView.getLayoutParams().height : 0;
    }

    /** The browser's views keep clear of the zone. */
    public void setLayoutSize(int top, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webCoord.getLayoutParams();
        params.topMargin = top;
        params.bottomMargin = bottom;
        webCoord.setLayoutParams(params);
    }

    /* ---- the browser's own events, and the page's video playing on in the background ---- */
    public boolean isPaused;

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    /** Out of sight, the page is paused with its timers, unless its video plays on. */
    @Override
    protected void onStop() {
        super.onStop();
        // the shown tab comes back with the next start
        PrefSync.saveIndex(appContext);
        // a browser that goes (a restart, a new theme) neither plays on nor stops the timers,
        // which are those of every web view, the next browser's too
        if (webView != null && !isFinishing() && !isChangingConfigurations() && !startBackPlay()) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    /** Back in sight: the background play ends and the page runs again. */
    @Override
    protected void onStart() {
        super.onStart();
        if (backPlaying) {
            backPlaying = false;
            backLoaded = false;
            backPlayUrl = null;
            MainUtil.stopBackPlay(mContext);
        }
        if (webView != null && pauseDialog == null) {
            webView.setBackPlay(false);
            webView.onResume();
            webView.resumeTimers();
        }
    }

    /** The page's video plays on while the browser is out of sight; the notification's Stop ends it ($6). */
    public boolean backPlaying;
    public boolean backLoaded;
    public String backPlayUrl;
    public EventReceiver eventReceiver;

    public boolean startBackPlay() {
        if (backPlaying || !isVideoPlaying()) {
            return backPlaying;
        }
        backPlaying = true;
        backLoaded = false;
        backPlayUrl = mPageUrl;
        webView.setBackPlay(true);
        MainUtil.startBackPlay(mContext, getWebTitle(), backPlayUrl);
        return true;
    }

    public void registerEventReceiver() {
        if (eventReceiver != null) {
            return;
        }
        eventReceiver = new EventReceiver(this);
        IntentFilter filter = new IntentFilter(EventReceiver.ACTION_STOP_PLAY);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(eventReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(eventReceiver, filter);
        }
    }

    /** The browser's own broadcasts: the Stop of the background play notification. */
    public static class EventReceiver extends BroadcastReceiver {
        public static final String ACTION_STOP_PLAY = "com.mycompany.app.soulbrowser.ACTION_STOP_PLAY";
        public final WebViewActivity this$0;

        public EventReceiver(WebViewActivity activity) {
            this$0 = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_STOP_PLAY.equals(intent.getAction())) {
                new WebViewActivity$EventReceiver$6(this).start();
            }
        }
    }

    public DialogWebBookEdit mBookEditDialog;

    /** "Add bookmark" of the page's URL actions: its title and URL can be changed first. */
    public void showBookEdit(String title, String url) {
        if (mBookEditDialog != null && mBookEditDialog.isShowing()) {
            mBookEditDialog.dismiss();
        }
        mBookEditDialog = new DialogWebBookEdit(this, title, url, (id, newTitle, newUrl) -> {
            if (newUrl.equals(getPageUrl(true))) {
                setBookmarked(true);
            }
        });
        mBookEditDialog.show();
    }

    // ---- Tabs: a tab opened in the background loads once in a hidden view ($63, $64);
    // the navigation-bar flags of the tab-bar settings ($330) ----

    public boolean skipHistory;
    public boolean tabletMode;
    /** The hidden views of tabs loading in the background. */
    public final List<WebNestView> nestViews = new ArrayList<>();

    /**
     * The tab at index loads its page in a view of its own that is never shown: the tab takes
     * the page's title and icon ($64), and the view goes when the page is done ($63).
     */
    public void loadNestTab(int index) {
        WebTabAdapter.WebTabItem item = getTabAt(index);
        if (item == null || item.frame != null || !URLUtil.isNetworkUrl(item.path)) {
            return;
        }
        WebNestFrame frame = new WebNestFrame(mContext);
        WebNestView view = new WebNestView(this);
        frame.setWebView(view);
        view.setWebViewClient(new WebViewActivity$63(this, view, index, item.path, frame, MainUtil.getDomain(item.path, true)));
        view.setWebChromeClient(new WebViewActivity$64(this, index, view));
        nestViews.add(view);
        view.loadUrl(item.path);
    }

    /** A hidden view is done: it leaves its frame and is destroyed after the caller's work. */
    public void releaseNestView(WebNestView view) {
        if (view == null || !nestViews.remove(view)) {
            return;
        }
        view.stopLoading();
        if (view.getParent() instanceof WebNestFrame) {
            ((WebNestFrame) view.getParent()).setWebView(null);
        }
        mHandler.post(view::destroy);
    }

    /** A hidden view stops loading once the browser is gone. */
    public static void checkNestUrl(WebViewActivity activity, WebView view, String url) {
        if (activity.destroyed && view != null) {
            activity.mHandler.post(view::stopLoading);
        }
    }

    /**
     * A request of a page, the shown one (WebNestView$7) or a hidden tab's ($63): the zone and ad
     * rules answer it, and for a hidden tab (frames) the popup level's frame rule, or null lets it
     * load.
     */
    public static WebResourceResponse getPageResponse(WebViewActivity activity, WebView view, WebResourceRequest request,
            String domain, String pageUrl, boolean frames) {
        // A null request or URL falls through to null, and the WebView loads it normally.
        if (request != null && request.getUrl() != null) {
            String url = request.getUrl().toString();
            checkNestUrl(activity, view, url);
            // A zone response, when one exists, takes priority over the ad and nest checks.
            if (PrefZone.zoneBlock) {
                WebResourceResponse res = MainUtil.getZoneResponse(activity.appContext, url);
                if (res != null) {
                    return res;
                }
            }
            boolean isAllowed = true;
            if (PrefWeb.adsBlock) {
                // The verdict depends on the page's domain and page URL, not on the requested url.
                isAllowed = DataBookAds.getInstance().isAllowed(domain, pageUrl);
            }
            // Computed before the allow check because the clean response also takes nestMode.
            int nestMode = frames ? getNestMode(activity, pageUrl) : 0;
            if (!isAllowed) {
                return WebClean.getCleanResponse(view, request, domain, pageUrl, url, false, nestMode);
            }
            // An allowed request with nestMode 0 returns null and loads unchanged.
            if (nestMode != 0) {
                return WebClean.getNestResponse(request, url, nestMode);
            }
        }
        return null;
    }

    /** How frames inside the page are answered: the popup level, 0 for a site allowed popups. */
    public static int getNestMode(WebViewActivity activity, String pageUrl) {
        String host = MainUtil.getHost(pageUrl, false);
        return DataBookPop.getInstance().isAllowed(pageUrl, host) ? 0 : PrefWeb.mPopBlock;
    }

    public static void setNestIcon(WebViewActivity activity, WebNestView view, String url, Bitmap icon, int index, boolean keep) {
        MainUtil.saveIcon(url, icon, keep);
        view.iconState = 1;
        WebTabAdapter.WebTabItem item = activity.getTabAt(index);
        if (item != null) {
            item.iconState = 1;
        }
        if (activity.mTabBarAdapter != null) {
            activity.mTabBarAdapter.refreshItem(activity.mTabBarAdapter.getItemIndex(index));
        }
    }

    /** The tab's row in DbBookTab takes its page and title. */
    public void updateTabItem(WebTabAdapter.WebTabItem item, Object unused) {
        ContentValues values = new ContentValues();
        values.put("_path", item.path);
        values.put("_title", item.title);
        DbUtil.update(DbBookTab.getInstance(appContext).getWritableDatabase(), "DbBookTab2_table", values,
                "_rsv4=?", new String[]{Long.toString(item.tabId)});
    }

    /**
     * A visited page is kept in DbBookHistory, except in secret mode; the flags of the caller
     * change nothing here.
     */
    public void addHistory(String url, String title, Bitmap icon, boolean... flags) {
        if (!PrefSync.mSecretMode) {
            DbBookHistory.addItem(appContext, url, title);
        }
    }

    /** The place of the tab bar now (0 none). */
    public int getCurrentBarPos() {
        return mTabBarPos;
    }

    /**
     * The landscape navigation bar came or went (landscape was its old flag): in landscape, on a
     * phone, the tab bar at pos is laid out again.
     */
    public void applyNaviChange(int pos, boolean tablet, boolean landscape) {
        if (pos == 0 || tablet || !isLandscape || landscape == MainApp.naviLandscape || mTabBarView == null) {
            return;
        }
        ((ViewGroup) mTabBarView.getParent()).removeView(mTabBarView);
        mTabBarView = null;
        updateTabBar();
    }

    /* ---- page language, the TTS panel and click-to-speak, the text viewer ---- */
    /** Menu actions: 11 translate the page, 31 reader, 50 text viewer, 60 TTS on or off, 69 speak the page. */
    public boolean runReadAction(int action) {
        switch (action) {
            case 11: translatePage(); return true;
            case 31: showViewReadDialog(); return true;
            case 50: showReadDialog(); return true;
            case 60: {
                PrefTts.useTts = !PrefTts.useTts;
                PrefSet.setBoolean(PrefTts.FILE, appContext, "useTts", PrefTts.useTts);
                new WebViewActivity$332(this).onApply();
                return true;
            }
            case 69: speakPage(); return true;
            default: return false;
        }
    }

    /**
     * The translate action: at once, or when the page's language check ends (runLangPending); on a
     * page that the script translated, the language dialog picks another target ($199).
     */
    public void translatePage() {
        if (mTransState == 3) {
            showTransLangDialog();
        } else if (langRunning) {
            mTransForce = true;
            langPending = true;
        } else {
            startPageTrans();
        }
    }

    /** Runs the translation asked for during the language check. */
    public void runLangPending() {
        mTransForce = false;
        mHandler.post(this::startPageTrans);
    }

    public String langScript, langResult, voiceScript, pageLang;
    public int langState;
    public boolean langRunning, langPending;

    public static final String BODY_TEXT_SCRIPT = "document.body?document.body.innerText:''";
    public static final String PAGE_LANG_SCRIPT = "document.documentElement?document.documentElement.lang:''";
    public static final String PAGE_TEXT_SCRIPT = "(function(){var b=document.body;"
            + "if(!document.documentElement||!b)return 0;return (b.innerText||'').substring(0,2000);})();";

    /**
     * A page has loaded: for translation, its declared language ($209) and then the language of
     * its text ($211); then the language check of click-to-speak and automatic translation ($370).
     */
    public void checkPageLang() {
        mTransState = 0;
        mPageLang = null;
        mTransPrefix = null;
        mTransForce = false;
        langPending = false;
        if (webView == null) {
            return;
        }
        if (!isAutoSpeech(true)) {
            startLangCheck();
            return;
        }
        webView.evaluateJavascript(PAGE_LANG_SCRIPT, code -> {
            new WebViewActivity$209(this).onReceiveValue(code);
            if (webView != null) {
                webView.evaluateJavascript(PAGE_TEXT_SCRIPT, text -> {
                    new WebViewActivity$211(this).onReceiveValue(text);
                    startLangCheck();
                });
            }
        });
    }

    /** Whether translation follows the page's language: any translation mode but 0. */
    public boolean isAutoSpeech(boolean withIcon) {
        return PrefAlbum.mTransMode != 0;
    }

    /** One language check at a time ($370). */
    public void startLangCheck() {
        if (langRunning) {
            return;
        }
        langRunning = true;
        new WebViewActivity$370(this).start();
    }

    public void endLangCheck(boolean checked) {
        if (langPending) {
            langPending = false;
            runLangPending();
        }
    }

    public TextToSpeech mTts;
    public boolean ttsReady;
    public String ttsPending;
    public final Object ttsLock = new Object();

    /** Starts the speech engine (off the UI thread, $332), then shows the TTS panel (which $372 builds). */
    public static void initTts(WebViewActivity activity) {
        synchronized (activity.ttsLock) {
            if (activity.mTts == null && !activity.destroyed) {
                activity.mTts = new TextToSpeech(activity.appContext, activity::onTtsInit);
            }
        }
        if (activity.mainLayout != null) {
            activity.mainLayout.post(activity::showTtsView);
        }
    }

    public void onTtsInit(int status) {
        if (mTts == null || status != TextToSpeech.SUCCESS) {
            return;
        }
        ttsReady = true;
        if (ttsPending != null) {
            String text = ttsPending;
            ttsPending = null;
            speakText(text);
        }
    }

    /**
     * Speaks a text (a click in the page, or the whole page) with the TTS settings; a voice on auto
     * speaks the page's language. The TTS panel shows it. The engine starts if it is off.
     */
    public void speakText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!ttsReady) {
            ttsPending = text;
            if (mTts == null) {
                new Thread(() -> initTts(this)).start();
            }
            return;
        }
        showTtsView();
        if (ttsView != null) {
            ttsView.setText(text);
        }
        Locale locale = MainUtil.getLocale(PrefTts.mTtsLang);
        if (locale == null && !TextUtils.isEmpty(pageLang)) {
            locale = Locale.forLanguageTag(pageLang);
        }
        mTts.setLanguage(locale != null ? locale : Locale.getDefault());
        mTts.setSpeechRate(PrefTts.mTtsRate);
        mTts.setPitch(PrefTts.mTtsPitch);
        mTts.stop();
        int max = TextToSpeech.getMaxSpeechInputLength();
        for (int i = 0, end; i < text.length(); i = end) {
            end = Math.min(text.length(), i + max);
            // a piece ends at a space or a sentence's end, so that no word is split
            int cut = end;
            while (end < text.length() && cut > i && !Character.isWhitespace(text.charAt(cut - 1))
                    && "。！？".indexOf(text.charAt(cut - 1)) < 0) {
                cut--;
            }
            end = cut > i ? cut : end;
            mTts.speak(text.substring(i, end), i == 0
                    ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "sbtts" + i);
        }
    }

    public void speakPage() {
        if (webView != null) {
            webView.evaluateJavascript(BODY_TEXT_SCRIPT, text -> speakText(MainUtil.parseJsString(text)));
        }
    }

    public void showTtsView() {
        if (ttsView == null) {
            new WebViewActivity$372(this).run();
        }
        if (ttsView == null) {
            return;
        }
        ttsView.clickView.setOnCheckedChangeListener(null);
        ttsView.clickView.setChecked(PrefTts.mTtsClick);
        ttsView.clickView.setOnCheckedChangeListener((button, checked) -> setTtsClick(checked));
        // the panel's label opens the speech settings (voice, rate, pitch)
        ttsView.textView.setOnClickListener(v -> showTtsDialog());
        ttsView.setVisibility(View.VISIBLE);
        ttsView.bringToFront();
        ttsHidden = false;
    }

    /** Click-to-speak on or off; turned on, the page gets its click script at once ($370). */
    public void setTtsClick(boolean enabled) {
        PrefTts.mTtsClick = enabled;
        PrefSet.setBoolean(PrefTts.FILE, appContext, "mTtsClick", enabled);
        startLangCheck();
    }

    /** The panel's close: the speech stops and the panel hides. */
    public void closeTtsView() {
        if (mTts != null) {
            mTts.stop();
        }
        if (ttsView != null) {
            ttsView.setVisibility(View.GONE);
        }
        ttsHidden = false;
    }

    public void releaseTts() {
        synchronized (ttsLock) {
            if (mTts != null) {
                mTts.stop();
                mTts.shutdown();
                mTts = null;
            }
        }
        ttsReady = false;
        ttsPending = null;
        if (ttsView != null) {
            ttsView.setTtsListener(null);
            if (menuStack != null) {
                menuStack.removeView(ttsView);
            }
            ttsView = null;
        }
    }

    public DialogSetRead readDialog;

    /** The text viewer: an address to read, in this tab or a new one ($342). */
    public void showReadDialog() {
        if (isDialogShown()) {
            return;
        }
        closeReadDialog();
        readDialog = new DialogSetRead(this, new WebViewActivity$342(this));
        readDialog.setOnDismissListener(new WebViewActivity$343(this));
        readDialog.show();
    }

    public void closeReadDialog() {
        if (readDialog != null && readDialog.isShowing()) {
            readDialog.dismiss();
        }
        readDialog = null;
    }

    // downloads and saving: the page's video list (menu action 64, $318-$320)
    public DialogVideoList videoListDialog;
    public ArrayList<String> videoList;
    public int videoSelect;
    public boolean videoLoading;
    public boolean customViewHidden;

    /** [addresses of the page's videos, index of the one in full screen or playing]. */
    public static final String VIDEO_SCRIPT = "(function(){var r=[],s=-1,"
            + "f=document.fullscreenElement||document.webkitFullscreenElement;"
            + "document.querySelectorAll('video').forEach(function(v){var u=[v.currentSrc||v.src],k=r.length;"
            + "v.querySelectorAll('source').forEach(function(e){u.push(e.src);});"
            + "u.forEach(function(x){if(/^https?:/.test(x)&&r.indexOf(x)<0)r.push(x);});"
            + "if(r.length>k&&(v==f||(s<0&&!v.paused)))s=k;});"
            + "return {v:r,s:Math.max(s,0)};})()";

    /** The video list: the page's videos are collected off the main thread ($318). */
    public void showVideoList() {
        if (videoLoading || webView == null) {
            return;
        }
        videoLoading = true;
        new WebViewActivity$318(this).start();
    }

    /**
     * Off the main thread: asks the page for its videos and waits for the answer, which fills
     * videoList and videoSelect. No answer in time throws.
     */
    public static void collectVideos(WebViewActivity activity) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        String[] answer = new String[1];
        activity.mHandler.post(() -> {
            if (activity.webView == null) {
                latch.countDown();
                return;
            }
            activity.webView.evaluateJavascript(VIDEO_SCRIPT, value -> {
                answer[0] = value;
                latch.countDown();
            });
        });
        if (!latch.await(5, TimeUnit.SECONDS)) {
            throw new TimeoutException("no answer from the page");
        }
        if (answer[0] == null || "null".equals(answer[0])) {
            return;
        }
        activity.videoSelect = new JSONObject(answer[0]).optInt("s");
        activity.videoList = parseVideos(answer[0]);
    }

    /** The video URLs of VIDEO_SCRIPT's answer; none when it has none. */
    public static ArrayList<String> parseVideos(String answer) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray urls = new JSONObject(answer).getJSONArray("v");
            for (int i = 0; i < urls.length(); i++) {
                list.add(urls.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void closeVideoListDialog() {
        if (videoListDialog != null) {
            DialogVideoList dialog = videoListDialog;
            videoListDialog = null;
            dialog.dismiss();
        }
    }

    /** Plays a video in the browser's player, with the page as its referrer (the callers ask for inApp). */
    public static void playVideo(WebViewActivity activity, String url, String referer, boolean inApp) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.putExtra("EXTRA_REFERER", activity.mPageUrl);
        activity.startActivity(intent);
    }

    /** A video of the list goes straight to the download folder through the download service. */
    public void downloadVideo(String url, String referer) {
        String name = URLUtil.guessFileName(url, null, "video/*");
        MainUri.UriItem item = MainUri.getUriItem(mContext, PrefPath.mUriDown, null, name);
        if (item == null) {
            MainUtil.showToast(mContext, R.string.save_fail);
            return;
        }
        registerDownReceiver();
        MainDownSvc.startDown(mContext, url, referer, item);
    }

    /** The full-screen video's icon, shown as its setting says unless show is false. */
    public void updateVideoIcon(boolean show) {
        if (videoControl != null) {
            WebVideoFull.showVideoIcon(videoControl, show && PrefPdf.mVideoIcon2);
        }
    }

    /** After the list: the window stays full screen only while the page's view is still shown. */
    public void restoreCustomView() {
        if (customViewHidden) {
            customViewHidden = false;
            MainUtil.setFullScreen(this, customView != null);
        }
    }

    public boolean isClosing() {
        return destroyed || isFinishing();
    }

    /* ---- main-menu actions joined to the parts that do them ---- */
    public DialogSeekBright mBrightDialog;

    /** The screen brightness slider of this window (action 18), as the video player has it. */
    public void showBrightDialog() {
        if (mBrightDialog != null) {
            mBrightDialog.dismiss();
        }
        mBrightDialog = new DialogSeekBright(this, getWindow(), 1, null);
        mBrightDialog.setOnDismissListener(dialog -> mBrightDialog = null);
        mBrightDialog.show();
    }
}
