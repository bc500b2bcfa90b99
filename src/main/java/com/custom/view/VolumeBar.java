/*
 * A panel holding a seek bar, added in code and centered vertically, that shows and sets the music
 * stream volume. Its range and start value come from the AudioManager, and each change of the bar
 * writes the volume back.
 */
package com.custom.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * A seek bar for the music volume: it starts at the current volume and moving it sets it.
 */
public class VolumeBar extends RelativeLayout {
    private final AudioManager audioManager;
    private final SeekBar volumeSeekBar;

    public VolumeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeSeekBar = new SeekBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        addView(volumeSeekBar, params);

        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // The listener is attached after this line, so setting the start value does not write the
        // volume.
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so progress set from code through getVolumeSeekBar also
                // changes the volume. Flag 0 sets the volume without showing the system volume
                // panel or playing a sound.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public SeekBar getVolumeSeekBar() {
        return volumeSeekBar;
    }
}
