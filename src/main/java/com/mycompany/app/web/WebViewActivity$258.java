/*
 * Listener for the quick sub view. Item menu and open events go to static helpers on
 * WebViewActivity, dismiss hides the sub view, and toggling updates the quick state. A submitted
 * search closes the sub view and quick view before it loads the text.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickSubView;

class WebViewActivity$258
implements QuickSubView.QuickSubListener {
    public final WebViewActivity activity;

    public WebViewActivity$258(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onItemMenu(QuickAdapter.QuickItem quickItem, int position) {
        WebViewActivity.showQuickItemMenu(this.activity, quickItem, position);
    }

    @Override
    public final void onItemOpen(QuickAdapter.QuickItem quickItem) {
        WebViewActivity.openQuickItem(this.activity, quickItem);
    }

    @Override
    public final void onSearchSubmit(String text) {
        this.activity.hideQuickSub();
        if (this.activity.webView == null) {
            return;
        }
        // quickVisible is cleared before updateQuickView(false) is called. Empty text still hides
        // both views but loads nothing.
        this.activity.quickVisible = false;
        this.activity.updateQuickView(false);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // When the text matches mPageUrl by MainUtil.isSameUrl with mode 8, openUrl is called
        // instead of loadPage.
        if (MainUtil.isSameUrl(8, this.activity.mPageUrl, text)) {
            this.activity.openUrl(null, text, true, false, null);
        } else {
            this.activity.loadPage(text, null);
        }
    }

    @Override
    public final void onSubDismiss() {
        this.activity.hideQuickSub();
    }

    @Override
    public final void onSubToggled(boolean on) {
        WebViewActivity.updateQuickState(3, this.activity, on);
        // The top bar is updated only when the sub view turns on.
        if (!on) return;
        this.activity.updateTopBar(false);
    }
}
