package com.solneno.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solneno.core.CiderApplication;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.backend.BackendServer;

/**
 * Test-side runner for the browse jobs: points the app at a backend stand-in (as the app's environment
 * screen does), hands it a link as a tap on the link does, and follows the activities it starts.
 */
public final class LinkRun {
    public final BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    public Activity top;

    public LinkRun(BackendServer server) {
        this.server = server;
        MMKVSettingHelper s = MMKVSettingHelper.getInstance();
        s.putInt("APP_ENV_KEY", 2);
        s.putString("api_base_url", server.baseUrl());
        s.putString("api_pci_base_url", server.baseUrl().replace("127.0.0.1", "localhost"));
        CiderApplication.initAppEnv();
    }

    /** ACTION_VIEW of the link, resolved through the manifest's intent filters, then followed until done holds. */
    public Activity open(String link, Predicate<Activity> done) throws Exception {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(i, 0);
        i.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        top = launch(i);
        return until(done);
    }

    /** Runs the main looper (and the app's network threads in real time) until done holds for the top activity. */
    public Activity until(Predicate<Activity> done) throws Exception {
        for (int n = 0; n < 400 && !done.test(top); n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) {
                    List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(next, 0);
                    if (r.isEmpty()) continue;
                    next.setComponent(new ComponentName(r.get(0).activityInfo.packageName, r.get(0).activityInfo.name));
                }
                if (next.getComponent().getPackageName().equals(app.getPackageName())) top = launch(next);
            }
            Thread.sleep(100);
        }
        return top;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
