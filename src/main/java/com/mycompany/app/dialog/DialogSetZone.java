package com.mycompany.app.dialog;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * The empty zone: a blank part of the window that brings the page within reach of one hand, at the
 * top (type 0) or at the bottom (type 1). Apply saves PrefZone.mZoneUse and mZoneType; the
 * dialog's dismiss listener applies them to the window.
 */
public class DialogSetZone extends MyDialogBottom {
    public CheckBox mUseView;
    public RadioButton mTopView;
    public RadioButton mBottomView;

    public DialogSetZone(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        mUseView = DialogSetFull.addCheck(layout, R.string.zone_use, PrefZone.mZoneUse);
        RadioGroup group = new RadioGroup(activity);
        mTopView = new RadioButton(activity);
        mTopView.setText(R.string.zone_top);
        group.addView(mTopView);
        mBottomView = new RadioButton(activity);
        mBottomView.setText(R.string.zone_bottom);
        group.addView(mBottomView);
        group.check(PrefZone.mZoneType == 0 ? mTopView.getId() : mBottomView.getId());
        layout.addView(group);
        DialogSetFull.addApply(layout, v -> {
            PrefZone.mZoneUse = mUseView.isChecked();
            PrefZone.mZoneType = mTopView.isChecked() ? 0 : 1;
            PrefSet.setBoolean(PrefZone.FILE, getContext(), "mZoneUse", PrefZone.mZoneUse);
            PrefSet.setInt(getContext(), PrefZone.FILE, PrefZone.mZoneType, "mZoneType");
            dismiss();
        });
        setContentView(layout);
    }
}
