package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.Gravity;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;

/**
 * The float audio control: a small button over the page that shows the media volume; a click
 * opens the volume slider.
 */
public class WebFloatAudio extends TextView {
    public final AudioManager audio;

    public WebFloatAudio(Context context, OnClickListener listener) {
        super(context);
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xC0404040);
        setTextColor(Color.WHITE);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setOnClickListener(listener);
        refresh();
    }

    /** Shows the current volume. */
    public void refresh() {
        int volume = audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        setText(getContext().getString(R.string.volume) + " " + volume);
    }

    public void release() {
        setOnClickListener(null);
    }
}
