/*
 * Runs the startup loading of remote configuration into the shared SessionState and UserSession.
 * Each host or router list is first filled from its MMKV cache, else from a bundled asset, and
 * then refreshed by a request that on success saves the new value to MMKV and replaces the
 * in-memory one. Request errors leave the cached or bundled values in place. setApiHosts picks the
 * API and payment base URLs from CiderApplication.appEnv. The remaining methods start single
 * requests or parse JSON with Gson.
 */
package com.solneno.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solneno.base.SessionState;
import com.solneno.manager.FeatureFlagManager;
import com.solneno.manager.UserAttributes;
import com.solneno.manager.RemoteConfigManager;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.AppConfigListBean;
import com.solneno.ui.bean.BaseConfigBean;
import com.solneno.ui.bean.InAppPushPageRuleBean;
import com.solneno.ui.bean.RouterInfo;
import com.solneno.ui.bean.WebAppRouterMapBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.statsig.androidsdk.IStatsigCallback;
import com.statsig.androidsdk.InitializationDetails;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.util2.AssetReader2;

public class ProgramInitManager {

    /**
     * Set only after init has started every step; the requests run asynchronously, so true does
     * not mean their results have arrived.
     */
    public static boolean initialized = false;

    public static void init() {
        // Repeated calls return at once, so the steps below are started at most once while the
        // flag stays true.
        if (initialized) return;
        AllowedApis.refreshAllowedApis();
        loadAppConfigList();
        loadRouterConfigs();
        registerStatsig();
        UserAttributes.Companion.getInstance().sendUserInfo();

        RemoteConfigManager.getInstance().init();
        RemoteConfigManager.getInstance().fetchAndActivateConfig();

        initialized = true;
    }

    /**
     * 获取统一配置项
     */
    public static void loadAppConfigList() {
        // ClarityHelper.init runs after a response with a non-null list and also on a custom
        // error, but not after a response whose list is null.
        ApiRequests.fetchAppConfig(null, new CiderObserver<AppConfigListBean>() {
            @Override
            public void onNext(AppConfigListBean appConfigListBean) {
                if (null != appConfigListBean && null != appConfigListBean.appConfigList) {
                    UserSession.getInstance().setAppConfigList(appConfigListBean.appConfigList);
                    ClarityHelper.init();
                }
            }

            @Override
            public void onCustomError(ResultException e) {
                ClarityHelper.init();
            }
        });
    }

    public static void loadInAppPushRules() {
        ApiRequests.getInAppPushOverallStrategy(null, new CiderObserver<InAppPushPageRuleBean>() {
            @Override
            public void onNext(InAppPushPageRuleBean inAppPushPageRuleBean) {
                SessionState.getInstance().inAppPushRule = inAppPushPageRuleBean;
            }

            @Override
            public void onCustomError(ResultException e) {
                // On error the rule becomes an empty bean instead of staying as it was, so readers
                // get a non-null object.
                SessionState.getInstance().inAppPushRule = new InAppPushPageRuleBean();
            }
        });
    }

