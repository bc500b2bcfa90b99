/*
 * Checks the use-sound page's timer. Picking a delay on the wheel schedules an RTC_WAKEUP alarm
 * that later plays the sound. Back closes the wheel without scheduling anything. Timer alarms are
 * told apart from other scheduled alarms by the USE_SOUND_ACTIVITY_BUNDLE_KEY extra in their saved
 * intent.
 */
package com.dalridex.classes;

import android.app.AlarmManager;
import android.widget.NumberPicker;

import com.adapters.RingtoneItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimerTest extends AppTestBase {

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    // The scheduled timers, in the order they were set (the weekend reminder left out).
    private List<ShadowAlarmManager.ScheduledAlarm> timers() {
        List<ShadowAlarmManager.ScheduledAlarm> timers = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().hasExtra(GlavnaActivity.USE_SOUND_ACTIVITY_BUNDLE_KEY))
                timers.add(alarm);
        return timers;
    }

    @Test
    public void setSchedulesTheSoundAtThePickedDelayAndTheAlarmPlaysIt() {
        startToList();
        int[] positions = {0, 3};
        long[][] setBetween = new long[2][2];
        for (int k = 0; k < positions.length; k++) {
            RingtoneItem sound = openUseSoundPage(positions[k]);
            tapUseSoundButton(R.id.set_as_timer_rl);
            idle(300);
            // After 300 ms the wheel is open. The next line picks index 3 + k, and that same index
            // selects the toast label and, later, the delay in timer_seconds.
            assertTrue(activity.wheelViewTimer.isActive());
            ((NumberPicker) activity.findViewById(R.id.timer_picker)).setValue(3 + k);
            // Clock readings just before and just after the set click bound the moment the app
            // scheduled from.
            setBetween[k][0] = System.currentTimeMillis();
            click(R.id.timer_set);
            setBetween[k][1] = System.currentTimeMillis();
            assertEquals(sound.getRingtoneName() + " " + activity.getString(R.string.set_to_play) + " "
                    + activity.getResources().getStringArray(R.array.timer_labels)[3 + k], ShadowToast.getTextOfLatestToast());
            idle(300);
            assertFalse(activity.wheelViewTimer.isActive());
            activity.onBackPressed();
            idle(400);
        }

        int[] seconds = activity.getResources().getIntArray(R.array.timer_seconds);
        List<ShadowAlarmManager.ScheduledAlarm> timers = timers();
        assertEquals(2, timers.size());
        for (int k = 0; k < positions.length; k++) {
            ShadowAlarmManager.ScheduledAlarm alarm = timers.get(k);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            // Subtracting the picked delay must land inside that window; a click at time t with a
            // 60 s entry must give a trigger of t + 60000.
            long delay = alarm.triggerAtTime - seconds[3 + k] * 1000L;
            assertTrue(delay >= setBetween[k][0] && delay <= setBetween[k][1]);
            // Firing sends the alarm's pending intent, and idle(1) lets the app handle it and
            // start the global player on that row's sound.
            alarms().fireAlarm(alarm);
            idle(1);
            assertEquals(item(positions[k]).getSoundFileR_ID(), shadowOf(MediaPlayerClass.globalniPlayer).getSourceResId());
            assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        }
    }

    @Test
    public void backClosesTheWheelWithoutSettingATimer() {
        startToList();
        openUseSoundPage(0);
        tapUseSoundButton(R.id.set_as_timer_rl);
        idle(300);
        activity.onBackPressed();
        idle(300);
        // The wheel closes, the page stays open and no timer alarm exists.
        assertFalse(activity.wheelViewTimer.isActive());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.useSoundView).getVisibility());
        assertTrue(timers().isEmpty());
    }
}
