package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogQuickEdit;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

/**
 * Receives results from the quick-edit dialog and mirrors them into whichever quick views are
 * currently alive.
 */
class WebViewActivity$256
implements DialogQuickEdit.QuickEditListener {
    public final WebViewActivity activity;

    public WebViewActivity$256(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onQuickAdded(String string, int n, int n2, String string2) {
        this.activity.dismissQuickEdit();
        MainUtil.showToast(this.activity.mContext, R.string.added);
        if (this.activity.quickSubView != null) {
            return;
        }
        if (this.activity.webView != null && this.activity.webView.mQuickView != null) {
            this.activity.webView.mQuickView.addItem(string, n, n2, string2);
        }
    }

    @Override
    public final void onQuickChanged(String string, String string2, String string3, int n, List<QuickAdapter.QuickSubItem> list) {
        this.activity.dismissQuickEdit();
        MainUtil.showToast(this.activity.mContext, R.string.changed);
        if (this.activity.quickSubView != null) {
            if (this.activity.quickSubView.adapter != null) {
                this.activity.quickSubView.adapter.updateItem(string, string2, string3, n, null);
                this.activity.quickSubView.changed = true;
                this.activity.quickSubView.applyChanges();
            }
            return;
        }
        // Each view is null-checked on its own because any combination of them may be open.
        if (this.activity.webView != null && this.activity.webView.mQuickView != null && this.activity.webView.mQuickView.quickAdapter != null) {
            this.activity.webView.mQuickView.quickAdapter.updateItem(string, string2, string3, n, list);
            this.activity.webView.mQuickView.refreshList();
        }
    }
}
