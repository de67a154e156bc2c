package com.solneno.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.settings.coutryregion.ChangeCountryRegionActivity;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.host.HostApplication;

/** Job 4: in Settings, switch the country from the stand-in's sites; the site's currency follows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class CountryJobTest {
    private JobDriver d;

    @Before
    public void setUp() throws Exception {
        d = new JobDriver();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void changeCountry() throws Exception {
        RegisterSignOutJobTest.toSettings(d);
        assertTrue(d.tap(R.id.cl_country_region));
        d.waitFor("the country list", () -> d.onTop(ChangeCountryRegionActivity.class) && d.tapRow("France"));
        // another country: the app asks first
        String confirm = TranslationManager.getTranslationOrResource("setting.country.switchConfirm", 2131953544);
        d.waitFor("the switch question", () -> d.tapInDialog(confirm));
        d.waitFor("the French site", () -> !d.onTop(ChangeCountryRegionActivity.class) && "FR".equals(MMKVSettingHelper.getInstance().getCountryCode()));
        // prices follow the site's currency
        assertEquals("EUR", MMKVSettingHelper.getInstance().getCurrency());
        assertTrue(d.requested("GET /ms/i18n/v1/getCountryInfo"));
    }
}
