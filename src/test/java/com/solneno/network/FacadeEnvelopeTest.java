package com.solneno.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.solneno.core.UserSession;
import com.solneno.network.encypt.EncryptManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.SearchLenovoBean;
import com.solneno.ui.bean.kt.SearchTips;
import com.solneno.ui.bean.kt.TopRank;
import com.solneno.ui.activity.JobDriver;
import com.tencent.mmkv.MMKV;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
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
 * headers, and the stand-in's envelope reaches the caller: its data (code 100) onNext, its error (code and msg)
 * onCustomError.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class FacadeEnvelopeTest {
    private BackendServer server;
    private final Map<String, Object> answers = new ConcurrentHashMap<>();

    @Before
    public void pointAppAtStandIn() throws Exception {
        MMKV.defaultMMKV().clearAll(); // the settings store outlives each test's application
        server = new JobDriver().server;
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

    private <T> CiderObserver<T> answer(String facade, Function<T, Object> shown) {
        return new CiderObserver<T>() {
            @Override public void onNext(T t) { answers.put(facade, shown.apply(t)); }
            @Override protected void onCustomError(ResultException e) { answers.put(facade, e.getCode() + " " + e.getMsg()); }
        };
    }

    /** Runs the app until each of the four facades' callers got its answer; each request went out with the app's headers. */
    private Map<String, Object> answers() throws InterruptedException {
        for (int i = 0; i < 600 && answers.size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (LoggedRequest r : server.requests()) {
            if (r.path.startsWith("/ms/basics/")) continue; // the gates' handshake, not the facades' requests
            assertEquals(r.path, UserSession.getInstance().getAuthToken(), r.header("accessToken"));
            assertEquals(r.path, UserSession.getInstance().getDeviceId(), r.header("x-cider-deviceId"));
            assertEquals(r.path, "Android", r.header("x-cider-device"));
        }
        return answers;
    }

    @Test
    public void testEachFacadeHandsTheEnvelopeDataToItsCaller() throws Exception {
        ApiRequests.INSTANCE.querySearchSuggest("skirt", null, answer("ApiRequests", (SearchLenovoBean b) -> b.popularSuggest.get(0).suggestName));
        ProductApi.Companion.getInstance().getSiteSearchTips(null, answer("ProductApi", (SearchTips t) -> t.getQlist().get(0).getShowName()));
        NetworkManager.getInstance().getProductDetail(1001, "", 0, null, answer("NetworkManager", (ProductDetailBean p) -> p.productName));
        NetworkManagerKt.INSTANCE.getRankList(null, answer("NetworkManagerKt", (List<TopRank> r) -> r.get(0).getName()));

        assertEquals(Map.of(
                "ApiRequests", "Pleated Mini Skirt",
                "ProductApi", "Dresses",
                "NetworkManager", "Linen Midi Dress",
                "NetworkManagerKt", "Trending"), answers());
    }

    @Test
    public void testEachFacadeHandsTheEnvelopeErrorToItsCaller() throws Exception {
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);

        ApiRequests.INSTANCE.resetPassword("nobody@example.com", null, answer("ApiRequests", t -> t));
        ProductApi.Companion.getInstance().loginWithPassword("demo@example.com", "wrong", "", 0, null, answer("ProductApi", t -> t));
        NetworkManager.getInstance().emailLoginWithPassword("nobody@example.com", "secret123", "", 0, owner, answer("NetworkManager", t -> t));
        NetworkManagerKt.sendCode("no-at-sign", "LOGIN", owner, answer("NetworkManagerKt", t -> t));

        assertEquals(Map.of(
                "ApiRequests", "106103 This email is not registered",
                "ProductApi", "106104 Incorrect email or password",
                "NetworkManager", "106103 This email is not registered",
                "NetworkManagerKt", "400 Please enter a valid email"), answers());
    }
}
