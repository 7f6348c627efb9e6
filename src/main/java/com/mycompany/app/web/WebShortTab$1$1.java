/*
 * On the main thread, closes this task's activities and starts the main screen with the new-tab
 * path and the switched flag. Keypad and launch-lock extras are added when enabled.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

class WebShortTab$1$1 implements Runnable {
    public final WebShortTab$1 this$1;

    public WebShortTab$1$1(WebShortTab$1 thread) {
        this.this$1 = thread;
    }

    @Override
    public final void run() {
        WebShortTab$1 thread = this.this$1;
        WebShortTab tab = thread.this$0;
        tab.handler = null;
        // The application context is read before finishAffinity, so the intent is built from a
        // context that outlives the finished activity.
        Context context = tab.getApplicationContext();
        ActivityCompat.finishAffinity(thread.this$0);
        Intent intent = MainUtil.getMainIntent(context);
        intent.putExtra("EXTRA_PATH", "short_new_tab");
        intent.putExtra("EXTRA_SWITCH", tab.switched);
        if (PrefTts.showKeypad) {
            intent.putExtra("EXTRA_KEYPAD", true);
        }

        // When a launch lock is needed, the flag is set on both the app object, if one is
        // available, and the intent.
        if (MainUtil.needLaunchLock()) {
            MainApp app = MainApp.getApp(context);
            if (app != null) {
                app.launchLock = true;
            }

            intent.putExtra("EXTRA_LAUNCH_LOCK", true);
        }

        thread.this$0.startActivity(intent);
    }
}
