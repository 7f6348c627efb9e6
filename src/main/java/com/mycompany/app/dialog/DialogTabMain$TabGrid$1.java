/*
 * Click listener with an empty handler; clicks it receives have no effect.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMain$TabGrid$1 implements View.OnClickListener {
    public DialogTabMain$TabGrid$1() {
    }

    @Override
    public final void onClick(View view) {
    }
}
