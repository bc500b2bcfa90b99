/*
 * Requests one AdMob native ad per configured list position and keeps the loaded ads by position,
 * reporting loads, opens and destruction through the optional listener. The state lives in two
 * collections: loadingPositions for requests in flight and loadedAds for finished ones. A position
 * leaves the first before it enters the second. Set the listener before LoadNativeAds, since a
 * load that finishes earlier reports to nobody. After onDestroy the manager holds no ads: those
 * already loaded are destroyed, and those still arriving are destroyed at once.
 */
package com.helper.nativeads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridex.classes.R;
import com.fenredex.EntryData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Loads one native ad for each entry of EntryData.ADMOB_NATIVE_ADVANCED_ADS and keeps it for its
 * list position.
 */
public class NativeAdsManager {
    public interface NativeAdsManagerInterface {
        void nativeAdLoaded(int position);

        void nativeAdDestroyed(int position);

        void NativeAdOpened(int position);
    }

    private final Activity activityInstance;
    // With true, every resume loads again the positions whose ad failed to load.
    private final boolean reloadFailedOnResume;
    /**
     * Entries are removed only in onDestroy, so a position that loaded once is never requested
     * again.
     */
    private final HashMap<Integer, NativeAd> loadedAds = new HashMap<>();
    private final HashSet<Integer> loadingPositions = new HashSet<>();
    private boolean destroyed = false;
    private NativeAdsManagerInterface nativeAdsManagerInterface;

    public NativeAdsManager(Activity actInstance, boolean reloadFailedOnResume) {
        activityInstance = actInstance;
        this.reloadFailedOnResume = reloadFailedOnResume;
    }

    public void setNativeAdsManagerInterface(NativeAdsManagerInterface nativeAdsManagerInterface) {
        this.nativeAdsManagerInterface = nativeAdsManagerInterface;
    }

    // Starts a load for every position that has no ad and none on the way.
    public void LoadNativeAds() {
        for (NativeAdInitializer nativeAdInitializer : EntryData.ADMOB_NATIVE_ADVANCED_ADS) {
            int position = nativeAdInitializer.getPosition();
            // Example: with positions 1, 4 and 9, where 4 is loaded and 9 is in flight, only 1 is
            // requested. A position whose load failed is in neither collection and is tried again.
            if (!loadedAds.containsKey(position) && !loadingPositions.contains(position))
                LoadNativeAd(nativeAdInitializer);
        }
    }

    private void LoadNativeAd(NativeAdInitializer nativeAdInitializer) {
        final int position = nativeAdInitializer.getPosition();
        // Marked before the request starts, so a second LoadNativeAds before the answer skips this
        // position.
        loadingPositions.add(position);
        AdLoader adLoader = new AdLoader.Builder(activityInstance, nativeAdInitializer.getAdUnitId())
                .forNativeAd(nativeAd -> {
                    loadingPositions.remove(position);
                    // An ad that arrives after onDestroy is freed at once and never stored.
                    if (destroyed) {
                        nativeAd.destroy();
                        return;
                    }
                    loadedAds.put(position, nativeAd);
                    if (nativeAdsManagerInterface != null)
                        nativeAdsManagerInterface.nativeAdLoaded(position);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Only clears the in-flight mark, so the next LoadNativeAds asks again;
                        // onResume makes that call when reloadFailedOnResume is set.
                        loadingPositions.remove(position);
                    }

                    @Override
                    public void onAdOpened() {
                        if (nativeAdsManagerInterface != null)
                            nativeAdsManagerInterface.NativeAdOpened(position);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // The loaded ad for that list position, or null.
    public NativeAd getNativeAd(int position) {
        return loadedAds.get(position);
    }

    public View getNativeAdView(int position, ViewGroup parent) {
        // Expects a loaded ad with an icon for this position; check getNativeAd first.
        NativeAd nativeAd = loadedAds.get(position);
        NativeAdView adView = (NativeAdView) LayoutInflater.from(activityInstance).inflate(R.layout.native_ad_row, parent, false);
        ((TextView) adView.findViewById(R.id.native_ad_headline)).setText(nativeAd.getHeadline());
        ((ImageView) adView.findViewById(R.id.native_ad_icon)).setImageDrawable(nativeAd.getIcon().getDrawable());
        // Registering the ad with the filled view lets the SDK track its impressions and clicks on
        // that view.
        adView.setNativeAd(nativeAd);
        return adView;
    }

    public void onPause() {
        // Native ads keep their state while the app is paused.
    }

    public void onResume() {
        if (reloadFailedOnResume && !destroyed)
            LoadNativeAds();
    }

    public void onDestroy() {
        destroyed = true;
        // Copied and cleared before the loop, so getNativeAd already answers null while each
        // nativeAdDestroyed callback runs.
        HashMap<Integer, NativeAd> ads = new HashMap<>(loadedAds);
        loadedAds.clear();
        for (Integer position : ads.keySet()) {
            ads.get(position).destroy();
            if (nativeAdsManagerInterface != null)
                nativeAdsManagerInterface.nativeAdDestroyed(position);
        }
    }
}
