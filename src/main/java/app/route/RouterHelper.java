/*
 * Turns navigation requests into router calls. Each method builds a route with named extras and
 * calls navigation, starts a Flutter activity through an intent, or hands a link to the URL
 * router. Web page paths first pass the URL through buildWebUrl, which appends session, device and
 * locale query parameters. Login-gated pages check the user session and send logged-out users to
 * the login route using the application context. Many public methods are thin aliases that forward
 * to one shared implementation, so changing an implementation changes every alias. Flutter
 * launches are posted 500 ms later when Flutter engines already exist, and the closing variant
 * first finishes the tracked Flutter activities.
 */
package app.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.activity.flutter.FlutterViewActivity;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.OrderFeeListBean;
import com.solneno.ui.bean.legacy.JumpLiveChatBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.UserCache;
import com.solneno.utils.flutter.FlutterUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import router.RouterManager;
import app.router.UrlRouter;
import app.util.ValueUtils;
import com.solneno.utils.NotificationsUtils;
import app.util2.Logger2;
import app.util2.ToastUtils;
import app.util2.WebViewPool;

public class RouterHelper {

  /**
   * Forwards with source "0", so the main route always receives a source string even when the
   * caller has none.
   */
  public static void openMainTab(@IntRange(from = 0, to = 4) int tabIndex) {
    openMainTabWithSource(tabIndex, "0");
  }

  public static void openMainTabWithSource(@IntRange(from = 0, to = 4) int tabIndex, String source) {
    // The tab goes in "target_index_key" and the source in "isAppStartRouter", the same extra key
    // the login route fills from its loginFrom argument.
    RouterManager.getInstance()
        .route("/cider/main")
        .withInt("target_index_key", tabIndex)
        .withString("isAppStartRouter", source)
        .navigation();
  }

  public static void openTakePhoto() {
    RouterManager.getInstance()
        .route("/cider/takephoto")
        .withString("preview_picture_type", "photo")
        .navigation();
  }

  /**
   * Unlike most routes here, this navigation call is given the caller's activity and request code
   * together with the crop and circle flags.
   */
  public static void openPicturePicker(Activity activity, boolean isCrop, boolean circle, int requestCode) {
    RouterManager.getInstance()
        .route("/cider/choosePicture")
        .withBoolean("is_crop", isCrop)
        .withBoolean("is_circle", circle)
        .navigation(activity, requestCode);
  }

  /**
   * Opens live chat with no extra query parameters, so the chat query is just "source=" plus the
   * given source.
   */
  public static void openLiveChat(Context context, String source) {
    openLiveChatWithSource(context, "", source);
  }

  /**
   * Plain login: not a register, with no source flag set, so the register source sent to the route
   * is empty.
   */
  public static void openLogin(Context context) {
    openLoginWithOptions(context, false, false, false, false);
  }

  /** Open a web page in the WebView with the common query parameters appended */
  public static void openWebView(String webviewUrl, boolean showStaturBar, String postMethod, String postDataString) {
    // Without WebView support the method shows a toast and returns, so nothing is routed and no
    // landing report is made.
    if (!WebViewPool.webViewSupported) { // WebView is not available
      ToastUtils.showShortToast("Please check if the switch to enable webview is supported，or install webview");
      return;
    }
    Logger2.logLocation("jumpUrl new webview: "+webviewUrl);
    // Common parameters are added before the URL is parsed, so the parsed map below also holds
    // them, with keys camel-cased by parseQueryParams.
    webviewUrl = buildWebUrl(webviewUrl);
    // Empty unless the path contains "/activity/", in which case it is the last path segment.
    String activityId = UrlUtils.getActivityId(webviewUrl);
    Map<String, String> params = app.util2.UrlUtils.parseQueryParams(webviewUrl);
    // Only an app-start landing on an activity page is reported. For activity id "42" the report
    // gets path "/activity/42" and query "?activity_id=42", and the "isAppStartRouter" marker is
    // then removed so the web page never sees it.
    if (!TextUtils.isEmpty(activityId)
      && params != null
      && !params.isEmpty()
      && TextUtils.equals("1",params.get("isAppStartRouter"))) {
      String originalUrl = "/activity/" + activityId;
      CompanyReportPointManager.getInstance().reportLandingPage(originalUrl, "?activity_id=" + activityId);
      webviewUrl = app.util2.UrlUtils.removeQueryParams(webviewUrl, "isAppStartRouter");
    }
    // showStaturBar is forwarded to the "hide_status_bar" extra, and the page is opened without
    // the push-back-to-main flag.
    openWebViewPage(webviewUrl, showStaturBar, postMethod, postDataString, activityId, false);
  }

