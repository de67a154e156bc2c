/*
 * Keeps two pools of bridge WebViews. The first is a stack of up to five blank views, built on a
 * MutableContextWrapper around the application context. getWebView(Context) pops one, or builds
 * one when the stack is empty, and rebases it onto the caller's context. The second is a map of
 * views keyed by classCode. preLoadWebView builds each one on an Activity, registers its JS
 * handlers and starts loading a URL before it is shown; its client can answer matching requests
 * from local offline-package files. withMethod and withData store state on the shared singleton,
 * and the next preLoadWebView call consumes it. removeWebView destroys map entries.
 */
package com.solneno.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import com.solneno.base.CiderGlobalManager;
import com.solneno.core.CiderApplication;
import com.solneno.core.OfflinePackageManager;
import com.solneno.manager.FiveStepManager;
import com.solneno.router.CRouter;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.bean.kt.DomainListBean;
import com.solneno.ui.bean.kt.InterceptionListBean;
import com.solneno.ui.jsbridge.BridgeWebView;
import com.solneno.ui.jsbridge.BridgeWebViewClient;
import com.solneno.ui.jsbridge.h5handler.DefaultHandler;
import com.solneno.ui.jsbridge.h5handler.GetAppVersionHandler;
import com.solneno.ui.jsbridge.h5handler.JumpNativeHandler;
import com.solneno.ui.jsbridge.h5handler.ShowToastMessageHandler;
import com.solneno.ui.mmkv.MMKVSettingHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import app.util2.AppUtils;
import app.util2.Logger2;
import app.util2.UrlUtils;

public class WebViewPool {
    /**
     * Cap on the stack. preload and recycleInternal push only while the stack is below it, but
     * getWebView(Context) creates views without checking it.
     */
    final static int CACHED_WEBVIEW_MAX_NUM = 5;
    /**
     * Set to false when no WebView provider package is found or when creation throws; nothing in
     * this class sets it back to true.
     */
    public static boolean KIsWebviewSupported = true;
    /**
     * Query parameter name that splicingFiveStep checks for and appends.
     */
    private final String KFiveAttribution = "fiveAttribution";
    /**
     * Pending request method for the next preLoadWebView call: exactly "POST" selects postUrl, and
     * any other value, including the empty default, selects loadUrl.
     */
    private String method = "";
    private String postDataString;
    /**
     * Static, so it is shared by every caller in the process; the most recently pushed view is
     * handed out first.
     */
    private static final Stack<BridgeWebView> mCachedWebViewStack = new Stack<>();//复用webview,先进后出,类似一个栈容器
    /**
     * Static map of views preloaded per classCode; each key holds at most one view because
     * preLoadWebView returns early when the key is already present.
     */
    private static final HashMap<String, BridgeWebView> mCachedWebViewMap = new HashMap<>();//预加载webview

    // 单例
    private static class Holder {
        /**
         * The JVM initialises Holder on the first getInstance call, so the instance is created
         * lazily and only once.
         */
        private static final WebViewPool INSTANCE = new WebViewPool();
    }

    private WebViewPool() {
    }

    public static WebViewPool getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Adds at most one view per call, so filling the stack to the cap takes five calls. A missing
     * WebView provider clears the support flag and adds nothing.
     */
    public void preload() {
        if (WebViewCompat.getCurrentWebViewPackage(CiderApplication.getInstance()) == null) {
            KIsWebviewSupported = false;
            return;
        }
        if (mCachedWebViewStack.size() < CACHED_WEBVIEW_MAX_NUM) {
            BridgeWebView mBridgeWebView = createWebView();
            if (mBridgeWebView != null) {
                mCachedWebViewStack.push(mBridgeWebView);
            }
        }
    }

    public static int getWebViewStackSize() {
        return mCachedWebViewStack.size();
    }

