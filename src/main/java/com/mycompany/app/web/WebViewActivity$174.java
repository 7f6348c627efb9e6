/*
 * Flips a check button on each click and keeps a label in step with it. Unchecking disables the
 * label and checking enables it again. Each state sets one of two text colours chosen by dark
 * mode, and the class holds only the two views, with no activity reference.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class WebViewActivity$174 implements View.OnClickListener {
    final MyButtonCheck val$button;
    final TextView val$label;

    WebViewActivity$174(MyButtonCheck myButtonCheck, TextView textView) {
        this.val$button = myButtonCheck;
        this.val$label = textView;
    }

    @Override
    public void onClick(View view) {
        // The button's current state is read first so each click flips it; the early return keeps
        // the checking branch from also running.
        if (this.val$button.checked) {
            this.val$button.setChecked(false, true);
            this.val$label.setEnabled(false);
            this.val$label.setTextColor(MainApp.isDarkMode ? -8355712 : -2434342);
            return;
        }
        this.val$button.setChecked(true, true);
        this.val$label.setEnabled(true);
        this.val$label.setTextColor(MainApp.isDarkMode ? -328966 : -14784824);
    }
}
