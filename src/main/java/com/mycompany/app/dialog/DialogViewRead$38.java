/*
 * Takes the name chosen in the print page dialog. An empty or null name shows an input-name toast
 * and leaves the dialog open; otherwise the dialog closes and the owner's listener, if set, gets
 * the web view and the name.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogViewRead$38 implements DialogPrintPage.PathChangeListener {
    public final DialogViewRead owner;

    public DialogViewRead$38(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void onPathChanged(String name) {
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(this.owner.context, R.string.input_name);
            return;
        }
        this.owner.closePrintDialog();
        if (this.owner.listener != null) {
            this.owner.listener.onPrintPath(this.owner.webView, name);
        }
    }
}
