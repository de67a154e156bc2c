package com.solneno.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** The profile saved without a birthday: the page asks for it and sends nothing (own class: a second profile run in one JVM does not save). */
public class ProfileBirthdayJobTest extends JobTest {
    @Test
    public void saveWithoutABirthdayAsksForIt() throws Exception {
        d.signedInEarlier("1001");
        ProfileJobTest.openProfile(d);
        d.type(d.view(R.id.edit_text1), "Dora");
        d.tap(R.id.text7);
        assertEquals(View.VISIBLE, ((MyProfileActivity) d.top()).getBinding().text1.getVisibility());
        assertFalse(d.requested("/ms/user/v2/updateUserInfo"));
    }
}
