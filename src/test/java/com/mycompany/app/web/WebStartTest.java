package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mycompany.app.main.MainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebStartTest {
    static WebViewActivity start(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (url != null) {
            intent.setData(Uri.parse(url));
        }
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startLoadsTheIntentUrl() {
        WebViewActivity activity = start("https://example.com/a");
        assertEquals("https://example.com/a", activity.mAddressText.getText().toString());
        assertEquals("https://example.com/a", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void startWithoutUrlLoadsTheStartPage() {
        WebViewActivity activity = start(null);
        assertEquals(MainUtil.SHORTCUT_URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("", activity.mAddressText.getText().toString());
    }
}
