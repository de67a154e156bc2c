package com.solneno.ui.activity.login;

import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.order.review.ReviewCenterActivity;
import java.util.ArrayList;
import org.junit.Test;
import standin.backend.Store;

/** Job: a user whose order was received opens the Me tab's My Reviews: the review center lists the order's items to review. */
public class ReviewCenterJobTest extends JobTest {
    @Test
    public void reviewCenterListsTheReceivedItemsToReview() throws Exception {
        d.signedInEarlier("1001");
        Store store = d.server.store();
        Store.Order order = new Store.Order("7001", new ArrayList<>(store.cart("uid:1001")),
                store.addresses.get("uid:1001").get(0).deepCopy(), store.now());
        store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>()).add(order);
        order.status = "RECEIVED"; // as confirming receipt on the order detail leaves it
        d.open("cider://user/account");
        d.waitFor("the Me tab's My Reviews entry takes the tap", () -> d.onTop(MainActivity.class) && d.tapText("My Reviews"));
        d.waitFor("the review center lists the order's items", () -> d.onTop(ReviewCenterActivity.class)
                && d.texts().contains("LINEN MIDI DRESS") && d.texts().contains("RIBBED KNIT TOP"));
        assertTrue(d.requested("GET /ms/order-v2/v1/reviewCenterStatusCount"));
        assertTrue(d.requested("tab=REVIEW_PENDING"));
    }
}
