/*
 * Plays a separate audio track in step with a video whose position and play state come from an
 * AudioListener. setFile builds a MediaPlayer and prepares it in the background; once ready, it
 * aligns to the video at once. After that the owner calls syncPosition with each video position.
 * The audio seeks there, shifted by syncOffset, and starts or pauses to match the listener.
 * release drops the player and clears all state, so hasFile turns false.
 */
package com.mycompany.app.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays an outside audio file along with the video: it follows the video's position, shifted by
 * syncOffset (ms), and plays only while the listener says so.
 */
public class VideoAudio {
    public interface AudioListener {
        int getPosition();

        boolean isPlaying();
    }

    private final Context mContext;
    private final AudioListener mListener;
    public MediaPlayer player;
    public Uri audioUri;
    public boolean isPrepared;
    public int syncOffset;

    public VideoAudio(Context context, AudioListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setFile(Uri uri) {
        // The old player is released first, so two tracks never play together.
        release();
        if (uri == null) {
            return;
        }
        audioUri = uri;
        player = new MediaPlayer();
        // Seeking is only allowed once preparation ends, so the first sync happens here, at the
        // video's current position.
        player.setOnPreparedListener(mp -> {
            isPrepared = true;
            syncPosition(mListener.getPosition());
        });
        try {
            player.setDataSource(mContext, uri);
            player.prepareAsync();
        } catch (Exception e) {
            // A source that cannot be set undoes the whole call, so hasFile returns false
            // afterwards.
            release();
        }
    }

    public boolean hasFile() {
        return audioUri != null;
    }

    public void syncPosition(int position) {
        // Calls made before preparation ends are dropped; the prepared callback does the first
        // sync instead.
        if (player == null || !isPrepared) {
            return;
        }
        if (mListener.isPlaying()) {
            // The shifted position is clamped at 0: a video position of 500 ms with syncOffset
            // -1000 seeks to 0.
            player.seekTo(Math.max(0, position + syncOffset));
            if (!player.isPlaying()) {
                player.start();
            }
        } else if (player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        audioUri = null;
        isPrepared = false;
    }
}
