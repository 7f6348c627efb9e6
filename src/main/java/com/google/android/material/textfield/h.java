package com.google.android.material.textfield;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ViewGroup;

/**
 * The app's own helper (not material's): gives a list back its light scrollbar thumb.
 */
public class h {
    public static void g(ViewGroup view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && view != null) {
            view.setVerticalScrollbarThumbDrawable(new ColorDrawable(0xffc6c6c6));
        }
    }
}
