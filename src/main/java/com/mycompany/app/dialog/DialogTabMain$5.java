/*
 * Click handler for adding a tab from the dialog. The clicked flag lets only the first click act,
 * and only while a listener exists. If the dialog's mode matches the live secret mode, it opens a
 * new tab directly, or just dismisses when there are no tabs. Otherwise it creates the tab on a
 * DialogTabMain$5$1 thread.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$5 implements View.OnClickListener {
    public final DialogTabMain main;

    public DialogTabMain$5(DialogTabMain dialogTabMain) {
        main = dialogTabMain;
    }

    @Override
    public final void onClick(View view) {
        // clicked is not reset in this handler, so its later clicks are ignored.
        if (main.tabListener != null && !main.clicked) {
            main.clicked = true;
            if (PrefSync.mSecretMode == main.secretMode) {
                WebTabAdapter adapter = main.getAdapter(main.secretMode);
                if (adapter == null || adapter.getTabCount() == 0) {
                    main.dismiss();
                } else {
                    main.tabListener.onNewTab(main.secretMode);
                }
                return;
            }
            new DialogTabMain$5$1(this).start();
        }
    }
}
