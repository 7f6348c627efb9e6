package com.mycompany.app.dialog;

import android.app.Activity;
import android.view.Window;
import android.widget.SeekBar;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

/**
 * Screen brightness slider for the given window. The level (0 to 100) is applied at once and
 * saved as PrefVideo.mBrightLevel; mode 1 uses the level, mode 0 the system's brightness.
 */
public class DialogSeekBright extends DialogSeekAudio {
    private final Window mWindow;
    private final int mMode;

    public DialogSeekBright(Activity activity, Window window, int mode, DialogSeekAudio.DialogSeekListener listener) {
        super(activity, R.string.brightness, 0, 100, PrefVideo.mBrightLevel, listener);
        mWindow = window;
        mMode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        PrefVideo.mBrightLevel = progress;
        PrefVideo.mBrightMode = mMode;
        MainUtil.setScreenBright(mWindow, progress, mMode);
        super.onProgressChanged(bar, progress, fromUser);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        PrefSet.setInt(getContext(), PrefVideo.FILE, PrefVideo.mBrightLevel, "mBrightLevel");
        PrefSet.setInt(getContext(), PrefVideo.FILE, PrefVideo.mBrightMode, "mBrightMode");
    }
}
