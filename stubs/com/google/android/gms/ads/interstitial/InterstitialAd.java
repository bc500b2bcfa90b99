// Stand-in for Google Mobile Ads' interstitial: a load gives a test ad on the main looper (or
// fails when MobileAds.failLoads is set); show reports shown, impression and then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        MobileAds.MAIN.post(() -> {
            if (MobileAds.failLoads)
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill"));
            else
                loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Nothing appears; dismissal follows at once, unlike the real ad.
        MobileAds.MAIN.post(() -> {
            if (callback == null)
                return;
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
