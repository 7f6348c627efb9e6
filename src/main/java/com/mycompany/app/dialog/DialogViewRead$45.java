/*
 * Click handler for a check box and its Apply label: each click flips the check, passing true as
 * the second argument, and enables the label only while checked, switching its text colour between
 * two pairs of theme values.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class DialogViewRead$45 implements View.OnClickListener {
    public final MyButtonCheck check;
    public final TextView label;

    public DialogViewRead$45(MyButtonCheck myButtonCheck, TextView textView) {
        this.check = myButtonCheck;
        this.label = textView;
    }

    @Override
    public void onClick(View view) {
        // The state is read before the flip, so a checked box becomes unchecked and disables the
        // label.
        if (this.check.checked) {
            this.check.setChecked(false, true);
            this.label.setEnabled(false);
            this.label.setTextColor(MainApp.isDarkMode ? -8355712 : -2434342);
            return;
        }
        this.check.setChecked(true, true);
        this.label.setEnabled(true);
        this.label.setTextColor(MainApp.isDarkMode ? -328966 : -14784824);
    }
}
