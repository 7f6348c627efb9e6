/*
 * Posted runnable that invalidates the current ActionMode, if any, so Android runs its prepare
 * step again and refreshes the menu.
 */
package com.mycompany.app.web;

import android.view.ActionMode;

class WebViewActivity$386 implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$386(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActionMode mode = activity.actionMode;
        if (mode != null) {
            mode.invalidate();
        }
    }
}
