/*
 * Serves one web-page bridge route by parsing a JSON payload and branching on its jumpId string to
 * one private action. The actions finish or navigate away from the hosting Activity, post EventBus
 * events for other screens, open system or in-app pages, or reply with settings and session
 * values. Replies go through BridgeUtil either as a plain "true"/"false" string or as a
 * route-tagged JSON object. Some replies are deferred to a WebViewActivity callback or left to an
 * event subscriber. The only instance state is the hosting activity, which most actions null-check
 * before use.
 */
package bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.base.BaseActivity;
import com.solneno.base.SessionState;
import com.solneno.core.CiderApplication;
import com.solneno.core.OfflinePackageManager;
import com.solneno.core.UserSession;
import com.solneno.manager.TrackingFacade;
import com.solneno.network.ProductApi;
import com.solneno.network.RetrofitHelper;
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder;
import com.solneno.ui.activity.webview.WebViewActivity;
import com.solneno.ui.bean.AddressAutofillBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.share.CiderShareManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.comments.ActivityCloseEvent;
import com.solneno.ui.event.AddressAutofillEvent;
import app.comments.BridgeRequestEvent;
import app.comments.CartUpdatedEvent;
import app.comments.FavorEvent;
import app.comments.HeaderBarEvent;
import app.comments.HeaderConfigEvent;
import com.solneno.ui.event.JsToFlutter;
import app.comments.NavigationItemEvent;
import app.comments.OrderDetailOpenEvent;
import app.comments.RefreshRequestEvent;
import com.solneno.ui.event.RefreshSizeUnitAndAreaCode;

import app.route.RouterHelper;
import app.route.UrlUtils;
import app.router.UrlRouter;

import com.solneno.utils.NotificationsUtils;
import app.util2.AppUtils;
import app.util2.CartTipManager;
import app.util2.Logger2;

import store.LocalDataStore;

import com.solneno.ui.jsbridge.BridgeHandler;
import com.solneno.ui.jsbridge.CallBackFunction;
import com.solneno.ui.jsbridge.BridgeUtil;

/**
 * Holds only the hosting Activity, which is passed to routers, notification helpers and share UI;
 * several actions require it to be a WebViewActivity or BaseActivity.
 */
public class NavigationHandler implements BridgeHandler {
    /**
     * May be null: the finishing and intent actions check it, but the share action casts it to
     * BaseActivity without a check, so that action needs a BaseActivity host.
     */
    public Activity activity;

