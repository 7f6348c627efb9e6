/*
 * Runs once the web bundle is done. It clears stored browsing data through WebClean, then restarts
 * WebViewActivity in a fresh task with EXTRA_START set to 3 and finishes this instance without
 * animation.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.soulbrowser.R;

class WebViewActivity$388$1 implements Runnable
{
    public final WebViewActivity$388 outer;

    public WebViewActivity$388$1(WebViewActivity$388 listener) {
        this.outer = listener;
    }

    @Override
    public final void run() {
        WebClean webClean = WebClean.getInstance();
        webClean.clearAll();
        WebViewActivity$388 listener = this.outer;
        Intent intent = new Intent(listener.activity.mContext, WebViewActivity.class);
        intent.putExtra("EXTRA_START", 3);
        // a new browser, not this one (singleTask) handed the intent
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        listener.activity.startActivity(intent);
        // Passing no_anim for both enter and exit keeps the restart from showing a transition.
        listener.activity.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        WebViewActivity.finishNoAnim(listener.activity);
    }
}
