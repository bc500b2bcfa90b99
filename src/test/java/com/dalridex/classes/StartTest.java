/*
 * Checks the launch flow and the main screen around the list. It covers the loader with its
 * delayed continue button, and the entry ad. It also covers the notification permission request
 * made when the ad closes or when no ad loaded. It then checks the bottom bar's sections, the
 * more-apps and share intents, and the banner's retry after failed loads. MobileAds.failLoads,
 * reset before each test, decides whether ad loads fail.
 */
package com.dalridex.classes;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private boolean notificationPermissionAsked() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // True only if the latest permission request includes POST_NOTIFICATIONS; false when no
        // request was made.
        return request != null && Arrays.asList(request.requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void loaderThenContinueShowsEntryAdAndItsCloseAsksForNotifications() {
        start();
        View loader = activity.findViewById(R.id.loader_view);
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loader_continue).getVisibility());
        // Back during the loader is absorbed and does not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        idle(3100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loader_continue).getVisibility());
        click(R.id.loader_continue);
        idle(50);
        assertEquals(View.GONE, loader.getVisibility());
        View entryAd = activity.findViewById(R.id.native_fullscreen_interstitial);
        assertEquals(View.VISIBLE, entryAd.getVisibility());
        // The permission is not asked while the entry ad is on screen, only once it closes.
        assertFalse(notificationPermissionAsked());

        click(R.id.fullscreen_ad_close);
        assertEquals(View.GONE, entryAd.getVisibility());
        assertTrue(notificationPermissionAsked());
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void withNoAdReadyContinueStillAsksForNotifications() {
        // With ad loads failing there is no entry ad, yet continue still leads to the notification
        // request.
        MobileAds.failLoads = true;
        start();
        idle(3100);
        click(R.id.loader_continue);
        idle(50);
        assertEquals(View.GONE, activity.findViewById(R.id.native_fullscreen_interstitial).getVisibility());
        assertTrue(notificationPermissionAsked());
    }

    @Test
    public void bottomBarSwitchesSectionsAndBackReturnsToRingtones() {
        startToList();
        // Each entry holds a tab button, its content and its active line. Selecting a tab must
        // hide the ringtone content and line and disable the tab's own button.
        int[][] tabs = {
                {R.id.about_app_mode_btn, R.id.about_app_content, R.id.aboutAppActiveLine},
                {R.id.flash_mode_btn, R.id.flash_content, R.id.flashActiveLine}};
        for (int[] tab : tabs) {
            click(tab[0]);
            assertEquals(View.VISIBLE, activity.findViewById(tab[1]).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(tab[2]).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.ringtone_content).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.ringtonesActiveLine).getVisibility());
            assertFalse(activity.findViewById(tab[0]).isEnabled());

            // Back from either other section returns to the ringtones without finishing the
            // activity.
            activity.onBackPressed();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ringtone_content).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(tab[1]).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ringtonesActiveLine).getVisibility());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void moreAppsOpensTheDevelopersStorePage() {
        startToList();
        click(R.id.more_apps_btn);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link is built from the developer_id string, and the package set on the intent means
        // only the store app can handle it.
        assertEquals("https://play.google.com/store/apps/dev?id=" + activity.getString(R.string.developer_id), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void everyHeadersShareButtonOpensTheChooserWithTheStoreLink() {
        startToList();
        for (int header : new int[]{R.id.headerView_ringtones, R.id.headerView_about_app, R.id.headerView_flash_mode}) {
            // All three headers use the same share button id; each click must start a chooser
            // wrapping an ACTION_SEND whose text is the app's store link.
            activity.findViewById(header).findViewById(R.id.shareBtn).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.whistleringtones.freesounds", share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void bannerShowsInAdParentAndRetriesAfterAFailedLoad() {
        MobileAds.failLoads = true;
        start();
        // With loads failing, the banner holder is still empty 100 ms after start.
        idle(100);
        android.view.ViewGroup adParent = activity.findViewById(R.id.ad_parrent);
        assertEquals(0, adParent.getChildCount());

        MobileAds.failLoads = false;
        // Loads succeed again and 15 s pass; by then the banner must have retried, leaving one
        // AdView in ad_parrent and starting no other activity.
        idle(15000);
        assertEquals(1, adParent.getChildCount());
        assertTrue(adParent.getChildAt(0) instanceof AdView);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
