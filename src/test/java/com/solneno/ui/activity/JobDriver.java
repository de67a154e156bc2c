package com.solneno.ui.activity;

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
import com.solneno.ui.bean.UserInfoBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.UserCache;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.backend.BackendServer;
import standin.backend.Store;

/**
 * Runs the app against a fresh backend stand-in as a user does: the icon or a tapped link, the activities the app
 * starts, taps and typing. The app is pointed at the stand-in the way its environment screen does it.
 */
public final class JobDriver {
    public final BackendServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public JobDriver() throws Exception {
        server = BackendServer.start(0);
        MMKVSettingHelper s = MMKVSettingHelper.getInstance();
        s.putInt("APP_ENV_KEY", 2);
        s.putString("api_base_url", server.baseUrl());
        s.putString("api_pci_base_url", server.baseUrl().replace("127.0.0.1", "localhost"));
        CiderApplication.initAppEnv();
    }

    /** The user signed in on an earlier run: the session the app kept (as the login answer gave it) is restored as at its start. */
    public void signedInEarlier(String uid) {
        Store.User u = server.store().userByUid(uid);
        String token = server.store().openSession(u).token;
        UserCache.getInstance().saveUserInfo(new UserInfoBean(u.uid, token, "", (u.firstName + " " + u.lastName).trim(), u.email, u.firstName, u.lastName, "", "", "", "", ""));
        ((CiderApplication) app).restoreLoginSession();
    }

    public void tapIcon() {
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** A tapped link, resolved through the manifest as Android does. */
    public void open(String link) {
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

    /** Each launched activity: the one that started it and the intent it was started with. */
    private final java.util.Map<Activity, Object[]> startedFrom = new java.util.HashMap<>();

    /** An activity that finishes with a result hands it to the one that started it for that result, as Android does. */
    private void deliverResults() {
        for (java.util.Iterator<java.util.Map.Entry<Activity, Object[]>> it = startedFrom.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<Activity, Object[]> e = it.next();
            if (!e.getKey().isFinishing()) continue;
            it.remove();
            Intent result = shadowOf(e.getKey()).getResultIntent();
            if (result == null) continue;
            try {
                shadowOf((Activity) e.getValue()[0]).receiveResult((Intent) e.getValue()[1], shadowOf(e.getKey()).getResultCode(), result);
            } catch (RuntimeException notForResult) {
                // started with startActivity: no result goes back
            }
        }
    }

    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** Whether the app started an activity of cls during the run. */
    public boolean started(Class<? extends Activity> cls) {
        return started.stream().anyMatch(c -> c.get().getClass() == cls);
    }

    /** Runs the app (main looper, the activities it starts, real time for the network) until cond holds. */
    public void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 480; i++) {
            startRequested();
            runMainLooper(250);
            if (cond.getAsBoolean()) return;
            Thread.sleep(50);
        }
        List<?> requests = server.requests();
        assertTrue(what + "; on " + (top() == null ? "nothing" : top().getClass().getSimpleName()) + ", texts: " + texts()
                + ", last requests: " + requests.subList(Math.max(0, requests.size() - 6), requests.size()), cond.getAsBoolean());
    }

    /**
     * Runs the main looper's tasks one at a time for ms of its clock; an activity that a task asks for starts right
     * after that task, as on a device, so an answer can't arrive before the screen that listens for it exists.
     */
    private void runMainLooper(long ms) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = android.os.SystemClock.uptimeMillis() + ms;
        while (true) {
            while (!looper.isIdle() && android.os.SystemClock.uptimeMillis() < end) { // an endless animation keeps it busy
                looper.runOneTask();
                startRequested();
            }
            looper.idle(); // idle handlers
            startRequested();
            long now = android.os.SystemClock.uptimeMillis();
            if (now >= end) return;
            long next = looper.getNextScheduledTaskTime().toMillis();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis((next > now ? Math.min(next, end) : end) - now));
        }
    }

    /** The activities the app asked for start (and a finished one hands its result back). */
    private void startRequested() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(next, 0);
                if (r.isEmpty()) continue;
                next.setComponent(new ComponentName(r.get(0).activityInfo.packageName, r.get(0).activityInfo.name));
            }
            if (next.getComponent().getPackageName().equals(app.getPackageName())) {
                Activity from = top();
                launch(next);
                if (from != null) startedFrom.put(top(), new Object[] {from, next});
            }
        }
        deliverResults();
    }

    public boolean onTop(Class<? extends Activity> cls) {
        return top() != null && top().getClass() == cls;
    }

    public <T extends View> T view(int id) {
        return top().findViewById(id);
    }

    /** A tap: only a shown view that is enabled and clickable takes it. */
    public boolean tap(int id) {
        View v = view(id);
        if (v == null || !v.isShown() || !v.isEnabled() || !v.isClickable()) return false;
        return v.performClick();
    }

    public void type(View field, String text) {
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
    public boolean tapInDialog(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        return tapIn(dialog.getWindow().getDecorView(), text);
    }

    /** A tap on what reads text on the top screen. */
    public boolean tapText(String text) {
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
    public boolean tapRow(String text) {
        View row = withText(top().getWindow().getDecorView(), text);
        while (row != null && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        return row != null && row.performClick();
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> in = texts(t.getView(), new ArrayList<>());
        return in.isEmpty() ? null : in.get(0);
    }

    /** The texts shown on the top screen (typed field contents left out). */
    public List<String> texts() {
        return top() == null ? List.of() : texts(top().getWindow().getDecorView(), new ArrayList<>());
    }

    public static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && !(v instanceof EditText)) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    public boolean requested(String path) {
        return server.requests().stream().anyMatch(r -> r.toString().contains(path));
    }

    public void stop() {
        server.stop();
    }
}
