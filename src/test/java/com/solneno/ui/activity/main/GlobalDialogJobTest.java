package com.solneno.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.LoggedRequest;

/** The app-wide dialogs the request gate raises, against the backend stand-in. */
public class GlobalDialogJobTest extends JobTest {
    /**
     * A restricted account: the stand-in answers its calls with the risk-control code; the screen on top shows the
     * server's message once (not again for the following answers), and Report sends the code and message back.
     */
    @Test
    public void testRiskAnswerShowsReportDialogOnce() throws Exception {
        String msg = "Your account is under review";
        d.server.store().userByUid("1001").restricted = msg;
        d.signedInEarlier("1001");
        d.open("cider://cider/main");
        d.waitFor("the risk dialog", () -> d.onTop(MainActivity.class) && riskDialogs(msg) == 1 && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(d.tapInDialog(TranslationManager.getTranslationOrResource("static.app.reportIssue", R.string.Static_app_reportIssue)));
        d.waitFor("the report", () -> !d.server.requests("/ms/risk-behavior/v1/sys/report-user-info").isEmpty());
        LoggedRequest report = d.server.requests("/ms/risk-behavior/v1/sys/report-user-info").get(0);
        assertTrue(report.body, report.body.contains("1080601001") && report.body.contains(msg));
        // Report closed it, and the answers that follow (the same code) open no other
        assertEquals(0, riskDialogs(msg));
    }

    /** The dialogs on screen that show the message. */
    private static long riskDialogs(String msg) {
        return ShadowDialog.getShownDialogs().stream()
                .filter(dl -> JobDriver.texts(dl.getWindow().getDecorView(), new ArrayList<>()).contains(msg)).count();
    }
}
