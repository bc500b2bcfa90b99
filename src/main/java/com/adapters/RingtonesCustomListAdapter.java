/*
 * Builds the rows of the sound list and their views. The constructor reads sound names and raw ids
 * from two resource arrays paired by index. SloziRedove then lays out redovi by asking, before
 * each sound, whether the native ad, house ad or free ringtones manager claims the current row
 * position, and every notifyDataSetChanged rebuilds that layout. getView draws each row by its
 * type, marks the row whose sound is playing through the shared MediaPlayerState, and sends taps
 * back through the callback interface, which also supplies the three managers.
 */
package com.adapters;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalridex.classes.GlavnaActivity;
import com.dalridex.classes.MediaPlayerClass;
import com.dalridex.classes.R;
import com.helper.nativeads.HouseAds.FreeRingtonesManager;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdsManager;

import java.util.ArrayList;

/**
 * The sound list: one row for every sound in R.array.zvuci_imena / R.array.zvuci_fajlovi, with the
 * native ad, house ad and "free ringtones" rows of the three managers among them.
 */
public class RingtonesCustomListAdapter extends BaseAdapter {

    public interface RingtoneCustomAdapterInterface {
        /**
         * setAsSoundClicked is true for the set-as button of a sound row and false for a tap on
         * the row itself; position is the row index in redovi, ad rows counted.
         */
        void RingtonesAdapterElementClicked(RingtoneItem clickedRingtoneItem, boolean setAsSoundClicked, int position);

        void ItemHeightWidthCalculated(int originalHeight, int newWidth);

        NativeAdsManager ReturnNativeAdsManager();

        HouseAdsManager ReturnHouseAdmanager();

        FreeRingtonesManager ReturnFreeRingtonesManager();
    }

    /**
     * Which sound the activity's player plays, so the rows can show it.
     */
    public static class MediaPlayerState {
        private boolean playerActive = false;
        /**
         * -1 means no sound; rows compare this value with their own raw id.
         */
        private int activesoundFileR_ID = -1;

        public boolean isPlayerActive() {
            return playerActive;
        }

        public void setPlayerActive(boolean playerActive) {
            this.playerActive = playerActive;
        }

        public int getActivesoundFileR_ID() {
            return activesoundFileR_ID;
        }

        public void setActivesoundFileR_ID(int activesoundFileR_ID) {
            this.activesoundFileR_ID = activesoundFileR_ID;
        }
    }

    private final GlavnaActivity activity;
    /**
     * The sounds in resource order, read once; redovi is rebuilt from them.
     */
    private final ArrayList<RingtoneItem> zvuci = new ArrayList<>();
    // The rows as shown: the sounds with the ad rows put in at their positions.
    private final ArrayList<RingtoneItem> redovi = new ArrayList<>();
    private final MediaPlayerState mediaPlayerState = new MediaPlayerState();
    private RingtoneCustomAdapterInterface ringtoneCustomAdapterInterface;

    public RingtonesCustomListAdapter(GlavnaActivity activity) {
        this.activity = activity;
        String[] imena = activity.getResources().getStringArray(R.array.zvuci_imena);
        TypedArray fajlovi = activity.getResources().obtainTypedArray(R.array.zvuci_fajlovi);
        // An entry of zvuci_fajlovi that is not a resource gives 0 here.
        for (int i = 0; i < imena.length; i++)
            zvuci.add(new RingtoneItem(imena[i], fajlovi.getResourceId(i, 0), RingtoneItem.ItemType.Ringtone));
        // The TypedArray is released only after every id has been read.
        fajlovi.recycle();
        // No interface is set yet, so this first layout holds only sound rows.
        SloziRedove();
    }

    public void setRingtoneCustomAdapterInterface(RingtoneCustomAdapterInterface ringtoneCustomAdapterInterface) {
        this.ringtoneCustomAdapterInterface = ringtoneCustomAdapterInterface;
        // Rebuilt now that the managers can be asked for ad rows.
        SloziRedove();
    }

    public MediaPlayerState getMediaPlayerState() {
        return mediaPlayerState;
    }

