package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * The app shell's start-up and session calls:
 * <ul>
 * <li>/ms/offline-package/content/v2/config/offlinePackageConfig: the offline web packages to fetch for the
 * caller's list; this server publishes none, so the domain list is empty.</li>
 * <li>/ms/crm/msg/push/status: a device's push status report (acknowledged).</li>
 * <li>/ms/onelink/v1/multiChannel/v1/oneId and .../oneIdMetrics: a device's cross-channel id (one per
 * fingerprint) and its metrics report.</li>
 * <li>/ms/risk-behavior/v1/sys/report-user-info: a restricted user's report of the risk-control answer
 * ({@link Store#CODE_RISK}), acknowledged.</li>
 * <li>/ms/internal-gateway-admin/...: the environment settings page's gray route (per user name: the signed-in
 * user's email, else the device id, as the page names the caller) and the seed's test environments of a service.</li>
 * </ul>
 */
final class ShellApi {
    /** Device fingerprint to its oneId. */
    final Map<String, String> oneIds = new ConcurrentHashMap<>();
    /** User names (email or device id) routed to the gray environment. */
    final Set<String> grayUsers = ConcurrentHashMap.newKeySet();

    private ShellApi() {
    }

    static void routes(Router r, Store store) {
        ShellApi api = new ShellApi();
        r.post("/ms/offline-package/content/v2/config/offlinePackageConfig", req -> Store.map("domainList", List.of(), "preloadData", null));
        r.post("/ms/crm/msg/push/status", req -> Store.map("isSuccess", true));
        r.post("/ms/onelink/v1/multiChannel/v1/oneId", req -> api.oneIds.computeIfAbsent(req.param("fingerprint", req.ownerKey()), f -> store.randomHex(16)));
        r.post("/ms/onelink/v1/multiChannel/v1/oneIdMetrics", req -> Store.map("isSuccess", true));
        r.post("/ms/risk-behavior/v1/sys/report-user-info", req -> Store.map("isSuccess", true));
        r.get("/ms/internal-gateway-admin/v1/route/isGray", req -> api.grayUsers.contains(req.user() != null ? req.user().email : req.header("identity-id")));
        r.post("/ms/internal-gateway-admin/v1/route/grayRoute/updateGrayStatus", req -> {
            String userName = req.param("userName", "");
            if (userName.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Missing userName");
            if (Boolean.parseBoolean(req.param("status", "false"))) api.grayUsers.add(userName); else api.grayUsers.remove(userName);
            return true;
        });
        r.get("/ms/internal-gateway-admin/mutienv/v1/c-config/all", req -> {
            List<Object> envs = new ArrayList<>();
            for (var e : store.seed.testEnvs) {
                if (String.valueOf(req.intParam("internalServiceId", 0)).equals(e.get("internalServiceId").getAsString())) envs.add(Store.copy(e));
            }
            return envs;
        });
    }
}
