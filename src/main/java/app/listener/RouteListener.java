package app.listener;

import android.content.Context;

/**
 * Told of every link the URL router dispatches; the router's own listener does the routing.
 */
public interface RouteListener {
    void onRoute(Context context, String url, Object extra);
}
