package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * The payment service (the app's payment host, {@code api_pci_base_url}, served by this same server) and the order
 * service's pay calls. It is a billing stand-in: it never takes money.
 * <ul>
 * <li>{@code /pay/v2/getPaymentMethod}: the methods the order's site offers (seed {@code sites[].payTypes},
 * {@code payMethods}), in the caller's currency and the order's amount: cards (with the user's saved cards),
 * PayPal (with the user's saved accounts), cash on delivery, pay at store, and Google Pay's {@code sdk} entry.
 * The method chosen for the order last is marked selected. Checkout's settlement lists the same for the cart.</li>
 * <li>A card, wallet, PayPal or Google Pay payment is never paid: a card ({@code card/pay}, {@code applyPayment}
 * with a card) is refused; PayPal and other redirects answer a pending result that never settles
 * ({@code getApplyPaymentResult} keeps answering it, {@code callback} says it did not succeed).</li>
 * <li>Cash on delivery and pay at store are the shop's own order paths: {@code sendSMS} sends a one-time code to
 * the order's phone ({@link Store#sentCodes}, key {@code cod:<oid>}), and {@code applyPayment} with that code
 * confirms the order as COD (PROCESSING); pay at store answers the store payment's code, confirmation number and
 * instructions, and the order stays unpaid.</li>
 * <li>{@code /ms/order-v2/v1/status} reports an order's payment status from the order's own state: only
 * {@link Store#markPaid} (a test's own call) or a COD confirmation moves an order on; applying a payment to such an
 * order answers its state (PAID: nothing to pay, no payment made).</li>
 * <li>Saved cards ({@code card/bind/list}, {@code untie}, {@code updateExpiredDate}) per user (seed
 * {@code users[].cards}).</li>
 * </ul>
 */
final class PayApi {
    private PayApi() {
    }

    static void routes(Router r, Store store) {
        r.get("/pay/v2/getPaymentMethod", req -> {
            Store.Order o = order(store, req, req.param("oid", ""));
            return methods(store, req, o.site, OrderApi.total(store, o), req.param("defaultPayType", o.payType), OrderApi.str(o.address, "phoneNumber"));
        });
        r.post("/pay/v2/applyPayment", req -> apply(store, req));
        r.post("/pay/v2/getApplyPaymentResult", req -> {
            Store.Order o = order(store, req, req.param("oid", ""));
            Map<String, Object> last;
            synchronized (store) {
                last = o.payments.isEmpty() ? null : o.payments.get(o.payments.size() - 1);
            }
            if (last == null) throw new ApiException(Store.CODE_BAD_REQUEST, "No payment was started for this order");
            return last;
        });
        r.post("/pay/v2/callback", req -> Store.map("success", false));
        r.post("/pay/v2/sendSMS", req -> sendSms(store, req));
        r.post("/pay/v1/card/pay", req -> cardPay(store, req));
        r.post("/pay/v1/card/3ds/confirm", req -> {
            order(store, req, req.param("oid", ""));
            throw new ApiException(Store.CODE_BAD_REQUEST, "No card authentication is pending for this order");
        });
        r.post("/pay/v1/card/info/get", req -> cardInfo(store, req));
        r.get("/pay/v1/card/bind/list", req -> {
            req.requireUser();
            List<Object> out = new ArrayList<>();
            synchronized (store) {
                for (JsonObject c : cards(store, req)) {
                    boolean expired = expired(store, c);
                    out.add(Store.map("icon", brandIcon(store, req, str(c, "cardType")), "cardNumber", shown(c), "cardId", str(c, "cardId"),
                            "editButton", expired ? "dateExpired" : "", "describe", expired ? "Expired " + expiry(c) + ": update the expiry date" : "",
                            "describeColor", expired ? "#FC2222" : ""));
                }
            }
            return Store.map("bindCardList", out);
        });
        r.post("/pay/v1/card/bind/untie", req -> {
            req.requireUser();
            synchronized (store) {
                JsonObject c = card(store, req, req.param("cardId", ""));
                cards(store, req).remove(c);
            }
            return Store.map("code", Store.CODE_OK, "msg", "success");
        });
        r.post("/pay/v1/card/updateExpiredDate", req -> {
            req.requireUser();
            String year = req.param("expiryYear", "").trim(), month = req.param("expiryMonth", "").trim();
            if (year.length() == 2) year = "20" + year;
            YearMonth to;
            try {
                to = YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
            } catch (RuntimeException e) {
                throw new ApiException(Store.CODE_BAD_REQUEST, "Please enter a valid expiry date");
            }
            if (to.isBefore(thisMonth(store))) throw new ApiException(Store.CODE_BAD_REQUEST, "This expiry date has passed");
            synchronized (store) {
                JsonObject c = card(store, req, req.param("cardId", ""));
                c.addProperty("expiryYear", String.valueOf(to.getYear()));
                c.addProperty("expiryMonth", String.format(Locale.ROOT, "%02d", to.getMonthValue()));
            }
            return Store.map("code", Store.CODE_OK, "msg", "success");
        });
        r.get("/pay/v1/common/content/security/get", req -> Store.copy(store.seed.paySecurity));
        // The order service's pay calls.
        r.get("/ms/order-v2/v1/status", req -> {
            Store.Order o = order(store, req, req.param("oid", ""));
            boolean moved = "PROCESSING".equals(o.status);
            Store.User u = req.user();
            return Store.map("status", moved, "oid", o.id, "email", u.email, "phoneNumber", OrderApi.str(o.address, "phoneNumber"),
                    "paySuccessText", moved && "COD".equals(o.payType) ? "Cash on delivery: pay when your order arrives" : null, "token", null);
        });
        r.get("/ms/order-v2/v1/payShowInfo", req -> {
            Store.Order o = order(store, req, req.param("oid", ""));
            JsonObject site = store.site(o.site != null ? o.site : req.site());
            return Store.map("oid", o.id, "needTaxInfo", false, "checkIsKorea", false, "contractEmail", req.user().email,
                    "phoneCode", Store.copy(site.get("phoneCode")), "banners", List.of(), "showShippingAddress", false,
                    "canEditShippingAddress", false);
        });
        r.post("/ms/order-v2/v2/pay", req -> {
            Store.Order o = order(store, req, req.param("oid", ""));
            Map<String, Object> p = pending(store, req, o, req.param("payType", ""));
            return Store.map("payTradeNo", p.get("payTradeNo"), "stripeSecret", null, "credential", null);
        });
        // The payment provider's page a redirect names: nothing can be paid on it.
        r.raw("GET", "/standin/pay/*", (req, ex) -> BackendServer.send(ex, 200, "text/html;charset=UTF-8",
                "<html><body><p>Stand-in payment page: nothing is paid here.</p></body></html>".getBytes(StandardCharsets.UTF_8)));
        r.get("/ms/order-v2/v1/pay/cancelPayPopWindow", req -> {
            Store.Order o = order(store, req, req.param("orderId", ""));
            if (!"UN_PAID".equals(o.status)) return Store.map("title", null, "content", null, "level", 0);
            return Store.map("title", "Leave without paying?", "content", "Your order stays unpaid until you pay for it or cancel it.", "level", 1);
        });
    }

    static Store.Order order(Store store, ApiRequest req, String oid) {
        return OrderApi.order(store, req, oid);
    }

    /**
     * The methods the site offers (the caller's site when none is given), for an amount in USD shown in the caller's
     * currency. selectType names the method marked selected (none when null or not offered); phone is where a COD
     * code goes (the order's address's).
     */
    static List<Object> methods(Store store, ApiRequest req, String siteCode, double usd, String selectType, String phone) {
        JsonObject site = store.site(siteCode != null ? siteCode : req.site());
        String cur = store.seed.currencies.containsKey(String.valueOf(req.currency()).toUpperCase(Locale.ROOT))
                ? req.currency().toUpperCase(Locale.ROOT) : "USD";
        double amount = Double.parseDouble(store.amount(usd, cur));
        List<Object> out = new ArrayList<>();
        if (!site.has("payTypes")) return out;
        for (JsonElement t : site.getAsJsonArray("payTypes")) {
            JsonObject m = method(store, t.getAsString());
            if (m == null) continue;
            String kind = str(m, "kind");
            Map<String, Object> b = Store.map("id", out.size() + 1, "payType", str(m, "payType"), "name", str(m, "name"),
                    "icon", Store.imageUrl(req.origin, str(m, "hex"), 80, 50), "describe", str(m, "describe"),
                    "channel", str(m, "payType"), "currency", cur, "symbol", store.seed.currencies.get(cur).symbol,
                    "amount", amount, "showAmount", store.price(usd, cur), "cent", (int) Math.round(amount * 100), "decimal", true,
                    "countryCode", str(site, "simpleCode"), "selected", str(m, "payType").equals(selectType), "available", true,
                    "emailRequired", false, "billingRequired", false, "showRememberButton", false);
            if ("card".equals(kind)) {
                List<Object> items = new ArrayList<>(), logos = new ArrayList<>(), saved = new ArrayList<>();
                for (JsonObject brand : store.seed.cardBrands) {
                    String icon = Store.imageUrl(req.origin, str(brand, "hex"), 60, 40);
                    items.add(Store.map("cardType", str(brand, "cardType"), "cardBinRegular", str(brand, "cardBinRegular"),
                            "cardRegular", str(brand, "cardRegular"), "securityCodeRegular", str(brand, "securityCodeRegular"),
                            "cardIcon", icon, "isCvvBack", true));
                    logos.add(icon);
                }
                Map<String, Object> current = null;
                if (req.user() != null) {
                    synchronized (store) {
                        for (JsonObject c : cards(store, req)) {
                            JsonObject brand = brand(store, str(c, "cardType"));
                            Map<String, Object> s = Store.map("cardRememberKey", str(c, "cardId"), "showCardNumber", shown(c),
                                    "dateExpired", expired(store, c), "checkCvv", true, "holderNameShowed", false, "installmentShowed", false,
                                    "twoDigitsOfPasswordRequired", false, "cardOrg", Store.map("cardIcon", brandIcon(store, req, str(c, "cardType")),
                                            "securityCodeRegular", brand == null ? "^\\d{3,4}$" : str(brand, "securityCodeRegular"),
                                            "cardType", str(c, "cardType"), "isCvvBack", true));
                            saved.add(s);
                            if (current == null && !expired(store, c)) current = s;
                        }
                    }
                }
                b.put("cardPayType", str(m, "cardPayType"));
                b.put("apiSecret", str(m, "apiSecret"));
                b.put("cardItems", items);
                b.put("cardLogoList", logos);
                b.put("cardRememberList", saved);
                b.put("curCardRemember", current);
                b.put("holderNameShowed", false);
                b.put("installmentShowed", false);
                b.put("showRememberButton", req.user() != null);
            } else if ("paypal".equals(kind)) {
                List<Object> accounts = new ArrayList<>();
                accounts.add(Store.map("rememberKey", "", "showAccountNumber", "Use another PayPal account", "icon", b.get("icon"), "selected", false));
                if (req.user() != null) {
                    for (JsonObject a : req.user().paypalAccounts) {
                        accounts.add(Store.map("rememberKey", str(a, "rememberKey"), "showAccountNumber", str(a, "account"), "icon", b.get("icon"), "selected", false));
                    }
                }
                b.put("paypalRememberList", accounts);
                b.put("showRememberButton", req.user() != null);
            } else if ("cod".equals(kind)) {
                b.put("additional", Store.map("phoneCode", str(site, "phoneCode"), "phoneNumber", phone == null ? "" : phone,
                        "regular", str(m, "phoneRegular")));
            } else if ("sdk".equals(kind)) {
                b.put("sdk", Store.map("clientKey", str(m, "clientKey"), "merchantAccount", str(m, "merchantAccount"), "enviromemt", "test",
                        "supportedCard", List.of("VISA", "MASTERCARD"),
                        "paymentMethod", List.of(Store.map("type", "googlepay", "name", str(m, "name")))));
            }
            out.add(b);
        }
        return out;
    }

    static JsonObject method(Store store, String payType) {
        for (JsonObject m : store.seed.payMethods) if (str(m, "payType").equals(payType)) return m;
        return null;
    }

    /** The kind of a pay type the order's site offers, else answer that the method is not offered. */
    static String offeredKind(Store store, ApiRequest req, Store.Order o, String payType) {
        JsonObject site = store.site(o.site != null ? o.site : req.site());
        JsonObject m = method(store, payType);
        if (m != null && site.has("payTypes")) {
            for (JsonElement t : site.getAsJsonArray("payTypes")) if (t.getAsString().equals(payType)) return str(m, "kind");
        }
        throw new ApiException(Store.CODE_BAD_REQUEST, "This payment method is not available for this order");
    }

    /**
     * applyPayment {oid, payType, additional, rememberKey}: the payType is the method's, or a saved PayPal account's
     * key or a saved card's id (payType then their method's).
     */
    static Object apply(Store store, ApiRequest req) {
        Store.Order o = order(store, req, req.param("oid", ""));
        String payType = req.param("payType", "");
        for (JsonObject a : req.requireUser().paypalAccounts) if (payType.equals(str(a, "rememberKey"))) payType = "PAYPAL";
        synchronized (store) {
            if (card(store, req, payType, false) != null) payType = "CARD";
        }
        // An order already paid (or confirmed as COD) needs nothing more: its state is answered, no payment is made.
        if ("PROCESSING".equals(o.status)) return Store.map("oid", o.id, "paymentType", o.payType, "payStatus", "PAID", "jumpType", 0);
        if (!"UN_PAID".equals(o.status)) throw new ApiException(Store.CODE_BAD_REQUEST, "This order no longer needs a payment");
        String kind = offeredKind(store, req, o, payType);
        o.payType = payType;
        req.user().lastPayType = payType;
        switch (kind) {
            case "card":
                refuse(store, o, payType);
                throw new ApiException(Store.CODE_BAD_REQUEST, "Your card was declined. No payment was taken.");
            case "cod":
                return confirmCod(store, req, o);
            case "store":
                return storePayment(store, req, o);
            default: // PayPal and wallets: a redirect whose payment never settles
                return pending(store, req, o, payType);
        }
    }

    static void refuse(Store store, Store.Order o, String payType) {
        o.payments.add(Store.map("oid", o.id, "payTradeNo", "T" + store.newId(), "paymentType", payType, "payStatus", "DECLINED", "jumpType", 0));
    }

    /** A redirect to the payment provider (this server's own page) that is never completed. */
    static Map<String, Object> pending(Store store, ApiRequest req, Store.Order o, String payType) {
        if (!"UN_PAID".equals(o.status)) throw new ApiException(Store.CODE_BAD_REQUEST, "This order no longer needs a payment");
        String trade = "T" + store.newId();
        String cur = req.currency() == null ? "USD" : req.currency();
        Map<String, Object> p = Store.map("oid", o.id, "payTradeNo", trade, "paymentType", payType, "payStatus", "PENDING",
                "jumpType", 1, "nextAction", "REDIRECT", "currency", cur, "amount", Double.valueOf(store.amount(OrderApi.total(store, o), cur)),
                "applyInformation", Store.map("redirectUrl", req.origin + "/standin/pay/" + trade, "orderId", o.id));
        o.payments.add(p);
        return p;
    }

    /** The order's COD code (sendSMS) confirms it as cash on delivery. */
    static Object confirmCod(Store store, ApiRequest req, Store.Order o) {
        JsonObject add = req.json != null && req.json.has("additional") && req.json.get("additional").isJsonObject()
                ? req.json.getAsJsonObject("additional") : new JsonObject();
        String code = str(add, "verificationCode");
        if (code == null || code.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Please confirm cash on delivery with the code sent to your phone");
        synchronized (store) {
            String sent = store.sentCodes.get("cod:" + o.id);
            if (sent == null || !sent.equals(code)) throw new ApiException(Store.CODE_BAD_REQUEST, "The code is incorrect or has expired");
            store.sentCodes.remove("cod:" + o.id);
            o.status = "PROCESSING";
        }
        Map<String, Object> p = Store.map("oid", o.id, "payTradeNo", "T" + store.newId(), "paymentType", "COD", "payStatus", "COD_CONFIRMED", "jumpType", 0);
        o.payments.add(p);
        return p;
    }

    /** Pay at store: the code the shopper shows at the counter; the order stays unpaid (nothing here settles it). */
    static Object storePayment(Store store, ApiRequest req, Store.Order o) {
        JsonObject m = method(store, "PAY_AT_STORE");
        String cur = req.currency() == null ? "USD" : req.currency();
        synchronized (store) {
            if (o.storePayment == null) {
                List<Object> steps = new ArrayList<>();
                for (JsonElement e : m.getAsJsonArray("instructions")) {
                    JsonObject i = e.getAsJsonObject();
                    steps.add(Store.map("name", str(i, "name"), "icon", Store.imageUrl(req.origin, str(i, "hex"), 48, 48), "redirectUrl", null));
                }
                long expires = (store.now() / 1000) + m.get("validHours").getAsLong() * 3600;
                o.storePayment = Store.map("paymentCode", String.format(Locale.ROOT, "%012d", Math.floorMod(Long.parseLong(store.randomHex(6), 16), 1000000000000L)),
                        "confirmationNumber", String.format(Locale.ROOT, "%08d", Math.floorMod(Long.parseLong(store.randomHex(4), 16), 100000000L)),
                        "expiresAt", String.valueOf(expires), "instructions", steps, "orderId", o.id);
            }
            Map<String, Object> info = new java.util.LinkedHashMap<>(o.storePayment);
            info.put("currencySign", store.seed.currencies.getOrDefault(cur.toUpperCase(Locale.ROOT), store.seed.currencies.get("USD")).symbol);
            Map<String, Object> p = Store.map("oid", o.id, "payTradeNo", "T" + store.newId(), "paymentType", "PAY_AT_STORE", "payStatus", "PENDING",
                    "jumpType", 2, "nextAction", "SHOW_PAYMENT_CODE", "currency", cur.toUpperCase(Locale.ROOT),
                    "amount", Double.valueOf(store.amount(OrderApi.total(store, o), cur)), "applyInformation", info);
            o.payments.add(p);
            return p;
        }
    }

    /** sendSMS {oid, phoneCode, phoneNumber}: a one-time code for a COD order, to the phone given. */
    static Object sendSms(Store store, ApiRequest req) {
        Store.Order o = order(store, req, req.param("oid", ""));
        if (!"cod".equals(offeredKind(store, req, o, "COD"))) throw new ApiException(Store.CODE_BAD_REQUEST, "Cash on delivery is not available");
        if (!"UN_PAID".equals(o.status)) throw new ApiException(Store.CODE_BAD_REQUEST, "This order no longer needs a payment");
        String phone = req.param("phoneNumber", "").trim();
        String rule = str(method(store, "COD"), "phoneRegular");
        if (!phone.matches(rule)) throw new ApiException(Store.CODE_BAD_REQUEST, "Please enter a valid phone number");
        String code = String.format(Locale.ROOT, "%04d", Math.floorMod(Long.parseLong(store.randomHex(4), 16), 10000L));
        store.sentCodes.put("cod:" + o.id, code);
        return Store.map("countdownSeconds", 60);
    }

    /**
     * card/pay {oid, cardNumber (encrypted with the card method's apiSecret) or cardRememberKey, expiry, securityCode}:
     * a card the form took is refused; nothing is charged and the card is not saved.
     */
    static Object cardPay(Store store, ApiRequest req) {
        Store.Order o = order(store, req, req.param("oid", ""));
        if (!"UN_PAID".equals(o.status)) throw new ApiException(Store.CODE_BAD_REQUEST, "This order no longer needs a payment");
        offeredKind(store, req, o, "CARD");
        String key = req.param("cardRememberKey", "");
        if (!plain(store, req.param("securityCode", "")).matches("\\d{3,4}")) throw new ApiException(Store.CODE_BAD_REQUEST, "Please enter the security code");
        if (!key.isEmpty()) {
            synchronized (store) {
                if (card(store, req, key, false) == null) throw new ApiException(Store.CODE_BAD_REQUEST, "This card is not saved");
            }
        } else {
            String number = plain(store, req.param("cardNumber", ""));
            if (brandOf(store, number) == null) throw new ApiException(Store.CODE_BAD_REQUEST, "Please check your card number");
        }
        o.payType = "CARD";
        if (req.user() != null) req.user().lastPayType = "CARD";
        refuse(store, o, "CARD");
        throw new ApiException(Store.CODE_BAD_REQUEST, "Your card was declined. No payment was taken.");
    }

    /** card/info/get {cardType, cardNumber (encrypted)}: the brands the number's first digits match. */
    static Object cardInfo(Store store, ApiRequest req) {
        String number = plain(store, req.param("cardNumber", ""));
        List<Object> brands = new ArrayList<>();
        for (JsonObject b : store.seed.cardBrands) {
            if (number.isEmpty() || !java.util.regex.Pattern.compile(str(b, "cardBinRegular")).matcher(number).find()) continue;
            brands.add(Store.map("cardType", str(b, "cardType"), "cardCode", str(b, "cardType"), "cardBinRegular", str(b, "cardBinRegular"),
                    "cardRegular", str(b, "cardRegular"), "securityCodeRegular", str(b, "securityCodeRegular"), "isCvvBack", true,
                    "defaultSelected", brands.isEmpty(), "cardIcon", Store.imageUrl(req.origin, str(b, "hex"), 60, 40)));
        }
        if (brands.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "This card is not supported");
        return Store.map("cardBrands", brands, "installmentSupported", false, "installmentList", List.of(), "birthdayRequired", false,
                "twoDigitsOfPasswordRequired", false, "securityCodeRequired", true);
    }

    /** A value the card form encrypted (AES/ECB, hex, with the card method's apiSecret); a plain one as sent. */
    static String plain(Store store, String value) {
        JsonObject m = method(store, "CARD");
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(HexFormat.of().parseHex(str(m, "apiSecret")), "AES"));
            return new String(c.doFinal(HexFormat.of().parseHex(value)), StandardCharsets.UTF_8).replace(" ", "");
        } catch (Exception notEncrypted) {
            return value.replace(" ", "");
        }
    }

    static JsonObject brandOf(Store store, String number) {
        for (JsonObject b : store.seed.cardBrands) if (number.matches(str(b, "cardRegular"))) return b;
        return null;
    }

    static JsonObject brand(Store store, String cardType) {
        for (JsonObject b : store.seed.cardBrands) if (str(b, "cardType").equals(cardType)) return b;
        return null;
    }

    static String brandIcon(Store store, ApiRequest req, String cardType) {
        JsonObject b = brand(store, cardType);
        return Store.imageUrl(req.origin, b == null ? "999999" : str(b, "hex"), 60, 40);
    }

    static List<JsonObject> cards(Store store, ApiRequest req) {
        return store.savedCards.computeIfAbsent(req.ownerKey(), k -> new ArrayList<>());
    }

    static JsonObject card(Store store, ApiRequest req, String cardId) {
        return card(store, req, cardId, true);
    }

    static JsonObject card(Store store, ApiRequest req, String cardId, boolean required) {
        if (req.user() != null) for (JsonObject c : cards(store, req)) if (str(c, "cardId").equals(cardId)) return c;
        if (required) throw new ApiException(Store.CODE_BAD_REQUEST, "Card not found");
        return null;
    }

    static String shown(JsonObject c) {
        String type = str(c, "cardType");
        return type.charAt(0) + type.substring(1).toLowerCase(Locale.ROOT) + " **** " + str(c, "last4");
    }

    static String expiry(JsonObject c) {
        return str(c, "expiryMonth") + "/" + str(c, "expiryYear").substring(2);
    }

    static YearMonth thisMonth(Store store) {
        return YearMonth.from(Instant.ofEpochMilli(store.now()).atZone(ZoneOffset.UTC));
    }

    static boolean expired(Store store, JsonObject c) {
        return YearMonth.of(Integer.parseInt(str(c, "expiryYear")), Integer.parseInt(str(c, "expiryMonth"))).isBefore(thisMonth(store));
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
