/*
 * Checks that the use-sound page's ringtone, notification, alarm and contact buttons copy the
 * sound into the media store and point a system setting or a contact at the new row. It also
 * checks that the write-settings permission and the contacts permissions gate those actions. Two
 * small content providers, registered before each test, act as the phone's media store and
 * contacts, and the tests read their recorded lists afterwards. Write-settings is an app-op rather
 * than a runtime permission, so allowWriteSettings sets its mode directly.
 */
package com.dalridex.classes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.adapters.RingtoneItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SetAsTest extends AppTestBase {

    /** The phone's MediaStore: keeps each inserted row with its values and file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * rows and files run in parallel: the row with id n is rows[n-1] and its file is
         * files[n-1], with ids starting at 1.
         */
        final List<ContentValues> rows = new ArrayList<>();
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are copied, so later changes by the caller do not alter the record. The
            // returned id is the new row count: the third insert returns .../3 and names its file
            // media3 in the cache directory.
            rows.add(new ContentValues(values));
            files.add(new File(getContext().getCacheDir(), "media" + rows.size()));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Maps the id back to its list index; any mode containing w creates the file, and an
            // id that was never inserted throws IndexOutOfBoundsException.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Merges into the stored row, so a later update, such as one clearing is_pending,
            // overwrites only the keys it names; it always reports one row changed.
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return rows.get((int) ContentUris.parseId(uri) - 1).getAsString("mime_type");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The phone's contacts: one contact, "Ana", id 5; keeps what an update gives it. */
    public static class ContactsProvider extends ContentProvider {
        final ContentValues updated = new ContentValues();
        Uri updatedUri;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns the same single contact for any query. The app's projection must have
            // exactly three columns, because MatrixCursor.addRow throws when the count of values
            // differs, and the values fill those columns in order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{5, "Ana", 1});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Keeps the last URI and merges every updated value, so a test can see which contact
            // was changed and to what.
            updatedUri = uri;
            updated.putAll(values);
            return 1;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private MediaStoreProvider mediaStore;
    private ContactsProvider contacts;

    @Before
    public void registerProviders() {
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    private void allowWriteSettings(boolean allowed) {
        // MODE_ERRORED is the denied state of the write-settings op, and MODE_ALLOWED is the
        // granted one.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private byte[] rawBytes(RingtoneItem sound) throws Exception {
        try (InputStream in = app.getResources().openRawResource(sound.getSoundFileR_ID())) {
            return in.readAllBytes();
        }
    }

    private Uri setting(String name) {
        String value = Settings.System.getString(app.getContentResolver(), name);
        return value == null ? null : ContentProvider.getUriWithoutUserId(Uri.parse(value));
    }

    @Test
    public void ringtoneNotificationAndAlarmGetTheWrittenSound() throws Exception {
        allowWriteSettings(true);
        startToList();
        // Each entry holds a button id, the system setting it should write and the string ending
        // the toast; positions gives the row used for each entry.
        Object[][] kinds = {
                {R.id.set_as_ringtone_rl, Settings.System.RINGTONE, R.string.set_as_ringtone},
                {R.id.set_as_notif_rl, Settings.System.NOTIFICATION_SOUND, R.string.set_as_notification},
                {R.id.set_as_alarm_rl, Settings.System.ALARM_ALERT, R.string.set_as_alarm}};
        int[] positions = {0, 2, 3};
        for (int k = 0; k < kinds.length; k++) {
            Object[] kind = kinds[k];
            RingtoneItem sound = openUseSoundPage(positions[k]);
            tapUseSoundButton((Integer) kind[0]);
            // Each set inserts one media row, so its id is the running count: 1 for the ringtone,
            // 2 for the notification, 3 for the alarm.
            int row = mediaStore.rows.size();
            assertEquals(Uri.parse("content://media/external_primary/audio/media/" + row), setting((String) kind[1]));
            assertArrayEquals(rawBytes(sound), Files.readAllBytes(mediaStore.files.get(row - 1).toPath()));
            // is_pending 0 shows that the app cleared the pending flag with an update after
            // writing the file.
            assertEquals(0, (int) mediaStore.rows.get(row - 1).getAsInteger("is_pending"));
            assertEquals(sound.getRingtoneName() + " " + activity.getString((Integer) kind[2]), ShadowToast.getTextOfLatestToast());
            activity.onBackPressed();
            idle(400);
        }
        assertEquals(3, mediaStore.rows.size());
    }

    @Test
    public void leavingRightAfterASetDoesNotCrash() {
        allowWriteSettings(true);
        for (int button : new int[]{R.id.set_as_ringtone_rl, R.id.set_as_notif_rl, R.id.set_as_alarm_rl}) {
            startToList();
            openUseSoundPage(0);
            tapUseSoundButton(button);
            // Tearing the activity down right after the tap, then idling 700 ms, runs any work the
            // set left queued against a destroyed activity; each round still adds its row, three
            // in all.
            controller.pause().stop().destroy();
            idle(700);
        }
        assertEquals(3, mediaStore.rows.size());
    }

    @Test
    public void contactPickedGetsTheSoundAndTheToastNamesIt() throws Exception {
        // Both permissions are granted up front, so the tap goes straight to the contact picker
        // with no permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        startToList();
        RingtoneItem sound = openUseSoundPage(2);
        tapUseSoundButton(R.id.set_as_contact_rl);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

        // The picker's reply names contact 5, the one the contacts provider always returns, and
        // that provider row is where the name in the toast comes from.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5")));
        idle(10);
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5"), contacts.updatedUri);
        assertEquals("content://media/external_primary/audio/media/1", contacts.updated.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertArrayEquals(rawBytes(sound), Files.readAllBytes(mediaStore.files.get(0).toPath()));
        assertEquals(sound.getRingtoneName() + " " + activity.getString(R.string.set_as_contact_ringtone) + " "
                + activity.getString(R.string.for_contact) + " Ana", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWriteSettingsTheDialogOpensTheSettingsAndTheActionRunsOnceGiven() {
        allowWriteSettings(false);
        startToList();
        openUseSoundPage(0);
        tapUseSoundButton(R.id.set_as_ringtone_rl);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the system's write-settings screen for this package, and
        // nothing is written while the op is denied.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals(0, mediaStore.rows.size());

        // A resume while the op is still denied writes nothing; once it is allowed, the next
        // resume performs the pending ringtone set, giving media row 1.
        controller.pause().resume();
        assertEquals(0, mediaStore.rows.size());
        allowWriteSettings(true);
        controller.pause().resume();
        assertEquals(Uri.parse("content://media/external_primary/audio/media/1"), setting(Settings.System.RINGTONE));
    }

    @Test
    public void deniedContactsPermissionRunsNothingAndAGrantRunsTheAction() {
        startToList();
        openUseSoundPage(0);
        // The first round denies and the second grants; every tap asks for both contacts
        // permissions again.
        for (boolean grant : new boolean[]{false, true}) {
            tapUseSoundButton(R.id.set_as_contact_rl);
            assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            answerPermissionRequest(grant);
        }
        // Only the granted round starts the picker, and the null after it shows the picker was
        // started just once.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
