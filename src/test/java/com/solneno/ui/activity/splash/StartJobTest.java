/*
 * Starts the app the way a launcher tap would, against a local BackendServer, and follows every
 * activity it starts until MainActivity shows the home text. The app's settings are pointed at the
 * server before CiderApplication.initAppEnv runs, and only then is the launch intent built.
 * Afterwards each start-up endpoint must have been called and answered CODE_OK.
 */
package com.solneno.ui.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solneno.core.CiderApplication;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.BackendServer;
import standin.backend.Store;
import standin.host.HostApplication;

/** The start job: a tap on the icon, against the backend stand-in, ends on MainActivity with the Home tab's content. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class StartJobTest {
    /** The subtitle of the home page's title section in the stand-in's seed.json. */
    private static final String HOME_TEXT = "New this week";

    @Test
    public void testIconStartEndsOnHomeWithStandInContent() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            MMKVSettingHelper s = MMKVSettingHelper.getInstance();
            // The environment and both base URLs are written to the settings before initAppEnv, so
            // the app is set up against the local server; the PCI base URL uses localhost in place
            // of 127.0.0.1.
            s.putInt("APP_ENV_KEY", 2);
            s.putString("api_base_url", server.baseUrl());
            s.putString("api_pci_base_url", server.baseUrl().replace("127.0.0.1", "localhost"));
            CiderApplication.initAppEnv();
            Application app = RuntimeEnvironment.getApplication();
            // The package manager's launch intent for the app names the same activity a tap on the
            // icon opens.
            Activity top = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            List<String> shown = List.of();
            // Up to 240 rounds of 250 ms main-looper time plus a 100 ms real sleep, which leaves
            // room for the server's answers on other threads.
            for (int i = 0; i < 240 && !shown.contains(HOME_TEXT); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                // Each activity the app started since the last round is built in turn, so top ends
                // up as the newest, as it would be on a device.
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) top = launch(next);
                shown = texts(top.getWindow().getDecorView(), new ArrayList<>());
                Thread.sleep(100);
            }
            assertEquals(MainActivity.class, top.getClass());
            assertTrue("texts on screen: " + shown, shown.contains(HOME_TEXT));
            // the start-up steps (allowed APIs, app config, host lists, web-app routes, in-app rules, offline packages) asked the stand-in
            List<String> startUp = List.of("/ms/basics/v1/allows-api/list", "/ms/content/v1/app/appConfig", "/ms/content/v1/app/getBaseConfigByKey",
                    "/ms/offline-package/offlinePackage/v1/webAppPath/maxWebAppPath", "/ms/crm/v2/msg/inapp/overallStrategy",
                    "/ms/offline-package/content/v2/config/offlinePackageConfig");
            for (String path : startUp) {
                // Waits up to 40 × 250 ms = 10 s for each path, since some start-up calls may
                // still be under way.
                for (int i = 0; i < 40 && server.requests(path).isEmpty(); i++) Thread.sleep(250);
                // Only the first request to each path is checked for the OK answer code.
                assertEquals(path, Long.valueOf(Store.CODE_OK), server.requests(path).get(0).answerCode);
            }
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static List<String> texts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so texts of hidden screens
        // are not counted.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
