/*
 * Runs when a reminder alarm from Utils fires. It makes sure the notification channel exists, then
 * posts a notification whose tap starts GlavnaActivity with the same notification id.
 */
package com.helper.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dalridex.classes.GlavnaActivity;
import com.dalridex.classes.R;

/**
 * Posts the reminder notification when its alarm fires; a tap on it opens GlavnaActivity with the
 * notification's id under "notifikacija_id".
 */
public class WeekendNotifReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "podsetnik";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An alarm without the extra is treated as the weekend reminder.
        int notificationId = intent.getIntExtra(Utils.NOTIFICATION_ID_KEY, Utils.WEEKEND_NOTIFICATION_ID);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; creating one that already exists keeps the user's
        // settings for it.
        if (Build.VERSION.SDK_INT >= 26)
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));

        Intent openApp = new Intent(context, GlavnaActivity.class);
        openApp.putExtra(Utils.NOTIFICATION_ID_KEY, notificationId);
        // A receiver has no activity task, so starting the activity needs FLAG_ACTIVITY_NEW_TASK.
        openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the notification id, so the two reminders get separate
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes the extra of an existing one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, openApp, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Posting with the same id replaces an earlier reminder of that kind, and setAutoCancel
        // removes it on tap.
        nm.notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.bra_icon_tab_ringtones_active)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.weekend_notification))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
