package com.mycompany.app.web;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.appbar.AppBarLayout;
import com.mycompany.app.dialog.DialogDownPage;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogOpenType;
import com.mycompany.app.help.KeyHelper;
import com.mycompany.app.help.PayHelper;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.MyAddressText;
import com.mycompany.app.view.MyBarFrame;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyContentFrame;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyWebCoord;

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
    public View customView;
    public String crashHtml;
    public int barMode;
    public boolean isLandscape;
    public boolean destroyed;
    public boolean isBusy;
    public boolean isLocked;
    public boolean keyboardShown;
    public boolean keyboardUsed;
    public boolean barFixed;
    public int savedBottomMargin;
    public KeyHelper keyHelper;
    public View searchBar;
    public EditText searchEdit;
    public View ttsView;
    public boolean ttsHidden;
    public MyFadeFrame mSplashView;
    public View introView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        appContext = getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        isLandscape = getResources().getConfiguration().orientation == 2;
        mLoadUrl = getIntentUrl(getIntent());
        setContentView(R.layout.web_view_layout);
        rootView = findViewById(android.R.id.content);
        if (PrefSync.mSplash) {
            showSplash();
        }
        rootView.post(new WebViewActivity$4(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String url = getIntentUrl(intent);
        if (url != null && webView != null) {
            loadPage(url, null);
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        unregisterDownReceiver();
        if (webView != null) {
            webView.listener = null;
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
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
    }

    public void initWeb() {
        setWebListener();
    }

    public void initBars() {
        topBarView.setButtons(new int[]{ACTION_ADDRESS_MENU, ACTION_RELOAD});
        bottomBarView.setButtons(new int[]{ACTION_BACK, ACTION_FORWARD, ACTION_HOME, MyBarView.ACTION_MENU});
        mTopButton = topBarView.getButton(ACTION_ADDRESS_MENU);
        topBarView.setBarListener(new WebViewActivity$31(this));
        bottomBarView.setBarListener(new WebViewActivity$32(this));
        barFrame.addOnOffsetChangedListener(new WebViewActivity$30(this));
        bottomBar.setOnClickListener(new WebViewActivity$20());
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
    }

    public void initTabs() {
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
        webView.loadPending(url);
        new WebViewActivity$95(this).start();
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
        name.setTextColor(0xFFFFFFFF);
        name.setTextSize(28);
        mSplashView.addView(name, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        mSplashView.setOnClickListener(new WebViewActivity$19(this));
        mSplashView.setListener(new WebViewActivity$21(this));
        mainLayout.addView(mSplashView, new FrameLayout.LayoutParams(-1, -1));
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
        guide.setGravity(android.view.Gravity.CENTER);
        guide.setBackgroundColor(0xEE202124);
        guide.setOnClickListener(new WebViewActivity$40());
        TextView text = new TextView(this);
        text.setText(R.string.intro_guide);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(18);
        text.setGravity(android.view.Gravity.CENTER);
        guide.addView(text);
        android.widget.Button ok = new android.widget.Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            PrefZtwo.mIntroShown = true;
            PrefSet.setBoolean(16, mContext, "mIntroShown", true);
            showIntroGuide(false);
        });
        guide.addView(ok);
        introView = guide;
        mainLayout.addView(guide, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM));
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
     * Closes the find-in-page bar and its highlights.
     */
    public void closeSearchBar() {
        if (searchBar == null) {
            return;
        }
        if (webView != null) {
            webView.clearMatches();
        }
        if (searchBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) searchBar.getParent()).removeView(searchBar);
        }
        searchBar = null;
        searchEdit = null;
    }

    /**
     * Work that the start leaves to a thread (WebViewActivity$95): the search engines' list.
     */
    public static void doBackgroundWork(WebViewActivity activity) {
        MainUtil.initSearchItems(activity.appContext);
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
        if (barFrame != null && state != 1) {
            barFrame.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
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

    /**
     * The web content ends above the bottom bar while that is shown.
     */
    public void refreshLayout(boolean force) {
        if (contentFrame == null || bottomBar == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentFrame.getLayoutParams();
        int margin = bottomBar.getVisibility() == View.VISIBLE ? bottomBar.getLayoutParams().height : 0;
        if (force || params.bottomMargin != margin) {
            params.bottomMargin = margin;
            contentFrame.requestLayout();
            contentFrame.refreshFrame();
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
        webView.setDownloadListener(new WebViewActivity$71(this));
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
        webView.loadUrl(url);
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
        mAddressText.setAutoText(MainUtil.SHORTCUT_URL.equals(url) ? "" : url);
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
        if (webView == null) {
            return null;
        }
        String title = webView.getTitle();
        return TextUtils.isEmpty(title) ? mPageUrl : title;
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
                loadPage(getStartUrl(0), null);
                break;
            case ACTION_RELOAD:
                webView.reload();
                break;
            case ACTION_ADDRESS_MENU:
                showAddressMenu(view != null ? view : mAddressText);
                break;
            default:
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
        PopupMenu menu = new PopupMenu(activity, view);
        for (int action = 1; action < com.mycompany.app.main.MainConst.menuItemTextIds.length; action++) {
            menu.getMenu().add(0, action, action, com.mycompany.app.main.MainConst.menuItemTextIds[action]);
        }
        menu.setOnMenuItemClickListener(item -> {
            activity.runAction(view, item.getItemId());
            return true;
        });
        menu.show();
    }

    /**
     * The first page of a new window: the start page for 0, the home page otherwise.
     */
    public static String getStartUrl(int startPage) {
        return startPage == 0 ? MainUtil.SHORTCUT_URL : MainUtil.getHomeUrl(null);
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

    /**
     * The renderer of the page crashed: a new web view takes the tab's place and shows the crash
     * page (WebViewActivity$77).
     */
    @Override
    public void onRenderGone(WebNestView view) {
        if (view != webView || destroyed) {
            return;
        }
        view.listener = null;
        mWebFrame.setWebView(null);
        view.destroy();
        webView = new WebNestView(this);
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

    @Override
    public void onPageStarted(WebNestView view, String url, Bitmap favicon) {
        if (view != webView) {
            return;
        }
        mPageUrl = url;
        setUrlText(url, false, false);
        setLoadState(1, true);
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
        updateButtons();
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
        }
    }

    // common: purchase check, ads, security provider and cast (issue 8)
    public PayHelper payHelper;
    public boolean payApplied;
    public boolean mAdsInit;
    /** The cast session; there is no cast device here, so it stays null. */
    public CastSession castSession;

// downloads and saving (issue 5)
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
    /** The page's full-screen view (a video) while one shows; snackbars then go over it. */
    public View fullView;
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
        String name = URLUtil.guessFileName(url, disposition, mime);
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
        String name = URLUtil.guessFileName(url, null, "image/*");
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

    /** Saves the page as a web archive under the name the dialog asks for. */
    public void showDownPageDialog() {
        if (webView == null || downPageDialog != null) {
            return;
        }
        downPageDialog = new DialogDownPage(this, getWebTitle(), new WebViewActivity$192(this));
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
            webView.evaluateJavascript("document.body ? document.body.innerText : ''",
                    new WebViewActivity$210(this));
        }
    }

    public void dismissOpenTypeDialog() {
        if (openTypeDialog != null && openTypeDialog.isShowing()) {
            openTypeDialog.dismiss();
        }
        openTypeDialog = null;
    }

    public boolean isDialogShown() {
        return downUrlDialog != null || downPageDialog != null || openTypeDialog != null;
    }
}
