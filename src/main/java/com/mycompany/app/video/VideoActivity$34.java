/*
 * Close handler for the subtitle guide. If its check button is ticked, the guide is switched off
 * both in the PrefSub.guideSub field and in stored preferences under mGuideSub. The guide is
 * closed in either case.
 */
package com.mycompany.app.video;

import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSub;
import com.mycompany.app.view.MyButtonCheck;

class VideoActivity$34 implements View.OnClickListener {
    public final VideoActivity activity;
    public final MyButtonCheck check;

    public VideoActivity$34(VideoActivity videoActivity, MyButtonCheck myButtonCheck) {
        this.activity = videoActivity;
        this.check = myButtonCheck;
    }

    public final void onClick(View v) {
        if (this.check.checked) {
            PrefSub.guideSub = false;
            PrefSet.setBoolean(PrefSub.FILE, this.activity.context, "mGuideSub", false);
        }
        this.activity.closeSubGuide();
    }
}
