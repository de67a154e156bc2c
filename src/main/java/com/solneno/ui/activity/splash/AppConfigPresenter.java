/*
 * Reads feature flags and settings from the key/value config list held by UserSession. Plain
 * lookups go through getConfig and findConfigValue. Several keys hold JSON, which is parsed here
 * into booleans, objects or a single field. Each parse failure gives null, false or an empty
 * string instead of an exception. All members are static and keep no state, so each result follows
 * whatever list the session holds at call time.
 */
package com.solneno.ui.activity.splash;

import android.text.TextUtils;

import com.solneno.core.UserSession;
import com.solneno.network.RetrofitHelper;
import com.solneno.ui.bean.AppConfigListBean.AppConfigBean;
import com.solneno.ui.bean.kt.BlackFridayConfig;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppUtils;
import app.util2.Logger2;
import app.util2.UrlUtils;

public class AppConfigPresenter {

    /**
     * Returns the stored value when it is non-empty, else defaultValue. An entry that exists but
     * has an empty value also falls back to the default.
     */
    public static String getConfigOrDefault(String key, String defaultValue) {
        String value = getConfig(key);
        if (!TextUtils.isEmpty(value)) {
            defaultValue = value;
        }
        return defaultValue;
    }

    /**
     * Chooses the stored value or defaultValue the same way, then passes it with title and country
     * to UrlUtils.setQueryParam.
     */
    public static String getFormattedConfig(String key, String defaultValue, String title, String country) {
        String config = getConfig(key);
        if (TextUtils.isEmpty(config))
            config = defaultValue;
        return UrlUtils.setQueryParam(config, title, country);
    }

    public static String getConfig(String key) {
        List<AppConfigBean> lis = UserSession.getInstance().getAppConfigList();
        return findConfigValue(lis, key);
    }

