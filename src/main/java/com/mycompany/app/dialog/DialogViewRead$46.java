/*
 * Same toggle as DialogViewRead$45, attached to the check box itself, so clicks on the box and on
 * its row keep the check and the Apply label in step.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class DialogViewRead$46 implements View.OnClickListener {
    public final MyButtonCheck check;
    public final TextView label;

    public DialogViewRead$46(MyButtonCheck myButtonCheck, TextView textView) {
        this.check = myButtonCheck;
        this.label = textView;
    }

    @Override
    public void onClick(View view) {
        // Unchecking disables the label and sets the same unchecked colour the guide sheet uses
        // when it is first built.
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
