/*
 * Puts a page's full-screen custom view into this frame and lays the browser's controls over it,
 * all inside controlFrame. These are a top bar, a side bar, a play row, a lock row, a seek bar,
 * brightness and volume bars and a video-icon switch. Playback commands become scripts run in the
 * page through runVideo, each one first finding the element with MainUtil.getFindScript. open must
 * come first, and until onCheckDone runs, videoUnsupported keeps seeking, resuming and the rate
 * menu off. release undoes open step by step and may run more than once. The static helpers take
 * the frame as their first argument and work on its fields.
 */
package com.mycompany.app.web;

import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBrightRelative;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeLinear;
import com.mycompany.app.view.MyProgressVideo;

/**
 * A page's video shown full screen with the browser's own controls over it. The controls act on
 * the page's video element through scripts; gestures seek, play and show the controls.
 */
public class WebVideoFull extends WebVideoFrame {
    /** Playing rates; index 3 is the normal rate. */
    public static final float[] RATES = {0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};

    public Context context;
    public WebViewActivity activity;
    public MyBrightRelative container;
    public WebNestView webView;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * The custom view itself when the page handed over a VideoView, otherwise null.
     */
    public Object nativeVideo;
    public WebVideoFrame.VideoFrameListener frameListener;
    public GestureDetector gestureDetector;
    public RelativeLayout controlFrame;
    public MyFadeLinear controlLayout;
    public MyFadeLinear controlView;
    public MyFadeLinear controlLock;
    public MyFadeLinear sideLayout;
    public MyProgressVideo controlSeek;
    public TextView controlRotate;
    public TextView repeatButton;
    public TextView aspectButton;
    public MyButtonCheck iconButton;
    public TextView iconLabel;
    public MyButtonImage settingButton;
    public MyButtonCheck lockButton;
    public MyButtonImage rateButton;
    public TextView videoIcon;
    public TextView downButton;
    public PopupMenu aspectMenu;
    public PopupMenu rotateMenu;
    public PopupMenu ratePopup;
    public DialogSeekAudio audioDialog;
    public DialogSeekBright brightDialog;
    public Dialog guideDialog;
    public MyProgressVideo leftProgress;
    public MyProgressVideo rightProgress;
    public TextView leftLabel;
    public TextView rightLabel;
    public WebVideoProgress videoProgress;
    public MyFadeFrame guideFrame;
    public View touchOverlay;
    /**
     * Posted once by open. release takes it off the queue and clears it, so a check still waiting
     * does not run on a released frame.
     */
    public Runnable checkRunnable;
    /**
     * Recomputed by each updateRatio call; true when there is no usable ratio.
     */
    public boolean aspectUnsupported = true;
    /**
     * Starts true. While it is true, seekTo, resume and showRatePopup show a toast and stop, and
     * updateControl skips its ended query. onCheckDone clears it.
     */
    public boolean videoUnsupported = true;
    public boolean isRtl;
    public boolean isPortrait;
    /**
     * Read and reset by the delayed runnable of handleTap; when it is set, the single tap that was
     * waiting does nothing.
     */
    public boolean doubleTapped;
    /**
     * The single-tap action that handleTap has scheduled; a new tap and setLock remove it before
     * it runs.
     */
    public Runnable tapRunnable;
    /**
     * When a plain tap reaches showControls while this is set, the flag is cleared and auto-hide
     * is turned back on for the four bars.
     */
    public boolean longPressed;
    public boolean marginAdjusted;
    /**
     * seekDialogClosed brings the top bar back only when this is set, and then clears it.
     */
    public boolean seekDialogShown;
    /**
     * Cleared by onActivityResult when the started screen answers.
     */
    public boolean startedActivity;
    public boolean pipCanceled;
    /**
     * Set by showRatePopup when it sends the rate query; while it is set, further taps on the rate
     * button send nothing.
     */
    public boolean ratePending;
    /**
     * updateRatio treats a failed ratio like a missing one and leaves the view unscaled.
     */
    public boolean ratioFailed;
    /**
     * onCheckDone rescales the view at once only when this is set.
     */
    public boolean ratioLoaded;
    /**
     * open sets videoShown and clears videoStopped, and release does the reverse; CheckRunnable
     * sends its query only in the first state.
     */
    public boolean videoShown;
    public boolean videoStopped;
    public boolean checkDone;
    public int checkCount;
    public int seekValue;
    /**
     * Passed on to onVideoPopup; when it is 3, updateControl sends no ended query.
     */
    public int videoState;
    /**
     * The video's height divided by its width; 0 or less means unknown (see updateRatio).
     */
    public float videoRatio;
    private WebVideoFull$5 mSizeListener;
    /**
     * The activity's requested orientation from before open; release puts it back.
     */
    private int mOrientation;

