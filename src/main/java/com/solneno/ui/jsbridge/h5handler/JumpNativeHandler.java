/*
 * Runs the native action that a web page asks for through one bridge call, where the string jumpId
 * in the JSON payload picks the action. handler parses the payload and switches on jumpId.
 * Depending on the case, it acts and replies at once, or replies later from a callback (login
 * quit, activity resume, share result). Other cases hand the callback to an EventBus subscriber,
 * or post an event and send no reply. Private helpers cover sharing, header titles, notification
 * settings and opening a browser, and getLoginJSONObject builds the user and device payload for
 * the login case. The host Activity given to the constructor is the only state, used to navigate,
 * finish, check system settings and cast to WebViewActivity or BaseActivity.
 */
package com.solneno.ui.jsbridge.h5handler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.base.BaseActivity;
import com.solneno.base.CiderGlobalManager;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.core.OfflinePackageManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.network.NetworkManager;
import com.solneno.network.NetworkManagerKt;
import com.solneno.network.RetrofitHelper;
import com.solneno.network.encypt.EncryptManager;
import com.solneno.router.CRouter;
import com.solneno.ui.activity.ARouterJumpUrlUtil;
import com.solneno.ui.activity.ActivityJumpUtil;
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder;
import com.solneno.ui.activity.webview.WebViewActivity;
import com.solneno.ui.bean.AddressAutofillBean;
import com.solneno.ui.event.AddressAutofillEvent;
import com.solneno.ui.event.CloseOrderCheckEvent;
import com.solneno.ui.event.JsToFlutter;
import com.solneno.ui.event.RefreshRecommendSizeArea;
import com.solneno.ui.event.RefreshSizeUnitAndAreaCode;
import com.solneno.ui.event.SendCallbackParamsEvent;
import com.solneno.ui.event.SetH5TitleEvent;
import com.solneno.ui.event.SetWebViewRightIconEvent;
import com.solneno.ui.event.ShowSizeSubscribeEvent;
import com.solneno.ui.event.UpdateBagNumEvent;
import com.solneno.ui.event.WebViewTitleEvent;
import com.solneno.ui.event.WishRefreshBean;
import com.solneno.ui.jsbridge.BridgeHandler;
import com.solneno.ui.jsbridge.BridgeUtil;
import com.solneno.ui.jsbridge.CallBackFunction;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.share.CiderShareManager;
import com.solneno.utils.AddToCartUtil;
import app.util2.Logger2;
import com.solneno.utils.NotificationsUtils;
import app.util2.AppUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JumpNativeHandler implements BridgeHandler {
    /**
     * Host activity on which navigation, finishing, system checks and the casts to WebViewActivity
     * or BaseActivity run; several cases guard it against null before use.
     */
    private Activity mContext;
    public static String TAG = "JumpNativeHandler";

    public JumpNativeHandler(Activity context) {
        mContext = context;
    }

    @Override
    public void handler(String callId, String data, CallBackFunction function) {
        // If parsing throws, dataJson stays null and the call ends below without any reply to the
        // page.
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataJson == null) {
            return;
        }
        // optString gives an empty string when jumpId is absent, which matches no case and so
        // reaches the empty reply at the end.
        String jumpId = dataJson.optString("jumpId");
        switch (jumpId) {
            // home tab
            case "1":
                // Cases 1, 2 and 3 open main tabs 0, 2 and 3; cases 4 and 5 only acknowledge with
                // "true".
                ActivityJumpUtil.goMainPage(0);
                BridgeUtil.setJSBridgeResult(function, "true", null);
                return;
            case "2":
                ActivityJumpUtil.goMainPage(2);
                BridgeUtil.setJSBridgeResult(function, "true", null);
                return;
            case "3":
                ActivityJumpUtil.goMainPage(3);
                BridgeUtil.setJSBridgeResult(function, "true", null);
                return;
            case "4":
                BridgeUtil.setJSBridgeResult(function, "true", null);
                return;
            case "5":
                BridgeUtil.setJSBridgeResult(function, "true", null);
                return;
            // order detail
            case "6":
                String oid = dataJson.optString("oid");
                // The close event goes out before navigating to the order detail route, and the
                // reply is sent before the host is finished.
                EventBus.getDefault().post(new CloseOrderCheckEvent());
                ARouter.getInstance()
                        .build("/order/detail_new")
                        .withString("oid", oid)
                        .navigation();
                BridgeUtil.setJSBridgeResult(function, "true", null);
                if (mContext instanceof Activity) {
                    mContext.finish();
                }
                return;
            // order list
            case "7":
                ARouter.getInstance()
                        .build("/order/list_new")
                        .navigation();
                BridgeUtil.setJSBridgeResult(function, "true", null);
                return;
            // login
            case "8":
                // isReloadUrl is only passed on to prepareLoginRedirect; a user who is already
                // logged in gets the login payload at once.
                String isReloadUrl = dataJson.optString("isReloadUrl");
                boolean isLogin = HttpConfig.getInstance().isLogin();
                if (isLogin) {
                    JSONObject loginObject;
                    try {
                        loginObject = getLoginJSONObject();
                    } catch (Exception e) {
                        loginObject = new JSONObject();
                        e.printStackTrace();
                    }
                    BridgeUtil.setJSBridgeResultV2(function, callId, loginObject, false);
                } else {
                    // Only a WebViewActivity host registers the quit callback, which answers the
                    // page with fresh login data once the login screen is left; other hosts just
                    // open the login screen, and no reply is sent.
                    if (mContext instanceof WebViewActivity) {
                        ((WebViewActivity) mContext).prepareLoginRedirect(isReloadUrl, new WebViewActivity.LoginQuitCallback() {
                            @Override
                            public void onQuit() {
                                JSONObject loginJSONObject;
                                try {
                                    loginJSONObject = getLoginJSONObject();
                                } catch (Exception e) {
                                    loginJSONObject = new JSONObject();
                                    e.printStackTrace();
                                }
                                BridgeUtil.setJSBridgeResultV2(function, callId, loginJSONObject, false);
                            }
                        });
                    }
                    ActivityJumpUtil.jumpLoginActivity(mContext, false, true, false, false);
                }
                return;
            // close current page
            case "9":
                if (mContext != null) {
                    mContext.finish();
                }
                BridgeUtil.setJSBridgeResult(function, "true", null);
                return;
            case "10":
                // Example: {targetUrl:"x", closeWebView:true} routes to x, finishes the host, then
                // replies "true"; a missing closeWebView reads as false, and an empty targetUrl
                // replies "false" without routing.
                String targetUrl = dataJson.optString("targetUrl");
                boolean closeWebView = dataJson.optBoolean("closeWebView");
                if (!TextUtils.isEmpty(targetUrl)) {
                    CRouter.getInstance().route(mContext, targetUrl);
                    //是否主动关闭当前Webview
                    if (closeWebView) {
                        if (mContext != null) {
                            mContext.finish();
                        }
                    }
                    BridgeUtil.setJSBridgeResult(function, "true", null);
                } else {
                    BridgeUtil.setJSBridgeResult(function, "false", null);
                }
                return;
            case "11":
                EventBus.getDefault().post(new UpdateBagNumEvent());
                BridgeUtil.setJSBridgeResult(function, "true", null);
                return;
            case "12":
                // Cases 12 to 15 hand off to helpers that send their own replies.
                toshare(dataJson, function, callId);
                return;
            case "13":
                setH5Title(dataJson, function);
                return;
            case "14":
                openSysWebView(dataJson, function);
                return;
            case "15":
                openSystemNotificationSetting(dataJson, function, callId);
                return;
            case "16":
                String navigationItemType = dataJson.optString("navigationItemType");
                // Subscribers set the web view's right-hand icon from navigationItemType, and the
                // page gets an empty reply right away.
                EventBus.getDefault().post(new SetWebViewRightIconEvent(navigationItemType));
                BridgeUtil.setJSBridgeResultV2(function, callId, null, false);
                return;
            case "17":
                // The common reporting parameters get uid and a fixed platform added; if a put
                // throws, whatever was already in the object is still sent.
                Map<String, Object> params = NetworkManager.getInstance().getReportPointCommonParams();
                JSONObject paramsObject = new JSONObject(params);
                try {
                    paramsObject.put("uid", HttpConfig.getInstance().getUid());
                    paramsObject.put("platform", "Android");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BridgeUtil.setJSBridgeResultV2(function, callId, paramsObject, false);
                return;
            case "18":
                Map<String, Object> globalRawParamsMap = NetworkManagerKt.getBasicRawMap();
                // The basic request map is tagged nonAppRequest before it is wrapped as
                // globalParams, next to the stored encryption secrets and the environment labels.
                globalRawParamsMap.put("nonAppRequest", "1");
                JSONObject globalParamsObject = new JSONObject();
                try {
                    globalParamsObject.put("globalParams", new JSONObject(globalRawParamsMap));
                    globalParamsObject.put("rsaSecret", MMKVSettingHelper.getInstance().getEncyptAsymEncyptResult());
                    globalParamsObject.put("shaSecret", MMKVSettingHelper.getInstance().getEncyptSycSecret());
                    if (TextUtils.equals("release", "debug")) {
                        globalParamsObject.put("env", "development");
                    } else {
                        globalParamsObject.put("env", "production");
                    }

                    // curEnv 2 or 3 sets apiEnv to development; every other value sets production.
                    if (CiderApplication.curEnv == 2 || CiderApplication.curEnv == 3) {
                        globalParamsObject.put("apiEnv", "development");
                    } else {
                        globalParamsObject.put("apiEnv", "production");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                BridgeUtil.setJSBridgeResultV2(function, callId, globalParamsObject, false);
                return;
            case "19":
                // No reply is sent here: the callback and callId travel in the event so its
                // subscriber can answer, and then the encryption info is refreshed.
                EventBus.getDefault().post(new SendCallbackParamsEvent(function, callId));
                EncryptManager.getInstance().refreshAllEncryptInfo();
                return;
            case "20":
                Boolean preloadWebViewSwitch;
                // getEnable returns a Boolean that may be null, so both it and preloadDataV2 are
                // checked before unboxing; either one being null means the switch is off.
                if (CiderGlobalManager.getInstance().preloadDataV2 != null && CiderGlobalManager.getInstance().preloadDataV2.getEnable() != null) {
                    preloadWebViewSwitch = CiderGlobalManager.getInstance().preloadDataV2.getEnable();
                } else {
                    preloadWebViewSwitch = false;
                }
                if (preloadWebViewSwitch) {
                    // With the switch on, the last stored preload string is sent back as an
                    // object; an empty or unparsable string gives an empty reply, and so does the
                    // switch being off.
                    String preloadData = OfflinePackageManager.getLastStorePreLoadData();
                    if (TextUtils.isEmpty(preloadData)) {
                        BridgeUtil.setJSBridgeResultV2(function, callId, null, true);
                        return;
                    } else {
                        try {
                            JSONObject preLoadObject = new JSONObject(preloadData);
                            BridgeUtil.setJSBridgeResultV2(function, callId, preLoadObject, true);
                            return;
                        } catch (JSONException e) {
                            BridgeUtil.setJSBridgeResultV2(function, callId, null, true);
                        }
                    }
                } else {
                    BridgeUtil.setJSBridgeResultV2(function, callId, null, true);
                }
                return;
            case "21":
                try {
                    JSONObject localObject = new JSONObject();
                    // Sends three locally stored settings; a JSON failure sends an empty reply
                    // instead.
                    localObject.put("historyTipTypes", MMKVSettingHelper.getInstance().getHistoryTipTypes());
                    localObject.put("hasVisitedCartList", MMKVSettingHelper.getInstance().getOpenedCart());
                    localObject.put("shippingCountryId", MMKVSettingHelper.getInstance().getPDCountryId());
                    BridgeUtil.setJSBridgeResultV2(function, callId, localObject, true);
                } catch (JSONException e) {
                    BridgeUtil.setJSBridgeResultV2(function, callId, null, true);
                }
                return;
            case "22":
                String type = dataJson.optString("type");
                String content = dataJson.optString("content");
                String pageSource = dataJson.optString("pageSource");
                // The page source is set before the tip is shown; the tip appears only in a
                // WebViewActivity host, and this case sends no reply.
                AddToCartUtil.setPageSource(pageSource);
                if (mContext instanceof WebViewActivity) {
                    AddToCartUtil.showAddToCartTip((WebViewActivity) mContext, type, content);
                }
                return;
            // address autofill
            case "23":
                // Maps the page's keys onto the fill bean (zipCode to postZipCode, city to
                // cityName, state to stateProvinceName, stateId to stateProvinceId, simpleCode to
                // countryCode); event subscribers do the filling, and no reply is sent.
                AddressAutofillBean.FillBean fillBean = new AddressAutofillBean.FillBean();
                fillBean.addressLine1 = dataJson.optString("addressLine1");
                fillBean.postZipCode = dataJson.optString("zipCode");
                fillBean.cityName = dataJson.optString("city");
                fillBean.stateProvinceName = dataJson.optString("state");
                fillBean.stateProvinceId = dataJson.optString("stateId");
                fillBean.countryCode = dataJson.optString("simpleCode");
                EventBus.getDefault().post(new AddressAutofillEvent(fillBean));
                return;
            case "24":
                if (mContext != null) {
                    // The host is finished before the size subscription event is posted; no reply
                    // is sent.
                    mContext.finish();
                }
                EventBus.getDefault().post(new ShowSizeSubscribeEvent());
                return;
            case "25":
                // The raw, unparsed payload is passed on whole, jumpId included; no reply is sent.
                EventBus.getDefault().post(new JsToFlutter(data));
                return;
            case "26":
                try {
                    // The stored offline package config string is parsed and sent back; a parse
                    // failure sends an empty reply.
                    JSONObject preloadConfigObject = new JSONObject(CiderGlobalManager.getInstance().offlinePackageConfigMsg);
                    BridgeUtil.setJSBridgeResultV2(function, callId, preloadConfigObject, false);
                } catch (JSONException e) {
                    BridgeUtil.setJSBridgeResultV2(function, callId, null, false);
                }
                return;
            case "27":
                try {
                    // Example: [{"productId":5,"isFavor":1},{"productId":9,"isFavor":0}] posts
                    // {5=1, 9=0}. A repeated productId keeps its last isFavor. An element missing
                    // either key throws, which drops the whole batch. No reply is sent in any of
                    // these cases.
                    JSONArray jsonArray = dataJson.optJSONArray("productIdList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        HashMap<Long, Integer> map = new HashMap<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            int isFavor = jsonArray.getJSONObject(i).getInt("isFavor");
                            map.put(jsonArray.getJSONObject(i).getLong("productId"), isFavor);
                        }
                        if (!map.isEmpty()) {
                            EventBus.getDefault().post(new WishRefreshBean(ProductHolder.Action.PRODUCT_FAVOR_UPDATE, map));
                        }
                    }
                } catch (JSONException e) {
                    Logger2.d("-----" + e.getMessage());
                }
                return;
            case "28":
                try {
                    // A stored value of 0 gives firstDownload "2"; any other value, including the
                    // default -1 when unset, gives "1".
                    int firstSessionValue = MMKVSettingHelper.getInstance().getIntValue("isFirstSession", -1);
                    String isFirstDownload = (firstSessionValue == 0) ? "2" : "1";
                    JSONObject isFirstDownloadObject = new JSONObject();
                    isFirstDownloadObject.put("firstDownload", isFirstDownload);
                    BridgeUtil.setJSBridgeResultV2(function, callId, isFirstDownloadObject, true);
                } catch (JSONException e) {
                    BridgeUtil.setJSBridgeResultV2(function, callId, null, true);
                }
                return;
            case "29":
                String titleText = dataJson.optString("titleText");
                String titleImg = dataJson.optString("titleImg");
                // Each icon flag defaults to false when absent; all fields go to subscribers in
                // one title event, and the page gets an empty reply.
                boolean showRightCloseIcon = dataJson.optBoolean("showRightCloseIcon", false);
                boolean showRightCartIcon = dataJson.optBoolean("showRightCartIcon", false);
                boolean showRightShareIcon = dataJson.optBoolean("showRightShareIcon", false);
                boolean showRightLiveChatIcon = dataJson.optBoolean("showRightLiveChatIcon", false);
                String shareImg = dataJson.optString("shareImg");
                String shareText = dataJson.optString("shareText");
                String shareUrl = dataJson.optString("shareUrl");
                String sharePageSource = dataJson.optString("sharePageSource");
                String liveChatPageSource = dataJson.optString("liveChatPageSource");
                EventBus.getDefault().post(new WebViewTitleEvent(titleText, titleImg, showRightCloseIcon, showRightCartIcon, showRightShareIcon, showRightLiveChatIcon, shareImg, shareText, shareUrl, sharePageSource, liveChatPageSource));
                BridgeUtil.setJSBridgeResultV2(function, callId, null, false);
                return;
            case "30":
                String sizeUnit = dataJson.optString("sizeUnit");
                String areaCode = dataJson.optString("areaCode");
                EventBus.getDefault().post(new RefreshSizeUnitAndAreaCode(sizeUnit, areaCode));
                // After subscribers get the new unit and area code, a flag records that the user
                // picked a size unit; no reply is sent.
                MMKVSettingHelper.getInstance().setUserHasSelectSizeUnit();
                return;
            case "31":
                EventBus.getDefault().post(new RefreshRecommendSizeArea());
                return;
            case "32":
                try {
                    // isSubscribed is "1" when notifications are enabled for the app and "0"
                    // otherwise.
                    boolean openNotification = NotificationsUtils.isNotificationEnabled(mContext);
                    JSONObject isOpenNotificationObject = new JSONObject();
                    String isSubscribed = openNotification ? "1" : "0";
                    isOpenNotificationObject.put("isSubscribed", isSubscribed);
                    BridgeUtil.setJSBridgeResultV2(function, callId, isOpenNotificationObject, false);
                } catch (Exception e) {
                    BridgeUtil.setJSBridgeResultV2(function, callId, null, true);
                }
                return;
            default:
                break;
        }
        // Only the default branch reaches this line, so an unknown jumpId still gets an empty
        // reply.
        BridgeUtil.setJSBridgeResultV2(function, callId, null, false);
    }

    /**
     * Replies with the notification state only after the user comes back from system settings. A
     * WebViewActivity host gets its resume callback registered first, and then the settings screen
     * opens. shouldRefresh "1" asks the activity to refresh on resume. Other hosts open settings,
     * but the page gets no reply.
     */
    private void openSystemNotificationSetting(JSONObject dataJson, CallBackFunction function, String callId) {
        String shouldRefresh = dataJson.optString("shouldRefresh");
        if (mContext instanceof WebViewActivity) {
            boolean refresh = TextUtils.equals("1", shouldRefresh);
            ((WebViewActivity) mContext).setRefreshOnResume(true, refresh, new WebViewActivity.ResumeCallback() {
                @Override
                public void onResume() {
                    JSONObject callBackObject = new JSONObject();
                    try {
                        // source falls back to the activity's originalUrl when absent. The success
                        // report fires only when special_tag is "1", notifications are now on and
                        // the global isPushReported flag is unset. It then sets that flag, so no
                        // further report fires while the flag stays true.
                        String special_tag = dataJson.optString("special_tag");
                        String source = dataJson.optString("source");
                        if (TextUtils.isEmpty(source)) {
                            source = ((WebViewActivity) mContext).originalUrl;
                        }
                        if (TextUtils.equals(special_tag, "1") && NotificationsUtils.isNotificationEnabled(mContext)) {
                            if (!CiderGlobalManager.getInstance().isPushReported) {
                                ReportPointManager.getInstance().reportTopPushTipsAppSuccess(source);
                                CiderGlobalManager.getInstance().isPushReported = true;
                            }
                        }
                        callBackObject.put("isSubscribed", NotificationsUtils.isNotificationEnabled(mContext) ? "1" : "0");
                    } catch (Exception e) {
                        Logger2.d("bridge 15--error --- " + e.getMessage());
                    }
                    // The reply goes out even if building the object threw, in which case
                    // isSubscribed may be missing.
                    BridgeUtil.setJSBridgeResultV2(function, callId, callBackObject, false);
                }
            });
        }
        NotificationsUtils.openPushSetting(mContext);
    }

    /**
     * 打开系统浏览器
     */
    private void openSysWebView(JSONObject dataJson, CallBackFunction function) {
        // Opens url with ACTION_VIEW in the browsable category, pinned to Chrome's main activity
        // when that package is installed and enabled. A throw while parsing or starting replies
        // "false", and so does an empty url.
        String url = dataJson.optString("url");
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                if (AppUtils.checkApkExistAndEnable(mContext, "com.android.chrome")) {
                    intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
                }
                if (mContext != null) {
                    mContext.startActivity(intent);
                }

                BridgeUtil.setJSBridgeResult(function, "true", null);
            } catch (Exception e) {
                BridgeUtil.setJSBridgeResult(function, "false", null);
            }
        } else {
            BridgeUtil.setJSBridgeResult(function, "false", null);
        }
    }

    /**
     * 打开系统浏览器
     */
    private void openSystemBrowser(JSONObject dataJson, CallBackFunction function) {
        String url = dataJson.optString("url");
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Without Chrome, the intent starts directly when some activity resolves it, and
                // otherwise through a chooser. "true" is sent only when a host exists and nothing
                // threw; an exception sends no reply.
                if (mContext != null) {
                    boolean isCanChrome = AppUtils.checkApkExistAndEnable(mContext, "com.android.chrome");
                    if (isCanChrome) {
                        intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
                        mContext.startActivity(intent);
                    } else {
                        PackageManager packs = mContext.getPackageManager();
                        if (packs != null) {
                            List<ResolveInfo> packageInfoList = packs.queryIntentActivities(intent, 0);
                            if (AppUtils.notEmpty(packageInfoList)) {
                                mContext.startActivity(intent);
                            } else {
                                Intent chooser = Intent.createChooser(intent, "please choose browser");
                                mContext.startActivity(chooser);
                            }
                        }
                    }
                    BridgeUtil.setJSBridgeResult(function, "true", null);
                }
            } catch (Exception e) {
            }
        } else {
            BridgeUtil.setJSBridgeResult(function, "false", null);
        }
    }

    /**
     * 设置h5title
     */
    private void setH5Title(JSONObject dataJson, CallBackFunction function) {
        // The call fails only when both headerTxt and url are empty; either one alone is enough,
        // and type is passed through unchecked.
        String title = dataJson.optString("headerTxt");
        String type = dataJson.optString("type");
        String imageUrl = dataJson.optString("url");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(imageUrl)) {
            BridgeUtil.setJSBridgeResult(function, "false", null);
            return;
        }
        SetH5TitleEvent event = new SetH5TitleEvent();
        event.title = title;
        event.type = type;
        event.imageUrl = imageUrl;
        EventBus.getDefault().post(event);
        BridgeUtil.setJSBridgeResult(function, "true", null);
    }

    /**
     * 分享
     */
    private void toshare(JSONObject dataJson, CallBackFunction function, String callId) {
        String txt = dataJson.optString("txt");
        String url = dataJson.optString("url");
        String img = dataJson.optString("img");
        String isQrCode = dataJson.optString("isQrCode");
        String utmSource = dataJson.optString("shareUtmSource");
        String longUrl = dataJson.optString("newLongUrl");
        String campaignPrefix = dataJson.optString("campaignPrefix");
        String referralCodeTxt = dataJson.optString("referralCodeTxt");
        String referralCode = dataJson.optString("referralCode");
        // The activity id is read from url before the check below; sharing needs txt plus either
        // url or newLongUrl.
        String activityIdInUrlStr = ARouterJumpUrlUtil.getActivityIdFromUrl(url);
        if (TextUtils.isEmpty(txt) || (TextUtils.isEmpty(url) && TextUtils.isEmpty(longUrl))) {
            BridgeUtil.setJSBridgeResult(function, "false", null);
            return;
        }
        // The result callback is set on the shared manager before the share sheet opens, so a
        // later share replaces it. SHARE_CLICK and SHARE_SUCCESS both report status 1, and any
        // other status reports 2.
        CiderShareManager.getInstance().setCallback((shareType, shareStatus) -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("shareType", shareType);
                // 1：成功  2：失败
                jsonObject.put("shareStatus", (CiderShareManager.ShareStatus.SHARE_CLICK == shareStatus || CiderShareManager.ShareStatus.SHARE_SUCCESS == shareStatus) ? 1 : 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BridgeUtil.setJSBridgeResultV2(function, callId, jsonObject, false);
        });
        String shareSource;
        // Example: utmSource "userreferral" gives "fission"; failing that, an activity id "42" in
        // url gives "activity_page_42"; failing that, the url's path is used.
        if (TextUtils.equals("userreferral", utmSource)) {
            shareSource = "fission";
        } else if (!TextUtils.isEmpty(activityIdInUrlStr)) {
            shareSource = "activity_page_" + activityIdInUrlStr;
        } else {
            shareSource = ARouterJumpUrlUtil.getPathFromUrl(url);
        }
        // The host must be a BaseActivity for this cast to succeed.
        CiderShareManager.getInstance().showPosterShare((BaseActivity) mContext, txt, img, url, isQrCode, utmSource, longUrl, campaignPrefix, shareSource, referralCode, referralCodeTxt, CiderGlobalManager.getInstance().shareCustomInfoBean, utmSource, false);
    }

    public JSONObject getLoginJSONObject() throws Exception {
        JSONObject loginObject;
        Gson gson = new Gson();
        // The user info bean is serialized with Gson and parsed back; a null bean serializes to
        // "null", which JSONObject rejects, so callers fall back to an empty object.
        loginObject = new JSONObject(gson.toJson(HttpConfig.getInstance().getUserInfoBean()));
        loginObject.put("device", "Android");
        loginObject.put("platform", "Android");
        // This version literal matches the one GetAppVersionHandler sends.
        loginObject.put("version", "3.18.5");
        loginObject.put("deviceId", HttpConfig.getInstance().getDeviceId());
        loginObject.put("timestamp", String.valueOf(EncryptManager.getInstance().getTimestamp()));
        // Currency, country, site and language each pass a fallback (USD, US, usa, en) to
        // RetrofitHelper.checkValue; countryCode and local both come from the stored country code.
        loginObject.put("currency", RetrofitHelper.checkValue(MMKVSettingHelper.getInstance().getCurrency(), "USD"));
        loginObject.put("timeZone", HttpConfig.getInstance().getTimeZone());
        loginObject.put("countryCode", RetrofitHelper.checkValue(MMKVSettingHelper.getInstance().getCountryCode(), "US"));
        loginObject.put("site", RetrofitHelper.checkValue(MMKVSettingHelper.getInstance().getSiteCode(), "usa"));
        loginObject.put("local", RetrofitHelper.checkValue(MMKVSettingHelper.getInstance().getCountryCode(), "US"));
        loginObject.put("lang", RetrofitHelper.checkValue(MMKVSettingHelper.getInstance().getLanguageCode(), "en"));
        loginObject.put("nonAppRequest", "1");
        return loginObject;
    }
}
