/*
 * Builds the translator settings screen as a list of rows for detection mode, target language,
 * icon position, icon color and an exclusion list. getSettingItems fills the rows from the static
 * PrefAlbum and PrefEditor fields, and the click callback given to SettingListAdapter dispatches
 * on the row id to a popup menu or a dialog. The two popup menus write the chosen value to
 * PrefAlbum, persist it through PrefSet and update their row's label and info text. Each dialog
 * field also serves as an open flag: hasOpenDialog refuses a second dialog while any of them is
 * set, and each dismiss helper closes and nulls its field. The lifecycle overrides close
 * everything when finishing, pause and resume the exclusion list otherwise, and restyle the help
 * button on configuration change.
 */
package com.mycompany.app.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogEditIcon;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogTransLang;
import com.mycompany.app.dialog.DialogWebView;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefEditor;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings activity for translation; shares mListAdapter, mListView, mMainLayout and mContext with
 * SettingActivity.
 */
public class SettingTrans extends SettingActivity
{
    /**=======================================================
     * view
     *========================================================
     */
    public static final int[] transModeOrder = {1, 2, 3, 0};

    /**
     * String ids indexed by the stored mode value, not by menu position; transModeOrder maps menu
     * position to mode, so the popup lists modes 1, 2, 3 and then 0 (not_used) last.
     */
    public static final int[] transModeLabels = {R.string.not_used,
            R.string.trans_auto,
            R.string.trans_icon,
            R.string.trans_always};

    /**
     * Info text per mode value, with 0 for mode 0 so the "not used" row carries no info id.
     */
    public static final int[] transModeInfos = {0,
            R.string.trans_auto_info,
            R.string.trans_icon_info,
            R.string.trans_always_info};

    /**
     * Non-null only while the detection-mode popup is shown; its dismiss listener resets it, which
     * lets the next tap build a new one.
     */
    public PopupMenu mTransModePopup;
    /**
     * Same lifecycle as mTransModePopup, for the icon-position popup.
     */
    public PopupMenu mPagePopup;


    /**=======================================================
     * dialog
     *========================================================
     */
    public DialogWebView mWebDialog;
    /**
     * Dialog fields stay non-null from creation until their dismiss helper runs, and hasOpenDialog
     * reads them as "a dialog is open".
     */
    public DialogTransLang mTransLangDialog;
    public DialogEditIcon mEditIconDialog;
    public DialogListBook mListBookDialog;


    /**=======================================================
     * normal
     *========================================================
     */
    public String mExtraPath;
    /**
     * True from onCreate until the first onResume, so that first resume does not resume a list
     * dialog that was never paused.
     */
    public boolean mResumeSkip;
    /**
     * Kept so onConfigurationChanged can restyle it and onDestroy can release it.
     */
    public MyButtonImage mHelpButton;


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /**=======================================================
         * normal
         *========================================================
         */
        mResumeSkip = true;
        // Passed unchanged to DialogListBook when the exclusion list is opened; may be null if the
        // intent has no such extra.
        mExtraPath = getIntent().getStringExtra("EXTRA_PATH");
        // Runs before mMainLayout and mListView are used below.
        initMainView(R.layout.setting_list, R.string.translator);
        // Records the app-wide layout mode current at creation in the inherited field.
        mLayoutMode = MainApp.layoutMode;

        /**=======================================================
         * layout
         *========================================================
         */
        mHelpButton = mMainLayout.findViewById(R.id.icon_help);
        if (MainApp.isDarkMode) {
            mHelpButton.setImageResource(R.drawable.outline_help_outline_dark_24);
        } else {
            mHelpButton.setImageResource(R.drawable.outline_help_outline_black_24);
        }
        mHelpButton.setVisibility(View.VISIBLE);
        // Opens the help page in a web dialog; a tap while any dialog is open is ignored, so
        // dialogs never stack.
        mHelpButton.setOnClickListener(view -> {
            if (hasOpenDialog()) {
                return;
            }
            dismissWebDialog();
            mWebDialog = new DialogWebView(SettingTrans.this,
                    "https://support.google.com/translate", "https://support.google.com/translate",
                    false, 2, null);
            // Clearing the field on dismiss is what lets hasOpenDialog return false again
            // afterwards.
            mWebDialog.setOnDismissListener(dialog -> dismissWebDialog());
            mWebDialog.show();
        });

