/*
 * Goes through the environment settings page opened by its link, signed in as user 1001. The
 * toggle flips the gray route status, and a refresh reads it back from the server. The test
 * environment popup sets UserSession's multiTestEnv to qa2. The product id button shows a toast
 * while the id field is empty, and opens the product page once it holds 1001.
 */
package com.solneno.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.solneno.R;
import com.solneno.core.UserSession;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.pdp.PDPActivity;
import org.junit.Test;

/** Debug tools: the environment settings page by its link: the gray route switch (kept at the stand-in), a shared test environment, a product by its id. */
public class EnvSettingsJobTest extends JobTest {
    /**
     * LIVE is the status text expected before the toggle and GRAY the one expected after it; each
     * is matched whole against the page's texts.
     */
    private static final String LIVE = "处于正式环境(切换至灰度环境)";
    private static final String GRAY = "处于灰度环境(切换至正式环境)";

    @Test
    public void envSettings() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://cider/envSettings");
        d.waitFor("the page with the gray status", () -> d.onTop(EnvSettingsActivity.class) && d.texts().contains(LIVE)
                && d.requested("GET /ms/internal-gateway-admin/v1/route/isGray"));
        assertTrue(d.tap(R.id.toggle_env_button));
        d.waitFor("switched to gray", () -> d.texts().contains(GRAY));
        assertTrue(d.requested("POST /ms/internal-gateway-admin/v1/route/grayRoute/updateGrayStatus"));
        // the stand-in keeps it: a refresh reads it back
        assertTrue(d.tap(R.id.refreshButton));
        // Opening the page made the first isGray request, so two or more mean the refresh asked
        // again, and GRAY is then what the server sent back.
        d.waitFor("still gray after a refresh", () -> d.server.requests().stream()
                .filter(r -> r.toString().contains("/route/isGray")).count() >= 2 && d.texts().contains(GRAY));

        assertTrue(d.tap(R.id.multi_test_env_text));
        EnvSettingsActivity page = (EnvSettingsActivity) d.top();
        d.waitFor("the test environments", () -> page.envPopupWindow != null && page.envPopupWindow.isShowing()
                && JobDriver.texts(page.envPopupWindow.getContentView(), new java.util.ArrayList<>()).contains("qa2===reviewer"));
        // The tap goes to the parent of the TextView that shows qa2===reviewer, taken as the
        // popup's row.
        assertTrue(d.tap((android.view.View) findText(page.envPopupWindow.getContentView(), "qa2===reviewer").getParent()));
        // The page's envPopupWindow field must be null once the pick has closed the popup.
        d.waitFor("qa2 chosen", () -> d.texts().contains("qa2===reviewer") && page.envPopupWindow == null);
        assertEquals("qa2", UserSession.getInstance().multiTestEnv.envName);

        // no product id: the page's own message; then a product id opens its page
        assertTrue(d.tap(R.id.productDetailButton));
        d.waitFor("the product id message", () -> String.valueOf(JobDriver.toast()).contains("please input productId"));
        d.type(d.view(R.id.productIdInput), "1001");
        assertTrue(d.tap(R.id.productDetailButton));
        d.waitFor("the product page", () -> d.onTop(PDPActivity.class));
    }

    /**
     * Depth-first search for a TextView whose text equals the given one; it returns the first
     * match in child order, or null.
     */
    private static TextView findText(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
