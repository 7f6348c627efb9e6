/*
 * Button click handler that applies the same MyEditText through applyEditText, with the same
 * result as the keyboard action in WebViewActivity$268.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyEditText;

class WebViewActivity$269
implements View.OnClickListener {
    public final WebViewActivity activity;
    public final MyEditText editText;

    public WebViewActivity$269(WebViewActivity webViewActivity, MyEditText myEditText) {
        this.activity = webViewActivity;
        this.editText = myEditText;
    }

    @Override
    public final void onClick(View view) {
        WebViewActivity.applyEditText(this.activity, this.editText);
    }
}
