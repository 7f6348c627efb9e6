/*
 * Handles the menu of one tab group at a fixed tabIndex. Item id 0 opens DialogTabEdit for the
 * group, and any other id opens a bottom sheet that asks to delete it. Both paths need an activity
 * and no open dialog. They also need an adapter for the current mode, a tab item whose first sub
 * item is not null, and a non-empty adapter list. If any check fails, nothing opens. Before either
 * dialog shows, setViewsEnabled(false) is called, and the dismiss listeners DialogTabMain$26 and
 * DialogTabMain$24 call closeEditDialog and closeDeleteDialog.
 */
package com.mycompany.app.dialog;

import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainHelper;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebTabBarAdapter;

import java.util.List;

class DialogTabMain$16 implements PopupMenu.OnMenuItemClickListener {
    public final DialogTabMain dialog;
    /**
     * Adapter position of the group; the item is looked up again with getItem at click time, not
     * stored.
     */
    public final int tabIndex;

    public DialogTabMain$16(DialogTabMain  dialogTabMain, int i) {
        this.dialog = dialogTabMain;
        this.tabIndex = i;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        List<WebTabAdapter.WebTabItem> list;
        switch (item.getItemId()) {
            case 0:
                if (dialog.activity != null) {
                    // The dialog opens only when hasDialog reports none; closeEditDialog runs
                    // before editDialog is replaced.
                    if (!this.dialog.hasDialog()) {
                        this.dialog.closeEditDialog();
                        WebTabAdapter adapter = this.dialog.getAdapter(this.dialog.secretMode);
                        if (adapter != null) {
                            WebTabAdapter.WebTabItem tabItem = adapter.getItem(this.tabIndex);
                            if (tabItem != null) {
                                if (!(tabItem.subItems == null || tabItem.subItems.isEmpty())) {
                                    // The group name and color come from the first sub item, so a
                                    // group with an empty sub list cannot be edited.
                                    WebTabAdapter.WebTabItem firstItem = tabItem.subItems.get(0);
                                    if (firstItem != null) {
                                        list = adapter.items;
                                        if (!(list == null || list.isEmpty())) {
                                            this.dialog.setViewsEnabled(false);
                                            // DialogTabEdit receives the whole tab list plus this
                                            // group's sub items. Its apply callback
                                            // DialogTabMain$25 carries tabIndex so that only that
                                            // row is redrawn.
                                            this.dialog.editDialog = new DialogTabEdit(this.dialog.activity, list, tabItem.subItems, firstItem.groupName, firstItem.groupColor, new DialogTabMain$25(this.dialog, this.tabIndex));
                                            this.dialog.editDialog.setOnDismissListener(new DialogTabMain$26(this.dialog));
                                            this.dialog.editDialog.show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    break;
                }
                break;
            // Every id other than 0 takes this delete path, not only one delete item.
            default:
                if (this.dialog.activity == null) {
                    break;
                } else if (!this.dialog.hasDialog()) {
                    this.dialog.closeDeleteDialog();
                    WebTabAdapter adapter = this.dialog.getAdapter(this.dialog.secretMode);
                    if (adapter != null) {
                        WebTabAdapter.WebTabItem tabItem = adapter.getItem(this.tabIndex);
                        if (tabItem != null) {
                            if (!(tabItem.subItems == null || tabItem.subItems.isEmpty())) {
                                WebTabAdapter.WebTabItem firstItem = tabItem.subItems.get(0);
                                if (firstItem != null) {
                                    list = adapter.items;
                                    if (!(list == null || list.isEmpty())) {
                                        this.dialog.setViewsEnabled(false);
                                        // The sheet is inflated from dialog_delete_book. Its main
                                        // layout and apply button go to DialogTabMain$23, which
                                        // shows progress and disables the button while the delete
                                        // runs.
                                        View inflate = View.inflate(this.dialog.context, R.layout.dialog_delete_book, null);
                                        final MyDialogLinear myDialogLinear = inflate.findViewById(R.id.main_layout);
                                        MyRoundImage myRoundImage = inflate.findViewById(R.id.icon_view);
                                        TextView textView = inflate.findViewById(R.id.name_view);
                                        final MyLineText myLineText = inflate.findViewById(R.id.apply_view);
                                        // Text and button colors follow MainApp.isDarkMode, with a
                                        // separate selector drawable for each mode.
                                        if (MainApp.isDarkMode) {
                                            MainHelper.setTextButtonColors(textView, -328966, myLineText, R.drawable.selector_normal_dark, -328966);
                                        } else {
                                            MainHelper.setTextButtonColors(textView, Color.BLACK, myLineText, R.drawable.selector_normal, -14784824);
                                        }
                                        // The sheet shows the group's name and icon, which its
                                        // first sub item holds. Apply deletes the tab at tabIndex.
                                        String title = firstItem.groupName;
                                        // The icon resource is chosen from the group color, with 0
                                        // as the second argument.
                                        myRoundImage.setImageResource(WebTabBarAdapter.getIconRes(firstItem.groupColor, 0));
                                        textView.setText(title);
                                        myLineText.setOnClickListener(new DialogTabMain$23(this.dialog, myDialogLinear, myLineText, this.tabIndex));
                                        this.dialog.deleteDialog = new MyDialogBottom(this.dialog.activity);
                                        this.dialog.deleteDialog.setContentView(inflate);
                                        this.dialog.deleteDialog.setOnDismissListener(new DialogTabMain$24(this.dialog));
                                        this.dialog.deleteDialog.show();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    break;
                }
                break;
        }
        // The click is reported as handled even when no dialog opened.
        return true;
    }
}
