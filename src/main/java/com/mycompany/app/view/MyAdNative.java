package com.mycompany.app.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame of a native ad. No ad service can be had here, so no ad is ever put in it and it
 * stays unloaded: the dialogs that carry it keep their ad frame hidden.
 */
public class MyAdNative extends FrameLayout {

    public MyAdNative(Context context) {
        super(context);
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean needResume() {
        return false;
    }

    public void resume() {
    }
}
