/*
 * Entry activity for a URL shortcut. It records the intent's data URI as the path, or the default
 * URL when there is none. It then starts a worker that posts back through the main-thread handler
 * to open the main screen at that path. onDestroy clears handler and path, so a late worker does
 * nothing.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefWeb;

public class WebShortcut extends MainActivity
{
    public Handler handler;
    public String path;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(MainApp.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Uri data = this.getIntent().getData();
        if (data != null) {
            this.path = data.toString();
        } else {
            this.path = PrefWeb.defaultUrl;
        }

        this.handler = new Handler(Looper.getMainLooper());
        new WebShortcut$1(this).start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.handler = null;
        this.path = null;
    }
}