        /**=======================================================
         * list
         *========================================================
         */
        List<SettingListAdapter.SettingItem> settingList = getSettingItems();
        // The cast holds because getSettingItems builds an ArrayList; an override returning
        // another List type would throw ClassCastException here.
        mListAdapter = new SettingListAdapter((ArrayList<SettingListAdapter.SettingItem>) settingList,
                false, mListManager, (holder, type, flag, value) -> {
            // type is the row id given in getSettingItems; ids 3, 6 and 8 have no case and do
            // nothing on click.
            switch (type) {
                case 1: /* 자동 번역 */ {
                    // A tap while the popup is already shown does nothing, because the field is
                    // only null once the popup has been dismissed.
                    if (mTransModePopup == null) {
                        if (mTransModePopup != null) {
                            mTransModePopup.dismiss();
                            mTransModePopup = null;
                        }
                        View view;
                        // The popup needs an anchor view; without one the click returns and no
                        // popup appears.
                        if (holder == null || (view = holder.anchorView) == null) {
                            return;
                        }
                        // In dark mode the popup is wrapped in MenuThemeDark so its menu uses the
                        // dark style.
                        if (MainApp.isDarkMode) {
                            mTransModePopup = new PopupMenu(new ContextThemeWrapper(SettingTrans.this,
                                    R.style.MenuThemeDark), view);
                        } else {
                            mTransModePopup = new PopupMenu(SettingTrans.this, view);
                        }

                        /**=======================================================
                         * menu
                         *========================================================
                         */
                        Menu menu = mTransModePopup.getMenu();
                        // Menu item id is the position i, and the checked item is the one whose
                        // mode equals the stored PrefAlbum.mTransMode.
                        for (int i = 0; i < transModeOrder.length; ++i) {
                            int mode = transModeOrder[i];
                            menu.add(Menu.NONE, i, Menu.NONE, transModeLabels[mode])
                                    .setCheckable(true)
                                    .setChecked(PrefAlbum.mTransMode == mode);
                        }

                        /**=======================================================
                         * listener
                         *========================================================
                         */
                        mTransModePopup.setOnMenuItemClickListener(item -> {
                            int menuIdx = item.getItemId();
                            // Item ids run 0 to 3, so the modulo leaves them unchanged; for
                            // example, id 3 gives mode 0 and id 0 gives mode 1 (trans_auto).
                            int mode = transModeOrder[menuIdx % transModeOrder.length];
                            // Choosing the mode already set skips the preference write and the row
                            // refresh.
                            if (PrefAlbum.mTransMode == mode) {
                                return true;
                            }
                            PrefAlbum.mTransMode = mode;
                            // The in-memory value is updated first, then saved under the key
                            // "mTransMode" in the PrefAlbum file.
                            PrefSet.setInt(mContext, PrefAlbum.FILE, mode,
                                    "mTransMode");
                            // Row 1 then shows the new label and info; picking mode 0 sets info id
                            // 0.
                            if (mListAdapter != null) {
                                mListAdapter.setValueId(1, transModeLabels[mode]);
                                mListAdapter.setInfoId(1, transModeInfos[mode]);
                            }
                            return true;
                        });
                        // Nulls the field so the next tap on row 1 can build a new popup.
                        mTransModePopup.setOnDismissListener(menu1 -> {
                            if (mTransModePopup != null) {
                                mTransModePopup.dismiss();
                                mTransModePopup = null;
                            }
                        });
                        mTransModePopup.show();
                        break;
                    }
                    break;
                }
                case 2: /* 번역 언어 */ {
                    // Only one dialog at a time: the click is dropped while any dialog field is
                    // set.
                    if (hasOpenDialog()) {
                        return;
                    }
                    dismissTransLangDialog();
                    mTransLangDialog = new DialogTransLang(SettingTrans.this,
                            false, code -> {
                        // The row text is read from PrefAlbum.mTransLang, not from the callback
                        // argument, after the dialog is closed.
                        dismissTransLangDialog();
                        if (mListAdapter != null) {
                            mListAdapter.setValueText(2, PrefAlbum.mTransLang);
                        }
                    });
                    // Also clears the field when the user closes the dialog without choosing.
                    mTransLangDialog.setOnDismissListener(dialog -> dismissTransLangDialog());
                    mTransLangDialog.show();
                    break;
                }
                case 4: /* 번역 아이콘 위치 */ {
                    // Same single-instance rule as the detection-mode popup.
                    if (mPagePopup == null) {
                        if (mPagePopup != null) {
                            mPagePopup.dismiss();
                            mPagePopup = null;
                        }
                        View view;
                        if (holder == null || (view = holder.anchorView) == null) {
                            return;
                        }
                        if (MainApp.isDarkMode) {
                            mPagePopup = new PopupMenu(new ContextThemeWrapper(SettingTrans.this,
                                    R.style.MenuThemeDark), view);
                        } else {
                            mPagePopup = new PopupMenu(SettingTrans.this, view);
                        }

                        /**=======================================================
                         * menu
                         *========================================================
                         */
                        Menu menu = mPagePopup.getMenu();
                        // Item 0 is the address bar (mTransPage false) and item 1 the web page
                        // (mTransPage true); exactly one is checked.
                        menu.add(Menu.NONE, 0, Menu.NONE, R.string.address_bar)
                                .setCheckable(true)
                                .setChecked(!PrefAlbum.mTransPage);
                        menu.add(Menu.NONE, 1, Menu.NONE, R.string.web_page)
                                .setCheckable(true)
                                .setChecked(PrefAlbum.mTransPage);

                        /**=======================================================
                         * listener
                         *========================================================
                         */
                        mPagePopup.setOnMenuItemClickListener(item -> {
                            // For example, with mTransPage false, choosing item 1 gives isMode
                            // true, saves true under "mTransPage", and row 4 then shows web_page
                            // with info long_move_guide.
                            boolean isMode = item.getItemId() == 1;
                            if (PrefAlbum.mTransPage == isMode) {
                                return true;
                            }
                            PrefAlbum.mTransPage = isMode;
                            PrefSet.setBoolean(PrefAlbum.FILE, mContext, "mTransPage",
                                    isMode);
                            // Label and info are derived as in getSettingItems, so the row matches
                            // what a fresh list would show.
                            if (mListAdapter != null) {
                                mListAdapter.setValueId(4, PrefAlbum.mTransPage
                                        ? R.string.web_page : R.string.address_bar);
                                mListAdapter.setInfoId(4, PrefAlbum.mTransPage
                                        ? R.string.long_move_guide : 0);
                            }
                            return true;
                        });
                        // Resets the field so row 4 can open the popup again.
                        mPagePopup.setOnDismissListener(menu1 -> {
                            if (mPagePopup != null) {
                                mPagePopup.dismiss();
                                mPagePopup = null;
                            }
                        });
                        mPagePopup.show();
                        break;
                    }
                    break;
                }
                case 5: /* 번역 아이콘 색상 */ {
                    if (hasOpenDialog()) {
                        return;
                    }
                    // Any stale reference is cleared before a new icon dialog is created.
                    dismissEditIconDialog();
                    mEditIconDialog = new DialogEditIcon(SettingTrans.this,
                            10, (mode, text) -> {
                        // The callback ignores its arguments and rebuilds row 5 from the current
                        // PrefEditor color and alpha.
                        if (mListAdapter == null) {
                            return;
                        }
                        int iconColor = PrefEditor.getAlphaColor(PrefEditor.mTransIconColor,
                                PrefEditor.mTransIconAlpha);
                        // Uses the same id, title and trailing values as row 5 in getSettingItems,
                        // so only the color changes.
                        mListAdapter.setItem(new SettingListAdapter.SettingItem(5, R.string.icon_color, iconColor, 2, null));
                    });
                    mEditIconDialog.setOnDismissListener(dialog -> dismissEditIconDialog());
                    mEditIconDialog.show();
                    break;
                }
                case 7: /* 번역 제외 목록 */ {
                    if (hasOpenDialog()) {
                        return;
                    }
                    dismissListBookDialog();
                    // Shows the exclusion list inside a dialog, titled trans_except.
                    MainListView.ListViewConfig config = new MainListView.ListViewConfig();
                    config.mType = 27;
                    config.mInDialog = true;
                    config.mTitle = R.string.trans_except;
                    mListBookDialog = new DialogListBook(SettingTrans.this,
                            config, mExtraPath, null);
                    // On dismiss the field is cleared and the inherited list-dialog reference is
                    // reset to null, undoing the registration made just before show.
                    mListBookDialog.setOnDismissListener(dialog -> {
                        dismissListBookDialog();
                        setListDialog(null);
                    });
                    setListDialog(mListBookDialog);
                    mListBookDialog.show();
                    break;
                }
            }
        });
        // The adapter must be attached before finishListInit runs.
        mListView.setAdapter(mListAdapter);
        finishListInit();
    }

    /**=======================================================
     * view
     *========================================================
     */
    @Override
    public final List<SettingListAdapter.SettingItem> getSettingItems() {
        // The header logo follows dark mode: white in dark mode, color otherwise.
        int transLogo = R.drawable.trans_logo_regular_color;
        if (MainApp.isDarkMode) {
            transLogo = R.drawable.trans_logo_regular_white;
        }
        // PrefAlbum.mTransMode must be 0 to 3, as it indexes both four-entry arrays directly.
        int modeLabel = transModeLabels[PrefAlbum.mTransMode];
        int modeInfo = transModeInfos[PrefAlbum.mTransMode];
        // Row 4 label and info follow mTransPage in the same way as the icon-position popup
        // listener.
        int pageLabel = PrefAlbum.mTransPage ? R.string.web_page : R.string.address_bar;
        int pageInfo = PrefAlbum.mTransPage ? R.string.long_move_guide : 0;
        // Combines the stored icon color and alpha into one value for row 5.
        int iconColor = PrefEditor.getAlphaColor(PrefEditor.mTransIconColor, PrefEditor.mTransIconAlpha);
        List<SettingListAdapter.SettingItem> settingList = new ArrayList<>();
        // Row ids 1 to 8 are the type values the click callback switches on, and the popup
        // listeners and callbacks update rows by these same ids.
        settingList.add(new SettingListAdapter.SettingItem(transLogo));
        settingList.add(new SettingListAdapter.SettingItem(1,
                R.string.trans_detect, modeLabel, modeInfo, 1));
        settingList.add(new SettingListAdapter.SettingItem(2,
                R.string.locale, PrefAlbum.mTransLang, 0, 2));
        settingList.add(new SettingListAdapter.SettingItem(3, false, 0));
        settingList.add(new SettingListAdapter.SettingItem(4,
                R.string.icon_pos, pageLabel, pageInfo, 1));
        settingList.add(new SettingListAdapter.SettingItem(5,
                R.string.icon_color, iconColor, 2, null));
        settingList.add(new SettingListAdapter.SettingItem(6, false, 0));
        // Row 7 has no value text (0) and a fixed info string.
        settingList.add(new SettingListAdapter.SettingItem(7,
                R.string.trans_except, 0, R.string.trans_except_info, 3));
        settingList.add(new SettingListAdapter.SettingItem(8, false, 0));
        return settingList;
    }

    /**=======================================================
     * activity
     *========================================================
     */
    @Override
    public final void onDestroy()
    {
        // The superclass runs first, then the help button is released and the view and path
        // references dropped.
        super.onDestroy();

        if (mHelpButton != null) {
            mHelpButton.release();
        }
        mHelpButton = null;
        mExtraPath = null;
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // When finishing, every popup and dialog is closed and its field nulled so none stays
        // attached to the closing activity.
        if (isFinishing()) {
            if (mTransModePopup != null) {
                mTransModePopup.dismiss();
                mTransModePopup = null;
            }
            if (mPagePopup != null) {
                mPagePopup.dismiss();
                mPagePopup = null;
            }

            /**=======================================================
             * dialog
             *========================================================
             */
            dismissWebDialog();
            // Each helper only dismisses a dialog that is showing and always nulls its field, so
            // these calls are harmless when nothing is open.
            dismissTransLangDialog();
            dismissEditIconDialog();
            dismissListBookDialog();
        } else {
            /**=======================================================
             * dialog (일시 정지만 실행)
             *========================================================
             */
            if (mListBookDialog != null) {
                // Otherwise only the exclusion list is paused; onResume later resumes it.
                mListBookDialog.pauseList(false);
            }
        }
    }

    @Override
    public final void onResume()
    {
        // After the first resume, an open exclusion list dialog is resumed to match the pause done
        // in onPause.
        super.onResume();

        /**=======================================================
         * 최초 실행 시에는 건너뜀
         *========================================================
         */
        if (!mResumeSkip) {
            if (mListBookDialog != null) {
                mListBookDialog.resumeList(true);
            }
        }
        // Cleared unconditionally, so every later resume takes the resume path.
        mResumeSkip = false;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // The exclusion list dialog is told about the new configuration before the early return,
        // so it updates even when the help button is gone.
        if (mListBookDialog != null) {
            mListBookDialog.updateConfig(configuration);
        }
        // After onDestroy the help button is null and there is nothing to restyle.
        if (mHelpButton == null) {
            return;
        }

        /**=======================================================
         * layout
         *========================================================
         */
        if (MainApp.isDarkMode) {
            mHelpButton.setImageResource(R.drawable.outline_help_outline_dark_24);
            // Icon and pressed background color are reapplied according to the current dark-mode
            // flag.
            mHelpButton.setBgPreColor(-12632257);
        } else {
            mHelpButton.setImageResource(R.drawable.outline_help_outline_black_24);
            mHelpButton.setBgPreColor(553648128);
        }
    }

    /**=======================================================
     * dialog
     *========================================================
     */
    public final boolean hasOpenDialog() {
        // Only dialogs count; an open popup menu does not block opening a dialog.
        if (mWebDialog != null) {
            return true;
        }
        if (mTransLangDialog != null) {
            return true;
        }
        if (mEditIconDialog != null) {
            return true;
        }
        return mListBookDialog != null;
    }

    public final void dismissWebDialog() {
        // dismiss is called only on a showing dialog, and the field is nulled either way, so a
        // second call, such as from the dismiss listener, only clears it.
        if (mWebDialog != null && mWebDialog.isShowing()) {
            mWebDialog.dismiss();
        }
        mWebDialog = null;
    }

    /**
     * Same pattern as dismissWebDialog, for the language dialog.
     */
    public final void dismissTransLangDialog() {
        if (mTransLangDialog != null && mTransLangDialog.isShowing()) {
            mTransLangDialog.dismiss();
        }
        mTransLangDialog = null;
    }

    /**
     * Same pattern, for the icon color dialog.
     */
    public final void dismissEditIconDialog() {
        if (mEditIconDialog != null && mEditIconDialog.isShowing()) {
            mEditIconDialog.dismiss();
        }
        mEditIconDialog = null;
    }

    /**
     * Same pattern, for the exclusion list dialog; unregistering it from the superclass is done by
     * its dismiss listener.
     */
    public final void dismissListBookDialog() {
        if (mListBookDialog != null && mListBookDialog.isShowing()) {
            mListBookDialog.dismiss();
        }
        mListBookDialog = null;
    }
}
