package app.route;

import com.solneno.ui.bean.OperationInfo;

import java.util.Map;

/**
 * Query-parameter reads the URL router makes on a matched link: parameters with camel-cased
 * names, list parameters copied onto the operation info, numeric parameters.
 */
public class RouteParamUtils {

  public static Map<String, String> parseParams(String url) {
    return UrlUtils.parseQueryParams(url);
  }

  public static void applyListParams(OperationInfo info, Map<String, String> params) {
    UrlUtils.applyListParams(info, params);
  }

  public static String getNumericParam(Map<String, String> params, String key) {
    return UrlUtils.getNumericParam(params, key);
  }
}
