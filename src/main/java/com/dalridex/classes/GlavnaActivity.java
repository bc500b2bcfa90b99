/*
 * Main screen of a sound app: it lists bundled sounds, plays one at a time through the static
 * player in MediaPlayerClass, and lets the user apply the chosen sound as ringtone, notification,
 * alarm, contact ringtone, timed playback or widget sound. Bottom tabs switch between the
 * ringtones, about and flash sections, and a sliding single sound panel holds the action buttons
 * for ringtoneItemInSingleSoundMode. Each set action checks permissions through the helpers,
 * copies the raw resource into shared media storage, then sets a system default or a contact,
 * shows a toast and asks for an interstitial after a short delay. Lifecycle calls are forwarded to
 * the ad helpers and the flash view, and onBackPressed closes overlays in a fixed priority order.
 */
package com.dalridex.classes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.adapters.RingtoneItem;
import com.adapters.RingtonesCustomListAdapter;
import com.custom.dialogs.DialogUseWidget;
import com.custom.view.AboutAppView;
import com.custom.view.FlashView;
import com.custom.view.HeaderView;
import com.custom.view.LoaderView;
import com.custom.view.TimerWheel;
import com.custom.view.UseSoundButton;
import com.custom.view.VolumeBar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.helper.banner.BannerHelper;
import com.helper.interstitial.InterstitialHelper;
import com.helper.nativeads.HouseAds.FreeRingtonesManager;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdsManager;
import com.helper.remote.RemoteConfigHelper;
import com.helper.userpermissions.UserPermisionsHelper;
import com.helper.util.Utils;
import com.helper.widget.WidgetSoundPlayReceiver;
import com.helper.writesettings.UserWriteSettingsHelper;
import com.moreapps.helper.MoreAppsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A static reference to the live instance is kept in mainActivityInstance. It is set at the top of
 * onCreate and cleared in onDestroy, so outside code sees null outside that span. The contact scan
 * callback in onActivityResult also uses it to post its toast.
 */
public class GlavnaActivity extends AppCompatActivity {

    /**
     * Extra key under which SetTimer stores the RingtoneItem in the broadcast intent for
     * AlarmBroadcastReceiver. The item is serialized to bytes by Utils.toByteArray before it is
     * stored.
     */
    public static String USE_SOUND_ACTIVITY_BUNDLE_KEY = "USE_SOUND_ACTIVITY_BUNDLE_KEY";
    int lastTouchUpXCoordinate = 0;
    int lastTouchUpYCoordinate = 0;
    /**
     * Created in onCreate with the application context. moreApps reads it to build the developer
     * page address. Being static, it is replaced by each new instance.
     */
    public static MoreAppsHelper mAH;
    SharedPreferences sp;
    public Typeface tf;
    public RingtonesCustomListAdapter ringtonesCustomListAdapter;
    private ListView mainListView;
    public static GlavnaActivity mainActivityInstance;
    private VolumeBar volumeBar;
    private UserPermisionsHelper userPermisionsHelper;
    /**
     * Duration in milliseconds of the single sound panel slide in AnimateTransitionUseSoundView.
     * The header back button uses its own 300 ms, passed by ActivateUseSoundViewHeader.
     */
    final int transitionDurration = 250;
    /**
     * True from the start of a panel slide until its onAnimationEnd. While it is set,
     * onBackPressed returns at once, so a second back press cannot start an opposite slide halfway
     * through the first one.
     */
    boolean imaAnimacijaUToku = false;
    private TextView headerTitle;
    private View HeaderBackBtn;
    private View HeaderShareBtn;
    public boolean singleSoundAnimSequenceInProgress = false;
    /**
     * The sound whose panel is open. It stays null until the first UseSoundButtonClicked. The
     * header title, timer, widget and every set action read it, so they depend on the panel having
     * been opened at least once.
     */
    private RingtoneItem ringtoneItemInSingleSoundMode = null;
    private RelativeLayout singleSoundView;
    private LoaderView loaderView;
    HeaderView aboutAppHeaderView, flashHeaderView;
    AboutAppView aboutAppView;
    FlashView flashView;
    /**
     * Action buttons on the single sound panel. InitializeSingleViewPage wires each one to its set
     * or show method.
     */
    UseSoundButton setAsRingtoneRL, setAsContactRL, setAsNotifRL, setAsAlarmRL, setAsTimerRL, setAsWidgetRL;

    /**
     * Tags for the last action the user picked. The set methods store one in whatWasClickedLast
     * and pass it to the permission helpers with each request.
     */
    public static final String sRingtoneClikedLast = "sRingtoneClikedLast";
    public static final String sContactRingtoneClikedLast = "sContactRingtoneClikedLast";
    public static final String sAlarmToneClikedLast = "sAlarmToneClikedLast";
    public static final String sSmsNotificationClikedLast = "sSmsNotificationClikedLast";
    public static final String sNothingWasClickedLast = "sNothingWasClickedLast";

    /**
     * Starts as sNothingWasClickedLast. It is overwritten at the top of SetAsRingtone,
     * SetAsContactRingtone, SetAsNotif and SetAsAlarm, before any permission check can return.
     */
    public String whatWasClickedLast = sNothingWasClickedLast;

    /**
     * Request code for the contact picker started in SetAsContactRingtone. onActivityResult
     * matches on it to apply the sound to the picked contact.
     */
    private final static int RINGTONE_CONTACT = 7;
    private UserWriteSettingsHelper userWriteSettingsHelper;
    /**
     * Folder suffixes used only below API 29 by GetRingtoneFileByDirType. Each kind of use gets
     * its own subfolder under the package-named folder, so one sound set both as ringtone and as
     * alarm is written to two separate files.
     */
    private static final String DIR_TYPE_RINGTONE = "/Ringtone";
    private static final String DIR_TYPE_CONTACT_RINGTONE = "/RingtoneContact";
    private static final String DIR_TYPE_SMS_NOTIF = "/SMSNOTIF";
    private static final String DIR_TYPE_ALARM = "/Alarm";
    BannerHelper bannerHelper;
    InterstitialHelper interstitialHelper;
    NativeAdsManager nativeAdsManager;
    HouseAdsManager houseAdsManager;
    FreeRingtonesManager freeRingtonesManager;
    /**
     * Static and created in onCreate, so each new instance replaces the previous helper.
     */
    public static RemoteConfigHelper remoteConfigHelper;

    /**
     * The three sections the bottom bar switches between. The more apps button opens the store
     * page and is not a section.
     */
    public enum AppActiveContent {RingtonesContent, AboutAppContent, FlashContent}

    /**
     * Kept up to date by ChangeAppContent. onBackPressed reads it to leave the about or flash
     * section before it considers the sound panel.
     */
    AppActiveContent activeAppContentMode = AppActiveContent.RingtonesContent;
    View ringtoneAppSectionWrapper, aboutAppSectionWrapper, flashSectionWrapper;
    View ringtonesBottomBarButton, aboutAppBottomBarButton, flashBottomBarButton, moreAppsBottomBarButton;
    View ringtonesBottomActiveLine, aboutAppBottomActiveLine, flashBottomActiveLine;
    View shareBtnHeaderAboutSection, backBtnHeaderAboutSection, shareBtnHeaderFlashSection, backBtnHeaderFlashSection;
    ImageView ringtonesBottomBarIcon, aboutAppBottomBarIcon, flashBottomBarIcon, moreAppsBottomBarIcon;

