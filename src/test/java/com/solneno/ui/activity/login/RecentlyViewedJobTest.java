package com.solneno.ui.activity.login;

import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.pdp.PDPActivity;
import com.solneno.ui.activity.productlist.ProductListActivity;
import org.junit.Test;

/** Job: a signed-in user opens a product page, then the Me tab's Recently Viewed lists that product (userBrowseRecords). */
public class RecentlyViewedJobTest extends JobTest {
    @Test
    public void recentlyViewedListsTheOpenedProduct() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://product/detail?pid=1002");
        d.waitFor("the product page", () -> d.onTop(PDPActivity.class) && d.texts().contains("FLORAL WRAP DRESS"));
        d.open("cider://user/account");
        d.waitFor("the Me tab's Recently Viewed entry takes the tap", () -> d.onTop(MainActivity.class) && d.tapText("Recently Viewed"));
        d.waitFor("Recently Viewed lists the opened product", () -> d.onTop(ProductListActivity.class) && d.texts().contains("FLORAL WRAP DRESS"));
        assertTrue(d.requested("GET /ms/product/v1/list/userBrowseRecords"));
    }
}
