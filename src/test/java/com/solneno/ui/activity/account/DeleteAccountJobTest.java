/*
 * Signs in as user 1001, opens the delete-account notes by link, taps delete and confirms in the
 * question dialog, whose button label comes from the translation table or a string resource. The
 * test then expects the done page, a signed-out session and no store user under the account's
 * email.
 */
package com.solneno.ui.activity.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.solneno.R;
import com.solneno.core.UserSession;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.settings.DeleteAccountActivity;
import com.solneno.ui.activity.settings.DeleteAccountConfirmActivity;
import org.junit.Before;
import org.junit.Test;

/** Delete the account: the notes, the confirmation question, the done page; the stand-in no longer knows the user. */
public class DeleteAccountJobTest extends JobTest {
    @Before
    public void setUp() throws Exception {
        d.signedInEarlier("1001");
    }

    @Test
    public void deleteAccount() throws Exception {
        d.open("cider://user/deleteAccount");
        // The tap is inside the wait, so it repeats until the page and its button are ready.
        d.waitFor("the delete-account notes", () -> d.onTop(DeleteAccountActivity.class) && d.tap(R.id.tv_delete));
        String delete = TranslationManager.getTranslationOrResource("static.common.deleteAccount", R.string.common_deleteAccount);
        d.waitFor("the confirmation question", () -> d.tapInDialog(delete));
        // started checks that the done page was launched, not that it is on top.
        d.waitFor("the done page", () -> d.started(DeleteAccountConfirmActivity.class));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(d.server.store().usersByEmail.get("demo@example.com"));
    }
}
