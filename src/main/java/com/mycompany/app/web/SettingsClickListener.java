/*
 * Opens the video settings screen with EXTRA_WEB set, after marking startedActivity. If the
 * mNotiSet2 flag is still on, it is cleared in memory and in storage, and setNoti(false) is called
 * on the settings button. In that case the intent also carries EXTRA_NOTI and EXTRA_INDEX 3.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.setting.SettingVideo;

class SettingsClickListener implements View.OnClickListener {

    public final WebVideoFull owner;

    public SettingsClickListener(WebVideoFull outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        if (owner.activity == null) {
            return;
        }
        boolean blinkBar = false;
        // blinkBar records that the flag was on. Because the flag is cleared here, the extra
        // intent fields are added only on the first open after it was set.
        if (PrefVideo.mNotiSet2) {
            PrefVideo.mNotiSet2 = false;
            PrefSet.setBoolean(PrefVideo.FILE, owner.context, "mNotiSet2", false);
            if (owner.settingButton != null) {
                owner.settingButton.setNoti(false);
            }
            blinkBar = true;
        }
        owner.startedActivity = true;
        Intent intent = new Intent(owner.context, SettingVideo.class);
        intent.putExtra("EXTRA_WEB", true);
        if (blinkBar) {
            intent.putExtra("EXTRA_NOTI", true);
            intent.putExtra("EXTRA_INDEX", 3);
        }
        owner.activity.startActivity(intent);
    }
}
