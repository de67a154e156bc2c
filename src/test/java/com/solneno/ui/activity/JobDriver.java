package com.solneno.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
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
        BooleanSupplier once = () -> { // a tap or find in cond looks once: waitFor's runs are its wait
            inWaitFor++;
            try {
                return cond.getAsBoolean();
            } finally {
                inWaitFor--;
            }
        };
        startRequested();
        runMainLooper(250);
        if (patiently(480, once)) return;
        List<?> requests = server.requests();
        if (Boolean.getBoolean("driver.debug")) for (android.app.Dialog dl : ShadowDialog.getShownDialogs()) { System.err.println("DRIVER dialog " + dl.getClass().getSimpleName() + " showing " + dl.isShowing() + ": " + dump(dl.getWindow().getDecorView()));
            View m = dl.findViewById(com.solneno.R.id.sp_ok_button); for (View c = m; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) System.err.println("DRIVER   " + c.getClass().getSimpleName() + " top " + c.getTop() + " left " + c.getLeft() + " w " + c.getWidth() + " h " + c.getHeight() + " ty " + c.getTranslationY() + " vis " + c.getVisibility() + " a " + c.getAlpha() + " parent " + (c.getParent() == null ? "null" : c.getParent().getClass().getSimpleName())); }
        assertTrue(what + "; on " + (top() == null ? "nothing" : top().getClass().getSimpleName()) + ", texts: " + texts()
                + ", last requests: " + requests.subList(Math.max(0, requests.size() - 6), requests.size()), once.getAsBoolean());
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

    /** A tap on the view of that id: a touch that only a shown, enabled and clickable view under the finger takes. */
    public boolean tap(int id) {
        patiently(100, () -> ready(view(id))); // as a user waits for it to show
        View v = view(id);
        return v != null && tap(v);
    }

    /** A tap on v (scrolled into view first): true when v, enabled and clickable, took the touch. */
    public boolean tap(View v) {
        patiently(100, () -> ready(v));
        if (Boolean.getBoolean("driver.debug") && !(v.isShown() && v.isEnabled() && v.isClickable() && onScreen(v, new Rect()))) System.err.println("DRIVER tap on " + name(v) + " shown " + v.isShown() + " enabled " + v.isEnabled() + " w " + v.getWidth() + " h " + v.getHeight());
        for (int i = 0; i < 3 && ready(v); i++) if (touch(v, v, ViewConfiguration.getTapTimeout() + 20)) return true; // a missed tap is tried again, as a user does
        return false;
    }

    /** A finger held on v until its long press runs: true when v took the touch. */
    public boolean longPress(View v) {
        return v.isShown() && v.isEnabled() && touch(v, v, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /**
     * A finger on the centre of at (scrolled into view first), down for holdMs and up, dispatched through the root of
     * at's window, the app running between; so a covering view or one out of the window takes it, not target, and a
     * dialog shown over the screen (a loading one too) keeps it from the screen. True when target, the view meant (at
     * or a parent), took the touch (it shows pressed).
     */
    private boolean touch(View target, View at, long holdMs) {
        if (!patiently(100, () -> !covered(at))) return false; // a user waits out a loading dialog
        Rect r = new Rect();
        if (!onScreen(at, r) || r.width() < at.getWidth() || r.height() < at.getHeight()) {
            at.requestRectangleOnScreen(new Rect(0, 0, at.getWidth(), at.getHeight()), true);
            runMainLooper(50);
            if (!onScreen(at, r)) return false;
        }
        View root = at.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY()));
        runMainLooper(holdMs);
        boolean took = target.isPressed();
        if (!took && Boolean.getBoolean("driver.debug")) System.err.println("DRIVER touch missed " + name(target) + " at " + r + " in " + name(root) + "; under finger: " + hit(root, r.exactCenterX(), r.exactCenterY()));
        root.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY()));
        runMainLooper(100); // the click runs as a posted task
        return took;
    }

    /** How deep the driver is in waitFor conditions. */
    private int inWaitFor;

    /**
     * Runs the app (its clock and real time, for the network), as a user waits for the screen, until ready holds or
     * tries runs end; inside a waitFor condition it looks once.
     */
    private boolean patiently(int tries, BooleanSupplier ready) {
        for (int i = 0; ; i++) {
            if (ready.getAsBoolean()) return true; // once a run: ready may be a tap
            if (i == tries || inWaitFor > 0) return false;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            startRequested();
            runMainLooper(250);
        }
    }

    /** Whether v is a control a user can tap: shown with a size, enabled and clickable. */
    private static boolean ready(View v) {
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.isEnabled() && v.isClickable();
    }

    /** Whether a dialog shown over at's screen (a loading one too) would take a touch meant for it. */
    private static boolean covered(View at) {
        for (android.app.Dialog dl : ShadowDialog.getShownDialogs()) {
            android.content.Context c = dl.getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (dl.isShowing() && c instanceof Activity && at.getRootView() == ((Activity) c).getWindow().getDecorView()) return true;
        }
        return false;
    }

    /** A finger dragged from v's centre by (dx, dy) pixels in ten moves, as a swipe or a pull: down, moves and up through its window's root. */
    public void swipe(View v, int dx, int dy) {
        Rect r = new Rect();
        if (!onScreen(v, r)) throw new AssertionError("nothing on screen to swipe");
        View root = v.getRootView();
        float x = r.exactCenterX(), y = r.exactCenterY();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y));
        for (int i = 1; i <= 10; i++) {
            runMainLooper(16);
            root.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f));
        }
        root.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x + dx, y + dy));
        runMainLooper(500);
    }

    static String name(View v) {
        String id = v.getId() == View.NO_ID || v.getId() >>> 24 == 0 ? "" : v.getResources().getResourceEntryName(v.getId());
        Rect r = new Rect();
        boolean on = onScreen(v, r);
        return v.getClass().getSimpleName() + "#" + id + (v instanceof TextView ? "'" + ((TextView) v).getText() + "'" : "") + (on ? r.toString() : "(off)") + (v.isPressed() ? "P" : "") + (v.isClickable() ? "C" : "");
    }

    static String dump(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder(v instanceof TextView ? " | " + name(v) : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(dump(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static String hit(View v, float x, float y) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(hit(((ViewGroup) v).getChildAt(i), x, y));
        Rect r = new Rect();
        if (onScreen(v, r) && r.contains((int) x, (int) y) && !(v instanceof ViewGroup)) sb.append(" | ").append(name(v));
        return sb.toString();
    }

    private static MotionEvent event(long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        return e;
    }

    /** Whether v is drawn in its window: shown, with some of it inside its parents' clips and the window (r gets that part). */
    static boolean onScreen(View v, Rect r) {
        View root = v.getRootView();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.intersect(0, 0, root.getWidth(), root.getHeight());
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
        patiently(100, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        return tapIn(found(dialog.getWindow()::getDecorView, text));
    }

    /** A tap on what reads text on the top screen. */
    public boolean tapText(String text) {
        return tapIn(found(() -> top().getWindow().getDecorView(), text));
    }

    /** A tap on t (the clickable view holding it takes it). */
    private boolean tapIn(View t) {
        View v = t;
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v != null && touch(v, t, ViewConfiguration.getTapTimeout() + 20);
    }

    /** The view in root that reads text, searched for as a user looks until it shows (null when it doesn't). */
    private View found(java.util.function.Supplier<View> root, String text) {
        View[] t = {null};
        patiently(20, () -> (t[0] = find(root.get(), text)) != null);
        if (t[0] == null && Boolean.getBoolean("driver.debug")) System.err.println("DRIVER no '" + text + "' in " + name(root.get()) + ": " + dump(root.get()));
        return t[0];
    }

    /** A tap on the row of a list on screen that reads text (on that text). */
    public boolean tapRow(String text) {
        View t = found(() -> top().getWindow().getDecorView(), text), row = t;
        while (row != null && !(row.getParent() instanceof RecyclerView)) row = row.getParent() instanceof View ? (View) row.getParent() : null;
        return row != null && touch(row, t, ViewConfiguration.getTapTimeout() + 20);
    }

    /** The text view that reads text: one on screen, else one that scrolling its list or scroll view brings in, as a swipe does. */
    private View find(View root, String text) {
        View v = withText(root, text, true);
        if (v == null) v = withText(root, text, false);
        List<RecyclerView> lists = new ArrayList<>();
        lists(root, lists);
        for (RecyclerView list : lists) {
            for (int dir : new int[] {1, -1}) {
                for (int i = 0; v == null && i < 30 && (list.canScrollVertically(dir) || list.canScrollHorizontally(dir)); i++) {
                    if (list.canScrollVertically(dir)) list.scrollBy(0, dir * list.getHeight() * 2 / 3);
                    else list.scrollBy(dir * list.getWidth() * 2 / 3, 0);
                    runMainLooper(50);
                    v = withText(root, text, false);
                }
            }
        }
        return v;
    }

    /** The lists on screen that a finger scrolls (a pager's own list turns pages, so not those). */
    private static void lists(View v, List<RecyclerView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView && !(v.getParent() instanceof androidx.viewpager2.widget.ViewPager2) && onScreen(v, new Rect())) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    private static View withText(View v, String text, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text) && (!onScreen || onScreen(v, new Rect()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text, onScreen);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts carry their own view, which the system draws). */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> in = texts(t.getView(), new ArrayList<>(), false);
        return in.isEmpty() ? null : in.get(0);
    }

    /** The texts drawn on the top screen (typed field contents left out). */
    public List<String> texts() {
        return top() == null ? List.of() : texts(top().getWindow().getDecorView(), new ArrayList<>());
    }

    /** The texts drawn in v's part of its window: shown and not clipped away by a parent or the window's edge. */
    public static List<String> texts(View v, List<String> out) {
        return texts(v, out, true);
    }

    private static List<String> texts(View v, List<String> out, boolean drawn) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && !(v instanceof EditText) && (!drawn || onScreen(v, new Rect()))) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out, drawn);
        return out;
    }

    public boolean requested(String path) {
        return server.requests().stream().anyMatch(r -> r.toString().contains(path));
    }

    /** The run ends as the app's process does: its screens go (their timers and lifecycle-bound calls with them), then the stand-in. */
    public void stop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                if (!started.get(i).get().isDestroyed()) started.get(i).destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen the app had already taken down
            }
        }
        server.stop();
    }
}
