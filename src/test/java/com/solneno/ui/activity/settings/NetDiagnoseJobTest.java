/*
 * Opens About by its link, taps the network diagnosis row and waits for the diagnosis activity's
 * result layout. The result detail must mention Android, and the copy button must put text
 * containing "Ping result" on the clipboard.
 */
package com.solneno.ui.activity.settings;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Debug tools: About → the network diagnosis row: the checks run (here without a network) and the failure report can be copied. */
public class NetDiagnoseJobTest extends JobTest {
    @Test
    public void networkDiagnosis() throws Exception {
        d.open("cider://cider/about_cider");
        d.waitFor("the About page", () -> d.onTop(AboutCiderActivity.class));
        assertTrue(d.tap(R.id.ll_net_diagnose));
        d.waitFor("the diagnosis result", () -> d.onTop(NetWorkDiagnoseActivity.class) && d.view(R.id.result_layout).isShown());
        String detail = ((TextView) d.view(R.id.result_detail)).getText().toString();
        assertTrue(detail, detail.contains("Android"));
        assertTrue(d.tap(R.id.copy_button));
        // The copy is read back from the system clipboard of the test's application, not from the
        // page, and its first clip item is checked.
        android.content.ClipboardManager clip = (android.content.ClipboardManager) d.app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        d.waitFor("the report copied", () -> clip.hasPrimaryClip() && clip.getPrimaryClip().getItemAt(0).getText().toString().contains("Ping result"));
    }
}
