package com.helper.nativeads;

/**
 * A native ad of the sound list: the list position it takes and the ad unit it is loaded from.
 */
public class NativeAdInitializer {
    private final int position;
    private final String adUnitId;

    /**
     * Both managers key ads by position, so two entries with the same position share one slot.
     */
    public NativeAdInitializer(int position, String adUnitId) {
        this.position = position;
        this.adUnitId = adUnitId;
    }

    public int getPosition() {
        return position;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
