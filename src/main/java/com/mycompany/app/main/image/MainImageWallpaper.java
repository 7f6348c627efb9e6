/*
 * Builds a screen with an image preview filling the space above an apply button, decodes the image
 * on a worker thread, and enables the button only once a valid bitmap is shown. The path's scheme
 * chooses how loadBitmap decodes it. The result comes back on the UI thread, where mBitmap, the
 * preview and the button are set together. applyImage later reads mBitmap, stores it in one of two
 * places, and closes the screen.
 */
package com.mycompany.app.main.image;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.io.InputStream;

/**
 * Shows the image at EXTRA_PATH (a file, content or web address) and, on apply, sets it as the
 * wallpaper, or with EXTRA_SHORT as the background of the shortcut page (result OK).
 */
public class MainImageWallpaper extends MainActivity {

    public static final String EXTRA_PATH = "EXTRA_PATH";
    public static final String EXTRA_SHORT = "EXTRA_SHORT";

    public boolean mIsShort;
    public Bitmap mBitmap;
    public ImageView mImageView;
    public Button mApplyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsShort = getIntent().getBooleanExtra(EXTRA_SHORT, false);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A height of 0 with weight 1 gives the preview all the height left after the button's
        // wrap_content height.
        layout.addView(mImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mApplyView = new Button(this);
        mApplyView.setText(R.string.apply);
        // Stays disabled until loading succeeds, so a tap cannot reach applyImage before mBitmap
        // is set.
        mApplyView.setEnabled(false);
        mApplyView.setOnClickListener(v -> applyImage());
        layout.addView(mApplyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        // This check comes after setContentView, so an empty or missing path still shows the
        // layout briefly before closing without a load.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        // loadBitmap can block on network or disk, so it runs on a worker thread, and only the
        // view updates are posted back to the UI thread.
        new Thread(() -> {
            Bitmap bitmap = loadBitmap(path);
            runOnUiThread(() -> {
                // If the screen is already closing when decoding ends, the result is dropped
                // rather than applied to a finished activity.
                if (isFinishing()) {
                    return;
                }
                if (!MainUtil.isValidBitmap(bitmap)) {
                    MainUtil.showToast(this, R.string.fail);
                    finish();
                    return;
                }
                mBitmap = bitmap;
                mImageView.setImageBitmap(bitmap);
                mApplyView.setEnabled(true);
            });
        }).start();
    }

    /**
     * Returns null on any exception, which the caller's isValidBitmap check turns into a failure
     * toast and finish.
     */
    public Bitmap loadBitmap(String path) {
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                // submit().get() blocks until Glide delivers the bitmap, so this must not be
                // called on the UI thread.
                return Glide.with(getApplicationContext()).asBitmap().load(path).submit().get();
            }
            if (path.startsWith("content://") || path.startsWith("file://")) {
                try (InputStream in = getContentResolver().openInputStream(Uri.parse(path))) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            // Anything without one of the schemes above is read as a plain file system path, for
            // example "/sdcard/a.jpg".
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void applyImage() {
        Bitmap bitmap = mBitmap;
        if (bitmap == null) {
            return;
        }
        try {
            if (mIsShort) {
                // Only a successful save sets RESULT_OK, so on failure the calling screen receives
                // the default result.
                if (MainUtil.saveBitmap(this, bitmap, MainUtil.getQuickBackPath(this))) {
                    setResult(RESULT_OK);
                } else {
                    MainUtil.showToast(this, R.string.save_fail);
                }
            } else {
                WallpaperManager.getInstance(this).setBitmap(bitmap);
                MainUtil.showToast(this, R.string.save_success);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainUtil.showToast(this, R.string.save_fail);
        }
        // Runs after success, a false save and an exception alike.
        finish();
    }
}
