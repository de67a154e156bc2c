/*
 * Sets up Firebase Remote Config with a minimum fetch interval and XML defaults. After each
 * successful fetch-and-activate, it copies the app_certification_switch boolean into the MMKV
 * settings. init must run before the other methods because they use the remoteConfig field that it
 * assigns. A real-time config update triggers another fetch-and-activate through the listener that
 * init registers.
 */
package com.solneno.manager;

import com.solneno.R;
import androidx.annotation.NonNull;

import app.util2.Logger2;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {

    private FirebaseRemoteConfig remoteConfig;
    /**
     * Only init reads this, so it must be changed before init. For 3600 seconds, one hour, a fetch
     * inside the interval is served from the cache.
     */
    public int fetchIntervalSeconds = 3600;
    public static volatile RemoteConfigManager instance;
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    public void fetchAndActivateConfig() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // updated is false when the fetched values were already active. The
                            // switch is copied in both cases.
                            boolean updated = task.getResult();
                            Logger2.logData("FirebaseRemoteConfig, params updated: " + updated);
                            // Reads the activated value, or the XML default when the key was never
                            // fetched.
                            MMKVSettingHelper.getInstance().setAppCertificationSwitch(remoteConfig.getBoolean("app_certification_switch"));
                        } else {
                            Logger2.logData("FirebaseRemoteConfig, Fetch failed");
                        }
                    }
                }
            );
    }

    public void init() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetchIntervalSeconds)
                .build();
        // Neither async setter is awaited, so a fetch started right after init may run before they
        // finish.
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        listenForUpdates();
    }


    public final void listenForUpdates() {
        // Each call adds another listener, so calling init more than once would trigger duplicate
        // fetches on every update.
        remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(@NonNull ConfigUpdate configUpdate) {
                Logger2.logData("FirebaseRemoteConfig, onUpdate updatekeys: " + configUpdate.getUpdatedKeys());
                fetchAndActivateConfig();
            }

            // Update errors are ignored. The last activated values stay in use.
            @Override
            public void onError(@NonNull FirebaseRemoteConfigException error) {

            }
        });
    }
}
