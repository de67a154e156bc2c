/*
 * Routes the app's screens by building ARouter postcards with named extras: web view pages
 * (full-screen, dialog and a payment variant), the main screen, login, camera, picture picking,
 * message settings, quick add-to-bag and Flutter pages for live chat, feedback and site messages.
 * Most full-screen web entry points first check WebViewPool.KIsWebviewSupported and pass the URL
 * through getUrlWithParams, which appends shared query parameters and strips the session ones for
 * other sites. Live chat, feedback and site messages need an HttpConfig login and otherwise open
 * the login screen. Flutter routes either close tracked Flutter activities first or leave them
 * open, then start FlutterViewActivity, waiting 500 ms when engines already exist.
 */
package com.solneno.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cider.lib.utils.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.R;
import com.solneno.bean.JumpLiveChatBean;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.router.CRouter;
import com.solneno.ui.activity.flutter.FlutterViewActivity;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.OrderFeeListBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.MMKVUserHelper;
import app.util2.Logger2;
import com.solneno.utils.NotificationsUtils;
import com.solneno.utils.ToastUtil;
import app.util2.UrlUtils;
import com.solneno.utils.WebViewPool;
import com.solneno.utils.flutter.FlutterUtil;
import com.google.gson.Gson;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields; every method is static and reads shared state from HttpConfig, the MMKV helpers
 * and app config.
 */
public class ActivityJumpUtil {
    //跳转到tracking站点webview的入口
    public static void jumpTrackingWebViewActivity(String jumpUrl){
        // Same effect as the single-argument jumpWebViewActivity: no hidden status bar and a null
        // method and body, so the support check, parameter appending and landing-page reporting
        // all apply.
        jumpWebViewActivity(jumpUrl,false,null,null);
    }

    /**
     * @param jumpUrl
     * @param bindActivityHashcode 需要跟随的Activity的hashcode
     */
    public static void jumpWebViewDialogActivity(String jumpUrl,String bindActivityHashcode) {
        // Uses empty strings for method and body, so the extras put into the postcard are not
        // null.
        jumpWebViewDialogActivity(jumpUrl,bindActivityHashcode,"","");
    }

    public static void jumpWebViewDialogActivity(String jumpUrl,String bindActivityHashcode,String request_method,String post_data_string) {
        //会存在null情况
        request_method=request_method==null?"":request_method;
        post_data_string=post_data_string==null?"":post_data_string;
        toWebViewDialogActivity(jumpUrl,bindActivityHashcode,request_method,post_data_string);
    }

    private static void toWebViewDialogActivity(String jumpUrl,String bindActivityHashcode,String request_method,String post_data_string){
        //检测一下Webview开关，并检测有没有webview被安装
        if (!WebViewPool.KIsWebviewSupported) {
            // Without a usable WebView the method only shows this toast and returns, so no page is
            // opened.
            ToastUtil.showToast("Please check if the switch to enable webview is supported，or install webview");
            return;
        }

        // Unlike the full-screen route, the URL here is not passed through getUrlWithParams, so no
        // shared query parameters are appended.
        ARouter.getInstance().build("/cider/webview_dialog_activity")//别用CRouter！！！
                .withString("original_url",jumpUrl)
                .withString("request_method",request_method)   //request_method 为GET 或 POST
                .withString("post_data_string",post_data_string)
                .withString("bind_activity_hashcode",bindActivityHashcode)
                .navigation();
    }

    /**
     * 进入webview页面
     * @param jumpUrl
     */
    public static void jumpWebViewActivity(String jumpUrl){
        // Delegates to the four-argument overload, which runs the support check and appends the
        // shared parameters.
        jumpWebViewActivity(jumpUrl,false,null,null);
    }

    /**
     * 进入webview页面
     * @param jumpUrl
     */
    public static void jumpWebViewActivity(String jumpUrl, boolean pushBackToMain){
        String urlWithParams=getUrlWithParams(jumpUrl);
        Logger2.d("jumpWebview的URL ： "+jumpUrl);
        // This overload skips the WebView support check and the landing-page report, and passes a
        // null activityId; pushBackToMain is the only extra it sets beyond the URL.
        toWebViewActivity(urlWithParams,false,null,null,null,pushBackToMain);
    }

