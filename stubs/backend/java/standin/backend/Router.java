package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * Maps "METHOD /path" to a handler. Envelope handlers return the {@code data} value; raw handlers
 * write the whole answer themselves (images). Paths are matched exactly, or by prefix when
 * registered with a trailing "*".
 */
public final class Router {
    /** Computes the {@code data} of a {code:100} envelope, or throws ApiException. */
    public interface Handler {
        Object handle(ApiRequest req) throws Exception;
    }

    /** Writes the whole HTTP answer. */
    public interface RawHandler {
        void handle(ApiRequest req, HttpExchange ex) throws IOException;
    }

    final Map<String, Object> routes = new LinkedHashMap<>();

    public Router get(String path, Handler h) {
        routes.put("GET " + path, h);
        return this;
    }

    public Router post(String path, Handler h) {
        routes.put("POST " + path, h);
        return this;
    }

    public Router raw(String method, String path, RawHandler h) {
        routes.put(method + " " + path, h);
        return this;
    }

    /** The handler of method and path (a test wraps one to hold its answer). */
    public Object find(String method, String path) {
        Object h = routes.get(method + " " + path);
        if (h != null) return h;
        for (Map.Entry<String, Object> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && (method + " " + path).startsWith(k.substring(0, k.length() - 1))) return e.getValue();
        }
        return null;
    }
}
