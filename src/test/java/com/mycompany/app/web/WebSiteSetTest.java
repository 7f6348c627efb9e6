package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mycompany.app.db.book.DbBookPms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebSiteSetTest {
    /** J9: a page of a new host starts; the view takes the site's saved settings. */
    @Test
    public void hostChangeAppliesSiteSettings() throws Exception {
        WebViewActivity activity = WebPageMenuTest.start();
        DbBookPms.savePermission(activity, 2, 8, "other.test");
        activity.onPageStarted(activity.webView, "https://other.test/a", null);
        WebNestView view = activity.webView;
        WebPageMenuTest.waitFor(() -> "other.test".equals(view.siteHost));
        assertEquals("other.test", activity.mLoadHost);
        assertEquals("other.test", view.siteHost);
        assertEquals(2, view.siteAllow);
        assertEquals(8, view.siteBlock);
        assertFalse(view.getSettings().getJavaScriptCanOpenWindowsAutomatically());
    }
}
