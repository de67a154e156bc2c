package com.solneno.ui.activity.takephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import androidx.recyclerview.widget.RecyclerView;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.solneno.R;
import com.solneno.dialog.SearchProductListDialog;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.productlist.SearchActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import standin.host.DeviceMedia;

/**
 * Job: search by a picture. The search screen's camera icon, the camera page's album, the gallery's photo; the photo
 * goes up to the storage stand-in and the image query answers the products of its colour, which the result sheet shows.
 */
public class PictureSearchJobTest extends JobTest {
    @Test
    public void aPhotoFromTheGalleryFindsTheProductsOfItsColour() throws Exception {
        DeviceMedia.photoOf(0x9CAF88); // a sage green dress
        shadowOf(d.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        d.open("cider://cider/productSearch");
        d.waitFor("the search screen", () -> d.onTop(SearchActivity.class));
        assertTrue(d.tap(R.id.secondLayout));
        d.waitFor("the camera page", () -> d.onTop(TakePhotoActivity.class));
        assertTrue(d.tap(R.id.camera_album));
        d.waitFor("the gallery with the photo", () -> d.onTop(PictureSelectorSupporterActivity.class) && photo() != null);
        assertTrue(d.tap(photo()));
        d.waitFor("the result sheet", () -> d.onTop(PictureSearchActivity.class) && sheet() != null);
        d.waitFor("the products found for the photo", () -> {
            if (shown().contains("LINEN MIDI DRESS")) return true;
            d.swipe(sheet().getWindow().getDecorView().findViewById(com.solneno.R.id.description_scroll), 0, -1200); // the sheet opens low: drawn up (again while its list fills)
            return false;
        });
        assertTrue(d.requested("/ms/content/v1/app/aliSTS"));
        assertEquals(1, d.server.store().storedFiles.keySet().stream().filter(k -> k.startsWith("/app-search-images/customer/")).count());
        assertFalse(shown().contains("FLORAL WRAP DRESS"));
    }

    /** The texts of the result sheet on screen. */
    private static java.util.List<String> shown() {
        Dialog sheet = sheet();
        return sheet == null ? java.util.List.of() : JobDriver.texts(sheet.getWindow().getDecorView(), new ArrayList<>());
    }

    private static Dialog sheet() {
        for (Dialog sheet : ShadowDialog.getShownDialogs()) if (sheet instanceof SearchProductListDialog && sheet.isShowing()) return sheet;
        return null;
    }

    /** The gallery's cell of the photo. */
    private android.view.View photo() {
        RecyclerView grid = d.view(com.luck.picture.lib.R.id.recycler);
        for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i).findViewById(com.luck.picture.lib.R.id.ivPicture) != null) return grid.getChildAt(i);
        return null;
    }
}
