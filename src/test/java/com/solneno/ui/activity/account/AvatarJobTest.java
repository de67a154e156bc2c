package com.solneno.ui.activity.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.recyclerview.widget.RecyclerView;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.takephone.ChoosePictureActivity;
import org.junit.Test;
import standin.backend.Store;
import standin.host.DeviceMedia;

/**
 * The avatar job (its own class: PictureSelector keeps its selection config in statics): the signed-in user picks a
 * photo from the gallery as the avatar; it goes up to the storage stand-in and the profile saves its URL there.
 */
public class AvatarJobTest extends JobTest {
    @Test
    public void avatarFromTheGallery() throws Exception {
        signedInWithAPhoto(d);
        d.open("cider://user/my-profile");
        d.waitFor("the profile", () -> d.onTop(MyProfileActivity.class));
        pickThePhoto(d);
        Store.User u = d.server.store().userByUid("1001");
        d.waitFor("the new avatar saved", () -> u.headImg.startsWith(d.server.baseUrl() + "/app-bucket/user/1001_"));
        assertTrue(d.server.store().storedFiles.containsKey(java.net.URI.create(u.headImg).getPath()));
    }

    /** A user signed in earlier, a photo in the gallery and the app's permissions granted. */
    static void signedInWithAPhoto(JobDriver d) throws Exception {
        d.signedInEarlier("1001");
        DeviceMedia.photoOf(0xE3A6AE);
        shadowOf(d.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** From the profile: the avatar row, the gallery, the photo's tick and Completed. */
    static void pickThePhoto(JobDriver d) throws Exception {
        assertTrue(d.tap(R.id.top_layout));
        d.waitFor("the picture chooser", () -> d.onTop(ChoosePictureActivity.class));
        assertTrue(d.tap(R.id.right_layout));
        d.waitFor("the gallery with the photo", () -> d.onTop(PictureSelectorSupporterActivity.class) && photo(d) != null);
        assertTrue(d.tap(photo(d).findViewById(com.luck.picture.lib.R.id.btnCheck)));
        assertTrue(d.tap(com.luck.picture.lib.R.id.ps_complete_select));
    }

    /** The gallery's cell of the photo. */
    private static android.view.View photo(JobDriver d) {
        RecyclerView grid = d.view(com.luck.picture.lib.R.id.recycler);
        for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i).findViewById(com.luck.picture.lib.R.id.ivPicture) != null) return grid.getChildAt(i);
        return null;
    }
}
