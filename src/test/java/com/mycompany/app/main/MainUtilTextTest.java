/*
 * Checks MainUtil's text helpers: null and empty text compare equal, and URLs reduce to a host or
 * a domain.
 */
package com.mycompany.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainUtilTextTest {
    @Test
    public void emptyAndNullAreTheSameText() {
        assertTrue(MainUtil.isSameText(null, ""));
        assertFalse(MainUtil.isSameText("en", null));
        assertTrue(MainUtil.isSameText("en", "en"));
    }

    @Test
    public void hostAndDomainOfUrls() {
        assertEquals("example.com", MainUtil.getHost("https://WWW.Example.com/a?b", true));
        assertEquals("www.example.com", MainUtil.getHost("https://www.example.com/", false));
        // getDomain keeps the two-label co.uk suffix and also accepts a bare host with no scheme.
        assertEquals("example.co.uk", MainUtil.getDomain("https://m.news.example.co.uk/x", true));
        assertEquals("example.com", MainUtil.getDomain("a.b.example.com", false));
    }
}
