/*
 * Tracks page-load timing and HTTP errors for the owning WebViewActivity while still inheriting
 * its offline-resource interception and bridge behaviour. onPageStarted stamps the start time,
 * onPageFinished computes the load cost and sends one page-view report built from the activity's
 * original URL, and onReceivedHttpError raises the activity's error flag that the report carries.
 * After each finished page it also schedules a TitleUpdateRunnable on the activity's main handler.
 */
package com.solneno.ui.activity.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.solneno.manager.TrackingFacade;
import com.solneno.ui.jsbridge.BridgeWebView;

import java.util.Arrays;

public class PageStateClient extends WebViewActivity.OfflineInterceptClient {
    public final WebViewActivity activity;

    public PageStateClient(WebViewActivity activity, BridgeWebView webView) {
        // OfflineInterceptClient is an inner (non-static) class of WebViewActivity, so its
        // constructor needs an enclosing instance; the qualified activity.super(...) supplies it.
        activity.super(webView);
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);
        // progressFinishTime is overwritten here with the time from onCreate to this page start,
        // e.g. created at 1000 ms and started at 1300 ms gives 300; being non-zero, it then keeps
        // CustomChromeClient from overwriting it on progress 100.
        activity.pageStartTime = System.currentTimeMillis();
        activity.progressFinishTime = activity.pageStartTime - activity.createTimestamp;
    }

    @Override
    public void onPageFinished(WebView webView, String curUrl) {
        super.onPageFinished(webView, curUrl);
        String pageTitle = webView.getTitle();
        if (!TextUtils.isEmpty(pageTitle)) {
            activity.setTitle(pageTitle);
        }
        // Load cost is finish minus start, e.g. started at 1300 ms and finished at 2100 ms gives
        // 800.
        activity.pageLoadCost = System.currentTimeMillis() - activity.pageStartTime;
        try {
            Uri parsed = Uri.parse(activity.originalUrl);
            TrackingFacade.getInstance().trackVoteView(parsed.getHost(), parsed.getPath(), activity.pageLoadCost, activity.progressFinishTime, activity.hasPageError);
        } catch (Exception ignored) {
        }
        // onDestroy nulls mainHandler, so this check stops a post after teardown; the runnable
        // re-reads the newcomer flag one second later.
        if (activity.mainHandler != null) {
            activity.mainHandler.postDelayed(new TitleUpdateRunnable(this), 1000L);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Only the listed status codes set the flag, and nothing here clears it, so later reports
        // from this activity keep it true.
        if (Arrays.asList(302, 305, 400, 401, 403, 404, 405, 408, 500, 502).contains(errorResponse.getStatusCode())) {
            activity.hasPageError = true;
        }
    }
}
