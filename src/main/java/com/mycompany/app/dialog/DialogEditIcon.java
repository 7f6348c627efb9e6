/*
 * Builds a bottom dialog with a row of colour buttons above a seek bar, both seeded from the saved
 * icon colour and alpha. A tap on a button only changes the pending color field, and the seek bar
 * holds the pending alpha. Nothing reaches the preferences until apply() runs from the apply row
 * that DialogSetFull adds.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefEditor;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Picks the colour and the opacity (0 to 100) of an icon; type 10 is the translate icon. Apply
 * keeps them in PrefEditor and tells the listener.
 */
public class DialogEditIcon extends MyDialogBottom {
    public final int type;
    public EditIconListener listener;
    public int color;
    public SeekBar alphaBar;

    public interface EditIconListener {
        void onApply(int type, String text);
    }

    public DialogEditIcon(Activity activity, int type, EditIconListener listener) {
        super(activity);
        this.type = type;
        this.listener = listener;
        // The saved colour is the starting choice, so applying without a tap keeps it.
        color = PrefEditor.mTransIconColor;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout colorRow = new LinearLayout(activity);
        for (int value : MainConst.themeColors) {
            Button colorView = new Button(activity);
            colorView.setBackgroundColor(value);
            colorView.setOnClickListener(v -> color = value);
            // Width 0 with weight 1 shares the row equally between the buttons, each 96 pixels
            // tall.
            colorRow.addView(colorView, new LinearLayout.LayoutParams(0, 96, 1));
        }
        layout.addView(colorRow);
        alphaBar = new SeekBar(activity);
        alphaBar.setMax(100);
        alphaBar.setProgress(PrefEditor.mTransIconAlpha);
        layout.addView(alphaBar);
        DialogSetFull.addApply(layout, v -> apply());
        setContentView(layout);
    }

    public final void apply() {
        PrefEditor.mTransIconColor = color;
        PrefEditor.mTransIconAlpha = alphaBar.getProgress();
        // The static fields change first; the two setInt calls then write the same values to
        // PrefEditor.FILE under their field names.
        PrefSet.setInt(getContext(), PrefEditor.FILE, color, "mTransIconColor");
        PrefSet.setInt(getContext(), PrefEditor.FILE, PrefEditor.mTransIconAlpha, "mTransIconAlpha");
        if (listener != null) {
            // The type is passed back unchanged; the colour text is the getAlphaColor result in
            // eight upper-case hex digits, e.g. 0xFF336699 gives "#FF336699".
            listener.onApply(type, String.format("#%08X", PrefEditor.getAlphaColor(color, PrefEditor.mTransIconAlpha)));
        }
        dismiss();
    }
}
