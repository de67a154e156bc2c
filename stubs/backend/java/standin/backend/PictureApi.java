package standin.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * The storage service the app uploads pictures to, and what it does with them:
 * <ul>
 *   <li>GET /ms/content/v1/app/aliSTS: short-lived storage credentials (key id, secret, security token, expiry);</li>
 *   <li>PUT /bucket/key (the storage service's path-style upload, for each bucket of seed {@code storageBuckets}):
 *   accepted when it names a key id handed out and not expired, with its security token; the bytes are kept;</li>
 *   <li>GET /bucket/key: the stored file;</li>
 *   <li>GET /ms/product/v1/search/image/query: search by a stored picture: the mean colour of the picture (or of its
 *   {@code region} "left,right,top,bottom") against each product's colours; products with a colour near it, nearest
 *   first; the picture's whole area is the one region it answers;</li>
 *   <li>POST /ms/user/v2/update/headImg: the signed-in user's avatar URL.</li>
 * </ul>
 */
final class PictureApi {
    /** How far (RGB distance) a product's colour may be from the picture's to count as a match. */
    static final double NEAR = 60;

    private PictureApi() {
    }

    static void routes(Router r, Store store) {
        r.get("/ms/content/v1/app/aliSTS", req -> credentials(store));
        for (String bucket : store.seed.storageBuckets) {
            r.raw("PUT", "/" + bucket + "/*", (req, ex) -> {
                String refused = refusal(store, req);
                if (refused != null) {
                    BackendServer.send(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>"
                            + refused + "</Code><Message>" + refused + "</Message><RequestId>" + store.randomHex(12)
                            + "</RequestId><HostId>" + req.origin + "</HostId></Error>").getBytes());
                    return;
                }
                String type = req.header("content-type");
                store.storedFiles.put(req.path, new Object[] {type == null ? "application/octet-stream" : type, req.bytes});
                ex.getResponseHeaders().set("ETag", "\"" + md5(req.bytes) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", store.randomHex(12));
                BackendServer.send(ex, 200, "application/xml", new byte[0]);
            });
            r.raw("GET", "/" + bucket + "/*", (req, ex) -> {
                Object[] f = store.storedFiles.get(req.path);
                if (f == null) BackendServer.send(ex, 404, "text/plain", ("no file " + req.path).getBytes());
                else BackendServer.send(ex, 200, (String) f[0], (byte[]) f[1]);
            });
        }
        r.get("/ms/product/v1/search/image/query", req -> searchByPicture(store, req));
        r.post("/ms/user/v2/update/headImg", req -> {
            Store.User u = req.requireUser();
            String url = req.param("headImg", "");
            if (url.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "No picture given");
            u.headImg = url;
            return Store.map("headImg", url);
        });
    }

    static Map<String, Object> credentials(Store store) {
        String id = "STS." + store.randomHex(8);
        String secret = store.randomHex(16);
        String token = store.randomHex(24);
        long expires = store.now() + 3600_000L;
        store.storageKeys.put(id, new String[] {secret, token, String.valueOf(expires)});
        return Store.map("AccessKeyId", id, "AccessKeySecret", secret, "SecurityToken", token,
                "Expiration", Instant.ofEpochMilli(expires).toString(), "StatusCode", 200);
    }

    /** Why an upload is refused (the storage service's error code), or null: "Authorization: OSS keyId:signature". */
    static String refusal(Store store, ApiRequest req) {
        String auth = req.header("authorization");
        if (auth == null || !auth.startsWith("OSS ") || !auth.contains(":")) return "AccessDenied";
        String[] key = store.storageKeys.get(auth.substring(4, auth.indexOf(':')));
        if (key == null) return "InvalidAccessKeyId";
        if (!key[1].equals(req.header("x-oss-security-token"))) return "InvalidSecurityToken";
        if (store.now() > Long.parseLong(key[2])) return "SecurityTokenExpired";
        return null;
    }

    static Map<String, Object> searchByPicture(Store store, ApiRequest req) throws IOException {
        String url = req.param("imageUrl", "");
        Object[] f = store.storedFiles.get(url.isEmpty() ? "" : URI.create(url).getPath());
        if (f == null) throw new ApiException(Store.CODE_BAD_REQUEST, "The picture was not uploaded");
        BufferedImage img = ImageIO.read(new ByteArrayInputStream((byte[]) f[1]));
        if (img == null) throw new ApiException(Store.CODE_BAD_REQUEST, "The picture can't be read");
        int[] box = {0, img.getWidth(), 0, img.getHeight()};
        String region = req.param("region", "");
        if (!region.isEmpty()) {
            String[] p = region.split(",");
            for (int i = 0; i < 4; i++) box[i] = Integer.parseInt(p[i].trim());
        }
        int[] mean = meanColour(img, box);
        List<Store.Product> found = new ArrayList<>();
        for (Store.Product p : store.seed.products) if (distance(p, mean) <= NEAR) found.add(p);
        found.sort(Comparator.comparingDouble(p -> distance(p, mean)));
        int page = Math.max(1, req.intParam("page", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 20));
        int totalPage = Math.max(1, (found.size() + pageSize - 1) / pageSize);
        List<Object> cards = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            cards.add(ProductsApi.card(store, req, found.get(i), "search_image"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("requestId", store.randomHex(8));
        out.put("listSource", "search_image");
        out.put("productList", cards);
        out.put("pageInfo", Store.map("currentPage", page, "totalSize", found.size(), "totalPage", totalPage,
                "isBottom", page >= totalPage ? 1 : 0));
        out.put("regions", List.of("0," + img.getWidth() + ",0," + img.getHeight()));
        return out;
    }

    static int[] meanColour(BufferedImage img, int[] box) {
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = Math.max(0, box[2]); y < Math.min(img.getHeight(), box[3]); y++) {
            for (int x = Math.max(0, box[0]); x < Math.min(img.getWidth(), box[1]); x++) {
                int c = img.getRGB(x, y);
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                n++;
            }
        }
        if (n == 0) throw new ApiException(Store.CODE_BAD_REQUEST, "The region is outside the picture");
        return new int[] {(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    /** The distance from the picture's colour to the product's nearest colour. */
    static double distance(Store.Product p, int[] rgb) {
        double best = Double.MAX_VALUE;
        for (Store.Style s : p.styles) {
            int c = Integer.parseInt(s.hex, 16);
            double dr = ((c >> 16) & 0xff) - rgb[0], dg = ((c >> 8) & 0xff) - rgb[1], db = (c & 0xff) - rgb[2];
            best = Math.min(best, Math.sqrt(dr * dr + dg * dg + db * db));
        }
        return best;
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
