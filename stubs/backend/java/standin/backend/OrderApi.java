package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * A signed-in user's address book (/ms/user/.../address*) and orders (/ms/order-v2/...): the
 * checkout settlement of the chosen cart lines, placing an order from cart lines (stock is taken, the lines leave the cart), the list by status tab, the
 * detail, the count per tab and cancelling (stock goes back). No payment is taken here (PayApi stands in for the
 * payment service), so an order stays unpaid until it is cancelled, confirmed as cash on delivery, or until a test's
 * Store.markPaid, or until Store.markDelivered says the carrier brought it; then the user confirms receipt and
 * reviews its lines.
 */
final class OrderApi {
    private OrderApi() {
    }

    static void routes(Router r, Store store) {
        r.get("/ms/user/v1/addressList", req -> addresses(store, req));
        r.post("/ms/user/v2/address/save", req -> saveAddress(store, req));
        r.post("/ms/user/v2/address/update", req -> updateAddress(store, req));
        r.post("/ms/user/v2/removeAddress", req -> {
            String id = req.param("addressId", "");
            synchronized (store) {
                List<JsonObject> list = book(store, req);
                JsonObject gone = find(list, id);
                list.remove(gone);
                if (gone != null && gone.get("isDefault").getAsBoolean() && !list.isEmpty()) list.get(0).addProperty("isDefault", true);
            }
            return Store.map("result", true);
        });
        r.post("/ms/user/v2/setDefaultAddress", req -> {
            String id = req.param("addressId", "");
            synchronized (store) {
                List<JsonObject> list = book(store, req);
                if (find(list, id) == null) throw new ApiException(Store.CODE_BAD_REQUEST, "Address not found");
                for (JsonObject a : list) a.addProperty("isDefault", id.equals(a.get("id").getAsString()));
            }
            return Store.map("result", true);
        });
        r.post("/ms/order-v2/v2/settlement", req -> settlement(store, req));
        r.post("/ms/order-v2/v2/placeOrder", req -> placeOrder(store, req));
        r.get("/ms/order-v2/v1/getOrderList", req -> orderList(store, req));
        // Other accounts that share the caller's orders' details: the stand-in links no accounts.
        r.get("/ms/order-v2/v1/checkSuspectedAccount", req -> Store.map("suspectedAccountList", List.of()));
        r.get("/ms/order-v2/v1/getOrderDetail", req -> detail(store, req, order(store, req, req.param("orderId", ""))));
        r.post("/ms/order-v2/v2/editSize", req -> editSize(store, req));
        r.get("/ms/order-v2/v1/statusCount", req -> {
            int all = 0, unpaid = 0, processing = 0;
            for (Store.Order o : orders(store, req)) {
                all++;
                if ("UN_PAID".equals(o.status)) unpaid++;
                if ("PROCESSING".equals(o.status)) processing++;
            }
            return Store.map("allCount", all, "unPaidCount", unpaid, "processingCount", processing, "returnCount", 0,
                    "reviewCount", 0, "shippedCount", 0, "orderReviewPendingTotal", 0);
        });
        r.post("/ms/order-v2/v2/cancel", req -> {
            String oid = req.param("oid", "");
            Store.Order o = order(store, req, oid);
            synchronized (store) {
                if (!"UN_PAID".equals(o.status)) throw new ApiException(Store.CODE_BAD_REQUEST, "This order can no longer be cancelled");
                o.status = "CANCELLED";
                o.cancelReason = req.param("cancelReason");
                for (Store.CartLine l : o.lines) {
                    Object[] sku = store.sku(l.skuId);
                    if (sku != null) ((Store.Style) sku[1]).stock.merge((String) sku[2], l.num, Integer::sum);
                }
            }
            return Store.map("cancelResult", "success", "oid", oid);
        });
        // What the user can do about an order before it ships: only an unpaid one can be cancelled here.
        r.get("/ms/order-v2/v1/cancelMenu", req -> {
            Store.Order o = order(store, req, req.param("orderId", ""));
            List<Object> menus = new ArrayList<>();
            if ("UN_PAID".equals(o.status)) menus.add(Store.map("menu", "Cancel my order", "type", "CANCEL", "expType", ""));
            return Store.map("menus", menus);
        });
        r.get("/ms/order-v2/v1/unpaidOrderCancelReasonList", req -> cancelReasons(store));
        r.get("/ms/order-v2/v1/paidOrderCancelReasonList", req -> cancelReasons(store));
        // The user confirms a delivered order's package arrived (the order has one package).
        r.get("/ms/order-v2/v1/saleOrder/confirm", req -> {
            Store.Order o = order(store, req, req.param("orderId", ""));
            synchronized (store) {
                if (!"DELIVERED".equals(o.status)) throw new ApiException(Store.CODE_BAD_REQUEST, "This order has not been delivered yet");
                o.status = "RECEIVED";
            }
            return Store.map("result", true);
        });
        r.post("/ms/order-v2/v1/confirmReceiptAndReview", req -> {
            Store.Order o = order(store, req, req.param("orderId", ""));
            synchronized (store) {
                if ("DELIVERED".equals(o.status)) o.status = "RECEIVED";
                if (!"RECEIVED".equals(o.status)) throw new ApiException(Store.CODE_BAD_REQUEST, "This order has not been delivered yet");
            }
            return comments(store, req, o);
        });
        r.get("/ms/order-v2/v1/getOrderCommentsPage", req -> comments(store, req, order(store, req, req.param("oid", ""))));
        r.post("/ms/content/v1/comment/save", req -> saveComments(store, req));
        // The add-address form: its fields (the seed's components), the country it starts on, and checking an address.
        r.post("/ms/user/v2/address/components", req -> Store.map("addressComponents", store.seed.addressComponents));
        r.post("/ms/user/v2/address/addAddressDefaultValue", req -> {
            JsonObject site = store.site(req.param("addressCountryCode", req.site()));
            return Store.map("country", site.get("countryName").getAsString(), "simpleCode", site.get("simpleCode").getAsString(),
                    "countryId", site.get("id").getAsInt(), "phoneCode", Store.copy(site.get("phoneCode")),
                    "zipCodeRegular", Store.copy(site.get("zipCodeRegular")));
        });
        r.post("/ms/courier/v2/pickupPoint/list", req -> pickupPoints(store, req));
        // The pay success page's points block (PayShowPointsInfoBean): the user's level (as getUserLevelPointsPage
        // gives it); the stand-in has no points tasks to offer.
        r.get("/ms/points/v1/getPaySuccessPointsPage", req -> Store.map("userLevel", orders(store, req).isEmpty() ? 1 : 2,
                "actionPointsTaskList", List.of()));
        r.post("/ms/order-v2/v1/address/updateShippingAddress", req -> updateOrderAddress(store, req));
        r.post("/ms/user/v2/address/addressVerify", req -> verifyAddress(store, req));
        // The map picker's reverse lookup: the seed's street address nearest the point, if one is within 25 km.
        r.get("/ms/user/v2/address/getMapAddress", req -> {
            double lat = Double.parseDouble(req.param("lat", "0")), lng = Double.parseDouble(req.param("lng", "0"));
            JsonObject nearest = null;
            double nearestKm = 25;
            for (JsonObject a : store.seed.mapAddresses) {
                double km = kmBetween(lat, lng, a.get("lat").getAsDouble(), a.get("lng").getAsDouble());
                if (km < nearestKm) {
                    nearest = a;
                    nearestKm = km;
                }
            }
            if (nearest == null) throw new ApiException(Store.CODE_BAD_REQUEST, "No address found at this point");
            return Store.map("addressLine1", nearest.get("addressLine1").getAsString(), "country", nearest.get("country").getAsString(),
                    "countryCode", nearest.get("countryCode").getAsString());
        });
    }

