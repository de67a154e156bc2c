/*
 * Turns attribution data from ad links and install referrals, a map of String keys to Object
 * values, into stored campaign, channel, link id and click-id state, tracking events and invite
 * bindings. Deferred first-install data enters through dealWithFirstInstallReferrer, which runs
 * reportAttribution and then caches the deep link; reportAttribution is also called directly for
 * non-deferred opens. A retry loop on the main-looper handler calls requestOneLinkAttribution,
 * which fetches server-side attribution and, once it holds a campaign and a media source, converts
 * it to a map and feeds it back into dealWithFirstInstallReferrer. SessionState is the shared
 * state: isRouting ends the loop, and retryAttempts is counted against maxRetryCount.
 */
package app.util2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solneno.base.SessionState;
import com.solneno.core.CiderApplication;
import com.solneno.manager.AxonAnalytics;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultEntityImpl;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.kt.OneLinkAttribute;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.route.UrlUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import task.ActionWrapper;
import task.CountdownTick;
import app.util.ValueUtils;

/**
 * 处理投放跳转逻辑类
 */
public class DeepLinkHandler {

    /**
     * One tick of the attribution retry loop. It either stops the loop or issues another request
     * and schedules the next tick.
     */
    public static CountdownTick attributionListener = new CountdownTick() {
        @Override
        public void onTick() {
            // isRouting is set once an attribution result has been accepted, so further ticks are
            // cancelled instead of re-requesting.
            if (SessionState.getInstance().isRouting) {
                MAIN_HANDLER.removeCallbacks(attributionRunnable);
            } else {
                // requestOneLinkAttribution increments retryAttempts, so this bounds the total
                // number of requests. With maxRetryCount 3, requests go out at counts 0, 1 and 2,
                // and the tick at count 3 neither requests nor reposts, which ends the loop.
                if (SessionState.getInstance().retryAttempts < SessionState.getInstance().maxRetryCount) {
                    requestOneLinkAttribution(SessionState.getInstance().lastErrorMessage);
                    MAIN_HANDLER.postDelayed(attributionRunnable, SessionState.getInstance().retryDelayMillis);
                }
            }
        }
    };
    /**
     * The object that is posted to and removed from MAIN_HANDLER for the retry loop; it wraps
     * attributionListener.
     */
    public static ActionWrapper attributionRunnable = new ActionWrapper(attributionListener);
    /**
     * Campaign chosen from the raw payload keys in reportAttribution, before any fallback to deep
     * link or redirect query parameters, so it can be empty even when the tracked campaign is not.
     */
    public static String campaign = "";

    /**
     * Link id taken from the payload keys only, like campaign, before the query-parameter
     * fallbacks are applied.
     */
    public static String linkId = "";
    /**
     * Main-looper handler, so retry ticks and the requests they start run on the UI thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Hosts whose non-deferred, non-click links are tracked at position 1 in reportAttribution.
     */
    public static final String[] ONELINK_DOMAINS = {"links.brandshop.example"};

    /**
     * Entry point for deferred (first-install) attribution data. isCider selects the tracking
     * position reported for the first deferred event.
     */
    public static void dealWithFirstInstallReferrer(final Map<String, Object> afResData,boolean isCider) {
        System.out.println("time======" + System.currentTimeMillis() + "======lihua========dealWithFirstInstallReferrer======解析参数======" + afResData);
        System.out.println("time======" + System.currentTimeMillis() + "======lihua========dealWithFirstInstallReferrer======解析参数======isCider = " + isCider);

        // Runs as deferred and not a click, so the once-only deferred tracking branch and the
        // first-open report in reportAttribution apply.
        reportAttribution(afResData,true,isCider,false);
        String deepLinkValue = getStringValue(afResData, "deep_link_value");
        // Only when deep_link_value is missing does redirect_path replace it, and only that
        // fallback path is also handed to AxonAnalytics.handleDeepLink.
        if(TextUtils.isEmpty(deepLinkValue)){
            deepLinkValue = getStringValue(afResData, "redirect_path");
            AxonAnalytics.handleDeepLink(Uri.parse(deepLinkValue));
        }
        // Caches whichever of the two values was picked; an empty value is ignored by
        // cacheDeferredDeeplink.
        cacheDeferredDeeplink(deepLinkValue);
        System.out.println("time======" + System.currentTimeMillis()+"needReportInstallEvent====="+SessionState.getInstance().enableNotification);
        // enableNotification is set from the server attribution response in
        // requestOneLinkAttribution; when it holds Boolean.TRUE the install event is reported with
        // the deep link and isBiometricEnabled is set.
        if(SessionState.getInstance().enableNotification == Boolean.TRUE){
            ApiRequests.reportAppLovinEvent(deepLinkValue);
            SessionState.getInstance().isBiometricEnabled = true;
        }
    }

