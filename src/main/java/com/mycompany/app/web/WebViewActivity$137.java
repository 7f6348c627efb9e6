/*
 * Receives the result of the list popup that picks the menu bar's item set; both dismissal and
 * selection clear activity.mListPopup.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyPopupMenu;

class WebViewActivity$137 implements MyPopupMenu.MyPopupListener
{
    public final WebViewActivity activity;

    public WebViewActivity$137(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.mListPopup = null;
    }

    @Override
    public final void onPopupSelected(int index, int order, String name) {
        this.activity.mListPopup = null;
        if (this.activity.mMenuBar != null) {
            // Only a changed index is stored together with its name and order, saved, and shown by
            // refreshing the menu bar; reselecting the current index or having no menu bar changes
            // nothing.
            if (PrefZtwo.mIndex != index) {
                PrefZtwo.mIndex = index;
                PrefZtwo.mName = name;
                PrefZtwo.mOrder = order;
                PrefZtwo.savePref(this.activity.mContext);
                this.activity.mMenuBar.refreshItems();
            }
        }
    }
}
