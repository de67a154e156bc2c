package com.solneno.ui.activity.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import java.util.List;
import org.junit.Test;

/**
 * A campaign's slide of looks (`cider://cider/native_activities?activityId=lookbook`): tapping a look opens the
 * products it is made of (ComponentProductListActivity, `/cider/componentProductList`) with their names and prices;
 * signed in, a product's heart favourites it at the stand-in.
 */
public class LookProductsJobTest extends JobTest {
    @Test
    public void testLookShowsItsProductsAndFavouritesOne() throws Exception {
        d.signedInEarlier("1001");
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        d.open("cider://cider/native_activities?activityId=lookbook");
        // The checks stop at the first false one, so the slide list is read only once the campaign
        // page is on top and a container exists.
        d.waitFor("the campaign shows its looks", () -> d.onTop(NativeActivityPageActivity.class) && d.view(R.id.ll_activity_container) != null
                && d.view(R.id.rv_slide_content).isShown());
        // The slide list's first child is the first look, and its container is the view that takes
        // the tap.
        View look = ((androidx.recyclerview.widget.RecyclerView) d.view(R.id.rv_slide_content)).getChildAt(0).findViewById(R.id.ll_activity_container);
        assertTrue("the look takes the tap", d.tap(look));
        d.waitFor("the look's products show", () -> d.onTop(ComponentProductListActivity.class)
                && d.texts().containsAll(List.of("Weekend look", "LINEN MIDI DRESS", "$39.90", "RIBBED KNIT TOP", "PLEATED MINI SKIRT")));
        View heart = ((androidx.recyclerview.widget.RecyclerView) d.view(R.id.rv_product)).getChildAt(1).findViewById(R.id.iv_favor);
        assertTrue("the heart takes the tap", d.tap(heart));
        // The heart on the second product row is expected to favourite product 2001 under the key
        // uid:1001.
        d.waitFor("the product is favourited at the stand-in", () -> d.server.store().favourites("uid:1001").contains(2001L));
        // Exactly one request is allowed, so a repeated send fails here.
        assertEquals(1, d.server.requests("/ms/user/v4/addUserFavor").size());
    }
}