    public NavigationHandler(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void handler(String routeName, String inputData, CallBackFunction dataResult) {
        // Unparseable or null input falls back to an empty object, so jumpId reads as "" and the
        // call ends in the default reply below instead of throwing.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(inputData);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }

        // optString turns a numeric jumpId into text, so a payload with the number 9 also matches
        // case "9".
        String jumpId = jsonObject.optString("jumpId");
        switch (jumpId) {
            // Finishes the host and replies "true"; unlike case "24" it posts no close event.
            case "9":
                if (activity != null) {
                    activity.finish();
                }

                BridgeUtil.setJSBridgeResult(dataResult, "true", null);
                return;
            // Ids 1 to 5 share one entry point; setTabSelection re-reads jumpId from the same
            // object to tell them apart.
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
                setTabSelection(jsonObject, dataResult);
                return;
            case "6":
                goToOrderDetail(jsonObject, dataResult);
                return;

            case "7":
                goToOrderList(dataResult, routeName);
                return;
            case "8":
                login(dataResult, routeName, jsonObject);
                return;
            case "10":
                openWebview(dataResult, routeName, jsonObject);
                return;
            case "11":
                refreshCartList(dataResult, routeName);
                return;
            case "12":
                shareContent(jsonObject, dataResult, routeName);
                return;
            case "13":
                showHeaderBar(jsonObject, dataResult);
                return;
            case "14":
                openUrlInBrowser(jsonObject, dataResult);
                return;
            case "15":
                checkSubscriptionRefresh(jsonObject, dataResult, routeName);
                return;
            case "16":
                clickNavigation(jsonObject, dataResult, routeName);
                return;
            case "18":
                replyGlobalParams(dataResult, routeName);
                return;
            case "17":
                replyNonApiParams(dataResult, routeName);
                return;
            case "19":
                fetchStockCheckData(dataResult, routeName);
                return;
            case "20":
                fetchStockPreloadData(dataResult, routeName);
                return;
            case "21":
                fetchTipsTypeHistory(dataResult, routeName);
                return;
            case "22":
                showTips(jsonObject);
                return;
            case "23":
                autofillAddress(jsonObject);
                return;
            case "24":
                closeActivity();
                return;
            case "25":
                messageToFlutter(inputData);
                return;
            case "26":
                fetchSelectedCountry(dataResult, routeName);
                return;
            case "27":
                fetchStyledProductListFavorData(jsonObject, dataResult, routeName);
                return;
            case "28":
                fetchUserFirstDownload(dataResult, routeName);
                return;
            case "29":
                setNavigationHeader(jsonObject, dataResult, routeName);
                return;
            case "30":
                refreshSizeUnit(jsonObject);
                return;
            case "31":
                refreshRequestInfo();
                return;
            case "32":
                checkCodeStatus(dataResult, routeName);
                return;
            default:
        }

        // Reached only for ids with no case, including "" from unparseable input; it replies with
        // null data and a false flag.
        BridgeUtil.setJSBridgeResultV2(dataResult, routeName, null, false);
    }

    /**
     * Starts from the Gson serialization of the current user info and overlays fixed device fields
     * plus settings values, each empty setting replaced by a default (an empty currency becomes
     * "USD", an empty site "usa"). It throws when the serialized user info is not a JSON object,
     * for example when no user info exists and Gson writes "null". Both callers in login catch
     * this and reply with an empty object instead.
     */
    public JSONObject buildCommonParams() throws Exception {

        Gson gson = new Gson();
        String userInfoStr = gson.toJson(UserSession.getInstance().getUserInfo());
        JSONObject params = new JSONObject(userInfoStr);
        params.put("device", "Android");
        params.put("platform", "Android");
        params.put("version", "3.41.1");
        params.put("deviceId", UserSession.getInstance().getDeviceId());
        params.put("timestamp", String.valueOf(LocalDataStore.getInstance().getTimestamp()));
        params.put("currency", RetrofitHelper.emptyToDefault(MMKVSettingHelper.getInstance().getCurrency(), "USD"));
        params.put("timeZone", UserSession.getInstance().getTimezoneOffsetSeconds());
        params.put("countryCode", RetrofitHelper.emptyToDefault(MMKVSettingHelper.getInstance().getCountryCode(), "US"));
        params.put("site", RetrofitHelper.emptyToDefault(MMKVSettingHelper.getInstance().getSite(), "usa"));
        // local repeats the country code with the same "US" fallback.
        params.put("local", RetrofitHelper.emptyToDefault(MMKVSettingHelper.getInstance().getCountryCode(), "US"));
        params.put("lang", RetrofitHelper.emptyToDefault(MMKVSettingHelper.getInstance().getLanguage(), "en"));
        params.put("nonAppRequest", "1");
        return params;
    }

    private void showTips(JSONObject jsonObject) {
        String type = jsonObject.optString("type");
        String content = jsonObject.optString("content");
        String pageSource = jsonObject.optString("pageSource");

        // The tip type is stored from pageSource before the host check, so it is recorded even
        // when the host is not a WebViewActivity and nothing is displayed.
        CartTipManager.setCurrentTipType(pageSource);

        if (activity instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) activity;
            CartTipManager.showTipIfPending(webViewActivity, type, content);
        }
    }

