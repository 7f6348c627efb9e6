/*
 * Handles the tab bar menu shown for one tab. Items 0 to 2 close the menu and open the tab list in
 * different modes, items 3 to 5 reopen the tab's URL in a new tab or window, and items 6 to 8 copy
 * or share it. tabIndex is used only by item 0, and every other item works on the tab at
 * groupIndex. Every click is reported as handled.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$140 implements PopupMenu.OnMenuItemClickListener
{
    public final WebViewActivity activity;
    public final int tabIndex;
    public final int groupIndex;
    /**
     * Chooses list mode 2 instead of mode 1 for item 1.
     */
    public final boolean autoLoad;

    public WebViewActivity$140(WebViewActivity activity, int tabIndex, int groupIndex, boolean autoLoad) {
        this.activity = activity;
        this.tabIndex = tabIndex;
        this.groupIndex = groupIndex;
        this.autoLoad = autoLoad;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        WebViewActivity activity = this.activity;
        activity.cancelTabTouch();
        int itemId = item.getItemId();
        int groupIndex = this.groupIndex;
        if (itemId == 0) {
            activity.closeTabMenu();
            activity.showTabList(this.tabIndex, groupIndex, 3);
        } else if (itemId == 1) {
            activity.closeTabMenu();
            if (this.autoLoad) {
                activity.showTabList(0, groupIndex, 2);
            } else {
                activity.showTabList(0, groupIndex, 1);
            }
        } else if (itemId == 2) {
            activity.closeTabMenu();
            activity.showTabList(0, 0, 0);
        } else if (itemId == 3) {
            // Items that need the tab bar adapter return without closing the menu when it is null.
            if (activity.mTabBarAdapter == null) {
                return true;
            }
            activity.closeTabMenu();
            // mTabPosition is set to the tab before addNewTab; items 3 and 4 differ only in the
            // fourth addNewTab argument.
            activity.mTabPosition = groupIndex;
            activity.addNewTab(null, activity.mTabBarAdapter.getTabUrl(groupIndex), true, false, null);
        } else if (itemId == 4) {
            if (activity.mTabBarAdapter == null) {
                return true;
            }
            activity.closeTabMenu();
            activity.mTabPosition = groupIndex;
            activity.addNewTab(null, activity.mTabBarAdapter.getTabUrl(groupIndex), true, true, null);
        } else if (itemId == 5) {
            if (activity.mTabBarAdapter == null) {
                return true;
            }
            activity.closeTabMenu();
            activity.openInNewWindow(activity.mTabBarAdapter.getTabUrl(groupIndex));
        } else if (itemId == 6) {
            WebTabBarAdapter adapter = activity.mTabBarAdapter;
            if (adapter == null) {
                return true;
            }
            // Copying leaves the tab menu open, unlike the other actions.
            MainUtil.copyText(activity.mContext, "Copied URL", adapter.getTabUrl(groupIndex));
        } else if (itemId == 7) {
            WebTabBarAdapter adapter = activity.mTabBarAdapter;
            if (adapter == null) {
                return true;
            }
            // Item 7 also needs a tab item at groupIndex, and shares the tab path with the title
            // from getTabTitle through a dialog kept in mUrlDialog.
            WebTabAdapter.WebTabItem tabItem = adapter.getTabItem(groupIndex);
            if (tabItem == null) {
                return true;
            }
            activity.closeTabMenu();
            String title = WebViewActivity.getTabTitle(activity.mContext, tabItem);
            activity.mUrlDialog = activity.showTabShare(tabItem.path, title);
        } else if (itemId == 8) {
            if (activity.mTabBarAdapter == null) {
                return true;
            }
            activity.closeTabMenu();
            String url = activity.mTabBarAdapter.getTabUrl(groupIndex);
            activity.shareText(!TextUtils.isEmpty(url) && url.startsWith("file:///")
                    && !TextUtils.isEmpty(activity.webView.archiveUrl)
                    ? activity.webView.archiveUrl : url);
        }
        return true;
    }
}
