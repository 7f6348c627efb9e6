/*
 * refreshItems rebuilds every button from scratch, so it has to run again after PrefZtwo.mIndex
 * changes to show another set. Each button only forwards to the MenuBarListener, passing this bar
 * and, for set actions, the action number. SET_NAMES and SET_ACTIONS are parallel arrays indexed
 * by the set number.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

/**
 * A row of menu actions under the page. Its first button names the chosen set (PrefZtwo.mIndex)
 * and opens the list of sets; the others run the set's actions.
 */
public class WebMenuBar extends LinearLayout {
    /**
     * Entry i names the set whose actions are row i of SET_ACTIONS, so both arrays need the same
     * length.
     */
    public static final int[] SET_NAMES = {R.string.menu_set_page, R.string.menu_set_view, R.string.menu_set_tab};
    /**
     * Each number indexes MainConst.menuItemTextIds for the button label and is passed unchanged
     * to onActionClick.
     */
    public static final int[][] SET_ACTIONS = {
            {35, 43, 12, 15},
            {6, 20, 17, 47},
            {30, 36, 37, 5},
    };

    public interface MenuBarListener {
        void onSetClick(WebMenuBar bar);

        void onActionClick(WebMenuBar bar, int action);

        void onAudioClick(WebMenuBar bar);

        void onPauseClick(WebMenuBar bar);
    }

    public final MenuBarListener listener;
    /**
     * refreshItems replaces these buttons, so references held from before a refresh point to
     * buttons that were removed.
     */
    public Button setButton, audioButton, pauseButton;

    public WebMenuBar(Context context, MenuBarListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFE8E8E8);
        refreshItems();
    }

    /**
     * Falls back to set 0 when the stored index is out of range; with three sets, -1 or 3 both
     * give 0, so the array lookups in refreshItems stay in bounds.
     */
    public static int getSetIndex() {
        int index = PrefZtwo.mIndex;
        return index >= 0 && index < SET_ACTIONS.length ? index : 0;
    }

    public static String[] getSetNames(Context context) {
        String[] names = new String[SET_NAMES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = context.getString(SET_NAMES[i]);
        }
        return names;
    }

    /** Shows the buttons of the chosen set. */
    public void refreshItems() {
        // Without this, each refresh would append another full row of buttons after the old ones.
        removeAllViews();
        int index = getSetIndex();
        setButton = new Button(getContext());
        setButton.setText(getContext().getString(SET_NAMES[index]));
        setButton.setOnClickListener(v -> listener.onSetClick(this));
        addView(setButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        for (int action : SET_ACTIONS[index]) {
            Button button = new Button(getContext());
            button.setAllCaps(false);
            button.setText(MainConst.menuItemTextIds[action]);
            // action is a fresh variable on each pass, so each lambda keeps its own number.
            button.setOnClickListener(v -> listener.onActionClick(this, action));
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        audioButton = new Button(getContext());
        audioButton.setAllCaps(false);
        audioButton.setText(R.string.volume);
        audioButton.setOnClickListener(v -> listener.onAudioClick(this));
        addView(audioButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pauseButton = new Button(getContext());
        pauseButton.setAllCaps(false);
        pauseButton.setText(R.string.pause_page);
        pauseButton.setOnClickListener(v -> listener.onPauseClick(this));
        addView(pauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
