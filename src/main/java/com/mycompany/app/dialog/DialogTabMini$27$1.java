/*
 * Deletes one sub item of the tab adapter off the UI thread, then posts the boolean result through
 * the root view so DialogTabMini$27$1$1 handles it on the UI thread.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$27$1 extends Thread {
    public final int index;
    public final DialogTabMini$27 outer;
    public DialogTabMini$27$1 (DialogTabMini$27 outer, int index) {
        this.outer = outer;
        this.index = index;
    }
    @Override
    public final void run() {
        WebTabAdapter adapter = this.outer.mini.getTabAdapter(this.outer.mini.secret);
        if (adapter != null) {
            boolean deleted = adapter.deleteSubItem(this.index);
            if (this.outer.mini.rootView != null) {
                this.outer.mini.rootView.post(new DialogTabMini$27$1$1(this, deleted));
            }
        }
    }
}
