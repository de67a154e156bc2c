package standin.backend;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * /ms/marketing/v2/share/generateShortUrl: a short link on this server for the share sheet's long link
 * (ShareUrlBean{shortUrl}); opening it (/s/&lt;code&gt;) redirects to the long link.
 */
final class ShareApi {
    private ShareApi() {
    }

    static void routes(Router r, Store store) {
        r.post("/ms/marketing/v2/share/generateShortUrl", req -> {
            String longUrl = req.param("longUrl", "").trim();
            if (longUrl.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "No link to shorten");
            String code = null;
            for (java.util.Map.Entry<String, String> e : store.shortLinks.entrySet()) if (e.getValue().equals(longUrl)) code = e.getKey();
            if (code == null) {
                code = store.randomHex(4);
                store.shortLinks.put(code, longUrl);
            }
            return Store.map("shortUrl", req.origin + "/s/" + code, "qrCodeUrl", "");
        });
        r.raw("GET", "/s/*", (req, ex) -> {
            String longUrl = store.shortLinks.get(req.path.substring("/s/".length()));
            if (longUrl == null) {
                BackendServer.send(ex, 404, "text/plain", ("no short link " + req.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            ex.getResponseHeaders().set("Location", longUrl);
            BackendServer.send(ex, 302, "text/plain", new byte[0]);
        });
    }
}
