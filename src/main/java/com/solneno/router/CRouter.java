/*
 * Turns incoming link URLs into in-app screen launches or web pages, and wraps the ARouter
 * navigation calls behind a single lazily created instance. A URL given to route goes to every
 * registered processor. The default processor registered by init drops empty URLs and any URL that
 * interceptRoute handles itself, then passes the rest to processRouterUrl. That method maps the
 * URL's path through the server-supplied routerMap and rewrites it to a local URL. It then tries,
 * in order, an A/B-test redirect, the hand-coded paths in routeSpecialPath, and finally plain
 * ARouter navigation, which falls back to a web page when no route is found. A jump that needs
 * login is parked in jumpUrlAfterLogin until a LoginQuitEvent arrives over EventBus.
 */
package com.solneno.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cider.lib.base.ActivityStack;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.R;
import com.solneno.base.CiderGlobalManager;
import com.solneno.bean.JumpLiveChatBean;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.ReportPointManager;
import com.solneno.router.processor.CiderRouterProcessor;
import com.solneno.ui.activity.ARouterJumpUrlUtil;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.activity.flutter.FlutterViewActivity;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.RouterInfo;
import com.solneno.ui.event.LoginQuitEvent;
import app.util2.Logger2;
import com.solneno.utils.ToastUtil;
import app.util2.UrlUtils;
import app.util2.AppUtils;
import com.solneno.utils.flutter.FlutterUtil;
import com.solneno.utils.sign.Base64Encoder;
import com.google.gson.Gson;
import com.statsig.androidsdk.DynamicConfig;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 路由总入口
 */
public class CRouter {
    /**
     * Lazily created in getInstance; volatile so the double-checked lock there never hands out a
     * partly built object.
     */
    private static volatile CRouter instance = null;
    /**
     * Processors that route runs in list order; init adds the default one, and others can be added
     * or removed at any time through registerProcessor and removeProcessor.
     */
    private List<CiderRouterProcessor> routerProcessors = new ArrayList<>();

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private CRouter() {
    }

    /**
     * ARouter must be initialised before any build or navigation call below. Each call to init
     * also registers one more default processor, so the number of init calls equals the number of
     * times each URL is processed.
     */
    public void init(Application application) {
        ARouter.init(application);
        initParams();
        initProcessor();
    }

    private void initParams() {
    }

    /**
     * Registers the default processor: empty URLs are dropped, and interceptRoute returning true
     * means the URL was already handled or deliberately ignored, so processRouterUrl runs only
     * when it returns false.
     */
    private void initProcessor() {
        registerProcessor(new CiderRouterProcessor() {
            @Override
            public void route(Context targetContext, String url, Object extra) {
                if (!TextUtils.isEmpty(url) && !interceptRoute(url)) {
                    processRouterUrl(targetContext, url, extra);
                }
            }
        });
    }

    /**
     * Returns true when the trimmed URL starts with "http" (which also covers "https") or "cider";
     * a null or empty URL returns false.
     */
    public boolean isIllegality(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Trimming here only affects the prefix check, because url is a local copy and the
        // caller's string is unchanged.
        url = url.trim();
        return url.startsWith("http") || url.startsWith("cider");
    }

