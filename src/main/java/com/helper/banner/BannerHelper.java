/*
 * Shows a fixed-size AdMob banner inside a container passed in by the caller, and keeps retrying
 * until one loads. The constructor calls loadBanner, which builds a fresh AdView, requests an ad
 * and schedules bannerRunnable 15 seconds later. If onAdLoaded has not set bannerLoaded by then,
 * the runnable tears the view down and calls loadBanner again, so retries repeat every 15 seconds.
 * A loaded banner replaces all children of the container, and onDestroy cancels any pending retry
 * and destroys the view.
 */
package com.helper.banner;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerHelper {
    /**
     * Delay in milliseconds between starting a load and checking whether it succeeded (15000 ms is
     * 15 seconds).
     */
    private final int BANNER_REFRESH_TIME = 15000;

    private Activity activityInstance = null;
    private AdView adMobbannerView;
    /**
     * Set true only in onAdLoaded and reset on every other path; the retry runnable reads it to
     * decide whether to reload.
     */
    private boolean bannerLoaded = false;
    ViewGroup parrentViewForBanner = null;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this helper.
     */
    Handler bannerHandler = new Handler();
    Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // Once a banner has loaded, the runnable does nothing and is not posted again, so the
            // retry loop stops.
            if (bannerLoaded == false) {
                destroyBanner();
                loadBanner();
            }
        }
    };

    public BannerHelper(Activity actInstance, ViewGroup parrentVgg) {
        LogToConsole("----> Banner helper initialized");
        activityInstance = actInstance;
        parrentViewForBanner = parrentVgg;
        loadBanner();
    }

    private void loadBanner() {
        bannerLoaded = false;
        // admobbanner
        adMobbannerView = new AdView(activityInstance);
        adMobbannerView.setAdSize(AdSize.BANNER);
        adMobbannerView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Returning here schedules no retry, so the helper stays idle from then on.
        if (activityInstance == null || parrentViewForBanner == null) {
            LogToConsole("Activity or view for banner are null");
            return;
        }

        if (!(parrentViewForBanner instanceof ViewGroup)) {
            LogToConsole("parrentViewForBanner must be instance of view group");
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        adMobbannerView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                // Opening the ad swaps the banner for a freshly requested one; destroyBanner
                // cancels the pending check before loadBanner posts a new one.
                destroyBanner();
                loadBanner();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                LogToConsole("AdmobBanner failed to load");
                bannerLoaded = false;
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                LogToConsole("AdmobBannerLoaded");

                // Detaches the view from any parent and empties the container, so the banner
                // becomes the container's only child.
                removeBannerViewFromParrent();
                parrentViewForBanner.addView(adMobbannerView);
                bannerLoaded = true;
            }
        });

        adMobbannerView.loadAd(adRequest);
        // Each load posts one check, and every path into loadBanner after the constructor's call
        // runs destroyBanner first, so at most one check is pending.
        bannerHandler.postDelayed(bannerRunnable, BANNER_REFRESH_TIME);
    }

    private void removeBannerViewFromParrent() {
        if (adMobbannerView != null) {
            if (adMobbannerView.getParent() != null)
                ((ViewGroup) adMobbannerView.getParent()).removeView(adMobbannerView);
            // Removes every child of the container, not only the banner.
            parrentViewForBanner.removeAllViews();
        }
    }

    private void destroyBanner() {
        removeBannerViewFromParrent();
        bannerLoaded = false;
        if (adMobbannerView != null) {
            // The destroyed instance is not reused, because loadBanner always creates a new
            // AdView.
            adMobbannerView.destroy();
            bannerLoaded = false;
        }
        bannerHandler.removeCallbacks(bannerRunnable);
    }

    public void onDestroy() {
        destroyBanner();
    }

    private void LogToConsole(String log) {
    }
}