    /**
     * A delivery check of the address: it passes when line 1, city and state are given and the zip code fits the
     * country's pattern; the recommendation is the address as sent, trimmed.
     */
    static Object verifyAddress(Store store, ApiRequest req) {
        JsonObject site = store.site(req.param("country", req.site()));
        Map<String, Object> rec = Store.map("addressLine1", req.param("addressLine1", "").trim(),
                "addressLine2", req.param("addressLine2", "").trim(), "city", req.param("city", "").trim(),
                "state", req.param("state", "").trim(), "zipCode", req.param("zipCode", "").trim(),
                "country", site.get("countryName").getAsString());
        String zipRule = site.has("zipCodeRegular") ? site.get("zipCodeRegular").getAsString() : ".*";
        boolean ok = !((String) rec.get("addressLine1")).isEmpty() && !((String) rec.get("city")).isEmpty()
                && !((String) rec.get("state")).isEmpty() && ((String) rec.get("zipCode")).matches(zipRule);
        return Store.map("recommendations", rec, "verifications", Store.map("delivery", Store.map("success", ok)));
    }

    static Object cancelReasons(Store store) {
        List<Object> out = new ArrayList<>();
        if (store.seed.cancelReasons != null) for (String s : store.seed.cancelReasons) out.add(Store.map("reason", s, "reasonEn", s));
        return out;
    }

