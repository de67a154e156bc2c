/*
 * BridgeWebView's fetch-queue callback is stored under
 * parseFunctionName(JS_FETCH_QUEUE_FROM_JAVA), which is "_fetchQueue". getFunctionFromReturnUrl
 * pulls the same name out of the return URL, so the queue data reaches that callback. Asset
 * scripts are flattened into one javascript: URL. The two result methods wrap a handler's answer
 * as JSON before handing it to a CallBackFunction.
 */
package com.solneno.ui.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The bridge's URL protocol (BridgeWebViewClient intercepts "yy://return/..." and "yy://..."),
 * the script injection, and the reply envelopes the handlers send back to the page.
 */
public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    public static final String EMPTY_STR = "";
    public static final String UNDERLINE_STR = "_";
    public static final String SPLIT_MARK = "/";
    /**
     * BridgeWebView fills %s with "<counter>_<thread time millis>", for example "JAVA_CB_3_1520".
     */
    public static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";
    /**
     * %s receives message JSON that BridgeWebView.dispatchMessage has already escaped for a
     * single-quoted JS string.
     */
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    public static final String JAVASCRIPT_STR = "javascript:";

    /** "yy://return/_fetchQueue/[...]" gives "[...]" (the part after the function name). */
    public static String getDataFromReturnUrl(String url) {
        if (url.startsWith(YY_RETURN_DATA + "_fetchQueue/")) {
            return url.substring((YY_RETURN_DATA + "_fetchQueue/").length());
        }
        // Precondition: url starts with YY_RETURN_DATA, because substring cuts exactly that prefix
        // length.
        String temp = url.substring(YY_RETURN_DATA.length());
        int mark = temp.indexOf(SPLIT_MARK);
        return mark < 0 ? EMPTY_STR : temp.substring(mark + 1);
    }

    /** "yy://return/_fetchQueue/[...]" gives "_fetchQueue". */
    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.substring(YY_RETURN_DATA.length());
        int mark = temp.indexOf(SPLIT_MARK);
        return mark < 0 ? temp : temp.substring(0, mark);
    }

    /** "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue". */
    public static String parseFunctionName(String jsUrl) {
        // The greedy regex removes everything from "(" through the final ");". For example,
        // "javascript:WebViewJavascriptBridge._handleMessageFromNative('x');" gives
        // "_handleMessageFromNative".
        return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    /** Runs the asset script file in the page. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFile2Str(view.getContext(), path);
        // assetFile2Str returns null when the asset cannot be opened or read, and then nothing is
        // loaded.
        if (js != null) {
            view.loadUrl(JAVASCRIPT_STR + js);
        }
    }

    public static String assetFile2Str(Context c, String urlStr) {
        try (InputStream in = c.getAssets().open(urlStr);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line comments are dropped: the script is run as one javascript: line.
                if (!line.matches("^\\s*//.*")) {
                    // Kept lines are joined with nothing between them, for example "a = 1;" and "b
                    // = 2;" become "a = 1;b = 2;".
                    sb.append(line);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Replies {"result": result, "data": data} (data left out when null). */
    public static void setJSBridgeResult(CallBackFunction function, String result, JSONObject data) {
        // A null callback means no reply is expected, so no JSON is built.
        if (function == null) {
            return;
        }
        JSONObject o = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null result leaves "result" out.
            o.put("result", result);
            if (data != null) {
                o.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        function.onCallBack(o.toString());
    }

    /** Replies {"callId": callId, "data": data, "keepCallback": keepCallback} for the page's callId. */
    public static void setJSBridgeResultV2(CallBackFunction function, String callId, JSONObject data, boolean keepCallback) {
        if (function == null) {
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("callId", callId);
            // Null data is sent as an empty object. For example, callId "7" with keepCallback
            // false gives {"callId":"7","data":{},"keepCallback":false}.
            o.put("data", data == null ? new JSONObject() : data);
            o.put("keepCallback", keepCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        function.onCallBack(o.toString());
    }
}
