package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

class WebViewActivity$138 implements PopupMenu.OnMenuItemClickListener
{
    public final WebViewActivity activity;

    public WebViewActivity$138(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // With no address field the click is still reported as handled.
        if (this.activity.mAddressText == null) {
            return true;
        } else {
            int itemId = item.getItemId();
            int selection = 4;
            if (itemId == 0) {
                this.activity.mAddressText.setAutoText("http://");
                selection = 7;
            } else if (itemId == 1) {
                this.activity.mAddressText.setAutoText("https://");
                selection = 8;
            } else {
                this.activity.mAddressText.setAutoText("www.");
            }

            this.activity.mAddressText.setSelection(selection);
            return true;
        }
    }
}
