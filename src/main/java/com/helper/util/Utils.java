/*
 * Static helpers used across the app: tinting a drawable with a color resource, Java serialization
 * of an object to bytes and back, copying a stream, the reminder alarms, and the names of ad
 * events sent to Firebase Analytics. Both reminder alarms are broadcasts to WeekendNotifReceiver
 * built by NotificationAlarmIntent. They are told apart by their request code, which equals the
 * notification id. This lets ScheuduleWeekendNotif replace its own alarm and lets
 * UnscheduleTwoWeekNotifications find the other one without creating it.
 */
package com.helper.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dalridex.classes.AppClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class Utils {
    public enum INTERSTIAL_TYPE {NATIVE_FULLSCREEN_INTERSTITIAL, STANDARD_INTERSTITIAL}

    public static int mainScreenWidth = 0;

    // Ids of the reminder notifications, also the request codes of their alarms.
    public static final int WEEKEND_NOTIFICATION_ID = 1, TWO_WEEK_NOTIFICATION_ID = 2;
    public static final String NOTIFICATION_ID_KEY = "notifikacija_id";
    private static final int WEEKEND_NOTIFICATION_HOUR = 10;

    public static void ColorDrawable(Drawable drawable, int colorResId) {
        // MULTIPLY scales each pixel by the color, so white areas take the color fully and
        // transparent areas stay transparent.
        drawable.setColorFilter(ContextCompat.getColor(AppClass.appContext, colorResId), PorterDuff.Mode.MULTIPLY);
    }

    public static byte[] toByteArray(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // An object that isn't Serializable fails here with an IOException and yields null.
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    // The reverse of toByteArray; null when the bytes hold no object.
    public static Object toObject(byte[] bytes) {
        // Catches every Exception, so null input, bad bytes or an unknown class all give null.
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // Writes only the bytes read, since the last chunk is usually shorter than the buffer.
        // Neither stream is closed; the caller owns both.
        while ((read = in.read(buffer)) != -1)
            out.write(buffer, 0, read);
    }

    /**
     * Sets the reminder alarm for the coming Saturday at WEEKEND_NOTIFICATION_HOUR; a later call
     * replaces it, so one reminder is pending at most.
     */
    public static void ScheuduleWeekendNotif(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, WEEKEND_NOTIFICATION_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Moves forward a day at a time until Saturday at 10:00 lies in the future. Example: on
        // Saturday at 9:00 it stays today, on Saturday at 11:00 it moves 7 days on, and on
        // Wednesday it moves 3 days on.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY || calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code with FLAG_UPDATE_CURRENT gives the same PendingIntent, so this set
        // replaces an earlier weekend alarm rather than adding a second one.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), NotificationAlarmIntent(context, WEEKEND_NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void UnscheduleTwoWeekNotifications(Context context) {
        // FLAG_NO_CREATE returns null when no such alarm exists, so nothing is created just to be
        // cancelled.
        PendingIntent pendingIntent = NotificationAlarmIntent(context, TWO_WEEK_NOTIFICATION_ID, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            // Cancelling the PendingIntent as well makes later FLAG_NO_CREATE lookups return null.
            pendingIntent.cancel();
        }
    }

    private static PendingIntent NotificationAlarmIntent(Context context, int notificationId, int flags) {
        Intent intent = new Intent(context, WeekendNotifReceiver.class);
        intent.putExtra(NOTIFICATION_ID_KEY, notificationId);
        // FLAG_IMMUTABLE is added to every flag set, because Android 12 and later require the
        // mutability to be stated.
        return PendingIntent.getBroadcast(context, notificationId, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void LogIntersttialAndNativeEventsOnFirebase(Context context, String event) {
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }

    public static void LogInterstitialImpression(Activity activity, String location, INTERSTIAL_TYPE type) {
        LogIntersttialAndNativeEventsOnFirebase(activity, InterstitialEventPrefix(type) + location + "_Impres");
    }

    public static void LogInterstitialClicked(Activity activity, String location, INTERSTIAL_TYPE type) {
        LogIntersttialAndNativeEventsOnFirebase(activity, InterstitialEventPrefix(type) + location + "_Click");
    }

    private static String InterstitialEventPrefix(INTERSTIAL_TYPE type) {
        // Example: NATIVE_FULLSCREEN_INTERSTITIAL at location ulaz logs Ntv_full_ulaz_Impres.
        return type == INTERSTIAL_TYPE.NATIVE_FULLSCREEN_INTERSTITIAL ? "Ntv_full_" : "Int_";
    }
}
