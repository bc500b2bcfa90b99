/*
 * Drives the app in Robolectric from its launcher activity through the start screen and saves two
 * screenshots. start finds the launcher activity from the manifest and moves the main looper's
 * clock forward in steps so that posted delays fire. It clicks views by id between those steps,
 * and screenshot renders the window's decor view into a PNG. Each idle call has to come before the
 * check or click that depends on the delayed work it runs.
 */
package com.dalridex.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone's launcher would and writes what the screen shows:
 * target/screen-start.png (the loader with its Continue button), then, after Continue and the
 * entry ad closed, target/screen-ringtones.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Robolectric's MediaPlayer decodes nothing: each sound is given as 400 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(400, 0));
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the test follows whichever activity is
        // marked as launcher; setup() takes it through create, start, resume and visible.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherActivity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherActivity, launch).setup().get();

        // Four seconds is longer than the loader's 3000 ms wait, so the Continue button is showing
        // in the first screenshot.
        idle(Duration.ofSeconds(4));
        screenshot(activity, "target/screen-start.png");

        activity.findViewById(R.id.loader_continue).performClick();
        idle(Duration.ofSeconds(1));
        // The close button is clicked only when the interstitial is visible, so the run goes on
        // whether or not the ad loaded.
        if (activity.findViewById(R.id.native_fullscreen_interstitial).getVisibility() == View.VISIBLE)
            activity.findViewById(R.id.fullscreen_ad_close).performClick();
        idle(Duration.ofSeconds(1));
        screenshot(activity, "target/screen-ringtones.png");
    }

    private static void idle(Duration duration) {
        // Runs the main looper tasks that fall due as its clock moves forward by duration,
        // postDelayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at the window's current size before drawing makes the picture
        // match the screen; with NATIVE graphics mode the canvas draws real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws; PNG is lossless, so
        // the quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