    /** The lines of a received order still to review (OrderComments), and those reviewed. */
    static Object comments(Store store, ApiRequest req, Store.Order o) {
        List<Object> write = new ArrayList<>();
        List<Object> reviewed = new ArrayList<>();
        if ("RECEIVED".equals(o.status)) {
            for (Store.CartLine l : o.lines) {
                Map<String, Object> p = CartApi.lineProduct(store, req, l.cartId, l.skuId, l.num);
                if (p == null) continue;
                String sku = (String) p.get("skuCode");
                JsonObject done = o.reviews.get(sku);
                if (done == null) {
                    write.add(Store.map("skuCode", sku, "productName", p.get("productName"), "productPic", p.get("productPic"),
                            "productStyleName", p.get("productStyleName"), "skuStyleName", p.get("skuStyleName"), "number", l.num,
                            "rating", 0, "conditionsVOList", List.of()));
                } else {
                    reviewed.add(Store.map("skuCode", sku, "productName", p.get("productName"), "productPic", p.get("productPic"),
                            "rating", done.get("rating").getAsInt(), "body", Store.copy(done.get("body"))));
                }
            }
        }
        return Store.map("writeReviews", write, "reviewLater", List.of(), "reviewed", reviewed,
                "reviewPendingSkuNumber", write.size(), "writeReviewConfig", Store.map("maxCommentWordLength", 1000),
                "internationalizationPromptCopy", Store.map("reviewNonRateWaring", "Please rate the item"));
    }

