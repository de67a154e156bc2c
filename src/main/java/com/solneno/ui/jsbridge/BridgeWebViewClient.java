package com.solneno.ui.jsbridge;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solneno.router.CRouter;

import java.net.URLDecoder;

public class BridgeWebViewClient extends WebViewClient {

    /**
     * The bridge view that receives return data, queue flushes and startup messages.
     */
    private BridgeWebView webView;
    String TAG="webViewClient";

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(TAG, "shouldOverrideUrlLoading: ==="+url);
        try {
            // If decoding throws, the raw URL is kept and still checked against the prefixes
            // below.
            url = URLDecoder.decode(url,"UTF-8");
            Log.d(TAG, "shouldOverrideUrlLoading: +++"+url);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "shouldOverrideUrlLoading: +++"+e.getMessage());
        }
        Log.d(TAG, "shouldOverrideUrlLoading: +++"+url);
        // Only this String overload sends router-scheme URLs to CRouter and consumes them.
        if(url.startsWith("cider://")){
            CRouter.getInstance().route(view.getContext(),url);
            return true;
        }
        if (url.startsWith("yy://return/")) { // 如果是返回数据
            webView.handlerReturnData(url);
            return true;
        } else if (url.startsWith("yy://")) {
            webView.flushMessageQueue();
            return true;
        }else{
            Log.d(TAG, "shouldOverrideUrlLoading:  我不走拦截");
        }
        // A true from the subclass hook consumes the URL; otherwise the default WebViewClient
        // handling decides.
        return onCustomShouldOverrideUrlLoading(url)? true : super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.d(TAG, "shouldOverrideUrlLoading:  request ==="+request.getUrl());
        String url = request.getUrl().toString();
        try {
            url = URLDecoder.decode(url, "UTF-8");
            Log.d(TAG, "shouldOverrideUrlLoading: +++"+url);

        } catch (Exception e) {
            Log.d(TAG, "shouldOverrideUrlLoading: +++"+e.getMessage());
            e.printStackTrace();
        }
        if (url.startsWith("yy://return/")) { // 如果是返回数据
            Log.d(TAG, "shouldOverrideUrlLoading: 我进来了返回数据");
            webView.handlerReturnData(url);
            return true;
        } else if (url.startsWith("yy://")) {
            webView.flushMessageQueue();
            return true;
        }
        return onCustomShouldOverrideUrlLoading(url)? true : super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bridge script is injected first, then the startup messages are dispatched in list
        // order.
        BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");

        if (webView.getStartupMessage() != null) {
            for (Message m : webView.getStartupMessage()) {
                webView.dispatchMessage(m);
            }
            // The list is set to null after dispatch so these messages are not sent again.
            webView.setStartupMessage(null);
        }
        // Runs last, after the bridge setup; it does nothing here unless a subclass overrides it.
        onCustomPageFinishd(view,url);
    }

    /**
     * onPageFinished 完成后的处理
     */
    protected void onCustomPageFinishd(WebView view, String url){

    }

    /**
     * 自定义的拦截
     */
    protected boolean onCustomShouldOverrideUrlLoading(String url){
        // By default no extra URLs are intercepted.
        return false;
    }



}
