package com.solneno.ui.activity.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: a tap on the product page's image opens the images full screen at that image (own class: a second product link in one JVM is not routed). */
public class ProductImagesJobTest extends JobTest {
    @Test
    public void tappingTheProductImageOpensItFullScreen() throws Exception {
        d.open("cider://product/detail?pid=1001");
        d.waitFor("the product page shows product 1001", () -> d.onTop(PDPActivity.class)
                && d.texts().contains("LINEN MIDI DRESS"));
        RecyclerView images = (RecyclerView) ((ViewPager2) d.view(R.id.viewPager)).getChildAt(0);
        d.waitFor("the product's image", () -> images.getChildCount() > 0);
        assertTrue(d.tap(images.getChildAt(0)));
        d.waitFor("the full-screen images", () -> d.onTop(ProductMediaImageActivity.class));
        ViewPager2 pager = d.view(R.id.media_pager);
        d.waitFor("the style's image", () -> ((RecyclerView) pager.getChildAt(0)).getChildCount() == 1);
        // the style has one image: a swipe to the next finds none
        d.swipe(pager, -pager.getWidth() / 2, 0);
        assertEquals(0, pager.getCurrentItem());
    }
}
