package com.mycompany.app.web;

import static com.mycompany.app.web.TabBrowserTest.idle;
import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebShortTest {
    // The trampoline's worker posts the launch; the browser then starts from the launch intent.
    static String launch(Class<? extends Activity> type, Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        idle();
        return shadowOf(browser.webView).getLastLoadedUrl();
    }

    @Test
    public void newTabShortcutOpensTheStartPageInSecretMode() throws Exception {
        Intent intent = new Intent("com.mycompany.app.soulbrowser.ACTION_TAB_SECRET");
        assertEquals(MainUtil.SHORTCUT_URL, launch(WebShortTab.class, intent));
        assertTrue(PrefSync.mSecretMode);
        launch(WebShortTab.class, new Intent("com.mycompany.app.soulbrowser.ACTION_TAB_NEW"));
        assertEquals(false, PrefSync.mSecretMode);
    }

    @Test
    public void urlShortcutOpensItsPage() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/short"));
        assertEquals("https://example.com/short", launch(WebShortcut.class, intent));
    }
}
