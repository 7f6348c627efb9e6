/*
 * One check row plus Apply, for either the page's JavaScript switch (isJs true) or the global
 * ad-block switch. Apply compares the check with the starting value. Only in ad-block mode does it
 * store a change in PrefWeb.adsBlock and the preference file, and then it reports to the listener
 * and closes. In ad-block mode, three more buttons close this dialog and open the two
 * filter-subscription pickers or the user filter list on the host activity.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.web.WebViewActivity;

/**
 * Ad-block setting (isJs false) or JavaScript of the current page (isJs true). Apply saves the
 * ad-block choice and reports what changed.
 */
public class DialogSetAdblock extends MyDialogBottom {

    /**
     * filterChanged is always false from this dialog, and needReload is true when either switch
     * changed.
     */
    public interface DialogAdsListener {
        void onAdsSet(boolean jsChanged, boolean jsEnabled, boolean adsChanged, boolean filterChanged,
                      boolean needReload);
    }

    public DialogAdsListener mListener;
    public CheckBox mCheckView;

    public DialogSetAdblock(Activity activity, boolean isJs, boolean jsEnabled, DialogAdsListener listener) {
        super(activity);
        mListener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The check starts from the jsEnabled argument in JS mode, or from the stored ad-block
        // flag otherwise.
        mCheckView = DialogSetFull.addCheck(layout, isJs ? R.string.js_title : R.string.ads_block,
                isJs ? jsEnabled : PrefWeb.adsBlock);
        DialogSetFull.addApply(layout, v -> {
            boolean checked = mCheckView.isChecked();
            // Each flag can only be true in its own mode. For example, with isJs false, adsBlock
            // true and the box unchecked, adsChanged is true and the listener gets (false,
            // jsEnabled, true, false, true).
            boolean jsChanged = isJs && checked != jsEnabled;
            boolean adsChanged = !isJs && checked != PrefWeb.adsBlock;
            if (adsChanged) {
                PrefWeb.adsBlock = checked;
                PrefSet.setBoolean(PrefWeb.FILE, getContext(), "adsBlock", checked);
            }
            if (mListener != null) {
                // In JS mode the new check state is reported as jsEnabled; in ad-block mode the
                // jsEnabled argument is passed back unchanged.
                mListener.onAdsSet(jsChanged, isJs ? checked : jsEnabled, adsChanged, false,
                        jsChanged || adsChanged);
            }
            dismiss();
        });
        // the ad-block settings open the filter subscriptions (the filter lists, then AdGuard's) and
        // the user's own filter paths
        if (!isJs) {
            // Two buttons, the filter lists then the second set; each lambda captures its own
            // isAdguard value.
            for (boolean isAdguard : new boolean[]{false, true}) {
                Button filterView = new Button(activity);
                filterView.setText(isAdguard ? R.string.adguard_list : R.string.filter_list);
                filterView.setOnClickListener(v -> {
                    // The sheet closes first. The cast that follows needs the host to be a
                    // WebViewActivity, or the tap throws ClassCastException.
                    dismiss();
                    ((WebViewActivity) activity).showFilterDialog(isAdguard);
                });
                layout.addView(filterView);
            }
            Button userView = new Button(activity);
            userView.setText(R.string.user_filter);
            userView.setOnClickListener(v -> {
                // Also needs a WebViewActivity host; 24 is handed to showMemoList as given.
                dismiss();
                ((WebViewActivity) activity).showMemoList(24, R.string.user_filter);
            });
            layout.addView(userView);
        }
        setContentView(layout);
    }
}
