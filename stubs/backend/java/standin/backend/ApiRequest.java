package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * A request as handlers see it: query parameters, JSON body, headers, and the caller's session.
 */
public final class ApiRequest {
    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, List<String>> headers;
    public final String body;
    /** The body as sent (uploaded files). */
    public byte[] bytes;
    public final JsonObject json;
    /** "http://host:port" as the caller addressed the server (for image links). */
    public final String origin;
    public final String remoteIp;
    /** The signed-in user whose valid token the request carries, else null. */
    Store.User user;

    ApiRequest(String method, String path, String rawQuery, Map<String, List<String>> headers, String body,
               JsonObject json, String origin, String remoteIp) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.json = json;
        this.origin = origin;
        this.remoteIp = remoteIp;
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    public String header(String name) {
        List<String> v = headers.get(name.toLowerCase());
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** A query parameter, else a top-level scalar of the JSON body, else null. */
    public String param(String name) {
        String v = query.get(name);
        if (v != null) return v;
        if (json != null && json.has(name)) {
            JsonElement e = json.get(name);
            if (e.isJsonPrimitive()) return e.getAsString();
            if (!e.isJsonNull()) return e.toString();
        }
        return null;
    }

    public String param(String name, String dflt) {
        String v = param(name);
        return v == null || v.isEmpty() ? dflt : v;
    }

    public int intParam(String name, int dflt) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(Store.CODE_BAD_REQUEST, "Bad number for " + name + ": " + v);
        }
    }

    public Store.User user() {
        return user;
    }

    /** The signed-in user, else answer 10001 (the app then logs out and opens login). */
    public Store.User requireUser() {
        if (user == null) throw new ApiException(Store.CODE_SESSION_INVALID, "Please log in");
        return user;
    }

    public String token() {
        return header("accessToken");
    }

    /** Whose cart and state this is: the user, else the device/guest token. */
    public String ownerKey() {
        if (user != null) return "uid:" + user.uid;
        String device = header("identity-id");
        if (device == null) device = header("x-cider-deviceId");
        if (device != null && !device.isEmpty()) return "device:" + device;
        String t = token();
        return "token:" + (t == null ? "" : t);
    }

    public String site() {
        return header("x-cider-site");
    }

    public String currency() {
        return header("x-cider-currency");
    }

    public String lang() {
        return header("x-cider-lang");
    }
}
