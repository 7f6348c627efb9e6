/*
 * Tab-add callback for popup links: when the tab was not added it resets the popup, and a
 * successful add needs nothing more.
 */
package com.mycompany.app.web;

class WebViewActivity$132 implements WebViewActivity.TabAddListener
{
    public final WebViewActivity activity;

    public WebViewActivity$132(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabAdded(boolean added) {
        if (!added) {
            this.activity.resetPopup();
        }
    }
}
