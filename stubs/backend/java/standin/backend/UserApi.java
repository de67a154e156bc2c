/*
 * Registers the /ms/user handlers on a Router, sharing one Store. Login hands any thirdSource
 * request to AccountApi; otherwise it checks the email, the password, the account under the
 * lowercased email and the password match, in that order. Login and register then open a session,
 * move the guest cart (ownerKey) to "uid:" plus the uid, and answer userInfo with the token. Hello
 * stores the request body per device and falls back to the first seeded site's country code, and
 * logout revokes the caller's token.
 */
package standin.backend;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * /ms/user: the device hello, email/password login and register (a session and its access
 * token; a random password for quick registration), the signed-in user's info and groups, and logout
 * (ends the session). Logins with a thirdSource (code, phone, third party) are AccountApi's.
 */
final class UserApi {
    private UserApi() {
    }

    static void routes(Router r, Store store) {
        r.post("/ms/user/v2/helloWorld", req -> hello(store, req));
        r.post("/ms/user/v2/login", req -> login(store, req));
        r.post("/ms/user/v2/register", req -> register(store, req));
        r.get("/ms/user/v1/getUserInfo", req -> userInfo(req.requireUser(), req.token(), null));
        r.post("/ms/user/v2/getUserInfo", req -> userInfo(req.requireUser(), req.token(), null));
        r.get("/ms/user/v1/userGroupList", req -> groups(req.requireUser()));
        r.post("/ms/user/v1/access/logout", req -> {
            req.requireUser();
            store.revoke(req.token());
            return Store.map("isSuccess", true);
        });
    }

    /** Records the device; answers the caller's address, country and whether an update is due. */
    static Map<String, Object> hello(Store store, ApiRequest req) {
        JsonObject body = req.json == null ? new JsonObject() : req.json;
        String device = req.param("distinctId", req.header("identity-id"));
        if (device != null) store.devices.put(device, body);
        String country = req.header("x-cider-countryCode");
        if (country == null || store.siteOrNull(country) == null) country = store.seed.sites.get(0).get("simpleCode").getAsString();
        return Store.map("realUserIp", req.remoteIp, "countryCode", country,
                "registerBannerUrl", Store.imageUrl(req.origin, "F4E1D2", 750, 300),
                "appUpdateInfo", Store.map("updateType", 0, "updateDesc", "", "updateUrl", ""));
    }

    static Map<String, Object> login(Store store, ApiRequest req) {
        if (req.param("thirdSource") != null) return AccountApi.loginBySource(store, req);
        String email = req.param("email", "").trim();
        String password = req.param("password", "");
        if (email.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Please enter your email");
        if (password.isEmpty()) throw new ApiException(Store.CODE_BAD_REQUEST, "Please enter your password");
        Store.User u = store.usersByEmail.get(email.toLowerCase(Locale.ROOT));
        if (u == null) throw new ApiException(Store.CODE_EMAIL_NOT_REGISTERED, "This email is not registered");
        if (!u.password.equals(password)) throw new ApiException(Store.CODE_WRONG_PASSWORD, "Incorrect email or password");
        String guest = req.ownerKey();
        Store.Session s = store.openSession(u);
        store.mergeCart(guest, "uid:" + u.uid);
        return userInfo(u, s.token, "Login");
    }

    static Map<String, Object> register(Store store, ApiRequest req) {
        String email = req.param("email", "").trim();
        String password = req.intParam("isPasswordRandom", 0) == 1 ? store.randomHex(8) : req.param("password", "");
        if (!email.contains("@")) throw new ApiException(Store.CODE_BAD_REQUEST, "Please enter a valid email");
        if (password.length() < 6) throw new ApiException(Store.CODE_BAD_REQUEST, "The password needs at least 6 characters");
        if (store.usersByEmail.containsKey(email.toLowerCase(Locale.ROOT))) throw new ApiException(Store.CODE_BAD_REQUEST, "This email is already registered");
        String guest = req.ownerKey();
        Store.User u = store.register(email, password);
        Store.Session s = store.openSession(u);
        store.mergeCart(guest, "uid:" + u.uid);
        return userInfo(u, s.token, "Register");
    }

    static Map<String, Object> userInfo(Store.User u, String token, String action) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        if (token != null) m.put("accessToken", token);
        m.put("email", u.email);
        m.put("userName", (u.firstName + " " + u.lastName).trim().isEmpty() ? u.email : (u.firstName + " " + u.lastName).trim());
        m.put("firstName", u.firstName);
        m.put("lastName", u.lastName);
        m.put("headImg", u.headImg);
        m.put("emailExisted", true);
        if (action != null) m.put("realAction", action);
        return m;
    }

    /** Group type 1 carries the user's tier (read by the app as its "tid"). */
    static List<Object> groups(Store.User u) {
        List<Object> out = new ArrayList<>();
        out.add(Store.map("type", 1, "groupValue", "member", "groupDesc", "Member"));
        return out;
    }
}
