/*
 * Keeps what request signing needs in fields that are mirrored to MMKV: a server-clock offset, a
 * signed device id, and a symmetric key with its id and expiry. Missing or nearly expired parts
 * are fetched through chained async calls, from server time to the asym key to the sym key.
 * Requests that arrive before everything is ready are queued and replayed by notifyAllRequest once
 * isEncryptAvailable turns true. The doingInit flag stops setups from overlapping, and every error
 * callback clears it. getContentSorted builds the string that getSymResult signs with HMAC.
 */
package com.solneno.network.encypt;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.solneno.core.HttpConfig;
import com.solneno.network.DataObservableKt;
import com.solneno.network.NetworkManager;
import com.solneno.network.RetrofitHelper;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.EncryptAsymmetricBean;
import com.solneno.ui.bean.EncyptSymBean;
import com.solneno.ui.bean.EncyptTimeStampBean;
import com.solneno.ui.event.RefreshEncyptEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class EncryptManager {
    private static String TAG = "EncryptManager";

    private EncyptSymBean symBean;
    private EncryptAsymmetricBean asymBean;
    /**
     * Server time from the last time fetch; -1 marks it unknown, and initEncrypt then fetches it.
     */
    private long timestamp;
    /**
     * Local clock reading taken when timestamp arrived, so getTimestamp can project server time
     * forward.
     */
    private long localTimestamp;
    /**
     * Server-given expiry of symSecret in ms; the refresh methods set it to -1 to mark it cleared.
     */
    private long symSecretExpiredTime;
    private String symRefCode;
    private String symSecret;
    private String asymEncryptResult;

    /**
     * While true, initEncrypt returns at once; the sym-key success callbacks and any network error
     * clear it.
     */
    private volatile boolean doingInit = false;

    /**
     * The list is synchronized, and notifyAllRequest also locks it so that iterating and clearing
     * happen as one step.
     */
    private final List<EncryptRequest> waitRequests = Collections.synchronizedList(new ArrayList<EncryptRequest>());

    private static volatile EncryptManager instance;

    /**
     * Double-checked locking: because instance is volatile, the second null check under the class
     * lock sees a fully built object, so only one instance is created.
     */
    public static EncryptManager getInstance() {
        if (instance == null) {
            synchronized (EncryptManager.class) {
                if (instance == null) {
                    instance = new EncryptManager();
                }
            }
        }
        return instance;
    }

    public String getSymSecret() {
        return symSecret;
    }

    public String getAsymEncryptRet() {
        return asymEncryptResult;
    }

    public String getSymRefCode() {
        return symRefCode;
    }


    /**
     * Example: the server said 1000 when the local clock read 5000; at local 5600 this returns
     * 1600. With no server time (0 or -1) it uses the local clock.
     */
    public long getTimestamp() {
        if (timestamp > 0) {
            long timeOffset = System.currentTimeMillis() - localTimestamp;
            return timestamp + timeOffset;
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * Cached values are loaded first. If they already suffice, the final check clears doingInit
     * and replays the queue at once; otherwise the network callbacks do that later.
     */
    public synchronized void initEncrypt() {
        if (doingInit) {
            return;
        }
        if (!isEncryptAvailable()) {
            doingInit = true;
            initEncryptCache();
            if (-1 == timestamp) {
                initServerTimestamp();
            }

            initEncyAsymKey();
            refreshEncySymKey();

            if (isEncryptAvailable()) {
                doingInit = false;
                notifyAllRequest();
            }
        }
    }

    /**
     * Returns false after queueing the request and starting setup, so the caller must not send it
     * now; notifyAllRequest sends it later. Exceptions here are only logged.
     */
    public boolean isEncryptPass(EncryptRequest request) {
        if (!getInstance().isEncryptAvailable()) {
            try {
                getInstance().addRequest(request);
                getInstance().initEncrypt();
                getInstance().notifyAllRequest();
            } catch (Exception e) {
                Logger2.e(e.toString());
            }

            return false;
        }

        return true;
    }

    public boolean isEncryptAvailable() {
        // Unusable if any part is missing or the sym key expires within one day (24*60*60*1000 =
        // 86,400,000 ms), measured against the projected server time.
        if (timestamp <= 0 || TextUtils.isEmpty(symRefCode) || TextUtils.isEmpty(asymEncryptResult) || TextUtils.isEmpty(symSecret) || (symSecretExpiredTime - getTimestamp()) <= 24 * 60 * 60 * 1000) {
            return false;
        }

        return true;
    }

    // 初始化时间戳；
    public void initServerTimestamp() {
        // On success, stores and persists the server time with the local receipt time, then moves
        // on to the asym-key step.
        NetworkManager.getInstance().getSysTimestamp(new CiderObserver<EncyptTimeStampBean>() {
            @Override
            protected void onCustomError(ResultException resultException) {
                doingInit = false;
            }

            @Override
            public void onNext(EncyptTimeStampBean timeStampBean) {
                if (timeStampBean != null) {
                    timestamp = timeStampBean.timestamp;
                    localTimestamp = System.currentTimeMillis();

                    MMKVSettingHelper.getInstance().setEncyptServerTimeStamp(timestamp);
                    MMKVSettingHelper.getInstance().setEncyptLocalTimeStamp(localTimestamp);

                    initEncyAsymKey();
                }

            }

        });
    }

    /**
     * Restores every field from MMKV so keys from an earlier session can be reused without network
     * calls.
     */
    private void initEncryptCache() {
        timestamp = MMKVSettingHelper.getInstance().getEncyptServerTimeStamp();
        localTimestamp = MMKVSettingHelper.getInstance().getEncyptLocalTimeStamp();
        symRefCode = MMKVSettingHelper.getInstance().getEncyptSycRefreshCode();
        symSecret = MMKVSettingHelper.getInstance().getEncyptSycSecret();
        asymEncryptResult = MMKVSettingHelper.getInstance().getEncyptAsymEncyptResult();
        symSecretExpiredTime = MMKVSettingHelper.getInstance().getEncyptSycSecretExpiredTime();

    }


    public void initEncyAsymKey() {
        // Fetches when no asym result is stored, or when server time is set while the sym key id
        // is empty and its expiry is -1; otherwise returns.
        if (!(-1 != timestamp && TextUtils.isEmpty(symRefCode) && -1 == symSecretExpiredTime) && !TextUtils.isEmpty(asymEncryptResult)) {
            return;
        }

        NetworkManager.getInstance().getEncyAsymKey(new CiderObserver<EncryptAsymmetricBean>() {

            @Override
            protected void onCustomError(ResultException resultException) {
                doingInit = false;
            }

            @Override
            public void onNext(EncryptAsymmetricBean asymmetricBean) {
                if (asymmetricBean != null) {
                    asymBean = asymmetricBean;

                    // The signed device id is persisted before fetching the sym key, so a later
                    // setup can skip this step.
                    asymEncryptResult = RSACipher.sign(HttpConfig.getInstance().getDeviceId(), asymBean.textValue);
                    MMKVSettingHelper.getInstance().setEncyptAsymEncyptResult(asymEncryptResult);

                    initEncySymKey();
                }

            }

        });
    }

    public void initEncySymKey() {
        // On success, updates the fields and MMKV, clears doingInit, replays the queued requests
        // and posts RefreshEncyptEvent.
        NetworkManager.getInstance().getEncySymKey(new CiderObserver<EncyptSymBean>() {
            @Override
            protected void onCustomError(ResultException resultException) {
                doingInit = false;
            }

            @Override
            public void onNext(EncyptSymBean symmetricBean) {
                if (symmetricBean != null) {
                    symBean = symmetricBean;

                    symRefCode = String.valueOf(symBean.symKeyId);
                    symSecret = symBean.encryptedSymKey;
                    symSecretExpiredTime = symBean.expireTimestamp;
                    MMKVSettingHelper.getInstance().setEncyptSycRefreshCode(symRefCode);
                    MMKVSettingHelper.getInstance().setEncyptSycSecret(symSecret);
                    MMKVSettingHelper.getInstance().setEncyptSycSecretExpiredTime(symSecretExpiredTime);

                    // Fields are set before the flag is cleared and the queue replayed, so
                    // notifyAllRequest sees the new key.
                    doingInit = false;

                    notifyAllRequest();
                    EventBus.getDefault().post(new RefreshEncyptEvent());
                }
            }
        });
    }

    /**
     * Skips when there is no key at all (empty id and expiry -1) or the key has more than a day
     * left. Example: after refreshEncryptInfo the id remains and the expiry is -1, so -1 minus the
     * time is under a day and a refresh is requested.
     */
    public void refreshEncySymKey() {
        //先校验是否失效
        if ((TextUtils.isEmpty(symRefCode) && -1 == symSecretExpiredTime) || ((symSecretExpiredTime - getTimestamp()) > 24 * 60 * 60 * 1000)) {
            return;
        }

        NetworkManager.getInstance().refreshEncySymKey(new CiderObserver<EncyptSymBean>() {
            @Override
            protected void onCustomError(ResultException resultException) {
                doingInit = false;
            }

            @Override
            public void onNext(EncyptSymBean symmetricBean) {
                if (symmetricBean != null) {
                    symBean = symmetricBean;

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

    /**
     * Returns "" when no secret is held, for example right after refreshEncryptInfo, instead of
     * calling hmacSign.
     */
    public String getSymResult(String contentSort) {
        if (TextUtils.isEmpty(symSecret)) {
            return "";
        }
        return SignUtils.hmacSign(contentSort, symSecret);
    }


    /**
     * Keys are sorted by String order. For example, {b=2,a=1} with "5" gives
     * "a=1&b=2&timestamp=5", and an empty map gives "timestamp=5".
     */
    public String getContentSorted(Map<String, String> params, String timeStamp) {
        // 将请求参数放入TreeMap中主要目的是通过TreeMap的自动排序来将所有请求参数按一定顺序排列
        TreeMap<String, String> paramTreeMap = new TreeMap<>();
        // A TreeMap with natural ordering throws on a null key, so params must not contain one.
        paramTreeMap.putAll(params);

        // 将请求参数通过sb进行拼接
        StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = paramTreeMap.entrySet();
        if (!entrySet.isEmpty()) {
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                stringBuilder.append(key)
                        .append("=")
                        .append(value)
                        .append("&");
            }
        }

        // Each pair carries its own trailing '&', so appending timestamp last leaves no dangling
        // separator.
        stringBuilder.append("timestamp=").append(timeStamp);

        return stringBuilder.toString();
    }

    /**
     * Works like the two-argument form, but skips keys found in RetrofitHelper.excludeSet and then
     * adds the header pairs lower-cased, in insertion order and unsorted. Example: {b=2}, header
     * {X-A=1} and "5" give "b=2&x-a=1&timestamp=5" when nothing is excluded.
     */
    public String getContentSorted(Map<String, String> params, LinkedHashMap<String,String> header, String timeStamp) {
        // 将请求参数放入TreeMap中主要目的是通过TreeMap的自动排序来将所有请求参数按一定顺序排列
        TreeMap<String, String> paramTreeMap = new TreeMap<>();
        paramTreeMap.putAll(params);

        // 将请求参数通过sb进行拼接
        StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = paramTreeMap.entrySet();
        if (!entrySet.isEmpty()) {
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (RetrofitHelper.excludeSet.contains(key)){
                    continue;
                }
                stringBuilder.append(key)
                        .append("=")
                        .append(value)
                        .append("&");
            }
        }

        Set<Map.Entry<String, String>> entryTreeSet = header.entrySet();
        if (!entryTreeSet.isEmpty()) {
            for (Map.Entry<String, String> entry : entryTreeSet) {
                // Locale.ENGLISH keeps the lower-casing the same on every device locale.
                String key = entry.getKey().toLowerCase(Locale.ENGLISH);
                String value = entry.getValue();
                // The check runs after lower-casing, so only lower-case excludeSet entries can
                // match header names.
                if (RetrofitHelper.excludeSet.contains(key)){
                    continue;
                }
                stringBuilder.append(key)
                        .append("=")
                        .append(value)
                        .append("&");
            }
        }

        stringBuilder.append("timestamp=").append(timeStamp);

        return stringBuilder.toString();
    }

    public String getContentBase64(String content) {
        // Base64 is not imported, so this resolves to the class of that name in this package.
        return Base64.encodeUrlSafe(content);
    }


    public void addRequest(EncryptRequest request) {
        waitRequests.add(request);
    }

    /**
     * Does nothing until the keys are usable, so queued requests wait for a later call. Requests
     * whose owner is already DESTROYED are dropped, and the whole queue is emptied after the pass.
     */
    public void notifyAllRequest() {
        if (waitRequests.isEmpty()) {
            return;
        }

        if (!isEncryptAvailable()) {
            return;
        }

        synchronized (waitRequests) {
            for (EncryptRequest request : waitRequests) {
                if (request != null) {
                    if (request.lifecycleOwner == null) {
                        DataObservableKt.common(request.observable, request.subscriber);
                    } else {
                        if (request.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                            continue;
                        }
                        DataObservableKt.common(request.observable, request.lifecycleOwner, request.subscriber);
                    }
                }
            }
            waitRequests.clear();
        }
    }

    /**
     * The stored values are cleared before initEncrypt reloads from MMKV; otherwise the old keys
     * would come back. If a setup is already running, initEncrypt returns at once.
     */
    public void refreshAllEncryptInfo() {
        MMKVSettingHelper.getInstance().clearEncypt();
        symRefCode = "";
        symSecret = "";
        asymEncryptResult = "";
        symSecretExpiredTime = -1;
        initEncrypt();
    }

    /**
     * In memory, only the secret and its expiry are cleared; the key id and the asym result stay.
     */
    public void refreshEncryptInfo() {
        MMKVSettingHelper.getInstance().clearEncyptSalt();
        symSecret = "";
        symSecretExpiredTime = -1L;
        initEncrypt();
    }

    public void clearAllEncryptInfo() {
        MMKVSettingHelper mmkvSettingHelper = MMKVSettingHelper.getInstance();
        int versionCode = mmkvSettingHelper.getVersionCode();
        // Storing 216 makes later calls take the else branch, so the full reset runs while the
        // stored code is below 216.
        if(versionCode < 216){
            mmkvSettingHelper.setVersionCode(216);
            mmkvSettingHelper.clearEncyptTimeStamp();
            getInstance().refreshAllEncryptInfo();
        }else {
            getInstance().initEncrypt();
        }
    }
}
