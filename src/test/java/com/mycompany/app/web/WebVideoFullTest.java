/*
 * Robolectric tests of the browser's full-screen video frame. The open helper sets the video
 * preferences, starts the browser and gives the chrome client a plain view as the custom view. The
 * activity wraps that view in a frame, which is a WebVideoFull held in the full field when video
 * control is on. The frame talks to the page by evaluating scripts on the web view. The tests play
 * the page's side through answer, which replies to the last script's callback, so each answer must
 * follow the action whose script it replies to.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.WebQuickTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.setting.SettingVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.video.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebVideoFullTest {
    /**
     * Set by the callback passed to onShowCustomView; it is a one-element array so the lambda can
     * write to it.
     */
    private final boolean[] hidden = new boolean[1];
    private WebViewActivity act;
    private WebVideoFull full;
    private View video;
    /**
     * The callback of the script run during open, kept here because later scripts replace the last
     * callback. Replying 1 to it marks the video as downloadable.
     */
    private ValueCallback<String> srcCheck;

    private void open(boolean guide) {
        // The download list is static, so it is cleared first and the size checks count only this
        // test's download.
        MainDownSvc.sDownList.clear();
        PrefZone.useVideoControl = true;
        PrefVideo.mGuidePlayer = guide;
        PrefPdf.mVideoGuide = true;
        act = WebStartTest.start("https://example.com/v");
        video = new View(act);
        WebChromeClient chrome = shadowOf(act.webView).getWebChromeClient();
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        // Null when the activity picked another frame type, as it does with video control off.
        full = act.videoFrame instanceof WebVideoFull ? (WebVideoFull) act.videoFrame : null;
        srcCheck = shadowOf(act.webView).getLastEvaluatedJavascriptCallback();
        idle();
    }

    private String lastScript() {
        return shadowOf(act.webView).getLastEvaluatedJavascript();
    }

    /** The page's answer to the script that ran last. */
    private void answer(String value) {
        // Replies to whatever script ran last, then lets the frame's follow-up work run on the
        // looper.
        ValueCallback<String> callback = shadowOf(act.webView).getLastEvaluatedJavascriptCallback();
        callback.onReceiveValue(value);
        idle();
    }

    private View button(ViewGroup bar, int textId) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            // Buttons are found by their visible label; a label that does not match fails with
            // that label as the message.
            if (child instanceof TextView && act.getString(textId).equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError(act.getString(textId));
    }

    // on the video, below the video button at the top end
    private void tap(float x, long time) {
        full.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 140, 0));
        full.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 140, 0));
    }

    @Test
    public void pageVideoShowsFullScreenAndExitReturnsToThePage() {
        open(false);
        assertSame(full, video.getParent());
        assertSame(act.videoLayout, full.getParent());
        // The frame treats the video as unsupported until the page answers 1 to the element check.
        assertTrue(full.videoUnsupported);
        assertTrue(lastScript().contains("return ele?1:0"));
        answer("1");
        assertFalse(full.videoUnsupported);

        // Replying 1 to the source check from open marks the page video as downloadable and shows
        // the down button.
        srcCheck.onReceiveValue("1");
        idle();
        assertTrue(act.videoDown);
        assertEquals(View.VISIBLE, full.downButton.getVisibility());
        full.downButton.performClick();
        // The down button asks the page for the video URL, and a quoted string reply is taken as
        // that URL.
        answer("\"https://example.com/v.mp4\"");
        // the browser's own downloader takes it, as a video of the list
        assertEquals(1, MainDownSvc.sDownList.size());
        assertEquals("https://example.com/v.mp4", MainDownSvc.sDownList.get(0).url);

        // Back in full screen calls the page's hide callback and detaches both the frame and the
        // video view.
        act.onBackPressed();
        assertTrue(hidden[0]);
        assertNull(act.videoFrame);
        assertNull(full.getParent());
        assertNull(video.getParent());
    }

    @Test
    public void playSeekRepeatZoomRotationAndRateAct() {
        open(false);
        // The first play comes before the element check is answered, so it only shows the
        // not-supported toast.
        button(full.controlView, R.string.play).performClick();
        assertEquals(act.getString(R.string.not_support_video), ShadowToast.getTextOfLatestToast());
        answer("1");
        button(full.controlView, R.string.play).performClick();
        assertTrue(lastScript().contains("ele.pause()"));
        button(full.controlView, R.string.seek_back).performClick();
        assertTrue(lastScript().contains("ele.currentTime-10"));
        button(full.controlView, R.string.seek_forward).performClick();
        assertTrue(lastScript().contains("ele.currentTime+10"));
        button(full.controlView, R.string.resume).performClick();
        assertTrue(lastScript().contains("ele.play()"));

        // The loop value left by earlier tests is read first, since each click flips it.
        boolean loop = PrefVideo.mLoop;
        full.repeatButton.performClick();
        assertEquals(!loop, PrefVideo.mLoop);
        assertEquals(act.getString(loop ? R.string.repeat_off : R.string.repeat_on), full.repeatButton.getText().toString());

        full.aspectButton.performClick();
        assertEquals(act.getString(R.string.not_support_video), ShadowToast.getTextOfLatestToast());
        // A size change makes the frame ask the page for the video's size, and advancing the
        // looper 300 ms lets that request run.
        full.onSizeChanged(full.getWidth(), full.getHeight(), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(lastScript().contains("ele.style.width"));
        // A video of 400px by 300px gives a ratio of 300 / 400 = 0.75.
        answer("\"400px/300px\"");
        assertEquals(0.75f, full.videoRatio, 0);
        full.aspectButton.performClick();
        pick(1);
        assertEquals(1, PrefVideo.mRatio2);
        float aspect = (float) full.getWidth() / full.getHeight();
        // Aspect choice 1 scales the video so that scaleX / scaleY equals 0.75 times the frame's
        // width over its height.
        assertEquals(0.75f * aspect, video.getScaleX() / video.getScaleY(), 0.001f);

        full.controlRotate.performClick();
        pick(1);
        assertEquals(1, PrefVideo.mRotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        assertEquals(act.getString(R.string.view_port), full.controlRotate.getText().toString());
        // The exit button restores the unspecified orientation and closes the frame, so the frame
        // is opened again for the rate checks.
        button(full.controlLayout, R.string.app_exit).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, act.getRequestedOrientation());
        open(false);
        answer("1");

        full.rateButton.performClick();
        // With the page reporting a rate of 1.5, menu item 5 is checked; picking item 7 sets the
        // rate to 2.0.
        answer("1.5");
        PopupMenu rates = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(rates.getMenu().findItem(5).isChecked());
        pick(7);
        assertTrue(lastScript().contains("ele.playbackRate=2.0"));
        // the tap closed the menu, and the next tap builds it anew
        assertNull(full.ratePopup);
    }

    @Test
    public void dialogsLockSettingsIconModeGuideAndGestures() {
        // With the guide flag on, a guide overlay covers the frame. One touch plus 300 ms of
        // looper time clears the flag and removes the overlay.
        open(true);
        answer("1");
        assertTrue(full.guideFrame != null);
        full.guideFrame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(PrefVideo.mGuidePlayer);
        assertNull(full.guideFrame);

        button(full.sideLayout, R.string.volume).performClick();
        DialogSeekAudio volume = (DialogSeekAudio) ShadowDialog.getLatestDialog();
        // The volume dialog's seek bar and the frame's right progress bar move together.
        volume.seekBar.setProgress(2);
        assertEquals(2, full.rightProgress.progress);
        volume.dismiss();
        idle();
        assertNull(full.audioDialog);

        full.sideLayout.getChildAt(1).performClick();
        DialogSeekBright bright = (DialogSeekBright) ShadowDialog.getLatestDialog();
        // A brightness of 40 out of 100 sets the window brightness to 0.4 and the left bar to 40.
        bright.seekBar.setProgress(40);
        assertEquals(40, full.leftProgress.progress);
        assertEquals(0.4f, act.getWindow().getAttributes().screenBrightness, 0.001f);
        bright.dismiss();
        idle();
        assertNull(full.brightDialog);

        full.lockButton.performClick();
        assertTrue(full.lockButton.checked);
        assertEquals(View.GONE, full.controlView.getVisibility());
        PrefSecret.mSecretType = 1;
        // With a secret type set, unlocking first goes through an activity started for result, and
        // only a RESULT_OK reply unlocks.
        full.lockButton.performClick();
        Intent pass = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(pass, Activity.RESULT_OK, null);
        assertFalse(full.lockButton.checked);
        // Reset, because the static value would otherwise reach later tests.
        PrefSecret.mSecretType = 0;

        full.settingButton.performClick();
        Intent setting = shadowOf(act).getNextStartedActivity();
        assertEquals(SettingVideo.class.getName(), setting.getComponent().getClassName());
        assertTrue(setting.getBooleanExtra("EXTRA_WEB", false));

        // Flips the icon mode once, and flips it again if it ended off, so mVideoIcon2 is true
        // before videoIcon is clicked.
        boolean icon = PrefPdf.mVideoIcon2;
        full.iconButton.performClick();
        assertEquals(!icon, PrefPdf.mVideoIcon2);
        if (!PrefPdf.mVideoIcon2) {
            full.iconButton.performClick();
        }
        full.videoIcon.performClick();
        answer("\"https://example.com/v.mp4\"");
        // The video icon opens the app's own player with the reported URL and leaves full screen,
        // which calls the hide callback.
        Intent player = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://example.com/v.mp4", player.getDataString());
        assertTrue(hidden[0]);
    }

    @Test
    public void doubleTapSeeksByZoneAndModeShowsThePipGuide() {
        open(false);
        answer("1");
        long time = SystemClock.uptimeMillis();
        // double taps leave the controls as they were, and the next single tap shows or hides them
        int shown = full.controlView.getVisibility();
        // Waiting past the double-tap timeout lets any pending single tap fire, so a tap wrongly
        // counted as single would show in the check.
        Duration wait = Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10);
        // Two taps 100 ms apart at x = 100 seek back 10 seconds; the same pair near the right edge
        // seeks forward.
        tap(100, time);
        tap(100, time + 100);
        idle();
        assertTrue(lastScript().contains("ele.currentTime-10"));
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        assertEquals(shown, full.controlView.getVisibility());
        tap(full.getWidth() - 10, time + 1000);
        tap(full.getWidth() - 10, time + 1100);
        idle();
        assertTrue(lastScript().contains("ele.currentTime+10"));
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        assertEquals(shown, full.controlView.getVisibility());
        // A lone tap in the middle, followed by the wait, toggles the controls.
        tap(full.getWidth() / 2f, time + 3000);
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        assertNotEquals(shown, full.controlView.getVisibility());

        // With the PiP guide flag on, the mode button shows a guide dialog; ticking its check and
        // applying clears the flag and the dialog field.
        PrefVideo.mGuidePip = true;
        button(full.controlLayout, R.string.mode).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.confirm_check).performClick();
        guide.findViewById(R.id.apply_view).performClick();
        idle();
        assertFalse(PrefVideo.mGuidePip);
        assertNull(full.guideDialog);
    }

    @Test
    public void imageFrameShowsTheDownloadButtonAndFallsBackToTheBrowserDownload() {
        // With video control off, the activity uses the image frame instead of WebVideoFull.
        PrefZone.useVideoControl = false;
        MainDownSvc.sDownList.clear();
        act = WebStartTest.start("https://example.com/v");
        video = new View(act);
        shadowOf(act.webView).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        WebVideoImage frame = (WebVideoImage) act.videoFrame;
        assertSame(video.getParent(), frame.findViewById(R.id.image_frame));
        answer("1");
        assertTrue(act.videoDown);
        View down = frame.findViewById(R.id.icon_down);
        assertEquals(View.VISIBLE, down.getVisibility());
        down.performClick();
        // The down button runs a script that names sb_btn_down. Replying 0 makes the frame ask for
        // the video URL, which the next answer supplies.
        assertTrue(lastScript().contains("sb_btn_down"));
        answer("0");
        answer("\"https://example.com/v.mp4\"");
        // the browser's own downloader takes it, as a video of the list
        assertEquals(1, MainDownSvc.sDownList.size());
        assertEquals("https://example.com/v.mp4", MainDownSvc.sDownList.get(0).url);

        // Hiding from the chrome client removes the frame without calling the custom view
        // callback.
        shadowOf(act.webView).getWebChromeClient().onHideCustomView();
        assertNull(act.videoFrame);
        assertNull(frame.getParent());
        assertFalse(hidden[0]);
    }

    /**
     * A DOWN and an UP at one point act as a release there.
     */
    private static void drag(View bar, float x, float y) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void seekAndBrightnessBarsActOnRelease() {
        open(false);
        answer("1");
        // A touch at a quarter of the seek bar's width gives 25 percent, which is sent to the page
        // as duration*25/100.
        drag(full.controlSeek, full.controlSeek.getWidth() / 4f, 1);
        assertEquals(25, full.seekValue);
        assertTrue(lastScript().contains("ele.duration*25/100"));
        // The brightness bar counts from the bottom: a touch at 0.4 of its height from the top
        // gives 100 - 40 = 60, which is window brightness 0.6.
        drag(full.leftProgress, 1, full.leftProgress.getHeight() * 0.4f);
        assertEquals(60, PrefVideo.mBrightLevel);
        assertEquals(0.6f, act.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void sizeRulesAndAPageWithoutVideoSize() {
        // parseSize truncates pixel strings, skips leading spaces and gives 0 for a value that is
        // not in pixels and for null.
        assertEquals(640, WebVideoFull.parseSize("640px"));
        assertEquals(360, WebVideoFull.parseSize(" 360.5px"));
        assertEquals(0, WebVideoFull.parseSize("auto"));
        assertEquals(0, WebVideoFull.parseSize(null));
        open(false);
        answer("1");
        full.onSizeChanged(full.getWidth(), full.getHeight(), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A 0 reply to the size script sets ratioFailed. After that, the aspect button only shows
        // a toast and builds no menu.
        answer("0");
        assertTrue(full.ratioFailed);
        full.aspectButton.performClick();
        assertEquals(act.getString(R.string.not_support_video), ShadowToast.getTextOfLatestToast());
        assertNull(full.aspectMenu);
    }

    /**
     * Collects the shown leaf views of the tree; groups are walked but never added themselves.
     */
    private static void shown(View view, List<View> out) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view.isShown()) {
            out.add(view);
        }
    }

    /** Each shown control lies whole on the screen, its label on one line, over no other. */
    private void assertControlsApart() {
        List<View> views = new ArrayList<>();
        shown(full.controlFrame, views);
        views.add(full.videoIcon);
        // the bars at the top, side and bottom, the lock, seek, brightness and volume bars with their
        // names, the video button and its switch, each with its word
        assertEquals(23, views.size());
        // Locations are on screen while the bound is the frame's own size, so the check assumes
        // the frame fills the screen from the origin.
        Rect screen = new Rect(0, 0, full.getWidth(), full.getHeight());
        List<Rect> rects = new ArrayList<>();
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            Rect rect = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            String name = view instanceof TextView ? ((TextView) view).getText().toString() : view.toString();
            assertTrue(name + " " + rect, screen.contains(rect));
            if (view instanceof TextView) {
                assertEquals(name, 1, ((TextView) view).getLineCount());
            }
            // Each view is checked against all earlier ones, so every pair is compared once.
            for (int i = 0; i < rects.size(); i++) {
                assertFalse(name + " " + rect + " over " + views.get(i), Rect.intersects(rect, rects.get(i)));
            }
            rects.add(rect);
        }
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void controlsStandApartOnAPhoneBothWays() {
        // The icon preference is set before open, as the icon test leaves it before clicking
        // videoIcon.
        PrefPdf.mVideoIcon2 = true;
        open(false);
        assertControlsApart();
        act.onBackPressed();
        // Back closes the first frame; the qualifiers then switch to the landscape form of the
        // same phone size, and the frame is opened again.
        RuntimeEnvironment.setQualifiers("w851dp-h393dp-land-xhdpi");
        open(false);
        assertControlsApart();
    }
}
