/*
 * Bridges the SSL view's callbacks to the web view. Back and close both close the SSL view, while
 * the action is passed to the view's listener and dropped when no listener is set.
 */
package com.mycompany.app.web;

class WebNestView$2 implements WebSslView.SslViewListener {
    public final WebNestView this$0;

    public WebNestView$2(WebNestView view) {
        this.this$0 = view;
    }

    @Override
    public final void onBack() {
        this.this$0.closeSslView();
    }

    @Override
    public final void onAction() {
        WebNestView.WebViewListener listener = this.this$0.listener;
        if (listener != null) {
            listener.onSslAction();
        }
    }

    @Override
    public final void onClose() {
        this.this$0.closeSslView();
    }
}
