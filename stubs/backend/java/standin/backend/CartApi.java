package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * /ms/cart: the number of items in the caller's cart, and adding a sku (checked against stock);
 * the cart's lines with their totals, changing a line's quantity or size, and deleting lines.
 * Guests' carts are kept by device id; a user's by uid (a guest cart joins it at login).
 */
final class CartApi {
    private CartApi() {
    }

    static void routes(Router r, Store store) {
        // data is the count as a String
        r.get("/ms/cart/v1/getTotalNum", req -> String.valueOf(store.cartCount(req.ownerKey())));
        r.post("/ms/cart/v3/addCartItem", req -> addItem(store, req));
        r.post("/ms/cart/v2/cartList", req -> cartList(store, req));
        r.post("/ms/cart/v2/updateItem", req -> updateItem(store, req));
        // data is a String
        r.post("/ms/cart/v1/batchDeleteItem", req -> batchDelete(store, req));
        r.post("/ms/coupon/code/v1/applyCode", req -> applyCode(store, req));
        r.get("/ms/coupon/card/v1/getCardList", req -> cardList(store, req));
        // A points product to redeem at checkout: the stand-in keeps no points, so there is none to offer.
        r.get("/ms/cart/v1/experience/checkPointsProductQuickRedeem", req -> Store.map("itemId", null, "skuId", null));
        // The reminder shows while the caller has an order that is still unpaid.
        r.get("/ms/order-v2/v1/remind/remindUserPayOrder", req -> {
            boolean unpaid = false;
            for (Store.Order o : store.orders.getOrDefault(req.ownerKey(), List.of())) unpaid |= "UN_PAID".equals(o.status);
            return Store.map("checkIsShow", unpaid);
        });
        r.post("/ms/cart/v2/repurchase", req -> repurchase(store, req));
        r.get("/ms/product/v1/list/cartRecommendList", req -> cartRecommend(store, req, "cart"));
        r.get("/ms/product/v1/list/addOnItem", req -> cartRecommend(store, req, "addOnItem"));
    }

    /** The bag's recommendations and add-on items: ProductsApi's recommendations for the products in the caller's bag. */
    static Map<String, Object> cartRecommend(Store store, ApiRequest req, String scene) {
        List<String> ids = new ArrayList<>();
        synchronized (store) {
            for (Store.CartLine l : store.cart(req.ownerKey())) {
                Object[] sku = store.sku(l.skuId);
                if (sku != null) ids.add(String.valueOf(((Store.Product) sku[0]).id));
            }
        }
        req.query.put("sourceRecommendProductIds", String.join(",", ids));
        req.query.put("scene", scene);
        return ProductsApi.recommend(store, req);
    }

