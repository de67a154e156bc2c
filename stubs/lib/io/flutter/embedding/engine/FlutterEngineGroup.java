// Stand-in for the Flutter engine embedding (io.flutter; not on Maven Central, and the Dart VM cannot run in
// the JVM): makes engines with the given initial route.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngineGroup {
    private final Context context;

    public FlutterEngineGroup(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public FlutterEngine createAndRunEngine(Options options) {
        FlutterEngine engine = new FlutterEngine(options.context != null ? options.context : context);
        if (options.initialRoute != null) {
            engine.getNavigationChannel().setInitialRoute(options.initialRoute);
        }
        return engine;
    }

    public FlutterEngine createAndRunDefaultEngine(Context context) {
        return createAndRunEngine(new Options(context));
    }

    public static class Options {
        private final Context context;
        private String initialRoute;

        public Options(Context context) {
            this.context = context;
        }

        public Options setInitialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public String getInitialRoute() {
            return initialRoute;
        }
    }
}
