package com.solneno.ui.activity.login;

import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job 3: once signed in, the Me tab shows the user's name, level and points from the stand-in. */
public class MeTabJobTest extends JobTest {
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
