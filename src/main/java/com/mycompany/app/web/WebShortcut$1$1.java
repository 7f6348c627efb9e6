/*
 * On the main thread, takes and clears path, closes this task's activities and starts the main
 * screen with that path. Keypad and launch-lock extras are added when enabled.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

class WebShortcut$1$1 implements Runnable {
    public final WebShortcut$1 this$1;

    public WebShortcut$1$1(WebShortcut$1 thread) {
        this.this$1 = thread;
    }

    @Override
    public final void run() {
        WebShortcut$1 thread = this.this$1;
        WebShortcut shortcut = thread.this$0;
        String path = shortcut.path;
        shortcut.handler = null;
        shortcut.path = null;
        // The application context is read before finishAffinity, so the intent is built from a
        // context that outlives the finished activity.
        Context context = shortcut.getApplicationContext();
        ActivityCompat.finishAffinity(thread.this$0);
        Intent intent = MainUtil.getMainIntent(context);
        intent.putExtra("EXTRA_PATH", path);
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
