package com.solneno.manager;

import android.text.TextUtils;

import com.solneno.base.SessionState;
import com.solneno.core.CiderApplication;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.EmptySubscriber;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.AdsBean;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.ReportPointBean;
import com.solneno.ui.bean.ReportPointHelperBean;
import com.solneno.ui.bean.kt.Product;
import com.solneno.ui.bean.kt.ProductDetailBeanV2;
import com.solneno.ui.bean.kt.ProductSetBean;
import com.solneno.ui.bean.request.AwxPayErrorInfo;
import com.solneno.ui.bean.request.EncyptErrorInfo;
import com.solneno.ui.bean.request.ProductData;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.sign.Base64Encoder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import store.LocalDataStore;
import app.support.CountDownManager;
import app.comments.RequestIdChangeEvent;
import app.util2.AppUtils;
import app.util2.TimeUtils;

/**
 * Tracking helper that centralizes the app's report-point events and exposure aggregation.
 *
 * This class manages:
 * 1. session/page/business exposure reporting
 * 2. local MMKV caching for bulk upload
 * 3. campaign/referrer/cookie persistence
 */
public class CompanyReportPointManager {
    public static volatile CompanyReportPointManager instance;
    public static int stateFlag;
    public static int defaultStateFlag = 1;
    public String sessionId;
    public long sessionStartTime;
    public CountDownManager.Callback productExposureCallback;
    public CountDownManager.Callback operationExposureCallback;
    /**
     * Filled by parseStrategyParams, while secondaryStrategyParams is filled by
     * putSecondaryStrategyParam. Both feed strategyName, primary entries first.
     */
    public final HashMap<String, String> primaryStrategyParams = new HashMap<>();
    public final HashMap<String, String> secondaryStrategyParams = new HashMap<>();
    /**
     * Empty until parseStrategyParams runs; addStrategyName adds nothing while it is empty.
     */
    public String strategyName = "";
    /**
     * Countdown ticks left before the buffered product exposures are uploaded. Reset to 10 after
     * each upload attempt.
     */
    public int productExposureCount = 10;
    public int operationExposureCount = 10;
    /**
     * Events named here are not sent as flat fields. sendTrackingEvent encodes the whole map into
     * one Base64 businessTracking value.
     */
    public final String[] businessTrackingEventTypes = {"ugc_card_exposure"};
    /**
     * Cleared by resetSessionIfExpired once 30 minutes have passed since the last ads activity.
     */
    public String adsCampaign = "";
    public String secondAdsCampaign = "";
    public String utmSource = "";
    public String fbcCookie = "";
    public String fbpCookie = "";
    public String afbAbmParam = "";
    public String ttclidParam = "";
    public String ttpParam = "";
    public String gclidParam = "";
    public String gbraidParam = "";
    public String wbraidParam = "";
    public String lastTouchAdsChannel = "";
    public String lastTouchAdsCampaign = "";
    public String openAppSource = "";
    public long lastTouchAdsChannelTime = 0L;
    public long lastAdsTime = 0L;
    /**
     * Holds the time each campaign was last recorded, in insertion order. resetSessionIfExpired
     * rebuilds firstAdsBeans from it.
     */
    public final Map<String, Long> firstAdsTimes = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Long> secondAdsTimes = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Rebuilt by resetSessionIfExpired on every send, keeping only campaigns recorded in the last
     * 24 hours.
     */
    public LinkedHashMap<String, AdsBean> firstAdsBeans = new LinkedHashMap<>();
    public LinkedHashMap<String, AdsBean> secondAdsBeans = new LinkedHashMap<>();
    // Day of the current session, used to start a new session when the day changes.
    public String sessionDate = "";

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static CompanyReportPointManager getInstance() {
        if (instance == null) {
            synchronized (CompanyReportPointManager.class) {
                if (instance == null) {
                    instance = new CompanyReportPointManager();
                }
            }
        }
        return instance;
    }

