package com.mycompany.app.web;

/**
 * A page finished: its title and URL go to the finish fields and the finish thread
 * (WebNestView$7$1$1) starts. While the thread of an earlier finish runs, this one waits for it.
 */
class WebNestView$7$1 implements Runnable {
    public final WebNestView$7 this$1;
    public final String val$title;
    public final String val$url;

    public WebNestView$7$1(WebNestView$7 client, String title, String url) {
        this.this$1 = client;
        this.val$title = title;
        this.val$url = url;
    }

    @Override
    public final void run() {
        WebNestView view = this.this$1.this$0;
        if (view.finishBusy) {
            view.postDelayed(this, 100);
            return;
        }
        view.finishTitle = this.val$title;
        view.finishUrl = this.val$url;
        // the after-finish work is for the page that the view shows, not for one it passed through
        view.finishExtra = this.val$url != null && this.val$url.equals(view.getUrl());
        view.finishBusy = true;
        new WebNestView$7$1$1(this).start();
    }
}
