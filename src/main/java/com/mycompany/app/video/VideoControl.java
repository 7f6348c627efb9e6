/*
 * Builds the video player's control bar and routes its input to the VideoActivity. The constructor
 * stacks a seek bar over a scrollable row holding a time label and buttons. Every button shares
 * one click handler, which tells them apart by identity and opens the matching activity popup or
 * dialog. refresh pulls the pause flag, position and duration from the activity. A drag on the
 * seek bar pushes the new position back through seekPosition. isHold keeps toggle from hiding the
 * bar.
 */
package com.mycompany.app.video;

import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

/**
 * The player's control bar: a position bar and a row of buttons that open the player's menus and
 * dialogs. A tap on the video shows or hides it, unless it is held (while another app picks a
 * file).
 */
public class VideoControl extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private final VideoActivity mActivity;
    public final SeekBar seekBar;
    public final TextView timeView;
    public final TextView playButton;
    public final TextView speedButton;
    public final TextView rotateButton;
    public final TextView ratioButton;
    public final TextView audioButton;
    public final TextView volumeButton;
    public final TextView syncButton;
    public final TextView infoButton;
    public final TextView downButton;
    public final TextView subButton;
    public boolean isHold;

    public VideoControl(VideoActivity activity) {
        super(activity);
        mActivity = activity;
        setOrientation(VERTICAL);
        setBackgroundColor(0x99000000);
        // a dark theme draws the seek bar's track and the row's scroll bar light on the dark bar
        ContextThemeWrapper dark = new ContextThemeWrapper(activity, android.R.style.Theme_Material);
        seekBar = new SeekBar(dark);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar);
        LinearLayout row = new LinearLayout(activity);
        HorizontalScrollView scroll = new HorizontalScrollView(dark);
        // the row scrolls on a phone: its scroll bar stays to tell it
        scroll.setScrollbarFadingEnabled(false);
        scroll.addView(row);
        addView(scroll);
        timeView = new TextView(activity);
        timeView.setTextColor(Color.WHITE);
        timeView.setPadding(16, 16, 16, 16);
        row.addView(timeView);
        playButton = addButton(row, R.string.play);
        speedButton = addButton(row, R.string.speed);
        rotateButton = addButton(row, R.string.rotation);
        ratioButton = addButton(row, R.string.zoom_size);
        audioButton = addButton(row, R.string.audio);
        volumeButton = addButton(row, R.string.volume);
        syncButton = addButton(row, R.string.sync);
        infoButton = addButton(row, R.string.info);
        downButton = addButton(row, R.string.download);
        subButton = addButton(row, R.string.subtitle);
        // The rotate button's label comes from the stored rotation pref as soon as the bar is
        // built.
        refreshRotate();
    }

    /**
     * Each button gets this view as its click listener; onClick compares the clicked view with the
     * button fields.
     */
    private TextView addButton(LinearLayout row, int textId) {
        TextView button = new TextView(getContext());
        button.setText(textId);
        button.setTextColor(Color.WHITE);
        button.setPadding(24, 16, 24, 16);
        button.setOnClickListener(this);
        row.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        VideoActivity act = mActivity;
        if (v == playButton) {
            // The current paused flag is passed on; refresh labels this button "play" exactly
            // while isPaused is true.
            act.setPlaying(act.isPaused);
        } else if (v == speedButton) {
            act.showSpeedPopup(v);
        } else if (v == rotateButton) {
            act.showRotatePopup(v);
        } else if (v == ratioButton) {
            act.showRatioPopup(v);
        } else if (v == audioButton) {
            act.showAudioPopup(v);
        } else if (v == volumeButton) {
            act.showSeekAudio();
        } else if (v == syncButton) {
            act.showSeekSync();
        } else if (v == infoButton) {
            act.showInfoDialog();
        } else if (v == downButton) {
            act.showDownGuide();
        } else if (v == subButton) {
            act.showSubDialog();
        }
    }

    /**
     * Shows the play state, the position and the length.
     */
    public void refresh() {
        playButton.setText(mActivity.isPaused ? R.string.play : R.string.pause);
        // The max is set before the progress because SeekBar clamps progress to the current max; a
        // longer position would otherwise be cut to an old, smaller max.
        seekBar.setMax(mActivity.duration);
        seekBar.setProgress(mActivity.getPosition());
        timeView.setText(getTime(mActivity.getPosition()) + " / " + getTime(mActivity.duration));
    }

    private static String getTime(int ms) {
        // Integer division drops the milliseconds, and minutes never roll into hours. For example,
        // 125999 ms is 125 s, shown as "2:05", and 3700000 ms shows as "61:40".
        int sec = ms / 1000;
        return String.format(java.util.Locale.US, "%d:%02d", sec / 60, sec % 60);
    }

    public void refreshRotate() {
        int[] ids = {R.string.rotation, R.string.view_port, R.string.view_land};
        // The pref is clamped to 0..2 so any value maps to a label: 5 shows view_land and -1 shows
        // rotation.
        rotateButton.setText(ids[Math.max(0, Math.min(2, PrefVideo.mRotate))]);
    }

    /**
     * Holding forces the bar visible; letting go leaves it visible until the next toggle.
     */
    public void setHold(boolean hold) {
        isHold = hold;
        if (hold) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * A tap on the video shows or hides the bar; a held bar stays.
     */
    public void toggle() {
        if (!isHold) {
            setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // refresh's setProgress also fires this callback with fromUser false, so without the check
        // every refresh would seek the video.
        if (fromUser) {
            mActivity.seekPosition(progress);
        }
    }

    /**
     * Seeking already happens live in onProgressChanged while the thumb moves, so the start and
     * stop of a touch need no work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
