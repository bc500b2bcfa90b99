package com.helper.userpermissions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalridex.classes.GlavnaActivity;

/**
 * Runtime permissions by request code: 2000 storage (writing the sound file, needed below API
 * 29), 2001 reading and writing contacts. The action that asked for a permission runs again once
 * the answer grants it.
 */
public class UserPermisionsHelper {
    public static final int STORAGE_PERMISSION_CODE = 2000, CONTACTS_PERMISSION_CODE = 2001, NOTIFICATION_PERMISSION_CODE = 2002;

    private final GlavnaActivity activityInstance;
    // The action whose permission request waits for its answer.
    private String waitingAction = GlavnaActivity.sNothingWasClickedLast;

    public UserPermisionsHelper(GlavnaActivity actInstance) {
        activityInstance = actInstance;
    }

    /**
     * Every code other than CONTACTS_PERMISSION_CODE gets the storage set.
     */
    private static String[] PermissionsForCode(int requestCode) {
        if (requestCode == CONTACTS_PERMISSION_CODE)
            return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        // From API 29 on the sound goes through the MediaStore, which needs no storage permission.
        if (Build.VERSION.SDK_INT < 29)
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With an empty set nothing is checked, so a storage request counts as granted from API 29
        // on.
        return new String[0];
    }

    /**
     * Whether the permissions of requestCode are held. Called with the answer to a request, it
     * runs the waiting action again when they are; either way the action stops waiting.
     */
    public boolean CheckIfUserPermmisionGranted(int requestCode) {
        // Starts as true, so an empty permission set reports granted.
        boolean granted = true;
        for (String permission : PermissionsForCode(requestCode))
            if (ContextCompat.checkSelfPermission(activityInstance, permission) != PackageManager.PERMISSION_GRANTED)
                granted = false;

        // The action is cleared before it runs. An action that asks for a permission again can
        // then store its own waiting action without this line wiping it.
        String action = waitingAction;
        waitingAction = GlavnaActivity.sNothingWasClickedLast;
        if (granted)
            RunActionAgain(activityInstance, action);
        return granted;
    }

    public void RequestUserPermission(int requestCode, String whatWasClickedLast) {
        // One action waits at most; a second request before the answer replaces the first.
        waitingAction = whatWasClickedLast;
        ActivityCompat.requestPermissions(activityInstance, PermissionsForCode(requestCode), requestCode);
    }

    public void requestNotificationPermissionIfRequired() {
        // POST_NOTIFICATIONS is a runtime permission from API 33; below that there is nothing to
        // ask.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activityInstance, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(activityInstance, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_CODE);
    }

    // Runs the set-as action that whatWasClickedLast names; sNothingWasClickedLast runs nothing.
    public static void RunActionAgain(GlavnaActivity activity, String whatWasClickedLast) {
        // whatWasClickedLast must not be null, since a switch on a null String throws. Any value
        // without a case runs nothing.
        switch (whatWasClickedLast) {
            case GlavnaActivity.sRingtoneClikedLast:
                activity.SetAsRingtone();
                break;
            case GlavnaActivity.sSmsNotificationClikedLast:
                activity.SetAsNotif();
                break;
            case GlavnaActivity.sAlarmToneClikedLast:
                activity.SetAsAlarm();
                break;
            case GlavnaActivity.sContactRingtoneClikedLast:
                activity.SetAsContactRingtone();
                break;
        }
    }
}