  /** Trigger login page */
  public static void openLoginWithOptions(Context context, boolean isRegister, boolean loginFromH5, boolean loginFromCheckout, boolean loginFromSpecialNo) {
    // Forwards with an empty loginFrom string.
    openLoginWithSource(context, isRegister, loginFromH5, loginFromCheckout, loginFromSpecialNo, "");
  }

  /** Trigger login page */
  public static void openLoginWithSource(Context context, boolean isRegister, boolean loginFromH5, boolean loginFromCheckout, boolean loginFromSpecialNo, String LK) {
    // The live-chat flag is always false on this path; only openLiveChatImpl sets it.
    openLoginPage(context, isRegister, loginFromH5, loginFromCheckout, loginFromSpecialNo, false, LK);
  }

  /**
   * Same main route as openMainTab but with no tab or source extras.
   */
  public static void openMainPage() {
    RouterManager.getInstance()
        .route("/cider/main")
        .navigation();
  }


  /** Logon page */
  public static void openLoginPage(Context context, boolean isRegister, boolean loginFromH5, boolean loginFromCheckout, boolean loginFromSpecialNo, boolean loginFromLiveChat, String loginFrom) {
    // The first true flag wins, in the order H5, checkout, special, live chat. For example, H5 and
    // checkout both true give "web". The source stays empty when no flag is set.
    String source = "";
    if (loginFromH5) {
      source = "web";
    } else if (loginFromCheckout) {
      source = "checkout";
    } else if (loginFromSpecialNo) {
      source = "newComerPopup";
    } else if (loginFromLiveChat) {
      source = "livechat";
    }
    // login_key is fixed at 10000, and loginFrom travels in "isAppStartRouter".
    RouterManager.getInstance()
        .route("/cider/login")
        .withTransition(com.solneno.R.anim.router_helper_enter_003e, com.solneno.R.anim.router_helper_exit_0016)
        .withInt("login_key", 10000)
        .withBoolean("login_from_h5", loginFromH5)
        .withBoolean("login_is_register", isRegister)
        .withString("login_register_source", source)
        .withString("isAppStartRouter", loginFrom)
        .navigation(context);
    // Runs after navigation is requested and receives the same source string, including an empty
    // one.
    TrackingFacade.getInstance()
        .trackPaymentResult(source);
  }

  /** Jump to the settings page from message */
  public static void openMessageSettings(String pageSource, String operationSource) {
    // pageSource is sent as "pageType" and operationSource as "itemType".
    RouterManager.getInstance().route("/user/messageSettings")
        .withString("pageType", pageSource)
        .withString("itemType", operationSource)
        .navigation();
  }

  /**
   * Launch Flutter page
   */
  public static void openFlutterPage(Context context, String route) {
    // The route string selects the Flutter page inside the intent built for FlutterViewActivity.
    Intent flutterIntent = FlutterUtil.Companion.getInstance().createIntent(context, FlutterViewActivity.class, true, null, route);
    context.startActivity(flutterIntent);
  }

