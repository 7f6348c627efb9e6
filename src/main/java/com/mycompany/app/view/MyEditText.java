/*
 * An EditText with a release step that removes its editor-action listener and clears focus from
 * the field.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        setOnEditorActionListener(null);
        clearFocus();
    }
}
