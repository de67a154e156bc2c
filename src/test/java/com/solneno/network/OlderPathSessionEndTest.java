/*
 * Signs in from an earlier run, revokes the token on the main screen, then calls getUserInfo
 * through NetworkManager with an observer that records the error code. It waits until both that
 * code and a started login screen are seen, then checks the code is the session-invalid one and
 * the user is logged out; the finally block stops the driver even when a wait fails.
 */
package com.solneno.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solneno.core.UserSession;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.login.LoginActivity;
import com.solneno.ui.bean.UserInfoBean;
import java.util.concurrent.atomic.AtomicLong;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.Store;
import standin.host.HostApplication;

/**
 * The app's older request path (NetworkManager through DataObservableKt) meets an ended session: its 10001 reaches
 * the caller, logs the app out (which also hands the cleared user to Crashlytics) and opens login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class OlderPathSessionEndTest {

    @Test
    public void testCode10001OnTheOlderPathLogsOutAndOpensLogin() throws Exception {
        JobDriver d = new JobDriver();
        try {
            SessionExpiryTest.sessionEndsOnTheMainScreen(d);
            // Zero means no error has reached the observer yet; the wait below relies on that.
            AtomicLong code = new AtomicLong();
            NetworkManager.getInstance().getUserInfo(null, new CiderObserver<UserInfoBean>() {
                @Override public void onNext(UserInfoBean u) { }
                @Override protected void onCustomError(ResultException e) { code.set(e.getCode()); }
            });
            // The code alone is not enough, because the login screen may start only after the
            // error callback runs.
            d.waitFor("10001 and the login screen", () -> code.get() != 0 && d.started(LoginActivity.class));
            assertEquals(Store.CODE_SESSION_INVALID, code.get());
            assertFalse(UserSession.getInstance().isLoggedIn());
        } finally {
            d.stop();
        }
    }
}
