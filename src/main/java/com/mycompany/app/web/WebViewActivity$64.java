/*
 * WebChromeClient for a nested view that fills in the tab at val$index from what the page reports.
 * A valid icon for a page that has a URL sets the view's iconReceived flag and is passed to
 * setNestIcon. A title updates the tab item's path, title and icon state, refreshes the tab's
 * entry in the tab bar on the UI thread, and may add a history entry.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mycompany.app.main.MainUtil;

import java.util.List;

class WebViewActivity$64 extends WebChromeClient {
    public final WebViewActivity activity;
    public final int val$index;
    public final WebNestView view;

    public WebViewActivity$64(WebViewActivity this$0, int index, WebNestView view) {
        this.activity = this$0;
        this.val$index = index;
        this.view = view;
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap icon) {
        if (webView != null) {
            String pageUrl = webView.getUrl();
            boolean received;
            // Both a non-empty page URL and a valid bitmap are required; otherwise the icon is
            // dropped and iconReceived keeps its old value.
            if (!TextUtils.isEmpty(pageUrl) && MainUtil.isValidBitmap(icon)) {
                received = true;
                this.view.iconReceived = true;
            } else {
                received = false;
            }
            if (received) {
                WebViewActivity.setNestIcon(this.activity, this.view, pageUrl, icon, this.val$index, true);
            }
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        String pageUrl;
        List<WebTabAdapter.WebTabItem> list;
        // The index is checked against the current bounds of mTabList, so if the list has shrunk
        // below it the whole update is skipped, history included.
        if (this.activity.webView != null && (list = this.activity.mTabList) != null && this.val$index >= 0 && this.val$index < list.size() && webView != null && !TextUtils.isEmpty(pageUrl = webView.getUrl())) {
            String pageTitle = this.activity.getPageTitle(this.view, pageUrl);
            WebTabAdapter.WebTabItem item = this.activity.getTabAt(this.val$index);
            if (item != null) {
                item.path = pageUrl;
                item.title = pageTitle;
                item.iconState = this.view.iconState;
                this.activity.updateTabItem(item, null);
                if (this.activity.mTabBarAdapter != null) {
                    this.activity.webView.post(new Runnable() {
                        @Override
                        public final void run() {
                            // The adapter is read again inside the runnable because it may have
                            // been cleared before the post runs; the tab index is mapped to the
                            // adapter's own position.
                            WebTabBarAdapter tabAdapter = WebViewActivity$64.this.activity.mTabBarAdapter;
                            if (tabAdapter != null) {
                                tabAdapter.refreshItem(tabAdapter.getItemIndex(WebViewActivity$64.this.val$index));
                            }
                        }
                    });
                }
            }
            // History is recorded by the rule of WebViewActivity.keepsHistory.
            if (this.activity.keepsHistory(pageUrl)) {
                this.activity.addHistory(pageUrl, pageTitle, null, true, true, false);
            }
        }
    }
}
