package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.pref.PrefAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransExceptTest {

    @Test
    public void autoTranslationSkipsAnExcludedSite() throws Exception {
        DbBookTrans.mInstance = null;
        PrefAlbum.mTransMode = 1;
        PrefAlbum.mTransLang = "fr";
        WebViewActivity activity = WebStartTest.start("https://www.example.com/a");
        activity.mSameLang = false;
        DbBookTrans.addHost(activity, "example.com");
        activity.mTransTarget = null;
        // the page's part: its language differs, but the site is on the translator's list
        new WebViewActivity$207(activity).onReceiveValue("0");
        assertNull(activity.mTransTarget);

        DbBookTrans.deleteRow(activity, DbBookTrans.getList(activity).get(0).id);
        new WebViewActivity$207(activity).onReceiveValue("0");
        assertEquals("fr", activity.mTransTarget);
        TransPageTest.waitScript(activity.webView, "sbTransTo='fr'");
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("sbTransTo='fr'"));
        PrefAlbum.mTransMode = 0;
    }
}
