package com.solneno.ui.activity.login;

import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.JobDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.host.HostApplication;

/** Job 3: once signed in, the Me tab shows the user's name, level and points from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class MeTabJobTest {
    private JobDriver d;

    @Before
    public void setUp() throws Exception {
        d = new JobDriver();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void meTabShowsNameAndPoints() throws Exception {
        d.signedInEarlier("1001");

        d.open("cider://user/account");
        d.waitFor("the Me tab with the user's name and points",
                () -> d.onTop(MainActivity.class) && d.texts().contains("Dana Demo") && d.texts().contains("Member · 120 points"));
        assertTrue(d.requested("GET /ms/order-v2/v1/statusCount"));
        assertTrue(d.requested("POST /ms/content/v1/app/personalCenter"));
    }
}
