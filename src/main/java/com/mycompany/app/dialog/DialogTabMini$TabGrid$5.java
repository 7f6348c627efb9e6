/*
 * Handles the adapter events of one tab grid. A touch start may block the view pager so the grid
 * keeps the gesture, and the menu button opens an edit and delete popup. A click toggles the mark
 * in select mode, opens a sub-tab popup for a tab group, or selects a plain tab and dismisses the
 * dialog. A long click enters edit mode and starts a drag for items of type 0. Clicks and long
 * clicks are ignored while isDragging, which DialogTabMini$TabGrid$6 keeps, is set.
 */
package com.mycompany.app.dialog;

import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTabAdapter;

import java.util.List;

class DialogTabMini$TabGrid$5 implements WebTabAdapter.WebTabListener {
    public final DialogTabMini.TabGrid grid;
    public DialogTabMini$TabGrid$5 (DialogTabMini.TabGrid grid) {
        this.grid = grid;
    }
    @Override
    public final void onTouchStart() {
        if (PrefZone.tabDragMenu) {
            // block the pager unless the touch starts at one of its edges
            boolean inside;
            // With a pager 1000 wide and edgeSize 50, a touch at x 30 or 960 leaves the pager
            // free, while x 500 blocks it. With no pager, inside is true but nothing is blocked.
            inside = (this.grid.mini.viewPager == null || !(this.grid.mini.touchX < this.grid.mini.edgeSize) && !(this.grid.mini.touchX > this.grid.mini.viewPager.getWidth() - this.grid.mini.edgeSize));

            if (inside && this.grid.mini.viewPager != null) {
                this.grid.mini.viewPager.setBlockTouch(true);
            }

        }
    }
    @Override
    public final void onMenuClick(View view, int position) {
        // A new popup is built only when popupMenu is null, so a press while an earlier menu is
        // still held does nothing.
        if (this.grid.mini.popupMenu == null) {
            PopupMenu popup;
            create: {
                if (this.grid.mini.popupMenu != null) {
                    this.grid.mini.popupMenu.dismiss();
                    this.grid.mini.popupMenu = null;
                }

                // Without an anchor view no menu is created and the method returns. In dark mode
                // the popup is themed with the dark menu style.
                if (view != null) {
                    if (MainApp.isDarkMode) {
                        this.grid.mini.popupMenu = new PopupMenu(new ContextThemeWrapper(this.grid.mini.activity, R.style.MenuThemeDark), view);
                    } else {
                        this.grid.mini.popupMenu = new PopupMenu(this.grid.mini.activity, view);
                    }

                    popup = this.grid.mini.popupMenu;
                    break create;
                }

                return;
            }

            Menu menu = popup.getMenu();
            // Item ids 0 and 1 are edit and delete, and DialogTabMini$16 receives the click
            // together with the tab position.
            menu.add(0, 0, 0, R.string.edit);
            menu.add(0, 1, 0, R.string.delete);
            this.grid.mini.popupMenu.setOnMenuItemClickListener(new DialogTabMini$16(this.grid.mini, position));
            this.grid.mini.popupMenu.setOnDismissListener(new DialogTabMini$17(this.grid.mini));
            this.grid.mini.popupMenu.show();
        }
    }
    @Override
    public final void onItemClick(WebTabAdapter.WebTabHolder holder, int position) {
        if (!this.grid.mini.isDragging) {
            if (this.grid.adapter != null) {
                if (this.grid.mini.listTabListener != null) {
                    // In select mode a click only toggles the tab's mark and refreshes the counter
                    // as "selected / total", such as "2 / 7", along with the select-all check box.
                    if (this.grid.adapter.selectMode) {
                        this.grid.adapter.toggleSelect(position);
                        this.grid.mini.updateView();
                        if (this.grid.mini.countView != null) {
                            this.grid.mini.countView.setText(this.grid.adapter.getSelectCount() + " / " + this.grid.adapter.getTabCount());
                        }

                        if (this.grid.mini.checkView != null) {
                            this.grid.mini.checkView.setChecked(this.grid.adapter.isAllSelected(), true);
                        }

                        return;
                    }

                    WebTabAdapter.WebTabItem item = this.grid.adapter.getItem(position);
                    if (item == null) {
                        return;
                    }

                    // A tab with sub items is a group, so its sub items are shown in a full-screen
                    // popup instead of a tab being selected.
                    if (item.subItems != null) {
                        int x;
                        int y;
                        if (holder.previewView != null) {
                            int width = holder.previewView.getWidth();
                            int height = holder.previewView.getHeight();
                            int[] location = new int[2];
                            holder.previewView.getLocationOnScreen(location);
                            int left = location[0];
                            int top = location[1];
                            this.grid.mini.rootView.getLocationOnScreen(location);
                            // The popup opens from the preview's centre, with x relative to the
                            // root view and y relative to the screen less the status bar. For a
                            // preview 200 wide at screen x 340 and a root at x 40, x = 100 + 340 -
                            // 40 = 400. In right-to-left layouts x is mirrored, so with a root
                            // 1080 wide it becomes 680.
                            x = width / 2 + left - location[0];
                            y = height / 2 + top - MainApp.statusBarHeight;
                            if (MainUtil.isRtl(this.grid.mini.context)) {
                                x = this.grid.mini.rootView.getWidth() - x;
                            }
                        } else {
                            x = this.grid.mini.rootView.getWidth() / 2;
                            y = this.grid.mini.rootView.getHeight() / 2;
                        }

                        List<WebTabAdapter.WebTabItem> subList = item.subItems;
                        long tabId = this.grid.adapter.subTabId;
                        int tabIndex = this.grid.adapter.subTabIndex;
                        // Nothing opens while the dialog is busy or has no activity, and the
                        // method still returns without selecting a tab.
                        if (this.grid.mini.activity != null && !this.grid.mini.isBusy()) {
                            // Any earlier sub view is closed and the header hidden before a new
                            // one is inflated.
                            this.grid.mini.closeTabSub();
                            this.grid.mini.setControls(false);
                            this.grid.mini.isSubChanged = false;
                            this.grid.mini.tabSubView = (TabSubView)View.inflate(this.grid.mini.context, R.layout.dialog_tab_sub, null);
                            this.grid.mini.tabSubView.setFilterColor(MainUtil.getFilterColor());
                            this.grid.mini.tabSubView.init(this.grid.mini.activity, x, y, this.grid.mini.columnCount, position, subList, tabId, tabIndex, this.grid.mini.secret, new DialogTabMini$27(this.grid.mini));
                            this.grid.mini.subPopup = new PopupWindow(this.grid.mini.tabSubView, -1, -1);
                            this.grid.mini.subPopup.showAtLocation(this.grid.mini.rootView, Gravity.NO_GRAVITY, 0, 0);
                            this.grid.mini.tabSubView.open();
                            // While the sub popup is open, a touch outside no longer cancels the
                            // dialog.
                            if (this.grid.mini.isOutsideCancel) {
                                this.grid.mini.setCanceledOnTouchOutside(false);
                            }
                        }

                        return;
                    }

                    // The tab's own index, not its grid position, is passed along with this grid's
                    // secret flag.
                    this.grid.mini.listTabListener.onSelectTab(item.index, this.grid.isSecret);
                    this.grid.mini.dismiss();
                }
            }
        }
    }
    @Override
    public final void onItemMenu(int position) {
        this.grid.showMenu(position);
    }
    @Override
    public final void onItemLongClick(WebTabAdapter.WebTabHolder holder, int position) {
        if (!this.grid.mini.isDragging) {
            if (this.grid.adapter != null) {
                if (!this.grid.adapter.selectMode) {
                    // A long click enters edit mode for this position unless the grid is in select
                    // mode.
                    this.grid.mini.setEditMode(position, true, this.grid.isSecret);
                }

                WebTabAdapter.WebTabItem item = this.grid.adapter.getItem(position);
                if (item != null) {
                    // Only items of type 0 can be dragged, and the drag starts with a haptic tick.
                    if (item.type == 0) {
                        if (this.grid.touchHelper != null) {
                            this.grid.touchHelper.startDrag(holder);
                            MainUtil.performHaptic(holder.itemView);
                        }
                    }
                }
            }
        }
    }
}
