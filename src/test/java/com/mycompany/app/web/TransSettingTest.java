/*
 * Tests the translator settings and the auto-translation exclusion list. The first test opens
 * SettingTrans from the selection dialog's setting button, changes the mode, and edits the list of
 * sites not translated, then reopens the list from a fresh database helper to show the host was
 * stored. The second test marks a site as excluded and loads a page whose language differs from
 * the target, checking that no translation target is set. Both tests put PrefAlbum.mTransMode back
 * to 0, because other tests depend on that static.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.setting.SettingTrans;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransSettingTest {
    static final String URL = "https://www.example.com/a";

    private static void clickRow(SettingTrans act, int position) {
        // Exact measure specs give the RecyclerView a size, so the row at position gets a view
        // holder to click.
        act.mListView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        act.mListView.layout(0, 0, 1080, 4000);
        act.mListView.findViewHolderForAdapterPosition(position).itemView.performClick();
        TabBrowserTest.idle();
    }

    @Test
    public void translatorOpensFromTheSelectionAndKeepsItsModeAndSites() {
        // No DbBookTrans helper from an earlier test is reused; the list starts from this test's
        // database.
        DbBookTrans.mInstance = null;
        PrefAlbum.mTransMode = 0;
        WebViewActivity web = WebStartTest.start("https://www.example.com/page");
        // the selection's translate item, then the page's part: its language and the text
        ((RoboMenuItem) TransPageTest.selectText(web)).click();
        shadowOf(web.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"fr\"");
        shadowOf(web.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Bonjour\"");
        TabBrowserTest.idle();
        web.transDialog.settingView.performClick();
        // The setting button starts SettingTrans, and the activity is then built from that same
        // intent.
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(SettingTrans.class.getName(), intent.getComponent().getClassName());

        SettingTrans act = Robolectric.buildActivity(SettingTrans.class, intent).setup().get();
        TabBrowserTest.idle();
        // mode: the popup's first item is "auto"
        clickRow(act, 1);
        WebQuickTest.pick(0);
        assertEquals(1, PrefAlbum.mTransMode);
        assertEquals(R.string.trans_auto, act.mListAdapter.items.get(1).valueId);
        // Setting the static to 0 and loading again gives 1, so the mode was saved, not only held
        // in memory.
        PrefAlbum.mTransMode = 0;
        PrefAlbum.load(act);
        assertEquals(1, PrefAlbum.mTransMode);

        // sites not translated: the field holds the page's host; an empty field is refused
        clickRow(act, 7);
        assertTrue(act.mListBookDialog.isShowing());
        MainListView list = act.mListBookDialog.mListView;
        assertEquals("example.com", list.mEditView.getText().toString());
        list.mAddView.performClick();
        assertTrue(DbBookTrans.hasHost(act, "example.com"));
        assertEquals(1, list.mRowsView.getChildCount());
        // After an add the field is empty, so a second click is refused with the empty toast.
        list.mAddView.performClick();
        assertEquals(act.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        // A full URL is stored as its host, news.example.org.
        list.mEditView.setText("https://news.example.org/a");
        list.mAddView.performClick();
        assertEquals(2, list.mRowsView.getChildCount());
        // Long-clicking row 0 removed news.example.org, so the newest site is listed first and a
        // long press deletes it.
        list.mRowsView.getChildAt(0).performLongClick();
        assertFalse(DbBookTrans.hasHost(act, "news.example.org"));
        assertEquals(1, list.mRowsView.getChildCount());

        // kept: the list opens again and reads the site back
        act.mListBookDialog.dismiss();
        TabBrowserTest.idle();
        assertNull(act.mListBookDialog);
        // Closing the helper and clearing mInstance makes the reopened list read the site back
        // from storage.
        DbBookTrans.getInstance(act).close();
        DbBookTrans.mInstance = null;
        clickRow(act, 7);
        assertEquals(1, act.mListBookDialog.mListView.mRowsView.getChildCount());
        PrefAlbum.mTransMode = 0;
    }

    // A page in Korean loads: its part answers, then the language check ($370) hands the
    // translation's callback ($207) on
    private static ValueCallback<String> koreanPage(WebView web) throws Exception {
        // The page's first script is answered "0", then the language script answers "ko"; the
        // callback returned belongs to the script containing "googtrans=".
        PageSpeechTest.loadPage(web, URL, "\"\"");
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        PageSpeechTest.script(web, "return dce.lang").onReceiveValue("\"ko\"");
        return PageSpeechTest.script(web, "googtrans=");
    }

    @Test
    public void autoTranslationSkipsAnExcludedSite() throws Exception {
        DbBookTrans.mInstance = null;
        PrefAlbum.mTransMode = 1;
        PrefAlbum.mTransLang = "fr";
        WebViewActivity activity = WebStartTest.start(URL);
        DbBookTrans.addHost(activity, "example.com");
        // the page's language differs, but the site is on the translator's list
        koreanPage(activity.webView).onReceiveValue("0");
        // Although the page is in Korean and the mode is auto, no translation target is set.
        assertNull(activity.mTransTarget);
        PrefAlbum.mTransMode = 0;
    }
}
