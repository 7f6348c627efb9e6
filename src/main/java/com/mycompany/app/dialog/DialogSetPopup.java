package com.mycompany.app.dialog;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Which rows the page popup menu shows: one check row per menu entry, kept as the bits of
 * PrefZone.mPopupFlag. Apply saves them and tells the listener.
 */
public class DialogSetPopup extends MyDialogBottom {

    /**
     * The four tables are parallel: entry i is one row of DialogPopupMenu, the menu of the current
     * page: reload it, open it in a new tab, copy its address, forget its site permissions, forget
     * its saved logins.
     */
    public static final int[] MENU_FLAG = {1, 2, 4, 8, 16};
    public static final int[] MENU_TEXT = {R.string.refresh, R.string.new_url, R.string.copy_url,
            R.string.site_permission, R.string.password};
    public static final int[] MENU_ICON = {R.drawable.outline_refresh_black_24,
            R.drawable.outline_add_box_black_24, R.drawable.outline_link_black_24,
            R.drawable.outline_verified_user_black_24, R.drawable.outline_vpn_key_black_24};
    public static final int[] MENU_ICON_DARK = {R.drawable.outline_refresh_dark_24,
            R.drawable.outline_add_box_dark_24, R.drawable.outline_link_dark_24,
            R.drawable.outline_verified_user_dark_24, R.drawable.outline_vpn_key_dark_24};

    public DialogSetFull.DialogApplyListener mListener;
    public final CheckBox[] mChecks = new CheckBox[MENU_FLAG.length];

    public DialogSetPopup(Activity activity, int type, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        mListener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < MENU_FLAG.length; i++) {
            mChecks[i] = DialogSetFull.addCheck(layout, MENU_TEXT[i],
                    (PrefZone.mPopupFlag & MENU_FLAG[i]) == MENU_FLAG[i]);
        }
        DialogSetFull.addApply(layout, v -> {
            int flag = 0;
            for (int i = 0; i < MENU_FLAG.length; i++) {
                if (mChecks[i].isChecked()) {
                    flag |= MENU_FLAG[i];
                }
            }
            PrefZone.mPopupFlag = flag;
            PrefSet.setInt(getContext(), PrefZone.FILE, flag, "mPopupFlag");
            if (mListener != null) {
                mListener.onApply();
            }
            dismiss();
        });
        setContentView(layout);
    }
}