    static Map<String, Object> addItem(Store store, ApiRequest req) {
        String skuText = req.param("skuId", "");
        long skuId;
        try {
            skuId = Long.parseLong(skuText.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(Store.CODE_BAD_REQUEST, "Please select a size");
        }
        add(store, req.ownerKey(), skuId, Math.max(1, req.intParam("num", 1)));
        return Store.map("result", true, "res", List.of(), "tipInfo", null, "toastMsg", "Added to bag");
    }

    /** Puts num of a sku in the owner's cart (checked against stock); the line it is on. */
    static Store.CartLine add(Store store, String owner, long skuId, int num) {
        Object[] sku = store.sku(skuId);
        if (sku == null) throw new ApiException(Store.CODE_BAD_REQUEST, "This item is no longer available");
        Store.Style style = (Store.Style) sku[1];
        int stock = style.stock.getOrDefault(sku[2], 0);
        synchronized (store) {
            List<Store.CartLine> cart = store.cart(owner);
            Store.CartLine line = null;
            for (Store.CartLine l : cart) if (l.skuId == skuId) line = l;
            int have = line == null ? 0 : line.num;
            if (have + num > stock) throw new ApiException(Store.CODE_OUT_OF_STOCK, stock == 0 ? "Sold out" : "Only " + stock + " left in stock");
            if (line == null) cart.add(line = new Store.CartLine(store.newId(), skuId, num)); else line.num += num;
            return line;
        }
    }

    /**
     * Buy again (RepurchaseNewBean): each sku of skuIds ([{id, num}]) that is still in stock goes into the caller's
     * bag; repurchaseResult 1 when all went in, 2 when some did, 3 when none did.
     */
    static Object repurchase(Store store, ApiRequest req) {
        req.requireUser();
        JsonArray skus = req.json != null && req.json.has("skuIds") ? req.json.getAsJsonArray("skuIds") : new JsonArray();
        List<Object> added = new ArrayList<>();
        for (JsonElement e : skus) {
            JsonObject s = e.getAsJsonObject();
            try {
                Store.CartLine l = add(store, req.ownerKey(), s.get("id").getAsLong(), Math.max(1, s.has("num") ? s.get("num").getAsInt() : 1));
                added.add(Store.map("cartId", String.valueOf(l.cartId), "productId", ((Store.Product) store.sku(l.skuId)[0]).id, "skuId", l.skuId));
            } catch (ApiException soldOut) {
                // the others still go in
            }
        }
        int result = added.isEmpty() ? 3 : added.size() < skus.size() ? 2 : 1;
        String toast = result == 1 ? "Added to bag" : result == 2 ? "Some items are sold out; the others were added to bag" : "These items are sold out";
        return Store.map("repurchaseResult", result, "repurchaseToast", toast, "res", added);
    }

    /**
     * The cart as CartInfoBean: one group of all lines. A non-empty selectedCartIdList ticks the lines it names and
     * unticks the rest; an empty or absent one keeps the lines' ticks. The coupon, gift card and store credit the bag
     * applied (see applyCode) come off the ticked lines' total (discounts).
     */
    static Map<String, Object> cartList(Store store, ApiRequest req) {
        Set<String> selected = idSet(req, "selectedCartIdList");
        List<Object> products = new ArrayList<>();
        double total = 0;
        int num = 0;
        synchronized (store) {
            for (Store.CartLine l : store.cart(req.ownerKey())) {
                if (selected != null && !selected.isEmpty()) l.checked = selected.contains(String.valueOf(l.cartId));
                boolean checked = l.checked;
                Map<String, Object> p = lineProduct(store, req, l.cartId, l.skuId, l.num);
                if (p == null) continue;
                p.put("checked", checked);
                products.add(p);
                num += l.num;
                if (checked && Boolean.TRUE.equals(p.get("inStock"))) total += ((Store.Product) store.sku(l.skuId)[0]).price * l.num;
            }
        }
        List<Object> items = new ArrayList<>();
        if (!products.isEmpty()) items.add(Store.map("areaType", 2, "itemType", 1, "productType", 0, "productList", products));
        String cur = req.currency();
        Discounts d = discounts(store, req, total);
        return Store.map("cartItemList", items, "totalNum", num, "normalTotalNum", num, "couponHolder", d.couponHolder,
                "giftCardHolder", d.giftCardHolder, "storeCreditHolder", d.storeCreditHolder,
                "totalShouldPay", store.price(d.left, cur), "totalShouldPayAmount", store.amount(d.left, cur),
                "shippingFee", store.price(0, cur), "listType", 0);
    }

    /** One cart or order line as the app's Product bean, or null for a sku no longer sold. */
    static Map<String, Object> lineProduct(Store store, ApiRequest req, long cartId, long skuId, int num) {
        Object[] sku = store.sku(skuId);
        if (sku == null) return null;
        Store.Product p = (Store.Product) sku[0];
        Store.Style s = (Store.Style) sku[1];
        String size = (String) sku[2];
        int stock = s.stock.getOrDefault(size, 0);
        String cur = req.currency();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cartIdStr", String.valueOf(cartId));
        m.put("productId", p.id);
        m.put("productName", p.name);
        m.put("productPic", Store.imageUrl(req.origin, s.hex, 600, 800));
        m.put("productStyleId", s.styleId);
        m.put("productStyleName", s.colour);
        m.put("skuId", skuId);
        m.put("skuStyleName", size);
        m.put("spuCode", p.spuCode);
        m.put("skuCode", p.spuCode + "-" + s.styleId + "-" + size);
        m.put("itemNum", num);
        m.put("isStock", stock >= num ? 1 : 0);
        m.put("inStock", stock >= num);
        m.put("salePrice", store.price(p.price, cur));
        m.put("salePriceNum", Double.valueOf(store.amount(p.price, cur)));
        m.put("originalPrice", store.price(p.originalPrice, cur));
        m.put("originalPriceNum", Double.valueOf(store.amount(p.originalPrice, cur)));
        m.put("productType", "NORMAL");
        m.put("editChecked", false);
        m.put("saleInMall", true);
        return m;
    }

    /** Sets a line's quantity (0 removes it) and/or moves it to another sku of the same product. */
    static Object updateItem(Store store, ApiRequest req) {
        String cartId = req.param("cartId", "");
        synchronized (store) {
            List<Store.CartLine> cart = store.cart(req.ownerKey());
            for (int i = 0; i < cart.size(); i++) {
                Store.CartLine l = cart.get(i);
                if (!String.valueOf(l.cartId).equals(cartId)) continue;
                long skuId = l.skuId;
                String skuText = req.param("skuId");
                if (skuText != null && !skuText.isEmpty()) {
                    try {
                        skuId = Long.parseLong(skuText.trim());
                    } catch (NumberFormatException e) {
                        throw new ApiException(Store.CODE_BAD_REQUEST, "Please select a size");
                    }
                }
                if (skuId <= 0) skuId = l.skuId; // -1: the line keeps its size
                int num = req.intParam("num", l.num);
                if (num <= 0) {
                    cart.remove(i);
                    return Store.map("result", true);
                }
                Object[] sku = store.sku(skuId);
                if (sku == null || (skuId != l.skuId && store.sku(l.skuId) != null && sku[0] != store.sku(l.skuId)[0])) {
                    throw new ApiException(Store.CODE_BAD_REQUEST, "This item is no longer available");
                }
                int stock = ((Store.Style) sku[1]).stock.getOrDefault(sku[2], 0);
                if (num > stock) throw new ApiException(Store.CODE_OUT_OF_STOCK, stock == 0 ? "Sold out" : "Only " + stock + " left in stock");
                Store.CartLine n = new Store.CartLine(l.cartId, skuId, num);
                n.checked = l.checked;
                cart.set(i, n);
                return Store.map("result", true);
            }
        }
        throw new ApiException(Store.CODE_BAD_REQUEST, "This item is no longer in your bag");
    }

    /**
     * A code typed in the bag: the caller's gift card or store credit by its code gives its code (refused when it is
     * expired or used up); a seed coupon by its code (case ignored) gives its id; any other is refused.
     */
    static Object applyCode(Store store, ApiRequest req) {
        req.requireUser();
        String code = req.param("code", "").trim();
        for (boolean spent : new boolean[] {false, true}) {
            for (int refundable : new int[] {1, 0}) {
                for (JsonObject card : cards(store, req, spent, refundable)) {
                    if (!card.get("giftCardCode").getAsString().equalsIgnoreCase(code)) continue;
                    return Store.map("type", refundable == 1 ? "GIFT_CARD" : "STORE_CREDIT", "cardCode", card.get("giftCardCode").getAsString(),
                            "applyFailReason", spent ? "This card has expired or has no balance left" : null);
                }
            }
        }
        JsonObject c = coupon(store, "code", code);
        if (c == null) return Store.map("type", "COUPON", "couponId", null, "applyFailReason", "This code is not valid");
        return Store.map("type", "COUPON", "couponId", c.get("couponId").getAsString(), "applyFailReason", null);
    }

    /**
     * The caller's gift cards (refundable 1) and store credit (0) as GCListBean: giftCardListStatus 0 lists the
     * usable ones, 2 the expired and used-up ones; 1 (valid but not usable here) none, as the stand-in has no such.
     */
    static Object cardList(Store store, ApiRequest req) {
        req.requireUser();
        int status = req.intParam("giftCardListStatus", 0);
        boolean spent = status == 2;
        int page = Math.max(1, req.intParam("pageNum", 1));
        int size = Math.max(1, req.intParam("pageSize", 10));
        List<JsonObject> all = status == 1 ? new ArrayList<>() : cards(store, req, spent, 1);
        if (status != 1) all.addAll(cards(store, req, spent, 0));
        String cur = req.currency();
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject c = all.get(i);
            String balance = store.price(c.get("balanceUsd").getAsDouble(), cur);
            list.add(Store.map("giftCardId", c.get("giftCardId").getAsString(), "giftCardCode", c.get("giftCardCode").getAsString(),
                    "refundable", c.get("refundable").getAsInt(), "title", c.get("refundable").getAsInt() == 1 ? "Gift card" : "Store credit",
                    "giftCardValue", balance, "giftCardInternationalizationAmount", balance, "currencySymbol", store.price(0, cur).replaceAll("[0-9., ]", ""),
                    "validTimePeriod", c.get("validTimePeriod").getAsString(), "giftCardLabel", List.of(), "itemType", 0, "number", 1,
                    "notAvaliableReason", spent ? "Expired or used up" : null));
        }
        return Store.map("pageInfo", Store.map("currentPage", page, "totalPage", Math.max(1, (all.size() + size - 1) / size)),
                "giftCardShopDisplay", Store.map("showGiftCardShopButton", false), "giftCardList", list);
    }

