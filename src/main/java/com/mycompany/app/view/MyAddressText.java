package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The address bar's text field.
 */
public class MyAddressText extends EditText {
    public MyAddressText(Context context) {
        super(context);
    }

    public MyAddressText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts a given text in place of what was typed, such as a scheme picked from the address menu.
     */
    public void setAutoText(String text) {
        setText(text);
    }
}
