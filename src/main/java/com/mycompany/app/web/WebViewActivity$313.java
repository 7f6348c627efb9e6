/*
 * Lets the web grid dialog reach the activity's cast session. It returns castSession as it stands,
 * which may be null when nothing is connected.
 */
package com.mycompany.app.web;

import com.google.android.gms.cast.framework.CastSession;

class WebViewActivity$313 implements WebGridDialog.WebImgListener {
    public final WebViewActivity this$0;

    public WebViewActivity$313(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public CastSession getCastSession() {
        return this.this$0.castSession;
    }
}
