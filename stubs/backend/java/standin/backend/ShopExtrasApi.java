package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * Paths that jobs reach from the start:
 * <ul>
 * <li>/ms/product/v1/list/userBrowseRecords: the Me tab's Recently Viewed, the products whose pages
 * ({@code productDetail}) the caller opened, latest first, as a product list page.</li>
 * <li>/ms/order-v2/v1/getReviewCenter and reviewCenterStatusCount: the review center, from the signed-in user's
 * orders: a received order's lines not yet reviewed are pending (tab REVIEW_PENDING, one entry per order), its
 * reviewed lines are history (tab HISTORY); orderId limits both to that order.</li>
 * <li>/ms/product/v1/list/productDetailRecommendList: the product page's "you may also like", the other products
 * of the product's category, then the rest of the catalogue, paged.</li>
 * <li>/ms/product/v2/info/productDetailShippingInfo: the product page's shipping row, to the caller's chosen address
 * (addressId) or else its site's country; this stand-in charges no shipping at checkout, so it says free.</li>
 * <li>/ms/product/v1/info/getProductRecommendSize: the size sheet's recommendation, the caller's usual size (the
 * size it ordered most, among the product's sizes); /ms/user/v2/bodySize/getBodySizeInfo: no measurements (no path
 * of the app saves them); /ms/product/v1/info/getCombination: the seed has no outfits, so none.</li>
 * <li>/ms/product/v2/info/arrival/notice: a sku the caller asks to hear about when it is back, kept in
 * {@code Store.stockNotices}.</li>
 * <li>/ms/product/v1/list/dropList and /ms/product/v1/list/promotion: the products of a seed drop (by dropId, else
 * the one holding productId) or promotion, paged.</li>
 * </ul>
 */
final class ShopExtrasApi {
    private ShopExtrasApi() {
    }

    static void routes(Router r, Store store) {
        r.get("/ms/product/v1/list/userBrowseRecords", req -> browseRecords(store, req));
        r.get("/ms/order-v2/v1/getReviewCenter", req -> reviewCenter(store, req));
        r.get("/ms/product/v1/list/productDetailRecommendList", req -> detailRecommend(store, req));
        r.get("/ms/product/v2/info/productDetailShippingInfo", req -> shippingInfo(store, req));
        r.get("/ms/product/v1/info/getProductRecommendSize", req -> recommendSize(store, req));
        r.post("/ms/user/v2/bodySize/getBodySizeInfo", req -> Store.map("uid", req.user() == null ? null : req.user().uid,
                "showUnit", "cm/kg", "addingStatus", "None"));
        r.get("/ms/product/v1/info/getCombination", req -> Store.map("listTitle", "", "listId", 0, "listType", 0, "page", 1,
                "recommendList", List.of(), "wearItWith", ""));
        r.post("/ms/product/v2/info/arrival/notice", req -> notice(store, req));
        r.get("/ms/product/v1/list/dropList", req -> listOf(store, req, store.seed.drops, "dropId", "drop"));
        r.get("/ms/product/v1/list/promotion", req -> listOf(store, req, store.seed.promotions, "promotionId", "promotion"));
        r.get("/ms/order-v2/v1/reviewCenterStatusCount", req -> {
            int pending = 0;
            for (Store.Order o : reviewable(store, req)) pending += o.lines.size() - o.reviews.size();
            return Store.map("orderReviewPendingTotal", pending);
        });
    }

    /** The caller's recently viewed products (ProductList), paged by page/pageSize. */
    static Map<String, Object> browseRecords(Store store, ApiRequest req) {
        Map<String, Object> out = ProductsApi.pageOf(store, req, store.viewed.getOrDefault(req.ownerKey(), List.of()), "browseRecord");
        out.put("listType", 15);
        out.put("listId", 0);
        return out;
    }

