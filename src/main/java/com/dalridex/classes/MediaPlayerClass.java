package com.dalridex.classes;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * Holds the one player of the app and moves the progress bar of the row that plays.
 */
public class MediaPlayerClass {
    /**
     * Shared with AlarmBroadcastReceiver; whoever starts a new sound releases the one before it.
     */
    public static MediaPlayer globalniPlayer = null;
    public static int MediaPlayerlastPlayedR_ID = -1;

    private static final int PROGRESS_REFRESH_TIME = 100;
    private static final Handler progressHandler = new Handler(Looper.getMainLooper());
    private static Runnable progressRunnable = null;

    /**
     * Every PROGRESS_REFRESH_TIME ms sets the progress bar of row indexInList to the played part
     * of globalniPlayer, until StopUpdatingProgressBar. A row scrolled out of sight is skipped.
     */
    public static void StartUpdatingProgressBar(final ListView listView, final int indexInList) {
        // Only one update loop runs at a time.
        StopUpdatingProgressBar();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Child index is the list position minus the first visible one; for example, row
                // 12 with first visible 9 is child 3. A row out of sight gives null.
                View row = listView.getChildAt(indexInList - listView.getFirstVisiblePosition());
                if (row != null && globalniPlayer != null) {
                    ProgressBar progressBar = row.findViewById(R.id.ringtone_progress);
                    if (progressBar != null)
                        progressBar.setProgress(ProcenatOdsviranog());
                }
                // Reposts every PROGRESS_REFRESH_TIME ms until StopUpdatingProgressBar, even when
                // nothing plays.
                progressHandler.postDelayed(this, PROGRESS_REFRESH_TIME);
            }
        };
        progressHandler.post(progressRunnable);
    }

    public static void StopUpdatingProgressBar() {
        if (progressRunnable != null)
            progressHandler.removeCallbacks(progressRunnable);
        progressRunnable = null;
    }

    // Played part of globalniPlayer in percent, 0 when nothing plays.
    public static int ProcenatOdsviranog() {
        try {
            int duration = globalniPlayer.getDuration();
            // Multiplies before dividing, so 200 ms of 400 gives 50 rather than 0. A null or
            // released player throws, and the catch turns that into 0.
            return duration > 0 ? globalniPlayer.getCurrentPosition() * 100 / duration : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
