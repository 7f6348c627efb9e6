/*
 * Background thread that deletes one sub-item from the current mode's tab adapter, then posts the
 * result to the main layout as a DialogTabMain$27$1$1 so the view updates run on the UI thread.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$27$1 extends Thread {
    public final DialogTabMain$27 listener;
    public final int tabIndex;

    public DialogTabMain$27$1(DialogTabMain$27 subListener, int i) {
        listener = subListener;
        tabIndex = i;
    }

    @Override
    public final void run() {
        WebTabAdapter adapter = listener.main.getAdapter(listener.main.secretMode);
        if (adapter != null) {
            boolean deleted = adapter.deleteSubItem(tabIndex);
            // If the layout is gone the result is dropped, but the deletion has already happened.
            if (listener.main.mainLayout != null) {
                listener.main.mainLayout.post(new DialogTabMain$27$1$1(this, deleted));
            }
        }
    }
}
