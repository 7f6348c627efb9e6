package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogTabEdit;

import java.util.ArrayList;

/**
 * Group menu for one tab. Item 0 closes the tab, item 2 deletes the group, and any other item
 * opens the group edit dialog.
 */
class WebViewActivity$144 implements PopupMenu.OnMenuItemClickListener
{
    public final WebViewActivity activity;
    public final int tabIndex;

    public WebViewActivity$144(WebViewActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        WebViewActivity activity = this.activity;
        activity.cancelTabTouch();
        int itemId = item.getItemId();
        int index = this.tabIndex;
        if (itemId == 0) {
            activity.closeTabAt(index);
        } else if (itemId == 2) {
            activity.closeGroupMenu();
            activity.showDeleteGroup(index);
        } else if (!activity.mIsTabMoving && !activity.isTabLocked()) {
            activity.closeGroupMenu();
            WebTabAdapter.WebTabItem tabItem = activity.getTabAt(index);
            if (tabItem != null) {
                long groupId = tabItem.groupId;
                // groupId 0 means the tab is in no group, so nothing opens.
                if (groupId != 0L) {
                    // collect the tabs of the group, from its first one (the pressed tab may
                    // be any of them)
                    ArrayList<WebTabAdapter.WebTabItem> list = new ArrayList<>();
                    int size = activity.mTabList.size();
                    index = activity.getGroupStart(index);
                    // The run of tabs with the same groupId is collected. Null entries are
                    // skipped, not treated as the end. For example groupIds [5,5,7,5] from index
                    // 0 give the first two.
                    for (; index < size; index++) {
                        WebTabAdapter.WebTabItem groupItem = activity.mTabList.get(index);
                        if (groupItem != null) {
                            if (groupItem.groupId != groupId) {
                                break;
                            }
                            list.add(groupItem);
                        }
                    }
                    if (list.isEmpty()) {
                        return true;
                    }
                    // Any open edit dialog is closed before a new one replaces the field.
                    activity.closeTabEditDialog();
                    activity.mTabEditDialog = new DialogTabEdit(activity, activity.mTabList, list, tabItem.groupName,
                            tabItem.groupColor, new WebViewActivity$263(activity));
                    activity.mTabEditDialog.setOnDismissListener(new WebViewActivity$264(activity));
                    activity.mTabEditDialog.show();
                    return true;
                }
            }
        }
        return true;
    }
}
