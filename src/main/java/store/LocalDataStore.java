package store;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.solneno.network.ApiRequests;
import com.solneno.network.RequestHelper;
import com.solneno.network.encypt.Base64;
import com.solneno.network.encypt.RSACipher;
import com.solneno.network.encypt.SignUtils;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.core.UserSession;
import com.solneno.ui.bean.EncryptAsymmetricBean;
import com.solneno.ui.bean.EncyptSymBean;
import com.solneno.ui.bean.EncyptTimeStampBean;
import com.solneno.ui.event.RefreshEncyptEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signing state of the request layer (server clock, asymmetric result, symmetric key and its
 * reference code), mirrored in the settings store, and the gate that holds requests back until
 * that state is usable. It is the counterpart of network.encypt.EncryptManager for the
 * ApiRequests/RequestHelper requests: the handshake is GET /ms/basics/v1/sys/timestamp, then
 * /ms/basics/v1/s/r (asymmetric key), then /ms/basics/v1/s/s (symmetric key), or /s/ref to
 * refresh a symmetric key that expires within 24 h. Queued requests are sent once it completes.
 */
public class LocalDataStore {

    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private static volatile LocalDataStore instance;

    private long timestamp = -1;
    private long localTimestamp = -1;
    private long symSecretExpiredTime = -1;
    private String symRefCode = "";
    private String symSecret = "";
    private String asymEncryptResult = "";
    private volatile boolean doingInit = false;
    private final List<PendingRequest> waitRequests = Collections.synchronizedList(new ArrayList<PendingRequest>());

    public static LocalDataStore getInstance() {
        if (instance == null) {
            synchronized (LocalDataStore.class) {
                if (instance == null) {
                    instance = new LocalDataStore();
                }
            }
        }
        return instance;
    }

    /** Reads the stored signing state (called at start-up). */
    public synchronized void load() {
        MMKVSettingHelper helper = MMKVSettingHelper.getInstance();
        timestamp = helper.getEncryptServerTimeStamp();
        localTimestamp = helper.getEncryptLocalTimeStamp();
        symRefCode = helper.getEncryptSycRefreshSecret();
        symSecret = helper.getEncryptSycSecret();
        asymEncryptResult = helper.getEncryptResult();
        symSecretExpiredTime = helper.getEncryptSycExpiredTime();
    }

    /** The settings store is the one copy of the state: the older path's EncryptManager writes it too. */
    private void ensureLoaded() {
        load();
    }

    // ---- clock ----

    /** Server time now (server time at the last sync plus the local time since), or 0 when never synced. */
    public long getTimestamp() {
        ensureLoaded();
        if (timestamp > 0) {
            return timestamp + (System.currentTimeMillis() - localTimestamp);
        }
        return 0L;
    }

    /** Server time now when synced, else the device time. */
    public long currentTimestamp() {
        long t = getTimestamp();
        return t > 0 ? t : System.currentTimeMillis();
    }

    /** Device time at the last server sync. */
    public long getLocalTimestamp() {
        ensureLoaded();
        return localTimestamp;
    }

    public long getLogTime() {
        return currentTimestamp();
    }

    // ---- keys ----

    public String getRefCode() {
        ensureLoaded();
        return symRefCode;
    }

    public String getRet() {
        ensureLoaded();
        return asymEncryptResult;
    }

    /** The symmetric secret (the signing salt). */
    public String getSignature() {
        ensureLoaded();
        return symSecret;
    }

    /** content -> URL-safe Base64 of its UTF-8 bytes. */
    public String digest(String content) {
        return Base64.encodeUrlSafe(content);
    }

    /** HMAC of the digest with the symmetric secret; "" when no secret is held. */
    public String sign(String digest) {
        String secret = getSignature();
        if (TextUtils.isEmpty(secret)) {
            return "";
        }
        return SignUtils.hmacSign(digest, secret);
    }

