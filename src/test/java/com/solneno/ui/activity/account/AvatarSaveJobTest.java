package com.solneno.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import standin.backend.ApiException;
import standin.backend.Store;

/**
 * The profile saved while a new avatar goes up. Its own class (JVM): after another profile run in one JVM the
 * profile's save does not go through, and after another gallery pick the gallery does not open.
 */
public class AvatarSaveJobTest extends JobTest {
    /** Save tapped while the photo waits for storage credentials, which then fail: the save's loading ends. */
    @Test
    public void saveWhileTheAvatarCredentialsFailEndsItsLoading() throws Exception {
        AvatarJobTest.signedInWithAPhoto(d);
        CountDownLatch held = new CountDownLatch(1);
        d.server.router().get("/ms/content/v1/app/aliSTS", req -> {
            held.await();
            throw new ApiException(Store.CODE_BAD_REQUEST, "No credentials");
        });
        ProfileJobTest.openProfile(d);
        ProfileJobTest.pickABirthday(d);
        AvatarJobTest.pickThePhoto(d);
        d.waitFor("the profile asks for the credentials", () -> d.onTop(MyProfileActivity.class) && d.requested("/ms/content/v1/app/aliSTS"));
        assertTrue(d.tap(R.id.text7));
        assertEquals(View.VISIBLE, d.view(R.id.view1).getVisibility());
        held.countDown();
        d.waitFor("the save's loading ended", () -> d.view(R.id.view1).getVisibility() == View.GONE);
    }
}
