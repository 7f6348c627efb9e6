/*
 * Runnable that redraws the web view by calling invalidate when it runs.
 */
package com.mycompany.app.web;

class WebNestView$4 implements Runnable {
    public final WebNestView this$0;

    public WebNestView$4(WebNestView view) {
        this.this$0 = view;
    }

    @Override
    public final void run() {
        this.this$0.invalidate();
    }
}
