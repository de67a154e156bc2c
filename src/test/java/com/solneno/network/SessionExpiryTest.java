package com.solneno.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.R;
import com.solneno.ui.activity.login.LoginActivity;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.bean.UserInfoBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.UserCache;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.BackendServer;
import standin.host.HostApplication;
import store.LocalDataStore;

/** Signed in on the main screen, the session ends at the stand-in: the Me tab's requests get 10001, the app logs out and opens its login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class SessionExpiryTest {

    @Test
    public void testSessionEndedAtTheStandInLogsOutAndOpensLogin() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            MMKVSettingHelper s = MMKVSettingHelper.getInstance();
            s.putInt("APP_ENV_KEY", 2);
            s.putString("api_base_url", server.baseUrl());
            s.putString("api_pci_base_url", server.baseUrl());
            CiderApplication.initAppEnv();
            LocalDataStore.getInstance().invalidate(); // the signing state outlives each test's application
            String token = server.store().openSession(server.store().userByUid("1001")).token;
            UserCache.getInstance().saveUserInfo(new UserInfoBean("1001", token, "", "", "demo@example.com", "", "", "", "", "", "", ""));
            Application app = RuntimeEnvironment.getApplication();
            Activity top = settle(app, launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), MainActivity.class);
            assertEquals(MainActivity.class, top.getClass());

            server.store().revoke(token);
            top.findViewById(R.id.tab_me).performClick();
            top = settle(app, top, LoginActivity.class);
            assertEquals(LoginActivity.class, top.getClass());
            assertTrue(server.requests().stream().anyMatch(r -> token.equals(r.header("accessToken")) && Long.valueOf(10001).equals(r.answerCode)));
            assertFalse(UserSession.getInstance().isLoggedIn());
        } finally {
            server.stop();
        }
    }

    /** Runs the app, opening each activity it starts, until one of the wanted class is on top. */
    private static Activity settle(Application app, Activity top, Class<?> wanted) throws Exception {
        for (int i = 0; i < 240 && !wanted.isInstance(top); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) top = launch(next);
            Thread.sleep(100);
        }
        return top;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
