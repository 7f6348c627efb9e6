/*
 * Worker thread that deletes the given tabs from the database and, under tabLock, installs newList
 * from the caller as mTabList. mTabIndex is lowered by recentCount; with mTabIndex 5 and
 * recentCount 2 it becomes 3. The UI steps match $67: open a start-page tab or show the current
 * one, update the tab bar, then close the tab view.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;
import java.util.List;

class WebViewActivity$68 extends Thread {
    public final WebViewActivity activity;
    public final List val$newList;
    public final int val$recentCount;
    /**
     * Tabs to delete from the database; they are not removed from newList here.
     */
    public final List val$tabList;

    public WebViewActivity$68(WebViewActivity this$0, ArrayList list, ArrayList newList, int recentCount) {
        this.activity = this$0;
        this.val$tabList = list;
        this.val$newList = newList;
        this.val$recentCount = recentCount;
    }

    @Override
    public final void run() {
        DbBookTab.deleteItems(this.activity.appContext, this.val$tabList);
        synchronized (this.activity.tabLock) {
            // The list reference is replaced rather than edited, so newList is used as the tab
            // list from here on.
            this.activity.mTabList = this.val$newList;
            this.activity.mTabIndex -= this.val$recentCount;
            this.activity.saveTabState(true);
            this.activity.applyTabList(this.activity.mTabList);
        }
        if (this.activity.rootView == null) {
            return;
        }
        this.activity.rootView.post(new Runnable() {
            @Override
            public final void run() {
                if (WebViewActivity$68.this.activity.mTabList == null) {
                    return;
                }
                if (WebViewActivity$68.this.activity.mTabList.size() == 0) {
                    WebViewActivity$68.this.activity.openTab(null, WebViewActivity.getStartUrl(WebViewActivity$68.this.activity.startPage), false, false, null);
                } else {
                    WebViewActivity$68.this.activity.showCurrentTab();
                }
                WebViewActivity$68.this.activity.updateTabBar(2, true);
                if (WebViewActivity$68.this.activity.rootView == null) {
                    return;
                }
                WebViewActivity$68.this.activity.rootView.post(new Runnable() {
                    @Override
                    public final void run() {
                        WebViewActivity$68.this.activity.closeTabView();
                    }
                });
            }
        });
    }
}
