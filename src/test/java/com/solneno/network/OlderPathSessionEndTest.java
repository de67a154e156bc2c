package com.solneno.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.login.LoginActivity;
import com.solneno.ui.bean.UserInfoBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.UserCache;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.BackendServer;
import standin.host.HostApplication;
import store.LocalDataStore;

/**
 * Started from the launcher, the app's older request path (NetworkManager through DataObservableKt) meets an
 * ended session: its 10001 logs the app out (which also hands the cleared user to Crashlytics) and opens login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class OlderPathSessionEndTest {

    @Test
    public void testCode10001OnTheOlderPathLogsOutAndOpensLogin() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            MMKVSettingHelper s = MMKVSettingHelper.getInstance();
            s.putInt("APP_ENV_KEY", 2);
            s.putString("api_base_url", server.baseUrl());
            s.putString("api_pci_base_url", server.baseUrl());
            CiderApplication.initAppEnv();
            LocalDataStore.getInstance().invalidate();
            String token = server.store().openSession(server.store().userByUid("1001")).token;
            UserCache.getInstance().saveUserInfo(new UserInfoBean("1001", token, "", "", "demo@example.com", "", "", "", "", "", "", ""));
            Application app = RuntimeEnvironment.getApplication();
            Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup();
            server.store().revoke(token);

            LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
            LifecycleOwner owner = () -> lifecycle[0];
            lifecycle[0] = new LifecycleRegistry(owner);
            lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);
            AtomicLong code = new AtomicLong();
            NetworkManager.getInstance().getUserInfo(owner, new CiderObserver<UserInfoBean>() {
                @Override public void onNext(UserInfoBean u) { }
                @Override protected void onCustomError(ResultException e) { code.set(e.getCode()); }
            });
            List<String> started = new ArrayList<>();
            for (int i = 0; i < 200 && (!started.contains(LoginActivity.class.getName()) || code.get() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(next.getComponent().getClassName());
                Thread.sleep(50);
            }

            assertEquals(10001, code.get());
            assertTrue(started.toString(), started.contains(LoginActivity.class.getName()));
            assertFalse(UserSession.getInstance().isLoggedIn());
        } finally {
            server.stop();
        }
    }
}
