package com.helper.nativeads.HouseAds;

import android.app.Activity;

import com.adapters.RingtoneItem;
import com.dalridex.classes.R;

/**
 * The "free ringtones" rows of the sound list (ItemType.MoreApps): one at position
 * FIRST_POSITION and then every SPACING rows. A tap on one opens the store page.
 */
public class FreeRingtonesManager {
    public interface FreeRingtonesManagerInterface {
        void loadedStateChanged();
    }

    /**
     * Rows stand at positions 6, 16, 26 and so on.
     */
    private static final int FIRST_POSITION = 6, SPACING = 10;
    private final String rowName;
    private FreeRingtonesManagerInterface freeRingtonesManagerInterface;

    public FreeRingtonesManager(Activity actInstance) {
        rowName = actInstance.getString(R.string.free_ringtones);
    }

    public void setFreeRingtonesManagerInterface(FreeRingtonesManagerInterface freeRingtonesManagerInterface) {
        this.freeRingtonesManagerInterface = freeRingtonesManagerInterface;
    }

    // The row for that list position, or null where none stands.
    public RingtoneItem getFreeRingtonesItem(int position) {
        // For example, 26 % 10 is 6, so position 26 gets a row and 25 does not.
        if (position % SPACING != FIRST_POSITION)
            return null;
        // A new item on every call; -1 stands in place of a sound id.
        return new RingtoneItem(rowName, -1, RingtoneItem.ItemType.MoreApps);
    }

    public void OnDestroy() {
        freeRingtonesManagerInterface = null;
    }
}
