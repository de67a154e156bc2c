/*
 * Holds app-wide network and session state in one lazily created instance: host addresses, login
 * flag, uid, group tid, device id, access token and the remote config list. Getters fall back in
 * layers. They use the in-memory field first, then values saved through the MMKV helpers, then
 * UserSession hosts or a token derived from the device id, so callers get a value even before
 * login. Login data enters through setUserInfoBean or setUserInfoAndGroupInfo. Both set uid, the
 * login flag and the token, and save the bean. setLogin(false) resets these. Test or production
 * hosts for web, offline packages and tracking are chosen from CiderApplication.curEnv.
 */
package com.solneno.core;

import android.text.TextUtils;

import com.solneno.base.CiderGlobalManager;
import com.solneno.network.networkwatcher.NetworkWatcherEntity;
import com.solneno.network.result.ResultCombin;
import com.solneno.ui.bean.AppConfigListBean;
import com.solneno.ui.bean.HelloWorldBean;
import com.solneno.ui.bean.MultiTestEnvBean;
import com.solneno.ui.bean.UserGroupListBean;
import com.solneno.ui.bean.UserInfoBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.MMKVUserHelper;
import app.util2.Logger2;
import app.util2.AppUtils;
import com.solneno.utils.sign.DigestUtils;
import com.microsoft.clarity.Clarity;
import com.smartlook.sdk.smartlook.Smartlook;
import com.smartlook.sdk.smartlook.core.session.model.UserProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * @ClassName HttpConfig
 * @Description 基础配置
 */
public class HttpConfig {

    /**
     * Has the same text as the key getDefaultAccessToken reads from MMKVUserHelper, so the two
     * must be changed together.
     */
    public static final String ACCESS_TOKEN = "accessToken";

    /**
     * None of these host constants is read by this class's getters: getBaseUrl and getPCIHost fall
     * back to UserSession instead.
     */
    public static final String BASE_URL = "https://api.store.example";
    public static final String PCI_BASE_URL = "https://pay.store.example";

    public static final String UPDATING_URL = "https://img.store.example";

    public static final String WEBVIEW_AGENT = "cider";



    public static final String TEST_BASE_URL = "https://devapi.store-test.example";
    public static final String TEST_PCI_BASE_URL = "https://devpay.store-test.example";

    public static final String TEST_BASE_URL_YK = "https://api-aws.store.example/";
    public static final String TEST_PCI_BASE_URL_YK = "https://pay.store.example";


    /**
     * 单例创建httpConfig
     */
    private static class HttpHolder {
        /**
         * The JVM initializes HttpHolder only on the first getInstance call, and class
         * initialization is thread-safe, so there is one instance and no explicit lock.
         */
        private static HttpConfig INSTANCE = new HttpConfig();
    }

    public static HttpConfig getInstance() {
        return HttpHolder.INSTANCE;
    }

    /**
     * Static, so it is shared across the whole process; it starts empty and nothing in this class
     * adds to it.
     */
    public static List<NetworkWatcherEntity> networkWatcherEntities = new ArrayList<>();

    /**
     * 用户登录验证相关
     */
    public HelloWorldBean.AppUpdateInfo appUpdateInfo;
    private boolean isLogin = false;
    /**
     * "0" is the logged-out uid; setLogin(false) puts it back.
     */
    private String uid = "0";
    private String tid = "";
    private UserInfoBean userInfoBean;
    /**
     * Appended to the device id before hashing in getDefaultAccessToken; the field is not final,
     * so reassigning it changes every token derived afterwards.
     */
    public static String CIDER_KEY = "_cider";
    /**
     * Returned as-is by getDeviceSalt; nothing in this class assigns it, so it stays empty unless
     * set from outside.
     */
    public String deviceSalt = "";
    public String userSalt = "";
    private String baseUrl = "";
    private String basePCIUrl = "";
    private String webBaseUrl = "";
    /**
     * Volatile, so a value written while another thread holds the lock in getDeviceId is seen by
     * readers that skip the lock.
     */
    private volatile String deviceId = "";
    /**
     * Empty or null sends getAccessToken down the fallback path.
     */
    private String accessToken = "";
    /**
     * 动态配置列表
     */
    private List<AppConfigListBean.AppConfigBean> appConfigList;
    /**
     * 服务端返回的多环境地址
     */
    public MultiTestEnvBean multiTestEnvBean = null;
    private HttpConfig() {

    }

    /**
     * 获取用户类
     *
     * @return
     */
    public UserInfoBean getUserInfoBean() {
        // Loads from storage only while the field is null; if storage also returns null, the next
        // call reads it again.
        if (userInfoBean == null) {
            userInfoBean = MMKVUserHelper.getInstance().getUserInfoBean();
        }
        return userInfoBean;
    }

