/*
 * Keeps reusable WebViews in two static collections: a stack of blank views created ahead of time,
 * and a map of views already loading a page under a caller-chosen name. Pooled views wrap the
 * application context in a MutableContextWrapper, so obtainWebView can pop one and rebind it to
 * the caller's context; without an earlier fillPool or refillPool it creates a fresh view. preload
 * configures an Activity-bound view with OfflineWebViewClient and JavaScript handlers, then loads
 * the URL plus an attribution parameter by GET or POST per httpMethod. OfflineWebViewClient serves
 * matching requests from a downloaded offline package, and releaseWebViews destroys preloaded
 * views by key.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.webkit.WebViewCompat;

import com.solneno.core.CiderApplication;
import com.solneno.core.OfflinePackageManager;
import com.solneno.base.SessionState;
import com.solneno.manager.FiveStepTracker;
import com.solneno.ui.bean.kt.DomainListBean;
import com.solneno.ui.bean.kt.InterceptionListBean;
import com.solneno.ui.jsbridge.BridgeWebView;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.router.UrlRouter;
import app.route.RouterHelper;
import bridge.FailHandler;
import bridge.NavigationHandler;
import bridge.ToastHandler;
import bridge.VersionHandler;
import com.solneno.ui.jsbridge.BridgeWebViewClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 描述: WebView的预加载缓存.
 * <br>实例复用,预先加载URL
 * <br>
 */
public class WebViewPool {

    /**
     * Serves requests from local offline-package files for the domain of the page it was created
     * for. The domain config is fixed at construction, and interception only happens while
     * currentUrl still equals initialUrl.
     */
    public static class OfflineWebViewClient extends BridgeWebViewClient {

        public String initialUrl;

        /**
         * The enabled entry from the session's offline package config whose domain equals
         * initialUrl's host. It stays null when none matches, which turns interception off.
         */
        public DomainListBean domainConfig;

        /**
         * The Activity passed to the constructor, used to start external intents from
         * shouldOverrideUrlLoading.
         */
        public Context context;


        /**
         * 记录当前正在加载的url
         */
        public String currentUrl;

        /**
         * initDomainConfig must run after initialUrl is assigned, because it parses that field.
         */
        public OfflineWebViewClient(BridgeWebView webView, String initialUrl, Activity context) {
            super(webView);
            this.initialUrl = initialUrl;
            this.context = context;
            currentUrl = initialUrl;
            initDomainConfig();
        }

        /**
         * Scans the whole list without breaking, so if several enabled entries share the host, the
         * last one wins. A URL without a host gives a null host, which TextUtils.equals matches
         * only against a null domain.
         */
        public final void initDomainConfig() {
            //域名
            Uri uri = Uri.parse(initialUrl);
            String host = uri.getHost();

            if (SessionState.getInstance().offlinePackageConfig != null
                    && SessionState.getInstance().offlinePackageConfig.getDomainList() != null) {
                //循环判断是否有匹配的域名
                for (DomainListBean domainListBean : SessionState.getInstance().offlinePackageConfig.getDomainList()) {

                    if (domainListBean == null) {
                        continue;
                    }

                    if (TextUtils.equals(host, domainListBean.getDomain()) && domainListBean.getValidate() != null
                            && domainListBean.getValidate().getEnable() != null && domainListBean.getValidate().getEnable()) {
                        domainConfig = domainListBean;
                    }
                }
            }
        }

