package com.solneno.ui.activity;

import android.text.TextUtils;

import com.solneno.ui.bean.OperationInfo;

import java.util.Map;

import app.route.UrlUtils;

/**
 * URL reads of the legacy router (CRouter, ActivityJumpUtil, the JS bridge, Web2AppUtils):
 * the same work as app.route.UrlUtils of the newer router, under the names these callers use.
 */
public class ARouterJumpUrlUtil {

    /** Query parameters of the url, names in lowerCamelCase (utm_source -> utmSource). */
    public static Map<String, String> getUrlParams(String url) {
        return UrlUtils.parseQueryParams(url);
    }

    /** Copies the list parameters (listSource, listSort) of the link onto the operation info. */
    public static void mapSetOperation(OperationInfo info, Map<String, String> params) {
        UrlUtils.applyListParams(info, params);
    }

    /** The numeric value of key (name matched ignoring case), "0" when absent or not digits. */
    public static String getParameterValueInt(Map<String, String> params, String key) {
        return UrlUtils.getNumericParam(params, key);
    }

    /** The path part of the url. */
    public static String getPathFromUrl(String url) {
        return UrlUtils.getUrlPath(url);
    }

    /** The last path segment of an /activity/ page url, "" for other urls. */
    public static String getActivityIdFromUrl(String url) {
        return UrlUtils.getActivityId(url);
    }

    /**
     * Whether the ad channel takes part in the web-to-app landing page experiment: the Facebook
     * ad channels, the same ones whose links carry the product id (app.util2.DeepLinkHandler).
     */
    public static boolean isInW2AExperiment(String channel) {
        return !TextUtils.isEmpty(channel)
                && (TextUtils.equals(channel, "facebook") || TextUtils.equals(channel, "facebook-lahuo"));
    }
}