    public static void jumpWebViewActivity(String jumpUrl, String request_method,String post_data_string){
       jumpWebViewActivity(jumpUrl,false,request_method,post_data_string);
    }

    public static void jumpWebViewActivity(String jumpUrl, boolean isHideStatusBar,String request_method,String post_data_string){
        //检测一下Webview开关，并检测有没有webview被安装
        if (!WebViewPool.KIsWebviewSupported) {
            ToastUtil.showToast("Please check if the switch to enable webview is supported，or install webview");
            return;
        }

        // The raw URL is kept only for the log line; every later step works on the URL with the
        // shared parameters appended.
        String originalUrl = jumpUrl;
        jumpUrl=getUrlWithParams(jumpUrl);

        Logger2.d("jumpUrl new webview: " + originalUrl);

        /**
         * h5的landingpage埋点，仅统计/activity页面
         */
        String activityId = ARouterJumpUrlUtil.getActivityIdFromUrl(jumpUrl);
        // activityId comes from ARouterJumpUrlUtil for the same URL; the query map is read to find
        // the isAppStartRouter flag.
        Map<String, String> params = UrlUtils.getParamsMap(jumpUrl);
        // Only a URL with an activity id and isAppStartRouter exactly "1" is reported; a null or
        // empty map or any other value skips reporting and leaves the URL unchanged.
        if (!TextUtils.isEmpty(activityId) && params != null && params.size() > 0 && TextUtils.equals("1",params.get("isAppStartRouter"))) {
            // For activityId 42 the label is "/activity/42" and the title "?activity_id=42".
            String pageLabel = "/activity/" + activityId;
            String pageTitle = "?activity_id=" + activityId;
            CompanyReportPointManager.getInstance().reportLandingPage(pageLabel,pageTitle);
            // The flag is removed after reporting, so the web page gets the URL without it.
            jumpUrl = UrlUtils.removeParams(jumpUrl, "isAppStartRouter");
        }
        // activityId is passed even when reporting was skipped, so the web view gets it whenever
        // the URL yields one.
        toWebViewActivity(jumpUrl,isHideStatusBar,request_method,post_data_string,activityId,false);
    }

    /**
     * Single builder for the full-screen web view route; every full-screen web entry point except
     * the payment one ends here.
     */
    private static void toWebViewActivity(String jumpUrl, boolean isHideStatusBar,String request_method,String post_data_string,String activityId,boolean push_back_to_main){
        ARouter.getInstance().build("/cider/webView_activity")
                .withString("originalUrl", jumpUrl)
                .withBoolean("hide_status_bar",isHideStatusBar)
                .withString("activityId", activityId)
                .withString("request_method",request_method)   //request_method 为GET 或 POST
                .withString("post_data_string",post_data_string)
                .withBoolean("push_back_to_main",push_back_to_main)
                .navigation();
    }

    /**
     * 进入webview页面
     * @param jumpUrl
     */
    public static void jumpWebViewByPaypal(String jumpUrl, ArrayList<CartItemListBean> cartItemListBeans, String orderId, ArrayList<OrderFeeListBean> orderFeeListBeans, String couponCode, String totalPriceAmount){
        //检测一下Webview开关，并检测有没有webview被安装
        if (!WebViewPool.KIsWebviewSupported) {
            ToastUtil.showToast("Please check if the switch to enable webview is supported，or install webview");
            return;
        }

        String originalUrl = jumpUrl;
        jumpUrl=getUrlWithParams(jumpUrl);

        Logger2.d("jumpUrl new webview: " + originalUrl);
        // Shares the web view route but sends order data instead of a method and body:
        // backToOrderDetail is always true, and the cart and fee lists go as parcelable lists.
        ARouter.getInstance().build("/cider/webView_activity")
                .withString("originalUrl", jumpUrl)
                .withString("orderId", orderId)
                .withBoolean("backToOrderDetail", true)
                .withParcelableArrayList("cartItemListBeans", cartItemListBeans)
                .withString("couponCode", couponCode)
                .withParcelableArrayList("orderFeeListBeans", orderFeeListBeans)
                .withString("totalPriceAmount", totalPriceAmount)
                .navigation();
    }

    //跳转主页
    public static void goMainPage() {
        // No extras, so the main screen opens with whatever tab it picks by default.
        ARouter.getInstance()
                .build("/cider/mainActivity")
                .navigation();
    }