    /**
     * Maps the bridge's address keys onto the bean (zipCode to postZipCode, city to cityName,
     * state to stateProvinceName, stateId to stateProvinceId, simpleCode to countryCode); absent
     * keys become empty strings. No bridge reply is sent.
     */
    private void autofillAddress(JSONObject jsonObject) {
        AddressAutofillBean.FillBean fillBean = new AddressAutofillBean.FillBean();
        fillBean.addressLine1 = jsonObject.optString("addressLine1");
        fillBean.postZipCode = jsonObject.optString("zipCode");
        fillBean.cityName = jsonObject.optString("city");
        fillBean.stateProvinceName = jsonObject.optString("state");
        fillBean.stateProvinceId = jsonObject.optString("stateId");
        fillBean.countryCode = jsonObject.optString("simpleCode");

        EventBus.getDefault().post(new AddressAutofillEvent(fillBean));
    }

    /**
     * Unlike case "9", this also posts ActivityCloseEvent for other subscribers, and it sends no
     * bridge reply.
     */
    private void closeActivity() {
        if (activity != null) {
            activity.finish();
        }

        EventBus.getDefault().post(new ActivityCloseEvent());
    }

    /**
     * Forwards the raw input string, not the parsed object, so receivers get exactly what the page
     * sent.
     */
    private void messageToFlutter(String inputData) {
        EventBus.getDefault().post(new JsToFlutter(inputData));
    }

    private void fetchTipsTypeHistory(CallBackFunction dataResult, String routeName) {
        try {
            // Gathers three persisted values into one object; a JSON error still produces a reply,
            // only with null data.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("historyTipTypes", MMKVSettingHelper.getInstance().getHistoryTipTypes());
            jsonObj.put("hasVisitedCartList", MMKVSettingHelper.getInstance().getHasVisitedCartList());
            jsonObj.put("shippingCountryId", MMKVSettingHelper.getInstance().getShippingCountryId());
            BridgeUtil.setJSBridgeResultV2(dataResult, routeName, jsonObj, true);
        } catch (JSONException e) {
            BridgeUtil.setJSBridgeResultV2(dataResult, routeName, null, true);
        }
    }

