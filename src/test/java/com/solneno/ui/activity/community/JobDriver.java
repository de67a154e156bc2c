package com.solneno.ui.activity.community;

import static org.junit.Assert.assertTrue;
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
import com.solneno.ui.bean.UserInfoBean;
import com.solneno.ui.mmkv.UserCache;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.backend.BackendServer;
import standin.backend.Store;

/** Runs the app against a fresh backend stand-in as a user does: the icon or a link, then the screens it opens. */
final class JobDriver {
    final BackendServer server;
    final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    JobDriver() throws Exception {
        server = BackendServer.start(0);
        MMKVSettingHelper s = MMKVSettingHelper.getInstance();
        s.putInt("APP_ENV_KEY", 2);
        s.putString("api_base_url", server.baseUrl());
        s.putString("api_pci_base_url", server.baseUrl().replace("127.0.0.1", "localhost"));
        CiderApplication.initAppEnv();
    }

    /** The user signed in on an earlier run: the session the app kept is restored as at its start. */
    void signedInEarlier(String uid) {
        Store.User u = server.store().userByUid(uid);
        String token = server.store().openSession(u).token;
        UserCache.getInstance().saveUserInfo(new UserInfoBean(u.uid, token, "", "", u.email, u.firstName, u.lastName, "", "", "", "", ""));
        ((CiderApplication) app).restoreLoginSession();
    }

    void tapIcon() {
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** A tapped link, resolved through the manifest as Android does. */
    void open(String link) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().queryIntentActivities(i, 0).get(0);
        launch(i.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name)));
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            started.add(c);
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** Runs the app (main looper, the activities it starts, real time for the network) until cond holds. */
    void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 240; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) {
                    List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(next, 0);
                    if (r.isEmpty()) continue;
                    next.setComponent(new ComponentName(r.get(0).activityInfo.packageName, r.get(0).activityInfo.name));
                }
                launch(next);
            }
            if (cond.getAsBoolean()) return;
            Thread.sleep(50);
        }
        assertTrue(what + "; on " + (top() == null ? "nothing" : top().getClass().getSimpleName()) + ", texts: " + texts() + ", requests: " + server.requests(), cond.getAsBoolean());
    }

    boolean onTop(Class<? extends Activity> cls) {
        return top() != null && top().getClass() == cls;
    }

    List<String> texts() {
        return top() == null ? List.of() : texts(top().getWindow().getDecorView(), new ArrayList<>());
    }

    static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    void stop() {
        server.stop();
    }
}
