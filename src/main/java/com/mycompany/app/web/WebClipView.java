/*
 * Builds a bar that offers the current clipboard text to a listener, either as is by tapping the
 * text or for editing through the edit button. update binds the child views and handlers once,
 * recolors only when theme inputs change, and returns the bar to its hidden copied-text label.
 * Worker threads read the clipboard and post results back, sharing mClipText as a cache and mBusy
 * and mLoading as guards.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRoundImage;

public class WebClipView extends FrameLayout {

    /**
     * onSelect receives the text as read; onEdit receives it usually with a trailing space.
     */
    public interface WebClipListener {
        void onSelect(String text);
        void onEdit(String text);
    }

    public Context mContext;
    public WebClipListener mListener;

    public TextView mTextView;
    public MyRoundImage mIconView;
    public MyButtonImage mShowView;
    public MyButtonImage mEditView;

    public boolean mDark;
    /**
     * Theme inputs as of the last setColor, which update compares to decide whether to recolor.
     */
    public boolean mCachedMainTheme;
    public boolean mCachedSubTheme;
    public boolean mCachedAppDark;
    /**
     * Set while a select or edit read runs; taps on the text view and the edit button are ignored
     * until it clears.
     */
    public boolean mBusy;
    public boolean mLoading;
    public boolean mShown;
    public boolean mBottomAligned;
    public boolean mWidget;
    /**
     * Cached clipboard text written by worker threads; null or empty makes the next action read
     * the clipboard again.
     */
    public String mClipText;

    public WebClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /***
     * reset
     ***/
    public final void reset() {
        if (mShown) {
            mShown = false;
            updateShowButton();
            if (mTextView != null) {
                mTextView.setText(R.string.copied_text);
            }
        }
        mClipText = null;
    }

    /***
     * release
     ***/
    public final void release() {
        if (mIconView != null) {
            mIconView.release();
            mIconView = null;
        }
        if (mShowView != null) {
            mShowView.release();
            mShowView = null;
        }
        if (mEditView != null) {
            mEditView.release();
            mEditView = null;
        }
        // Posted UI steps check mListener or mTextView for null, so steps that arrive after this
        // skip their callbacks or text updates.
        mContext = null;
        mListener = null;
        mTextView = null;
        mClipText = null;
    }

    /***
     * updateShowButton
     ***/
    public final void updateShowButton() {
        if (mShowView == null) {
            return;
        }

        if (MainUtil.isDarkMode(mDark)) {
            if (mShown) {
                mShowView.setImageResource(R.drawable.outline_visibility_off_dark_web_24);
            } else {
                mShowView.setImageResource(R.drawable.outline_visibility_dark_web_24);
            }
            mShowView.setBgPreColor(0xFF3F3F3F);
        } else {
            if (mShown) {
                mShowView.setImageResource(R.drawable.outline_visibility_off_black_web_24);
            } else {
                mShowView.setImageResource(R.drawable.outline_visibility_black_web_24);
            }
            mShowView.setBgPreColor(0xFFE0E0E0);
        }
    }

    /***
     * update
     ***/
    public final void update(boolean show, boolean dark, boolean bottomAlign) {
        // Every call hides the text and drops the cache, whether the bar is being shown or hidden.
        mShown = false;
        mClipText = null;
        if (!show) {
            updateShowButton();
            if (mTextView != null) {
                mTextView.setText(null);
            }
            setVisibility(GONE);
            return;
        }

        // A non-null mTextView marks the bar as bound, so views are looked up and handlers
        // attached only on the first visible update.
        if (mTextView == null) {
            mTextView = findViewById(R.id.text_view);
            mIconView = findViewById(R.id.icon_view);
            mShowView = findViewById(R.id.show_view);
            mEditView = findViewById(R.id.edit_view);
            // clip the text view to a rounded outline
            if (!mWidget && mTextView != null) {
                mTextView.setOutlineProvider(new WebClipView$4(this));
                mTextView.setClipToOutline(true);
            }
            setColor(mDark);
            mTextView.setOnClickListener(new WebClipView$1(this));
            mShowView.setOnClickListener(new WebClipView$2(this));
            mEditView.setOnClickListener(new WebClipView$3(this));
        }

        // Recolors only when a theme input or the alignment changed; for example, changing
        // bottomAlign alone reruns setColor, so the edit arrow switches between south-west and
        // north-west.
        if (mDark != dark || mCachedMainTheme != PrefWeb.useMainTheme || mCachedSubTheme != PrefWeb.useSubTheme
                || mCachedAppDark != MainApp.isDarkMode || mBottomAligned != bottomAlign) {
            mDark = dark;
            mCachedMainTheme = PrefWeb.useMainTheme;
            mCachedSubTheme = PrefWeb.useSubTheme;
            mCachedAppDark = MainApp.isDarkMode;
            mBottomAligned = bottomAlign;
            setColor(dark);
        }
        // the text is hidden again, so the button shows its show icon
        updateShowButton();
        if (mTextView != null) {
            mTextView.setText(R.string.copied_text);
        }
        setVisibility(VISIBLE);
    }

    /***
     * setColor
     ***/
    public void setColor(boolean dark) {
        // Skipped until update has bound the views; the recorded inputs make update's change check
        // treat them as current.
        if (mTextView == null) {
            return;
        }

        mDark = dark;
        mCachedMainTheme = PrefWeb.useMainTheme;
        mCachedSubTheme = PrefWeb.useSubTheme;
        mCachedAppDark = MainApp.isDarkMode;
        // Widget bars keep their own background; other bars get a black overlay with alpha 0x81
        // when the app or the dark flag is dark, and 0x21 otherwise.
        if (!mWidget) {
            if (mCachedAppDark || dark) {
                setBackgroundColor(0x81000000);
            } else {
                setBackgroundColor(0x21000000);
            }
        }

        // The child colors use a separate test from the overlay above; the edit arrow points
        // down-left when the bar is bottom aligned and up-left otherwise.
        if (MainUtil.isDarkMode(mDark)) {
            mTextView.setBackgroundResource(R.drawable.selector_list_back_dark);
            mTextView.setTextColor(0xFFA1A1A1);
            mIconView.setColorIcon(0xFF505050, R.drawable.outline_search_dark_web_24);
            if (mBottomAligned) {
                mEditView.setImageResource(R.drawable.outline_south_west_dark_web_24);
            } else {
                mEditView.setImageResource(R.drawable.outline_north_west_dark_web_24);
            }
            mEditView.setBgPreColor(0xFF3F3F3F);
        } else {
            mTextView.setBackgroundResource(R.drawable.selector_list_back);
            mTextView.setTextColor(Color.BLACK);
            mIconView.setColorIcon(0xFFF2F2F2, R.drawable.outline_search_black_web_24);
            if (mBottomAligned) {
                mEditView.setImageResource(R.drawable.outline_south_west_black_web_24);
            } else {
                mEditView.setImageResource(R.drawable.outline_north_west_black_web_24);
            }
            mEditView.setBgPreColor(0xFFE0E0E0);
        }
        updateShowButton();
    }

    /***
     * setInvisible
     ***/
    public void setInvisible(boolean hide) {
        // Hiding acts only on a visible bar and also resets it; showing restores only an INVISIBLE
        // bar, so a bar left GONE by update(false) stays gone.
        if (hide) {
            if (getVisibility() == VISIBLE) {
                setVisibility(INVISIBLE);
                reset();
            }
        } else {
            if (getVisibility() == INVISIBLE) {
                setVisibility(VISIBLE);
            }
        }
    }

    /***
     * setWidget
     ***/
    public void setWidget(boolean widget) {
        // update and setColor read this flag, so it must be set before the first visible update to
        // skip the rounded outline clip.
        mWidget = widget;
    }
}
