/*
 * Acts on a tap in the tab dialog's overflow menu. Each branch either opens something or toggles a
 * boolean preference in PrefZone or PrefZtwo and writes it with PrefSet. The things it can open
 * are the list-type submenu, the find panel and the tab settings screen. The list-type submenu
 * built here hands its clicks to DialogTabMini$14 and its dismissal to DialogTabMini$15, which
 * clears listTypeMenu again.
 */
package com.mycompany.app.dialog;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.setting.SettingTab;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

/**
 * Handles the overflow menu; item ids 0 to 6 map to the cases below, and every id returns true so
 * the click counts as handled.
 */
class DialogTabMini$12 implements PopupMenu.OnMenuItemClickListener {
    public final DialogTabMini dialog;

    public DialogTabMini$12(DialogTabMini mini) {
        dialog = mini;
    }

    //---------------------------------------------------------------------------
    // 메뉴
    //---------------------------------------------------------------------------
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                MyButtonImage buttonView = dialog.menuButton;
                // The submenu is built only while listTypeMenu is null, so a tap while it is open
                // does nothing.
                if (dialog.listTypeMenu == null) {
                    PopupMenu popupMenu = dialog.listTypeMenu;
                    if (popupMenu != null) {
                        popupMenu.dismiss();
                        dialog.listTypeMenu = null;
                    }
                    // With no menu button to anchor it, no submenu is shown.
                    if (buttonView == null) {
                        break;
                    }
                    if (MainApp.isDarkMode) {
                        dialog.listTypeMenu = new PopupMenu(new ContextThemeWrapper(dialog.activity, R.style.MenuThemeDark), buttonView);
                    } else {
                        dialog.listTypeMenu = new PopupMenu(dialog.activity, buttonView);
                    }
                    Menu menu = dialog.listTypeMenu.getMenu();
                    // Three entries get ids 0 to 2. Each shows the title of its LIST_TYPES value
                    // and is checked when that value is the stored list type, so the current
                    // choice is marked.
                    for (int i = 0; i < 3; ++i) {
                        int type = DialogTabMain.LIST_TYPES[i];
                        MenuItem menuItem = menu.add(0, i, 0, DialogTabMain.LIST_TYPE_TITLES[type]);
                        menuItem.setCheckable(true);
                        menuItem.setChecked(PrefZone.mTabListType == type);
                    }
                    dialog.listTypeMenu.setOnMenuItemClickListener(new DialogTabMini$14(dialog));
                    dialog.listTypeMenu.setOnDismissListener(new DialogTabMini$15(dialog));
                    dialog.listTypeMenu.show();
                }
                break;
            case 1:
                // The dialog is closed after toggling mini mode, not redrawn.
                PrefZone.mTabMiniMode = !PrefZone.mTabMiniMode;
                PrefSet.setBoolean(PrefZone.FILE, dialog.context, "mTabMiniMode", PrefZone.mTabMiniMode);
                dialog.dismiss();
                break;
            case 2:
                PrefZtwo.mTabDown2 = !PrefZtwo.mTabDown2;
                PrefSet.setBoolean(PrefZtwo.FILE, dialog.context, "mTabDown2", PrefZtwo.mTabDown2);
                // Both grids are refreshed, whichever mode is shown, so each picks up the new
                // value.
                if (dialog.normalGrid != null) {
                    dialog.normalGrid.refresh();
                }
                if (dialog.secretGrid != null) {
                    dialog.secretGrid.refresh();
                }
                break;
            case 3:
                // These two toggles only flip and store the value; nothing is redrawn here.
                PrefZone.mSwipeDelete = !PrefZone.mSwipeDelete;
                PrefSet.setBoolean(PrefZone.FILE, dialog.context, "mSwipeDelete", PrefZone.mSwipeDelete);
                break;
            case 4:
                PrefZone.mTabUndelete = !PrefZone.mTabUndelete;
                PrefSet.setBoolean(PrefZone.FILE, dialog.context, "mTabUndelete", PrefZone.mTabUndelete);
                break;
            case 5:
                // The find panel is created only when none exists and the coordinator layout is
                // there to hold it. DialogTabMini$28 receives its callbacks.
                if (dialog.findDialog == null) {
                    CoordinatorLayout coordinatorLayout = dialog.coordinator;
                    if (coordinatorLayout == null) {
                        break;
                    }
                    dialog.findDialog = new DialogTabFind(dialog.activity, dialog.context, coordinatorLayout, dialog.secret, true, new DialogTabMini$28(dialog));
                    break;
                }
                break;
            case 6:
                // Starts the tab settings screen from the dialog's activity; the dialog is not
                // dismissed here.
                dialog.activity.startActivity(new Intent(dialog.activity, SettingTab.class));
                break;
        }
        return true;
    }
}
