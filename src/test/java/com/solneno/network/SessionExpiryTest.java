package com.solneno.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.core.UserSession;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.login.LoginActivity;
import com.solneno.ui.activity.main.MainActivity;
import org.junit.Test;
import standin.backend.Store;

/** Signed in on the main screen, the session ends at the stand-in: the Me tab's requests get 10001, the app logs out and opens its login screen. */
public class SessionExpiryTest extends JobTest {

    /** A user signed in on an earlier run starts the app from its icon; on the main screen, the stand-in ends the session. Returns its token. */
    static String sessionEndsOnTheMainScreen(JobDriver d) throws InterruptedException {
        d.signedInEarlier("1001");
        String token = UserSession.getInstance().getAuthToken();
        d.tapIcon();
        d.waitFor("the main screen", () -> d.onTop(MainActivity.class));
        d.server.store().revoke(token);
        return token;
    }

    @Test
    public void testSessionEndedAtTheStandInLogsOutAndOpensLogin() throws Exception {
        String token = sessionEndsOnTheMainScreen(d);
        assertTrue(d.tap(R.id.tab_me));
        d.waitFor("the login screen", () -> d.onTop(LoginActivity.class));
        assertTrue(d.server.requests().stream().anyMatch(r -> token.equals(r.header("accessToken")) && Long.valueOf(Store.CODE_SESSION_INVALID).equals(r.answerCode)));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
