/*
 * Opens the main screen and fires eight calls on the main thread through four request classes, one
 * call expected to succeed and one expected to fail on each. Each outcome is recorded as a string
 * under a label. The test then compares the whole map and checks the headers and signature logged
 * for every path that was hit.
 */
package com.solneno.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.LifecycleOwner;
import com.solneno.core.UserSession;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.SearchLenovoBean;
import com.solneno.ui.bean.kt.SearchTips;
import com.solneno.ui.bean.kt.TopRank;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import org.junit.Test;
import standin.backend.LoggedRequest;

/**
 * On the main screen, a call through each of the four request facades reaches the stand-in with the app's headers,
 * signed with the key of the app's handshake, and the envelope reaches the caller: its data (code 100) onNext, an
 * error the stand-in finds in its own state (unknown email, wrong password, unknown product or post) onCustomError.
 */
public class FacadeEnvelopeTest extends JobTest {
    /**
     * A concurrent map, because callbacks write to it while the test thread polls its size.
     */
    private final Map<String, Object> answers = new ConcurrentHashMap<>();

    /**
     * Builds an observer that stores, under the call's label, either what shown extracts from the
     * data or the error's code and message joined by a space, e.g. "106301 This email is not
     * registered".
     */
    private <T> CiderObserver<T> answer(String call, Function<T, Object> shown) {
        return new CiderObserver<T>() {
            @Override public void onNext(T t) { answers.put(call, shown.apply(t)); }
            @Override protected void onCustomError(ResultException e) { answers.put(call, e.getCode() + " " + e.getMsg()); }
        };
    }

    @Test
    public void testEachFacadeHandsTheEnvelopeDataAndErrorToItsCaller() throws Exception {
        d.tapIcon();
        d.waitFor("the main screen", () -> d.onTop(MainActivity.class));
        LifecycleOwner screen = (LifecycleOwner) d.top();
        // Posting to the main looper makes every call from the UI thread that owns screen.
        new Handler(Looper.getMainLooper()).post(() -> {
            ApiRequests.INSTANCE.querySearchSuggest("skirt", screen, answer("ApiRequests", (SearchLenovoBean b) -> b.popularSuggest.get(0).suggestName));
            ApiRequests.INSTANCE.resetPassword("nobody@example.com", screen, answer("ApiRequests error", t -> t));
            ProductApi.Companion.getInstance().getSiteSearchTips(screen, answer("ProductApi", (SearchTips t) -> t.getQlist().get(0).getShowName()));
            ProductApi.Companion.getInstance().loginWithPassword("demo@example.com", "wrong", "", 0, screen, answer("ProductApi error", t -> t));
            NetworkManager.getInstance().getProductDetail(1001, "", 0, screen, answer("NetworkManager", (ProductDetailBean p) -> p.productName));
            // Id 999999 is the failing input for both NetworkManager and NetworkManagerKt, and the
            // expected map shows each one answering with code 400.
            NetworkManager.getInstance().getProductDetail(999999, "", 0, screen, answer("NetworkManager error", t -> t));
            NetworkManagerKt.INSTANCE.getRankList(screen, answer("NetworkManagerKt", (List<TopRank> r) -> r.get(0).getName()));
            NetworkManagerKt.INSTANCE.getPostCommentList(999999, 1, 20, screen, answer("NetworkManagerKt error", t -> t));
        });
        // Waits until all eight labels are present; a call that never answers keeps the size below
        // 8.
        d.waitFor("the eight answers", () -> answers.size() == 8);

        // Map equality covers labels and values at once, so an extra, missing or wrong answer
        // fails this one assertion.
        assertEquals(Map.of(
                "ApiRequests", "Pleated Mini Skirt", "ApiRequests error", "106301 This email is not registered",
                "ProductApi", "Dresses", "ProductApi error", "106104 Incorrect email or password",
                "NetworkManager", "Linen Midi Dress", "NetworkManager error", "400 product not found",
                "NetworkManagerKt", "Trending", "NetworkManagerKt error", "400 This post does not exist"), answers);
        // Seven paths cover eight calls because both getProductDetail calls hit the same path.
        for (String path : List.of("/ms/search/v1/suggest/querySuggest", "/ms/user/v2/resetPassword", "/ms/search/v1/product/tips/site",
                "/ms/user/v2/login", "/ms/product/v1/info/productDetail", "/ms/search/v3/top/rank", "/ms/community/v1/post/comment/list")) {
            // Without this check, a path with no logged request would let the header loop below
            // pass with nothing tested.
            assertFalse(path, d.server.requests(path).isEmpty());
            for (LoggedRequest r : d.server.requests(path)) {
                // Every request must carry the session's current token and device id, the fixed
                // platform header, and a signature recorded as "ok".
                assertEquals(r.toString(), UserSession.getInstance().getAuthToken(), r.header("accessToken"));
                assertEquals(r.toString(), UserSession.getInstance().getDeviceId(), r.header("x-cider-deviceId"));
                assertEquals(r.toString(), "Android", r.header("x-cider-device"));
                assertEquals(r.toString(), "ok", r.signature);
            }
        }
    }
}
