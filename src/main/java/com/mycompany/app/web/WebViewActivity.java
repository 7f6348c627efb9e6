package com.mycompany.app.web;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.appbar.AppBarLayout;
import com.mycompany.app.data.DataNews;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.dialog.DialogDownPage;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.dialog.DialogNewsLocale;
import com.mycompany.app.dialog.DialogNewsSearch;
import com.mycompany.app.dialog.DialogOpenType;
import com.mycompany.app.dialog.DialogQuickEdit;
import com.mycompany.app.help.PayHelper;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickSubView;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.MyAddressText;
import com.mycompany.app.view.MyBarFrame;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyContentFrame;
import com.mycompany.app.view.MyWebCoord;
import com.mycompany.app.wview.WebFltView;

import java.util.ArrayList;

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
    public boolean isLandscape;
    public boolean destroyed;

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
        loadPage(url, null);
        ProviderInstaller.installIfNeededAsync(appContext, new WebViewActivity$7());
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
        String url = MainUtil.getLoadUrl(mAddressText.getText().toString());
        if (url == null) {
            return false;
        }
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

    public void handleBarAction(View view, int which) {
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

    @Override
    public void onSslAction() {
    }

    @Override
    public void onPageStarted(WebNestView view, String url, Bitmap favicon) {
        if (view != webView) {
            return;
        }
        mPageUrl = url;
        setUrlText(url, false, false);
        updateQuickView(PrefZtwo.quickEnabled && MainUtil.SHORTCUT_URL.equals(url));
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

    // ===== issue 9: address bar search, clipboard chip, quick panel, news, popups =====
    public static int sStaticInit;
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

    public interface TabAddListener {
        void onTabAdded(boolean added);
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
        searchList.setBackgroundColor(0xFFFFFFFF);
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
                webView.findAllAsync(item.text);
            } else {
                loadFromSearch(TextUtils.isEmpty(item.url) ? MainUtil.getLoadUrl(item.text) : item.url);
            }
        });
        mAddressText.addTextChangedListener(new SearchListener());
        mAddressText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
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
     * The pages that typing can find: the tab's history, then the quick items.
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
            quickView = new QuickView(mContext, new SearchListener());
            quickView.menuView.setOnClickListener(this::showQuickMenu);
            quickView.setBackgroundColor(0xFFFFFFFF);
            webView.mQuickView = quickView;
            mWebFrame.addView(quickView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            updateQuickBack(false);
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
            quickView.setBackgroundColor(0xFFFFFFFF);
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
        activity.mQuickItemPopup.setOnDismissListener(menu1 -> activity.mQuickItemPopup = null);
        activity.mQuickItemPopup.show();
    }

    /**
     * A quick item opens its page; a folder opens its panel (WebViewActivity$258).
     */
    public static void openQuickItem(WebViewActivity activity, QuickAdapter.QuickItem item) {
        if (item.type == 1) {
            activity.hideQuickSub();
            activity.quickSubView = new QuickSubView(activity, item, activity.quickVisible, new WebViewActivity$258(activity));
            activity.quickSubView.setBackgroundColor(0xFFFFFFFF);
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

    public void dismissQuickEdit() {
        if (mQuickEditDialog != null) {
            mQuickEditDialog.dismiss();
            mQuickEditDialog = null;
        }
    }

    /**
     * Results of the quick screens: 0 an item added (QuickAdd), 10 a new background
     * (MainImageWallpaper), 33 the quick settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onQuickResult(requestCode, resultCode);
    }

    public void onQuickResult(int requestCode, int resultCode) {
        QuickView quickView = webView == null ? null : webView.mQuickView;
        if (requestCode == 10 && resultCode == RESULT_OK) {
            PrefWeb.mQuickBack = true;
            PrefSet.setBoolean(14, mContext, "mQuickBack", true);
            updateQuickBack(true);
        } else if ((requestCode == 0 || requestCode == 33) && quickView != null) {
            quickView.reload(false);
            quickView.updateDown();
        }
    }

    // Members that the popup jobs call; the tabs and downloads parts own the fuller forms.
    public void addNewTab(String group, String url, boolean isPopup, boolean inBack, TabAddListener listener) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            loadPage(url, null);
        }
        if (listener != null) {
            listener.onTabAdded(webView != null);
        }
    }

    public void startDownload(String url, String referer, String mime, long size, int type, String name, boolean direct) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    public void openSchemeUrl(String url, boolean fromPopup, boolean direct) {
        resetPopup();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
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

    public void saveDataImage(String url, boolean fromPopup) {
        loadPage(url, null);
    }

    public void openUrl(String group, String url, boolean isPopup, boolean inBack, TabAddListener listener) {
        addNewTab(group, url, isPopup, inBack, listener);
    }
}
