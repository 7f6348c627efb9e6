/*
 * Background thread that builds and stores a new tab item for the dialog's mode, then posts
 * DialogTabMain$5$1$1 to the handler. The item gets a fresh tab id from DbBookTab.nextUniqueTime
 * over the current list, an index one past the last tab, the shortcut asset page as its path, and
 * the page-mode preference as its desktop flag.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import java.util.List;

class DialogTabMain$5$1 extends Thread {
    public final DialogTabMain$5 owner;

    public DialogTabMain$5$1(DialogTabMain$5 clickListener) {
        owner = clickListener;
    }

    @Override
    public final void run() {
        WebTabAdapter adapter = owner.main.getAdapter(owner.main.secretMode);
        if (adapter != null) {
            List<WebTabAdapter.WebTabItem> list = adapter.items;
            // A null list counts as empty, so the first tab gets index 0; with 5 tabs the new one
            // gets index 5.
            int size = list != null ? list.size() : 0;
            WebTabAdapter.WebTabItem webTabItem = new WebTabAdapter.WebTabItem();
            webTabItem.tabId = DbBookTab.nextUniqueTime(list);
            webTabItem.index = size;
            webTabItem.path = WebViewActivity.fixUrl("file:///android_asset/shortcut.html");
            webTabItem.title = WebViewActivity.getTabTitle(owner.main.context, webTabItem);
            webTabItem.isDesk = PrefWeb.pageMode;
            // The saved index for the dialog's mode moves to the new tab's position before the
            // item is written.
            if (owner.main.secretMode) {
                PrefSync.secretIndex = size;
            } else {
                PrefSync.normalIndex = size;
            }
            // The row is saved before the post, so onNewTab is only requested after it exists.
            DbBookTab.saveItem(owner.main.context, webTabItem, owner.main.secretMode);
            if (owner.main.handler != null) {
                owner.main.handler.post(new DialogTabMain$5$1$1(this));
            }
        }
    }
}
