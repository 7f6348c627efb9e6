/*
 * Adapter listener for a TabGrid's WebTabAdapter that turns taps, long presses, menu buttons and
 * touch starts into actions on the object reached through this$0. In select mode a tap toggles the
 * tab and refreshes the header, count and select-all check. Otherwise a tab with subItems opens a
 * TabSubView centred on its preview, and a plain tab is selected and the dialog dismissed. Long
 * presses enter edit mode and start a drag for type 0 items. The menu button opens an edit/delete
 * popup whose clicks and dismissal go to DialogTabMain$16 and DialogTabMain$17.
 */
package com.mycompany.app.dialog;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTabAdapter;

import java.util.List;

class DialogTabMain$TabGrid$6 implements WebTabAdapter.WebTabListener {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$6(DialogTabMain.TabGrid tabGrid) {
        grid = tabGrid;
    }

    @Override
    public final void onMenuClick(View view, int i) {
        // Only one popup is shown at a time: a menu click while a popup exists is ignored.
        if (grid.this$0.popupMenu == null) {
            if (grid.this$0.popupMenu != null) {
                grid.this$0.popupMenu.dismiss();
                grid.this$0.popupMenu = null;
            }
            if (view != null) {
                // In dark mode the popup is themed with the dark menu style through a
                // ContextThemeWrapper.
                if (MainApp.isDarkMode) {
                    grid.this$0.popupMenu = new PopupMenu(new ContextThemeWrapper(grid.this$0.activity, R.style.MenuThemeDark), view);
                } else {
                    grid.this$0.popupMenu = new PopupMenu(grid.this$0.activity, view);
                }
                Menu menu = grid.this$0.popupMenu.getMenu();
                // Item id 0 is edit and id 1 is delete; DialogTabMain$16 receives the tab position
                // i to act on.
                menu.add(0, 0, 0, R.string.edit);
                menu.add(0, 1, 0, R.string.delete);
                grid.this$0.popupMenu.setOnMenuItemClickListener(new DialogTabMain$16(grid.this$0, i));
                grid.this$0.popupMenu.setOnDismissListener(new DialogTabMain$17(grid.this$0));
                grid.this$0.popupMenu.show();
            }
        }
    }

    @Override
    public final void onTouchStart() {
        // The pager is only blocked when the drag menu preference is on.
        // For example, with edgeSize 40 and width 1080, touchX below 40 or above 1040 counts as
        // edge.
        if (PrefZone.tabDragMenu) {
            boolean nearEdge = false;
            if (grid.this$0.viewPager != null) {
                // touches near the left or right edge leave the pager free to swipe
                if (grid.this$0.touchX < grid.this$0.edgeSize || grid.this$0.touchX > grid.this$0.viewPager.getWidth() - grid.this$0.edgeSize) {
                    nearEdge = true;
                }
            }
            // The block is not lifted in this method.
            if (!nearEdge && grid.this$0.viewPager != null) {
                grid.this$0.viewPager.setBlockTouch(true);
            }
        }
    }

