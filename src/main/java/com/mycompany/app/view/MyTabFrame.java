package com.mycompany.app.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame of the tab-bar popup; isClosed is set once the popup starts closing.
 */
public class MyTabFrame extends FrameLayout
{
    public boolean isClosed;

    public MyTabFrame(Context context)
    {
        super(context);
    }

    public void close()
    {
        isClosed = true;
    }
}
