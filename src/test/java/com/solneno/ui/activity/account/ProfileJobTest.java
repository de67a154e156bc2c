package com.solneno.ui.activity.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.recyclerview.widget.RecyclerView;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.takephone.ChoosePictureActivity;
import com.solneno.widget.CiderEditTextView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Store;
import standin.host.DeviceMedia;

/**
 * The profile jobs: the signed-in user changes the first name and picks a birthday, and saves; picks a photo from the
 * gallery as the avatar, which goes up to the storage stand-in and the profile saves its URL.
 */
public class ProfileJobTest extends JobTest {
    @Before
    public void setUp() throws Exception {
        d.signedInEarlier("1001");
    }

    @Test
    public void editProfile() throws Exception {
        d.open("cider://user/my-profile");
        d.waitFor("the profile with the user's names", () -> d.onTop(MyProfileActivity.class)
                && "Demo".equals(d.<CiderEditTextView>view(R.id.edit_text2).getText().toString()));
        d.type(d.view(R.id.edit_text1), "Dora");
        assertTrue(d.tap(R.id.content_layout));
        d.waitFor("the birthday picker", () -> ShadowDialog.getLatestDialog() instanceof MyProfileDatePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick());
        assertTrue(d.tap(R.id.text7));
        Store.User u = d.server.store().userByUid("1001");
        d.waitFor("the profile saved", () -> "Dora".equals(u.firstName) && !d.onTop(MyProfileActivity.class));
        assertTrue(u.birthday.startsWith("2000-"));
    }

    @Test
    public void avatarFromTheGallery() throws Exception {
        DeviceMedia.photoOf(0xE3A6AE);
        shadowOf(d.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        d.open("cider://user/my-profile");
        d.waitFor("the profile", () -> d.onTop(MyProfileActivity.class));
        assertTrue(d.tap(R.id.top_layout));
        d.waitFor("the picture chooser", () -> d.onTop(ChoosePictureActivity.class));
        assertTrue(d.tap(R.id.right_layout));
        d.waitFor("the gallery with the photo", () -> d.onTop(PictureSelectorSupporterActivity.class) && photo() != null);
        assertTrue(photo().findViewById(com.luck.picture.lib.R.id.btnCheck).performClick());
        assertTrue(d.tap(com.luck.picture.lib.R.id.ps_complete_select));
        Store.User u = d.server.store().userByUid("1001");
        d.waitFor("the new avatar saved", () -> u.headImg.startsWith(d.server.baseUrl() + "/app-bucket/user/1001_"));
        assertTrue(d.server.store().storedFiles.containsKey(java.net.URI.create(u.headImg).getPath()));
    }

    /** The gallery's cell of the photo. */
    private android.view.View photo() {
        RecyclerView grid = d.view(com.luck.picture.lib.R.id.recycler);
        for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i).findViewById(com.luck.picture.lib.R.id.ivPicture) != null) return grid.getChildAt(i);
        return null;
    }
}
