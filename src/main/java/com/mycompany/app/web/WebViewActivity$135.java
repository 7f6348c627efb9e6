/*
 * Forwards a main popup menu click, by item id, to WebViewActivity.onMainMenuItem and always
 * reports it as handled.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

class WebViewActivity$135 implements PopupMenu.OnMenuItemClickListener
{
    public final WebViewActivity activity;

    public WebViewActivity$135(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        WebViewActivity.onMainMenuItem(this.activity, item.getItemId());
        return true;
    }
}
