package com.mycompany.app.image;

import android.view.View;

/**
 * Told the size of a view once it is laid out.
 */
public interface ImageSizeListener {
    void onImageSize(View view, int width, int height);
}
