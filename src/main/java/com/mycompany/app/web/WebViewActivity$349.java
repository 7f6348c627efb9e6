/*
 * Privacy dialog listener that refreshes the activity's tab list after a tab is deleted, passing
 * false to updateTabList.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetPrivacy;

class WebViewActivity$349 implements DialogSetPrivacy.TabDeletedListener {
    final WebViewActivity activity;

    WebViewActivity$349(final WebViewActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onTabDeleted() {
        this.activity.updateTabList(false);
    }
}
