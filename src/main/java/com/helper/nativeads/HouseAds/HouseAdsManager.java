/*
 * Tracks which list positions should show the house ad in place of a native ad, and builds that
 * row. The set starts with every position of EntryData.ADMOB_NATIVE_ADVANCED_ADS.
 * UnMarkAdForPosition drops a position, after which isAdMarkedForPosition answers false for it.
 * Tapping the row from getHouseAdView calls the activity's moreApps.
 */
package com.helper.nativeads.HouseAds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalridex.classes.GlavnaActivity;
import com.dalridex.classes.R;
import com.fenredex.EntryData;
import com.helper.nativeads.NativeAdInitializer;

import java.util.HashSet;

/**
 * The developer's own ad in the sound list: marked for each native ad position until the native
 * ad of that position loads. A tap opens the developer's store page.
 */
public class HouseAdsManager {
    public interface HouseAdsManagerInterface {
        void loadedStateChanged();
    }

    private final GlavnaActivity activityInstance;
    /**
     * Positions are boxed Integers, so int arguments to contains and remove match by value. A
     * duplicate position in the config collapses into one entry.
     */
    private final HashSet<Integer> markedPositions = new HashSet<>();
    private HouseAdsManagerInterface houseAdsManagerInterface;

    public HouseAdsManager(GlavnaActivity actInstance) {
        activityInstance = actInstance;
        for (NativeAdInitializer nativeAdInitializer : EntryData.ADMOB_NATIVE_ADVANCED_ADS)
            markedPositions.add(nativeAdInitializer.getPosition());
    }

    public void setHouseAdsManagerInterface(HouseAdsManagerInterface houseAdsManagerInterface) {
        this.houseAdsManagerInterface = houseAdsManagerInterface;
    }

    public void UnMarkAdForPosition(int position) {
        markedPositions.remove(position);
    }

    public boolean isAdMarkedForPosition(int position) {
        return markedPositions.contains(position);
    }

    public View getHouseAdView(ViewGroup parent) {
        // attachToRoot is false, so the caller's list attaches the row. The cast needs promo_row's
        // root to be a TextView.
        TextView houseAd = (TextView) LayoutInflater.from(activityInstance).inflate(R.layout.promo_row, parent, false);
        houseAd.setText(R.string.house_ad);
        houseAd.setBackgroundResource(R.color.adRow);
        houseAd.setOnClickListener(v -> activityInstance.moreApps(null));
        return houseAd;
    }
}
