/*
 * Robolectric tests for the shortcut entry activities. Each test builds a trampoline activity from
 * a launcher or view intent and waits for the activity it starts. It then checks that the
 * trampoline finished itself and that the next activity is the browser, builds the browser from
 * that intent, and reads the URL its web view last loaded. Shortcut intents come from the app's
 * shortcuts XML resource, read the way the launcher reads them, so list index 0 and 1 are the
 * first and second intent entries in that file.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebShortTest {
    @Before
    public void setUp() {
        // Static fields such as PrefSync.mSecretMode outlive a test within one JVM, so the shared
        // reset runs before each test.
        TabBrowserTest.reset();
    }

    // The trampoline's worker posts the launch; the browser then starts from the launch intent.
    static String launch(Class<? extends Activity> type, Intent intent) throws Exception {
        // setup() drives the trampoline through create, start, postCreate, resume and visible. Its
        // start of the browser may come later, so the next line polls for it instead of reading it
        // at once.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Peeking leaves the started intent queued, so getNextStartedActivity on the next line can
        // still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A trampoline that forwards its launch must finish, or the test fails.
        assertTrue(activity.isFinishing());
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The browser is built from the forwarded intent, so whatever that intent carries decides
        // the page it loads.
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // Lets queued work run before the last loaded URL is read.
        idle();
        return shadowOf(browser.webView).getLastLoadedUrl();
    }

    // The intents of the launcher icon's shortcuts (res/xml/shortcuts.xml), as the launcher sends them
    static List<Intent> launcherShortcuts() throws Exception {
        // The attributes in shortcuts.xml sit in the android namespace, so getAttributeValue is
        // given this URI.
        String ns = "http://schemas.android.com/apk/res/android";
        List<Intent> list = new ArrayList<>();
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.shortcuts);
        // Walks every parse event and keeps only intent start tags, in file order, so list indexes
        // follow the order of intents in the XML.
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG && "intent".equals(xml.getName())) {
                // Builds the intent from its action plus an explicit component made of
                // targetPackage and targetClass; no extras or data are read from the XML.
                list.add(new Intent(xml.getAttributeValue(ns, "action")).setClassName(
                        xml.getAttributeValue(ns, "targetPackage"), xml.getAttributeValue(ns, "targetClass")));
            }
        }
        return list;
    }

    @Test
    public void newTabShortcutOpensTheStartPageInSecretMode() throws Exception {
        List<Intent> shortcuts = launcherShortcuts();
        // Guards the file order: entry 1 must target the trampoline before it is used as the
        // secret-tab shortcut.
        assertEquals(WebShortTab.class.getName(), shortcuts.get(1).getComponent().getClassName());
        assertEquals(MainUtil.SHORTCUT_URL, launch(WebShortTab.class, shortcuts.get(1)));
        assertTrue(PrefSync.mSecretMode);
        // The same trampoline class is launched with entry 0, and secret mode must go off again,
        // so the two shortcuts differ only in their intents.
        launch(WebShortTab.class, shortcuts.get(0));
        assertEquals(false, PrefSync.mSecretMode);
    }

    // The launcher's shortcut over the running browser, which takes its launch as a new intent
    static void launchOver(ActivityController<WebViewActivity> browser, Intent shortcut) throws Exception {
        // The running browser is paused first, as it would be when the launcher comes to the
        // front.
        browser.pause();
        Activity activity = Robolectric.buildActivity(WebShortTab.class, shortcut).setup().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The forwarded intent reaches the existing browser through newIntent instead of a new
        // activity; resume then brings the browser back before idle lets its work run.
        browser.newIntent(shadowOf(activity).getNextStartedActivity()).resume();
        idle();
    }

    @Test
    public void shortcutsAddTabsToTheRunningBrowserInTheirMode() throws Exception {
        List<Intent> shortcuts = launcherShortcuts();
        // Starts with one tab on page a. Shortcut 0 then adds a second tab on the start page,
        // while tab 0 keeps page a.
        ActivityController<WebViewActivity> controller = TabBrowserTest.build("https://example.com/a");
        WebViewActivity browser = controller.get();
        launchOver(controller, shortcuts.get(0));
        assertEquals(2, browser.mTabList.size());
        assertEquals("https://example.com/a", browser.mTabList.get(0).path);
        assertEquals(MainUtil.SHORTCUT_URL, shadowOf(browser.webView).getLastLoadedUrl());
        // Page b goes into the new normal tab, so the return from secret mode can be checked
        // against it.
        browser.loadPage("https://example.com/b", null);

        // the secret tab: the browser switches to its secret tabs, as the menu's secret mode does
        launchOver(controller, shortcuts.get(1));
        // In secret mode only the secret tabs are listed, so the count drops from 2 to 1.
        waitFor(() -> PrefSync.mSecretMode && browser.mTabList.size() == 1
                && MainUtil.SHORTCUT_URL.equals(shadowOf(browser.webView).getLastLoadedUrl()));
        browser.loadPage("https://secret.example/s", null);
        // After menu action 21, the wait below expects secret mode off and the normal tab showing
        // page b again.
        TabBrowserTest.runMenu(browser, 21);
        waitFor(() -> !PrefSync.mSecretMode && "https://example.com/b".equals(shadowOf(browser.webView).getLastLoadedUrl()));
        assertEquals("https://example.com/a", browser.mTabList.get(0).path);
        // The secret tab's page is stored under the secret flag and can still be read after secret
        // mode is left.
        assertEquals("https://secret.example/s", DbBookTab.loadBySecret(browser, true).get(0).path);
    }

    @Test
    public void urlShortcutOpensItsPage() throws Exception {
        // A plain VIEW intent with a URL goes through the other trampoline, and the browser loads
        // that URL unchanged.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/short"));
        assertEquals("https://example.com/short", launch(WebShortcut.class, intent));
    }
}
