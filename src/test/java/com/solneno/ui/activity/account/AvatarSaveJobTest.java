package com.solneno.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.takephone.ChoosePictureActivity;
import com.solneno.widget.CiderEditTextView;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import standin.backend.ApiException;
import standin.backend.Store;
import standin.host.DeviceMedia;

/**
 * The profile saved while a new avatar goes up. Its own class (JVM): after another profile run in one JVM the
 * profile's save does not go through, and after another gallery pick the gallery does not open.
 */
public class AvatarSaveJobTest extends JobTest {
    /** Save tapped while the photo waits for storage credentials, which then fail: the save's loading ends. */
    @Test
    public void saveWhileTheAvatarCredentialsFailEndsItsLoading() throws Exception {
        d.signedInEarlier("1001");
        DeviceMedia.photoOf(0xE3A6AE);
        shadowOf(d.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        CountDownLatch held = new CountDownLatch(1);
        d.server.router().get("/ms/content/v1/app/aliSTS", req -> {
            held.await();
            throw new ApiException(Store.CODE_BAD_REQUEST, "No credentials");
        });
        d.open("cider://user/my-profile");
        d.waitFor("the profile with the user's names", () -> d.onTop(MyProfileActivity.class)
                && "Demo".equals(d.<CiderEditTextView>view(R.id.edit_text2).getText().toString()));
        assertTrue(d.tap(R.id.top_layout));
        d.waitFor("the picture chooser", () -> d.onTop(ChoosePictureActivity.class));
        assertTrue(d.tap(R.id.right_layout));
        d.waitFor("the gallery with the photo", () -> d.onTop(PictureSelectorSupporterActivity.class) && photo() != null);
        assertTrue(d.tap(photo().findViewById(com.luck.picture.lib.R.id.btnCheck)));
        assertTrue(d.tap(com.luck.picture.lib.R.id.ps_complete_select));
        d.waitFor("the profile asks for the credentials", () -> d.onTop(MyProfileActivity.class) && d.requested("/ms/content/v1/app/aliSTS"));
        assertTrue(d.tap(R.id.text7));
        assertEquals(View.VISIBLE, d.view(R.id.view1).getVisibility());
        held.countDown();
        d.waitFor("the save's loading ended", () -> d.view(R.id.view1).getVisibility() == View.GONE);
    }

    /** The gallery's cell of the photo. */
    private View photo() {
        RecyclerView grid = d.view(com.luck.picture.lib.R.id.recycler);
        for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i).findViewById(com.luck.picture.lib.R.id.ivPicture) != null) return grid.getChildAt(i);
        return null;
    }
}
