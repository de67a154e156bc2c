/*
 * Drives push messages through the app's messaging service by calling onMessageReceived on a
 * service that Robolectric builds, then checks the notification shade through the
 * NotificationManager shadow and the receipts the test server records. Each message's data carries
 * a title, an alert and a "custom" JSON with the id ("i"), the link ("u") and group details ("a").
 * An arrival is recorded as "0:" plus the id and a tap as "1:" plus the id. A tap is made by
 * sending the notification's content intent. Each test first opens Home from the launcher icon and
 * waits for it.
 */
package com.solneno.ui.activity.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.activities.NativeActivityPageActivity;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.settings.AboutCiderActivity;
import com.solneno.ui.service.CiderFirebaseMessagingService;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Push: a message reaches the app's messaging service, which posts a notification and reports the
 * arrival; tapping the notification opens the app at the message's link and reports the tap.
 */
public class PushJobTest extends JobTest {
    @Test
    public void testTappedNotificationOpensItsLink() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        // Receipts use the id "m-77", while the tap is tracked under the group "g1" from "a"; the
        // link leads to a native campaign page.
        String custom = "{\"i\":\"m-77\",\"u\":\"cider://cider/native_activities?activityId=summer-edit\",\"a\":{\"messageGroup\":\"g1\",\"messageExtend\":\"\"}}";
        // setupService creates the service and runs its creation, and calling onMessageReceived on
        // it directly plays the part of Firebase delivering the message.
        Robolectric.setupService(CiderFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .setData(Map.of("custom", custom, "title", "Summer Edit is here", "alert", "New looks for sunny days")).build());
        d.waitFor("the arrival is reported", () -> d.server.store().pushReceipts.contains("0:m-77"));

        NotificationManager nm = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Summer Edit is here", shadowOf(posted.get(0)).getContentTitle().toString());
        // Sending the content intent does what a tap on the notification does, so the app handles
        // it and opens the message's link.
        posted.get(0).contentIntent.send();
        d.waitFor("the link's page opens", () -> d.onTop(NativeActivityPageActivity.class));
        d.waitFor("the tap is reported", () -> d.server.store().pushReceipts.contains("1:m-77"));
        // The push_click event's message_id holds the group "g1", not the message id.
        d.waitFor("the tap is tracked", () -> CommunityJobTest.tracked(d, "push_click").anyMatch(e -> "g1".equals(e.getAsJsonObject("event").get("message_id").getAsString())));
    }

    /** A message without its group details ("a") still opens its link when tapped, and the tap is reported under its id. */
    @Test
    public void testTappedNotificationWithoutGroupOpensItsLink() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        String custom = "{\"i\":\"m-78\",\"u\":\"cider://cider/about_cider\"}";
        Robolectric.setupService(CiderFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .setData(Map.of("custom", custom, "title", "About us", "alert", "Who we are")).build());
        d.waitFor("the arrival is reported", () -> d.server.store().pushReceipts.contains("0:m-78"));

        NotificationManager nm = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        posted.get(0).contentIntent.send();
        d.waitFor("the link's page opens", () -> d.onTop(AboutCiderActivity.class));
        d.waitFor("the tap is reported", () -> d.server.store().pushReceipts.contains("1:m-78"));
    }

    @Test
    public void testTwoMessagesBothStayInTheShade() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        for (String id : new String[] {"m-81", "m-82"}) {
            // Both messages share group g2 and the same link and differ only in id and title, so
            // two notifications afterwards show the second did not replace the first.
            String custom = "{\"i\":\"" + id + "\",\"u\":\"cider://cider/main\",\"a\":{\"messageGroup\":\"g2\",\"messageExtend\":\"\"}}";
            Robolectric.setupService(CiderFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm")
                    .setData(Map.of("custom", custom, "title", "News " + id, "alert", "Something new")).build());
            // Waiting for each arrival before sending the next keeps the two deliveries in order.
            d.waitFor("the arrival is reported", () -> d.server.store().pushReceipts.contains("0:" + id));
        }

        NotificationManager nm = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("both messages are in the shade", 2, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void testMessageWithoutItsCustomFieldLeavesTheNextOneShown() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        // One service instance takes both messages, so posting nothing for the first must not stop
        // the same instance from handling the second.
        CiderFirebaseMessagingService service = Robolectric.setupService(CiderFirebaseMessagingService.class);
        // With no "custom" key there is no id and no receipt to wait for, so the shade count below
        // is the only check on this message.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .setData(Map.of("title", "Hello", "alert", "Something new")).build());
        String custom = "{\"i\":\"m-91\",\"u\":\"cider://cider/main\",\"a\":{\"messageGroup\":\"g3\",\"messageExtend\":\"\"}}";
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .setData(Map.of("custom", custom, "title", "News m-91", "alert", "Something new")).build());
        d.waitFor("the next message's arrival is reported", () -> d.server.store().pushReceipts.contains("0:m-91"));

        NotificationManager nm = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        // One notification, titled for m-91: the message without "custom" left none in the shade.
        assertEquals("News m-91", shadowOf(posted.get(0)).getContentTitle().toString());
    }

    @Test
    public void testTwoMessagesWithoutAnIdBothStayInTheShade() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        NotificationManager nm = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        CiderFirebaseMessagingService service = Robolectric.setupService(CiderFirebaseMessagingService.class);
        // No "i" key, so the two messages differ only in title and no receipt can be awaited.
        String custom = "{\"u\":\"cider://cider/main\",\"a\":{\"messageGroup\":\"g4\",\"messageExtend\":\"\"}}";
        int n = 0;
        for (String title : new String[] {"Sale starts", "Sale ends"}) {
            service.onMessageReceived(new RemoteMessage.Builder("app@fcm")
                    .setData(Map.of("custom", custom, "title", title, "alert", "Something new")).build());
            // shown is a copy made in each pass because the lambda can only capture an effectively
            // final value: 1 after the first message, 2 after the second.
            int shown = ++n;
            // The shade count takes the place of a receipt; the exact total is checked after the
            // loop.
            d.waitFor("the message is in the shade", () -> shadowOf(nm).getAllNotifications().size() >= shown);
        }
        assertEquals("both messages are in the shade", 2, shadowOf(nm).getAllNotifications().size());
    }
}
