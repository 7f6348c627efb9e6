package com.mycompany.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;

/**
 * A slider dialog. Made with only a listener it sets the media volume; made with a range it
 * reports its value, with the given offset, to the listener.
 */
public class DialogSeekAudio extends Dialog implements SeekBar.OnSeekBarChangeListener {
    public interface DialogSeekListener {
        void onSeek(int value);
    }

    public final SeekBar seekBar;
    private final DialogSeekListener mListener;
    private final AudioManager mAudio;
    private final int mOffset;

    public DialogSeekAudio(Activity activity, DialogSeekListener listener) {
        this(activity, R.string.volume, 0, 0, 0, listener);
    }

    /**
     * A slider from offset to offset + max that starts at value; the volume is left alone.
     */
    public DialogSeekAudio(Activity activity, int titleId, int offset, int max, int value, DialogSeekListener listener) {
        super(activity);
        mListener = listener;
        mOffset = offset;
        mAudio = max == 0 ? (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE) : null;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView title = new TextView(activity);
        title.setText(titleId);
        layout.addView(title);
        seekBar = new SeekBar(activity);
        if (mAudio != null) {
            seekBar.setMax(mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBar.setProgress(mAudio.getStreamVolume(AudioManager.STREAM_MUSIC));
        } else {
            seekBar.setMax(max);
            seekBar.setProgress(value - offset);
        }
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar);
        setContentView(layout);
        // the slider takes the screen's width, not the few dp of its own
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (mAudio != null) {
            mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
        if (mListener != null) {
            mListener.onSeek(progress + mOffset);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
