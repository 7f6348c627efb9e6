/*
 * Worker thread that deletes the given tabs from the database and then removes them from the
 * in-memory list under tabLock. It lowers mTabIndex by the number of removed tabs whose index is
 * at or before it. After saving state and applying the list, it posts $65$1 to update the UI.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;
import java.util.List;

class WebViewActivity$65 extends Thread {
    public final WebViewActivity activity;
    public final int val$position;
    public final List val$tabList;

    public WebViewActivity$65(WebViewActivity this$0, ArrayList list, int position) {
        this.activity = this$0;
        this.val$tabList = list;
        this.val$position = position;
    }

    @Override
    public final void run() {
        DbBookTab.deleteItems(this.activity.appContext, this.val$tabList);
        synchronized (this.activity.tabLock) {
            int alterCount = 0;
            for (WebTabAdapter.WebTabItem tabItem : (List<WebTabAdapter.WebTabItem>) this.val$tabList) {
                if (this.activity.mTabList != null) {
                    if (this.activity.mTabList.isEmpty()) {
                        break;
                    }
                    this.activity.mTabList.remove(tabItem);
                    // With mTabIndex 4, removing tabs at index 1 and 4 gives alterCount 2 and a
                    // new index of 2; a removed tab at index 6 does not change the count.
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
        this.activity.rootView.post(new WebViewActivity$65$1(this));
    }
}