    /**
     * Serves the newest offline preload data only when preload config exists and its enable flag
     * is true; a null flag counts as disabled. Each branch replies once: disabled, empty data and
     * unparseable data all reply with null data.
     */
    private void fetchStockPreloadData(CallBackFunction dataResult, String routeName) {
        String data = null;
        if (SessionState.getInstance().preloadData != null
                && SessionState.getInstance().preloadData.getEnable() != null
                && SessionState.getInstance().preloadData.getEnable()) {
            data = OfflinePackageManager.getLatestPreloadData();

            if (TextUtils.isEmpty(data)) {
                BridgeUtil.setJSBridgeResultV2(dataResult, routeName, null, true);
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    BridgeUtil.setJSBridgeResultV2(dataResult, routeName, jsonObj, true);
                } catch (JSONException e) {
                    BridgeUtil.setJSBridgeResultV2(dataResult, routeName, null, true);
                }
            }
        } else {
            BridgeUtil.setJSBridgeResultV2(dataResult, routeName, null, true);
        }

    }

    private void fetchSelectedCountry(CallBackFunction dataResult, String routeName) {
        try {
            // The selected country is stored as JSON text and parsed on every call; text that
            // fails to parse gives a null-data reply.
            JSONObject jsonObj = new JSONObject(SessionState.getInstance().selectedCountry);
            BridgeUtil.setJSBridgeResultV2(dataResult, routeName, jsonObj, false);
        } catch (JSONException e) {
            BridgeUtil.setJSBridgeResultV2(dataResult, routeName, null, false);
        }
    }

    /**
     * The bridge keys differ from the constant names (titleText, titleImg, showRight...Icon).
     * Absent booleans default to false and absent strings to "". The whole configuration travels
     * in one HeaderConfigEvent, and the call is acknowledged right after posting.
     */
    private void setNavigationHeader(JSONObject jsonObject, CallBackFunction dataResult, String routeName) {
        String headerBarText = jsonObject.optString(KEY_HEADER_BAR_TEXT);
        String headerBarImg = jsonObject.optString(KEY_HEADER_BAR_IMG);
        boolean rightCloseIcon = jsonObject.optBoolean(KEY_RIGHT_CLOSE_ICON, false);
        boolean rightCartIcon = jsonObject.optBoolean(KEY_RIGHT_CART_ICON, false);
        boolean rightShareIcon = jsonObject.optBoolean(KEY_RIGHT_SHARE_ICON, false);
        boolean rightLiveChatIcon = jsonObject.optBoolean(KEY_RIGHT_LIVECHAT_ICON, false);

        String shareImg = jsonObject.optString(KEY_SHARE_IMG);
        String shareText = jsonObject.optString(KEY_SHARE_TEXT);
        String shareUrl = jsonObject.optString(KEY_SHARE_URL);
        String sharePageSource = jsonObject.optString(KEY_SHARE_PAGE_SOURCE);
        String liveChatPageSource = jsonObject.optString(KEY_LIVE_CHAT_PAGE_SOURCE);

        EventBus.getDefault().post(
                new HeaderConfigEvent(
                        headerBarText, headerBarImg, rightCloseIcon,
                        rightCartIcon, rightShareIcon, rightLiveChatIcon,
                        shareImg, shareText, shareUrl, sharePageSource, liveChatPageSource
                )
        );

        BridgeUtil.setJSBridgeResultV2(dataResult, routeName, null, false);
    }

    /**
     * Broadcasts the new size unit and area code first, then notifies the settings helper that the
     * unit was refreshed. No bridge reply is sent.
     */
    private void refreshSizeUnit(JSONObject jsonObject) {
        String sizeUnit = jsonObject.optString(KEY_SIZE_UNIT);
        String areaCode = jsonObject.optString(KEY_AREA_CODE);
        EventBus.getDefault().post(new RefreshSizeUnitAndAreaCode(sizeUnit, areaCode));
        MMKVSettingHelper.getInstance().onSizeUnitRefreshed();
    }

    private void fetchUserFirstDownload(CallBackFunction dataResult, String routeName) {
        try {
            String userFirstDownload = "2";
            // Only a stored value of exactly 0 gives firstDownload "2"; any other value, including
            // the -1 default when the key was never written, gives "1".
            int isFirstSession = MMKVSettingHelper.getInstance().getInt("isFirstSession", -1);
            if (isFirstSession != 0) {
                userFirstDownload = "1";
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("firstDownload", userFirstDownload);
            BridgeUtil.setJSBridgeResultV2(dataResult, routeName, jsonObj, true);
        } catch (JSONException e) {
            BridgeUtil.setJSBridgeResultV2(dataResult, routeName, null, true);
        }
    }

    private void refreshRequestInfo() {
        EventBus.getDefault().post(new RefreshRequestEvent());
    }

    /**
     * Builds a productId to isFavor map from productIdList and posts one FavorEvent. A repeated
     * productId keeps its last entry. Every element must be an object with an int isFavor and a
     * long productId. One bad element throws JSONException, which is only logged, so no event is
     * posted for the whole batch. A missing or empty list posts nothing, and no bridge reply is
     * sent in any case.
     */
    private void fetchStyledProductListFavorData(JSONObject jsonObject, CallBackFunction dataResult, String routeName) {
        try {
            JSONArray jsonArray = jsonObject.optJSONArray("productIdList");
            if (jsonArray != null && jsonArray.length() > 0) {
                HashMap<Long, Integer> favorData = new HashMap<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    int isFavor = jsonArray
                            .getJSONObject(i)
                            .getInt("isFavor");
                    favorData.put(jsonArray.getJSONObject(i).getLong("productId"), isFavor);
                }

                if (!favorData.isEmpty()) {
                    EventBus.getDefault().post(
                            new FavorEvent(ProductHolder.Action.PRODUCT_FAVOR_UPDATE, favorData)
                    );
                }
            }
        } catch (JSONException e) {
            Logger2.logLocation("-----" + e.getMessage());
        }
    }

    private void clickNavigation(JSONObject jsonObject, CallBackFunction dataResult, String routeName) {
        String navigationItemType = jsonObject.optString(KEY_NAVIGATION_ITEM_TYPE);
        EventBus.getDefault().post(new NavigationItemEvent(navigationItemType));
        BridgeUtil.setJSBridgeResultV2(dataResult, routeName, null, false);
    }

    private void checkCodeStatus(CallBackFunction dataResult, String routeName) {
        try {
            String subscribed = "1";
            boolean isSubscribed = NotificationsUtils.isSubscribed(activity);
            JSONObject obj = new JSONObject();
            // Subscription state is sent as the string "1" or "0". An exception instead replies
            // with null data and a true flag, while success passes false.
            obj.put("isSubscribed", isSubscribed == false ? "0" : subscribed);
            BridgeUtil.setJSBridgeResultV2(dataResult, routeName, obj, false);
        } catch (Exception e) {
            BridgeUtil.setJSBridgeResultV2(dataResult, routeName, null, true);
        }
    }

    /**
     * In a WebViewActivity the reply is deferred: a resume callback is registered and answers when
     * the activity resumes, with needRefresh true only for shouldRefresh "1". The subscription
     * prompt is requested for every host, so in any other host the prompt still opens but no reply
     * is sent.
     */
    public final void checkSubscriptionRefresh(JSONObject jsonObject, CallBackFunction dataResult, String routeName) {
        String shouldRefresh = jsonObject.optString(KEY_SHOULD_REFRESH);
        if (activity instanceof WebViewActivity) {

            boolean needRefresh = TextUtils.equals("1", shouldRefresh);
            ((WebViewActivity) activity).setRefreshOnResume(true, needRefresh, new WebViewActivity.ResumeCallback() {
                @Override
                public void onResume() {
                    String subscribedValue = "1";
                    JSONObject obj = new JSONObject();
                    try {
                        // special_tag "1" triggers a tracking view once per session. It requires
                        // an active subscription and isSplashShown still false, and then it sets
                        // that flag so later resumes skip it.
                        String special_tag = jsonObject.optString("special_tag");
                        String source = jsonObject.optString("source");
                        // An empty source falls back to the host's originalUrl.
                        if (TextUtils.isEmpty(source)) {
                            source = ((WebViewActivity) activity).originalUrl;
                        }
                        if (TextUtils.equals(special_tag, "1")
                                && NotificationsUtils.isSubscribed(activity)
                                && !SessionState.getInstance().isSplashShown) {
                            TrackingFacade.getInstance().trackSpecView(source);
                            SessionState.getInstance().isSplashShown = true;
                        }

                        // Subscription is read again here so the reply reflects the state at
                        // resume time.
                        boolean isSubscribed = NotificationsUtils.isSubscribed(activity);
                        obj.put("isSubscribed", isSubscribed == false ? "0" : subscribedValue);
                    } catch (Exception e) {
                        Logger2.logLocation("bridge 15--error --- " + e.getMessage());
                    }
                    // Sent even when building obj failed, carrying whatever fields were added
                    // before the exception.
                    BridgeUtil.setJSBridgeResultV2(dataResult, routeName, obj, false);
                }
            });
        }
        NotificationsUtils.requestSubscribe(activity);
    }

    /**
     * Opens url outside the app with ACTION_VIEW and the BROWSABLE category. When the Chrome
     * package is enabled the intent is pinned to Chrome's main activity; otherwise Android picks a
     * handler. Any exception while parsing or starting, such as no matching activity, replies
     * "false".
     */
    public final void openUrlInBrowser(JSONObject jsonObject, CallBackFunction dataResult) {
        String url = jsonObject.optString(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                if (AppUtils.isPackageEnabled(activity, "com.android.chrome")) {
                    intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
                }
                if (activity != null) {
                    activity.startActivity(intent);
                }

                BridgeUtil.setJSBridgeResult(dataResult, "true", null);
            } catch (Exception e) {
                BridgeUtil.setJSBridgeResult(dataResult, "false", null);
            }
        } else {
            BridgeUtil.setJSBridgeResult(dataResult, "false", null);
        }
    }

    public final void showHeaderBar(JSONObject jsonObject, CallBackFunction dataResult) {
        String headerTxt = jsonObject.optString("headerTxt");
        String type = jsonObject.optString("type");
        String url = jsonObject.optString("url");
        // Rejected only when both headerTxt and url are empty; either one alone is enough, and
        // type may be empty.
        if (TextUtils.isEmpty(headerTxt) && TextUtils.isEmpty(url)) {
            BridgeUtil.setJSBridgeResult(dataResult, "false", null);
        } else {
            HeaderBarEvent event = new HeaderBarEvent();
            event.title = headerTxt;
            event.type = type;
            event.url = url;
            EventBus.getDefault().post(event);
            BridgeUtil.setJSBridgeResult(dataResult, "true", null);
        }
    }

    /**
     * Requires a non-empty txt and at least one of url or newLongUrl; otherwise it replies "false"
     * at once. When it proceeds, the reply comes later from the share manager's callback through
     * reportShareStatus.
     */
    public final void shareContent(JSONObject jsonObject, CallBackFunction dataResult, String routeName) {
        String txt = jsonObject.optString("txt");
        String url = jsonObject.optString("url");
        String img = jsonObject.optString("img");
        String isQrCode = jsonObject.optString("isQrCode");
        String shareUtmSource = jsonObject.optString("shareUtmSource");
        String newLongUrl = jsonObject.optString("newLongUrl");
        String campaignPrefix = jsonObject.optString("campaignPrefix");
        String referralCodeTxt = jsonObject.optString("referralCodeTxt");
        String referralCode = jsonObject.optString("referralCode");

        String activityId = UrlUtils.getActivityId(url);
        if (TextUtils.isEmpty(txt) || (TextUtils.isEmpty(url) && TextUtils.isEmpty(newLongUrl))) {
            BridgeUtil.setJSBridgeResult(dataResult, "false", null);
        } else {
            CiderShareManager.getInstance().setCallback((shareType, shareStatus) -> {
                // Report the share status to JS.
                reportShareStatus(dataResult, routeName, shareType, shareStatus);
            });
            // pageEnter is "fission" for shareUtmSource "userreferral". Otherwise it is
            // "activity_page_" plus the activity id parsed from url (an id of 42 gives
            // "activity_page_42"), and failing that the url's path.
            String pageEnter = "userreferral".equals(shareUtmSource) ? "fission"
                    : !TextUtils.isEmpty(activityId) ? "activity_page_" + activityId
                    : UrlUtils.getUrlPath(url);
            // The cast needs a BaseActivity host; any other host throws ClassCastException here
            // before any reply.
            CiderShareManager.getInstance().showPosterShare( ((BaseActivity)activity), txt, img, url, isQrCode, shareUtmSource, newLongUrl, campaignPrefix,
                    pageEnter, referralCode, referralCodeTxt,  SessionState.getInstance().shareInfo, shareUtmSource, false);
        }

    }

    /**
     * Maps SHARE_CLICK and SHARE_SUCCESS to shareStatus 1 and every other status to 2. It always
     * replies, even when a put failed.
     */
    public static void reportShareStatus(CallBackFunction dataResult, String routeName, String shareType, CiderShareManager.ShareStatus status) {
        JSONObject json = new JSONObject();
        try {
            json.put("shareType", shareType);
            json.put("shareStatus", status == CiderShareManager.ShareStatus.SHARE_CLICK || status == CiderShareManager.ShareStatus.SHARE_SUCCESS ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BridgeUtil.setJSBridgeResultV2(dataResult, routeName, json, false);
    }

    // goToOrderDetail
    private void goToOrderDetail(JSONObject jsonObject, CallBackFunction dataResult) {
        String oid = jsonObject.optString("oid");
        EventBus.getDefault().post(new OrderDetailOpenEvent());
        ARouter.getInstance()
                .build("/order/detail")
                .withString("oid", oid)
                .navigation();
        BridgeUtil.setJSBridgeResult(dataResult, "true", null);
        if (activity != null) {
            activity.finish();
        }
    }

    // goToOrderList
    private void goToOrderList(CallBackFunction dataResult, String routeName) {
        // Routes to the order list and replies "true" without checking the navigation outcome.
        ARouter.getInstance()
                .build("/order/list_new")
                .navigation();
        BridgeUtil.setJSBridgeResult(dataResult, "true", null);
    }

    // openWebview
    private void openWebview(CallBackFunction dataResult, String routeName, JSONObject jsonObject) {
        String targetUrl = jsonObject.optString("targetUrl");
        boolean closeWebView = jsonObject.optBoolean("closeWebView");
        if (!TextUtils.isEmpty(targetUrl)) {
            UrlRouter.getInstance().dispatch(activity, targetUrl);

            if (closeWebView) {
                if (activity != null) {
                    activity.finish();
                }
            }

            BridgeUtil.setJSBridgeResult(dataResult, "true", null);
        } else {
            BridgeUtil.setJSBridgeResult(dataResult, "false", null);
        }
    }

    /**
     * Bridge payload keys; several constant names differ from their values, e.g.
     * KEY_HEADER_BAR_TEXT reads "titleText".
     */
    private static final String KEY_SIZE_UNIT = "sizeUnit";
    private static final String KEY_AREA_CODE = "areaCode";
    private static final String KEY_SHOULD_REFRESH = "shouldRefresh";
    private static final String KEY_HEADER_BAR_TEXT = "titleText";
    private static final String KEY_HEADER_BAR_IMG = "titleImg";
    private static final String KEY_RIGHT_CART_ICON = "showRightCartIcon";
    private static final String KEY_RIGHT_LIVECHAT_ICON = "showRightLiveChatIcon";
    private static final String KEY_RIGHT_SHARE_ICON = "showRightShareIcon";
    private static final String KEY_RIGHT_CLOSE_ICON = "showRightCloseIcon";
    private static final String KEY_SHARE_IMG = "shareImg";
    private static final String KEY_SHARE_TEXT = "shareText";
    private static final String KEY_SHARE_URL = "shareUrl";
    private static final String KEY_SHARE_PAGE_SOURCE = "sharePageSource";
    private static final String KEY_LIVE_CHAT_PAGE_SOURCE = "liveChatPageSource";
    private static final String KEY_NAVIGATION_ITEM_TYPE = "navigationItemType";
    private static final String KEY_URL = "url";

    /**
     * Maps jumpId 1, 2 and 3 to main-tab indexes 0, 2 and 3; ids 4 and 5 only reply "true".
     * handler sends only ids 1 to 5 here.
     */
    private void setTabSelection(JSONObject jsonObject, CallBackFunction dataResult) {
        String jumpId = jsonObject.optString("jumpId");
        switch (jumpId) {
            case "1":
                RouterHelper.openMainTab(0);
                BridgeUtil.setJSBridgeResult(dataResult, "true", null);
                break;
            case "2":
                RouterHelper.openMainTab(2);
                BridgeUtil.setJSBridgeResult(dataResult, "true", null);
                break;
            case "3":
                RouterHelper.openMainTab(3);
                BridgeUtil.setJSBridgeResult(dataResult, "true", null);
                break;
            case "4":
                BridgeUtil.setJSBridgeResult(dataResult, "true", null);
                break;
            case "5":
                BridgeUtil.setJSBridgeResult(dataResult, "true", null);
                break;
            default:
                break;
        }
    }

    /**
     * A logged-in user gets the common params immediately. Otherwise, in a WebViewActivity,
     * isReloadUrl and a quit callback are handed to prepareLoginRedirect, and the callback's
     * onQuit replies with the params. The login screen opens for every user not logged in; in
     * other hosts nothing replies.
     */
    private void login(CallBackFunction dataResult, String routeName, JSONObject jsonObject) {
        String reloadUrl = jsonObject.optString("isReloadUrl");

        // Already logged in: reply the common params right away.
        if (UserSession.getInstance().isLoggedIn()) {
            JSONObject commonParamsJson;
            try {
                commonParamsJson = buildCommonParams();
            } catch (Exception e) {
                commonParamsJson = new JSONObject();
                e.printStackTrace();
            }

            BridgeUtil.setJSBridgeResultV2(dataResult, routeName, commonParamsJson, false);
            return;
        }

        if (activity instanceof WebViewActivity) {
            ((WebViewActivity) activity).prepareLoginRedirect(reloadUrl, new WebViewActivity.LoginQuitCallback() {
                @Override
                public void onQuit() {
                    JSONObject commonParamsJson;
                    try {
                        // Rebuilt at quit time, so the params reflect the user state after the
                        // login screen.
                        commonParamsJson = buildCommonParams();
                    } catch (Exception e) {
                        commonParamsJson = new JSONObject();
                        e.printStackTrace();
                    }

                    BridgeUtil.setJSBridgeResultV2(dataResult, routeName, commonParamsJson, false);
                }
            });
        }

        RouterHelper.openLoginWithOptions(activity, false, true, false, false);
    }

    private void refreshCartList(CallBackFunction dataResult, String routeName) {
        // Broadcasts a cart update and acknowledges at once, without waiting for subscribers.
        EventBus.getDefault().post(new CartUpdatedEvent());
        BridgeUtil.setJSBridgeResult(dataResult, "true", null);
    }

    /**
     * Replies with the API common params marked nonAppRequest, plus the stored rsaSecret and
     * shaSecret values and two environment labels.
     */
    private void replyGlobalParams(CallBackFunction response, String routeName) {
        Map params = ProductApi.buildCommonParams();
        params.put("nonAppRequest", "1");
        if (params.containsKey("countryCode")) {
            Object value = params.get("countryCode");
            if (value instanceof String) {
                String countryCode = (String) value;
                // Only a string countryCode longer than two characters is tracked: "USA" sends
                // "bridge-USA", while "US" sends nothing.
                if (!TextUtils.isEmpty(countryCode) && countryCode.length() > 2) {
                    TrackingFacade.getInstance().trackFilterClick("bridge-" + countryCode);
                }
            }
        }

        JSONObject json = new JSONObject();
        try {
            json.put("globalParams", new JSONObject(params));
            json.put("rsaSecret", MMKVSettingHelper.getInstance().getRsaSecret());
            json.put("shaSecret", MMKVSettingHelper.getInstance().getShaSecret());
            if (TextUtils.equals("release", "debug")) {
                json.put("env", "development");
            } else {
                json.put("env", "production");
            }
            int appEnv = CiderApplication.appEnv;
            // apiEnv is "development" only for appEnv 2 and 3; every other value maps to
            // "production".
            if (appEnv == 2 || appEnv == 3) {
                json.put("apiEnv", "development");
            } else {
                json.put("apiEnv", "production");
            }
        } catch (Exception e) {
            // A failure mid-build is only printed; the reply still carries the fields added so
            // far.
            e.printStackTrace();
        }

        BridgeUtil.setJSBridgeResultV2(response, routeName, json, false);
    }

    private void replyNonApiParams(CallBackFunction response, String routeName) {
        // Copies ProductApi.commonParams into a JSON object, then adds uid and a fixed platform.
        JSONObject json = new JSONObject(ProductApi.commonParams());
        try {
            json.put("uid", UserSession.getInstance().getUid());
            json.put("platform", "Android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BridgeUtil.setJSBridgeResultV2(response, routeName, json, false);
    }

    private void fetchStockCheckData(CallBackFunction dataResult, String routeName) {
        // The callback and route travel inside BridgeRequestEvent so a subscriber can reply; this
        // method never replies itself. LocalDataStore is cleared right after posting.
        EventBus.getDefault().post(new BridgeRequestEvent(dataResult, routeName));
        LocalDataStore.getInstance().clear();
    }
}
