package com.solneno.ui.activity.main;

import static org.junit.Assert.assertEquals;

import com.solneno.ui.activity.JobTest;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import standin.backend.Store;

/** Translations and the country switch (in its own JVM: the switch routes through ARouter's first context). */
public class TranslationJobTest extends JobTest {
    /**
     * From the icon the tab titles come from the stand-in's translation list; a country switch shows the loading
     * screen, stores the new site and currency and reloads the list, and the tab titles follow it.
     */
    @Test
    public void testTabTitlesFollowTranslationsAndCountrySwitch() throws Exception {
        d.tapIcon();
        d.waitFor("translated tab titles", () -> d.onTop(MainActivity.class) && d.texts().containsAll(List.of("Home", "Shop", "Wishlist", "Me")));
        Store.Translations en = d.server.store().seed.translations.get("en");
        en.map.put("home.tab.shop", "Shop All");
        en.lastUpdateTime = String.valueOf(d.server.store().now());
        EventBus.getDefault().post(new app.comments.ChangeCountryEvent("FR", 3));
        d.waitFor("the loading screen", () -> d.started(LoadingActivity.class));
        d.waitFor("Home in the new site", () -> d.onTop(MainActivity.class) && d.texts().contains("Shop All"));
        MMKVSettingHelper settings = MMKVSettingHelper.getInstance();
        assertEquals("fr", settings.getChooseSiteCode());
        assertEquals("EUR", settings.getCurrency());
    }
}