    @Override
    public final void onItemClick(WebTabAdapter.WebTabHolder webTabHolder, int i) {
        // Taps are ignored while a drag is in progress, and also when there is no adapter or tab
        // listener.
        if (!grid.this$0.dragging) {
            if (grid.adapter != null) {
                if (grid.this$0.tabListener != null) {
                    if (grid.adapter.selectMode) {
                        grid.adapter.toggleSelect(i);
                        grid.this$0.updateHeader();
                        if (grid.this$0.countView != null) {
                            // Shows the selected count over the total, such as "2 / 7".
                            grid.this$0.countView.setText(grid.adapter.getSelectCount() + " / " + grid.adapter.getTabCount());
                        }
                        if (grid.this$0.checkView != null) {
                            grid.this$0.checkView.setChecked(grid.adapter.isAllSelected(), true);
                        }
                    } else {
                        WebTabAdapter.WebTabItem item = grid.adapter.getItem(i);
                        if (item != null) {
                            if (item.subItems != null) {
                                // x and y are the point the sub view opens from, relative to the
                                // main layout; without a preview view, the layout's centre is
                                // used.
                                int x;
                                int y;
                                if (webTabHolder.previewView != null) {
                                    int width = webTabHolder.previewView.getWidth();
                                    int height = webTabHolder.previewView.getHeight();
                                    int[] location = new int[2];
                                    webTabHolder.previewView.getLocationOnScreen(location);
                                    int left = location[0];
                                    int top = location[1];
                                    // The same array is reused for the layout's screen position,
                                    // so left and top must be read from it first.
                                    grid.this$0.mainLayout.getLocationOnScreen(location);
                                    // The preview's centre: for example, preview at screen x 300 and
                                    // width 200 with the layout at x 0 gives x 400. Screen y 500,
                                    // height 160 and status bar 60 give y 520.
                                    x = ((width / 2) + left) - location[0];
                                    // y subtracts the status bar height, not the layout's own top.
                                    y = ((height / 2) + top) - MainApp.statusBarHeight;
                                    // In right-to-left layouts x is mirrored across the layout
                                    // width, so 400 in a 1080-wide layout becomes 680.
                                    if (MainUtil.isRtl(grid.this$0.context)) {
                                        x = grid.this$0.mainLayout.getWidth() - x;
                                    }
                                } else {
                                    x = grid.this$0.mainLayout.getWidth() / 2;
                                    y = grid.this$0.mainLayout.getHeight() / 2;
                                }
                                List<WebTabAdapter.WebTabItem> subList = item.subItems;
                                long tabId = grid.adapter.subTabId;
                                int tabIndex = grid.adapter.subTabIndex;
                                // No sub view is opened without an activity or while the dialog is
                                // busy.
                                if (!(grid.this$0.activity == null || grid.this$0.isBusy())) {
                                    // Any previous sub view is closed first so only one is
                                    // attached. Controls are disabled and subChanged is cleared
                                    // for the new view.
                                    grid.this$0.closeTabSub();
                                    grid.this$0.setControls(false);
                                    grid.this$0.subChanged = false;
                                    grid.this$0.tabSubView = (TabSubView) View.inflate(grid.this$0.context, R.layout.dialog_tab_sub, null);
                                    // The sub view gets the column count, the tab position, the
                                    // adapter's current sub-tab id and index, and a
                                    // DialogTabMain$27 listener for its events.
                                    grid.this$0.tabSubView.init(grid.this$0.activity, x, y, grid.this$0.columnCount, i, subList, tabId, tabIndex, grid.this$0.secretMode, new DialogTabMain$27(grid.this$0));
                                    // Width and height of -1 are MATCH_PARENT, so the sub view
                                    // covers the main layout.
                                    grid.this$0.mainLayout.addView(grid.this$0.tabSubView, -1, -1);
                                    grid.this$0.tabSubView.open();
                                }
                            } else {
                                // The item's own index is passed, not the grid position, together
                                // with the grid's secret flag.
                                grid.this$0.tabListener.onSelectTab(item.index, grid.isSecret);
                                grid.this$0.dismiss();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemMenu(int i) {
        grid.showItemMenu(i);
    }

    @Override
    public final void onItemLongClick(WebTabAdapter.WebTabHolder webTabHolder, int i) {
        // Long presses are also ignored while dragging.
        if (!grid.this$0.dragging && grid.adapter != null) {
            // Edit mode is entered on the pressed tab only when select mode is not already on.
            if (!grid.adapter.selectMode) {
                grid.this$0.setEditMode(i, true, grid.isSecret);
            }
            WebTabAdapter.WebTabItem item = grid.adapter.getItem(i);
            // Only items of type 0 can be dragged; other types just get edit mode. A haptic pulse
            // marks the start of the drag.
            if (item != null && item.type == 0 && grid.touchHelper != null) {
                grid.touchHelper.startDrag(webTabHolder);
                MainUtil.performHaptic(webTabHolder.itemView);
            }
        }
    }
}
