package com.solneno.ui.activity.account;

import static org.junit.Assert.assertEquals;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.account.promos.PromosActivity;
import com.solneno.ui.activity.shoppingbag.RedeemCouponActivity;
import org.junit.Before;
import org.junit.Test;

/** Its own class (JVM): a link opened in a JVM where another job test of PromosActivity ran did not reach its page. */
public class RedeemCouponJobTest extends JobTest {
    @Before
    public void setUp() throws Exception {
        d.signedInEarlier("1001");
    }

    /** The coupons tab's redeem header: the user's 120 points buy the 100-point coupon, which then shows in the wallet. */
    @Test
    public void redeemCouponWithPoints() throws Exception {
        d.open("cider://cider/promos");
        d.waitFor("the wallet", () -> d.onTop(PromosActivity.class) && d.texts().contains("15% OFF"));
        d.tapText("ME TITLE COUPONS");
        d.waitFor("the coupons tab", () -> d.requested("/ms/coupon/v1/getCouponList"));
        d.waitFor("the redeem page opens", () -> d.tapText("Redeemables"));
        d.waitFor("the coupons the points buy", () -> d.onTop(RedeemCouponActivity.class) && d.texts().contains("30% OFF"));
        d.tapRow("20% OFF");
        d.tap(R.id.btn_redeem);
        d.waitFor("the wallet with the redeemed coupon", () -> d.onTop(PromosActivity.class) && d.texts().contains("20% OFF"));
        assertEquals(20, d.server.store().usersByEmail.get("demo@example.com").points);
    }
}
