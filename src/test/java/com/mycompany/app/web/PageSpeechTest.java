package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PageSpeechTest {
    static final String URL = "https://example.com/a";

    static ValueCallback<String> script(WebView web, String part) throws Exception {
        TransPageTest.waitScript(web, part);
        return shadowOf(web).getLastEvaluatedJavascriptCallback();
    }

    // A page loads (the client's start and finish); its declared language is answered with lang
    public static void loadPage(WebView web, String url, String lang) throws Exception {
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        ValueCallback<String> declared = shadowOf(web).getLastEvaluatedJavascriptCallback();
        assertEquals(WebViewActivity.PAGE_LANG_SCRIPT, shadowOf(web).getLastEvaluatedJavascript());
        script(web, "meta[name=viewport]");
        declared.onReceiveValue(lang);
    }

    @Test
    public void pageLanguageDecidesTheTranslation() throws Exception {
        PrefAlbum.mTransMode = 1;
        PrefAlbum.mTransLang = "en";
        WebViewActivity activity = WebStartTest.start(URL);
        WebView web = activity.webView;
        // the page's part: its declared language, then its text
        loadPage(web, URL, "\"zh-Hant-TW\"");
        assertEquals("zh-TW", PrefAlbum.mTransCode);
        assertEquals("zh-TW", PrefSet.getPrefs(activity, 0).getString("mTransCode", null));
        assertEquals(WebViewActivity.PAGE_TEXT_SCRIPT, shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"안녕하세요, 여기는 한국어 페이지입니다.\"");
        waitFor(() -> activity.mPageLang != null);
        assertEquals("ko", activity.mPageLang);
        // the language check ($370): Korean is not the device's language, so the page is translated from ko
        script(web, "return dce.lang").onReceiveValue("\"ko\"");
        script(web, "googtrans=").onReceiveValue("1");
        script(web, "sbTransFrom='ko',sbTransTo='en'");
        assertFalse(activity.mSameLang);

        // a page with no body: its language stays unknown
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        assertEquals("-", activity.mPageLang);

        // a page in traditional Chinese: its letters tell zh-TW from zh-CN
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"這是我們的網站\"");
        waitFor(() -> activity.mPageLang != null);
        assertEquals("zh-TW", activity.mPageLang);
    }

    @Test
    @Config(qualifiers = TabBrowserTest.PHONE)
    public void ttsModeSpeaksClickedTextInThePageLanguage() throws Exception {
        WebViewActivity activity = WebStartTest.start(URL);
        WebView web = activity.webView;
        TabBrowserTest.runMenu(activity, 60);
        assertTrue(PrefTts.useTts);
        assertTrue(PrefSet.getPrefs(activity, 12).getBoolean("useTts", false));
        ShadowTextToSpeech tts = ReadTtsTest.lastTts();
        waitFor(() -> activity.ttsView != null && activity.ttsView.getVisibility() == View.VISIBLE);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // the panel leaves the bars under the page in sight
        waitFor(() -> activity.ttsView.getHeight() > 0, 20);
        TabBrowserTest.assertClear(activity.ttsView.getChildAt(0), activity.bottomBar, (View) activity.mMenuBar.getParent());

        // the panel's check turns click-to-speak on: the page gets its click script
        activity.ttsView.clickView.performClick();
        assertTrue(PrefSet.getPrefs(activity, 12).getBoolean("mTtsClick", false));
        script(web, "android.onTextDet").onReceiveValue("\"ko\"");
        waitFor(() -> "ko".equals(activity.pageLang));
        ((WebViewActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("android")).onTextDet("안녕하세요");
        TabBrowserTest.idle();
        assertEquals("안녕하세요", tts.getLastSpokenText());
        assertEquals(Locale.forLanguageTag("ko"), tts.getCurrentLanguage());
        assertEquals("안녕하세요", activity.ttsView.textView.getText().toString());

        // the panel's close stops the speech and hides it; the mode off releases the engine
        activity.ttsView.closeView.performClick();
        assertTrue(tts.isStopped());
        assertEquals(View.GONE, activity.ttsView.getVisibility());
        TabBrowserTest.runMenu(activity, 60);
        waitFor(() -> activity.ttsView == null);
        assertTrue(tts.isShutdown());
        assertFalse(PrefTts.useTts);
        // with the mode off, a tap on the page's text speaks nothing
        ((WebViewActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("android")).onTextDet("다시");
        TabBrowserTest.idle();
        assertNull(activity.ttsPending);
        assertNull(activity.ttsView);
    }

    @Test
    public void menuActionsOfReadingAndSpeech() throws Exception {
        WebViewActivity activity = WebStartTest.start(URL);
        WebView web = activity.webView;
        TabBrowserTest.runMenu(activity, 69);
        assertEquals(WebViewActivity.BODY_TEXT_SCRIPT, shadowOf(web).getLastEvaluatedJavascript());
        // a page longer than the engine takes at once is spoken in pieces, each ending at a space
        String text = "A" + String.join("", Collections.nCopies(250, "The harbor at noon. "));
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + text + "\"");
        ShadowTextToSpeech tts = ReadTtsTest.lastTts();
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TabBrowserTest.idle();
        List<String> pieces = tts.getSpokenTextList();
        assertEquals(2, pieces.size());
        assertEquals(text, pieces.get(0) + pieces.get(1));
        assertTrue(pieces.get(0).endsWith(" at ") && pieces.get(1).startsWith("noon. The"));

        // the text viewer: an empty address is refused, a given one opens in a new tab
        int tabs = activity.mTabList.size();
        TabBrowserTest.runMenu(activity, 50);
        TextView newTab = activity.readDialog.findViewById(R.id.cancel_view);
        newTab.performClick();
        assertEquals(activity.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        activity.readDialog.mEditText.setText("https://example.org/notes.txt");
        newTab.performClick();
        TabBrowserTest.idle();
        assertNull(activity.readDialog);
        assertEquals(tabs + 1, activity.mTabList.size());
        assertEquals("https://example.org/notes.txt", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
