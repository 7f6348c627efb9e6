package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebClipTest {
    final String[] picked = new String[2];

    WebClipView chip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebClipView view = (WebClipView) View.inflate(activity, R.layout.web_clip_view, null);
        activity.setContentView(view);
        view.mListener = new WebClipView.WebClipListener() {
            public void onSelect(String text) {
                picked[0] = text;
            }

            public void onEdit(String text) {
                picked[1] = text;
            }
        };
        view.update(true, false, false);
        return view;
    }

    static void copy(String text) {
        Context context = RuntimeEnvironment.getApplication();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", text));
    }

    static void settle(WebClipView view) throws Exception {
        TabBrowserTest.waitFor(() -> !view.mBusy && !view.mLoading);
    }

    @Test
    public void chipShowsOpensAndEditsTheCopiedText() throws Exception {
        copy("copied words");
        WebClipView view = chip();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(view.getContext().getString(R.string.copied_text), view.mTextView.getText().toString());
        view.mShowView.performClick();
        settle(view);
        assertEquals("copied words", view.mTextView.getText().toString());
        view.mShowView.performClick();
        assertEquals(view.getContext().getString(R.string.copied_text), view.mTextView.getText().toString());

        view.mTextView.performClick();
        settle(view);
        assertEquals("copied words", picked[0]);
        view.mEditView.performClick();
        settle(view);
        assertEquals("copied words ", picked[1]);

        view.update(false, false, false);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void emptyClipboardGivesAToast() throws Exception {
        WebClipView view = chip();
        view.mTextView.performClick();
        settle(view);
        assertNull(picked[0]);
        assertEquals(view.getContext().getString(R.string.empty), ShadowToast.getTextOfLatestToast());
    }
}
