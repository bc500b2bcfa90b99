/*
 * Checks the main sound list and the pages reached from it. It covers each ringtone row's name and
 * font, tap-to-play with one shared player, the row's progress during playback, and the use-sound
 * page opened from a row. It also checks the custom use-sound button and the volume bar. Playing
 * state is read from the static MediaPlayerClass.globalniPlayer and from the activated flag of
 * each row's play_state view, while the base class's players list counts the players created.
 */
package com.dalridex.classes;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.adapters.RingtoneItem;
import com.custom.view.UseSoundButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SoundListTest extends AppTestBase {

    private boolean rowPlays(int position) {
        return row(position).findViewById(R.id.play_state).isActivated();
    }

    @Test
    public void listsEverySoundOnceWithItsNameInTheAppFont() {
        startToList();
        List<String> names = new ArrayList<>();
        // Items of other types are skipped; the collected names must equal the zvuci_imena array
        // in order, 30 of them.
        for (int i = 0; i < activity.ringtonesCustomListAdapter.getCount(); i++)
            if (item(i).getItemType() == RingtoneItem.ItemType.Ringtone) {
                TextView name = row(i).findViewById(R.id.ringtone_name);
                names.add(name.getText().toString());
                // assertSame requires the activity's one Typeface object itself, not merely an
                // equal font.
                assertSame(activity.tf, name.getTypeface());
            }
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.zvuci_imena)), names);
        assertEquals(30, names.size());
    }

    @Test
    public void tapPlaysTheRowAgainStopsAnotherSwitches() {
        startToList();
        tapRow(0);
        assertEquals(item(0).getSoundFileR_ID(), shadowOf(MediaPlayerClass.globalniPlayer).getSourceResId());
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        assertTrue(rowPlays(0));

        // Tapping another row creates a second player and stops the first, so exactly two players
        // exist and the first is not playing; its state serves as the failure message.
        tapRow(2);
        assertEquals(item(2).getSoundFileR_ID(), shadowOf(MediaPlayerClass.globalniPlayer).getSourceResId());
        assertTrue(rowPlays(2));
        assertFalse(rowPlays(0));
        assertEquals(2, players.size());
        assertFalse(shadowOf(players.get(0)).getState().toString(), players.get(0).isPlaying());

        // Tapping the row that is playing stops it and clears the global player.
        tapRow(2);
        assertNull(MediaPlayerClass.globalniPlayer);
        assertFalse(rowPlays(2));
    }

    @Test
    public void playingRowShowsProgressAndTheEndResetsIt() {
        startToList();
        tapRow(2);
        // Each sound lasts 400 ms, so at 200 ms the bar has moved. At 500 ms playback has ended,
        // which resets the row and clears the player.
        idle(200);
        ProgressBar progress = row(2).findViewById(R.id.ringtone_progress);
        assertTrue(progress.getProgress() > 0);

        idle(300);
        assertNull(MediaPlayerClass.globalniPlayer);
        assertFalse(rowPlays(2));
        assertEquals(0, ((ProgressBar) row(2).findViewById(R.id.ringtone_progress)).getProgress());
    }

    @Test
    public void setAsOpensTheUseSoundPageWithTheNameAndBackClosesIt() {
        startToList();
        RingtoneItem sound = openUseSoundPage(2);
        View page = activity.findViewById(R.id.useSoundView);
        TextView title = activity.findViewById(R.id.title);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(sound.getRingtoneName(), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.backBtn).getVisibility());

        // Both the page's back button and system back close the page, and the second back must not
        // finish the activity.
        click(R.id.backBtn);
        idle(400);
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());

        openUseSoundPage(3);
        activity.onBackPressed();
        idle(400);
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void useSoundButtonDrawsTheShadowAndIconBackgroundItsLayoutGives() {
        start();
        // The attributes arrive as an AttributeSet, as a layout would give them. A shared
        // ConstantState shows that each ImageView holds the drawable loaded from that resource.
        UseSoundButton button = new UseSoundButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonShadow, "@drawable/bra_options_btn_white")
                .addAttribute(R.attr.buttonIconBackground, "@drawable/bra_icon_tab_about_active").build());
        ImageView shadow = button.findViewById(R.id.button_shadow);
        ImageView iconBackground = button.findViewById(R.id.button_icon_background);
        assertSame(activity.getDrawable(R.drawable.bra_options_btn_white).getConstantState(), shadow.getDrawable().getConstantState());
        assertSame(activity.getDrawable(R.drawable.bra_icon_tab_about_active).getConstantState(), iconBackground.getDrawable().getConstantState());
    }

    @Test
    public void volumeBarSetsTheMusicVolumeAndFollowsTheVolumeKeys() {
        startToList();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The SeekBar is the first child of the main_volume_bar group, and moving it sets
        // STREAM_MUSIC to the same value, 5.
        SeekBar seekBar = (SeekBar) ((android.view.ViewGroup) activity.findViewById(R.id.main_volume_bar)).getChildAt(0);
        seekBar.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        // The stream was set to 9 without touching the bar; after the key the bar shows 9, the
        // stream's value, not 5 plus one step.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(9, seekBar.getProgress());
    }

    private void tapRow(int position) {
        row(position).performClick();
        // idle(1) runs the work the click posts before the test reads any state.
        idle(1);
    }
}
