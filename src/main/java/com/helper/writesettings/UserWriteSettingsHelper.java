package com.helper.writesettings;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dalridex.classes.GlavnaActivity;
import com.dalridex.classes.R;
import com.helper.userpermissions.UserPermisionsHelper;

/**
 * The "modify system settings" permission that setting a default sound needs: explains it, opens
 * the system screen for it, and runs the action that asked for it once it is given.
 */
public class UserWriteSettingsHelper {
    private final GlavnaActivity activityInstance;
    // The action that waits for the permission.
    private String waitingAction = GlavnaActivity.sNothingWasClickedLast;

    public UserWriteSettingsHelper(GlavnaActivity actInstance) {
        activityInstance = actInstance;
    }

    public boolean doesAppHasWritePermissions() {
        // Settings.System.canWrite exists from API 23.
        return Settings.System.canWrite(activityInstance);
    }

    public void ShowExplenationDialogForRequest(String whatWasClickedLast) {
        // Stored before the dialog; a later request replaces the waiting action.
        waitingAction = whatWasClickedLast;
        new AlertDialog.Builder(activityInstance)
                .setMessage(R.string.write_settings_explanation)
                .setPositiveButton(R.string.ok, (dialog, which) -> activityInstance.startActivity(
                        new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activityInstance.getPackageName()))))
                .show();
    }

    // Called on every resume: once the permission is there, the waiting action runs again.
    public void setWriteSettingsCurrentState() {
        if (waitingAction.equals(GlavnaActivity.sNothingWasClickedLast) || !doesAppHasWritePermissions())
            return;
        String action = waitingAction;
        // Cleared before running, so the action runs once. An action that asks again can store a
        // new waiting action.
        waitingAction = GlavnaActivity.sNothingWasClickedLast;
        UserPermisionsHelper.RunActionAgain(activityInstance, action);
    }
}
