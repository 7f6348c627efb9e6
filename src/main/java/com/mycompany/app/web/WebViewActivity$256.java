/*
 * Receives results from the quick-access edit dialog. Each callback closes the dialog through
 * dismissQuickEdit and shows a toast, then applies the result to whichever list is open. When
 * quickSubView is open it takes precedence over the main quick view held by webView.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogQuickEdit;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

class WebViewActivity$256
implements DialogQuickEdit.QuickEditListener {
    public final WebViewActivity activity;

    public WebViewActivity$256(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onQuickAdded(String url, int type, int color, String title) {
        this.activity.dismissQuickEdit();
        MainUtil.showToast(this.activity.mContext, R.string.added);
        // Additions go only to the main quick view, so nothing is added here while the sub view is
        // open.
        if (this.activity.quickSubView != null) {
            return;
        }
        if (this.activity.webView != null && this.activity.webView.mQuickView != null) {
            this.activity.webView.mQuickView.addItem(url, type, color, title);
        }
    }

    @Override
    public final void onQuickChanged(String oldUrl, String url, String title, int color, List<QuickAdapter.QuickSubItem> subList) {
        this.activity.dismissQuickEdit();
        MainUtil.showToast(this.activity.mContext, R.string.changed);
        if (this.activity.quickSubView != null) {
            if (this.activity.quickSubView.adapter != null) {
                // The sub view's adapter gets null in place of subList, and changed is set to true
                // before applyChanges is called.
                this.activity.quickSubView.adapter.updateItem(oldUrl, url, title, color, null);
                this.activity.quickSubView.changed = true;
                this.activity.quickSubView.applyChanges();
            }
            return;
        }
        // Each link is checked because the web view, its quick view or the adapter may be absent;
        // refreshList runs after updateItem.
        if (this.activity.webView != null && this.activity.webView.mQuickView != null && this.activity.webView.mQuickView.quickAdapter != null) {
            this.activity.webView.mQuickView.quickAdapter.updateItem(oldUrl, url, title, color, subList);
            this.activity.webView.mQuickView.refreshList();
        }
    }
}
