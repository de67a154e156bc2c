package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * /ms/community: posts users create (text and uploaded image URLs), the home feed and the video/detail
 * feed (newest first), likes and comments, a user's posts and sharing a post. The store starts with the seed's posts.
 */
final class CommunityApi {
    private CommunityApi() {
    }

    static void routes(Router r, Store store) {
        r.post("/ms/community/v1/post/create", req -> {
            Store.User u = req.requireUser();
            Store.Post p = new Store.Post();
            p.id = store.newId();
            p.uid = u.uid;
            p.nickname = nickname(u);
            p.description = req.param("description", "");
            p.images.addAll(strings(req, "imageList"));
            p.topicIds.addAll(strings(req, "topicIdList"));
            List<String> bought = new ArrayList<>();
            for (Map<String, Object> m : purchased(store, req)) bought.add((String) m.get("skuCode"));
            if (req.json != null && req.json.has("productList") && req.json.get("productList").isJsonArray()) {
                for (JsonElement e : req.json.getAsJsonArray("productList")) {
                    String code = e.isJsonObject() && e.getAsJsonObject().has("skuCode") ? e.getAsJsonObject().get("skuCode").getAsString() : "";
                    if (!bought.contains(code)) throw new ApiException(Store.CODE_BAD_REQUEST, "Only products you bought can be added");
                    p.skuCodes.add(code);
                }
            }
            if (p.description.trim().isEmpty() && p.images.isEmpty()) {
                throw new ApiException(Store.CODE_BAD_REQUEST, "Please add a photo or some text");
            }
            p.publishTime = store.now();
            store.posts.add(p);
            return String.valueOf(p.id);
        });
        r.get("/ms/community/v1/post/list/homeFeed", req -> {
            int page = Math.max(1, req.intParam("page", 1));
            int size = Math.max(1, req.intParam("size", 20));
            List<Store.Post> all = newestFirst(store);
            List<Object> items = new ArrayList<>();
            for (Store.Post p : slice(all, page, size)) items.add(item(p, req));
            return Store.map("postList", items, "pageInfo", pageInfo(all.size(), page, size));
        });
        // No community banners are configured here (PostBannerList{bannerList}).
        r.get("/ms/community/v1/common/bannerList", req -> Store.map("bannerList", List.of()));
        r.get("/ms/community/v1/post/feed", req -> {
            int page = Math.max(1, req.intParam("page", 1));
            long start = Long.parseLong(req.param("startPostId", "0"));
            List<Store.Post> all = newestFirst(store);
            // The feed starts at the post the user opened, then goes on with older ones.
            int from = 0;
            for (int i = 0; i < all.size(); i++) if (all.get(i).id == start) from = i;
            List<Store.Post> rest = all.subList(from, all.size());
            int size = 10;
            List<Object> items = new ArrayList<>();
            for (Store.Post p : slice(rest, page, size)) items.add(detail(store, p, req));
            return Store.map("postList", items, "hasMore", page * size < rest.size());
        });
        r.post("/ms/community/v1/post/like", req -> {
            Store.User u = req.requireUser();
            post(store, req.param("id", "")).likedBy.add(u.uid);
            return "true";
        });
        r.post("/ms/community/v1/post/cancelLike", req -> {
            Store.User u = req.requireUser();
            post(store, req.param("id", "")).likedBy.remove(u.uid);
            return "true";
        });
        r.get("/ms/community/v1/post/comment/list", req -> {
            Store.Post p = post(store, req.param("postId", ""));
            int page = Math.max(1, req.intParam("page", 1));
            int size = Math.max(1, req.intParam("size", 20));
            List<Map<String, Object>> all;
            synchronized (p.comments) {
                all = new ArrayList<>(p.comments);
            }
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> c : slice(all, page, size)) items.add(comment(c));
            return Store.map("postCommentList", items, "pageInfo", pageInfo(all.size(), page, size));
        });
        // The new-post form: open to users with a received order (else a link to shop), with the topic on offer.
        r.get("/ms/community/v1/post/postPageDetail", req -> {
            req.requireUser();
            Object topic = null;
            if (store.seed.topics != null) {
                for (com.google.gson.JsonObject t : store.seed.topics) {
                    if (t.get("isOnline").getAsBoolean()) {
                        topic = Store.copy(t);
                        break;
                    }
                }
            }
            return Store.map("hasOrder", !purchased(store, req).isEmpty(), "topicInfo", topic, "shopUrl", "cider://category");
        });
        // The signed-in user's purchased products (lines of delivered or received orders), each sku once, paged.
        r.get("/ms/community/v1/common/userOrderProductList", req -> {
            req.requireUser();
            int page = Math.max(1, req.intParam("page", 1));
            int size = Math.max(1, req.intParam("size", 10));
            List<Map<String, Object>> all = purchased(store, req);
            return Store.map("orderProductList", new ArrayList<Object>(slice(all, page, size)), "pageInfo", pageInfo(all.size(), page, size));
        });
        r.post("/ms/community/v1/post/comment/add", req -> {
            Store.User u = req.requireUser();
            Store.Post p = post(store, req.param("postId", ""));
            String text = req.param("commentText", "").trim();
            if (text.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Please enter a comment");
            long id = store.newId();
            p.comments.add(Store.map("id", id, "uid", u.uid, "nickname", nickname(u), "text", text, "time", store.now()));
            return String.valueOf(id);
        });
        // A user's posts (UserPublishList): those viewUserId wrote, newest first, the user, and whether it is the caller.
        r.get("/ms/community/v1/post/list/userPublishList", req -> {
            String uid = req.param("viewUserId", "");
            int page = Math.max(1, req.intParam("page", 1));
            int size = Math.max(1, req.intParam("size", 10));
            List<Store.Post> all = new ArrayList<>();
            for (Store.Post p : newestFirst(store)) if (p.uid.equals(uid)) all.add(p);
            Store.User u = store.userByUid(uid);
            if (u == null && all.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "This user does not exist");
            Map<String, Object> who = all.isEmpty() ? Store.map("uid", Long.parseLong(uid), "avatar", "", "nickname", nickname(u)) : user(all.get(0));
            List<Object> items = new ArrayList<>();
            for (Store.Post p : slice(all, page, size)) items.add(item(p, req));
            Store.User me = req.user();
            return Store.map("postList", items, "pageInfo", pageInfo(all.size(), page, size), "userInfo", who,
                    "isSelf", me != null && me.uid.equals(uid));
        });
        // Sharing a post (PostShare): "request" gives the post's link, picture and title for the share sheet; "share"
        // (a channel was chosen) counts the share.
        r.post("/ms/community/v1/post/share", req -> {
            Store.Post p = post(store, req.param("postId", ""));
            if ("share".equals(req.param("action", ""))) store.postShares.merge(p.id, 1, Integer::sum);
            String link = "cider://cider/post_detail?postId=" + p.id + "&source=share";
            String img = p.images.isEmpty() ? "" : url(req, p.images.get(0));
            return Store.map("shareUrl", link, "imgQrCodeUrl", link, "shareImg", img, "imgCoverUrl", img,
                    "shareTitle", p.description, "shareImgText", p.nickname, "shareCount", store.postShares.getOrDefault(p.id, 0));
        });
    }

