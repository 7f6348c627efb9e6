/*
 * Acts on the choice made in the tab action dialog. Choice 2 closes the current tab, 3 and 4 open
 * the current page's plain URL in a new tab, 5 opens it in a new window, and any other value only
 * closes the dialog.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;

class WebViewActivity$142 implements DialogSeekAudio.DialogSeekListener
{
    public final WebViewActivity activity;

    public WebViewActivity$142(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSeek(int which) {
        // The dialog is closed first for every value, before any tab action runs.
        this.activity.closeSeekDialog();
        // 0 keeps only the tab at the current position, and 1 closes all tabs.
        if (which == 0) {
            this.activity.closeOtherTabs(this.activity.mTabPosition);
        } else if (which == 1) {
            this.activity.closeAllTabs();
        } else if (which == 2) {
            this.activity.closeCurrentTab();
        } else if (which == 3) {
            String url = WebViewActivity.getPlainUrl(this.activity.mPageUrl);
            // Choices 3 and 4 differ only in the fourth addNewTab argument, and both report the
            // outcome to WebViewActivity.onTabAdded.
            this.activity.addNewTab(null, url, true, false, new WebViewActivity.TabAddListener() {
                @Override
                public final void onTabAdded(boolean added) {
                    WebViewActivity.onTabAdded(WebViewActivity$142.this.activity, added);
                }
            });
        } else if (which == 4) {
            String url = WebViewActivity.getPlainUrl(this.activity.mPageUrl);
            this.activity.addNewTab(null, url, true, true, new WebViewActivity.TabAddListener() {
                @Override
                public final void onTabAdded(boolean added) {
                    WebViewActivity.onTabAdded(WebViewActivity$142.this.activity, added);
                }
            });
        } else if (which == 5) {
            String url = WebViewActivity.getPlainUrl(this.activity.mPageUrl);
            this.activity.openInNewWindow(url);
        }
    }
}
