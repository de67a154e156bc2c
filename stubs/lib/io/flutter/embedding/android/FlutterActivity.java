// Stand-in for the Flutter engine embedding (io.flutter; not on Maven Central, and the Dart VM cannot run in
// the JVM): an activity showing a cached engine. Plain stand-in: it finds its engine by the id in its intent,
// offers it to configureFlutterEngine, and destroys it with itself when the intent says so; nothing is drawn.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Mirrors its own lifecycle events into a registry, hands the cached engine named in its intent to
 * configureFlutterEngine, and hands it to cleanUpFlutterEngine on destroy.
 */
public class FlutterActivity extends Activity implements LifecycleOwner {
    static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private FlutterEngine flutterEngine;

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;
        private boolean destroyEngineWithActivity;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity);
        }
    }

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(FlutterActivity.class, cachedEngineId);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        String id = getCachedEngineId();
        // An id that is not in the cache leaves the engine null and onCreate carries on. The real
        // activity throws IllegalStateException in that case, and when the intent has no id it
        // creates its own engine.
        flutterEngine = id == null ? null : FlutterEngineCache.getInstance().get(id);
        if (flutterEngine != null) {
            configureFlutterEngine(flutterEngine);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            if (shouldDestroyEngineWithHost()) {
                flutterEngine.destroy();
            }
        }
        super.onDestroy();
    }

    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    public String getCachedEngineId() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
    }

    public boolean shouldDestroyEngineWithHost() {
        return getIntent() != null && getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
