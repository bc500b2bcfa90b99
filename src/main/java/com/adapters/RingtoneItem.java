package com.adapters;

import java.io.Serializable;

/**
 * One row of the sound list: a sound, or an ad or "free ringtones" row among them.
 */
public class RingtoneItem implements Serializable {
    /**
     * Items travel as serialized bytes inside alarm intents, so this id must stay fixed while old
     * alarms may still fire.
     */
    private static final long serialVersionUID = 1L;

    public enum ItemType {Ringtone, NativeAd, HouseAd, MoreApps}

    private final String ringtoneName;
    /**
     * Raw resource id of the sound; -1 for ad and "free ringtones" rows.
     */
    private final int soundFileR_ID;
    private final ItemType itemType;

    public RingtoneItem(String ringtoneName, int soundFileR_ID, ItemType itemType) {
        this.ringtoneName = ringtoneName;
        this.soundFileR_ID = soundFileR_ID;
        this.itemType = itemType;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public int getSoundFileR_ID() {
        return soundFileR_ID;
    }

    public ItemType getItemType() {
        return itemType;
    }
}
