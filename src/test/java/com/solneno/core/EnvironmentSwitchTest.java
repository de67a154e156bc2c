/*
 * Robolectric tests that write an environment code and two host URLs into the settings store,
 * rerun the app's environment setup, and then read the base URLs that UserSession reports.
 */
package com.solneno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solneno.ui.mmkv.MMKVSettingHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.host.HostApplication;

/** The environment switch the start rests on: APP_ENV_KEY picks whether the stored API hosts are used. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class EnvironmentSwitchTest {
    private static final String API = "http://127.0.0.1:9/";
    private static final String PAY = "http://localhost:9/";

    /**
     * All three settings are written before initAppEnv runs, so the setup reads the environment
     * key and both hosts together.
     */
    private void store(int env) {
        MMKVSettingHelper settings = MMKVSettingHelper.getInstance();
        settings.putInt("APP_ENV_KEY", env);
        settings.putString("api_base_url", API);
        settings.putString("api_pci_base_url", PAY);
        CiderApplication.initAppEnv();
    }

    @Test
    public void testEnvironmentUsesStoredHosts() {
        store(2);
        assertEquals(API, UserSession.getInstance().getApiBaseUrl());
        assertEquals(PAY, UserSession.getInstance().getPayBaseUrl());
    }

    @Test
    public void testProductionIgnoresStoredHosts() {
        store(0);
        // Checks only that the stored host is ignored, without asserting which host takes its
        // place.
        assertNotEquals(API, UserSession.getInstance().getApiBaseUrl());
    }
}
