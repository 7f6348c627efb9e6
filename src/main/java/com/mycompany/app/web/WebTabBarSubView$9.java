package com.mycompany.app.web;

/**
 * Posted after a closed tab came back to the tab-bar popup: scrolls its row into view.
 */
class WebTabBarSubView$9 implements Runnable {
    public final WebTabBarSubView subView;

    public WebTabBarSubView$9(WebTabBarSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void run() {
        if (subView.listView != null && subView.selectPos >= 0) {
            subView.listView.scrollToPosition(subView.selectPos);
        }
    }
}
