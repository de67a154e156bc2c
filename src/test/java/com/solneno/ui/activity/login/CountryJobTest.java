/*
 * Reaches Settings through the sign-out test's helper, picks France from the country list and
 * confirms the switch dialog, then checks the saved country code, the currency and that country
 * info was requested.
 */
package com.solneno.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.settings.coutryregion.ChangeCountryRegionActivity;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import org.junit.Test;

/** Job 4: in Settings, switch the country from the stand-in's sites; the site's currency follows. */
public class CountryJobTest extends JobTest {
    @Test
    public void changeCountry() throws Exception {
        RegisterSignOutJobTest.toSettings(d);
        assertTrue(d.tap(R.id.cl_country_region));
        // tapRow inside waitFor keeps retrying until the list shows the France row and the tap
        // lands.
        d.waitFor("the country list", () -> d.onTop(ChangeCountryRegionActivity.class) && d.tapRow("France"));
        // another country: the app asks first
        String confirm = TranslationManager.getTranslationOrResource("setting.country.switchConfirm", R.string.str_setting_country_switch_confirm);
        // The confirm label is read through TranslationManager so it matches the text the dialog
        // shows.
        d.waitFor("the switch question", () -> d.tapInDialog(confirm));
        d.waitFor("the French site", () -> !d.onTop(ChangeCountryRegionActivity.class) && "FR".equals(MMKVSettingHelper.getInstance().getCountryCode()));
        // prices follow the site's currency
        assertEquals("EUR", MMKVSettingHelper.getInstance().getCurrency());
        assertTrue(d.requested("GET /ms/i18n/v1/getCountryInfo"));
    }
}
