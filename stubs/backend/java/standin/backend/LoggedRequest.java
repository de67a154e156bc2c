package standin.backend;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * One request as the stand-in received it, with the envelope code it answered (or the HTTP status
 * when no envelope was sent). Header names are lower case.
 */
public final class LoggedRequest {
    public final long time;
    public final String method;
    public final String path;
    public final String query;
    public final Map<String, List<String>> headers;
    public final String body;
    public volatile int httpStatus;
    public volatile Long answerCode;
    /** The check of the {@code s} header: "ok", "bad", "unsigned", "no key" (no handshake yet) or "not checked". */
    public volatile String signature;

    LoggedRequest(long time, String method, String path, String query, Map<String, List<String>> headers, String body) {
        this.time = time;
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    /** First value of a header (name in any case), or null. */
    public String header(String name) {
        List<String> v = headers.get(name.toLowerCase());
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    @Override
    public String toString() {
        return method + " " + path + (query == null || query.isEmpty() ? "" : "?" + query)
                + " -> " + (answerCode != null ? "code " + answerCode : "HTTP " + httpStatus)
                + (signature == null || signature.equals("not checked") ? "" : " [signature " + signature + "]");
    }
}