    /** The caller's purchased products as RelatedProduct rows: lines of orders delivered or received, newest order first. */
    static List<Map<String, Object>> purchased(Store store, ApiRequest req) {
        List<Store.Order> orders = new ArrayList<>(store.orders.getOrDefault(req.ownerKey(), List.of()));
        java.util.Collections.reverse(orders);
        Map<Long, Map<String, Object>> out = new LinkedHashMap<>();
        for (Store.Order o : orders) {
            if (!"DELIVERED".equals(o.status) && !"RECEIVED".equals(o.status)) continue;
            for (Store.CartLine l : o.lines) {
                Map<String, Object> p = CartApi.lineProduct(store, req, l.cartId, l.skuId, l.num);
                if (p == null || out.containsKey(l.skuId)) continue;
                out.put(l.skuId, Store.map("skuId", l.skuId, "skcId", p.get("productStyleId"), "productId", p.get("productId"),
                        "skuCode", p.get("skuCode"), "productPic", p.get("productPic"), "productName", p.get("productName"),
                        "color", p.get("productStyleName"), "size", p.get("skuStyleName"), "internationalSize", p.get("skuStyleName"),
                        "checked", false));
            }
        }
        return new ArrayList<>(out.values());
    }

    static String nickname(Store.User u) {
        String name = ((u.firstName == null ? "" : u.firstName) + " " + (u.lastName == null ? "" : u.lastName)).trim();
        return name.isEmpty() ? u.email.substring(0, Math.max(0, u.email.indexOf('@'))) : name;
    }

