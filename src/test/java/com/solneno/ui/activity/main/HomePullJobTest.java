package com.solneno.ui.activity.main;

import android.view.View;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: a pull on Home (a drag down on its list) reloads it: Home asks the stand-in for its page again. */
public class HomePullJobTest extends JobTest {
    @Test
    public void testPullReloadsHome() throws Exception {
        d.open("cider://cider/main");
        d.waitFor("the Home tab", () -> d.top() instanceof MainActivity && d.texts().contains("New this week"));
        int asked = d.server.requests("/ms/content/v2/page/homePage").size();
        View list = ((MainActivity) d.top()).homeFragment.getBinding().recyclerView;
        d.swipe(list, 0, list.getHeight() / 3);
        d.waitFor("Home asked again", () -> d.server.requests("/ms/content/v2/page/homePage").size() > asked);
    }
}
