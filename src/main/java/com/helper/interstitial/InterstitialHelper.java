/*
 * Decides when and which full-screen ad to show on the given activity, preferring a native
 * full-screen ad and falling back to a standard AdMob interstitial. The constructor initializes
 * the ads SDK and starts loading both kinds. CallInterstitial refuses while an ad is on screen and
 * enforces a 15-second gap, measured from when the last ad closed and stored in default shared
 * preferences. Ad callbacks go through setInterstitialShown to log impressions and record close
 * times, then reload the used ad and notify the listener set with setInterstitialHelperInterface.
 * That listener must be set before any ad closes or before an entry call finds nothing to show.
 */
package com.helper.interstitial;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.helper.nativeads.AdMobNativeFullScreenInterstitial;
import com.helper.util.Utils;
import com.dalridex.classes.GlavnaActivity;
import com.dalridex.classes.R;

public class InterstitialHelper {
    // interface to know when interstitial is stopped
    public interface InterstitialHelperInterface {
        void onInterstitialClosed();
    }

    /**
     * A loaded standard interstitial is treated as stale after this long; the timer starts when
     * the ad loads and is cancelled when it is shown.
     */
    long timeForAdmobInvalidation = 59 * 60 * 1000; // 59 minutes in milliseconds
    /**
     * Set by the timer. While it is true, StandardInterstitialReadyAndPlayed refuses the held ad
     * and loadGoogleAdmobInterstitial requests a new one.
     */
    boolean admobTimedOut = false;
    Handler handlerForAdmobInvalidation = new Handler();
    Runnable runnableForAdmobInvalidation = new Runnable() {
        @Override
        public void run() {
            admobTimedOut = true;
        }
    };


    /**
     * Preference key holding the epoch milliseconds when the last ad closed, read by the gap check
     * in CallInterstitial.
     */
    private final String KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD = "KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD";
    private final long MIN_TIME_BETWEEN_ADS = 15000;
    public static final String INTERSTITIAL_ON_ENTRY = "ulaz";
    public static final String INTERSTITIAL_ON_SET = "set_as_rngt";

    /**
     * True from an ad's impression until it closes; while it is true, CallInterstitial does
     * nothing.
     */
    private boolean interstitialShown = false;
    public Activity activityInstance = null;
    private boolean superSonicInitialized = false;
    private String mUserIdd = "UserRingtones";
    boolean chartboostInitialized = false;
    private String LastinterstitialCallLocation;
    SharedPreferences sp;

    private InterstitialAd ad_mob_interstitialAd;
    AdMobNativeFullScreenInterstitial adMobNativeFullScreenInterstitial;


    InterstitialHelperInterface interstitialHelperInterface;


