package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyLineText extends TextView {
    public MyLineText(Context context) {
        super(context);
    }

    public MyLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
