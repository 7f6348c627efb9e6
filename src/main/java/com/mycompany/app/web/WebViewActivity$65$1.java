/*
 * UI-thread step after $65 removes tabs. It opens a start-page tab when none are left and
 * otherwise shows the current tab. It then marks the tabs as changed, scrolls the list to the
 * given position and posts $65$1$1.
 */
package com.mycompany.app.web;

class WebViewActivity$65$1 implements Runnable {
    public final WebViewActivity$65 this$1;

    public WebViewActivity$65$1(WebViewActivity$65 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        // A null list stops here, so no toast is shown either.
        if (this.this$1.activity.mTabList == null) {
            return;
        }
        if (this.this$1.activity.mTabList.size() == 0) {
            this.this$1.activity.openTab(null, WebViewActivity.getStartUrl(this.this$1.activity.startPage), false, false, null);
        } else {
            this.this$1.activity.showCurrentTab();
        }
        this.this$1.activity.tabChanged = true;
        this.this$1.activity.scrollTabList(this.this$1.val$position);
        if (this.this$1.activity.rootView == null) {
            return;
        }
        this.this$1.activity.rootView.post(new WebViewActivity$65$1$1(this));
    }
}
