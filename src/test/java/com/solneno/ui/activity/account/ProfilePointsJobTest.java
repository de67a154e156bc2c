package com.solneno.ui.activity.account;

import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.widget.dialog.TransInfoDialog;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A first completion of the profile earns points: the page stays under the points dialog and closes once it is dismissed (own class: a second profile run in one JVM does not save). */
public class ProfilePointsJobTest extends JobTest {
    @Test
    public void firstCompletionShowsThePointsUntilDismissed() throws Exception {
        d.signedInEarlier("1001");
        d.server.router().post("/ms/user/v2/updateUserInfo", req -> Map.of("uid", "1001", "firstName", "Dora", "firstComplete", true, "completePoint", 200));
        ProfileJobTest.openProfile(d);
        d.type(d.view(R.id.edit_text1), "Dora");
        ProfileJobTest.pickABirthday(d);
        assertTrue(d.tap(R.id.text7));
        d.waitFor("the points dialog", () -> ShadowDialog.getLatestDialog() instanceof TransInfoDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(d.onTop(MyProfileActivity.class));
        assertTrue(d.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sp_ok_button)));
        d.waitFor("the profile closed", () -> !d.onTop(MyProfileActivity.class));
    }
}
