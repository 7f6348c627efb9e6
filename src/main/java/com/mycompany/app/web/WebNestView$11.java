/*
 * Restores a tab in two phases. A background thread reads the tab's stored state, and its page
 * list when tab links are enabled, then posts a runnable to the view that applies them. The two
 * phases share the view's stateBundle and pageList fields, which the runnable takes and clears.
 * After restoreState, it ends the restoring phase by clearing isRestoring and restoreUrl.
 */
package com.mycompany.app.web;

import android.os.Bundle;
import android.view.ViewParent;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtwo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

class WebNestView$11 extends Thread {
    public final WebNestView this$0;

    public WebNestView$11(WebNestView view) {
        super();
        this.this$0 = view;
    }

    @Override
    public final void run() {
        WebNestView view = this.this$0;
        long tabId = view.tabId;
        view.stateBundle = WebNestView.toBundle(DbBookTab.getState(view.getContext(), tabId));
        if (view.stateBundle == null) {
            // no saved state, drop the cached thumbnail of this tab
            if (ImageLoader.getInstance().isInited()) {
                // The key joins restoreUrl, tabTag and the secret-mode flag as strings, for
                // example a URL, a tag and false. Only the entry stored under that exact
                // combination is removed.
                MemoryCacheUtils.removeFromCache(view.restoreUrl + view.tabTag + PrefSync.mSecretMode,
                        ImageLoader.getInstance().getMemoryCache());
            }
        }

        if (PrefZtwo.useTabLinks) {
            view.pageList = DbBookTab.loadLinks(view.getContext(), tabId);
        }

        view.post(new Runnable() {
            @Override
            public final void run() {
                WebNestView webView = WebNestView$11.this.this$0;
                Bundle state = webView.stateBundle;
                List<String> pages = webView.pageList;
                webView.stateBundle = null;
                webView.pageList = null;
                WebNestView.restoreState(webView, webView.restoreUrl, state);
                webView.isRestoring = false;
                webView.restoreUrl = null;
                // A non-empty page list reaches the parent only if the view is still attached to a
                // WebNestFrame; otherwise it is dropped.
                if (pages != null && !pages.isEmpty()) {
                    ViewParent parent = webView.getParent();
                    if (parent == null) {
                        return;
                    }
                    if (!(parent instanceof WebNestFrame)) {
                        return;
                    }
                    ((WebNestFrame) parent).setPageList(pages);
                }
            }
        });
    }
}
