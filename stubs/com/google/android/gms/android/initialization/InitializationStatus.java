// Stand-in for the Mobile Ads SDK (renamed com.google.android.gms.android), which cannot be had
// here: the state of its ad adapters after initializing, of which there are none.
package com.google.android.gms.android.initialization;

public class InitializationStatus {
}