    /** The caller's cards of one kind (refundable 1 gift card, 0 store credit), usable or spent (expired or no balance). */
    static List<JsonObject> cards(Store store, ApiRequest req, boolean spent, int refundable) {
        List<JsonObject> out = new ArrayList<>();
        Store.User u = req.user();
        if (u == null) return out;
        for (JsonObject c : store.seed.giftCards) {
            boolean gone = c.get("expired").getAsBoolean() || c.get("balanceUsd").getAsDouble() <= 0;
            if (c.get("uid").getAsString().equals(u.uid) && c.get("refundable").getAsInt() == refundable && gone == spent) out.add(c);
        }
        return out;
    }

    /** The codes a request names, taken off a total (discounts): the holders the bag and checkout answer, and the amounts off (USD). */
    static final class Discounts {
        Map<String, Object> couponHolder = Store.map("availableCouponNums", 0), giftCardHolder, storeCreditHolder;
        double left;
        /** What the coupon, gift card and store credit took off, and the cards used (null: none), in that order. */
        final double[] offs = new double[3];
        final JsonObject[] cards = new JsonObject[3];
    }

    /**
     * Takes off total (USD) the coupon the request names (couponId) once total reaches its minimum spend, then the
     * caller's gift card (giftCardCode) and store credit (storeCreditCode), each its balance off what is left.
     */
    static Discounts discounts(Store store, ApiRequest req, double total) {
        Discounts d = new Discounts();
        JsonObject coupon = coupon(store, "couponId", req.param("couponId"));
        if (coupon != null && total >= coupon.get("minSpend").getAsDouble()) {
            d.offs[0] = Math.min(total, coupon.get("amountOff").getAsDouble());
            d.couponHolder = Store.map("availableCouponNums", 1, "couponId", coupon.get("couponId").getAsString(),
                    "couponCode", coupon.get("code").getAsString(), "couponDiscount", store.price(d.offs[0], req.currency()), "operateSymbol", "-");
        }
        d.left = total - d.offs[0];
        d.giftCardHolder = cardHolder(store, req, d, 1, 1, "giftCardCode", "availableGiftCardNums", "giftCardDisCount");
        d.storeCreditHolder = cardHolder(store, req, d, 2, 0, "storeCreditCode", "availableStoreCreditNums", "storeCreditDiscount");
        return d;
    }

