// Stand-in for the Mobile Ads SDK (renamed com.google.android.gms.android), which cannot be had
// here. No ad network is reached: initializing completes at once with no adapters.
package com.google.android.gms.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.android.initialization.InitializationStatus;
import com.google.android.gms.android.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Tells the listener on the main thread that the SDK is ready. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
