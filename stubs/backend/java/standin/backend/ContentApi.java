package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * /ms/content: app config, base config by key, launch popups, and the home page built from the
 * seed's home sections and catalogue (HomeBean{title, itemList[ItemListBean]}); the Me tab's menu
 * and the Shop tab's category navigation; editing, deleting and translating reviews; a campaign web page's share info.
 */
final class ContentApi {
    private ContentApi() {
    }

    static void routes(Router r, Store store) {
        r.get("/ms/content/v1/app/appConfig", req -> Store.map("appConfigList", store.seed.appConfig));
        r.get("/ms/content/v1/app/getBaseConfigByKey", req -> byKeys(store, req));
        r.get("/ms/content/v1/baseConfig/notificationBar", req -> byKeys(store, req));
        r.get("/ms/content/v1/notice/getPopupScreen", req -> popupScreen(store, req));
        r.get("/ms/content/v2/page/homePage", req -> homePage(store, req));
        // The new-customer popup (showType 3) for a guest or user with no orders, when one is configured
        // (Seed.newCustomer; none in seed.json); otherwise no popup.
        r.get("/ms/content/v1/notice/popupView", req -> newCustomerPopup(store, req));
        r.post("/ms/content/v1/suspension/window", req -> new LinkedHashMap<>());
        // The seed's home has no components that change after loading (countdowns, flash sales),
        // so the refresh replaces and adds nothing: HomeFlushBean{itemList, addItemList}.
        r.get("/ms/content/v2/page/flushComponent", req -> Store.map("itemList", List.of(), "addItemList", List.of()));
        // No policy bars (shipping/returns notices) are configured in the seed, for any pageType.
        r.get("/ms/content/v1/baseConfig/policyBar", req -> List.of());
        r.post("/ms/content/v1/app/personalCenter", req -> personalCenter(store, req));
        r.get("/ms/content/v1/navigationBar/getOne", req -> navigationBar(store, req));
        // No route map for web-app paths is published here: an empty content keeps the app's own
        // (WebAppRouterMapBean{id, content}).
        r.get("/ms/offline-package/offlinePackage/v1/webAppPath/maxWebAppPath", req -> Store.map("id", 0, "content", ""));
        // The signed-in user's own review of an order line (Order.reviews, by its commentId): edit its rating and text, or delete it
        // (the line is then waiting for a review again).
        r.post("/ms/content/v1/comment/update", req -> {
            JsonElement list = req.json == null ? null : req.json.get("commentsReq");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new ApiException(Store.CODE_BAD_REQUEST, "Nothing to update");
            JsonObject c = list.getAsJsonArray().get(0).getAsJsonObject();
            int rating = c.has("rating") ? c.get("rating").getAsInt() : 0;
            if (rating < 1 || rating > 5) throw new ApiException(Store.CODE_BAD_REQUEST, "Please rate the item");
            synchronized (store) {
                JsonObject review = (JsonObject) ownReview(store, req)[2];
                review.addProperty("rating", rating);
                review.add("body", c.has("body") ? c.get("body").deepCopy() : null);
            }
            return "true";
        });
        r.post("/ms/content/v1/comment/deleteComment", req -> {
            synchronized (store) {
                Object[] found = ownReview(store, req);
                ((Store.Order) found[0]).reviews.remove(found[1]);
            }
            return "true";
        });
        r.post("/ms/content/v1/comment/translate", req -> translate(store, req));
        // A campaign's web page's share info (ActivityShareBean{title, shareTitle, shareImg, shareUrl}): the seed campaign's
        // title, its first banner's picture and its link.
        r.get("/ms/content/v1/activity/getActivityPage", req -> {
            JsonObject c = CampaignApi.campaign(store, req.param("id", ""));
            String img = "";
            for (JsonElement e : c.getAsJsonArray("sections")) {
                JsonObject sec = e.getAsJsonObject();
                if (img.isEmpty() && sec.has("hex")) img = Store.imageUrl(req.origin, sec.get("hex").getAsString(), sec.get("width").getAsInt(), sec.get("height").getAsInt());
            }
            String title = c.get("title").getAsString();
            return Store.map("title", title, "shareTitle", title, "shareImg", img,
                    "shareUrl", "cider://cider/native_activities?activityId=" + c.get("id").getAsString());
        });
    }

