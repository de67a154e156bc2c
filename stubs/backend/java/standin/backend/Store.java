package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * The server's state: the seed catalogue (read from seed.json), users and their sessions, carts,
 * devices seen, and the request-signing keys handed out. A clock offset lets tests move time on
 * (session and key expiry).
 */
public final class Store {
    /** Envelope codes the app acts on. */
    public static final long CODE_OK = 100;
    public static final long CODE_SESSION_INVALID = 10001;
    public static final long CODE_EMAIL_NOT_REGISTERED = 106103;
    public static final long CODE_WRONG_PASSWORD = 106104;
    public static final long CODE_BAD_REQUEST = 400;
    public static final long CODE_OUT_OF_STOCK = 106201;
    /** Risk control: the account is restricted (the app's gate shows the report dialog for 1080601xxx). */
    public static final long CODE_RISK = 1080601001;

    // ---- seed ----
    public static final class Seed {
        public List<JsonObject> sites;
        public Map<String, Currency> currencies;
        public Map<String, Translations> translations;
        public List<JsonObject> appConfig;
        public JsonObject baseConfig;
        public List<JsonObject> popupScreens;
        public List<Category> categories;
        public List<Product> products;
        public Home home;
        public List<User> users;
        public List<String> allowApiPaths;
        /** The Me tab's menu (PersonCenterTab list): sections K_USER_CENTER_ICONS_DATA / K_USER_CENTER_ABOUT_DATA. */
        public List<JsonObject> personalCenter;
        /** Community posts there are before anyone posts (images as paths on this server). */
        public List<Post> posts;
        /** Community topics ({topicId, topic, description, bannerImageUrl, activityUrl, isOnline}); a new post's form offers the first online one. */
        public List<JsonObject> topics;
        /** Campaign (activity) pages by id: {id, title, status, sections[]}. */
        public List<JsonObject> campaigns;
        /** Codes a user can apply in the bag: {couponId, code, amountOff, minSpend} (USD). */
        public List<JsonObject> coupons;
        /** The reasons a user picks from when cancelling an order. */
        public List<String> cancelReasons;
        /** The new-customer popup's coupon (PopupViewBean.NewCustomerVOBean), shown to owners with no orders; none when null. */
        public JsonObject newCustomer;
        /** The add-address form's fields, in order (AddressComponents). */
        public List<JsonObject> addressComponents;
        /** Street addresses the map picker's reverse lookup answers with: {addressLine1, country, countryCode, lat, lng}. */
        public List<JsonObject> mapAddresses = new ArrayList<>();
        /** Product reviews: who wrote them, rating 1-5, text, the colour (styleId) and size bought, date. */
        public List<Review> reviews = new ArrayList<>();
        /** The reasons a user picks from when reporting a review (ReportReason {id, name}). */
        public List<JsonObject> reportReasons = new ArrayList<>();
        /** The storage service's buckets (PictureApi): uploads go to /bucket/key and read back from there. */
        public List<String> storageBuckets = new ArrayList<>();
        /** Coupons bought with points: {itemId, productName, percentOff, minSpendUsd (USD), salePoints, validTimePeriod}. */
        public List<JsonObject> redeemables = new ArrayList<>();
        /**
         * The payment service's methods ({payType, kind: card, paypal, cod, store or sdk, name, hex, ...}); a site
         * offers those its {@code payTypes} name (PayApi).
         */
        public List<JsonObject> payMethods = new ArrayList<>();
        /** Card brands the card form takes: {cardType, cardBinRegular, cardRegular, securityCodeRegular, hex}. */
        public List<JsonObject> cardBrands = new ArrayList<>();
        /** The payment service's security note (PaySecurityBean: contentList, policy, freeReturn). */
        public JsonObject paySecurity;
        /** Environment settings: the shared test environments ({id, internalServiceId, envName, username, paramName, paramValue, ...}). */
        public List<JsonObject> testEnvs = new ArrayList<>();
        // product lists (ShopExtrasApi): drops {dropId, title, productIds}, promotions {promotionId, title, productIds}
        public List<JsonObject> drops = new ArrayList<>();
        public List<JsonObject> promotions = new ArrayList<>();
        // bag and checkout: gift cards and store credit, pickup points
        /** Users' gift cards (refundable 1) and store credit (0): {giftCardId, giftCardCode, uid, balanceUsd, validTimePeriod, expired}. */
        public List<JsonObject> giftCards = new ArrayList<>();
        /** Parcel pickup points (PickUpPoint: pointId, channelCode, pointName, pointType, pointAddress with latitude/longitude, openingTimes). */
        public List<JsonObject> pickupPoints = new ArrayList<>();
    }

