// Stand-in for the Mobile Ads SDK (renamed com.google.android.gms.android), which cannot be had
// here: the callback of MobileAds.initialize.
package com.google.android.gms.android.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
