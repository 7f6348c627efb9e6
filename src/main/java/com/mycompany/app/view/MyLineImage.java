/*
 * An ImageView whose release sets its click listener to null, dropping the view's reference to the
 * click handler.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyLineImage extends ImageView {
    public MyLineImage(Context context) {
        super(context);
    }

    public MyLineImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        setOnClickListener(null);
    }
}
