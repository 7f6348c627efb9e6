/*
 * Click handler pairing a check button with a label. A click on a ticked box clears it, then
 * disables and dims the label. A click on an empty box ticks it, then enables the label with the
 * active color for the theme.
 */
package com.mycompany.app.video;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class VideoActivity$32 implements View.OnClickListener {
    public final MyButtonCheck check;
    public final TextView text;

    public VideoActivity$32(MyButtonCheck myButtonCheck, TextView textView) {
        this.check = myButtonCheck;
        this.text = textView;
    }

    public final void onClick(View v) {
        if (this.check.checked) {
            this.check.setChecked(false, true);
            this.text.setEnabled(false);
            // MainApp.isDarkMode selects one of two fixed disabled colors.
            this.text.setTextColor(MainApp.isDarkMode ? -8355712 : -2434342);
            return;
        }
        this.check.setChecked(true, true);
        this.text.setEnabled(true);
        this.text.setTextColor(MainApp.isDarkMode ? -328966 : -14784824);
    }
}
