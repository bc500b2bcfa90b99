/*
 * Wires every widget button to a broadcast back to this receiver. It answers that broadcast by
 * toggling one MediaPlayer held in a static field. A tap while a sound plays releases the player;
 * otherwise the sound whose raw id is stored under WIDGET_SOUND_KEY starts.
 */
package com.helper.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.dalridex.classes.R;

/**
 * The app's home-screen widget: a tap plays the widget's sound (chosen last with the widget
 * button of the use-sound page), a second tap stops it.
 */
public class WidgetSoundPlayReceiver extends AppWidgetProvider {
    // Preference that holds the raw id of the widget's sound.
    public static final String WIDGET_SOUND_KEY = "widget_sound_r_id";
    private static final String ACTION_WIDGET_TAP = "com.helper.widget.ACTION_WIDGET_TAP";
    /**
     * Static because Android makes a new receiver object for each broadcast. Null means nothing is
     * playing.
     */
    private static MediaPlayer widgetMediaPlayer = null;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent tapIntent = new Intent(context, WidgetSoundPlayReceiver.class).setAction(ACTION_WIDGET_TAP);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_sound_play);
        // All widgets share request code 0 and the same intent, so they share one PendingIntent.
        views.setOnClickPendingIntent(R.id.widget_play_btn, PendingIntent.getBroadcast(context, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The superclass still dispatches the standard widget broadcasts, such as updates, to
        // onUpdate.
        super.onReceive(context, intent);
        if (!ACTION_WIDGET_TAP.equals(intent.getAction()))
            return;
        if (widgetMediaPlayer != null) {
            StopWidgetMediaPlayer(context);
            return;
        }
        int soundR_ID = PreferenceManager.getDefaultSharedPreferences(context).getInt(WIDGET_SOUND_KEY, 0);
        // 0 means no widget sound has been chosen yet, since resource ids are never 0.
        if (soundR_ID == 0)
            return;
        // create returns null when the sound can't be prepared. The application context keeps the
        // player independent of the receiver's short-lived context.
        widgetMediaPlayer = MediaPlayer.create(context.getApplicationContext(), soundR_ID);
        if (widgetMediaPlayer == null)
            return;
        // Releasing on completion resets the field, so the next tap plays the sound again instead
        // of stopping it.
        widgetMediaPlayer.setOnCompletionListener(mp -> StopWidgetMediaPlayer(context));
        widgetMediaPlayer.start();
    }

    public static void StopWidgetMediaPlayer(Context context) {
        if (widgetMediaPlayer != null) {
            widgetMediaPlayer.release();
            widgetMediaPlayer = null;
        }
    }
}
