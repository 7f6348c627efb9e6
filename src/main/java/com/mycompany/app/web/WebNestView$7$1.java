package com.mycompany.app.web;

/**
 * Hands the finished page to the worker $7$1$1 through the finish fields, marking the view busy
 * until the worker is done.
 */
class WebNestView$7$1 implements Runnable {
    public final WebNestView$7 this$1;

    public WebNestView$7$1(WebNestView$7 runnable) {
        this.this$1 = runnable;
    }

    @Override
    public final void run() {
        WebNestView view = this$1.this$0;
        view.finishTitle = this$1.title;
        view.finishUrl = this$1.url;
        view.finishExtra = this$1.extra;
        view.finishBusy = true;
        new WebNestView$7$1$1(this).start();
    }
}
