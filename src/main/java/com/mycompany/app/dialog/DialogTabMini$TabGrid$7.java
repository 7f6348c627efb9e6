package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

/**
 * Whenever an image reports its size, the whole dialog layout is refreshed, whatever the view,
 * width and height are.
 */
class DialogTabMini$TabGrid$7 implements ImageSizeListener {
    public final DialogTabMini.TabGrid grid;
    public DialogTabMini$TabGrid$7 (DialogTabMini.TabGrid grid) {
        this.grid = grid;
    }
    @Override
    public final void onImageSize(View view, int width, int height) {
        this.grid.mini.refreshLayout();
    }
}
