package com.mycompany.app.main;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): starts WebViewActivity as Android does, with the URL given in
 * the system property "url" (none: the start page), prints what the window shows and writes a
 * PNG of the window, at a phone's size, to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class StartRun {
    @Test
    public void run() throws Exception {
        String url = System.getProperty("url");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (url != null && !url.isEmpty()) {
            intent.setData(Uri.parse(url));
        }
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // past the splash
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("address bar: " + activity.mAddressText.getText());
        System.out.println("loaded URL:  " + shadowOf(activity.webView).getLastLoadedUrl());
        System.out.println("title:       " + activity.getWebTitle());
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // the tests run in app/; the build's folder is target/ beside it
        File file = new File("../target/start.png").getCanonicalFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window:      " + file);
    }
}
