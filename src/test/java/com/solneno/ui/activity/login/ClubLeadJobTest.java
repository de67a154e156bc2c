package com.solneno.ui.activity.login;

import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.fragment.me.ClubLeadActivity;
import org.junit.Test;

/** Me: the club guide by its link: the welcome, Next turns to the check-in guide, its button closes the guide. */
public class ClubLeadJobTest extends JobTest {
    @Test
    public void clubGuide() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://cider/clubLead");
        d.waitFor("the club welcome", () -> d.onTop(ClubLeadActivity.class) && d.texts().contains("Member welcome to club Point cider club"));
        assertTrue(d.tapText("NEXT"));
        d.waitFor("the check-in guide", () -> d.texts().contains("Guide earn points") && d.texts().contains("GUIDE TAKE ME CHECKIN"));
        assertTrue(d.tap(R.id.m_text_four));
        d.waitFor("the guide closed", () -> !d.onTop(ClubLeadActivity.class));
    }
}
