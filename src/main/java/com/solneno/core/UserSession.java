/*
 * Holds process-wide session state in a single shared instance: base hosts, device id, access
 * token, login flag, uid, user info and user group. Login results come in through onLoginResult or
 * saveUserInfo, which set the uid, the login flag and the token and persist the user through
 * UserCache. setLoggedIn(false) clears these values again. Several getters fall back to caches:
 * getUserInfo to UserCache, getAppConfigList to MMKV, and getAuthToken to a token derived from the
 * device id. Host getters branch on CiderApplication.appEnv in the same way as
 * ProgramInitManager.setApiHosts.
 */
package com.solneno.core;

import android.text.TextUtils;

import com.solneno.base.SessionState;
import com.solneno.network.result.ResultCombin;
import com.solneno.ui.bean.AppConfigListBean;
import com.solneno.ui.bean.HelloWorldBean;
import com.solneno.ui.bean.MultiTestEnvBean;
import com.solneno.ui.bean.UserGroupListBean;
import com.solneno.ui.bean.UserInfoBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.UserCache;
import com.solneno.utils.sign.DigestUtils;
import com.microsoft.clarity.Clarity;
import com.smartlook.sdk.smartlook.SmartlookBase;
import com.smartlook.sdk.smartlook.core.session.model.UserProperties;

import java.util.List;
import java.util.TimeZone;

import app.util2.AppUtils;
import app.util2.Logger2;

/**
 * Description : 管理用户会话
 */
public class UserSession {

    /**
     * Appended to the device id before the digest in generateAccessToken.
     */
    public static String tokenSalt = "_store";

    public List<AppConfigListBean.AppConfigBean> appConfigList;

    public String apiBaseUrl = "";         //运营API请求主机地址
    public String payBaseUrl = "";         //支付API请求主机地址

    public String secondaryUrl = "";

    /**
     * volatile so the double-checked lazy load in getDeviceId sees a value written by another
     * thread.
     */
    public volatile String deviceId = ""; //设备号

    public String accessToken = "";//用户标识
    public String userGroup = "";//用户分组
    public String extraInfo = "";
    public String referrer = "";
    public MultiTestEnvBean multiTestEnv = null; //多变量测试环境
    public HelloWorldBean.AppUpdateInfo appUpdateInfo;

    public UserInfoBean userInfo;
    public boolean loggedIn = false;
    /**
     * "0" stands for no user; setLoggedIn(false) resets the uid to it.
     */
    public String uid = "0";

    public UserSession() {
    }


    /**
     * The holder's static instance is created when the holder class is first used; getInstance and
     * the static instance field both return this same object.
     */
    public static class SingletonHolder {
        public static UserSession instance = new UserSession();

        public static UserSession getInstance() {
            return instance;
        }
    }

    public static UserSession getInstance() {
        return SingletonHolder.getInstance();
    }

    /** The same singleton, for callers that read it as a field (UserSession.instance). */
    public static final UserSession instance = SingletonHolder.getInstance();

    /** API base URL (same as getApiBaseUrl). */
    public String getBaseUrl() {
        return apiBaseUrl;
    }

    /** Payment (PCI) base URL (same as getPayBaseUrl). */
    public String getPCIHost() {
        return payBaseUrl;
    }

    /** Web (M site) host (same as getWebHost). */
    public String getMHost() {
        return getWebHost();
    }

    /** Host of the offline package config requests: the API base URL of the current environment (setApiHosts). */
    public String getOfflinePackageConfigHost() {
        return apiBaseUrl;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Takes the user from dataFirst and the groups from dataSecond. Unlike saveUserInfo, it does
     * not push user properties to Smartlook or Clarity.
     */
    public void onLoginResult(ResultCombin<UserInfoBean, List<UserGroupListBean>> mResult) {
        this.userInfo = mResult.dataFirst;
        if (null != userInfo) {

            Logger2.logLocation("uid : " + UserCache.getInstance().getString("uid"));

            // setUid runs before setLoggedIn(true); passing true only sets the flag, so the new
            // uid is not cleared.
            setUid(userInfo.uid);
            setLoggedIn(true);
            setAccessToken(userInfo.accessToken);

            Logger2.logLocation("userInfoBean :" + userInfo.toString());
            Logger2.logLocation("保存用户信息到内存中和SP中...");
            UserCache.getInstance().saveUserInfo(userInfo);
        }

        List<UserGroupListBean> userGroupListBeans = mResult.dataSecond;

        if (null != userGroupListBeans && userGroupListBeans.size() != 0) {

            Logger2.logLocation("userGroupListBeans :" + userGroupListBeans.toString());

            for (UserGroupListBean userGroupListBean : userGroupListBeans) {

                // Only groups of type 1 set userGroup; if several match, the last one in the list
                // wins.
                if (1 == userGroupListBean.type) {

                    setUserGroup(userGroupListBean.groupValue);
                }
            }
        }

    }

    public void saveUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        if (null != userInfo) {

            Logger2.logLocation("uid : " + UserCache.getInstance().getString("uid"));

            setUid(userInfo.uid);
            setLoggedIn(true);
            setAccessToken(userInfo.accessToken);

            Logger2.logLocation("userInfoBean :" + userInfo.toString());
            Logger2.logLocation("保存用户信息到内存中和SP中...");
            UserCache.getInstance().saveUserInfo(userInfo);


            // A null or empty email is sent as "", while the name and uid are passed as they are.
            SmartlookBase.setUserProperties(
                    new UserProperties()
                            .putEmail(TextUtils.isEmpty(userInfo.email) ? "" : userInfo.email)
                            .putName(userInfo.userName)
                            .put("uid", userInfo.uid, false)
                            .put("deviceId", getDeviceId(), false)
            );
            SmartlookBase.setUserIdentifier(userInfo.uid);

            // The Clarity user id is set only when SessionState.isAddressValid is true.
            if (SessionState.getInstance().isAddressValid) {
                Clarity.setCustomUserId(userInfo.uid);
            }
        }
    }

