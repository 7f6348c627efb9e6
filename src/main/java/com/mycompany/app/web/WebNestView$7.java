package com.mycompany.app.web;

/**
 * Posted when a page finishes loading, with its title, URL and whether the after-finish actions
 * run. While the last finish work is still busy it waits and tries again.
 */
class WebNestView$7 implements Runnable {
    public final WebNestView this$0;
    public final String title;
    public final String url;
    public final boolean extra;

    public WebNestView$7(WebNestView view, String title, String url, boolean extra) {
        this.this$0 = view;
        this.title = title;
        this.url = url;
        this.extra = extra;
    }

    @Override
    public final void run() {
        if (this$0.finishBusy) {
            this$0.postDelayed(this, 100);
            return;
        }
        new WebNestView$7$1(this).run();
    }
}
