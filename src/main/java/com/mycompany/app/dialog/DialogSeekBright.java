package com.mycompany.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

/**
 * Screen brightness slider for the given window. The level (0 to 100) is applied at once and
 * saved as PrefVideo.mBrightLevel; mode 1 uses the level, mode 0 the system's brightness.
 */
public class DialogSeekBright extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private final Window mWindow;
    private final int mMode;
    private final DialogSeekAudio.DialogSeekListener mListener;
    public final SeekBar seekBar;

    public DialogSeekBright(Activity activity, Window window, int mode, DialogSeekAudio.DialogSeekListener listener) {
        super(activity);
        mWindow = window;
        mMode = mode;
        mListener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView title = new TextView(activity);
        title.setText(R.string.brightness);
        layout.addView(title);
        seekBar = new SeekBar(activity);
        seekBar.setMax(100);
        seekBar.setProgress(PrefVideo.mBrightLevel);
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar);
        setContentView(layout);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        PrefVideo.mBrightLevel = progress;
        PrefVideo.mBrightMode = mMode;
        MainUtil.setScreenBright(mWindow, progress, mMode);
        if (mListener != null) {
            mListener.onSeek(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        PrefSet.setInt(getContext(), 13, PrefVideo.mBrightLevel, "mBrightLevel");
        PrefSet.setInt(getContext(), 13, PrefVideo.mBrightMode, "mBrightMode");
    }
}
