package com.solneno.ui.activity.community;

import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.activities.NativeActivityPageActivity;
import com.solneno.ui.activity.main.MainActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Campaign coupon: a campaign page's coupon floor (itemType 40), claimed through /ms/coupon/v1/applyCode. */
public class CampaignCouponJobTest extends JobTest {
    /** A signed-in user taps the campaign's coupon: the stand-in keeps the claim, the app shows its answer; a second tap is refused. */
    @Test
    public void testSignedInUserClaimsCouponOnce() throws Exception {
        d.signedInEarlier("1001");
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        d.open("cider://cider/native_activities?activityId=autumn-coupon");
        d.waitFor("the campaign shows its coupon", () -> d.onTop(NativeActivityPageActivity.class) && d.view(R.id.iv_coupon) != null);
        assertTrue(d.tap(R.id.iv_coupon));
        // The expected text comes from the same translation lookup, with its resource fallback,
        // that the app displays.
        d.waitFor("the claim's answer shows", () -> dialogSays(TranslationManager.getTranslationOrResource("eventpage.coupon.applysuccess", R.string.eventpage_coupon_applysuccess)));
        // Claims are keyed by the bare user id, not by uid:1001.
        assertTrue(d.server.store().claimedCoupons.get("1001").contains("AUTUMN10"));
        d.waitFor("the coupon tap tracked with its campaign", () -> CommunityJobTest.tracked(d, "share").anyMatch(e ->
                "activity_page_autumn-coupon".equals(e.getAsJsonObject("event").get("campaign_title").getAsString())));
        // Dismissing the first dialog makes dialogSays fail until a new one shows, so the second
        // check cannot pass on the old answer.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(d.tap(R.id.iv_coupon));
        d.waitFor("a second claim is refused", () -> dialogSays(TranslationManager.getTranslationOrResource("eventpage.coupon.applyrestrictions", R.string.eventpage_coupon_applyrestrictions)));
    }

    private static boolean dialogSays(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns false while no dialog exists yet, so the wait goes on instead of throwing.
        return dialog != null && dialog.isShowing() && JobDriver.texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains(text);
    }
}
