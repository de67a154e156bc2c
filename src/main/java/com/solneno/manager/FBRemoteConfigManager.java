/*
 * Wraps one FirebaseRemoteConfig instance for the app. init sets a one-hour minimum fetch
 * interval, loads in-app defaults from an XML resource and registers a real-time update listener.
 * fetchAndActivate pulls and applies the remote values, then copies the app_certification_switch
 * flag into MMKVSettingHelper's certificate-verification setting. The listener calls
 * fetchAndActivate again whenever the backend reports changed keys, and the typed getters read
 * whatever values are active. init must run before fetchAndActivate, because mFirebaseRemoteConfig
 * is assigned there and is null until then.
 */
package com.solneno.manager;

import com.solneno.R;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.Logger2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * @Description: FirebaseRemoteConfig管理类
 */
public class FBRemoteConfigManager {

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed object.
     */
    private volatile static FBRemoteConfigManager instance;
    /**
     * Passed to setMinimumFetchIntervalInSeconds. With 3600 seconds, any fetch within an hour of a
     * successful one is served from the cache instead of the network.
     */
    private int FETCH_INTERVAL_SECOND = 3600;//缓存接口请求一个小时，来回点击  也只有第一次才请求

    private FBRemoteConfigManager() {

    }

    public static FBRemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (FBRemoteConfigManager.class) {
                if (instance == null) {
                    instance = new FBRemoteConfigManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(FETCH_INTERVAL_SECOND)
                .build();
        // This call and setDefaultsAsync both return tasks that nobody waits on, so the listener
        // registration that follows can run before either task has finished.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Set default Remote Config parameter values.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Listen for config updates
        addOnConfigUpdateListener();
    }

    public void fetchAndActivate() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // On success, getResult() is true when newly fetched values were activated
                        // and false when the active set was already current. The certificate flag
                        // is re-read and stored in both cases.
                        if (task.isSuccessful()) {
                            Logger2.i("FirebaseRemoteConfig, params updated: " + task.getResult());
                            //校验证书验签开关
                            MMKVSettingHelper.getInstance().putVerifyCertificate(
                                    mFirebaseRemoteConfig.getBoolean("app_certification_switch")
                            );
                        } else {
                            // When the fetch fails, the stored certificate setting keeps its
                            // previous value.
                            Logger2.i("FirebaseRemoteConfig, Fetch failed");
                        }
                    }
                });
    }

    /**
     * 远程配置更新，自动拉取一下值
     */
    private void addOnConfigUpdateListener() {
        mFirebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigUpdate configUpdate) {
                Logger2.i("FirebaseRemoteConfig, onUpdate updatekeys: " + configUpdate.getUpdatedKeys());
                // A real-time update only announces which keys changed. The new values become
                // active only after this fetch and activate, which also refreshes the certificate
                // flag.
                fetchAndActivate();

            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {

            }
        });
    }

    /**
     * defaultValue is returned only while init has not run. After init, all four getters take
     * their result from Remote Config, which falls back to its XML defaults or its own static
     * default, not to this argument.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getBoolean(key);
        }
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getString(key);
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getLong(key);
        }
        return defaultValue;
    }

    public double getDouble(String key, double defaultValue) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getDouble(key);
        }
        return defaultValue;
    }
}
