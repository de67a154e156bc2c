package com.solneno.manager;

import com.solneno.core.UserSession;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Keeps Firebase Crashlytics' user fields in step with the signed-in user, so crash reports name
 * the uid, country and language.
 */
public class FBCrashlyticsManager {
    public static final FBCrashlyticsManager instance = new FBCrashlyticsManager();

    public static FBCrashlyticsManager getInstance() {
        return instance;
    }

    public void updateUserInfo() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setUserId(String.valueOf(UserSession.getInstance().getUid()));
        crashlytics.setCustomKey("country", String.valueOf(MMKVSettingHelper.getInstance().getCountryCode()));
        crashlytics.setCustomKey("language", String.valueOf(MMKVSettingHelper.getInstance().getLanguageCode()));
    }
}
