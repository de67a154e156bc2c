package com.solneno.ui.activity.login;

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
import android.widget.EditText;
import android.widget.TextView;
import com.solneno.core.CiderApplication;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.backend.BackendServer;

/** Drives the app as a user does: opens links, starts the activities the app asks for, taps and types. */
final class AppDriver {
    final BackendServer server;
    final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    AppDriver() throws Exception {
        server = BackendServer.start(0);
        MMKVSettingHelper s = MMKVSettingHelper.getInstance();
        s.putInt("APP_ENV_KEY", 2);
        s.putString("api_base_url", server.baseUrl());
        s.putString("api_pci_base_url", server.baseUrl().replace("127.0.0.1", "localhost"));
        CiderApplication.initAppEnv();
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

    /** Runs the app until cond holds (main looper, the activities it starts, real time for the network). */
    void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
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
        assertTrue(what + "; on " + (top() == null ? "nothing" : top().getClass().getSimpleName()) + ", texts: " + texts()
                + ", last requests: " + server.requests().subList(Math.max(0, server.requests().size() - 6), server.requests().size()), cond.getAsBoolean());
    }

    boolean onTop(Class<? extends Activity> cls) {
        return top() != null && top().getClass() == cls;
    }

    <T extends View> T view(int id) {
        return top().findViewById(id);
    }

    /** A tap: only a shown view that is enabled and clickable takes it. */
    boolean tap(int id) {
        View v = view(id);
        if (v == null || !v.isShown() || !v.isEnabled() || !v.isClickable()) return false;
        return v.performClick();
    }

    void type(View field, String text) {
        EditText e = field instanceof EditText ? (EditText) field : firstEditText(field);
        e.requestFocus();
        e.setText(text);
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** A tap on the shown dialog's button (or row) that reads text (case ignored). */
    boolean tapInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        return tapIn(dialog.getWindow().getDecorView(), text);
    }

    /** A tap on what reads text on the top screen. */
    boolean tapText(String text) {
        return tapIn(top().getWindow().getDecorView(), text);
    }

    private static boolean tapIn(View root, String text) {
        View v = withText(root, text);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v != null && v.performClick();
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on the row of a list on screen that reads text. */
    boolean tapRow(String text) {
        View row = withText(top().getWindow().getDecorView(), text);
        while (row != null && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        return row != null && row.performClick();
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        List<String> in = texts(t.getView(), new ArrayList<>());
        return in.isEmpty() ? null : in.get(0);
    }

    List<String> texts() {
        return top() == null ? List.of() : texts(top().getWindow().getDecorView(), new ArrayList<>());
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && !(v instanceof EditText)) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    boolean requested(String path) {
        return server.requests().stream().anyMatch(r -> r.toString().contains(path));
    }
}