    /**
     * Returns the value's toString() for the key, or an empty string when the key is absent or
     * maps to null, so callers never get null back. A null map throws.
     */
    public static String getStringValue(Map<String, Object> afResData,String key){
        String value = "";
        if(afResData.containsKey(key)){
            Object object = afResData.get(key);
            if(object != null){
                value =  afResData.get(key).toString();
            }
        }
        return value;
    }

    /**
     * Resolves the two ad-click cookie values from the payload first and then from query
     * parameters of target_url, of link, and of the targetUrl parameter nested inside link, and
     * stores them with CompanyReportPointManager.
     */
    public static void setFacebookClickParams(final Map<String, Object> afResData) {
        String targetUrl = getStringValue(afResData,"target_url");
        String link = getStringValue(afResData,"link");
        Map<String, String> targetUrlMap = UrlUtils.parseQueryParams(targetUrl);
        Map<String, String> linkMap = UrlUtils.parseQueryParams(link);
        // Parses the URL carried in link's own targetUrl query parameter, one level deeper than
        // linkMap.
        Map<String, String> redirectPathMap = UrlUtils.parseQueryParams(linkMap.get("targetUrl"));

        String customFbc = getStringValue(afResData,"custom_fbc");
        String customFbp = getStringValue(afResData,"custom_fbp");
        // Each lookup below runs only while the value is still empty, so the first source that
        // yields a value wins.
        if(TextUtils.isEmpty(customFbp)){
            customFbp = getStringValue(afResData,"");
        }
        if(TextUtils.isEmpty(customFbp)){
            customFbp = ValueUtils.lookupWithFallback3(targetUrlMap, linkMap, redirectPathMap, "customFbp");
        }
        if(TextUtils.isEmpty(customFbp)){
            customFbp = ValueUtils.lookupWithFallback3(targetUrlMap, linkMap, redirectPathMap, "");
        }
        CompanyReportPointManager.getInstance().setFbpCookie(customFbp);

        // The click cookie follows the same precedence as the one above, with an extra last
        // fallback.
        if(TextUtils.isEmpty(customFbc)){
            customFbc = getStringValue(afResData,"");
        }

        if(TextUtils.isEmpty(customFbc)){
            customFbc =  ValueUtils.lookupWithFallback3(targetUrlMap, linkMap, redirectPathMap, "customFbc");
        }
        if(TextUtils.isEmpty(customFbc)){
            customFbc =  ValueUtils.lookupWithFallback3(targetUrlMap, linkMap, redirectPathMap, "");
        }
        // As a last resort the cookie is built as current millis, a dot and the fbclid value; for
        // example, millis 12345 and fbclid abc give "12345.abc". It stays empty when no fbclid is
        // found.
        if(TextUtils.isEmpty(customFbc)){
            String fbcid =  ValueUtils.lookupWithFallback3(targetUrlMap, linkMap, redirectPathMap, "fbclid");
            if(!TextUtils.isEmpty(fbcid)){
                customFbc = System.currentTimeMillis() +"."+fbcid;
            }
        }
        CompanyReportPointManager.getInstance().setFbcCookie(customFbc);
    }

