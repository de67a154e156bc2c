package com.solneno.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.solneno.ui.activity.JobDriver;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.CountryInfoBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import standin.backend.ApiException;
import standin.backend.BackendServer;
import standin.backend.LoggedRequest;
import standin.host.HostApplication;
import store.LocalDataStore;

/**
 * The request gate the start rests on (RequestHelper -> LocalDataStore): a path off the allow-list
 * waits until a usable signing key is held and then goes out signed; an allow-listed path goes at once.
 * The older path's gate (DataObservableKt -> EncryptManager) then sends at once with the key held.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class RequestGateTest {
    private static final String INFO = "/ms/i18n/v1/info";
    private static final String B = "/ms/basics/v1/";
    private BackendServer server;

    @Before
    public void pointAppAtStandIn() throws Exception {
        server = new JobDriver().server;
        // A new process has no handshake under way: one that an earlier test's app began (its tracking calls pass the
        // gate too) toward that test's stopped stand-in would hold this test's requests
        ReflectionHelpers.setStaticField(LocalDataStore.class, "instance", null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Loads the stored keys, makes the call and returns the paths the stand-in got until `last` came. */
    private List<String> send(Runnable call, String last) throws InterruptedException {
        LocalDataStore.getInstance().load();
        call.run();
        for (int i = 0; i < 200 && server.requests(last).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> paths = new ArrayList<>();
        for (LoggedRequest r : server.requests()) if (!r.path.startsWith("/ms/analysis/")) paths.add(r.path); // the app's own tracking events aside
        return paths;
    }

    private static <T> CiderObserver<T> ignore() {
        return new CiderObserver<T>() {
            @Override public void onNext(T t) { }
            @Override protected void onCustomError(ResultException e) { }
        };
    }

    @Test
    public void testGatedPathWaitsForHandshakeThenBothPathsGoSignedWithItsKey() throws Exception {
        String detail = "/ms/product/v1/info/productDetail"; // the older path's gate (EncryptManager) finds the key stored
        send(() -> ProductApi.Companion.getCountryInfo(null, null, null, ignore()), INFO);
        List<String> paths = send(() -> NetworkManager.getInstance().getProductDetail(1001, "", 0, null, ignore()), detail);
        assertEquals(List.of(B + "sys/timestamp", B + "s/r", B + "s/s", INFO, detail), paths);
        assertEquals("ok", server.requests(INFO).get(0).signature);
        assertEquals("ok", server.requests(detail).get(0).signature);
    }

    @Test
    public void testKeyWithLessThanADayLeftIsRenewedFirst() throws Exception {
        long now = System.currentTimeMillis();
        MMKVSettingHelper s = MMKVSettingHelper.getInstance();
        s.setEncryptServerTimeStamp(now);
        s.setEncryptLocalTimeStamp(now);
        s.setEncryptResult("ret");
        s.setEncryptSycRefreshSecret("7");
        s.setEncryptSycSecret("old");
        s.setEncryptSycExpiredTime(now + 3_600_000L);
        List<String> paths = send(() -> ProductApi.Companion.getCountryInfo(null, null, null, ignore()), INFO);
        assertEquals(List.of(B + "s/ref", INFO), paths);
        assertEquals("ok", server.requests(INFO).get(0).signature);
    }

    @Test
    public void testFailedHandshakeFailsTheWaitingRequest() throws Exception {
        server.router().get(B + "sys/timestamp", req -> { throw new ApiException(400, "busy"); });
        List<ResultException> told = new ArrayList<>();
        send(() -> ProductApi.Companion.getCountryInfo(null, null, null, new CiderObserver<CountryInfoBean>() {
            @Override public void onNext(CountryInfoBean o) { }
            @Override protected void onCustomError(ResultException e) { told.add(e); }
        }), B + "sys/timestamp");
        for (int i = 0; i < 100 && told.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("busy", told.isEmpty() ? null : told.get(0).getMsg());
    }

    @Test
    public void testAllowListedPathSkipsTheGate() throws Exception {
        String config = "/ms/content/v1/app/appConfig";
        assertEquals(List.of(config), send(() -> ApiRequests.getAppConfig(null, ignore()), config));
    }
}