    public static final class Review {
        public long id;
        public long productId;
        public String username;
        public int rating;
        public String body;
        public long styleId;
        public String size;
        public String addTime;
        // Translating a review: the review's language and its text in other languages (language code to text).
        public String lang;
        public Map<String, String> translations;
        /** The review's photos, as colours of the placeholder images. */
        public List<String> photos = new ArrayList<>();
    }

    public static final class Currency {
        public String symbol;
        public double rate;
    }

    public static final class Translations {
        public String lastUpdateTime;
        public Map<String, String> map;
    }

    public static final class Category {
        public long id;
        public String name;
        public String hex;
    }

    public static final class Product {
        public long id;
        public String spuCode;
        public String name;
        public long categoryId;
        public String description;
        public double price;
        public double originalPrice;
        public List<String> sizes;
        public List<Style> styles;

        public boolean soldOut() {
            for (Style s : styles) if (!s.soldOut()) return false;
            return true;
        }
    }

    public static final class Style {
        public long styleId;
        public String colour;
        public String hex;
        public Map<String, Integer> stock;

        public boolean soldOut() {
            for (Integer n : stock.values()) if (n != null && n > 0) return false;
            return true;
        }
    }

    public static final class Home {
        public String title;
        public List<JsonObject> sections;
    }

    public static final class User {
        public String uid;
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public String phone;
        public String phoneCode;
        public String phoneCountry;
        public String birthday;
        /** Points the user can spend (the Me tab shows them). */
        public int points;
        /** Seed only: the user's bag lines ({skuId, num}) and saved addresses (the first is the default). */
        public List<JsonObject> bag;
        public List<JsonObject> addresses;
        /** Seed only: the user's coupons ({couponId, couponCode, percentOff, minSpendUsd, validTimePeriod, status}). */
        public List<JsonObject> coupons;
        /** Seed only: the user's saved cards ({cardId, cardType, last4, expiryMonth, expiryYear}). */
        public List<JsonObject> cards;
        /** The user's saved PayPal accounts ({rememberKey, account}). */
        public List<JsonObject> paypalAccounts = new ArrayList<>();
        /** The pay type the user chose last (checkout offers it first), null when none. */
        public volatile String lastPayType;
        /** Third-party accounts bound to this user: source (GOOGLE, FACEBOOK, ...) to its account/token. */
        public final Map<String, String> bound = new ConcurrentHashMap<>();
        /** Set when risk control restricts the account: the message its signed-in requests are answered with. */
        public volatile String restricted;
        /** The avatar's URL (/ms/user/v2/update/headImg), empty until the user sets one. */
        public volatile String headImg = "";
    }

    public static final class Post {
        public long id;
        public String uid;
        public String nickname;
        public String description;
        public List<String> images = new ArrayList<>();
        public List<String> topicIds = new ArrayList<>();
        /** Sku codes of the purchased products the author tagged. */
        public List<String> skuCodes = new ArrayList<>();
        public long publishTime;
        /** Users (uid) who like the post. */
        public final java.util.Set<String> likedBy = java.util.concurrent.ConcurrentHashMap.newKeySet();
        /** Comments in order: each {id, uid, nickname, text, time}. */
        public final List<Map<String, Object>> comments = java.util.Collections.synchronizedList(new ArrayList<>());
    }

    public static final class Session {
        public final String token;
        public final String uid;
        public final long expiresAt;
        public volatile boolean revoked;

        Session(String token, String uid, long expiresAt) {
            this.token = token;
            this.uid = uid;
            this.expiresAt = expiresAt;
        }
    }

    /** A symmetric signing key handed out by /s/s or /s/ref. */
    public static final class SymKey {
        public final long id;
        public final String refCode;
        public final String secret;
        public final String iv;
        public final long expireTimestamp;
        public final String deviceId;

        SymKey(long id, String refCode, String secret, String iv, long expireTimestamp, String deviceId) {
            this.id = id;
            this.refCode = refCode;
            this.secret = secret;
            this.iv = iv;
            this.expireTimestamp = expireTimestamp;
            this.deviceId = deviceId;
        }
    }

