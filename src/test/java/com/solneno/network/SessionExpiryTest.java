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
import com.solneno.ui.activity.login.LoginActivity;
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

/** A stored login whose session the stand-in has ended: a request that carries its token gets 10001 and the app opens its login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class SessionExpiryTest {

    @Test
    public void testIconStartWithAnEndedSessionLogsOutAndOpensLogin() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            MMKVSettingHelper s = MMKVSettingHelper.getInstance();
            s.putInt("APP_ENV_KEY", 2);
            s.putString("api_base_url", server.baseUrl());
            s.putString("api_pci_base_url", server.baseUrl());
            CiderApplication.initAppEnv();
            LocalDataStore.getInstance().invalidate(); // the signing state outlives each test's application
            String token = server.store().openSession(server.store().userByUid("1001")).token;
            UserInfoBean stored = new UserInfoBean("1001", token, "", "", "demo@example.com", "", "", "", "", "", "", "");
            UserCache.getInstance().saveUserInfo(stored);
            server.store().revoke(token);

            Application app = RuntimeEnvironment.getApplication();
            Activity top = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            for (int i = 0; i < 240 && !(top instanceof LoginActivity); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) top = launch(next);
                Thread.sleep(100);
            }
            assertEquals(LoginActivity.class, top.getClass());
            assertTrue(server.requests().stream().anyMatch(r -> token.equals(r.header("accessToken")) && Long.valueOf(10001).equals(r.answerCode)));
            assertFalse(UserSession.getInstance().isLoggedIn());
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
