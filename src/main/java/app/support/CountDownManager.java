/*
 * Keeps one repeating main-thread message alive while anything is registered: an add while idle
 * posts the first tick a second later, and each tick calls every registered object and reposts
 * itself. The first tick that finds both lists empty lets the ticker stop. The lists differ only
 * in which clear empties them, and every remove method takes the object out of either list.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared one-second ticker for the app's countdowns and exposure timers. Registered callbacks
 * and listeners are called on the main thread once a second until they are removed. Callbacks added
 * as "activity" ones are kept apart, so a page can drop all of its own at once.
 */
public class CountDownManager {

    public interface Callback {
        void onTick();
    }

    public interface OnCountDownListener {
        void onCountDown();
    }

    private static final long INTERVAL_MS = 1000L;
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CountDownManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> callbacks = new ArrayList<>();
    private final List<Object> activityCallbacks = new ArrayList<>();
    /**
     * True while a tick is posted or running; it keeps add from starting a second tick chain that
     * would double the rate.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Copies, so a callback may add or remove callbacks while being called.
            for (Object callback : new ArrayList<>(callbacks)) {
                dispatch(callback);
            }
            for (Object callback : new ArrayList<>(activityCallbacks)) {
                dispatch(callback);
            }
            // Stopping is left to the tick, so after everything is removed one more tick runs,
            // finds the lists empty and clears running; the next add then posts a fresh tick.
            if (callbacks.isEmpty() && activityCallbacks.isEmpty()) {
                running = false;
            } else {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public static CountDownManager getInstance() {
        if (instance == null) {
            synchronized (CountDownManager.class) {
                if (instance == null) {
                    instance = new CountDownManager();
                }
            }
        }
        return instance;
    }

    private static void dispatch(Object callback) {
        if (callback instanceof Callback) {
            ((Callback) callback).onTick();
        } else if (callback instanceof OnCountDownListener) {
            ((OnCountDownListener) callback).onCountDown();
        }
    }

    private void add(List<Object> list, Object callback) {
        // Null and an object already in this list are ignored, so adding twice does not give two
        // calls per second.
        if (callback == null || list.contains(callback)) {
            return;
        }
        list.add(callback);
        if (!running) {
            running = true;
            // The first call comes a full interval after this add, e.g. an add at 0 ms ticks first
            // at about 1000 ms.
            handler.postDelayed(tick, INTERVAL_MS);
        }
    }

    private void remove(Object callback) {
        callbacks.remove(callback);
        activityCallbacks.remove(callback);
    }

    public void addCallback(Callback callback) {
        add(callbacks, callback);
    }

    public void addActivityCallback(Callback callback) {
        add(activityCallbacks, callback);
    }

    public void removeCallback(Callback callback) {
        remove(callback);
    }

    public void cancelCallback(Callback callback) {
        remove(callback);
    }

    public void removeActivityCallback(Callback callback) {
        remove(callback);
    }

    public void addListener(OnCountDownListener listener) {
        add(callbacks, listener);
    }

    public void addActivityListener(OnCountDownListener listener) {
        add(activityCallbacks, listener);
    }

    public void removeListener(OnCountDownListener listener) {
        remove(listener);
    }

    /**
     * Leaves the tick posted; it stops on a tick that finds the other list empty too.
     */
    public void removeActivityListeners() {
        activityCallbacks.clear();
    }

    public void cancelAll() {
        callbacks.clear();
        activityCallbacks.clear();
        // Unlike the list clears, this also withdraws the pending tick.
        handler.removeCallbacks(tick);
        running = false;
    }
}
