// Stand-in for Google Mobile Ads (no registry serves it): MobileAds.initialize, plus the switch
// that lets a test make every ad load of this stand-in fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** When true, every load of this stand-in reports onAdFailedToLoad instead of a test ad. */
    public static boolean failLoads = false;

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // This status lacks the SDK's per-adapter states.
        MAIN.post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
