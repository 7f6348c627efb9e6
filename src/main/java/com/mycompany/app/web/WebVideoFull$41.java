/*
 * Toggles a MyButtonCheck on each click and makes its TextView label follow it. When the box is
 * checked, the label is enabled and gets one colour; when it is unchecked, the label is disabled
 * and gets another; each colour has a dark-mode variant.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class WebVideoFull$41 implements View.OnClickListener {
    public final MyButtonCheck check;
    public final TextView label;

    public WebVideoFull$41(MyButtonCheck myButtonCheck, TextView textView) {
        this.check = myButtonCheck;
        this.label = textView;
    }

    @Override
    public final void onClick(View v) {
        // The state of the checkbox, not of the clicked view, decides the direction, so label and
        // box stay in step.
        if (this.check.checked) {
            this.check.setChecked(false, true);
            this.label.setEnabled(false);
            // The first value of each pair is used when MainApp.isDarkMode is set.
            this.label.setTextColor(MainApp.isDarkMode ? -8355712 : -2434342);
            return;
        }
        this.check.setChecked(true, true);
        this.label.setEnabled(true);
        this.label.setTextColor(MainApp.isDarkMode ? -328966 : -14784824);
    }
}