    /** A cart line: one sku and its quantity. */
    /**
     * An order placed from cart lines; the stand-in takes no payment, so it stays unpaid until cancelled, until the
     * user confirms cash on delivery (PROCESSING, payType COD) or until a test's own {@link #markPaid} (PROCESSING).
     */
    public static final class Order {
        public final String id;
        public final List<CartLine> lines;
        public final JsonObject address;
        public final long addTime;
        public volatile String status = "UN_PAID";
        public volatile String cancelReason;
        /** The site the order was placed on (its pay methods); null: the caller's. */
        public volatile String site;
        /** The pay type chosen for it last (at checkout or on the pay page), null when none. */
        public volatile String payType;
        /** Pay at store: the store payment's code, confirmation number, expiry and instructions (PayApi). */
        public volatile Map<String, Object> storePayment;
        /** What the coupon, gift card and store credit took off its lines' sum when it was placed (USD, in that order). */
        public volatile double[] offs = new double[3];
        /** Payment attempts, in order: {payTradeNo, payType, payStatus} (none is ever paid). */
        public final List<Map<String, Object>> payments = java.util.Collections.synchronizedList(new ArrayList<>());
        /** Sku codes of the lines the user has reviewed, with the review: {rating, body}. */
        public final Map<String, JsonObject> reviews = new ConcurrentHashMap<>();

        public Order(String id, List<CartLine> lines, JsonObject address, long addTime) {
            this.id = id;
            this.lines = lines;
            this.address = address;
            this.addTime = addTime;
        }
    }

    public static final class CartLine {
        public final long cartId;
        public final long skuId;
        public int num;
        /** Whether the line is ticked for checkout (the bag's own choice, kept between loads). */
        public boolean checked = true;

        public CartLine(long cartId, long skuId, int num) {
            this.cartId = cartId;
            this.skuId = skuId;
            this.num = num;
        }
    }

    public final Seed seed;
    public final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private volatile long clockOffset;
    /** How long a login session lasts. */
    public volatile long sessionTtlMillis = 30L * 24 * 3600 * 1000;
    /** How long a signing key lasts (the app wants more than 24 h left). */
    public volatile long symKeyTtlMillis = 7L * 24 * 3600 * 1000;

    public final Map<String, User> usersByEmail = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final Map<String, SymKey> symKeysByRef = new ConcurrentHashMap<>();
    public final Map<String, List<CartLine>> carts = new ConcurrentHashMap<>();
    /** Favourite product ids per owner (user or device), newest first. */
    public final Map<String, List<Long>> favourites = new ConcurrentHashMap<>();
    /** Owner ("uid:..." or the device) to the product ids whose pages it opened, latest first. */
    public final Map<String, List<Long>> viewed = new ConcurrentHashMap<>();
    /** Saved addresses by owner key, each as the fields the app sent plus "id" and "isDefault". */
    public final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    /** Placed orders by owner key, newest last. */
    public final Map<String, List<Order>> orders = new ConcurrentHashMap<>();
    /** Devices that said hello: distinctId -> the helloWorld body. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** One-time codes sent by /ms/user/v1/access/sendCode: "email:<address>" or "phone:<code><number>" to the code. */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Community posts (newest last): the seed's, then those made by /ms/community/v1/post/create. */
    public final List<Post> posts = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Tracking events received by the collection endpoints (collection point, reportPoint), in order. */
    public final List<JsonObject> trackedEvents = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Message settings switches: "<owner>|<pageType>|<channel>" to "On" or "Off" (absent = On). */
    public final Map<String, String> messageSettings = new ConcurrentHashMap<>();
    /** Campaign coupons claimed (/ms/coupon/v1/applyCode): uid to coupon codes. */
    public final Map<String, java.util.Set<String>> claimedCoupons = new ConcurrentHashMap<>();
    /** Push receipts received, in order: "<receiptType>:<messageId>" (0 = arrived, 1 = tapped). */
    public final List<String> pushReceipts = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Review likes: review id to the owners (user or device) who like it. */
    public final Map<Long, java.util.Set<String>> reviewLikes = new ConcurrentHashMap<>();
    /** Review reports received, in order: "<owner>|<review id>|<reason id>". */
    public final List<String> reviewReports = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Emails a password-reset link was sent to, in order. */
    public final List<String> resetMails = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Storage credentials handed out (/ms/content/v1/app/aliSTS): AccessKeyId to {secret, security token, expiry}. */
    public final Map<String, String[]> storageKeys = new ConcurrentHashMap<>();
    /** Stored files of the storage service: "/bucket/key" to {content type, bytes}. */
    public final Map<String, Object[]> storedFiles = new ConcurrentHashMap<>();
    /** Saved cards by owner key, each {cardId, cardType, last4, expiryMonth, expiryYear} (PayApi). */
    public final Map<String, List<JsonObject>> savedCards = new ConcurrentHashMap<>();
    private long nextId = 1;

