/*
 * Click handler that toggles a check button and keeps a linked text view in step with it.
 * Unchecking disables the text and colors it with one pair of values, and checking enables it with
 * another. Within each pair, MainApp.isDarkMode picks the color.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class DialogDownUrl$26 implements View.OnClickListener {
    public final MyButtonCheck checkView;
    public final TextView textView;

    public DialogDownUrl$26(MyButtonCheck checkView, TextView textView) {
        this.checkView = checkView;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        MyButtonCheck checkView = this.checkView;
        // The state read before the toggle decides the branch, so a checked button becomes
        // unchecked and an unchecked one becomes checked.
        boolean checked = checkView.checked;
        TextView textView = this.textView;
        if (checked) {
            checkView.setChecked(false, true);
            textView.setEnabled(false);
            textView.setTextColor(MainApp.isDarkMode ? -8355712 : -2434342);
        } else {
            checkView.setChecked(true, true);
            textView.setEnabled(true);
            textView.setTextColor(MainApp.isDarkMode ? -328966 : -14784824);
        }
    }
}
