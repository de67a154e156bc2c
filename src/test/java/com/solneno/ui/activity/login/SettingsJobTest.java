package com.solneno.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.settings.ChangeCurrencyActivity;
import com.solneno.ui.activity.settings.SettingsActivity;
import com.solneno.ui.activity.settings.language.ChangeLanguageActivity;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;
import standin.backend.LoggedRequest;

/** Job 4: in Settings, switch the currency, then the language, from the stand-in's site; prices and texts follow. */
public class SettingsJobTest extends JobTest {
    @Test
    public void changeCurrencyAndLanguage() throws Exception {
        MMKVSettingHelper settings = MMKVSettingHelper.getInstance();
        RegisterSignOutJobTest.toSettings(d);

        assertTrue(d.tap(R.id.cl_currency));
        d.waitFor("the currency list", () -> d.onTop(ChangeCurrencyActivity.class) && d.tapRow("EUR"));
        d.waitFor("euros", () -> d.onTop(SettingsActivity.class) && "EUR".equals(settings.getCurrency()));

        assertTrue(d.tap(R.id.cl_language));
        d.waitFor("the language list", () -> d.onTop(ChangeLanguageActivity.class) && d.tapRow("Español"));
        d.waitFor("Spanish", () -> d.onTop(SettingsActivity.class) && "es".equals(TranslationManager.getLanguage()));

        // what the app asks for next goes out with the new currency; Home shows the stand-in's prices in euros and the
        // tab titles from the Spanish table
        int before = d.server.requests().size();
        d.open("cider://cider/main");
        d.waitFor("Home in Spanish with prices in euros", () -> d.onTop(MainActivity.class) && d.texts().contains("Tienda")
                && d.texts().stream().anyMatch(t -> t.startsWith("€")));
        LoggedRequest next = d.server.requests().get(before);
        assertEquals("EUR", next.header("x-cider-currency"));
        assertTrue(d.texts().stream().noneMatch(t -> t.startsWith("$")));
    }
}
