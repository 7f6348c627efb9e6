/*
 * Entry activity for a new-tab shortcut. It sets secret mode from the intent action, then starts a
 * worker thread that posts back to relaunch the main screen. The handler field links the two
 * phases, and onDestroy clears it so a late worker posts nothing.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSync;

public class WebShortTab extends MainActivity
{
    public Handler handler;
    // the mode changed: a running browser switches its tabs (WebViewActivity.openIntentUrl)
    public boolean switched;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(MainApp.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An intent with this action means secret mode; any other action, or none, means normal
        // mode. A change is saved only when the mode differs, for example normal to secret, and
        // that also sets switched.
        boolean isSecret = "com.mycompany.app.soulbrowser.ACTION_TAB_SECRET".equals(getIntent().getAction());
        if (PrefSync.mSecretMode != isSecret) {
            switched = true;
            PrefSync.mSecretMode = isSecret;
            PrefSync.savePref(getApplicationContext(), true);
        }

        this.handler = new Handler(Looper.getMainLooper());
        new WebShortTab$1(this).start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.handler = null;
    }
}
