// Stand-in for Google Mobile Ads' banner view: a load shows a plain "Test ad" strip of the
// banner's size and reports onAdLoaded on the main looper, or onAdFailedToLoad when
// MobileAds.failLoads is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        // Stored but unused by this stub.
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.MAIN.post(() -> {
            // With no listener set, this stub shows nothing, unlike Google Mobile Ads, where the
            // listener is optional and the ad still loads.
            if (destroyed || adListener == null)
                return;
            if (MobileAds.failLoads) {
                adListener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
                return;
            }
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            TextView label = new TextView(getContext());
            label.setText("Test ad");
            label.setTextColor(Color.BLACK);
            label.setBackgroundColor(Color.rgb(255, 224, 130));
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density), Gravity.CENTER));
            adListener.onAdLoaded();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
