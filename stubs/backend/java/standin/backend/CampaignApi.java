package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * /ms/content/v2/activity: campaign (activity) pages, ActivityInfo{title, status, itemList[ItemListBean]},
 * built from the seed's campaigns: a cover banner (itemType 1) and a product row (itemType 5) of the
 * catalogue, or a coupon to claim (itemType 40), a tiled video (itemType 23; the stand-in keeps no video files, so its
 * film's link answers 404) or a slide of looks with their products (itemType 32). The seed's pages have no components that change after
 * loading, so the refresh (flushComponent) replaces and adds nothing. /ms/coupon/v1/applyCode claims a
 * campaign's coupon for the signed-in user, once.
 */
final class CampaignApi {
    private CampaignApi() {
    }

    static void routes(Router r, Store store) {
        r.get("/ms/content/v2/activity/getActivityPage", req -> page(store, req, campaign(store, req.param("id", ""))));
        r.get("/ms/content/v2/activity/flushComponent", req -> {
            campaign(store, req.param("id", ""));
            return Store.map("itemList", List.of(), "addItemList", List.of());
        });
        r.post("/ms/coupon/v1/applyCode", req -> {
            Store.User u = req.requireUser();
            String code = req.param("couponCode", "");
            if (!couponCodes(store).contains(code)) {
                return Store.map("couponId", "", "applyFailReason", "This coupon does not exist", "hasReachGetMaxLimit", false);
            }
            boolean first = store.claimedCoupons.computeIfAbsent(u.uid, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(code);
            return Store.map("couponId", code, "applyFailReason", "", "hasReachGetMaxLimit", !first);
        });
    }

    /**
     * The home feed's video cards (ProductListBean itemType 13, TypeVideoHolder): each campaign film with a feedPosition
     * shows on the feed's first page at that position, with the products it shows (videoCardAdsProductInfoBOList).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> withFeedVideos(Store store, ApiRequest req, Map<String, Object> feed) {
        if (req.intParam("page", 1) != 1 || store.seed.campaigns == null) return feed;
        List<Object> cards = (List<Object>) feed.get("productList");
        for (JsonObject c : store.seed.campaigns) {
            for (JsonElement e : c.getAsJsonArray("sections")) {
                JsonObject sec = e.getAsJsonObject();
                if (!sec.has("feedPosition")) continue;
                String film = req.origin + "/standin/video/" + sec.get("video").getAsString();
                List<Object> products = new ArrayList<>();
                for (JsonElement id : sec.getAsJsonArray("productIds")) {
                    Store.Product p = store.product(id.getAsLong());
                    products.add(Store.map("productId", p.id, "productName", p.name, "salePrice", store.price(p.price, req.currency()),
                            "originPrice", p.originalPrice > p.price ? store.price(p.originalPrice, req.currency()) : "",
                            "productImgUrl", Store.imageUrl(req.origin, p.styles.get(0).hex, 600, 800), "businessTracking", ""));
                }
                Map<String, Object> card = Store.map("itemType", 13, "scmId", "standin-video-" + c.get("id").getAsString(),
                        "productName", ContentApi.str(sec, "title", ""), "cardValue", Store.map("mainTitle", ContentApi.str(sec, "title", ""),
                                "subTitle", c.get("title").getAsString(), "listVideoUrl", film, "videoUrl", film, "listTitle", "homepage",
                                "videoCover", Store.imageUrl(req.origin, sec.get("hex").getAsString(), 600, 800), "videoCardAdsProductInfoBOList", products));
                cards.add(Math.min(cards.size(), sec.get("feedPosition").getAsInt()), card);
            }
        }
        return feed;
    }

    static JsonObject campaign(Store store, String id) {
        if (store.seed.campaigns != null) {
            for (JsonObject c : store.seed.campaigns) if (c.get("id").getAsString().equals(id)) return c;
        }
        throw new ApiException(Store.CODE_BAD_REQUEST, "This page does not exist");
    }

    static java.util.Set<String> couponCodes(Store store) {
        java.util.Set<String> out = new java.util.HashSet<>();
        if (store.seed.campaigns != null) {
            for (JsonObject c : store.seed.campaigns) {
                for (JsonElement e : c.getAsJsonArray("sections")) {
                    if (e.getAsJsonObject().has("couponCode")) out.add(e.getAsJsonObject().get("couponCode").getAsString());
                }
            }
        }
        return out;
    }

    static Map<String, Object> page(Store store, ApiRequest req, JsonObject c) {
        List<Object> items = new ArrayList<>();
        int n = 0;
        for (JsonElement e : c.getAsJsonArray("sections")) {
            JsonObject sec = e.getAsJsonObject();
            n++;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", n);
            item.put("sort", n);
            item.put("blockId", c.get("id").getAsString() + "-" + n);
            item.put("title", ContentApi.str(sec, "title", ""));
            List<Object> coll = new ArrayList<>();
            String type = sec.get("type").getAsString();
            if (type.equals("banner")) {
                int w = sec.get("width").getAsInt(), h = sec.get("height").getAsInt();
                item.put("itemType", 1);
                item.put("coverWidth", w);
                item.put("coverHeight", h);
                coll.add(ContentApi.bannerItem(store, req, sec, w, h));
            } else if (type.equals("products")) {
                item.put("itemType", 5);
                int limit = sec.has("limit") ? sec.get("limit").getAsInt() : 6;
                String collectionId = c.get("id").getAsString() + "-" + n;
                item.put("collectionId", collectionId);
                for (Store.Product p : store.seed.products) {
                    if (coll.size() >= limit) break;
                    coll.add(ContentApi.productItem(store, req, p, collectionId));
                }
            } else if (type.equals("coupon")) {
                int w = sec.get("width").getAsInt(), h = sec.get("height").getAsInt();
                item.put("itemType", 40);
                String img = Store.imageUrl(req.origin, sec.get("hex").getAsString(), w, h);
                coll.add(Store.map("couponCode", sec.get("couponCode").getAsString(), "isLimit", "0", "mainTitle", ContentApi.str(sec, "title", ""),
                        "showUrl", img, "disabledShowUrl", img, "width", w, "height", h));
            } else if (type.equals("video")) {
                // a tiled video (TiledVideoAdapter2): its film and cover, with the player's controls shown
                int w = sec.get("width").getAsInt(), h = sec.get("height").getAsInt();
                item.put("itemType", 23);
                coll.add(Store.map("videoLinkUrl", req.origin + "/standin/video/" + sec.get("video").getAsString(),
                        "videoCoverLinkUrl", Store.imageUrl(req.origin, sec.get("hex").getAsString(), w, h), "videoScale", w + ":" + h,
                        "videoAutoPlay", 0, "videoShowControl", 1, "videoMuteIcon", 1, "videoBgTransparent", 1,
                        "mainTitle", ContentApi.str(sec, "title", ""), "width", w, "height", h, "sort", 1, "scmId", "standin-video-" + n));
            } else if (type.equals("looks")) {
                // a slide of looks (Type32SlideContentListener), each with the catalogue's products it is made of
                item.put("itemType", 32);
                java.util.Set<Long> favs = new java.util.HashSet<>(store.favourites(req.ownerKey()));
                for (JsonElement l : sec.getAsJsonArray("looks")) {
                    JsonObject look = l.getAsJsonObject();
                    List<Object> products = new ArrayList<>();
                    for (JsonElement id : look.getAsJsonArray("productIds")) {
                        Store.Product p = store.product(id.getAsLong());
                        products.add(Store.map("productId", p.id, "productName", p.name, "spuCode", p.spuCode,
                                "salePrice", store.price(p.price, req.currency()),
                                "originalPrice", p.originalPrice > p.price ? store.price(p.originalPrice, req.currency()) : "",
                                "productImgUrl", Store.imageUrl(req.origin, p.styles.get(0).hex, 600, 800), "isFavor", favs.contains(p.id) ? 1 : 0));
                    }
                    coll.add(Store.map("showUrl", Store.imageUrl(req.origin, look.get("hex").getAsString(), 600, 800), "width", 600, "height", 800,
                            "slideContentPopupTitle", look.get("title").getAsString(), "componentProductInfoList", products));
                }
            } else {
                throw new IllegalStateException("seed.json: unknown campaign section type " + type);
            }
            item.put("collectionItems", coll);
            items.add(item);
        }
        String title = c.get("title").getAsString();
        return Store.map("pageId", c.get("id").getAsString(), "title", title, "status", c.get("status").getAsInt(),
                "itemList", items, "shareTitle", title, "shareUrl", "", "shareImg", "");
    }
}
