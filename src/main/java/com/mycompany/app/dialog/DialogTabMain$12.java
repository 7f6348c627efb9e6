/*
 * Reacts to the main options menu in one of three ways. It toggles a preference by writing the
 * static field first and then persisting it through PrefSet. It opens the list-type popup, the
 * find dialog or the tab settings screen. The type popup it builds is stored in dialog.typeMenu,
 * and DialogTabMain$15 clears it on dismiss, so a later click can open it again.
 */
package com.mycompany.app.dialog;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.setting.SettingTab;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

/**
 * Handles the main options menu: item ids 0 to 6 each pick one action, and every click is reported
 * as handled by returning true.
 */
class DialogTabMain$12 implements PopupMenu.OnMenuItemClickListener {
    public final DialogTabMain dialog;

    public DialogTabMain$12(DialogTabMain dialogTabMain) {
        this.dialog = dialogTabMain;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                final MyButtonImage button = this.dialog.menuButton;
                if (this.dialog.typeMenu == null) {
                    if (this.dialog.typeMenu != null) {
                        this.dialog.typeMenu.dismiss();
                        this.dialog.typeMenu = null;
                    }
                    // Without menuButton there is no view to anchor the popup to, so nothing opens
                    // and the click is still consumed.
                    if (button == null) {
                        break;
                    }
                    // [parameter 설명]
                    // 1. Context (필수) 현재 Context
                    // 2. View (필수) 팝업 메뉴가 보여질 위치를 결정하기 위한 뷰
                    if (MainApp.isDarkMode) {
                        // In dark mode the activity is wrapped in MenuThemeDark so the popup uses
                        // the dark menu style.
                        this.dialog.typeMenu = new PopupMenu(new ContextThemeWrapper(this.dialog.activity, R.style.MenuThemeDark), button);
                    } else {
                        this.dialog.typeMenu = new PopupMenu(this.dialog.activity, button); // 메뉴 팝업 객체 생성
                    }
                    Menu menu = this.dialog.typeMenu.getMenu();
                    // Item ids 0 to 2 are positions into LIST_TYPES, which DialogTabMain$14 maps
                    // back with id % 3. The entry equal to PrefZone.mTabListType is shown checked.
                    for (int i = 0; i < 3; i++) {
                        int type = DialogTabMain.LIST_TYPES[i];
                        // 메뉴 Item 추가
                        menu.add(0, i, 0, DialogTabMain.LIST_TYPE_TITLES[type]).setCheckable(true).setChecked(PrefZone.mTabListType == type);
                    }

                    // [콜백] 메뉴 Item 클릭시 호출.
                    this.dialog.typeMenu.setOnMenuItemClickListener(new DialogTabMain$14(this.dialog));

                    // [콜백] 팝업 메뉴가 닫힐때 호출.
                    this.dialog.typeMenu.setOnDismissListener(new DialogTabMain$15(this.dialog));
                    this.dialog.typeMenu.show(); // 메뉴 팝업 메뉴 보여줌.
                    break;
                }
                break;
            case 1:
                // Switching mini mode also dismisses the tab dialog instead of refreshing it in
                // place.
                PrefZone.mTabMiniMode = !PrefZone.mTabMiniMode;
                PrefSet.setBoolean(PrefZone.FILE, this.dialog.context, "mTabMiniMode", PrefZone.mTabMiniMode);
                this.dialog.dismiss();
                break;
            case 2:
                // Each grid that exists refreshes its layout, so the new setting shows without
                // reopening the dialog.
                PrefZtwo.mTabDown2 = !PrefZtwo.mTabDown2;
                PrefSet.setBoolean(PrefZtwo.FILE, this.dialog.context, "mTabDown2", PrefZtwo.mTabDown2);
                if (this.dialog.firstGrid != null) {
                    this.dialog.firstGrid.refreshLayout();
                }
                if (this.dialog.secondGrid != null) {
                    this.dialog.secondGrid.refreshLayout();
                }
                break;
            case 3:
                // Swipe delete and undelete below are only stored and persisted; no view is
                // refreshed here.
                PrefZone.mSwipeDelete = !PrefZone.mSwipeDelete;
                PrefSet.setBoolean(PrefZone.FILE, this.dialog.context, "mSwipeDelete", PrefZone.mSwipeDelete);
                break;
            case 4:
                PrefZone.mTabUndelete = !PrefZone.mTabUndelete;
                PrefSet.setBoolean(PrefZone.FILE, this.dialog.context, "mTabUndelete", PrefZone.mTabUndelete);
                break;
            case 5:
                // A find dialog is created only while none is held and mainLayout exists;
                // DialogTabMain$28 receives its callbacks.
                if (this.dialog.findDialog == null && this.dialog.mainLayout != null) {
                    this.dialog.findDialog = new DialogTabFind(this.dialog.activity, this.dialog.context, this.dialog.mainLayout, this.dialog.secretMode, false, new DialogTabMain$28(this.dialog));
                    break;
                }
                break;
            case 6:
                // The settings screen opens on top, and the tab dialog is not dismissed.
                this.dialog.activity.startActivity(new Intent(this.dialog.activity, SettingTab.class));
                break;
        }
        // True is returned for every id, including ids that no case handles.
        return true;
    }
}
