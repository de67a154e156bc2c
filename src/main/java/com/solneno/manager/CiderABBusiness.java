/*
 * Wraps FeatureFlagManager's singleton so callers can read Statsig gates and experiments by name.
 * Each named getter passes a fixed gate or experiment name through getFeatureGate or
 * getExperimentInfo. getExperimentFlag turns one key of an experiment's values into a boolean.
 * Every read goes through FeatureFlagManager, so results follow its state: before Statsig
 * initialises, gates read false and experiment lookups return null, which the getters here turn
 * into false or an empty string.
 */
package com.solneno.manager;

import com.statsig.androidsdk.DynamicConfig;
import com.statsig.androidsdk.IStatsigCallback;

/**
 * Business-facing A/B reads (gates and experiments by name), served by FeatureFlagManager's
 * Statsig client.
 */
public class CiderABBusiness {
    public static final CiderABBusiness instance = new CiderABBusiness();
    /**
     * Holds no state; Companion.getInstance and the static getInstance return the same object.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public CiderABBusiness getInstance() {
            return instance;
        }
    }

    public static CiderABBusiness getInstance() {
        return instance;
    }

    public void updateUserAsync() {
        FeatureFlagManager.getInstance().refreshUser();
    }

    public void updateUserAsync(IStatsigCallback callback) {
        FeatureFlagManager.getInstance().refreshUser(callback);
    }

    public boolean getFeatureGate(String gateName) {
        return FeatureFlagManager.getInstance().checkGate(gateName);
    }

    public DynamicConfig getExperimentInfo(String experimentName) {
        return FeatureFlagManager.getInstance().getExperiment(experimentName);
    }

    /**
     * True only for Boolean.TRUE or a value whose text is exactly "true" or "1". Integer 1 gives
     * "1" and so true. "TRUE" or 0 give false, and a missing key gives the text "null" and so
     * false.
     */
    public final boolean getExperimentFlag(String experimentName, String key) {
        DynamicConfig config = getExperimentInfo(experimentName);
        if (config == null || config.getValue() == null) {
            return false;
        }
        Object value = config.getValue().get(key);
        return Boolean.TRUE.equals(value) || "true".equals(String.valueOf(value)) || "1".equals(String.valueOf(value));
    }

    public boolean getUgcGuide() {
        return getFeatureGate("ugc_guide");
    }

    public boolean getPdpCompleteTheLook() {
        return getFeatureGate("pdp_complete_the_look");
    }

    public boolean getCheckoutAutoCancel() {
        return getFeatureGate("checkout_auto_cancel");
    }

    public boolean getAppCommonParams() {
        return getFeatureGate("app_common_params");
    }

    public String getW2ALandingPageExperimentGroup() {
        DynamicConfig config = getExperimentInfo("w2p_landing_page_ab");
        // Empty when getExperimentInfo returns null, as it does before Statsig initialises.
        return config == null ? "" : String.valueOf(config.getGroupName());
    }

    public boolean getW2AJump2Exclusive() {
        return getExperimentFlag("w2p_landing_page_ab", "jump2Exclusive");
    }

    public boolean getW2ANeedCreatAdsContent() {
        return getExperimentFlag("w2p_landing_page_ab", "needCreatAdsContent");
    }
}
