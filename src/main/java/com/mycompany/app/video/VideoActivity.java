/*
 * Plays the intent's data URI through a MediaPlayer drawn on a SurfaceView. A subtitle TextView,
 * two progress views and the VideoControl bar are layered above it in one FrameLayout. Play, pause
 * and seek go through setPlaying, seekPosition and stopPlay; these record the request while the
 * player is not prepared, and otherwise keep the outside audio in VideoAudio at the same position.
 * While playing, onTick reposts itself every 500 ms to refresh the bar, the subtitle and the video
 * volume. Each popup and dialog is held in one field and closed before a new one is shown, and
 * onDestroy releases the player, audio and focus and clears mainView so late callbacks stop.
 */
package com.mycompany.app.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSub;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.web.WebVideoFull;
import com.mycompany.app.web.WebVideoProgress;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The built-in video player: plays the video of the intent's URI with a control bar whose buttons
 * open the speed, rotation, ratio and outside-audio menus, the volume, audio-sync and info
 * dialogs, the download and the subtitles.
 */
public class VideoActivity extends MainActivity implements SurfaceHolder.Callback {
    public Context context;
    public FrameLayout mainView;
    public SurfaceView videoView;
    public TextView subView;
    public MediaPlayer player;
    /**
     * Guards calls that need a prepared player; stopPlay(false) clears it when the player is
     * released.
     */
    public boolean isPrepared;
    public boolean isFirst = true;
    /**
     * A pause asked for before the player was ready; setPlaying only records it.
     */
    public boolean pendingPause;
    /**
     * Starts true; setPlaying, stopPlay and the completion listener keep it in step with the
     * player.
     */
    public boolean isPaused = true;
    /**
     * True from openVideo until the player reports a nonzero video size.
     */
    public boolean checkVideoSize;
    public boolean launchedExternal;
    public boolean ratioAdjusted;
    /**
     * Length in ms; the info dialog shows it as whole seconds.
     */
    public int duration;
    /**
     * A seek in ms asked for before the player was ready; seekPosition only records it.
     */
    public int pendingSeek;
    /**
     * Current speed; the speed menu checks the RATES entry exactly equal to it.
     */
    public float playSpeed = 1.0f;
    /**
     * Kept only when focus was granted, so onDestroy abandons the same listener it requested with.
     */
    public Object focusHolder;
    public MySnackbar snackbar;
    public Uri videoUri;
    public String videoPath;
    public String videoTitle;
    public String videoReferer;
    public WebVideoProgress seekAudioProgress;
    public WebVideoProgress seekSyncProgress;
    public VideoControl videoControl;
    public VideoAudio videoAudio;
    public Dialog infoDialog;
    public Dialog seekAudioDialog;
    public Dialog seekSyncDialog;
    public Dialog downGuide;
    public Dialog setDownDialog;
    public Dialog subGuide;
    public Dialog subDialog;
    public PopupMenu rotatePopup;
    public PopupMenu ratioPopup;
    public PopupMenu speedPopup;
    public PopupMenu audioPopup;
    public String subPath;
    /**
     * Cue start and end times in ms, matched to subTexts by index.
     */
    public List<int[]> subTimes = new ArrayList<>();
    public List<String> subTexts = new ArrayList<>();
    private DownReceiver mDownReceiver;
    /**
     * A single Runnable instance, so removeCallbacks in onTick finds the pending tick and no
     * second loop starts.
     */
    private final Runnable mTick = this::onTick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        videoUri = getIntent().getData();
        // Without a URI there is nothing to play; onDestroy copes with the fields that are still
        // null.
        if (videoUri == null) {
            finish();
            return;
        }
        videoPath = videoUri.toString();
        videoTitle = videoUri.getLastPathSegment();
        videoReferer = getIntent().getStringExtra("EXTRA_REFERER");
        MainUtil.setOrientation(this);

