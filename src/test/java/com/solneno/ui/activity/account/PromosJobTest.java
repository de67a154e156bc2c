package com.solneno.ui.activity.account;

import static org.junit.Assert.assertFalse;

import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.account.promos.PromosActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.host.HostApplication;

/** The promos wallet: the signed-in user sees the coupons they can use, with the threshold in their currency. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class PromosJobTest {
    private JobDriver d;

    @Before
    public void setUp() throws Exception {
        d = new JobDriver();
        d.signedInEarlier("1001");
    }

    @After
    public void tearDown() {
        d.stop();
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