    /**
     * @return 如果找不到对应内容，返回 ""
     */
    public static String findConfigValue(List<AppConfigBean> list, String key) {
        // Returns the first entry whose key matches exactly and whose value is non-empty. A
        // matching entry with an empty value is skipped and the scan goes on. Example:
        // [{A,""},{A,"x"}] with key A gives "x". A null or empty list or key gives "".
        if (list == null || list.isEmpty()) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String value = "";
        if (list.isEmpty()) {
            return value;
        }
        for (AppConfigBean item : list) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(key, item.key)) {
                if (!TextUtils.isEmpty(item.value)) {
                    value = item.value;
                    break;
                }
            }
        }
        return value;
    }

    public static String getAndroidJsonField(String key) {
        List<AppConfigBean> lis = UserSession.getInstance().getAppConfigList();
        return findAndroidJsonField(lis, key);
    }

    /**
     * There is no break here, so the last non-empty K_ANDROID entry wins. The key names a field
     * inside that entry's JSON object.
     */
    public static String findAndroidJsonField(List<AppConfigBean> list, String key) {
        if (list == null || TextUtils.isEmpty(key))
            return null;
        String configStr = "";
        for (AppConfigBean item : list) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals("K_ANDROID", item.key)) {
                if (!TextUtils.isEmpty(item.value)) {
                    configStr = item.value;
                }
            }
        }
        // When no K_ANDROID value was found, configStr stays "" and parsing throws. A missing
        // entry, malformed JSON and an absent field therefore all return null.
        try {
            JSONObject root = new JSONObject(configStr);
            return root.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 根据国家获取黑五配置
     */
    public static BlackFridayConfig getBlackFridayConfig() {
        String blackFridayConfigStr = getConfig("BLACK_FRIDAY_TAB_CONFIG");
        if (TextUtils.isEmpty(blackFridayConfigStr)) {
            return null;
        }
        try {
            // The value is a JSON object that maps region keys to BlackFridayConfig objects,
            // parsed with the shared Gson from RetrofitHelper.
            Type type = new TypeToken<HashMap<String, BlackFridayConfig>>() {
            }.getType();
            Gson gson = RetrofitHelper.getGson();
            HashMap<String, BlackFridayConfig> configMap = gson.fromJson(blackFridayConfigStr, type);
            if (configMap == null || configMap.isEmpty()) {
                return null;
            }
            Iterator iterator = configMap.entrySet().iterator();
            // Uses the stored country code, with "US" passed to emptyToDefault as the fallback.
            String countryCode = RetrofitHelper.emptyToDefault(MMKVSettingHelper.getInstance().getCountryCode(), "US");
            while (iterator.hasNext()) {
                Map.Entry<String, BlackFridayConfig> entry = (Map.Entry<String, BlackFridayConfig>) iterator.next();
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // This is a substring match, so a key such as "US,CA" matches country "US".
                // HashMap iteration order is not fixed, so when several keys contain the code,
                // which one is returned is undefined.
                if (key.contains(countryCode)) {
                    return entry.getValue();
                }
            }
            // Only reached when no key matched. Any exception, malformed JSON included, also ends
            // in null.
            Logger2.logLocation("configMap = " + configMap);
        } catch (Exception e) {

        }
        return null;
    }

    public static String getCheckInEntranceUrl() {
        return getConfig("CHECK_IN_ENTRANCE_URL");
    }

    public static JSONObject getJsonConfig(String key) {
        List<AppConfigBean> list = UserSession.getInstance().getAppConfigList();
        return getProgressiveJpegJson(list, key);
    }

    /**
     * Takes the last non-empty K_PROGRESSIVE_JPEG entry and returns its whole JSON object. Returns
     * null when the list is null, when the key is empty, when no entry exists (parsing "" throws)
     * or when the JSON is malformed.
     */
    public static JSONObject getProgressiveJpegJson(List<AppConfigBean> list, String key) {
        if (list == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String jsonStr = "";
        for (AppConfigBean item : list) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals("K_PROGRESSIVE_JPEG", item.key)) {
                if (!TextUtils.isEmpty(item.value)) {
                    jsonStr = item.value;
                }
            }
        }
        try {
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isActivityCacheEnabled() {
        List<AppConfigBean> appConfigList = UserSession.getInstance().getAppConfigList();
        if (!AppUtils.isListNotEmpty(appConfigList)) {
            return false;
        }
        String config = "";
        for (AppConfigBean bean : appConfigList) {
            if (bean == null) {
                continue;
            }
            if (TextUtils.equals("K_ACTIVITY_CACHE", bean.key)) {
                if (!TextUtils.isEmpty(bean.value)) {
                    config = bean.value;
                    break;
                }
            }
        }
        // The value must be a JSON object. The result is true only when its "android" field reads
        // as true; a missing field or malformed JSON gives false.
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        boolean enable = false;
        try {
            JSONObject root = new JSONObject(config);
            enable = root.optBoolean("android");
        } catch (JSONException e) {
        }
        return enable;
    }

    /**
     * For this flag and the "1" flags below, only the exact string "1" enables it. "true", "2" or
     * a missing key all give false.
     */
    public static boolean isCartShareEnabled() {
        String config = getConfig("K_CART_SHARE");
        return TextUtils.equals("1", config);
    }

    public static boolean isCartFastDeleteEnabled() {
        String config = getConfig("K_CART_FAST_DELETE_ENABLE");
        return TextUtils.equals("1", config);
    }

    public static boolean isNetworkInterceptorEnabled() {
        String config = getConfig("K_NETWORK_INTERCEPTER_ENABLE_V2");
        // A missing key gives "", which fails to parse, so the catch path returns false. The
        // result is true only when enableV1 converts to the string "true".
        try {
            JSONObject jsonObject = new JSONObject(config);
            String enable = jsonObject.optString("enableV1");
            return TextUtils.equals("true", enable);
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isCrmMsgSettingsShown() {
        String config = getConfig("K_SHOW_CRM_MSG_SETTINGS");
        return TextUtils.equals("1", config);
    }

    public static boolean isUgcFeedShareEnabled() {
        String config = getConfig("K_UGC_FEED_SHARE");
        return TextUtils.equals("1", config);
    }

    public static boolean isNativeActivityTrafficAllowed(String uri) {
        List<AppConfigBean> appConfigList = UserSession.getInstance().getAppConfigList();
        if (!AppUtils.isListNotEmpty(appConfigList)) {
            return false;
        }
        String config = "";
        for (AppConfigBean bean : appConfigList) {
            if (bean == null) {
                continue;
            }
            if (TextUtils.equals("K_NATIVE_ACTIVITY_PAGE_TRAFFIC_CONTROL", bean.key)) {
                if (!TextUtils.isEmpty(bean.value)) {
                    config = bean.value;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        // Reads the "Android" object. With enableFullTraffic true, any uri not in blacklist is
        // allowed; otherwise only uris listed in whitelist are allowed. Matching is exact string
        // equality. Example: {"Android":{"enableFullTraffic":false,"whitelist":["a"]}} allows "a"
        // and rejects "b". A missing Android object gives false.
        try {
            JSONObject jsonObject = new JSONObject(config);
            JSONObject androidJsonObject = jsonObject.optJSONObject("Android");
            if (androidJsonObject != null) {
                boolean enableFullTraffic = androidJsonObject.optBoolean("enableFullTraffic");
                JSONArray jsonArray;
                if (enableFullTraffic) {
                    jsonArray = androidJsonObject.optJSONArray("blacklist");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String uriStr = jsonArray.getString(i);
                            if (TextUtils.equals(uri, uriStr)) {
                                return false;
                            }
                        }
                    }
                    return true;
                } else {
                    jsonArray = androidJsonObject.optJSONArray("whitelist");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String uriStr = jsonArray.getString(i);
                            if (TextUtils.equals(uri, uriStr)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
        return false;
    }

    /**
     * From here down, each method only forwards to a method above, so changes in behaviour belong
     * there.
     */
    public static String getAppConfigValue(String key) {
        return getConfig(key);
    }

    public static String getConfigValue(String key) {
        return getConfig(key);
    }

    public static String getAppConfigUrl(String key, String defaultValue) {
        return getConfigOrDefault(key, defaultValue);
    }

    public static String getAppConfigUrlWithParams(String key, String defaultValue, String title, String country) {
        return getFormattedConfig(key, defaultValue, title, country);
    }

    public static JSONObject getProgressiveJPEGConfigValue(String key) {
        return getJsonConfig(key);
    }

    public static boolean isActivityCache() {
        return isActivityCacheEnabled();
    }

    public static boolean useNativeActivity(String uri) {
        return isNativeActivityTrafficAllowed(uri);
    }
}
