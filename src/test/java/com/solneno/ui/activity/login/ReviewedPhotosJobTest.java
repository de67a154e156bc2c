package com.solneno.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.order.review.PicturesPreviewActivity;
import com.solneno.ui.activity.order.review.ReviewCenterActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import standin.backend.Store;

/**
 * Job: a user who reviewed a received item with two photos opens My Reviews: the reviewed list shows the review with
 * its photos; a tap on the second photo shows the photos full screen (PicturesPreviewActivity,
 * `/cider/pictures_preview`) at that photo, and its close button closes them.
 */
public class ReviewedPhotosJobTest extends JobTest {
    @Test
    public void reviewedPhotoOpensThePhotosFullScreen() throws Exception {
        d.signedInEarlier("1001");
        Store store = d.server.store();
        Store.CartLine line = store.cart("uid:1001").get(0);
        Store.Order order = new Store.Order("7002", new ArrayList<>(List.of(line)), store.addresses.get("uid:1001").get(0).deepCopy(), store.now());
        store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>()).add(order);
        order.status = "RECEIVED"; // as confirming receipt on the order detail leaves it
        // the review as the stand-in keeps a written one (rating, body, the uploaded photos' links)
        Object[] sku = store.sku(line.skuId);
        JsonObject review = new JsonObject();
        review.addProperty("rating", 5);
        review.addProperty("body", "Lovely linen, two photos in the garden.");
        JsonArray photos = new JsonArray();
        photos.add(Store.imageUrl(d.server.baseUrl(), "A3B18A", 750, 1000));
        photos.add(Store.imageUrl(d.server.baseUrl(), "588157", 750, 1000));
        review.add("images", photos);
        review.addProperty("commentId", store.newId());
        order.reviews.put(((Store.Product) sku[0]).spuCode + "-" + ((Store.Style) sku[1]).styleId + "-" + sku[2], review);

        d.open("cider://user/account");
        d.waitFor("the Me tab's My Reviews entry takes the tap", () -> d.onTop(MainActivity.class) && d.tapText("My Reviews"));
        d.waitFor("the reviewed list shows the review with its photos", () -> d.onTop(ReviewCenterActivity.class)
                && d.texts().contains("Lovely linen, two photos in the garden.") && d.view(R.id.ivImage2) != null && d.view(R.id.ivImage2).isShown());
        assertTrue("the second photo takes the tap", d.tap(R.id.ivImage2));
        d.waitFor("the photos full screen, at the second", () -> d.onTop(PicturesPreviewActivity.class)
                && d.requested("/standin/img/588157/750x1000.png"));
        assertEquals(1, ((ViewPager2) d.view(R.id.view_pager_2)).getCurrentItem());
        assertTrue("the close button takes the tap", d.tap(R.id.close_image));
        d.waitFor("the photos close", () -> d.onTop(ReviewCenterActivity.class));
    }
}