    /** The holder of one kind of card: how many the caller can use and, when codeKey names one, its amount off d.left (kept at slot). */
    static Map<String, Object> cardHolder(Store store, ApiRequest req, Discounts d, int slot, int refundable, String codeKey, String numKey, String offKey) {
        Map<String, Object> holder = Store.map(numKey, cards(store, req, false, refundable).size(), "refundable", refundable);
        JsonObject card = usableCard(store, req, req.param(codeKey), refundable);
        if (card != null) {
            double off = Math.min(d.left, card.get("balanceUsd").getAsDouble());
            d.left -= off;
            d.cards[slot] = card;
            d.offs[slot] = off;
            holder.putAll(Store.map(codeKey, card.get("giftCardCode").getAsString(), offKey, store.price(off, req.currency()), "operateSymbol", "-"));
        }
        return holder;
    }

    static JsonObject usableCard(Store store, ApiRequest req, String code, int refundable) {
        for (JsonObject c : cards(store, req, false, refundable)) if (c.get("giftCardCode").getAsString().equalsIgnoreCase(code)) return c;
        return null;
    }

    static JsonObject coupon(Store store, String field, String value) {
        if (value == null || store.seed.coupons == null) return null;
        for (JsonObject c : store.seed.coupons) if (c.get(field).getAsString().equalsIgnoreCase(value)) return c;
        return null;
    }

    static Object batchDelete(Store store, ApiRequest req) {
        Set<String> ids = idSet(req, "cartIdList");
        if (ids == null || ids.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Nothing selected");
        synchronized (store) {
            store.cart(req.ownerKey()).removeIf(l -> ids.contains(String.valueOf(l.cartId)));
        }
        return "success";
    }

    /** A JSON array (or comma-separated text) of ids in the body or query, as strings; null when absent. */
    static Set<String> idSet(ApiRequest req, String name) {
        JsonElement e = req.json != null && req.json.has(name) ? req.json.get(name) : null;
        if (e != null && e.isJsonArray()) {
            Set<String> s = new HashSet<>();
            for (JsonElement x : (JsonArray) e) if (!x.isJsonNull()) s.add(x.getAsString());
            return s;
        }
        String v = req.param(name);
        if (v == null) return null;
        Set<String> s = new HashSet<>();
        for (String x : v.replaceAll("[\\[\\]\" ]", "").split(",")) if (!x.isEmpty()) s.add(x);
        return s;
    }
}
