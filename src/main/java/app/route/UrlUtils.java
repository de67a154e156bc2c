/*
 * Reads values out of URLs and query maps: the activity id from the path, query parameters into a
 * map whose snake_case keys become lowerCamelCase, and lookups by exact or case-insensitive key.
 * URI parse failures are caught, and empty strings are returned instead of exceptions.
 */
package app.route;

import android.net.Uri;
import android.text.TextUtils;

import com.solneno.ui.bean.OperationInfo;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.AppUtils;

public class UrlUtils {

  /**
   * Get the ActivityId part
   *
   * @param url webview link
   */
  public static String getActivityId(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    try {
      // java.net.URI throws URISyntaxException on malformed input; the catch below turns that into
      // "".
      URI uri = new URI(url);
      String activityId = "";
      String path = uri.getPath(); // The path part of the webview url
      if (!TextUtils.isEmpty(path) && path.contains("/activity/")) {
        String[] activityUrlList = path.split("/");
        // For example, "/activity/summer" gives "summer". A trailing slash gives the same result,
        // because split drops trailing empty strings.
        activityId = activityUrlList[activityUrlList.length - 1];
      }
      return activityId;
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  public static String getCollectionId(String url) {
    // Keys are camel-cased by parseQueryParams, so a query "collection_id=5" is found here as
    // "collectionId".
    Map<String,String> params = parseQueryParams(url);
    if (!params.isEmpty()) {
      return getParamValue(params, "collectionId");
    }
    return "";
  }

  /**
   * get the value of key
   */
  public static String getParamValue(Map<String, String> params, String key) {
    // A missing key gives "", but a key present with a null value returns null.
    if (params == null || params.size() == 0 || TextUtils.isEmpty(key) || !params.containsKey(key)) {
      return "";
    } else {
      return params.get(key);
    }
  }
  /**
   * getParamValue with ignore case
   */
  public static String getParamIgnoreCase(Map<String, String> params, String key, String defValue) {
    // Returns the first match in map iteration order, which for a HashMap is unspecified when keys
    // differ only by case. params and key must not be null.
    for (String k : params.keySet()) {
      if (key.equalsIgnoreCase(k)) {
        return params.get(k);
      }
    }
    return defValue;
  }
  /**
   * Judge whether the key is a numeric type and whether the corresponding value is empty
   */
  public static String getNumericParam(Map<String, String> params, String key) {
    String sid = getParamIgnoreCase(params, key, "0");
    // An empty or non-digit value becomes "0"; for example, "12a" gives "0" and "12" stays "12".
    return (TextUtils.isEmpty(sid) || !AppUtils.isDigitsOnly(sid)) ? "0" : sid;
  }
  /**
   * Get the path of URI
   */
  public static String getUrlPath(String webviewUrl) {
    try {
      URI uri = new URI(webviewUrl);
      return uri.getPath();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }
  /**
   * Parsing query parameters
   */
  public static Map<String, String> parseQueryParams(String url) {
    Map<String, String> params = new HashMap<>();
    if (!TextUtils.isEmpty(url)) {
      Uri uri = Uri.parse(url);
      // Opaque URIs such as "mailto:x" have no query to read, so the map stays empty.
      if (uri.isOpaque()) {
        return params;
      }
      for (String key : uri.getQueryParameterNames()) {
        String value = uri.getQueryParameter(key);
        // Keys that convert to the same camel form overwrite each other, and the last one read
        // wins.
        key = toCamelCase(key);
        params.put(key, value);
      }
    }
    return params;
  }
  /**
   * Get list parameters
   *
   * @param info   OperationInfo  operational style
   * @param params   Get parameter set
   */
  public static void applyListParams(OperationInfo info, Map<String, String> params) {
    String listSource = getParamValue(params, "listSource");
    if (!TextUtils.isEmpty(listSource)) {
      info.listSource = listSource;
    }
    String listSort = getParamValue(params, "listSort");
    if (!TextUtils.isEmpty(listSort)) {
      info.listSort = listSort;
    }
  }

  /** Converts snake_case to camel case; smallCamel false gives UpperCamelCase, default is lowerCamelCase */
  public static String toCamelCase(String str, boolean... smallCamel) {
    if (str == null || str.isEmpty()) {
      return "";
    }
    if (!str.contains("_")) {
      return str;
    }
    StringBuffer sb = new StringBuffer();
    Pattern pattern = Pattern.compile("([A-Za-z\\d]+)(_)?");
    Matcher matcher = pattern.matcher(str);
    while (matcher.find()) {
      String word = matcher.group();
      // Every word after the first is capitalised, and the first word is too when smallCamel[0] is
      // false. Example: "LIST_ID" gives "l" + "ist" then "I" + "d" = "listId". Characters other
      // than letters, digits and underscore are dropped.
      if ((smallCamel.length != 0 && !smallCamel[0]) || matcher.start() != 0) {
        sb.append(Character.toUpperCase(word.charAt(0)));
      } else {
        sb.append(Character.toLowerCase(word.charAt(0)));
      }
      int index = word.lastIndexOf('_');
      if (index > 0) {
        sb.append(word.substring(1, index).toLowerCase());
      } else {
        sb.append(word.substring(1).toLowerCase());
      }
    }
    return sb.toString();
  }
}
