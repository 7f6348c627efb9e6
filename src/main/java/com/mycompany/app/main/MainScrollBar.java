/*
 * Sets a single-colour drawable as a view's vertical scrollbar thumb. Before Android 10 (Q), which
 * lacks that setter, or for a null view, nothing changes.
 */
package com.mycompany.app.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ViewGroup;

/**
 * Gives a list back its light scrollbar thumb.
 */
public class MainScrollBar {
    public static void setLightThumb(ViewGroup view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && view != null) {
            view.setVerticalScrollbarThumbDrawable(new ColorDrawable(0xffc6c6c6));
        }
    }
}
