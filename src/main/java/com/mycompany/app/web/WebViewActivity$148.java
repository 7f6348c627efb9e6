/*
 * Handles clicks in the news popup. Item 0 opens a locale picker, and every other id maps to a
 * topic slot. Slot 9 opens a free-text search dialog, and any other slot is stored as the chosen
 * topic before the news reloads. Dialog results and dismissals come back through
 * WebViewActivity$150 to $153.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogNewsLocale;
import com.mycompany.app.dialog.DialogNewsSearch;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$148 implements PopupMenu.OnMenuItemClickListener {
    final WebViewActivity this$0;

    WebViewActivity$148(WebViewActivity webViewActivity) {
        this.this$0 = webViewActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Ignores clicks once the news popup is gone; the dialog listeners make the same check.
        if (this.this$0.mNewsPopup == null) {
            return true;
        }
        int itemId = menuItem.getItemId();
        if (itemId == 0) {
            if (!this.this$0.isDialogShown()) {
                this.this$0.dismissNewsLocale();
                this.this$0.mNewsLocaleDialog = new DialogNewsLocale(this.this$0, null, new WebViewActivity$150(this.this$0));
                this.this$0.mNewsLocaleDialog.setOnDismissListener(new WebViewActivity$151(this.this$0));
                this.this$0.mNewsLocaleDialog.show();
            }
            return true;
        }
        // Ids from 1 up map to slots 0 to 9 by subtracting one and taking the rest modulo 10: id 4
        // gives 3, id 10 gives 9 (search), id 11 gives 0.
        itemId--;
        if (itemId >= 0) {
            itemId %= 10;
            if (itemId == 9) {
                if (!(this.this$0.mDialogBlocked || this.this$0.isDialogShown())) {
                    this.this$0.dismissNewsSearch();
                    // Key control is turned off while the search dialog is open;
                    // WebViewActivity$153 turns it back on when that dialog is dismissed.
                    this.this$0.setKeyControl(false);
                    this.this$0.mNewsSearchDialog = new DialogNewsSearch(this.this$0, this.this$0.mainLayout, new WebViewActivity$152(this.this$0));
                    this.this$0.mNewsSearchDialog.setOnDismissListener(new WebViewActivity$153(this.this$0));
                    this.this$0.mNewsSearchDialog.show();
                }
            } else {
                // The topic is saved only when it changes, but the news reloads and the quick view
                // refreshes either way.
                if (PrefZtwo.mNewsTopic != itemId) {
                    PrefZtwo.mNewsTopic = itemId;
                    PrefSet.setInt(this.this$0.mContext, PrefZtwo.FILE, itemId, "mNewsTopic");
                }
                WebViewActivity.reloadNews(this.this$0, true);
                QuickView quickView = this.this$0.webView.mQuickView;
                if (quickView != null) {
                    quickView.updateNews(true);
                }
            }
        }
        return true;
    }
}
