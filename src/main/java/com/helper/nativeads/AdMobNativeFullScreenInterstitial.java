/*
 * A full-screen overlay that shows one native ad as an interstitial. LoadNativeAd fetches an ad
 * unless one is held or already loading. ShowInterstitial fills the headline, icon and ad view
 * from that ad and brings the overlay to the front. CloseInterstititial hides it and destroys the
 * ad, so each ad is shown once and the next needs a new load. The interface hears of loading,
 * failure, showing, closing and the ad being opened; onDestroy releases the ad and drops the
 * listener.
 */
package com.helper.nativeads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridex.classes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A native ad shown over the whole screen as an interstitial: its image, its headline and a close
 * button. One ad is shown once; closing it drops it.
 */
public class AdMobNativeFullScreenInterstitial extends RelativeLayout {
    public interface AdMobNativeFullScreenInterface {
        void onInterstitalShown();

        void onInterstitialClosed();

        void onInterstitialLoaded();

        void onInterstitialFailedToLoad();

        void OnNativeOpened();
    }

    private NativeAd nativeAd = null;
    /**
     * True from a load request until its success or failure; it keeps a second request from
     * starting meanwhile.
     */
    private boolean loading = false;
    private AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;

    public AdMobNativeFullScreenInterstitial(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.native_fullscreen_interstitial, this);
        // Touches stop here, so nothing under the ad is tapped.
        setClickable(true);
        findViewById(R.id.fullscreen_ad_close).setOnClickListener(v -> CloseInterstititial());
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface) {
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }

    // Loads an ad unless one is held or on the way.
    public void LoadNativeAd(Activity activity, String adUnitId) {
        if (nativeAd != null || loading)
            return;
        loading = true;
        new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(ad -> {
                    // loading is cleared on both success and failure, so a later call can load
                    // again.
                    loading = false;
                    nativeAd = ad;
                    if (adMobNativeFullScreenInterface != null)
                        adMobNativeFullScreenInterface.onInterstitialLoaded();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // No ad is stored on failure, so isNativeAdLoaded stays false.
                        loading = false;
                        if (adMobNativeFullScreenInterface != null)
                            adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
                    }

                    @Override
                    public void onAdOpened() {
                        if (adMobNativeFullScreenInterface != null)
                            adMobNativeFullScreenInterface.OnNativeOpened();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public boolean isNativeAdLoaded() {
        return nativeAd != null;
    }

    /**
     * Needs a loaded ad, since the headline and icon are read from nativeAd; isNativeAdLoaded
     * tells whether one is held.
     */
    public void ShowInterstitial() {
        ((TextView) findViewById(R.id.fullscreen_ad_headline)).setText(nativeAd.getHeadline());
        ((ImageView) findViewById(R.id.fullscreen_ad_image)).setImageDrawable(nativeAd.getIcon().getDrawable());
        ((NativeAdView) findViewById(R.id.fullscreen_ad_view)).setNativeAd(nativeAd);
        setVisibility(VISIBLE);
        // bringToFront puts the overlay above its siblings in the parent, so it covers them.
        bringToFront();
        if (adMobNativeFullScreenInterface != null)
            adMobNativeFullScreenInterface.onInterstitalShown();
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    // Hides the ad and drops it before telling the listener, so the listener can load the next one.
    public void CloseInterstititial() {
        setVisibility(GONE);
        if (nativeAd != null)
            nativeAd.destroy();
        nativeAd = null;
        if (adMobNativeFullScreenInterface != null)
            adMobNativeFullScreenInterface.onInterstitialClosed();
    }

    public void onDestroy() {
        if (nativeAd != null)
            nativeAd.destroy();
        nativeAd = null;
        // With the listener dropped, a load still running reports nothing after destruction.
        adMobNativeFullScreenInterface = null;
    }
}
