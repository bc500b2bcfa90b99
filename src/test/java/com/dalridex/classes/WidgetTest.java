/*
 * Checks the home-screen widget. The use-sound page sets the widget's sound, a tap on the widget
 * plays that sound, and a second tap stops it. Playback also stops when the app resumes. The
 * widget is built by Robolectric's widget manager from the widget layout, and taps are observed
 * through the base class's players list.
 */
package com.dalridex.classes;

import android.appwidget.AppWidgetManager;
import android.media.MediaPlayer;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.adapters.RingtoneItem;
import com.helper.widget.WidgetSoundPlayReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WidgetTest extends AppTestBase {

    // Taps the widget's button as the home screen would.
    private MediaPlayer tapWidget(View widget) {
        int before = players.size();
        widget.findViewById(R.id.widget_play_btn).performClick();
        idle(1);
        // Returns the player the tap created, or null if it created none, as happens with a tap
        // that stops playback.
        return players.size() > before ? lastPlayer() : null;
    }

    @Test
    public void widgetPlaysTheSoundChosenLastAndASecondTapOrTheAppStopsIt() {
        startToList();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(WidgetSoundPlayReceiver.class, R.layout.widget_sound_play);
        View widget = widgets.getViewFor(widgetId);

        for (int position : new int[]{0, 3}) {
            RingtoneItem sound = openUseSoundPage(position);
            tapUseSoundButton(R.id.set_as_widget_rl);
            idle(1);
            // Setting the widget sound shows a dialog under the tag fragment_alert, which is
            // dismissed before going back.
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
            assertTrue(dialog.getDialog().isShowing());
            dialog.dismiss();
            activity.onBackPressed();
            idle(400);

            MediaPlayer widgetPlayer = tapWidget(widget);
            assertEquals(sound.getSoundFileR_ID(), shadowOf(widgetPlayer).getSourceResId());
            assertTrue(widgetPlayer.isPlaying());
            assertNull(tapWidget(widget));
            assertFalse(widgetPlayer.isPlaying());
        }

        MediaPlayer widgetPlayer = tapWidget(widget);
        // Pausing and resuming the app stops a widget sound that is still playing.
        controller.pause().resume();
        assertFalse(widgetPlayer.isPlaying());
    }
}