    /**
     * Builds the view on a MutableContextWrapper around the application context, so it can be
     * created before any Activity exists and rebased later. Any exception clears the support flag
     * and yields null. The method is synchronized on the singleton.
     */
    synchronized private BridgeWebView createWebView() {
        try {
            BridgeWebView webView = new BridgeWebView(new MutableContextWrapper(CiderApplication.getInstance()));
            //设置白色背景
            webView.setBackgroundColor(-1);
            WebSettings webViewSetting = webView.getSettings();

            //设置对JavaScript的支持
            webViewSetting.setJavaScriptEnabled(true);

            //设置支持window打开
            webViewSetting.setJavaScriptCanOpenWindowsAutomatically(true);

            //设置访问文件模式
            webViewSetting.setAllowFileAccess(true);
            // Local file URLs may load, but pages from file URLs cannot read other files.
            webViewSetting.setAllowFileAccessFromFileURLs(false);

            webViewSetting.setSupportZoom(false);
            webViewSetting.setBuiltInZoomControls(false);
            webViewSetting.setUseWideViewPort(true);
            webViewSetting.setLoadWithOverviewMode(true);
            webViewSetting.setDomStorageEnabled(true);
            webViewSetting.setDatabaseEnabled(true);
            webViewSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            //不阻止加载网络图片
            webViewSetting.setBlockNetworkImage(false);

            // The page sees the default user agent with a fixed app suffix appended.
            StringBuffer appendUserAgent = new StringBuffer();
            appendUserAgent.append(webViewSetting.getUserAgentString()).append("/CiderAPP(Android/3.18.5)");
            webViewSetting.setUserAgentString(appendUserAgent.toString());

            // This is a static setting, so it applies to every WebView in the process, not just
            // this one.
            WebView.setWebContentsDebuggingEnabled(false);

            // Compatibility mode lets HTTPS pages load some HTTP subresources, such as images.
            webViewSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webViewSetting.setAllowUniversalAccessFromFileURLs(false);

            // Third-party cookie acceptance is set per WebView, so each new view needs this call.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

            return webView;
        } catch (Exception e) {
            KIsWebviewSupported = false;
            return null;
        }
    }

    /**
     * Returns a pooled view if there is one, otherwise a new one; null only when creation fails.
     * It does not refill the stack; in this class only preload and recycleInternal add to it.
     */
    public BridgeWebView getWebView(Context context) {

        if (mCachedWebViewStack == null || mCachedWebViewStack.isEmpty()) {
            BridgeWebView webView = createWebView();
            if (webView == null) {
                return null;
            }
            //替换为新的context
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            return webView;
        } else {
            // pop removes the view from the pool, so the same instance is never handed to two
            // callers.
            BridgeWebView webView = mCachedWebViewStack.pop();
            MutableContextWrapper mContext = (MutableContextWrapper) webView.getContext();

            //替换为新的context
            mContext.setBaseContext(context);

            return webView;
        }
    }

    /**
     * Same steps as preload: it adds one freshly created view to the stack rather than taking a
     * used view back.
     */
    public void recycleInternal() {
        if (WebViewCompat.getCurrentWebViewPackage(CiderApplication.getInstance()) == null) {
            KIsWebviewSupported = false;
            return;
        }

        if (mCachedWebViewStack.size() < CACHED_WEBVIEW_MAX_NUM) {
            BridgeWebView mBridgeWebView = createWebView();
            if (mBridgeWebView != null) {
                mCachedWebViewStack.push(mBridgeWebView);
            }
        }
    }

    /**
     * Builder-style setter. The value lives on the shared singleton, so it must be set right
     * before the preLoadWebView call that should use it.
     */
    public WebViewPool withMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * Request body for a POST preload; it is converted to bytes in preLoadWebView.
     */
    public WebViewPool withData(String data) {
        this.postDataString = data;
        return this;
    }

