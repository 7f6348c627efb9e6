/*
 * Worker thread that deletes the given tabs from the database, then removes them from mTabList
 * under tabLock and lowers mTabIndex by the number of them at or before it. On the UI thread it
 * opens a start-page tab if none remain, or else shows the current tab. It then updates the tab
 * bar and closes the tab view in a further post.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;
import java.util.List;

class WebViewActivity$67 extends Thread {
    public final WebViewActivity activity;
    public final List val$tabList;

    public WebViewActivity$67(WebViewActivity this$0, ArrayList list) {
        this.activity = this$0;
        this.val$tabList = list;
    }

    @Override
    public final void run() {
        DbBookTab.deleteItems(this.activity.appContext, this.val$tabList);
        synchronized (this.activity.tabLock) {
            int alterCount = 0;
            for (WebTabAdapter.WebTabItem tabItem : (List<WebTabAdapter.WebTabItem>) this.val$tabList) {
                if (this.activity.mTabList != null) {
                    // The loop stops once the list is empty or null, so items after that point are
                    // not counted against mTabIndex.
                    if (this.activity.mTabList.isEmpty()) {
                        break;
                    }
                    this.activity.mTabList.remove(tabItem);
                    // The count uses each item's stored index, not its position in the list: with
                    // mTabIndex 2 and removed items at index 0 and 5, alterCount is 1 and
                    // mTabIndex becomes 1.
                    if (tabItem.index <= this.activity.mTabIndex) {
                        alterCount++;
                    }
                } else {
                    break;
                }
            }
            this.activity.mTabIndex -= alterCount;
            this.activity.saveTabState(true);
            this.activity.applyTabList(this.activity.mTabList);
        }
        if (this.activity.rootView == null) {
            return;
        }
        this.activity.rootView.post(new Runnable() {
            @Override
            public final void run() {
                if (WebViewActivity$67.this.activity.mTabList == null) {
                    return;
                }
                // An empty list gets a new tab at the start page, so a tab remains to be shown.
                if (WebViewActivity$67.this.activity.mTabList.size() == 0) {
                    WebViewActivity$67.this.activity.openTab(null, WebViewActivity.getStartUrl(WebViewActivity$67.this.activity.startPage), false, false, null);
                } else {
                    WebViewActivity$67.this.activity.showCurrentTab();
                }
                // Mode 2 and true are passed unchanged to updateTabBar, the same as in $66 and
                // $68.
                WebViewActivity$67.this.activity.updateTabBar(2, true);
                if (WebViewActivity$67.this.activity.rootView == null) {
                    return;
                }
                WebViewActivity$67.this.activity.rootView.post(new Runnable() {
                    @Override
                    public final void run() {
                        WebViewActivity$67.this.activity.closeTabView();
                    }
                });
            }
        });
    }
}
