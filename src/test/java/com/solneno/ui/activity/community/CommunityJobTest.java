package com.solneno.ui.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import com.google.gson.JsonObject;
import com.solneno.R;
import com.solneno.base.SessionState;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.login.LoginActivity;
import com.solneno.ui.activity.login.LoginPasswordActivity;
import com.solneno.ui.activity.login.LoginVerificationCodeActivity;
import com.solneno.ui.activity.main.MainActivity;
import java.util.ArrayList;
import java.util.stream.Stream;
import org.junit.Test;

/**
 * Community: the Community tab lists the stand-in's posts, newest first; a like tapped while signed
 * out opens sign-in first (the like waits in the login queue) and reaches the stand-in once the user
 * has signed in, and the tracking events of the tab and the like reach it too. The tab shows only with Statsig's
 * app_ugc_feature_gate on, and Statsig can't start here (no client key), so the test taps the tab
 * entry itself.
 */
public class CommunityJobTest extends JobTest {
    @Test
    public void testSignedOutLikeRunsAfterSignIn() throws Exception {
        // the Community tab's button stays hidden (its Statsig gate is off): its link opens the tab
        d.open("cider://cider/main?target_index_key=4");
        d.waitFor("the feed shows the posts", () -> d.texts().contains("Plaid pleats with a cream blouse"));
        View like = shown(d.top().getWindow().getDecorView(), R.id.ivLike);
        assertTrue("a like button on screen", like != null && d.tap(like));
        d.waitFor("sign-in opens", () -> d.onTop(LoginActivity.class));
        assertEquals(1, SessionState.getInstance().requestQueue.size());
        assertTrue(d.server.requests("/ms/community/v1/post/like").isEmpty());
        d.tap(R.id.tv_switch_login_method);
        d.type(d.view(R.id.et_email), "demo@example.com");
        d.tap(R.id.cb_email_policy);
        d.tap(R.id.btn_continue);
        d.waitFor("the code screen", () -> d.onTop(LoginVerificationCodeActivity.class));
        d.tap(R.id.timer_text);
        d.waitFor("the password screen", () -> d.onTop(LoginPasswordActivity.class));
        d.type(d.view(R.id.password_input), "secret123");
        d.tap(R.id.password_title);
        d.waitFor("the queued like reaches the stand-in", () -> d.server.store().posts.stream().anyMatch(p -> p.likedBy.contains("1001")));
        d.waitFor("back on the feed", () -> d.onTop(MainActivity.class));
        // the like's tracking event (ugc_card_like, reportPoint) reaches the stand-in; the tab's button, whose tap sends
        // user_click, is hidden by its gate, so a user opens the tab by its link and sends none
        d.waitFor("the like's tracking event", () -> tracked(d, "ugc_card_like").anyMatch(e -> "like".equals(e.getAsJsonObject("event").get("action").getAsString())));
    }

    /** The tracking events of that type the stand-in got (collection point and reportPoint). */
    static Stream<JsonObject> tracked(JobDriver d, String eventType) {
        return new ArrayList<>(d.server.store().trackedEvents).stream().filter(e -> eventType.equals(e.get("eventType").getAsString()));
    }

    /** The first view with that id that is on screen (the tab pages each hold lists). */
    static View shown(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
