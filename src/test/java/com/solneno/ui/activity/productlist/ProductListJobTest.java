package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.host.HostApplication;

/** Job: a product list link for a collection opens ProductListActivity, which loads that collection from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class ProductListJobTest {
    @Test
    public void categoryLinkOpensTheListForThatCollection() throws Exception {
        JobDriver d = new JobDriver();
        try {
            d.open("cider://product/list?collectionId=10");
            d.waitFor("the list asked for its collection", () -> d.onTop(ProductListActivity.class) && d.server.requests().stream()
                    .anyMatch(r -> "/ms/product/v1/list/shortList".equals(r.path) && r.answerCode != null));
            assertEquals(ProductListActivity.class, d.top().getClass());
            // the list asks the stand-in for collection 10 (seed category Dresses) and gets its page
            assertTrue(d.server.requests().stream().anyMatch(r -> "/ms/product/v1/list/shortList".equals(r.path)
                    && r.query.contains("collectionId=10") && Long.valueOf(100).equals(r.answerCode)));
        } finally {
            d.stop();
        }
    }
}
