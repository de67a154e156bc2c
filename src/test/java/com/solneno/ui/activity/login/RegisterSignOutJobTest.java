package com.solneno.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.core.UserSession;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.settings.SettingsActivity;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.host.HostApplication;

/** Job 2: register with a new email through the password screen, then sign out in Settings. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class RegisterSignOutJobTest {
    /** The Me tab's settings entry. */
    static final java.util.function.Supplier<String> SETTINGS =
            () -> TranslationManager.getTranslationOrResource("static.common.settings", R.string.static_common_settings);

    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
    }

    @After
    public void tearDown() {
        d.server.stop();
    }

    @Test
    public void registerThenSignOut() throws Exception {
        String email = "new.user@example.com";
        d.open("cider://cider/login");
        d.waitFor("the login screen offers email or phone", () -> d.onTop(LoginActivity.class) && d.view(R.id.tv_switch_login_method).isShown());
        d.tap(R.id.tv_switch_login_method);
        d.type(d.view(R.id.et_email), email);
        d.tap(R.id.cb_email_policy);
        assertTrue(d.tap(R.id.btn_continue));
        // a new email: the app asks whether mail offers are welcome
        String agree = TranslationManager.getTranslationByKey("login.sign.optionalAgree", R.string.login_sign_optionalagree);
        d.waitFor("the optional-email question", () -> d.tapInDialog(agree));
        d.waitFor("the code screen", () -> d.onTop(LoginVerificationCodeActivity.class));
        d.tap(R.id.timer_text);
        d.waitFor("the password screen", () -> d.onTop(LoginPasswordActivity.class));
        SignInJobTest.submitPassword(d, "fresh-pass-1");
        d.waitFor("registered and signed in", () -> !d.onTop(LoginPasswordActivity.class) && UserSession.getInstance().isLoggedIn());
        assertEquals(email, UserSession.getInstance().userInfo.email);
        assertTrue(d.requested("POST /ms/user/v2/register"));

        d.open("cider://user/account");
        d.waitFor("Settings on the Me tab", () -> d.tapText(SETTINGS.get()));
        d.waitFor("Settings", () -> d.onTop(SettingsActivity.class));
        assertTrue(d.tap(R.id.cl_log_out_container));
        String logOut = TranslationManager.getTranslationByKey("static.common.logOut", R.string.static_common_logOut).toUpperCase(Locale.ROOT);
        d.waitFor("the log-out question", () -> d.tapInDialog(logOut));
        d.waitFor("signed out", () -> !UserSession.getInstance().isLoggedIn());
        assertTrue(d.requested("POST /ms/user/v1/access/logout"));
        d.waitFor("the login screen again", () -> d.onTop(LoginActivity.class));
    }
}