    /**
     * 加载缓存的路由表及主机白名单，并请求最新配置
     */
    public static void loadRouterConfigs() {

        // 缓存的路由表为空时使用本地默认的JSON文件
        String routerMapJson = MMKVSettingHelper.getInstance().getClientRouterMappingV3();
        // Order of sources: MMKV cache first, then the bundled asset; when both are empty,
        // routerInfoMap is left untouched.
        if (TextUtils.isEmpty(routerMapJson)) {
            routerMapJson = AssetReader2.readAsset("route_map_local.json");
        }
        if (!TextUtils.isEmpty(routerMapJson)) {
            // parseRouterMap returns null when parsing throws, so malformed JSON sets
            // routerInfoMap to null.
            SessionState.getInstance().routerInfoMap = parseRouterMap(routerMapJson);
        }

        // 初始化WebView主机名白名单
        String hostNames = MMKVSettingHelper.getInstance().getWebViewDomainWhiteList();
        if (TextUtils.isEmpty(hostNames)) {
            hostNames = AssetReader2.readAsset("route_map_white_host_local.json");
        }
        if (!TextUtils.isEmpty(hostNames)) {
            SessionState.getInstance().whiteListUrls = parseStringList(hostNames);
        }

        // 初始化解析重定向的主机白名单
        String blackHostNames = MMKVSettingHelper.getInstance().getHostListByParseRedirect();
        if (TextUtils.isEmpty(blackHostNames)) {
            blackHostNames = AssetReader2.readAsset("parse_redirect_white_host_local.json");
        }
        if (!TextUtils.isEmpty(blackHostNames)) {
            // The hostListByParseRedirect value is stored in blackListUrls, although its setting
            // and asset are both named as a white list.
            SessionState.getInstance().blackListUrls = parseStringList(blackHostNames);
        }

        // 请求最新的主机白名单配置
        String keys = "webViewDomainWhiteList,hostListByParseRedirect";
        // The keys are comma-separated, and they match the two fields of BaseConfigBean read in
        // onNext.
        ApiRequests.getBaseConfigByKey(keys, null, new CiderObserver<BaseConfigBean>() {

            @Override
            public void onNext(BaseConfigBean baseConfigBean) {
                if (null != baseConfigBean) {
                    // Only a non-empty value is saved and applied, so an empty field in the
                    // response keeps the current list.
                    if (!TextUtils.isEmpty(baseConfigBean.webViewDomainWhiteList)) {
                        MMKVSettingHelper.getInstance().setWebViewDomainWhiteList(baseConfigBean.webViewDomainWhiteList);
                        SessionState.getInstance().whiteListUrls = toStringList(baseConfigBean.webViewDomainWhiteList);
                    }
                    if (!TextUtils.isEmpty(baseConfigBean.hostListByParseRedirect)) {
                        MMKVSettingHelper.getInstance().setHostListByParseRedirect(baseConfigBean.hostListByParseRedirect);
                        SessionState.getInstance().blackListUrls = toStringList(baseConfigBean.hostListByParseRedirect);
                    }
                }
            }

            // Failures are ignored, and the lists loaded above from the cache or asset stay in
            // use.
            @Override
            public void onCustomError(ResultException e) {
            }
        });


        // On success the new route map is saved to MMKV first, so the next start reads it as its
        // cache.
        ApiRequests.fetchMaxWebAppPath(null, new CiderObserver<WebAppRouterMapBean>() {
            @Override
            public void onNext(WebAppRouterMapBean webAppRouterMapBean) {
                if (null != webAppRouterMapBean && !TextUtils.isEmpty(webAppRouterMapBean.content)) {
                    MMKVSettingHelper.getInstance().setClientRouterMappingV3(webAppRouterMapBean.content);
                    SessionState.getInstance().routerInfoMap = toRouterMap(webAppRouterMapBean.content);
                }
            }

            @Override
            public void onCustomError(ResultException e) {
            }
        });
    }

    public static Map<String, RouterInfo> toRouterMap(String json) {
        return parseRouterMap(json);
    }

    public static List<String> toStringList(String json){
        return parseStringList(json);
    }

    /**
     * Returns null whenever Gson throws, for example on malformed JSON; callers store the result
     * as is.
     */
    public static List<String> parseStringList(String json) {
        try {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, RouterInfo> parseRouterMap(String json) {
        try {
            Type type = new TypeToken<Map<String, RouterInfo>>() {
            }.getType();
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Both onStatsigInitialize overloads set isLoadingFromCache to true, and user updates are
     * ignored.
     */
    public static void registerStatsig() {
        IStatsigCallback callback = new IStatsigCallback() {
            @Override
            public void onStatsigUpdateUser() {

            }
            @Override
            public void onStatsigInitialize(@NonNull InitializationDetails initDetails) {
                onStatsigInitialize();
            }
            @Override
            public void onStatsigInitialize() {
                //标记 Statsig 初始化完成
                SessionState.getInstance().isLoadingFromCache = true;
            }
        };
        FeatureFlagManager.Companion.getInstance().initStatsig(callback);
    }

    /**
     * 设置 Api主要终端域名地址
     */
    public static void setApiHosts() {
        // appEnv 2 and 3 use the dev hosts, each of which can be overridden by an MMKV setting,
        // and any other value uses the production hosts. Example: with appEnv 2 and an empty
        // "api_base_url", the API base becomes the built-in dev API host.
        if (CiderApplication.appEnv != 2 && CiderApplication.appEnv != 3) {
            UserSession.getInstance().setApiBaseUrl("https://api.store.example");
            UserSession.getInstance().setPayBaseUrl("https://pay.store.example");
        } else {
            String devApiHost = MMKVSettingHelper.getInstance().getStringValue("api_base_url");
            if (TextUtils.isEmpty(devApiHost)) {
                UserSession.getInstance().setApiBaseUrl("https://devapi.store-cn.example");
            } else {
                UserSession.getInstance().setApiBaseUrl(devApiHost);
            }

            String devPayHost = MMKVSettingHelper.getInstance().getStringValue("api_pci_base_url");
            if (TextUtils.isEmpty(devPayHost)) {
                UserSession.getInstance().setPayBaseUrl("https://devpay.store-cn.example");
            } else {
                UserSession.getInstance().setPayBaseUrl(devPayHost);
            }
        }
    }

    /**
     * Only starts loadInAppPushRules; the dialog rule lands asynchronously in SessionState.
     */
    public static void getInAppDialog() {
        loadInAppPushRules();
    }
}
