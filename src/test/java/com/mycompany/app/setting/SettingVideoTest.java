/*
 * Chooses a double-tap action in SettingVideo through row 1's popup menu, then checks the stored
 * preference, the row's label and that the value loads back.
 */
package com.mycompany.app.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class SettingVideoTest {
    @Test
    public void doubleTapActionIsChosenAndKept() {
        SettingVideo act = Robolectric.buildActivity(SettingVideo.class).setup().get();
        // Idling lets the list lay out, so view holders exist for the click.
        shadowOf(Looper.getMainLooper()).idle();
        act.mListView.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(2, 0);
        assertEquals(2, PrefVideo.mTapLeft);
        assertEquals(R.string.play, act.mListAdapter.items.get(1).valueId);
        // Reset by hand so that only load can bring the 2 back.
        PrefVideo.mTapLeft = 0;
        PrefVideo.load(act);
        assertEquals(2, PrefVideo.mTapLeft);
    }
}