    /** {order, sku code, review} of the caller's review whose commentId is asked; else the answer that it does not exist. */
    static Object[] ownReview(Store store, ApiRequest req) {
        String id = req.param("commentId", "");
        for (Store.Order o : OrderApi.orders(store, req)) {
            for (Map.Entry<String, JsonObject> e : o.reviews.entrySet()) {
                JsonElement cid = e.getValue().get("commentId");
                if (cid != null && cid.getAsString().equals(id)) return new Object[] {o, e.getKey(), e.getValue()};
            }
        }
        throw new ApiException(Store.CODE_BAD_REQUEST, "This review does not exist");
    }

    /**
     * A review's text in the asked language (targetCode): the seed review's own translation when it has one (by id, or
     * for each of commentBatchTranslateReqList), else the text as it is, in that language already
     * (TranslationResult{source, transText, commentBatchTranslateRespList}).
     */
    static Map<String, Object> translate(Store store, ApiRequest req) {
        String target = req.param("targetCode", "en");
        JsonElement batch = req.json == null ? null : req.json.get("commentBatchTranslateReqList");
        if (batch != null && batch.isJsonArray()) {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : batch.getAsJsonArray()) {
                JsonObject one = e.getAsJsonObject();
                String cid = one.has("commentId") && !one.get("commentId").isJsonNull() ? one.get("commentId").getAsString() : "";
                Map<String, Object> t = translated(store, cid, str(one, "text", ""), target);
                t.put("commentId", cid.isEmpty() ? null : Long.parseLong(cid));
                out.add(t);
            }
            return Store.map("source", "", "transText", "", "commentBatchTranslateRespList", out);
        }
        Map<String, Object> t = translated(store, req.param("id", ""), req.param("text", ""), target);
        t.put("commentBatchTranslateRespList", List.of());
        return t;
    }

    static Map<String, Object> translated(Store store, String reviewId, String text, String target) {
        for (Store.Review r : store.seed.reviews) {
            if (String.valueOf(r.id).equals(reviewId) && r.translations != null && r.translations.containsKey(target)) {
                return Store.map("source", r.lang, "transText", r.translations.get(target));
            }
        }
        return Store.map("source", target, "transText", text);
    }

    /**
     * The Me tab's menu (MeMenuItemBean{personCenterTabList[{title, itemList[MeMenuBean]}]}) from
     * the seed, each item's icon a placeholder image on this server.
     */
    static Map<String, Object> personalCenter(Store store, ApiRequest req) {
        List<Object> tabs = new ArrayList<>();
        for (JsonObject sec : store.seed.personalCenter) {
            JsonObject out = sec.deepCopy();
            for (JsonElement e : out.getAsJsonArray("itemList")) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("hex")) item.addProperty("icon", Store.imageUrl(req.origin, item.remove("hex").getAsString(), 48, 48));
            }
            tabs.add(out);
        }
        return Store.map("personCenterTabList", tabs);
    }

    /**
     * The Shop tab's navigation bar (NavigationBarBean): one tag whose valueContent is the
     * CategoryList of the seed's categories, each with its products as the tiles beneath it.
     */
    static Map<String, Object> navigationBar(Store store, ApiRequest req) {
        List<Object> categories = new ArrayList<>();
        int sort = 0;
        for (Store.Category c : store.seed.categories) {
            List<Object> children = new ArrayList<>();
            int childSort = 0;
            for (Store.Product p : store.seed.products) {
                if (p.categoryId != c.id) continue;
                children.add(Store.map("categoryName", p.name, "collectionId", String.valueOf(c.id),
                        "imgUrl", Store.imageUrl(req.origin, p.styles.get(0).hex, 300, 400),
                        "linkUrl", "cider://product/detail?pid=" + p.id, "itemType", "0", "linkType", "0",
                        "uuid", c.id + "-" + p.id, "sort", childSort++));
            }
            categories.add(Store.map("categoryName", c.name, "collectionId", String.valueOf(c.id),
                    "linkUrl", "cider://product/list?collectionId=" + c.id, "itemType", "0", "linkType", "0",
                    "uuid", String.valueOf(c.id), "sort", sort++, "children", children));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("keyword", req.param("keyWord", ""));
        out.put("sort", req.intParam("sort", 0));
        out.put("operationUpdateTime", store.now());
        out.put("showFirstTitle", true);
        out.put("tagBar", List.of(Store.map("productLineName", "", "sort", 0, "scmId", "")));
        out.put("valueContent", store.gson.toJson(Store.map("categoryList", categories)));
        return out;
    }

    /** Only the keys asked for (comma separated), each as the seed holds it. */
    static Map<String, Object> byKeys(Store store, ApiRequest req) {
        Map<String, Object> out = new LinkedHashMap<>();
        String keys = req.param("keys", "");
        for (String k : keys.split(",")) {
            k = k.trim();
            if (!k.isEmpty() && store.seed.baseConfig.has(k)) out.put(k, store.seed.baseConfig.get(k).deepCopy());
        }
        return out;
    }

    /**
     * The launch ad for the asked viewType that is running now (startTime..endTime, ms), with its
     * image link on this server; an empty object when none is running.
     */
    static Map<String, Object> newCustomerPopup(Store store, ApiRequest req) {
        JsonObject vo = store.seed.newCustomer;
        if (vo == null || !"NEW_CUSTOMER".equals(req.param("popupType", "")) || !store.orders.getOrDefault(req.ownerKey(), List.of()).isEmpty()) {
            return Store.map("showType", 0);
        }
        JsonObject out = vo.deepCopy();
        if (vo.has("hex")) {
            out.addProperty("centerImage", Store.imageUrl(req.origin, vo.get("hex").getAsString(), 600, 800));
            out.addProperty("imgPopupUrl", Store.imageUrl(req.origin, vo.get("hex").getAsString(), 120, 120));
        }
        return Store.map("showType", 3, "newCustomerVO", out);
    }

    static Object popupScreen(Store store, ApiRequest req) {
        String viewType = req.param("viewType", "");
        long now = store.now();
        for (JsonObject p : store.seed.popupScreens) {
            JsonElement vt = p.get("viewType");
            if (vt != null && !vt.getAsString().equals(viewType)) continue;
            long start = p.has("startTime") ? p.get("startTime").getAsLong() : 0;
            long end = p.has("endTime") ? p.get("endTime").getAsLong() : Long.MAX_VALUE;
            if (now < start || now > end) continue;
            JsonObject out = p.deepCopy();
            if (p.has("hex")) {
                String url = Store.imageUrl(req.origin, p.get("hex").getAsString(), 750, 1334);
                out.addProperty("img", url);
                out.addProperty("showUrl", url);
                out.addProperty("url", url);
            }
            return out;
        }
        return new LinkedHashMap<>();
    }

    static Map<String, Object> homePage(Store store, ApiRequest req) {
        List<Object> items = new ArrayList<>();
        int n = 0;
        for (JsonObject sec : store.seed.home.sections) {
            n++;
            String type = sec.get("type").getAsString();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", n);
            item.put("sort", n);
            item.put("title", str(sec, "title", type));
            item.put("extraData", Store.map("paddingTop", 8, "paddingRight", 12, "paddingBottom", 8, "paddingLeft", 12,
                    "innerPadding", 8, "verticalInnerPadding", 8, "horizontalInnerPadding", 8));
            List<Object> coll = new ArrayList<>();
            switch (type) {
                case "banner": {
                    item.put("itemType", 1);
                    int w = sec.get("width").getAsInt(), h = sec.get("height").getAsInt();
                    item.put("coverWidth", w);
                    item.put("coverHeight", h);
                    coll.add(bannerItem(store, req, sec, w, h));
                    break;
                }
                case "slider": {
                    item.put("itemType", 0);
                    int w = sec.get("width").getAsInt(), h = sec.get("height").getAsInt();
                    item.put("coverWidth", w);
                    item.put("coverHeight", h);
                    for (JsonElement c : sec.getAsJsonArray("categoryIds")) {
                        Store.Category cat = store.category(c.getAsLong());
                        JsonObject one = new JsonObject();
                        one.addProperty("categoryId", cat.id);
                        one.addProperty("title", cat.name);
                        one.addProperty("hex", cat.hex);
                        coll.add(bannerItem(store, req, one, w, h));
                    }
                    break;
                }
                case "title": {
                    item.put("itemType", 8);
                    coll.add(Store.map("mainTitle", str(sec, "mainTitle", ""), "subTitle", str(sec, "subTitle", ""),
                            "seeMore", str(sec, "seeMore", ""), "linkUrl", str(sec, "linkUrl", "")));
                    break;
                }
                case "products": {
                    item.put("itemType", 5);
                    item.put("columnNum", sec.has("columnNum") ? sec.get("columnNum").getAsInt() : 3);
                    item.put("rowNum", sec.has("rowNum") ? sec.get("rowNum").getAsInt() : 1);
                    long cat = sec.has("categoryId") ? sec.get("categoryId").getAsLong() : 0;
                    int limit = sec.has("limit") ? sec.get("limit").getAsInt() : 6;
                    item.put("collectionId", "home-" + n);
                    for (Store.Product p : store.seed.products) {
                        if (coll.size() >= limit) break;
                        if (cat != 0 && p.categoryId != cat) continue;
                        coll.add(productItem(store, req, p, "home-" + n));
                    }
                    break;
                }
                case "divider": {
                    item.put("itemType", 9);
                    break;
                }
                default:
                    throw new IllegalStateException("seed.json: unknown home section type " + type);
            }
            item.put("collectionItems", coll);
            items.add(item);
        }
        return Store.map("title", store.seed.home.title, "itemList", items);
    }

    static Map<String, Object> bannerItem(Store store, ApiRequest req, JsonObject sec, int w, int h) {
        long cat = sec.get("categoryId").getAsLong();
        return Store.map("itemType", 1, "type", 1, "mainTitle", str(sec, "title", ""), "title", str(sec, "title", ""),
                "showUrl", Store.imageUrl(req.origin, sec.get("hex").getAsString(), w, h),
                "width", w, "height", h, "linkUrl", "cider://product/list?categoryId=" + cat, "scmId", "standin-" + cat);
    }

    static Map<String, Object> productItem(Store store, ApiRequest req, Store.Product p, String collectionId) {
        Store.Style first = p.styles.get(0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", p.id);
        m.put("productName", p.name);
        m.put("spuCode", p.spuCode);
        m.put("salePrice", store.price(p.price, req.currency()));
        m.put("originalPrice", p.originalPrice > p.price ? store.price(p.originalPrice, req.currency()) : "");
        m.put("showUrl", Store.imageUrl(req.origin, first.hex, 600, 800));
        m.put("width", 600);
        m.put("height", 800);
        m.put("linkUrl", "cider://product/detail?pid=" + p.id + "&styleId=" + first.styleId);
        m.put("sellingOut", p.soldOut() ? "1" : "0");
        m.put("collectionId", collectionId);
        m.put("listSource", "homepage");
        m.put("productStyle", ProductsApi.styles(store, req, p));
        return m;
    }

    static String str(JsonObject o, String k, String dflt) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : dflt;
    }
}
