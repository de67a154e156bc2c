package com.solneno.ui.activity.pdp;

import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.host.HostApplication;

/** Job: a product link opens the product page (PDPActivity), which shows the stand-in's product 1001. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class ProductPageJobTest {
    @Test
    public void productLinkShowsTheProductFromTheStandIn() throws Exception {
        JobDriver d = new JobDriver();
        try {
            d.tapIcon();
            d.open("cider://product/detail?pid=1001");
            d.waitFor("the product page shows product 1001", () -> d.onTop(PDPActivity.class)
                    && d.texts().contains("LINEN MIDI DRESS"));
            assertTrue(d.requested("/ms/product/v1/info/productDetail"));
        } finally {
            d.stop();
        }
    }
}