    public void reportOperationPositionExposure(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "operation_position_exposure");
    }

    public String getLastTouchAdsChannel() {
        return lastTouchAdsChannel == null ? "" : lastTouchAdsChannel;
    }

    public void reportActivityDoorOpenClick(String activityId, int moduleId, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("module_id", moduleId);
        params.put("index", index);
        sendTrackingEvent(params, "activity_door_open_click", true);
    }

    public void reportCartBulkEditAllClick(int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        sendTrackingEvent(params, "cart_bulk_edit_all_click", true);
    }

    public void reportChangeCountryCurrencyLanguage(String country, String newCountry, String language,
            String newLanguage, String currency, String newCurrency) {
        Map<String, Object> params = new HashMap<>();
        params.put("country", nullToEmpty(country));
        params.put("new_country", nullToEmpty(newCountry));
        params.put("language", nullToEmpty(language));
        params.put("new_language", nullToEmpty(newLanguage));
        params.put("currency", nullToEmpty(currency));
        params.put("new_currency", nullToEmpty(newCurrency));
        sendTrackingEvent(params, "change_country_currency_language", true);
    }

    public void reportLivechatClickWithPayment(String page_source, String price, String paymentMethod, String oid) {
        Map<String, Object> data = new HashMap<>();
        data.put("page_source", nullToEmpty(page_source));
        data.put("price", nullToEmpty(price));
        data.put("paymentMethod", nullToEmpty(paymentMethod));
        data.put("oid", nullToEmpty(oid));
        data.put("uniqueId", generateUniqueId());
        sendTrackingEvent(data, "livechat_click", true);
    }

    public void reportGooglePayConnection3dsPass(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(id));
        sendTrackingEvent(params, "google_pay_connection_3ds_pass", true);
    }

    public void reportPreorderTipsClick(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", nullToEmpty(pageSource));
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "product_detail_preorder_tips_click");
    }

    public void reportSharePopupFissionBannerClick(String type, String pageName) {
        Map<String, Object> data = new HashMap<>();
        data.put("new_currency", type);
        data.put("page_name", pageName);
        sendTrackingEvent(data, "share_popup_fission_banner_click", true);
    }

    public void reportSkuUnavailableNotifyPopupView() {
        Map<String, Object> params3 = new HashMap<>();
        params3.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params3, "sku_unavailable_notify_popup_view", true);
    }

    public void reportOrderCheckoutBtnClick(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "order_checkout_btn_click");
    }

    /**
     * A stored -1 is returned as 0, so callers only need to test for 0.
     */
    public long getLastTouchAdsChannelTime() {
        return -1L == lastTouchAdsChannelTime ? 0L : lastTouchAdsChannelTime;
    }

    public void reportActivityDoorUnopenClick(String activityId, int moduleId, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("module_id", moduleId);
        params.put("index", index);
        sendTrackingEvent(params, "activity_door_unopen_click", true);
    }

    public void reportCartBulkEditClick() {
        sendTrackingEvent(new HashMap<>(), "cart_bulk_edit_click", true);
    }

    public void reportCheckoutPageView(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", pageSource);
        sendTrackingEvent(params, "checkout_page_view", true);
    }

    public void reportLivechatClickWithSku(String page_source, String pid, String skuCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("page_source", nullToEmpty(page_source));
        data.put("pid", nullToEmpty(pid));
        data.put("skuCode", nullToEmpty(skuCode));
        data.put("uniqueId", generateUniqueId());
        sendTrackingEvent(data, "livechat_click", true);
    }

    public void reportAwxGooglePayConnection(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(params, "awx_google_pay_connection", true);
    }

    public void reportProductDescriptionClick() {
        sendTrackingEvent(new HashMap<>(), "product_detail_product_description_click", true);
    }

    public void reportGoCart(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", source);
        sendTrackingEvent(params, "go_cart", true);
    }

    public void reportSkuUnavailableNotifyResult(int status) {
        Map<String, Object> params3 = new HashMap<>();
        params3.put("action", status);
        sendTrackingEvent(params3, "sku_unavailable_notify_result", true);
    }

    public void reportPageLeave(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "page_leave");
    }

    /**
     * Returns the list read from MMKV when it has entries, otherwise a new empty list. A change to
     * the returned list only persists once it is written back.
     */
    public ArrayList<ReportPointBean> getOldCrmReportPoints() {
        ReportPointHelperBean helperBean = MMKVSettingHelper.getInstance().getParcelable("oldCRMArrayList", ReportPointHelperBean.class);
        if (helperBean != null) {
            ArrayList<ReportPointBean> oldCRMSortedList = helperBean.oldCRMSortedList;
            if (oldCRMSortedList != null && !oldCRMSortedList.isEmpty()) {
                return helperBean.oldCRMSortedList;
            }
        }
        return new ArrayList<>();
    }

    public void reportActivityDoorUnopenView(String activityId, int moduleId, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("module_id", moduleId);
        params.put("index", index);
        sendTrackingEvent(params, "activity_door_unopen_view", true);
    }

    public void reportCartBulkEditDoneClick() {
        sendTrackingEvent(new HashMap<>(), "cart_bulk_edit_done_click", true);
    }

    public void reportHomeCiderLogoExposure() {
        sendTrackingEvent(new HashMap<>(), "home_ciderlogo_exposure", true);
    }

    public void reportLivechatView(String page_source) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", nullToEmpty(page_source));
        params.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params, "livechat_view", true);
    }

    public void reportPayCardDirectConnection(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(params, "pay_card_direct_connection", true);
    }

    public void reportProductSeeDetailsClick(long pid, String spuCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("spu_code", nullToEmpty(spuCode));
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "product_see_details_click");
    }

    public void reportCouponPointsRedeemEntrance(String checkCoupons, int index) {
        Map<String, Object> params = new HashMap<>();
        // Only "CART" maps to cartcoupon; every other value, null included, counts as checkout.
        // Example: ("CART", 2) gives "cartcoupon_2".
        String entrance = TextUtils.equals(checkCoupons, "CART") ? "cartcoupon" : "checkoutcoupon";
        String module_type = TextUtils.concat(entrance, "_", "" + index).toString();
        params.put("module_type", module_type);
        sendTrackingEvent(params, "sys_show_coupon_points_redeem_entrance", false);
    }

    public void reportSkuUnavailableSignUpClick() {
        Map<String, Object> params3 = new HashMap<>();
        params3.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params3, "sku_unavailable_notify_result_popup_sign_up_click", true);
    }

    public void reportPageView(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "page_view");
    }

    public String getOpenAppSource() {
        return openAppSource == null ? "" : openAppSource;
    }

    public void reportActivityFloorTabNavClick(String pageSource, String activityId, int moduleId, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSource", pageSource);
        params.put("activityId", activityId);
        params.put("moduleId", moduleId);
        params.put("index", index);
        sendTrackingEvent(params, "activity_floor_tab_nav_click", true);
    }

    public void reportCartBulkEditRemoveClick() {
        sendTrackingEvent(new HashMap<>(), "cart_bulk_edit_remove_click", true);
    }

    public void reportClickFilter(String searchWord, String listTitle) {
        Map<String, Object> params = new HashMap<>();
        params.put("search_word", nullToEmpty(searchWord));
        params.put("list_title", nullToEmpty(listTitle));
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "click_filter");
    }

    public void reportUserLogin(String source, String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("login_channel", nullToEmpty(source));
        params.put("login_register_source", nullToEmpty(category));
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "user_login");
    }

    public void reportPayCardDirectConnection3ds(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(params, "pay_card_direct_connection_3ds", true);
    }

    public void reportSkuColorClick(String type) {
        Map<String, Object> params3 = new HashMap<>();
        params3.put("page_source", nullToEmpty(type));
        sendTrackingEvent(params3, "sku_color_click", true);
    }

    public void reportReviewPopupShow() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, " sys_show_reviewreferral_popup", false);
    }

    public void reportSkuUnavailableSignUpResult(String page_source) {
        Map<String, Object> params3 = new HashMap<>();
        params3.put("source", page_source);
        sendTrackingEvent(params3, "sku_unavailable_sign_up_result", true);
    }

    /**
     * Sends caller-built maps through trackEvent. reportProductFavorProducts instead encodes each
     * product and queues the batch on the old-CRM path.
     */
    public void reportProductFavorList(ArrayList<Map<String, Object>> dataList) {
        uploadEventList(dataList, "product_favor");
    }

    /**
     * Returns the value stored under key in a Base64-encoded JSON object, converted with toString.
     * A nested object comes back as its JSON text and a JSON null as "null". Returns "" when
     * either argument is empty, the string does not decode, the JSON is invalid or the key is
     * absent.
     */
    public String getBusinessTrackingValue(String from, String key) {
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(from)
                && Base64Encoder.decode(from) != null) {
            String decoded = new String(Base64Encoder.decode(from));
            try {
                JSONObject jsonObject = new JSONObject(decoded);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key2 = iterator.next();
                    if (key.equals(key2)) {
                        return jsonObject.get(key2).toString();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public void reportActivityFloorTabNavView(String pageSource, String activityId, int moduleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSource", pageSource);
        params.put("activityId", activityId);
        params.put("moduleId", moduleId);
        sendTrackingEvent(params, "activity_floor_tab_nav_view", true);
    }

    public void reportCartBulkEditRemoveConfirmClick(String btnChoose) {
        Map<String, Object> params = new HashMap<>();
        params.put("btn_choose", nullToEmpty(btnChoose));
        sendTrackingEvent(params, "cart_bulk_edit_remove_confirm_click", true);
    }

    public void reportViewMyPointsButtonClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "usr_click_payment_viewmypionts_button", false);
    }

    public void reportLoginRegisterDialogView(String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("login_register_source", nullToEmpty(type));
        data.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(data, "login_register_dialog_view");
    }

    public void reportPayCardDirectConnection3dsPass(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(params, "pay_card_direct_connection_3ds_pass", true);
    }

    public void reportProductDetailsChangeCountry(String country, String newCountry) {
        Map<String, Object> params = new HashMap<>();
        params.put("country", nullToEmpty(country));
        params.put("new_country", nullToEmpty(newCountry));
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "product_details_change_country");
    }

    public void reportProductSizingHelpClick(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", nullToEmpty(pageSource));
        sendTrackingEvent(params, "product_detail_sizing_help_click", true);
    }

    public void reportUgcCardClick(String operationImage, String operationContent, String operationUpdateTime,
            String source, long moduleId, long creatorId, String moduleType, String operationType, int operationSorting,
            int favorNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_image", operationImage);
        params.put("operation_content", operationContent);
        params.put("operation_update_time", operationUpdateTime);
        params.put("source", source);
        params.put("module_id", moduleId);
        params.put("creator_id", creatorId);
        params.put("module_type", moduleType);
        params.put("operation_type", operationType);
        params.put("operation_sorting", operationSorting);
        params.put("favor_number", favorNumber);
        sendTrackingEvent(params, "ugc_card_click", true);
    }

    public void reportProductLoad(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "product_load");
    }

    // Returns the current session id, starting a new session when the day changed or the session expired.
    public synchronized String getSessionId(boolean checkExpired) {
        long nowTime = System.currentTimeMillis();
        // A day change always starts a new session, even within 30 minutes of the last call. It is
        // checked first, and only once sessionDate has been set.
        if (!TextUtils.isEmpty(sessionDate) && !sessionDate.equals(TimeUtils.getDayString(nowTime))) {
            // startNewSession updates sessionDate, so later calls on the same day do not take this
            // branch again.
            startNewSession(nowTime);
            // app_start and session_start are only sent while an activity reference is held. The
            // new id is kept either way.
            reportAppStart();
            reportSessionStart("", "", null);
            zn.c_2.c().l(new RequestIdChangeEvent());
        } else if (!TextUtils.isEmpty(sessionId) && (!checkExpired || nowTime - sessionStartTime <= 1800000L)) {
            // Moving the start time on every kept access makes the timeout an idle window counted
            // from the last call, not from the session start. Example, with checkExpired true:
            // calls at minute 0 and minute 29 keep the id, and a call 31 minutes after the
            // previous one starts a new session. With checkExpired false, any existing id is kept.
            sessionStartTime = nowTime;
        } else {
            // Also taken on the very first call, while sessionId is still empty.
            startNewSession(nowTime);
            reportAppStart();
            reportSessionStart("", "", null);
            zn.c_2.c().l(new RequestIdChangeEvent());
        }
        return sessionId;
    }

    public void reportActivityLoginCompClick(String pageSource, String activityId, int moduleId, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSource", pageSource);
        params.put("activityId", activityId);
        params.put("moduleId", moduleId);
        params.put("action", index);
        sendTrackingEvent(params, "activity_login_comp_click", true);
    }

    public void reportCartCannotReturnedClick() {
        sendTrackingEvent(new HashMap<>(), "cart_cannot_returned_click", true);
    }

    public void reportReviewReferralPopupClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, " usr_click_reviewreferral_popup", false);
    }

    public void submitReportInfo(String info) {
        ApiRequests.submitReportInfo(info, null, new EmptySubscriber<Object>() {});
    }

    public void reportPayNewCardClick() {
        Map<String, Object> data = new HashMap<>();
        sendTrackingEvent(data, "pay_new_card_click", true);
    }

    /**
     * Null or empty input is ignored. The event is not sent here; it is buffered as JSON in the
     * product_exposure bucket.
     */
    public void reportProductExposure(Map<String, Object> data) {
        if (data == null || data.size() == 0) return;
        HashMap<String, Object> params = buildProductTrackingMap(data);
        ReportPointBean bean = new ReportPointBean();
        String jsonEvent = AppUtils.mapToJson(params);
        bean.event = jsonEvent;
        bean.eventType = "product_exposure";
        enqueueProductExposure(bean);
    }

    public void reportReviewButtonClick(String productName, String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemName", productName);
        params.put("type", category);
        sendTrackingEvent(params, "review_button_click", true);
    }

    public void reportUgcLiveCardClick(String operationImage, String operationContent, String addTime,
            String pageSource, long moduleId, long liveId, String moduleType, String operationType, int operationSorting,
            int favorNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_image", operationImage);
        params.put("operation_content", operationContent);
        params.put("add_time", addTime);
        params.put("page_source", pageSource);
        params.put("module_id", moduleId);
        params.put("live_id", liveId);
        params.put("module_type", moduleType);
        params.put("operation_type", operationType);
        params.put("operation_sorting", operationSorting);
        params.put("favor_number", favorNumber);
        sendTrackingEvent(params, "ugc_card_click", false);
    }

    public void reportQuickAddToShoppingBag(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "quick_add_to_shopping_bag");
    }

    public String getUtmSource() {
        return utmSource == null ? "" : utmSource;
    }

    public void reportActivitySubscriptionLoginSuccess(int source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "activity_subscription_login_success", true);
    }

    public void reportCartCannotUseCouponClick() {
        sendTrackingEvent(new HashMap<>(), "cart_cannot_use_coupon_click", true);
    }

    public void reportCodSendCode(String url) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", url);
        sendTrackingEvent(data, "cod_send_code", true);
    }

    public void reportAppTabPageView(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", nullToEmpty(pageSource));
        sendTrackingEvent(params, "app_tab_page_view", true);
    }

    public void reportPayNewCardView() {
        sendTrackingEvent(new HashMap<>(), "pay_new_card_view", true);
    }

    /**
     * A null operationInfo sends nothing.
     */
    public void reportProductListPageView(OperationInfo operationInfo) {
        if (operationInfo == null) {
            return;
        }
        reportProductListPageView(operationInfo.operationId, operationInfo.operationPageTitle,
                operationInfo.operationPosition, operationInfo.operationType, operationInfo.operationTag,
                operationInfo.operationContent, operationInfo.operationImage, operationInfo.listSort,
                operationInfo.listAttribute, operationInfo.collectionId);
    }

    public void reportSkuSizingClick(String spu_code, String source, String category) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("spu_code", spu_code);
        dataMap.put("source", source);
        dataMap.put("category", category);
        sendTrackingEvent(dataMap, "sku_sizing_click", true);
    }

    public void reportUgcCardDetailExposure(String operationImage, String operationContent, String operationUpdateTime,
            String source, long moduleId, long creatorId, String moduleType, String operationType, String favorNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_image", operationImage);
        params.put("operation_content", operationContent);
        params.put("operation_update_time", operationUpdateTime);
        params.put("source", source);
        params.put("module_id", moduleId);
        params.put("creator_id", creatorId);
        params.put("module_type", moduleType);
        params.put("operation_type", operationType);
        params.put("favor_number", favorNumber);
        // Both channels get the same map. The strategy_name added by the first call is still there
        // for the second.
        sendTrackingEvent(params, "ugc_carddetail_exposure", true);
        sendTrackingEvent(params, "ugc_carddetail_exposure", false);
    }

    public void reportSearch(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "search");
    }

    public void reportHomepageTopTabExposure() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "homepage_toptab_exposure", true);
    }

    public void reportAddToCartButtonClick(String pageSource) {
        Map<String, Object> data = new HashMap<>();
        data.put("page_source", nullToEmpty(pageSource));
        sendTrackingEvent(data, "addtocart_button_click", true);
    }

    public void reportCartCheckboxClick(String openId, int type) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", nullToEmpty(openId));
        data.put("action", type);
        sendTrackingEvent(data, "cart_checkbox_click", true);
    }

    public void reportCodSendCodeResult(String url, boolean b) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", url);
        data.put("is_pass", b);
        sendTrackingEvent(data, "cod_send_code_result", true);
    }

    public void reportMeOrderMsgClick(String page_name, String id, String id2) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", page_name);
        params.put("type", id);
        params.put("order_id", id2);
        sendTrackingEvent(params, "me_ordermsg_click", true);
    }

    public void reportPayRememberCardClick() {
        sendTrackingEvent(new HashMap<>(), "pay_remember_card_click", true);
    }

    public void reportProductListPageView(String operationId, String operationpage_title, String operation_position,
            String operation_type, String operation_tag, String operation_content, String operation_image,
            String list_sort, String list_attribute, int collectionId) {
        Map<String, Object> data = new HashMap<>();
        data.put("operation_id", nullToEmpty(operationId));
        data.put("operationpage_title", nullToEmpty(operationpage_title));
        data.put("operation_position", nullToEmpty(operation_position));
        data.put("operation_type", nullToEmpty(operation_type));
        data.put("operation_tag", nullToEmpty(operation_tag));
        data.put("operation_content", nullToEmpty(operation_content));
        data.put("operation_image", nullToEmpty(operation_image));
        data.put("list_sort", nullToEmpty(list_sort));
        data.put("list_attribute", nullToEmpty(list_attribute));
        data.put("collection_id", collectionId);
        sendTrackingEvent(data, "ProductListPageView", true);
    }

    public void reportReviewSkuView(String productName, String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemName", productName);
        params.put("type", category);
        sendTrackingEvent(params, "review_sku_view", true);
    }

    public void reportUgcCardExposure(String operationImage, String operationContent, String operationUpdateTime,
            String source, long moduleId, long creatorId, String moduleType, String operationType, int operationSorting,
            int favorNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_image", operationImage);
        params.put("operation_content", operationContent);
        // operationUpdateTime must be a numeric string. Null or other text throws
        // NumberFormatException before anything is sent.
        params.put("operation_update_time", TimeUtils.formatTime(Long.parseLong(operationUpdateTime)));
        params.put("source", source);
        params.put("module_id", moduleId);
        params.put("creator_id", creatorId);
        params.put("module_type", moduleType);
        params.put("operation_type", operationType);
        params.put("operation_sorting", operationSorting);
        params.put("favor_number", favorNumber);
        // ugc_card_exposure is listed in businessTrackingEventTypes, so these fields are sent
        // inside one encoded businessTracking value.
        sendTrackingEvent(params, "ugc_card_exposure", true);
    }

    /**
     * Same activity check as reportAppStart, so a rollover with no activity sends no
     * session_start.
     */
    public void reportSessionStart(String spm, String spmParams, Map<String, Object> params) {
        if (AppUtils.isListNotEmpty(CiderApplication.getActivityReferences())) {
            reportScmEvent(spm, spmParams, params, "session_start");
        }
    }

    public void reportImageSearchAuth(String type, int is_success) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("is_success", is_success);
        sendTrackingEvent(params, "image_search_auth", true);
    }

    public void reportAddToCartSuccess(String pageSource) {
        Map<String, Object> data = new HashMap<>();
        data.put("source", pageSource);
        sendTrackingEvent(data, "addtocart_button_click_success", true);
    }

    public void reportCartCheckoutButtonClick(String source) {
        Map<String, Object> data = new HashMap<>();
        // An empty source is left out rather than sent as an empty string.
        if (!TextUtils.isEmpty(source)) {
            data.put("source", source);
        }
        sendTrackingEvent(data, "cart_checkout_button_click", true);
    }

    public void reportCommentBagClick(long pid, String spuCode, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("spu_code", nullToEmpty(spuCode));
        params.put("index", index);
        sendTrackingEvent(params, "comment_bag_click", true);
    }

    public void reportMeOrderMsgView(String page_name, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", page_name);
        params.put("order_id", id);
        sendTrackingEvent(params, "me_ordermsg_view", true);
    }

    public void reportPayRememberCardView() {
        sendTrackingEvent(new HashMap<>(), "pay_remember_card_view", true);
    }

    public void reportProductMoreAction(int action, long pid) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("pid", pid);
        sendTrackingEvent(params, "product_more_action", true);
    }

    /**
     * Drains the persisted old-CRM queue one entry per call. It sends the head, removes it, saves
     * the shorter list and calls itself until the list is empty. The method is synchronized and
     * the lock is reentrant, so the recursion keeps the lock the whole way down. The recursion
     * depth equals the number of queued entries.
     */
    public final synchronized void flushOldCrmReportPoints() {
        //从缓存中读取本地存储的打点数据
        ReportPointHelperBean helperBean = MMKVSettingHelper.getInstance().getParcelable("oldCRMArrayList", ReportPointHelperBean.class);

        //如果没有数据 不做处理 return
        if (helperBean == null || !AppUtils.isListNotEmpty(helperBean.oldCRMSortedList))
            return;
        // The head is the oldest entry, so entries go out in the order they were enqueued.
        ReportPointBean bean1 = helperBean.oldCRMSortedList.get(0);
        Map<String, Object> data = AppUtils.jsonToMap(bean1.event);
        String eventType = bean1.eventType;

        // The ads campaign state is refreshed before the send, as on every other send path in this
        // class.
        resetSessionIfExpired();
        // Batched payloads keep their strategy name inside each encoded item under "data". Only
        // flat payloads get a top-level strategy_name here.
        if (!data.containsKey("data")) {
            addStrategyName(data);
        }
        // These two event types are sent twice: once here under the custom_analysis key and once
        // below with an empty key. Every other event type is sent only once, with the empty key.
        if (TextUtils.equals(eventType, "operation_position_click") || TextUtils.equals(eventType, "operation_position_exposure")) {
            ApiRequests.reportPoint(data, eventType, "custom_analysis", null, new CiderObserver<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                }

                @Override
                public void onCustomError(ResultException ex) {
                }
            });
        }
        final String buriedPointUploadKey = "";
        ApiRequests.reportPoint(data, eventType, buriedPointUploadKey, null, new EmptySubscriber<Boolean>() {
        });

        // The head is removed as soon as its request has been issued. The result is never awaited,
        // so nothing in this queue is retried after a failed send.
        List<ReportPointBean> removingList = new ArrayList<>();
        removingList.add(bean1);
        helperBean.oldCRMSortedList.removeAll(removingList);

        // The shortened list is saved before the recursive call. If the process stops part-way,
        // only the entries not yet issued stay stored for the next flush.
        MMKVSettingHelper.getInstance().putParcelable("oldCRMArrayList", helperBean);
        flushOldCrmReportPoints();
    }

    public void reportUgcLiveCardExposure(String operationImage, String operationContent, String addTime,
            String pageSource, long moduleId, long liveId, String moduleType, String operationType,
            int operationPosition, int favorNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_image", operationImage);
        params.put("operation_content", operationContent);
        // addTime is parsed twice: as the raw number for add_time and formatted for
        // post_publish_time. It must be numeric, or the call throws.
        params.put("add_time", Long.valueOf(addTime));
        params.put("post_publish_time", TimeUtils.formatTime(Long.parseLong(addTime)));
        params.put("page_source", pageSource);
        params.put("module_id", moduleId);
        params.put("live_id", liveId);
        params.put("module_type", moduleType);
        params.put("operation_type", operationType);
        params.put("operation_position", operationPosition);
        params.put("favor_number", favorNumber);
        sendTrackingEvent(params, "ugc_card_exposure", false);
    }

    public void reportUserClick(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "user_click");
    }

    public void reportImageSearchClick(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        sendTrackingEvent(params, "image_search_click", true);
    }

    public void reportAddressSave(String page_source, String port, String state) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", page_source);
        params.put("type", port);
        params.put("country", state);
        sendTrackingEvent(params, "address_save", true);
    }

    public void reportCartCollapseTabClick() {
        sendTrackingEvent(new HashMap<>(), "cart_collapsetab_click", true);
    }

    public void reportCommentFilterTabClick(String name) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("item_name", nullToEmpty(name));
        sendTrackingEvent(dataMap, "comment_filter_tab_click", true);
    }

    public void reportMeasurementWindowClick() {
        Map<String, Object> params3 = new HashMap<>();
        sendTrackingEvent(params3, "measurement_window_click", true);
    }

    public void reportPaymentAppBackClick(String btnChoose, String category, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", btnChoose);
        params.put("order_id", category);
        params.put("item_name", type);
        sendTrackingEvent(params, "payment_appback_click", true);
    }

    public void reportProductReviewClickHelpful(long spu, int index, long moduleId, int source) {
        Map<String, Object> params = new HashMap<>();
        params.put("spu", spu);
        params.put("index", index);
        params.put("module_id", moduleId);
        params.put("source", source);
        sendTrackingEvent(params, "product_review_click_helpful", false);
    }

    public void reportSplitOrderClick(boolean isClick, BigDecimal item_name, String type, String page_source,
            String page_name, String item_type, String category, String question) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", isClick ? "Yes" : "No");
        params.put("duration", item_name);
        params.put("type", type);
        params.put("source", page_source);
        params.put("page_name", page_name);
        params.put("item_type", item_type);
        params.put("category", category);
        if (isClick) {
            params.put("question", question);
        }
        sendTrackingEvent(params, "split_order_click", true);
    }

    public void reportUgcCardLike(String operationImage, String operationContent, String operationUpdateTime,
            String source, String action, long moduleId, long creatorId, String moduleType, String operationType,
            int operationSorting) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_image", operationImage);
        params.put("operation_content", operationContent);
        params.put("operation_update_time", operationUpdateTime);
        params.put("source", source);
        params.put("action", action);
        params.put("module_id", moduleId);
        params.put("creator_id", creatorId);
        params.put("module_type", moduleType);
        params.put("operation_type", operationType);
        params.put("operation_sorting", operationSorting);
        sendTrackingEvent(params, "ugc_card_like", true);
    }

    /**
     * Only the ads attribution expires here; sessionId is left as it is. Ads campaign, second
     * campaign and utm source are cleared once more than 30 minutes (1,800,000 ms) have passed
     * since lastAdsTime.
     */
    public final void resetSessionIfExpired() {
        long nowTime = System.currentTimeMillis();
        // Each call inside the window moves lastAdsTime to now, so the window slides. Once the
        // fields are cleared, lastAdsTime is not moved, and they stay cleared until
        // recordAdsCampaign runs again. Example: a campaign is recorded at 12:00; a send at 12:20
        // keeps it and moves the time to 12:20; a send at 12:51 is 31 minutes later and clears it.
        // A lastAdsTime of 0 always counts as expired.
        if (nowTime - lastAdsTime > 1800000L) {
            adsCampaign = "";
            secondAdsCampaign = "";
            utmSource = "";
        } else {
            lastAdsTime = nowTime;
        }
        // The beans maps are rebuilt from the times maps on every call. A campaign recorded more
        // than 24 hours ago drops out even while the 30-minute window is still open.
        firstAdsBeans = filterRecentAds(firstAdsTimes, nowTime, firstAdsBeans);
        secondAdsBeans = filterRecentAds(secondAdsTimes, nowTime, secondAdsBeans);
    }

    public void reportImageSearchResult(String type, boolean is_success) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("is_success", is_success);
        sendTrackingEvent(params, "image_search_result", true);
    }

    public void reportAddressView(String page_source, String port) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", page_source);
        params.put("country", port);
        sendTrackingEvent(params, "address_view", true);
    }

    public void reportCartCollapseTabExposure() {
        sendTrackingEvent(new HashMap<>(), "cart_collapsetab_exposure", true);
    }

    public void reportCommentHelpfulClick(long pid, String spuCode, String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("spu_code", nullToEmpty(spuCode));
        params.put("source", category);
        sendTrackingEvent(params, "comment_helpful_click", true);
    }

    public void reportMeasurementWindowView() {
        Map<String, Object> params3 = new HashMap<>();
        sendTrackingEvent(params3, "measurement_window_view", true);
    }

    public void reportPaymentGiftsClick(String category, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", nullToEmpty(category));
        params.put("module_title", nullToEmpty(type));
        sendTrackingEvent(params, "payment_gifts_click", true);
    }

    public void reportProductReviewClickPicture(long spu, int index, long moduleId, int source) {
        Map<String, Object> params = new HashMap<>();
        params.put("spu", spu);
        params.put("index", index);
        params.put("module_id", moduleId);
        params.put("source", source);
        sendTrackingEvent(params, "product_review_click_picture", false);
    }

    public void reportSplitOrderExposure(String item_name, BigDecimal duration, String type, String page_source,
            String page_name, String item_type, String category, String question) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", item_name);
        params.put("duration", duration);
        params.put("type", type);
        params.put("source", page_source);
        params.put("page_name", page_name);
        params.put("item_type", item_type);
        params.put("category", category);
        params.put("question", question);
        sendTrackingEvent(params, "split_order_exposure", true);
    }

    public void reportUgcLiveCardLike(String operationImage, String operationContent, String addTime,
            String pageSource, String action, long moduleId, long liveId, String moduleType, String operationType,
            int operationPosition) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_image", operationImage);
        params.put("operation_content", operationContent);
        params.put("add_time", addTime);
        params.put("page_source", pageSource);
        params.put("action", action);
        params.put("module_id", moduleId);
        params.put("live_id", liveId);
        params.put("module_type", moduleType);
        params.put("operation_type", operationType);
        params.put("operation_position", operationPosition);
        sendTrackingEvent(params, "ugc_card_like", false);
    }

    public void reportCheckMyOrderClick(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(params, "check_my_order_click", true);
    }

    public void reportImageSearchUpload(String type, boolean is_success) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("is_success", is_success);
        sendTrackingEvent(params, "image_search_upload", true);
    }

    public void reportAdsToAppLog(String statusBarCustomContent, String statusBarNotificationConfig) {
        Map<String, Object> params = new HashMap<>();
        params.put("link_url", statusBarCustomContent);
        params.put("source", statusBarNotificationConfig);
        sendTrackingEvent(params, "ads_to_app_log", true);
    }

    public void reportCartEditDeleteClick() {
        sendTrackingEvent(new HashMap<>(), "cart_edit_delete_click", true);
    }

    public void reportCommentItemExpand(long pid, String spuCode) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("pid", pid);
        dataMap.put("spu_code", nullToEmpty(spuCode));
        sendTrackingEvent(dataMap, "comment_item_expand", true);
    }

    public void reportContactChannel(String source, int action, String itemName) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", nullToEmpty(source));
        params.put("action", action);
        params.put("item_name", nullToEmpty(itemName));
        sendTrackingEvent(params, "contact_channel", true);
    }

    public void reportPaymentGiftsView(String category, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", nullToEmpty(category));
        params.put("module_title", nullToEmpty(type));
        sendTrackingEvent(params, "payment_gifts_view", true);
    }

    public void reportProductReviewExposure(long spu, int index, long moduleId, int source) {
        Map<String, Object> params = new HashMap<>();
        params.put("spu", spu);
        params.put("index", index);
        params.put("module_id", moduleId);
        params.put("source", source);
        sendTrackingEvent(params, "product_review_exposure", false);
    }

    public void reportStripCartLeadView(String page_source, String inputValue) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("page_source", page_source);
        dataMap.put("input_value", inputValue);
        sendTrackingEvent(dataMap, "strip_cart_lead_view", true);
    }

    public void reportUgcProductDoneClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_productdone_click", true);
    }

    /**
     * Only null is mapped to an empty string; the text "null" passes through unchanged.
     */
    public final String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Restores the ads click ids from MMKV into the in-memory fields and clears stored ids whose
     * expiry has passed. Each group is only read while its own condition finds the fields empty.
     */
    public void loadCachedTrackingParams() {
        // Runs only when both cookies are empty in memory. A stored expiry of 0 or -1 is left
        // alone. The clearing branch writes 0, so an entry that was cleared once is not cleared
        // again.
        if (TextUtils.isEmpty(fbcCookie) && TextUtils.isEmpty(fbpCookie)) {
            long fbccachedTime = MMKVSettingHelper.getInstance().getLong2("custom_fbc_fbp_expired_time");
            long fbcNowTime = System.currentTimeMillis();
            // Example: a cookie set at time T has expiry T + 2,592,000,000 ms (30 days). Calls
            // before that load it; the first call after it wipes both stored cookies and writes 0.
            if (fbcNowTime < fbccachedTime) {
                fbcCookie = MMKVSettingHelper.getInstance().getStringValue("custom_fbc");
                fbpCookie = MMKVSettingHelper.getInstance().getStringValue("custom_fbp");
            } else if (-1 != fbccachedTime && 0 != fbccachedTime) {
                //过期了
                fbcCookie = "";
                fbpCookie = "";
                MMKVSettingHelper.getInstance().putString("custom_fbc", fbcCookie);
                MMKVSettingHelper.getInstance().putString("custom_fbp", fbpCookie);
                MMKVSettingHelper.getInstance().putLong("custom_fbc_fbp_expired_time", 0L);
            }
        }

        if (TextUtils.isEmpty(afbAbmParam)) {
            // Uses its own expiry key, which setAfbAbmParam sets to 90 days.
            long afbAbmItem = MMKVSettingHelper.getInstance().getLong2("custom_afb_abm_expired_time");
            long currentTime = System.currentTimeMillis();
            if (currentTime < afbAbmItem) {
                afbAbmParam = MMKVSettingHelper.getInstance().getStringValue("custom_afb_abm");
            } else if (afbAbmItem <= 0) {
                afbAbmParam = "";
                MMKVSettingHelper.getInstance().putString("custom_afb_abm", afbAbmParam);
                MMKVSettingHelper.getInstance().putLong("custom_afb_abm_expired_time", 0L);
            }
        }

        if (TextUtils.isEmpty(ttclidParam) && TextUtils.isEmpty(ttpParam)) {
            long ttcachedTime = MMKVSettingHelper.getInstance().getLong2("custom_ttclid_ttp_expired_time");
            long ttNowTime = System.currentTimeMillis();
            if (ttNowTime < ttcachedTime) {
                ttclidParam = MMKVSettingHelper.getInstance().getStringValue("custom_ttclid");
                ttpParam = MMKVSettingHelper.getInstance().getStringValue("custom_ttp");
            } else if (-1 != ttcachedTime && 0 != ttcachedTime) {
                //过期了
                ttclidParam = "";
                ttpParam = "";
                MMKVSettingHelper.getInstance().putString("custom_ttclid", ttclidParam);
                MMKVSettingHelper.getInstance().putString("custom_ttp", ttpParam);
                MMKVSettingHelper.getInstance().putLong("custom_ttclid_ttp_expired_time", 0L);
            }
        }

        // Unlike the groups above, this one reloads when any one of the three ids is empty. A
        // single empty id brings all three back from storage, replacing the two that were set.
        if (TextUtils.isEmpty(gclidParam) || TextUtils.isEmpty(gbraidParam) || TextUtils.isEmpty(wbraidParam)) {
            long _3_cachedTime = MMKVSettingHelper.getInstance().getLong2("custom_3_params_expired_time");
            long _3_NowTime = System.currentTimeMillis();
            if (_3_NowTime < _3_cachedTime) {
                gclidParam = MMKVSettingHelper.getInstance().getStringValue("custom_gclid");
                gbraidParam = MMKVSettingHelper.getInstance().getStringValue("custom_gbraid");
                wbraidParam = MMKVSettingHelper.getInstance().getStringValue("custom_wbraid");
            } else if (-1 != _3_cachedTime && 0 != _3_cachedTime) {
                //过期了
                gclidParam = "";
                gbraidParam = "";
                wbraidParam = "";
                MMKVSettingHelper.getInstance().putString("custom_gclid", gclidParam);
                MMKVSettingHelper.getInstance().putString("custom_gbraid", gbraidParam);
                MMKVSettingHelper.getInstance().putString("custom_wbraid", wbraidParam);
                MMKVSettingHelper.getInstance().putLong("custom_3_params_expired_time", 0L);
            }
        }

        if (TextUtils.isEmpty(lastTouchAdsChannel) || TextUtils.isEmpty(lastTouchAdsCampaign)) {
            lastTouchAdsChannelTime = MMKVSettingHelper.getInstance().getLong2("get_last_touch_ads_channel_time");
            //缓存1个月
            long cachedTime = 30L * 24 * 60 * 60 * 1000;
            long nowTime = System.currentTimeMillis();
            // Valid for 30 days after the stored time, compared with System.currentTimeMillis, so
            // setLastTouchAds must store a millisecond time on that clock. Example: a time T loads
            // until T + 2,592,000,000 ms. A stored 0 or -1 fails this check for any current clock
            // and is excluded below, so nothing is loaded or cleared for it.
            if (nowTime < (cachedTime + lastTouchAdsChannelTime)) {
                lastTouchAdsChannel = MMKVSettingHelper.getInstance().getStringValue("last_touch_ads_channel");
                lastTouchAdsCampaign = MMKVSettingHelper.getInstance().getStringValue("last_touch_ads_campaign");
            } else if (-1 != lastTouchAdsChannelTime && 0 != lastTouchAdsChannelTime) {
                //过期了
                lastTouchAdsChannel = "";
                lastTouchAdsCampaign = "";
                lastTouchAdsChannelTime = 0;
                MMKVSettingHelper.getInstance().putString("last_touch_ads_channel", lastTouchAdsChannel);
                MMKVSettingHelper.getInstance().putString("last_touch_ads_campaign", lastTouchAdsCampaign);
                MMKVSettingHelper.getInstance().putLong("get_last_touch_ads_channel_time", 0L);
            }
        }
    }

    public void reportAdyenGooglePayCallback(boolean isSuccess) {
        Map<String, Object> data = new HashMap<>();
        data.put("is_success", isSuccess);
        sendTrackingEvent(data, "adyen_google_pay_callback", true);
    }

    public void reportCartEditMoveWishClick() {
        sendTrackingEvent(new HashMap<>(), "cart_edit_move_wish_click", true);
    }

    public void reportCommentItemExpandView(long pid, String spuCode) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("pid", pid);
        dataMap.put("spu_code", nullToEmpty(spuCode));
        sendTrackingEvent(dataMap, "comment_item_expand_view", true);
    }

    public void reportMessageSettingsItemClick(String itemName) {
        Map<String, Object> data = new HashMap<>();
        data.put("item_name", nullToEmpty(itemName));
        sendTrackingEvent(data, "message_settings_item_click", true);
    }

    public void reportCheckoutPaymentOptionsClick(String orderId, String moduleType, String itemName) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", nullToEmpty(orderId));
        data.put("type", nullToEmpty(moduleType));
        data.put("item_name", nullToEmpty(itemName));
        data.put("uniqueId", generateUniqueId());
        sendTrackingEvent(data, "checkout_payment_options_click", true);
    }

    public void reportPromoCartClick(String source, String listName, int action, String discountId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("page_source", nullToEmpty(source));
        dataMap.put("list_name", nullToEmpty(listName));
        dataMap.put("action", action);
        dataMap.put("discount_id", nullToEmpty(discountId));
        sendTrackingEvent(dataMap, "promo_cart_click", true);
    }

    public void reportSubscriptionPopupClick(String checkAll, String btnChoose) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", nullToEmpty(checkAll));
        params.put("btn_choose", nullToEmpty(btnChoose));
        sendTrackingEvent(params, "subscription_popup_click", true);
    }

    public void reportUgcCreatorIconExposure() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_creatoricon_exposure", true);
    }

    /**
     * Same batching as uploadProductExposureList, for operation positions. Events stored by
     * reportOperationPositionExposureMap are already a single businessTracking value, so they pass
     * through unchanged. Any other shape is encoded here.
     */
    public void uploadOperationExposureList(ArrayList<ReportPointBean> reportPointBeanArrayList) {
        if (AppUtils.isListNotEmpty(reportPointBeanArrayList)) {
            Map<String, Object> params = new HashMap<>();
            ArrayList<Map<String, Object>> eventList = new ArrayList<>();
            for (int i = 0; i < reportPointBeanArrayList.size(); i++) {
                ReportPointBean bean = reportPointBeanArrayList.get(i);
                if (bean == null) continue;
                Map<String, Object> event = AppUtils.jsonToMap(bean.event);
                // A map counts as already encoded only if businessTracking is its sole key. A map
                // with extra keys is encoded as a whole, extra keys included.
                if (event.size() == 1 && event.containsKey("businessTracking")) {
                    // Reuse the already encoded entry without wrapping it again.
                    eventList.add(event);
                } else if (!event.isEmpty()) {
                    JSONObject json = new JSONObject(event);
                    String businessTracking = Base64Encoder.encode(json.toString().getBytes());
                    Map<String, Object> dateMap = new HashMap<>();
                    dateMap.put("businessTracking", businessTracking);
                    eventList.add(dateMap);
                }
            }
            params.put("data", eventList);
            ReportPointBean bean = new ReportPointBean();
            bean.eventType = "operation_position_exposure";
            bean.event = AppUtils.mapToJson(params);
            enqueueOldCrmReportPoint(bean);
            // The bucket is cleared after enqueueOldCrmReportPoint has already issued the batch,
            // so the same entries are not uploaded twice.
            ReportPointHelperBean helperBean1 = MMKVSettingHelper.getInstance().getParcelable("operation_position_exposure", ReportPointHelperBean.class);
            if (helperBean1 != null && AppUtils.isListNotEmpty(helperBean1.operationExposureList)) {
                helperBean1.operationExposureList.clear();
            }
            MMKVSettingHelper.getInstance().putParcelable("operation_position_exposure", helperBean1);
        }
    }

    public void reportInspoFeedBannerClick(String index, String operationImage, String linkUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        params.put("operation_image", operationImage);
        params.put("link_url", linkUrl);
        // The second call reuses the map changed by the first, strategy_name included.
        sendTrackingEvent(params, "inspo_feed_banner_click", true);
        sendTrackingEvent(params, "inspo_feed_banner_click", false);
    }

    public void reportAdyenGooglePayInit() {
        Map<String, Object> data = new HashMap<>();
        sendTrackingEvent(data, "adyen_google_pay_init", true);
    }

    public void reportCartFavorClick(int categoryNmae) {
        Map<String, Object> data = new HashMap<>();
        data.put("action", categoryNmae);
        sendTrackingEvent(data, "cart_favor_click", true);
    }

    public void reportCommentItemView(long pid, String spuCode, int index, int type) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("pid", pid);
        dataMap.put("spu_code", nullToEmpty(spuCode));
        dataMap.put("index", index);
        dataMap.put("action", type);
        sendTrackingEvent(dataMap, "comment_item_view", true);
    }

    public void reportCiderClubPerksEntranceClick(String clubId) {
        Map<String, Object> params = new HashMap<>();
        params.put("module_type", clubId);
        sendTrackingEvent(params, "usr_click_metab_ciderclub_perks_entrance", false);
    }

    public void reportCheckoutPayClick(String orderId, String moduleType, String itemName) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", nullToEmpty(orderId));
        data.put("type", nullToEmpty(moduleType));
        data.put("item_name", nullToEmpty(itemName));
        data.put("uniqueId", generateUniqueId());
        sendTrackingEvent(data, "checkout_pay_click", true);
    }

    public void reportPromoExpiredListView(String listName, String source) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("list_name", nullToEmpty(listName));
        dataMap.put("source", nullToEmpty(source));
        sendTrackingEvent(dataMap, "promo_expired_list_view", true);
    }

    public void reportSummaryCheckoutClick() {
        sendTrackingEvent(new HashMap<>(), "summary_checkout_click", true);
    }

    public void reportGetTheLookClick(String operation_position, String operation_content) {
        Map<String, Object> data = new HashMap<>();
        data.put("index", operation_position);
        data.put("source", operation_content);
        sendTrackingEvent(data, "getthelook_click", true);
    }

    /**
     * Packs every buffered product exposure into one product_exposure point. Each stored JSON
     * event becomes a Base64 businessTracking entry in the "data" list. The point goes to the
     * old-CRM queue, which issues it at once, and then the bucket is emptied.
     */
    public void uploadProductExposureList(ArrayList<ReportPointBean> reportPointBeanArrayList) {
        if (AppUtils.isListNotEmpty(reportPointBeanArrayList)) {
            Map<String, Object> params = new HashMap<>();
            ArrayList<Map<String, Object>> eventList = new ArrayList<>();
            for (int i = 0; i < reportPointBeanArrayList.size(); i++) {
                ReportPointBean bean = reportPointBeanArrayList.get(i);
                if (bean == null) continue;
                Map<String, Object> event = AppUtils.jsonToMap(bean.event);
                // Null beans and beans whose JSON parses to an empty map are left out of the
                // batch.
                if (!event.isEmpty()) {
                    JSONObject json = new JSONObject(event);
                    String businessTracking = Base64Encoder.encode(json.toString().getBytes());
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("businessTracking", businessTracking);
                    eventList.add(dataMap);
                }
            }
            params.put("data", eventList);
            ReportPointBean bean = new ReportPointBean();
            bean.eventType = "product_exposure";
            bean.event = AppUtils.mapToJson(params);
            enqueueOldCrmReportPoint(bean);
            // Product exposure has dedicated local cache bucket. Clear after enqueue to avoid duplicate upload.
            ReportPointHelperBean helperBean1 = MMKVSettingHelper.getInstance().getParcelable("product_exposure", ReportPointHelperBean.class);
            if (helperBean1 != null && AppUtils.isListNotEmpty(helperBean1.productExposureList)) {
                helperBean1.productExposureList.clear();
            }
            MMKVSettingHelper.getInstance().putParcelable("product_exposure", helperBean1);
        }
    }

    public void reportInspoFeedBannerExposure(String index, String operationImage, String linkUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        params.put("operation_image", operationImage);
        params.put("link_url", linkUrl);
        sendTrackingEvent(params, "inspo_feed_banner_exposure", true);
        sendTrackingEvent(params, "inspo_feed_banner_exposure", false);
    }

    public void reportAlreadyPaidClick(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(orderId));
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "already_paid_click");
    }

    public void reportCartGotItTabClick() {
        sendTrackingEvent(new HashMap<>(), "cart_gotittab_click", true);
    }

    public void reportCountryCodeGetError(String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("fail_reason", message);
        sendTrackingEvent(data, "android_country_code_get_error", true);
    }

    public void reportCiderClubPerksEntranceView(String clubId) {
        Map<String, Object> params = new HashMap<>();
        params.put("module_type", clubId);
        sendTrackingEvent(params, "sys_show_metab_ciderclub_perks_entrance", false);
    }

    public void reportPccPopClick(int type, String index, int index2, String page_name, String page_source) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("order_id", index);
        data.put("item_name", index2);
        // page_name and page_source are only sent for type 2.
        if (type == 2) {
            data.put("page_name", page_name);
            data.put("page_source", page_source);
        }
        sendTrackingEvent(data, "pcc_pop_click", true);
    }

    public void reportPromoInput(String listName, String source) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("list_name", nullToEmpty(listName));
        dataMap.put("input_value", nullToEmpty(source));
        sendTrackingEvent(dataMap, "promo_input", true);
    }

    public void reportTipsPolicyClick(boolean isFreeShipping) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", isFreeShipping ? "FREE_shipping" : "FREE_returns");
        sendTrackingEvent(params, "tips_policy_click", true);
    }

    public void reportUgcPostClick(String operationContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", operationContent);
        sendTrackingEvent(params, "ugc_post_click", true);
    }

    /**
     * Sends one spm/scm record through ApiRequests.trackEvent rather than reportPoint, so no
     * strategy_name is added. scmParams is left out when null or empty.
     */
    public void reportScmEvent(String spm, String spmParams, Map<String, Object> params, String event) {
        Map<String, Object> data = new HashMap<>();
        data.put("spm", spm);
        data.put("scm", spmParams);
        if (params != null && !params.isEmpty()) {
            data.put("scmParams", params);
        }
        ArrayList<Map<String, Object>> dataList = new ArrayList<>();
        dataList.add(data);
        uploadEventList(dataList, event);
    }

    public void reportLoginAssociatedClick(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", type);
        sendTrackingEvent(params, "login_associated_click", true);
    }

    public void reportAppMmpInfo(String extend_info) {
        Map<String, Object> params = new HashMap<>();
        params.put("extend_info", extend_info);
        params.put("openAppSource", CompanyReportPointManager.getInstance().getOpenAppSource());
        reportWithPendingFlush(params, "app_mmp_info");
        AppsFlyerHelper appsFlyerHelper = AppsFlyerHelper.INSTANCE;
        new StringBuilder().append("report point：app_mmp_info").append(new Gson().toJson(params));
    }

    public void reportCartLeadPopupClick(String page_source, String inputValue) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("page_source", page_source);
        dataMap.put("input_value", inputValue);
        sendTrackingEvent(dataMap, "cart_lead_popup_click", true);
    }

    public void reportCountryCodeSetError(String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("fail_reason", message);
        sendTrackingEvent(data, "android_country_code_set_error", true);
    }

    public void reportMoreSizesClick(String pageSource, String id, String category) {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("page_source", nullToEmpty(pageSource));
        params2.put("spu_code", nullToEmpty(id));
        params2.put("category", nullToEmpty(category));
        sendTrackingEvent(params2, "moresizes_click", true);
    }

    public void reportPccPopView(int type, String index, String page_name, String page_source) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("order_id", index);
        data.put("page_name", page_name);
        data.put("page_source", page_source);
        sendTrackingEvent(data, "pcc_pop_view", true);
    }

    public void reportPromoItemClick(String page_source, String source) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("item_name", nullToEmpty(page_source));
        dataMap.put("page_source", nullToEmpty(source));
        sendTrackingEvent(dataMap, "promo_item_click", true);
    }

    public void reportTipsPolicyView(boolean isFreeShipping) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", isFreeShipping ? "FREE_shipping" : "FREE_returns");
        sendTrackingEvent(params, "tips_policy_view", true);
    }

    public void reportUgcPostDoneClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_postdone_clickbutton", true);
    }

    /**
     * Raw list path: no strategy name and no businessTracking wrapping are added. Only the ads
     * state is refreshed.
     */
    public final void uploadEventList(ArrayList<Map<String, Object>> dataList, String event) {
        resetSessionIfExpired();
        ApiRequests.trackEvent(dataList, event, null, new EmptySubscriber<Boolean>() {
        });
    }

    public void reportLoginAssociatedExposure(String type, String clickType) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", type);
        params.put("type", clickType);
        sendTrackingEvent(params, "login_associated_exposure", true);
    }

    public void reportNewUserGiftPopupClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "app_new_user_gift_popup_click");
    }

    public void reportCartLeadPopupView(String page_source, String inputValue) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("page_source", page_source);
        dataMap.put("input_value", inputValue);
        sendTrackingEvent(dataMap, "cart_lead_popup_view", true);
    }

    public void reportCreditCardPay(String orderId, boolean isSuccess, String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", nullToEmpty(orderId));
        data.put("is_pass", isSuccess);
        data.put("fail_reason", nullToEmpty(message));
        sendTrackingEvent(data, "credit_card_pay", true);
    }

    public void reportMoreSizesDetailView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "moresizes_detail_view", true);
    }

    public void reportPdpCountryChooseAddressItemClick(String index) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        sendTrackingEvent(params, "pdp_country_choose_address_item_click", true);
    }

    public void reportPromoItemView(String page_source) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("item_name", nullToEmpty(page_source));
        sendTrackingEvent(dataMap, "promo_item_view", true);
    }

    public void reportTopPushTipsSuccess(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", content);
        sendTrackingEvent(params, "top_push_tips_app_success", true);
    }

    public void reportUgcPostExposure(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "ugc_post_exposure", true);
    }

    public void reportCommentReadMore(boolean isTap, String spuCode, String content) {
        Map<String, Object> pointMap = new HashMap<>();
        pointMap.put("spu_code", nullToEmpty(spuCode));
        pointMap.put("product_name", TextUtils.isEmpty(content) ? "" : content.trim());
        sendTrackingEvent(pointMap, isTap ? "comment_read_more_view" : "comment_read_more_click", true);
    }

    public void reportManageWishlistClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "manage_wishlist_click", true);
    }

    public void reportNewUserGiftPopupView() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "app_new_user_gift_popup_view");
    }

    public void reportCartNewPaymentInfoClick(String source) {
        Map<String, Object> data = new HashMap<>();
        if (!TextUtils.isEmpty(source)) {
            data.put("source", source);
        }
        sendTrackingEvent(data, "cart_new_paymentinfo_click", true);
    }

    public void reportDeleteAccountPopupChoose(String btnChoose) {
        Map<String, Object> params = new HashMap<>();
        params.put("btn_choose", btnChoose);
        sendTrackingEvent(params, "delete_account_popups_choose", true);
    }

    public void reportMoreSizesSuccessView(String pageSource, String id, String category) {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("page_source", nullToEmpty(pageSource));
        params2.put("spu_code", nullToEmpty(id));
        params2.put("category", nullToEmpty(category));
        sendTrackingEvent(params2, "moresizes_success_view", true);
    }

    public void reportPdpCountryChooseClick() {
        sendTrackingEvent(new HashMap<>(), "pdp_country_choose_click", true);
    }

    public void reportPromoTabChange(String listName, String source) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("list_name", nullToEmpty(listName));
        dataMap.put("tab_name", nullToEmpty(source));
        sendTrackingEvent(dataMap, "promo_tab_change", true);
    }

    public void reportTranslateClick(String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", title);
        sendTrackingEvent(params, "translate_click", true);
    }

    public void reportUgcPostImageClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_postimage_click", true);
    }

    public void reportCommentSizeView(String size, long pid, float reason, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", size);
        params.put("pid", pid);
        params.put("reason", reason);
        params.put("index", index);
        sendTrackingEvent(params, "commentsize_view", true);
    }

    public void reportManageWishlistView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "manage_wishlist_view", true);
    }

    public void reportPdpJumpWtoaBackPage(String site, String web_path) {
        Map<String, Object> params = new HashMap<>();
        params.put("module_type", site);
        params.put("link_url", web_path);
        sendTrackingEvent(params, "app_pdp_jump_wtoa_back_page", true);
    }

    public void reportCartNewPaymentInfoView(String source) {
        Map<String, Object> data = new HashMap<>();
        if (!TextUtils.isEmpty(source)) {
            data.put("source", source);
        }
        sendTrackingEvent(data, "cart_new_paymentinfo_view", true);
    }

    public void reportDeleteAccountPopups() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "delete_account_popups", true);
    }

    public void reportMoreSizesView(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", nullToEmpty(pageSource));
        sendTrackingEvent(params, "moresizes_view", true);
    }

    public void reportPdpCountryChooseOtherClick() {
        sendTrackingEvent(new HashMap<>(), "pdp_country_choose_other_click", true);
    }

    public void reportPromosTabItemClick(String source) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("type", source);
        sendTrackingEvent(dataMap, "promos_tab_item_click", true);
    }

    public void reportTranslateView(String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", title);
        sendTrackingEvent(params, "translate_view", true);
    }

    public void reportUgcPostImageSuccess() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_postimage_success", true);
    }

    /**
     * Wraps the single item in a list so single and list reports share one request path.
     */
    public void reportProductData(String source, ProductData productData) {
        List<ProductData> list = new ArrayList<>();
        list.add(productData);
        reportProductDataList(source, list);
    }

    // Merges two encoded business-tracking strings; strategy names are concatenated.
    public String mergeBusinessTracking(String first, String second) {
        // If either string is empty, the other is returned unchanged, without decoding or encoding
        // again.
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return "";
        }
        if (TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            return second;
        }
        if (!TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return first;
        }
        // A string that fails to decode or parse adds no keys. The result is still encoded from
        // whatever keys were collected.
        Map<String, Object> merged = new HashMap<>();
        if (!TextUtils.isEmpty(first) && Base64Encoder.decode(first) != null) {
            String decoded = new String(Base64Encoder.decode(first));
            try {
                JSONObject jsonObject = new JSONObject(decoded);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    merged.put(key, jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(second) && Base64Encoder.decode(second) != null) {
            String decoded = new String(Base64Encoder.decode(second));
            try {
                JSONObject jsonObject = new JSONObject(decoded);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    if ("strategyName".equals(key)) {
                        merged.put("strategyName",
                                nullToEmpty((merged.containsKey("strategyName") ? String.valueOf(merged.get("strategyName")) : "") + value));
                    }
                    merged.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Base64Encoder.encode(new JSONObject(merged).toString().getBytes());
    }

    public void reportPdpReceiveWtoaBackPage(String site, String web_path) {
        Map<String, Object> params = new HashMap<>();
        params.put("module_type", site);
        params.put("link_url", web_path);
        sendTrackingEvent(params, "app_pdp_receive_wtoa_back_page", true);
    }

    public void reportCartPageView(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(pageSource)) {
            params.put("source", pageSource);
        }
        sendTrackingEvent(params, "cart_page_view", true);
    }

    public void reportDeliveryPromiseModuleClick(String pageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", pageName);
        sendTrackingEvent(params, "delivery_promise_module_click", true);
    }

    public void reportMyFitSizeClick(String pageSource, String text, String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", nullToEmpty(pageSource));
        params.put("module_title", nullToEmpty(text));
        params.put("page_name", title);
        sendTrackingEvent(params, "my_fit_size_click", true);
    }

    public void reportCountryChooseResult(String country) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", country);
        sendTrackingEvent(params, "pdp_country_choose_result", true);
    }

    public void reportPromosUnavailableItemClick(String type, String listName) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("type", type);
        dataMap.put("source", listName);
        sendTrackingEvent(dataMap, "promos_unavailable_list_item_click", true);
    }

    public void reportSuggestPopupView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "suggest_popup_view", true);
    }

    public void reportUgcPostNoneClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_postnone_clickbutton", true);
    }

    public void reportProductDataList(String source, List<ProductData> list) {
        ApiRequests.reportProductData(source, list);
    }

    public void reportOrderAccountTipsClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "order_account_tips_click", true);
    }

    public void reportAutocompleteResultClick(String page_source, String port, String state) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", page_source);
        params.put("type", port);
        params.put("country", state);
        sendTrackingEvent(params, "autocomplete_result_click", true);
    }

    public void reportCartPopupClick(int category, int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("catagory", category);
        params.put("action", action);
        sendTrackingEvent(params, "cart_popup_click", true);
    }

    public void reportDeliveryPromiseModuleView(String pageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", pageName);
        sendTrackingEvent(params, "delivery_promise_module_view", true);
    }

    public void reportMyFitSizeView(String pageSource, String text, String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", nullToEmpty(pageSource));
        params.put("module_title", nullToEmpty(text));
        params.put("page_name", title);
        sendTrackingEvent(params, "my_fit_size_view", true);
    }

    public void reportPdpCtaClick(String sku, String btnChoose, String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("spu_code", sku);
        data.put("btn_choose", btnChoose);
        data.put("source", type);
        sendTrackingEvent(data, "pdp_cta_click", true);
    }

    public void reportPushNotifyNext() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "push_notify_next");
    }

    public void reportVideoClick(long product_id, String spuCode, String urlPath, String pageSource, boolean isProduct) {
        Map<String, Object> dataMap = new HashMap<>();
        // spu and spu_code are only sent for product videos; url_path and page_source are always
        // sent.
        if (isProduct) {
            dataMap.put("spu", product_id);
            dataMap.put("spu_code", nullToEmpty(spuCode));
        }
        dataMap.put("url_path", nullToEmpty(urlPath));
        dataMap.put("page_source", nullToEmpty(pageSource));
        dataMap.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(dataMap, "video_click");
    }

    public void reportUgcPostPageExposure() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_postpage_exposure", true);
    }

    /**
     * Only sent while at least one activity reference is held. A session rollover with no activity
     * records no app_start.
     */
    public void reportAppStart() {
        if (AppUtils.isListNotEmpty(CiderApplication.getActivityReferences())) {
            Map<String, Object> params = new HashMap<>();
            params.put("uniqueId", generateUniqueId());
            sendTrackingEvent(params, "app_start", false);
        }
    }

    public void reportOrderAccountTipsView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "order_account_tips_view", true);
    }

    public void reportAutocompleteView(String page_source, String port, String state) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", page_source);
        params.put("type", port);
        params.put("country", state);
        sendTrackingEvent(params, "autocomplete_view", true);
    }

    public void reportCartPopupView(int category) {
        Map<String, Object> params = new HashMap<>();
        params.put("catagory", category);
        sendTrackingEvent(params, "cart_popup_view", true);
    }

    public void reportDetailDropClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "detail_drop_click", true);
    }

    /**
     * Same event name as reportPageLeave, but queued flat on the old-CRM path instead of sent as
     * an spm/scm record.
     */
    public void reportPageLeaveDuration(String urlPath, long duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("url_path", nullToEmpty(urlPath));
        params.put("duration", duration);
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "page_leave");
    }

    public void reportProductDescriptionClick(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        sendTrackingEvent(params, "product_detail_product_description_click", true);
    }

    public void reportPushNotifySkip() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "push_notify_skip");
    }

    public void reportVideoDone(long product_id, String spuCode, String urlPath, String pageSource, boolean isProduct) {
        Map<String, Object> dataMap = new HashMap<>();
        if (isProduct) {
            dataMap.put("spu", product_id);
            dataMap.put("spu_code", nullToEmpty(spuCode));
        }
        dataMap.put("url_path", nullToEmpty(urlPath));
        dataMap.put("page_source", nullToEmpty(pageSource));
        dataMap.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(dataMap, "video_done");
    }

    public void reportUgcPostProductClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_postproduct_click", true);
    }

    public void reportContinueToPayment() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "continue_to_payment");
    }

    /**
     * Goes through ApiRequests.reportAppDebug rather than reportPoint or trackEvent, so no
     * strategy name or ads state is applied.
     */
    public void uploadPayFailed(String orderApi, String cust_account, String email, String orderStr) {
        ApiRequests.reportAppDebug(orderApi, cust_account, email, orderStr, "pay_failed", null, new EmptySubscriber<Object>() {});
    }

    public void reportAwxGooglePayCallback(boolean isSuccess) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("is_success", isSuccess);
        sendTrackingEvent(dataMap, "awx_google_pay_callback", true);
    }

    public void reportCartPreorderTipsClick() {
        sendTrackingEvent(new HashMap<>(), "cart_preorder_tips_click", true);
    }

    public void reportDetailDropView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "detail_drop_view", true);
    }

    public void reportNetworkErrorLog(String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("fail_reason", message);
        sendTrackingEvent(data, "android_network_error_log", true);
    }

    public void reportProductDescriptionView(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        sendTrackingEvent(params, "product_detail_product_description_view", true);
    }

    public void reportPushNotifyView() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "push_notify_view");
    }

    public void reportVideoPause(long product_id, String spuCode, String urlPath, long second, String pageSource, boolean isProduct) {
        Map<String, Object> dataMap = new HashMap<>();
        if (isProduct) {
            dataMap.put("spu", product_id);
            dataMap.put("spu_code", nullToEmpty(spuCode));
        }
        dataMap.put("url_path", nullToEmpty(urlPath));
        dataMap.put("duration", second);
        dataMap.put("page_source", nullToEmpty(pageSource));
        dataMap.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(dataMap, "video_pause");
    }

    public void reportUgcPostTextClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_posttext_click", true);
    }

    public void reportContinueToShipping() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "continue_to_shipping");
    }

    public void reportPaySuccessEditAddressClick(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(params, "pay_success_edit_address_click", true);
    }

    public void reportAwxError(String errorCode, String errorMessage, String merchant, String transactionNo) {
        AwxPayErrorInfo awxPayErrorInfo = new AwxPayErrorInfo(errorCode, errorMessage, merchant, transactionNo);
        Map<String, Object> dataMap = new HashMap<>();
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        dataMap.put("fail_reason", gson.toJson(awxPayErrorInfo));
        sendTrackingEvent(dataMap, "awx_error", true);
    }

    public void reportCartPromoView() {
        sendTrackingEvent(new HashMap<>(), "cart_promo_view", true);
    }

    public void reportDetailWearItWithClick(String spu_code) {
        Map<String, Object> data = new HashMap<>();
        data.put("spu_code", spu_code);
        sendTrackingEvent(data, "detail_wearitwith_click", false);
    }

    public void reportNewUserGiftPopupButtonClick() {
        sendTrackingEvent(new HashMap<>(), "NewUserGiftPopupClick", true);
    }

    public void reportPdpDropMoodExposure() {
        sendTrackingEvent(new HashMap<>(), "pdp_drop_mood_exposure", true);
    }

    public void reportBrowseRecordPageView() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "browse_record_page_view");
    }

    public void reportVideoPlayButtonClick(String type) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("type", type);
        sendTrackingEvent(dataMap, "video_play_button_click", true);
    }

    public void reportUgcPostTopicClick(String operationContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_content", operationContent);
        sendTrackingEvent(params, "ugc_posttopic_click", true);
    }

    public void reportIsShipping(int isShipping) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_shipping", isShipping);
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "is_shipping");
    }

    public void reportSizePopupView() {
        Map<String, Object> params2 = new HashMap<>();
        sendTrackingEvent(params2, "productdetail_sizepopup_view", true);
    }

    public void reportAwxGooglePayInit() {
        Map<String, Object> dataMap = new HashMap<>();
        sendTrackingEvent(dataMap, "awx_google_pay_init", true);
    }

    public void reportCartPromotionTabClick() {
        sendTrackingEvent(new HashMap<>(), "cart_promotiontab_click", true);
    }

    public void reportDetailWearItWithView(String spu_code) {
        Map<String, Object> data = new HashMap<>();
        data.put("spu_code", spu_code);
        sendTrackingEvent(data, "detail_wearitwith_view", false);
    }

    public void reportNewUserRedeemPopupClose() {
        sendTrackingEvent(new HashMap<>(), "newuserredeem_popup_close_click", true);
    }

    public void reportPdpDropMoodItemsClick() {
        sendTrackingEvent(new HashMap<>(), "pdp_drop_mood_items_click", true);
    }

    public void reportQuickAddToShoppingBagEvent(String productPosition, long pid, String spuCode, String productName,
            String source, String operationUpdateTime) {
        Map<String, Object> data = new HashMap<>();
        data.put("operation_id", "");
        data.put("operationpage_title", "");
        data.put("operation_position", "");
        data.put("operation_type", "");
        data.put("operation_tag", "");
        data.put("operation_content", "");
        data.put("operation_image", "");
        data.put("product_position", nullToEmpty(productPosition));
        data.put("pid", pid);
        data.put("spu_code", nullToEmpty(spuCode));
        data.put("product_name", nullToEmpty(productName));
        data.put("currency_unit", MMKVSettingHelper.getInstance().getCurrency());
        data.put("source", nullToEmpty(source));
        data.put("operation_update_time", nullToEmpty(operationUpdateTime));
        sendTrackingEvent(data, "quick_add_to_shopping_bag", true);
    }

    public void reportVideoPlayButtonView() {
        Map<String, Object> dataMap = new HashMap<>();
        sendTrackingEvent(dataMap, "video_play_button_view", true);
    }

    public void reportUgcPostOpictExposure(String operationContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_content", operationContent);
        sendTrackingEvent(params, "ugc_postopict_exposure", true);
    }

    public void reportAdsClick(int listType, String listTitle, int moduleId, String spu, int index, int page, String spuCode, String businessTracking) {
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> sendParams = new HashMap<>();
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        sendParams.put("listType", listType);
        sendParams.put("listTitle", nullToEmpty(listTitle));
        sendParams.put("moduleId", moduleId);
        sendParams.put("index", index);
        sendParams.put("page", page);
        sendParams.put("spu", nullToEmpty(spu));
        sendParams.put("spuCode", nullToEmpty(spuCode));
        sendParams.put("uniqueId", generateUniqueId());
        if (!TextUtils.isEmpty(businessTracking) && Base64Encoder.decode(businessTracking) != null) {
            String decoded = new String(Base64Encoder.decode(businessTracking));
            try {
                JSONObject jsonObject = new JSONObject(decoded);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    sendParams.put(key, jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // strategy_name is added after the decoded keys, so it replaces a strategy_name carried in
        // businessTracking.
        addStrategyName(sendParams);
        JSONObject json = new JSONObject(sendParams);
        String bTracking = Base64Encoder.encode(json.toString().getBytes());
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("businessTracking", bTracking);
        list.add(dataMap);
        data.put("data", list);
        reportWithPendingFlush(data, "ads_click");
    }

    public void reportSizePortalClick() {
        sendTrackingEvent(new HashMap<>(), "productdetail_sizeportal_click", true);
    }

    public void reportGoHome() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "go_home", true);
    }

    public void reportCartPromotionExposure() {
        sendTrackingEvent(new HashMap<>(), "cart_promotion_exposure", true);
    }

    public void reportDeviceIdCreated(String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", message);
        sendTrackingEvent(data, "android_device_id_created", true);
    }

    public void reportNewUserRedeemClick() {
        sendTrackingEvent(new HashMap<>(), "newuserredeem_popup_redeem_click", true);
    }

    public void reportPdpMultipleSizeClick(String itemName, String type) {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("item_name", itemName);
        params2.put("type", type);
        sendTrackingEvent(params2, "pdp_multiplesize_click", true);
    }

    public void reportQuickBuyChangeClick() {
        sendTrackingEvent(new HashMap<>(), "quick_buy_change_click_button", true);
    }

    public void reportPlayEffectively(long product_id, String spuCode, String urlPath, String pageSource, boolean isProduct) {
        Map<String, Object> dataMap = new HashMap<>();
        if (isProduct) {
            dataMap.put("spu", product_id);
            dataMap.put("spu_code", nullToEmpty(spuCode));
        }
        dataMap.put("url_path", nullToEmpty(urlPath));
        dataMap.put("page_source", nullToEmpty(pageSource));
        dataMap.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(dataMap, "play_effectively");
    }

    public void reportUgcProductDoneTap() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_productdone_click", true);
    }

    public void reportProductClickWithTracking(String listSource, int listType, int moduleId, int page, long spu,
            String spuCode, String listTitle, int index, String businessTracking) {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> productCommon = new HashMap<>();
        data.put("moduleId", moduleId);
        data.put("index", index);
        data.put("page", page);
        data.put("spu", spu);
        data.put("spuCode", nullToEmpty(spuCode));
        data.put("listSource", nullToEmpty(listSource));
        data.put("operation_update_time", SessionState.getInstance().lastUpdateTime);
        data.put("uniqueId", generateUniqueId());
        if (!TextUtils.isEmpty(businessTracking) && Base64Encoder.decode(businessTracking) != null) {
            String decoded = new String(Base64Encoder.decode(businessTracking));
            try {
                JSONObject jsonObject = new JSONObject(decoded);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    data.put(key, jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // listType 0 and an empty listTitle are left out rather than sent as defaults.
        if (listType != 0) {
            data.put("listType", listType);
        }
        if (!TextUtils.isEmpty(listTitle)) {
            data.put("listTitle", listTitle);
        }
        // The attribution steps are read when this report is built.
        data.put("attribution_analysis", PageTracker.getStepsJson());
        // Unlike reportProductCart, strategy_name is added every time after the decode, so it
        // replaces any strategy_name carried in businessTracking.
        addStrategyName(data);
        String encoded = Base64Encoder.encode(new JSONObject(data).toString().getBytes());
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("businessTracking", encoded);
        list.add(dataMap);
        productCommon.put("data", list);
        reportWithPendingFlush(productCommon, "product_click");
    }

    public void reportSizePortalView() {
        sendTrackingEvent(new HashMap<>(), "productdetail_sizeportal_view", true);
    }

    public void reportBarcodeClick(String id, String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", category);
        params.put("order_id", nullToEmpty(id));
        sendTrackingEvent(params, "barcode_click", true);
    }

    public void reportCartPromotionTabExposure() {
        sendTrackingEvent(new HashMap<>(), "cart_promotiontab_exposure", true);
    }

    public void reportEncryptError(long pid, String salt, String apiPath, String contentSorted, String contentBase64,
            String signature, String version, String requestId) {
        EncyptErrorInfo encyptErrorInfo = new EncyptErrorInfo();
        encyptErrorInfo.salt = nullToEmpty(salt);
        encyptErrorInfo.requestId = nullToEmpty(requestId);
        encyptErrorInfo.api_path = nullToEmpty(apiPath);
        encyptErrorInfo.content_sorted = nullToEmpty(contentSorted);
        encyptErrorInfo.content_base64 = nullToEmpty(contentBase64);
        encyptErrorInfo.signature = nullToEmpty(signature);
        long serverTimestamp = MMKVSettingHelper.getInstance().getServerTimestamp();
        encyptErrorInfo.salt_timestamp = "localTimestamp = " + LocalDataStore.getInstance().getLocalTimestamp()
                + " serverTimeStamp = " + serverTimestamp;
        encyptErrorInfo.version = nullToEmpty(version);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("pid", pid);
        // HTML escaping is off, so the '=' signs in salt_timestamp and any Base64 padding stay
        // readable in fail_reason.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        dataMap.put("fail_reason", gson.toJson(encyptErrorInfo));
        sendTrackingEvent(dataMap, "encypt_error", true);
    }

    public void reportNewUserRedeemPopupView() {
        sendTrackingEvent(new HashMap<>(), "newuserredeem_popup_view", true);
    }

    public void reportPdpMultipleSizeExposure(String itemName) {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("item_name", itemName);
        sendTrackingEvent(params2, "pdp_multiplesize_exposure", true);
    }

    public void reportQuickBuyExposure() {
        sendTrackingEvent(new HashMap<>(), "quick_buy_exposure", true);
    }

    public void reportVideoStart(long product_id, String spuCode, String urlPath, String pageSource, boolean isProduct) {
        Map<String, Object> dataMap = new HashMap<>();
        if (isProduct) {
            dataMap.put("spu", product_id);
            dataMap.put("spu_code", nullToEmpty(spuCode));
        }
        dataMap.put("url_path", nullToEmpty(urlPath));
        dataMap.put("page_source", nullToEmpty(pageSource));
        dataMap.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(dataMap, "video_start");
    }

    public void reportUgcProductPageExposure() {
        sendTrackingEvent(new HashMap<>(), "ugc_productpage_exposure", true);
    }

    /**
     * Sends one order_checkout point with a Base64 businessTracking entry per product. Keys
     * decoded from a product's businessTracking overwrite the fixed fields set before them.
     */
    public void reportOrderCheckout(ArrayList<Product> products, int source) {
        if (products == null || products.isEmpty()) return;
        Map<String, Object> sendParams = new HashMap<>();
        ArrayList<Map<String, Object>> lista = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            // Null products are skipped but still use up an index. Example: [A, null, B] sends
            // indexes 0 and 2.
            if (product == null) continue;
            Map<String, Object> data = new HashMap<>();
            data.put("moduleId", product.getModuleTitle());
            data.put("spu", product.getProductId());
            data.put("skuCode", product.getSkuCode());
            data.put("spuCode", product.getSpuCode());
            data.put("sku", product.getSkuId());
            data.put("page", product.getPage());
            data.put("index", i);
            data.put("stock", product.getItemNum());
            data.put("cartId", product.getCartIdStr());
            data.put("operation_update_time", product.getOperationUpdateTime());
            if (TextUtils.isEmpty(product.getOriginalPrice())) {
                data.put("shouldFee", product.getOriginalPriceNum());
            } else {
                data.put("shouldFee", product.getSalePriceNum());
            }
            data.put("source", source);
            data.put("uniqueId", generateUniqueId());
            if (!TextUtils.isEmpty(product.getBusinessTracking())) {
                String businessTracking = new String(Base64Encoder.decode(product.getBusinessTracking()));
                try {
                    JSONObject jsonObject = new JSONObject(businessTracking);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        data.put(key, jsonObject.get(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (product.getListType() != null && product.getListType() != 0) {
                data.put("listType", product.getListType());
            }
            if (!TextUtils.isEmpty(product.getListTitle())) {
                data.put("listTitle", product.getListTitle());
            }
            data.put("attribution_analysis", PageTracker.getStepsJson());
            String businessTracking = Base64Encoder.encode(new JSONObject(data).toString().getBytes());
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("businessTracking", businessTracking);
            lista.add(dataMap);
        }
        sendParams.put("data", lista);
        reportWithPendingFlush(sendParams, "order_checkout");
    }

    public void reportPickAMoodSubscribeClick() {
        sendTrackingEvent(new HashMap<>(), "pick_a_mood_subscribe_popup_click", true);
    }

    public void reportBarcodeView(String id, String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", category);
        params.put("order_id", nullToEmpty(id));
        sendTrackingEvent(params, "barcode_view", true);
    }

    public void reportCartRedeemablesTabClick() {
        sendTrackingEvent(new HashMap<>(), "cart_redeemablestab_click", true);
    }

    public void reportEnterFlutterPage() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "enter_flutter_page", true);
    }

    public void reportOfflinePackageDelete(boolean isSuccess, String type) {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("is_success", isSuccess);
        params2.put("type", type);
        sendTrackingEvent(params2, "offline_package_delete", true);
    }

    public void reportPdpPageView(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", pageSource);
        sendTrackingEvent(params, "pdp_page_view", true);
    }

    public void reportReferralCodeCopyButtonClick() {
        HashMap<String, Object> params = new HashMap<>();
        // The second call reuses the map changed by the first, strategy_name included.
        sendTrackingEvent(params, "usr_click_referralcode_popup_copybutton", true);
        sendTrackingEvent(params, "usr_click_referralcode_popup_copybutton", false);
    }

    public void reportVideoView(long product_id, String spuCode, String urlPath, String pageSource, boolean isProduct) {
        Map<String, Object> dataMap = new HashMap<>();
        if (isProduct) {
            dataMap.put("spu", product_id);
            dataMap.put("spu_code", nullToEmpty(spuCode));
        }
        dataMap.put("url_path", nullToEmpty(urlPath));
        dataMap.put("page_source", nullToEmpty(pageSource));
        dataMap.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(dataMap, "video_view");
    }

    public void reportUgcShareEvent(String itemName, String type, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        params.put("type", type);
        if (!TextUtils.isEmpty(content)) {
            params.put("source", content);
        }
        sendTrackingEvent(params, "ugc_share_event", true);
    }

    /**
     * The order of the puts sets precedence. First the fixed fields, then the decoded
     * businessTracking keys, then listType and listTitle, then strategy_name only if still
     * missing, and finally the attribution steps and click ids.
     */
    public void reportProductCart(String listSource, String spuCode, String skuCode, int listType, String listTitle,
            int moduleId, long spu, long sku, int action, int index, int page, int stock, int source,
            String businessTracking) {
        Map<String, Object> sendParams = new HashMap<>();
        ArrayList<Map<String, Object>> lista = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("listSource", nullToEmpty(listSource));
        data.put("moduleId", moduleId);
        data.put("index", index);
        data.put("page", page);
        data.put("stock", stock);
        data.put("action", action);
        data.put("source", source);
        data.put("spu", spu);
        data.put("sku", sku);
        data.put("spuCode", nullToEmpty(spuCode));
        data.put("skuCode", nullToEmpty(skuCode));
        data.put("operation_update_time", SessionState.getInstance().lastUpdateTime);
        data.put("uniqueId", generateUniqueId());
        if (!TextUtils.isEmpty(businessTracking) && Base64Encoder.decode(businessTracking) != null) {
            String decoded = new String(Base64Encoder.decode(businessTracking));
            try {
                JSONObject jsonObject = new JSONObject(decoded);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    data.put(key, jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (listType != 0) {
            data.put("listType", listType);
        }
        if (!TextUtils.isEmpty(listTitle)) {
            data.put("listTitle", listTitle);
        }
        if (!data.containsKey("strategy_name")) {
            addStrategyName(data);
        }
        data.put("attribution_analysis", PageTracker.getStepsJson());
        data.put("fbc", fbcCookie);
        data.put("fbp", fbpCookie);
        data.put("ttclid", ttclidParam);
        data.put("ttp", ttpParam);
        data.put("gclid", gclidParam);
        data.put("gbraid", gbraidParam);
        data.put("wbraid", wbraidParam);
        String encoded = Base64Encoder.encode(new JSONObject(data).toString().getBytes());
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("businessTracking", encoded);
        lista.add(dataMap);
        sendParams.put("data", lista);
        reportWithPendingFlush(sendParams, "product_cart");
    }

    public void reportPickAMoodSubscribeView() {
        sendTrackingEvent(new HashMap<>(), "pick_a_mood_subscribe_popup_view", true);
    }

    public void reportBase64Error(String businessTracking, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessTracking", nullToEmpty(businessTracking));
        params.put("url", nullToEmpty(url));
        params.put("currTime", System.currentTimeMillis());
        sendTrackingEvent(params, "base64_error", true);
    }

    public void reportCartRedeemableNoPointEarnMoreClick() {
        sendTrackingEvent(new HashMap<>(), "cart_redeemablestab_nopoint_earnmore_click", true);
    }

    public void reportFastshipAvailableClick(String page_name) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("page_name", page_name);
        sendTrackingEvent(dataMap, "fastship_service_available_click", true);
    }

    public void reportOfflinePackageLoaded(boolean isSuccess, String file_url, String type) {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("is_success", isSuccess);
        params2.put("file_url", file_url);
        params2.put("type", type);
        sendTrackingEvent(params2, "offline_package_loaded", true);
    }

    public void reportPdpScreenShot(long pid) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        sendTrackingEvent(params, "pdp_screen_shot", true);
    }

    public void reportResetViewResultsClick(String btnChoose) {
        Map<String, Object> params = new HashMap<>();
        params.put("btn_choose", btnChoose);
        sendTrackingEvent(params, "reset_view_results_click", true);
    }

    public void reportShowPaymentViewMyPointsButton() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "sys_show_payment_viewmypoints_button", false);
    }

    public void reportUgcTabExposure() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_tab_exposure", true);
    }

    /**
     * Batch form of reportProductCart, with one encoded entry per product. A null or empty list
     * sends nothing.
     */
    public void reportProductCartList(ArrayList<Product> products, int type, int value) {
        if (products == null || products.size() == 0) return;
        Map<String, Object> sendParams = new HashMap<>();
        ArrayList<Map<String, Object>> lista = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            if (product == null) continue;
            Map<String, Object> data = new HashMap<>();
            data.put("listSource", product.getListSource());
            data.put("moduleId", product.getModuleTitle());
            data.put("index", i);
            data.put("page", product.getPage());
            data.put("stock", product.isStock());
            data.put("action", type);
            data.put("source", value);
            data.put("spu", product.getProductId());
            data.put("sku", product.getSkuId());
            data.put("spuCode", product.getSpuCode());
            data.put("skuCode", product.getSkuCode());
            data.put("operation_update_time", product.getOperationUpdateTime());
            data.put("uniqueId", generateUniqueId());

            // Set products report sku 0 and list their member sku ids in setSku, joined by "@",
            // with "0" for a missing member or id. Example: members 11, null and 13 give
            // "11@0@13".
            if (TextUtils.equals(product.getProductType(), "SET")) {
                data.put("sku", 0);
                String productSetSkuId = "";
                if (product.getProductSetSkuList() != null) {
                    List<String> stringBuilder = new ArrayList<>();
                    for (ProductSetBean skuet : product.getProductSetSkuList()) {
                        if (skuet != null && skuet.getSkuId() != null) {
                            stringBuilder.add(skuet.getSkuId().toString());
                        } else {
                            stringBuilder.add("0");
                        }
                    }
                    productSetSkuId = String.join("@", stringBuilder);
                }
                data.put("productType", "set");
                data.put("setSku", productSetSkuId);
            }

            if (!TextUtils.isEmpty(product.getBusinessTracking())) {
                String businessTracking = product.getBusinessTracking();
                if (Base64Encoder.decode(businessTracking) != null) {
                    businessTracking = new String(Base64Encoder.decode(businessTracking));
                    try {
                        JSONObject jsonObject = new JSONObject(businessTracking);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            data.put(key, jsonObject.get(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (product.getListType() != null && product.getListType() != 0) {
                data.put("listType", product.getListType());
            }
            if (!TextUtils.isEmpty(product.getListTitle())) {
                data.put("listTitle", product.getListTitle());
            }
            // A strategy_name that came from the decoded tracking is kept; a missing one is filled
            // in.
            if (!data.containsKey("strategy_name")) {
                addStrategyName(data);
            }
            // The ads click ids are always sent, as empty strings when unknown.
            data.put("attribution_analysis", PageTracker.getStepsJson());
            data.put("fbc", fbcCookie);
            data.put("fbp", fbpCookie);
            data.put("ttclid", ttclidParam);
            data.put("ttp", ttpParam);
            data.put("gclid", gclidParam);
            data.put("gbraid", gbraidParam);
            data.put("wbraid", wbraidParam);
            JSONObject json = new JSONObject(data);
            String businessTracking = Base64Encoder.encode(json.toString().getBytes());
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("businessTracking", businessTracking);
            lista.add(dataMap);
        }
        sendParams.put("data", lista);
        reportWithPendingFlush(sendParams, "product_cart");
    }

    public void reportPickupPointClick(String countryCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("country", countryCode);
        sendTrackingEvent(data, "pickup_point_click", true);
    }

    public void reportBundleEntranceClick(long spu) {
        Map<String, Object> data = new HashMap<>();
        data.put("spu", spu);
        sendTrackingEvent(data, "bundle_entrance_click", false);
    }

    public void reportCartRedeemableNoPointCheckoutClick() {
        sendTrackingEvent(new HashMap<>(), "cart_redeemablestab_nopoint_checkout_click", true);
    }

    public void reportFastshipAvailableView(String page_name) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("page_name", page_name);
        sendTrackingEvent(dataMap, "fastship_service_available_view", true);
    }

    public void reportOfflinePackageMd5Validate(boolean isSuccess, String type) {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("is_success", isSuccess);
        params2.put("type", type);
        sendTrackingEvent(params2, "offline_package_md5_validate", true);
    }

    public void reportPlaceOrderButtonClick(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "placeorder_button_click", true);
    }

    public void reportReviewDeleteClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, " reviewdelect_click", true);
    }

    public void reportW2aOnelinkEvent(int source, String modelType, String operationTag, String operationType, String operationContent, String linkUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("module_type", modelType);
        params.put("operation_tag", operationTag);
        params.put("operation_type", operationType);
        params.put("operation_content", operationContent);
        params.put("link_url", linkUrl);
        sendTrackingEvent(params, "w2a_onelink_android_event", false);
    }

    /**
     * Empty or unchanged values are ignored, and the expiry is not touched for them. A change
     * stores the value and sets the expiry shared with fbp to now + 30 days (2,592,000,000 ms), so
     * setting either cookie extends both.
     */
    public void setFbcCookie(String fbc) {
        if (TextUtils.isEmpty(fbc)) {
            return;
        }
        if (TextUtils.equals(fbcCookie, fbc)) {
            return;
        }
        fbcCookie = fbc;
        MMKVSettingHelper.getInstance().putString("custom_fbc", fbc);
        // 缓存1个月
        MMKVSettingHelper.getInstance().putLong("custom_fbc_fbp_expired_time", System.currentTimeMillis() + 2592000000L);
    }

    /**
     * Records the two campaign strings with a 30-minute expiry stamp. A new session starts when
     * either string differs from the one currently held.
     */
    public void recordAdsCampaign(String includeLahuoStr, String excludeLahuoStr, String source) {
        long nowTime = System.currentTimeMillis();
        // lastAdsTime is set before the empty check. A call with both strings empty still restarts
        // the 30-minute window for the current campaign.
        lastAdsTime = nowTime;
        long expiredTime = nowTime + 1800000L;//30min过期
        boolean needRefreshId = false;
        if (!TextUtils.isEmpty(includeLahuoStr)) {
            AdsBean firstBean = new AdsBean();
            firstBean.utmCampaign = includeLahuoStr;
            firstBean.addTime = String.valueOf(nowTime);
            firstBean.expiredTime = String.valueOf(expiredTime);
            // index is the map size before the insert, so the first new campaign gets 0 and the
            // next new one 1. Putting a key that is already present replaces its bean but keeps
            // its place in the LinkedHashMap.
            firstBean.index = firstAdsBeans.size();
            firstAdsBeans.put(includeLahuoStr, firstBean);
            // This time drives pruning in resetSessionIfExpired. A repeated key updates its time
            // without moving its position.
            firstAdsTimes.put(includeLahuoStr, nowTime);
        }
        if (!TextUtils.isEmpty(excludeLahuoStr)) {
            AdsBean secondBean = new AdsBean();
            secondBean.utmCampaign = excludeLahuoStr;
            secondBean.addTime = String.valueOf(nowTime);
            secondBean.expiredTime = String.valueOf(expiredTime);
            secondBean.index = secondAdsBeans.size();
            secondAdsBeans.put(excludeLahuoStr, secondBean);
            secondAdsTimes.put(excludeLahuoStr, nowTime);
        }
        if (TextUtils.isEmpty(includeLahuoStr) && TextUtils.isEmpty(excludeLahuoStr)) {
            return;
        }
        if (!TextUtils.isEmpty(includeLahuoStr) && !TextUtils.equals(adsCampaign, includeLahuoStr)) {
            adsCampaign = includeLahuoStr;
            needRefreshId = true;
        }
        if (!TextUtils.isEmpty(excludeLahuoStr) && !TextUtils.equals(secondAdsCampaign, excludeLahuoStr)) {
            needRefreshId = true;
            secondAdsCampaign = excludeLahuoStr;
        }
        // utmSource is only updated when a campaign is present. An empty source keeps the previous
        // one.
        if (!TextUtils.isEmpty(source)) {
            utmSource = source;
        }
        // Same steps as a session rollover in getSessionId: the new id first, then app_start and
        // session_start, then the RequestIdChangeEvent.
        if (needRefreshId) {
            startNewSession(System.currentTimeMillis());
            reportAppStart();
            reportSessionStart("", "", null);
            zn.c_2.c().l(new RequestIdChangeEvent());
        }
    }

    public void reportProductFavorProducts(ArrayList<Product> products, int type) {
        if (products == null || products.isEmpty()) return;
        Map<String, Object> sendParams = new HashMap<>();
        ArrayList<Map<String, Object>> lista = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            if (product == null) continue;
            Map<String, Object> data = new HashMap<>();
            data.put("moduleId", product.getModuleTitle());
            data.put("index", i);
            data.put("page", product.getPage());
            data.put("spu", product.getProductId());
            data.put("spuCode", nullToEmpty(product.getSpuCode()));
            data.put("action", type);
            data.put("operation_update_time", nullToEmpty(product.getOperationUpdateTime()));
            data.put("uniqueId", generateUniqueId());
            if (!TextUtils.isEmpty(product.getBusinessTracking())) {
                String businessTracking = product.getBusinessTracking();
                if (Base64Encoder.decode(businessTracking) != null) {
                    businessTracking = new String(Base64Encoder.decode(businessTracking));
                    try {
                        JSONObject jsonObject = new JSONObject(businessTracking);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            data.put(key, jsonObject.get(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (product.getListType() != null && product.getListType() != 0) {
                data.put("listType", product.getListType());
            }
            if (!TextUtils.isEmpty(product.getListTitle())) {
                data.put("listTitle", product.getListTitle());
            }
            data.put("attribution_analysis", PageTracker.getStepsJson());
            // As in reportProductClickWithTracking, strategy_name overwrites any value from the
            // decoded tracking.
            addStrategyName(data);

            JSONObject json = new JSONObject(data);
            String businessTracking = Base64Encoder.encode(json.toString().getBytes());
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("businessTracking", businessTracking);
            lista.add(dataMap);
        }
        sendParams.put("data", lista);
        reportWithPendingFlush(sendParams, "product_favor");
    }

    public void reportPickupPointSelect(String countryCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("country", countryCode);
        sendTrackingEvent(data, "pickup_point_select", true);
    }

    public void reportBundleEntranceExposure(long spu) {
        Map<String, Object> data = new HashMap<>();
        data.put("spu", spu);
        sendTrackingEvent(data, "bundle_entrance_exposure", false);
    }

    public void reportCartRedeemablesPageView(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        sendTrackingEvent(params, "cart_redeemablestab_page_view", true);
    }

    public void reportFilterAttributeClick(String itemName) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        sendTrackingEvent(params, "filter_attribute_click", true);
    }

    public void reportOfflinePackagePatch(boolean isSuccess, String spuCode) {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("is_success", isSuccess);
        params2.put("spu_code", spuCode);
        sendTrackingEvent(params2, "offline_package_patch", true);
    }

    /**
     * Common send path for single events. The caller's map is changed in place: strategy_name is
     * added unless the map carries a "data" batch. isCRM picks the custom_analysis key; false
     * sends with an empty key.
     */
    public final void sendTrackingEvent(Map<String, Object> map, String eventName, boolean isCRM) {
        resetSessionIfExpired();
        if (!map.containsKey("data")) {
            addStrategyName(map);
        }
        // For the listed types, the payload is replaced by a one-key map, so only businessTracking
        // reaches the server. The caller's map keeps its flat fields.
        List<String> list = new ArrayList<>(Arrays.asList(businessTrackingEventTypes));
        Map<String, Object> dataMap = new HashMap<>();
        if (list.contains(eventName)) {
            JSONObject json = new JSONObject(map);
            String businessTracking = Base64Encoder.encode(json.toString().getBytes());
            dataMap.put("businessTracking", businessTracking);
            map = dataMap;
        }
        // Nothing in this class retries or stores a failed send.
        ApiRequests.reportPoint(map, eventName, isCRM ? "custom_analysis" : "", null, new EmptySubscriber<Boolean>() {
        });
    }

    public void reportReviewDeleteReview() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, " reviewdelect_review", true);
    }

    public void reportW2aReceiveReferrer(String operationTag, String operationType, String operationContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_tag", operationTag);
        params.put("operation_type", operationType);
        params.put("operation_content", operationContent);
        sendTrackingEvent(params, "w2a_onelink_android_receive_referrer", false);
    }

    /**
     * Same rules as setFbcCookie. The expiry key is shared, so this also extends fbc.
     */
    public void setFbpCookie(String fbp) {
        if (TextUtils.isEmpty(fbp)) {
            return;
        }
        if (TextUtils.equals(fbpCookie, fbp)) {
            return;
        }
        fbpCookie = fbp;
        MMKVSettingHelper.getInstance().putString("custom_fbp", fbp);
        // 缓存1个月
        MMKVSettingHelper.getInstance().putLong("custom_fbc_fbp_expired_time", System.currentTimeMillis() + 2592000000L);
    }

    /**
     * Same buffering as enqueueProductExposure, using the operation_position_exposure bucket and
     * its own counter and callback.
     */
    public void enqueueOperationExposure(ReportPointBean bean) {
        if (operationExposureCallback == null) {
            operationExposureCallback = new CountDownManager.Callback() {
                @Override
                public void onCountDown() {
                    operationExposureCount -= 1;
                    if (operationExposureCount <= 0) {
                        ReportPointHelperBean helperBean = MMKVSettingHelper.getInstance().getParcelable("operation_position_exposure", ReportPointHelperBean.class);
                        if (helperBean != null) {
                            ArrayList<ReportPointBean> list = helperBean.operationExposureList;
                            uploadOperationExposureList(list);
                        }
                        operationExposureCount = 10;
                    }
                }
            };
            CountDownManager.getInstance().addCallback(operationExposureCallback);
        }
        ReportPointHelperBean helperBean = MMKVSettingHelper.getInstance().getParcelable("operation_position_exposure", ReportPointHelperBean.class);
        if (helperBean == null) {
            helperBean = new ReportPointHelperBean();
            ArrayList<ReportPointBean> list = new ArrayList<>();
            if (list.add(bean)) {
                helperBean.operationExposureList = list;
            }
        } else {
            ArrayList<ReportPointBean> list = helperBean.operationExposureList;
            if (list != null) {
                list.add(bean);
            } else {
                list = new ArrayList<>();
                if (list.add(bean)) {
                    helperBean.operationExposureList = list;
                }
            }
        }
        MMKVSettingHelper.getInstance().putParcelable("operation_position_exposure", helperBean);
        flushOperationExposureIfNeeded();
    }

    public void reportProductFavorWithSpu(int listType, String listTitle, int moduleId, long productId, int page, int index, int action, String spuCode, String businessTracking) {
        Map<String, Object> productCommon = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        data.put("moduleId", moduleId);
        data.put("index", index);
        data.put("page", page);
        data.put("spu", productId);
        data.put("spuCode", nullToEmpty(spuCode));
        data.put("action", action);
        data.put("operation_update_time", SessionState.getInstance().lastUpdateTime);
        data.put("uniqueId", generateUniqueId());
        if (!TextUtils.isEmpty(businessTracking) && Base64Encoder.decode(businessTracking) != null) {
            businessTracking = new String(Base64Encoder.decode(businessTracking));
            try {
                JSONObject jsonObject = new JSONObject(businessTracking);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    data.put(key, jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (listType != 0) {
            data.put("listType", listType);
        }
        if (!TextUtils.isEmpty(listTitle)) {
            data.put("listTitle", listTitle);
        }
        data.put("attribution_analysis", PageTracker.getStepsJson());

        addStrategyName(data);

        JSONObject json = new JSONObject(data);
        String businessTracking2 = Base64Encoder.encode(json.toString().getBytes());
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("businessTracking", businessTracking2);
        list.add(dataMap);
        productCommon.put("data", list);
        // The same batch goes out twice: queued on the old-CRM path and sent directly through
        // sendTrackingEvent. The "data" key stops the direct send from adding a top-level
        // strategy_name.
        reportWithPendingFlush(productCommon, "product_favor");
        sendTrackingEvent(productCommon, "product_favor", true);
    }

    public void reportProfilePhotoClick() {
        sendTrackingEvent(new HashMap<>(), "profile_photo_click", true);
    }

    public void reportCancelOrderHoldPopupClick(String orderId, String itemName, String source) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", nullToEmpty(orderId));
        data.put("item_name", itemName);
        data.put("source", source);
        sendTrackingEvent(data, "cancel_order_hold_popup_click", true);
    }

    public void reportCartRedeemablesRedeemClick() {
        sendTrackingEvent(new HashMap<>(), "cart_redeemablestab_redeem_click", true);
    }

    public void reportFilterCategoryClick(String itemName, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", itemName);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        sendTrackingEvent(params, "filter_category_click", true);
    }

    public void reportOfflinePackageUnzip(boolean isSuccess, String type) {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("is_success", isSuccess);
        params2.put("type", type);
        sendTrackingEvent(params2, "offline_package_unzip", true);
    }

    public void reportEvent(Map<String, Object> map, String eventName, boolean isCRM) {
        sendTrackingEvent(map, eventName, isCRM);
    }

    public void reportReviewPageView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "review_page_view", true);
    }

    public void reportPageLoad(String site, String web_path, long loadTime, long initTime, boolean is_failed) {
        Map<String, Object> data = new HashMap<>();
        data.put("web_site", nullToEmpty(site));
        data.put("url_path", nullToEmpty(web_path));
        data.put("load_time", loadTime);
        data.put("init_time", initTime);
        // load_fail is sent as 1 or 0, not as a boolean.
        data.put("load_fail", is_failed ? 1 : 0);
        sendTrackingEvent(data, "page_load", true);
    }

    /**
     * The id, start time and day are set together under the instance lock. getSessionId holds the
     * same lock, so it never reads a new id paired with the old day.
     */
    public final synchronized void startNewSession(long time) {
        sessionId = UUID.randomUUID().toString();
        sessionStartTime = time;
        sessionDate = TimeUtils.getDayString(time);
    }

    /**
     * Buffers one product exposure in the persisted product_exposure bucket instead of sending it.
     * Two things upload the bucket: the countdown callback after 10 ticks, and
     * flushProductExposureIfNeeded once the bucket holds more than 10 entries.
     */
    public void enqueueProductExposure(ReportPointBean bean) {
        // The callback is created and registered with CountDownManager only once per instance.
        // Later calls only append to the bucket.
        if (productExposureCallback == null) {
            productExposureCallback = new CountDownManager.Callback() {
                @Override
                public void onCountDown() {
                    // Counts ticks down from 10. At 0 the whole stored bucket is uploaded and the
                    // counter goes back to 10, whether or not anything was stored.
                    productExposureCount -= 1;
                    if (productExposureCount <= 0) {
                        ReportPointHelperBean helperBean = MMKVSettingHelper.getInstance().getParcelable("product_exposure", ReportPointHelperBean.class);
                        if (helperBean != null) {
                            ArrayList<ReportPointBean> list = helperBean.productExposureList;
                            uploadProductExposureList(list);
                        }
                        productExposureCount = 10;
                    }
                }
            };
            CountDownManager.getInstance().addCallback(productExposureCallback);
        }
        // The bucket is read from MMKV, changed and written back on every call. The stored copy,
        // not an in-memory list, is what the uploads read.
        ReportPointHelperBean helperBean = MMKVSettingHelper.getInstance().getParcelable("product_exposure", ReportPointHelperBean.class);
        if (helperBean == null) {
            helperBean = new ReportPointHelperBean();
            ArrayList<ReportPointBean> list = new ArrayList<>();
            if (list.add(bean)) {
                helperBean.productExposureList = list;
            }
        } else {
            ArrayList<ReportPointBean> list = helperBean.productExposureList;
            if (list != null) {
                list.add(bean);
            } else {
                list = new ArrayList<>();
                if (list.add(bean)) {
                    helperBean.productExposureList = list;
                }
            }
        }
        MMKVSettingHelper.getInstance().putParcelable("product_exposure", helperBean);
        // Example: with 10 entries buffered, the 11th append makes the size 11 and all 11 are
        // uploaded in one batch.
        flushProductExposureIfNeeded();
    }

    /**
     * fbp and fbc are sent as currently held in memory. Stored values only appear here once
     * loadCachedTrackingParams or a setter has filled the fields.
     */
    public void reportUserRegister(String source, String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("register_channel", nullToEmpty(source));
        params.put("login_register_source", nullToEmpty(category));
        params.put("fbp", fbpCookie);
        params.put("fbc", fbcCookie);
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "user_register");
    }

    public void reportProfilePhotoExposure() {
        sendTrackingEvent(new HashMap<>(), "profile_photo_exposure", true);
    }

    public void reportCancelOrderHoldPopupView(String orderId) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(data, "cancel_order_hold_popup_view", true);
    }

    public void reportCartRedeemedCheckboxClick(int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", index);
        sendTrackingEvent(params, "cart_redeemed_checkbox_click", true);
    }

    public void reportFilterCategoryView(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
        sendTrackingEvent(params, "filter_category_view", true);
    }

    public void reportOperationPositionClickEvent(String operationpage_title, String operation_type,
            String operation_tag, String operation_content, String operation_image, String operation_position,
            String link_url, boolean withUpdateTime, String operation_update_time) {
        Map<String, Object> param = new HashMap<>();
        param.put("operationpage_title", nullToEmpty(operationpage_title));
        param.put("operation_type", nullToEmpty(operation_type));
        param.put("operation_tag", nullToEmpty(operation_tag));
        param.put("operation_content", nullToEmpty(operation_content));
        param.put("operation_image", nullToEmpty(operation_image));
        param.put("operation_position", nullToEmpty(operation_position));
        param.put("link_url", nullToEmpty(link_url));
        if (withUpdateTime) {
            param.put("operation_update_time", nullToEmpty(operation_update_time));
        }
        param.put("uniqueId", generateUniqueId());
        param.put("attribution_analysis", PageTracker.getStepsJson());
        reportWithPendingFlush(param, "operation_position_click");
    }

    public void reportPointsCouponRedeemClick(String activityId, String moduleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("module_id", moduleId);
        sendTrackingEvent(params, "activity_pointscoupon_redeem_click", true);
    }

    public void reportReviewPopupClick(String btnChoose, String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("pagesource", btnChoose);
        params.put("action", category);
        sendTrackingEvent(params, "review_popup_click", true);
    }

    public void reportPageLeaveWithParams(String webSite, String urlPath, String urlParams, long duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("web_site", nullToEmpty(webSite));
        params.put("url_path", nullToEmpty(urlPath));
        params.put("url_params", nullToEmpty(urlParams));
        params.put("duration", duration);
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "page_leave");
    }

    public void reportUserCenterPointClick(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
        sendTrackingEvent(params, "user_center_point_click", true);
    }

    /**
     * Appends one point to the persisted old-CRM queue and drains the whole queue at once. Between
     * calls, the queue only holds entries that were left when a drain stopped part-way.
     */
    public void enqueueOldCrmReportPoint(ReportPointBean bean) {
        // getOldCrmReportPoints returns a new empty list when nothing is stored, so the append
        // also works on first use.
        ArrayList<ReportPointBean> list = getOldCrmReportPoints();
        list.add(bean);
        ReportPointHelperBean helperBean = MMKVSettingHelper.getInstance().getParcelable("oldCRMArrayList", ReportPointHelperBean.class);
        if (helperBean == null) {
            helperBean = new ReportPointHelperBean();
        }
        helperBean.oldCRMSortedList = list;
        MMKVSettingHelper.getInstance().putParcelable("oldCRMArrayList", helperBean);
        // Every enqueue triggers a full drain. A batch produced by an exposure upload is therefore
        // issued before the caller of this method continues.
        flushOldCrmReportPoints();
    }

    public void reportCreateAccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "create_account");
    }

    public void reportProfilePhotoSaveSuccess() {
        sendTrackingEvent(new HashMap<>(), "profile_photo_savesuccess", true);
    }

    public void reportCancelOrderHoldSaveClick(String orderId) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(data, "cancel_order_hold_save_click", true);
    }

    public void reportCartReselectExposure() {
        sendTrackingEvent(new HashMap<>(), "cart_reselect_exposure", true);
    }

    public void reportReviewsFilterColorClick() {
        sendTrackingEvent(new HashMap<>(), "reviews_filter_color_click", true);
    }

    public void reportOperationPositionClickWithActivity(String operationpage_title, String operation_type,
            String operation_tag, String operation_content, String operation_image, String operation_position,
            String link_url, String activity_id) {
        Map<String, Object> param = new HashMap<>();
        param.put("operationpage_title", nullToEmpty(operationpage_title));
        param.put("operation_type", nullToEmpty(operation_type));
        param.put("operation_tag", nullToEmpty(operation_tag));
        param.put("operation_content", nullToEmpty(operation_content));
        param.put("operation_image", nullToEmpty(operation_image));
        param.put("operation_position", nullToEmpty(operation_position));
        param.put("link_url", nullToEmpty(link_url));
        param.put("activity_id", nullToEmpty(activity_id));
        param.put("uniqueId", generateUniqueId());
        param.put("attribution_analysis", PageTracker.getStepsJson());
        reportWithPendingFlush(param, "operation_position_click");
    }

    public void reportCouponPointsRedeemVerifyClick(String activityId, String moduleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("module_id", moduleId);
        sendTrackingEvent(params, "activity_pointscoupon_redeemverify_click", true);
    }

    public void reportReviewPopupView(String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("pagesource", category);
        sendTrackingEvent(params, "review_popup_view", true);
    }

    public void reportWishlistLoginButton(boolean isClick) {
        HashMap<String, Object> params = new HashMap<>();
        if (isClick) {
            sendTrackingEvent(params, "wishlist_login_button_click", true);
        } else {
            sendTrackingEvent(params, "wishlist_login_button_exposure", true);
        }
    }

    public void reportUserCenterPointLoginSuccess(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
        sendTrackingEvent(params, "user_center_point_login_success", true);
    }

    /**
     * Queues an event on the old-CRM path. Pending operation and product exposure batches are
     * uploaded first, so they enter the queue and are issued ahead of this event. The params are
     * serialized to JSON here, so later changes to the caller's map do not reach the queued event.
     */
    public void reportWithPendingFlush(Map<String, Object> params, String eventType) {
        // Flush locally cached exposure batches before sending a non-exposure point.

        //operation position曝光数据
        ReportPointHelperBean operationExposureBean = MMKVSettingHelper.getInstance().getParcelable("operation_position_exposure", ReportPointHelperBean.class);
        // A missing bucket is skipped. An empty list uploads nothing, because both upload methods
        // ignore empty lists.
        if (operationExposureBean != null) {
            uploadOperationExposureList(operationExposureBean.operationExposureList);
        }

        //产品曝光数据
        ReportPointHelperBean productExposureBean = MMKVSettingHelper.getInstance().getParcelable("product_exposure", ReportPointHelperBean.class);
        if (productExposureBean != null) {
            uploadProductExposureList(productExposureBean.productExposureList);
        }

        // Operation exposures are flushed before product exposures, and both before the event
        // itself. Keep this order if more buckets are added.
        ReportPointBean bean = new ReportPointBean();
        bean.eventType = eventType;
        bean.event = AppUtils.mapToJson(params);
        enqueueOldCrmReportPoint(bean);
    }

    public void reportSignIn() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "sign_in");
    }

    public void reportPushOpen(int type, String source) {
        Map<String, Object> data = new HashMap<>();
        data.put("action", type);
        data.put("source", source);
        sendTrackingEvent(data, "push_open", true);
    }

    public void reportCancelOrderPopupClick(String orderId, String reason, String source, String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(orderId));
        params.put("action", reason);
        params.put("source", source);
        params.put("category", category);
        sendTrackingEvent(params, "cancel_order_popup_click", true);
    }

    public void reportCartSelectAllClick(int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        sendTrackingEvent(params, "cart_select_all_click", true);
    }

    public void reportFilterEntranceBtnClick(String itemName) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        sendTrackingEvent(params, "filter_entrance_btn_click", true);
    }

    /**
     * Null or empty input is ignored. The stored event is the one-key map from
     * buildOperationTrackingMap, so the batch upload reuses it without encoding it again.
     */
    public void reportOperationPositionExposureMap(HashMap<String, Object> data) {
        if (data == null || data.isEmpty()) return;
        HashMap<String, Object> params = buildOperationTrackingMap(data);
        ReportPointBean bean = new ReportPointBean();
        String jsonEvent = AppUtils.mapToJson(params);
        // All backslashes are removed from the serialized JSON. The map holds only the encoded
        // businessTracking string, so this relies on that string having no backslash of its own.
        bean.event = jsonEvent.contains("\\") ? jsonEvent.replace("\\", "") : jsonEvent;
        bean.eventType = "operation_position_exposure";
        enqueueOperationExposure(bean);
    }

    public void reportCouponRedeemViewOtherButtonClick(String checkCoupons) {
        Map<String, Object> params = new HashMap<>();
        String entrance = TextUtils.equals(checkCoupons, "CART") ? "cartcoupon" : TextUtils.equals(checkCoupons, "CHECKOUT") ? "checkoutcoupon" : TextUtils.equals(checkCoupons, "USER_CENTER") ? "mecoupon" : "";
        params.put("module_type", entrance);
        sendTrackingEvent(params, "usr_click_coupon_points_redeem_viewother_button", false);
    }

    public void reportReviewsAddToBagClick(String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        sendTrackingEvent(params, "reviews_addtobag_click", true);
    }

    public void reportWishlistFindSimilarButton(boolean isClick) {
        HashMap<String, Object> params = new HashMap<>();
        if (isClick) {
            sendTrackingEvent(params, "wishlist_findsimilar_button_click", true);
        } else {
            sendTrackingEvent(params, "wishlist_findsimilar_button_exposure", true);
        }
    }

    public void switchUserType(int type) {
        ApiRequests.switchUserType(type, null, new EmptySubscriber<>());
    }

    /**
     * Unlike encodeTrackingParams, an empty businessTracking is returned as it is. listSource is
     * only added to an existing tracking string.
     */
    public String encodeListSource(String businessTracking, String listSource) {
        if (TextUtils.isEmpty(businessTracking)) {
            return businessTracking;
        }
        Map<String, Object> sendParams = new HashMap<>();
        sendParams.put("listSource", listSource);
        return CompanyReportPointManager.getInstance().encodeTrackingParams(businessTracking, sendParams);
    }

    /**
     * Copies the eight operation fields, adds uniqueId, the attribution steps and the strategy
     * name, and returns everything encoded as one businessTracking entry.
     */
    public HashMap<String, Object> buildOperationTrackingMap(HashMap<String, Object> data) {
        if (data == null || data.isEmpty()) return new HashMap<>();
        // A missing key becomes an empty string. A key that is present with a null value becomes
        // the text "null", because String.valueOf runs before nullToEmpty.
        String operationpage_title = data.containsKey("operationpage_title") ? String.valueOf(data.get("operationpage_title")) : "";
        String operation_type = data.containsKey("operation_type") ? String.valueOf(data.get("operation_type")) : "";
        String operation_tag = data.containsKey("operation_tag") ? String.valueOf(data.get("operation_tag")) : "";
        String operation_content = data.containsKey("operation_content") ? String.valueOf(data.get("operation_content")) : "";
        String operation_image = data.containsKey("operation_image") ? String.valueOf(data.get("operation_image")) : "";
        String operation_position = data.containsKey("operation_position") ? String.valueOf(data.get("operation_position")) : "";
        String link_url = data.containsKey("link_url") ? String.valueOf(data.get("link_url")) : "";
        String operation_update_time = data.containsKey("operation_update_time") ? String.valueOf(data.get("operation_update_time")) : "";
        Map<String, Object> param = new HashMap<>();
        param.put("operationpage_title", nullToEmpty(operationpage_title));
        param.put("operation_type", nullToEmpty(operation_type));
        param.put("operation_tag", nullToEmpty(operation_tag));
        param.put("operation_content", nullToEmpty(operation_content));
        param.put("operation_image", nullToEmpty(operation_image));
        param.put("operation_position", nullToEmpty(operation_position));
        param.put("link_url", nullToEmpty(link_url));
        param.put("operation_update_time", nullToEmpty(operation_update_time));
        param.put("uniqueId", generateUniqueId());
        param.put("attribution_analysis", PageTracker.getStepsJson());
        // strategy_name is added after the fixed fields, so it is only absent while strategyName
        // is empty.
        addStrategyName(param);

        JSONObject json = new JSONObject(param);
        String businessTracking = Base64Encoder.encode(json.toString().getBytes());
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("businessTracking", businessTracking);
        return resultMap;
    }

    public void reportPushOpenReplenishment() {
        Map<String, Object> data = new HashMap<>();
        data.put("action", 2);
        data.put("source", "replenishment");
        sendTrackingEvent(data, "push_open", true);
    }

    public void reportCancelOrderPopupView(String orderId, String source, String category) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", nullToEmpty(orderId));
        data.put("source", source);
        data.put("category", category);
        sendTrackingEvent(data, "cancel_order_popup_view", true);
    }

    public void reportCartSellAllTabClick() {
        sendTrackingEvent(new HashMap<>(), "cart_sellalltab_click", true);
    }

    public void reportFilterResult(int from) {
        Map<String, Object> params2 = new HashMap<>();
        params2.put("action", from);
        sendTrackingEvent(params2, "filter_result", true);
    }

    public void reportOperationPositionClickWithListSource(String operation_type, String operation_content,
            String operation_position, String link_url, String operation_image, String operationpage_title,
            String operation_tag, String list_source, String activity_id) {
        Map<String, Object> param = new HashMap<>();
        param.put("operation_type", nullToEmpty(operation_type));
        param.put("operation_content", nullToEmpty(operation_content));
        param.put("operation_position", nullToEmpty(operation_position));
        param.put("link_url", nullToEmpty(link_url));
        param.put("operation_image", nullToEmpty(operation_image));
        param.put("operationpage_title", nullToEmpty(operationpage_title));
        param.put("operation_tag", nullToEmpty(operation_tag));
        param.put("list_source", nullToEmpty(list_source));
        param.put("activity_id", nullToEmpty(activity_id));
        param.put("uniqueId", generateUniqueId());
        param.put("attribution_analysis", PageTracker.getStepsJson());
        reportWithPendingFlush(param, "operation_position_click");
    }

    public void reportCouponRedeemButtonClick(String checkCoupons, String index) {
        Map<String, Object> params = new HashMap<>();
        // An unknown entrance maps to an empty string. Example: ("USER_CENTER", "1") gives
        // "mecoupon_1"; an unknown entrance gives "_1".
        String entrance = TextUtils.equals(checkCoupons, "CART") ? "cartcoupon" : TextUtils.equals(checkCoupons, "CHECKOUT") ? "checkoutcoupon" : TextUtils.equals(checkCoupons, "USER_CENTER") ? "mecoupon" : "";
        String module_type = TextUtils.concat(entrance, "_", index).toString();
        params.put("module_type", module_type);
        sendTrackingEvent(params, "usr_click_coupon_points_redeem_button", false);
    }

    public void reportReviewsDetailView(String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        sendTrackingEvent(params, "reviews_detail_view", true);
    }

    public void reportZipcodeButtonClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params, "zipcode_button_click", true);
    }

    public void reportManageWishlistDeleteClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "manage_wishlist_delete_click", true);
    }

    /**
     * Uploads only when more than 10 entries are buffered. With 10 or fewer, the entries wait for
     * the countdown callback or for the next reportWithPendingFlush.
     */
    public void flushOperationExposureIfNeeded() {
        ReportPointHelperBean helperBean = MMKVSettingHelper.getInstance().getParcelable("operation_position_exposure", ReportPointHelperBean.class);
        if (helperBean != null) {
            ArrayList<ReportPointBean> list = helperBean.operationExposureList;
            if (list != null && list.size() > 10) {
                uploadOperationExposureList(list);
            }
        }
    }

    /**
     * Turns one exposure map into the fields sent for product_exposure and returns the plain map.
     * reportProductExposure stores it as JSON, and uploadProductExposureList encodes it later.
     */
    public final HashMap<String, Object> buildProductTrackingMap(Map<String, Object> data) {
        if (data == null || data.size() == 0) return new HashMap<>();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("itemType", data.get("itemType"));
        paramMap.put("moduleId", data.get("moduleId"));
        paramMap.put("spuCode", data.get("spuCode"));
        int listId;
        try {
            // listId has to arrive as a numeric String. Any other type, null or text that cannot
            // be parsed is caught and sent as 0. Example: "12" gives 12, but the Integer 12 gives
            // 0.
            listId = Integer.parseInt((String) data.get("listId"));
        } catch (Exception e) {
            e.printStackTrace();
            listId = 0;
        }
        paramMap.put("listId", listId);
        paramMap.put("page", data.get("page"));
        paramMap.put("spu", data.get("spu"));
        paramMap.put("index", data.get("index"));
        // A missing or null listSource is sent as an empty string. The other copied fields keep
        // null when absent.
        paramMap.put("listSource", data.get("listSource") == null ? "" : data.get("listSource"));
        paramMap.put("operation_update_time", data.get("operation_update_time"));
        paramMap.put("uniqueId", generateUniqueId());
        String businessTracking = "";
        if (data.containsKey("businessTracking") && data.get("businessTracking") != null) {
            businessTracking = data.get("businessTracking").toString();
        }

        // Keys decoded from the incoming businessTracking overwrite the fixed fields set above,
        // uniqueId and spu included.
        if (!TextUtils.isEmpty(businessTracking) && Base64Encoder.decode(businessTracking) != null) {
            String decoded = new String(Base64Encoder.decode(businessTracking));
            try {
                JSONObject jsonObject = new JSONObject(decoded);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    paramMap.put(key, jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // listType is sent only as a non-zero Integer; a Long or String value is dropped.
        // listTitle is sent only as a non-empty String.
        if (data.get("listType") instanceof Integer && ((Integer) data.get("listType")) != 0) {
            paramMap.put("listType", data.get("listType"));
        }
        if (data.get("listTitle") instanceof String && !TextUtils.isEmpty(String.valueOf(data.get("listTitle")))) {
            paramMap.put("listTitle", data.get("listTitle"));
        }
        // attribution_analysis and strategy_name are put last, so they replace any values of the
        // same keys that came from the decoded tracking.
        paramMap.put("attribution_analysis", PageTracker.getStepsJson());
        addStrategyName(paramMap);

        JSONObject json = new JSONObject(paramMap);
        String encoded = Base64Encoder.encode(json.toString().getBytes());
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("businessTracking", encoded);
        return paramMap;
    }

    public void reportPushOpenSeeding() {
        Map<String, Object> data = new HashMap<>();
        data.put("action", 2);
        data.put("source", "seeding");
        sendTrackingEvent(data, "push_open", true);
    }

    public void reportCancelPaymentPopupClick(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("btn_choose", nullToEmpty(source));
        sendTrackingEvent(params, "cancel_payment_popup_click", true);
    }

    public void reportCartSellAllTabExposure() {
        sendTrackingEvent(new HashMap<>(), "cart_sellalltab_exposure", true);
    }

    public void reportFilterSizeClick(String itemName, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        sendTrackingEvent(params, "filter_size_click", true);
    }

    public void reportConfirmReceiptPopupClick(String itemName, String orderId) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("item_name", itemName);
        dataMap.put("order_id", orderId);
        sendTrackingEvent(dataMap, "confirm_receipt_popup_click", true);
    }

    public void reportPointsCouponClick(String activityId, String moduleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("module_id", moduleId);
        sendTrackingEvent(params, "activity_pointscoupon_click", true);
    }

    public void reportReviewsFilterResult(String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        sendTrackingEvent(params, "reviews_filter_result", true);
    }

    public void reportZipcodeButtonComplete() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params, "zipcode_button_complete", true);
    }

    public void reportManageWishlistShareClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "manage_wishlist_share_click", true);
    }

    // Decodes the given tracking string, adds the extra params and encodes it again.
    public String encodeTrackingParams(String businessTracking, Map<String, Object> params) {
        // Null or empty params return businessTracking unchanged, even when it is empty. With an
        // empty businessTracking, only params are encoded.
        if (params != null && params.size() != 0) {
            if (TextUtils.isEmpty(businessTracking)) {
                return Base64Encoder.encode(new JSONObject(params).toString().getBytes());
            }
            Map<String, Object> merged = new HashMap<>();
            if (!TextUtils.isEmpty(businessTracking) && Base64Encoder.decode(businessTracking) != null) {
                String decoded = new String(Base64Encoder.decode(businessTracking));
                try {
                    JSONObject jsonObject = new JSONObject(decoded);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        merged.put(key, jsonObject.get(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // params win on key clashes. Example: decoded {"a":1,"b":2} with params {b:3} gives
            // {"a":1,"b":3}. If businessTracking does not decode to a JSON object, the result
            // holds params alone.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                try {
                    merged.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                }
            }
            businessTracking = Base64Encoder.encode(new JSONObject(merged).toString().getBytes());
        }
        return businessTracking;
    }

    /**
     * Builds a new map with the beans of keys recorded at most 24 hours (86,400,000 ms) before
     * nowTime, in the iteration order of times. A key with no bean in dataMap is kept with a null
     * value; getFirstAdsBeans and getSecondAdsBeans skip nulls. The times map itself keeps every
     * key.
     */
    public final LinkedHashMap<String, AdsBean> filterRecentAds(Map<String, Long> times, long nowTime, LinkedHashMap<String, AdsBean> dataMap) {
        LinkedHashMap<String, AdsBean> map = new LinkedHashMap<>();
        if (times != null && !times.isEmpty()) {
            long min24Hours = 60 * 24 * 60 * 1000L;
            for (Map.Entry<String, Long> obj : times.entrySet()) {
                long adsTime = obj.getValue();
                // The bound is inclusive. Example: a campaign recorded at 10:00 is still kept at
                // 10:00 the next day and dropped one millisecond later.
                if (nowTime - adsTime <= min24Hours) {
                    map.remove(obj.getKey());
                    map.put(obj.getKey(), dataMap.get(obj.getKey()));
                }
            }
        }
        return map;
    }

    public void reportPushOpenSource(String content) {
        Map<String, Object> data = new HashMap<>();
        data.put("action", 2);
        data.put("source", nullToEmpty(content));
        sendTrackingEvent(data, "push_open", true);
    }

    public void reportCancelPaymentPopupView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cancel_payment_popup_view", true);
    }

    public void reportCartShareClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cart_share_click", true);
    }

    public void reportSortItemClick(String itemName) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        sendTrackingEvent(params, "sort_item_click", true);
    }

    public void reportConfirmReceiptPopupView(String page_source, String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module_type", page_source);
        params.put("order_id", orderId);
        sendTrackingEvent(params, "confirm_receipt_popup_view", true);
    }

    public void reportMetabPointEntranceClick() {
        sendTrackingEvent(new HashMap<>(), "usr_click_metab_point_entrance", false);
    }

    public void reportSameStyleClick(long pid, String spuCode, String productName, int mode, String pageSource, String category) {
        Map<String, Object> data = new HashMap<>();
        data.put("pid", pid);
        data.put("spu_code", nullToEmpty(spuCode));
        data.put("product_name", nullToEmpty(productName));
        data.put("page_source", nullToEmpty(pageSource));
        data.put("category", nullToEmpty(category));
        String action = "";
        switch (mode) {
            case 1:
                action = "same_style_plus_size_click";
                break;
            case 2:
                action = "same_style_standard_size_click";
                break;
            case 3:
                action = "same_style_regular_length_click";
                break;
            case 4:
                action = "same_style_petite_length_click";
                break;
        }
        // Modes other than 1 to 4 send nothing.
        if (!TextUtils.isEmpty(action)) {
            sendTrackingEvent(data, action, true);
        }
    }

    public void reportZipcodeSaveComplete() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params, "zipcode_button_complete_save", true);
    }

    /**
     * Same threshold as flushOperationExposureIfNeeded: at least 11 buffered product exposures are
     * needed before an upload.
     */
    public void flushProductExposureIfNeeded() {
        ReportPointHelperBean helperBean = MMKVSettingHelper.getInstance().getParcelable("product_exposure", ReportPointHelperBean.class);
        if (helperBean != null) {
            ArrayList<ReportPointBean> list = helperBean.productExposureList;
            if (list != null && list.size() > 10) {
                uploadProductExposureList(list);
            }
        }
    }

    public String getSecondAdsCampaign() {
        return secondAdsCampaign == null ? "" : secondAdsCampaign;
    }

    public void reportRandomFreeFreightDistributed(String type, String goupName) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", nullToEmpty(type));
        params.put("item_name", goupName);
        params.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params, "random_free_freight_distributed", true);
    }

    public void reportErrorPopupView() {
        sendTrackingEvent(new HashMap<>(), "error_popup_view", true);
    }

    public void reportCartShareAllClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cart_share_product_ALL_click", true);
    }

    /**
     * Sends only when fbc or fbp is set, and returns whether it sent. The other ids are included
     * even when empty.
     */
    public boolean reportFirstOpenWebToApp() {
        if (TextUtils.isEmpty(fbcCookie) && TextUtils.isEmpty(fbpCookie)) {
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("fbc", fbcCookie);
        params.put("fbp", fbpCookie);
        params.put("ttclid", ttclidParam);
        params.put("ttp", ttpParam);
        params.put("gclid", gclidParam);
        params.put("gbraid", gbraidParam);
        params.put("wbraid", wbraidParam);
        sendTrackingEvent(params, "firstopen_webtoapp", true);
        return true;
    }

    public void reportOrderEditClick(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(params, "order_edit_click", true);
    }

    public void reportCouponPointsRedeemButton(String checkCoupons, String index) {
        Map<String, Object> params = new HashMap<>();
        String entrance = TextUtils.equals(checkCoupons, "CART") ? "cartcoupon" : TextUtils.equals(checkCoupons, "CHECKOUT") ? "checkoutcoupon" : TextUtils.equals(checkCoupons, "USER_CENTER") ? "mecoupon" : "";
        String module_type = TextUtils.concat(entrance, "_", index).toString();
        params.put("module_type", module_type);
        sendTrackingEvent(params, "sys_show_coupon_points_redeem_button", false);
    }

    public void reportSameStyleView(long pid, String spuCode, String productName, int mode, String pageSource, String category) {
        Map<String, Object> data = new HashMap<>();
        data.put("pid", pid);
        data.put("spu_code", nullToEmpty(spuCode));
        data.put("product_name", nullToEmpty(productName));
        data.put("page_source", nullToEmpty(pageSource));
        data.put("category", nullToEmpty(category));
        String action = "";
        switch (mode) {
            case 1:
                action = "same_style_plus_size_view";
                break;
            case 2:
                action = "same_style_standard_size_view";
                break;
            case 3:
                action = "same_style_regular_length_view";
                break;
            case 4:
                action = "same_style_petite_length_view";
                break;
        }
        if (!TextUtils.isEmpty(action)) {
            sendTrackingEvent(data, action, true);
        }
    }

    public void reportZipcodeSave(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", nullToEmpty(type));
        params.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params, "zipcode_button_save", true);
    }

    /**
     * Expects a JSON array of "key:value" strings. Keys build up across calls in
     * primaryStrategyParams, and a repeated key takes the newest value.
     */
    public void parseStrategyParams(String result) {
        try {
            Type setType = new TypeToken<Set<String>>() {}.getType();
            Set<String> values = new Gson().fromJson(result, setType);
            if (values != null && !values.isEmpty()) {
                for (String item : values) {
                    String[] keyValuePair = item.split(":");
                    // Items that do not split into exactly two parts on ':' are skipped, for
                    // example "a:b:c" or "a".
                    if (keyValuePair.length == 2) {
                        primaryStrategyParams.put(keyValuePair[0], keyValuePair[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // strategyName is rebuilt from both maps even when parsing fails. Example: primary {exp:1}
        // and secondary {ab:2} give "exp:1-ab:2". Within each map the order follows HashMap
        // iteration and is not fixed.
        StringBuilder strategyNameBuilder = new StringBuilder();
        for (Map.Entry<String, String> params : primaryStrategyParams.entrySet()) {
            strategyNameBuilder.append(params.getKey());
            strategyNameBuilder.append(":");
            strategyNameBuilder.append(params.getValue());
            strategyNameBuilder.append("-");
        }
        for (Map.Entry<String, String> params : secondaryStrategyParams.entrySet()) {
            strategyNameBuilder.append(params.getKey());
            strategyNameBuilder.append(":");
            strategyNameBuilder.append(params.getValue());
            strategyNameBuilder.append("-");
        }
        // Drop the trailing separator.
        if (strategyNameBuilder.length() > 0) {
            strategyNameBuilder.deleteCharAt(strategyNameBuilder.length() - 1);
        }
        strategyName = strategyNameBuilder.toString();
    }

    public String getAdsCampaign() {
        return adsCampaign == null ? "" : adsCampaign;
    }

    public void reportRandomFreeFreightGenerateOrders(String orderId, String type, String groupName) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("type", nullToEmpty(type));
        params.put("item_name", groupName);
        params.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params, "random_free_freight_generate_orders", true);
    }

    public void reportCartActionType(String source, String itemName, String category, String index, String reason) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        params.put("item_name", itemName);
        params.put("category", category);
        params.put("index", index);
        params.put("reason", reason);
        sendTrackingEvent(params, "cart_action_type", true);
    }

    public void reportCartShareProductClick(String spuCode, List<String> productNameList) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("item_name", spuCode);
        dataMap.put("product_name_list", productNameList);
        sendTrackingEvent(dataMap, "cart_share_product_click", true);
    }

    public void reportGoWish(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", nullToEmpty(source));
        sendTrackingEvent(params, "go_wish", true);
    }

    public void reportOrderEditView(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(params, "order_edit_view", true);
    }

    public void reportPreorderAddBag(String skuCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("sku_code", skuCode);
        sendTrackingEvent(data, "preorder_add_bag", true);
    }

    /**
     * Same event name as reportSearch, but queued flat on the old-CRM path.
     */
    public void reportSearchWithSource(int page_from, String searchValue, String sourceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", page_from);
        params.put("search_word", nullToEmpty(searchValue));
        params.put("module_type", nullToEmpty(sourceType));
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "search");
    }

    public void reportZipcodeButtonView(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", nullToEmpty(type));
        params.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params, "zipcode_button_view", true);
    }

    /**
     * Adds nothing while strategyName is empty, so events sent before parseStrategyParams has run
     * carry no strategy_name key.
     */
    public void addStrategyName(Map<String, Object> businessTracking) {
        if (!TextUtils.isEmpty(strategyName)) {
            businessTracking.put("strategy_name", strategyName);
        }
    }

    public List<AdsBean> getSecondAdsBeans() {
        List<AdsBean> ads = new ArrayList<>();
        if (secondAdsBeans.isEmpty()) {
            return ads;
        }
        for (Map.Entry<String, AdsBean> entry : secondAdsBeans.entrySet()) {
            if (entry.getValue() != null) {
                ads.add(entry.getValue());
            }
        }
        return ads;
    }

    public void reportAfsdkErrorCallLog(String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("fail_reason", message);
        sendTrackingEvent(data, "android_afsdk_error_call_log", true);
    }

    public void reportCartAddItemCancelClick(String source) {
        Map<String, Object> data = new HashMap<>();
        data.put("source", source);
        sendTrackingEvent(data, "cart_AddItemCancel_click", true);
    }

    public void reportCartShareView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cart_share_view", true);
    }

    public void reportGooglePinButtonClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "googlepin_button_click", true);
    }

    public void reportOrderFeeClick(String packFee, String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("item_name", packFee);
        data.put("type", type);
        sendTrackingEvent(data, "order_fee_click", true);
    }

    public void reportPreorderSizingClick(String skuCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("sku_code", skuCode);
        sendTrackingEvent(data, "preorder_sizing_click", true);
    }

    public void reportSearchBarClick(String pageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", nullToEmpty(pageName));
        sendTrackingEvent(params, "search_bar_click", true);
    }

    public void reportReviewEntranceAddBag(String category, long pid, float reason, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        params.put("pid", pid);
        params.put("reason", reason);
        params.put("index", index);
        sendTrackingEvent(params, "reviewentrance_addbag", true);
    }

    /**
     * Empty keys or values are ignored. strategyName is not rebuilt here; the new pair only
     * appears after the next parseStrategyParams call.
     */
    public void putSecondaryStrategyParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            secondaryStrategyParams.put(key, value);
        }
    }

    public List<AdsBean> getFirstAdsBeans() {
        List<AdsBean> ads = new ArrayList<>();
        if (firstAdsBeans.isEmpty()) {
            return ads;
        }
        for (Map.Entry<String, AdsBean> entry : firstAdsBeans.entrySet()) {
            if (entry.getValue() != null) {
                ads.add(entry.getValue());
            }
        }
        return ads;
    }

    public void reportAbandonOrderRetainAbandonDiscountChoose(String orderId, String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", nullToEmpty(orderId));
        data.put("btn_choose", nullToEmpty(message));
        sendTrackingEvent(data, "abandon_order_retain_abandon_discount_choose", true);
    }

    public void reportCartAddItemCancelExposure(String source) {
        Map<String, Object> data = new HashMap<>();
        data.put("source", source);
        sendTrackingEvent(data, "cart_AddItemCancel_exposure", true);
    }

    public void reportCartSimilarClick() {
        sendTrackingEvent(new HashMap<>(), "cart_similar_click", true);
    }

    public void reportGooglePinPopupConfirmClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "googlepin_popup_confirm_click", true);
    }

    public void reportOrderFeeView(String packFee, String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("item_name", packFee);
        data.put("type", type);
        sendTrackingEvent(data, "order_fee_view", true);
    }

    public void reportPreorderSizingView(String skuCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("spu_code", skuCode);
        sendTrackingEvent(data, "preorder_sizing_view", true);
    }

    public void reportSearchBarExposure(String pageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", nullToEmpty(pageName));
        sendTrackingEvent(params, "search_bar_exposure", true);
    }

    public void reportReviewEntranceClick(long pid, float reason, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", "Pass");
        params.put("pid", pid);
        params.put("reason", reason);
        params.put("index", index);
        sendTrackingEvent(params, "reviewentrance_click", true);
    }

    public void reportBackToCartClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "back_to_cart_click");
    }

    public String getAfbAbmParam() {
        return afbAbmParam;
    }

    public void reportAbandonOrderRetainChoose(String orderId, String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("btn_choose", nullToEmpty(message));
        data.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(data, "abandon_order_retain_choose", true);
    }

    public void reportCartAddItemToCheckoutClick() {
        sendTrackingEvent(new HashMap<>(), "cart_AddItemToCheckout_click", true);
    }

    public void reportCartSimilarExposure() {
        sendTrackingEvent(new HashMap<>(), "cart_similar_exposure", true);
    }

    public void reportHomeOurPicksForYouExposure() {
        sendTrackingEvent(new HashMap<>(), "home_ourpicksforyou_exposure", true);
    }

    public void reportReturnsClick(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", "order_list");
        params.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(params, "returns_click", true);
    }

    public void reportPreorderView(String skuCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("spu_code", skuCode);
        sendTrackingEvent(data, "preorder_view", true);
    }

    public void reportSearchBtnClick(String pageName, String inputValue) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", nullToEmpty(pageName));
        params.put("input_value", nullToEmpty(inputValue));
        sendTrackingEvent(params, "search_btn_click", true);
    }

    public void reportReviewEntranceView(String category, long pid, float reason, int converage) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        params.put("pid", pid);
        params.put("reason", reason);
        params.put("amount", converage);
        sendTrackingEvent(params, "reviewentrance_view", true);
    }

    public void reportBackToCartView() {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "back_to_cart_view");
    }

    /**
     * Appends the pairs of dataMap to strategyName without changing the field. Example:
     * strategyName "exp:1" and {ab:2, cd:3} give "exp:1-ab:2-cd:3"; an empty strategyName gives
     * "ab:2-cd:3".
     */
    public String buildStrategyString(LinkedHashMap<String, String> dataMap) {
        String result = strategyName;
        if (dataMap == null || dataMap.isEmpty()) {
            return result;
        }
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            if (TextUtils.isEmpty(result)) {
                result = TextUtils.concat(entry.getKey(), ":", entry.getValue()).toString();
            } else {
                result = TextUtils.concat(result, "-", entry.getKey(), ":", entry.getValue()).toString();
            }
        }
        return result;
    }

    public void reportAbandonOrderRetainDiscountChoose(String orderId, String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", nullToEmpty(orderId));
        data.put("btn_choose", nullToEmpty(message));
        sendTrackingEvent(data, "abandon_order_retain_discount_choose", true);
    }

    public void reportCartAddItemToCheckoutExposure() {
        sendTrackingEvent(new HashMap<>(), "cart_AddItemToCheckout_exposure", true);
    }

    public void reportCartSkuSelectorClick() {
        sendTrackingEvent(new HashMap<>(), "cart_sku_selector_click", true);
    }

    public void reportHomepageTopTabExp3Exposure() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "homepage_toptab_exp3_exposure", true);
    }

    public void reportReturnsView(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", "order_list");
        params.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(params, "returns_view", true);
    }

    public void reportCommentImageClick(long pid, String spuCode) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("pid", pid);
        dataMap.put("spu_code", nullToEmpty(spuCode));
        dataMap.put("page_source", "product_detail");
        sendTrackingEvent(dataMap, "comment_image_click", true);
    }

    public void reportSearchExploringWodClick(String page_source, int operation_position, String operation_content) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("page_source", page_source);
        dataMap.put("operation_position", operation_position);
        dataMap.put("operation_content", operation_content);
        sendTrackingEvent(dataMap, "search_exploringwod_click", false);
    }

    /**
     * There is no empty check, so null or empty values are stored too. An unchanged value only
     * moves the expiry to now + 90 days (7,776,000,000 ms).
     */
    public void setAfbAbmParam(String afbAbm) {
        // 缓存90天
        if (TextUtils.equals(afbAbmParam, afbAbm)) {
            MMKVSettingHelper.getInstance().putLong("custom_afb_abm_expired_time", System.currentTimeMillis() + 7776000000L);
            return;
        }
        afbAbmParam = afbAbm;
        MMKVSettingHelper.getInstance().putString("custom_afb_abm", afbAbm);
        MMKVSettingHelper.getInstance().putLong("custom_afb_abm_expired_time", System.currentTimeMillis() + 7776000000L);
    }

    public void reportProductCartScm(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "product_cart");
    }

    /**
     * Same shape as the record reportScmEvent sends; scmParams is left out when null or empty.
     */
    public Map<String, Object> buildScmMap(String spm, String scm, Map<String, Object> params) {
        Map<String, Object> data = new HashMap<>();
        data.put("spm", spm);
        data.put("scm", scm);
        if (params != null && !params.isEmpty()) {
            data.put("scmParams", params);
        }
        return data;
    }

    public void reportAbandonOrderRetainDiscountView(String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", nullToEmpty(message));
        sendTrackingEvent(data, "abandon_order_retain_discount_view", true);
    }

    public void reportCartAddItemToCheckoutFreeClick() {
        sendTrackingEvent(new HashMap<>(), "cart_AddItemToCheckoutFree_click", true);
    }

    public void reportCartSubOneClick() {
        sendTrackingEvent(new HashMap<>(), "cart_sub_one_click", true);
    }

    public void reportIndexOutOfBounds(String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("fail_reason", message);
        sendTrackingEvent(data, "android_index_outof_bounds", true);
    }

    public void reportMyFitSizeClickWithOrder(String pageSource, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", nullToEmpty(pageSource));
        params.put("order_id", nullToEmpty(orderId));
        sendTrackingEvent(params, "my_fit_size_click", true);
    }

    public void reportBackClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "back_click", true);
    }

    public void reportSearchExploringWodExposure(String page_source, int operation_position) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("page_source", page_source);
        dataMap.put("operation_position", operation_position);
        sendTrackingEvent(dataMap, "search_exploringwod_exposure", false);
    }

    public void setFirstSessionFlag(int result) {
        MMKVSettingHelper.getInstance().putInt("bindIsFirstSession", result);
    }

    public void reportProductCartMaps(ArrayList<Map<String, Object>> dataList) {
        uploadEventList(dataList, "product_cart");
    }

    /**
     * Example: ("home", "42") gives "container::home.scmId::42".
     */
    public String buildScmId(String container, String scmId) {
        return "container::" + container + ".scmId::" + scmId;
    }

    public void reportAbandonOrderRetainView(String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", nullToEmpty(message));
        sendTrackingEvent(data, "abandon_order_retain_view", true);
    }

    public void reportCartAddItemToCheckoutFreeExposure() {
        sendTrackingEvent(new HashMap<>(), "cart_AddItemToCheckoutFree_exposure", true);
    }

    public void reportCartSubtotalIconClick(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "cart_subtotalicon_click", true);
    }

    public void reportInitializeCountryCurrencyLanguage(String country, String language, String currency) {
        Map<String, Object> params = new HashMap<>();
        params.put("country", nullToEmpty(country));
        params.put("language", nullToEmpty(language));
        params.put("currency", nullToEmpty(currency));
        sendTrackingEvent(params, "initialize_country_currency_language", true);
    }

    public void reportReviewEditClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "reviewedit_click", true);
    }

    public void reportBigImageColorClick() {
        sendTrackingEvent(new HashMap<>(), "product_detail_big_image_color_click", true);
    }

    public void reportSearchTrendingTabExposure(int operation_position, String operationpage_title) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("operation_position", operation_position);
        dataMap.put("operationpage_title", operationpage_title);
        sendTrackingEvent(dataMap, "search_trendingtab_exposure", false);
    }

    /**
     * Stores the pair only when the channel or the campaign contains "-lahuo". Both values are
     * saved even if only one of them matches. The time comes from LocalDataStore and is later
     * compared with System.currentTimeMillis in loadCachedTrackingParams.
     */
    public void setLastTouchAds(String channel, String campaign) {
        if (!TextUtils.isEmpty(channel) && channel.contains("-lahuo") || !TextUtils.isEmpty(campaign) && campaign.contains("-lahuo")) {
            lastTouchAdsChannel = channel;
            lastTouchAdsCampaign = campaign;
            lastTouchAdsChannelTime = LocalDataStore.getInstance().getLocalTimestamp();
            MMKVSettingHelper.getInstance().putString("last_touch_ads_channel", channel);
            MMKVSettingHelper.getInstance().putString("last_touch_ads_campaign", campaign);
            MMKVSettingHelper.getInstance().putLong("get_last_touch_ads_channel_time", lastTouchAdsChannelTime);
        }
    }

    /**
     * Same activity check as reportAppStart, for the spm/scm form of app_start.
     */
    public void reportAppStartWithParams(String spm, String spmParams, Map<String, Object> params) {
        if (AppUtils.isListNotEmpty(CiderApplication.getActivityReferences())) {
            reportScmEvent(spm, spmParams, params, "app_start");
        }
    }

    /**
     * Example: site "s", pageId "home", moduleId "m1" and position "3" give "s.home.m1.3".
     */
    public String buildSpm(String pageId, String moduleId, String position) {
        return MMKVSettingHelper.getInstance().getSpmSite() + "." + pageId + "." + moduleId + "." + position;
    }

    public void reportApplePrivateEmailTip() {
        Map<String, Object> params2 = new HashMap<>();
        sendTrackingEvent(params2, "account_apple_privateemail_tip", true);
    }

    public void reportCartAddItemToGiveawayBackClick(String source) {
        Map<String, Object> data = new HashMap<>();
        data.put("source", source);
        sendTrackingEvent(data, "cart_AddItemToGiveawayBack_click", true);
    }

    public void reportCartSubtotalTabExposure(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "cart_subtotaltab_exposure", true);
    }

    public void reportInternationalSizeClick(String moduleTitle, String type, String page_source) {
        Map<String, Object> params = new HashMap<>();
        params.put("module_title", nullToEmpty(moduleTitle));
        params.put("type", nullToEmpty(type));
        params.put("page_source", nullToEmpty(page_source));
        sendTrackingEvent(params, "international_size_click", true);
    }

    public void reportReviewEditView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "reviewedit_view", true);
    }

    public void reportProductDetailImageClick(long pid, String spuCode) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("pid", pid);
        dataMap.put("spu_code", nullToEmpty(spuCode));
        sendTrackingEvent(dataMap, "product_detail_image_click", true);
    }

    public void reportSearchTrendingWordClick(int operation_position, String operationpage_title, String moduleType) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("operation_position", operation_position);
        dataMap.put("operationpage_title", operationpage_title);
        dataMap.put("module_type", moduleType);
        sendTrackingEvent(dataMap, "search_trendingword_click", false);
    }

    public void setOpenAppSource(String openAppSource) {
        this.openAppSource = openAppSource;
    }

    public void reportCategoryClick(String spm, String scm, Map<String, Object> businessTracking) {
        reportScmEvent(spm, scm, businessTracking, "category_click");
    }

    /**
     * The millisecond time followed by the suffix from AppUtils. Two ids made in the same
     * millisecond differ only if their suffixes do.
     */
    public String generateUniqueId() {
        return System.currentTimeMillis() + AppUtils.getUniqueIdSuffix();
    }

    public void reportAccountCenterItemClick(String itemName) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", nullToEmpty(itemName));
        sendTrackingEvent(params, "account_center_item_click", true);
    }

    public void reportCartAddItemToGiveawayBackExposure(String source) {
        Map<String, Object> data = new HashMap<>();
        data.put("source", source);
        sendTrackingEvent(data, "cart_AddItemToGiveawayBack_exposure", true);
    }

    public void reportCartSummaryClick() {
        sendTrackingEvent(new HashMap<>(), "cart_summary_click", true);
    }

    public void reportLandingPage(String url_path, String url_params) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url_path", nullToEmpty(url_path));
        params.put("url_params", nullToEmpty(url_params));
        params.put("web_site", "");
        params.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params, "landing_page", false);
    }

    public void reportReviewEditSuccess() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "reviewedit_success", true);
    }

    public void reportProductDetailImageScroll(long pid, String spuCode, String page_source) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("pid", pid);
        dataMap.put("spu_code", nullToEmpty(spuCode));
        dataMap.put("page_source", nullToEmpty(page_source));
        sendTrackingEvent(dataMap, "product_detail_image_scroll", true);
    }

    /**
     * Two separate maps are sent. The CRM copy uses page_source, and the non-CRM copy sends the
     * same value under list_title.
     */
    public void reportShareClick(String page_source, String operation_type, String category) {
        Map<String, Object> data = new HashMap<>();
        data.put("page_source", nullToEmpty(page_source));
        data.put("operation_type", operation_type);
        if (!TextUtils.isEmpty(category)) {
            data.put("category", category);
        }
        sendTrackingEvent(data, "share_click", true);
        Map<String, Object> sendData = new HashMap<>();
        sendData.put("list_title", nullToEmpty(page_source));
        sendData.put("operation_type", operation_type);
        if (!TextUtils.isEmpty(category)) {
            sendData.put("category", category);
        }
        sendTrackingEvent(sendData, "share_click", false);
    }

    /**
     * Returns only when all three ids are empty. Otherwise all three are stored together, so an
     * empty id overwrites a stored one. Unchanged ids only extend the shared 30-day expiry.
     */
    public void setGoogleClickParams(String gclid, String gbraid, String wbraid) {
        if (TextUtils.isEmpty(gclid) && TextUtils.isEmpty(gbraid) && TextUtils.isEmpty(wbraid)) {
            return;
        }
        if (TextUtils.equals(gclidParam, gclid) && TextUtils.equals(gbraidParam, gbraid) && TextUtils.equals(wbraidParam, wbraid)) {
            MMKVSettingHelper.getInstance().putLong("custom_3_params_expired_time", System.currentTimeMillis() + 2592000000L);
            return;
        }
        gclidParam = gclid;
        gbraidParam = gbraid;
        wbraidParam = wbraid;
        MMKVSettingHelper.getInstance().putString("custom_gclid", gclid);
        MMKVSettingHelper.getInstance().putString("custom_gbraid", gbraid);
        MMKVSettingHelper.getInstance().putString("custom_wbraid", wbraid);
        MMKVSettingHelper.getInstance().putLong("custom_3_params_expired_time", System.currentTimeMillis() + 2592000000L);
    }

    public void reportCategoryExposure(String spm, String scm, Map<String, Object> businessTracking) {
        reportScmEvent(spm, scm, businessTracking, "category_exposure");
    }

    /**
     * Returns an empty object when fbc, fbp, gclid, gbraid and wbraid are all empty; ttclid and
     * ttp do not count toward that check. Otherwise every id is added, empty ones as empty
     * strings, together with the client IP address.
     */
    public JsonObject getAdsClickIds() {
        JsonObject object = new JsonObject();
        if (TextUtils.isEmpty(fbcCookie) && TextUtils.isEmpty(fbpCookie) && TextUtils.isEmpty(gclidParam)
                && TextUtils.isEmpty(gbraidParam) && TextUtils.isEmpty(wbraidParam)) {
            return object;
        }
        try {
            object.addProperty("fbc", fbcCookie);
            object.addProperty("fbp", fbpCookie);
            object.addProperty("ttclid", ttclidParam);
            object.addProperty("ttp", ttpParam);
            object.addProperty("gclid", gclidParam);
            object.addProperty("gbraid", gbraidParam);
            object.addProperty("wbraid", wbraidParam);
            object.addProperty("clientIpAddress", SessionState.getInstance().getClientIpAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public void reportAccountCenterItemExposure() {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", "Unpaid");
        sendTrackingEvent(params, "account_center_item_exposure", true);
    }

    public void reportCartAddOnCheck(boolean isClick, String categoryName) {
        Map<String, Object> data = new HashMap<>();
        data.put("businessTracking", categoryName);
        if (isClick) {
            sendTrackingEvent(data, "cart_add_on_check", false);
        } else {
            sendTrackingEvent(data, "cart_add_on_uncheck", false);
        }
    }

    public void reportCartUnavailableDeleteClick() {
        sendTrackingEvent(new HashMap<>(), "cart_unavailable_delete_click", true);
    }

    public void reportReviewListSizeClick(String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        sendTrackingEvent(params, "review_list_size_click", true);
    }

    public void reportOrderListStartReturnClick() {
        sendTrackingEvent(new HashMap<>(), "order_list_startReturn_click", true);
    }

    public void reportProductDetailImageView(String index, String link_url, String type, String spuCode, long pid) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("index", index);
        dataMap.put("link_url", nullToEmpty(link_url));
        dataMap.put("type", nullToEmpty(type));
        dataMap.put("spu_code", nullToEmpty(spuCode));
        dataMap.put("pid", pid);
        sendTrackingEvent(dataMap, "product_detail_image_view", true);
    }

    public void reportShareMethod(String page_source, String module_title, String module_type, String operation_type, String category) {
        Map<String, Object> data = new HashMap<>();
        data.put("page_source", nullToEmpty(page_source));
        data.put("module_title", nullToEmpty(module_title));
        // module_type is only sent for the "fission" page source.
        if (!TextUtils.isEmpty(page_source) && "fission".equals(page_source)) {
            data.put("module_type", nullToEmpty(module_type));
        }
        if (!TextUtils.isEmpty(category)) {
            data.put("category", category);
        }
        data.put("operation_type", operation_type);
        sendTrackingEvent(data, "share_method", true);
        Map<String, Object> sendData = new HashMap<>();
        sendData.put("list_title", nullToEmpty(page_source));
        sendData.put("module_title", nullToEmpty(module_title));
        if (!TextUtils.isEmpty(page_source) && "fission".equals(page_source)) {
            sendData.put("module_type", nullToEmpty(module_type));
        }
        if (!TextUtils.isEmpty(category)) {
            sendData.put("category", category);
        }
        sendData.put("operation_type", operation_type);
        sendTrackingEvent(sendData, "share_method", false);
    }

    /**
     * There is no empty check. Equal values extend the shared 30-day expiry; anything else, empty
     * values included, replaces both stored ids.
     */
    public void setTtclidParams(String ttclid, String ttp) {
        if (TextUtils.equals(ttclidParam, ttclid) && TextUtils.equals(ttpParam, ttp)) {
            MMKVSettingHelper.getInstance().putLong("custom_ttclid_ttp_expired_time", System.currentTimeMillis() + 2592000000L);
            return;
        }
        ttclidParam = ttclid;
        ttpParam = ttp;
        MMKVSettingHelper.getInstance().putString("custom_ttclid", ttclid);
        MMKVSettingHelper.getInstance().putString("custom_ttp", ttp);
        MMKVSettingHelper.getInstance().putLong("custom_ttclid_ttp_expired_time", System.currentTimeMillis() + 2592000000L);
    }

    public void reportProductClick(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "product_click");
    }

    public void reportAccountCenterPageView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "account_center_page_view", true);
    }

    public void reportCartAddTabClick() {
        sendTrackingEvent(new HashMap<>(), "cart_addtab_click", true);
    }

    public void reportCartUnavailableDeleteConfirmClick(String btnChoose) {
        Map<String, Object> params = new HashMap<>();
        params.put("btn_choose", nullToEmpty(btnChoose));
        sendTrackingEvent(params, "cart_unavailable_delete_confirm_click", true);
    }

    public void reportReviewListSizeExposure(String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        sendTrackingEvent(params, "review_list_size_exposure", true);
    }

    /**
     * Same event name as reportPageView, sent as a flat non-CRM point instead of an spm/scm
     * record.
     */
    public void reportPageViewPath(String urlPath) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url_path", urlPath);
        sendTrackingEvent(params, "page_view", false);
    }

    /**
     * A null operationInfo sends nothing. product must not be null, because
     * reportProductDetailView reads it without a check.
     */
    public void reportProductDetailPageView(OperationInfo operationInfo, String listName, ProductDetailBeanV2 product) {
        if (operationInfo == null) return;
        reportProductDetailView(operationInfo.operationId, operationInfo.operationPageTitle, operationInfo.operationPosition, operationInfo.operationType, operationInfo.operationTag, operationInfo.operationContent, operationInfo.operationImage, operationInfo.listSort, operationInfo.listAttribute, listName, operationInfo.listName, product, operationInfo.collectionId);
    }

    public void reportShareCopyLinkClick(boolean is_pass) {
        Map<String, Object> data = new HashMap<>();
        data.put("is_pass", is_pass);
        sendTrackingEvent(data, "share_copy_link_click", true);
    }

    public void reportSizePopupColorView(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
        sendTrackingEvent(params, "productdetail_sizepopup_color_view", true);
    }

    public void reportProductExposureScm(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "product_exposure");
    }

    public int getFirstSessionFlag() {
        return MMKVSettingHelper.getInstance().getInt2("bindIsFirstSession", -1);
    }

    public void reportAccountProfileSubmit(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
        sendTrackingEvent(params, "account_center_profile_submit", true);
    }

    public void reportCartBalanceTabClick(String hasData) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", hasData);
        sendTrackingEvent(params, "cart_balancetab_click", true);
    }

    /**
     * Same event name as reportCategoryClick, but queued flat on the old-CRM path.
     */
    public void reportCategoryClickWithLink(String searchWord, String linkUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("search_word", nullToEmpty(searchWord));
        params.put("link_url", nullToEmpty(linkUrl));
        params.put("uniqueId", generateUniqueId());
        reportWithPendingFlush(params, "category_click");
    }

    public void reportLivechatClick(String page_source) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", nullToEmpty(page_source));
        params.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params, "livechat_click", true);
    }

    public void reportGooglePayConnection(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(id));
        sendTrackingEvent(params, "google_pay_connection", true);
    }

    public void reportProductDetailView(String operation_id, String operationpage_title, String operation_position, String operation_type, String operation_tag, String operation_content, String operation_image, String list_sort, String list_attribute, String product_position, String listName, ProductDetailBeanV2 product, int collectionId) {
        Map<String, Object> data = new HashMap<>();
        data.put("operation_id", nullToEmpty(operation_id));
        data.put("operationpage_title", nullToEmpty(operationpage_title));
        data.put("operation_position", nullToEmpty(operation_position));
        data.put("operation_type", nullToEmpty(operation_type));
        data.put("operation_tag", nullToEmpty(operation_tag));
        data.put("operation_content", nullToEmpty(operation_content));
        data.put("operation_image", nullToEmpty(operation_image));
        data.put("list_sort", nullToEmpty(list_sort));
        data.put("list_attribute", nullToEmpty(list_attribute));
        data.put("product_position", nullToEmpty(product_position));
        data.put("list_name", nullToEmpty(listName));
        data.put("pid", product.getProductId());
        data.put("spu_code", nullToEmpty(product.getSpuCode()));
        data.put("product_name", nullToEmpty(product.getProductName()));
        data.put("currency_unit", MMKVSettingHelper.getInstance().getCurrency());
        data.put("collection_id", collectionId);
        sendTrackingEvent(data, "ProductDetailPageView", true);
    }

    public void reportShareIconBadgeClick(String type, String pageName, String pid) {
        Map<String, Object> data = new HashMap<>();
        data.put("new_currency", type);
        data.put("page_name", pageName);
        if (!TextUtils.isEmpty(pid)) {
            data.put("pid", pid);
        }
        sendTrackingEvent(data, "share_icon_badge_click", true);
    }

    public void reportSkuUnavailableBtnClick(String btn_choose) {
        Map<String, Object> params3 = new HashMap<>();
        params3.put("btn_choose", btn_choose);
        params3.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params3, "sku_unavailable_btn_click", true);
    }

    public void reportOperationPositionClick(String spm, String spmParams, Map<String, Object> params) {
        reportScmEvent(spm, spmParams, params, "operation_position_click");
    }

    public String getLastTouchAdsCampaign() {
        return lastTouchAdsCampaign == null ? "" : lastTouchAdsCampaign;
    }

    public void reportAccountSecurityItemClick(String clickType) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", nullToEmpty(clickType));
        sendTrackingEvent(params, "account_security_item_click", true);
    }

    public void reportCartBalanceTabExposure(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "cart_balancetab_exposure", true);
    }

    public void reportCategorySelect(String operationContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_content", nullToEmpty(operationContent));
        sendTrackingEvent(params, "category_select", true);
    }

    public void reportLivechatClickWithShipping(String page_source, String price, String shippingMethod) {
        Map<String, Object> data = new HashMap<>();
        data.put("page_source", nullToEmpty(page_source));
        data.put("price", nullToEmpty(price));
        data.put("shippingMethod", nullToEmpty(shippingMethod));
        data.put("uniqueId", generateUniqueId());
        sendTrackingEvent(data, "livechat_click", true);
    }

    public void reportGooglePayConnection3ds(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", nullToEmpty(id));
        sendTrackingEvent(params, "google_pay_connection_3ds", true);
    }

    public void reportProductPolicyClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "product_detail_policy_click", true);
    }

    public void reportShareIconBadgeView(String type, String pageName, String pid) {
        Map<String, Object> data = new HashMap<>();
        data.put("new_currency", type);
        data.put("page_name", pageName);
        if (!TextUtils.isEmpty(pid)) {
            data.put("pid", pid);
        }
        sendTrackingEvent(data, "share_icon_badge_view", true);
    }

    public void reportSkuUnavailableNotifyPopupBtnClick(String btn_choose) {
        Map<String, Object> params3 = new HashMap<>();
        params3.put("btn_choose", btn_choose);
        params3.put("uniqueId", generateUniqueId());
        sendTrackingEvent(params3, "sku_unavailable_notify_popup_btn_click", true);
    }
}
