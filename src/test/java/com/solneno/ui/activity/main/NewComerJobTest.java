package com.solneno.ui.activity.main;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.login.LoginActivity;
import org.junit.Test;

/** The new-customer popup: Home asks the stand-in, a guest with no orders sees the coupon; its button leads to sign-in. */
public class NewComerJobTest extends JobTest {
    private void showPopup() throws InterruptedException {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("discountMsg", "15% OFF");
        coupon.addProperty("titleMsg", "Your welcome gift");
        coupon.addProperty("couponDateLimitDay", 7);
        coupon.addProperty("showType", 0);
        coupon.addProperty("hex", "E3A6AE");
        d.server.store().seed.newCustomer = coupon;
        d.tapIcon();
        d.waitFor("the new-customer popup", () -> d.onTop(NewComerActivity.class) && d.texts().containsAll(java.util.List.of("15% OFF", "Your welcome gift")));
    }

    @Test
    public void testGuestSeesNewCustomerCouponAndItsButtonOpensSignIn() throws Exception {
        showPopup();
        assertTrue(d.tap(R.id.cta_button));
        d.waitFor("sign-in", () -> d.onTop(LoginActivity.class));
    }

    /** Signed in, the button of a popup with no link closes it. */
    @Test
    public void signedInButtonWithNoLinkClosesThePopup() throws Exception {
        d.signedInEarlier("1001");
        showPopup();
        android.app.Activity popup = d.top();
        assertTrue(d.tap(R.id.cta_button));
        d.waitFor("the popup closed", popup::isFinishing);
    }
}