    /** The caller's received orders (the ones the review page takes reviews of), limited to orderId when given. */
    static List<Store.Order> reviewable(Store store, ApiRequest req) {
        String oid = req.param("orderId", "");
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : OrderApi.orders(store, req)) {
            if ("RECEIVED".equals(o.status) && (oid.isEmpty() || oid.equals(o.id))) out.add(o);
        }
        return out;
    }

    /** OrderCommentsCenterBean: the asked tab's page (page/size) of pending orders or reviewed lines, and both totals. */
    static Map<String, Object> reviewCenter(Store store, ApiRequest req) {
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("size", 10));
        List<Object> pending = new ArrayList<>();
        List<Object> reviewed = new ArrayList<>();
        for (Store.Order o : reviewable(store, req)) {
            List<Object> products = new ArrayList<>();
            for (Store.CartLine l : o.lines) {
                Map<String, Object> p = CartApi.lineProduct(store, req, l.cartId, l.skuId, l.num);
                if (p == null) continue;
                com.google.gson.JsonObject done = o.reviews.get(p.get("skuCode"));
                if (done == null) {
                    products.add(Store.map("productId", p.get("productId"), "productName", p.get("productName"), "productPic", p.get("productPic"),
                            "productStyleName", p.get("productStyleName"), "skuStyleName", p.get("skuStyleName"), "skuCode", p.get("skuCode"),
                            "salePrice", p.get("salePrice"), "originalPrice", p.get("originalPrice"), "tags", List.of()));
                } else {
                    reviewed.add(Store.map("skuCode", p.get("skuCode"), "productName", p.get("productName"), "productPic", p.get("productPic"),
                            "productStyleName", p.get("productStyleName"), "skuStyleName", p.get("skuStyleName"), "number", l.num,
                            "rating", done.get("rating").getAsInt(), "body", Store.copy(done.get("body")), "images", done.has("images") ? Store.copy(done.get("images")) : List.of(),
                            "optionList", List.of(), "commentId", done.get("commentId").getAsLong(), "updateCommentStatus", 1));
                }
            }
            if (!products.isEmpty()) {
                pending.add(Store.map("orderId", o.id, "addTime", OrderApi.addTime(o), "orderStatusName", OrderApi.statusName(o),
                        "orderStatusColor", Store.map("buttonColor", "#2F2F2F", "mainColor", "#2F2F2F", "secondColor", "#FFFFFF"),
                        "orderReviewPendingProductList", products));
            }
        }
        boolean history = "HISTORY".equals(req.param("tab", ""));
        List<Object> shown = history ? reviewed : pending;
        List<Object> pageOf = shown.subList(Math.min(shown.size(), (page - 1) * size), Math.min(shown.size(), page * size));
        return Store.map("orderReviewPendingList", history ? List.of() : pageOf, "orderReviewPendingTotal", pending.size(),
                "reviewedList", history ? pageOf : List.of(), "reviewedTotal", reviewed.size(), "conditionsVOList", List.of(),
                "writeReviewConfig", Store.map("maxCommentWordLength", 1000));
    }

    /** ProductList: the products like productId (its category first), without it, paged by page/pageSize. */
    static Map<String, Object> detailRecommend(Store store, ApiRequest req) {
        Store.Product source = store.product(Long.parseLong(req.param("productId", "0")));
        if (source == null) throw new ApiException(Store.CODE_BAD_REQUEST, "product not found");
        List<Store.Product> all = new ArrayList<>();
        for (Store.Product p : store.seed.products) if (p != source && p.categoryId == source.categoryId) all.add(p);
        for (Store.Product p : store.seed.products) if (p != source && !all.contains(p)) all.add(p);
        return ProductsApi.page(store, req, all, "productDetailRecommend");
    }

    /** ShippingInfoBean: one menu group (shipping to the address's country, else the site's) with its standard shipping line. */
    static Map<String, Object> shippingInfo(Store store, ApiRequest req) {
        if (store.product(Long.parseLong(req.param("pid", "0"))) == null) throw new ApiException(Store.CODE_BAD_REQUEST, "product not found");
        String addressId = req.param("addressId", "");
        com.google.gson.JsonObject address = addressId.isEmpty() ? null : OrderApi.find(OrderApi.book(store, req), addressId);
        String country = address != null && address.has("countryName") ? address.get("countryName").getAsString()
                : store.site(req.site()).get("countryName").getAsString();
        String state = address != null && address.has("state") ? address.get("state").getAsString() : req.param("shippingStateName", "");
        Map<String, Object> standard = Store.map("menuName", "Standard Shipping", "menuUrl", "",
                "prefixImg", Store.imageUrl(req.origin, "2F2F2F", 24, 24),
                "texts", List.of(Store.map("content", "Free shipping", "contentType", 3, "isFlashShipping", false)));
        Map<String, Object> group = Store.map("shippingTitle", "Shipping to", "countryName", country, "shippingStateName", state,
                "shippingEdtDisplayFlag", !state.isEmpty(), "addressId", addressId, "secondaryMenus", List.of(standard), "warehouseIds", List.of());
        return Store.map("shippingMenuGroups", List.of(group), "shippingBlockGroupList", List.of(), "estimatedInfo", "", "estimatedInfoFlash", "");
    }

    /** ProductRecommendSizeBean(V2): the caller's usual size of the product (the one it ordered most), none without orders. */
    static Map<String, Object> recommendSize(Store store, ApiRequest req) {
        Store.Product p = store.product(Long.parseLong(req.param("productId", "0")));
        if (p == null) throw new ApiException(Store.CODE_BAD_REQUEST, "product not found");
        Map<String, Integer> bought = new java.util.HashMap<>();
        for (Store.Order o : store.orders.getOrDefault(req.ownerKey(), List.of())) {
            if ("CANCELLED".equals(o.status)) continue;
            for (Store.CartLine l : o.lines) {
                Object[] sku = store.sku(l.skuId);
                if (sku != null) bought.merge((String) sku[2], l.num, Integer::sum);
            }
        }
        String usual = null;
        for (String size : p.sizes) if (bought.containsKey(size) && (usual == null || bought.get(size) > bought.get(usual))) usual = size;
        Map<String, Object> rec = Store.map("productId", p.id, "recommendSizes", usual == null ? List.of() : List.of(usual),
                "recommendSizeCode", usual == null ? "" : usual, "recommendMessage", usual == null ? "" : "Your usual size: {{size}}",
                "boldWords", usual == null ? List.of() : List.of(Store.map("param", "size", "value", usual, "isSize", true)),
                "recommendStatus", usual == null ? 2 : 1, "recommendStatusDesc", usual == null ? "Not requested" : "Success",
                "recommendMessageBgType", 0, "isShowRecommendSizePopover", false, "isShowCartPopup", false, "sizeMessages", List.of());
        Map<String, Object> out = new LinkedHashMap<>(rec);
        out.put("recommendList", List.of(rec));
        out.put("isShow", usual != null);
        out.put("noRecommendedMessage", "");
        return out;
    }

    /** A sku the caller asks to hear about when it is back (by email when it gives one, else by push), kept once. */
    static Object notice(Store store, ApiRequest req) {
        String sku = req.param("skuId", "");
        if (!sku.matches("\\d+") || store.sku(Long.parseLong(sku)) == null) throw new ApiException(Store.CODE_BAD_REQUEST, "Unknown product");
        store.stockNotices.add(req.ownerKey() + "|sku:" + sku + "|" + req.param("email", ""));
        return null;
    }

    /** ProductList: the products of the seed list (drop or promotion) whose idKey is asked, else the one holding productId. */
    static Map<String, Object> listOf(Store store, ApiRequest req, List<com.google.gson.JsonObject> lists, String idKey, String source) {
        String id = req.param(idKey, "");
        String pid = req.param("productId", "");
        for (com.google.gson.JsonObject l : lists) {
            boolean holds = false;
            for (com.google.gson.JsonElement e : l.getAsJsonArray("productIds")) holds |= e.getAsString().equals(pid);
            if (id.isEmpty() ? !holds : !l.get(idKey).getAsString().equals(id)) continue;
            List<Store.Product> all = new ArrayList<>();
            for (com.google.gson.JsonElement e : l.getAsJsonArray("productIds")) all.add(store.product(e.getAsLong()));
            Map<String, Object> out = ProductsApi.page(store, req, all, source);
            out.put("title", l.get("title").getAsString());
            return out;
        }
        throw new ApiException(Store.CODE_BAD_REQUEST, "No such list");
    }
}
