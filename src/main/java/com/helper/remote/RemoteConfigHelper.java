/*
 * Starts a Firebase Remote Config fetch-and-activate on construction. The completion listener is
 * tied to the activity, so it is dropped if the activity stops first.
 */
package com.helper.remote;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Fetches the remote config and activates it.
 */
public class RemoteConfigHelper {
    public RemoteConfigHelper(Activity actInstance) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(actInstance, task ->
                LogToConsole("----> Remote config fetched, activated: " + task.getResult()));
    }

    private void LogToConsole(String log) {
    }
}
