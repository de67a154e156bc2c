/*
 * Creates a user who has a phone but no email directly in the server's store, signs in as that
 * user and adds an email through Account Security. The path is Settings, Account Security, the
 * add-email page, then the code page. At the end the test checks the page, the success dialog, the
 * user record and the store's email index.
 */
package com.solneno.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.settings.SettingsActivity;
import com.solneno.ui.activity.settings.account.AccountSecurityActivity;
import com.solneno.ui.activity.settings.account.AddEmailActivity;
import com.solneno.ui.activity.settings.account.BindVerificationCodeActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Store;

/** A user who signed up by phone adds an email on Account Security: the email, the code sent to it, linked. */
public class AddEmailJobTest extends JobTest {
    private String shown(int id) {
        TextView v = d.view(id);
        return v == null || !v.isShown() ? "" : v.getText().toString();
    }

    @Test
    public void addEmail() throws Exception {
        Store store = d.server.store();
        // The user is registered under an address in the reserved .invalid domain; the phone
        // fields set next are what the page is expected to show.
        Store.User u = store.register("5550199@phone.invalid", "secret123");
        u.phone = "5550199";
        u.phoneCode = "+1";
        u.phoneCountry = "US";
        // The store generates the uid, so the sign-in uses u.uid rather than a fixed id.
        d.signedInEarlier(u.uid);
        d.open("cider://user/setting");
        d.waitFor("Account Security in Settings", () -> d.onTop(SettingsActivity.class) && d.tap(R.id.cl_account_security));
        // The phone row joins phoneCode and phone with a space, and the email row must read as
        // empty or hidden.
        d.waitFor("the phone and no email", () -> d.onTop(AccountSecurityActivity.class) && shown(R.id.tv_phone).equals("+1 5550199")
                && shown(R.id.tv_email).isEmpty());
        assertTrue(d.tap(R.id.tvReBindEmail));
        d.waitFor("the add-email page", () -> d.onTop(AddEmailActivity.class));
        d.type(d.view(R.id.et_email), "pat@");
        // A partial address must leave Next inert.
        assertFalse("Next waits for a whole email", d.tap(R.id.btn_next));
        d.type(d.view(R.id.et_email), "pat@example.com");
        assertTrue(d.tap(R.id.btn_next));
        // The code is stored under "email:" plus the new address.
        d.waitFor("the code page", () -> d.onTop(BindVerificationCodeActivity.class) && store.sentCodes.containsKey("email:pat@example.com"));
        d.type(d.view(R.id.code_input), store.sentCodes.get("email:pat@example.com"));
        d.waitFor("the email linked", () -> d.onTop(AccountSecurityActivity.class) && shown(R.id.tv_email).equals("pat@example.com"));
        // Every shown dialog is scanned, not only the latest, and all texts in its window are
        // collected before the match.
        assertTrue("the stand-in's success text", ShadowDialog.getShownDialogs().stream().anyMatch(dl -> dl.isShowing()
                && JobDriver.texts(dl.getWindow().getDecorView(), new ArrayList<>()).contains("Your email pat@example.com is linked")));
        assertEquals("pat@example.com", u.email);
        // The email index must map the new address to this same user object.
        assertEquals(u, store.usersByEmail.get("pat@example.com"));
    }
}
