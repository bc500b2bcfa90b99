// Stand-in for Google Mobile Ads' native ad view: once an ad is set, a tap on the view reports
// the click and the opening to that ad's AdListener.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(final NativeAd nativeAd) {
        setOnClickListener(v -> {
            if (nativeAd.adListener != null) {
                nativeAd.adListener.onAdClicked();
                nativeAd.adListener.onAdOpened();
            }
        });
    }
}
