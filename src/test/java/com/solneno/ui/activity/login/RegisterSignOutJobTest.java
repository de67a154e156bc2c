package com.solneno.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.core.UserSession;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.settings.SettingsActivity;
import java.util.Locale;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;
import standin.backend.ApiException;

/** Job 2: register with a new email through the password screen, sign out in Settings, sign in again. */
public class RegisterSignOutJobTest extends JobTest {
    /** Opens Settings from the Me tab's settings entry. */
    static void toSettings(JobDriver d) throws InterruptedException {
        // The label comes from the translation table, with the string resource as fallback, so the
        // tap matches the text the Me tab shows in the current language.
        String settings = TranslationManager.getTranslationOrResource("static.common.settings", R.string.static_common_settings);
        d.open("cider://user/account");
        d.waitFor("Settings on the Me tab", () -> d.tapText(settings));
        d.waitFor("Settings", () -> d.onTop(SettingsActivity.class));
    }

    /** A sign-up the stand-in refuses on the password screen shows its message. */
    @Test
    public void refusedSignUpShowsItsMessage() throws Exception {
        d.server.router().post("/ms/user/v2/register", req -> { throw new ApiException(400, "Sign-up is closed"); });
        SignInJobTest.toPasswordScreen(d, "late.user@example.com");
        SignInJobTest.submitPassword(d, "fresh-pass-1");
        d.waitFor("the refusal's message", () -> "Sign-up is closed".equals(JobDriver.toast()));
        // A refused sign-up must leave the session signed out.
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void registerThenSignOut() throws Exception {
        String email = "new.user@example.com";
        SignInJobTest.toPasswordScreen(d, email);
        SignInJobTest.submitPassword(d, "fresh-pass-1");
        // Leaving the password screen alone could also be an error path, so the wait also requires
        // a logged-in session.
        d.waitFor("registered and signed in", () -> !d.onTop(LoginPasswordActivity.class) && UserSession.getInstance().isLoggedIn());
        assertEquals(email, UserSession.getInstance().userInfo.email);
        assertTrue(d.requested("POST /ms/user/v2/register"));

        toSettings(d);
        assertTrue(d.tap(R.id.cl_log_out_container));
        // Upper-cased to match the dialog button's text; Locale.ROOT keeps the casing the same
        // whatever the device locale is.
        String logOut = TranslationManager.getTranslationByKey("static.common.logOut", R.string.static_common_logOut).toUpperCase(Locale.ROOT);
        d.waitFor("the log-out question", () -> d.tapInDialog(logOut));
        d.waitFor("signed out", () -> !UserSession.getInstance().isLoggedIn());
        assertTrue(d.requested("POST /ms/user/v1/access/logout"));
        // Signing out returns the user to the login screen, where the second sign-in starts.
        d.waitFor("the login screen again", () -> d.onTop(LoginActivity.class));

        // signs in again with the password just set
        SignInJobTest.toPasswordScreen(d, email);
        SignInJobTest.submitPassword(d, "fresh-pass-1");
        d.waitFor("signed in again", () -> !d.onTop(LoginPasswordActivity.class) && UserSession.getInstance().isLoggedIn());
    }
}
