package standin.backend;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * Web pages for the app's WebView: GET /standin/page/&lt;campaign id&gt;.html is a small page about one of
 * the seed's campaigns whose script talks to the app through its bridge (WebViewJavascriptBridge):
 * on load it asks for a toast (showToastMessage), and its button asks the app to open the campaign's
 * native page (jumpNative, jumpId 10 = open a link).
 */
final class PageApi {
    private PageApi() {
    }

    static void routes(Router r, Store store) {
        r.raw("GET", "/standin/page/*", (req, ex) -> {
            String id = req.path.substring("/standin/page/".length()).replace(".html", "");
            JsonObject c;
            try {
                c = CampaignApi.campaign(store, id);
            } catch (ApiException none) {
                BackendServer.send(ex, 404, "text/plain", ("no page " + req.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            BackendServer.send(ex, 200, "text/html;charset=UTF-8", page(c).getBytes(StandardCharsets.UTF_8));
        });
    }

    static String page(JsonObject c) {
        String id = c.get("id").getAsString();
        String title = c.get("title").getAsString();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n"
                + "<h1>" + title + "</h1><button id=\"open\">Shop the edit</button>\n<script>\n"
                + "function withBridge(f) {\n"
                + "  if (window.WebViewJavascriptBridge) f(WebViewJavascriptBridge);\n"
                + "  else document.addEventListener('WebViewJavascriptBridgeReady', function () { f(WebViewJavascriptBridge); }, false);\n"
                + "}\n"
                + "withBridge(function (bridge) {\n"
                + "  bridge.callHandler('showToastMessage', JSON.stringify({message: 'Welcome to " + title + "'}), function () {});\n"
                + "  document.getElementById('open').onclick = function () {\n"
                + "    bridge.callHandler('jumpNative', JSON.stringify({jumpId: '10', targetUrl: 'cider://cider/native_activities?activityId=" + id + "'}), function () {});\n"
                + "  };\n"
                + "});\n</script></body></html>\n";
    }
}
