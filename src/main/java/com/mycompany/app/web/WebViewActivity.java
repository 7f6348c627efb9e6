package com.mycompany.app.web;

import android.app.Dialog;
import android.view.Gravity;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.dialog.DialogTabEdit;
import com.mycompany.app.dialog.DialogTabMain;
import com.mycompany.app.dialog.DialogTabMenu;
import com.mycompany.app.dialog.DialogTabMini;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.view.MySnackbar;
import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.google.android.material.appbar.AppBarLayout;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAddressText;
import com.mycompany.app.view.MyBarFrame;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyContentFrame;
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
        destroyTabs();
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
        loadPage(url, null);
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
                runTabAction(action);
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
        setTabUrl(view, url, view.getTitle());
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

    // ---- Tabs (i4): the tab list kept in DbBookTab, the tab bar, the tab dialogs, the undo of a
    // closed tab and secret mode ----

    public interface TabAddListener {
        void onTabAdd(boolean isNew);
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
                activity.addNewTab(null, getStartUrl(activity.startPage), true, false, null);
            }
            activity.closeTabView();
        }

        @Override
        public void updateTabs() {
            activity.refreshTabList();
        }

        @Override
        public void onSelectTab(int index, boolean isSecret) {
            if (isSecret != PrefSync.mSecretMode) {
                activity.switchSecret(isSecret, index);
            } else {
                activity.selectTab(index);
            }
        }
    }

    public static int sStaticInit;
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
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return URLUtil.isValidUrl(url) ? url : "http://" + url;
    }

    public static String getPlainUrl(String url) {
        return TextUtils.isEmpty(url) ? getStartUrl(0) : url;
    }

    public static void onSeekTabAdded(WebViewActivity activity, boolean added) {
        if (added) {
            activity.updateTabBar();
        }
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
            DbBookTab.deleteBySecret(appContext, PrefSync.mSecretMode);
            for (int i = 0; i < mTabList.size(); i++) {
                WebTabAdapter.WebTabItem item = mTabList.get(i);
                item.index = i;
                DbBookTab.saveItem(appContext, item, PrefSync.mSecretMode);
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
            saveTabState(true);
            updateTabBar();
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
            addWebView(current.frame, new WebNestView(this), contentFrame.getChildCount());
            current.frame.setLayoutParams(getWebParams(current.frame));
            load = true;
        }
        current.frame.setActive(true);
        mWebFrame = current.frame;
        webView = current.frame.getWebView();
        setWebListener();
        mPageUrl = current.path;
        if (load) {
            webView.loadUrl(current.path);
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
            if (pos <= mTabIndex) {
                mTabIndex++;
            }
        }
        if (frame != null) {
            item.frame = frame;
            if (frame.getParent() == null) {
                contentFrame.addView(frame, getWebParams(frame));
            }
            frame.setActive(false);
        }
        if (select) {
            mTabIndex = pos;
        }
        saveTabState(true);
        showCurrentTab();
        if (listener != null) {
            listener.onTabAdd(true);
        }
    }

    public void addNewTab(String referer, String url, boolean select, boolean grouped, TabAddListener listener) {
        addTab(null, url, select, grouped, listener);
    }

    /**
     * Loads the URL in a new tab, or in the current one.
     */
    public void openTab(String referer, String url, boolean newTab, boolean grouped, String extra) {
        if (newTab) {
            addNewTab(referer, url, true, grouped, null);
            return;
        }
        showCurrentTab();
        loadPage(url, null);
    }

    public void openInNewWindow(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.setData(Uri.parse(getPlainUrl(url)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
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

    public void showBottomBar(boolean show) {
        if (bottomBar != null) {
            bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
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
        if (mTabBarPos == 0) {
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
                        new LinearLayout.LayoutParams(-1, -2));
            } else {
                CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, -2);
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = mTabBarPos == 3 ? bottomBar.getLayoutParams().height : 0;
                webCoord.addView(mTabBarView, params);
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
            mGroupPopup.setOnMenuItemClickListener(new WebViewActivity$144(this, index));
            mGroupPopup.setOnDismissListener(new WebViewActivity$145(this));
            mGroupPopup.show();
            return;
        }
        closeSeekDialog();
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
                addNewTab(null, getStartUrl(startPage), true, false, null);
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
            default:
                return false;
        }
    }

    public void destroyTabs() {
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
}