  public static void openFlutterPageDelayed(final Context context, final String route) {
    // When any Flutter engine exists, the launch is posted to the main looper and the method
    // returns before the page opens. Otherwise the page starts at once on the calling thread.
    if (!FlutterUtil.Companion.getInstance().getEngines().isEmpty()) {
      // Flutter engines still exist: open the page after a short delay
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          openFlutterPageSafe(context, route);
        }
      }, 500);
    } else {
      openFlutterPage(context, route);
    }
  }

  /**
   * Does the same as openFlutterPage; it is the target of the delayed runnables.
   */
  public static void openFlutterPageSafe(final Context context, final String route) {
    openFlutterPage(context, route);
  }

  public static void openFlutterPageAfterClose(final Context context, final String route) {
    // Finishes every tracked Flutter activity and clears the list before launching, so the new
    // page does not stack on older Flutter pages. The engine check below then decides on the 500
    // ms delay, as in openFlutterPageDelayed.
    for (FlutterViewActivity activity : CiderApplication.getFlutterActivities()) {
      activity.finish();
    }
    CiderApplication.clearFlutterActivities();
    if (!FlutterUtil.Companion.getInstance().getEngines().isEmpty()) {
      // Flutter engines still exist: open the page after a short delay
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          openFlutterPageSafe(context, route);
        }
      }, 500);
    } else {
      openFlutterPage(context, route);
    }
  }
  /** Build the IM chat route with a click timestamp */
  public static String buildImChatUrl(String query) {
    // Sets "clickTimeStamp" to the current epoch milliseconds on "tx-im?" plus the query. For
    // "source=help" the result is "tx-im?source=help" with the timestamp parameter set through
    // setQueryParam.
    return app.util2.UrlUtils.setQueryParam("tx-im?" + query, "clickTimeStamp", Long.toString(System.currentTimeMillis()));
  }

  /**
   * Open the customer service page, either live chat or the configured web page
   *
   * @param isH5Version Whether the current interface is the H5 version
   */
  public static void openCustomerService(Context context, String key, boolean isH5Version) {
    // Logged-out users go to login whatever isH5Version is.
    if (UserSession.getInstance().isLoggedIn()) {
      if (isH5Version) {
        openLiveChat(context, key);
      } else {
        // A non-empty config value replaces the built-in support address. Either way the URL goes
        // through openWebView, so it gets the common parameters.
        String customerServiceUrl = AppConfigPresenter.getConfig("K_CUSTOMSERVICE_URL");
        if (TextUtils.isEmpty(customerServiceUrl)) {
          customerServiceUrl = "https://m.store.example/member/support";
        }
        openWebUrlDefault(customerServiceUrl);
      }
    } else {
      openLogin(CiderApplication.getApplicationInstance());
    }
  }

  public static void openFeedback(final Context context) {
    // Feedback closes existing Flutter pages first through openFlutterPageAfterClose.
    if (UserSession.getInstance().isLoggedIn()) {
      openFlutterPageAfterClose(context, "feedback");
    } else {
      openLogin(CiderApplication.getApplicationInstance());
    }
  }
  /**
   * Launch webView
   *
   * @param postMethod The webview address and postDataString is warped in the outer logical layer, do not add your own parameters to postDataString
   */
  public static void openWebViewPage(String url, boolean showStaturBar, String postMethod, String postDataString, String activityId, boolean pushBackToMain) {
    // Routes the URL exactly as given. It neither checks WebView support nor appends common
    // parameters, so callers such as openWebView do both first.
    RouterManager.getInstance()
        .route("/cider/webView")
        .withString("originalUrl", url)
        .withBoolean("hide_status_bar", showStaturBar)
        .withString("activityId", activityId)
        .withString("request_method", postMethod)
        .withString("post_data_string", postDataString)
        .withBoolean("push_back_to_main", pushBackToMain)
        .navigation();
  }
  /**
   * Start WebViewDialog
   *
   * @param postMethod The webview address and postDataString is warped in the outer logical layer, do not add your own parameters to postDataString
   */
  public static void openWebViewDialog(String url, String bindActivityHashcode, String postMethod, String postDataString) {
    // The dialog checks WebView support but passes the URL unchanged, without buildWebUrl.
    if (!WebViewPool.webViewSupported) { // WebView is not available
      ToastUtils.showShortToast("Please check if the switch to enable webview is supported，or install webview");
      return;
    }
    RouterManager.getInstance()
        .route("/cider/webview_dialog")
        .withString("original_url", url)
        .withString("request_method", postMethod)
        .withString("post_data_string", postDataString)
        .withString("bind_activity_hashcode", bindActivityHashcode)
        .navigation();
  }
  /** Open live chat with extra query parameters */
  public static void openLiveChatWithSource(Context context, String ext, String source) {
    // loginFromH5 is false here, so a logged-out user gets the plain login page.
    openLiveChatImpl(context, ext, false, source);
  }
  /**
   * Handle livechat operations
   *
   * @param ext Extended parameters
   */
  public static void openLiveChatImpl(Context context, String ext, boolean loginFromH5, String action) {
    // A logged-in user is sent either to the Flutter IM chat or to the live-chat link, chosen by
    // the JSON stored in config.
    if (UserSession.getInstance().isLoggedIn()) {
      String url = AppConfigPresenter.getConfig("K_LIVECHAT_ENTER_WEB_VERSION");
      if (TextUtils.isEmpty(url)) {
        // "{}" still parses, to a bean whose android field is null, which leads to the link branch
        // below.
        url = "{}";
      }
      JumpLiveChatBean liveChatBean = new Gson().fromJson(url, JumpLiveChatBean.class);
      // The Flutter chat is used only when the android value is present and does not contain
      // "3.41.1", the same string buildWebUrl sends as "version".
      if (liveChatBean != null && liveChatBean.getAndroid() != null && !liveChatBean.getAndroid().contains("3.41.1")) {
        // For example, action "help" and ext "orderId=9" give "source=help&orderId=9"; an empty
        // ext adds nothing.
        String query = "source=" + action;
        if (!TextUtils.isEmpty(ext)) {
          query = query + "&" + ext;
        }
        RouterHelper.openFlutterPageAfterClose(context, buildImChatUrl(query));
      } else {
        // The config URL is formatted with "source" set to the action, and the second argument is
        // the built-in address passed as the default, then dispatched by the URL router.
        String link = AppConfigPresenter.getFormattedConfig("K_URL_LIVECHAT", "https://m.store.example/livechat/v2", "source", action);
        UrlRouter.getInstance().dispatch(context, link);
      }
    } else {
      // A logged-out user coming from H5 gets the login page with the live-chat flag set, which
      // makes the register source "livechat"; other callers get plain login.
      if (loginFromH5) {
        RouterHelper.openLoginPage(CiderApplication.getApplicationInstance(), false, false, false, false, true, "");
      } else {
        RouterHelper.openLogin(CiderApplication.getApplicationInstance());
      }
    }
  }

  /**
   * Start Quick Buy Form
   */
  public static void openQuickAddCart(List<String> skuList, int page, int index, long productId, long styleId, int actionType, int actionSource, String pageSource, String cartId, String listTitle, String listSource, String productName, String businessTracking) {
    // An empty or null cart id becomes "0", and the other text extras are normalised by
    // ValueUtils.nonEmptyOrEmpty before routing.
    if (TextUtils.isEmpty(cartId)) {
      cartId = "0";
    }
    productName = ValueUtils.nonEmptyOrEmpty(productName);
    businessTracking = ValueUtils.nonEmptyOrEmpty(businessTracking);
    pageSource = ValueUtils.nonEmptyOrEmpty(pageSource);
    listTitle = ValueUtils.nonEmptyOrEmpty(listTitle);
    listSource = ValueUtils.nonEmptyOrEmpty(listSource);
    // skuList is cast to ArrayList for withStringArrayList, so callers must pass an ArrayList or
    // null; any other List type throws ClassCastException.
    RouterManager.getInstance()
        .route("/product/detailQuickAddCart")
        .withTransition(com.solneno.R.anim.router_helper_enter_003e, com.solneno.R.anim.router_helper_exit_0016)
        .withStringArrayList("skuIdList", (ArrayList<String>) skuList)
        .withInt("page", page)
        .withInt("index", index)
        .withLong("productId", productId)
        .withLong("styleId", styleId)
        .withInt("actionType", actionType)
        .withInt("actionSource", actionSource)
        .withString("pageSource", pageSource)
        .withString("cartId", cartId)
        .withString("productName", productName)
        .withString("listTitle", listTitle)
        .withString("listSource", listSource)
        .withString("businessTracking", businessTracking)
        .navigation();
  }
  /**
   * Jump to webview
   */
  public static void openWebUrl(String url) {
    // Opens with a null method and null post data. openWebUrlDefault below is identical.
    openWebView(url, false, null, null);
  }
  public static void openWebUrlDefault(String url) {
    openWebView(url, false, null, null);
  }

  /**
   * Only the method and post data differ from openWebUrl; the status bar flag stays false.
   */
  public static void openWebViewWithMethod(String webviewUrl, String method, String postDataString) {
    openWebView(webviewUrl, false, method, postDataString);
  }
  /**
   * Start WebViewDialog
   */
  public static void openWebViewDialogSimple(String url, String bindActivityHashcode) {
    openWebViewDialogWithData(url, bindActivityHashcode, "", "");
  }
  public static void openWebViewDialogWithData(String url, String bindActivityHashcode, String postMethod, String postDataString) {
    // Null method and data become empty strings before reaching the dialog route.
    if (postMethod == null) {
      postMethod = "";
    }
    if (postDataString == null) {
      postDataString = "";
    }
    openWebViewDialog(url, bindActivityHashcode, postMethod, postDataString);
  }
  /**
   * Start Quick Buy Form
   */
  public static void openQuickAddCartWithDefault(long skuId, int page, int index, long productId, long styleId, int actionType, int actionSource, String pageSource, String cartId, String listTitle, String listSource, String productName, String businessTracking, String defaultStyleName) {
    // Forwards with defaultSelect true.
    openQuickAddCartPage(skuId, page, index, productId, styleId, actionType, actionSource, pageSource, cartId, listTitle, listSource, productName, businessTracking, defaultStyleName, true);
  }
  /**
   * Start Quick Buy Form
   */
  public static void openQuickAddCartPage(long skuId, int page, int index, long productId, long styleId, int actionType, int actionSource, String pageSource, String cartId, String listTitle, String listSource, String productName, String businessTracking, String defaultStyleName, boolean defaultSelect) {
    // Applies the same cart-id and text normalisation as openQuickAddCart, but sends one skuId
    // plus "default_style_name" and "default_select" instead of a sku list.
    if (TextUtils.isEmpty(cartId)) {
      cartId = "0";
    }
    productName = ValueUtils.nonEmptyOrEmpty(productName);
    businessTracking = ValueUtils.nonEmptyOrEmpty(businessTracking);
    pageSource = ValueUtils.nonEmptyOrEmpty(pageSource);
    listTitle = ValueUtils.nonEmptyOrEmpty(listTitle);
    listSource = ValueUtils.nonEmptyOrEmpty(listSource);
    RouterManager.getInstance()
        .route("/product/detailQuickAddCart")
        .withTransition(com.solneno.R.anim.router_helper_enter_003e, com.solneno.R.anim.router_helper_exit_0016)
        .withLong("skuId", skuId)
        .withInt("actionType", actionType)
        .withInt("actionSource", actionSource)
        .withInt("page", page)
        .withInt("index", index)
        .withLong("productId", productId)
        .withLong("styleId", styleId)
        .withString("productName", productName)
        .withString("businessTracking", businessTracking)
        .withString("pageSource", pageSource)
        .withString("cartId", cartId)
        .withString("listTitle", listTitle)
        .withString("listSource", listSource)
        .withString("default_style_name", defaultStyleName)
        .withBoolean("default_select", defaultSelect)
        .navigation();
  }
  /**
   * Build WebView URL.
   */
  public static String buildWebUrl(String jumpUrl) {
    // A LinkedHashMap keeps insertion order, so the parameters are handed to setQueryParams in the
    // order written here.
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    params.put("accessToken", UserSession.getInstance().getAuthToken());
    params.put("device", "Android");
    // A missing uid is sent as "0".
    String uid = UserCache.getInstance().getString("uid");
    if (TextUtils.isEmpty(uid)) {
      uid = "0";
    }
    params.put("uid", uid);
    params.put("version", "3.41.1");
    params.put("currency", MMKVSettingHelper.getInstance().getCurrency());
    params.put("lang", MMKVSettingHelper.getInstance().getLanguage());
    params.put("country", MMKVSettingHelper.getInstance().getCountry());
    params.put("deviceId", UserSession.getInstance().getDeviceId());
    params.put("site", MMKVSettingHelper.getInstance().getSite());
    boolean pushMessageEnable = NotificationsUtils.isSubscribed(CiderApplication.getApplicationInstance().getApplicationContext());
    // "1" when the notification subscription check returns true, otherwise "0".
    params.put("sub_scribe", pushMessageEnable ? "1" : "0");
    // accessToken, uid and deviceId go only to the app's own sites.
    if (!app.util2.UrlUtils.isOwnSiteUrl(jumpUrl)) {
      // Removing through keySet also drops the matching entries from the map.
      params.keySet().removeAll(Arrays.asList("accessToken", "uid", "deviceId"));
    }
    return app.util2.UrlUtils.setQueryParams(jumpUrl, params);
  }
  /**
   * Adds the common parameters but skips the WebView support check and the landing report, and
   * passes null method, data and activity id.
   */
  public static void openWebViewWithRouting(String url, boolean push_back_to_main) {
    Logger2.logLocation("jumpWebview的URL ： "+url);
    url = buildWebUrl(url);
    openWebViewPage(url, false, null, null, null, push_back_to_main);
  }
  public static void openWebViewWithCart(String webviewUrl, ArrayList<CartItemListBean> cartItemList, String orderSn, ArrayList<OrderFeeListBean> featureList, String couponCode, String totalAmount) {
    // Same support check and common parameters as openWebView, but the cart, order and fee extras
    // go on the web route with "backToOrderDetail" set to true.
    if (!WebViewPool.webViewSupported) { // WebView is not available
      ToastUtils.showShortToast("Please check if the switch to enable webview is supported，or install webview");
      return;
    }
    Logger2.logLocation("jumpUrl new webview: "+webviewUrl);
    webviewUrl = buildWebUrl(webviewUrl);
    RouterManager.getInstance()
        .route("/cider/webView")
        .withString("originalUrl", webviewUrl)
        .withString("orderId", orderSn)
        .withBoolean("backToOrderDetail", true)
        .withParcelableArrayList("cartItemListBeans", cartItemList)
        .withString("couponCode", couponCode)
        .withParcelableArrayList("orderFeeListBeans", featureList)
        .withString("totalPriceAmount", totalAmount)
        .navigation();
  }
  /**
   * site message page
   */
  public static void openSiteMessage(Context context) {
    // A logged-in user gets the messages page through the delayed Flutter launch; a logged-out
    // user gets login.
    if (UserSession.getInstance().isLoggedIn()) {
      openFlutterPageDelayed(context, "site-message");
    } else {
      openLogin(CiderApplication.getApplicationInstance());
    }
  }
  /**
   * site message detail page
   */
  public static void openSiteMessageDetail(Context context, String letterId) {
    if (UserSession.getInstance().isLoggedIn()) {
      // letterId is appended as written into the route's query, with no encoding.
      openFlutterPageDelayed(context, "site-message/site-message-detail?letterId=" + letterId);
    } else {
      openLogin(CiderApplication.getApplicationInstance());
    }
  }

  // ---- The same pages under the names callers use ----

  public static void openQuickAdd(long skuId, int page, int index, long productId, long styleId, int actionType, int actionSource, String pageSource, String cartId, String listTitle, String listSource, String productName, String businessTracking, String defaultStyleName) {
    // Alias of openQuickAddCartWithDefault, so default_select is true. openAddCartDialog,
    // addToCart and openSkuSelector below forward the same way.
    openQuickAddCartWithDefault(skuId, page, index, productId, styleId, actionType, actionSource, pageSource, cartId, listTitle, listSource, productName, businessTracking, defaultStyleName);
  }

  public static void openAddCartDialog(long skuId, int page, int index, long productId, long styleId, int actionType, int actionSource, String pageSource, String cartId, String listTitle, String listSource, String productName, String businessTracking, String defaultStyleName) {
    openQuickAddCartWithDefault(skuId, page, index, productId, styleId, actionType, actionSource, pageSource, cartId, listTitle, listSource, productName, businessTracking, defaultStyleName);
  }

  public static void addToCart(long skuId, int page, int index, long productId, long styleId, int actionType, int actionSource, String pageSource, String cartId, String listTitle, String listSource, String productName, String businessTracking, String defaultStyleName) {
    openQuickAddCartWithDefault(skuId, page, index, productId, styleId, actionType, actionSource, pageSource, cartId, listTitle, listSource, productName, businessTracking, defaultStyleName);
  }

  public static void openSkuSelector(long skuId, int page, int index, long productId, long styleId, int actionType, int actionSource, String pageSource, String cartId, String listTitle, String listSource, String productName, String businessTracking, String defaultStyleName) {
    openQuickAddCartWithDefault(skuId, page, index, productId, styleId, actionType, actionSource, pageSource, cartId, listTitle, listSource, productName, businessTracking, defaultStyleName);
  }

  public static void openProductSetSkuSelector(List<String> skuList, int page, int index, long productId, long styleId, int actionType, int actionSource, String pageSource, String cartId, String listTitle, String listSource, String productName, String businessTracking) {
    // The sku-list alias goes through openQuickAddCart, which sends no default style or
    // default_select.
    openQuickAddCart(skuList, page, index, productId, styleId, actionType, actionSource, pageSource, cartId, listTitle, listSource, productName, businessTracking);
  }

  public static void toLogin(Context context, boolean isRegister, boolean loginFromH5, boolean loginFromCheckout, boolean loginFromSpecialNo) {
    // toLogin and openLoginWithFlutterProfile both forward unchanged to openLoginWithOptions.
    openLoginWithOptions(context, isRegister, loginFromH5, loginFromCheckout, loginFromSpecialNo);
  }

  public static void openLoginWithFlutterProfile(Context context, boolean isRegister, boolean loginFromH5, boolean loginFromCheckout, boolean loginFromSpecialNo) {
    openLoginWithOptions(context, isRegister, loginFromH5, loginFromCheckout, loginFromSpecialNo);
  }

  /** Logs in first when needed, then opens the link (UrlRouter's needToLogin flow). */
  public static void openLoginWithRedirect(String url) {
    // Stores the target on the router's pendingLoginUrl before showing login; opening the stored
    // link after login is left to UrlRouter.
    UrlRouter.getInstance().pendingLoginUrl = url;
    openLogin(CiderApplication.getApplicationInstance());
  }

  /** Any in-app link, through the URL router. */
  public static void openUrl(String url) {
    // A null or empty link is ignored; any other link is dispatched with the application context.
    if (TextUtils.isEmpty(url)) return;
    UrlRouter.getInstance().dispatch(CiderApplication.getApplicationInstance(), url);
  }

  public static void openLink(String url) {
    openUrl(url);
  }

  public static void route(String url) {
    openUrl(url);
  }

  /** A link that leaves the app (courier tracking and the like), opened in the browser. */
  public static void openExternalUrl(String url) {
    if (TextUtils.isEmpty(url)) return;
    // NEW_TASK is required because the activity is started from the application context rather
    // than an activity. If no app handles the URI, startActivity throws ActivityNotFoundException.
    Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    CiderApplication.getApplicationInstance().startActivity(intent);
  }

  public static void goMainTab(@IntRange(from = 0, to = 4) int tabIndex) {
    // goMainTab and backToMain are both plain aliases of openMainTab.
    openMainTab(tabIndex);
  }

  public static void backToMain(@IntRange(from = 0, to = 4) int tabIndex) {
    openMainTab(tabIndex);
  }

  /** Picture search starts from the camera page. */
  public static void openImageSearch() {
    // Image search reuses the photo route with preview type "photo".
    openTakePhoto();
  }
}
