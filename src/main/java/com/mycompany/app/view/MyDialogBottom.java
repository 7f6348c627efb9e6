/*
 * A title-less Material dialog, themed light or dark from MainApp.isDarkMode. Type 0 is a
 * dialog-styled sheet. show pins it to the bottom at full width with the height fitted to its
 * content. Any other type uses a fullscreen theme and keeps its own layout. dialogShown follows
 * show and dismiss. setBotList makes a list report whether it can scroll, so the owner can show a
 * divider.
 */
package com.mycompany.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;

/**
 * A dialog that sits at the bottom of the screen across its width; type 0 is a sheet, any other
 * type fills the screen.
 */
public class MyDialogBottom extends Dialog {
    /** Told whether the list holds more than it shows, so a divider should mark its edge. */
    public interface BotListListener {
        void onShowDivider(boolean show);
    }

    public boolean dialogShown;
    public boolean isCustomType;
    public boolean isListMode;

    public MyDialogBottom(Context context) {
        this(context, 0);
    }

    public MyDialogBottom(Context context, int type) {
        // The theme must be passed to the Dialog constructor, so it is chosen by a static helper
        // before super runs.
        super(context, themeOf(type));
        isCustomType = type != 0;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private static int themeOf(int type) {
        if (type != 0) {
            return MainApp.isDarkMode ? android.R.style.Theme_Material_NoActionBar_Fullscreen
                    : android.R.style.Theme_Material_Light_NoActionBar_Fullscreen;
        }
        return MainApp.isDarkMode ? android.R.style.Theme_Material_Dialog_NoActionBar
                : android.R.style.Theme_Material_Light_Dialog_NoActionBar;
    }

    @Override
    public void show() {
        // The flag is set before super.show, so it already reads true while the dialog is being
        // shown.
        dialogShown = true;
        super.show();
        Window window = getWindow();
        // Gravity and layout are set after super.show and only for the sheet type; fullscreen
        // types keep the theme's own size.
        if (window != null && !isCustomType) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        // Any exception from dismiss is printed, not thrown; dialogShown is already false by then.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFullScreen() {
        return isCustomType;
    }

    public boolean isLandscape() {
        return MainUtil.isLandscape(getContext());
    }

    /** A part of the sheet may be hidden to save height, except on a large screen. */
    public boolean canHideFrame() {
        // Screens whose smallest width is under 600 dp count as small, so the frame may be hidden
        // there.
        return getContext().getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public void setBotList(final View listView, final BotListListener listener) {
        // Without both a list and a listener, nothing is wired up.
        if (listView == null || listener == null) {
            return;
        }
        // The divider is asked for when the list can scroll in either direction, so it holds more
        // than it shows.
        final Runnable check = () -> listener.onShowDivider(
                listView.canScrollVertically(1) || listView.canScrollVertically(-1));
        // These listeners are added on every call and never removed, so a list should be passed
        // once. RecyclerViews also check on each scroll; other views check only when their layout
        // changes.
        listView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> check.run());
        if (listView instanceof RecyclerView) {
            ((RecyclerView) listView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    check.run();
                }
            });
        }
    }
}
