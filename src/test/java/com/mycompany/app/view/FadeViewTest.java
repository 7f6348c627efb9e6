/*
 * Checks that MyCoverView ends GONE after a non-animated show and an animated hide, and that its
 * listener gets exactly one onFadeDone per call and no cancel.
 */
package com.mycompany.app.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FadeViewTest {
    @Test
    public void coverFadesOutToGoneAndTellsItsListenerOnce() {
        final List<String> calls = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyCoverView cover = new MyCoverView(activity, 100, 100);
        activity.setContentView(cover);
        cover.setListener(new MyFadeListener() {
            @Override
            public void onFadeChange(boolean isShow, boolean isAnim) {
            }

            @Override
            public void onFadeDone(boolean isShow) {
                calls.add("done " + isShow);
            }

            @Override
            public void onFadeCancel() {
                calls.add("cancel");
            }
        });
        // Without animation the view is visible at once, and onFadeDone(true) is recorded before
        // the hide starts.
        cover.show(false);
        assertEquals(View.VISIBLE, cover.getVisibility());
        cover.hide(true);
        // Moves the main looper's clock on one second so the animated hide can run to its end
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, cover.getVisibility());
        // The listener records done and cancel events in the order they arrive.
        assertEquals("[done true, done false]", calls.toString());
    }
}
