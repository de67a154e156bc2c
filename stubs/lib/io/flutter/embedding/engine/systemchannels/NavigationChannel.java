// Stand-in for the Flutter engine embedding (io.flutter; not on Maven Central, and the Dart VM cannot run in
// the JVM): the navigation channel. Routes pushed are kept in order; no Dart router receives them.
package io.flutter.embedding.engine.systemchannels;

import java.util.ArrayList;
import java.util.List;

public class NavigationChannel {
    private final List<String> routes = new ArrayList<>();
    private String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public synchronized void pushRoute(String route) {
        routes.add(route);
    }

    public synchronized void popRoute() {
        if (!routes.isEmpty()) {
            routes.remove(routes.size() - 1);
        }
    }

    public synchronized List<String> getRoutes() {
        List<String> all = new ArrayList<>();
        if (initialRoute != null) all.add(initialRoute);
        all.addAll(routes);
        return all;
    }
}