    static List<String> strings(ApiRequest req, String key) {
        List<String> out = new ArrayList<>();
        if (req.json != null && req.json.has(key) && req.json.get(key).isJsonArray()) {
            JsonArray a = req.json.getAsJsonArray(key);
            for (JsonElement e : a) if (e.isJsonPrimitive()) out.add(e.getAsString());
        }
        return out;
    }

    static Store.Post post(Store store, String id) {
        synchronized (store.posts) {
            for (Store.Post p : store.posts) if (String.valueOf(p.id).equals(id)) return p;
        }
        throw new ApiException(Store.CODE_BAD_REQUEST, "This post does not exist");
    }

    static List<Store.Post> newestFirst(Store store) {
        List<Store.Post> all;
        synchronized (store.posts) {
            all = new ArrayList<>(store.posts);
        }
        java.util.Collections.reverse(all);
        return all;
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static Map<String, Object> pageInfo(int total, int page, int size) {
        int pages = (total + size - 1) / size;
        return Store.map("currentPage", page, "totalPage", pages, "totalSize", total, "isBottom", page >= pages ? 1 : 0);
    }

    /** Seeded images are paths on this server; uploaded ones are whole links. */
    static String url(ApiRequest req, String image) {
        return image.startsWith("/") ? req.origin + image : image;
    }

    static List<Object> media(Store.Post p, ApiRequest req) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < p.images.size(); i++) {
            out.add(Store.map("postId", p.id, "mediaUrl", url(req, p.images.get(i)), "sort", i, "imageWidth", 750, "imageHeight", 1000));
        }
        return out;
    }

    static Map<String, Object> user(Store.Post p) {
        return Store.map("uid", Long.parseLong(p.uid), "avatar", "", "nickname", p.nickname);
    }

    static Map<String, Object> likes(Store.Post p, ApiRequest req) {
        Store.User u = req.user();
        return Store.map("liked", u != null && p.likedBy.contains(u.uid), "likedCount", p.likedBy.size());
    }

    static Map<String, Object> item(Store.Post p, ApiRequest req) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("title", p.description);
        m.put("primaryMedia", p.images.isEmpty() ? "" : url(req, p.images.get(0)));
        m.put("imageWidth", 750);
        m.put("imageHeight", 1000);
        m.put("contentType", "image");
        m.put("postType", 1);
        m.put("publishTime", p.publishTime);
        m.put("mediaList", media(p, req));
        m.put("userInfo", user(p));
        m.put("likeInfo", likes(p, req));
        m.put("tagList", new ArrayList<>());
        return m;
    }

    static Map<String, Object> detail(Store store, Store.Post p, ApiRequest req) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("desc", p.description);
        m.put("contentType", "image");
        m.put("publishTime", p.publishTime);
        m.put("mediaList", media(p, req));
        m.put("userInfo", user(p));
        m.put("productList", new ArrayList<>());
        m.put("likeInfo", likes(p, req));
        m.put("commentCount", p.comments.size());
        List<Object> comments = new ArrayList<>();
        synchronized (p.comments) {
            for (Map<String, Object> c : p.comments) comments.add(comment(c));
        }
        m.put("commentList", comments);
        m.put("postType", 1);
        m.put("tagList", new ArrayList<>());
        m.put("shareCount", store.postShares.getOrDefault(p.id, 0));
        return m;
    }

    static Map<String, Object> comment(Map<String, Object> c) {
        String when = new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date((Long) c.get("time")));
        return Store.map("id", c.get("id"), "commentText", c.get("text"),
                "userInfo", Store.map("uid", Long.parseLong((String) c.get("uid")), "avatar", "", "nickname", c.get("nickname")),
                "commentTimeStr", when);
    }
}