    public WebVideoFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void open(WebViewActivity activity, MyBrightRelative container, WebNestView webView, View customView, WebChromeClient.CustomViewCallback customViewCallback, int orientation, VideoFrameListener listener) {
        // With any of these missing, open changes nothing and the frame stays empty.
        if (container == null || webView == null || customView == null) {
            return;
        }
        this.activity = activity;
        this.container = container;
        this.webView = webView;
        this.customView = customView;
        this.customViewCallback = customViewCallback;
        this.frameListener = listener;
        this.nativeVideo = customView instanceof VideoView ? customView : null;
        isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        setBackgroundColor(Color.BLACK);
        // Index 0 puts the page's view under every control added later, since a FrameLayout draws
        // its children in order.
        addView(customView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The bars must exist before setAutoHide, which calls into all four of them.
        buildControls();
        // the controls go a while after they show (a menu holds them, popupClosed lets go again)
        setAutoHide(this, true);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        // Created only here, so onSizeChanged ignores any size change that comes before open.
        mSizeListener = new WebVideoFull$5(this);
        container.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        activity.setFullView(this, true);
        // Read before MainUtil.setOrientation changes it, so release can restore the earlier
        // request.
        mOrientation = activity.getRequestedOrientation();
        MainUtil.setOrientation(activity);
        videoShown = true;
        videoStopped = false;
        setRepeatIcon();
        setRotateIcon();
        showVideoIcon(this, PrefPdf.mVideoIcon2);
        // These run later on the UI thread, after open has returned and the frame is in the
        // container.
        post(new LayoutMarginRunnable(this));
        post(new ControlsRunnable(this));
        checkRunnable = new CheckRunnable();
        post(checkRunnable);
        // Both settings must be on; while guideFrame exists, dispatchTouchEvent feeds no events to
        // the gesture detector.
        if (PrefVideo.mGuidePlayer && PrefPdf.mVideoGuide) {
            showPlayerGuide();
        }
    }

    /**
     * Looks for the page's video element; WebVideoFull$61 repeats it a few times.
     */
    private class CheckRunnable implements Runnable {
        @Override
        public void run() {
            // After release these flags stop the query, so a late post finds nothing to do.
            if (webView != null && videoShown && !videoStopped) {
                // The script answers 1 when the page has a video element and 0 when it has none.
                webView.evaluateJavascript("(function(){" + MainUtil.getFindScript(null) + "return ele?1:0;})();", new WebVideoFull$61(WebVideoFull.this));
            }
        }
    }

    /**
     * With a null parent the caller adds the view itself with its own RelativeLayout rules.
     */
    private TextView newText(ViewGroup parent, int textId, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(textId);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 16, 24, 16);
        view.setOnClickListener(listener);
        if (parent != null) {
            parent.addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        return view;
    }

    /**
     * Each verb is added with addRule(verb), which sets it to TRUE without an anchor. For example,
     * rule(MATCH_PARENT, WRAP_CONTENT, ALIGN_PARENT_TOP) gives a full-width bar at the top.
     */
    private RelativeLayout.LayoutParams rule(int w, int h, int... verbs) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        for (int verb : verbs) {
            params.addRule(verb);
        }
        return params;
    }

    /**
     * Square buttons, MainApp.iconSize on each side.
     */
    private MyButtonImage newImage(LinearLayout bar, int iconId, View.OnClickListener listener) {
        MyButtonImage button = new MyButtonImage(context, null);
        button.setImageResource(iconId);
        button.setOnClickListener(listener);
        bar.addView(button, MainApp.iconSize, MainApp.iconSize);
        return button;
    }

