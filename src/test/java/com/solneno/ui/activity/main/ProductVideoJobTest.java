package com.solneno.ui.activity.main;

import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.video.ProductVideoActivity;
import com.solneno.ui.activity.productdetail.QuickAddToBagActivity;
import java.util.List;
import org.junit.Test;

/**
 * The home feed's video card (the stand-in's Lookbook film, third in the feed): a tap opens the product video
 * (ProductVideoActivity, `/cider/product_video`) with the film's titles and the product it shows; the film plays
 * (the product's picture over it goes); the card's bag button opens the quick add sheet, which loads that product.
 */
public class ProductVideoJobTest extends JobTest {
    @Test
    public void feedVideoCardOpensTheVideoAndItsProductGoesToQuickAdd() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows its feed", () -> d.onTop(MainActivity.class) && d.requested("/ms/product/v1/list/homeList"));
        assertTrue("the feed's video card takes the tap", d.tapText("Autumn film"));
        d.waitFor("the video shows its titles and product, and plays", () -> d.onTop(ProductVideoActivity.class)
                && d.texts().containsAll(List.of("Autumn film", "Lookbook", "SATIN SLIP DRESS", "$52.50"))
                && !d.view(R.id.iv_product).isShown());
        assertTrue("the bag button takes the tap", d.tap(R.id.ivAddCart));
        d.waitFor("the quick add sheet loads the product", () -> d.onTop(QuickAddToBagActivity.class)
                && d.server.requests().stream().anyMatch(r -> "/ms/product/v1/info/productDetail".equals(r.path) && r.query.contains("pid=1003")));
    }
}
