package com.solneno.ui.activity.takephone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.settings.SettingsActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.host.HostApplication;

/**
 * The QR scan page (Settings' scan icon): it opens with ML Kit's barcode
 * scanner made (ML Kit started by its own provider and component registrars) and its frame analyzer set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class QRCodeScanJobTest {
    private JobDriver d;

    @After
    public void stop() {
        if (d != null) d.stop();
    }

    @Test
    public void testScanPageOpensWithTheBarcodeScanner() throws Exception {
        d = new JobDriver();
        d.signedInEarlier("1001");
        d.open("cider://user/setting");
        d.waitFor("Settings", () -> d.onTop(SettingsActivity.class));
        assertTrue(d.tap(R.id.ninth_icon));
        d.waitFor("the QR scan page", () -> d.onTop(QRCodeScanActivity.class));
        QRCodeScanActivity page = (QRCodeScanActivity) d.top();
        assertNotNull(page.barcodeScanner);
        assertNotNull(page.imageAnalyzer);
    }
}