    /**
     * Views are added in drawing order: the loading progress, then the video icon, then
     * controlFrame with the bars over both.
     */
    private void buildControls() {
        videoProgress = new WebVideoProgress(context, null);
        videoProgress.setVisibility(GONE);
        addView(videoProgress, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoIcon = new TextView(context);
        videoIcon.setText(R.string.video);
        videoIcon.setTextColor(Color.WHITE);
        videoIcon.setBackgroundColor(0x80000000);
        videoIcon.setPadding(24, 16, 24, 16);
        videoIcon.setOnClickListener(new WebVideoFull$9(this));
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // below the top bar (as tall as its settings button)
        iconParams.topMargin = MainApp.iconSize;
        addView(videoIcon, iconParams);

        controlFrame = new RelativeLayout(context);
        addView(controlFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controlLayout = new MyFadeLinear(context, null);
        controlLayout.setBackgroundColor(0x66000000);
        controlLayout.setGravity(Gravity.END);
        controlLayout.setListener(new ControlBarVisibleListener(this));
        newText(controlLayout, R.string.app_exit, new FrameClickListener(this));
        newText(controlLayout, R.string.mode, new ModeClickListener(this));
        downButton = newText(controlLayout, R.string.download, v -> {
            if (frameListener != null) {
                frameListener.onVideoDown();
            }
        });
        // Hidden until setVideoDown(true).
        downButton.setVisibility(GONE);
        settingButton = newImage(controlLayout, R.drawable.outline_settings_dark_24, new SettingsClickListener(this));
        settingButton.setNoti(PrefVideo.mNotiSet2);
        // A click listener makes the bar take taps on its own background, so they stop there
        // instead of reaching the page's view underneath.
        controlLayout.setOnClickListener(new EmptyClickListener());
        controlFrame.addView(controlLayout, rule(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_TOP));

        sideLayout = new MyFadeLinear(context, null);
        // The id lets rightProgress sit START_OF the side bar.
        sideLayout.setId(generateViewId());
        sideLayout.setOrientation(LinearLayout.VERTICAL);
        sideLayout.setBackgroundColor(0x66000000);
        sideLayout.setListener(new SideBarVisibleListener(this));
        rateButton = newImage(sideLayout, R.drawable.outline_live_tv_dark_24, v -> showRatePopup());
        newImage(sideLayout, R.drawable.outline_brightness_6_dark_24, new BrightnessClickListener(this));
        newText(sideLayout, R.string.volume, new AudioSeekClickListener(this));
        controlFrame.addView(sideLayout, rule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_END, RelativeLayout.CENTER_VERTICAL));

        controlView = new MyFadeLinear(context, null);
        controlView.setBackgroundColor(0x66000000);
        controlView.setListener(new WebVideoFull$4(this));
        newText(controlView, R.string.seek_back, new SeekBackClickListener(this));
        newText(controlView, R.string.play, new PlayPauseClickListener(this));
        newText(controlView, R.string.seek_forward, new SeekForwardClickListener(this));
        newText(controlView, R.string.resume, new ResumeClickListener(this));
        controlView.setOnClickListener(new WebVideoFull$6());
        // the row above the seek bar; the row below it is too narrow for both on a phone
        RelativeLayout.LayoutParams viewParams = rule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_END);
        // The seek bar below takes iconSize to iconSize * 1.5 from the bottom, so this row starts
        // just above it. With iconSize 48 the seek bar spans 48 to 72 px and the row begins at 72.
        viewParams.bottomMargin = MainApp.iconSize * 3 / 2;
        controlFrame.addView(controlView, viewParams);

        controlLock = new MyFadeLinear(context, null);
        // The id anchors repeatButton, the first button after the lock row.
        controlLock.setId(generateViewId());
        controlLock.setListener(new LockBarVisibleListener(this));
        lockButton = new MyButtonCheck(context, null);
        lockButton.setOnClickListener(new LockClickListener(this));
        controlLock.addView(lockButton, MainApp.iconSize, MainApp.iconSize);
        // The word and the check button share the lock action, each with its own listener
        // instance.
        newText(controlLock, R.string.lock, new LockClickListener(this));
        controlLock.setGravity(Gravity.CENTER_VERTICAL);
        controlFrame.addView(controlLock, rule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_START));

        controlSeek = new MyProgressVideo(context, null);
        controlSeek.setListener(new WebVideoFull$8(this));
        controlSeek.setOnClickListener(v -> seekTo(controlSeek.progress));
        // -1 is MATCH_PARENT, so the seek bar spans the full width and is half an icon tall.
        RelativeLayout.LayoutParams seekParams = rule(-1, MainApp.iconSize / 2, RelativeLayout.ALIGN_PARENT_BOTTOM);
        seekParams.bottomMargin = MainApp.iconSize;
        controlFrame.addView(controlSeek, seekParams);

