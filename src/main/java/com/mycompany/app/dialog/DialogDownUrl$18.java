package com.mycompany.app.dialog;

import com.mycompany.app.main.MainDownAdapter;

import java.util.List;

/**
 * Hands the media found on the page to the dialog, which shows them as a list or picks the only
 * one.
 */
class DialogDownUrl$18 implements Runnable {
    public final DialogDownUrl dialog;
    public final List<MainDownAdapter.DownListItem> list;

    public DialogDownUrl$18(DialogDownUrl dialog, List<MainDownAdapter.DownListItem> list) {
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public final void run() {
        dialog.downList = list;
        if (dialog.listView != null) {
            dialog.listView.post(new DialogDownUrl$18$1(this));
        }
    }
}
