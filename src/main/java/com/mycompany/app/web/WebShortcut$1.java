/*
 * Worker for WebShortcut that first prepares secret mode when it is in use, synced and on but not
 * yet ready. It then posts the launch to the main thread through the activity's handler.
 */
package com.mycompany.app.web;

import android.os.Handler;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSync;

class WebShortcut$1 extends Thread {
    public final WebShortcut this$0;

    public WebShortcut$1(WebShortcut shortcut) {
        super();
        this.this$0 = shortcut;
    }

    @Override
    public final void run() {
        WebShortcut shortcut = this.this$0;
        if (MainConst.useSecret && PrefSync.syncSecret && PrefSync.mSecretMode && !MainApp.secretReady) {
            MainApp.initSecret(shortcut.getApplicationContext(), shortcut.getResources());
        }

        // The handler is null once onDestroy has run, so nothing is posted then.
        Handler handler = shortcut.handler;
        if (handler == null) {
            return;
        }
        handler.post(new WebShortcut$1$1(this));
    }
}
