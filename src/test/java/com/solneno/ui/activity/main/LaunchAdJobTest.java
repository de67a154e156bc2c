package com.solneno.ui.activity.main;

import com.solneno.ui.activity.JobTest;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import org.junit.Test;

/** The launch ad (its own class, so its two starts run in a fresh JVM, as the shell's other jobs leave the app's statics behind). */
public class LaunchAdJobTest extends JobTest {
    /** Home fetches the next launch's ad; the next start from the icon shows it, then Home. */
    @Test
    public void testLaunchAdShowsOnNextStart() throws Exception {
        com.google.gson.JsonObject ad = new com.google.gson.JsonObject();
        ad.addProperty("id", "7");
        ad.addProperty("hex", "C0A080");
        ad.addProperty("startTime", d.server.store().now() - 60_000);
        ad.addProperty("endTime", d.server.store().now() + 3_600_000);
        d.server.store().seed.popupScreens.add(ad);
        d.tapIcon();
        d.waitFor("the ad saved", () -> d.onTop(MainActivity.class) && MMKVSettingHelper.getInstance().getFullAdNotice() != null);
        d.tapIcon();
        d.waitFor("the launch ad", () -> d.onTop(com.solneno.ui.activity.splash.PopMainActivity.class));
        d.waitFor("Home after the countdown", () -> d.onTop(MainActivity.class));
    }
}
