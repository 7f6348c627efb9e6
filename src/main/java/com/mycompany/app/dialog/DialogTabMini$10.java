/*
 * Creates a new tab when the dialog's new-tab button is tapped. If the dialog shows the same
 * normal or secret set that the app is in, the request goes straight to listTabListener.onNewTab.
 * In that case the dialog closes instead when that set has no tabs. Otherwise a worker thread
 * appends a tab item to the dialog's set and stores it with DbBookTab, then posts onNewTab to the
 * dialog's handler.
 */
package com.mycompany.app.dialog;

import android.os.Handler;
import android.view.View;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import java.util.List;

class DialogTabMini$10 implements View.OnClickListener {
    public final DialogTabMini dialog;

    public DialogTabMini$10(DialogTabMini mini) {
        dialog = mini;
    }

    //---------------------------------------------------------------------------
    // 새 탭
    //---------------------------------------------------------------------------
    @Override
    public final void onClick(View v) {
        if (dialog.listTabListener == null) {
            return;
        }
        // busy is set before either branch and is not cleared in this method, so later taps on
        // this listener return early.
        if (dialog.busy) {
            return;
        }
        dialog.busy = true;
        // Equal when the dialog's set matches the app's current normal or secret mode.
        if (PrefSync.mSecretMode == dialog.secret) {
            WebTabAdapter adapter = dialog.getTabAdapter(dialog.secret);
            if (adapter == null || adapter.getTabCount() == 0) {
                dialog.dismiss();
                return;
            }
            dialog.listTabListener.onNewTab(dialog.secret);
            return;
        }
        new Thread() {
            @Override
            public final void run() {
                WebTabAdapter adapter = dialog.getTabAdapter(dialog.secret);
                if (adapter == null) {
                    return;
                }
                List<WebTabAdapter.WebTabItem> items = adapter.items;
                // The new item goes at the end: with 3 items its index is 3, and with a null list
                // it is 0. That index also becomes the stored current index for the set.
                int newIndex = items != null ? items.size() : 0;
                WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
                item.tabId = DbBookTab.nextUniqueTime(items);
                item.index = newIndex;
                item.path = WebViewActivity.fixUrl("file:///android_asset/shortcut.html");
                item.title = WebViewActivity.getTabTitle(dialog.context, item);
                item.isDesk = PrefWeb.pageMode;
                if (dialog.secret) {
                    PrefSync.secretIndex = newIndex;
                } else {
                    PrefSync.normalIndex = newIndex;
                }
                DbBookTab.saveItem(dialog.context, item, dialog.secret);

                // Without a handler the tab is still saved, but the listener is not told.
                Handler handler = dialog.handler;
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        DialogTabMain.ListTabListener listener = dialog.listTabListener;
                        if (listener != null) {
                            listener.onNewTab(dialog.secret);
                        }
                    }
                });
            }
        }.start();
    }
}
