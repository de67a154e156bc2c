package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * /ms/basics: the server clock, the request-signing key handshake and the list of paths that may
 * be called before the handshake is done.
 *
 * <ul>
 * <li>/sys/timestamp: the server time (ms).</li>
 * <li>/s/r: this server's RSA public key (X.509, Base64) and its version.</li>
 * <li>/s/s: a new symmetric key for the caller: id (the client's refCode), secret, iv, expiry. The
 * {@code ret} header (the device id the app encrypted with the public key, or plain Base64 of it) is
 * decoded and kept with the key.</li>
 * <li>/s/ref: renews the key whose id the {@code ref-code} header names (a fresh one when unknown).</li>
 * </ul>
 * See /work/wt/PROTOCOL.md section 4 for the client side.
 * The bean fields are given both under the names of the app's beans (EncryptAsymmetricBean,
 * EncyptSymBean) and under the hashed names its EncryptManager reads.
 */
final class BasicsApi {
    static final String K_VALUE = "d4e20357bfe3f678a96022542aa7da8";
    static final String K_VERSION = "acf51c2d9f019de768f6293b7f810";
    static final String K_REF = "d286526fb24ee994d2cd3924fcb258f5";

    private final Store store;
    private final KeyPair rsa;
    private final long rsaVersion;
    private final long listTime;

    private BasicsApi(Store store) {
        this.store = store;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            this.rsa = g.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        this.rsaVersion = store.now() / 1000;
        this.listTime = store.now();
    }

    static void routes(Router r, Store store) {
        BasicsApi api = new BasicsApi(store);
        r.get("/ms/basics/v1/sys/timestamp", req -> Store.map("timestamp", store.now()));
        r.get("/ms/basics/v1/s/r", req -> api.publicKey());
        r.get("/ms/basics/v1/s/s", api::newSymKey);
        r.get("/ms/basics/v1/s/ref", api::refresh);
        r.get("/ms/basics/v1/allows-api/list", api::allowsApi);
    }

    private Map<String, Object> publicKey() {
        String key = Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
        return Store.map("longValue", rsaVersion, "textValue", key, K_VERSION, rsaVersion, K_VALUE, key);
    }

    private Map<String, Object> newSymKey(ApiRequest req) {
        String ret = req.header("ret");
        String device = decryptDevice(ret);
        if (device == null) device = req.header("identity-id");
        return answer(issue(device));
    }

    private Map<String, Object> refresh(ApiRequest req) {
        String ref = req.header("ref-code");
        Store.SymKey old = ref == null ? null : store.symKeysByRef.get(ref);
        String device = old != null ? old.deviceId : req.header("identity-id");
        if (old != null) store.symKeysByRef.remove(ref);
        return answer(issue(device));
    }

    private Store.SymKey issue(String deviceId) {
        long id = store.newId();
        Store.SymKey k = new Store.SymKey(id, String.valueOf(id),
                Base64.getEncoder().encodeToString(store.randomBytes(16)),
                Base64.getEncoder().encodeToString(store.randomBytes(16)),
                store.now() + store.symKeyTtlMillis, deviceId);
        store.symKeysByRef.put(k.refCode, k);
        return k;
    }

    private static Map<String, Object> answer(Store.SymKey k) {
        return Store.map("symKeyId", k.id, "expireTimestamp", k.expireTimestamp, "encryptedSymKey", k.secret,
                "symKeyIv", k.iv, K_REF, k.refCode, K_VALUE, k.secret);
    }

    /** The device id inside the {@code ret} header: RSA-encrypted with our public key, else plain Base64. */
    private String decryptDevice(String ret) {
        if (ret == null || ret.isEmpty()) return null;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(ret);
        } catch (IllegalArgumentException notBase64) {
            return ret;
        }
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(c.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception notEncrypted) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The paths allowed before the handshake, with the time the list last changed. */
    private Map<String, Object> allowsApi(ApiRequest req) {
        List<String> paths = new ArrayList<>(store.seed.allowApiPaths);
        return Store.map("allowApiPaths", paths, "lastTime", listTime);
    }
}