    /** Parameters sorted by key: "a=1&b=2&timestamp=T". */
    public String buildContent(Map<String, String> params, String timeStamp) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        sb.append("timestamp=").append(timeStamp);
        return sb.toString();
    }

    /**
     * Parameters sorted by key, then the headers in their given order (names lower-cased), keys of
     * RetrofitHelper.excludeSet left out, then "timestamp=T".
     */
    public String buildSortedContent(Map<String, String> params, LinkedHashMap<String, String> headers, String timeStamp) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (com.solneno.network.RetrofitHelper.excludeSet.contains(entry.getKey())) {
                continue;
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey().toLowerCase(Locale.ENGLISH);
            if (com.solneno.network.RetrofitHelper.excludeSet.contains(key)) {
                continue;
            }
            sb.append(key).append("=").append(entry.getValue()).append("&");
        }
        sb.append("timestamp=").append(timeStamp);
        return sb.toString();
    }

    // ---- gate ----

    public boolean isAvailable() {
        ensureLoaded();
        return timestamp > 0 && !TextUtils.isEmpty(symRefCode) && !TextUtils.isEmpty(asymEncryptResult)
                && !TextUtils.isEmpty(symSecret) && (symSecretExpiredTime - getTimestamp()) > ONE_DAY_MILLIS;
    }

    /**
     * True when the request may be sent now. Otherwise it is queued, the handshake is started,
     * and the request is sent when the keys are ready.
     */
    public boolean isRequestAllowed(PendingRequest request) {
        if (isAvailable()) {
            return true;
        }
        waitRequests.add(request);
        start();
        notifyAllRequest();
        return false;
    }

    private synchronized void start() {
        if (doingInit || isAvailable()) {
            return;
        }
        doingInit = true;
        if (timestamp <= 0) {
            fetchServerTimestamp();
        } else if (TextUtils.isEmpty(asymEncryptResult)) {
            fetchAsymmetricKey();
        } else if (TextUtils.isEmpty(symRefCode) || TextUtils.isEmpty(symSecret)) {
            fetchSymmetricKey();
        } else {
            refreshSymmetricKey();
        }
    }

    /** Ends a failed handshake: each queued request gets its error, as its own failed call would. */
    private void fail(Throwable e) {
        doingInit = false;
        List<PendingRequest> requests;
        synchronized (waitRequests) {
            requests = new ArrayList<>(waitRequests);
            waitRequests.clear();
        }
        for (PendingRequest request : requests) {
            if (request != null && (request.owner == null || request.owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED)) {
                request.observer.onError(e);
            }
        }
    }

    private void fetchServerTimestamp() {
        ApiRequests.INSTANCE.getEncryptTimeStamp(new CiderObserver<EncyptTimeStampBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                fail(e.getCause());
            }

            @Override
            public void onNext(EncyptTimeStampBean bean) {
                if (bean == null || bean.timestamp == null) {
                    fail(new IllegalStateException());
                    return;
                }
                synchronized (LocalDataStore.this) { // load() on another thread would reset the fields from the settings half written
                    timestamp = bean.timestamp;
                    localTimestamp = System.currentTimeMillis();
                    MMKVSettingHelper.getInstance().setEncryptServerTimeStamp(timestamp);
                    MMKVSettingHelper.getInstance().setEncryptLocalTimeStamp(localTimestamp);
                }
                if (TextUtils.isEmpty(asymEncryptResult)) {
                    fetchAsymmetricKey();
                } else if (TextUtils.isEmpty(symRefCode) || TextUtils.isEmpty(symSecret)) {
                    fetchSymmetricKey();
                } else if ((symSecretExpiredTime - getTimestamp()) <= ONE_DAY_MILLIS) {
                    refreshSymmetricKey();
                } else {
                    doingInit = false;
                    notifyAllRequest();
                }
            }
        });
    }

    private void fetchAsymmetricKey() {
        ApiRequests.fetchAsymmetricKey(new CiderObserver<EncryptAsymmetricBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                fail(e.getCause());
            }

            @Override
            public void onNext(EncryptAsymmetricBean bean) {
                if (bean == null) {
                    fail(new IllegalStateException());
                    return;
                }
                // The device id is encrypted with the returned public key; the symmetric key is
                // asked for with that result.
                synchronized (LocalDataStore.this) { // as in fetchServerTimestamp
                    asymEncryptResult = RSACipher.sign(UserSession.getInstance().getDeviceId(), bean.textValue);
                    MMKVSettingHelper.getInstance().setEncryptResult(asymEncryptResult);
                }
                fetchSymmetricKey();
            }
        });
    }

    private final CiderObserver<EncyptSymBean> symObserver() {
        return new CiderObserver<EncyptSymBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                fail(e.getCause());
            }

            @Override
            public void onNext(EncyptSymBean bean) {
                if (bean == null) {
                    fail(new IllegalStateException());
                    return;
                }
                synchronized (LocalDataStore.this) { // as in fetchServerTimestamp
                    symRefCode = bean.symKeyId == null ? "" : String.valueOf(bean.symKeyId);
                    symSecret = bean.encryptedSymKey == null ? "" : bean.encryptedSymKey;
                    symSecretExpiredTime = bean.expireTimestamp == null ? -1 : bean.expireTimestamp;
                    MMKVSettingHelper.getInstance().setEncryptSycRefreshSecret(symRefCode);
                    MMKVSettingHelper.getInstance().setEncryptSycSecret(symSecret);
                    MMKVSettingHelper.getInstance().setEncryptSycExpiredTime(symSecretExpiredTime);
                }
                doingInit = false;
                notifyAllRequest();
                EventBus.getDefault().post(new RefreshEncyptEvent());
            }
        };
    }

    private void fetchSymmetricKey() {
        ApiRequests.fetchSymmetricKey(symObserver());
    }

    private void refreshSymmetricKey() {
        ApiRequests.INSTANCE.getEncryptSymKey(symObserver());
    }

    private void notifyAllRequest() {
        if (waitRequests.isEmpty() || !isAvailable()) {
            return;
        }
        List<PendingRequest> requests;
        synchronized (waitRequests) {
            requests = new ArrayList<>(waitRequests);
            waitRequests.clear();
        }
        for (PendingRequest request : requests) {
            if (request == null) {
                continue;
            }
            if (request.owner == null) {
                RequestHelper.sendRequestWithoutLifecycle(false, request.observable, request.observer);
            } else if (request.owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                RequestHelper.sendRequest(false, request.observable, request.owner, request.observer);
            }
        }
    }

    // ---- resets ----

    /** Drops the keys (the server clock is kept) and runs the handshake again. */
    public void invalidate() {
        MMKVSettingHelper.getInstance().clearEncryptCredentials();
        symRefCode = "";
        symSecret = "";
        asymEncryptResult = "";
        symSecretExpiredTime = -1;
        doingInit = false;
        start();
    }

    /** Re-syncs the server clock, then continues the handshake where keys are missing. */
    public synchronized void refresh() {
        if (doingInit) {
            return;
        }
        doingInit = true;
        fetchServerTimestamp();
    }

    /** Response codes 115111/1080201110 (keys rejected). */
    public void markBlocked() {
        invalidate();
    }

    /** Response codes 115112/1080202101 (timestamp rejected). */
    public void markRestricted() {
        refresh();
    }

    public void onErrorCode115111() {
        invalidate();
    }

    public void onErrorCode115112() {
        refresh();
    }

    /** A user logged in: new keys for the new session. */
    public void onUserLogin() {
        invalidate();
    }

    /** Drops the keys and runs the handshake again. */
    public void clear() {
        invalidate();
    }
}
