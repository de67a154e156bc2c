/*
 * Owns the app's Statsig session. initStatsig starts the SDK with a user built from the current
 * session and settings, and refreshUser sends a rebuilt user after a login or a country or
 * language change. Every read first checks Statsig.isInitialized, so no SDK query runs early.
 * Callers may pass an IStatsigCallback, which the wrappers forward to and skip when it is null.
 * Initialisation also sets the shared CiderGlobalManager.statsigHasInit flag. The named getters
 * keep each gate and experiment name in one place, so renaming one on the Statsig side means
 * changing only its string here.
 */
package com.solneno.manager;

import android.app.Application;

import com.solneno.base.CiderGlobalManager;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.statsig.androidsdk.DynamicConfig;
import com.statsig.androidsdk.IStatsigCallback;
import com.statsig.androidsdk.InitializationDetails;
import com.statsig.androidsdk.Statsig;
import com.statsig.androidsdk.StatsigUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Feature gates and experiments, read from Statsig. The user is the signed-in uid with the
 * chosen country and language, so flags follow those choices after refreshUser. Until Statsig
 * has initialised (no key, or its service out of reach) gates read false and configs null.
 */
public class FeatureFlagManager {
    public static final FeatureFlagManager instance = new FeatureFlagManager();
    public static final Companion Companion = new Companion();

    /** The Statsig client key; the tree holds none, so the app's own key goes here. */
    public static String sdkKey = "";

    public static final class Companion {
        public FeatureFlagManager getInstance() {
            return instance;
        }
    }

    public static FeatureFlagManager getInstance() {
        return instance;
    }

    /**
     * Rebuilt on every call from UserSession and MMKVSettingHelper, so init and each refresh send
     * the values current at that moment. Country and language go in as custom IDs keyed "country"
     * and "language".
     */
    public final StatsigUser buildUser() {
        StatsigUser user = new StatsigUser(UserSession.getInstance().getUid());
        Map<String, String> custom = new HashMap<>();
        custom.put("country", MMKVSettingHelper.getInstance().getCountryCode());
        custom.put("language", MMKVSettingHelper.getInstance().getLanguageCode());
        user.setCustomIDs(custom);
        return user;
    }

    /**
     * Must run before refreshUser can have any effect, since refreshUser skips the SDK while
     * Statsig is not initialised.
     */
    public void initStatsig(IStatsigCallback callback) {
        Application app = CiderApplication.getApplicationInstance();
        Statsig.initializeAsync(app, sdkKey, buildUser(), new IStatsigCallback() {
            @Override
            public void onStatsigInitialize() {
                if (callback != null) {
                    callback.onStatsigInitialize();
                }
            }

            @Override
            public void onStatsigInitialize(InitializationDetails initDetails) {
                // Only the overload with InitializationDetails sets statsigHasInit; the
                // no-argument onStatsigInitialize just forwards.
                CiderGlobalManager.getInstance().statsigHasInit = true;
                if (callback != null) {
                    callback.onStatsigInitialize(initDetails);
                }
            }

            @Override
            public void onStatsigUpdateUser() {
                if (callback != null) {
                    callback.onStatsigUpdateUser();
                }
            }
        });
    }

    public void refreshUser() {
        refreshUser(null);
    }

    public void refreshUser(IStatsigCallback callback) {
        if (!Statsig.isInitialized()) {
            // As the SDK does when its service is out of reach: the user is kept, the defaults
            // stay, and the caller hears that the update ended.
            if (callback != null) {
                callback.onStatsigUpdateUser();
            }
            return;
        }
        // The rebuilt user is sent to the SDK, and the wrapper forwards each callback only when
        // the caller gave one.
        Statsig.updateUserAsync(buildUser(), new IStatsigCallback() {
            @Override
            public void onStatsigInitialize() {
                if (callback != null) {
                    callback.onStatsigInitialize();
                }
            }

            @Override
            public void onStatsigInitialize(InitializationDetails initDetails) {
                if (callback != null) {
                    callback.onStatsigInitialize(initDetails);
                }
            }

            @Override
            public void onStatsigUpdateUser() {
                if (callback != null) {
                    callback.onStatsigUpdateUser();
                }
            }
        }, null);
    }

    /**
     * Same path as refreshUser without a callback; refresh(callback) below likewise maps to
     * refreshUser(callback).
     */
    public void refresh() {
        refreshUser(null);
    }

    public void refresh(IStatsigCallback callback) {
        refreshUser(callback);
    }

    /**
     * The && short-circuit keeps Statsig.checkGate from being called before initialisation, giving
     * false instead.
     */
    public boolean checkGate(String gateName) {
        return Statsig.isInitialized() && Statsig.checkGate(gateName);
    }

    public DynamicConfig getDynamicConfig(String name) {
        return Statsig.isInitialized() ? Statsig.getConfig(name) : null;
    }

    public DynamicConfig getExperiment(String name) {
        return Statsig.isInitialized() ? Statsig.getExperiment(name) : null;
    }

    /**
     * Null when Statsig is not initialised; otherwise whatever group name the experiment config
     * carries.
     */
    public final String groupNameOf(String experiment) {
        DynamicConfig config = getExperiment(experiment);
        return config == null ? null : config.getGroupName();
    }

    public boolean isAppUgcEnabled() {
        return checkGate("app_ugc_feature_gate");
    }

    /**
     * Same gate as isAppUgcEnabled, so the two always agree.
     */
    public boolean isUgcEnabled() {
        return checkGate("app_ugc_feature_gate");
    }

    public boolean isSearchEntryEnabled() {
        return isNewSearchEntry();
    }

    /**
     * Exact, case-sensitive match: group "Test" gives true, while "Control", "test" or a null
     * group name give false.
     */
    public boolean isNewSearchEntry() {
        return "Test".equals(groupNameOf("search_entry_ui_exp"));
    }

    public boolean isRemoveCommentAddCartButtonEnabled() {
        return checkGate("remove_comment_add_cart_button");
    }

    public boolean isCollectionGridAdSpacingEnabled() {
        return checkGate("collection_grid_ad_spacing");
    }

    /**
     * May be null, as groupNameOf is before Statsig initialises.
     */
    public String getOutOfStockGroupName() {
        return groupNameOf("outofstock_btn_abc");
    }

    /** The out-of-stock button test: "Test 1 - find similar", "Test 2 - add to cart", ... */
    public String getSoldOutTestGroup() {
        return getOutOfStockGroupName();
    }

    public DynamicConfig getPdpDeliveryConfig() {
        return getExperiment("pdp_delivery_ui_exp");
    }

    public DynamicConfig getPdpBundleConfig() {
        return getExperiment("pdp_bundle_exp_v2");
    }
}
