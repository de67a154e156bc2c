package com.solneno.ui.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.main.fragment.post.CreatePostActivity;
import com.solneno.ui.activity.main.fragment.post.OrderProductListActivity;
import java.util.ArrayList;
import org.junit.Test;
import standin.backend.Store;

/**
 * Create a post: a user with a delivered order opens the new-post form from the feed (it offers the stand-in's topic),
 * tags a product they bought and writes a text. A post also needs a photo (the picker and its upload), so without one
 * the form says so and sends nothing; with a photo from the gallery, uploaded to the storage stand-in, it posts. Its own class (JVM): the feed opens the form through ARouter without a context.
 */
public class CreatePostJobTest extends JobTest {
    @Test
    public void testCreatePostTagsABoughtProduct() throws Exception {
        d.signedInEarlier("1001");
        Store store = d.server.store();
        store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>()).add(new Store.Order("7001",
                new ArrayList<>(store.cart("uid:1001")), store.addresses.get("uid:1001").get(0).deepCopy(), store.now()));
        store.markDelivered("uid:1001", "7001");
        String bought = ((Store.Product) store.sku(store.cart("uid:1001").get(0).skuId)[0]).name;
        // the Community tab's button stays hidden (its Statsig gate is off): its link opens the tab
        d.open("cider://cider/main?target_index_key=4");
        d.waitFor("the feed shows the posts", () -> d.texts().contains("Plaid pleats with a cream blouse"));
        assertTrue(d.tap(CommunityJobTest.shown(d.top().getWindow().getDecorView(), R.id.imageView)));
        d.waitFor("the new-post form with the topic", () -> d.onTop(CreatePostActivity.class) && d.texts().contains("#MyWinterLook"));
        assertTrue(d.tap(R.id.cl_add_product));
        d.waitFor("the products the user bought", () -> d.onTop(OrderProductListActivity.class) && d.texts().contains(bought));
        assertTrue(d.tapRow(bought));
        assertTrue(d.tap(R.id.price_text));
        d.waitFor("the form shows the tagged product", () -> d.onTop(CreatePostActivity.class) && ((ViewGroup) d.view(R.id.rv_related_product)).getChildCount() == 1);
        d.type(d.view(R.id.et_description), "My new favourite");
        assertTrue(d.tap(R.id.tv_post));
        assertEquals(d.app.getString(R.string.please_add_at_least_one_image), JobDriver.toast());
        assertTrue(d.server.requests("/ms/community/v1/post/create").isEmpty());
        // With a photo from the gallery (uploaded to the storage stand-in) the post goes out and leads the feed
        standin.host.DeviceMedia.photoOf(0xA9B8A0);
        org.robolectric.Shadows.shadowOf(d.app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO);
        assertTrue(d.tap(((ViewGroup) d.view(R.id.rv_photo)).getChildAt(0)));
        d.waitFor("the gallery with the photo", () -> d.onTop(com.luck.picture.lib.basic.PictureSelectorSupporterActivity.class) && d.view(com.luck.picture.lib.R.id.btnCheck) != null);
        assertTrue(d.tap(com.luck.picture.lib.R.id.btnCheck));
        assertTrue(d.tap(com.luck.picture.lib.R.id.ps_complete_select));
        d.waitFor("the photo uploaded", () -> d.onTop(CreatePostActivity.class) && !d.server.store().storedFiles.isEmpty() && d.view(R.id.tv_post).isEnabled());
        assertTrue(d.tap(R.id.tv_post));
        d.waitFor("the post is kept", () -> "My new favourite".equals(d.server.store().posts.get(d.server.store().posts.size() - 1).description));
        Store.Post post = d.server.store().posts.get(d.server.store().posts.size() - 1);
        d.waitFor("the topic and the post tap tracked", () -> CommunityJobTest.tracked(d, "alert_click").anyMatch(e -> "#MyWinterLook".equals(e.getAsJsonObject("event").get("alert_id").getAsString()))
                && CommunityJobTest.tracked(d, "unsubscribe").findAny().isPresent());
        assertTrue(post.images.size() == 1 && d.server.store().storedFiles.containsKey(java.net.URI.create(post.images.get(0)).getPath()) && post.skuCodes.size() == 1);
    }
}
