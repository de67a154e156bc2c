/*
 * Turns attribution conversion data, a map of string keys to values, into reporting state. Ad
 * click ids, channel, campaign and link id go to CompanyReportPointManager and ReportPointManager,
 * an impact click id is stored through MMKVSettingHelper, deep-link events are reported, and an
 * invite relation is bound from the referring link. A deferred deep-link URL can also be cached in
 * SharedPreferences. Separately, a loop on the main thread asks the server for custom attribution
 * until CiderGlobalManager records a result or the attempt limit is reached, and an accepted
 * response is fed back through dealWithFirstInstallReferrer. The loop's state lives in
 * CiderGlobalManager's singleton fields and the static tempDisposable.
 */
package com.solneno.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cider.lib.base.CiderRunnable;
import cider.lib.base.CiderWeakRunnable;
import cider.lib.utils.StringUtil;

import com.solneno.base.CiderGlobalManager;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.network.NetworkManagerKt;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultEntityImpl;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.ARouterJumpUrlUtil;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import app.util2.Logger2;

/**
 * 处理web参数归因归类工具类
 */
public class Web2AppUtils {

    /**
     * Every polling step is posted here, so the attribution checks and the requests they start run
     * on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 只需要解析列表中的host链接
     */
    public final static String[] AF_HOST_LIST = {"shopcider.onelink.me"};

    /**
     * 轮询自定义归因，直到拿到归因结果或达到最大次数
     */
    static CiderWeakRunnable tempWeakRunnable = new CiderWeakRunnable() {
        @Override
        public void doCiderMethod() {
            // Ends the loop once an attribution has arrived; hasGotAttribution is set in
            // reportCustomAttribution's onNext.
            if (CiderGlobalManager.getInstance().hasGotAttribution) {
                mainHandler.removeCallbacks(tempRunnable);
            } else {
                // Otherwise one request is sent and the next check is scheduled.
                // reportCustomAttribution increments attributionTimes when each request starts,
                // not when it answers. So with maxAttributionTimes 3, three requests go out and
                // the fourth check posts nothing, ending the loop. tempRunnable is referenced only
                // when this runs, after both static fields are initialized.
                if (CiderGlobalManager.getInstance().attributionTimes < CiderGlobalManager.getInstance().maxAttributionTimes) {
                    reportCustomAttribution(CiderGlobalManager.getInstance().ciderLinkId);
                    mainHandler.postDelayed(tempRunnable, CiderGlobalManager.getInstance().attributionTimeInterval);
                }
            }
        }
    };


    /**
     * 模拟AF再次查询归因
     */
    static CiderRunnable tempRunnable = new CiderRunnable(tempWeakRunnable);

    /**
     * 模拟归因
     */
    public static void pollingCustomAttribution() {
        // A delay of 0 still defers the first check to a later pass of the main looper instead of
        // running it inside this call.
        mainHandler.postDelayed(tempRunnable, 0);
    }


    /**
     * 处理归因参数
     *
     * @param conversionData 归因参数
     */
    public static void dealWithFirstInstallReferrer(@NonNull Map<String, Object> conversionData, boolean isOpenAppFirst) {
        // Always passes dealDeepLink true, so doDeepLinkParams takes its deferred-deep-link
        // reporting branches.
        final boolean dealDeepLink = true;
        doDeepLinkParams(conversionData, dealDeepLink, isOpenAppFirst);
        // deep_link_value wins over redirect_path; when both are empty, saveDeepLinkUrlToSP stores
        // nothing.
        String deepLinkValue = getStrValueFromMap(conversionData, "deep_link_value");
        if (TextUtils.isEmpty(deepLinkValue)) {
            deepLinkValue = getStrValueFromMap(conversionData, "redirect_path");
        }
        saveDeepLinkUrlToSP(deepLinkValue);
    }


    /**
     * Subscription of the most recent custom attribution request. It is set in onSubscribe and
     * reset to null on error, on completion and before each new request.
     */
    private static Disposable tempDisposable = null;

