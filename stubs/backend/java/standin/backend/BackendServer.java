package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app): a small HTTP server
 * on the loopback interface that answers the app's API paths from its own state ({@link Store},
 * seeded from seed.json). Answers use the app's envelope {code, msg, data}; code 100 is success.
 *
 * <pre>
 *   BackendServer server = BackendServer.start(0);   // 0 = any free port
 *   server.baseUrl();                                 // http://127.0.0.1:PORT
 *   server.requests();                                // what the app sent
 *   server.stop();
 * </pre>
 * Each area of the API is one class ({@link BasicsApi}, {@link I18nApi}, {@link ContentApi},
 * {@link UserApi}, {@link CartApi}, {@link ProductsApi}, {@link ImageApi}); add an endpoint by adding
 * a line to that area's {@code routes}.
 */
public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Router router = new Router();
    private final Store store;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<LoggedRequest> log = new CopyOnWriteArrayList<>();
    private volatile boolean verbose = Boolean.getBoolean("standin.backend.verbose");

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        BasicsApi.routes(router, store);
        I18nApi.routes(router, store);
        ContentApi.routes(router, store);
        UserApi.routes(router, store);
        AccountApi.routes(router, store);
        CommunityApi.routes(router, store);
        CampaignApi.routes(router, store);
        PageApi.routes(router, store);
        CartApi.routes(router, store);
        OrderApi.routes(router, store);
        ProductsApi.routes(router, store);
        ImageApi.routes(router, store);
        ShellApi.routes(router, store);
        PictureApi.routes(router, store);
        ShopExtrasApi.routes(router, store);
        PayApi.routes(router, store);
        ShareApi.routes(router, store);
        AdsApi.routes(router, store);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the seed from the class path. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Store.fromClasspath());
    }

    public static BackendServer start(int port, Store store) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        return new BackendServer(http, store);
    }

    /** "http://127.0.0.1:PORT", the value for the app's api_base_url / api_pci_base_url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    /** Every request received so far, oldest first. */
    public List<LoggedRequest> requests() {
        return Collections.unmodifiableList(new ArrayList<>(log));
    }

    /** The requests to one path (exact match). */
    public List<LoggedRequest> requests(String path) {
        List<LoggedRequest> out = new ArrayList<>();
        for (LoggedRequest r : log) if (r.path.equals(path)) out.add(r);
        return out;
    }

    public void clearRequests() {
        log.clear();
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, List<String>> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(Locale.ROOT), List.copyOf(e.getValue()));
            }
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String body = new String(bytes, StandardCharsets.UTF_8);
            LoggedRequest logged = new LoggedRequest(store.now(), method, path, rawQuery, Collections.unmodifiableMap(headers), body);
            log.add(logged);

            JsonObject json = null;
            if (!body.isBlank()) {
                try {
                    var parsed = JsonParser.parseString(body);
                    if (parsed.isJsonObject()) json = parsed.getAsJsonObject();
                } catch (RuntimeException notJson) {
                    // form or other bodies: handlers read the raw text
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String origin = host != null ? "http://" + host : baseUrl();
            ApiRequest req = new ApiRequest(method, path, rawQuery, headers, body, json, origin,
                    ex.getRemoteAddress().getAddress().getHostAddress());
            req.bytes = bytes;

            logged.signature = Signature.check(store, req);
            Object h = router.find(method, path);
            if (h == null) {
                logged.httpStatus = 404;
                send(ex, 404, "application/json", gson.toJson(envelope(404, "No stand-in for " + method + " " + path, null)).getBytes(StandardCharsets.UTF_8));
                if (verbose) System.err.println("[backend] " + logged);
                return;
            }
            if (h instanceof Router.RawHandler) {
                ((Router.RawHandler) h).handle(req, ex);
                logged.httpStatus = 200;
                return;
            }
            Map<String, Object> env;
            try {
                checkSession(req);
                Object data = ((Router.Handler) h).handle(req);
                env = envelope(Store.CODE_OK, "success", data);
            } catch (ApiException e) {
                env = envelope(e.code, e.getMessage(), null);
            }
            logged.httpStatus = 200;
            logged.answerCode = (Long) env.get("code");
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
            if (verbose) System.err.println("[backend] " + logged);
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", ("stand-in error: " + t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * A token this server issued and that is no longer valid (expired, logged out, revoked) gets
     * 10001 on every path but the signing handshake; a valid one names the user. Other tokens (the
     * app's guest token before login) are guests.
     */
    private void checkSession(ApiRequest req) {
        String token = req.token();
        if (token == null || token.isEmpty()) token = req.header("x-cider-accessToken");
        if (token == null) return;
        Store.Session s = store.sessions.get(token);
        if (s == null) return;
        if (store.isValid(s)) {
            req.user = store.userByUid(s.uid);
            // a restricted account: every signed-in call but the handshake and the risk report gets the risk code
            if (req.user != null && req.user.restricted != null && !req.path.startsWith("/ms/basics/") && !req.path.startsWith("/ms/risk-behavior/")) {
                throw new ApiException(Store.CODE_RISK, req.user.restricted);
            }
        } else if (!req.path.startsWith("/ms/basics/")) {
            throw new ApiException(Store.CODE_SESSION_INVALID, "Your session has expired, please log in again");
        }
    }

    private static Map<String, Object> envelope(long code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Runs the stand-in alone: prints its base URL and serves until stopped. Argument: port (default 0). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = start(port);
        s.setVerbose(true);
        System.out.println("backend stand-in: " + s.baseUrl());
        Thread.currentThread().join();
    }
}
