// Stand-in for Google Mobile Ads' native ad loader: a load gives one test NativeAd on the main
// looper, or onAdFailedToLoad when MobileAds.failLoads is set.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored here.
     */
    public void loadAd(AdRequest request) {
        MobileAds.MAIN.post(() -> {
            if (MobileAds.failLoads) {
                if (builder.adListener != null)
                    builder.adListener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
                return;
            }
            builder.nativeAdLoadedListener.onNativeAdLoaded(new NativeAd("Test ad", builder.adListener));
            if (builder.adListener != null)
                builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        /**
         * Both arguments are ignored in this stub, unlike Google Mobile Ads, which requests ads
         * for that ad unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
