package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.productdetail.QuickAddToBagActivity;
import org.junit.Test;

/** Job: the bag button of a product in a list opens the quick add sheet (route /product/detailQuickAddCart), which loads that product. */
public class QuickAddJobTest extends JobTest {
    @Test
    public void bagButtonOfAListedProductOpensTheQuickAddSheet() throws Exception {
        d.open("cider://product/list?collectionId=10");
        d.waitFor("the list shows its products", () -> d.onTop(ProductListActivity.class)
                && d.view(R.id.click_event_container) != null && d.view(R.id.click_event_container).isShown());
        assertTrue(d.tap(R.id.click_event_container));
        d.waitFor("the quick add sheet loaded the product", () -> d.onTop(QuickAddToBagActivity.class)
                && d.server.requests().stream().anyMatch(r -> "/ms/product/v1/info/productDetail".equals(r.path) && r.answerCode != null));
        QuickAddToBagActivity sheet = (QuickAddToBagActivity) d.top();
        // the sheet asks for the product whose button was tapped
        assertTrue(sheet.productId > 0);
        assertTrue(d.server.requests().stream().anyMatch(r -> "/ms/product/v1/info/productDetail".equals(r.path)
                && r.query.contains("pid=" + sheet.productId)));
    }
}