    /**
     * Extracts every attribution field from the payload, stores it in session, MMKV and reporting
     * state, fires tracking events and affiliate and invite requests. isDeferred marks
     * first-install data, isCider selects the deferred tracking position, and isClick forces
     * non-deferred links to position 2.
     */
    public static void reportAttribution(final Map<String, Object> afResData, boolean isDeferred, boolean isCider,boolean isClick) {
        String deepLinkValue =  getStringValue(afResData,"deep_link_value");
        String redirectPath =  getStringValue(afResData,"redirect_path");

        // Query parameters of the deep link and the redirect path, used further down to fill
        // values the payload keys left empty.
        Map<String, String> deepLinkParamsMap = UrlUtils.parseQueryParams(deepLinkValue);
        Map<String, String> redirectParamsMap = UrlUtils.parseQueryParams(redirectPath);

//            Facebook
        setFacebookClickParams(afResData);

        String afbParam = getStringValue(afResData,"");
        CompanyReportPointManager.getInstance().setAfbAbmParam(afbParam);

//            Tiktok
        String customTtclid = getStringValue(afResData,"custom_ttclid");
        String customTtp = getStringValue(afResData,"custom_ttp");
        CompanyReportPointManager.getInstance().setTtclidParams(customTtclid, customTtp);

//            Google
        String customGclid = getStringValue(afResData,"custom_gclid");
        String customGbraid = getStringValue(afResData,"custom_gbraid");
        String customWbraid = getStringValue(afResData,"custom_wbraid");
        CompanyReportPointManager.getInstance().setGclidParams(customGclid, customGbraid, customWbraid);

        // A non-empty custom_m_device is uploaded at once and also passed to the tracking call
        // further down.
        String customMDevice = getStringValue(afResData,"custom_m_device");
        if (!TextUtils.isEmpty(customMDevice)) {
            CompanyReportPointManager.getInstance().uploadEventLog(customMDevice);
        }

//            营销渠道
        String customCampaign = getStringValue(afResData,"custom_campaign");
        String utmCampaign = getStringValue(afResData,"utm_campaign");
        String campaign2 = getStringValue(afResData,"campaign");
        // Precedence is custom_campaign, then utm_campaign, then campaign; for example, an empty
        // custom_campaign and utm_campaign "spring" give "spring".
        String campaign;
        if (!TextUtils.isEmpty(customCampaign)) {
            campaign = customCampaign;
        } else if (!TextUtils.isEmpty(utmCampaign)){
            campaign = utmCampaign;
        } else {
            campaign = campaign2;
        }
        // Stores the payload-only campaign before the query-parameter fallbacks below change the
        // local copy.
        DeepLinkHandler.campaign = campaign;

//            群发渠道
        String customChannel = getStringValue(afResData,"custom_channel");
        String utmSource = getStringValue(afResData,"utm_source");
        // Precedence is custom_channel, then utm_source; deepLinkSource is only written, possibly
        // with an empty string, when custom_channel is empty.
        String channel = "";
        if (!TextUtils.isEmpty(customChannel)) {
            channel = customChannel;
        } else {
            channel = utmSource;
            SessionState.getInstance().deepLinkSource = utmSource;
        }
        // Any channel containing this substring sets isTrackingAllowed; that flag is not cleared
        // here.
        if(!TextUtils.isEmpty(channel) && channel.contains("applovin")){
            SessionState.getInstance().isTrackingAllowed = true;
        }

        String customLinkId = getStringValue(afResData,"custom_linkId");
        String linkIdParam = getStringValue(afResData,"link_id");
        String linkId = "";
        // Precedence is custom_linkId, then link_id; the static field gets this value before the
        // fallbacks below.
        if (!TextUtils.isEmpty(customLinkId)) {
            linkId = customLinkId;
        } else {
            linkId = linkIdParam;
        }
        DeepLinkHandler.linkId = linkId;


        // Both values are passed unchanged to trackBranchLink.
        String pid2 = getStringValue(afResData,"campaign");
        String pid3 =  getStringValue(afResData,"media_source");

        String customOneId =  getStringValue(afResData,"custom_oneId");
        MMKVSettingHelper helper = MMKVSettingHelper.getInstance();
        // Only a non-empty id overwrites the stored one, so a payload without it keeps the earlier
        // value.
        if (!TextUtils.isEmpty(customOneId)) {
            helper.setCustomOneId(customOneId);
        }

//            邀请注册
        String customAffiliateReferer = getStringValue(afResData,"custom_affiliate_referer");
        String linkStr =  getStringValue(afResData,"link");

        Logger2.logLocation("link = " + linkStr);
        Uri linkUrl = Uri.parse(linkStr);
        // The click id is read from the link URL's query first, then from the payload's clickid
        // key. Whenever one is found it is stored with the current time, replacing any earlier id.
        String valueOfClickId = linkUrl.getQueryParameter("clickid");
        Logger2.logLocation("clickid = " + valueOfClickId);
        if(TextUtils.isEmpty(valueOfClickId)){
            valueOfClickId = getStringValue(afResData, "clickid");
        }
        if (!TextUtils.isEmpty(valueOfClickId)) {
            helper.setImpactClickId(valueOfClickId);
            helper.setImpactClickTime(System.currentTimeMillis());
        }


        // A digits-only pid from the link is taken only for these two exact channel values;
        // otherwise a digits-only custom_ad_pid is used, and the result, possibly empty, is
        // written to lastOrderId.
        String corrPid = "";
        if (TextUtils.equals(channel, "facebook") && AppUtils.isDigitsOnly( linkUrl.getQueryParameter("pid"))){
            corrPid =linkUrl.getQueryParameter("pid");
        }
        if (TextUtils.equals(channel, "facebook-lahuo") && AppUtils.isDigitsOnly( linkUrl.getQueryParameter("pid"))){
            corrPid =linkUrl.getQueryParameter("pid");
        }
        if (TextUtils.isEmpty(corrPid)){
            String pid = getStringValue(afResData,"custom_ad_pid");
            if (AppUtils.isDigitsOnly(pid)){
                corrPid = pid;
            }
        }
        SessionState.getInstance().lastOrderId = corrPid;
        // 调用打开app事件统计
        CompanyReportPointManager.getInstance().setOpenAppSource("AppsflyerSDK");


        //从 deepLinkParamsMap 中补全参数
        if (TextUtils.isEmpty(campaign)) {
            // These fill campaign, channel and link id from the deep link query parameters only
            // while they are still empty, so payload keys always take precedence.
            campaign = ValueUtils.getFirstNonEmpty(deepLinkParamsMap, "customCampaign", "utmCampaign");
        }
        if (TextUtils.isEmpty(channel)) {
            channel = ValueUtils.getFirstNonEmpty(deepLinkParamsMap, "customChannel", "utmSource");
        }
        if (TextUtils.isEmpty(linkId)) {
            linkId = ValueUtils.getFirstNonEmpty(deepLinkParamsMap, "customLinkid", "linkId");
        }
        // The three click ids are looked up again only when all three are empty, and
        // setGclidParams is called a second time with the new values.
        if (TextUtils.isEmpty(customGclid) && TextUtils.isEmpty(customGbraid) && TextUtils.isEmpty(customWbraid)) {
            customGclid = ValueUtils.getFirstNonEmpty(deepLinkParamsMap, "custom_gclid", "gclid");
            customGbraid = ValueUtils.getFirstNonEmpty(deepLinkParamsMap, "custom_gbraid", "gbraid");
            customWbraid = ValueUtils.getFirstNonEmpty(deepLinkParamsMap, "custom_wbraid", "wbraid");
            CompanyReportPointManager.getInstance().setGclidParams(customGclid, customGbraid, customWbraid);
        }
        // 从redirectParamsMap中获取值
        if (TextUtils.isEmpty(campaign)) {
            // Redirect path parameters are the last fallback and apply only to values that are
            // still empty after the deep link parameters.
            campaign = ValueUtils.getFirstNonEmpty(redirectParamsMap, "customCampaign", "utmCampaign");
        }
        if (TextUtils.isEmpty(channel)) {
            channel = ValueUtils.getFirstNonEmpty(redirectParamsMap, "customChannel", "utmSource");
        }
        if (TextUtils.isEmpty(linkId)) {
            linkId = ValueUtils.getFirstNonEmpty(redirectParamsMap, "customLinkid", "linkId");
        }
        if (TextUtils.isEmpty(customGclid) && TextUtils.isEmpty(customGbraid) && TextUtils.isEmpty(customWbraid)) {
            customGclid = ValueUtils.getFirstNonEmpty(redirectParamsMap, "custom_gclid", "gclid");
            customGbraid = ValueUtils.getFirstNonEmpty(redirectParamsMap, "custom_gbraid", "gbraid");
            customWbraid = ValueUtils.getFirstNonEmpty(redirectParamsMap, "custom_wbraid", "wbraid");
            CompanyReportPointManager.getInstance().setGclidParams(customGclid, customGbraid, customWbraid);
        }

        // Uses the final channel and campaign after all fallbacks, unlike the static campaign and
        // linkId fields.
        CompanyReportPointManager.getInstance().recordLastTouchAds(channel, campaign);
        TrackingFacade.getInstance().trackBranchLink(channel, campaign, linkId, pid2, pid3);

        String field = getStringValue(afResData,"is_cider_link");
        // Only the exact string "true" marks a cider link.
        boolean isCiderLink = TextUtils.equals(field, "true");


        String originalLink = linkStr;
        // When no link is present, the map's toString() is sent as the link in the tracking calls.
        if(TextUtils.isEmpty(originalLink)){
            originalLink = afResData.toString();
        }

        // The affiliate attribution request goes out only for a channel containing this substring
        // and a non-empty referer; its result is only logged.
        if (!TextUtils.isEmpty(channel) && channel.contains("cider_affiliate") && !TextUtils.isEmpty(customAffiliateReferer)) {

            ApiRequests.reportAttribution(customAffiliateReferer, null, new CiderObserver<Object>() {
                @Override
                public void onNext(Object resultEntity) {
                    Logger2.logLocation("cider_affiliate 成功");
                }

                @Override
                public void onCustomError(ResultException error) {
                    Logger2.logLocation("cider_affiliate 失败");
                }
            });
        }
        // A deferred event is tracked once per install: the MMKV flag, once set, routes every
        // later deferred call into the last branch, where nothing is tracked for deferred data.
        if (isDeferred && isCider && !helper.getBoolean("IS_ATTRIBUTE_SUCCEED_REPORTED") ) {
            TrackingFacade.getInstance().trackRecommendClickWithPosition(2,"deferred_deep_link",customMDevice,channel,campaign,originalLink);
            helper.putBoolean("IS_ATTRIBUTE_SUCCEED_REPORTED",true);
        } else if (isDeferred && !isCider && !helper.getBoolean("IS_ATTRIBUTE_SUCCEED_REPORTED")) {
            TrackingFacade.getInstance().trackRecommendClickWithPosition(1,"deferred_deep_link",customMDevice,channel,campaign,originalLink);
            helper.putBoolean("IS_ATTRIBUTE_SUCCEED_REPORTED",true);
        } else {
            // Non-deferred opens go to position 2 when the payload marks a cider link or the
            // caller reports a click.
            if(!isDeferred && (isCiderLink||isClick)){
                TrackingFacade.getInstance().trackRecommendClickWithPosition(2,"deep_link",customMDevice,channel,campaign,originalLink);
            }else if(!isDeferred){
                // Other non-deferred opens are tracked at position 1 only when the link's host
                // exactly matches one of ONELINK_DOMAINS.
                String host = linkUrl.getHost();
                for (String domain : ONELINK_DOMAINS) {
                    if(TextUtils.equals(host,domain)){
                        TrackingFacade.getInstance().trackRecommendClickWithPosition(1,"deep_link",customMDevice,channel,campaign,originalLink);
                        break;
                    }
                }
            }
        }

        // Unlike the once-only tracking above, the first-open report runs on every deferred call.
        if(isDeferred){
            CompanyReportPointManager.getInstance().reportFirstOpenWebToApp();
        }

        // Invite binding uses referring_link, a different key from link.
        String referringLink =  getStringValue(afResData,"referring_link");
        handleInviterReferral(referringLink,isDeferred);
    }

