/*
 * Drives VideoActivity under Robolectric, with ShadowMediaPlayer in place of real playback. The
 * tests cover play and pause, seeking by touch, scrolling and drawing of the control row, the
 * speed, rotation, ratio and audio menus, the volume, sync and info dialogs, a DownloadManager
 * download, subtitle loading and an unknown file. Each test but the last opens the activity
 * through start, which registers 60 seconds of media for the URI; the last test registers none and
 * expects the not-supported toast. idle, onScreen, waitFor and pick come from the web tests.
 */
package com.mycompany.app.video;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.onScreen;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static com.mycompany.app.web.WebQuickTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSub;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private VideoActivity start(Uri uri) throws Exception {
        // MediaInfo(60000, 0) gives a 60-second duration with no preparation delay, and it is
        // registered before the activity is built.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri, null), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri, context, VideoActivity.class);
        VideoActivity act = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // setup runs create, start and resume; the wait covers work that finishes after them.
        waitFor(() -> !act.isFirst);
        return act;
    }

    @Test
    public void videoPreparesAndPlays() throws Exception {
        VideoActivity act = start(Uri.parse("file:///sdcard/movie.mp4"));
        assertTrue(act.isPrepared);
        assertEquals(60000, act.duration);
        assertTrue(act.player.isPlaying());
        // One click pauses, and the button's label turns to the play string.
        act.videoControl.playButton.performClick();
        assertFalse(act.player.isPlaying());
        assertEquals(act.getString(R.string.play), act.videoControl.playButton.getText().toString());

        // a touch on the seek bar's middle while paused: the time label shows the new position
        SeekBar bar = act.videoControl.seekBar;
        // DOWN then UP at half the bar's width: with 60000 ms, half is 30000 ms, shown as 0:30 of
        // 1:00.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
        // Integer division of milliseconds by 1000 gives whole seconds.
        assertEquals(30, act.getPosition() / 1000);
        assertEquals("0:30 / 1:00", act.videoControl.timeView.getText().toString());
    }

    // a slow drag along the row, from its end to its start
    private static void drag(View row) {
        float y = row.getHeight() / 2f;
        // The drag starts 10 pixels in from the right edge and steps left 50 pixels at a time
        // until x drops below 10.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        for (int x = row.getWidth() - 60; x >= 10; x -= 50) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The event times 0, 1000 and 9000 ms spread the gesture out.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 9000, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static Bitmap draw(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Black first, so anything transparent reads as black in the pixel checks.
        shot.eraseColor(Color.BLACK);
        view.draw(new Canvas(shot));
        return shot;
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seekTrackShowsAndTheRowScrollsToItsLastButtonOnAPhone() throws Exception {
        VideoControl control = start(Uri.parse("file:///sdcard/movie.mp4")).videoControl;
        // The row is taken as subButton's grandparent; subButton's right edge past the row's width
        // means it starts out of view.
        View row = (View) control.subButton.getParent().getParent();
        assertTrue(control.subButton.getRight() > row.getWidth());
        drag(row);
        drag(row);
        // After the drags the row is scrolled just far enough that subButton's right edge meets
        // the row's right edge.
        assertEquals(row.getWidth(), control.subButton.getRight() - row.getScrollX());
        // frames for two seconds, past the time that a scroll bar fades in
        Bitmap shot = draw(control);
        // Each step is drawn, not only the last, so frame-driven fades get their frames.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            shot = draw(control);
        }
        // the track, past the thumb at the start, is lighter than the bar around it
        int x = control.getWidth() * 3 / 4;
        // The middle of the seek bar is compared with its top row at the same x; 0x20 is the
        // smallest red difference accepted.
        assertTrue(Color.red(shot.getPixel(x, control.seekBar.getHeight() / 2)) > Color.red(shot.getPixel(x, 1)) + 0x20);
        // the row's scroll bar stays under the buttons, its thumb now at the end
        int bottom = control.getHeight() - 2;
        // Red at three quarters of the width is compared with x = 4, two pixels above the bottom
        // edge, with the same 0x20 margin.
        assertTrue(Color.red(shot.getPixel(x, bottom)) > Color.red(shot.getPixel(4, bottom)) + 0x20);
    }

    @Test
    public void menusSetSpeedRotationRatioAndAudio() throws Exception {
        VideoActivity act = start(Uri.parse("file:///sdcard/movie.mp4"));
        act.videoControl.speedButton.performClick();
        // Speed entry 5 is expected to give 1.5x.
        pick(5);
        assertEquals(1.5f, act.playSpeed, 0);

        act.videoControl.rotateButton.performClick();
        pick(2);
        assertEquals(2, PrefVideo.mRotate);
        // Rotation entry 2 stores 2 and asks for landscape, which the button then names.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        assertEquals(act.getString(R.string.view_land), act.videoControl.rotateButton.getText().toString());

        act.videoControl.ratioButton.performClick();
        pick(2);
        assertEquals(2, PrefVideo.mRatio2);
        // Ratio entry 2 stores 2 and reports the zoom_size string in a toast.
        assertEquals(act.getString(R.string.zoom_size), ShadowToast.getTextOfLatestToast());

        // Read first, since entry 1 flips whatever value earlier tests left.
        boolean useAudio = PrefSub.useAudio;
        act.videoControl.audioButton.performClick();
        pick(1);
        assertEquals(!useAudio, PrefSub.useAudio);
        act.videoControl.audioButton.performClick();
        pick(0);
        // Entry 0 opens a document picker, and the control stays held while it is open.
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertTrue(act.videoControl.isHold);
        Uri audio = Uri.parse("file:///sdcard/song.mp3");
        // The chosen audio gets its own media info so that it can be prepared like the video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, audio, null), new ShadowMediaPlayer.MediaInfo(60000, 0));
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(audio));
        assertTrue(act.hasAudioFile());
        assertFalse(act.videoControl.isHold);
        act.videoControl.audioButton.performClick();
        // Entry 2 drops the audio file again.
        pick(2);
        assertFalse(act.hasAudioFile());
    }

    @Test
    public void volumeSyncAndInfoDialogsAct() throws Exception {
        VideoActivity act = start(Uri.parse("file:///sdcard/movie.mp4"));
        act.videoControl.volumeButton.performClick();
        DialogSeekAudio volume = (DialogSeekAudio) ShadowDialog.getLatestDialog();
        // Progress 3 sets the music stream's volume to 3 and the label to 3.
        volume.seekBar.setProgress(3);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("3", act.seekAudioProgress.getText().toString());
        volume.dismiss();
        idle();
        // Dismissing clears the activity's reference to the dialog.
        assertNull(act.seekAudioDialog);

        act.videoControl.syncButton.performClick();
        DialogSeekAudio sync = (DialogSeekAudio) ShadowDialog.getLatestDialog();
        // A sync seek bar at 60 becomes 10 on the activity, and the offset reads 1000 once the
        // dialog is dismissed.
        sync.seekBar.setProgress(60);
        assertEquals(10, act.seekSyncProgress.progress);
        sync.dismiss();
        idle();
        assertEquals(1000, act.videoAudio.syncOffset);

        act.videoControl.infoButton.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // The info message names the playing file.
        assertTrue(shadowOf((AlertDialog) info).getMessage().toString().contains("movie.mp4"));
        info.dismiss();
        idle();
        assertNull(act.infoDialog);
    }

    @Test
    public void downloadGuideThenDownloadAndResult() throws Exception {
        // With guideDown on, the download button shows the guide before DialogSetDown.
        PrefRead.guideDown = true;
        VideoActivity act = start(Uri.parse("http://localhost/movie.mp4"));
        act.videoControl.downButton.performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.confirm_check).performClick();
        guide.findViewById(R.id.apply_view).performClick();
        idle();
        assertFalse(PrefRead.guideDown);
        DialogSetDown setDown = (DialogSetDown) ShadowDialog.getLatestDialog();
        // The suggested name is the last segment of the video's URL.
        assertEquals("movie.mp4", setDown.nameText.getText().toString());
        setDown.applyView.performClick();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());

        // Uses whichever id, 1 or 0, the shadow stored the request under.
        long id = shadowOf(manager).getRequest(1) != null ? 1 : 0;
        // The first completion arrives with no status set, and the snackbar offers retry.
        act.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        assertEquals(act.getString(R.string.retry), act.snackbar.primaryView.getText().toString());
        act.snackbar.dismiss(false);

        // Once marked successful, the same broadcast shows down_complete; the secondary button
        // then opens a chooser and clears the snackbar.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        act.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        assertEquals(act.getString(R.string.down_complete), act.snackbar.textView.getText().toString());
        act.snackbar.secondaryView.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(act).getNextStartedActivity().getAction());
        assertNull(act.snackbar);
    }

    @Test
    public void subtitleGuideAndDialogLoadCues() throws Exception {
        File dir = new File(context.getCacheDir(), "videos");
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "movie.srt"))) {
            // Two cues beside movie.mp4: 0 to 5000 ms and 6000 to 8500 ms.
            writer.write("1\n00:00:00,000 --> 00:00:05,000\nHello there\n\n2\n00:00:06,000 --> 00:00:08,500\nBye\n");
        }
        PrefSub.guideSub = true;
        VideoActivity act = start(Uri.fromFile(new File(dir, "movie.mp4")));
        act.videoControl.subButton.performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        // This guide is dismissed through confirm_text, where the download guide used
        // confirm_check.
        guide.findViewById(R.id.confirm_text).performClick();
        guide.findViewById(R.id.apply_view).performClick();
        idle();
        assertFalse(PrefSub.guideSub);
        AlertDialog subs = (AlertDialog) act.subDialog;
        // Item 1 of the subtitle dialog is chosen; the cues checked next come from movie.srt.
        shadowOf(subs).clickOnItem(1);
        idle();
        assertEquals(2, act.subTimes.size());
        assertEquals(8500, act.subTimes.get(1)[1]);
        // The first cue covers 0 to 5000 ms, so it is the one shown.
        assertEquals("Hello there", act.subView.getText().toString());
        // the line stands above the shown bar, and at the bottom again when a tap hides the bar
        assertTrue(onScreen(act.subView).bottom <= onScreen(act.videoControl).top);
        act.videoView.performClick();
        idle();
        assertEquals(onScreen(act.mainView).bottom, onScreen(act.subView).bottom);
    }

    @Test
    public void unknownVideoShowsNotSupported() {
        // No media info is registered for this URI, unlike in start.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/unknown.mp4"), context, VideoActivity.class);
        VideoActivity act = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        idle();
        assertFalse(act.isPrepared);
        assertEquals(act.getString(R.string.not_support_video), ShadowToast.getTextOfLatestToast());
    }
}
