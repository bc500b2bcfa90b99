/*
 * Gives every test a fresh emulated phone and user-like helpers for GlavnaActivity. setUpPhone
 * runs before each test. It puts back the static and singleton state that outlives a test, fakes a
 * back camera with a flash, and records every MediaPlayer the app creates into players. A test
 * then calls start, or startToList, which builds on it, and only after that may it use the helpers
 * that read activity. The helpers find views by id, click them and advance the paused main looper
 * with idle, because the app's delayed steps run only when that clock moves.
 */
package com.dalridex.classes;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.adapters.RingtoneItem;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.helper.widget.WidgetSoundPlayReceiver;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts GlavnaActivity as the launcher does, on a phone whose back camera has a flash, and
 * drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    /**
     * Kept so tests can drive the lifecycle later, as in pause().resume() or destroy(); null until
     * start runs.
     */
    protected ActivityController<GlavnaActivity> controller;
    protected GlavnaActivity activity;
    // Every MediaPlayer the app creates, in order.
    protected final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUpPhone() {
        app = RuntimeEnvironment.getApplication();
        // Every sound reports a 400 ms duration and no preparation delay, so playback ends about
        // 400 ms after it starts; SoundListTest relies on this when it idles 200 ms and then 300
        // ms more.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // These values are static or singletons and survive between tests in one run, so each is
        // set back here: ad loads succeed, logged analytics events are emptied, privacy-options
        // status is unknown, there is no global player, and the widget player is stopped.
        MobileAds.failLoads = false;
        FirebaseAnalytics.getInstance(app).loggedEvents.clear();
        UserMessagingPlatform.getConsentInformation(app).setPrivacyOptionsRequirementStatus(ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN);
        MediaPlayerClass.globalniPlayer = null;
        WidgetSoundPlayReceiver.StopWidgetMediaPlayer(app);

        CameraCharacteristics backCamera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(backCamera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", backCamera);
    }

    protected void start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(GlavnaActivity.class, launch).setup();
        activity = controller.get();
    }

    // Starts the app and goes past the loader and the entry ad to the sound list.
    protected void startToList() {
        start();
        // The continue button appears only about 3 s into the loader, so 3100 ms is past that
        // point; the following 50 ms let the entry ad show if one loaded.
        idle(3100);
        click(R.id.loader_continue);
        idle(50);
        if (activity.findViewById(R.id.native_fullscreen_interstitial).getVisibility() == View.VISIBLE)
            click(R.id.fullscreen_ad_close);
        idle(500);
        // Closing the ad leads to a notification permission request, which is denied here. The
        // loop after it discards every activity started so far, so a test's next
        // getNextStartedActivity sees only what the test itself caused.
        answerPermissionRequest(false);
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    // The user answers the permission dialog that is open.
    protected void answerPermissionRequest(boolean grant) {
        // Robolectric records a permission request as an activity started for result. This takes
        // the oldest pending one, so a request must be open, or request is null and the next line
        // fails.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant)
            shadowOf(app).grantPermissions(names);
        // Granting in the app's permission state first keeps later permission checks consistent
        // with the result array. The reply carries the same names and results extras that the
        // platform's dialog returns.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void click(int viewId) {
        activity.findViewById(viewId).performClick();
    }

    protected ListView list() {
        return activity.findViewById(R.id.mainListView);
    }

    // The row view at position: the list's own child where it is on screen.
    protected View row(int position) {
        // getChildAt takes an index among the visible children, so position is offset by the first
        // visible one; with rows 2 to 6 shown, position 4 is child 2. A row outside that range, or
        // in a list not yet laid out, gets a new view from the adapter, which reflects the
        // adapter's data but is not on screen.
        View child = list().getChildAt(position - list().getFirstVisiblePosition());
        return child != null && position <= list().getLastVisiblePosition() ? child : activity.ringtonesCustomListAdapter.getView(position, null, list());
    }

    protected RingtoneItem item(int position) {
        return activity.ringtonesCustomListAdapter.getItem(position);
    }

    // Opens the use-sound page of the sound at position.
    protected RingtoneItem openUseSoundPage(int position) {
        row(position).findViewById(R.id.set_as_btn).performClick();
        idle(400);
        return item(position);
    }

    // Taps one of the six buttons of the use-sound page.
    protected void tapUseSoundButton(int buttonId) {
        // Each button is a compound view, and the click is taken by its inner button_image rather
        // than by the outer view.
        activity.findViewById(buttonId).findViewById(R.id.button_image).performClick();
    }

    protected MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }
}
