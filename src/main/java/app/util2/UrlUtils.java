/*
 * Reads and rewrites the query part of URL strings and checks URL hosts against lists.
 * parseQueryParams turns everything after the first "?" into an ordered key-value map.
 * mergeQueryParams and removeQueryParams edit that map and rebuild the URL from the part before
 * "?" plus "key=value" pairs joined by "&". Values are never encoded or decoded here, so callers
 * pass encoded text; encodeUrl and decodeUrl handle that separately. Host checks compare the
 * parsed host with entries from SessionState or UserSession.
 */
package app.util2;

import android.text.TextUtils;

import com.solneno.base.SessionState;
import com.solneno.core.UserSession;
import app.util.ValueUtils;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlUtils {
    /**
     * 在网址中追加一个参数，若参数已存在，则覆盖之
     *
     * @param urlAddress url地址
     * @param key        参数key
     * @param value      参数value,此处必须是value encode后的结果
     * @return 追加参数后的url
     */
    public static String setQueryParam(String urlAddress, String key, String value) {
        // Replaces an existing value for the key, so "a?x=1" with x and 2 gives "a?x=2".
        return UrlUtils.setQueryParamOption(urlAddress, key, value, true);
    }

    /**
     * 在网址中追加一个参数
     * 此方法还可以按需决定是否overwrite
     *
     * @param urlAddress      url地址
     * @param key             参数key
     * @param value           参数value
     * @param overwriteIfFind 若参数已存在，是否覆盖？
     * @return 追加参数后的url
     */
    public static String setQueryParamOption(String urlAddress, String key, String value, boolean overwriteIfFind) {
        if (TextUtils.isEmpty(urlAddress)) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            // A blank key leaves the URL unchanged apart from trimming. A null value is later
            // written as "key=".
            return urlAddress.trim();
        }
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put(key.trim(), value);
        return mergeQueryParams(urlAddress, param, overwriteIfFind);
    }

    /**
     * 在网址中追加一组参数，若重名，则覆盖之
     *
     * @param url   待处理网络地址
     * @param param 要追加的参数，map中的key,value参数内容必须是encode后的结果
     * @return 追加参数后的url
     */
    public static String setQueryParams(String url, LinkedHashMap<String, String> param) {
        return UrlUtils.mergeQueryParams(url, param, true);
    }

    /**
     * 在网址中追加一批参数
     * 此方法还可以按需决定是否overwrite
     * 调用示例如下：
     * &nbsp;&nbsp;&nbsp;LinkedHashMap<String, String> param = new LinkedHashMap<>();
     * &nbsp;&nbsp;&nbsp;param.put("g", "a");
     * &nbsp;&nbsp;&nbsp;param.put("h", "b");
     * &nbsp;&nbsp;&nbsp;param.put("i", "c");
     *
     * @param url             url地址
     * @param param           待追加的参数
     * @param overwriteIfFind 若参数已存在，是否覆盖？
     * @return 处理后的url地址
     */
    public static String mergeQueryParams(String url, LinkedHashMap<String, String> param, boolean overwriteIfFind) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (param == null || param.size() < 1) {
            return url.trim();
        }
        url = url.trim();
        int queryIdx = url.indexOf("?");
        // Everything after "?" is rebuilt from the map: old keys come first in their original
        // order, then new keys.
        String urlPrefix = queryIdx > -1 ? url.substring(0, queryIdx) : url;
        // 解析出url请求的参数部分
        LinkedHashMap<String, String> allParam = UrlUtils.parseQueryParams(url);
        // null means there is no query text at all, such as no "?" or nothing after it.
        if (allParam == null)
            allParam = new LinkedHashMap<>(); // 原url不含任何参数
        // 如果参数不覆盖
        if (!overwriteIfFind) {
            // 参数清洗
            LinkedHashMap<String, String> cleanedParam = new LinkedHashMap<>(param.size());
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                cleanedParam.put(entry.getKey().trim(), entry.getValue());
            }
            for (Map.Entry<String, String> newParam : cleanedParam.entrySet()) {
                for (Map.Entry<String, String> oldParam : allParam.entrySet()) {
                    if (!TextUtils.isEmpty(newParam.getKey()) && newParam.getKey().trim().equals(oldParam.getKey())) {
                        // Keys already in the URL are removed from the caller's own map, so the
                        // old values survive the merge. "a?x=1&y=2" with {y=3,z=4} gives
                        // "a?x=1&y=2&z=4", or "a?x=1&y=3&z=4" when overwriting. addParams passes a
                        // copy so its caller's map is untouched.
                        param.remove(newParam.getKey().trim());
                    }
                }
            }
        }
        // 合并参数
        for (Map.Entry<String, String> added : param.entrySet()) {
            // Putting an existing key replaces its value but keeps its place in the LinkedHashMap
            // order.
            allParam.put(added.getKey().trim(), added.getValue());
        }
        if (allParam.size() > 0) {
            StringBuffer sb = new StringBuffer(urlPrefix);
            sb.append("?");
            Set<String> keySet = allParam.keySet();
            for (String key : keySet) {
                sb.append(key).append("=").append(allParam.get(key) == null ? "" : allParam.get(key)).append("&");
            }
            // Drops the trailing "&" left by the loop.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return urlPrefix;
    }

    /**
     * 获取URL参数
     *
     * @param url 待解析网址
     * @return url地址后的参数部分map, <key,value> pair
     */
    public static LinkedHashMap<String, String> parseQueryParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.trim();
        int urlLength = url.length();
        int queryIdx = url.indexOf("?"); // 检测url中是否含有请求参数（我们以第一个"?"为url请求的起始位置），url编码中不允许未编码"?"字符
        // url如果包含多个"?"，那么我们必须摈弃后续的"?"字符，因为我们认为，一个url请求仅能含有一组参数
        if (queryIdx > -1) {
            if (urlLength - 1 == queryIdx) {
                // 请求参数为空，属于"假"问号状态，trim后的url是有效url
                return null;
            }
            // 获取url地址前缀
            String urlPrefix = url.substring(0, queryIdx);
            String queryParams = url.substring(queryIdx + 1);
            if (TextUtils.isEmpty(queryParams)) {
                return null;
            }
            LinkedHashMap<String, String> mapParams = null;
            // 解析参数部分
            String[] pairs = queryParams.split("&");
            mapParams = new LinkedHashMap<>();
            for (String pair : pairs) {
                if (TextUtils.isEmpty(pair)) {
                    continue;
                }
                // Keys are trimmed, but values are kept as written and not decoded. A pair without
                // "=" gets "", and a repeated key keeps its first position with the last value.
                String[] unitParam = pair.split("=");
                String key = unitParam[0];
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (unitParam.length > 1) {
                    mapParams.put(key.trim(), unitParam[1]);
                } else {
                    mapParams.put(key.trim(), "");
                }
            }
            // The map may be empty rather than null when every pair is empty, as in "a?&&".
            return mapParams;
        }
        return null;
    }

    /**
     * 判断Url是否处于白名单或黑名单
     *
     * @param url                    待检测url
     * @param listAppWhiteBlackUrls 白名单或黑名单的url地址
     * @return trust or not
     */
    public static boolean isWhitelistedUrl(String url, List<String> listAppWhiteBlackUrls) {
        boolean isTrusted = false;
        // Only http and https URLs are checked. Any other URL, an unparsable one or an empty list
        // gives false.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            URI currentURI = null;
            try {
                currentURI = new URI(url);
            } catch (Exception e) {
            }
            if (currentURI == null) {
                return false;
            }
            String currentHost = currentURI.getHost();// 获取到当前的HOST
            if (AppUtils.isListNotEmpty(listAppWhiteBlackUrls)) {
                // The host must equal a list entry exactly, with no subdomain match or case
                // folding. getHost() leaves out the port.
                isTrusted = listAppWhiteBlackUrls.contains(currentHost);
            }
        }
        return isTrusted;
    }

    /**
     * 判断白名单
     */
    public static boolean isInWhitelist(String url) {
        return isWhitelistedUrl(url, SessionState.getInstance().whiteListUrls);
    }

    /**
     * 判断是否为自家站点：白名单中的主机或M站主机（登录凭证只带给这些页面）
     */
    public static boolean isOwnSiteUrl(String url) {
        // The web host from UserSession is reduced to its host name and wrapped in a one-item
        // list, so the same exact-match test applies.
        return isInWhitelist(url) || isWhitelistedUrl(url, Collections.singletonList(URI.create(UserSession.getInstance().getWebHost()).getHost()));
    }

    /**
     * 判断黑名单
     */
    public static boolean isInBlacklist(String url) {
        // Same host test, run against the blacklist entries.
        return isWhitelistedUrl(url, SessionState.getInstance().blackListUrls);
    }

    /**
     * 移除url中的几项参数
     */
    public static String removeQueryParams(String url, String... paramsToRemove) {
        if (TextUtils.isEmpty(url))
            return "";
        if (paramsToRemove == null || paramsToRemove.length < 1)
            return url.trim();
        url = url.trim();
        int urlLength = url.length();
        int queryIdx = url.indexOf("?");
        if (queryIdx > -1) {
            // A URL ending in "?" is returned as it is, keeping the "?".
            if (urlLength - 1 == queryIdx) {
                // url以"?"结尾，没有参数
                return url;
            }
            LinkedHashMap<String, String> allParams = UrlUtils.parseQueryParams(url);
            if (allParams != null && allParams.size() > 0) {
                for (String paramToRemove : paramsToRemove) {
                    if (TextUtils.isEmpty(paramToRemove)) {
                        continue;
                    }
                    allParams.remove(paramToRemove.trim());
                }
            }
            // For example, "a?x=1&y=2" without x gives "a?y=2", and removing both keys gives "a"
            // with no "?".
            url = url.substring(0, queryIdx);
            if (allParams != null && allParams.size() > 0) {
                // 重新拼接剩余参数
                StringBuffer sb = new StringBuffer(url);
                sb.append("?");
                Set<String> keySet = allParams.keySet();
                for (String key : keySet) {
                    sb.append(key).append("=").append(allParams.get(key)).append("&");
                }
                sb.deleteCharAt(sb.length() - 1);
                url = sb.toString();
            }
        }
        return url;
    }

    /**
     * 解码
     *
     * @param oUrl 原网址
     */
    public static String decodeUrl(String oUrl) {
        String url = "";
        if (oUrl != null && !oUrl.equals("")) {
            url = oUrl;
            try {
                // The string round-trips through the default charset before decoding, and
                // URLDecoder turns "+" into a space. On a malformed escape the exception is
                // swallowed and the round-tripped text is returned.
                url = new String(oUrl.getBytes(), "UTF-8");
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
            }
        }
        return url;
    }

    /**
     * 编码
     *
     * @param oUrl 原网址
     */
    public static String encodeUrl(String oUrl) {
        String url = "";
        if (oUrl != null && !oUrl.equals("")) {
            url = oUrl;
            try {
                url = new String(oUrl.getBytes(), "UTF-8");
                // URLEncoder uses form encoding, so spaces become "+" and reserved characters such
                // as "/" and "?" are escaped; "a b/c" gives "a+b%2Fc".
                url = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e) {
            }
        }
        return url;
    }


    public static String addParam(String url, String key, String value) {
        return setQueryParam(url, key, value);
    }

    public static String appendParam(String url, String key, String value) {
        return setQueryParam(url, key, value);
    }

    public static String addParams(String url, Map<String, String> params) {
        // The map is copied, so mergeQueryParams can remove keys without touching the caller's
        // map.
        return setQueryParams(url, new LinkedHashMap<>(params));
    }

    public static String addParams(String url, Map<String, String> params, boolean overwriteIfFind) {
        return mergeQueryParams(url, new LinkedHashMap<>(params), overwriteIfFind);
    }

    public static LinkedHashMap<String, String> getParamsMap(String url) {
        return parseQueryParams(url);
    }

    public static int getParameterValueInt(Map<String, String> params, String key) {
        if (params == null) {
            return 0;
        }
        try {
            // A missing key gives parseInt(null), which throws NumberFormatException. Missing,
            // empty and non-numeric values therefore all return 0.
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String removeParams(String url, String... paramsToRemove) {
        return removeQueryParams(url, paramsToRemove);
    }

    public static String toURLDecoded(String url) {
        return decodeUrl(url);
    }

    public static String toURLEncoded(String url) {
        return encodeUrl(url);
    }

    public static String encodeParam(String param) {
        return encodeUrl(param);
    }

    public static String trimAfterPunctuation(String url) {
        return ValueUtils.trimAfterPunctuation(url);
    }
}
