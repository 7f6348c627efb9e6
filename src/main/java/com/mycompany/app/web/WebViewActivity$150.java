/*
 * Receives the language index picked in the news locale dialog and closes the dialog. If the news
 * popup is still open and the index differs from the stored one, it saves the index and asks the
 * quick view to refresh its locale.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$150 implements MainSelectAdapter.MainSelectListener {
    final WebViewActivity this$0;

    WebViewActivity$150(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public void onSelect(int index) {
        // Dismissing first means the dialog closes even when the popup check below returns early.
        this.this$0.dismissNewsLocale();
        if (this.this$0.mNewsPopup == null) {
            return;
        }
        if (PrefZtwo.mNewsLang2 != index) {
            PrefZtwo.mNewsLang2 = index;
            PrefSet.setInt(this.this$0.mContext, PrefZtwo.FILE, index, "mNewsLang2");
            QuickView quickView = this.this$0.webView.mQuickView;
            if (quickView != null) {
                quickView.updateLocale(true);
            }
        }
    }
}
