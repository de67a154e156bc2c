package com.solneno.ui.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebViewClient;
import app.router.UrlRouter;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.activities.NativeActivityPageActivity;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.webview.WebViewActivity;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Web pages: a link to a web page opens WebViewActivity on it; the page's script, through the app's
 * bridge, asks for a toast (showToastMessage) and opens a native page (jumpNative). Robolectric's
 * WebView runs no script, so the test does the page script's part of the bridge protocol
 * (assets/WebViewJavascriptBridge.js): "yy://__QUEUE_MESSAGE__/", then the queue the app fetches.
 */
public class WebPageJobTest extends JobTest {
    @Test
    public void testPageScriptShowsToastAndOpensCampaign() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        String page = d.server.baseUrl() + "/standin/page/summer-edit.html";
        UrlRouter.getInstance().dispatch(d.top(), page);
        d.waitFor("the web page opens", () -> d.onTop(WebViewActivity.class));
        WebViewActivity w = (WebViewActivity) d.top();
        String loaded = shadowOf(w.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page));
        assertTrue("the app's own page gets the credentials", Uri.parse(loaded).getQueryParameterNames().containsAll(List.of("accessToken", "uid", "deviceId")));
        WebViewClient client = shadowOf(w.webView).getWebViewClient();
        client.onPageFinished(w.webView, loaded);
        d.waitFor("the page load tracked", () -> CommunityJobTest.tracked(d, "vote_view").anyMatch(e -> "/standin/page/summer-edit.html".equals(e.getAsJsonObject("event").get("option").getAsString())));

        pageSends(d, w, client, "showToastMessage", "{\"message\":\"Welcome to Summer Edit\"}");
        assertEquals("Welcome to Summer Edit", JobDriver.toast());

        pageSends(d, w, client, "jumpNative",
                "{\"jumpId\":\"10\",\"targetUrl\":\"cider://cider/native_activities?activityId=summer-edit\"}");
        d.waitFor("the campaign opens", () -> d.onTop(NativeActivityPageActivity.class));
    }

    /** A link to a web page on another host (a carrier's tracking page, say) opens it without the user's credentials. */
    @Test
    public void testOutsidePageGetsNoCredentials() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        UrlRouter.getInstance().dispatch(d.top(), "https://courier.example/track?no=1");
        d.waitFor("the outside page opens", () -> d.onTop(WebViewActivity.class));
        Uri outside = Uri.parse(shadowOf(((WebViewActivity) d.top()).webView).getLastLoadedUrl());
        assertEquals("courier.example", outside.getHost());
        assertFalse(outside.toString(), outside.getQueryParameterNames().contains("accessToken")
                || outside.getQueryParameterNames().contains("uid") || outside.getQueryParameterNames().contains("deviceId"));
    }

    /** What the page's bridge script does for bridge.callHandler(name, data): signal, then hand over its queue. */
    private static void pageSends(JobDriver d, WebViewActivity w, WebViewClient client, String handler, String data) throws Exception {
        client.shouldOverrideUrlLoading(w.webView, "yy://__QUEUE_MESSAGE__/");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(w.webView).getLastLoadedUrl());
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + new com.google.gson.Gson().toJson(data) + ",\"callbackId\":\"cb_1\"}]";
        client.shouldOverrideUrlLoading(w.webView, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, StandardCharsets.UTF_8).replace("+", "%20"));
        d.waitFor(handler + " handled", () -> true);
    }
}
