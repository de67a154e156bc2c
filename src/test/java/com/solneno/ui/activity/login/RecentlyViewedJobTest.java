package com.solneno.ui.activity.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.pdp.PDPActivity;
import com.solneno.ui.activity.productlist.ProductListActivity;
import com.solneno.ui.activity.productlist.SearchActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job: a signed-in user opens a product page, then the Me tab's Recently Viewed lists that product (userBrowseRecords);
 * a guest's run after it starts with no user, as a new process does.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RecentlyViewedJobTest extends JobTest {
    @Test
    public void recentlyViewedListsTheOpenedProduct() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://product/detail?pid=1002");
        d.waitFor("the product page", () -> d.onTop(PDPActivity.class) && d.texts().contains("FLORAL WRAP DRESS"));
        d.open("cider://user/account");
        // The tap sits inside the condition, so it is retried until MainActivity is on top and the
        // entry takes it.
        d.waitFor("the Me tab's Recently Viewed entry takes the tap", () -> d.onTop(MainActivity.class) && d.tapText("Recently Viewed"));
        d.waitFor("Recently Viewed lists the opened product", () -> d.onTop(ProductListActivity.class) && d.texts().contains("FLORAL WRAP DRESS"));
        assertTrue(d.requested("GET /ms/product/v1/list/userBrowseRecords"));
    }

    @Test
    public void searchLinkOfAGuestStaysOnTheSearchPage() throws Exception {
        d.open("cider://cider/productSearch");
        d.waitFor("the search page's Trending", () -> d.onTop(SearchActivity.class) && d.texts().contains("Trending"));
        assertFalse(d.requested("code 10001"));
        // Opening the search link as a guest must not send the user to login.
        assertFalse(d.started(LoginActivity.class));
    }
}
