package com.mycompany.app.dialog;

import android.view.View;

/**
 * Click listener with an empty body, so a click on it has no effect.
 */
class DialogTabMini$TabGrid$1 implements View.OnClickListener {
    public DialogTabMini$TabGrid$1() {}
    @Override
    public final void onClick(View view) {}
}
