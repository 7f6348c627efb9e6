/*
 * Background thread that fetches the read script into the owner's scriptText and runs it in the
 * owner's web view. An empty or null script is stored but not run, and nothing happens without a
 * web view.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class DialogViewRead$33 extends Thread {
    public final DialogViewRead owner;

    public DialogViewRead$33(DialogViewRead dialogViewRead) {
        this.owner = dialogViewRead;
    }

    @Override
    public void run() {
        if (this.owner.webView != null) {
            this.owner.scriptText = MainUtil.getReadScript();
            if (!TextUtils.isEmpty(this.owner.scriptText)) {
                MainUtil.runJavascript(this.owner.webView, this.owner.scriptText, true);
            }
        }
    }
}