    //跳转主页
    public static void goMainPage(int targetIndex) {
        // "0" marks the jump as not started by the app-start router.
        goMainPage(targetIndex,"0");
    }

    //跳转主页
    public static void goMainPage(int targetIndex, String isAppStartRouter) {
        ARouter.getInstance()
                .build("/cider/mainActivity")
                .withInt("target_index_key", targetIndex)
                .withString("isAppStartRouter", isAppStartRouter)
                .navigation();
    }

    /**
     * 给urL加上通用的默认参数
     * @param originalUrl
     */
    public static String getUrlWithParams(String originalUrl) {
        // LinkedHashMap keeps insertion order, so the parameters are appended in the order they
        // are put.
        LinkedHashMap<String, String> commonMap = new LinkedHashMap<>();
        //核心参数
        commonMap.put("accessToken", HttpConfig.getInstance().getAccessToken());
        commonMap.put("device", "Android");
        String largeIntToString = MMKVUserHelper.getInstance().getStringValue("uid");
        // An empty or missing uid is sent as "0".
        commonMap.put("uid",  TextUtils.isEmpty(largeIntToString)?"0":largeIntToString);
        // The same version literal is checked in jumpLiveChat to choose between the Flutter and
        // web chat.
        commonMap.put("version", "3.18.5");
        //国家 currency,lang,region (每新增一个，都必须影响url了)
        commonMap.put("currency", MMKVSettingHelper.getInstance().getCurrency());
        commonMap.put("lang", MMKVSettingHelper.getInstance().getLanguageCode());
        commonMap.put("country", MMKVSettingHelper.getInstance().getCountryCode());

        commonMap.put("deviceId", HttpConfig.getInstance().getDeviceId());
        commonMap.put("site", MMKVSettingHelper.getInstance().getSiteCode());
        //1开启推送权限，0关闭推送权限
        commonMap.put("sub_scribe",NotificationsUtils.isNotificationEnabled(CiderApplication.getInstance().getApplicationContext())?"1":"0");
        //accessToken、uid、deviceId 只带给自家站点
        if (!UrlUtils.isOwnSiteUrl(originalUrl)) {
            // For other sites only the session-bound values are dropped; device, version,
            // currency, lang, country, site and sub_scribe still go out.
            commonMap.keySet().removeAll(Arrays.asList("accessToken", "uid", "deviceId"));
        }

        // Merging the map into the URL is left to UrlUtils.addParams.
        return UrlUtils.addParams(originalUrl, commonMap);
    }

