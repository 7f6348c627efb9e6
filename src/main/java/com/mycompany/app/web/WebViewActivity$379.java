package com.mycompany.app.web;

/**
 * Undoes the creation runnable. It releases the floating view, detaches it and clears the field,
 * so a later creation run builds a fresh one.
 */
class WebViewActivity$379 implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$379(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        if (activity.fltView != null) {
            activity.fltView.release();
            if (activity.menuStack != null) {
                activity.menuStack.removeView(activity.fltView);
            }
            // The field is cleared even when menuStack was null, so
            // the creation guard lets a new view be built.
            activity.fltView = null;
        }
    }
}