    /**
     * Order matters. Values are read from the map first, gaps are then filled from redirect_path's
     * query parameters, and only the final channel, campaign and link id are reported.
     * dealDeepLink picks deferred reporting, which happens once per install, or immediate
     * reporting, which happens per link.
     */
    public static void doDeepLinkParams(@NonNull Map<String, Object> conversionData, boolean dealDeepLink, boolean isOpenAppFirst) {
        // getStrValueFromMap returns an empty string for missing keys, so the managers below
        // receive empty strings rather than null for absent ids.
        String fbc = getStrValueFromMap(conversionData, "custom_fbc");
        String fbp = getStrValueFromMap(conversionData, "custom_fbp");
        String afb_abm = getStrValueFromMap(conversionData, "custom_afb_abm");
        CompanyReportPointManager.getInstance().setFbcAndFbp(fbc, fbp);
        CompanyReportPointManager.getInstance().setAfbAbm(afb_abm);
        String ttclid = getStrValueFromMap(conversionData, "custom_ttclid");
        String ttp = getStrValueFromMap(conversionData, "custom_ttp");
        CompanyReportPointManager.getInstance().setTtclidAndTtp(ttclid, ttp);
        //google包
        String gclid = getStrValueFromMap(conversionData, "custom_gclid");
        String gbraid = getStrValueFromMap(conversionData, "custom_gbraid");
        String wbraid = getStrValueFromMap(conversionData, "custom_wbraid");
        // These Google click ids are set again from redirect_path further down when all three are
        // empty here.
        CompanyReportPointManager.getInstance().setThreeParams(gclid, gbraid, wbraid);
        String m_device = getStrValueFromMap(conversionData, "custom_m_device");
        if (!TextUtils.isEmpty(m_device)) {
            CompanyReportPointManager.getInstance().reportMDeviceId(m_device);
        }

        String channel, utmSource, campaign, linkId, utmCampgin;
        String clickId;
        // custom_ keys take precedence over utm_ keys. currUtmSource is updated only when
        // custom_channel is empty, and then even with an empty utm_source.
        channel = getStrValueFromMap(conversionData, "custom_channel");
        campaign = getStrValueFromMap(conversionData, "custom_campaign");
        if (TextUtils.isEmpty(campaign)) {
            campaign = getStrValueFromMap(conversionData, "utm_campaign");
        }
        if (TextUtils.isEmpty(channel)) {
            utmSource = getStrValueFromMap(conversionData, "utm_source");
            CiderGlobalManager.getInstance().currUtmSource = utmSource;
            channel = utmSource;
        }

        linkId = getStrValueFromMap(conversionData, "custom_linkId");
        if (TextUtils.isEmpty(linkId)) {
            linkId = getStrValueFromMap(conversionData, "link_id");
        }
        // campaign_id comes from the plain campaign key and is separate from the campaign
        // variable, which may be rewritten below.
        String campaign_id = getStrValueFromMap(conversionData, "campaign");
        String media_source = getStrValueFromMap(conversionData, "media_source");
        //记录点击数据
        String originalLink = getStrValueFromMap(conversionData, "link");
        Logger2.d("link = " + originalLink);
        Uri originalUri = Uri.parse(originalLink);
        // A clickid in the link's query string wins over a clickid entry in the map.
        clickId = originalUri.getQueryParameter("clickid");
        Logger2.d("clickid = " + clickId);
        if (TextUtils.isEmpty(clickId)) {
            clickId = getStrValueFromMap(conversionData, "clickid");
        }
        // The click id is stored together with the current time in milliseconds.
        if (!TextUtils.isEmpty(clickId)) {
            MMKVSettingHelper.getInstance().putImpactClickId(clickId);
            MMKVSettingHelper.getInstance().putImpactClickTime(System.currentTimeMillis());
        }


        //获取广告来源
        if ((!TextUtils.isEmpty(campaign) || !TextUtils.isEmpty(channel)) && ARouterJumpUrlUtil.isInW2AExperiment(channel)) {
            if (CiderABBusiness.Companion.getInstance().getW2ANeedCreatAdsContent()) {
                String pid = getStrValueFromMap(conversionData, "pid");
                utmCampgin = "appredirect|" + campaign + "|" + HttpConfig.getInstance().getDeviceId()
                        + "|appredirect|" + (TextUtils.isEmpty(pid) ? "" : pid) + "|w2p_landing_page_ab:" + CiderABBusiness.Companion.getInstance().getW2ALandingPageExperimentGroup() + "|";
                campaign = utmCampgin;
            }
        }
        CompanyReportPointManager.getInstance().setOpenAppSource("AppsflyerSDK");
        // redirect_path fills gaps only when deep_link_value is empty.
        if (TextUtils.isEmpty(getStrValueFromMap(conversionData, "deep_link_value"))) {
            String redirect_path = getStrValueFromMap(conversionData, "redirect_path");
            if (!TextUtils.isEmpty(redirect_path)) {
                Map<String, String> urlParams = ARouterJumpUrlUtil.getUrlParams(redirect_path);
                //归因参数中没有渠道和活动时，从redirect_path的参数中取
                if (TextUtils.isEmpty(campaign) && TextUtils.isEmpty(channel)) {
                    channel = urlParams.get("customChannel");
                    if (TextUtils.isEmpty(channel)) {
                        channel = urlParams.get("utmSource");
                    }
                    campaign = urlParams.get("customCampaign");
                    if (TextUtils.isEmpty(campaign)) {
                        campaign = urlParams.get("utmCampaign");
                    }
                }
                if (TextUtils.isEmpty(linkId)) {
                    linkId = urlParams.get("customLinkid");
                }
                if (TextUtils.isEmpty(linkId)) {
                    linkId = urlParams.get("linkId");
                }

                // Replaces the Google ids set earlier only when none of the three came from the
                // map.
                if (TextUtils.isEmpty(gclid) && TextUtils.isEmpty(gbraid) && TextUtils.isEmpty(wbraid)) {
                    String new_gclid = StringUtil.getMapStringOpti(urlParams, "custom_gclid", "gclid");
                    String new_gbraid = StringUtil.getMapStringOpti(urlParams, "custom_gbraid", "gbraid");
                    String new_wbraid = StringUtil.getMapStringOpti(urlParams, "custom_wbraid", "wbraid");
                    CompanyReportPointManager.getInstance().setThreeParams(new_gclid, new_gbraid, new_wbraid);
                }
            }
        }
        CompanyReportPointManager.getInstance().setLastTouchAdsChannel(channel, campaign);
        ReportPointManager.getInstance().addChannelAndCampaignWithCampaignMediaSource(channel, campaign, linkId, campaign_id, media_source);
        String is_cider_link = getStrValueFromMap(conversionData, "is_cider_link");
        // getStrValueFromMap never returns null, so equals cannot throw here; any value other than
        // exactly true counts as false.
        boolean isCiderLink = is_cider_link.equals("true");
        // With no link, the map's text is reported as the link instead.
        if (TextUtils.isEmpty(originalLink)) {
            originalLink = conversionData.toString();
        }
        //上报延迟冷启动,重装
        if (dealDeepLink && isOpenAppFirst && !MMKVSettingHelper.getInstance().getBooleanValue("IS_ATTRIBUTE_SUCCEED_REPORTED")) {
            ReportPointManager.getInstance().reportW2aOnelinkAndroidEvent(2, "deferred_deep_link", m_device, channel, campaign, originalLink);
            MMKVSettingHelper.getInstance().putBooleanValue("IS_ATTRIBUTE_SUCCEED_REPORTED", true);
        }
        //上报延迟热启动
        else if (dealDeepLink && !isOpenAppFirst && !MMKVSettingHelper.getInstance().getBooleanValue("IS_ATTRIBUTE_SUCCEED_REPORTED")) {
            ReportPointManager.getInstance().reportW2aOnelinkAndroidEvent(1, "deferred_deep_link", m_device, channel, campaign, originalLink);
            MMKVSettingHelper.getInstance().putBooleanValue("IS_ATTRIBUTE_SUCCEED_REPORTED", true);
        }
        //上报及时冷启动
        else if (!dealDeepLink && isCiderLink) {
            ReportPointManager.getInstance().reportW2aOnelinkAndroidEvent(2, "deep_link", m_device, channel, campaign, originalLink);
        }//上报及时热启动
        else if (!dealDeepLink && !isCiderLink) {
            // Immediate non-Cider links are reported only when the link's host is in AF_HOST_LIST;
            // TextUtils.equals also accepts a null host.
            String host = originalUri.getHost();
            for (String afHost : AF_HOST_LIST) {
                if (TextUtils.equals(host, afHost)) {
                    ReportPointManager.getInstance().reportW2aOnelinkAndroidEvent(1, "deep_link", m_device, channel, campaign, originalLink);
                    break;
                }
            }
        }
        // Runs on every deferred call, whether or not the one-time event above was sent.
        if (dealDeepLink) {
            CompanyReportPointManager.getInstance().reportFirstOpenW2App();
        }
        String referring_link = getStrValueFromMap(conversionData, "referring_link");
        toBindFissile(referring_link);
    }

