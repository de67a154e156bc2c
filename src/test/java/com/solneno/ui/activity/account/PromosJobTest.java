package com.solneno.ui.activity.account;

import static org.junit.Assert.assertFalse;

import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.account.promos.PromosActivity;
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
}
