package com.solneno.ui.activity.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A look's products (ComponentProductListActivity) stay when the device turns and Android recreates the screen. Its
 * own class, run in a JVM of its own: the app loads its config (the campaign page's traffic control) once per process
 * (ProgramInitManager.init), so a second run in LookProductsJobTest's JVM would open the campaign as a web page.
 */
public class LookProductsTurnJobTest extends JobTest {
    @Test
    public void testLookProductsStayWhenTheScreenTurns() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        d.open("cider://cider/native_activities?activityId=lookbook");
        d.waitFor("the campaign shows its looks", () -> d.onTop(NativeActivityPageActivity.class) && d.view(R.id.ll_activity_container) != null
                && d.view(R.id.rv_slide_content).isShown());
        View look = ((androidx.recyclerview.widget.RecyclerView) d.view(R.id.rv_slide_content)).getChildAt(0).findViewById(R.id.ll_activity_container);
        assertTrue("the look takes the tap", d.tap(look));
        d.waitFor("the look's products show", () -> d.onTop(ComponentProductListActivity.class) && d.texts().contains("LINEN MIDI DRESS"));
        // the device turns to landscape: Android recreates the screen
        RuntimeEnvironment.setQualifiers("+land");
        d.top().recreate();
        d.waitFor("the turned screen still shows the look's products", () -> d.onTop(ComponentProductListActivity.class)
                && d.texts().containsAll(List.of("Weekend look", "LINEN MIDI DRESS", "RIBBED KNIT TOP", "PLEATED MINI SKIRT")));
    }
}
