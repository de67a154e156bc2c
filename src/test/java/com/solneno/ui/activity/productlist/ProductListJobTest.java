package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobTest;
import org.junit.Test;
import standin.backend.Store;

/** Job: a product list link for a collection opens ProductListActivity, which loads that collection from the stand-in. */
public class ProductListJobTest extends JobTest {
    @Test
    public void categoryLinkOpensTheListForThatCollection() throws Exception {
        d.open("cider://product/list?collectionId=10");
        d.waitFor("the list asked for its collection", () -> d.onTop(ProductListActivity.class) && d.server.requests().stream()
                .anyMatch(r -> "/ms/product/v1/list/shortList".equals(r.path) && r.answerCode != null));
        assertEquals(ProductListActivity.class, d.top().getClass());
        // the list asks the stand-in for collection 10 (seed category Dresses) and gets its page
        assertTrue(d.server.requests().stream().anyMatch(r -> "/ms/product/v1/list/shortList".equals(r.path)
                && r.query.contains("collectionId=10") && Long.valueOf(Store.CODE_OK).equals(r.answerCode)));
    }
}