    // Row of the sound with that raw id, -1 when no row has it.
    public int returnIndexInList(int resId) {
        for (int i = 0; i < redovi.size(); i++)
            if (redovi.get(i).getItemType() == RingtoneItem.ItemType.Ringtone && redovi.get(i).getSoundFileR_ID() == resId)
                return i;
        return -1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding before the base call lets ads that loaded or went away since the last layout
        // shift the rows.
        SloziRedove();
        super.notifyDataSetChanged();
    }

    private void SloziRedove() {
        redovi.clear();
        // Ad rows go only before a sound, so none follows the last sound. With no native or house
        // ads, sounds fill rows 0 to 5 and row 6 is free ringtones. The next sounds then fill rows
        // 7 to 15, and row 16 is free ringtones again.
        for (RingtoneItem zvuk : zvuci) {
            RingtoneItem reklama;
            // After each ad row the next position is checked, so several ad rows can stand one
            // after another.
            while ((reklama = ReklamaNaPoziciji(redovi.size())) != null)
                redovi.add(reklama);
            redovi.add(zvuk);
        }
    }

    // The row that the managers put at position: a loaded native ad first, else a house ad marked
    // for it, else a "free ringtones" row; null leaves the position to a sound.
    private RingtoneItem ReklamaNaPoziciji(int position) {
        // With no interface there are no managers to ask, so every position goes to a sound.
        if (ringtoneCustomAdapterInterface == null)
            return null;
        if (ringtoneCustomAdapterInterface.ReturnNativeAdsManager().getNativeAd(position) != null)
            return new RingtoneItem("", -1, RingtoneItem.ItemType.NativeAd);
        if (ringtoneCustomAdapterInterface.ReturnHouseAdmanager().isAdMarkedForPosition(position))
            return new RingtoneItem("", -1, RingtoneItem.ItemType.HouseAd);
        return ringtoneCustomAdapterInterface.ReturnFreeRingtonesManager().getFreeRingtonesItem(position);
    }

    @Override
    public int getCount() {
        return redovi.size();
    }

    @Override
    public RingtoneItem getItem(int position) {
        return redovi.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per ItemType, and getItemViewType uses the ordinal, so a recycled
        // convertView always comes from a row of the same type. That is what lets the MoreApps
        // branch cast it to TextView.
        return RingtoneItem.ItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return redovi.get(position).getItemType().ordinal();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RingtoneItem item = redovi.get(position);
        switch (item.getItemType()) {
            case NativeAd:
                // Ad rows take their views from the managers and leave convertView unused.
                return ringtoneCustomAdapterInterface.ReturnNativeAdsManager().getNativeAdView(position, parent);
            case HouseAd:
                return ringtoneCustomAdapterInterface.ReturnHouseAdmanager().getHouseAdView(parent);
            case MoreApps: {
                TextView red = (TextView) (convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.promo_row, parent, false));
                red.setText(item.getRingtoneName());
                red.setBackgroundResource(R.color.moreAppsRow);
                // Listeners are set on every call because a recycled view may have served another
                // position.
                red.setOnClickListener(v -> ringtoneCustomAdapterInterface.RingtonesAdapterElementClicked(item, false, position));
                return red;
            }
        }

        View red = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.ringtone_list_item, parent, false);
        TextView ime = red.findViewById(R.id.ringtone_name);
        ime.setTypeface(activity.tf);
        ime.setText(item.getRingtoneName());

        // Progress is set on every sound row, to 0 where nothing plays, so a recycled view does
        // not keep the bar of the sound it showed before.
        boolean svira = mediaPlayerState.isPlayerActive() && mediaPlayerState.getActivesoundFileR_ID() == item.getSoundFileR_ID();
        red.findViewById(R.id.play_state).setActivated(svira);
        ((ProgressBar) red.findViewById(R.id.ringtone_progress)).setProgress(svira ? MediaPlayerClass.ProcenatOdsviranog() : 0);

        red.setOnClickListener(v -> ringtoneCustomAdapterInterface.RingtonesAdapterElementClicked(item, false, position));
        red.findViewById(R.id.set_as_btn).setOnClickListener(v -> ringtoneCustomAdapterInterface.RingtonesAdapterElementClicked(item, true, position));
        return red;
    }
}