    public InterstitialHelper(Activity actInstance) {
        LogToConsole("----> Interstitial helper initialized");
        activityInstance = actInstance;
        interstitialShown = false;
        long timeActivityShowedIntersittal = System.currentTimeMillis();
        sp = PreferenceManager.getDefaultSharedPreferences(actInstance);
        // Backdates the last-ad time by 15100 ms so the first CallInterstitial passes the gap
        // check: an elapsed 15100 is not below 15000.
        sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, timeActivityShowedIntersittal - (MIN_TIME_BETWEEN_ADS + 100)).apply();
        loadInterstitialsOnStart();
    }


    /**
     * Cancels any earlier timer first, so only one stale-ad countdown is ever pending.
     */
    private void StartInvalidationHandler() {
        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation, timeForAdmobInvalidation);
    }

    private void StopInvalidationHandler() {
        try {
            handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
        } catch (Exception e) {

        }
    }

    /**
     * When true, logs an impression for the last call location and calls setujDefaultStanje, which
     * needs activityInstance to be a GlavnaActivity. When false, stores the current time, so the
     * 15-second gap counts from when the ad closed rather than when it opened.
     */
    public void setInterstitialShown(boolean value, Utils.INTERSTIAL_TYPE type) {
        interstitialShown = value;
        if (value == true) {
            if (activityInstance != null) {
                Utils.LogInterstitialImpression(activityInstance, LastinterstitialCallLocation, type);
                ((GlavnaActivity) activityInstance).setujDefaultStanje();
            }
        } else {
            long timeActivityShowedIntersittal = System.currentTimeMillis();
            sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, timeActivityShowedIntersittal).apply();
        }
    }

    private void loadInterstitialsOnStart() {
        // Completion of initialization is not awaited; both loads start right after this call.
        MobileAds.initialize(activityInstance, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        loadGoogleAdmobInterstitial();
        loadNativeFullScreenInterstitial();
    }

    private boolean CustomNativeInterstitialReadyAnPlayed() {
        // Shows the native ad only if its view reports a loaded ad; otherwise it starts another
        // load and returns false so the caller can fall back.
        if (adMobNativeFullScreenInterstitial != null &&
                adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {
            adMobNativeFullScreenInterstitial.ShowInterstitial();
            return true;
        } else {
            loadNativeFullScreenInterstitial();
        }
        return false;
    }

    private void loadNativeFullScreenInterstitial() {

        // The view is looked up and given its listener only once, and it must exist in the
        // activity's layout under this id. Later calls only request a new ad.
        if (adMobNativeFullScreenInterstitial == null) {
            adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_fullscreen_interstitial);
            adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeFullScreenInterstitial.AdMobNativeFullScreenInterface() {
                @Override
                public void onInterstitalShown() {
                    setInterstitialShown(true, Utils.INTERSTIAL_TYPE.NATIVE_FULLSCREEN_INTERSTITIAL);
                }

                @Override
                public void onInterstitialClosed() {
                    // Closing records the close time, requests the next native ad and then
                    // notifies the caller.
                    setInterstitialShown(false, Utils.INTERSTIAL_TYPE.NATIVE_FULLSCREEN_INTERSTITIAL);
                    loadNativeFullScreenInterstitial();
                    interstitialHelperInterface.onInterstitialClosed();
                }

                @Override
                public void onInterstitialLoaded() {
                }

                @Override
                public void onInterstitialFailedToLoad() {
                    LogToConsole("---> adMobNativeFullScreenInterstitial failed to load");
                }

                @Override
                public void OnNativeOpened() {
                    Utils.LogInterstitialClicked(activityInstance, LastinterstitialCallLocation, Utils.INTERSTIAL_TYPE.NATIVE_FULLSCREEN_INTERSTITIAL);

                }
            });
        }
        adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    private void loadGoogleAdmobInterstitial() {
        LogToConsole("----> AdMOb loading....");
        // Requests a new ad only when none is held or the held one has gone stale, so repeated
        // calls while a fresh ad is ready do nothing.
        if (admobTimedOut || ad_mob_interstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activityInstance, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            ad_mob_interstitialAd = interstitialAd;
                            LogToConsole("----> onAdLoaded");
                            ad_mob_interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    Utils.LogInterstitialClicked(activityInstance, LastinterstitialCallLocation, Utils.INTERSTIAL_TYPE.STANDARD_INTERSTITIAL);
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Clearing the ad before reloading lets
                                    // loadGoogleAdmobInterstitial pass its null check.
                                    ad_mob_interstitialAd = null;
                                    setInterstitialShown(false, Utils.INTERSTIAL_TYPE.STANDARD_INTERSTITIAL);
                                    LogToConsole("----> Ad mob closed");
                                    loadGoogleAdmobInterstitial();
                                    interstitialHelperInterface.onInterstitialClosed();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Only clears the ad and notifies the caller; the null field
                                    // makes the next StandardInterstitialReadyAndPlayed call start
                                    // a new load.
                                    ad_mob_interstitialAd = null;
                                    interstitialHelperInterface.onInterstitialClosed();
                                }

                                @Override
                                public void onAdImpression() {
                                    // The impression callback, not the show callback, marks the ad
                                    // as on screen and logs it.
                                    setInterstitialShown(true, Utils.INTERSTIAL_TYPE.STANDARD_INTERSTITIAL);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                }
                            });
                            // Starts the 59-minute stale countdown for this newly loaded ad.
                            StartInvalidationHandler();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            LogToConsole("----> onAdFailedToLoad");
                            ad_mob_interstitialAd = null;
                        }
                    });
            // Cleared as soon as the request is sent, before its callback runs. A failed load
            // leaves the ad null, so the next show attempt retries.
            admobTimedOut = false;
        }
    }

    private boolean StandardInterstitialReadyAndPlayed() {
        if (ad_mob_interstitialAd != null && !admobTimedOut) {
            // Cancels the countdown so the ad is not marked stale while it is on screen.
            StopInvalidationHandler();
            ad_mob_interstitialAd.show(activityInstance);
            return true;
        } else
            loadGoogleAdmobInterstitial();
        return false;
    }


    public void CallInterstitial(Activity callingActivity, String location) {
        LastinterstitialCallLocation = location;
        LogToConsole("----> Interstitial helper CallInterstitial called for location " + location);
        // callingActivity is only checked for null; ads are always shown on activityInstance.
        if (interstitialShown == false && activityInstance != null && callingActivity != null) {

            long timeActivityShowedIntersittal = System.currentTimeMillis();
            // Elapsed time is now minus the stored close time, and the default matches the
            // constructor's backdating. Example: an ad closed at 100000 and a call at 110000 gives
            // 10000, which is below 15000, so the call returns without showing anything or
            // notifying the listener.
            timeActivityShowedIntersittal -= sp.
                    getLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, (timeActivityShowedIntersittal - (MIN_TIME_BETWEEN_ADS + 100)));
            // at least MIN_TIME_BETWEEN_ADS must pass between two ads
            if (timeActivityShowedIntersittal < MIN_TIME_BETWEEN_ADS)
                return;
            LogToConsole("----> Difference is ---> between time last shown ad was shown and current time is: " + timeActivityShowedIntersittal);
            // On entry the caller waits for a close notification, so when neither ad is ready it
            // is notified at once.
            if (location.equals(INTERSTITIAL_ON_ENTRY)) {
                // check if native intersittial is loaded show it
                if (!CustomNativeInterstitialReadyAnPlayed()) {
                    // try to show google addmob interstitial
                    if (!StandardInterstitialReadyAndPlayed())
                        interstitialHelperInterface.onInterstitialClosed();


                }
            }
            // For this location, nothing notifies the listener when no ad is ready. Any location
            // other than these two shows nothing.
            if (location.equals(INTERSTITIAL_ON_SET)) {
                // check if native intersittial is loaded show it
                if (!CustomNativeInterstitialReadyAnPlayed()) {
                    // try to show google addmob interstitial
                    StandardInterstitialReadyAndPlayed();
                }
            }
        } else {
            LogToConsole("----> Interstitial helper can't show interstitial");
            // Reasons are checked in this order, so only the first matching one is logged.
            if (interstitialShown)
                LogToConsole("----> Interstitial is allready shown");
            else if (activityInstance == null)
                LogToConsole("----> Activity instance for interstitial helper is null");
            else if (callingActivity == null)
                LogToConsole("----> Activity for presenting interstitial helper is null");
        }

    }

    public void onPause(Activity callingActivity) {

    }

    public void onStart(Activity callingActivity) {

    }

    public void onResume(Activity callingActivity) {

    }

    public void onStop(Activity callingActivity) {

    }

    /**
     * Returns true when a visible native ad was closed, which tells the caller the back press has
     * been consumed.
     */
    public boolean onBackPressed() {
        if (adMobNativeFullScreenInterstitial != null && adMobNativeFullScreenInterstitial.isVisible()) {
            adMobNativeFullScreenInterstitial.CloseInterstititial();
            return true;
        }
        return false;
    }

    public void onDestroy() {
        LogToConsole("----> Interstitial helper onDestroy called");
        if (adMobNativeFullScreenInterstitial != null)
            adMobNativeFullScreenInterstitial.onDestroy();
        // With the activity cleared, later CallInterstitial calls take the refusal branch, and
        // setInterstitialShown(true) skips logging.
        activityInstance = null;
        // Stops the stale countdown so its runnable is not left pending.
        StopInvalidationHandler();

    }

    private void LogToConsole(String log) {
    }

    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }
}
