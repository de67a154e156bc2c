package com.solneno.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.core.UserSession;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job 1: sign in with email and password from the login link, against the backend stand-in. */
public class SignInJobTest extends JobTest {
    /** Opens the login link, asks for the email's screen and goes on to the password screen, as a user does. */
    static void toPasswordScreen(JobDriver d, String email) throws InterruptedException {
        toPasswordScreen(d, email, TranslationManager.getTranslationByKey("login.sign.optionalAgree", R.string.login_sign_optionalagree));
    }

    /** As above, answering the mail offers' question with the button that reads offersAnswer. */
    static void toPasswordScreen(JobDriver d, String email, String offersAnswer) throws InterruptedException {
        toEmailLogin(d);
        d.type(d.view(R.id.et_email), email);
        d.tap(R.id.cb_email_policy);
        assertTrue(d.tap(R.id.btn_continue));
        // a new email: the app asks whether mail offers are welcome first
        d.waitFor("the code screen", () -> {
            d.tapInDialog(offersAnswer);
            return d.onTop(LoginVerificationCodeActivity.class);
        });
        d.tap(R.id.timer_text);
        d.waitFor("the password screen", () -> d.onTop(LoginPasswordActivity.class));
    }

    /** Opens the login link; once the login methods are in, the email field (a returning user sees it at once, a new one after "email or phone"). */
    static void toEmailLogin(JobDriver d) throws InterruptedException {
        d.open("cider://cider/login");
        d.waitFor("the login screen offers email or phone", () -> d.onTop(LoginActivity.class)
                && (d.view(R.id.et_email).isShown() || d.tap(R.id.tv_switch_login_method)));
    }

    static void submitPassword(JobDriver d, String password) {
        d.type(d.view(R.id.password_input), password);
        d.tap(R.id.password_title);
    }

    @Test
    public void signInWithPassword() throws Exception {
        toEmailLogin(d);
        // an empty email: Continue takes no tap
        assertFalse(d.tap(R.id.btn_continue));
        // an email without the policy ticked: the app's own message
        d.type(d.view(R.id.et_email), "demo@example.com");
        assertTrue(d.tap(R.id.btn_continue));
        d.waitFor("the policy message", () -> JobDriver.toast() != null);
        assertEquals(TranslationManager.getTranslationOrResource("login.sign.phoneTips7", R.string.login_sign_phonetips7), JobDriver.toast());

        toPasswordScreen(d, "demo@example.com");
        // an empty password: Confirm takes no tap and no login is sent
        assertFalse(d.tap(R.id.password_title));
        assertFalse(d.requested("POST /ms/user/v2/login "));
        submitPassword(d, "wrong-pass");
        d.waitFor("the wrong-password message", () -> "Incorrect email or password".equals(JobDriver.toast()));
        assertFalse(UserSession.getInstance().isLoggedIn());

        submitPassword(d, "secret123");
        d.waitFor("signed in", () -> !d.onTop(LoginPasswordActivity.class) && UserSession.getInstance().isLoggedIn());
        assertEquals("demo@example.com", UserSession.getInstance().userInfo.email);
        assertTrue(d.requested("POST /ms/user/v2/login"));
    }
}
