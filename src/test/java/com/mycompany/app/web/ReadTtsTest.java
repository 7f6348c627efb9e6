/*
 * Tests text-to-speech in two places: the settings dialog opened from the TTS panel, which speaks
 * a sample and saves a new rate, and the reader dialog, which speaks a page's sentences, builds a
 * new engine after a rate change and reads on from a sentence picked on its slider. lastTts waits
 * for an engine to exist and returns the shadow of the newest one, so a test calls
 * ShadowTextToSpeech.reset first whenever it must catch an engine made later.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.dialog.DialogViewRead;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReadTtsTest {
    /**
     * Polls through waitFor, which fails the test if no TextToSpeech has been created within its
     * rounds.
     */
    static ShadowTextToSpeech lastTts() throws Exception {
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void ttsSettingsSpeakTheSampleAndSaveTheRate() throws Exception {
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        // the TTS mode shows its panel, whose label opens the settings
        TabBrowserTest.runMenu(activity, 60);
        waitFor(() -> activity.ttsView != null && activity.ttsView.getVisibility() == View.VISIBLE);
        activity.ttsView.textView.performClick();
        idle();
        ShadowTextToSpeech tts = lastTts();
        // The init listener is called by hand with SUCCESS, so the app treats the engine as ready
        // before the sample is asked for.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        activity.ttsDialog.findViewById(R.id.sample_view).performClick();
        idle();
        // The expected sample is the tts_info_2 string with its line breaks turned into spaces.
        String sample = activity.getString(R.string.tts_info_2).replace("\n", " ");
        assertEquals(sample, tts.getLastSpokenText());

        RecyclerView list = activity.ttsDialog.findViewById(R.id.list_view);
        // Without a measure and a layout, findViewHolderForAdapterPosition finds no bound row.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        SettingListAdapter.ViewHolder row = (SettingListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        SeekBar seek = row.seekBar;
        // Position 1 is the rate row, and the checks below pin that a progress of 15 gives a rate
        // of 2.0.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 15, true);
        activity.ttsDialog.findViewById(R.id.apply_view).performClick();
        idle();
        assertNull(activity.ttsDialog);
        assertEquals(2.0f, PrefTts.mTtsRate, 0.001f);
        assertEquals(2.0f, PrefSet.getPrefs(activity, 12).getFloat("mTtsRate", 0), 0.001f);
    }

    @Test
    public void readerSpeaksThePageTextWithTheTtsSettings() throws Exception {
        // Static prefs are set before start: no reading guide, speech starts on its own, and a
        // rate of 1.0 so that the later 2.0 is a real change.
        PrefRead.mGuideRead = false;
        PrefRead.mAutoSpeak = true;
        PrefTts.mTtsRate = 1.0f;
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        TabBrowserTest.runMenu(activity, 31);
        idle();
        DialogViewRead reader = activity.viewReadDialog;
        WebView page = reader.webView;
        assertEquals("https://example.com/a", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://example.com/a");
        // Waits until the reader has asked its read script for the sentence list; the callback of
        // that call is answered next.
        waitFor(() -> "window.sbRead?window.sbRead.list():[]".equals(shadowOf(page).getLastEvaluatedJavascript()));
        // the page's part: the read script answers with the page's sentences
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("[\"First line.\",\"Second line.\"]");
        idle();
        ShadowTextToSpeech tts = lastTts();
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        assertEquals(Arrays.asList("First line.", "Second line."), tts.getSpokenTextList());
        // the engine ran through the sentences, marking each in the page
        assertEquals(0, reader.ttsState);
        // The last mark points at index 1, the second sentence.
        assertEquals("window.sbRead?window.sbRead.mark(1):''", shadowOf(page).getLastEvaluatedJavascript());

        // TTS settings from the reader's menu: a new rate makes a new engine for the next reading
        ShadowTextToSpeech.reset();
        ((ViewGroup) reader.playView.getParent()).getChildAt(3).performClick();
        // Child 3 of the play button's row opens the reader's menu, and item 1 is the TTS
        // settings, whose own engine is the one lastTts returns after the reset.
        WebQuickTest.pick(1);
        ShadowTextToSpeech setTts = lastTts();
        setTts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        RecyclerView list = reader.ttsDialog.findViewById(R.id.list_view);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        SeekBar seek = ((SettingListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1)).seekBar;
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 15, true);
        // Resets again, so the next lastTts waits for the engine built when play is pressed after
        // the apply.
        ShadowTextToSpeech.reset();
        reader.ttsDialog.findViewById(R.id.apply_view).performClick();
        idle();
        // Applying a changed rate drops the reader's engine, so the next play creates one at
        // curRate 2.0.
        assertNull(reader.tts);
        reader.playView.performClick();
        ShadowTextToSpeech again = lastTts();
        again.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        assertEquals(2.0f, reader.curRate, 0.001f);
        assertEquals(Arrays.asList("First line.", "Second line."), again.getSpokenTextList());

        // the sentence slider of the reader's bar reads on from the picked sentence
        ((ViewGroup) reader.playView.getParent()).getChildAt(2).performClick();
        SeekBar sentence = reader.seekDialog.seekBar;
        // Two sentences give a maximum of 1, one step per sentence index.
        assertEquals(1, sentence.getMax());
        shadowOf(sentence).getOnSeekBarChangeListener().onProgressChanged(sentence, 1, true);
        idle();
        assertEquals(1, reader.readIndex);
        // play starts there
        int spoken = again.getSpokenTextList().size();
        // Only the speech after this play is compared, counted from the list size taken just
        // before it.
        reader.playView.performClick();
        idle();
        assertEquals(Arrays.asList("Second line."), again.getSpokenTextList().subList(spoken, again.getSpokenTextList().size()));
        reader.dismiss();
        idle();
        assertNull(activity.viewReadDialog);
    }
}
