// Stand-in for Firebase Remote Config: there is no config server here, so a fetch finds no new
// values; fetchAndActivate completes on the main looper, records the fetch time and reports
// whether any fetched value was activated.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private long fetchTimeMillis = -1;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        final Task<Boolean> task = new Task<>();
        Task.MAIN.post(() -> {
            fetchTimeMillis = System.currentTimeMillis();
            // Always false here; Firebase gives true when fetched values activate.
            boolean changed = !active.equals(fetched);
            active.clear();
            active.putAll(fetched);
            task.complete(changed);
        });
        return task;
    }

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }
}
