package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class ReadTtsTest {
    static WebViewActivity start(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShadowTextToSpeech lastTts() throws Exception {
        for (int i = 0; i < 100 && ShadowTextToSpeech.getLastTextToSpeechInstance() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void ttsSettingsSpeakTheSampleAndSaveTheRate() throws Exception {
        WebViewActivity activity = start("https://example.com/a");
        activity.showTtsDialog();
        idle();
        ShadowTextToSpeech tts = lastTts();
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        activity.ttsDialog.findViewById(R.id.sample_view).performClick();
        idle();
        String sample = activity.getString(R.string.tts_info_2).replace("\n", " ");
        assertEquals(sample, tts.getLastSpokenText());

        RecyclerView list = activity.ttsDialog.findViewById(R.id.list_view);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        SettingListAdapter.ViewHolder row = (SettingListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        SeekBar seek = row.seekBar;
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 15, true);
        activity.ttsDialog.findViewById(R.id.apply_view).performClick();
        idle();
        assertNull(activity.ttsDialog);
        assertEquals(2.0f, PrefTts.mTtsRate, 0.001f);
        assertEquals(2.0f, com.mycompany.app.pref.PrefSet.getPrefs(activity, 12).getFloat("mTtsRate", 0), 0.001f);
    }
}
