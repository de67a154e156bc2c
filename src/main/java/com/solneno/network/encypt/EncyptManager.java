/*
 * Keeps the signing state for network requests: a server-adjusted clock, a device signature made
 * with a fetched asymmetric key, and a symmetric secret with its refresh code and expiry, all
 * mirrored to MMKV. initEncypt loads the MMKV copy and starts a chain of network calls (server
 * time, then the asymmetric key, then the symmetric key), where each success can start the next.
 * The symmetric step, or the refresh that runs when the secret is within one day of expiry, stores
 * the new secret, replays queued requests and posts a RefreshEncyptEvent. Callers gate requests
 * through isEncyptPass, which queues EncyptRequest objects while the state is incomplete.
 */
package com.solneno.network.encypt;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.solneno.core.HttpConfig;
import com.solneno.network.DataObservableKt;
import com.solneno.network.NetworkManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.EncryptAsymmetricBean;
import com.solneno.ui.bean.EncyptSymBean;
import com.solneno.ui.bean.EncyptTimeStampBean;
import com.solneno.ui.event.RefreshEncyptEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class EncyptManager {
    /**
     * volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a half-built instance.
     */
    private static volatile EncyptManager instance;
    private static String TAG = "EncyptManager";
    /**
     * Set by initEncypt and cleared when any network callback fails, when a symmetric key arrives,
     * or when initEncypt finds the state already complete. While it is true, initEncypt returns at
     * once.
     */
    private volatile boolean doingInit = false;

    private long timestamp;//服务器时间戳，以毫秒为单位
    private long getTimeStampTime;//获取的服务器时间戳时本地的时间戳
    private String symRefCode;//加密的刷新秘钥。如果该刷新秘钥为空或可用时间剩余1天，则需要重新初始化加密
    private String symSecret;//加密秘钥
    private long symSecretExpiredTime;//秘钥过期时间，格式同timestamp

    private String asymEncyptResult;//非对称加密结果

    private EncryptAsymmetricBean asymBean;//非对称加密秘钥 缓存
    private EncyptSymBean symBean;//对称加密秘钥 缓存

    /**
     * Synchronized because addRequest may run on any thread. notifyAllRequest holds the list's
     * lock while it iterates and clears, so an add made during a flush waits and then stays queued
     * for the next flush.
     */
    private List<EncyptRequest> waitRequests = Collections.synchronizedList(new ArrayList<EncyptRequest>());

    public static EncyptManager getInstance() {
        if (instance == null) {
            synchronized (EncyptManager.class) {
                if (instance == null) {

                    instance = new EncyptManager();
                }
            }
        }
        return instance;
    }

    public String getSymSecret() {
        return symSecret;
    }

    public String getAsymEncyptRet() {
        return asymEncyptResult;
    }

    public String getSymRefCode() {
        return symRefCode;
    }

    public long getTimestamp() {
        if (timestamp > 0) {
            // Adds the local time elapsed since the fetch to the server time. For example, server
            // 1,000,000 received at local 500,000, read at local 500,300, gives 1,000,300.
            return System.currentTimeMillis() - getTimeStampTime + timestamp;
        } else {
            return 0;
        }
    }

    /**
     * synchronized, so only one thread at a time can pass the doingInit check and start a chain.
     */
    public synchronized void initEncypt() {
        if (doingInit || isEncyptAvailable()) {
            return;
        }
        doingInit = true;
        initEncyptCache();
        // When the cached server timestamp equals -1, the server clock is fetched first; its
        // callback calls initEncyAsymKey again once the time is known.
        if (-1 == timestamp) {
            initServerTimestamp();
        }
        initEncyAsymKey();
        refreshEncySymKey();
        // Network results arrive asynchronously, so doingInit is cleared here only when the cached
        // state is already complete. Otherwise the callbacks clear it.
        if (isEncyptAvailable()) {
            doingInit = false;
        }
    }

    /**
     * Returns false when the state is incomplete, after queueing the request. The caller should
     * not send it; notifyAllRequest replays it once a symmetric key is stored.
     */
    public boolean isEncyptPass(EncyptRequest request) {
        if (!getInstance().isEncyptAvailable()) {
            try {
                getInstance().addRequest(request);
                getInstance().initEncypt();
                // This flushes immediately only if the state became complete synchronously.
                // Otherwise the request waits for a symmetric-key callback.
                getInstance().notifyAllRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        } else {
            return true;
        }
    }

    public boolean isEncyptAvailable() {
        if (timestamp <= 0 || TextUtils.isEmpty(symRefCode) || TextUtils.isEmpty(asymEncyptResult) || TextUtils.isEmpty(symSecret)) {
            return false;
        }
        // Requires more than one day (86,400,000 ms) before expiry. An expiry 2 days ahead passes;
        // one 12 hours ahead fails, and initEncypt then starts a refresh.
        if (symSecretExpiredTime - getTimestamp() > 24 * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Records the local time of receipt together with the server time so getTimestamp can
     * extrapolate. Both values are persisted before the chain continues.
     */
    public void initServerTimestamp() {
        NetworkManager.getInstance().getSysTimestamp(new CiderObserver<EncyptTimeStampBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                doingInit = false;
            }

            @Override
            public void onNext(EncyptTimeStampBean bean) {
                if (bean != null) {
                    timestamp = bean.timestamp;
                    getTimeStampTime = System.currentTimeMillis();
                    MMKVSettingHelper.getInstance().setEncyptServerTimeStamp(timestamp);
                    MMKVSettingHelper.getInstance().setEncyptLocalTimeStamp(getTimeStampTime);

                    initEncyAsymKey();
                }
            }
        });
    }

    private void initEncyptCache() {
        timestamp = MMKVSettingHelper.getInstance().getEncyptServerTimeStamp();
        getTimeStampTime = MMKVSettingHelper.getInstance().getEncyptLocalTimeStamp();
        symRefCode = MMKVSettingHelper.getInstance().getEncyptSycRefreshCode();
        symSecret = MMKVSettingHelper.getInstance().getEncyptSycSecret();
        asymEncyptResult = MMKVSettingHelper.getInstance().getEncyptAsymEncyptResult();
        symSecretExpiredTime = MMKVSettingHelper.getInstance().getEncyptSycSecretExpiredTime();
    }

    public void initEncyAsymKey() {
        // Skips the fetch when a signature already exists and at least one holds: the timestamp is
        // -1, a refresh code exists, or an expiry is set. An empty signature always triggers a
        // fetch.
        if ((-1 == timestamp || !TextUtils.isEmpty(symRefCode) || -1 != symSecretExpiredTime) && !TextUtils.isEmpty(asymEncyptResult)) {

            return;
        }
        NetworkManager.getInstance().getEncyAsymKey(new CiderObserver<EncryptAsymmetricBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                doingInit = false;
            }

            @Override
            public void onNext(EncryptAsymmetricBean bean) {
                if (bean != null) {
                    asymBean = bean;
                    // The device id is signed with the key text from the response. The result is
                    // kept and persisted before the symmetric key is requested, which is the next
                    // link in the chain.
                    asymEncyptResult = RSACipher.sign(HttpConfig.getInstance().getDeviceId(), asymBean.textValue);
                    MMKVSettingHelper.getInstance().setEncyptAsymEncyptResult(asymEncyptResult);

                    initEncySymKey();
                }
            }
        });
    }

    public void initEncySymKey() {
        // Fetches unconditionally; callers decide when a new symmetric key is needed.
        NetworkManager.getInstance().getEncySymKey(new CiderObserver<EncyptSymBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                doingInit = false;
            }

            @Override
            public void onNext(EncyptSymBean bean) {
                if (bean != null) {
                    symBean = bean;
                    // The numeric key id becomes the string refresh code that isEncyptAvailable
                    // and refreshEncySymKey check.
                    symRefCode = String.valueOf(symBean.symKeyId);
                    symSecret = symBean.encryptedSymKey;
                    symSecretExpiredTime = symBean.expireTimestamp;
                    MMKVSettingHelper.getInstance().setEncyptSycRefreshCode(symRefCode);
                    MMKVSettingHelper.getInstance().setEncyptSycSecret(symSecret);
                    MMKVSettingHelper.getInstance().setEncyptSycSecretExpiredTime(symSecretExpiredTime);

                    // These run after the fields are set because notifyAllRequest flushes only
                    // when isEncyptAvailable sees the new secret and expiry.
                    doingInit = false;
                    notifyAllRequest();
                    EventBus.getDefault().post(new RefreshEncyptEvent());
                }
            }
        });
    }

    public void refreshEncySymKey() {
        // Refreshes when a refresh code or expiry exists and the expiry falls within one day of
        // server time. For example, an expiry 10 hours ahead refreshes, while 3 days ahead does
        // nothing.
        if ((!TextUtils.isEmpty(symRefCode) || -1 != symSecretExpiredTime) && symSecretExpiredTime - getTimestamp() <= 24 * 60 * 60 * 1000) {

            NetworkManager.getInstance().refreshEncySymKey(new CiderObserver<EncyptSymBean>() {
                @Override
                protected void onCustomError(ResultException e) {
                    doingInit = false;
                }

                @Override
                public void onNext(EncyptSymBean bean) {
                    if (bean != null) {
                        symBean = bean;
                        symRefCode = String.valueOf(symBean.symKeyId);
                        symSecret = symBean.encryptedSymKey;
                        symSecretExpiredTime = symBean.expireTimestamp;
                        MMKVSettingHelper.getInstance().setEncyptSycRefreshCode(symRefCode);
                        MMKVSettingHelper.getInstance().setEncyptSycSecret(symSecret);
                        MMKVSettingHelper.getInstance().setEncyptSycSecretExpiredTime(symSecretExpiredTime);

                        doingInit = false;
                        notifyAllRequest();
                        EventBus.getDefault().post(new RefreshEncyptEvent());
                    }

                }
            });
        }
    }

    public String getSymResult(String data) {
        // Returns an empty string when there is no secret. Otherwise data is signed with
        // SignUtils.hmacSign, keyed by the current symmetric secret.
        if (TextUtils.isEmpty(symSecret)) {
            return "";
        }
        return SignUtils.hmacSign(data, symSecret);
    }

    //参数参数需要按 key 升序。
    public String getContentSorted(Map<String, String> paramsMap, String timeStamp) {
        // TreeMap orders keys by case-sensitive String order, so uppercase sorts before lowercase.
        // E.g. {b=2, a=1} with "9" gives "a=1&b=2&timestamp=9", and an empty map gives
        // "timestamp=9".
        Map<String, String> treeMap = new TreeMap<>(paramsMap);
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = treeMap.entrySet();
        if (entrySet.size() > 0) {
            for (Map.Entry<String, String> entry : entrySet) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        // timestamp is appended after the sorted pairs, so it always comes last. A timestamp key
        // inside paramsMap would appear twice.
        sb.append("timestamp").append("=").append(timeStamp);
        return sb.toString();
    }

    // 加密计算时，新曾非 body 参数按照如下：拼接来行参与加密计算
    // 最后拼接 timestamp=###
    public String getContentSorted(Map<String, String> paramsMap, LinkedHashMap<String, String> encryptMap, String timeStamp) {
        // Sorted params come first, then the encryptMap pairs in insertion order with lowercased
        // keys, then timestamp. For example, {b=2, a=1}, {Nonce=x} and "9" give
        // "a=1&b=2&nonce=x&timestamp=9".
        Map<String, String> treeMap = new TreeMap<>(paramsMap);
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = treeMap.entrySet();
        if (entrySet.size() > 0) {
            for (Map.Entry<String, String> entry : entrySet) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        for (Map.Entry<String, String> entry : encryptMap.entrySet()) {
            sb.append(entry.getKey().toLowerCase()).append("=").append(entry.getValue()).append("&");
        }
        sb.append("timestamp").append("=").append(timeStamp);
        return sb.toString();
    }

    public String getContentBase64(String str) {
        return Base64.encodeUrlSafe(str);
    }

    public void addRequest(EncyptRequest request) {
        waitRequests.add(request);
    }

    public void notifyAllRequest() {
        // Returns without clearing while the state is incomplete, so queued requests survive until
        // a later symmetric-key callback.
        if (waitRequests == null || waitRequests.size() == 0) {
            return;
        }
        if (!isEncyptAvailable()) {
            return;
        }
        synchronized (waitRequests) {
            for (EncyptRequest request : waitRequests) {
                if (request == null) {
                    continue;
                }
                // A request without an owner is subscribed directly. One whose owner is destroyed
                // is skipped, yet still dropped by the clear below.
                if (request.lifecycleOwner == null) {
                    DataObservableKt.common(request.observable, request.subscriber);
                } else {
                    if (request.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        DataObservableKt.common(request.observable, request.lifecycleOwner, request.subscriber);
                    }
                }
            }
            waitRequests.clear();
        }
    }

    public void refreshAllEncyptInfo() {
        // initEncypt reloads every field from MMKV, so the store is cleared first. Blanking the
        // fields makes isEncyptAvailable false, so initEncypt does not return early.
        MMKVSettingHelper.getInstance().clearEncypt();
        symRefCode = "";
        symSecret = "";
        asymEncyptResult = "";
        symSecretExpiredTime = -1;
        initEncypt();
    }

    public void refreshEncyptInfo() {
        // Only the secret and its expiry are dropped in memory; the refresh code and signature
        // stay. initEncypt then reloads whatever clearEncyptSalt left in MMKV.
        MMKVSettingHelper.getInstance().clearEncyptSalt();
        symSecret = "";
        symSecretExpiredTime = -1;
        initEncypt();
    }

    public void clearAllEncyptInfo() {
        MMKVSettingHelper mmkvSettingHelper = MMKVSettingHelper.getInstance();
        // The full reset runs once while the stored version code is below 139. Storing 139 makes
        // later calls take the plain initEncypt path.
        if (mmkvSettingHelper.getVersionCode() < 139) {
            mmkvSettingHelper.setVersionCode(139);
            mmkvSettingHelper.clearEncyptTimeStamp();
            getInstance().refreshAllEncyptInfo();
        } else {
            getInstance().initEncypt();
        }
    }
}