        mainView = new FrameLayout(this);
        mainView.setBackgroundColor(Color.BLACK);
        videoView = new SurfaceView(this);
        videoView.getHolder().addCallback(this);
        // A tap on the picture shows or hides the control bar.
        videoView.setOnClickListener(v -> videoControl.toggle());
        mainView.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        subView = new TextView(this);
        subView.setTextColor(Color.WHITE);
        subView.setGravity(Gravity.CENTER);
        mainView.addView(subView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        seekAudioProgress = new WebVideoProgress(this, null);
        seekAudioProgress.setVisibility(View.GONE);
        mainView.addView(seekAudioProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        seekSyncProgress = new WebVideoProgress(this, null);
        seekSyncProgress.setVisibility(View.GONE);
        mainView.addView(seekSyncProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added last, the control bar draws over the video, subtitle and progress views.
        videoControl = new VideoControl(this);
        mainView.addView(videoControl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(mainView);
        // the subtitle stands above the control bar while the bar shows
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(() -> subView.setTranslationY(
                videoControl.getVisibility() == View.VISIBLE ? -videoControl.getHeight() : 0));
        // a new size of the window (rotation) sizes the picture again
        mainView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (r - l != oldR - oldL || b - t != oldB - oldT) {
                // a sound-only file keeps its picture area hidden
                v.post(() -> {
                    // Posted so the sizing runs after this layout pass, when mainView reports its
                    // new size.
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        updateVideoView(true);
                    }
                });
            }
        });

        videoAudio = new VideoAudio(this, new VideoActivity$50(this));
        mDownReceiver = new DownReceiver();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The flag overload exists from API 33; exporting lets the system's download-complete
        // broadcast reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mDownReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mDownReceiver, filter);
        }
        AudioManager.OnAudioFocusChangeListener focus = change -> {
            // Only permanent focus loss pauses; transient losses and ducking leave playback as it
            // is.
            if (change == AudioManager.AUDIOFOCUS_LOSS) {
                setPlaying(false);
            }
        };
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audio.requestAudioFocus(focus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusHolder = focus;
        }
        // Opened last, after the views and the VideoAudio exist, since the player's listeners use
        // them.
        openVideo();
    }

    private void openVideo() {
        player = new MediaPlayer();
        player.setOnPreparedListener(new VideoActivity$11(this));
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            // Zero sizes are skipped; the first real size clears checkVideoSize and lays the
            // picture out.
            if (width > 0 && height > 0) {
                checkVideoSize = false;
                updateVideoView(true);
            }
        });
        // a seek, also while paused, shows its new position in the time label
        player.setOnSeekCompleteListener(mp -> onTick());
        player.setOnCompletionListener(mp -> {
            // At the end the player stops by itself, so only the flag and the bar are updated.
            isPaused = true;
            videoControl.refresh();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            MainUtil.showToast(context, R.string.not_support_video);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        checkVideoSize = true;
        try {
            player.setDataSource(this, videoUri);
            // Preparation is asynchronous; until isPrepared is set, play and seek requests are
            // only recorded.
            player.prepareAsync();
        } catch (Exception e) {
            // On failure the player stays unprepared, so the other methods treat it as not ready.
            MainUtil.showToast(this, R.string.not_support_video);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            // The player draws onto the surface only once it is attached here.
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Detaching keeps the player from drawing into a surface that is gone; surfaceCreated
            // attaches the next one.
            player.setDisplay(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPlaying()) {
            // keep is true, so the player survives and can resume where it paused.
            stopPlay(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver goes first. The player is then stopped and released while videoAudio can
        // still sync to its position, and after that the audio and focus are freed.
        if (mDownReceiver != null) {
            unregisterReceiver(mDownReceiver);
            mDownReceiver = null;
        }
        stopPlay(false);
        if (videoAudio != null) {
            videoAudio.release();
        }
        if (focusHolder != null) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) focusHolder);
        }
        // With mainView null, a queued tick, layout callback or download result returns early.
        mainView = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 is handled here; its result is the audio file to play alongside the
        // video.
        if (requestCode != 16) {
            return;
        }
        // The flag and the bar's hold are cleared even when the pick is cancelled.
        launchedExternal = false;
        if (videoControl != null) {
            videoControl.setHold(false);
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // A persisted read grant keeps the file readable later; URIs that cannot be
                // persisted throw, and the file is still used.
                getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception ignored) {
            }
            videoAudio.setFile(data.getData());
            // With the outside audio in use, this mutes the video's own sound.
            applyAudioVolume();
        }
    }

    /**
     * Applies the playing speed; runs off the UI thread too.
     */
    public static void applySpeed(VideoActivity act, float speed) {
        MediaPlayer player = act.player;
        // PlaybackParams needs API 23; before that, or before preparation, the speed is not
        // applied.
        if (player == null || !act.isPrepared || Build.VERSION.SDK_INT < 23) {
            return;
        }
        synchronized (act) {
            try {
                boolean playing = player.isPlaying();
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                // setPlaybackParams can start a paused player, so a player that was not playing is
                // paused again right after.
                if (!playing) {
                    player.pause();
                }
            } catch (Exception ignored) {
            }
        }
        act.isFirst = false;
    }

    /**
     * Lays the video out by PrefVideo.mRatio2 (0 fit, 1 full screen, 2 zoom); with show, the
     * choice is shown as a toast.
     */
    public static void applyRatio(VideoActivity act, boolean show) {
        act.updateVideoView(true);
        act.ratioAdjusted = true;
        if (show) {
            // Clamps the setting into the option list, so an out-of-range value shows the name of
            // the nearest end option.
            int index = Math.max(0, Math.min(MainConst.zoomSizeOptionIds.length - 1, PrefVideo.mRatio2));
            MainUtil.showToast(act, MainConst.zoomSizeOptionIds[index]);
        }
    }

    /**
     * Drops the outside audio; with restore, the video's own sound comes back.
     */
    public static void clearAudio(VideoActivity act, boolean restore) {
        if (act.videoAudio != null) {
            act.videoAudio.release();
        }
        if (restore) {
            // applyAudioVolume checks the outside audio's state again and sets the video's volume
            // to match.
            act.applyAudioVolume();
        }
    }

    private void applyAudioVolume() {
        if (player != null) {
            // The volume is 0 only when the outside audio is switched on and a file is loaded;
            // useAudio true with no file still gives 1.
            float volume = PrefSub.useAudio && hasAudioFile() ? 0.0f : 1.0f;
            player.setVolume(volume, volume);
        }
    }

    public void setPlaying(boolean play) {
        if (player == null || !isPrepared) {
            // Before preparation only the wish is recorded: play clears pendingPause and pause
            // sets it.
            pendingPause = !play;
            return;
        }
        isPaused = !play;
        if (play) {
            player.start();
        } else if (player.isPlaying()) {
            player.pause();
        }
        applyAudioVolume();
        // The outside audio jumps to the video's position on each play and pause, so both stay in
        // step.
        videoAudio.syncPosition(getPosition());
        // onTick refreshes the bar and, when playing, starts the 500 ms tick loop.
        onTick();
    }

    public void seekPosition(int position) {
        if (player == null || !isPrepared) {
            // Only the latest position is kept; an earlier pending seek is overwritten.
            pendingSeek = position;
            return;
        }
        player.seekTo(position);
        // The outside audio seeks to the same position without waiting for the player's seek to
        // complete.
        videoAudio.syncPosition(position);
    }

    /**
     * Sizes the video view by the video size and the ratio setting; without a picture (sound
     * only) the view is hidden.
     */
    public void updateVideoView(boolean hasVideo) {
        if (videoView == null || mainView == null) {
            return;
        }
        int vw = player == null ? 0 : player.getVideoWidth();
        int vh = player == null ? 0 : player.getVideoHeight();
        // With hasVideo true but no size yet, the view stays visible at its current size; with
        // hasVideo false it is hidden but keeps its space.
        if (!hasVideo || vw == 0 || vh == 0) {
            videoView.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        int width = mainView.getWidth();
        int height = mainView.getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // -1 is MATCH_PARENT: full screen stretches the picture, and the same size is used while
        // mainView has no size yet.
        if (PrefVideo.mRatio2 == 1 || width == 0 || height == 0) {
            params.width = -1;
            params.height = -1;
        } else {
            float scale = (float) width / vw;
            float scaleH = (float) height / vh;
            // Example: a 1080 x 1920 view and a 1280 x 720 video give scales 0.84375 and about
            // 2.667. Fit takes the smaller for 1080 x 608, and zoom the larger for about 3413 x
            // 1920, kept centered by the gravity set in onCreate.
            scale = PrefVideo.mRatio2 == 2 ? Math.max(scale, scaleH) : Math.min(scale, scaleH);
            params.width = Math.round(vw * scale);
            params.height = Math.round(vh * scale);
        }
        videoView.setLayoutParams(params);
    }

    /**
     * Pauses; without keep, the player is released as well.
     */
    public void stopPlay(boolean keep) {
        if (player == null) {
            return;
        }
        if (isPrepared && player.isPlaying()) {
            player.pause();
        }
        isPaused = true;
        // The audio is synced before the release, while getPosition can still read the player.
        videoAudio.syncPosition(getPosition());
        if (!keep) {
            // Without keep the player is gone; openVideo is where a new one is made.
            player.release();
            player = null;
            isPrepared = false;
        } else if (videoControl != null) {
            videoControl.refresh();
        }
    }

    public int getPosition() {
        // Gives 0 before preparation or after release, so callers syncing audio or subtitles get
        // the start.
        return player != null && isPrepared ? player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return player != null && isPrepared && player.isPlaying();
    }

    public boolean hasAudioFile() {
        return videoAudio != null && videoAudio.hasFile();
    }

    private void onTick() {
        if (mainView == null) {
            return;
        }
        // Removing the pending tick first keeps at most one tick queued, even when seek completion
        // or setPlaying calls this directly.
        mainView.removeCallbacks(mTick);
        videoControl.refresh();
        showSubtitle(getPosition());
        // the outside audio turned on or off in its menu ($48) mutes or frees the video's sound
        applyAudioVolume();
        if (isPlaying()) {
            // Once playback stops, the next run does not repost, which ends the loop.
            mainView.postDelayed(mTick, 500);
        }
    }

    private PopupMenu newPopup(View anchor) {
        return new PopupMenu(new ContextThemeWrapper(this, R.style.MenuThemeDark), anchor);
    }

    public void showSpeedPopup(View anchor) {
        closeSpeedPopup();
        speedPopup = newPopup(anchor);
        Menu menu = speedPopup.getMenu();
        // Item ids are indexes 0 to 7 into WebVideoFull.RATES; index 3 shows the normal-rate label
        // in place of its number.
        for (int i = 0; i < 8; i++) {
            float speed = WebVideoFull.RATES[i];
            menu.add(0, i, 0, i == 3 ? getString(R.string.normal_rate) : speed + "").setCheckable(true)
                    .setChecked(Float.compare(speed, playSpeed) == 0);
        }
        speedPopup.setOnMenuItemClickListener(new VideoActivity$44(this));
        speedPopup.setOnDismissListener(new VideoActivity$45(this));
        speedPopup.show();
    }

    public void showRotatePopup(View anchor) {
        closeRotatePopup();
        rotatePopup = newPopup(anchor);
        Menu menu = rotatePopup.getMenu();
        // Item ids 0 to 2 match the PrefVideo.mRotate values they check.
        menu.add(0, 0, 0, R.string.rotation).setCheckable(true).setChecked(PrefVideo.mRotate == 0);
        menu.add(0, 1, 0, R.string.view_port).setCheckable(true).setChecked(PrefVideo.mRotate == 1);
        menu.add(0, 2, 0, R.string.view_land).setCheckable(true).setChecked(PrefVideo.mRotate == 2);
        rotatePopup.setOnMenuItemClickListener(new VideoActivity$40(this));
        rotatePopup.setOnDismissListener(new VideoActivity$41(this));
        rotatePopup.show();
    }

    public void showRatioPopup(View anchor) {
        closeRatioPopup();
        ratioPopup = newPopup(anchor);
        Menu menu = ratioPopup.getMenu();
        for (int i = 0; i < MainConst.zoomSizeOptionIds.length; i++) {
            // Item ids are indexes into zoomSizeOptionIds, the same scale as PrefVideo.mRatio2.
            menu.add(0, i, 0, MainConst.zoomSizeOptionIds[i]).setCheckable(true).setChecked(i == PrefVideo.mRatio2);
        }
        ratioPopup.setOnMenuItemClickListener(new VideoActivity$42(this));
        ratioPopup.setOnDismissListener(new VideoActivity$43(this));
        ratioPopup.show();
    }

    public void showAudioPopup(View anchor) {
        closeAudioPopup();
        audioPopup = newPopup(anchor);
        Menu menu = audioPopup.getMenu();
        menu.add(0, 0, 0, R.string.audio_file);
        menu.add(0, 1, 0, R.string.audio_use).setCheckable(true).setChecked(PrefSub.useAudio);
        // Clearing is offered only while an outside audio file is loaded.
        menu.add(0, 2, 0, R.string.audio_clear).setEnabled(hasAudioFile());
        audioPopup.setOnMenuItemClickListener(new VideoActivity$48(this));
        audioPopup.setOnDismissListener(new VideoActivity$49(this));
        audioPopup.show();
    }

    /**
     * Each close method dismisses and forgets its popup, so the matching show method starts from a
     * fresh one.
     */
    public void closeSpeedPopup() {
        if (speedPopup != null) {
            speedPopup.dismiss();
            speedPopup = null;
        }
    }

    public void closeRotatePopup() {
        if (rotatePopup != null) {
            rotatePopup.dismiss();
            rotatePopup = null;
        }
    }

    public void closeRatioPopup() {
        if (ratioPopup != null) {
            ratioPopup.dismiss();
            ratioPopup = null;
        }
    }

    public void closeAudioPopup() {
        if (audioPopup != null) {
            audioPopup.dismiss();
            audioPopup = null;
        }
    }

    /**
     * Always returns null, so callers clear their field with x = close(x); a dialog that is
     * already hidden is not dismissed again.
     */
    private static Dialog close(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return null;
    }

    public void showSeekAudio() {
        closeSeekAudio();
        seekAudioDialog = new DialogSeekAudio(this, new VideoActivity$20(this));
        seekAudioDialog.setOnDismissListener(new VideoActivity$21(this));
        seekAudioDialog.show();
    }

    public void closeSeekAudio() {
        seekAudioDialog = close(seekAudioDialog);
        // The progress view is hidden even when no dialog was open.
        seekAudioProgress.setVisibility(View.GONE);
    }

    /**
     * The outside audio's shift against the video, -5000 to 5000 ms in steps of 100 ms.
     */
    public void showSeekSync() {
        closeSeekSync();
        // The offset is passed in steps of 100 ms, so a syncOffset of 1500 starts the dialog at
        // 15.
        seekSyncDialog = new DialogSeekAudio(this, R.string.sync, -50, 100, videoAudio.syncOffset / 100, new VideoActivity$22(this));
        seekSyncDialog.setOnDismissListener(new VideoActivity$23(this));
        seekSyncDialog.show();
    }

    public void closeSeekSync() {
        seekSyncDialog = close(seekSyncDialog);
        // A visible progress view holds a value not yet applied. It is stored back in ms, so -3
        // becomes -300, and the audio is resynced with the new offset.
        if (seekSyncProgress.getVisibility() == View.VISIBLE) {
            videoAudio.syncOffset = seekSyncProgress.progress * 100;
            videoAudio.syncPosition(getPosition());
            seekSyncProgress.setVisibility(View.GONE);
        }
    }

    public void showInfoDialog() {
        closeInfoDialog();
        // Duration is cut to whole seconds, so 95500 ms shows as 95 s; the picture size is added
        // only once the player is prepared.
        String info = videoTitle + "\n" + videoPath + "\n" + duration / 1000 + " s";
        if (player != null && isPrepared) {
            info += "\n" + player.getVideoWidth() + " x " + player.getVideoHeight();
        }
        infoDialog = new AlertDialog.Builder(this).setTitle(R.string.info).setMessage(info).create();
        infoDialog.setOnDismissListener(new VideoActivity$18(this));
        infoDialog.show();
    }

    public void closeInfoDialog() {
        infoDialog = close(infoDialog);
    }

    /**
     * A guide dialog with a "do not show again" check; returns the check.
     */
    private MyButtonCheck showGuide(Dialog dialog, int titleId, int textId) {
        // The caller owns the dialog; this only fills in the guide texts of dialog_confirm and
        // shows the check row.
        dialog.setContentView(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.guide_1_title)).setText(titleId);
        ((TextView) dialog.findViewById(R.id.guide_1_text)).setText(textId);
        dialog.findViewById(R.id.confirm_view).setVisibility(View.VISIBLE);
        return dialog.findViewById(R.id.confirm_check);
    }

    public void showDownGuide() {
        // With the guide turned off, the download dialog opens at once.
        if (!PrefRead.guideDown) {
            startDown();
            return;
        }
        closeDownGuide();
        downGuide = new Dialog(this);
        MyButtonCheck check = showGuide(downGuide, R.string.video_download, R.string.video_down_guide_4);
        TextView text = downGuide.findViewById(R.id.confirm_text);
        check.setOnClickListener(new VideoActivity$24(check, text));
        text.setOnClickListener(new VideoActivity$25(check, text));
        downGuide.findViewById(R.id.apply_view).setOnClickListener(new VideoActivity$26(this, check));
        downGuide.setOnDismissListener(new VideoActivity$27(this));
        downGuide.show();
    }

    public void closeDownGuide() {
        downGuide = close(downGuide);
    }

    public void startDown() {
        closeSetDown();
        String type = getIntent().getType();
        if (type == null) {
            // The intent's MIME type wins; otherwise the content resolver is asked, which can
            // still give null.
            type = getContentResolver().getType(videoUri);
        }
        setDownDialog = new DialogSetDown(this, videoPath, videoTitle, new VideoActivity$30(this, videoPath, videoTitle, type));
        setDownDialog.setOnDismissListener(new VideoActivity$31(this));
        setDownDialog.show();
    }

    public void closeSetDown() {
        setDownDialog = close(setDownDialog);
    }

    /**
     * The subtitle guide, shown over the subtitle dialog until it is turned off.
     */
    public void showSubGuide() {
        closeSubGuide();
        subGuide = new Dialog(this);
        MyButtonCheck check = showGuide(subGuide, R.string.subtitle, R.string.sub_guide);
        TextView text = subGuide.findViewById(R.id.confirm_text);
        check.setOnClickListener(new VideoActivity$32(check, text));
        text.setOnClickListener(new VideoActivity$33(check, text));
        subGuide.findViewById(R.id.apply_view).setOnClickListener(new VideoActivity$34(this, check));
        subGuide.setOnDismissListener(new VideoActivity$35(this));
        subGuide.show();
    }

    public void closeSubGuide() {
        subGuide = close(subGuide);
    }

    /**
     * Lists the subtitle files (.srt) in the video's folder; the choice is loaded when the dialog
     * closes.
     */
    public void showSubDialog() {
        closeSubDialog();
        List<String> paths = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Entry 0 pairs the not-used label with a null path, so picking it clears subPath.
        names.add(getString(R.string.not_used));
        paths.add(null);
        // Only file URIs have a folder to list; other schemes offer just the not-used entry.
        File dir = "file".equals(videoUri.getScheme()) ? new File(videoUri.getPath()).getParentFile() : null;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().toLowerCase().endsWith(".srt")) {
                    names.add(file.getName());
                    paths.add(file.getPath());
                }
            }
        }
        // indexOf gives -1 for a path that is no longer listed, which falls back to entry 0.
        int checked = Math.max(0, paths.indexOf(subPath));
        subDialog = new AlertDialog.Builder(this).setTitle(R.string.subtitle)
                .setSingleChoiceItems(names.toArray(new String[0]), checked, (dialog, which) -> {
                    subPath = paths.get(which);
                    dialog.dismiss();
                }).create();
        subDialog.setOnDismissListener(new VideoActivity$36(this));
        subDialog.show();
        // The guide opens after the list, so it shows on top of it.
        if (PrefSub.guideSub) {
            showSubGuide();
        }
    }

    public void closeSubDialog() {
        subDialog = close(subDialog);
    }

    /**
     * Reads the chosen SubRip file into cues (start and end in ms, text).
     */
    public void reloadSubtitle() {
        // Old cues are dropped first, so a null subPath leaves no subtitles.
        subTimes.clear();
        subTexts.clear();
        if (subPath != null) {
            try (BufferedReader reader = new BufferedReader(new FileReader(subPath))) {
                String line;
                int[] time = null;
                StringBuilder text = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    // A timing line opens a cue and resets its text; cue numbers before it are
                    // skipped because no cue is open.
                    if (line.contains("-->")) {
                        String[] parts = line.split("-->");
                        time = new int[]{parseTime(parts[0]), parseTime(parts[1])};
                        text.setLength(0);
                    } else if (line.isEmpty()) {
                        if (time != null) {
                            subTimes.add(time);
                            subTexts.add(text.toString());
                        }
                        time = null;
                    } else if (time != null) {
                        // The text lines of a cue are joined with line breaks.
                        text.append(text.length() == 0 ? "" : "\n").append(line);
                    }
                }
                // The last cue is kept even when the file has no trailing blank line.
                if (time != null) {
                    subTimes.add(time);
                    subTexts.add(text.toString());
                }
            } catch (Exception e) {
                // On a read or parse error, the cues read so far stay and a failure toast shows.
                MainUtil.showToast(this, R.string.fail);
            }
        }
        // Shows the cue for the current position at once, also while paused.
        showSubtitle(getPosition());
    }

    private static int parseTime(String value) {
        // Example: 00:01:02,500 becomes 0*3600 + 1*60 + 2.5 seconds, or 62500 ms; the comma is
        // turned into a dot so the seconds parse as a float.
        String[] parts = value.trim().replace(',', '.').split(":");
        return (int) ((Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                + Float.parseFloat(parts[2])) * 1000);
    }

    private void showSubtitle(int position) {
        String text = "";
        for (int i = 0; i < subTimes.size(); i++) {
            // Both ends are inclusive and the first match in file order wins; no match clears the
            // text.
            if (position >= subTimes.get(i)[0] && position <= subTimes.get(i)[1]) {
                text = subTexts.get(i);
                break;
            }
        }
        subView.setText(text);
    }

    /**
     * Posts the result of this player's download when the download manager reports it.
     */
    private class DownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // An intent without an id, or one arriving after onDestroy cleared mainView, is
            // ignored.
            if (id == -1 || mainView == null) {
                return;
            }
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // Code 4 stays when the query fails or finds no row.
            int code = 4;
            String result = null;
            String name = null;
            try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    result = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                    name = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE));
                    int reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                    // Success gives 0. For a failure the reason column holds the HTTP status of
                    // HTTP errors, so 404 gives 5 and anything else gives 4.
                    code = status == DownloadManager.STATUS_SUCCESSFUL ? 0 : reason == 404 ? 5 : 4;
                    if (code != 0) {
                        // A failed download reports its source URI instead of the local file.
                        result = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The code, id, URI and title go to a posted task, which runs after onReceive returns.
            mainView.post(new VideoActivity$19(code, id, VideoActivity.this, result, name));
        }
    }
}
