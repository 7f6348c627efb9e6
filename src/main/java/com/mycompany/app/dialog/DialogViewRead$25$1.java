/*
 * Takes the result of a WebView script evaluation, casts it to String and passes it to the read
 * task of the dialog held by DialogViewRead$25, if that task still exists.
 */
package com.mycompany.app.dialog;

import android.webkit.ValueCallback;

class DialogViewRead$25$1 implements ValueCallback {
    public final DialogViewRead$25 owner;

    public DialogViewRead$25$1(DialogViewRead$25 dialogViewRead$25) {
        this.owner = dialogViewRead$25;
    }

    @Override
    public void onReceiveValue(Object value) {
        String result = (String) value;
        if (this.owner.owner.readTask != null) {
            this.owner.owner.readTask.setResult(result);
        }
    }
}
