/*
 * Worker thread that replaces all tabs with the single pendingTab. It deletes the stored tabs for
 * the current secret mode, then gives the pending tab a new id from nextUniqueTime, clears its
 * group and sets its index to 0. It saves the tab and makes it the only entry, with mTabIndex 0.
 * On the UI thread it shows the tab, updates the tab bar and closes the tab view in a later post.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;

import java.util.ArrayList;

class WebViewActivity$66 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$66(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public final void run() {
        WebTabAdapter.WebTabItem tempItem = this.activity.pendingTab;
        // Read and cleared together so the pending tab is used only once; when none is pending,
        // nothing is deleted.
        this.activity.pendingTab = null;
        if (tempItem == null) {
            return;
        }
        DbBookTab.deleteBySecret(this.activity.appContext, PrefSync.mSecretMode);
        tempItem.tabId = DbBookTab.nextUniqueTime(this.activity.mTabList);
        tempItem.groupId = 0;
        tempItem.groupName = null;
        tempItem.groupColor = 0;
        tempItem.index = 0;
        DbBookTab.saveItem(this.activity.appContext, tempItem, PrefSync.mSecretMode);
        this.activity.mTabList = new ArrayList();
        this.activity.mTabList.add(tempItem);
        this.activity.mTabIndex = 0;
        this.activity.saveTabState(true);
        if (this.activity.rootView == null) {
            return;
        }
        this.activity.rootView.post(new Runnable() {
            @Override
            public final void run() {
                WebViewActivity$66.this.activity.showCurrentTab();
                WebViewActivity$66.this.activity.updateTabBar(2, true);
                if (WebViewActivity$66.this.activity.rootView == null) {
                    return;
                }
                // Posted again so the tab view closes only after showing the tab and updating the
                // tab bar have been handled.
                WebViewActivity$66.this.activity.rootView.post(new Runnable() {
                    @Override
                    public final void run() {
                        WebViewActivity$66.this.activity.closeTabView();
                    }
                });
            }
        });
    }
}
