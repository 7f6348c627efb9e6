package com.mycompany.app.main.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Reads the image at EXTRA_PATH and keeps it as the quick panel's background (EXTRA_SHORT), then
 * answers RESULT_OK, or RESULT_CANCELED when the image could not be read.
 */
public class MainImageWallpaper extends MainActivity {
    public ImageView imageView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        imageView = new ImageView(this);
        setContentView(imageView);
        String path = getIntent().getStringExtra("EXTRA_PATH");
        String target = MainUtil.getQuickBackPath(getApplicationContext());
        new Thread(() -> {
            Bitmap bitmap = null;
            HttpURLConnection connection = MainUtil.getHttpConn(3000, 10000, path, null, true);
            if (connection != null) {
                try (InputStream input = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                    if (bitmap != null) {
                        try (FileOutputStream output = new FileOutputStream(target)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                } finally {
                    connection.disconnect();
                }
            }
            Bitmap result = bitmap;
            runOnUiThread(() -> {
                if (result != null) {
                    imageView.setImageBitmap(result);
                    setResult(RESULT_OK);
                }
                finish();
            });
        }).start();
    }
}
