/*
 * Two checks on the promos wallet, reached by link as user 1001. The first expects the usable
 * coupon with a dollar threshold and no expired coupon. The second replaces the store-credit list
 * route with a handler that returns ten usable credits, or one expired credit when the status
 * parameter is 2; each answer claims to be page 1 of 1. The test then scrolls the store-credit tab
 * until the expired-credits row can be tapped, and keeps scrolling until the expired credit shows.
 */
package com.solneno.ui.activity.account;

import static org.junit.Assert.assertFalse;

import android.view.View;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.account.promos.PromosActivity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

/** The promos wallet: the signed-in user sees the coupons they can use, with the threshold in their currency. */
public class PromosJobTest extends JobTest {
    @Before
    public void setUp() throws Exception {
        d.signedInEarlier("1001");
    }

    @Test
    public void walletShowsCoupons() throws Exception {
        d.open("cider://cider/promos");
        d.waitFor("the usable coupon with its threshold in dollars",
                () -> d.onTop(PromosActivity.class) && d.texts().contains("15% OFF") && d.texts().stream().anyMatch(t -> t.contains("$59.00")));
        // the expired one is not among the usable ones
        assertFalse(d.texts().contains("10% OFF"));
    }

    /** Exactly one full page (10) of usable store credits and one expired: the list still ends in the expired row, which shows it. */
    @Test
    public void aFullSinglePageOfStoreCreditsEndsInTheExpiredRow() throws Exception {
        d.server.router().get("/ms/coupon/card/v1/getStoreCreditList", req -> {
            // Status 2 asks for the expired list; if the parameter is missing it counts as 0,
            // which gives the usable list.
            boolean expired = req.intParam("storeCreditListStatus", 0) == 2;
            List<Object> credits = new ArrayList<>();
            // This gives SCNEW1 to SCNEW10 for the usable list and only SCOLD1 for the expired
            // list.
            for (int i = 1; i <= (expired ? 1 : 10); i++) {
                Map<String, Object> credit = new LinkedHashMap<>();
                credit.put("storeCreditCode", (expired ? "SCOLD" : "SCNEW") + i);
                credit.put("storeCreditInternationalizationAmount", "$5.00");
                credits.add(credit);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            // With one page of one, the ten usable credits are the whole list, so the expired row
            // must come right after the tenth.
            page.put("currentPage", 1);
            page.put("totalPage", 1);
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("storeCreditList", credits);
            list.put("pageInfo", page);
            return list;
        });
        // The tab_index parameter opens the store-credit tab directly.
        d.open("cider://cider/promos?tab_index=2");
        d.waitFor("the store credit tab", () -> d.onTop(PromosActivity.class) && d.texts().contains("SCNEW1"));
        View pages = d.view(R.id.view_pager);
        d.waitFor("the expired row below the tenth credit takes a tap", () -> {
            // Each try swipes up by half the pager's height; waitFor repeats the swipe until the
            // condition holds.
            d.swipe(pages, 0, -pages.getHeight() / 2);
            // Because of the &&, the row is tapped only once SCNEW10 is in view, which proves it
            // sits below the full page.
            return d.texts().contains("SCNEW10") && d.tapText(d.app.getString(R.string.expired_store_credits));
        });
        d.waitFor("the expired credit shows", () -> {
            d.swipe(pages, 0, -pages.getHeight() / 2);
            return d.texts().contains("SCOLD1");
        });
    }
}
