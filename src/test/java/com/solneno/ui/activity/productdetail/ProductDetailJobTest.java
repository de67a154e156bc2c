package com.solneno.ui.activity.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solneno.ui.activity.LinkRun;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.BackendServer;
import standin.host.HostApplication;

/** Job: a product link (/product/detail?pid=) opens the product page the app routes to, for that product. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class ProductDetailJobTest {
    @Test
    public void productLinkOpensTheProductPage() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            LinkRun run = new LinkRun(server);
            Activity a = run.open("cider://product/detail?pid=1001",
                    t -> t instanceof ProductDetailActivity && LinkRun.texts(t).contains("ADD TO BAG"));
            assertEquals(ProductDetailActivity.class, a.getClass());
            List<String> shown = LinkRun.texts(a);
            assertTrue("texts on screen: " + shown, shown.contains("ADD TO BAG"));
            // the page asks for this product's size advice (the id reached it through the route)
            assertTrue(server.requests().stream().anyMatch(r -> "/ms/product/v1/info/getProductRecommendSize".equals(r.path) && r.query != null && r.query.contains("productId=1001")));
        } finally {
            server.stop();
        }
    }
}
