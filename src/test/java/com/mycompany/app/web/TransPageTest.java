/*
 * Tests page translation in WebViewActivity. Tab menu action 11 first evaluates a check script
 * whose answer decides the outcome: "1" means the page is translated already and a toast says so,
 * "0" runs the translation script with the picked language, and once the page is translated the
 * same action opens a language list. Selecting text adds a translate item to the selection menu.
 * That item evaluates two scripts, the first answering the source language and the second the
 * selected text, and then opens DialogViewTrans with both in its URL. selectText and waitScript
 * are also used by TransSettingTest.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.dialog.DialogViewTrans;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.data.DataTrans;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransPageTest {
    /** A text selection in the page: the browser adds its translate item to the selection menu. */
    static MenuItem selectText(WebViewActivity activity) {
        // The action mode wraps a RoboMenu, so the items the browser adds to it on
        // onActionModeStarted can be looked up by id.
        RoboMenu menu = new RoboMenu(activity);
        activity.onActionModeStarted(new WebPageMenuTest.Mode(menu));
        return menu.findItem(R.id.menu_trans);
    }

    static void waitScript(WebView view, String part) throws Exception {
        // Polls until the last evaluated script contains part, because that script is run only
        // after an asynchronous step.
        TabBrowserTest.waitFor(() -> {
            String js = shadowOf(view).getLastEvaluatedJavascript();
            return js != null && js.contains(part);
        });
    }

    @Test
    public void pageIsTranslatedIntoThePickedLanguage() throws Exception {
        PrefAlbum.mTransLang = "fr";
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        // a page that tells it is translated already is not translated again, and says so
        TabBrowserTest.runMenu(activity, 11);
        // Answering "1" to the check leaves mTransState at 2 and shows the trans_already toast.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        TabBrowserTest.idle();
        assertEquals(2, activity.mTransState);
        assertEquals(activity.getString(R.string.trans_already), ShadowToast.getTextOfLatestToast());

        TabBrowserTest.runMenu(activity, 11);
        // the page's part: not translated yet, so the translation script runs with the target
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        waitScript(activity.webView, "sbTransTo='fr'");
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("translate_a/element.js"));

        // translated by the script, the same action picks another language
        TabBrowserTest.runMenu(activity, 11);
        TabBrowserTest.idle();
        RecyclerView list = (RecyclerView) activity.transLangDialog.listView;
        // The list is measured and laid out so its rows get view holders; the 20000 height makes
        // the row for "de" visible.
        list.measure(1000, 20000);
        list.layout(0, 0, 1000, 20000);
        // The adapter position matches the index in DataTrans's langList, so "de" is found by
        // indexOf.
        int de = DataTrans.getInstance().langList.indexOf("de");
        list.findViewHolderForAdapterPosition(de).itemView.performClick();
        TabBrowserTest.idle();
        // Picking a language closes the dialog, stores "de" in PrefAlbum and the saved prefs, and
        // sets it in the page's script.
        assertNull(activity.transLangDialog);
        assertEquals("de", PrefAlbum.mTransLang);
        assertEquals("de", PrefSet.getPrefs(activity, 0).getString("mTransLang", null));
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("c.value='de'"));
    }

    @Test
    public void selectionIsTranslatedInTheDialog() throws Exception {
        PrefAlbum.mTransLang = "en";
        WebViewActivity activity = WebStartTest.start("https://example.com/a");
        MenuItem item = selectText(activity);
        ((RoboMenuItem) item).click();
        // evaluateJavascript answers in JSON, so the language and the text come quoted; the dialog
        // receives them unquoted.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"fr\"");
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Bonjour le monde\"");
        TabBrowserTest.idle();
        DialogViewTrans dialog = activity.transDialog;
        assertEquals("Bonjour le monde", dialog.text);
        // The dialog URL passes the page's language as sl, the saved target as tl and the
        // selection as text.
        Uri url = Uri.parse(shadowOf(dialog.webView).getLastLoadedUrl());
        assertEquals("fr", url.getQueryParameter("sl"));
        assertEquals("en", url.getQueryParameter("tl"));
        assertEquals("Bonjour le monde", url.getQueryParameter("text"));

        // an empty selection opens nothing
        dialog.dismiss();
        TabBrowserTest.idle();
        ((RoboMenuItem) item).click();
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"fr\"");
        // A selection answered as the empty string "" leaves transDialog null.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        TabBrowserTest.idle();
        assertNull(activity.transDialog);
    }
}
