/*
 * Closes the guide dialog from its confirm button. When its checkbox is ticked, it first clears
 * PrefVideo.mGuidePip in memory and writes it to PrefVideo.FILE.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.view.MyButtonCheck;

class WebVideoFull$43 implements View.OnClickListener {
    public final WebVideoFull full;
    public final MyButtonCheck check;

    public WebVideoFull$43(WebVideoFull full, MyButtonCheck myButtonCheck) {
        this.full = full;
        this.check = myButtonCheck;
    }

    @Override
    public final void onClick(View v) {
        // Only a ticked box changes the preference; an unticked box leaves mGuidePip as it was.
        if (this.check.checked) {
            PrefVideo.mGuidePip = false;
            PrefSet.setBoolean(PrefVideo.FILE, this.full.context, "mGuidePip", PrefVideo.mGuidePip);
        }
        this.full.closeGuideDialog();
    }
}
