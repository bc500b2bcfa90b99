package com.dalridex.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.adapters.RingtoneItem;
import com.helper.util.Utils;

/**
 * Plays the sound of a timer that GlavnaActivity.SetTimer scheduled; the sound comes as a
 * serialized RingtoneItem under USE_SOUND_ACTIVITY_BUNDLE_KEY.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing plays when no item comes back from the extra.
        RingtoneItem ringtoneItem = (RingtoneItem) Utils.toObject(intent.getByteArrayExtra(GlavnaActivity.USE_SOUND_ACTIVITY_BUNDLE_KEY));
        if (ringtoneItem == null)
            return;

        // One player at a time in the app.
        if (MediaPlayerClass.globalniPlayer != null)
            MediaPlayerClass.globalniPlayer.release();
        // Recorded before the player is created, so the id is set even when creation fails.
        MediaPlayerClass.MediaPlayerlastPlayedR_ID = ringtoneItem.getSoundFileR_ID();
        // The application context outlives this receiver, whose context is valid only during
        // onReceive. create returns null when the sound cannot be opened.
        MediaPlayerClass.globalniPlayer = MediaPlayer.create(context.getApplicationContext(), ringtoneItem.getSoundFileR_ID());
        if (MediaPlayerClass.globalniPlayer != null)
            MediaPlayerClass.globalniPlayer.start();
    }
}
