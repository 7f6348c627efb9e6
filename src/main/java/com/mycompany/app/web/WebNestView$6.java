package com.mycompany.app.web;

/**
 * Posted once a page has loaded: asks the page whether its document is complete, and $6$1 runs
 * the site script when it is.
 */
class WebNestView$6 implements Runnable {
    public final WebNestView this$0;

    public WebNestView$6(WebNestView view) {
        this.this$0 = view;
    }

    @Override
    public final void run() {
        if (!this$0.isActive) {
            return;
        }
        this$0.evaluateJavascript("document.readyState", new WebNestView$6$1(this));
    }
}
