package standin.backend;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * /ms/user account screens: login methods and phone rules, one-time codes (kept in the store, where a
 * test reads them: no mail or SMS goes out), login by code, phone or third-party token, quick
 * registration, password reset, profile update, bound methods, account deletion; the Me tab (the
 * user's level and points, unread letters and chat messages); /ms/crm message
 * settings (a switch per page type and channel, kept per user or device), in-app message pages (none),
 * the referral share info (no rewards held); tracking collection points and reportPoint
 * (kept in the store); /ms/coupon wallet
 * lists (the user's coupons from the seed; store credit and gift cards: the store holds none, so they answer empty pages).
 */
final class AccountApi {
    private AccountApi() {
    }

    static final List<String> MESSAGE_CHANNELS = List.of("Push", "Email", "SMS");
    static final List<String> LOGIN_METHODS = List.of("EMAIL", "PHONE", "GOOGLE", "FACEBOOK", "KAKAO", "KLARNA");

    static void routes(Router r, Store store) {
        r.post("/ms/user/v2/access/loginMethod", req -> Store.map("list", LOGIN_METHODS,
                "mainstreamMailbox", List.of("gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "icloud.com"),
                "codeReceiveText", "Didn't receive the code? Check your spam folder or resend it.",
                "shortestPhoneLength", 6));
        r.get("/ms/user/v1/access/getVerificationRule", req -> verificationRule(store, req));
        r.post("/ms/user/v1/access/sendCode", req -> sendCode(store, req));
        r.post("/ms/user/v2/access/checkNewUserPolicy", req ->
                Store.map("edmShow", !store.usersByEmail.containsKey(req.param("email", "").trim().toLowerCase(Locale.ROOT))));
        r.post("/ms/user/v2/access/relatedAccount", req -> {
            Store.User u = byPhone(store, req.param("phoneCode", ""), req.param("phone", ""));
            return Store.map("account", u == null ? null : u.email);
        });
        r.post("/ms/user/v2/resetPassword", req -> {
            String email = req.param("email", "").trim();
            if (!store.usersByEmail.containsKey(email.toLowerCase(Locale.ROOT))) {
                throw new ApiException(Store.CODE_RESET_EMAIL_NOT_REGISTERED, "This email is not registered");
            }
            store.resetMails.add(email);
            return true;
        });
        r.post("/ms/user/v2/updateUserInfo", req -> {
            Store.User u = req.requireUser();
            if (req.param("firstName") != null) u.firstName = req.param("firstName");
            if (req.param("lastName") != null) u.lastName = req.param("lastName");
            if (req.param("birthday") != null) u.birthday = req.param("birthday");
            return userInfo(u, null, null);
        });
        r.post("/ms/user/v2/access/allBindMethods", req -> allBindMethods(store, req.requireUser()));
        r.post("/ms/user/v2/access/bindMethod", req -> {
            Store.User u = req.requireUser();
            String source = req.param("thirdSource", "");
            if (source.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Missing thirdSource");
            u.bound.put(source, req.param("thirdAccount", req.param("thirdToken", "")));
            return true;
        });
        r.post("/ms/user/v2/access/delete", req -> {
            Store.User u = req.requireUser();
            store.usersByEmail.values().remove(u);
            for (Store.Session s : store.sessions.values()) if (s.uid.equals(u.uid)) s.revoked = true;
            return Store.map("deleted", true);
        });
        r.post("/ms/crm/v2/msg/settings/info", req -> {
            String pageType = req.param("pageType", "");
            List<Object> items = new ArrayList<>();
            for (String channel : MESSAGE_CHANNELS) {
                items.add(Store.map("itemName", channel, "itemType", channel, "itemNameHighlight", "",
                        "itemStatus", store.messageSettings.getOrDefault(req.ownerKey() + "|" + pageType + "|" + channel, "On"),
                        "itemTarget", "", "itemDesc", ""));
            }
            return Store.map("pageName", pageType.isEmpty() ? "Message settings" : pageType, "pageType", pageType, "itemDetailList", items);
        });
        // No in-app message campaigns run here, so no page shows one (InAppPushPageRuleBean{pageNameList}).
        r.post("/ms/crm/v2/msg/inapp/overallStrategy", req -> Store.map("pageNameList", List.of()));
        // The refer-a-friend banner (ShareCustomInfoBean): no referral rewards are held for anyone here.
        r.get("/ms/marketing/v2/share/getShareCustomInfo", req ->
                Store.map("totalScAmount", store.price(0, req.currency()), "hasShow", false, "inviterEarnPoints", "0"));
        r.post("/ms/crm/v2/msg/settings/status", req -> {
            String channel = req.param("channel", "");
            String status = req.param("itemStatus", "");
            if (!MESSAGE_CHANNELS.contains(channel) || !("On".equals(status) || "Off".equals(status))) {
                throw new ApiException(Store.CODE_BAD_REQUEST, "Unknown channel or status");
            }
            store.messageSettings.put(req.ownerKey() + "|" + req.param("pageType", "") + "|" + channel, status);
            return Store.map("showInappMsg", false, "inappMsgToast", "");
        });
        // Tracking events (the app posts them to its tracking host; pointed at this server they are kept).
        Router.Handler collect = req -> {
            if (req.json == null || !req.json.has("event")) throw new ApiException(Store.CODE_BAD_REQUEST, "Missing event");
            store.trackedEvents.add(req.json);
            return true;
        };
        r.post("/collection/point", collect);
        r.post("/ms/analysis/v2/collection/point", collect);
        r.post("/ms/analysis/v1/reportPoint", collect);
        // Push receipts: receiptType "0" = the message arrived, "1" = its notification was tapped.
        r.post("/ms/crm/msg/push/receipt", req -> {
            String type = req.param("receiptType", "");
            String id = req.param("messageId", "");
            if (!("0".equals(type) || "1".equals(type)) || id.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Unknown receipt");
            store.pushReceipts.add(type + ":" + id);
            return true;
        });
        // The Me tab: the user's level and points, unread site letters and live-chat messages (the stand-in
        // sends none, so both count 0). Its menu (personalCenter) comes from the seed (ContentApi).
        r.get("/ms/points/v1/getUserLevelPointsPage", req -> {
            Store.User u = req.requireUser();
            int orders = store.orders.getOrDefault("uid:" + u.uid, List.of()).size();
            return Store.map("userAvailablePoints", String.valueOf(u.points), "userLevel", orders > 0 ? 2 : 1,
                    "userLevelName", orders > 0 ? "Silver" : "Member", "hadCompleteProfile", u.birthday != null,
                    "earnedPushPoints", false, "userLevelList", new ArrayList<>());
        });
        r.post("/ms/crm/v1/msg/letter/groupInfo", req -> {
            req.requireUser();
            return Store.map("globalCountType", "NUMBER", "globalLetterCount", 0);
        });
        r.get("/ms/customer-v2/plus/im/getUnreadMsg", req -> {
            req.requireUser();
            return Store.map("unreadMsgNum", 0);
        });
        r.get("/ms/coupon/v1/getCouponList", req -> {
            Store.User u = req.requireUser();
            List<Object> list = coupons(store, u, !"2".equals(req.param("type")), req.currency());
            return Store.map("couponList", list, "redeemCouponNumber", redeemableCount(store, u),
                    "pageInfo", Store.map("currentPage", 1, "totalPage", 1, "isBottom", 1, "totalSize", list.size()));
        });
        // The promos wallet: benefitStatus 0 lists what the user can still use, 2 what was used or expired.
        r.get("/ms/coupon/v1/getBenefitList", req -> {
            Store.User u = req.requireUser();
            return Store.map("benefitList", coupons(store, u, !"2".equals(req.param("benefitStatus")), req.currency()), "redeemCouponNumber", 0);
        });
        r.get("/ms/coupon/card/v1/getStoreCreditList", req -> {
            req.requireUser();
            return Store.map("storeCreditList", new ArrayList<>(), "pageInfo", Store.map("currentPage", 1, "totalPage", 0));
        });
        r.get("/ms/coupon/card/v1/getGiftCardList", req -> {
            req.requireUser();
            return Store.map("giftCardList", new ArrayList<>(), "pageInfo", Store.map("currentPage", 1, "totalPage", 0),
                    "giftCardShopDisplay", Store.map("showGiftCardShopButton", false));
        });
        // Coupons bought with points (seed redeemables): the list for a scene and the bag's checked amount
        // (USD), one coupon's detail, and the exchange, which takes the points and puts the coupon in the wallet.
        r.get("/ms/points/v1/product/redeemAbleVirtualProductList", req -> {
            Store.User u = req.requireUser();
            String amount = req.param("checkedProductAmount", "");
            List<Object> list = new ArrayList<>();
            for (JsonObject c : store.seed.redeemables) list.add(redeemable(store, u, c, amount, req.currency()));
            return Store.map("userAvailablePoints", String.valueOf(u.points), "list", list);
        });
        r.get("/ms/points/v1/product/coupon/detail", req -> {
            Store.User u = req.requireUser();
            return redeemable(store, u, redeemableItem(store, req.param("itemId", "")), "", req.currency());
        });
        r.post("/ms/points/v1/product/exchange", req -> {
            Store.User u = req.requireUser();
            JsonObject c = redeemableItem(store, req.param("itemId", ""));
            JsonObject coupon = new JsonObject();
            synchronized (u) {
                int cost = c.get("salePoints").getAsInt();
                if (u.points < cost) throw new ApiException(Store.CODE_BAD_REQUEST, "Not enough points");
                u.points -= cost;
                if (u.coupons == null) u.coupons = new ArrayList<>();
                int n = u.coupons.size() + 1;
                coupon.addProperty("couponId", "R" + c.get("itemId").getAsString() + "-" + n);
                coupon.addProperty("couponCode", "POINTS" + c.get("percentOff").getAsInt() + "-" + u.uid + "-" + n);
                coupon.addProperty("percentOff", c.get("percentOff").getAsInt());
                coupon.addProperty("minSpendUsd", c.get("minSpendUsd").getAsDouble());
                coupon.addProperty("validTimePeriod", c.get("validTimePeriod").getAsString());
                coupon.addProperty("status", "AVAILABLE");
                u.coupons.add(coupon);
            }
            return Store.map("respMessage", Store.map("itemId", c.get("itemId").getAsString(),
                    "couponId", coupon.get("couponId").getAsString(), "couponCode", coupon.get("couponCode").getAsString()));
        });
    }

    static JsonObject redeemableItem(Store store, String itemId) {
        for (JsonObject c : store.seed.redeemables) if (c.get("itemId").getAsString().equals(itemId)) return c;
        throw new ApiException(Store.CODE_BAD_REQUEST, "Unknown coupon");
    }

    /** How many seed redeemables the user's points buy. */
    static int redeemableCount(Store store, Store.User u) {
        int n = 0;
        for (JsonObject c : store.seed.redeemables) if (u.points >= c.get("salePoints").getAsInt()) n++;
        return n;
    }

    /** A RedeemProductBean: redeemable when the points cover it and the checked amount (if given) meets its threshold. */
    static Map<String, Object> redeemable(Store store, Store.User u, JsonObject c, String amountUsd, String currency) {
        int cost = c.get("salePoints").getAsInt();
        double min = c.get("minSpendUsd").getAsDouble();
        String threshold = store.price(min, currency);
        String tip = u.points < cost ? "Not enough points"
                : !amountUsd.isEmpty() && Double.parseDouble(amountUsd) < min ? "Orders over " + threshold : "";
        return Store.map("itemId", c.get("itemId").getAsString(), "salePoints", String.valueOf(cost),
                "canRedeem", tip.isEmpty(), "productName", c.get("productName").getAsString(),
                "productDesc", List.of("Orders over " + threshold, c.get("validTimePeriod").getAsString()),
                "minThreshold", threshold, "specificType", "COUPON", "forbidRedeemTips", tip, "imgUrl", "");
    }

    /**
     * The user's coupons (seed: {couponId, couponCode, percentOff, minSpendUsd, validTimePeriod, status}) that are
     * AVAILABLE (usable) or not, as wallet rows: the discount and the threshold in the caller's currency.
     */
    static List<Object> coupons(Store store, Store.User u, boolean usable, String currency) {
        List<Object> out = new ArrayList<>();
        if (u.coupons == null) return out;
        for (JsonObject c : u.coupons) {
            String status = c.get("status").getAsString();
            if (usable != "AVAILABLE".equals(status)) continue;
            out.add(Store.map("benefitType", "COUPON", "couponId", c.get("couponId").getAsString(),
                    "couponCode", c.get("couponCode").getAsString(), "couponBenefit", c.get("percentOff").getAsInt() + "% OFF",
                    "couponUsingThreshold", "Orders over " + store.price(c.get("minSpendUsd").getAsDouble(), currency),
                    "validTimePeriod", c.get("validTimePeriod").getAsString(), "currency", currency,
                    // 1 usable; 3 used; 2 expired
                    "couponGroupFlag", usable ? 1 : "USED".equals(status) ? 3 : 2, "showType", 1));
        }
        return out;
    }

    /** Phone rules for every shown site; the caller's site first among the top countries. */
    static Map<String, Object> verificationRule(Store store, ApiRequest req) {
        List<Object> rules = new ArrayList<>();
        List<Object> top = new ArrayList<>();
        String mine = req == null ? null : req.header("x-cider-countryCode");
        for (JsonObject s : store.seed.sites) {
            if (!s.has("phoneCode")) continue;
            Map<String, Object> rule = Store.map("countryCode", s.get("simpleCode").getAsString(),
                    "countryName", s.get("countryName").getAsString(), "phoneCode", s.get("phoneCode").getAsString(),
                    "receiveMessagePolicy", "", "checkReceiveMessagePolicy", false);
            rules.add(rule);
            if (s.get("simpleCode").getAsString().equals(mine)) top.add(0, rule);
            else if (s.has("isHot") && s.get("isHot").getAsInt() == 1) top.add(rule);
        }
        return Store.map("verificationRules", rules, "topCountriesRules", top);
    }

    static Map<String, Object> sendCode(Store store, ApiRequest req) {
        String email = req.param("email", "").trim();
        String phone = req.param("phone", "").trim();
        String key;
        if (!email.isEmpty()) {
            if (!email.contains("@")) throw new ApiException(Store.CODE_BAD_REQUEST, "Please enter a valid email");
            key = "email:" + email.toLowerCase(Locale.ROOT);
        } else if (!phone.isEmpty()) {
            key = "phone:" + req.param("phoneCode", "") + phone;
        } else {
            throw new ApiException(Store.CODE_BAD_REQUEST, "Please enter your email or phone number");
        }
        String code = String.format(Locale.ROOT, "%06d", Math.floorMod(Long.parseLong(store.randomHex(4), 16), 1000000L));
        store.sentCodes.put(key, code);
        String to = email.isEmpty() ? req.param("phoneCode", "") + " " + phone : email;
        return Store.map("ttl", 60, "toastMsg", "Code sent", "verificationMsg", "We sent a code to " + to);
    }

    /** /ms/user/v2/login with a thirdSource: CODE (email + code), PHONE (phone + code) or a third-party token. */
    static Map<String, Object> loginBySource(Store store, ApiRequest req) {
        String source = req.param("thirdSource", "");
        String token = req.param("thirdToken", "");
        Store.User u;
        if ("CODE".equals(source)) {
            String email = req.param("email", "").trim();
            checkCode(store, "email:" + email.toLowerCase(Locale.ROOT), token);
            u = store.usersByEmail.get(email.toLowerCase(Locale.ROOT));
            if (u == null) u = store.register(email, store.randomHex(8));
        } else if ("PHONE".equals(source)) {
            String phoneCode = req.param("phoneCode", "");
            String phone = req.param("phone", "").trim();
            checkCode(store, "phone:" + phoneCode + phone, token);
            u = byPhone(store, phoneCode, phone);
            if (u == null) {
                u = store.register(phone + "@phone.invalid", store.randomHex(8));
                u.phone = phone;
                u.phoneCode = phoneCode;
                u.phoneCountry = req.param("phoneCountry", "");
            }
        } else {
            if (token.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Missing token");
            String account = req.param("thirdAccount", "");
            u = null;
            for (Store.User x : store.usersByEmail.values()) {
                String b = x.bound.get(source);
                if (b != null && (b.equals(token) || (!account.isEmpty() && b.equals(account)))) u = x;
            }
            if (u == null) {
                String email = account.contains("@") ? account : source.toLowerCase(Locale.ROOT) + "-" + Integer.toHexString(token.hashCode()) + "@" + "third.invalid";
                u = store.usersByEmail.get(email.toLowerCase(Locale.ROOT));
                if (u == null) u = store.register(email, store.randomHex(8));
                u.bound.put(source, account.isEmpty() ? token : account);
            }
        }
        String guest = req.ownerKey();
        Store.Session s = store.openSession(u);
        store.mergeCart(guest, "uid:" + u.uid);
        return userInfo(u, s.token, "Login");
    }

    static void checkCode(Store store, String key, String code) {
        String sent = store.sentCodes.get(key);
        if (sent == null || !sent.equals(code)) throw new ApiException(Store.CODE_BAD_REQUEST, "The code is incorrect or has expired");
        store.sentCodes.remove(key);
    }

    static Store.User byPhone(Store store, String phoneCode, String phone) {
        for (Store.User u : store.usersByEmail.values()) {
            if (phone.equals(u.phone) && phoneCode.equals(u.phoneCode)) return u;
        }
        return null;
    }

    static Map<String, Object> userInfo(Store.User u, String token, String action) {
        Map<String, Object> m = UserApi.userInfo(u, token, action);
        if (u.birthday != null) m.put("birthday", u.birthday);
        if (u.phone != null) {
            m.put("phone", u.phone);
            m.put("phoneCode", u.phoneCode);
            m.put("phoneCountry", u.phoneCountry);
        }
        return m;
    }

    static Map<String, Object> allBindMethods(Store store, Store.User u) {
        List<Object> methods = new ArrayList<>();
        for (String type : LOGIN_METHODS) {
            String value;
            if ("EMAIL".equals(type)) value = u.email.endsWith(".invalid") ? null : u.email;
            else if ("PHONE".equals(type)) value = u.phone == null ? null : u.phoneCode + " " + u.phone;
            else value = u.bound.get(type);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", type);
            m.put("bind", value != null);
            m.put("verified", value != null);
            m.put("value", value);
            methods.add(m);
        }
        Map<String, Object> rules = verificationRule(store, null);
        return Store.map("methods", methods, "phoneVerificationRules", rules.get("verificationRules"),
                "topCountriesRules", rules.get("topCountriesRules"), "edmShowCheckbox", false);
    }
}
