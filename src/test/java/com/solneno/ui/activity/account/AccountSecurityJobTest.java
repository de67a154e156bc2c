/*
 * Signs in as user 1001 and walks Settings to Account Security, then changes the email, adds a
 * phone and changes that phone, checking both the page and the server's store after each step.
 * Every change goes through the code page: enterCode waits until the store has recorded a code
 * under a key such as "email:…" or "phone:…" and types it, optionally after a wrong one. The shown
 * helper turns a missing or hidden field into "", so an absent phone compares equal to the empty
 * string. The three steps share one session and must run in this order.
 */
package com.solneno.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.settings.SettingsActivity;
import com.solneno.ui.activity.settings.account.AccountSecurityActivity;
import com.solneno.ui.activity.settings.account.AddEmailActivity;
import com.solneno.ui.activity.settings.account.AddPhoneActivity;
import com.solneno.ui.activity.settings.account.BindVerificationCodeActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Store;

/** Settings -> Account Security: change the email (a code to the current one, then to the new one), add a phone, change it. */
public class AccountSecurityJobTest extends JobTest {
    /**
     * The test server's store, set in setUp; the test reads sent codes and user records from it.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // The sign-in must come before any page opens, since each link below expects a signed-in
        // user.
        d.signedInEarlier("1001");
        store = d.server.store();
    }

    /**
     * A missing view and a hidden view both read as "", so callers can compare with equals without
     * a null check.
     */
    private String shown(int id) {
        TextView v = d.view(id);
        return v == null || !v.isShown() ? "" : v.getText().toString();
    }

    /** A tap on what reads text in the shown dialog holding it (the latest dialog may be a closed loading one). */
    private boolean tapInShownDialog(String text) {
        // Every shown dialog is checked, not just the latest, because the latest may be a loading
        // dialog that has already closed.
        for (Dialog dl : ShadowDialog.getShownDialogs()) {
            View v = dl.isShowing() ? withText(dl.getWindow().getDecorView(), text) : null;
            while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) return d.tap(v);
        }
        // A false result lets a waitFor caller retry until the dialog appears.
        return false;
    }

    /**
     * Depth-first search in child order, case-insensitive; it returns the first TextView whose
     * whole text matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void openAccountSecurity() throws InterruptedException {
        d.open("cider://user/setting");
        // The tap sits inside the wait so it is retried until the Settings row exists and takes
        // it.
        d.waitFor("Account Security in Settings", () -> d.onTop(SettingsActivity.class) && d.tap(R.id.cl_account_security));
        d.waitFor("the account's email", () -> d.onTop(AccountSecurityActivity.class) && shown(R.id.tv_email).equals("demo@example.com"));
    }

    /** Types the code sent to key on the code page (a wrong one first: the page says so and stays). */
    private void enterCode(String key, boolean wrongFirst) throws InterruptedException {
        // Both conditions are needed: the page may open before the server has recorded the code.
        d.waitFor("the code page for " + key, () -> d.onTop(BindVerificationCodeActivity.class) && store.sentCodes.containsKey(key));
        String code = store.sentCodes.get(key);
        if (wrongFirst) {
            // The wrong code only has to differ from the real one: "000000", or "111111" when the
            // real code is itself "000000".
            d.type(d.view(R.id.code_input), code.equals("000000") ? "111111" : "000000");
            d.waitFor("the wrong code refused", () -> "The code is incorrect or has expired".equals(JobDriver.toast()));
            // After the refusal the page must stay open for the second try.
            assertTrue(d.onTop(BindVerificationCodeActivity.class));
        }
        d.type(d.view(R.id.code_input), code);
    }

    @Test
    public void changeEmailAndPhone() throws Exception {
        openAccountSecurity();
        assertTrue(d.tap(R.id.tvReBindEmail));
        // Changing an existing email first sends a code to the current address, and this one is
        // tried wrongly first.
        enterCode("email:demo@example.com", true);
        d.waitFor("the new email page", () -> d.onTop(AddEmailActivity.class));
        // Next must not act while the field is empty, nor for the partial "dora@" below.
        assertFalse("Next waits for an email", d.tap(R.id.btn_next));
        d.type(d.view(R.id.et_email), "dora@");
        assertFalse("Next waits for a whole email", d.tap(R.id.btn_next));
        d.type(d.view(R.id.et_email), "dora@example.com");
        assertTrue(d.tap(R.id.btn_next));
        enterCode("email:dora@example.com", false);
        d.waitFor("the new email on Account Security", () -> d.onTop(AccountSecurityActivity.class) && shown(R.id.tv_email).equals("dora@example.com"));
        assertEquals("dora@example.com", store.userByUid("1001").email);
        // The old address no longer maps to any user, so it is free again.
        assertNull(store.usersByEmail.get("demo@example.com"));

        assertEquals("", shown(R.id.tv_phone));
        assertTrue(d.tap(R.id.tvReBindPhone));
        d.waitFor("the add-phone page", () -> d.onTop(AddPhoneActivity.class));
        assertFalse("Send waits for a number", d.tap(R.id.btn_register));
        d.type(d.view(R.id.et_phone_number), "5550123");
        assertTrue(d.tap(R.id.btn_register));
        // The code key joins the country code and the number with no space, while the page shows
        // them with one.
        enterCode("phone:+15550123", false);
        d.waitFor("the phone on Account Security", () -> d.onTop(AccountSecurityActivity.class) && shown(R.id.tv_phone).equals("+1 5550123"));
        Store.User u = store.userByUid("1001");
        assertEquals("5550123", u.phone);
        assertEquals("+1", u.phoneCode);

        // The button label comes from the translation table, with the string resource as a
        // fallback.
        String ok = TranslationManager.getTranslationOrResource("profile.completeModelButton", R.string.my_profile_complete_ok);
        // The success message must be closed before the phone row can be tapped again; the wait
        // retries until the dialog is showing.
        d.waitFor("the linked message closed", () -> tapInShownDialog(ok));
        assertTrue(d.tap(R.id.tvReBindPhone));
        // Changing a phone first verifies the current one, and this key keeps a space between
        // country code and number, unlike the key used when adding.
        enterCode("phone:+1 5550123", false);
        d.waitFor("the new-phone page", () -> d.onTop(AddPhoneActivity.class));
        d.type(d.view(R.id.et_phone_number), "5550456");
        assertTrue(d.tap(R.id.btn_register));
        enterCode("phone:+15550456", false);
        d.waitFor("the new phone on Account Security", () -> d.onTop(AccountSecurityActivity.class) && shown(R.id.tv_phone).equals("+1 5550456"));
        // u was read before the change, so this check relies on the store updating that same
        // record.
        assertEquals("5550456", u.phone);
    }
}
