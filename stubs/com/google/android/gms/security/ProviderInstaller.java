// Stand-in for Play services' ProviderInstaller, which cannot be had here. There is no newer
// security provider to install: the platform's own one stays, and the listener hears success.
package com.google.android.gms.security;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ProviderInstaller {
    /** a: the provider is in place; b: installing failed. */
    public interface ProviderInstallListener {
        void a();

        void b();
    }

    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::a);
    }
}
