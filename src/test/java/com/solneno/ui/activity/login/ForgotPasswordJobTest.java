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

/** Sign-in: the password screen's "forgot your password" → the reset mail (registered email) or the not-registered page (a new one → quick sign-up). */
public class ForgotPasswordJobTest extends JobTest {
    private void toForgotPassword(JobDriver d) throws InterruptedException {
        assertTrue(d.tap(R.id.submit_text));
        d.waitFor("the forgot-password screen", () -> d.onTop(LoginForgotPasswordActivity.class));
    }

    @Test
    public void resetMailOrSignUp() throws Exception {
        SignInJobTest.toPasswordScreen(d, "demo@example.com");
        toForgotPassword(d);
        // the email of the password screen is filled in; emptied or half typed, Reset takes no tap
        d.type(d.view(R.id.edit_text), "");
        assertFalse(d.tap(R.id.btn_submit));
        d.type(d.view(R.id.edit_text), "demo@example");
        assertFalse(d.tap(R.id.btn_submit));

        d.type(d.view(R.id.edit_text), "demo@example.com");
        assertTrue(d.tap(R.id.btn_submit));
        d.waitFor("the mail-sent page", () -> d.onTop(LoginEmailSentActivity.class));
        assertTrue(d.texts().containsAll(java.util.List.of("We ve sent an email to", "demo@example.com")));
        assertEquals(java.util.List.of("demo@example.com"), d.server.store().resetMails);
        // its close icon goes back to the password screen
        assertTrue(d.tap(R.id.icon_end));
        d.waitFor("the password screen again", () -> d.onTop(LoginPasswordActivity.class));

        toForgotPassword(d);
        d.type(d.view(R.id.edit_text), "newcomer@example.com");
        assertTrue(d.tap(R.id.btn_submit));
        d.waitFor("the not-registered page", () -> d.onTop(LoginEmailNotRegisteredActivity.class));
        assertTrue(d.texts().containsAll(java.util.List.of("Email not register tip", "newcomer@example.com")));
        assertTrue(d.tapText("Register"));
        d.waitFor("signed up and in", () -> UserSession.getInstance().isLoggedIn());
        assertEquals("newcomer@example.com", UserSession.getInstance().userInfo.email);
        assertTrue(d.server.store().usersByEmail.containsKey("newcomer@example.com"));
        assertEquals(1, d.server.store().resetMails.size());
    }

    /** Mail offers declined on the login screen stay declined when forgot-password leads to the quick sign-up. */
    @Test
    public void declinedOffersStayDeclined() throws Exception {
        SignInJobTest.toPasswordScreen(d, "decliner@example.com",
                TranslationManager.getTranslationByKey("login.sign.optionalAgreeNot", R.string.login_sign_optionalagreenot));
        toForgotPassword(d);
        assertTrue(d.tap(R.id.btn_submit));
        d.waitFor("the not-registered page", () -> d.onTop(LoginEmailNotRegisteredActivity.class));
        assertTrue(d.tapText("Register"));
        d.waitFor("signed up and in", () -> UserSession.getInstance().isLoggedIn());
        String body = d.server.requests("/ms/user/v2/register").get(0).body;
        assertTrue(body, body.matches("(?s).*\"edmAgree\"\\s*:\\s*false.*"));
    }

    /** Opened by its link with no email, Reset takes no tap before one is typed. */
    @Test
    public void noEmailNoReset() throws Exception {
        d.open("cider://cider/login/forgetPassword");
        d.waitFor("the forgot-password screen", () -> d.onTop(LoginForgotPasswordActivity.class));
        assertFalse(d.tap(R.id.btn_submit));
        assertFalse(d.requested("/ms/user/v2/resetPassword"));
    }
}