    /** Reviews of a received order's lines: each commentsReq entry {skuCode, rating 1-5, body, images} is kept once. */
    static Object saveComments(Store store, ApiRequest req) {
        Store.Order o = order(store, req, req.param("orderId", ""));
        JsonElement list = req.json == null ? null : req.json.get("commentsReq");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new ApiException(Store.CODE_BAD_REQUEST, "Nothing to review");
        synchronized (store) {
            if (!"RECEIVED".equals(o.status)) throw new ApiException(Store.CODE_BAD_REQUEST, "Please confirm receipt first");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                String sku = c.has("skuCode") && !c.get("skuCode").isJsonNull() ? c.get("skuCode").getAsString() : "";
                boolean inOrder = false;
                for (Store.CartLine l : o.lines) {
                    Object[] k = store.sku(l.skuId);
                    if (k != null && sku.equals(((Store.Product) k[0]).spuCode + "-" + ((Store.Style) k[1]).styleId + "-" + k[2])) inOrder = true;
                }
                if (!inOrder) throw new ApiException(Store.CODE_BAD_REQUEST, "This item is not in the order");
                int rating = c.has("rating") ? c.get("rating").getAsInt() : 0;
                if (rating < 1 || rating > 5) throw new ApiException(Store.CODE_BAD_REQUEST, "Please rate the item");
                if (o.reviews.containsKey(sku)) throw new ApiException(Store.CODE_BAD_REQUEST, "You have reviewed this item");
                JsonObject keep = new JsonObject();
                keep.addProperty("rating", rating);
                keep.add("body", c.has("body") ? c.get("body").deepCopy() : null);
                keep.addProperty("commentId", store.newId()); // the review's id, for editing or deleting it (ContentApi)
                keep.add("images", c.has("images") && c.get("images").isJsonArray() ? c.get("images").deepCopy() : new com.google.gson.JsonArray());
                o.reviews.put(sku, keep);
            }
        }
        return Store.map("couponsMsg", "Thanks for your review", "couponsInfo", List.of(), "isShowContent", false);
    }

    /**
     * The parcel pickup points (PickUpPointBean) in the country of the address asked for (addressId, else the default
     * one), nearest first: measured from the address's latitude/longitude, else from the middle of the points in its city.
     */
    static Object pickupPoints(Store store, ApiRequest req) {
        JsonObject address;
        synchronized (store) {
            List<JsonObject> book = book(store, req);
            address = find(book, req.param("addressId", ""));
            if (address == null) for (JsonObject a : book) if (truthy(a.get("isDefault"))) address = a;
        }
        String country = address == null || str(address, "country") == null ? req.site() : str(address, "country");
        List<JsonObject> points = new ArrayList<>();
        double lat = 0, lng = 0;
        int inCity = 0;
        for (JsonObject p : store.seed.pickupPoints) {
            JsonObject at = p.getAsJsonObject("pointAddress");
            if (!at.get("countryCode").getAsString().equalsIgnoreCase(country)) continue;
            points.add(p.deepCopy());
            if (address != null && at.get("city").getAsString().equalsIgnoreCase(String.valueOf(str(address, "city")))) {
                lat += at.get("latitude").getAsDouble();
                lng += at.get("longitude").getAsDouble();
                inCity++;
            }
        }
        boolean own = address != null && address.has("latitude") && address.has("longitude");
        if (own || inCity > 0) {
            double fromLat = own ? address.get("latitude").getAsDouble() : lat / inCity;
            double fromLng = own ? address.get("longitude").getAsDouble() : lng / inCity;
            for (JsonObject p : points) {
                JsonObject at = p.getAsJsonObject("pointAddress");
                double km = kmBetween(fromLat, fromLng, at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble());
                p.addProperty("distance", Math.round(km * 1000));
                p.addProperty("distanceKm", String.format(java.util.Locale.ROOT, "%.1f", km));
            }
            points.sort(java.util.Comparator.comparingLong(p -> p.get("distance").getAsLong()));
        }
        return Store.map("pickupPoints", points);
    }

    /** An unshipped (here: unpaid) order's address takes the fields sent (UpdateOrderAddressResultBean); blank ones keep theirs. */
    static Object updateOrderAddress(Store store, ApiRequest req) {
        Store.Order o = order(store, req, req.param("orderId", ""));
        if (req.json == null) throw new ApiException(Store.CODE_BAD_REQUEST, "Missing address");
        requireFields(req.json);
        synchronized (store) {
            if (!"UN_PAID".equals(o.status)) throw new ApiException(Store.CODE_BAD_REQUEST, "This order's address can no longer be changed");
            for (String f : new String[] {"firstName", "lastName", "addressLine1", "addressLine2", "city", "state", "country", "zipCode", "phoneNumber", "phoneCode", "email"}) {
                if (req.json.has(f) && !req.json.get(f).isJsonNull() && !req.json.get(f).getAsString().isBlank()) o.address.add(f, req.json.get(f).deepCopy());
            }
        }
        return Store.map("result", true, "msg", "Your order's address is updated");
    }

    /** Great-circle distance in km (haversine). */
    static double kmBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** The owner's address book: a guest (the device's own token) has one too, as the app asks for it on the product page signed in or not. */
    static List<JsonObject> book(Store store, ApiRequest req) {
        return store.addresses.computeIfAbsent(req.ownerKey(), k -> new ArrayList<>());
    }

    static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject a : list) if (a.get("id").getAsString().equals(id)) return a;
        return null;
    }

    static Object addresses(Store store, ApiRequest req) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : book(store, req)) out.add(a.deepCopy());
            return out;
        }
    }

    /**
     * The body's fields are kept as sent (the form sends no phone code: the site of its country, simpleCode, gives it); the first
     * address, or one sent with isDefault, becomes the default.
     */
    static Object saveAddress(Store store, ApiRequest req) {
        if (req.json == null) throw new ApiException(Store.CODE_BAD_REQUEST, "Missing address");
        requireFields(req.json);
        synchronized (store) {
            List<JsonObject> list = book(store, req);
            JsonObject a = req.json.deepCopy();
            numbers(a);
            JsonObject site = store.siteOrNull(a.has("simpleCode") ? a.get("simpleCode").getAsString() : null);
            if (!a.has("phoneCode") && site != null) a.addProperty("phoneCode", site.get("phoneCode").getAsString());
            String id = String.valueOf(store.newId());
            a.addProperty("id", id);
            boolean makeDefault = list.isEmpty() || truthy(a.get("isDefault"));
            if (makeDefault) for (JsonObject o : list) o.addProperty("isDefault", false);
            a.addProperty("isDefault", makeDefault);
            a.addProperty("validAddress", true);
            a.addProperty("siteAvailable", true);
            list.add(a);
            return Store.map("addressId", id);
        }
    }

    static Object updateAddress(Store store, ApiRequest req) {
        if (req.json == null) throw new ApiException(Store.CODE_BAD_REQUEST, "Missing address");
        String id = req.param("id", req.param("addressId", ""));
        synchronized (store) {
            List<JsonObject> list = book(store, req);
            JsonObject a = find(list, id);
            if (a == null) throw new ApiException(Store.CODE_BAD_REQUEST, "Address not found");
            for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("isDefault")) a.add(e.getKey(), e.getValue().deepCopy());
            }
            numbers(a);
            requireFields(a);
            if (truthy(req.json.get("isDefault"))) for (JsonObject o : list) o.addProperty("isDefault", o == a);
            return a.deepCopy();
        }
    }

    /** The ids and flags the form sends as text are kept as the numbers an address holds ("" or none: left out). */
    static void numbers(JsonObject a) {
        for (String f : new String[] {"countryId", "stateId", "cityId", "receiveSms"}) {
            JsonElement v = a.remove(f);
            if (v != null && !v.isJsonNull() && v.getAsString().trim().matches("-?\\d+")) a.addProperty(f, Integer.parseInt(v.getAsString().trim()));
        }
    }

    static void requireFields(JsonObject a) {
        for (String f : new String[] {"firstName", "lastName", "addressLine1", "city", "country", "phoneNumber"}) {
            JsonElement v = a.get(f);
            if (v == null || v.isJsonNull() || v.getAsString().trim().isEmpty()) {
                throw new ApiException(Store.CODE_BAD_REQUEST, "Please fill in " + f);
            }
        }
    }

    static boolean truthy(JsonElement e) {
        if (e == null || e.isJsonNull()) return false;
        String s = e.getAsString();
        return s.equals("true") || s.equals("1");
    }

    static List<Store.Order> orders(Store store, ApiRequest req) {
        req.requireUser();
        return store.orders.computeIfAbsent(req.ownerKey(), k -> new ArrayList<>());
    }

    static Store.Order order(Store store, ApiRequest req, String oid) {
        for (Store.Order o : orders(store, req)) if (o.id.equals(oid)) return o;
        throw new ApiException(Store.CODE_BAD_REQUEST, "Order not found");
    }

    /**
     * The checkout summary (OrderConfirmationBean) of the cart lines in cartIdList (comma-separated
     * or an array) to the address asked for, else the default one, less the coupon, gift card and store credit the
     * request names (CartApi.discounts), with the pay methods the caller's site offers (PayApi; the one the user chose
     * last is selected).
     */
    static Object settlement(Store store, ApiRequest req) {
        Set<String> ids = CartApi.idSet(req, "cartIdList");
        List<Object> items = new ArrayList<>();
        double total = 0;
        String cur = req.currency();
        JsonObject address;
        synchronized (store) {
            List<JsonObject> book = book(store, req);
            address = find(book, req.param("addressId", ""));
            if (address == null) for (JsonObject a : book) if (a.get("isDefault").getAsBoolean()) address = a;
            for (Store.CartLine l : store.cart(req.ownerKey())) {
                if (ids != null && !ids.isEmpty() && !ids.contains(String.valueOf(l.cartId))) continue;
                Map<String, Object> p = CartApi.lineProduct(store, req, l.cartId, l.skuId, l.num);
                if (p == null) continue;
                p.put("itemNum", String.valueOf(l.num));
                p.put("salePriceNum", String.valueOf(p.get("salePriceNum")));
                p.put("originalPriceNum", String.valueOf(p.get("originalPriceNum")));
                items.add(p);
                total += ((Store.Product) store.sku(l.skuId)[0]).price * l.num;
            }
        }
        if (items.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Your bag is empty");
        CartApi.Discounts d = CartApi.discounts(store, req, total);
        return Store.map("cartItemList", items, "orderFeeList", fees(store, cur, total, d.offs), "userAddress", address == null ? null : address.deepCopy(),
                "couponHolder", d.couponHolder, "giftCard", d.giftCardHolder, "storeCreditHolder", d.storeCreditHolder,
                "closeBillingAddress", 1, "splitPackage", false, "totalActualPay", store.price(d.left, cur),
                "totalActualAmount", store.amount(d.left, cur), "internationalizationTotalActualPay", store.price(d.left, cur),
                "payMethodList", List.of(), "shippingMethodList", List.of(), "errorPopUp", Store.map(),
                "payMethodHolder", Store.map("payMethods", PayApi.methods(store, req, null, d.left,
                        req.user() == null ? null : req.user().lastPayType, address == null ? null : str(address, "phoneNumber")),
                        "securityContent", Store.copy(store.seed.paySecurity)),
                "mayEnjoyFreeShippingFlag", false);
    }

    /**
     * The cart lines named in cartIdList become an order to the address given (else the default one), on the caller's
     * site, with the pay type chosen at checkout (payType); the coupon, gift card and store credit the request names
     * come off it as at checkout, and what a card gave comes off its balance.
     */
    static Object placeOrder(Store store, ApiRequest req) {
        Set<String> ids = CartApi.idSet(req, "cartIdList");
        if (ids == null || ids.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Your bag is empty");
        synchronized (store) {
            List<JsonObject> book = book(store, req);
            JsonObject address = find(book, req.param("addressId", ""));
            if (address == null) for (JsonObject a : book) if (a.get("isDefault").getAsBoolean()) address = a;
            if (address == null) throw new ApiException(Store.CODE_BAD_REQUEST, "Please add a shipping address");
            List<Store.CartLine> cart = store.cart(req.ownerKey());
            List<Store.CartLine> lines = new ArrayList<>();
            List<Object> short_ = new ArrayList<>();
            for (Store.CartLine l : cart) {
                if (!ids.contains(String.valueOf(l.cartId))) continue;
                Object[] sku = store.sku(l.skuId);
                int stock = sku == null ? 0 : ((Store.Style) sku[1]).stock.getOrDefault(sku[2], 0);
                if (stock < l.num) {
                    Map<String, Object> p = CartApi.lineProduct(store, req, l.cartId, l.skuId, l.num);
                    if (p != null) short_.add(p);
                } else {
                    lines.add(l);
                }
            }
            if (!short_.isEmpty()) return Store.map("oid", null, "zeroPay", false, "insufficientStockProducts", short_);
            if (lines.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Your bag is empty");
            for (Store.CartLine l : lines) {
                Object[] sku = store.sku(l.skuId);
                ((Store.Style) sku[1]).stock.merge((String) sku[2], -l.num, Integer::sum);
            }
            cart.removeAll(lines);
            Store.Order o = new Store.Order(String.valueOf(store.newId()), lines, address.deepCopy(), store.now());
            o.site = req.site();
            o.payType = req.param("payType");
            CartApi.Discounts d = CartApi.discounts(store, req, subtotal(store, o));
            o.offs = d.offs;
            for (int i = 1; i < 3; i++) {
                if (d.cards[i] != null) d.cards[i].addProperty("balanceUsd", d.cards[i].get("balanceUsd").getAsDouble() - d.offs[i]);
            }
            if (o.payType != null && req.user() != null) req.user().lastPayType = o.payType;
            orders(store, req).add(o);
            return Store.map("oid", o.id, "zeroPay", false);
        }
    }

    /** What the order asks (USD): its lines' sum less what its codes took off when it was placed. */
    static double total(Store store, Store.Order o) {
        double t = subtotal(store, o);
        for (double off : o.offs) t -= off;
        return t;
    }

    /** The order's lines' sum (USD). */
    static double subtotal(Store store, Store.Order o) {
        double t = 0;
        for (Store.CartLine l : o.lines) {
            Object[] sku = store.sku(l.skuId);
            if (sku != null) t += ((Store.Product) sku[0]).price * l.num;
        }
        return t;
    }

    /** The amount lines (OrderFeeListBean) of a subtotal (USD): subtotal, shipping and each code's amount off, signed. */
    static List<Object> fees(Store store, String cur, double subtotal, double[] offs) {
        List<Object> fees = new ArrayList<>(List.of(
                Store.map("moneyDesc", "Subtotal", "amount", store.price(subtotal, cur), "pureAmount", store.amount(subtotal, cur), "key", "subtotal", "type", 0),
                Store.map("moneyDesc", "Shipping", "amount", store.price(0, cur), "pureAmount", store.amount(0, cur), "key", "shipping", "type", 0)));
        String[] names = {"Coupon", "Gift card", "Store credit"}, keys = {"coupon", "giftCard", "storeCredit"};
        for (int i = 0; i < offs.length; i++) {
            if (offs[i] > 0) fees.add(Store.map("moneyDesc", names[i], "amount", "- " + store.price(offs[i], cur),
                    "pureAmount", "-" + store.amount(offs[i], cur), "key", keys[i], "type", 0, "changeColor", 1));
        }
        return fees;
    }

    /** When the order was placed, as the detail shows it to the user (UTC): "2026-12-16 09:50:00". */
    static String addTime(Store.Order o) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(java.time.Instant.ofEpochMilli(o.addTime).atZone(java.time.ZoneOffset.UTC));
    }

    static String statusName(Store.Order o) {
        switch (o.status) {
            case "UN_PAID": return "Unpaid";
            case "PROCESSING": return "Processing";
            case "DELIVERED": return "Delivered";
            case "RECEIVED": return "Completed";
            default: return "Cancelled";
        }
    }

    /**
     * Tabs: ALL holds every order, UN_PAID the unpaid ones, PROCESSING the paid and cash-on-delivery ones; nothing
     * ships here, so the other tabs are empty. An unpaid order to pay at store has its payment code button.
     */
    static Object orderList(Store store, ApiRequest req) {
        String type = req.param("displayType", "ALL");
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("pageSize", 10));
        List<Store.Order> match = new ArrayList<>();
        synchronized (store) {
            List<Store.Order> all = orders(store, req);
            for (int i = all.size() - 1; i >= 0; i--) {
                Store.Order o = all.get(i);
                if (type.equals("ALL") || type.equals(o.status)) match.add(o);
            }
        }
        List<Object> items = new ArrayList<>();
        String cur = req.currency();
        for (int i = (page - 1) * size; i < Math.min(match.size(), page * size); i++) {
            Store.Order o = match.get(i);
            List<Object> products = new ArrayList<>();
            for (Store.CartLine l : o.lines) {
                Map<String, Object> p = CartApi.lineProduct(store, req, l.cartId, l.skuId, l.num);
                if (p != null) products.add(p);
            }
            items.add(Store.map("orderId", o.id, "addTime", addTime(o), "orderStatusName", statusName(o),
                    "orderListItemDetailList", products, "totalActualPay", store.price(total(store, o), cur),
                    "totalActualAmount", store.amount(total(store, o), cur), "suspectedAccountList", List.of(),
                    "itemType", 0, "closeReward", false,
                    "payButton", Store.map("show", "UN_PAID".equals(o.status) ? 1 : 0), "payType", o.payType,
                    "barCodeButton", Store.map("show", "UN_PAID".equals(o.status) && o.storePayment != null ? 1 : 0)));
        }
        return Store.map("orderList", items, "totalPage", (match.size() + size - 1) / size);
    }

    static Object detail(Store store, ApiRequest req, Store.Order o) {
        List<Object> products = new ArrayList<>();
        for (Store.CartLine l : o.lines) {
            Map<String, Object> p = CartApi.lineProduct(store, req, l.cartId, l.skuId, l.num);
            if (p != null) {
                p.put("uniqueId", o.id + "-" + l.cartId);
                p.put("canEditSize", otherSizes(store, o, l) ? 1 : 0);
                p.put("actualPay", store.price(((Store.Product) store.sku(l.skuId)[0]).price * l.num, req.currency()));
                products.add(p);
            }
        }
        JsonObject a = o.address;
        Map<String, Object> ship = Store.map("firstName", str(a, "firstName"), "lastName", str(a, "lastName"),
                "addressLine1", str(a, "addressLine1"), "addressLine2", str(a, "addressLine2"), "city", str(a, "city"),
                "state", str(a, "state"), "country", str(a, "country"), "zipCode", str(a, "zipCode"),
                "phoneCode", str(a, "phoneCode"), "phoneNumber", str(a, "phoneNumber"));
        List<Object> fees = fees(store, req.currency(), subtotal(store, o), o.offs);
        double left = total(store, o);
        fees.add(Store.map("moneyDesc", "Total", "amount", store.price(left, req.currency()), "pureAmount", store.amount(left, req.currency()),
                "key", "total", "type", 0));
        return Store.map("orderId", o.id, "addTime", addTime(o), "orderStatusName", statusName(o), "orderFeeList", fees,
                "orderStatusType", "UN_PAID".equals(o.status) ? 1 : 0, "cancelReason", o.cancelReason,
                "packageList", List.of(Store.map("packageId", o.id + "-1", "packageStatusName", statusName(o),
                        "packageItemDetailList", products, "confirmDeliveryButton", Store.map("show", "DELIVERED".equals(o.status) ? 1 : 0,
                                "extraData", Store.map("confirmReceiptMsg", "Did your package arrive?")))),
                "cancelButton", Store.map("show", "UN_PAID".equals(o.status) ? 1 : 0), "canEditShippingAddress", "UN_PAID".equals(o.status),
                "reviewButton", Store.map("show", "RECEIVED".equals(o.status) && o.reviews.size() < o.lines.size() ? 1 : 0),
                "repurchaseButton", Store.map("show", "RECEIVED".equals(o.status) || "CANCELLED".equals(o.status) ? 1 : 0),
                "shippingAddress", ship, "zeroPay", false, "returnRefundShippingType", 0, "collectCardNumbers", false,
                "hasOverseasPackage", false);
    }

    static String str(JsonObject a, String k) {
        JsonElement e = a.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A line's size can change while its order is unshipped (unpaid here) and another size of its style is in stock. */
    static boolean otherSizes(Store store, Store.Order o, Store.CartLine l) {
        if (!"UN_PAID".equals(o.status)) return false;
        Object[] sku = store.sku(l.skuId);
        if (sku == null) return false;
        for (Map.Entry<String, Integer> e : ((Store.Style) sku[1]).stock.entrySet()) {
            if (!e.getKey().equals(sku[2]) && e.getValue() != null && e.getValue() >= l.num) return true;
        }
        return false;
    }

    /** Moves the owner's unshipped order line (orderId, uniqueId) to skuId, another in-stock size of the same style. */
    static Object editSize(Store store, ApiRequest req) {
        String uniqueId = req.param("uniqueId", "");
        long skuId;
        try {
            skuId = Long.parseLong(req.param("skuId", ""));
        } catch (NumberFormatException e) {
            throw new ApiException(Store.CODE_BAD_REQUEST, "Please select a size");
        }
        synchronized (store) {
            Store.Order o = order(store, req, req.param("orderId", ""));
            if (!"UN_PAID".equals(o.status)) throw new ApiException(Store.CODE_BAD_REQUEST, "This order can no longer be changed");
            for (int i = 0; i < o.lines.size(); i++) {
                Store.CartLine l = o.lines.get(i);
                if (!(o.id + "-" + l.cartId).equals(uniqueId)) continue;
                Object[] from = store.sku(l.skuId), to = store.sku(skuId);
                if (to == null || from == null || to[1] != from[1]) throw new ApiException(Store.CODE_BAD_REQUEST, "This size is not available");
                if (((Store.Style) to[1]).stock.getOrDefault(to[2], 0) < l.num) throw new ApiException(Store.CODE_BAD_REQUEST, "This size is out of stock");
                o.lines.set(i, new Store.CartLine(l.cartId, skuId, l.num));
                return Store.map("skuStyleName", to[2], "internationalSkuStyleName", to[2]);
            }
            throw new ApiException(Store.CODE_BAD_REQUEST, "Item not found");
        }
    }
}
