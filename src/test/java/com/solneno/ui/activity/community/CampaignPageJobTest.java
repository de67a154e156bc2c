package com.solneno.ui.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.activities.NativeActivityPageActivity;
import com.solneno.ui.activity.main.MainActivity;
import org.junit.Test;

/** Campaign page: its link, tapped while the app runs, opens NativeActivityPageActivity with the stand-in's components (cover, product row). */
public class CampaignPageJobTest extends JobTest {
    @Test
    public void testLinkOpensCampaignWithItsComponents() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        d.open("cider://cider/native_activities?activityId=summer-edit");
        d.waitFor("the campaign shows its product row", () -> d.onTop(NativeActivityPageActivity.class)
                && d.top().findViewById(R.id.rv_product_list) != null && d.top().findViewById(R.id.rv_product_list).isShown());
        assertTrue(d.texts().toString(), d.texts().contains("SUMMER EDIT"));
        RecyclerView floors = d.top().findViewById(R.id.recycler_view);
        assertEquals(2, floors.getAdapter().getItemCount());
        RecyclerView products = d.top().findViewById(R.id.rv_product_list);
        assertEquals(4, products.getAdapter().getItemCount());
        assertEquals(1, d.server.requests("/ms/content/v2/activity/getActivityPage").size());
        d.waitFor("the campaign's floor tracked with its id", () -> CommunityJobTest.tracked(d, "operation").anyMatch(e ->
                "activity_page_summer-edit".equals(e.getAsJsonObject("event").getAsJsonObject("object_hash_map").get("operationpage_title").getAsString())));
    }
}