    @Override
    protected void onDestroy() {
        // The ad helpers and the free ringtones manager are released first. After that the static
        // instance reference is cleared and the shared player is stopped.
        interstitialHelper.onDestroy();
        // The delayed interstitial tasks and the loader continue listener test this field for null
        // before calling it.
        interstitialHelper = null;
        bannerHelper.onDestroy();
        nativeAdsManager.onDestroy();
        freeRingtonesManager.OnDestroy();
        mainActivityInstance = null;
        // The player lives in static fields, so without this release it would keep running after
        // this instance is gone.
        stopMediaPlayer();
        super.onDestroy();
    }

    /**
     * Back presses are taken by the first layer that claims them, in this order: the interstitial
     * helper, a visible loader, a running panel slide, an open timer wheel, the flash view, the
     * about or flash section, and the open sound panel. Only when none of these applies does the
     * activity close.
     */
    @Override
    public void onBackPressed() {
        //Decline Interstitial on Back pressed if required
        if (interstitialHelper.onBackPressed()) {
            return;
        }

        // Ako je lodaer aktivan nemoj da mogu da se vratim
        // Disable when status loader is in ShowInfo Mode so loader dont disapear and is shown to user.
        if (loaderView.getVisibility() == View.VISIBLE) {
            return;
        }

        // Spreci ponovno pozivanje backBtn na animaciji.
        if (imaAnimacijaUToku) {
            return;
        }

        // An open timer wheel always takes the press. It is asked to hide only when no wheel
        // animation is running, so a press during its animation is dropped rather than queued.
        if (wheelViewTimer.isActive()) {
            if (!wheelViewTimer.animInProgress()) {
                wheelViewTimer.ShowWheelTimer(false);
            }
            return;
        }

        //First Let the Flash View to Handle Onbackpressed if necessary
        if (flashView.onBackPressed()) {
            return;
        }

        //Otherwise go back to ringtones, hide the use sound view or leave
        if (activeAppContentMode == AppActiveContent.AboutAppContent) {
            ChangeAppContent(AppActiveContent.RingtonesContent);
        } else if (activeAppContentMode == AppActiveContent.FlashContent) {
            ChangeAppContent(AppActiveContent.RingtonesContent);
        } else if (singleSoundView.getVisibility() == RelativeLayout.VISIBLE) {
            // The panel is checked after the section mode. From the about or flash section the
            // first press returns to the ringtones tab, and a panel still visible there is closed
            // by a later press.
            HideUseSoundView();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both flashView and interstitialHelper are created in onCreate, so they already exist
        // when onStart forwards to them.
        flashView.onStart(this);
        interstitialHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        flashView.onStop(this);
        try {
            // Playback stops whenever the activity leaves the screen. Any exception from the
            // release is ignored so super.onStop still runs.
            stopMediaPlayer();
        } catch (Exception e) {
        }
        super.onStop();
        interstitialHelper.onStop(this);
    }

    @Override
    protected void onPause() {
        // On every pause the weekend notification is scheduled through Utils, and on every resume
        // the two week notification is removed. So each switch to or from the background repeats
        // both steps.
        loaderView.onPause();
        interstitialHelper.onPause(this);
        nativeAdsManager.onPause();

        // Zakazi notifikaciju za vikend.
        Utils.ScheuduleWeekendNotif(this);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAdsManager.onResume();
        // Stop widget player if it is active.
        WidgetSoundPlayReceiver.StopWidgetMediaPlayer(this);

        // We check the state of Entry Permision every time we change activities or bring app back from bg.
        userWriteSettingsHelper.setWriteSettingsCurrentState();

        interstitialHelper.onResume(this);

        //Log notification ID if notification intent is source of app coming to screen.
        Bundle bundle = getIntent().getExtras();
        // The extras come from the intent that started this activity. After a launch from a
        // notification, its id is therefore logged again on every later resume, not only the first
        // one.
        if (bundle != null) {
            if (bundle.containsKey(Utils.NOTIFICATION_ID_KEY))
                Log.i("datumlog", "notif_id_" + Integer.toString(bundle.getInt(Utils.NOTIFICATION_ID_KEY)) + "_opened");
        }

        // Unschedule two week notification if it was set previously.
        Utils.UnscheduleTwoWeekNotifications(this);

        try {
            // Redraws the list rows on each resume. Any exception is ignored.
            ringtonesCustomListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Putting a value here means the saved bundle is never null. onCreate tests
        // savedInstanceState for null, so the entry loader shows only on a fresh start and not
        // after a recreation such as a rotation.
        outState.putBoolean("first_time_entry", false);
        super.onSaveInstanceState(outState);
    }

    /**
     * Order matters here. setContentView must come before the Initialize calls, which all use
     * findViewById. InitializeHeaderAndListView must come before InitializeSingleViewPage, whose
     * closing HideUseSoundView writes headerTitle and HeaderBackBtn. The adapter is created near
     * the end and set on mainListView, which InitializeHeaderAndListView found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Firebase is initialized and analytics collection is enabled before super.onCreate.
        // mainActivityInstance, sp and mAH are also set before any view work starts.
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        mainActivityInstance = this;

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        mAH = new MoreAppsHelper(getApplicationContext());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_glavna);

        // Tints the status bar with the app's official color, using the window flags set in
        // setStatusBarColor.
        setStatusBarColor(ContextCompat.getColor(this, R.color.officialColor));

        userPermisionsHelper = new UserPermisionsHelper(this);
        userWriteSettingsHelper = new UserWriteSettingsHelper(this);

        remoteConfigHelper = new RemoteConfigHelper(this);

        InitializeVolumeBar();

        // ChangeAppContent(RingtonesContent) runs inside this call. aboutAppView is still null at
        // that point, and only the about branch of ChangeAppContent uses it.
        InitializeManAppSectionWrappers();
        InitializeHeaderAndListView();
        InitializeSingleViewPage();
        InitializeAboutAppSection();
        InitializeFlashAppSection();

        loaderView = findViewById(R.id.loader_view);
        // The loader's continue button asks for the entry interstitial. interstitialHelper is
        // created further down this method, so the listener checks it for null in case the button
        // fires first.
        loaderView.setOnContinueClickListener(new LoaderView.OnContinueClickListener() {
            @Override
            public void ContinueButtonClicked() {
                if (interstitialHelper != null)
                    interstitialHelper.CallInterstitial(GlavnaActivity.this, InterstitialHelper.INTERSTITIAL_ON_ENTRY);
            }
        });

        // Screen width in pixels, stored in a static Utils field for other code to read.
        Utils.mainScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // Only a fresh start shows the loader. A recreated activity receives the bundle from
        // onSaveInstanceState and skips it.
        if (savedInstanceState == null) {
            loaderView.ShowLoader();
        }


        // Releases any player left in the static MediaPlayerClass fields, for example by an
        // earlier instance of this activity.
        stopMediaPlayer();

        tf = Typeface.createFromAsset(getAssets(), "fonts/kingthings.ttf");

        interstitialHelper = new InterstitialHelper(this);
        // The notification permission request is tied to the closing of an interstitial, so it
        // comes only after the ad is gone.
        interstitialHelper.setInterstitialHelperInterface(new InterstitialHelper.InterstitialHelperInterface() {
            @Override
            public void onInterstitialClosed() {
                userPermisionsHelper.requestNotificationPermissionIfRequired();
            }
        });


        // The banner helper is given the ad container view from the layout.
        bannerHelper = new BannerHelper(this, findViewById(R.id.ad_parrent));


        // The native ad, house ad and free ringtones managers are handed to the adapter through
        // its interface below. Each loaded state change from them simply redraws the list.
        nativeAdsManager = new NativeAdsManager(this, true);
        houseAdsManager = new HouseAdsManager(this);
        houseAdsManager.setHouseAdsManagerInterface(new HouseAdsManager.HouseAdsManagerInterface() {
            @Override
            public void loadedStateChanged() {
                ringtonesCustomListAdapter.notifyDataSetChanged();
            }
        });

        freeRingtonesManager = new FreeRingtonesManager(this);
        freeRingtonesManager.setFreeRingtonesManagerInterface(new FreeRingtonesManager.FreeRingtonesManagerInterface() {
            @Override
            public void loadedStateChanged() {
                ringtonesCustomListAdapter.notifyDataSetChanged();
            }
        });

        nativeAdsManager.setNativeAdsManagerInterface(new NativeAdsManager.NativeAdsManagerInterface() {
            @Override
            public void nativeAdLoaded(int position) {
                // When a native ad loads for a list position, the house ad mark for that position
                // is cleared before the redraw, and an impression event is logged. A click on a
                // native ad logs a separate event.
                houseAdsManager.UnMarkAdForPosition(position);
                ringtonesCustomListAdapter.notifyDataSetChanged();
                // Log number of impressions seen by user.
                Utils.LogIntersttialAndNativeEventsOnFirebase(GlavnaActivity.this, "Ntv_rngt_main_list_Impres");
            }

            @Override
            public void nativeAdDestroyed(int position) {
                ringtonesCustomListAdapter.notifyDataSetChanged();
            }

            @Override
            public void NativeAdOpened(int position) {
                // Notify Analytics that user has clicked on nativesAds.
                Utils.LogIntersttialAndNativeEventsOnFirebase(GlavnaActivity.this, "Ntv_rngt_main_list_Click");
            }
        });

        this.ringtonesCustomListAdapter = new RingtonesCustomListAdapter(this);
        // Row clicks arrive here with the item and a flag telling whether the set button was hit.
        // The position argument is not read here.
        this.ringtonesCustomListAdapter.setRingtoneCustomAdapterInterface(new RingtonesCustomListAdapter.RingtoneCustomAdapterInterface() {
            @Override
            public void RingtonesAdapterElementClicked(RingtoneItem clickedRingtoneItem, boolean setAsSoundClicked, int position) {
                // Open Free ringtone on app store if user has clicked on MoreApps ringtone item
                if (clickedRingtoneItem.getItemType() == RingtoneItem.ItemType.MoreApps)
                    OpenFreeRingtoneOnAppStore();
                else if (setAsSoundClicked) {
                    // The set button opens the single sound panel for this item and does not
                    // change playback.
                    UseSoundButtonClicked(clickedRingtoneItem);
                } else {
                    // Click on ringtone row
                    // Start playing only if ringtone is not already playing. Stop playing it if it is.
                    if (ringtonesCustomListAdapter.getMediaPlayerState().isPlayerActive()) {
                        // A row tap toggles playback: the playing row stops and any other row
                        // starts. For example, with sound A playing, tapping A stops it. Tapping B
                        // calls startMediaPlayer(B), which releases A first, so only one sound
                        // plays at a time.
                        if (ringtonesCustomListAdapter.getMediaPlayerState().getActivesoundFileR_ID() == clickedRingtoneItem.getSoundFileR_ID()) {
                            stopMediaPlayer();
                        } else {
                            startMediaPlayer(clickedRingtoneItem.getSoundFileR_ID());
                        }
                    } else {
                        startMediaPlayer(clickedRingtoneItem.getSoundFileR_ID());
                    }
                }
            }

            // Empty, because the adapter's size report needs no action in this activity.
            @Override
            public void ItemHeightWidthCalculated(int originalHeight, int newWidth) {
            }

            @Override
            public NativeAdsManager ReturnNativeAdsManager() {
                return nativeAdsManager;
            }

            @Override
            public HouseAdsManager ReturnHouseAdmanager() {
                return houseAdsManager;
            }

            @Override
            public FreeRingtonesManager ReturnFreeRingtonesManager() {
                return freeRingtonesManager;
            }
        });
        // The adapter must be set before native ads load, because each ad callback calls
        // notifyDataSetChanged on it.
        mainListView.setAdapter(ringtonesCustomListAdapter);

        // Load native ads for main list.
        nativeAdsManager.LoadNativeAds();

    }

    private void InitializeVolumeBar() {
        volumeBar = findViewById(R.id.main_volume_bar);
    }

    /**
     * Finds the three section wrappers and the bottom bar parts, tints each icon with the official
     * color and wires the tabs. The more apps button goes to the store page instead of a section.
     */
    private void InitializeManAppSectionWrappers() {
        aboutAppSectionWrapper = findViewById(R.id.about_app_content);
        ringtoneAppSectionWrapper = findViewById(R.id.ringtone_content);
        flashSectionWrapper = findViewById(R.id.flash_content);

        flashView = findViewById(R.id.flash_view);

        ringtonesBottomBarButton = findViewById(R.id.ringtones_mode_btn);
        ringtonesBottomActiveLine = findViewById(R.id.ringtonesActiveLine);
        ringtonesBottomBarIcon = findViewById(R.id.ringtonesBottomBarIcon);
        ringtonesBottomBarIcon.setImageResource(R.drawable.bra_icon_tab_ringtones_normal);
        // Each time an icon image is set, ColorDrawable is applied again with officialColor on the
        // drawable just set.
        Utils.ColorDrawable(ringtonesBottomBarIcon.getDrawable(), R.color.officialColor);

        aboutAppBottomBarButton = findViewById(R.id.about_app_mode_btn);
        aboutAppBottomActiveLine = findViewById(R.id.aboutAppActiveLine);
        aboutAppBottomBarIcon = findViewById(R.id.aboutAppBottomBarIcon);
        aboutAppBottomBarIcon.setImageResource(R.drawable.bra_icon_tab_about_normal);
        Utils.ColorDrawable(aboutAppBottomBarIcon.getDrawable(), R.color.officialColor);

        flashBottomBarButton = findViewById(R.id.flash_mode_btn);
        flashBottomActiveLine = findViewById(R.id.flashActiveLine);
        flashBottomBarIcon = findViewById(R.id.flashBottomBarIcon);
        flashBottomBarIcon.setImageResource(R.drawable.bra_icon_tab_flash_normal);
        Utils.ColorDrawable(flashBottomBarIcon.getDrawable(), R.color.officialColor);

        moreAppsBottomBarButton = findViewById(R.id.more_apps_btn);
        moreAppsBottomBarIcon = findViewById(R.id.moreAppsBottomBarIcon);

        moreAppsBottomBarIcon.setImageResource(R.drawable.bra_icon_tab_more_normal);
        Utils.ColorDrawable(moreAppsBottomBarIcon.getDrawable(), R.color.officialColor);

        ringtonesBottomBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeAppContent(AppActiveContent.RingtonesContent);
            }
        });

        aboutAppBottomBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeAppContent(AppActiveContent.AboutAppContent);
            }
        });

        flashBottomBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeAppContent(AppActiveContent.FlashContent);
            }
        });

        moreAppsBottomBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreApps(null);
            }
        });

        // Sets the starting state: the ringtones section is visible and its tab is disabled.
        ChangeAppContent(AppActiveContent.RingtonesContent);
    }

    /**
     * Resets all three tabs to the normal state, then marks the chosen one: its section is shown,
     * its button is disabled so it cannot be reselected, its active line shows and its icon uses
     * the active image. Any value other than Ringtones or AboutApp falls through to the flash
     * section.
     */
    void ChangeAppContent(AppActiveContent newActiveContent) {
        //Make all buttons clickable
        aboutAppBottomBarButton.setEnabled(true);
        // All three buttons are enabled first, so the previously active tab becomes clickable
        // again before the new one is disabled.
        ringtonesBottomBarButton.setEnabled(true);
        flashBottomBarButton.setEnabled(true);

        //Make all the active footer  lines invisible
        aboutAppBottomActiveLine.setVisibility(View.INVISIBLE);
        ringtonesBottomActiveLine.setVisibility(View.INVISIBLE);
        flashBottomActiveLine.setVisibility(View.INVISIBLE);

        //Make all the icons normal state
        ringtonesBottomBarIcon.setImageResource(R.drawable.bra_icon_tab_ringtones_normal);
        Utils.ColorDrawable(ringtonesBottomBarIcon.getDrawable(), R.color.officialColor);

        aboutAppBottomBarIcon.setImageResource(R.drawable.bra_icon_tab_about_normal);
        Utils.ColorDrawable(aboutAppBottomBarIcon.getDrawable(), R.color.officialColor);

        flashBottomBarIcon.setImageResource(R.drawable.bra_icon_tab_flash_normal);
        Utils.ColorDrawable(flashBottomBarIcon.getDrawable(), R.color.officialColor);

        if (newActiveContent == AppActiveContent.RingtonesContent) {

            ringtoneAppSectionWrapper.setVisibility(View.VISIBLE);
            aboutAppSectionWrapper.setVisibility(View.INVISIBLE);
            flashSectionWrapper.setVisibility(View.INVISIBLE);

            ringtonesBottomBarButton.setEnabled(false);
            ringtonesBottomActiveLine.setVisibility(View.VISIBLE);
            ringtonesBottomBarIcon.setImageResource(R.drawable.bra_icon_tab_ringtones_active);
            Utils.ColorDrawable(ringtonesBottomBarIcon.getDrawable(), R.color.officialColor);

        } else if (newActiveContent == AppActiveContent.AboutAppContent) {

            ringtoneAppSectionWrapper.setVisibility(View.INVISIBLE);
            aboutAppSectionWrapper.setVisibility(View.VISIBLE);
            // The about view's consent button visibility is refreshed each time the about section
            // is shown.
            aboutAppView.SetManageConsentBtnVisibility();
            flashSectionWrapper.setVisibility(View.INVISIBLE);

            aboutAppBottomBarButton.setEnabled(false);
            aboutAppBottomActiveLine.setVisibility(View.VISIBLE);
            aboutAppBottomBarIcon.setImageResource(R.drawable.bra_icon_tab_about_active);
            Utils.ColorDrawable(aboutAppBottomBarIcon.getDrawable(), R.color.officialColor);

        } else {

            ringtoneAppSectionWrapper.setVisibility(View.INVISIBLE);
            aboutAppSectionWrapper.setVisibility(View.INVISIBLE);
            flashSectionWrapper.setVisibility(View.VISIBLE);

            flashBottomBarButton.setEnabled(false);
            flashBottomActiveLine.setVisibility(View.VISIBLE);
            flashBottomBarIcon.setImageResource(R.drawable.bra_icon_tab_flash_active);
            Utils.ColorDrawable(flashBottomBarIcon.getDrawable(), R.color.officialColor);
        }

        activeAppContentMode = newActiveContent;
    }


    /**
     * Gives aboutAppView this activity and shows the header back button. The back button runs the
     * same onBackPressed chain, so from this section it returns to the ringtones tab.
     */
    private void InitializeAboutAppSection() {
        aboutAppView = findViewById(R.id.about_app_view);
        aboutAppView.setActivityInstance(this);

        aboutAppHeaderView = findViewById(R.id.headerView_about_app);
        // Looked up inside this header view because the same backBtn and shareBtn ids are also
        // found at activity level for the main header. Searching here ties each lookup to its own
        // header.
        backBtnHeaderAboutSection = aboutAppHeaderView.findViewById(R.id.backBtn);
        backBtnHeaderAboutSection.setVisibility(View.VISIBLE);

        backBtnHeaderAboutSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shareBtnHeaderAboutSection = aboutAppHeaderView.findViewById(R.id.shareBtn);
        shareBtnHeaderAboutSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the app name and its store page address as plain text. All three header
                // share buttons send the same two strings.
                share(getString(R.string.app_name) + " android app", "https://play.google.com/store/apps/details?id=com.whistleringtones.freesounds");
            }
        });

        aboutAppHeaderView.SetTitle(getString(R.string.about_app_title));
    }


    /**
     * Set up the same way as the about section: the back button is made visible and routed to
     * onBackPressed, a share button is wired, and the title comes from the flash string.
     */
    private void InitializeFlashAppSection() {
        flashHeaderView = findViewById(R.id.headerView_flash_mode);
        backBtnHeaderFlashSection = flashHeaderView.findViewById(R.id.backBtn);
        backBtnHeaderFlashSection.setVisibility(View.VISIBLE);

        backBtnHeaderFlashSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shareBtnHeaderFlashSection = flashHeaderView.findViewById(R.id.shareBtn);
        shareBtnHeaderFlashSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(getString(R.string.app_name) + " android app", "https://play.google.com/store/apps/details?id=com.whistleringtones.freesounds");
            }
        });

        flashHeaderView.SetTitle(getString(R.string.flash));
    }


    /**
     * Sets up the main header and the list. The back button starts hidden and appears only when
     * the sound panel opens, and it calls onBackPressed, which closes the panel.
     */
    void InitializeHeaderAndListView() {
        headerTitle = findViewById(R.id.title);
        // Selected state lets a long title scroll as a marquee when the layout enables it. The
        // title shows sound names while the panel is open.
        headerTitle.setSelected(true);
        HeaderShareBtn = findViewById(R.id.shareBtn);

        HeaderShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(getString(R.string.app_name) + " android app", "https://play.google.com/store/apps/details?id=com.whistleringtones.freesounds");
            }
        });

        HeaderBackBtn = findViewById(R.id.backBtn);
        HeaderBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        HeaderBackBtn.setVisibility(View.INVISIBLE);

        mainListView = findViewById(R.id.mainListView);
        mainListView.setVerticalScrollBarEnabled(false);
        mainListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Finds the panel, the timer wheel and the six action buttons and wires each button. It ends
     * with HideUseSoundView so the panel starts hidden, and that call runs the slide out once at
     * startup.
     */
    private void InitializeSingleViewPage() {
        singleSoundView = findViewById(R.id.useSoundView);
        // Consume clicks so they don't reach the list underneath
        singleSoundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        wheelViewTimer = findViewById(R.id.wheelViewTimer);
        // The wheel returns the chosen delay in seconds and a label ready for display, and both
        // are passed to SetTimer.
        wheelViewTimer.setClickCallback(new TimerWheel.ClickCallbackTimerWheel() {
            @Override
            public void TimerWheelSetCommandClicked(int timerValueInSeconds, String labelAcceptableToUser) {
                SetTimer(timerValueInSeconds, labelAcceptableToUser);
            }
        });

        setAsRingtoneRL = findViewById(R.id.set_as_ringtone_rl);
        setAsContactRL = findViewById(R.id.set_as_contact_rl);
        setAsNotifRL = findViewById(R.id.set_as_notif_rl);
        setAsAlarmRL = findViewById(R.id.set_as_alarm_rl);
        setAsTimerRL = findViewById(R.id.set_as_timer_rl);
        setAsWidgetRL = findViewById(R.id.set_as_widget_rl);

        setAsRingtoneRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsRingtone();
            }
        });

        setAsContactRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsContactRingtone();
            }
        });

        setAsNotifRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsNotif();
            }
        });

        setAsAlarmRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsAlarm();
            }
        });

        setAsTimerRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                ShowTimerSingleSound();
            }
        });

        // Disable Animation effect for WidgetSound
        setAsWidgetRL.setAnimEnabled(false);

        setAsWidgetRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                UseWidgetSingleSound();
            }
        });

        HideUseSoundView();
    }

    /**
     * Always goes through createChooser, so the chooser appears even if the user has set a default
     * app for sending text.
     */
    public void share(String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Stops playback, then opens the developer page with the store app package set. If that
     * startActivity throws, for example when no store app is installed, it retries without a
     * package so any app that can view the address may open it. A second failure is ignored.
     */
    public void moreApps(View v) {
        stopMediaPlayer();
        //Proveri da li je trziste ima instalirano ako postoji dodij do trzista, ako ne prikazi u brovseru
        try {
            Uri marketUri = Uri.parse("https://play.google.com/store/apps/dev?id=" + mAH.VratiTerminZaPretragu());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.setPackage("com.android.vending");
            startActivity(marketIntent);
        } catch (Exception e) {
            Log.i("apponsor_site", "greska za: market://details?id=" + mAH.VratiTerminZaPretragu() + "---> " + e.toString());
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + mAH.VratiTerminZaPretragu())));
            } catch (Exception ez) {
            }
        }
    }

    /**
     * Stops playback and ignores any exception thrown while doing so.
     */
    public void setujDefaultStanje() {
        try {
            stopMediaPlayer();
        } catch (Exception e) {
        }
    }

    //================================================================================================================
    //Start Kod za Pustanje zvuka
    //================================================================================================================


    private void resetMediaPlayer() {
        // Oslobodi resurse players ako je vec kreiran. Zato sto jedan player je aktivan u aplikaciji.
        if (MediaPlayerClass.globalniPlayer != null) MediaPlayerClass.globalniPlayer.release();
        // The static reference is cleared and the id is set to -1, which is not a valid resource
        // id, to mark that no sound is loaded.
        MediaPlayerClass.globalniPlayer = null;
        MediaPlayerClass.MediaPlayerlastPlayedR_ID = -1;
    }

    /**
     * Plays the bundled sound res_id from the beginning. The progress updater is first pointed at
     * the list row of res_id. Then the old player is released, a new one is created and started,
     * and the adapter's player state is marked active for res_id and redrawn. Any exception is
     * swallowed.
     */
    public void startMediaPlayer(int res_id) {
        try {
            // Start updating progress bar of the played list row
            MediaPlayerClass.StartUpdatingProgressBar(mainListView, ringtonesCustomListAdapter.returnIndexInList(res_id));
            //stavljam ovaj if da resava sudare sa onComplition i korisnicko stavljanje pause za brze kliktanje
            resetMediaPlayer();
            //MediaPlayerlastPlayedR_ID a vratim na res_id
            MediaPlayerClass.MediaPlayerlastPlayedR_ID = res_id;
            // MediaPlayer.create returns an already prepared player, so start can follow directly
            // without a separate prepare call.
            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getBaseContext(), res_id);
            // When the sound ends on its own, the full stop path runs, so the row returns to its
            // idle look exactly as it does after a manual stop.
            MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopMediaPlayer();
                }
            });

            MediaPlayerClass.globalniPlayer.start();
            ringtonesCustomListAdapter.getMediaPlayerState().setPlayerActive(true);
            ringtonesCustomListAdapter.getMediaPlayerState().setActivesoundFileR_ID(res_id);
            ringtonesCustomListAdapter.notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }

    /**
     * Releases the shared player, stops the progress updates and, when the adapter exists, marks
     * the player inactive and redraws the rows. It can be called with nothing playing, because the
     * release is skipped when the player is null.
     */
    public void stopMediaPlayer() {
        resetMediaPlayer();
        // Stop updating PlayerClass progressBar.
        MediaPlayerClass.StopUpdatingProgressBar();

        /**
         * Adapter can still be null here, stopMediaPlayer is called from onCreate before it is created.
         */
        if (ringtonesCustomListAdapter != null) {
            // GetPlayerState and let it know that player mode is not active.
            ringtonesCustomListAdapter.getMediaPlayerState().setPlayerActive(false);
            ringtonesCustomListAdapter.notifyDataSetChanged();
        }

    }

    //================================================================================================================
    //Start:  korigovani klik na dugme za kliktanje
    //================================================================================================================

    public void UseSoundButtonClicked(RingtoneItem clickedRingtoneItem) {
        // ringtoneItemInSingleSoundMode must be set before ShowUseSoundView runs, because the
        // header reads its name.
        singleSoundAnimSequenceInProgress = true;
        ringtoneItemInSingleSoundMode = clickedRingtoneItem;
        ShowUseSoundView();
    }

    void AnimateSingleSoundHeader(int duration) {
        // These are absolute pixel offsets. The back button starts 200 pixels left of its place
        // and slides to 0 over the given duration, and ActivateUseSoundViewHeader passes 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(-200.0f, 0.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new LinearInterpolator());
        // Any running header animation is cleared before the new one is attached, so each opening
        // of the panel restarts the slide.
        HeaderBackBtn.clearAnimation();
        HeaderBackBtn.setAnimation(translateAnimation);
        HeaderBackBtn.setVisibility(View.VISIBLE);
        translateAnimation.start();
    }

    /**
     * Slides the single sound view in from the right edge, or out to the right edge, over 250 ms.
     * The view becomes visible when the animation starts and is hidden again only at the end of a
     * slide out; imaAnimacijaUToku blocks back presses until it finishes.
     */
    void AnimateTransitionUseSoundView(final boolean fromListToSingleSound) {

        TranslateAnimation instanceAnimationForSingleSound;
        imaAnimacijaUToku = true;
        if (fromListToSingleSound) {
            // RELATIVE_TO_PARENT 1.0 is one full parent width. Sliding in moves from just off the
            // right edge to 0, sliding out moves the other way, and Y stays at 0 in both cases.
            instanceAnimationForSingleSound = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            instanceAnimationForSingleSound = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        }
        instanceAnimationForSingleSound.setDuration(transitionDurration);
        instanceAnimationForSingleSound.setInterpolator(new LinearInterpolator());
        instanceAnimationForSingleSound.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible at the start of both directions. A slide out of an
                // already hidden panel, as in the startup call, therefore shows it until the end
                // of the animation.
                singleSoundView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!fromListToSingleSound) {
                    // Only a slide out hides the view. After a slide in the view stays visible at
                    // its laid-out position, where the animation ends.
                    singleSoundView.setVisibility(View.INVISIBLE);
                }
                imaAnimacijaUToku = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Clearing first cancels any slide still running, so the new one starts from its own start
        // position and not from wherever the old one was.
        singleSoundView.clearAnimation();
        singleSoundView.setAnimation(instanceAnimationForSingleSound);
        instanceAnimationForSingleSound.start();
    }

    //================================================================================================================
    //End:  korigovani klik na dugme za kliktanje
    //================================================================================================================

    //================================================================================================================
    //Start: kod za Single View Page in Animacija i string for display
    //================================================================================================================
    void HideUseSoundView() {
        // The header text and back button change at once, while the panel takes 250 ms to slide.
        AnimateTransitionUseSoundView(false);
        DeactivateUseSoundViewHeader();
    }


    public void ShowUseSoundView() {
        AnimateTransitionUseSoundView(true);
        ActivateUseSoundViewHeader();
    }


    private void ActivateUseSoundViewHeader() {
        // The title shows the sound name, and DeactivateUseSoundViewHeader puts the app name back.
        headerTitle.setText(ringtoneItemInSingleSoundMode.getRingtoneName());
        AnimateSingleSoundHeader(300);
    }

    private void DeactivateUseSoundViewHeader() {
        headerTitle.setText(getString(R.string.app_name));
        HeaderBackBtn.setVisibility(View.INVISIBLE);
    }

    //================================================================================================================
    //END: kod za Single View Page in Animacija i string for display
    //================================================================================================================

    //================================================================================================================
    //Start: Use Widget Single Sound - call Dialog
    //================================================================================================================

    void UseWidgetSingleSound() {
        // The resource id is saved in default preferences under the widget key before the dialog
        // opens. The save happens even if showing the dialog fails.
        sp.edit().putInt(WidgetSoundPlayReceiver.WIDGET_SOUND_KEY, ringtoneItemInSingleSoundMode.getSoundFileR_ID()).apply();
        try {
            FragmentManager fm = getSupportFragmentManager();
            DialogUseWidget alertDialog = DialogUseWidget.newInstance("Some title");
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(alertDialog, "fragment_alert");
            // commitAllowingStateLoss avoids the exception that a plain commit throws once the
            // state has been saved, at the cost that the dialog can be lost on a recreation. Any
            // other exception is ignored.
            ft.commitAllowingStateLoss();

        } catch (Exception ex) {

        }
    }

    //================================================================================================================
    //END: Use Widget Single Sound - call Dialog
    //================================================================================================================

    void ShowTimerSingleSound() {
        // Opens the timer wheel. Its set command comes back through the callback wired in
        // InitializeSingleViewPage, which calls SetTimer, and onBackPressed closes the wheel while
        // it is active.
        wheelViewTimer.ShowWheelTimer(true);
    }

    /**
     * Read from InitializeSingleViewPage onward and by onBackPressed.
     */
    TimerWheel wheelViewTimer;

    //================================================================================================================
    //Timer - Alarm setup
    //================================================================================================================

    void SetTimer(int timerValueInSecond, String labelAcceptableToUser) {
        int intentId;
        int idRefreshValue = 100000;

        // Each timer gets its own request code from a counter kept in preferences. PendingIntents
        // with the same request code and an equal intent match each other, and FLAG_CANCEL_CURRENT
        // would cancel the older one. For example, a stored 41 gives 42, while a stored 100000
        // gives 100001, which is over the limit, so 0 is used and stored.
        intentId = sp.getInt("timerIntentId", 0);
        intentId++;

        if (intentId > idRefreshValue)
            intentId = 0;

        sp.edit().putInt("timerIntentId", intentId).apply();

        Intent alarmIntent = new Intent(this, AlarmBroadcastReceiver.class);
        byte[] theIntentAsByte = Utils.toByteArray(ringtoneItemInSingleSoundMode);
        alarmIntent.putExtra(USE_SOUND_ACTIVITY_BUNDLE_KEY, theIntentAsByte);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. The broadcast
        // goes to AlarmBroadcastReceiver and carries the serialized item.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), intentId, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Uses wall clock time with wakeup. The delay is seconds times 1000, so a 90 second choice
        // fires about 90000 ms from now. On newer Android versions set may be batched by the
        // system, so the firing time is not exact.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timerValueInSecond * 1000, pendingIntent);

        String text = ringtoneItemInSingleSoundMode.getRingtoneName() + " " + getApplicationContext().getResources().getString(R.string.set_to_play) + " " + labelAcceptableToUser;
        final Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.show();

        // The long toast is cut after 1000 ms, and then the set interstitial is requested if the
        // helper still exists.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
                if (interstitialHelper != null) {
                    interstitialHelper.CallInterstitial(GlavnaActivity.this, InterstitialHelper.INTERSTITIAL_ON_SET);
                }
            }
        }, 1000);
    }

    //================================================================================================================
    //End Timer
    //================================================================================================================

    //================================================================================================================
    //START: set zvuka

    public void SetAsRingtone() {
        // Checks run in this order: write settings first, then storage permission. A failing check
        // starts its request and returns without setting anything, and the helper receives
        // whatWasClickedLast with the request.
        whatWasClickedLast = sRingtoneClikedLast;
        if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
            userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
            return;
        }

        // Proveri da li je korisnik odobrio permisiju pre instaliranja zvuka
        if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.STORAGE_PERMISSION_CODE)) {
            userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.STORAGE_PERMISSION_CODE, whatWasClickedLast);
            return;
        }

        // Izvrsi instaliranje zvuka nakon sto ima data permisija.
        try {
            //================================================================================================================
            //ADD TO MEDIA REPOSITORY FOR API <29
            //================================================================================================================
            if (Build.VERSION.SDK_INT < 29) {
                // Below API 29 the sound is written to a file in its own folder and handed to the
                // media scanner. The default ringtone is set only in the scan callback, once a
                // content uri exists, so it happens after the toast below.
                File ringtoneFile = GetRingtoneFileByDirType(ringtoneItemInSingleSoundMode, DIR_TYPE_RINGTONE);

                MediaScannerConnection.scanFile(AppClass.appContext, new String[]{ringtoneFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        if (uri != null) {
                            try {
                                RingtoneManager.setActualDefaultRingtoneUri(AppClass.appContext, RingtoneManager.TYPE_RINGTONE, uri);
                            } catch (Exception e) {
                                Log.e("tag_sat_as", "Error message from scan---> " + e.getMessage());
                            }
                        }
                    }
                });
            } else {
                // From API 29 a new MediaStore audio row is created on the primary external
                // volume, marked pending. The resource bytes are written through a file
                // descriptor, pending is cleared, and the row's uri becomes the default ringtone.
                // Each call inserts a new row.
                InputStream inputStream = getResources().openRawResource(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                ContentValues contentValues = new ContentValues();

                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, ringtoneItemInSingleSoundMode.getRingtoneName() + ".mp3");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                //IS_PENDING is set to 1 while MediaProvider is processing this entry. Once the pending operation is over this flag is set to 0.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);


                ContentResolver cr = getContentResolver();
                Uri scanUri = cr.insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
                // Writing and setting the default happen only when insert returns a uri.
                if (scanUri != null) {
                    ParcelFileDescriptor fileDescriptor = cr.openFileDescriptor(scanUri, "w");
                    // AutoCloseOutputStream closes the file descriptor together with the stream.
                    OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);

                    byte[] data = new byte[inputStream.available()];
                    int read;
                    // Copies until read returns -1 at the end of the resource.
                    while ((read = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, read);
                    }

                    // Freeup resources and things
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    // The values object is reused, and it is cleared so the update below changes
                    // only IS_PENDING.
                    contentValues.clear();

                    // Set IS_PENDING flag to 0. File is now ok and will be visible to our app.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    cr.update(scanUri, contentValues, null, null);

                    // Set the inserted file as the default ringtone
                    RingtoneManager.setActualDefaultRingtoneUri(GlavnaActivity.this,
                            RingtoneManager.TYPE_RINGTONE,
                            scanUri);
                }
            }

            // Shows a confirmation toast and, 700 ms later, asks for the set interstitial. On the
            // path below API 29 this runs before the scan callback has set the ringtone.
            String text = ringtoneItemInSingleSoundMode.getRingtoneName() + " " + getApplicationContext().getResources().getString(R.string.set_as_ringtone);
            final Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.show();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                    // onDestroy may have cleared interstitialHelper before this delayed task runs.
                    if (interstitialHelper != null)
                        interstitialHelper.CallInterstitial(GlavnaActivity.this, InterstitialHelper.INTERSTITIAL_ON_SET);
                }
            }, 700);
        } catch (Exception e) {
        }
    }

    /**
     * Copies the raw resource of ritem to <external storage root>/<package name><type>/<ringtone
     * name>.mp3, creating folders as needed, and returns that file. For example, DIR_TYPE_ALARM
     * with the name Bell gives .../<package>/Alarm/Bell.mp3. An existing file at that path is
     * overwritten. Any exception inside the try returns null, and the raw stream is opened before
     * the try.
     */
    private File GetRingtoneFileByDirType(RingtoneItem ritem, String type) {
        InputStream inputStream = getResources().openRawResource(ritem.getSoundFileR_ID());
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            File subFolder = new File(sdCard.getAbsolutePath() + "/" + AppClass.appContext.getPackageName() + type);
            // The result of mkdirs is not checked. If the folder cannot be created, opening the
            // output stream throws and the method returns null.
            subFolder.mkdirs();

            File ringtoneFile = new File(subFolder, ritem.getRingtoneName() + ".mp3");
            OutputStream output = new FileOutputStream(ringtoneFile);
            Utils.copyFile(inputStream, output);
            inputStream.close();
            output.flush();
            output.close();

            return ringtoneFile;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Contact ringtones need the contacts and the storage permission; each is requested in turn,
     * and the call ends until the user answers. No write-settings check is made here, because the
     * sound is applied to one contact in onActivityResult rather than to a system default.
     */
    public void SetAsContactRingtone() {
        try {
            // Set first so the permission helpers receive this action even when a check below
            // returns early.
            whatWasClickedLast = sContactRingtoneClikedLast;

            if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.CONTACTS_PERMISSION_CODE)) {
                userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.CONTACTS_PERMISSION_CODE, whatWasClickedLast);
                return;
            }
            if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.STORAGE_PERMISSION_CODE)) {
                userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.STORAGE_PERMISSION_CODE, whatWasClickedLast);
                return;
            }

            // Pick a contact, the sound is set in onActivityResult
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, RINGTONE_CONTACT);
        } catch (Exception es) {

        }
    }

    //================================================================================================================
    //START: set zvuka au Notif songs
    //================================================================================================================

    public void SetAsNotif() {
        // Same flow as SetAsRingtone, with the notification flag and TYPE_NOTIFICATION. Below API
        // 29 the file goes to the SMSNOTIF folder.
        whatWasClickedLast = sSmsNotificationClikedLast;

        if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
            userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
            return;
        }

        // Proveri da li je korisnik odobrio permisiju pre instaliranja zvuka
        if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.STORAGE_PERMISSION_CODE)) {
            userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.STORAGE_PERMISSION_CODE, whatWasClickedLast);
            return;
        }

        try {
            //================================================================================================================
            //API<29 ADD TO MEDIA REPOSITORY
            //================================================================================================================
            if (Build.VERSION.SDK_INT < 29) {
                File ringtoneFile = GetRingtoneFileByDirType(ringtoneItemInSingleSoundMode, DIR_TYPE_SMS_NOTIF);
                // As in SetAsRingtone, the default notification sound is set only once the scan
                // reports a uri, and errors there are only logged.
                MediaScannerConnection.scanFile(AppClass.appContext, new String[]{ringtoneFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        if (uri != null) {
                            try {
                                RingtoneManager.setActualDefaultRingtoneUri(AppClass.appContext, RingtoneManager.TYPE_NOTIFICATION, uri);
                            } catch (Exception e) {
                                Log.e("tag_sat_as", "Error message from scan---> " + e.getMessage());
                            }
                        }
                    }

                });
            } else {
                InputStream inputStream = getResources().openRawResource(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, ringtoneItemInSingleSoundMode.getRingtoneName() + ".mp3");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                // IS_NOTIFICATION flags the row as a possible notification sound.
                contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, 1);


                ContentResolver cr = getContentResolver();
                Uri scanUri = cr.insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
                if (scanUri != null) {
                    ParcelFileDescriptor fileDescriptor = cr.openFileDescriptor(scanUri, "w");
                    OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);

                    byte[] data = new byte[inputStream.available()];
                    int read;
                    while ((read = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, read);
                    }

                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    contentValues.clear();

                    // Set IS_PENDING flag to 0. File is now ok and will be visible to our app.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    cr.update(scanUri, contentValues, null, null);

                    // Set the inserted file as the default notification sound
                    RingtoneManager.setActualDefaultRingtoneUri(GlavnaActivity.this,
                            RingtoneManager.TYPE_NOTIFICATION,
                            scanUri);
                }
            }


            // LENGTH_LONG, but cancelled after 700 ms like the other set toasts.
            String text = ringtoneItemInSingleSoundMode.getRingtoneName() + " " + getApplicationContext().getResources().getString(R.string.set_as_notification);
            final Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
            toast.show();

            //Toastuj obavestenje da je podeseno. Posle kratke pauze cekaj pa pozovi interstitial.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                    if (interstitialHelper != null)
                        interstitialHelper.CallInterstitial(GlavnaActivity.this, InterstitialHelper.INTERSTITIAL_ON_SET);
                }
            }, 700);
        } catch (Exception e) {
        }

    }

    //================================================================================================================
    //END: set zvuka au Notif songs
    //================================================================================================================
    //================================================================================================================
    //START: set zvuka au Alarms
    //================================================================================================================

    public void SetAsAlarm() {
        // Same checks as SetAsRingtone. Below API 29 this path does not use the scanner: it
        // inserts the media row itself, with the file path in DATA, and sets that uri as the
        // default alarm right away.
        whatWasClickedLast = sAlarmToneClikedLast;
        if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
            userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
            return;
        }

        // Proveri da li je korisnik odobrio permisiju pre instaliranja zvuka
        if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.STORAGE_PERMISSION_CODE)) {
            userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.STORAGE_PERMISSION_CODE, whatWasClickedLast);
            return;
        }

        try {

            // Ako korinisk nema Android 10 i dole prebaci flajl u medijum. u suprotnom u pending mode
            if (Build.VERSION.SDK_INT < 29) {
                File ringtoneFile = GetRingtoneFileByDirType(ringtoneItemInSingleSoundMode, DIR_TYPE_ALARM);

                ContentValues values = new ContentValues();
                // DATA holds the absolute file path, which ties this row to the file just written.
                values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
                values.put(MediaStore.MediaColumns.TITLE, ringtoneItemInSingleSoundMode.getRingtoneName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                values.put(MediaStore.Audio.Media.ARTIST, "");
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                //Insert it into the database
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
                // insert returns null when the path is already in the table, as on a second set of
                // the same sound; the row already there is used then.
                Uri newUri = this.getContentResolver().insert(uri, values);
                if (newUri == null) {
                    // Looks up the existing row by its DATA path. Only the first match's _ID is
                    // used, and the cursor is closed whatever the result.
                    Cursor existing = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()}, null);
                    if (existing != null) {
                        if (existing.moveToFirst())
                            newUri = ContentUris.withAppendedId(uri, existing.getLong(0));
                        existing.close();
                    }
                }

                // newUri stays null if neither the insert nor the lookup found a row.
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
            } else {
                InputStream inputStream = getResources().openRawResource(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                ContentValues contentValues = new ContentValues();

                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, ringtoneItemInSingleSoundMode.getRingtoneName() + ".mp3");

                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");

                //IS_PENDING is set to 1 while MediaProvider is processing this entry. Once the pending operation is over this flag is set to 0.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

                // Mark the file as an alarm sound.
                contentValues.put(MediaStore.Audio.Media.IS_ALARM, 1);

                ContentResolver cr = getContentResolver();
                Uri scanUri = cr.insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
                if (scanUri != null) {
                    ParcelFileDescriptor fileDescriptor = cr.openFileDescriptor(scanUri, "w");
                    OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);

                    byte[] data = new byte[inputStream.available()];
                    int read;
                    while ((read = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, read);
                    }

                    // Freeup resources and things
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    contentValues.clear();

                    // Set IS_PENDING flag to 0. File is now ok and will be visible to our app.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    cr.update(scanUri, contentValues, null, null);

                    // Set the inserted file as the default alarm sound
                    RingtoneManager.setActualDefaultRingtoneUri(GlavnaActivity.this,
                            RingtoneManager.TYPE_ALARM,
                            scanUri);
                }
            }

            String text = ringtoneItemInSingleSoundMode.getRingtoneName() + " " + getApplicationContext().getResources().getString(R.string.set_as_alarm);
            final Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.show();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                    if (interstitialHelper != null)
                        interstitialHelper.CallInterstitial(GlavnaActivity.this, InterstitialHelper.INTERSTITIAL_ON_SET);
                }
            }, 700);
        } catch (Exception e) {
        }
    }

    /**
     * Handles the contact picker result and re-checks permission request codes. For
     * RINGTONE_CONTACT with RESULT_OK, the sound is copied into media storage as in the other
     * setters. The picked contact is then read for its _ID and name, its CUSTOM_RINGTONE is set to
     * the media uri, and a toast names the contact. A cancelled pick does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case (RINGTONE_CONTACT): {
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    Uri contactData = intent.getData();
                    // The last path segment of the picked contact uri is put into the update
                    // values.
                    final String contactId = contactData.getLastPathSegment();
                    try {
                        if (Build.VERSION.SDK_INT < 29) {
                            // Below API 29 the contact is updated inside the scan callback, once
                            // the scanned uri exists. The toast is posted through runOnUiThread on
                            // the static instance.
                            File ringtoneFile = GetRingtoneFileByDirType(ringtoneItemInSingleSoundMode, DIR_TYPE_CONTACT_RINGTONE);

                            MediaScannerConnection.scanFile(AppClass.appContext, new String[]{ringtoneFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    if (uri != null) {
                                        try {
                                            //Query for contact info
                                            String[] FIELDS = {
                                                    ContactsContract.Contacts._ID,
                                                    ContactsContract.Contacts.DISPLAY_NAME,
                                                    ContactsContract.Contacts.HAS_PHONE_NUMBER
                                            };
                                            Cursor c = managedQuery(contactData, FIELDS, null, null, null);
                                            // Only the first row of the picked contact is used. If
                                            // the query returns no row, nothing is updated.
                                            if (c.moveToFirst()) {

                                                final String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                                                String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                                                // The update targets a contact uri built from the
                                                // _ID read back from the query, not the picked uri
                                                // itself.
                                                Uri itemUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);

                                                ContentValues update_values = new ContentValues();
                                                update_values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
                                                update_values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString());
                                                getContentResolver().update(itemUri, update_values, null, null);
                                                mainActivityInstance.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        String text = ringtoneItemInSingleSoundMode.getRingtoneName() + " " + getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone) + " " +
                                                                getApplicationContext().getResources().getString(R.string.for_contact) + " " + name;
                                                        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            Log.e("tag_sat_as", "Error message from scan---> " + e.getMessage());
                                        }
                                    }
                                }
                            });
                        } else {
                            // From API 29 the media row is inserted and written as in
                            // SetAsRingtone, and then the contact update runs right here instead
                            // of in a callback.
                            InputStream inputStream = getResources().openRawResource(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                            ContentValues contentValues = new ContentValues();

                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, ringtoneItemInSingleSoundMode.getRingtoneName());
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                            contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            //IS_PENDING is set to 1 while MediaProvider is processing this entry. Once the pending operation is over this flag is set to 0.
                            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

                            ContentResolver cr = getContentResolver();
                            Uri scanUri = cr.insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
                            if (scanUri != null) {
                                ParcelFileDescriptor fileDescriptor = cr.openFileDescriptor(scanUri, "w");
                                OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);

                                byte[] data = new byte[inputStream.available()];
                                int read;
                                while ((read = inputStream.read(data)) != -1) {
                                    outputStream.write(data, 0, read);
                                }

                                // Freeup resources and things
                                outputStream.flush();
                                outputStream.close();
                                inputStream.close();
                                contentValues.clear();

                                // Set IS_PENDING flag to 0. File is now ok and will be visible to our app.
                                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                cr.update(scanUri, contentValues, null, null);

                                String[] FIELDS = {
                                        ContactsContract.Contacts._ID,
                                        ContactsContract.Contacts.DISPLAY_NAME,
                                        ContactsContract.Contacts.HAS_PHONE_NUMBER
                                };

                                Cursor c = getContentResolver().query(contactData, FIELDS, null, null, null);
                                if (c.moveToFirst()) {

                                    final String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                                    String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                                    Uri itemUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);

                                    ContentValues update_values = new ContentValues();
                                    update_values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
                                    update_values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, scanUri.toString());
                                    getContentResolver().update(itemUri, update_values, null, null);

                                    Log.i("contact_test", "itemUri " + scanUri.toString());

                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            String text = ringtoneItemInSingleSoundMode.getRingtoneName() + " " + getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone) + " " +
                                                    getApplicationContext().getResources().getString(R.string.for_contact) + " " + name;
                                            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                // The cursor is closed here. The older path uses managedQuery,
                                // which leaves closing the cursor to the activity.
                                c.close();
                            }
                        }

                            // The interstitial is requested 700 ms later on both paths. There is
                            // no toast to cancel here because the contact toast is shown
                            // separately.
                            Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            if (interstitialHelper != null) {
                                interstitialHelper.CallInterstitial(GlavnaActivity.this, InterstitialHelper.INTERSTITIAL_ON_SET);
                            }
                        }, 700);
                    } catch (Exception es) {
                        Log.e("tag_sat_as", es.getMessage());
                    }
                }
                break;
            }

            // These request codes are the ones passed to RequestUserPermission; the result
            // is only re-checked here, so any follow-up action is left to the helper.
            case UserPermisionsHelper.STORAGE_PERMISSION_CODE: {
                // The request is only re-checked through the helper, and its boolean result is not
                // used here.
                userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode);
                break;

            }

            case UserPermisionsHelper.CONTACTS_PERMISSION_CODE: {
                userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode);
                break;
            }
        }
    }

    /**
     * The permissions and grant arrays are not read; the helper checks the current state again for
     * the request code. Other codes fall through with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case UserPermisionsHelper.STORAGE_PERMISSION_CODE: {
                userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode);
                break;

            }

            case UserPermisionsHelper.CONTACTS_PERMISSION_CODE: {
                userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode);
                break;

            }

        }

    }

    //================================================================================================================
    //END: set zvuka
    //================================================================================================================

    private void setStatusBarColor(int color) {
        try {
            // The status bar color takes effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
            // and translucent status is cleared, so the flags are changed first. Any exception is
            // ignored.
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(color);
        } catch (Exception ignored) {
        }
    }


    // Keep volume bar in sync when user clicks on Volume Controls
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reads the music stream level when the key arrives, before super.onKeyDown handles it,
        // and moves the volume bar to that level. The key is still passed on to super.
        int currentVolume = volumeBar.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.getVolumeSeekBar().setProgress(currentVolume);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Resyncs the volume bar on every focus change, for example after returning from another
        // window, before passing the event on.
        int currentVolume = volumeBar.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.getVolumeSeekBar().setProgress(currentVolume);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Free ringtone items in the list open the same developer page as the more apps tab.
     */
    public void OpenFreeRingtoneOnAppStore() {
        moreApps(null);
    }

}
