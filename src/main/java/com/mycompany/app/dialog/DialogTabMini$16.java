/*
 * Handles the popup menu of one tab in the dialog, identified by its adapter position. Id 0 opens
 * DialogTabEdit for the tab's child items, with DialogTabMini$25 and DialogTabMini$26 as its
 * callbacks. Any other id builds a bottom sheet asking to delete the tab, whose apply button is
 * DialogTabMini$23. Both paths check the same preconditions first: an activity, no other dialog
 * showing, an adapter, a tab at the position with at least one child, and a non-empty item list.
 * If any of these fails, nothing is shown.
 */
package com.mycompany.app.dialog;

import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebTabBarAdapter;

import java.util.List;

class DialogTabMini$16 implements PopupMenu.OnMenuItemClickListener {
    public final DialogTabMini dialog;
    /**
     * Adapter position of the tab the menu was opened for; it is passed on to the edit and delete
     * callbacks.
     */
    public final int index;

    public DialogTabMini$16(DialogTabMini mini, int i) {
        dialog = mini;
        index = i;
    }

    //---------------------------------------------------------------------------
    // 수정, 삭제
    //---------------------------------------------------------------------------
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // Returns without action when hasDialog reports that another dialog is already
                // open.
                if (dialog.activity == null || dialog.hasDialog()) {
                    break;
                }
                // Any leftover edit dialog is closed first.
                dialog.closeEditDialog();
                WebTabAdapter adapter = dialog.getTabAdapter(dialog.secret);
                if (adapter == null) {
                    break;
                }
                WebTabAdapter.WebTabItem tabItem = adapter.getItem(index);
                // The tab's first child supplies the group name and colour shown in the editor; a
                // tab with no children cannot be edited.
                if (tabItem == null || tabItem.subItems == null || tabItem.subItems.isEmpty()) {
                    break;
                }
                WebTabAdapter.WebTabItem firstItem = tabItem.subItems.get(0);
                if (firstItem == null) {
                    break;
                }
                List<WebTabAdapter.WebTabItem> items = adapter.items;
                if (items == null || items.isEmpty()) {
                    break;
                }
                // Touches on the tab dialog are turned off before the editor is shown.
                dialog.setTouchable(false);
                dialog.editDialog = new DialogTabEdit(dialog.activity, items, tabItem.subItems, firstItem.groupName, firstItem.groupColor,
                        new DialogTabMini$25(dialog, index));
                dialog.editDialog.setOnDismissListener(new DialogTabMini$26(dialog));
                dialog.editDialog.show();
                break;
            // Every id other than 0 leads to the delete sheet.
            default:
                if (dialog.activity == null || dialog.hasDialog()) {
                    break;
                }
                // A leftover delete sheet is closed before a new one is built.
                dialog.closeDeleteDialog();
                WebTabAdapter adapter1 = dialog.getTabAdapter(dialog.secret);
                if (adapter1 == null) {
                    break;
                }
                WebTabAdapter.WebTabItem tabItem1 = adapter1.getItem(index);
                if (tabItem1 == null || tabItem1.subItems == null || tabItem1.subItems.isEmpty()) {
                    break;
                }
                WebTabAdapter.WebTabItem firstItem1 = tabItem1.subItems.get(0);
                if (firstItem1 == null) {
                    break;
                }
                List<WebTabAdapter.WebTabItem> items1 = adapter1.items;
                if (items1 == null || items1.isEmpty()) {
                    break;
                }
                // Touches are turned off the same way as for the editor, then the delete sheet is
                // inflated.
                dialog.setTouchable(false);
                View dialogView = View.inflate(dialog.context, R.layout.dialog_delete_book, null);
                MyDialogLinear linearLayout = dialogView.findViewById(R.id.main_layout);
                MyRoundImage iconView = dialogView.findViewById(R.id.icon_view);
                TextView titleView = dialogView.findViewById(R.id.name_view);
                MyLineText textView = dialogView.findViewById(R.id.apply_view);
                // Dark mode changes only the title and button colours and the button background.
                if (MainApp.isDarkMode) {
                    titleView.setTextColor(-328966);
                    textView.setBackgroundResource(R.drawable.selector_normal_dark);
                    textView.setTextColor(-328966);
                } else {
                    titleView.setTextColor(Color.BLACK);
                    textView.setBackgroundResource(R.drawable.selector_normal);
                    textView.setTextColor(-14784824);
                }
                String title = firstItem1.groupName;
                // The icon and the name come from the first child's group fields.
                iconView.setImageResource(WebTabBarAdapter.getIconRes(firstItem1.groupColor, 0));
                titleView.setText(title);
                // The apply button gets the sheet's layout and the button itself, so
                // DialogTabMini$23 can show progress and turn clicks off while the delete runs.
                textView.setOnClickListener(new DialogTabMini$23(dialog, linearLayout, textView, index));
                // Kept on the dialog's field; its dismiss listener calls closeDeleteDialog.
                dialog.deleteDialog = new MyDialogBottom(dialog.activity);
                dialog.deleteDialog.setContentView(dialogView);
                dialog.deleteDialog.setOnDismissListener(new DialogTabMini$24(dialog));
                dialog.deleteDialog.show();
                break;
        }
        // True for every id, so the click counts as handled even when a precondition failed and
        // nothing opened.
        return true;
    }
}
