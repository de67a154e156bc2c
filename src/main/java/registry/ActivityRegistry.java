/*
 * Tracks live activities in the order they were added, holding each through a WeakReference so the
 * list itself does not keep an activity in memory. All access to the shared list goes through
 * synchronized static methods. Lookups scan from the end, so the newest match wins. Entries whose
 * activity has been collected are skipped by lookups and pruned by remove.
 */
package registry;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the live activities in creation order (BaseActivity adds in onCreate and removes in
 * onDestroy), so pages can be found by class name and the top one read.
 */
public final class ActivityRegistry {

    private static final String TAG = "ActivityRegistry";
    private static final String MAIN_ACTIVITY = "com.solneno.ui.activity.main.MainActivity";
    /**
     * Newest entry last; the same activity added twice appears twice.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    private static boolean debug;

    private ActivityRegistry() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static synchronized void add(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.add(new WeakReference<>(activity));
        if (debug) {
            Log.d(TAG, "add " + activity.getClass().getName() + ", size " + activities.size());
        }
    }

    public static synchronized void remove(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            // Clears every entry for this activity and also drops references already cleared by
            // the collector, so the list can shrink by more than one.
            if (a == null || a == activity) {
                it.remove();
            }
        }
        if (debug && activity != null) {
            Log.d(TAG, "remove " + activity.getClass().getName() + ", size " + activities.size());
        }
    }

    public static void removeActivity(Activity activity) {
        remove(activity);
    }

    /**
     * The newest live activity whose class name or simple name equals name, or null.
     */
    public static synchronized Activity findActivity(String name) {
        if (name == null) {
            return null;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            // Either the fully qualified or the simple class name matches, so both forms of a name
            // work.
            if (a != null && (name.equals(a.getClass().getName()) || name.equals(a.getClass().getSimpleName()))) {
                return a;
            }
        }
        return null;
    }

    public static Activity getActivityByName(String name) {
        return findActivity(name);
    }

    public static synchronized Activity getTopActivity() {
        // The top is the most recently added activity still alive; the order comes only from add
        // calls.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    public static Activity getMainActivity() {
        return findActivity(MAIN_ACTIVITY);
    }
}
