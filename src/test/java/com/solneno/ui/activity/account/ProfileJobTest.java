package com.solneno.ui.activity.account;

import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.widget.CiderEditTextView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Store;

/** The profile job: the signed-in user changes the first name and picks a birthday, and saves. */
public class ProfileJobTest extends JobTest {
    @Before
    public void setUp() throws Exception {
        d.signedInEarlier("1001");
    }

    @Test
    public void editProfile() throws Exception {
        openProfile(d);
        d.type(d.view(R.id.edit_text1), "Dora");
        pickABirthday(d);
        assertTrue(d.tap(R.id.text7));
        Store.User u = d.server.store().userByUid("1001");
        d.waitFor("the profile saved", () -> "Dora".equals(u.firstName) && !d.onTop(MyProfileActivity.class));
        assertTrue(u.birthday.startsWith("2000-"));
    }

    /** The profile page by its link, shown with the user's names. */
    static void openProfile(JobDriver d) throws Exception {
        d.open("cider://user/my-profile");
        d.waitFor("the profile with the user's names", () -> d.onTop(MyProfileActivity.class)
                && "Demo".equals(d.<CiderEditTextView>view(R.id.edit_text2).getText().toString()));
    }

    /** The birthday field, its picker and the picker's confirm. */
    static void pickABirthday(JobDriver d) throws Exception {
        assertTrue(d.tap(R.id.content_layout));
        d.waitFor("the birthday picker", () -> ShadowDialog.getLatestDialog() instanceof MyProfileDatePickerDialog);
        assertTrue(d.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm)));
    }
}
