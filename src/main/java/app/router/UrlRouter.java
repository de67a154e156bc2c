/*
 * Turns in-app link URLs into screen navigation. dispatch, open and routeTo hand a URL to every
 * registered RouteListener. init must run first, because it registers the one listener that does
 * the routing: it drops empty URLs, lets handleExternalUrl settle non-scheme links by host
 * whitelist, and sends the rest to routeUrl. routeUrl maps the path through the server-supplied
 * routerInfoMap and rebuilds a local URL, then tries an A/B redirect, then the fixed path table in
 * routeSpecialPath, and last a RouterManager navigation whose lost-route callback opens the URL
 * through routeWithLoginCheck. The singleton shares the listener list and pendingLoginUrl across
 * these calls.
 */
package app.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.solneno.R;
import com.solneno.base.SessionState;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.FeatureFlagManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.activity.flutter.FlutterViewActivity;
import com.solneno.ui.activity.main.NewComerActivity;
import com.solneno.ui.activity.main.fragment.post.PostUtil;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.RouterInfo;
import com.solneno.ui.bean.legacy.JumpLiveChatBean;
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

import registry.ActivityRegistry;
import router.RouterManager;
import app.listener.RouteListener;
import app.route.RouterHelper;
import app.route.RouteParamUtils;
import app.util2.UrlUtils;
import com.solneno.ui.event.LoginQuitEvent;
import app.util2.Logger2;
import app.util2.ToastUtils;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UrlRouter {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    public static volatile UrlRouter instance;
    /**
     * Listeners run in the order they were added. Each listener sees every URL, because
     * notifyListeners has no way to stop propagation.
     */
    public List<RouteListener> listeners = new ArrayList<>();
    /**
     * Set by routeWithLoginCheck when a URL needs a login first. Read and cleared only by a
     * successful LoginQuitResult, so after a failed login it stays set until the next login-gated
     * URL overwrites it.
     */
    public String pendingLoginUrl = null;

    /**
     * Double-checked lazy creation. The lock is RouterManager.class, so it contends with any other
     * code that synchronizes on that class.
     */
    public static UrlRouter getInstance() {
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null) {
                    instance = new UrlRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the main thread, and only while routeWithLoginCheck has registered this object with
     * EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginQuitResult(LoginQuitEvent loginQuitEvent) {
        // On success the pending URL is opened once and cleared, so a later login event cannot
        // reopen it.
        if (loginQuitEvent.isSuccess()) {
            if (!TextUtils.isEmpty(pendingLoginUrl)) {
                RouterHelper.openWebUrl(pendingLoginUrl);
                pendingLoginUrl = null;
            }
        }
        // Unregisters after every result, success or failure, so one login attempt produces at
        // most one resume.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Used by the fallback branch of routeUrl. The RouterManager route table decides whether the
     * URI resolves or ends in onLost.
     */
    public Postcard buildPostcard(Uri uri) {
        return RouterManager.getInstance().build(uri);
    }

    /**
     * Reached from the onLost callback in routeUrl with the rebuilt local URL. It either defers
     * the URL behind a login or opens it through RouterHelper.openWebViewWithRouting.
     */
    public void routeWithLoginCheck(String finalUrl) {
        Map<String, String> urlParams = UrlUtils.parseQueryParams(finalUrl);
        String needToLogin = null;
        if (urlParams != null && !urlParams.isEmpty()) {
            needToLogin = urlParams.get("needToLogin");
        }

        // Only the literal "1" counts. For a query of ?needToLogin=1&backToMain=1 as a logged-out
        // user, the URL is parked and the flag is unused; as a logged-in user, scheduleHomePage is
        // true.
        boolean scheduleHomePage = TextUtils.equals(Uri.parse(finalUrl).getQueryParameter("backToMain"), "1");

        // needToLogin has to equal "1" exactly, so values such as "true" skip the login gate.
        if (TextUtils.equals("1", needToLogin) && !UserSession.getInstance().isLoggedIn()) {
            // Resume this URL once the login result event arrives
            pendingLoginUrl = finalUrl;
            RouterHelper.openLogin(CiderApplication.getApplicationInstance());

            // The isRegistered guard matters because greenrobot EventBus throws when an object
            // registers twice. Two gated URLs in a row then share one subscription, and the later
            // URL replaces the earlier one.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return;
        }
        // Reached when no login is needed or the user is already logged in.
        RouterHelper.openWebViewWithRouting(finalUrl, scheduleHomePage);
    }

    /**
     * Reads the "pageturn" entry of the named experiment's dynamic config. It returns "" when the
     * config is absent or the entry is missing or not a String, which tryAbTestRoute treats as no
     * redirect.
     */
    public final String getPageTurnConfig(String abTestName) {
        String url = "";
        DynamicConfig dynamicConfig = FeatureFlagManager.Companion.getInstance().getDynamicConfig(abTestName);
        if (dynamicConfig != null) {
            Map<String, Object> value = dynamicConfig.getValue();
            Object pageturn = value.get("pageturn");
            if (pageturn instanceof String) {
                url = (String) pageturn;
            }
        }
        return url;
    }

    /**
     * Builds the query map for the rebuilt local URL. It starts from the original URL's query,
     * adds the regex capture under param_placeholder when one exists, then applies
     * routerInfo.android_params renames. Example: android_params {"id":"pid"} with ?id=42&x=1
     * gives {x=1, pid=42}.
     */
    public final LinkedHashMap<String, String> buildParams(String url, RouterInfo routerInfo, String regexpMatcher) {
        LinkedHashMap<String, String> params = UrlUtils.parseQueryParams(url);
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        if (!TextUtils.isEmpty(regexpMatcher)) {
            params.put("param_placeholder", regexpMatcher);
        }

        // With no matched rule, only the original query and any placeholder are returned.
        if (routerInfo == null)
            return params;

        // Rename query parameters to the names the Android page expects
        Map<String, String> androidParams = routerInfo.android_params;
        if (androidParams != null && !androidParams.isEmpty()) {
            for (Map.Entry<String, String> entry : androidParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Identity mappings are skipped. A source key with an empty or absent value is not
                // renamed, so it stays under its original name.
                if (!TextUtils.equals(key, value)) {
                    String extraParamValue = params.get(key);
                    if (!TextUtils.isEmpty(extraParamValue)) {
                        // A renamed key is appended at the end of the LinkedHashMap. If the target
                        // name already existed, its value is overwritten in place.
                        params.put(value, extraParamValue);
                        params.remove(key);
                    }
                }
            }
        }
        return params;
    }

    public final String extractRoutePath(String url) {
        if (TextUtils.isEmpty(url))
            return "";

        String routePath = "";

        if (url.startsWith("cider://")) {
            if (url.contains("?"))
                routePath = url.substring(8, url.indexOf("?"));
            else
                routePath = url.substring(8);
            if (!TextUtils.isEmpty(routePath))
                routePath = "/" + routePath;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                // For web URLs the whole path is kept as is, with no stripping of a trailing
                // slash, so "/home/" does not equal "/home" in the later string matches.
                routePath = path;
            } catch (Exception ignored) {
            }
        }

        return routePath;
    }

    /**
     * RouterManager has to be initialised before routing. Each call appends another routing
     * listener, so calling init twice makes every dispatch route the same URL twice.
     */
    public void init(Application context) {
        RouterManager.init(context);
        initHandlers();
        registerInterceptor();
    }

    public final void initHandlers() {
    }

    /**
     * Registers the listener that carries all routing. Without it, dispatch, open and routeTo do
     * nothing.
     */
    public final void registerInterceptor() {
        addListener(new RouteListener() {
            @Override
            public void onRoute(Context context, String url, Object extra) {
                if (TextUtils.isEmpty(url)) return;
                // A true result means the link was fully handled or deliberately swallowed, so
                // routeUrl is skipped.
                if (handleExternalUrl(url)) return;
                routeUrl(context, url, extra);
            }
        });
    }

    /**
     * Returns true when the link is handled here and false when routeUrl should take it. Strict
     * java.net.URI parsing applies: a syntax error is caught and gives false. URLs in the custom
     * scheme always give false, and so does every URL when the whitelist is empty or null.
     */
    public final boolean handleExternalUrl(String url) {
        try {
            URI uri = new URI(url);
            String path = uri.getPath();

            String host = uri.getHost();
            String scheme = uri.getScheme();

            if ("cider".equalsIgnoreCase(scheme))
                return false;

            List<String> whiteList = SessionState.getInstance().whiteListUrls;

            if (whiteList == null || whiteList.isEmpty())
                return false;
            if (whiteList.contains(host)) {
                // A bare whitelisted host, such as a root "/" path, opens main tab 0 instead of
                // routing.
                if (TextUtils.isEmpty(path) || TextUtils.equals(path, "/")) {
                    RouterHelper.openMainTab(0);
                    return true;
                }

                // This path is consumed without any navigation, so nothing opens for it.
                if (path.contains("/social-fission/beinvited")) {
                    return true;
                }
            } else {
                // Links with this prefix are swallowed, with no navigation. Any other
                // non-whitelisted link, whatever its scheme, goes to RouterHelper.openWebUrl.
                if (url.startsWith("https://store.onelink.example")) {
                    return true;
                }
                RouterHelper.openWebUrl(url);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isRouterUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        url = url.trim();
        return (url.startsWith("http") || url.startsWith("cider"));
    }

    /**
     * Main pipeline, run by the registered listener. It resolves the route path, remaps it through
     * server rules, rebuilds the URL, and then tries three strategies in order, each able to end
     * routing: the A/B redirect, the fixed path table, and RouterManager navigation.
     */
    public final void routeUrl(Context context, String url, Object extra) {
        if (TextUtils.isEmpty(url)) return;

        Logger2.logData("路由信息: --> Router.Ori URL:" + url);

        String routePath = extractRoutePath(url);

        Logger2.logData("路由信息: --> 截取的路由Path : --> " + routePath);

        // Only custom-scheme URLs stop on an empty path. A web URL with an empty path continues,
        // and at most can still hit a server rule or the fallback.
        if (url.startsWith("cider://") && TextUtils.isEmpty(routePath))
            return;

        String regexpMatcher = "";

        // Rules are tried in the map's iteration order and the first match wins, so for
        // overlapping rules the map order decides.
        Map<String, RouterInfo> routerInfoMap = SessionState.getInstance().routerInfoMap;

        RouterInfo targetRouterInfo = null;
        if (routerInfoMap != null && !routerInfoMap.isEmpty()) {
            for (Map.Entry<String, RouterInfo> item : routerInfoMap.entrySet()) {
                RouterInfo routerInfo = item.getValue();
                if ("regexp".equals(routerInfo.type)) {
                    // Regex keys use matches(), so they must match the whole path. group(1) needs
                    // the key to define at least one capturing group. Example: key "/p/(\\d+)" on
                    // "/p/42" selects the rule, and regexpMatcher becomes "42".
                    Pattern pattern = Pattern.compile(item.getKey());
                    Matcher matcher = pattern.matcher(routePath);
                    if (matcher.matches()) {
                        targetRouterInfo = routerInfo;
                        // From here on routePath is the Android path, so routeSpecialPath compares
                        // against the mapped path rather than the incoming one.
                        routePath = routerInfo.android_path;
                        regexpMatcher = matcher.group(1);
                        break;
                    }
                } else if ("string".equals(routerInfo.type)) {
                    // "string" rules need an exact, case-sensitive path match. Rules of any other
                    // type are ignored.
                    if (routePath.equals(item.getKey())) {
                        targetRouterInfo = routerInfo;
                        routePath = routerInfo.android_path;
                        break;
                    }
                }
            }
        }

        String localUrl = url;
        // With a matched rule, the URL is rebuilt on the fixed https base plus the Android path
        // and the renamed params. Otherwise localUrl is the original URL untouched.
        if (targetRouterInfo != null) {
            LinkedHashMap<String, String> params = buildParams(url, targetRouterInfo, regexpMatcher);
            localUrl = UrlUtils.setQueryParams("https://m.store.example" + routePath, params);
        }

        Logger2.logData("Router.Android Local URL:" + localUrl);

        // The A/B redirect takes priority over every fixed path, including /home.
        if (tryAbTestRoute(context, localUrl, extra)) return;

        // Receives both URLs: the original one for branches that reopen it on the web, and
        // localUrl for parameter parsing.
        if (routeSpecialPath(context, routePath, url, localUrl, extra)) return;

        try {
            Uri uriLocal = Uri.parse(localUrl);
            // Final fallback for paths the table does not handle. onArrival does nothing, and
            // onLost fires when RouterManager has no route for the URI.
            getInstance().buildPostcard(uriLocal).navigation(context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {

                }

                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    if (postcard == null)
                        return;
                    String finalUrl = postcard.getUri().toString();

                    // The lost URL is the rebuilt localUrl, not the original, so the web view and
                    // any deferred login work with the mapped form.
                    routeWithLoginCheck(finalUrl);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends without deduplication, so a listener added twice is called twice per URL.
     */
    public void addListener(RouteListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    /**
     * Passes a null extra, so routes started this way never carry an OperationInfo into
     * routeSpecialPath.
     */
    public void dispatch(Context context, String url) {
        notifyListeners(context, url, null);
    }

    /**
     * A listener that routes synchronously runs before the next listener is called.
     */
    public void notifyListeners(Context context, String url, Object extra) {
        if (listeners == null || listeners.isEmpty()) return;
        for (RouteListener listener : listeners) {
            listener.onRoute(context, url, extra);
        }
    }

    /**
     * Redirects an experiment-tagged link. abTestName is read from localUrl, so it survives only
     * if no android_params rule renamed it. When the experiment supplies a pageturn URL, that URL
     * goes back through every listener as a new route and true is returned.
     */
    public final boolean tryAbTestRoute(Context context, String url, Object extra) {
        if (TextUtils.isEmpty(url)) return false;

        Map<String, String> urlParams = RouteParamUtils.parseParams(url);
        String abTestName = urlParams.get("abTestName");

        if (TextUtils.isEmpty(abTestName))
            return false;

        String pageTurnUrl = getPageTurnConfig(abTestName);
        if (TextUtils.isEmpty(pageTurnUrl))
            return false;

        // Both spellings are removed, so the redirected URL carries no abTestName of either form
        // for the next pass.
        String cleanedUrl = UrlUtils.removeQueryParams(pageTurnUrl, "abTestName", "ab_test_name");

        notifyListeners(context, cleanedUrl, extra);
        return true;
    }

    /**
     * Fixed table of paths opened natively. It returns true once a branch ran, including branches
     * that only show an error toast or open nothing. It returns false for an empty path, "/" or an
     * unknown path, which lets routeUrl fall back. extra is used only when it is an OperationInfo.
     */
    public final boolean routeSpecialPath(Context context, String routePath, String oriUrl, String localUrl, Object extra) {
        if (TextUtils.isEmpty(routePath) || TextUtils.equals(routePath, "/"))
            return false;
        Logger2.logData("路由信息: --> routeSpecialPath刚进来 : --> " + routePath + "     " + oriUrl + "     " + localUrl);
        OperationInfo operationInfo;
        if (extra instanceof OperationInfo) {
            operationInfo = (OperationInfo) extra;
        } else {
            operationInfo = null;
        }

        // Parameters come from localUrl, so server-side renames from buildParams are already
        // applied.
        Map<String, String> urlParams = RouteParamUtils.parseParams(localUrl);

        Logger2.logData("路由信息: --> 参数处理完后的样子 : --> " + urlParams);
        // Forwarded as-is to many destinations, and may be null when absent.
        String isAppStartRouter = urlParams.get("isAppStartRouter");

        if (TextUtils.equals(routePath, "/home")) {
            RouterHelper.openMainTab(0);
        } else if (TextUtils.equals(routePath, "/category")) {
            RouterHelper.openMainTab(1);
        } else if (TextUtils.equals(routePath, "/product/detail")) {
            if (operationInfo == null)
                operationInfo = new OperationInfo();

            String businessTracking = "";
            String activityId = "";
            long pid = 0;
            String productUniqueName = "";
            boolean needNewComer = false;
            boolean backToMain = false;
            long styleId = 0;
            long skuId = 0;
            int shopType = 0;
            int productIndex = 0;
            int listType = 0;
            if (!urlParams.isEmpty()) {
                RouteParamUtils.applyListParams(operationInfo, urlParams);
                operationInfo.listAttribute = urlParams.get("listAttribute");
                needNewComer = TextUtils.equals(urlParams.get("needNewComer"), "1");
                backToMain = TextUtils.equals(urlParams.get("backToMain"), "1");
                businessTracking = urlParams.get("businessTracking");
                activityId = urlParams.get("activityId");

                // Only the collectionId parse is wrapped. If it fails, operationInfo.collectionId
                // keeps its previous value and routing continues.
                try {
                    String collectionId = RouteParamUtils.getNumericParam(urlParams, "collectionId");
                    operationInfo.collectionId = Integer.parseInt(collectionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pid = Long.parseLong(RouteParamUtils.getNumericParam(urlParams, "pid"));
                productUniqueName = urlParams.get("productKey");

                // pid wins whenever it is non-zero, and productKey is then cleared. Examples:
                // pid=0&productKey=123 gives pid 123 with an empty name; pid=0&productKey=abc
                // keeps pid 0 with name "abc"; pid=0 with no productKey shows a toast and returns
                // true.
                if (0 == pid) {
                    if (TextUtils.isEmpty(productUniqueName)) {
                        ToastUtils.showShortToast("Route error: invalid params");
                        return true;
                    } else if (AppUtils.isDigitsOnly(productUniqueName)) {
                        pid = Long.parseLong(productUniqueName);
                        productUniqueName = "";
                    }
                } else {
                    productUniqueName = "";
                }

                styleId = Long.parseLong(RouteParamUtils.getNumericParam(urlParams, "styleId"));
                skuId = Long.parseLong(RouteParamUtils.getNumericParam(urlParams, "skuId"));
                // The shopPage and shopIndex query values travel as the "page" and "index" extras.
                shopType = Integer.parseInt(RouteParamUtils.getNumericParam(urlParams, "shopPage"));
                productIndex = Integer.parseInt(RouteParamUtils.getNumericParam(urlParams, "shopIndex"));
                Integer.parseInt(RouteParamUtils.getNumericParam(urlParams, "listId"));
                listType = Integer.parseInt(RouteParamUtils.getNumericParam(urlParams, "listType"));
            }

            // trackNotifyClick runs only when Base64Encoder.decode returns null for the value. Any
            // other decode result records nothing here.
            if (!TextUtils.isEmpty(businessTracking)) {
                byte[] decodeBase64Info = Base64Encoder.decode(businessTracking);
                if (decodeBase64Info == null) {
                    TrackingFacade.getInstance().trackNotifyClick(businessTracking, localUrl);
                }
            }

            // Any open NewComerActivity is finished and removed from the registry before the
            // detail page opens.
            Activity newComerActivity = ActivityRegistry.findActivity(NewComerActivity.class.getName());
            if (newComerActivity != null) {
                newComerActivity.finish();
                ActivityRegistry.removeActivity(newComerActivity);
            }
            String utmSource = urlParams.get("utmSource");

            String jumpBackTabName = urlParams.get("appNavigateBackPage");

            // Defaulted to "" so the back-page extra is never null.
            if (TextUtils.isEmpty(jumpBackTabName))
                jumpBackTabName = "";

            RouterManager.getInstance()
                    .build("/product/detail")
                    .withLong("pid", pid)
                    .withString("productUniqueName", productUniqueName)
                    .withLong("styleId", styleId)
                    .withLong("skuId", skuId)
                    .withInt("page", shopType)
                    .withInt("index", productIndex)
                    .withInt("listType", listType)
                    .withString("businessTracking", businessTracking)
                    .withString("activity_id", activityId)
                    .withParcelable("operation_info_key", operationInfo)
                    .withBoolean("push_back_to_main", backToMain)
                    .withBoolean("needNewComer", needNewComer).withString("utmSource", utmSource).withString("isAppStartRouter", isAppStartRouter).withString("app_navigate_back_page", jumpBackTabName)
                    .navigation();
        } else if (TextUtils.equals(routePath, "/product/list")) {
            // The same extra reuse as the detail branch. With an empty query, no validation
            // happens and the list opens with a fresh OperationInfo.
            if (operationInfo == null)
                operationInfo = new OperationInfo();

            String activityId = "";
            String businessTracking = "";
            String businessTrackingP0 = "";
            boolean needNewComer = false;
            boolean backToMain = false;
            if (!urlParams.isEmpty()) {
                RouteParamUtils.applyListParams(operationInfo, urlParams);
                activityId = urlParams.get("activityId");
                businessTracking = urlParams.get("businessTracking");
                businessTrackingP0 = urlParams.get("businessTrackingP0");
                String categoryId = urlParams.get("collectionId");
                String searchKey = urlParams.get("collectionKey");
                backToMain = TextUtils.equals(urlParams.get("backToMain"), "1");
                needNewComer = TextUtils.equals(urlParams.get("needNewComer"), "1");

                // A numeric collectionKey is a collection id, anything else a search key
                if (TextUtils.isEmpty(categoryId)) {
                    // An empty query is not the only error case: a query that has neither
                    // collectionId nor collectionKey ends with a toast and true.
                    if (TextUtils.isEmpty(searchKey)) {
                        ToastUtils.showShortToast("Route error: invalid params");
                        return true;
                    } else {
                        urlParams.remove("collectionKey");
                        if (AppUtils.isDigitsOnly(searchKey)) {
                            urlParams.put("collectionId", searchKey);
                            categoryId = searchKey;
                        } else {
                            urlParams.put("searchKey", searchKey);
                        }
                    }
                }
                // The OperationInfo.collectionId is derived from the possibly rewritten id.
                // Examples: collectionKey=77 adds collectionId=77 to the filter map, removes
                // collectionKey, and stores 77; collectionKey=dress adds searchKey=dress and
                // stores 0.
                operationInfo.collectionId = AppUtils.isDigitsOnly(categoryId) ? Integer.parseInt(categoryId) : 0;
            }
            if (!TextUtils.isEmpty(businessTracking)) {
                byte[] decodeBase64Info = Base64Encoder.decode(businessTracking);
                if (decodeBase64Info == null) {
                    TrackingFacade.getInstance().trackNotifyClick(businessTracking, localUrl);
                }
            }

            // The mutated urlParams map itself is the filter map, so the list page sees the
            // rewritten keys rather than the incoming ones.
            RouterManager.getInstance()
                    .build("/product/list")
                    .withObject("filterIdMap", urlParams)
                    .withParcelable("operation_info_key", operationInfo)
                    .withBoolean("push_back_to_main", backToMain)
                    .withString("businessTracking", businessTracking)
                    .withString("businessTrackingP0", businessTrackingP0)
                    .withBoolean("params_jump_url", true)
                    .withBoolean("needNewComer", needNewComer)
                    .withString("activity_id", activityId)
                    .withString("isAppStartRouter", isAppStartRouter)
                    .navigation();
        } else if (TextUtils.equals(routePath, "/recommend/list")) {

            // Only these two values are forwarded, and pidList travels under the name
            // sourceRecommendProductIds.
            Map<String, Object> objectMap = new HashMap<>();
            if (urlParams.containsKey("scene")) {
                objectMap.put("scene", urlParams.get("scene"));
            }

            if (urlParams.containsKey("pidList")) {
                objectMap.put("sourceRecommendProductIds", urlParams.get("pidList"));
            }

            RouterManager.getInstance()
                    .build("/product/list")
                    .withObject("filterIdMap", objectMap)
                    .withBoolean("need_feed_recommend", true)
                    .navigation();
        } else if (TextUtils.equals(routePath, "/cider/productSearch")) {
            RouterManager.getInstance()
                    .build("/cider/productSearch")
                    .navigation();
        } else if (TextUtils.equals(routePath, "/search/results")) {
            // Unlike the product branches, no OperationInfo is created here, so the extra is null
            // unless the caller passed one.
            boolean needNewComer = false;
            boolean backToMain = false;
            String activityId = "";
            String businessTracking = "";
            if (!urlParams.isEmpty()) {
                businessTracking = urlParams.get("businessTracking");
                activityId = urlParams.get("activityId");
                needNewComer = TextUtils.equals(urlParams.get("needNewComer"), "1");
                backToMain = TextUtils.equals(urlParams.get("backToMain"), "1");
            }
            if (!TextUtils.isEmpty(businessTracking)) {
                byte[] decodeBase64Info = Base64Encoder.decode(businessTracking);
                if (decodeBase64Info == null) {
                    TrackingFacade.getInstance().trackNotifyClick(businessTracking, localUrl);
                }
            }
            boolean isFromCategory = TextUtils.equals("1", urlParams.get("isFromCategory"));
            // q becomes both the page title, defaulting to "Search Results", and the
            // search_content analytics value. isFromCategory=1 switches the search type from
            // WebToApp to Category.
            String queryKeyWord = urlParams.get("q");
            Map<String, Object> scmMap = new HashMap<>();
            scmMap.put("search_type", isFromCategory ? "Category" : "WebToApp");
            scmMap.put("search_content", TextUtils.isEmpty(queryKeyWord) ? "" : queryKeyWord);
            RouterManager.getInstance()
                    .build("/product/list")
                    .withString("pageTitle", TextUtils.isEmpty(queryKeyWord) ? "Search Results" : queryKeyWord)
                    .withString("searchType", isFromCategory ? "Category" : "WebToApp")
                    .withBoolean("isSearch", true)
                    .withInt("key_word_index", 0)
                    .withObject("filterIdMap", urlParams)
                    .withString("source_type", "search")
                    .withObject("source_scm", scmMap)
                    .withBoolean("needNewComer", needNewComer)
                    .withString("businessTracking", businessTracking)
                    .withParcelable("operation_info_key", operationInfo)
                    .withBoolean("push_back_to_main", backToMain)
                    .withString("activity_id", activityId)
                    .withString("isAppStartRouter", isAppStartRouter)
                    .navigation();
        } else if (TextUtils.equals(routePath, "/cider/login")) {
            // Opens login with fixed flags and does not resume the link afterwards, unlike the
            // needToLogin path.
            RouterHelper.openLoginWithSource(CiderApplication.getApplicationInstance(), false, true, false, false, isAppStartRouter);
        } else if (TextUtils.equals(routePath, "/payment/purchase")) {
            // With a source parameter, the purchase page opens directly and shows the countdown
            // only when source equals "alipay". Without one, the rebuilt URL is navigated by URI,
            // and any exception is silently ignored.
            if (urlParams.containsKey("source")) {
                RouterManager.getInstance()
                        .build("/payment/purchase")
                        .withString("oid", RouteParamUtils.getNumericParam(urlParams, "oid"))
                        .withBoolean("show_countdown", "alipay".equals(urlParams.get("source")))
                        .withString("isAppStartRouter", isAppStartRouter)
                        .navigation();
            } else {
                try {
                    Uri uriLocal = Uri.parse(localUrl);
                    RouterManager.getInstance().build(uriLocal).navigation();
                } catch (Exception ignore) {
                }
            }
        } else if (TextUtils.equals(routePath, "/order/list")) {
            // Opens the list_new route, and tabType travels under the name displayType.
            RouterManager.getInstance().
                    build("/order/list_new")
                    .withString("isAppStartRouter", isAppStartRouter)
                    .withString("displayType", urlParams.get("tabType"))
                    .navigation();
        } else if (TextUtils.equals(routePath, "/order/detail")) {
            String oid = "";
            boolean isBackToStack = false;
            if (!urlParams.isEmpty()) {
                // oid takes priority over orderId, and isBackToStack is set only by the literal
                // string "true".
                if (urlParams.containsKey("oid")) {
                    oid = urlParams.get("oid");
                } else {
                    oid = urlParams.getOrDefault("orderId", "");
                }
                isBackToStack = urlParams.containsKey("isBackToStack") && "true".equals(urlParams.get("isBackToStack"));
            }

            RouterManager.getInstance().build("/order/detail")
                    .withString("oid", oid)
                    .withString("isAppStartRouter", isAppStartRouter)
                    .withBoolean("push_back_to_stack",isBackToStack)
                    .navigation();
        } else if (TextUtils.equals(routePath, "/cider/order_review_together")) {
            // The same oid/orderId fallback, plus page_source before pageSource. commentsSource is
            // always REVIEW_CENTER.
            String oid = "";
            String pageSource = "";
            if (!urlParams.isEmpty()) {
                if (urlParams.containsKey("oid")) {
                    oid = urlParams.get("oid");
                } else {
                    oid = urlParams.getOrDefault("orderId", "");
                }
                if (urlParams.containsKey("page_source")) {
                    pageSource = urlParams.get("page_source");
                } else {
                    pageSource = urlParams.getOrDefault("pageSource", "");
                }
            }
            RouterManager.getInstance().build("/cider/order_review_together").withString("oid", oid).withString("pageSource", pageSource).withString("commentsSource", "REVIEW_CENTER").navigation();
        } else if (TextUtils.equals(routePath, "/cider/write_review")) {
            // Same lookups as the review-together branch, plus skuCode, which may be null.
            String oid = "";
            String pageSource = "";
            String skuCode = "";
            if (!urlParams.isEmpty()) {
                if (urlParams.containsKey("oid")) {
                    oid = urlParams.get("oid");
                } else {
                    oid = urlParams.getOrDefault("orderId", "");
                }
                if (urlParams.containsKey("page_source")) {
                    pageSource = urlParams.get("page_source");
                } else {
                    pageSource = urlParams.getOrDefault("pageSource", "");
                }
                skuCode = urlParams.get("skuCode");
            }
            RouterManager.getInstance().build("/cider/write_review").withString("oid", oid).withString("pageSource", pageSource).withString("skuCode", skuCode).navigation();
        } else if (TextUtils.equals(routePath, "/user/my-profile")) {
            // page_source takes priority over pageSource, and the value travels as pageSource.
            String source_type = "";
            if (!urlParams.isEmpty()) {
                if (urlParams.containsKey("page_source")) {
                    source_type = urlParams.get("page_source");
                } else {
                    source_type = urlParams.getOrDefault("pageSource", "");
                }
            }
            RouterManager.getInstance().build("/user/my-profile").withString("pageSource", source_type).navigation();
        } else if (TextUtils.equals(routePath, "/cider/wishlist")) {
            // Main tabs used in this table are 0 for /home, 1 for /category, 2 for wishlist and 3
            // for account.
            RouterHelper.openMainTabWithSource(2, isAppStartRouter);
        } else if (TextUtils.equals(routePath, "/user/account")) {
            RouterHelper.openMainTabWithSource(3, isAppStartRouter);
        } else if (TextUtils.equals(routePath, "/user/livechat")) {
            // A missing config becomes "{}", which yields a bean with a null android entry and so
            // takes the web path. The native Flutter chat is used only when the android entry
            // exists and does not contain the version string checked below.
            String liveChatVersion = AppConfigPresenter.getConfig("K_LIVECHAT_ENTER_WEB_VERSION");
            if (TextUtils.isEmpty(liveChatVersion))
                liveChatVersion = "{}";
            Gson gson = new Gson();
            JumpLiveChatBean jumpLiveChatBean = gson.fromJson(liveChatVersion, JumpLiveChatBean.class);
            if (jumpLiveChatBean == null || jumpLiveChatBean.getAndroid() == null || jumpLiveChatBean.getAndroid().contains("3.41.1")) {
                // The web chat keeps every query parameter of the original URL, not of the rebuilt
                // one.
                LinkedHashMap<String, String> param = UrlUtils.parseQueryParams(oriUrl);
                String finalUrl = AppConfigPresenter.getConfigOrDefault("K_URL_LIVECHAT", "https://m.store.example/livechat/v2");
                finalUrl = UrlUtils.setQueryParams(finalUrl, param);
                RouterHelper.openWebUrl(finalUrl);
            } else {
                String url = "";
                // url keeps the leading '?', so the Flutter route is "tx-im?..." and is just
                // "tx-im" when there is no query.
                int indexOf = oriUrl.indexOf("?");
                if (indexOf > -1)
                    url = oriUrl.substring(indexOf);

                List<FlutterViewActivity> activities = CiderApplication.getFlutterActivities();

                // Every tracked Flutter activity is finished and the list cleared before the chat
                // opens, so only one Flutter screen is left.
                for (FlutterViewActivity activity : activities) {
                    activity.finish();
                }

                CiderApplication.clearFlutterActivities();

                FlutterUtil util = FlutterUtil.Companion.getInstance();

                // Give running Flutter engines time to release before opening the chat
                if (!util.getEngines().isEmpty()) {
                    String finalUrl = url;
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The context captured from routeUrl starts the activity after the
                            // delay.
                            Context actContext = context;
                            Intent intent = FlutterUtil.Companion.getInstance().createIntent(actContext, FlutterViewActivity.class, true, null, "tx-im" + finalUrl);
                            actContext.startActivity(intent);
                        }
                    }, 500);
                } else {
                    Intent intent = FlutterUtil.Companion.getInstance().createIntent(context, FlutterViewActivity.class, true, null, "tx-im" + url);
                    context.startActivity(intent);
                }
            }
        } else if (TextUtils.equals(routePath, "/letter/view")) {
            String letterId = !urlParams.isEmpty() ? urlParams.get("letterId") : "";
            // A letterId that parses to 0, or is empty, opens the message list instead of one
            // message.
            if (!TextUtils.isEmpty(letterId) && AppUtils.parseIntOrZero(letterId) != 0) {
                RouterHelper.openSiteMessageDetail(context, letterId);
            } else {
                RouterHelper.openSiteMessage(context);
            }
        } else if (TextUtils.equals(routePath, "/product/list_promotion")) {
            String promotionTitle = "";
            String promotionId = "";
            if (!urlParams.isEmpty()) {
                // promotionTitle takes priority over title. Only a positive promotionId opens the
                // promotion by id; otherwise the add-on-items list opens with a translated default
                // title when none is given.
                if (urlParams.containsKey("promotionTitle")) {
                    promotionTitle = urlParams.get("promotionTitle");
                } else {
                    promotionTitle = urlParams.getOrDefault("title", "");
                }
                promotionId = urlParams.getOrDefault("promotionId", "");
            }

            if (!TextUtils.isEmpty(promotionId) && AppUtils.parseIntOrZero(promotionId) > 0) {
                RouterManager.getInstance()
                        .build("/product/list_promotion")
                        .withInt("promotionId", Integer.parseInt(promotionId))
                        .withString("promotionTitle", promotionTitle)
                        .navigation();
            } else {
                RouterManager.getInstance()
                        .build("/product/list_promotion")
                        .withString("promotion_source", "cart_add_on_item")
                        .withString("promotionTitle", TextUtils.isEmpty(promotionTitle) ? TranslationManager.getTranslatedOrDefault(R.string.common_txt_add_items, R.string.cd_common_txt_add_items) : promotionTitle)
                        .navigation();
            }
        } else if (TextUtils.equals(routePath, "/user/delete-account")) {
            // These paths map to differently named native routes with no parameters.
            RouterManager.getInstance().build("/user/deleteAccount").navigation();
        } else if (TextUtils.equals(routePath, "/user/delete-account-success")) {
            RouterManager.getInstance().build("/user/deleteAccountConfirm").navigation();
        } else if (TextUtils.equals(routePath, "/address/modify")) {
            RouterManager.getInstance().build("/cider/addShoppingAddress").navigation();
        } else if (TextUtils.equals(routePath, "/payment/success")) {
            // Here orderId takes priority over oid, the reverse of /order/detail. The chosen value
            // is passed as oid.
            String tabIndex = !urlParams.isEmpty() ? (urlParams.containsKey("orderId") ? urlParams.get("orderId") : urlParams.getOrDefault("oid", "")) : "";
            RouterManager.getInstance().build("/cider/pay_success").withString("oid", tabIndex).navigation();
        } else if (TextUtils.equals(routePath, "/similar/list")) {
            String productId = "";
            String listTitle = "";
            String listTypeStr = "";
            String styleIdStr = "";
            String scene = "";
            String productIdsToPinTop = "";
            String listSource = "";
            boolean backToMain = false;
            if (!urlParams.isEmpty()) {
                productId = urlParams.getOrDefault("productId", "");
                listTitle = urlParams.getOrDefault("listTitle", "");
                listTypeStr = urlParams.getOrDefault("listType", "");
                styleIdStr = urlParams.getOrDefault("styleId", "");
                scene = urlParams.getOrDefault("scene", "");
                productIdsToPinTop = urlParams.getOrDefault("productIdsToPinTop", "");
                // An empty scene falls back to customScene.
                if (TextUtils.isEmpty(scene)) {
                    scene = urlParams.getOrDefault("customScene", "");
                }
                listSource = urlParams.getOrDefault("listSource", "");

                backToMain = TextUtils.equals(urlParams.get("backToMain"), "1");
            }
            // A non-digit listType becomes 0 and a non-digit styleId becomes -1, while productId
            // is passed through as a string without checks.
            int index = AppUtils.isDigitsOnly(listTypeStr) ? Integer.parseInt(listTypeStr) : 0;
            long styleId = AppUtils.isDigitsOnly(styleIdStr) ? Long.parseLong(styleIdStr) : -1;
            RouterManager.getInstance().build("/cider/similar")
                    .withString("pid", productId)
                    .withString("listTitle", listTitle).withInt("listType", index)
                    .withLong("styleId", styleId)
                    .withString("scene", scene)
                    .withString("list_source", listSource)
                    .withString("productIdsToPinTop", productIdsToPinTop)
                    .withBoolean("push_back_to_main", backToMain)
                    .navigation();
        } else if (TextUtils.equals(routePath, "/product/dropList")) {
            String productId = "";
            String promoId = "";
            if (!urlParams.isEmpty()) {
                // productId takes priority over dropPid. A non-digit id gives pid 0, and dropId
                // travels unchanged.
                if (urlParams.containsKey("productId")) {
                    productId = urlParams.get("productId");
                } else {
                    productId = urlParams.getOrDefault("dropPid", "");
                }
                promoId = urlParams.getOrDefault("dropId", "");
            }

            long pid = 0;
            if (AppUtils.isDigitsOnly(productId)) {
                pid = Long.parseLong(productId);
            }

            RouterManager.getInstance().build("/product/list")
                    .withString("pageTitle", TranslationManager.getTranslationOrResource("productpage.droplist.title" , R.string.cd_productpage_droplist_title))
                    .withLong("pid", pid)
                    .withString("dropId", promoId)
                    .withBoolean("isFromDropClick",true)
                    .navigation();
        } else if (TextUtils.equals(routePath, "/payment/option")) {
            RouterManager.getInstance().build("/user/paymentOptions").navigation();
        } else if (TextUtils.equals(routePath, "/user/country")) {
            RouterManager.getInstance().build("/cider/changeCountryRegion").navigation();
        } else if (TextUtils.equals(routePath, "/recently-viewed")) {
            // Logged-out users are sent to login, and the recently-viewed page does not open after
            // they log in.
            boolean isLogin = UserSession.getInstance().isLoggedIn();
            if (isLogin) {
                RouterManager.getInstance()
                        .build("/product/list")
                        .withString("pageTitle", TranslationManager.getTranslationOrResource("recentlyviewed.page.title",R.string.cd_recently_viewed_page_title))
                        .withBoolean("isRecentlyViewed", true)
                        .navigation();
            } else {
                RouterHelper.openLogin(CiderApplication.getApplicationInstance());
            }
        } else if (TextUtils.equals(routePath, "/cider/native_activities")) {
            String activityId = "";
            if (!urlParams.isEmpty()) {
                activityId = urlParams.getOrDefault("activityId", "");
            }
            // The page opens natively only when config allows this activityId; otherwise the
            // original link is opened as a web URL.
            boolean isNativeTraffic = AppConfigPresenter.isNativeActivityTrafficAllowed(activityId);
            if (isNativeTraffic) {
                RouterManager.getInstance().build("/cider/native_activities").withString("activity_id", activityId).navigation();
            } else {
                RouterHelper.openWebUrl(oriUrl);
            }

        } else if (TextUtils.equals(routePath, "/cider/post_detail")) {
            // An empty query still counts as handled, so nothing opens and there is no fallback. A
            // non-numeric postId is caught and becomes 0.
            if (!urlParams.isEmpty()) {
                String postId = urlParams.getOrDefault("postId", "0");
                String source = urlParams.getOrDefault("source", "Web");
                long postIdValue = 0;
                try {
                    postIdValue = Long.parseLong(postId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                PostUtil.Companion.jumpToPostDetail(null, postIdValue, source);
            }
        } else if (TextUtils.equals(routePath, "/cider/promos")) {
            // As with posts, an empty query opens nothing but returns true. A non-digit tabIndex
            // becomes 0.
            if (!urlParams.isEmpty()) {
                String tabIndexStr = urlParams.getOrDefault("tabIndex", "0");
                int tabIndex = AppUtils.isDigitsOnly(tabIndexStr) ? Integer.parseInt(tabIndexStr) : 0;

                RouterManager.getInstance().build("/cider/promos")
                        .withInt("tab_index", tabIndex)
                        .navigation();
            }
        } else if (TextUtils.equals(routePath, "/cider/cart")) {

            boolean toPromos = false;

            if (!urlParams.isEmpty()) {
                String param = urlParams.getOrDefault("toPromos", "0");
                // Only the literal "1" opens the cart on its promos section.
                toPromos = !urlParams.isEmpty() && TextUtils.equals(param, "1");
            }

            RouterManager.getInstance().build("/cider/cart").withBoolean("to_promos", toPromos).navigation();
        } else {
            // An unknown path lets routeUrl fall back to URI navigation, which ends in the web
            // view when RouterManager cannot resolve it.
            return false;
        }
        return true;
    }

    /** Opens any in-app link (the same path as dispatch). */
    public void open(Context context, String url) {
        dispatch(context, url);
    }

    /**
     * Identical to open and dispatch. Only a direct notifyListeners call can pass an extra, such
     * as an OperationInfo that the product branches reuse.
     */
    public void routeTo(Context context, String url) {
        dispatch(context, url);
    }
}