    public Store(Seed seed) {
        this.seed = seed;
        for (User u : seed.users) usersByEmail.put(u.email.toLowerCase(Locale.ROOT), u);
        long max = 0;
        for (User u : seed.users) max = Math.max(max, Long.parseLong(u.uid));
        if (seed.posts != null) {
            for (Post p : seed.posts) max = Math.max(max, p.id);
            posts.addAll(seed.posts);
        }
        nextId = max + 1;
        for (User u : seed.users) {
            if (u.cards != null) for (JsonObject c : u.cards) savedCards.computeIfAbsent("uid:" + u.uid, k -> new ArrayList<>()).add(c.deepCopy());
            if (u.bag != null) for (JsonObject l : u.bag) cart("uid:" + u.uid).add(new CartLine(newId(), l.get("skuId").getAsLong(), l.get("num").getAsInt()));
            if (u.addresses == null) continue;
            List<JsonObject> book = addresses.computeIfAbsent("uid:" + u.uid, k -> new ArrayList<>());
            for (JsonObject a : u.addresses) {
                JsonObject c = a.deepCopy();
                c.addProperty("id", String.valueOf(newId()));
                c.addProperty("isDefault", book.isEmpty());
                c.addProperty("validAddress", true);
                c.addProperty("siteAvailable", true);
                book.add(c);
            }
        }
    }