    /**
     * 在uri原有的query后追加参数，失败时返回null
     * @param uri
     * @param appendQuery
     * @return
     */
    public static URI appendUri(URI uri, String appendQuery) {
        // A null input returns null before any parsing.
        if (uri == null) {
            return null;
        }
        URI newUri = null;
        String newQuery = uri.getQuery();
        // An existing query "a=1" with appendQuery "b=2" becomes "a=1&b=2"; with no query the
        // result is just "b=2".
        if (newQuery != null) {
            newQuery += "&" + appendQuery;
        } else {
            newQuery = appendQuery;
        }
        try {
            // The five-argument URI constructor rebuilds the URI from its decoded parts, quoting
            // characters illegal in each part; a URISyntaxException is caught below, so callers
            // get null, not an exception.
            newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), newQuery, uri.getFragment());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // newUri stays null when construction failed.
        return newUri;
    }

    /**
     * 跳转到登录页面
     */
    public static void jumpLoginActivity(Context context) {
        // All flags are false and the router flag is empty, so source resolves to "".
        jumpLoginActivity(context,false,false,false,false);
    }

    public static void jumpLoginActivity(Context context,boolean isRegister,boolean isFormH5,boolean isCheckout,boolean isNewComerPopup) {
        jumpLoginActivity(context,isRegister,isFormH5,isCheckout,isNewComerPopup,"");
    }

    public static void jumpLoginActivity(Context context,boolean isRegister,boolean isFormH5,boolean isCheckout,boolean isNewComerPopup,String isAppStartRouter) {
        // isLiveChat defaults to false; only the logged-out branch of jumpLiveChat passes true.
        jumpLoginActivity(context,isRegister,isFormH5,isCheckout,isNewComerPopup, false, isAppStartRouter);
    }

    public static void jumpLoginActivity(Context context,boolean isRegister,boolean isFormH5,boolean isCheckout,boolean isNewComerPopup,boolean isLiveChat,String isAppStartRouter) {
        String source;
        // The flags are checked in this order, so the first true one wins: isFormH5 and isCheckout
        // both true give "web".
        if(isFormH5) {
            source = "web";
        } else if (isCheckout) {
            source = "checkout";
        } else if (isNewComerPopup) {
            source = "newComerPopup";
        } else if (isLiveChat) {
            source = "livechat";
        } else {
            source = "";
        }

        // login_key is always 10000 and the screen slides in from the bottom with the silent exit
        // animation; navigation runs with the given context.
        ARouter.getInstance().
                build("/cider/login").
                withTransition(R.anim.dlg_bottom_enter, R.anim.anim_silent).
                withInt("login_key", 10000).
                withBoolean("login_from_h5", isFormH5).
                withBoolean("login_is_register", isRegister).
                withString("login_register_source", source).
                withString("isAppStartRouter", isAppStartRouter).
                navigation(context);
        // The dialog view is reported with the same source right after navigation is requested.
        ReportPointManager.getInstance().reportLoginRegisterDialogView(source);
    }

    /**
     * 跳转相机拍照界面
     *
     */
    public static void jumpTakePicture() {
        // Opens the camera screen in photo preview mode; no request code is used, so no result
        // comes back here.
        ARouter.getInstance().
                build("/cider/takephoto").
                withString("preview_picture_type","photo").
                navigation();
    }

    /**
     * 跳转订阅消息设置界面
     */
    public static void jumpMessageSettings(String pageType,String itemType) {
            // Both values are passed through unchanged, null included.
            ARouter.getInstance().
                    build("/user/messageSettings").
                    withString("pageType", pageType).
                    withString("itemType", itemType).
                    navigation();
    }

    /**
     * 跳转购物车添加到购物车页面
     */
    public static void jumpQuickAddToBagActivity(long skuId, int page, int index, long productId, long styleId, int actionType,
                                                 int actionSource, String pageSource, String cartId, String listTitle, String listSource,
                                                 String productName, String businessTracking, String default_style_name,boolean default_select) {

        // An empty or null cart id is sent as "0"; the other text fields go through
        // StringUtil.getNonNullStrValue before being put into the extras.
        cartId = TextUtils.isEmpty(cartId) ? "0" : cartId;
        productName = StringUtil.getNonNullStrValue(productName);
        businessTracking = StringUtil.getNonNullStrValue(businessTracking);
        pageSource = StringUtil.getNonNullStrValue(pageSource);
        listTitle = StringUtil.getNonNullStrValue(listTitle);
        listSource = StringUtil.getNonNullStrValue(listSource);

        // Opens the quick add-to-bag sheet from the bottom with a single skuId, the default style
        // name and whether it is preselected.
        ARouter.getInstance().
                build("/product/detailQuickAddCart").
                withTransition(R.anim.dlg_bottom_enter, R.anim.anim_silent).
                withLong("skuId", skuId).
                withInt("actionType", actionType).
                withInt("actionSource", actionSource).
                withInt("page", page).
                withInt("index", index).
                withLong("productId", productId).
                withLong("styleId", styleId).
                withString("productName", productName).
                withString("businessTracking", businessTracking).
                withString("pageSource", pageSource).
                withString("cartId", cartId).
                withString("listTitle", listTitle).
                withString("listSource", listSource).
                withString("default_style_name", default_style_name).
                withBoolean("default_select", default_select).
                navigation();
    }

    /**
     * 跳转购物车添加到购物车页面
     */
    public static void jumpQuickAddToBagActivity(long skuId, int page, int index, long productId, long styleId, int actionType,
                                                 int actionSource, String pageSource, String cartId, String listTitle, String listSource,
                                                 String productName, String businessTracking, String default_style_name) {

        // Sets default_select to true.
        jumpQuickAddToBagActivity(skuId,page,index,productId,styleId,actionType,
                actionSource,pageSource,cartId,listTitle,listSource,
                productName,businessTracking,default_style_name,true);
    }


    /**
     * 跳转更换颜色，尺码弹窗
     */
    public static void changeColorSizeDialogActivity(List<String> skuIdList, int page, int index, long productId, long styleId, int actionType,
                                                     int actionSource, String pageSource, String cartId, String listTitle, String listSource,
                                                     String productName, String businessTracking) {

        // Same normalization as jumpQuickAddToBagActivity.
        cartId = TextUtils.isEmpty(cartId) ? "0" : cartId;
        productName = StringUtil.getNonNullStrValue(productName);
        businessTracking = StringUtil.getNonNullStrValue(businessTracking);
        pageSource = StringUtil.getNonNullStrValue(pageSource);
        listTitle = StringUtil.getNonNullStrValue(listTitle);
        listSource = StringUtil.getNonNullStrValue(listSource);

        // Same route as quick add-to-bag, but it sends a list of sku ids as skuIdList and no
        // skuId, default style or default_select.
        ARouter.getInstance().
                build("/product/detailQuickAddCart").
                withTransition(R.anim.dlg_bottom_enter, R.anim.anim_silent).
                withStringArrayList("skuIdList", (ArrayList<String>) skuIdList).
                withInt("page", page).
                withInt("index", index).
                withLong("productId", productId).
                withLong("styleId", styleId).
                withInt("actionType", actionType).
                withInt("actionSource", actionSource).
                withString("pageSource", pageSource).
                withString("cartId", cartId).
                withString("productName", productName).
                withString("listTitle", listTitle).
                withString("listSource", listSource).
                withString("businessTracking", businessTracking).
                navigation();
    }

    public static void jumpCardIOAc(Activity activity) {
    }

    public static void startChoosePicture(Activity activity, boolean is_crop, boolean is_circle, int requestCode) {
        // navigation(activity, requestCode) starts the picker for a result, so the chosen picture
        // returns to that activity's onActivityResult with requestCode.
        ARouter.getInstance().
                build("/cider/choosePicture").
                withBoolean("is_crop", is_crop).
                withBoolean("is_circle", is_circle).
                navigation(activity, requestCode);
    }

    /**
     * 点击客服入口跳转
     *
     * @param source
     */
    public static void meJumpLiveChat(Context targetContext, String source, final boolean isSwitch) {
        // Logged-out users go to login with the application context, whatever isSwitch says.
        if (HttpConfig.getInstance().isLogin()) {
            if (isSwitch) {
                jumpLiveChat(targetContext, source);
            } else {
                // When isSwitch is false the support page is a web view whose URL comes from app
                // config, with a fixed fallback when the config is empty.
                String customServiceUrl = AppConfigPresenter.getAppConfigValue("K_CUSTOMSERVICE_URL");
                if (TextUtils.isEmpty(customServiceUrl)) {
                    customServiceUrl = "https://m.store.example/member/support";
                }
                jumpWebViewActivity(customServiceUrl);
            }
        } else {
            jumpLoginActivity(CiderApplication.getInstance());
        }
    }

    /**
     * @param source 来源 包含首页、产品详情等
     */
    public static void jumpLiveChat(Context context, String source) {
        // Empty message, so only source is sent.
        jumpLiveChat(context, "", source);
    }

    /**
     * @param message 商品链接
     * @param source  来源 包含首页、产品详情等
     */
    public static void jumpLiveChat(Context context, String message, String source) {
        // isLiveChat false means a logged-out user gets the plain login screen.
        jumpLiveChat(context, message, false, source);
    }

    /**
     * @param message    消息类型
     * @param isLiveChat 是否用于登录入口
     * @param source     来源 包含首页、产品详情等
     */
    public static void jumpLiveChat(Context context, String message, boolean isLiveChat, String source) {
        if (HttpConfig.getInstance().isLogin()) {
            // The config value is JSON; a null or empty one becomes "{}", which Gson maps to a
            // bean whose android field is null, choosing the web route.
            String liveChatVersion = AppConfigPresenter.getAppConfigValue("K_LIVECHAT_ENTER_WEB_VERSION");
            if (liveChatVersion == null || TextUtils.isEmpty(liveChatVersion)) {
                liveChatVersion = "{}";
            }
            JumpLiveChatBean bean = new Gson().fromJson(liveChatVersion, JumpLiveChatBean.class);
            // The Flutter chat is used only when the android field is present and does not contain
            // the app's own version string; if it contains it, or is absent, the web chat opens.
            if (bean != null && bean.getAndroid() != null && !bean.getAndroid().contains("3.18.5")) {
                // With source "home" and message "sku=7" the result is "source=home&sku=7"; with
                // no message it is "source=home".
                String source1 = "source=" + source;
                if (!TextUtils.isEmpty(message)) {
                    message = source1 + "&" + message;
                } else {
                    message = source1;
                }
                // 启动flutter livechat
                jumpFlutter(context, livechatSplicingParameter(message));
            } else {
                // The web chat URL comes from config with a fixed fallback and gets source added
                // by getAppConfigUrlWithParams, then CRouter opens it.
                String url = AppConfigPresenter.getAppConfigUrlWithParams("K_URL_LIVECHAT", "https://m.store.example/livechat/v2", "source", source);
                CRouter.getInstance().route(context, url);
            }
        } else {
            // isLiveChat picks the login variant whose source is "livechat".
            if (isLiveChat) {
                //登录入口
                jumpLoginActivity(CiderApplication.getInstance(), false, false, false, false, true, "");
            } else {
                jumpLoginActivity(CiderApplication.getInstance());
            }
        }
    }

    private static void jumpFlutter(Context context, String message) {
        // Each tracked FlutterViewActivity is finished and the list cleared before the new page
        // starts, so earlier tracked pages do not stay under it.
        for (FlutterViewActivity activity : CiderApplication.getFlutterActivities()) {
            activity.finish();
        }
        CiderApplication.cleanFlutterActivities();
        // When engines already exist, the start is posted to the main looper 500 ms later;
        // otherwise it starts at once on the caller's thread.
        if (!FlutterUtil.Companion.getInstance().getEngines().isEmpty()) {// 多实例问题，延迟关闭
            // The Runnable captures context and message, so the context is held until the delayed
            // post runs.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startFlutterActivity(context, message);
                }
            }, 500);
        } else {// 没有多实例不需要延迟
            startFlutterActivity(context, message);
        }
    }

    // 站内信跳转，不关闭已有的Flutter页面
    private static void jumpFlutterLetterView(Context context, String message) {
        // Same delay rule as jumpFlutter, but open Flutter pages are left as they are.
        if (!FlutterUtil.Companion.getInstance().getEngines().isEmpty()) {// 多实例问题，延迟关闭
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startFlutterActivity(context, message);
                }
            }, 500);
        } else {// 没有多实例不需要延迟
            startFlutterActivity(context, message);
        }
    }

    // 统一跳转Flutter 方法
    private static void startFlutterActivity(Context context, String message) {
        // Every Flutter route passes through here; message is the route string handed to
        // createIntent, such as "feedback" or a "tx-im?" link.
        context.startActivity(FlutterUtil.Companion.getInstance().createIntent(context, FlutterViewActivity.class, true, null, message));
    }

    private static String livechatSplicingParameter(String link) {
        // The link becomes "tx-im?" plus the query, then clickTimeStamp with the current time in
        // milliseconds is added, so each click carries its own time.
        link = "tx-im?" + link;
        long time = System.currentTimeMillis();
        String timeStamp = Long.toString(time);
        link = UrlUtils.addParam(link, "clickTimeStamp", timeStamp);
        return link;
    }

    public static void jumpFeedback(Context context) {
        if (HttpConfig.getInstance().isLogin()) {
            // Feedback closes tracked Flutter pages first; logged-out users get login instead.
            jumpFlutter(context, "feedback");
        } else {
            jumpLoginActivity(CiderApplication.getInstance());
        }
    }

    public static void jumpSiteMessage(Context context) {
        if (HttpConfig.getInstance().isLogin()) {
            // Site messages use the variant that keeps open Flutter pages.
            jumpFlutterLetterView(context, "site-message");
        } else {
            jumpLoginActivity(CiderApplication.getInstance());
        }
    }
    public static void jumpSiteMessageDetail(Context context, String letterId) {
        if (HttpConfig.getInstance().isLogin()) {
            // letterId is concatenated into the query as it is, without encoding.
            jumpFlutterLetterView(context, "site-message/site-message-detail?letterId=" + letterId);
        } else {
            jumpLoginActivity(CiderApplication.getInstance());
        }
    }
}