    /**
     * Decides whether a URL is finished before it reaches the router map. Custom-scheme URLs
     * always go on. With a non-empty routerWhiteDomains list, an unlisted host opens in the web
     * view, a bare or "/" path opens the first main tab, and the invite path is swallowed. In
     * those three cases the method returns true; otherwise it returns false. A URL that URI cannot
     * parse also returns false, so it still reaches processRouterUrl.
     */
    private boolean interceptRoute(String url) {
        try {
            URI uri = new URI(url);
            String path = uri.getPath();
            String host = uri.getHost();
            if ("cider".equalsIgnoreCase(uri.getScheme())) {
                //cider URI
                return false;
            }
            // When this list is null or empty, no domain filtering happens at all and every
            // http(s) URL is routed.
            List<String> domains = CiderGlobalManager.getInstance().routerWhiteDomains;
            if (domains != null && domains.size() > 0) {
                if (!domains.contains(host)) {
                    ActivityJumpUtil.jumpWebViewActivity(url);
                    return true;
                }
                // Reached only for whitelisted hosts. The result is true only for the invite path,
                // which is not routed and opens nothing. Every other path returns false and
                // continues to processRouterUrl.
                if (TextUtils.isEmpty(path) || TextUtils.equals(path, "/")) {
                    ActivityJumpUtil.goMainPage(0);
                    return true;
                }
                //邀请好友活动 无需路由
                return path.contains("/social-fission/beinvited");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for custom-scheme-free URLs when no whitelist is configured, or when parsing
        // threw.
        return false;
    }

    /**
     * Main pipeline for one URL; the order of the fallbacks below matters because the first
     * handler that accepts the URL ends processing.
     */
    private void processRouterUrl(Context targetContext, String url, Object extra) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger2.i("路由信息: --> Router.Ori URL:" + url);
        //截取pathValue
        String pathValue = getRouterPath(url);
        Logger2.i("路由信息: --> 截取的路由Path : --> " + pathValue);
        // routerMap is supplied by CiderGlobalManager; its keys are either regular expressions or
        // literal paths, depending on each entry's type.
        Map<String, RouterInfo> routerMap = CiderGlobalManager.getInstance().routerMap;
        RouterInfo tranRouterInfo = null;
        String param_placeholder = "";
        if (routerMap != null && routerMap.size() > 0) {
            // The first matching entry in the map's iteration order wins, so with overlapping
            // patterns the map order decides the target.
            for (Map.Entry<String, RouterInfo> entry : routerMap.entrySet()) {
                RouterInfo info = entry.getValue();
                // A regexp key must define at least one capturing group, because group(1) is read
                // on a match. Example: key "/goods/(\d+)" with path "/goods/100" makes
                // param_placeholder "100" and replaces pathValue with the entry's android_path.
                if ("regexp".equals(info.type)) {
                    Pattern pattern = Pattern.compile(entry.getKey());
                    Matcher matcher = pattern.matcher(pathValue);
                    if (matcher.matches()) {
                        pathValue = info.android_path;
                        tranRouterInfo = info;
                        param_placeholder = matcher.group(1);
                        break;
                    }
                } else if ("string".equals(info.type)) {
                    // String entries need an exact path match and leave param_placeholder empty;
                    // entries with any other type are skipped.
                    if (pathValue.equals(entry.getKey())) {
                        pathValue = info.android_path;
                        tranRouterInfo = info;
                        break;
                    }
                }
            }
        }
        // Without a map match, the original URL is used as-is, and pathValue keeps the path taken
        // from it.
        String localUrl = url;
        if (tranRouterInfo != null) {
            LinkedHashMap<String, String> newParams = getRouterParamsMap(url, tranRouterInfo, param_placeholder);
            // The rebuilt URL uses the mapped android_path on the fixed web host, and its query
            // holds the original parameters renamed by getRouterParamsMap plus any
            // param_placeholder.
            localUrl = "https://" + "m.store.example" + pathValue;
            localUrl = UrlUtils.addParams(localUrl, newParams);
        }

        if (localUrl.startsWith("cider://")) {
            //local router
            localUrl = localUrl.replace("cider://", "https://m.store.example/");
        }
        // An A/B redirect is tried before the special paths, so an abTestName parameter overrides
        // even a known path such as "/product/detail".
        Logger2.i("Router.Android Local URL:" + localUrl);

        //AB 测试路由跳转
        if (routeABTestUrl(targetContext, localUrl, extra)) {
            return;
        }

        //special paths
        if (routeSpecialPath(targetContext, pathValue, url, localUrl, extra)) {
            return;
        }

        //ARouter
        try {
            // Last resort: ARouter resolves the local URL itself. Parse or navigation exceptions
            // are printed and otherwise dropped.
            Uri uri = Uri.parse(localUrl);
            CRouter.getInstance().build(uri).navigation(targetContext, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                }

                // onLost fires when ARouter has no route for the URI; the URL is then opened
                // through defaultRoute, which usually means the in-app web view.
                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    if (postcard == null) {
                        return;
                    }
                    // The postcard's URI is the local https URL built above, not the caller's
                    // original URL.
                    String jumpUrl = postcard.getUri().toString();
                    defaultRoute(jumpUrl);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds at most one deferred jump; a second login-gated URL before login finishes replaces the
     * first.
     */
    String jumpUrlAfterLogin = null;

    /**
     * Opens a URL in the web view, unless it carries needToLogin=1 and the user is logged out. In
     * that case the URL is saved, the login screen opens, and this instance subscribes to EventBus
     * so LoginQuitResult can resume the jump. backToMain=1 in the query asks the web view to
     * return to the main page.
     */
    public void defaultRoute(String jumpUrl) {
        Map<String, String> paramsMap = UrlUtils.getParamsMap(jumpUrl);
        String str_login = null;
        if (paramsMap != null && paramsMap.size() > 0) {
            str_login = paramsMap.get("needToLogin");
        }

        // Both checks read the same query string, once through UrlUtils and once through Uri; only
        // the exact value "1" enables either flag.
        boolean isPushBackToMain = false;
        Uri uri = Uri.parse(jumpUrl);
        String backToMain = uri.getQueryParameter("backToMain");
        if (TextUtils.equals(backToMain, "1")) {
            isPushBackToMain = true;
        }
        if (TextUtils.equals("1", str_login)//需要登录
                && !HttpConfig.getInstance().isLogin()) {//没有登录
            // Saved before the login screen opens so the handler can find it whatever the event
            // timing.
            jumpUrlAfterLogin = jumpUrl;
            ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance());
            // The isRegistered check stops repeated gated jumps from registering the same
            // subscriber twice, which EventBus would reject.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(CRouter.this);
            }
        } else {
            ActivityJumpUtil.jumpWebViewActivity(jumpUrl, isPushBackToMain);
        }
    }

    /**
     * Called on the main thread when the login screen reports back. The saved URL opens only when
     * the event state is true, and it is cleared once used. The subscription is dropped whatever
     * the outcome, so each gated jump listens for exactly one event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginQuitResult(LoginQuitEvent event) {
        if (event.isState() && !TextUtils.isEmpty(jumpUrlAfterLogin)) {
            ActivityJumpUtil.jumpWebViewActivity(jumpUrlAfterLogin);
            jumpUrlAfterLogin = null;
        }
        // If the state is false, jumpUrlAfterLogin stays set but nothing listens anymore; a later
        // gated jump overwrites it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns true only when the URL has an abTestName and the experiment supplies a non-empty
     * target. The target is then routed from the start through route, so it goes through
     * interception, the router map and the special paths again.
     */
    private boolean routeABTestUrl(Context targetContext, String localUrl, Object extra) {
        if (TextUtils.isEmpty(localUrl)) {
            return false;
        }
        Map<String, String> paramsMap = ARouterJumpUrlUtil.getUrlParams(localUrl);
        String abTestName = paramsMap.get("abTestName");
        if (!TextUtils.isEmpty(abTestName)) {
            String jumpLinkUrl = getABTestJumpLinkUrl(abTestName);
            if (!TextUtils.isEmpty(jumpLinkUrl)) {
                // Both spellings of the test parameter are stripped so the redirected URL is not
                // sent into the same A/B lookup.
                jumpLinkUrl = UrlUtils.removeParams(jumpLinkUrl, "abTestName", "ab_test_name");
                route(targetContext, jumpLinkUrl, extra);
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the experiment's dynamic config and returns its "pageturn" value. It returns ""
     * when the experiment is unknown, the config map is null, or the value is missing or not a
     * String, so the caller treats all of these as no redirect.
     */
    private String getABTestJumpLinkUrl(String abTestName) {
        DynamicConfig dynamicConfig = CiderABBusiness.Companion.getInstance().getExperimentInfo(abTestName);
        if (dynamicConfig == null) {
            return "";
        }
        Map<String, Object> map = dynamicConfig.getValue();
        if (map != null) {
            // The instanceof check also rejects non-string JSON values such as numbers or objects
            // stored under this key.
            Object jumpLinkObj = map.get("pageturn");
            if (jumpLinkObj != null && (jumpLinkObj instanceof String)) {
                return (String) jumpLinkObj;
            }
        }
        return "";
    }

    /**
     * Handles the paths that need hand-built ARouter extras or custom logic. It returns true when
     * the path is one it knows, including cases that end with only an error toast, and false for
     * an empty path, "/" or an unknown path, so processRouterUrl falls through to generic ARouter
     * navigation. pathValue is the mapped path, ori_url the caller's URL, and localUrl the
     * rewritten URL whose query supplies the parameters.
     */
    private boolean routeSpecialPath(Context targetContext, String pathValue, String ori_url, String localUrl, Object extra) {
        // An empty or root path is left to the generic navigation step rather than being treated
        // as the home page here.
        if (TextUtils.isEmpty(pathValue) || TextUtils.equals(pathValue, "/")) {
            return false;
        }

        Logger2.i("路由信息: --> routeSpecialPath刚进来 : --> " + pathValue + "     " + ori_url + "     " + localUrl);
        //OperationInfo
        OperationInfo operationInfo = null;
        // extra is used only when it is an OperationInfo; any other object, or null, leaves
        // operationInfo null until a branch creates one.
        if (extra instanceof OperationInfo) {
            operationInfo = (OperationInfo) extra;
        }
        //完整的带了scheme
        Map<String, String> paramsMap = ARouterJumpUrlUtil.getUrlParams(localUrl);
        // paramsMap comes from localUrl, so after a router-map match it holds the renamed
        // parameters and any param_placeholder.
        Logger2.i("路由信息: --> 参数处理完后的样子 : --> " + paramsMap);

        // Passed unchanged to most target screens; it is null when the URL lacks the parameter.
        String isAppStartRouter = paramsMap.get("isAppStartRouter");

        // Home and category open main-page tabs 0 and 1 without reading any parameters.
        if (TextUtils.equals(pathValue, "/home")) {
            ActivityJumpUtil.goMainPage(0);
        } else if (TextUtils.equals(pathValue, "/category")) {
            ActivityJumpUtil.goMainPage(1);
        } else if (TextUtils.equals(pathValue, "/product/detail")) {
            // The detail screen always receives a non-null OperationInfo, even when the link came
            // without one.
            if (operationInfo == null) {
                operationInfo = new OperationInfo();
            }
            //拆分pid,sku,styled
            long pid = 0, styleId = 0, skuId = 0;
            int shopPage = 0, shopIndex = 0, listID = 0, listType = 0;
            boolean backToMain = false, needNewcomer = false;
            String businessTracking = "", activity_id = "";
            String productKeyName = "";
            // With no query at all, every id stays 0 and the screen opens with pid 0, because the
            // invalid-params toast is reached only inside this block.
            if (!paramsMap.isEmpty()) {
                ARouterJumpUrlUtil.mapSetOperation(operationInfo, paramsMap);
                businessTracking = paramsMap.get("businessTracking");
                activity_id = paramsMap.get("activityId");
                operationInfo.listAttribute = paramsMap.get("listAttribute");
                needNewcomer = TextUtils.equals(paramsMap.get("needNewComer"), "1");
                String pushBackToMain = paramsMap.get("backToMain");
                if (TextUtils.equals(pushBackToMain, "1")) {
                    backToMain = true;
                }
                // A bad collectionId is logged and skipped, leaving operationInfo.collectionId as
                // it was. The number parses that follow have no such guard, so a parse failure
                // there leaves this method with an exception.
                try {
                    operationInfo.collectionId = Integer.parseInt(ARouterJumpUrlUtil.
                            getParameterValueInt(paramsMap, "collectionId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The product id comes from pid first. Only when that yields 0 is productKey used:
                // a numeric key such as "123" becomes pid 123, a non-numeric key such as
                // "linen-dress" is sent as productUniqueName, and a missing key ends the route
                // with a toast.
                pid = Long.parseLong(ARouterJumpUrlUtil.getParameterValueInt(paramsMap, "pid"));
                String productKey = paramsMap.get("productKey");
                if (0 == pid) {
                    if (!TextUtils.isEmpty(productKey)) {
                        if (AppUtils.isNumeric(productKey)) {
                            pid = Long.parseLong(productKey);
                        } else {
                            productKeyName = productKey;
                        }
                    } else {
                        ToastUtil.showToast("Route error: invalid params");
                        return true;
                    }
                }
                styleId = Long.parseLong(ARouterJumpUrlUtil.getParameterValueInt(paramsMap, "styleId"));
                skuId = Long.parseLong(ARouterJumpUrlUtil.getParameterValueInt(paramsMap, "skuId"));
                shopPage = Integer.parseInt(ARouterJumpUrlUtil.getParameterValueInt(paramsMap, "shopPage"));
                shopIndex = Integer.parseInt(ARouterJumpUrlUtil.getParameterValueInt(paramsMap, "shopIndex"));
                listID = Integer.parseInt(ARouterJumpUrlUtil.getParameterValueInt(paramsMap, "listId"));
                listType = Integer.parseInt(ARouterJumpUrlUtil.getParameterValueInt(paramsMap, "listType"));
            }
            //解密base64
            if (!TextUtils.isEmpty(businessTracking)) {
                // The payload is decoded only to check that it is valid; the decoded bytes are not
                // used. A null result is reported together with the URL, and the original string
                // is still passed to the screen.
                byte[] btOri = Base64Encoder.decode(businessTracking);
                if (btOri == null) {
                    //上报解码错误
                    ReportPointManager.getInstance().reportBase64DecodeError(businessTracking, localUrl);
                }
            }
            // Any open NewComerActivity is finished and taken off the activity stack before the
            // product screen starts.
            Activity newComerAct = ActivityStack.getActFromName("com.solneno.ui.activity.main.NewComerActivity");
            if (newComerAct != null) {
                newComerAct.finish();
                ActivityStack.removeAct(newComerAct);
            }

            String utmSource = paramsMap.get("utmSource");
            // The landing-page variant is chosen only with a real pid, a utmSource in the W2A
            // experiment, and the exclusive-jump switch on. It opens a web page carrying just the
            // pid, through defaultRoute.
            if (pid > 0 && ARouterJumpUrlUtil.isInW2AExperiment(utmSource)
                    && CiderABBusiness.Companion.getInstance().getW2AJump2Exclusive()) {
                String jumpUrl = UrlUtils.addParam("https://m.store.example/product/w2appLanding", "pid", String.valueOf(pid));
                defaultRoute(jumpUrl);
            } else {
                // Uses ARouter directly with a literal path, so the processors and the router map
                // are not involved again.
                ARouter.getInstance().build("/product/detail")//拉起路由
                        .withLong("pid", pid)//商品SPU
                        .withString("productUniqueName", productKeyName)
                        .withLong("styleId", styleId)//款ID
                        .withLong("skuId", skuId)//SKUID
                        .withInt("page", shopPage)//shop.page
                        .withInt("index", shopIndex)//shop.index
                        .withInt("listType", listType)//
                        .withString("businessTracking", businessTracking)//埋点透传字段
                        .withString("activity_id", activity_id)//活动ID
                        .withParcelable("operation_info_key", operationInfo)//运营位信息
                        .withBoolean("push_back_to_main", backToMain)
                        .withBoolean("needNewComer", needNewcomer)//是否是newcomer过来的
                        .withString("isAppStartRouter", isAppStartRouter)
                        .navigation();
            }

        } else if (TextUtils.equals(pathValue, "/product/list")) {
            // As with product detail, the list screen always gets a non-null OperationInfo.
            if (operationInfo == null) {
                operationInfo = new OperationInfo();
            }
            //处理参数
            String businessTracking = "", businessTrackingP0 = "", activity_id = "";
            boolean backToMain = false, needNewcomer = false;
            String collectionId = "";
            // With an empty query the route proceeds with an empty collectionId and no error
            // toast.
            if (!paramsMap.isEmpty()) {
                ARouterJumpUrlUtil.mapSetOperation(operationInfo, paramsMap);
                activity_id = paramsMap.get("activityId");
                businessTracking = paramsMap.get("businessTracking");
                businessTrackingP0 = paramsMap.get("businessTrackingP0");
                collectionId = paramsMap.get("collectionId");
                String collectionKey = paramsMap.get("collectionKey");
                String pushBackToMain = paramsMap.get("backToMain");
                if (TextUtils.equals(pushBackToMain, "1")) {
                    backToMain = true;
                }
                needNewcomer = TextUtils.equals(paramsMap.get("needNewComer"), "1");

                // When collectionId is missing, collectionKey stands in for it: "42" becomes
                // collectionId=42, while "summer" becomes searchKey=summer. collectionKey is
                // removed either way. These edits change the same map that is later passed as
                // filterIdMap. With neither key present, the route ends with a toast.
                if (TextUtils.isEmpty(collectionId)) {
                    if (!TextUtils.isEmpty(collectionKey)) {
                        paramsMap.remove("collectionKey");
                        if (AppUtils.isNumeric(collectionKey)) {
                            collectionId = collectionKey;
                            paramsMap.put("collectionId", collectionId);
                        } else {
                            paramsMap.put("searchKey", collectionKey);
                        }
                    } else {
                        ToastUtil.showToast("Route error: invalid params");
                        return true;
                    }
                }
                // A non-numeric collectionId gives 0 rather than throwing.
                operationInfo.collectionId = AppUtils.isNumeric(collectionId) ? Integer.parseInt(collectionId) : 0;
            }
            //解密base64
            if (!TextUtils.isEmpty(businessTracking)) {
                byte[] btOri = Base64Encoder.decode(businessTracking);
                if (btOri == null) {
                    //上报解码错误
                    ReportPointManager.getInstance().reportBase64DecodeError(businessTracking, localUrl);
                }
            }
            // The W2A landing page is chosen only with a non-empty collectionId, a utmSource in
            // the experiment, and the exclusive-jump switch on.
            String utmSource = paramsMap.get("utmSource");
            if (!TextUtils.isEmpty(collectionId) && ARouterJumpUrlUtil.isInW2AExperiment(utmSource) && CiderABBusiness.Companion.getInstance().getW2AJump2Exclusive()) {
                String jumpUrl = UrlUtils.addParam("https://m.store.example/product/w2appLanding", "collection_id", collectionId);
                defaultRoute(jumpUrl);
            } else {
                // The whole query map, after the edits above, goes to the list screen as filter
                // input.
                ARouter.getInstance().build("/product/list")//拉起路由商品列表
                        .withObject("filterIdMap", paramsMap)//传递URL中的参数
                        .withParcelable("operation_info_key", operationInfo)//运营位信息
                        .withBoolean("push_back_to_main", backToMain)
                        .withString("businessTracking", businessTracking)////埋点透传字段
                        .withString("businessTrackingP0", businessTrackingP0)
                        .withBoolean("params_jump_url", true)
                        .withBoolean("needNewComer", needNewcomer)//是否是newcomer过来的
                        .withString("activity_id", activity_id)//活动ID
                        .withString("isAppStartRouter", isAppStartRouter)
                        .navigation();
            }
        } else if (TextUtils.equals(pathValue, "/cider/productSearch")) {
            //打开search页面
            ARouter.getInstance().build("/cider/productSearch").navigation();
        } else if (TextUtils.equals(pathValue, "/search/results")) {
            //搜索结果页->列表页
            //处理参数
            boolean backToMain = false, needNewcomer = false;
            String businessTracking = "", activity_id = "";
            // Search results reuse the product list screen in search mode. Unlike the two branches
            // above, operationInfo is not created here and stays null when extra is not an
            // OperationInfo.
            if (!paramsMap.isEmpty()) {
                activity_id = paramsMap.get("activityId");
                businessTracking = paramsMap.get("businessTracking");
                needNewcomer = TextUtils.equals(paramsMap.get("needNewComer"), "1");
                String pushBackToMain = paramsMap.get("backToMain");
                if (TextUtils.equals(pushBackToMain, "1")) {
                    backToMain = true;
                }
            }
            //解密base64
            if (!TextUtils.isEmpty(businessTracking)) {
                byte[] btOri = Base64Encoder.decode(businessTracking);
                if (btOri == null) {
                    //上报解码错误
                    ReportPointManager.getInstance().reportBase64DecodeError(businessTracking, localUrl);
                }
            }
            // isFromCategory=1 marks the search as a category search; any other value, or none,
            // marks it as a web-to-app search. Both the searchType extra and the tracking map use
            // this label.
            boolean isFromCategory = TextUtils.equals("1", paramsMap.get("isFromCategory"));
            String q = paramsMap.get("q");
            Map<String, String> source_scm = new HashMap<>();
            source_scm.put("search_type", isFromCategory ? "Category" : "WebToApp");
            source_scm.put("search_content", TextUtils.isEmpty(q) ? "" : q);
            // Without q, the title falls back to "Search Results" and the search_content tracking
            // value is empty.
            ARouter.getInstance().build("/product/list")
                    .withString("pageTitle", TextUtils.isEmpty(q) ? "Search Results" : q)// 搜索页标题
                    .withString("searchType", isFromCategory ? "Category" : "WebToApp")// 搜索类型，用于埋点
                    .withBoolean("isSearch", true)//是否是搜索
                    .withInt("key_word_index", 0)//搜索词索引
                    .withObject("filterIdMap", paramsMap)//传递URL中的参数
                    .withString("source_type", "search")//商品列表页source_type
                    .withObject("source_scm", source_scm)//商品列表页source_scm
                    .withBoolean("needNewComer", needNewcomer)//是否是newcomer过来的
                    .withString("businessTracking", businessTracking)////埋点透传字段
                    .withParcelable("operation_info_key", operationInfo)//运营位信息
                    .withBoolean("push_back_to_main", backToMain)
                    .withString("activity_id", activity_id)//活动ID
                    .withString("isAppStartRouter", isAppStartRouter)
                    .navigation();
        } else if (TextUtils.equals(pathValue, "/cider/login")) {
            // Opens login through ActivityJumpUtil instead of ARouter, and passes isAppStartRouter
            // along.
            ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance(), false, true, false, false, isAppStartRouter);
        } else if (TextUtils.equals(pathValue, "/payment/purchase")) {
            // When a source parameter is present, the purchase screen is built by hand, and the
            // countdown shows only when source equals "alipay".
            if (paramsMap.containsKey("source")) {
                ARouter.getInstance().build("/payment/purchase")
                        //oid String 订单id
                        .withString("oid", ARouterJumpUrlUtil.getParameterValueInt(paramsMap, "oid"))
                        //是否需要显示倒计时
                        .withBoolean("show_countdown", "alipay".equals(paramsMap.get("source")))
                        .withString("isAppStartRouter", isAppStartRouter)
                        .navigation();
            } else {
                // Without source, ARouter resolves the whole local URL itself. A failure is
                // silently ignored and still counts as handled.
                try {
                    Uri uri = Uri.parse(localUrl);
                    ARouter.getInstance().build(uri).navigation();
                } catch (Exception e) {

                }
            }
        } else if (TextUtils.equals(pathValue, "/order/list")) {
            // The web path is mapped to a different local route, and the tabType query value is
            // passed on as displayType.
            ARouter.getInstance().build("/order/list_new")
                    .withString("isAppStartRouter", isAppStartRouter)
                    .withString("displayType", paramsMap.get("tabType"))
                    .navigation();
        } else if (TextUtils.equals(pathValue, "/order/detail")) {
            String oid = "";
            boolean pushBackToStack = false;
            // Here and in the order, review and payment branches, the id is read from the first of
            // its two accepted keys that is present, and it stays "" when neither is.
            // isBackToStack must be exactly "true".
            if (!paramsMap.isEmpty()) {
                if (paramsMap.containsKey("oid")) {
                    oid = paramsMap.get("oid");
                } else if (paramsMap.containsKey("orderId")) {
                    oid = paramsMap.get("orderId");
                }
                if (paramsMap.containsKey("isBackToStack") && "true".equals(paramsMap.get("isBackToStack"))) {
                    pushBackToStack = true;
                }
            }
            ARouter.getInstance().build("/order/detail_new")
                    .withString("oid", oid)
                    .withString("isAppStartRouter", isAppStartRouter)
                    .withBoolean("push_back_to_stack", pushBackToStack)
                    .navigation();
        } else if (TextUtils.equals(pathValue, "/cider/order_review_together")) {
            // The review screen always gets the fixed comment source REVIEW_CENTER; page_source is
            // preferred over pageSource.
            String oid = "", pageSource = "";
            if (!paramsMap.isEmpty()) {
                if (paramsMap.containsKey("oid")) {
                    oid = paramsMap.get("oid");
                } else if (paramsMap.containsKey("orderId")) {
                    oid = paramsMap.get("orderId");
                }
                if (paramsMap.containsKey("page_source")) {
                    pageSource = paramsMap.get("page_source");
                } else if (paramsMap.containsKey("pageSource")) {
                    pageSource = paramsMap.get("pageSource");
                }
            }
            ARouter.getInstance().build("/cider/order_review_together")
                    .withString("oid", oid)
                    .withString("pageSource", pageSource)
                    .withString("commentsSource", "REVIEW_CENTER")
                    .navigation();
        } else if (TextUtils.equals(pathValue, "/cider/write_review")) {
            // skuCode is read without a presence check, so it is null when the link has no
            // skuCode.
            String oid = "", pageSource = "", skuCode = "";
            if (!paramsMap.isEmpty()) {
                if (paramsMap.containsKey("oid")) {
                    oid = paramsMap.get("oid");
                } else if (paramsMap.containsKey("orderId")) {
                    oid = paramsMap.get("orderId");
                }
                if (paramsMap.containsKey("page_source")) {
                    pageSource = paramsMap.get("page_source");
                } else if (paramsMap.containsKey("pageSource")) {
                    pageSource = paramsMap.get("pageSource");
                }
                skuCode = paramsMap.get("skuCode");
            }

            ARouter.getInstance().build("/cider/write_review")
                    .withString("oid", oid)
                    .withString("pageSource", pageSource)
                    .withString("skuCode", skuCode).navigation();
        } else if (TextUtils.equals(pathValue, "/user/my-profile")) {
            // Only the page source is forwarded; any other profile parameters are dropped.
            String pageSource = "";
            if (!paramsMap.isEmpty()) {
                if (paramsMap.containsKey("page_source")) {
                    pageSource = paramsMap.get("page_source");
                } else if (paramsMap.containsKey("pageSource")) {
                    pageSource = paramsMap.get("pageSource");
                }
            }
            ARouter.getInstance().build("/user/my-profile")
                    .withString("pageSource", pageSource).navigation();
        } else if (TextUtils.equals(pathValue, "/cider/wishlist")) {
            // Wishlist and account are main-page tabs 2 and 3 rather than separate screens.
            ActivityJumpUtil.goMainPage(2, isAppStartRouter);
        } else if (TextUtils.equals(pathValue, "/user/account")) {
            ActivityJumpUtil.goMainPage(3, isAppStartRouter);
        } else if (TextUtils.equals(pathValue, "/user/livechat")) {
            //跳转到Livechat
            String versionJsonString = AppConfigPresenter.getAppConfigValue("K_LIVECHAT_ENTER_WEB_VERSION");
            // A missing config value is replaced with an empty JSON object so Gson receives valid
            // input.
            if (TextUtils.isEmpty(versionJsonString)) {
                versionJsonString = "{}";
            }
            // The Flutter chat opens only when the config parses and its android value is present
            // and does not contain the literal version text. In every other case, including when
            // the config holds no android value, the configured web chat page opens instead.
            JumpLiveChatBean versionBean = new Gson().fromJson(versionJsonString, JumpLiveChatBean.class);
            if (versionBean != null && versionBean.getAndroid() != null &&
                    !versionBean.getAndroid().contains("3.18.5")) {
                String params = "";
                // The raw query string of the original URL, including the leading "?", is appended
                // to the Flutter route. Example: "…/user/livechat?a=1" gives the route
                // "tx-im?a=1"; a URL with no "?" gives just "tx-im".
                int index = ori_url.indexOf("?");
                if (index > -1) {
                    params = ori_url.substring(index);
                }
                // Every open Flutter activity is finished and the application's list is cleared
                // before the chat screen starts.
                List<FlutterViewActivity> list = CiderApplication.getFlutterActivities();
                for (FlutterViewActivity flutterViewActivity : list) {
                    flutterViewActivity.finish();
                }
                CiderApplication.cleanFlutterActivities();
                Context context = targetContext;
                String finalParams1 = params;
                // When Flutter engines already exist, the start is posted to the main looper 500
                // ms later; with no engines, the activity starts at once. Both routes use the same
                // intent factory and route string.
                if (!FlutterUtil.Companion.getInstance().getEngines().isEmpty()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = FlutterUtil.Companion.getInstance().createIntent(context, FlutterViewActivity.class, true, null, "tx-im" + finalParams1);
                            context.startActivity(intent);
                        }
                    }, 500);
                } else {
                    // targetContext must be able to start activities; it comes straight from the
                    // route caller.
                    context.startActivity(FlutterUtil.Companion.getInstance().createIntent(context, FlutterViewActivity.class, true, null, "tx-im" + params));
                }
            } else {
                // Web fallback: the original URL's query parameters are appended to the configured
                // chat URL, or to the built-in default when no config URL is set.
                LinkedHashMap<String, String> map = UrlUtils.getParamsMap(ori_url);
                String liveChatUrl = AppConfigPresenter.getAppConfigUrl("K_URL_LIVECHAT", "https://m.store.example/livechat/v2");
                liveChatUrl = UrlUtils.addParams(liveChatUrl, map);
                ActivityJumpUtil.jumpWebViewActivity(liveChatUrl);
            }

        } else if (TextUtils.equals(pathValue, "/letter/view")) {
            String letterId = paramsMap.get("letterId");
            // A letterId opens that message only when it converts to a non-zero int; otherwise the
            // message list opens.
            if (!TextUtils.isEmpty(letterId) && AppUtils.String2Int(letterId) != 0) {//从对应的letter进入消息中心
                ActivityJumpUtil.jumpSiteMessageDetail(targetContext, letterId);
            } else {
                ActivityJumpUtil.jumpSiteMessage(targetContext);
            }
        } else if (TextUtils.equals(pathValue, "/product/list_promotion")) {
            // promotionTitle is preferred over title, and only promotionId is read as the activity
            // id.
            String promotionTitle = "";
            String activityId = "";
            if (!paramsMap.isEmpty()) {
                if (paramsMap.containsKey("promotionTitle")) {
                    promotionTitle = paramsMap.get("promotionTitle");
                } else if (paramsMap.containsKey("title")) {
                    promotionTitle = paramsMap.get("title");
                }
                if (paramsMap.containsKey("promotionId")) {
                    activityId = paramsMap.get("promotionId");
                }
            }
            // A positive numeric promotionId opens that promotion. Anything else opens the cart
            // add-on list, with a translated default title when no title was given.
            if (!TextUtils.isEmpty(activityId) && AppUtils.String2Int(activityId) > 0) {
                ARouter.getInstance().build("/product/list_promotion")
                        .withInt("promotionId", AppUtils.String2Int(activityId))//活动ID
                        .withString("promotionTitle", promotionTitle)
                        .navigation();
            } else {
                ARouter.getInstance().build("/product/list_promotion")
                        .withString("promotion_source", "cart_add_on_item")//Cart页面add on items
                        .withString("promotionTitle", TextUtils.isEmpty(promotionTitle) ? TranslationManager.getInstance().getByKey(R.string.key_page_title_add_items, R.string.page_title_add_items) : promotionTitle)
                        .navigation();
            }
        } else if (TextUtils.equals(pathValue, "/user/delete-account")) {
            //删除账号 路由
            ARouter.getInstance().build("/user/deleteAccount").navigation();
        } else if (TextUtils.equals(pathValue, "/user/delete-account-success")) {
            //删除账号成功页
            ARouter.getInstance().build("/user/deleteAccountConfirm")
                    .navigation();
        } else if (TextUtils.equals(pathValue, "/payment/option")) {
            //支付选项页面
            ARouter.getInstance().build("/user/paymentOptions")
                    .navigation();
        } else if (TextUtils.equals(pathValue, "/user/country")) {
            //国家地区列表页面
            ARouter.getInstance().build("/cider/changeCountryRegion")
                    .navigation();
        } else if (TextUtils.equals(pathValue, "/address/modify")) {
            //地址编辑页面
            ARouter.getInstance().build("/cider/addShoppingAddress")
                    .navigation();
        } else if (TextUtils.equals(pathValue, "/payment/success")) {
            //支付成功页面
            String oid = "";
            // orderId is preferred over oid here, the reverse of the order-detail branch.
            if (!paramsMap.isEmpty()) {
                if (paramsMap.containsKey("orderId")) {
                    oid = paramsMap.get("orderId");
                } else if (paramsMap.containsKey("oid")) {
                    oid = paramsMap.get("oid");
                }
            }
            ARouter.getInstance().build("/cider/pay_success")
                    .withString("oid", oid)
                    .navigation();
        } else if (TextUtils.equals(pathValue, "/similar/list")) {
            //similar 特殊跳转获取参数
            String productId = "", listTitle = "";
            // Similar-items fallbacks: a missing or non-numeric listType becomes 0, a missing or
            // non-numeric styleId becomes -1, and productId is passed as a string, "" when absent.
            boolean backToMain = false;
            String styleId = "";
            String listType = "";
            if (!paramsMap.isEmpty()) {
                if (paramsMap.containsKey("productId")) {
                    productId = paramsMap.get("productId");
                }
                if (paramsMap.containsKey("listTitle")) {
                    listTitle = paramsMap.get("listTitle");
                }
                if (paramsMap.containsKey("listType")) {
                    listType = paramsMap.get("listType");
                }
                if (paramsMap.containsKey("styleId")) {
                    styleId = paramsMap.get("styleId");
                }
                String ppushBackToMain = paramsMap.get("backToMain");
                if (TextUtils.equals(ppushBackToMain, "1")) {
                    backToMain = true;
                }
            }

            //Intent跳转参数
            ARouter.getInstance().build("/cider/similar")//拉起路由商品列表
                    .withString("pid", productId + "")//商品id
                    .withString("listTitle", listTitle)//列表标题
                    .withInt("listType", AppUtils.isNumeric(listType) ? Integer.parseInt(listType) : 0)//查询参数
                    .withLong("styleId", AppUtils.isNumeric(styleId) ? Long.parseLong(styleId) : -1)//查询参数
                    .withBoolean("push_back_to_main", backToMain)
                    .navigation();
        } else if (TextUtils.equals(pathValue, "/product/dropList")) {
            // Drops reuse the product list screen. productId is preferred over dropPid, and a
            // non-numeric pid becomes 0.
            String pid = "";
            String dropId = "";
            if (!paramsMap.isEmpty()) {
                if (paramsMap.containsKey("productId")) {
                    pid = paramsMap.get("productId");
                } else if (paramsMap.containsKey("dropPid")) {
                    pid = paramsMap.get("dropPid");
                }

                if (paramsMap.containsKey("dropId")) {
                    dropId = paramsMap.get("dropId");
                }
            }
            ARouter.getInstance().build("/product/list")
                    .withString("pageTitle", TranslationManager.getInstance().getTranslationByKey("productpage.droplist.title", R.string.cider_drops))//产品列表标题
                    .withBoolean("isFromDropClick", true)//是否是点击drop列表进来
                    .withLong("pid", AppUtils.isNumeric(pid) ? Long.parseLong(pid) : 0)//产品ID 查询参数
                    .withString("dropId", dropId)//dropId 查询参数
                    .navigation();
        } else if (TextUtils.equals(pathValue, "/recently-viewed")) {
            //recentlyViewed 预览跳转
            if (HttpConfig.getInstance().isLogin()) {
                // Logged-out users get the login screen. Nothing is saved here for resuming after
                // login, unlike defaultRoute.
                ARouter.getInstance().build("/product/list")
                        .withString("pageTitle", TranslationManager.getInstance().getTranslationByKey("recentlyviewed.page.title", R.string.recently_viewed))//产品列表标题
                        .withBoolean("isRecentlyViewed", true)//是否是预览
                        .navigation();
            } else {
                //未登录跳转登录页
                ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance());
            }
        } else if (TextUtils.equals(pathValue, "/cider/native_activities")) {
            //Native活动页面
            String activityId = "";
            // activityId stays "" when absent, and useNativeActivity decides with that value.
            if (!paramsMap.isEmpty() && paramsMap.containsKey("activityId")) {
                activityId = paramsMap.get("activityId");
            }
            //判断是否命中Native活动页面规则
            if (AppConfigPresenter.useNativeActivity(activityId)) {
                // When the native rule does not match, the caller's original URL opens in the web
                // view.
                ARouter.getInstance().build("/cider/native_activities")//拉起路由Native活动页面
                        .withString("activity_id", activityId)
                        .navigation();
            } else {
                ActivityJumpUtil.jumpWebViewActivity(ori_url);
            }
        } else {
            // Unknown paths are left to the generic ARouter step in processRouterUrl.
            return false;
        }

        // Every branch that does not return early counts as handled, even if its navigation call
        // finds no screen.
        return true;
    }

    /**
     * Builds the query for the rewritten URL. It starts from the original URL's parameters, adds
     * param_placeholder when a regex captured one, and renames parameters using android_params
     * (old name → new name). Example: android_params {goodsId→pid} with "?goodsId=7" gives pid=7
     * and removes goodsId.
     */
    private LinkedHashMap<String, String> getRouterParamsMap(String url, RouterInfo info, String param_placeholder) {
        LinkedHashMap<String, String> newParams = UrlUtils.getParamsMap(url);
        if (newParams == null) {
            newParams = new LinkedHashMap<>();
        }
        if (!TextUtils.isEmpty(param_placeholder)) {
            //goods+' id'+'/'+info.goodsColor  routeUrl: goods/100/white
            newParams.put("param_placeholder", param_placeholder);
        }
        // A null info still returns the copied parameters with any placeholder already added.
        if (info == null) {
            return newParams;
        }
        Map<String, String> android_params = info.android_params;
        if (android_params != null && android_params.size() > 0) {
            for (Map.Entry<String, String> param : android_params.entrySet()) {
                String oldParamName = param.getKey();
                String newParamName = param.getValue();
                // Entries that map a name to itself are skipped, and a rename happens only when
                // the old parameter has a non-empty value; otherwise any existing parameter with
                // the new name is left alone.
                if (!TextUtils.equals(oldParamName, newParamName)) {
                    String value = newParams.get(oldParamName);
                    // put then remove moves the value under the new name at the end of the
                    // LinkedHashMap, so renamed parameters come after the untouched ones in the
                    // rebuilt query.
                    if (!TextUtils.isEmpty(value)) {
                        newParams.put(newParamName, value);
                        newParams.remove(oldParamName);
                    }
                }
            }
        }
        return newParams;
    }

    /**
     * Extracts the path used for matching. Custom-scheme URLs are cut by hand, http(s) URLs go
     * through Uri, and any other URL gives "".
     */
    private String getRouterPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String pathValue = "";
        if (url.startsWith("cider://")) {
            //cider://product?pid=100
            //如果是cider页面
            if (url.contains("?")) {
                pathValue = url.substring(7, url.indexOf("?"));
            } else {
                pathValue = url.substring(7);
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            //如果是https || http
            try {
                // For http(s) URLs, Uri.getPath gives the decoded path without the query; a parse
                // failure leaves the result as "".
                Uri uri = Uri.parse(url);
                pathValue = uri.getPath();
            } catch (Exception e) {

            }
        }
        // The result can be null if Uri reports no path; the regex matcher and equals calls in
        // processRouterUrl need a non-null value.
        return pathValue;
    }

    /**********************Router 定义扩展方法分割线**********************/

    /**
     * get CRouter instance
     *
     * @return CRouter instance
     */
    public static CRouter getInstance() {

        // Double-checked locking: the unlocked read avoids locking after the first creation, and
        // the second check inside the lock stops two threads from both creating an instance.
        if (null == instance) {
            // The lock object is the ARouter class, which is shared with any other code that
            // synchronizes on it.
            synchronized (ARouter.class) {
                if (null == instance) {
                    instance = new CRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Convenience overload with no extra; special-path handlers then build their own OperationInfo
     * where they need one.
     */
    public void route(final Context targetContext, final String url) {
        route(targetContext, url, null);
    }

    /**
     * Router route
     *
     * @param targetContext targetContext used to startActivity
     * @param url           route url
     */
    public void route(final Context targetContext, final String url, Object extra) {
        // Every registered processor sees every URL, in registration order, and nothing stops
        // later processors when an earlier one has handled it. Before init, the list is empty and
        // route does nothing.
        if (null != routerProcessors && routerProcessors.size() > 0) {
            for (CiderRouterProcessor processor : routerProcessors) {
                processor.route(targetContext, url, extra);
            }
        }
    }

    /**
     * Inject params and services.
     */
    public void inject(Object thiz) {
        // Fills the @Autowired fields of the given object from its launch extras, through ARouter.
        ARouter.getInstance().inject(thiz);
    }

    /**
     * Build postcard by path and default group
     *
     * @param path Where you go.
     * @return PostCard
     */
    public Postcard build(String path) {
        // Thin pass-through so callers can build postcards without using ARouter directly; the
        // result still needs navigation() to launch anything.
        return ARouter.getInstance().build(path);
    }

    /**
     * Build postcard by path and group
     *
     * @param path  Where you go.
     * @param group Group(module name).
     * @return PostCard
     */
    @Deprecated
    public Postcard build(String path, String group) {
        // Kept as a deprecated pass-through to ARouter's group-based build.
        return ARouter.getInstance().build(path, group);
    }

    /**
     * Build postcard by uri
     *
     * @param url Where you go.
     * @return PostCard
     */
    public Postcard build(Uri url) {
        // The router map and special paths do not apply here, only ARouter's own URI resolution;
        // processRouterUrl uses this overload for its last-resort step.
        return ARouter.getInstance().build(url);
    }

    /**
     * Get a service instance by its interface.
     *
     * @param service Service interface
     * @param <T>     Return type
     * @return Instance of service
     */
    public <T> T navigation(Class<? extends T> service) {
        // Looks up a service implementation registered with ARouter by its interface type.
        return ARouter.getInstance().navigation(service);
    }

    /**
     * Navigation to the route with path in postcard.
     */
    public Object navigation(final Context mContext, final Postcard postcard, final int requestCode, final NavigationCallback callback) {
        // Full-control navigation: requestCode and callback are passed to ARouter unchanged.
        return ARouter.getInstance().navigation(mContext, postcard, requestCode, callback);
    }

    /**
     * Duplicates are allowed; a processor registered twice runs twice for each URL.
     */
    public void registerProcessor(CiderRouterProcessor processor) {
        if (null != routerProcessors) {
            routerProcessors.add(processor);
        }
    }

    /**
     * Removes one occurrence of the processor; one that is not registered is ignored.
     */
    public void removeProcessor(CiderRouterProcessor processor) {
        if (null != routerProcessors && routerProcessors.contains(processor)) {
            routerProcessors.remove(processor);
        }
    }

    /**
     * Destroy router, clear cache.
     */
    public synchronized void destory() {
        // Only ARouter is torn down. The processor list, a pending login jump and any EventBus
        // subscription stay as they were.
        ARouter.getInstance().destroy();
    }
}
