package com.solneno.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.network.encypt.EncryptManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.tencent.mmkv.MMKV;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.BackendServer;
import standin.backend.LoggedRequest;
import standin.host.HostApplication;
import store.LocalDataStore;

/**
 * The path the four request facades share: a call through each reaches the stand-in with the app's
 * headers, and the stand-in's envelope error (code and msg) reaches the caller's onCustomError.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class FacadeEnvelopeTest {
    private BackendServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void pointAppAtStandIn() throws Exception {
        server = BackendServer.start(0);
        MMKV.defaultMMKV().clearAll();
        MMKVSettingHelper s = MMKVSettingHelper.getInstance();
        s.putInt("APP_ENV_KEY", 2);
        s.putString("api_base_url", server.baseUrl());
        s.putString("api_pci_base_url", server.baseUrl());
        CiderApplication.initAppEnv();
        for (Class<?> gate : new Class<?>[] {LocalDataStore.class, EncryptManager.class}) { // both gates' signing state, fresh as in a new process
            Field instance = gate.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    private <T> CiderObserver<T> answer(String facade) {
        return new CiderObserver<T>() {
            @Override public void onNext(T t) { answers.put(facade, "data " + t); }
            @Override protected void onCustomError(ResultException e) { answers.put(facade, e.getCode() + " " + e.getMsg()); }
        };
    }

    @Test
    public void testEachFacadeSendsTheAppHeadersAndHandsTheEnvelopeErrorToItsCaller() throws Exception {
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);

        ApiRequests.INSTANCE.resetPassword("nobody@example.com", null, answer("ApiRequests"));
        ProductApi.Companion.getInstance().loginWithPassword("demo@example.com", "wrong", "", 0, null, answer("ProductApi"));
        NetworkManager.getInstance().emailLoginWithPassword("nobody@example.com", "secret123", "", 0, owner, answer("NetworkManager"));
        NetworkManagerKt.sendCode("no-at-sign", "LOGIN", owner, answer("NetworkManagerKt"));
        for (int i = 0; i < 600 && answers.size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(Map.of(
                "ApiRequests", "106103 This email is not registered",
                "ProductApi", "106104 Incorrect email or password",
                "NetworkManager", "106103 This email is not registered",
                "NetworkManagerKt", "400 Please enter a valid email"), answers);
        String token = UserSession.getInstance().getAuthToken();
        for (String path : new String[] {"/ms/user/v2/resetPassword", "/ms/user/v2/login", "/ms/user/v1/access/sendCode"}) {
            for (LoggedRequest r : server.requests(path)) {
                assertEquals(path, token, r.header("accessToken"));
                assertEquals(path, UserSession.getInstance().getDeviceId(), r.header("x-cider-deviceId"));
                assertEquals(path, "Android", r.header("x-cider-device"));
            }
        }
    }
}