    /**
     * 用户设置
     *
     * @param result
     */
    public void setUserInfoAndGroupInfo(ResultCombin<UserInfoBean, List<UserGroupListBean>> result) {
        // dataFirst may be null; then uid, login and token stay untouched, but the group list
        // below is still processed.
        userInfoBean = result.dataFirst;
        if (userInfoBean != null) {
            // Logs the stored uid before putUserInfo overwrites it, so this shows the previous
            // value.
            Logger2.d("uid : " + MMKVUserHelper.getInstance().getStringValue("uid"));
            setUid(userInfoBean.uid);
            setLogin(true);
            setAccessToken(userInfoBean.accessToken);
            Logger2.d("userInfoBean :" + userInfoBean.toString());
            Logger2.d("保存用户信息到内存中和SP中...");
            MMKVUserHelper.getInstance().putUserInfo(userInfoBean);
        }

        List<UserGroupListBean> userGroupListBeans = result.dataSecond;
        // The loop does not break, so when several groups have type 1 the last one sets tid; with
        // none, tid keeps its old value.
        if (userGroupListBeans != null && userGroupListBeans.size() != 0) {
            Logger2.d("userGroupListBeans :" + userGroupListBeans.toString());
            for (UserGroupListBean bean : userGroupListBeans) {
                if (1 == bean.type) {
                    setTid(bean.groupValue);
                }
            }
        }
    }

    /**
     * 用户设置
     *
     * @param userInfoBean
     */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        // Unlike setUserInfoAndGroupInfo, this also sends the identity to Smartlook and Clarity;
        // passing null only clears the in-memory bean and neither logs out nor clears storage.
        this.userInfoBean = userInfoBean;
        if (userInfoBean != null) {
            Logger2.d("uid : " + MMKVUserHelper.getInstance().getStringValue("uid"));
            setUid(userInfoBean.uid);
            setLogin(true);
            setAccessToken(userInfoBean.accessToken);
            Logger2.d("userInfoBean :" + userInfoBean.toString());
            Logger2.d("保存用户信息到内存中和SP中...");
            MMKVUserHelper.getInstance().putUserInfo(userInfoBean);
            // A null or empty email is sent as ""; getDeviceId here may start device id setup if
            // it is still empty.
            Smartlook.setUserProperties(new UserProperties()
                    .putEmail(TextUtils.isEmpty(userInfoBean.email) ? "" : userInfoBean.email)
                    .putName(userInfoBean.userName)
                    .put("uid", userInfoBean.uid, false)
                    .put("deviceId", this.getDeviceId(), false)
            );
            Smartlook.setUserIdentifier(userInfoBean.uid);
            // Clarity gets the user id only after it has been initialized; otherwise this call is
            // skipped.
            if (CiderGlobalManager.getInstance().isClarityInited)
                Clarity.setCustomUserId(userInfoBean.uid);//clarity
        }
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public String getUid() {
        return this.uid;
    }

    /**
     * 保存用户id
     *
     * @param uid
     */
    public void setUid(String uid) {
        //避免为空或原始值覆盖
        if (!TextUtils.isEmpty(uid)) {
            // Skips the write when the value is unchanged; empty or null input never replaces the
            // current uid.
            if (!uid.equals(this.uid)) {
                this.uid = uid;
            }
        }
    }

    /**
     * 获取用户邮箱
     *
     * @return
     */
    public String getEmail() {
        // Goes through getUserInfoBean, so it may load the bean from storage first.
        if (getUserInfoBean() != null) {
            return getUserInfoBean().email;
        }
        return "";
    }

    /**
     * 获取用户分组标识
     *
     * @return
     */
    public String getTid() {
        // setTid accepts null, so this turns null into "".
        return tid == null ? "" : tid;
    }

