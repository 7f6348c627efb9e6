/*
 * Holds its DialogTabMini and, on each tap, calls its showDeleteAll with no checks of its own.
 */
package com.mycompany.app.dialog;

import android.view.View;

/**
 * Opens the delete-all prompt for this dialog.
 */
class DialogTabMini$11 implements View.OnClickListener {
    public final DialogTabMini dialog;

    public DialogTabMini$11(DialogTabMini mini) {
        dialog = mini;
    }

    @Override
    public final void onClick(View v) {
        dialog.showDeleteAll();
    }
}