        @Override
        public void onScaleChanged(WebView webView, float oldScale, float newScale) {
            super.onScaleChanged(webView, oldScale, newScale);
                //缩放变化过大时重置初始缩放比例
                if (newScale - oldScale > 7.0f) {
                    // Example: a jump from 1.0 to 9.0 sets the initial scale to (int)(1.0 / 9.0 *
                    // 100) = 11 percent. Smaller increases and any decrease leave the scale alone.
                    webView.setInitialScale((int) (oldScale / newScale * 100));
                }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            //拦截 Cider 协议并处理（内部跳转路由）
            if (!TextUtils.isEmpty(url) && url.startsWith("cider://payment/purchase?") && view.getContext() != null) {
                //调用路由进行跳转
                UrlRouter.getInstance().dispatch(view.getContext(), url);
                // Returning null leaves the request to the WebView's own loading after the router
                // has been handed the URL.
                return null;
            }

            long responseTime = System.currentTimeMillis();

            //根据域名获取域名对应的离线包数据
            String host = Uri.parse(initialUrl).getHost();

            //缓存中离线包的配置信息
            DomainListBean domainListBeanCache = MMKVSettingHelper.getInstance().getDomainListBean(host);
            Logger2.logLocation("离线包: 拦截开始-- host = " + Uri.parse(initialUrl).getHost());

            // The cached entry is looked up by the host of initialUrl, not the request's host, so
            // every request from one page shares it. Without both a cached entry and a domain
            // config, nothing is intercepted.
            if (domainListBeanCache == null || domainConfig == null) {
                return super.shouldInterceptRequest(view, request);
            }

            //域名的离线包和本地缓存中的离线包版本相同，符合拦截条件，进行拦截操作
            if (domainListBeanCache.getOfflinePackage() != null
                    && domainConfig.getOfflinePackage() != null
                    && !TextUtils.isEmpty(domainListBeanCache.getOfflinePackage().getVersion())
                    && TextUtils.equals(domainListBeanCache.getOfflinePackage().getVersion(), domainConfig.getOfflinePackage().getVersion())) {

                domainConfig.getOfflinePackage();

                //离线包缓存中的路径
                Map<String, String> localPathMap = domainListBeanCache.getLocalPathMap();

                //当前URL与初始URL不同或映射路径为空时不拦截
                boolean currentEqualInitial = TextUtils.equals(currentUrl, initialUrl);
                // shouldOverrideUrlLoading changes currentUrl, so once the page navigates to a
                // different URL, every later request goes to the network. An empty path map also
                // means there are no local files to serve.
                if (!currentEqualInitial || localPathMap == null || localPathMap.isEmpty()) {
                    Logger2.logLocation("离线包: 映射路径为空，不拦截" + localPathMap);
                    return super.shouldInterceptRequest(view, request);
                }

                //获取域名下的拦截信息列表
                if (domainConfig.getRequestInterceptionConfig() == null || !AppUtils.isListNotEmpty(domainConfig.getRequestInterceptionConfig().getInterceptionList())) {
                    return super.shouldInterceptRequest(view, request);
                }

                List<InterceptionListBean> interceptionListBeans = domainConfig.getRequestInterceptionConfig().getInterceptionList();

                //匹配映射路径
                if (AppUtils.isListNotEmpty(interceptionListBeans)) {
                    for (InterceptionListBean interceptionListBean : interceptionListBeans) {

                        // A rule is used only if it has a validate block with an enable flag, a
                        // mapRule, a domain equal to the request's host, and that flag set to
                        // true.
                        boolean match = interceptionListBean != null && interceptionListBean.getValidate() != null
                                && interceptionListBean.getValidate().getEnable() != null;
                        if (match) {
                            if (interceptionListBean.getMapRule() == null) {
                                continue;
                            }

                            //请求的域名和获取到拦截配置文件中的域名相同的情况
                            match = TextUtils.equals(interceptionListBean.getDomain(), request.getUrl().getHost());
                            //拦截配置文件中对应的域名下的拦截标识，是否拦截
                            match = match && interceptionListBean.getValidate().getEnable();
                            if (!match) {
                                continue;
                            }

                            String needPath = request.getUrl().getPath();
                            //字符串匹配，优先使用包含字段，否则使用排除字段
                            boolean isInclude = !TextUtils.isEmpty(interceptionListBean.getValidate().getInclude());
                            // String.matches needs the whole path to match. With an include
                            // pattern the path must match it; with only an exclude pattern the
                            // path must not match it, so exclude "/api/.*" skips "/api/list" and
                            // accepts "/js/app.js". If both patterns are empty the rule is
                            // skipped.
                            String pattern = isInclude ?
                                    interceptionListBean.getValidate().getInclude() : interceptionListBean.getValidate().getExclude();
                            match = !TextUtils.isEmpty(pattern);
                            if (match) {
                                match = needPath.matches(pattern) == isInclude;
                            }
                            if (!match) {
                                continue;
                            }

                            //需要进行拦截的文件类型，如js文件（请求js文件的路由），type为文件，target为js文件的名字
                            if (TextUtils.equals("file", interceptionListBean.getMapRule().getType())) {
                                // For "file" rules the target is a file name such as "main.js",
                                // used directly as the key into localPathMap. It must contain a
                                // dot so its extension can choose the MIME type, and every request
                                // matching the rule gets that one file.
                                String target = interceptionListBean.getMapRule().getTarget();
                                if (TextUtils.isEmpty(target) || !target.contains(".")) {
                                    continue;
                                }
                                //target:需要替换的本地的离线包文件
                                //newDataPath =  本地文件的具体路径
                                String newDataPath = localPathMap.get(target);
                                if (TextUtils.isEmpty(newDataPath)) {
                                    continue;
                                }
                                //获取到的target的后缀，如 .js、.css、.png
                                String suffix = target.substring(target.lastIndexOf("."));//.js.gif ...
                                // The suffix is cut at the last dot and keeps the dot, so
                                // "vendor.min.js" yields ".js".
                                if (TextUtils.isEmpty(suffix)) {
                                    continue;
                                }

                                //根据文件的后缀名获取对应的mimeType
                                String mimeType = OfflinePackageManager.getMimeType(suffix);

                                //替换到对应的本地文件，并构造WebResourceResponse
                                WebResourceResponse webResourceResponse = OfflinePackageManager.buildLocalResponse(newDataPath, mimeType);

                                // Permissive CORS headers are attached so cross-origin reads of
                                // the locally served file are not blocked.
                                Map<String, String> headers = new HashMap<>();
                                headers.put("Access-Control-Allow-Origin", "*");
                                headers.put("Access-Control-Allow-Headers", "*");
                                headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE");
                                headers.put("Access-Control-Allow-Credentials", "true");

                                webResourceResponse.setResponseHeaders(headers);

                                long time = System.currentTimeMillis() - responseTime;

                                try {
                                    // available() > 0 is the test for a non-empty readable stream;
                                    // when it fails or throws, the request goes to the network.
                                    // Either way a matched file rule ends the loop, so later rules
                                    // are not tried for this request.
                                    if (webResourceResponse.getData() != null && webResourceResponse.getData().available() > 0) {
                                        Logger2.logLocation("离线包: 已经拦截并获取到对应的webResourceResponse");
                                        return webResourceResponse;
                                    } else {
                                        Logger2.logLocation("离线包: 不拦截--webResourceResponse的data为空--" + request.getUrl());
                                        return super.shouldInterceptRequest(view, request);
                                    }
                                } catch (Exception e) {
                                    Logger2.logLocation("离线包: 不拦截--出现异常--" + request.getUrl());
                                    return super.shouldInterceptRequest(view, request);
                                }
                                //type为文件夹，target为路径的正则
                            } else if (TextUtils.equals("directory", interceptionListBean.getMapRule().getType())) {
                                //判断本地映射中是否存在此路径，对拦截路径进行处理
                                String target = interceptionListBean.getMapRule().getTarget();

                                // Cuts everything before "/bundle/", so "/app/v2/bundle/js/a.js"
                                // becomes "/bundle/js/a.js". That trimmed form is what must match
                                // the target regex and what is looked up in localPathMap.
                                if (needPath.contains("/bundle/")) {
                                    //需要对tempPath进行截取
                                    needPath = needPath.substring(needPath.indexOf("/bundle/"));
                                }

                                //request的路径，target的正则，根据target返回本地映射文件
                                if (needPath.matches(target) && localPathMap.containsKey(needPath)) {
                                    // Paths without an extension are skipped because the MIME type
                                    // comes from the text after the last dot. Unlike a file rule,
                                    // a directory rule that does not match lets the loop try the
                                    // next rule.
                                    if (!needPath.contains(".")) {
                                        continue;
                                    }
                                    String mimeType = OfflinePackageManager.getMimeType(needPath.substring(needPath.lastIndexOf(".")));
                                    //构建返回
                                    WebResourceResponse webResourceResponse = OfflinePackageManager.buildLocalResponse(localPathMap.get(needPath), mimeType);
                                    Map<String, String> headers = new HashMap<>();
                                    headers.put("Access-Control-Allow-Origin", "*");
                                    headers.put("Access-Control-Allow-Headers", "*");
                                    headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE");
                                    headers.put("Access-Control-Allow-Credentials", "true");
                                    webResourceResponse.setResponseHeaders(headers);

                                    long time = System.currentTimeMillis() - responseTime;

                                    try {
                                        if (webResourceResponse.getData() != null && webResourceResponse.getData().available() > 0) {
                                            Logger2.logLocation("离线包: 已经拦截并获取到对应的webResourceResponse" + "----" + "tempPath = " + needPath + " --- localPathMap.get(tempPath) = " + localPathMap.get(needPath)
                                                    + "  --- mimeType = " + mimeType);
                                            return webResourceResponse;
                                        } else {
                                            Logger2.logLocation("离线包: 不拦截--webResourceResponse的data为空--" + request.getUrl());
                                            return super.shouldInterceptRequest(view, request);
                                        }
                                    } catch (IOException e) {
                                        Logger2.logLocation("离线包: 不拦截--出现异常--" + request.getUrl());
                                        return super.shouldInterceptRequest(view, request);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Reached when either side lacks an offline package, the cached version is empty,
                // or the versions differ; the request then goes to the network.
                Logger2.logLocation("离线包: 不拦截 -- 本地离线包版本 --"
                        + (domainListBeanCache.getOfflinePackage() == null ? null : domainListBeanCache.getOfflinePackage().getVersion())
                        + "  domainListBean的离线包版本 -- "
                        + (domainConfig.getOfflinePackage() == null ? null : domainConfig.getOfflinePackage().getVersion()));
                return super.shouldInterceptRequest(view, request);
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This is recorded before any branch, so even links handed to other apps or dropped
            // count as navigation and stop offline interception.
            currentUrl = url; //记录当前加载的 Url
            if (url.startsWith("tel:")) {
                url = url.replace("//", "");
                AppUtils.openUrl(context, url);
                return true;
            } else if (url.startsWith("sms:")
                    || url.startsWith("mailto:")
                    || url.contains("m.facebook.com/messages")
                    || url.contains("wa.me")) {
                // startActivity throws when no installed app handles the link. That failure is
                // ignored and the URL is still reported as handled, so the WebView does not try to
                // load it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // 没有可处理该链接的应用时忽略
                }
                return true;
            } else if (url.contains("undefined")) {
                return true;
            } else {
                final String overrideUrl = url;
                return super.shouldOverrideUrlLoading(view, overrideUrl);
            }
        }

    }

    /**
     * Query parameter name for the step-tracking data; appendAttribution also uses it as a
     * substring test to avoid adding the data twice.
     */
    public final String attributionKey = "fiveAttribution";

    /**
     * preload posts only when this equals "POST" exactly; any other value, including the empty
     * default, loads with GET. These fields belong to the shared instance, so a value set for one
     * preload also applies to later ones.
     */
    public String httpMethod = "";
    public String postBody;

    public WebViewPool() {}

    /**
     * The JVM initializes InstanceHolder on first use, so INSTANCE is created once, when
     * getInstance is first called.
     */
    public static class InstanceHolder {
        public static final WebViewPool INSTANCE = new WebViewPool();

        public static WebViewPool get() {
            return InstanceHolder.INSTANCE;
        }
    }

    /**
     * @return 单实例对象
     */
    public static WebViewPool getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Caps only the number of idle views in the stack; views handed out by obtainWebView or stored
     * by preload are not counted.
     */
    public static int maxPoolSize() {
        return 5;
    }

    /**
     * 预缓存的webview实例集合
     */
    public static final Stack<BridgeWebView> pool = new Stack<>();
    /**
     * @return 目前缓存池中可用的WebView 实例数
     */
    public static int poolSize() {
        // Counts idle views only; popped and preloaded views are not included.
        return pool.size();
    }

    /**
     * 预加载 Url的WebView 实例集合
     */
    public static final HashMap<String, BridgeWebView> preloaded = new HashMap<>();

    /**
     * Cleared when view creation throws or no WebView package is installed; no method here sets it
     * back to true.
     */
    public static boolean webViewSupported = true;

    /**
     * 创建webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final synchronized BridgeWebView createWebView() {
        try {
            // obtainWebView casts getContext() to MutableContextWrapper, so a pooled view built on
            // a plain context would fail that cast.
            BridgeWebView webView = new BridgeWebView(new MutableContextWrapper(CiderApplication.getApplicationInstance()));
            webView.setBackgroundColor(Color.WHITE);
            WebSettings mWebSettings = webView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);//js 支持
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//js 弹窗
            mWebSettings.setAllowFileAccess(true);
            mWebSettings.setAllowFileAccessFromFileURLs(false);//不允许file协议页面中的js读取其他本地文件
            mWebSettings.setSupportZoom(false);//不支持缩放
            mWebSettings.setBuiltInZoomControls(false);//隐藏webview自带的缩放控件、用户手势控制缩放

            mWebSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
            mWebSettings.setLoadWithOverviewMode(true); //加载 Html 页面为缩放比例适应布局
            mWebSettings.setDomStorageEnabled(true);  //开启 DOM storage API 功能
            mWebSettings.setDatabaseEnabled(true);  //开启 database storage API 功能
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//在渲染html内容时，算法将页面的所有内容移动到一列中，所以不需要水平滚动
            mWebSettings.setBlockNetworkImage(false); //不阻止加载网络图片
            mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + "/CiderAPP(Android/3.41.1)");

            // This call is static and turns content debugging off for every WebView in the
            // process, not just this one.
            WebView.setWebContentsDebuggingEnabled(false);
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//兼容模式加载混合内容
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);

            // Third-party cookie acceptance is set per WebView on CookieManager, so it has to be
            // applied to each new view.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

            return webView;
        } catch (Exception e) {
            // Any exception while building the view yields null, and obtainWebView and fillPool
            // both check for it.
            webViewSupported = false;
            return null;
        }
    }


    /**
     * 注册监听JS的方法
     *
     * @param webView BridgeWebView 实例
     * @param context Activity实例
     */
    public final void registerJsHandlers(BridgeWebView webView, Activity context) {
        // These names are what page JavaScript calls through the bridge; only NavigationHandler is
        // given the Activity.
        webView.registerHandler("jumpNative", new NavigationHandler(context));
        webView.registerHandler("showToastMessage", new ToastHandler());
        webView.registerHandler("getAppVersion", new VersionHandler());
    }


    /**
     * 获取webview  .没有则新建
     *
     * @param context 要绑定的Context
     * @return mWebViews
     */
    public BridgeWebView obtainWebView(Context context) {
        BridgeWebView mWebView;
        if (pool == null || pool.isEmpty()) {
            // With an empty stack, a view is created on the spot and is not added to the stack;
            // null is returned when creation fails.
            mWebView =  createWebView();
            if (mWebView == null) {
                return null;
            }
            ((MutableContextWrapper) mWebView.getContext()).setBaseContext(context);
        } else {
            // Stack pops the most recently pushed view. Pooled views carry settings only, with no
            // WebViewClient or JavaScript handlers attached here.
            mWebView = pool.pop();
            ((MutableContextWrapper) mWebView.getContext()).setBaseContext(context);
        }
        return mWebView;
    }

    /**
     * 返回预加载url对应的实例
     *
     * @param url 缓存的key
     * @return BridgeWebView: 预加载的实例
     */
    @Nullable
    public BridgeWebView getPreloaded(String url) {
        // The lookup leaves the entry in the map, so the same view is returned on every call until
        // releaseWebViews removes it. It returns null when nothing was preloaded under that key.
        Logger2.logLocation("WebViewPool -- 预加载webview -- Map数据 -- " + preloaded);
        return preloaded.get(url);
    }

    /**
     * WebSettings实例化
     *
     * @param mWebSettings 要配置的WebSettings
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void applyWebSettings(WebSettings mWebSettings) {
        // Same settings as createWebView, used by preload, whose views are built directly on an
        // Activity instead of coming from the pool. Third-party cookies are set separately by the
        // caller.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        //设置此属性，可任意比例缩放
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        /**
         * 开启 DOM Storage API 功能
         */
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + "/CiderAPP(Android/3.41.1)");

        WebView.setWebContentsDebuggingEnabled(false);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);

    }

    /**
     * 预加载webview 实例 url
     *
     * @param url         预加载的url
     * @param context     Activity实例
     * @param preloadName 缓存的key
     */
    public void preload(String url, Activity context, String preloadName) {
        // Without an installed WebView package no view could be created, so the flag is cleared
        // and nothing is preloaded.
        if (WebViewCompat.getCurrentWebViewPackage(CiderApplication.getApplicationInstance()) == null) {
            webViewSupported = false;
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The duplicate check looks up preloadName, the key the view is stored under.
        if (preloaded.get(preloadName) != null) {
            // This name already has a preloaded WebView instance.
            return;
        }

        Logger2.logLocation("WebViewPool -- 预加载webview");

        // Built on the Activity itself rather than a MutableContextWrapper, so obtainWebView's
        // context rebinding cannot be applied to this view.
        BridgeWebView webView = new BridgeWebView(context);

        WebSettings mWebSettings = webView.getSettings();
        applyWebSettings(mWebSettings);
        webView.setDefaultHandler(new FailHandler());
        // webView背景设置为白色
        webView.setBackgroundColor(Color.WHITE);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // The client receives the raw url, before routing and attribution, so its domain lookup
        // and its initialUrl comparison use that form.
        webView.setWebViewClient(new OfflineWebViewClient(webView, url, context));

        //注册监听JS的方法
        registerJsHandlers(webView, context);

        //放入缓存
        preloaded.put(preloadName, webView);
        //拼接归因参数
        String builtUrl = RouterHelper.buildWebUrl(url);
        // Route building runs first, then the attribution parameter is added unless the URL
        // already contains its key.
        String appendedUrl = appendAttribution(builtUrl);

        if (TextUtils.equals("POST", this.httpMethod)) {
            // A null postBody is sent as an empty body; getBytes uses the platform default
            // charset.
            webView.postUrl(appendedUrl, (postBody == null ? "" : postBody).getBytes());

            Logger2.logLocation("postUrl--->" + appendAttribution(builtUrl));
        } else {
            webView.loadUrl(appendedUrl);
            Logger2.logLocation("loadUrl--->" + appendAttribution(builtUrl));
        }

    }


    /**
     * 预缓存池: 填充WebView
     */
    public void fillPool() {
        // Adds at most one view per call, and only while fewer than maxPoolSize idle views are
        // stacked, so filling an empty pool takes five calls.
        if (WebViewCompat.getCurrentWebViewPackage(CiderApplication.getApplicationInstance()) == null) {
            webViewSupported = false;
            return;
        }
        if (pool.size() < maxPoolSize()) {
            BridgeWebView webView = createWebView();
            if (webView != null) {
                pool.push(webView);
            }
        }
    }

    /**
     * 刷新预缓存池: 填充WebView.
     */
    public void refillPool() {
        // Follows the same steps as fillPool, adding at most one view per call.
        if (WebViewCompat.getCurrentWebViewPackage(CiderApplication.getApplicationInstance()) == null) {
            webViewSupported = false;
            return;
        }
        if (pool.size() < maxPoolSize()) {
            BridgeWebView webView = createWebView();
            if (webView != null) {
                pool.push(webView);
            }
        }
    }

    /**
     * 释放掉 某个activity依赖的webViews
     * 和该activity所对应的那些预加载webviews.
     *
     * @param webViewKeys 预加载WebView的key
     */
    public void releaseWebViews(String... webViewKeys) {
        Logger2.logLocation("WebViewPool -- 依附的activity被销毁，移除对应的webview");
        for (String webViewKey : webViewKeys) {
            // The entry is removed before destroy, so getPreloaded no longer returns a destroyed
            // view; keys with no entry are skipped.
            BridgeWebView webView = preloaded.remove(webViewKey);
            if (webView != null) {
                // 销毁WebView，释放资源
                webView.destroy();
                Logger2.logLocation("WebViewPool -- webview资源已回收 -- " + webViewKey);
            }
        }
    }

    /**
     * A URL without the key gets it added with the URL-encoded steps JSON through
     * UrlUtils.setQueryParam. The check is a plain substring test, so the key appearing anywhere
     * in the URL, even in the path, skips the append.
     */
    public final String appendAttribution(String url) {
        if (url.contains(attributionKey)) {
            return url;
        }
        //增加App收集的五步归因数据
        return UrlUtils.setQueryParam(
                url,
                attributionKey,
                UrlUtils.encodeUrl(FiveStepTracker.Companion.getInstance().getStepsJson())
        );
    }
}