    /**
     * After a logout the token is null, so this falls back to the cached or device-derived token.
     */
    public String getAuthToken() {
        if (TextUtils.isEmpty(accessToken)) {
            // 根据设备号生成一个Token
            return generateAccessToken();
        } else {
            return accessToken;
        }
    }

    public List<AppConfigListBean.AppConfigBean> getAppConfigList() {
        if (null != appConfigList) {
            return appConfigList;
        } else if (null != MMKVSettingHelper.getInstance().getAppConfigList()) {
            return MMKVSettingHelper.getInstance().getAppConfigList();
        }
        return null;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public final String generateAccessToken() {
        // The field is first overwritten with the token cached in UserCache. A derived token is
        // only returned and never stored, so it is recomputed on every call while the cache is
        // empty.
        this.accessToken = UserCache.getInstance().getString("accessToken");
        String mAccessToken = accessToken;
        if (TextUtils.isEmpty(accessToken)) {
            // Digest of the device id plus tokenSalt; when the digest is empty, the fixed default
            // token is used.
            mAccessToken = DigestUtils.digest((getDeviceId() + tokenSalt).getBytes());
            if (TextUtils.isEmpty(mAccessToken)) {
                mAccessToken = "store_default_token";
            }
            Logger2.logLocation("local new accesstoken generated");
        }
        return mAccessToken;
    }

    public String getDeviceId() {
        // Double-checked under the class lock: AppUtils.initDeviceId is called only while deviceId
        // is still empty, and the method then returns whatever deviceId holds, which may still be
        // empty.
        if (TextUtils.isEmpty(deviceId)) {
            synchronized (UserSession.class) {
                if (TextUtils.isEmpty(deviceId)) {
                    AppUtils.initDeviceId();
                }
            }
        }
        return deviceId;
    }


    public String getUserEmail() {
        // getUserInfo fills the field from UserCache when it is null, so reading userInfo directly
        // afterwards sees the loaded value.
        if (null != getUserInfo()) {
            return userInfo.email;
        }
        return "";
    }

    public String getWebHost() {
        if (CiderApplication.appEnv != 2 && CiderApplication.appEnv != 3) {
            return "https://m.store.example";
        } else {
            return "https://devm.store-cn.example";
        }
    }

    public String getApiHost() {

        if (CiderApplication.appEnv != 2 && CiderApplication.appEnv != 3) {
            return "https://api.store.example";
        } else {
            return "https://devapi.store-cn.example";
        }
    }

    public String getPayBaseUrl() {
        return payBaseUrl;
    }

    public String getUserGroup() {
        return userGroup == null ? "" : userGroup;
    }

    public String getTimezoneOffsetSeconds() {
        // The raw offset leaves out daylight saving. Example: UTC+8 gives 28800000 ms, which
        // becomes "28800".
        int offset = TimeZone.getDefault().getRawOffset();
        return offset / 1000 + "";
    }

    public String getTrackingHost() {

        // In test environments, tracking goes to apiBaseUrl whenever it differs from the built-in
        // dev API host, otherwise to the dev tracking host.
        if (CiderApplication.appEnv != 2 && CiderApplication.appEnv != 3) {
            return "https://tracking.store.example";
        } else {
            // a test environment given its own API host collects there too
            return getOverrideApiHost() == null ? "https://tracking.store-cn.example" : apiBaseUrl;
        }
    }

    /** The API host setApiHosts took from the api_base_url setting over the built-in one (getApiHost), else null. */
    public String getOverrideApiHost() {
        // Before setApiHosts has run, apiBaseUrl is "", which differs from every built-in host, so
        // "" is returned rather than null.
        return TextUtils.equals(apiBaseUrl, getApiHost()) ? null : apiBaseUrl;
    }

    public String getTrackingPath() {
        return "/ms/analysis/v2/collection/point";
    }

    public String getUid() {
        return uid;
    }

    public UserInfoBean getUserInfo() {
        if (null == userInfo) {
            this.userInfo = UserCache.getInstance().getUserInfo();
        }
        return this.userInfo;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppConfigList(List<AppConfigListBean.AppConfigBean> appConfigList) {
        this.appConfigList = appConfigList;
        MMKVSettingHelper.getInstance().saveAppConfigList(appConfigList);
    }

    public void setPayBaseUrl(String payBaseUrl) {
        // Assigns only when the value changed; the result is the same as a plain assignment.
        if (!TextUtils.equals(this.payBaseUrl, payBaseUrl)) {
            this.payBaseUrl = payBaseUrl;
        }
    }

    public void setApiBaseUrl(String apiBaseUrl) {
        if (!TextUtils.equals(this.apiBaseUrl, apiBaseUrl)) {
            this.apiBaseUrl = apiBaseUrl;
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLoggedIn(boolean loggedIn) {
        // false clears the uid, the token and the UserCache data, while true only sets the flag.
        if (!loggedIn) {
            //清除当前Uid缓存状态，清除uid信息
            setUid("0");
            //清除当前AccessToken缓存状态
            setAccessToken(null);
            //清除保存的用户信息
            UserCache.getInstance().clear();
        }
        this.loggedIn = loggedIn;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;

    }

    public void setUid(String uid) {
        // A null or empty uid is ignored, so the uid can never be blanked; resetting to "0" works
        // because it is non-empty.
        if (!TextUtils.isEmpty(uid) && !uid.equals(this.uid)) {
            this.uid = uid;
        }
    }

}
