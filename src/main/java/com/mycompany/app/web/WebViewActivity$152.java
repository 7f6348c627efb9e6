/*
 * Applies a news search typed into the search dialog by setting topic slot 9 with the query as the
 * search text. It then reloads the news and refreshes the quick view; cancelling does nothing.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$152 implements DialogEditText.EditTextListener {
    final WebViewActivity this$0;

    WebViewActivity$152(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onApply(String query) {
        this.this$0.dismissNewsSearch();
        if (this.this$0.mNewsPopup == null) {
            return;
        }
        // Both values are saved only when the topic was not already 9 or the query differs by
        // MainUtil.isEqual; the reload runs regardless.
        if (PrefZtwo.mNewsTopic != 9 || !MainUtil.isEqual(PrefZtwo.mNewsSearch, query)) {
            PrefZtwo.mNewsTopic = 9;
            PrefSet.setInt(this.this$0.mContext, PrefZtwo.FILE, 9, "mNewsTopic");
            PrefZtwo.mNewsSearch = query;
            PrefSet.setString(PrefZtwo.FILE, this.this$0.mContext, "mNewsSearch", query);
        }
        WebViewActivity.reloadNews(this.this$0, true);
        QuickView quickView = this.this$0.webView.mQuickView;
        if (quickView != null) {
            quickView.updateNews(true);
        }
    }

    @Override
    public void onCancel() {
    }
}