    /**
     * Holds the subscription of the attribution request in flight; it is set in onSubscribe and
     * cleared on error or completion.
     */
    public static Disposable tempDisposable = null;

    public static void setTempDisposable(Disposable disposable){
        tempDisposable = disposable;
    }

    /**
     * Starts the retry loop by posting the first tick with no delay.
     */
    public static void postAttributionRunnable(){
        DeepLinkHandler.MAIN_HANDLER.postDelayed(attributionRunnable,0);
    }

    //请求 OneLink 归因结果，拿到后上报归因
    public static void requestOneLinkAttribution(String originLink) {
        // Only the reference is dropped; the earlier subscription object itself is not touched
        // here.
        if(tempDisposable != null){
            System.out.println("time======" + System.currentTimeMillis() + "======lihua========reportCustomAttribution==tempDisposable=======cancel===");
            tempDisposable = null;
        }
        // Counts attempts before the request is sent, so failed requests also count toward
        // maxRetryCount.
        SessionState.getInstance().retryAttempts++;
        ApiRequests.fetchOneLinkAttribute(originLink, new CiderObserver<ResultEntityImpl<OneLinkAttribute>>() {
            @Override
            public void onNext(ResultEntityImpl<OneLinkAttribute> jsonElementResultEntity) {
                OneLinkAttribute oneLinkAttribute = jsonElementResultEntity.data;
                // A response without data leaves all state unchanged, so the next tick can request
                // again.
                if(oneLinkAttribute == null){
                    return;
                }
                System.out.println("time======" + System.currentTimeMillis() + "======lihua========customAttribution==onNext=======jsonElementResultEntity===" + jsonElementResultEntity.toString());
                // Set from the response before the payload checks, so it applies even when the
                // payload is rejected below.
                SessionState.getInstance().enableNotification = oneLinkAttribute.getNeed_report_install_event();
                if (!TextUtils.isEmpty(oneLinkAttribute.getClient_ip())) {
                    SessionState.getInstance().setAppIdOverride(oneLinkAttribute.getClient_ip());
                }
                JsonElement jsonElement = oneLinkAttribute.getAttribute_payload();
                System.out.println("time======" + System.currentTimeMillis() + "======lihua========customAttribution==onNext=======jsonElement===" + jsonElement);
                // Only a JSON object payload is used; null, primitive or array payloads end the
                // handling.
                if (jsonElement == null || !jsonElement.isJsonObject()) {
                    return;
                }
                // 将 JsonElement 转为 Map
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject == null) {
                    return;
                }
                // A payload without a campaign key counts as not yet attributed. Results that
                // arrive after isRouting was set are ignored, so a result is accepted only once.
                boolean isAttributeSucceed = jsonObject.has("campaign");
                if (isAttributeSucceed && !SessionState.getInstance().isRouting) {
                    Map<String, Object> resultMap = new HashMap<>();
                    try {
                        Set<String> keys = jsonObject.keySet();
                        for (String key : keys) {
                            JsonElement element = jsonObject.get(key);
                            // Primitives become their string form, JSON null becomes null, and
                            // nested objects or arrays become their JSON text; for example,
                            // {"a":1,"b":{"c":2}} gives a -> "1" and b -> "{\"c\":2}".
                            resultMap.put(key, element.isJsonPrimitive() ? element.getAsString() : element.isJsonNull() ? null : element.toString());
                        }
                    } catch (Exception e) {
                        // 转换失败时忽略
                    }

                    // The result is accepted only when media_source is a non-empty string; a JSON
                    // null here maps to null and fails the instanceof check.
                    if (!resultMap.isEmpty() && resultMap.containsKey("media_source")) {
                        Object pid = resultMap.get("media_source");
                        if (pid instanceof String && !TextUtils.isEmpty((String) pid)) {
                            // isRouting is set before processing, so the next tick removes the
                            // retry callbacks.
                            SessionState.getInstance().isRouting = true;
                            MMKVSettingHelper.getInstance().putBoolean("IS_ONELINK_ATTRIBUTE_SUCCEED", true);
                            dealWithFirstInstallReferrer(resultMap,true);
                        }
                    }
                }
            }

            // 处理错误信息，打印日志
            @Override
            public void onCustomError(ResultException error) {
                System.out.println("time======" + System.currentTimeMillis() + "======lihua========customAttribution==onCustomError=======msg===" + error.getMsg());
                Logger2.logError(error.getMsg());
                setTempDisposable(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                System.out.println("time======" + System.currentTimeMillis() + "======lihua========customAttribution===onSubscribe==========" + d.toString());
                // Keeps the new subscription so the next requestOneLinkAttribution call can see a
                // request is still in flight.
                setTempDisposable(d);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                System.out.println("time======" + System.currentTimeMillis() + "======lihua========customAttribution===onComplete==========");
                setTempDisposable(null);
            }
        });
    }