    /** The seed on the class path (standin/backend/seed.json). */
    public static Store fromClasspath() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("standin/backend/seed.json is not on the class path");
            return new Store(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- clock ----
    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public void advanceClock(long millis) {
        clockOffset += millis;
    }

    public synchronized long newId() {
        return nextId++;
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    // ---- users and sessions ----
    public Session openSession(User u) {
        Session s = new Session(randomHex(16), u.uid, now() + sessionTtlMillis);
        sessions.put(s.token, s);
        return s;
    }

    public boolean isValid(Session s) {
        return !s.revoked && now() < s.expiresAt;
    }

    /** Ends a session now (as logout or a server-side revocation does). */
    public void revoke(String token) {
        Session s = sessions.get(token);
        if (s != null) s.revoked = true;
    }

    public void revokeAll() {
        for (Session s : sessions.values()) s.revoked = true;
    }

    public User userByUid(String uid) {
        for (User u : usersByEmail.values()) if (u.uid.equals(uid)) return u;
        return null;
    }

    public User register(String email, String password) {
        User u = new User();
        u.uid = String.valueOf(newId());
        u.email = email;
        u.password = password;
        u.firstName = "";
        u.lastName = "";
        usersByEmail.put(email.toLowerCase(Locale.ROOT), u);
        return u;
    }

    // ---- catalogue ----
    public Product product(long id) {
        for (Product p : seed.products) if (p.id == id) return p;
        return null;
    }

    public Category category(long id) {
        for (Category c : seed.categories) if (c.id == id) return c;
        return null;
    }

    /** Sku ids: styleId * 100 + (index of the size in the product's size list + 1). */
    public static long skuId(Style s, int sizeIndex) {
        return s.styleId * 100 + sizeIndex + 1;
    }

    /** [product, style, size] for a sku id, or null. */
    public Object[] sku(long skuId) {
        long styleId = skuId / 100;
        int sizeIndex = (int) (skuId % 100) - 1;
        for (Product p : seed.products) {
            for (Style s : p.styles) {
                if (s.styleId == styleId && sizeIndex >= 0 && sizeIndex < p.sizes.size()) {
                    return new Object[] {p, s, p.sizes.get(sizeIndex)};
                }
            }
        }
        return null;
    }

    // ---- sites, currency ----
    /** The site whose simpleCode (country) or siteCode matches, else the first one. */
    public JsonObject site(String code) {
        if (code != null) {
            for (JsonObject s : seed.sites) {
                if (code.equalsIgnoreCase(s.get("simpleCode").getAsString()) || code.equalsIgnoreCase(s.get("siteCode").getAsString())) return s;
            }
        }
        return seed.sites.get(0);
    }

    public JsonObject siteOrNull(String code) {
        if (code == null) return null;
        for (JsonObject s : seed.sites) {
            if (code.equalsIgnoreCase(s.get("simpleCode").getAsString()) || code.equalsIgnoreCase(s.get("siteCode").getAsString())) return s;
        }
        return null;
    }

    /** A price (seed prices are USD) in the currency asked for, with its symbol, e.g. "£31.52". */
    public String price(double usd, String currency) {
        Currency c = currency == null ? null : seed.currencies.get(currency.toUpperCase(Locale.ROOT));
        if (c == null) c = seed.currencies.get("USD");
        return c.symbol + String.format(Locale.US, "%.2f", usd * c.rate);
    }

    public String amount(double usd, String currency) {
        Currency c = currency == null ? null : seed.currencies.get(currency.toUpperCase(Locale.ROOT));
        if (c == null) c = seed.currencies.get("USD");
        return String.format(Locale.US, "%.2f", usd * c.rate);
    }

    /**
     * The carrier has delivered the order (nothing ships here by itself: a test or the start command calls this).
     * A delivered order waits for the user to confirm receipt.
     */
    public synchronized void markDelivered(String owner, String oid) {
        for (Order o : orders.getOrDefault(owner, List.of())) {
            if (!o.id.equals(oid)) continue;
            if ("CANCELLED".equals(o.status)) throw new IllegalStateException("order " + oid + " was cancelled");
            o.status = "DELIVERED";
            return;
        }
        throw new IllegalArgumentException("no order " + oid + " of " + owner);
    }

    /**
     * The order is paid. The payment stand-in takes no money and marks nothing paid itself: only a test's own call
     * does, for an unpaid order.
     */
    public synchronized void markPaid(String owner, String oid) {
        for (Order o : orders.getOrDefault(owner, List.of())) {
            if (!o.id.equals(oid)) continue;
            if (!"UN_PAID".equals(o.status)) throw new IllegalStateException("order " + oid + " is " + o.status);
            o.status = "PROCESSING";
            return;
        }
        throw new IllegalArgumentException("no order " + oid + " of " + owner);
    }

    // ---- carts ----
    public List<CartLine> cart(String owner) {
        return carts.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    public int cartCount(String owner) {
        int n = 0;
        synchronized (this) {
            for (CartLine l : cart(owner)) n += l.num;
        }
        return n;
    }

    /** A product page the owner opened: it leads the owner's recently viewed products. */
    public void viewed(String owner, long productId) {
        List<Long> v = viewed.computeIfAbsent(owner, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
        synchronized (v) {
            v.remove(productId);
            v.add(0, productId);
        }
    }

    // ---- favourites ----
    public List<Long> favourites(String owner) {
        return favourites.computeIfAbsent(owner, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    public boolean isFavourite(String owner, long productId) {
        List<Long> f = favourites.get(owner);
        return f != null && f.contains(productId);
    }

    /** When a guest signs in, the guest cart joins the user's cart. */
    public synchronized void mergeCart(String fromOwner, String toOwner) {
        List<CartLine> from = carts.remove(fromOwner);
        if (from == null) return;
        List<CartLine> to = cart(toOwner);
        for (CartLine l : from) {
            CartLine same = null;
            for (CartLine t : to) if (t.skuId == l.skuId) same = t;
            if (same != null) same.num += l.num; else to.add(l);
        }
    }

    /** Image links served by the stand-in itself: a solid-colour PNG. */
    public static String imageUrl(String origin, String hex, int w, int h) {
        return origin + "/standin/img/" + hex + "/" + w + "x" + h + ".png";
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static JsonElement copy(JsonElement e) {
        return e == null ? null : e.deepCopy();
    }

    static Map<String, String> stringMap(Map<String, String> m) {
        return m == null ? new HashMap<>() : new LinkedHashMap<>(m);
    }

    // Forgot password: resetPassword's answer for an email no account has (the reset screens read 106301, login reads 106103).
    public static final long CODE_RESET_EMAIL_NOT_REGISTERED = 106301;
    // back-in-stock notices (ShopExtrasApi): "owner|sku:<skuId>|<email, empty for push>"
    public final java.util.Set<String> stockNotices = ConcurrentHashMap.newKeySet();
    // Community and sharing: posts' share counts, short links and reviews' ids.
    /** Shares counted per post id (/ms/community/v1/post/share with action "share"). */
    public final Map<Long, Integer> postShares = new ConcurrentHashMap<>();
    /** Short links made by /ms/marketing/v2/share/generateShortUrl: code to the long link. */
    public final Map<String, String> shortLinks = new ConcurrentHashMap<>();
    // Changing the account's email or phone (AccountApi): a signature rebindVerify issued to "<uid>|<thirdSource>".
    public final Map<String, String> rebindSignatures = new ConcurrentHashMap<>();
}
