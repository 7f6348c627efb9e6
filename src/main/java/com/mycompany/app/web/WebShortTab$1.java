/*
 * Worker for WebShortTab that first prepares secret mode when it is in use, synced and on but not
 * yet ready. It then hands the launch to the main thread through the activity's handler.
 */
package com.mycompany.app.web;

import android.os.Handler;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSync;

class WebShortTab$1 extends Thread {
    public final WebShortTab this$0;

    public WebShortTab$1(WebShortTab tab) {
        super();
        this.this$0 = tab;
    }

    @Override
    public final void run() {
        WebShortTab tab = this.this$0;
        if (MainConst.useSecret && PrefSync.syncSecret && PrefSync.mSecretMode && !MainApp.secretReady) {
            MainApp.initSecret(tab.getApplicationContext(), tab.getResources());
        }

        // A null handler means onDestroy has run, so no launch is posted.
        Handler handler = tab.handler;
        if (handler == null) {
            return;
        }
        handler.post(new WebShortTab$1$1(this));
    }
}
