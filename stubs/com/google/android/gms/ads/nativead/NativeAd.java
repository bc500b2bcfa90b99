// Stand-in for Google Mobile Ads' native ad: a test ad with a headline and a plain icon.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    private final String headline;
    final AdListener adListener;

    public NativeAd(String headline, AdListener adListener) {
        this.headline = headline;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public Image getIcon() {
        return new Image();
    }

    /**
     * Does nothing here, unlike Google Mobile Ads, which frees the ad's resources.
     */
    public void destroy() {
    }

    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(Color.rgb(255, 179, 0));
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
