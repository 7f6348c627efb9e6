/*
 * Handles the read dialog's popup menu by item id. Id 0 opens the font settings screen with
 * EXTRA_PAGE set, 1 opens the speech settings dialog, 2 toggles the read accent, 3 toggles auto
 * speak and may show a guide sheet, and 4 toggles auto translation and starts it when switched on.
 * Each toggle flips a static preference flag and saves it right away with PrefSet, keeping memory
 * and storage in step. Every id, unknown ones included, returns true, so the menu treats the click
 * as handled.
 */
package com.mycompany.app.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.setting.SettingFont;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;

class DialogViewRead$36 implements PopupMenu.OnMenuItemClickListener {
    public final DialogViewRead owner;

    public DialogViewRead$36(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent;
        switch (menuItem.getItemId()) {
            case 0:
                // Without an activity the click is still consumed, but nothing opens.
                if (this.owner.activity != null) {
                    intent = new Intent(this.owner.context, SettingFont.class);
                    intent.putExtra("EXTRA_PAGE", true);
                    this.owner.activity.startActivity(intent);
                }
                return true;
            case 1:
                // The settings dialog opens only when there is an activity and no other dialog is
                // showing, and any earlier speech dialog is closed first.
                if (!(this.owner.activity == null || this.owner.isDialogShown())) {
                    this.owner.closeTtsDialog();
                    // Speech in state 1 is paused before the settings open; DialogViewRead$44
                    // handles the dismissal and resumes speech found in state 2.
                    if (this.owner.ttsState == 1) {
                        this.owner.pauseTts(true);
                    }
                    this.owner.ttsDialog = new DialogSetTts(this.owner.activity);
                    this.owner.ttsDialog.setOnDismissListener(new DialogViewRead$44(this.owner));
                    this.owner.ttsDialog.show();
                }
                return true;
            case 2:
                // The accent is cleared only while it is still on, just before the flag flips to
                // off.
                if (PrefZtri.mReadAccent) {
                    this.owner.clearAccent();
                }
                PrefZtri.mReadAccent = PrefZtri.mReadAccent ^ true;
                PrefSet.setBoolean(PrefZtri.FILE, this.owner.context, "mReadAccent", PrefZtri.mReadAccent);
                return true;
            case 3:
                PrefRead.mAutoSpeak ^= true;
                PrefSet.setBoolean(PrefRead.FILE, this.owner.context, "mAutoSpeak", PrefRead.mAutoSpeak);
                // The guide appears only when this toggle has just turned auto speak on, the guide
                // flag is still set, an activity exists and no other dialog is up.
                if (PrefRead.mAutoSpeak && PrefRead.mGuideTts && this.owner.activity != null && !this.owner.isDialogShown()) {
                    // Any earlier guide dialog is closed so guideDialog holds at most one sheet.
                    this.owner.closeGuideDialog();
                    // The guide reuses the shared confirm layout and fills its first title and
                    // text with the auto speak strings.
                    View view = View.inflate(this.owner.activity, R.layout.dialog_confirm, null);
                    View iconFrame = view.findViewById(R.id.icon_frame);
                    ImageView iconView = view.findViewById(R.id.icon_view);
                    TextView nameView = view.findViewById(R.id.name_view);
                    View scrollView = view.findViewById(R.id.scroll_view);
                    View scrollSub = view.findViewById(R.id.scroll_sub);
                    TextView guideTitle = view.findViewById(R.id.guide_1_title);
                    TextView guideText = view.findViewById(R.id.guide_1_text);
                    View confirmView = view.findViewById(R.id.confirm_view);
                    MyButtonCheck confirmCheck = view.findViewById(R.id.confirm_check);
                    TextView confirmText = view.findViewById(R.id.confirm_text);
                    View buttonView = view.findViewById(R.id.button_view);
                    TextView applyView = view.findViewById(R.id.apply_view);
                    MainUtil.initScrollView(scrollView);
                    guideTitle.setText(R.string.auto_speak);
                    guideText.setText(R.string.auto_speak_guide);
                    iconFrame.setVisibility(View.VISIBLE);
                    if (MainApp.isDarkMode) {
                        view.setBackgroundColor(Color.BLACK);
                        scrollSub.setBackgroundColor(-14606047);
                        buttonView.setBackgroundColor(-14606047);
                        iconView.setImageResource(R.drawable.outline_wb_incandescent_rvs_dark_24);
                        nameView.setTextColor(-328966);
                        guideTitle.setTextColor(-328966);
                        guideText.setTextColor(-328966);
                        confirmText.setTextColor(-328966);
                        confirmView.setBackgroundResource(R.drawable.selector_list_back_dark);
                        applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    } else {
                        view.setBackgroundColor(-855310);
                        scrollSub.setBackgroundColor(Color.WHITE);
                        buttonView.setBackgroundColor(Color.WHITE);
                        iconView.setImageResource(R.drawable.outline_wb_incandescent_rvs_black_24);
                        nameView.setTextColor(Color.BLACK);
                        guideTitle.setTextColor(Color.BLACK);
                        guideText.setTextColor(Color.BLACK);
                        confirmText.setTextColor(Color.BLACK);
                        confirmView.setBackgroundResource(R.drawable.selector_list_back);
                        applyView.setBackgroundResource(R.drawable.selector_normal);
                    }
                    confirmView.setVisibility(View.VISIBLE);
                    // The row and the check box both flip the check and, with it, whether Apply is
                    // enabled, through DialogViewRead$45 and DialogViewRead$46.
                    confirmView.setOnClickListener(new DialogViewRead$45(confirmCheck, applyView));
                    confirmCheck.setOnClickListener(new DialogViewRead$46(confirmCheck, applyView));
                    // Apply starts disabled, with the same colour values those listeners use for
                    // the unchecked state, so the box must be ticked before Apply works.
                    applyView.setEnabled(false);
                    applyView.setTextColor(MainApp.isDarkMode ? -8355712 : -2434342);
                    // Through DialogViewRead$47, Apply stops future guides only if the box is
                    // checked and then closes the sheet.
                    applyView.setOnClickListener(new DialogViewRead$47(this.owner, confirmCheck));
                    // The sheet is kept in guideDialog so closeGuideDialog can reach it, and any
                    // other dismissal also runs closeGuideDialog through DialogViewRead$48.
                    this.owner.guideDialog = new MyDialogBottom(this.owner.activity);
                    this.owner.guideDialog.setContentView(view);
                    this.owner.guideDialog.setOnDismissListener(new DialogViewRead$48(this.owner));
                    this.owner.guideDialog.show();
                }
                return true;
            case 4:
                PrefRead.mAutoTrans ^= true;
                PrefSet.setBoolean(PrefRead.FILE, this.owner.context, "mAutoTrans", PrefRead.mAutoTrans);
                if (PrefRead.mAutoTrans) {
                    // This call passes true, while the background loaders DialogViewRead$26 and
                    // DialogViewRead$58 pass false.
                    this.owner.startTrans(true);
                }
                return true;
            default:
                return true;
        }
    }
}
