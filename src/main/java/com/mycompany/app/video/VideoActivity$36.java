/*
 * On dismissal of the subtitle dialog, its state is closed first and reloadSubtitle is then
 * called, in that order, every time.
 */
package com.mycompany.app.video;

import android.content.DialogInterface;

class VideoActivity$36 implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$36(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.closeSubDialog();
        activity.reloadSubtitle();
    }
}
