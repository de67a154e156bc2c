package com.solneno.ui.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.activities.NativeActivityPageActivity;
import com.solneno.ui.activity.main.MainActivity;
import java.util.List;
import org.junit.Test;

/** Campaign page: its link, tapped while the app runs, opens NativeActivityPageActivity with the stand-in's components (cover, product row). */
public class CampaignPageJobTest extends JobTest {
    @Test
    public void testLinkOpensCampaignWithItsComponents() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        d.open("cider://cider/native_activities?activityId=summer-edit");
        // the cover's title and the product row's four cards (their prices: the seed's first four products)
        d.waitFor("the campaign shows its cover and product row", () -> d.onTop(NativeActivityPageActivity.class)
                && d.texts().contains("SUMMER EDIT") && d.texts().containsAll(List.of("$39.90", "$44.00", "$52.50", "$19.90")));
        assertEquals(1, d.server.requests("/ms/content/v2/activity/getActivityPage").size());
        d.waitFor("the campaign's floor tracked with its id", () -> CommunityJobTest.tracked(d, "operation").anyMatch(e ->
                "activity_page_summer-edit".equals(e.getAsJsonObject("event").getAsJsonObject("object_hash_map").get("operationpage_title").getAsString())));
    }
}