    /**
     * Writes the deep link into a private SharedPreferences file under the key deeplink, using
     * commit so the write finishes before returning.
     */
    public static void cacheDeferredDeeplink(String digest) {
        // Empty values are skipped, and nothing is written once MMKV reports the deferred deep
        // link as handled.
        if (!TextUtils.isEmpty(digest) && !MMKVSettingHelper.getInstance().isGoogleDeferredDeeplinkHandled()) {
            CiderApplication.getApplicationInstance()
                    .getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0)
                    .edit()
                    .putString("deeplink", digest)
                    .commit();
        }
    }

    /**
     * Binds the current user to an inviter taken from the link's query parameters. Returns true as
     * soon as the bind request is sent, not when it succeeds; the result is only logged.
     */
    public static boolean handleInviterReferral(String link, boolean isDeferred) {
        Map<String, String> paramsMap = UrlUtils.parseQueryParams(link);
        // No query parameters, including an empty or null link if parseQueryParams yields an empty
        // map, means no referral.
        if (paramsMap.isEmpty()) {
            return false;
        }
        // At least one of inviterUid and inviterDeviceId must be non-empty; the other fields may
        // be null and are passed as is.
        String inviterUid = paramsMap.get("inviterUid");
        String inviterDeviceId = paramsMap.get("inviterDeviceId");
        // 异常数据，不处理
        if (TextUtils.isEmpty(inviterUid) && TextUtils.isEmpty(inviterDeviceId)) {
            return false;
        }

        String inviterVersion = paramsMap.get("inviterVersion");
        String inviterDevice = paramsMap.get("inviterDevice");
        String sceneAttribute = paramsMap.get("sceneAttribute");
        String referralCode = paramsMap.get("referralCode");
        String fissionShareGroup = paramsMap.get("fissionShareGroup");
        ApiRequests.bindInviteRelation(inviterUid, inviterDeviceId, inviterVersion, inviterDevice, sceneAttribute, isDeferred, referralCode,fissionShareGroup,new CiderObserver<String>() {

                    @Override
                    public void onNext(String jsonElementResultEntity) {
                        Logger2.logLocation(jsonElementResultEntity);
                    }

                    // 处理错误信息，打印日志
                    @Override
                    public void onCustomError(ResultException error) {
                        Logger2.logError(error.getMsg());
                    }
        });
        return true;
    }
}