    /**
     * Creates a view on the given Activity, stores it under classCode and starts loading url, as a
     * POST or a GET depending on the pending method.
     */
    public void preLoadWebView(String url, Activity activity, String classCode) {
        String requestMethod = method;
        String requestData = postDataString;
        // The pending method and data are cleared before any early return, so they never carry
        // over into a later call even when this one loads nothing.
        method = "";
        postDataString = null;
        if (WebViewCompat.getCurrentWebViewPackage(CiderApplication.getInstance()) == null) {
            KIsWebviewSupported = false;
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A duplicate classCode keeps the existing view, even if it was loading a different URL.
        if (mCachedWebViewMap.get(classCode) != null) {
            return;
        }
        Logger2.d("WebViewPool -- 预加载webview");
        // Built directly on the Activity rather than taken from the stack, so it keeps that
        // Activity until removeWebView destroys it.
        BridgeWebView webView = new BridgeWebView(activity);
        initWebViewSetting(webView.getSettings());
        webView.setDefaultHandler(new DefaultHandler());
        webView.setBackgroundColor(-1);
        //接受第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new MyWebViewClient(webView, url, activity));
        fromJS(webView, activity);
        // Stored before loading starts, so getWebView(classCode) can return it while the page is
        // still loading.
        mCachedWebViewMap.put(classCode, webView);
        String url4Load = ActivityJumpUtil.getUrlWithParams(url);

        // The URL goes through ActivityJumpUtil.getUrlWithParams and then splicingFiveStep before
        // loading.
        if (TextUtils.equals("POST", requestMethod)) {
            // A null body posts an empty byte array; getBytes() uses the platform default charset.
            webView.postUrl(splicingFiveStep(url4Load), (requestData == null ? "" : requestData).getBytes());
            Logger2.d("postUrl--->" + splicingFiveStep(url4Load));
        } else {
            webView.loadUrl(splicingFiveStep(url4Load));
            Logger2.d("loadUrl--->" + splicingFiveStep(url4Load));
        }
    }

    /**
     * Returns null when nothing was preloaded for the key. The entry stays in the map, so the same
     * view is returned again until removeWebView drops it.
     */
    public BridgeWebView getWebView(String classCode) {
        Logger2.d("WebViewPool -- 预加载webview -- Map数据 -- " + mCachedWebViewMap);
        return mCachedWebViewMap.get(classCode);
    }

    private void fromJS(final BridgeWebView webView, Activity activity) {
        // Handler names that page JavaScript calls through the bridge; only the jump handler needs
        // the Activity.
        webView.registerHandler("jumpNative", new JumpNativeHandler(activity));
        webView.registerHandler("showToastMessage", new ShowToastMessageHandler());
        webView.registerHandler("getAppVersion", new GetAppVersionHandler());
    }

    /**
     * Applies the same settings createWebView uses for pooled views; cookie setup is done
     * separately by the caller.
     */
    private void initWebViewSetting(WebSettings settings) {
        //设置对JavaScript的支持
        settings.setJavaScriptEnabled(true);

        //设置支持window打开
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置访问文件模式
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //不阻止加载网络图片
        settings.setBlockNetworkImage(false);

        StringBuffer appendUserAgent = new StringBuffer();
        appendUserAgent.append(settings.getUserAgentString()).append("/CiderAPP(Android/3.18.5)");
        settings.setUserAgentString(appendUserAgent.toString());

        WebView.setWebContentsDebuggingEnabled(false);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Each key present in the map is removed and its view destroyed. Unknown keys are ignored, and
     * a call with no keys does nothing.
     */
    public void removeWebView(String... cls) {
        Logger2.d("WebViewPool -- 依附的activity被销毁，移除对应的webview");
        for (String tag : cls) {
            BridgeWebView webView = mCachedWebViewMap.remove(tag);
            if (webView != null) {
                webView.destroy();
                Logger2.d("WebViewPool -- webview资源已回收 -- " + tag);
            }
        }
    }

    /**
     * Client for preloaded views. It remembers the URL the view was created for and the last
     * navigated URL, and serves offline-package files only while the two are equal.
     */
    public static class MyWebViewClient extends BridgeWebViewClient {
        private String originalUrl;
        private String currentUrl;
        private Context mActivity;
        private DomainListBean domainListBean;

        /**
         * The domain config is chosen once here, from the original URL's host.
         */
        public MyWebViewClient(BridgeWebView webView, String originalUrl, Activity activity) {
            super(webView);
            this.originalUrl = originalUrl;
            this.mActivity = activity;
            this.currentUrl = originalUrl;
            getDomainListBean();
        }

        private void getDomainListBean() {
            String originalHost = Uri.parse(originalUrl).getHost();
            if (CiderGlobalManager.getInstance().offlinePackageConfigV2Bean != null && CiderGlobalManager.getInstance().offlinePackageConfigV2Bean.getDomainList() != null) {
                for (DomainListBean temp : CiderGlobalManager.getInstance().offlinePackageConfigV2Bean.getDomainList()) {
                    if (temp != null && TextUtils.equals(originalHost, temp.getDomain())) {
                        if (temp.getValidate() != null && temp.getValidate().getEnable() != null) {
                            if (temp.getValidate().getEnable()) {
                                domainListBean = temp;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String requestUrl = request.getUrl().toString();
            // Payment-scheme requests are routed natively, and null is returned for them.
            if (!TextUtils.isEmpty(requestUrl) && requestUrl.startsWith("cider://payment/purchase?") && view.getContext() != null) {
                CRouter.getInstance().route(view.getContext(), requestUrl);
                return null;
            }

            long startTime = System.currentTimeMillis();
            // The local record is looked up by the host of the original page, not by the host of
            // the request.
            DomainListBean localDomainListBean = MMKVSettingHelper.getInstance().getLocalDomainDataV2(Uri.parse(originalUrl).getHost());
            Logger2.d("离线包: 拦截开始-- host = " + Uri.parse(originalUrl).getHost());
            //本地与远程的离线包版本不一致时不拦截
            if (localDomainListBean != null && domainListBean != null) {
                if (localDomainListBean.getOfflinePackage() == null
                        || domainListBean.getOfflinePackage() == null
                        || TextUtils.isEmpty(localDomainListBean.getOfflinePackage().getVersion())
                        || !TextUtils.equals(localDomainListBean.getOfflinePackage().getVersion(), domainListBean.getOfflinePackage().getVersion())) {
                    Logger2.d("离线包: 不拦截 -- 本地离线包版本 --" + (localDomainListBean.getOfflinePackage() == null ? null : localDomainListBean.getOfflinePackage().getVersion())
                            + "  domainListBean的离线包版本 -- " + (domainListBean.getOfflinePackage() == null ? null : domainListBean.getOfflinePackage().getVersion()));
                    return super.shouldInterceptRequest(view, request);
                } else {
                    domainListBean.getOfflinePackage();
                    Map<String, String> localPathMap = localDomainListBean.getLocalPathMap();
                    // After the user navigates away from the original URL, currentUrl differs and
                    // every request goes to the network.
                    if (!TextUtils.equals(currentUrl, originalUrl) || localPathMap == null || localPathMap.isEmpty()) {
                        Logger2.d("离线包: 映射路径为空，不拦截" + localPathMap);
                        return super.shouldInterceptRequest(view, request);
                    }
                    if (domainListBean.getRequestInterceptionConfig() != null &&
                            AppUtils.notEmpty(domainListBean.getRequestInterceptionConfig().getInterceptionList())) {
                        List<InterceptionListBean> interceptionList = domainListBean.getRequestInterceptionConfig().getInterceptionList();
                        if (AppUtils.notEmpty(interceptionList)) {
                            for (InterceptionListBean temp : interceptionList) {
                                // A rule applies only when its domain equals the host of the
                                // requested resource.
                                if (temp != null && temp.getValidate() != null &&
                                        temp.getValidate().getEnable() != null &&
                                        temp.getMapRule() != null &&
                                        TextUtils.equals(temp.getDomain(), request.getUrl().getHost())
                                ) {
                                    if (temp.getValidate().getEnable()) {
                                        String tempPath = request.getUrl().getPath();
                                        // Include takes precedence; exclude is used only when
                                        // include is empty, and a rule with neither is skipped.
                                        String targetPattern = TextUtils.isEmpty(temp.getValidate().getInclude()) ? temp.getValidate().getExclude() : temp.getValidate().getInclude();
                                        if (TextUtils.isEmpty(targetPattern)) {
                                            continue;
                                        }
                                        // String.matches must match the whole path. With an
                                        // include pattern the path must match; with an exclude
                                        // pattern it must not. Example: exclude "/api/.*" and path
                                        // "/api/x" gives true == false, so the rule is skipped.
                                        if (tempPath.matches(targetPattern) == !TextUtils.isEmpty(temp.getValidate().getInclude())) {
                                            if (TextUtils.equals("file", temp.getMapRule().getType())) {
                                                //匹配到单文件
                                                String targetFileName = temp.getMapRule().getTarget();
                                                // The target must contain a dot, because the MIME
                                                // type comes from its extension.
                                                if (TextUtils.isEmpty(targetFileName) || !targetFileName.contains(".")) {
                                                    continue;
                                                }
                                                // Local paths for file rules are keyed by the target
                                                // file name.
                                                String localPath = localPathMap.get(targetFileName);
                                                if (TextUtils.isEmpty(localPath)) {
                                                    continue;
                                                }
                                                //通过文件后缀来匹配mimeType
                                                String suffix = targetFileName.substring(targetFileName.lastIndexOf("."));
                                                if (TextUtils.isEmpty(suffix)) {
                                                    continue;
                                                }
                                                String mimeType = OfflinePackageManager.getMimeType(suffix);
                                                WebResourceResponse webResourceResponse = OfflinePackageManager.getReplacedWebResourceResponse(localPath, mimeType);
                                                Map<String, String> headerMap = new HashMap<>();
                                                // The replacement response allows any origin, header
                                                // and listed method, so cross-origin fetches of
                                                // local files are not blocked.
                                                headerMap.put("Access-Control-Allow-Origin", "*");
                                                headerMap.put("Access-Control-Allow-Headers", "*");
                                                headerMap.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE");
                                                headerMap.put("Access-Control-Allow-Credentials", "true");
                                                webResourceResponse.setResponseHeaders(headerMap);
                                                long totalTime = System.currentTimeMillis() - startTime;
                                                try {
                                                    // An empty stream, or one that throws while being
                                                    // read, falls back to the network instead of serving
                                                    // an empty file.
                                                    if (webResourceResponse.getData() != null && webResourceResponse.getData().available() > 0) {
                                                        Logger2.d("离线包: 已经拦截并获取到对应的webResourceResponse");
                                                        return webResourceResponse;
                                                    } else {
                                                        Logger2.d("离线包: 不拦截--webResourceResponse的data为空--" + request.getUrl());
                                                        return super.shouldInterceptRequest(view, request);
                                                    }
                                                } catch (Exception e) {
                                                    Logger2.d("离线包: 不拦截--出现异常--" + request.getUrl());
                                                    return super.shouldInterceptRequest(view, request);
                                                }
                                            } else if (TextUtils.equals("directory", temp.getMapRule().getType())) {
                                                //匹配到整个文件夹
                                                String targetDirector = temp.getMapRule().getTarget();
                                                // The path is cut from "/bundle/" onward; for
                                                // example, "/static/v2/bundle/js/a.js" becomes
                                                // "/bundle/js/a.js". The result is then matched as a
                                                // regex against the target and used as the local map
                                                // key.
                                                if (tempPath.contains("/bundle/")) {
                                                    tempPath = tempPath.substring(tempPath.indexOf("/bundle/"));
                                                }
                                                if (tempPath.matches(targetDirector)) {
                                                    if (localPathMap.containsKey(tempPath)) {
                                                        //通过路径来匹配mimeType
                                                        if (!tempPath.contains(".")) {
                                                            continue;
                                                        }
                                                        String mimeType = OfflinePackageManager.getMimeType(tempPath.substring(tempPath.lastIndexOf(".")));
                                                        WebResourceResponse webResourceResponse = OfflinePackageManager.getReplacedWebResourceResponse(localPathMap.get(tempPath), mimeType);
                                                        Map<String, String> headerMap = new HashMap<>();
                                                        headerMap.put("Access-Control-Allow-Origin", "*");
                                                        headerMap.put("Access-Control-Allow-Headers", "*");
                                                        headerMap.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE");
                                                        headerMap.put("Access-Control-Allow-Credentials", "true");
                                                        webResourceResponse.setResponseHeaders(headerMap);
                                                        long totalTime = System.currentTimeMillis() - startTime;
                                                        try {
                                                            if (webResourceResponse.getData() != null && webResourceResponse.getData().available() > 0) {
                                                                Logger2.d("离线包: 已经拦截并获取到对应的webResourceResponse----tempPath = " + tempPath + " --- localPathMap.get(tempPath) = " + localPathMap.get(tempPath) + "  --- mimeType = " + mimeType);
                                                                return webResourceResponse;
                                                            } else {
                                                                Logger2.d("离线包: 不拦截--webResourceResponse的data为空--" + request.getUrl());
                                                                return super.shouldInterceptRequest(view, request);
                                                            }
                                                        } catch (IOException e) {
                                                            Logger2.d("离线包: 不拦截--出现异常--" + request.getUrl());
                                                            return super.shouldInterceptRequest(view, request);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when no rule served the request, including when there is no domain config or
            // local record.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            currentUrl = url;
            if (url.startsWith("tel:")) {
                String KCallPhone = url.replace("//", "");
                AppUtils.callPhone(mActivity, KCallPhone);
                return true;
            }

            // These links open in another app through ACTION_VIEW. A failure, such as no app to
            // handle them, is ignored, and true still stops the WebView from loading the link.
            if (url.startsWith("sms:") || url.startsWith("mailto:") || url.contains("m.facebook.com/messages")
                    || url.contains("wa.me")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }

            // Any URL containing "undefined" anywhere is dropped without loading.
            if (url.contains("undefined")) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // 缩放变化过大时重置初始缩放
            float scaleOffset = newScale - oldScale;
            if (scaleOffset > 7) {
                int scale = (int) (oldScale / newScale * 100);
                view.setInitialScale(scale);
            }
        }
    }

    /**
     * url中未带fiveAttribution参数时追加该参数。
     */
    private String splicingFiveStep(String originalUrl) {
        // This is a substring test on the whole URL, so the parameter name appearing anywhere,
        // even in a path, skips appending. The appended value is the URL-encoded link string from
        // FiveStepManager.
        if (originalUrl.contains(KFiveAttribution)) {
            return originalUrl;
        } else {
            return UrlUtils.addParam(originalUrl, KFiveAttribution, UrlUtils.toURLEncoded(FiveStepManager.getInstance().getLinkString()));
        }
    }

    /**
     * Exposes the stack cap so other classes can compare it with getWebViewStackSize.
     */
    public static int getCachedWebviewMaxNum() {
        return CACHED_WEBVIEW_MAX_NUM;
    }
}
