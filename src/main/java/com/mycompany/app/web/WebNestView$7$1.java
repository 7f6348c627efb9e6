package com.mycompany.app.web;

/**
 * Posted by the page client ($7) when a page finishes: hands the page to the worker $7$1$1
 * through the finish fields, marking the view busy until the worker is done. While the last
 * finish work is still busy it waits and tries again.
 */
class WebNestView$7$1 implements Runnable {
    public final WebNestView$7 this$1;
    public final String url;
    public final boolean extra;

    public WebNestView$7$1(WebNestView$7 client, String url, boolean extra) {
        this.this$1 = client;
        this.url = url;
        this.extra = extra;
    }

    @Override
    public final void run() {
        WebNestView view = this$1.this$0;
        if (view.finishBusy) {
            view.postDelayed(this, 100);
            return;
        }
        view.finishTitle = view.getTitle();
        view.finishUrl = url;
        view.finishExtra = extra;
        view.finishBusy = true;
        new WebNestView$7$1$1(this).start();
    }
}
