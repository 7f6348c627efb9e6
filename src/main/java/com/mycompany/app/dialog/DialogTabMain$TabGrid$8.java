/*
 * Image size listener that makes the owning dialog recompute its item size whenever an image
 * reports its size; the reported width and height themselves are not used.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

class DialogTabMain$TabGrid$8 implements ImageSizeListener {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$8(DialogTabMain.TabGrid tabGrid) {
        grid = tabGrid;
    }

    @Override
    public final void onImageSize(View view, int width, int height) {
        grid.this$0.updateItemSize();
    }
}
