/*
 * Builds a bottom popup for a site, with its short name, a text icon, up to five menu slots and an
 * optional native ad. updateMenu fills the slots from MainUtil.getMenuList. Each slot stores its
 * menu id as a tag and is visible only when its DialogSetPopup.MENU_FLAG bits are all set in
 * PrefZone.mPopupFlag. A tap forwards that id to PopupMenuListener. The gear button opens
 * DialogSetPopup, whose apply callback reruns updateMenu. The ad is attached when the window
 * attaches and detached in a posted task on dismiss.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAdNative;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundFrame;
import com.mycompany.app.view.MyRoundImage;

public class DialogPopupMenu extends MyDialogBottom {

    public interface PopupMenuListener {
        void onMenuSelected(int id);
    }

    public Activity activity;
    public Context context;
    public PopupMenuListener menuListener;

    public MyDialogLinear contentView;
    public MyLineFrame iconFrame;
    public MyRoundImage iconView;
    public TextView nameView;
    public MyButtonImage settingView;
    public FrameLayout[] menuFrames;
    public ImageView[] menuIcons;
    public MyLineText[] menuTexts;
    public MyAdNative adView;
    public MyRoundFrame adFrame;
    /**
     * At most one settings dialog exists at a time. It is cleared by closeSetting, including
     * through its own dismiss listener.
     */
    public DialogSetPopup settingDialog;
    /**
     * Keeps the ad frame after adFrame is nulled, so the posted removal in dismiss still has a
     * target.
     */
    public ViewGroup pendingAdGroup;

    /**
     * In noti mode only menu id 5 gets a notification mark. hasSpcNoti instead marks ids 3 and 4,
     * and it can be set only when notiMode is false.
     */
    public final boolean notiMode;
    public boolean hasSpcNoti;
    /**
     * The three id arrays are parallel. Index i names the frame, icon and text of slot i, and the
     * constructor reads exactly five of each.
     */
    public static final int[] menuViewIds = {R.id.menu_view_1, R.id.menu_view_2,
            R.id.menu_view_3, R.id.menu_view_4, R.id.menu_view_5};
    public static final int[] menuIconIds = {R.id.menu_icon_1, R.id.menu_icon_2,
            R.id.menu_icon_3, R.id.menu_icon_4, R.id.menu_icon_5};
    public static final int[] menuTextIds = {R.id.menu_text_1, R.id.menu_text_2,
            R.id.menu_text_3, R.id.menu_text_4, R.id.menu_text_5};


    public DialogPopupMenu(Activity activity, int fullType, String name, boolean spcNoti,
                           boolean notiMode, MyAdNative ad, PopupMenuListener listener) {
        super(activity, fullType);
        // Any nonzero fullType switches the superclass to its custom type. List mode is always on.
        if (fullType != 0) {
            isCustomType = true;
        }
        isListMode = true;

        this.activity = activity;
        context = getContext();
        this.notiMode = notiMode;
        menuListener = listener;
        contentView = (MyDialogLinear) View.inflate(context, R.layout.dialog_popup_menu, null);
        iconFrame = contentView.findViewById(R.id.icon_frame);
        iconView = contentView.findViewById(R.id.icon_view);
        nameView = contentView.findViewById(R.id.name_view);
        settingView = contentView.findViewById(R.id.icon_setting);
        contentView.initView();
        menuFrames = new FrameLayout[5];
        menuIcons = new ImageView[5];
        menuTexts = new MyLineText[5];
        for (int i = 0; i < 5; i++) {
            menuFrames[i] = contentView.findViewById(menuViewIds[i]);
            menuIcons[i] = contentView.findViewById(menuIconIds[i]);
            menuTexts[i] = contentView.findViewById(menuTextIds[i]);
            if (MainApp.isDarkMode) {
                menuFrames[i].setBackgroundResource(R.drawable.selector_normal_dark);
                menuTexts[i].setTextColor(-328966);
            } else {
                menuFrames[i].setBackgroundResource(R.drawable.selector_normal);
                menuTexts[i].setTextColor(Color.BLACK);
            }
        }
        if (MainApp.isDarkMode) {
            nameView.setTextColor(-328966);
            settingView.setImageResource(R.drawable.outline_settings_dark_20);
        } else {
            nameView.setTextColor(Color.BLACK);
            settingView.setImageResource(R.drawable.outline_settings_black_20);
        }
        settingView.setAlpha(0.7f);
        if (ad != null) {
            adView = ad;
            adFrame = contentView.findViewById(R.id.ad_frame);
        }
        String host = MainUtil.getDomain(name, true);
        // The notification mark needs the global PrefZone.mSpcNoti flag and must not be in noti
        // mode. It also needs either the caller's spcNoti flag or a nonzero notification count for
        // the name and its domain.
        if (!notiMode && PrefZone.mSpcNoti && (spcNoti || MainUtil.getNotiCount(name, host) != 0)) {
            hasSpcNoti = true;
        }
        // The short name replaces the full name for display only when it is non-empty. The domain
        // above is taken from the full name.
        String hostName = MainUtil.getShortName(name);
        if (!TextUtils.isEmpty(hostName)) {
            name = hostName;
        }
        nameView.setText(name);
        iconView.setTextIcon(-855310, R.drawable.outline_public_black_24, name);
        updateMenu();
        // A tap is ignored while a settings dialog is already open. Otherwise the new dialog's
        // apply callback refreshes the slots in place.
        settingView.setOnClickListener(view -> {
            if (this.activity == null || settingDialog != null) {
                return;
            }
            closeSetting();
            settingDialog = new DialogSetPopup(this.activity, 0,
                    () -> updateMenu());
            settingDialog.setOnDismissListener(dialog -> closeSetting());
            settingDialog.show();
        });
        // The ad frame starts hidden unless the ad is already loaded, and in full screen it is
        // also hidden in landscape.
        updateAdVisibility(isFullScreen());
        setContentView(contentView);
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        // The settings dialog is closed before any views are released, so its callback cannot call
        // updateMenu on half-cleared fields.
        closeSetting();
        if (adView == null) {
            adFrame = null;
        } else {
            // The frame is held in pendingAdGroup while adView and adFrame are cleared at once.
            // Any later attachAd or updateAdVisibility call then returns early.
            pendingAdGroup = adFrame;
            adView = null;
            adFrame = null;
            if (pendingAdGroup != null) {
                // Detach the ad view once the current frame is done
                pendingAdGroup.post(() -> {
                    ViewGroup viewGroup = pendingAdGroup;
                    pendingAdGroup = null;
                    if (viewGroup == null) {
                        return;
                    }
                    try {
                        viewGroup.removeAllViewsInLayout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
        if (contentView != null) {
            contentView.release();
            contentView = null;
        }
        if (iconFrame != null) {
            iconFrame.release();
            iconFrame = null;
        }
        if (iconView != null) {
            iconView.release();
            iconView = null;
        }
        if (menuFrames != null) {
            for (int i = 0, length = menuFrames.length; i < length; i++) {
                menuFrames[i] = null;
            }
            menuFrames = null;
        }
        if (menuIcons != null) {
            for (int i = 0, length = menuIcons.length; i < length; i++) {
                menuIcons[i] = null;
            }
            menuIcons = null;
        }
        if (menuTexts != null) {
            for (int i = 0, length = menuTexts.length; i < length; i++) {
                if (menuTexts[i] != null) {
                    menuTexts[i].release();
                    menuTexts[i] = null;
                }
            }
            menuTexts = null;
        }
        if (settingView != null) {
            settingView.release();
            settingView = null;
        }
        activity = null;
        context = null;
        menuListener = null;
        nameView = null;

        super.dismiss();
    }

    public final void attachAd(MyAdNative ad) {
        if (adFrame == null) {
            return;
        }
        // A frame that already has a child is left alone, so a repeated window attach does not add
        // the ad twice.
        if (adFrame.getChildCount() > 0) return;
        adView = ad;
        // An ad that is missing or not loaded only updates visibility, which hides the frame.
        if (adView == null || !adView.isLoaded()) {
            updateAdVisibility(isFullScreen());
            return;
        }
        adFrame.post(() -> {
            if (adView == null || adFrame == null) {
                return;
            }
            try {
                // Before the ad is added here, every child is removed from the ad's current
                // parent, because a view can have only one parent.
                ViewParent parent = adView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViewsInLayout();
                }
                // The ad fills the frame's width, keeps its own height and is centered vertically.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                adFrame.addView(adView, params);
                if (adView.needResume()) {
                    adView.resume();
                }
                updateAdVisibility(isFullScreen());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Dismisses only a dialog that is still showing, but always clears the reference. This makes
     * it safe to call from the dismiss listener and from dismiss.
     */
    public final void closeSetting() {
        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.dismiss();
        }
        settingDialog = null;
    }

    /**
     * A true maskFull hides a loaded ad only in landscape. For example, full screen in portrait
     * becomes false and shows a loaded ad, while full screen in landscape becomes true and hides
     * it.
     */
    public final void updateAdVisibility(boolean maskFull) {
        if (adFrame == null) {
            return;
        }
        if (maskFull) {
            maskFull = MainUtil.isLandscape(context);
        }
        if (adView != null && adView.isLoaded()) {
            adFrame.setVisibility(maskFull ? View.GONE : View.VISIBLE);
        } else {
            adFrame.setVisibility(View.GONE);
        }
    }

    public final void updateMenu() {
        if (menuFrames == null) {
            return;
        }
        int id, shown;
        // Entry i of the returned list is shown in slot i. An empty list leaves the slots as
        // inflated.
        int[] menuArr = MainUtil.getMenuList(0, false);
        int length = menuArr.length;
        if (length == 0) {
            return;
        }
        for (int i = 0; i < length; i++) {
            id = menuArr[i];
            // A slot is visible only when all bits of its MENU_FLAG are set. With a MENU_FLAG
            // value of 0b0100, an mPopupFlag of 0b0110 shows the slot and 0b0010 hides it.
            shown = (PrefZone.mPopupFlag & DialogSetPopup.MENU_FLAG[id]) == DialogSetPopup.MENU_FLAG[id] ? 1 : 0;
            int resId = MainApp.isDarkMode
                    ? DialogSetPopup.MENU_ICON_DARK[id]
                    : DialogSetPopup.MENU_ICON[id];
            menuIcons[i].setBackgroundResource(resId);
            menuIcons[i].setAlpha(0.7f);
            // When neither flag is set, setNoti is not called, so marks from an earlier updateMenu
            // call remain.
            if (hasSpcNoti) {
                menuTexts[i].setNoti(id == 3 || id == 4);
            } else if (notiMode) {
                menuTexts[i].setNoti(id == 5);
            }
            menuTexts[i].setText(DialogSetPopup.MENU_TEXT[id]);
            // The menu id is stored as the tag because the listener is shared logic and the slot
            // index no longer maps to an id after reordering.
            menuFrames[i].setTag(id);
            menuFrames[i].setVisibility(shown != 0 ? View.VISIBLE : View.GONE);
            menuFrames[i].setOnClickListener(v -> {
                int menuId = (int) v.getTag();
                if (menuListener == null) {
                    return;
                }
                // Tapping id 3 or 4 consumes the notification once. It clears the local flag,
                // persists mSpcNoti as false and removes the marks from all five slots before
                // forwarding the id.
                if (menuId == 3 || menuId == 4) {
                    if (hasSpcNoti) {
                        hasSpcNoti = false;
                        if (PrefZone.mSpcNoti) {
                            PrefZone.mSpcNoti = false;
                            PrefSet.setBoolean(PrefZone.FILE, context, "mSpcNoti", PrefZone.mSpcNoti);
                        }
                        for (int i1 = 0, length1 = menuTexts.length; i1 < length1; i1++) {
                            menuTexts[i1].setNoti(false);
                        }
                    }
                }
                menuListener.onMenuSelected(menuId);
            });
        }
    }


    /**
     * The ad is attached once the dialog has a window, and attachAd posts the add to the frame's
     * queue.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachAd(adView);
    }
}
