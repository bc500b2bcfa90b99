/*
 * Robolectric tests of the sound list's ad layout, the house-ad fallback, the fullscreen entry ad,
 * the minimum gap between set-as ads and the reminder alarms. Events are checked by name in
 * FirebaseAnalytics.getInstance(app).loggedEvents. Setting MobileAds.failLoads before start makes
 * the ad loads fail.
 */
package com.dalridex.classes;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.adapters.RingtoneItem;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.helper.interstitial.InterstitialHelper;
import com.helper.util.Utils;
import com.helper.util.WeekendNotifReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTestBase {

    private RingtoneItem.ItemType typeAt(int position) {
        return item(position).getItemType();
    }

    private void assertOpensStore(View row) {
        row.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The row must open the store's developer page built from the developer_id string.
        assertEquals("https://play.google.com/store/apps/dev?id=" + activity.getString(R.string.developer_id), store.getDataString());
    }

    @Test
    public void nativeAdsTakePositionsOneFourAndNineAndAdRowsOpenTheStore() {
        startToList();
        for (int position = 0; position < 12; position++) {
            // Expected list: native ads at 1, 4 and 9, the more-apps row at 6, and sounds
            // everywhere else.
            RingtoneItem.ItemType expected = position == 1 || position == 4 || position == 9 ? RingtoneItem.ItemType.NativeAd
                    : position == 6 ? RingtoneItem.ItemType.MoreApps : RingtoneItem.ItemType.Ringtone;
            assertEquals("position " + position, expected, typeAt(position));
        }
        // Counted as 30 + 3 + 3: the sound rows, the three native rows and three further rows.
        assertEquals(30 + 3 + 3, activity.ringtonesCustomListAdapter.getCount());
        assertOpensStore(row(6));

        row(1).performClick();
        List<String> events = FirebaseAnalytics.getInstance(app).loggedEvents;
        // The click on the native row at 1 must be the last event logged.
        assertEquals("Ntv_rngt_main_list_Click", events.get(events.size() - 1));
    }

    @Test
    public void withAdLoadsFailingHouseAdsStayAtTheNativePositions() {
        // Set before start, so no native ad ever loads and all three positions keep the house row.
        MobileAds.failLoads = true;
        startToList();
        for (int position : new int[]{1, 4, 9})
            assertEquals(RingtoneItem.ItemType.HouseAd, typeAt(position));
        assertOpensStore(row(1));
    }

    @Test
    public void entryAdClosesOnBackAndItsEventsReachAnalytics() {
        start();
        // Time passes before the continue tap, then a little more so the entry ad can appear.
        idle(3100);
        click(R.id.loader_continue);
        idle(1);
        View entryAd = activity.findViewById(R.id.native_fullscreen_interstitial);
        assertEquals(View.VISIBLE, entryAd.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, entryAd.getVisibility());
        // Back hides the entry ad without finishing the activity.
        assertFalse(activity.isFinishing());

        List<String> events = FirebaseAnalytics.getInstance(app).loggedEvents;
        assertTrue(events.contains("Ntv_full_ulaz_Impres"));
        // One native impression for each of the three native rows.
        assertEquals(3, events.stream().filter("Ntv_rngt_main_list_Impres"::equals).count());
        // A fetch time above 0 shows the remote config was fetched during startup.
        assertTrue(FirebaseRemoteConfig.getInstance().getFetchTimeMillis() > 0);
    }

    @Test
    public void setShowsAnAdOnlyFifteenSecondsAfterTheLastOne() {
        startToList();
        View ad = activity.findViewById(R.id.native_fullscreen_interstitial);
        // Called right after the entry ad, so it falls within the gap and no ad shows.
        activity.interstitialHelper.CallInterstitial(activity, InterstitialHelper.INTERSTITIAL_ON_SET);
        idle(1);
        assertEquals(View.GONE, ad.getVisibility());

        // The phone's clock moves 16 s past the entry ad.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD", System.currentTimeMillis() - 16000).apply();
        activity.interstitialHelper.CallInterstitial(activity, InterstitialHelper.INTERSTITIAL_ON_SET);
        idle(1);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The shown ad logs its impression under the set-as location with the native fullscreen
        // prefix.
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.contains("Ntv_full_set_as_rngt_Impres"));
    }

    @Test
    public void pauseSchedulesTheWeekendReminderWhichOpensTheAppAndResumeCancelsTheTwoWeekOne() {
        startToList();
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        Intent twoWeek = new Intent(app, WeekendNotifReceiver.class);
        // Request code 2 and the same receiver match the intent Utils builds for the two-week
        // reminder. PendingIntent matching ignores extras, so UnscheduleTwoWeekNotifications finds
        // this one.
        PendingIntent twoWeekAlarm = PendingIntent.getBroadcast(app, 2, twoWeek, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 14L * 24 * 3600 * 1000, twoWeekAlarm);
        // Pausing schedules the weekend reminder.
        controller.pause();

        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarmManager).getScheduledAlarms().stream()
                .filter(a -> a.operation != twoWeekAlarm).findFirst().get();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(reminder.triggerAtTime);
        assertEquals(Calendar.SATURDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        // The next Saturday at 10:00 always lies within the coming week.
        assertTrue(reminder.triggerAtTime > System.currentTimeMillis() && reminder.triggerAtTime < System.currentTimeMillis() + 7L * 24 * 3600 * 1000);

        controller.resume();
        // Resume cancels the two-week alarm, leaving only the reminder.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());

        shadowOf(alarmManager).fireAlarm(reminder);
        idle(1);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GlavnaActivity.class.getName(), opens.getComponent().getClassName());
        // The opened activity receives the weekend id, 1.
        assertEquals(1, opens.getIntExtra(Utils.NOTIFICATION_ID_KEY, 0));
    }
}
