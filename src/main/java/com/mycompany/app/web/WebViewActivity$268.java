/*
 * Editor-action listener for a MyEditText. Any IME action, whatever its id or key event, applies
 * the field through applyEditText. Returning true marks the action as consumed, so no default
 * handling follows.
 */
package com.mycompany.app.web;

import android.view.KeyEvent;
import android.widget.TextView;

import com.mycompany.app.view.MyEditText;

class WebViewActivity$268
implements TextView.OnEditorActionListener {
    public final WebViewActivity activity;
    public final MyEditText editText;

    public WebViewActivity$268(WebViewActivity webViewActivity, MyEditText myEditText) {
        this.activity = webViewActivity;
        this.editText = myEditText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        WebViewActivity.applyEditText(this.activity, this.editText);
        return true;
    }
}