        controlRotate = newText(null, R.string.rotation, new RotationMenuClickListener(this));
        repeatButton = newText(null, R.string.repeat_off, new RepeatClickListener(this));
        aspectButton = newText(null, R.string.zoom_size, new AspectMenuClickListener(this));
        // one after the other from the lock button
        repeatButton.setId(generateViewId());
        aspectButton.setId(generateViewId());
        // The ids were set first because addRule stores the anchor's id as it is at the call;
        // controlRotate, last in the chain, needs none.
        controlFrame.addView(controlRotate, rule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM));
        ((RelativeLayout.LayoutParams) controlRotate.getLayoutParams()).addRule(RelativeLayout.END_OF, aspectButton.getId());
        controlFrame.addView(repeatButton, rule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM));
        ((RelativeLayout.LayoutParams) repeatButton.getLayoutParams()).addRule(RelativeLayout.END_OF, controlLock.getId());
        controlFrame.addView(aspectButton, rule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM));
        ((RelativeLayout.LayoutParams) aspectButton.getLayoutParams()).addRule(RelativeLayout.END_OF, repeatButton.getId());

        leftProgress = new MyProgressVideo(context, null);
        leftProgress.vertical = true;
        // Starts at the saved brightness level; a click stores the bar's level and brightness mode
        // 1.
        leftProgress.setProgress(PrefVideo.mBrightLevel);
        leftProgress.setListener(new WebVideoFull$7(this));
        leftProgress.setOnClickListener(v -> {
            PrefVideo.mBrightLevel = leftProgress.progress;
            PrefVideo.mBrightMode = 1;
            PrefSet.setInt(context, PrefVideo.FILE, PrefVideo.mBrightLevel, "mBrightLevel");
            PrefSet.setInt(context, PrefVideo.FILE, PrefVideo.mBrightMode, "mBrightMode");
        });
        // ALIGN_PARENT_START with TRUE puts the brightness bar at the parent's start, and its
        // label lines up with the bar's start edge.
        leftLabel = addBar(leftProgress, R.string.brightness, RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE, RelativeLayout.ALIGN_START);

        rightProgress = new MyProgressVideo(context, null);
        rightProgress.vertical = true;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The bar runs from 0 to the music stream's maximum, so its progress is a volume step. A
        // click sets that step with no flags, so no system volume panel appears.
        rightProgress.max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        rightProgress.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        rightProgress.setOnClickListener(v -> audio.setStreamVolume(AudioManager.STREAM_MUSIC, rightProgress.progress, 0));
        // beside the side bar, which takes the end in landscape
        rightLabel = addBar(rightProgress, R.string.volume, RelativeLayout.START_OF, sideLayout.getId(), RelativeLayout.ALIGN_END);

        iconButton = new MyButtonCheck(context, null);
        iconButton.setNoti(PrefVideo.mNotiShow2);
        // Checked and fully opaque when the video icon is on, 40 % opaque when it is off.
        iconButton.setChecked(PrefPdf.mVideoIcon2, false);
        iconButton.setAlpha(PrefPdf.mVideoIcon2 ? 1.0F : 0.4F);
        iconButton.setOnClickListener(new VideoIconClickListener(this));
        RelativeLayout.LayoutParams iconButtonParams = rule(MainApp.iconSize, MainApp.iconSize, RelativeLayout.ALIGN_PARENT_BOTTOM);
        // To the left of the volume bar, with the same bottom margin as the two vertical bars.
        iconButtonParams.addRule(RelativeLayout.START_OF, rightProgress.getId());
        iconButtonParams.bottomMargin = MainApp.iconSize * 3 / 2;
        // Set before the label's rules below read it.
        iconButton.setId(generateViewId());
        controlFrame.addView(iconButton, iconButtonParams);
        // the switch's word, at its start
        iconLabel = newText(null, R.string.video_icon, new VideoIconClickListener(this));
        iconLabel.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams iconLabelParams = rule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // START_OF plus ALIGN_TOP and ALIGN_BOTTOM give the label the button's height, and
        // CENTER_VERTICAL centres the word within it.
        iconLabelParams.addRule(RelativeLayout.START_OF, iconButton.getId());
        iconLabelParams.addRule(RelativeLayout.ALIGN_TOP, iconButton.getId());
        iconLabelParams.addRule(RelativeLayout.ALIGN_BOTTOM, iconButton.getId());
        controlFrame.addView(iconLabel, iconLabelParams);
    }

    /**
     * Adds a vertical bar above the seek bar (LayoutMarginRunnable lifts it over the row above
     * that) with its name over it.
     */
    private TextView addBar(MyProgressVideo bar, int textId, int verb, int subject, int labelVerb) {
        bar.setId(generateViewId());
        // The bar is half an icon wide and three icons tall: with iconSize 48 that is 24 by 144
        // px, its bottom 72 px up. verb and subject place it sideways.
        RelativeLayout.LayoutParams params = rule(MainApp.iconSize / 2, MainApp.iconSize * 3, RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(verb, subject);
        params.bottomMargin = MainApp.iconSize * 3 / 2;
        controlFrame.addView(bar, params);
        TextView label = newText(null, textId, null);
        // newText's setOnClickListener makes the view clickable even with a null listener; this
        // undoes that, so the label takes no taps.
        label.setClickable(false);
        RelativeLayout.LayoutParams labelParams = rule(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ABOVE, bar.getId());
        labelParams.addRule(labelVerb, bar.getId());
        controlFrame.addView(label, labelParams);
        return label;
    }

    private void showPlayerGuide() {
        // Added last, so the guide covers the whole frame over every control.
        guideFrame = new MyFadeFrame(context, null);
        guideFrame.setBackgroundColor(0xCC000000);
        TextView text = new TextView(context);
        text.setText(R.string.video_guide);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        guideFrame.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        guideFrame.setListener(new FadeFrameListener(this));
        guideFrame.setOnTouchListener(new GuideTouchListener(this));
        addView(guideFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void release(boolean pageExited) {
        // The flags come first, so a check that is posted or answered meanwhile stops at its
        // guard.
        videoStopped = true;
        videoShown = false;
        // Each close step does nothing when its popup or dialog is not open, and every later step
        // does nothing once its field is null. A second release therefore only sets the flags
        // again.
        closeRatioPopup();
        closeMenuPopup();
        closeRatePopup();
        closeLeftDialog();
        closeRightDialog();
        closeGuideDialog();
        if (checkRunnable != null) {
            removeCallbacks(checkRunnable);
            checkRunnable = null;
        }
        if (customViewCallback != null) {
            // When the page left full screen itself, it is not told again.
            if (!pageExited) {
                customViewCallback.onCustomViewHidden();
            }
            customViewCallback = null;
        }
        if (customView != null) {
            removeView(customView);
            customView = null;
        }
        if (activity != null) {
            activity.setFullView(this, false);
            // Restores the orientation saved by open.
            activity.setRequestedOrientation(mOrientation);
            activity = null;
        }
        webView = null;
        frameListener = null;
        if (container != null) {
            container.removeView(this);
            container = null;
        }
    }

    /** The pass screen's answer (request 2) unlocks the controls. */
    public void onActivityResult(int requestCode, boolean ok) {
        // startedActivity is cleared for every answer; only an ok answer to request 2 unlocks.
        startedActivity = false;
        if (requestCode == 2 && ok) {
            setLock(this, false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Ignored before open and for empty sizes. RatioRunnable is posted, so it runs after this
        // size change has been handled.
        if (mSizeListener != null && w > 0 && h > 0) {
            mSizeListener.onImageSize(this, w, h);
            post(new RatioRunnable(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event before any child does, so gestures work over the buttons
        // too; the event still goes on to the children.
        if (gestureDetector != null && guideFrame == null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taking every touch that no child took keeps the rest of the gesture here and away from
        // the views under this frame.
        return true;
    }

    /** Runs a script on the page's video element (ele). */
    private void runVideo(String script) {
        if (webView != null) {
            // No answer is needed, hence the null callback; after release webView is null and
            // commands do nothing.
            webView.evaluateJavascript("(function(){" + MainUtil.getFindScript(null) + "if(ele){" + script + "}})();", null);
        }
    }

    public void playPause() {
        runVideo("if(ele.paused){ele.play();}else{ele.pause();}");
        restartHide();
    }

    public void seekBackward() {
        // Clamped at 0: from 6 s, a step back lands on 0, not -4 s.
        runVideo("ele.currentTime=Math.max(0,ele.currentTime-10);");
        restartHide();
    }

    public void seekForward() {
        runVideo("ele.currentTime=ele.currentTime+10;");
        restartHide();
    }

    /** Seeks to a share (0 to 100) of the length. */
    public void seekTo(int percent) {
        if (videoUnsupported) {
            MainUtil.showToast(context, R.string.not_support_video);
            return;
        }
        // percent 25 of a 200 s video goes to 50 s; a duration of 0 or NaN skips the seek.
        runVideo("if(ele.duration){ele.currentTime=ele.duration*" + percent + "/100;}");
    }

    /** Plays again; with hide, the controls then hide as usual. */
    public void resume(boolean hide) {
        if (videoUnsupported) {
            MainUtil.showToast(context, R.string.not_support_video);
            return;
        }
        runVideo("ele.play();");
        // With hide false, the controls' hide timer is left alone.
        if (hide) {
            restartHide();
        }
    }

    public void restartHide() {
        if (controlLayout != null) {
            controlLayout.restartHide(false);
        }
    }

    /** Shows the download button once the page's video can be downloaded. */
    @Override
    public void setVideoDown(boolean visible) {
        if (downButton != null) {
            downButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setRepeatIcon() {
        if (repeatButton != null) {
            repeatButton.setText(PrefVideo.mLoop ? R.string.repeat_on : R.string.repeat_off);
        }
    }

    public void setRotateIcon() {
        if (controlRotate != null) {
            int[] ids = {R.string.rotation, R.string.view_port, R.string.view_land};
            // Out-of-range settings are clamped: 5 shows view_land and -1 shows rotation.
            controlRotate.setText(ids[Math.max(0, Math.min(2, PrefVideo.mRotate))]);
        }
    }

    /** The hint for the video icon, shown once. */
    public void showIconGuide(boolean show) {
        // Shown only while the icon is visible; the setting is cleared and saved before the toast.
        if (show && videoIcon != null && videoIcon.getVisibility() == VISIBLE) {
            PrefVideo.mGuideIcon = false;
            PrefSet.setBoolean(PrefVideo.FILE, context, "mGuideIcon", false);
            MainUtil.showToast(context, R.string.video_icon_guide);
        }
    }

    public boolean isDialogShowing() {
        return audioDialog != null || brightDialog != null || guideDialog != null;
    }

    public boolean isPopupShowing() {
        // handleTap ignores taps while any of these menus or dialogs is open.
        return aspectMenu != null || rotateMenu != null || ratePopup != null || isDialogShowing();
    }

    private void showRatePopup() {
        if (videoUnsupported) {
            MainUtil.showToast(context, R.string.not_support_video);
            return;
        }
        if (ratePending || webView == null) {
            return;
        }
        // Set before the query, so a second tap in the meantime sends nothing; WebVideoFull$57
        // reads the answer and uses 1.0 when it cannot parse it.
        ratePending = true;
        webView.evaluateJavascript("(function(){" + MainUtil.getFindScript(null) + "return ele?ele.playbackRate:1;})();", new WebVideoFull$57(this));
    }

    private void popupClosed() {
        if (controlLayout != null) {
            // Lets the top bar hide again and starts its timer afresh.
            controlLayout.setAutoHide(true);
            controlLayout.restartHide(false);
        }
    }

    public void closeRatioPopup() {
        if (aspectMenu != null) {
            // The field is cleared before dismiss, so a call that comes back in during the dismiss
            // finds nothing to close, and popupClosed runs once.
            PopupMenu menu = aspectMenu;
            aspectMenu = null;
            menu.dismiss();
            popupClosed();
        }
    }

    public void closeMenuPopup() {
        if (rotateMenu != null) {
            PopupMenu menu = rotateMenu;
            rotateMenu = null;
            menu.dismiss();
            popupClosed();
        }
    }

    public void closeRatePopup() {
        if (ratePopup != null) {
            PopupMenu menu = ratePopup;
            ratePopup = null;
            menu.dismiss();
            popupClosed();
        }
    }

    public void closeLeftDialog() {
        if (brightDialog != null) {
            Dialog dialog = brightDialog;
            brightDialog = null;
            dialog.dismiss();
            seekDialogClosed();
        }
    }

    public void closeRightDialog() {
        if (audioDialog != null) {
            Dialog dialog = audioDialog;
            audioDialog = null;
            dialog.dismiss();
            seekDialogClosed();
        }
    }

    private void seekDialogClosed() {
        // Only a seek dialog that hid the top bar brings it back here.
        if (seekDialogShown) {
            seekDialogShown = false;
            if (controlLayout != null) {
                controlLayout.setFadeVisible(true, false);
            }
        }
    }

    public void closeGuideDialog() {
        if (guideDialog != null) {
            Dialog dialog = guideDialog;
            guideDialog = null;
            dialog.dismiss();
        }
    }

    /** The picture-in-picture guide, before the first switch. */
    private void showGuideDialog() {
        // Keeps at most one guide dialog, because an open one is closed first.
        closeGuideDialog();
        guideDialog = new Dialog(activity);
        guideDialog.setContentView(R.layout.dialog_confirm);
        ((TextView) guideDialog.findViewById(R.id.guide_1_title)).setText(R.string.mode);
        ((TextView) guideDialog.findViewById(R.id.guide_1_text)).setText(R.string.pip_guide);
        guideDialog.findViewById(R.id.confirm_view).setVisibility(VISIBLE);
        MyButtonCheck check = guideDialog.findViewById(R.id.confirm_check);
        TextView text = guideDialog.findViewById(R.id.confirm_text);
        check.setOnClickListener(new WebVideoFull$41(check, text));
        text.setOnClickListener(new WebVideoFull$42(check, text));
        guideDialog.findViewById(R.id.apply_view).setOnClickListener(new WebVideoFull$43(this, check));
        guideDialog.setOnDismissListener(new WebVideoFull$44(this));
        guideDialog.show();
    }

    /** Shows or hides the controls with the main bar. */
    public static void updateControl(WebVideoFull full) {
        full.setRepeatIcon();
        full.setRotateIcon();
        // No query while the state is 3 or the page has no video element; the script answers 1
        // when the video has ended.
        if (full.webView != null && full.videoState != 3 && !full.videoUnsupported) {
            full.webView.evaluateJavascript("(function(){" + MainUtil.getFindScript(null) + "return ele&&ele.ended?1:0;})();", new WebVideoFull$50(full));
        }
    }

    /** The loose controls follow the bottom bar; when it hides, the screen goes immersive. */
    public static void onControlVisible(WebVideoFull full) {
        if (full.controlView == null) {
            return;
        }
        // A checked lock hides the loose controls even when the play row is visible.
        boolean shown = full.controlView.getVisibility() == VISIBLE && !full.lockButton.checked;
        // INVISIBLE rather than GONE keeps their space, so views placed against them with END_OF
        // or START_OF do not move.
        int visibility = shown ? VISIBLE : INVISIBLE;
        full.controlSeek.setVisibility(visibility);
        full.controlRotate.setVisibility(visibility);
        full.repeatButton.setVisibility(visibility);
        full.aspectButton.setVisibility(visibility);
        full.leftProgress.setVisibility(visibility);
        full.rightProgress.setVisibility(visibility);
        full.leftLabel.setVisibility(visibility);
        full.rightLabel.setVisibility(visibility);
        full.iconButton.setVisibility(visibility);
        full.iconLabel.setVisibility(visibility);
        if (!shown && full.activity != null) {
            // Only hiding turns immersive mode on; showing the controls does not turn it off here.
            MainUtil.setImmersive(full.activity, true);
        }
    }

    /**
     * Scales the page's view by PrefVideo.mRatio2 (0 fit, 1 full screen, 2 zoom) from the video's
     * ratio (height / width).
     */
    public static void updateRatio(WebVideoFull full) {
        View view = full.customView;
        if (view == null) {
            return;
        }
        full.aspectUnsupported = full.ratioFailed || full.videoRatio <= 0;
        int width = full.getWidth();
        int height = full.getHeight();
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (!full.aspectUnsupported && width > 0 && height > 0) {
            float fitW = width;
            // The fitted size is the largest rectangle of the video's shape inside the frame. For
            // a 1920 by 1080 frame and ratio 0.75, fitH 1440 is too tall, so fitH becomes 1080 and
            // fitW 1440. Mode 1 then scales 1.333 by 1 to fill the frame, mode 2 scales 1.333 both
            // ways and crops, and mode 0 stays at 1 by 1.
            float fitH = width * full.videoRatio;
            if (fitH > height) {
                fitH = height;
                fitW = height / full.videoRatio;
            }
            if (PrefVideo.mRatio2 == 1) {
                scaleX = width / fitW;
                scaleY = height / fitH;
            } else if (PrefVideo.mRatio2 == 2) {
                scaleX = scaleY = Math.max(width / fitW, height / fitH);
            }
        }
        // Without a ratio or a size, the scale goes back to 1.
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
    }

    public static void applyLoop(WebVideoFull full, boolean loop) {
        new LoopThread(full).start();
    }

    public static void enterPip(WebVideoFull full) {
        // PictureInPictureParams needs API 26; on failure there is only a toast.
        if (full.activity == null || Build.VERSION.SDK_INT < 26) {
            return;
        }
        try {
            full.activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        } catch (Exception e) {
            MainUtil.showToast(full.context, R.string.not_support_video);
        }
    }

    /** The page has a video element: the controls work from now on. */
    public static void onCheckDone(WebVideoFull full) {
        full.videoUnsupported = false;
        // When the ratio is already known the view is scaled now; otherwise scaling waits for the
        // ratio.
        if (full.ratioLoaded) {
            updateRatio(full);
        }
        if (PrefVideo.mLoop) {
            new InitialLoopThread(full).start();
        }
        updateControl(full);
    }

    public static void setLock(WebVideoFull full, boolean lock) {
        if (full.lockButton == null) {
            return;
        }
        // A single tap still waiting would otherwise change the bars after the lock changed.
        full.removeCallbacks(full.tapRunnable);
        full.lockButton.setChecked(lock, true);
        // Locking hides the three bars; the lock row stays and its hide timer restarts.
        full.controlLayout.setFadeVisible(!lock, false);
        full.sideLayout.setFadeVisible(!lock, false);
        full.controlView.setFadeVisible(!lock, false);
        onControlVisible(full);
        full.controlLock.restartHide(false);
    }

    public static void setPlayRate(WebVideoFull full, float rate) {
        // The float prints as a decimal literal, so 1.25 gives ele.playbackRate=1.25.
        full.runVideo("ele.playbackRate=" + rate + ";");
    }

    public static void showVideoIcon(WebVideoFull full, boolean show) {
        if (full.videoIcon != null) {
            full.videoIcon.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Switches to picture in picture (a popup before Android 8), after the guide once. */
    public static void toggleMode(WebVideoFull full) {
        if (full.activity == null) {
            return;
        }
        // While mGuidePip is on, the guide dialog comes instead of the switch.
        if (PrefVideo.mGuidePip) {
            full.showGuideDialog();
        } else if (Build.VERSION.SDK_INT < 26) {
            if (full.frameListener != null) {
                full.frameListener.onVideoPopup(full.customView, full.isPortrait, full.videoState);
            }
        } else {
            enterPip(full);
        }
    }

    /**
     * A tap shows or hides the controls (only the lock while locked); a long press shows them
     * until the next tap.
     */
    public static boolean handleTap(WebVideoFull full, boolean isLong, boolean keep) {
        // Returning false tells the caller the tap was not handled, because a menu or dialog is
        // open.
        if (full.controlLayout == null || full.isPopupShowing()) {
            return false;
        }
        if (!isLong && !keep) {
            // a second tap may follow (GestureListener.onDoubleTap): the controls change only when
            // none came, and not when the tap unlocked them (setLock)
            full.removeCallbacks(full.tapRunnable);
            full.tapRunnable = () -> {
                if (full.doubleTapped) {
                    full.doubleTapped = false;
                } else if (full.controlLayout != null) {
                    showControls(full, false, false);
                }
            };
            // Waits the platform's double-tap timeout before acting on a single tap.
            full.postDelayed(full.tapRunnable, ViewConfiguration.getDoubleTapTimeout());
            return true;
        }
        return showControls(full, isLong, keep);
    }

    private static boolean showControls(WebVideoFull full, boolean isLong, boolean keep) {
        // While locked, only the lock row shows.
        if (full.lockButton.checked) {
            full.controlLock.setFadeVisible(true, false);
            return true;
        }
        // A long press or keep always shows the controls; a plain tap shows them when the play row
        // is hidden and hides them otherwise.
        boolean show = isLong || keep || full.controlView.getVisibility() != VISIBLE;
        if (full.longPressed && !isLong) {
            full.longPressed = false;
            setAutoHide(full, true);
        } else if (isLong) {
            setAutoHide(full, false);
        }
        full.controlLayout.setFadeVisible(show, false);
        full.sideLayout.setFadeVisible(show, false);
        full.controlView.setFadeVisible(show, false);
        full.controlLock.setFadeVisible(show, false);
        onControlVisible(full);
        return true;
    }

    /**
     * The same auto-hide setting goes to all four bars, so they hide together.
     */
    private static void setAutoHide(WebVideoFull full, boolean autoHide) {
        full.controlLayout.setAutoHide(autoHide);
        full.sideLayout.setAutoHide(autoHide);
        full.controlView.setAutoHide(autoHide);
        full.controlLock.setAutoHide(autoHide);
    }

    /** A size such as "640px" or "640.5px" as whole pixels; 0 when there is none. */
    public static int parseSize(String value) {
        if (value == null) {
            return 0;
        }
        // Everything from the first character that is not a digit or a dot is cut. So "640.5px"
        // becomes "640.5" and then 640, "px" gives "" and 0, and "-5px" gives 0. "1.2.3" fails to
        // parse and also gives 0.
        String digits = value.trim().replaceAll("[^0-9.].*$", "");
        try {
            return digits.isEmpty() ? 0 : (int) Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