    /**
     * 保存用户分组标识
     *
     * @param tid
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDeviceSalt() {
        return deviceSalt;
    }

    public String getUserSalt() {
        return userSalt;
    }

    /**
     * 获取时区标识
     *
     * @return
     */
    public String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset is in milliseconds and excludes daylight saving; UTC+8 gives 28800000 /
        // 1000, so the result is "28800", and UTC-5 gives "-18000".
        int timeZoneRawOffset = tz.getRawOffset() / 1000;
        return "" + timeZoneRawOffset;
    }

    public void setBaseUrl(String baseUrl) {
        if (!TextUtils.equals(this.baseUrl, baseUrl)) {
            this.baseUrl = baseUrl;
        }
    }

    public void setBasePCIUrl(String basePCIUrl) {
        if (!TextUtils.equals(this.basePCIUrl, basePCIUrl)) {
            this.basePCIUrl = basePCIUrl;
        }
    }


    public String getBaseUrl() {
        // Nothing calls setBaseUrl: the hosts are set on UserSession (ProgramInitManager.setApiHosts).
        return TextUtils.isEmpty(this.baseUrl) ? UserSession.getInstance().getApiBaseUrl() : this.baseUrl;
    }

    /**
     * Same fallback as getBaseUrl: when basePCIUrl is empty, the pay host comes from UserSession.
     */
    public String getPCIHost() {
        return TextUtils.isEmpty(basePCIUrl) ? UserSession.getInstance().getPayBaseUrl() : basePCIUrl;
    }

    public String getMHost() {
        // curEnv 2 or 3 selects the test host, and any other value selects production; the two
        // methods below use the same rule.
        if (CiderApplication.curEnv == 2 || CiderApplication.curEnv == 3) {
            return "https://devm.store-test.example";
        }
        return "https://m.store.example";
    }


    public String getOfflinePackageConfigHost() {
        if (CiderApplication.curEnv == 2 || CiderApplication.curEnv == 3) {
            return "https://devapi.store-test.example";
        }
        return "https://api.store.example";
    }

    public String getTrackingHost() {
        if (CiderApplication.curEnv == 2 || CiderApplication.curEnv == 3) {
            return "https://tracking.store-test.example";
        }
        return "https://tracking.store.example";
    }

    public String getWebBaseUrl() {
        return this.webBaseUrl;
    }

    /**
     * 获取登录状态
     * @return
     */
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * 保存登录状态，如果未登录时，需要uid和accessToken也需要初始化
     * @param isLogin
     */
    public void setLogin(boolean isLogin) {
        // setUid("0") passes setUid's empty check, so uid really becomes "0". A null token makes
        // later getAccessToken calls go through getDefaultAccessToken. setLogin(true) clears
        // nothing.
        if (!isLogin) {
            setUid("0");
            setAccessToken(null);
            MMKVUserHelper.getInstance().clearUserData();
        }
        this.isLogin = isLogin;
    }

    /**
     * 获取deviceId，采用双重校验锁，为空时初始化
     * @return
     */
    public String getDeviceId() {
        // Double-checked: the lock is taken only while deviceId is empty. If AppUtils.initDeviceId
        // leaves it empty, the empty value is returned and the next call tries again.
        if (TextUtils.isEmpty(deviceId)) {
            synchronized (HttpConfig.class) {
                if (TextUtils.isEmpty(deviceId)) {
                    AppUtils.initDeviceId();
                }
            }
        }
        return deviceId;
    }

    /**
     * 设置deviceId
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 获取用户手机唯一标识
     * @return
     */
    public String getAccessToken() {
        // Null or empty both fall back.
        if (TextUtils.isEmpty(accessToken)) {
            return getDefaultAccessToken();
        }
        return accessToken;
    }

    /**
     * 保存用户手机唯一标识
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 获取默认用户手机唯一标识
     * @return 默认用户手机唯一标识
     */
    private String getDefaultAccessToken() {
        // Overwrites the field with the stored token, so when that is non-empty later calls return
        // it directly without reading storage again.
        accessToken = MMKVUserHelper.getInstance().getStringValue("accessToken");
        if (TextUtils.isEmpty(accessToken)) {
            // The hash is returned but not stored, so each call while the stored token is empty
            // computes it again; the same device id always gives the same token.
            String md5 = DigestUtils.getMD5((getDeviceId() + HttpConfig.CIDER_KEY).getBytes());
            Logger2.d("local new accesstoken generated");
            return md5;
        }
        return accessToken;
    }

    /**
     * 获取动态配置列表
     *
     * @return
     */
    public List<AppConfigListBean.AppConfigBean> getAppConfigList() {
        // The value from MMKV is not cached in the field, so every call while the field is null
        // reads storage again, twice per call.
        if (this.appConfigList != null) {
            return this.appConfigList;
        } else if (MMKVSettingHelper.getInstance().getAppConfigList() != null) {
            return MMKVSettingHelper.getInstance().getAppConfigList();
        }
        return null;
    }

    /**
     * 保存动态配置列表
     *
     * @param appConfigList
     */
    public void setAppConfigList(List<AppConfigListBean.AppConfigBean> appConfigList) {
        // Also saves to MMKV, null included, so a null here does not restore the stored list in
        // getAccessToken-style fallback; getAppConfigList then depends on what putAppConfigList
        // did with null.
        this.appConfigList = appConfigList;
        MMKVSettingHelper.getInstance().putAppConfigList(appConfigList);
    }

}
