package com.solneno.ui.activity.main;

import static org.junit.Assert.assertFalse;

import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.login.LoginActivity;
import org.junit.Test;

/** A guarded route (its own class: a fresh JVM, as the shell's other jobs leave the app's statics behind). */
public class GuardedRouteJobTest extends JobTest {
    /** A guarded route (extra 10000) opened while signed out lands on the login screen instead. */
    @Test
    public void testGuardedRouteSendsSignedOutUserToLogin() throws Exception {
        d.open("cider://user/accountSecurity");
        d.waitFor("the login screen", () -> d.onTop(LoginActivity.class));
        assertFalse(d.started(com.solneno.ui.activity.settings.account.AccountSecurityActivity.class));
    }
}
