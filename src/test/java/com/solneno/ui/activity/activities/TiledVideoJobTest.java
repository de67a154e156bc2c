package com.solneno.ui.activity.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import org.junit.Test;

/**
 * A campaign's tiled video (`cider://cider/native_activities?activityId=lookbook`): its card shows the film's cover
 * and the player's controls; the zoom control opens the full-screen video (TiledVideoActivity, `/cider/tiled_video`)
 * where the film plays (its cover goes); its play control pauses it (the big play button shows), its zoom control
 * closes it.
 */
public class TiledVideoJobTest extends JobTest {
    @Test
    public void testZoomOpensFullScreenVideoThatPlaysAndCloses() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        d.open("cider://cider/native_activities?activityId=lookbook");
        d.waitFor("the campaign's video card shows its cover and controls", () -> d.onTop(NativeActivityPageActivity.class)
                && d.view(R.id.iv_cover) != null && shown(R.id.iv_cover) && shown(R.id.iv_play) && shown(R.id.iv_zoom_btn)
                && d.requested("/standin/img/6B4E3D/750x1000.png"));
        assertTrue("the zoom control takes the tap", d.tap(R.id.iv_zoom_btn));
        d.waitFor("the full-screen video opens and plays (its cover goes), with its controls", () -> d.onTop(TiledVideoActivity.class)
                && !d.view(R.id.tiled_image_two).isShown() && shown(R.id.tiled_image_one) && shown(R.id.video_seek_bar)
                && shown(R.id.iv_play_status) && shown(R.id.iv_zoom_btn) && !shown(R.id.iv_play));
        assertTrue("the play control takes the tap", d.tap(R.id.iv_play_status));
        d.waitFor("the film pauses: the play button shows", () -> shown(R.id.iv_play));
        assertTrue("the zoom control takes the tap", d.tap(R.id.iv_zoom_btn));
        d.waitFor("the full-screen video closes", () -> d.onTop(NativeActivityPageActivity.class));
    }

    private boolean shown(int id) {
        View v = d.view(id);
        return v != null && v.isShown() && v.getWidth() > 0;
    }
}
