package standin.backend;

import com.google.gson.JsonElement;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * Checks the {@code s} header the way the client computes it (/work/wt/PROTOCOL.md section 3):
 * HMAC-SHA256, keyed with the secret handed to this device, of the URL-safe Base64 of
 * "k=v&...&timestamp=T". The result is only recorded in the request log (the app goes on when
 * signing fails, so the stand-in answers either way).
 */
final class Signature {
    static final String OK = "ok", BAD = "bad", UNSIGNED = "unsigned", NO_KEY = "no key", NOT_CHECKED = "not checked";

    private static final Set<String> EXCLUDED = Set.of("uid", "requestId", "lang", "version", "device", "deviceId",
            "countryCode", "currency", "site", "timeZone", "accessToken", "businessTracking", "timestamp");
    private static final List<String> HEADER_ORDER = List.of("uid", "requestId", "lang", "version", "device", "deviceId",
            "countryCode", "currency", "site", "timeZone", "accessToken");

    private Signature() {
    }

    static String check(Store store, ApiRequest req) {
        if (req.path.startsWith("/ms/basics/") || req.path.startsWith("/standin/") || req.path.equals("/ms/analysis/v1/reportPoint")) {
            return NOT_CHECKED;
        }
        String s = req.header("s");
        if (s == null || s.isEmpty()) return UNSIGNED;
        String device = req.header("identity-id");
        Store.SymKey key = null;
        for (Store.SymKey k : store.symKeysByRef.values()) {
            if (device != null && device.equals(k.deviceId) && (key == null || k.id > key.id)) key = k;
        }
        if (key == null) return NO_KEY;
        String content = content(req, switchOn(store, req));
        String digest = Base64.getUrlEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8));
        return s.equalsIgnoreCase(hmac(key.secret, digest)) ? OK : BAD;
    }

    /** The seed's app config K_SIGNATURE_SWITCH_ANDROID, as the client reads it. */
    private static boolean switchOn(Store store, ApiRequest req) {
        for (var c : store.seed.appConfig) {
            if (!"K_SIGNATURE_SWITCH_ANDROID".equals(c.get("key").getAsString())) continue;
            var v = com.google.gson.JsonParser.parseString(c.get("value").getAsString()).getAsJsonObject();
            if (v.has("masterSwitch_v4") && v.get("masterSwitch_v4").getAsBoolean()) return true;
            String country = req.header("x-cider-countryCode");
            return v.has("defaultCountry_v4") && country != null && country.equals(v.get("defaultCountry_v4").getAsString());
        }
        return false;
    }

    static String content(ApiRequest req, boolean switchOn) {
        Map<String, String> params = new TreeMap<>();
        if ("GET".equals(req.method)) {
            params.putAll(req.query);
        } else if (req.json != null) {
            for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        params.remove("timestamp");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (switchOn && EXCLUDED.contains(e.getKey())) continue;
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        if (switchOn) {
            for (String h : HEADER_ORDER) {
                String v = req.header("x-cider-" + h);
                if (v != null) sb.append(("x-cider-" + h).toLowerCase()).append('=').append(v).append('&');
            }
        }
        String t = req.header("timestamp");
        sb.append("timestamp=").append(t == null || t.isEmpty() ? "0" : t);
        String out = sb.toString();
        return switchOn ? out.replace("\\\"", "\"") : out;
    }

    static String hmac(String secret, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
