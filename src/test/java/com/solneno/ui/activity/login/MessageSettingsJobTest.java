/*
 * Opens Message Settings from the Me tab and reads the first channel's switch by the drawable
 * resource it was made from. It then turns Push off through the confirm dialog and waits for the
 * server to record it. Finally it reopens the screen to see the off image.
 */
package com.solneno.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.settings.messagesettings.MessageSettingsActivity;
import java.util.List;
import org.junit.Test;

/** Me tab -> Message Settings lists the stand-in's channels; one switched off (confirmed) stays off. */
public class MessageSettingsJobTest extends JobTest {
    private void openFromMeTab() throws InterruptedException {
        d.open("cider://user/account");
        d.waitFor("Message Settings on the Me tab", () -> d.onTop(MainActivity.class) && d.tapRow("Message Settings"));
        d.waitFor("the channels", () -> d.onTop(MessageSettingsActivity.class) && d.texts().containsAll(List.of("Push", "Email", "SMS")));
    }

    /** The first channel's (Push) switch image. */
    private int firstSwitch() {
        // d.view gives the first view with this id, which is the Push row's switch.
        ImageView status = d.view(R.id.ivStatus);
        // The shadow records which drawable resource built the image, so on and off compare as
        // resource ids.
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchedOffChannelStaysOff() throws Exception {
        d.signedInEarlier("1001");
        openFromMeTab();
        assertEquals(R.drawable.svg_message_open_status, firstSwitch());
        d.tap(R.id.ivStatus);
        d.waitFor("the switch-off question", () -> d.tapInDialog("Turn off"));
        // Both the request and the stored "Off" value must appear before reopening, so the screen
        // opened below reads the saved state.
        d.waitFor("Push switched off at the stand-in", () -> d.requested("POST /ms/crm/v2/msg/settings/status")
                && d.server.store().messageSettings.containsValue("Off"));
        openFromMeTab();
        assertEquals(R.drawable.svg_message_close_status, firstSwitch());
    }
}