    private static final String GOOGLE_DEEP_PROPERTIES = "google.analytics.deferred.deeplink.prefs";

    /**
     * 缓存下谷歌延迟唤起链接
     */
    public static void saveDeepLinkUrlToSP(String deepLinkUrl) {
        // Writes only a non-empty URL and only while getGDDHandled is false. commit writes to disk
        // synchronously on the calling thread, under the key deeplink.
        if (!TextUtils.isEmpty(deepLinkUrl) && !MMKVSettingHelper.getInstance().getGDDHandled()) {
            SharedPreferences.Editor editor = CiderApplication.getInstance().getSharedPreferences(GOOGLE_DEEP_PROPERTIES, Context.MODE_PRIVATE).edit();
            editor.putString("deeplink", deepLinkUrl);
            editor.commit();
        }
    }

    /**
     * A missing key or a null value yields an empty string, and any other value its toString, so
     * an Integer 5 gives 5.
     */
    public static String getStrValueFromMap(@NonNull Map<String, Object> map, @NonNull String key) {
        if (map.containsKey(key)) {
            Object valueObject = map.get(key);
            return valueObject == null ? "" : valueObject.toString();
        }
        return "";
    }

    /**
     * Returns true as soon as the bind request is sent, which happens when the referring link
     * carries an inviterUid or an inviterDeviceId. The server's answer is only logged. Returns
     * false when there are no URL params or neither inviter id is present.
     */
    public static boolean toBindFissile(String referring_link) {
        Map<String, String> urlParams = ARouterJumpUrlUtil.getUrlParams(referring_link);
        if (urlParams != null && !urlParams.isEmpty()) {
            String inviterUid = urlParams.get("inviterUid");
            String inviterDeviceId = urlParams.get("inviterDeviceId");
            if (!TextUtils.isEmpty(inviterUid) || !TextUtils.isEmpty(inviterDeviceId)) {
                String inviterVersion = urlParams.get("inviterVersion");
                String inviterDevice = urlParams.get("inviterDevice");
                String sceneAttribute = urlParams.get("sceneAttribute");
                String referralCode = urlParams.get("referralCode");
                // The first-session check passes true only when getIsFirstSession returns exactly
                // 1.
                NetworkManagerKt.bindInviteRelation(inviterUid, inviterDeviceId, inviterVersion, inviterDevice, sceneAttribute, CompanyReportPointManager.getInstance().getIsFirstSession() == 1, referralCode, new CiderObserver<String>() {
                    @Override
                    protected void onCustomError(@NonNull ResultException resultException) {
                        Logger2.e(resultException.getMsg());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Logger2.d(s);
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * 请求一次自定义归因，并累计调用次数
     */
    public static void reportCustomAttribution(String entrance) {
        // attributionTimes grows before the request is sent, so failed requests still count toward
        // maxAttributionTimes.
        if (tempDisposable != null) {
            tempDisposable = null;
        }
        CiderGlobalManager.getInstance().attributionTimes++;
        NetworkManagerKt.customAttribution(entrance, new CiderObserver<ResultEntityImpl<JsonElement>>() {
            @Override
            protected void onCustomError(@NonNull ResultException resultException) {
                Logger2.e(resultException.getMsg());
                tempDisposable = null;
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                super.onSubscribe(disposable);
                System.out.println("time======" + System.currentTimeMillis() + "======devuser========customAttribution===onSubscribe==========" + disposable.toString());
                tempDisposable = disposable;
            }

            @Override
            public void onNext(@NonNull ResultEntityImpl<JsonElement> jsonElementResultEntity) {
                // A response is ignored when it has no data, has no campaign key, or arrives after
                // an attribution was already accepted, for example when two polled requests
                // answer.
                JsonElement data = jsonElementResultEntity.data;
                if (data == null) {
                    return;
                }
                JsonObject asJsonObject = data.getAsJsonObject();
                if (!asJsonObject.has("campaign")) {
                    return;
                }
                if (CiderGlobalManager.getInstance().hasGotAttribution) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // Primitives are copied as strings, JSON null as null, and nested objects or arrays
                // as their JSON text.
                try {
                    // An exception stops the copy, but the entries copied so far stay in the map.
                    for (String key : asJsonObject.keySet()) {
                        JsonElement value = asJsonObject.get(key);
                        map.put(key, value.isJsonPrimitive() ? value.getAsString() : value.isJsonNull() ? null : value.toString());
                    }
                } catch (Exception e) {
                }
                if (map.isEmpty()) {
                    return;
                }
                // Only a non-empty String media_source is accepted. Setting hasGotAttribution
                // stops polling at the next check. The map is then processed with isOpenAppFirst
                // true, so the deferred event is reported with code 2.
                if (map.containsKey("media_source")) {
                    Object valueObject = map.get("media_source");
                    if (valueObject instanceof String) {
                        if (!TextUtils.isEmpty((String) valueObject)) {
                            CiderGlobalManager.getInstance().hasGotAttribution = true;
                            MMKVSettingHelper.getInstance().putBooleanValue("IS_ONELINK_ATTRIBUTE_SUCCEED", true);
                            dealWithFirstInstallReferrer(map, true);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                tempDisposable = null;
            }
        });
    }
}
