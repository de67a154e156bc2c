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
import org.greenrobot.eventbus.EventBus;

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
            org.greenrobot.eventbus.EventBus.getDefault().post(new RequestIdChangeEvent());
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
            org.greenrobot.eventbus.EventBus.getDefault().post(new RequestIdChangeEvent());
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
            org.greenrobot.eventbus.EventBus.getDefault().post(new RequestIdChangeEvent());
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
                public void onTick() {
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
                public void onTick() {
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

    /** spm/scm form of reportProductCart, as its callers name it. */
    public void reportProductCart(String spm, String spmParams, Map<String, Object> params) {
        reportProductCartScm(spm, spmParams, params);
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

    // ---- The same keys, values and events under the names the pages and forwarders call ----

    /** spm key "site.page.module.position" (as buildSpm). */
    public String buildCacheKey(String pageId, String moduleId, String position) {
        return buildSpm(pageId, moduleId, position);
    }

    public String getCurrentSpmStr(String pageId, String moduleId, String position) {
        return buildSpm(pageId, moduleId, position);
    }

    /** scm key "container::c.scmId::id" (as buildScmId). */
    public String buildContainerKey(String container, String scmId) {
        return buildScmId(container, scmId);
    }

    public String getCurrentScmStr(String container, String scmId) {
        return buildScmId(container, scmId);
    }

    /** A scm key whose container is the page-level container followed by its sub-container. */
    public String getCurrentScmStr(String container, String subContainer, String scmId) {
        String fullContainer = TextUtils.isEmpty(subContainer) ? container : container + "," + subContainer;
        return buildScmId(fullContainer, scmId);
    }

    public String buildScm(String container, String scmId) {
        return buildScmId(container, scmId);
    }

    public String buildStag(String container, String scmId) {
        return buildScmId(container, scmId);
    }

    public Map<String, Object> buildScmParams(String spm, String scm, Map<String, Object> params) {
        return buildScmMap(spm, scm, params);
    }

    /** Adds params into an encoded businessTracking string (as mergeBusinessTracking). */
    public String addParamesToBusinessTracking(String businessTracking, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return nullToEmpty(businessTracking);
        }
        String encoded = Base64Encoder.encode(new JSONObject(params).toString().getBytes());
        return mergeBusinessTracking(businessTracking, encoded);
    }

    public String buildBusinessTracking(String businessTracking, Map<String, Object> params) {
        return addParamesToBusinessTracking(businessTracking, params);
    }

    public String getParamFromBusinessTracking(String businessTracking, String key) {
        return getBusinessTrackingValue(businessTracking, key);
    }

    public String mergeTwoBusinessTracking(String first, String second) {
        return mergeBusinessTracking(first, second);
    }

    public void addStrategyNameListToMap(Map<String, Object> map) {
        addStrategyName(map);
    }

    /** A page's experiment group, kept with the other strategy params (as putSecondaryStrategyParam). */
    public void putStagEvent(String key, String value) {
        putSecondaryStrategyParam(key, value);
    }

    /** The strategy name with the page's experiment groups appended (as buildStrategyString). */
    public String getAllStagEventInfo(Map<String, String> pageStagEvents) {
        return buildStrategyString(pageStagEvents == null ? null : new LinkedHashMap<>(pageStagEvents));
    }

    public String getStagEventInfo(Map<String, String> pageStagEvents) {
        return getAllStagEventInfo(pageStagEvents);
    }

    public String formatStagEventInfo(Map<String, String> pageStagEvents) {
        return getAllStagEventInfo(pageStagEvents);
    }

    /** How many buffered exposures go up in one upload (the product/operation exposure count). */
    public static int batchLimit = 10;

    public void reportEvent(String source, ProductData productData) {
        reportProductData(source, productData);
    }

    public void reportEvent(String spm, String scm, Map<String, Object> params) {
        reportProductCartScm(spm, scm, params);
    }

    // ReportPointManager's flat-argument forms of events that also exist here in spm/scm form.

    public void reportSearch(int itemType, String searchText, String listSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_type", itemType);
        params.put("search_text", nullToEmpty(searchText));
        params.put("list_source", nullToEmpty(listSource));
        sendTrackingEvent(params, "search", true);
    }

    public void reportCategoryClick(String firstCategoryName, String firstCategoryCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("first_category_name", nullToEmpty(firstCategoryName));
        params.put("first_category_code", nullToEmpty(firstCategoryCode));
        sendTrackingEvent(params, "category_click", true);
    }

    public void reportPageView(String pageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", nullToEmpty(pageName));
        sendTrackingEvent(params, "page_view", true);
    }

    public void reportOperationPositionExposure(Map<String, Object> valueMap) {
        sendTrackingEvent(valueMap, "operation_position_exposure", true);
    }

    public void reportOperationPositionClick(String tab, String title, String tag, String mediaUrl, String productId,
                                             String position, String pageUrl, boolean isAutoSlide, String contentType) {
        Map<String, Object> params = new HashMap<>();
        params.put("operationpage_title", nullToEmpty(tab));
        params.put("operation_type", nullToEmpty(title));
        params.put("operation_tag", nullToEmpty(tag));
        params.put("operation_content", nullToEmpty(mediaUrl));
        params.put("operation_image", nullToEmpty(productId));
        params.put("operation_position", nullToEmpty(position));
        params.put("link_url", nullToEmpty(pageUrl));
        params.put("is_auto_slide", isAutoSlide);
        params.put("content_type", nullToEmpty(contentType));
        sendTrackingEvent(params, "operation_position_click", true);
    }

    public void reportFilterSizeClick() {
        reportFilterSizeClick("", "");
    }

    public void reportDetailWearItWithView() {
        reportDetailWearItWithView("");
    }

    public void reportDetailWearItWithClick() {
        reportDetailWearItWithClick("");
    }

    public void reportSplitOrderExposure(String itemName, BigDecimal duration, String type, String pageSource,
                                         String pageName, String itemType, String category) {
        reportSplitOrderExposure(itemName, duration, type, pageSource, pageName, itemType, category, "");
    }

    public void reportSplitOrderClick(boolean isClick, BigDecimal duration, String type, String pageSource,
                                      String pageName, String itemType, String category) {
        reportSplitOrderClick(isClick, duration, type, pageSource, pageName, itemType, category, "");
    }

    public void reportShareIconBadgeView(String type, String pageName) {
        reportShareIconBadgeView(type, pageName, "");
    }

    public void reportShareIconBadgeClick(String type, String pageName) {
        reportShareIconBadgeClick(type, pageName, "");
    }

    /** The exposure upload batch size (as batchLimit). */
    public static int exposureBatchCount = 10;

    public void createOrderCheckoutNewEvent(ArrayList<Product> products, int source) {
        reportOrderCheckout(products, source);
    }

    public void createProductCartListEvent(ArrayList<Product> products, int listType, int itemType) {
        reportProductCartList(products, listType, itemType);
    }

    public void createProductFavorListEvent(ArrayList<Product> products, int listType) {
        reportProductFavorProducts(products, listType);
    }

    /** A product list as the events' "data" list: one entry per product with its place in the list. */
    public final void reportProductListEvent(ArrayList<Product> products, String eventName, int listIndex, int listType) {
        if (products == null || products.isEmpty()) return;
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            if (product == null) continue;
            Map<String, Object> data = new HashMap<>();
            data.put("moduleId", product.getModuleTitle());
            data.put("page", product.getPage());
            data.put("index", i);
            data.put("spu", product.getProductId());
            data.put("spuCode", nullToEmpty(product.getSpuCode()));
            data.put("list_index", listIndex);
            data.put("list_type", listType);
            data.put("operation_update_time", nullToEmpty(product.getOperationUpdateTime()));
            list.add(data);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("data", list);
        sendTrackingEvent(params, eventName, true);
    }

    public void trackProductGrid(ArrayList<Product> products, int listIndex, int listType) {
        reportProductListEvent(products, "product_grid", listIndex, listType);
    }

    public void trackProductListPosition(ArrayList<Product> products, int listIndex) {
        reportProductListEvent(products, "product_list_position", listIndex, 0);
    }

    public void trackProductListShow(ArrayList<Product> products, int listType) {
        reportProductListEvent(products, "product_list_show", 0, listType);
    }

    /** The userSwitch type sent when a login completes. */
    public static final int SWITCHTYPE_ONLOAD = 1;

    public String getSpm(String pageId, String moduleId, String position) {
        return buildSpm(pageId, moduleId, position);
    }

    public String getProductCode(String pageId, String moduleId, String position) {
        return buildSpm(pageId, moduleId, position);
    }

    public String buildSortCode(String pageId, String moduleId, String position) {
        return buildSpm(pageId, moduleId, position);
    }

    public String getScm(String container, String scmId) {
        return buildScmId(container, scmId);
    }

    public String getRsc(String container, String scmId) {
        return buildScmId(container, scmId);
    }

    public String buildScmCode(String container, String scmId) {
        return buildScmId(container, scmId);
    }

    public Map<String, Object> getCollectionPointEvent(String spm, String scm, Map<String, Object> params) {
        return buildScmMap(spm, scm, params);
    }

    public String formatStagInfo(Map<String, String> pageStagEvents) {
        return getAllStagEventInfo(pageStagEvents);
    }

    /** Adds the app-wide strategy name to a page's own tracking params. */
    public void putCommonParams(Map<String, Object> params) {
        addStrategyName(params);
    }

    /** A page's list-source record: the params encoded as a businessTracking string. */
    public String buildReportPoint(String pointKey, Map<String, Object> params) {
        Map<String, Object> data = new HashMap<>();
        if (params != null) {
            data.putAll(params);
        }
        data.put("point_key", pointKey);
        return addParamesToBusinessTracking("", data);
    }

    public void uploadProductData(String source, ProductData productData) {
        reportProductData(source, productData);
    }

    public void reportProductEvent(String source, ProductData productData) {
        reportProductData(source, productData);
    }

    public void uploadProductList(String source, List<ProductData> list) {
        reportProductDataList(source, list);
    }

    public void uploadProductCartList(List<? extends Map<String, Object>> list) {
        reportProductCartMaps(new ArrayList<Map<String, Object>>(list));
    }

    public void reportSelected(String spm, String scm, Map<String, Object> params) {
        reportUserClick(spm, scm, params);
    }

    public void reportProductQuickAdd(String spm, String scm, Map<String, Object> params) {
        reportQuickAddToShoppingBag(spm, scm, params);
    }

    public void reportPageEnter(String spm, String scm, Map<String, Object> params) {
        reportPageView(spm, scm, params);
    }

    public void buildOperationPositionExposureHitParams(String spm, String scm, Map<String, Object> params) {
        reportOperationPositionExposure(spm, scm, params);
    }

    public void buildOperationPositionClickHitParams(String spm, String scm, Map<String, Object> params) {
        reportScmEvent(spm, scm, params, "operation_position_click");
    }

    public String getAdsChannel() {
        return getAdsCampaign();
    }

    public List<AdsBean> getAdsWindowChannel() {
        return getFirstAdsBeans();
    }

    public List<AdsBean> getAdsWindowCampaign() {
        return getSecondAdsBeans();
    }

    public String getSourceUuid() {
        return getUtmSource();
    }

    public String getAfbAbm() {
        return getAfbAbmParam();
    }

    public int getIsFirstSession() {
        return getFirstSessionFlag();
    }

    public long getLastTouchAdsChannelTimeStamp() {
        return getLastTouchAdsChannelTime();
    }

    public JsonObject getFbcFbpAndGoogleThreeParams() {
        return getAdsClickIds();
    }

    public String refreshSessionId(boolean checkExpired) {
        return getSessionId(checkExpired);
    }

    public String getRequestId() {
        return getSessionId(true);
    }

    public void reportClick(String spm, String scm, Map<String, Object> params) {
        reportUserClick(spm, scm, params);
    }

    public void sendUserClick(String spm, String scm, Map<String, Object> params) {
        reportUserClick(spm, scm, params);
    }

    public void reportProductClickScm(String spm, String scm, Map<String, Object> params) {
        reportProductClick(spm, scm, params);
    }

    public void reportExposure(String spm, String scm, Map<String, Object> params) {
        reportProductExposureScm(spm, scm, params);
    }

    public void cReportPageViewEvent(String spm, String scm, Map<String, Object> params) {
        reportPageView(spm, scm, params);
    }

    public void cReportPageLeaveEvent(String spm, String scm, Map<String, Object> params) {
        reportPageLeave(spm, scm, params);
    }

    public void cReportAddToShoppingBagEvent(String spm, String scm, Map<String, Object> params) {
        reportProductCartScm(spm, scm, params);
    }

    public void cReportQuickAddToShoppingBagEvent(String spm, String scm, Map<String, Object> params) {
        reportQuickAddToShoppingBag(spm, scm, params);
    }

    public void cReportProductFavorEvent(String spm, String scm, Map<String, Object> params) {
        reportScmEvent(spm, scm, params, "product_favor");
    }

    public void cReportOperationPotionExposureEvent(String spm, String scm, Map<String, Object> params) {
        reportOperationPositionExposure(spm, scm, params);
    }

    public void cReportOperationPotionClickEvent(String spm, String scm, Map<String, Object> params) {
        reportScmEvent(spm, scm, params, "operation_position_click");
    }

    public void reportOperationPositionClickScm(String spm, String scm, Map<String, Object> params) {
        reportScmEvent(spm, scm, params, "operation_position_click");
    }

    // ---- Events the forwarders (TrackingFacade, ReportPointManager) send under their own names. Where
    // an event above has the same arguments and name it is sent through that; otherwise the event is
    // named after the call and carries its arguments. ----

    public void setGclidParams(String customGclid, String customGbraid, String customWbraid) {
        Map<String, Object> params = new HashMap<>();
        params.put("custom_gclid", customGclid);
        params.put("custom_gbraid", customGbraid);
        params.put("custom_wbraid", customWbraid);
        sendTrackingEvent(params, "set_gclid_params", true);
    }

    public void uploadEventLog(String customMDevice) {
        Map<String, Object> params = new HashMap<>();
        params.put("custom_mdevice", customMDevice);
        sendTrackingEvent(params, "upload_event_log", true);
    }

    public void recordLastTouchAds(String channel, String campaign) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("campaign", campaign);
        sendTrackingEvent(params, "record_last_touch_ads", true);
    }

    public void reportCommonParams(String p0, String p1) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        sendTrackingEvent(params, "common_params", true);
    }

    public void reportPageStart(String p0, String p1, Object p2) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        sendTrackingEvent(params, "page_start", true);
    }

    public void reportPageEnd(String p0, String p1, Object p2) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        sendTrackingEvent(params, "page_end", true);
    }

    public void reportAddCartClick(String spm, String scm, HashMap<String, Object> extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("spm", spm);
        params.put("scm", scm);
        params.put("extra", extra);
        sendTrackingEvent(params, "add_cart_click", true);
    }

    public void flushPendingReports() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "flush_pending_reports", true);
    }

    public void trackItemPosition(String name, int position, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("position", position);
        params.put("count", count);
        sendTrackingEvent(params, "item_position", true);
    }

    public void trackPageLeave() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "page_leave", true);
    }

    public void trackCheckoutSuccess() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "checkout_success", true);
    }

    public void trackFilterApplied(String type, String value, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("value", value);
        params.put("source", source);
        sendTrackingEvent(params, "filter_applied", true);
    }

    public void trackCouponView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "coupon_view", true);
    }

    public void trackProductFavorite(String spuCode, String name, String price, String source, long productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("spu_code", spuCode);
        params.put("name", name);
        params.put("price", price);
        params.put("source", source);
        params.put("product_id", productId);
        sendTrackingEvent(params, "product_favorite", true);
    }

    public void setTrackingEnabled(boolean isEnabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enabled", isEnabled);
        sendTrackingEvent(params, "set_tracking_enabled", true);
    }

    public void trackSearchKeyword(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        sendTrackingEvent(params, "search_keyword", true);
    }

    public void trackBannerClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "banner_click", true);
    }

    public void trackTabSwitch(String tabName, String source, int index, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("tab_name", tabName);
        params.put("source", source);
        params.put("index", index);
        params.put("count", count);
        sendTrackingEvent(params, "tab_switch", true);
    }

    public void trackCartOpen() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cart_open", true);
    }

    public void trackOrderStatus(String orderId, String status, String source, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("status", status);
        params.put("source", source);
        params.put("extra", extra);
        sendTrackingEvent(params, "order_status", true);
    }

    public void trackLoginAttempt(String type, String source, String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("source", source);
        params.put("result", result);
        sendTrackingEvent(params, "login_attempt", true);
    }

    public void trackShareClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "share_click", true);
    }

    public void trackLoginAttempt(String p0, String p1, Object p2) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        sendTrackingEvent(params, "login_attempt", true);
    }

    public void trackSearchBarClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "search_bar_click", true);
    }

    public void trackReviewAction(String productId, String action, int rating) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("action", action);
        params.put("rating", rating);
        sendTrackingEvent(params, "review_action", true);
    }

    public void trackMenuOpen() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "menu_open", true);
    }

    public void trackWishlistItem(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "wishlist_item", true);
    }

    public void trackAddressAction(String action, String source, String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("source", source);
        params.put("result", result);
        sendTrackingEvent(params, "address_action", true);
    }

    public void trackCouponUse(String couponId, String source, String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("coupon_id", couponId);
        params.put("source", source);
        params.put("result", result);
        sendTrackingEvent(params, "coupon_use", true);
    }

    public void trackProductShare(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "product_share", true);
    }

    public void trackCouponUse(String p0, String p1, Object p2) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        sendTrackingEvent(params, "coupon_use", true);
    }

    public void trackPageCount(int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        sendTrackingEvent(params, "page_count", true);
    }

    public void trackCategoryView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "category_view", true);
    }

    public void trackProductClickPosition(String productId, String listName, int position, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("list_name", listName);
        params.put("position", position);
        params.put("count", count);
        sendTrackingEvent(params, "product_click_position", true);
    }

    public void trackSearchResultsEmpty(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        sendTrackingEvent(params, "search_results_empty", true);
    }

    public void trackNotificationOpen() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "notification_open", true);
    }

    public void trackBrandFollow(String brandId) {
        Map<String, Object> params = new HashMap<>();
        params.put("brand_id", brandId);
        sendTrackingEvent(params, "brand_follow", true);
    }

    public void trackSizeGuide(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "size_guide", true);
    }

    public void trackDrawerOpen() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "drawer_open", true);
    }

    public void trackFilterSelect(String type, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("value", value);
        sendTrackingEvent(params, "filter_select", true);
    }

    public void trackSearchClear() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "search_clear", true);
    }

    public void trackTabChange(String tabName, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("tab_name", tabName);
        params.put("index", index);
        sendTrackingEvent(params, "tab_change", true);
    }

    public void trackListScroll(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        sendTrackingEvent(params, "list_scroll", true);
    }

    public void trackHomeRefresh() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "home_refresh", true);
    }

    public void trackPaymentSelect(String method, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", method);
        params.put("source", source);
        sendTrackingEvent(params, "payment_select", true);
    }

    public void clearUserTrackingOnLogout(String userId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("source", source);
        sendTrackingEvent(params, "clear_user_tracking_on_logout", true);
    }

    public void trackReviewSubmit(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "review_submit", true);
    }

    public void trackOrderView(long orderId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("source", source);
        sendTrackingEvent(params, "order_view", true);
    }

    public void trackUiPage(String p0) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        sendTrackingEvent(params, "ui_page", true);
    }

    public void trackStockAlert(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "stock_alert", true);
    }

    public void trackPromoView(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "promo_view", true);
    }

    public void trackCartCheckout() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cart_checkout", true);
    }

    public void trackWishlistOpen() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "wishlist_open", true);
    }

    public void trackPaymentResult(String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("result", result);
        sendTrackingEvent(params, "payment_result", true);
    }

    public void trackFavoriteRemove(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "favorite_remove", true);
    }

    public void trackExposureSource(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "exposure_source", true);
    }

    public void trackProductDetailEvent(String sku, String n, String pn, String orderByPriceHigh, long productId, long boutiqueId, String syncAllCart, String tagNames, int isVipProduct, int actualStock) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku", sku);
        params.put("n", n);
        params.put("pn", pn);
        params.put("order_by_price_high", orderByPriceHigh);
        params.put("product_id", productId);
        params.put("boutique_id", boutiqueId);
        params.put("sync_all_cart", syncAllCart);
        params.put("tag_names", tagNames);
        params.put("is_vip_product", isVipProduct);
        params.put("actual_stock", actualStock);
        sendTrackingEvent(params, "product_detail", true);
    }

    public void reportProductDetailEvent(String sku, String n, String pn, String orderByPriceHigh, long productId, long boutiqueId, String syncAllCart, String tagNames, int isVipProduct, int actualStock) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku", sku);
        params.put("n", n);
        params.put("pn", pn);
        params.put("order_by_price_high", orderByPriceHigh);
        params.put("product_id", productId);
        params.put("boutique_id", boutiqueId);
        params.put("sync_all_cart", syncAllCart);
        params.put("tag_names", tagNames);
        params.put("is_vip_product", isVipProduct);
        params.put("actual_stock", actualStock);
        sendTrackingEvent(params, "product_detail", true);
    }

    public void trackToggle(String toggleName, boolean isEnabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("toggle_name", toggleName);
        params.put("is_enabled", isEnabled);
        sendTrackingEvent(params, "toggle", true);
    }

    public void trackNewsClick(String newsId) {
        Map<String, Object> params = new HashMap<>();
        params.put("news_id", newsId);
        sendTrackingEvent(params, "news_click", true);
    }

    public void trackSortChange(String sortType, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("sort_type", sortType);
        params.put("index", index);
        sendTrackingEvent(params, "sort_change", true);
    }

    public void trackOrderListView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "order_list_view", true);
    }

    public void trackCommentView(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "comment_view", true);
    }

    public void trackCouponClaim(String couponId) {
        Map<String, Object> params = new HashMap<>();
        params.put("coupon_id", couponId);
        sendTrackingEvent(params, "coupon_claim", true);
    }

    public void trackReportSubmit(String type, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("content", content);
        sendTrackingEvent(params, "report_submit", true);
    }

    public void trackVipClick(String source, int level) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("level", level);
        sendTrackingEvent(params, "vip_click", true);
    }

    public void trackOrderEvent(String n, String pn, String orderByPriceHigh, String syncAllCart, long tagNames, long isVipProduct, String actualStock, String orderPath, String categoryGroup) {
        Map<String, Object> params = new HashMap<>();
        params.put("n", n);
        params.put("pn", pn);
        params.put("order_by_price_high", orderByPriceHigh);
        params.put("sync_all_cart", syncAllCart);
        params.put("tag_names", tagNames);
        params.put("is_vip_product", isVipProduct);
        params.put("actual_stock", actualStock);
        params.put("order_path", orderPath);
        params.put("category_group", categoryGroup);
        sendTrackingEvent(params, "order", true);
    }

    public void trackSwitch(String name, boolean isEnabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("is_enabled", isEnabled);
        sendTrackingEvent(params, "switch", true);
    }

    public void trackCategorySelect(String categoryId) {
        reportCategorySelect(categoryId);
    }

    public void trackBannerView(String bannerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("banner_id", bannerId);
        sendTrackingEvent(params, "banner_view", true);
    }

    public void trackRatingView(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "rating_view", true);
    }

    public void trackSearchSuggestion(String keyword, String suggestion, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("suggestion", suggestion);
        params.put("source", source);
        sendTrackingEvent(params, "search_suggestion", true);
    }

    public void trackPushClick(String messageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("message_id", messageId);
        sendTrackingEvent(params, "push_click", true);
    }

    public void trackSignOut() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "sign_out", true);
    }

    public void trackProductDetailAction(String sku, String n, String pn, String orderByPriceHigh, long productId, long boutiqueId, String syncAllCart, String tagNames, int isVipProduct, int actualStock) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku", sku);
        params.put("n", n);
        params.put("pn", pn);
        params.put("order_by_price_high", orderByPriceHigh);
        params.put("product_id", productId);
        params.put("boutique_id", boutiqueId);
        params.put("sync_all_cart", syncAllCart);
        params.put("tag_names", tagNames);
        params.put("is_vip_product", isVipProduct);
        params.put("actual_stock", actualStock);
        sendTrackingEvent(params, "product_detail_action", true);
    }

    public void reportProductDetailAction(String sku, String n, String pn, String orderByPriceHigh, long productId, long boutiqueId, String syncAllCart, String tagNames, int isVipProduct, int actualStock) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku", sku);
        params.put("n", n);
        params.put("pn", pn);
        params.put("order_by_price_high", orderByPriceHigh);
        params.put("product_id", productId);
        params.put("boutique_id", boutiqueId);
        params.put("sync_all_cart", syncAllCart);
        params.put("tag_names", tagNames);
        params.put("is_vip_product", isVipProduct);
        params.put("actual_stock", actualStock);
        sendTrackingEvent(params, "product_detail_action", true);
    }

    public void initTracking() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "init_tracking", true);
    }

    public void trackAddressView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "address_view", true);
    }

    public void trackMessageRead(String messageId, boolean isRead) {
        Map<String, Object> params = new HashMap<>();
        params.put("message_id", messageId);
        params.put("is_read", isRead);
        sendTrackingEvent(params, "message_read", true);
    }

    public void trackBrowseHistory(String productId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("source", source);
        sendTrackingEvent(params, "browse_history", true);
    }

    public void trackShopView(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shopId);
        sendTrackingEvent(params, "shop_view", true);
    }

    public void trackOperationClick(OperationInfo operationInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_info", operationInfo);
        sendTrackingEvent(params, "operation_click", true);
    }

    public void trackLanguageChange(String language) {
        Map<String, Object> params = new HashMap<>();
        params.put("language", language);
        sendTrackingEvent(params, "language_change", true);
    }

    public void trackOrderCancelPay(String n, String pn, String orderByPriceHigh, String syncAllCart, String actualStock, long orderPath, long categoryGroup, String spuCode, String listTitle, int toolUsed) {
        Map<String, Object> params = new HashMap<>();
        params.put("n", n);
        params.put("pn", pn);
        params.put("order_by_price_high", orderByPriceHigh);
        params.put("sync_all_cart", syncAllCart);
        params.put("actual_stock", actualStock);
        params.put("order_path", orderPath);
        params.put("category_group", categoryGroup);
        params.put("spu_code", spuCode);
        params.put("list_title", listTitle);
        params.put("tool_used", toolUsed);
        sendTrackingEvent(params, "order_cancel_pay", true);
    }

    public void reportOrderCancelPay(String n, String pn, String orderByPriceHigh, String syncAllCart, String selectedPayCode, long orderPath, long categoryGroup, String spuCode, String listTitle, int toolUsed) {
        Map<String, Object> params = new HashMap<>();
        params.put("n", n);
        params.put("pn", pn);
        params.put("order_by_price_high", orderByPriceHigh);
        params.put("sync_all_cart", syncAllCart);
        params.put("selected_pay_code", selectedPayCode);
        params.put("order_path", orderPath);
        params.put("category_group", categoryGroup);
        params.put("spu_code", spuCode);
        params.put("list_title", listTitle);
        params.put("tool_used", toolUsed);
        sendTrackingEvent(params, "order_cancel_pay", true);
    }

    public void trackGiftCard(String cardId, String amount, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_id", cardId);
        params.put("amount", amount);
        params.put("source", source);
        sendTrackingEvent(params, "gift_card", true);
    }

    public void trackRedeem(String code, String result, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("result", result);
        params.put("source", source);
        sendTrackingEvent(params, "redeem", true);
    }

    public void trackOrderFilter() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "order_filter", true);
    }

    public void trackCommentLike(long commentId, String productId, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", commentId);
        params.put("product_id", productId);
        params.put("count", count);
        sendTrackingEvent(params, "comment_like", true);
    }

    public void trackAddressSave() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "address_save", true);
    }

    public void trackInviteShare(String channel) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        sendTrackingEvent(params, "invite_share", true);
    }

    public void trackGalleryOpen(int index, long productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        params.put("product_id", productId);
        sendTrackingEvent(params, "gallery_open", true);
    }

    public void trackPreferenceSet(String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        sendTrackingEvent(params, "preference_set", true);
    }

    public void trackAccountDelete() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "account_delete", true);
    }

    public void trackContactUs(String type, String content, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("content", content);
        params.put("source", source);
        sendTrackingEvent(params, "contact_us", true);
    }

    public void trackPaymentProvider(String provider, String method) {
        Map<String, Object> params = new HashMap<>();
        params.put("provider", provider);
        params.put("method", method);
        sendTrackingEvent(params, "payment_provider", true);
    }

    public void trackCheckoutReview() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "checkout_review", true);
    }

    public void trackReturnRequest(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        sendTrackingEvent(params, "return_request", true);
    }

    public void trackExchangeView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "exchange_view", true);
    }

    public void trackSubscriptionClick(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "subscription_click", true);
    }

    public void trackStockView(long productId, int stock, long skuId, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("stock", stock);
        params.put("sku_id", skuId);
        params.put("count", count);
        sendTrackingEvent(params, "stock_view", true);
    }

    public void trackSizeChange(String productId, String size, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("size", size);
        params.put("source", source);
        sendTrackingEvent(params, "size_change", true);
    }

    public void trackLocaleSwitch() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "locale_switch", true);
    }

    public void trackHomeClick(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "home_click", true);
    }

    public void trackQuickBuy(String productId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("source", source);
        sendTrackingEvent(params, "quick_buy", true);
    }

    public void trackSortSelect() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "sort_select", true);
    }

    public void trackChatMessage(long chatId, String type, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("chat_id", chatId);
        params.put("type", type);
        params.put("content", content);
        sendTrackingEvent(params, "chat_message", true);
    }

    public void trackCouponList(String source, int count, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("count", count);
        params.put("type", type);
        sendTrackingEvent(params, "coupon_list", true);
    }

    public void trackHelpCenter() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "help_center", true);
    }

    public void trackLiveView(long liveId, int index, long productId, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", liveId);
        params.put("index", index);
        params.put("product_id", productId);
        params.put("count", count);
        sendTrackingEvent(params, "live_view", true);
    }

    public void trackAdClick(String adId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("ad_id", adId);
        params.put("source", source);
        sendTrackingEvent(params, "ad_click", true);
    }

    public void trackRecommendView(String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "recommend_view", true);
    }

    public void trackVoucher(String voucherId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("voucher_id", voucherId);
        params.put("source", source);
        sendTrackingEvent(params, "voucher", true);
    }

    public void setUploadOnlyWifi(boolean isWifiOnly) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_wifi_only", isWifiOnly);
        sendTrackingEvent(params, "set_upload_only_wifi", true);
    }

    public void setBatchSize(int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("size", size);
        sendTrackingEvent(params, "set_batch_size", true);
    }

    public void trackCollectionView(long collectionId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("collection_id", collectionId);
        params.put("source", source);
        sendTrackingEvent(params, "collection_view", true);
    }

    public void trackTagClick(String tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        sendTrackingEvent(params, "tag_click", true);
    }

    public void trackSearchHistory() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "search_history", true);
    }

    public void trackFeedView(long feedId, int index, long productId, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("feed_id", feedId);
        params.put("index", index);
        params.put("product_id", productId);
        params.put("count", count);
        sendTrackingEvent(params, "feed_view", true);
    }

    public void trackPriceOffer(boolean isFollowing, BigDecimal price, String productId, String spuCode, String currency, String source, String type, String label) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_following", isFollowing);
        params.put("price", price);
        params.put("product_id", productId);
        params.put("spu_code", spuCode);
        params.put("currency", currency);
        params.put("source", source);
        params.put("type", type);
        params.put("label", label);
        sendTrackingEvent(params, "price_offer", true);
    }

    public void trackCurrencyChange(String currency) {
        Map<String, Object> params = new HashMap<>();
        params.put("currency", currency);
        sendTrackingEvent(params, "currency_change", true);
    }

    public void trackReviewOpen() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "review_open", true);
    }

    public void trackWishlistClear() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "wishlist_clear", true);
    }

    public void trackFollowView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "follow_view", true);
    }

    public void trackItemVisit(long productId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("source", source);
        sendTrackingEvent(params, "item_visit", true);
    }

    public void trackRelatedClick(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "related_click", true);
    }

    public void trackAppRate() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "app_rate", true);
    }

    public void trackMediaPlay(String mediaId, String type, int position, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("media_id", mediaId);
        params.put("type", type);
        params.put("position", position);
        params.put("source", source);
        sendTrackingEvent(params, "media_play", true);
    }

    public void trackPriceChange(String productId, BigDecimal price, String currency, String spuCode, String source, String type, String label, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("price", price);
        params.put("currency", currency);
        params.put("spu_code", spuCode);
        params.put("source", source);
        params.put("type", type);
        params.put("label", label);
        params.put("extra", extra);
        sendTrackingEvent(params, "price_change", true);
    }

    public void trackUnsubscribe() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "unsubscribe", true);
    }

    public void trackGuideView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "guide_view", true);
    }

    public void trackTipShow(String tip) {
        Map<String, Object> params = new HashMap<>();
        params.put("tip", tip);
        sendTrackingEvent(params, "tip_show", true);
    }

    public void trackPlanView(String planId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("plan_id", planId);
        params.put("source", source);
        sendTrackingEvent(params, "plan_view", true);
    }

    public void trackRewardView(long rewardId, String type, int index, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("reward_id", rewardId);
        params.put("type", type);
        params.put("index", index);
        params.put("count", count);
        sendTrackingEvent(params, "reward_view", true);
    }

    public void trackSearchResultClick(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        sendTrackingEvent(params, "search_result_click", true);
    }

    public void trackAdvertView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "advert_view", true);
    }

    public void trackLabelClick(String label, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("label", label);
        params.put("source", source);
        sendTrackingEvent(params, "label_click", true);
    }

    public void trackTagSelect(String tag, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        params.put("source", source);
        sendTrackingEvent(params, "tag_select", true);
    }

    public void trackAddressDelete(String addressId) {
        Map<String, Object> params = new HashMap<>();
        params.put("address_id", addressId);
        sendTrackingEvent(params, "address_delete", true);
    }

    public void trackBadgeView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "badge_view", true);
    }

    public void trackQuestionnaire() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "questionnaire", true);
    }

    public void trackSearchPage(String keyword, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("source", source);
        sendTrackingEvent(params, "search_page", true);
    }

    public void trackFilterClick(String filter) {
        Map<String, Object> params = new HashMap<>();
        params.put("filter", filter);
        sendTrackingEvent(params, "filter_click", true);
    }

    public void trackPosterShow(String posterId, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("poster_id", posterId);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "poster_show", true);
    }

    public void trackVideoPlay(String videoId, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "video_play", true);
    }

    public void trackFollowClick(String targetId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("target_id", targetId);
        params.put("source", source);
        sendTrackingEvent(params, "follow_click", true);
    }

    public void trackNearbyView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "nearby_view", true);
    }

    public void trackScanView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "scan_view", true);
    }

    public void trackTrendView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "trend_view", true);
    }

    public void trackAudioPlay() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "audio_play", true);
    }

    public void trackCategoryScroll(String categoryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("category_id", categoryId);
        sendTrackingEvent(params, "category_scroll", true);
    }

    public void trackKeywordClick(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        sendTrackingEvent(params, "keyword_click", true);
    }

    public void trackGuideSkip() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "guide_skip", true);
    }

    public void trackTagSearch(String tag, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        params.put("keyword", keyword);
        sendTrackingEvent(params, "tag_search", true);
    }

    public void trackLinkOpen(String url, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("source", source);
        sendTrackingEvent(params, "link_open", true);
    }

    public void setPersonalization(boolean isEnabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enabled", isEnabled);
        sendTrackingEvent(params, "set_personalization", true);
    }

    public void trackSurveyView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "survey_view", true);
    }

    public void trackActionDetail(String type, String action, String source, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("action", action);
        params.put("source", source);
        params.put("extra", extra);
        sendTrackingEvent(params, "action_detail", true);
    }

    public void trackSwitchView(String name, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("source", source);
        sendTrackingEvent(params, "switch_view", true);
    }

    public void trackSubscribe(String topic) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic", topic);
        sendTrackingEvent(params, "subscribe", true);
    }

    public void trackToggleOption(String option, boolean isEnabled, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("option", option);
        params.put("is_enabled", isEnabled);
        params.put("source", source);
        sendTrackingEvent(params, "toggle_option", true);
    }

    public void trackRecommendBanner(String bannerId, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("banner_id", bannerId);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "recommend_banner", true);
    }

    public void trackBrandView(String brandId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("brand_id", brandId);
        params.put("source", source);
        sendTrackingEvent(params, "brand_view", true);
    }

    public void trackSourcePage(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "source_page", true);
    }

    public void setSafeMode(boolean isEnabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enabled", isEnabled);
        sendTrackingEvent(params, "set_safe_mode", true);
    }

    public void trackStoreView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "store_view", true);
    }

    public void trackVersionCheck(String version) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", version);
        sendTrackingEvent(params, "version_check", true);
    }

    public void trackImageZoom(String productId, String imageUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("image_url", imageUrl);
        sendTrackingEvent(params, "image_zoom", true);
    }

    public void trackSkuView(String skuId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku_id", skuId);
        sendTrackingEvent(params, "sku_view", true);
    }

    public void trackLocationView(String location) {
        Map<String, Object> params = new HashMap<>();
        params.put("location", location);
        sendTrackingEvent(params, "location_view", true);
    }

    public void trackCollectionClick(String collectionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("collection_id", collectionId);
        sendTrackingEvent(params, "collection_click", true);
    }

    public void trackMemberAction(String action, String level, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("level", level);
        params.put("source", source);
        sendTrackingEvent(params, "member_action", true);
    }

    public void trackQuickView(String productId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("source", source);
        sendTrackingEvent(params, "quick_view", true);
    }

    public void trackSpecView(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "spec_view", true);
    }

    public void trackMoreView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "more_view", true);
    }

    public void trackSearchSort() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "search_sort", true);
    }

    public void trackCouponApply(String couponId, String orderId, String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("coupon_id", couponId);
        params.put("order_id", orderId);
        params.put("result", result);
        sendTrackingEvent(params, "coupon_apply", true);
    }

    public void trackPageScroll(int position, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("count", count);
        sendTrackingEvent(params, "page_scroll", true);
    }

    public void trackPromotionView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "promotion_view", true);
    }

    public void trackWhatsNew(String type, String title, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("title", title);
        params.put("source", source);
        sendTrackingEvent(params, "whats_new", true);
    }

    public void trackBundleClick(String bundleId, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("bundle_id", bundleId);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "bundle_click", true);
    }

    public void trackTopicView(String topicId) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        sendTrackingEvent(params, "topic_view", true);
    }

    public void trackEventView(String eventId) {
        Map<String, Object> params = new HashMap<>();
        params.put("event_id", eventId);
        sendTrackingEvent(params, "event_view", true);
    }

    public void trackBannerScroll() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "banner_scroll", true);
    }

    public void trackTabView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "tab_view", true);
    }

    public void trackLiveSelect(String liveId, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", liveId);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "live_select", true);
    }

    public void trackSlotView(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        sendTrackingEvent(params, "slot_view", true);
    }

    public void trackDeepLink(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        sendTrackingEvent(params, "deep_link", true);
    }

    public void trackTabClick(String tabName, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("tab_name", tabName);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "tab_click", true);
    }

    public void trackPurchaseDetail(int n, String pn, int orderByPriceHigh, String syncAllCart, String tagNames) {
        Map<String, Object> params = new HashMap<>();
        params.put("n", n);
        params.put("pn", pn);
        params.put("order_by_price_high", orderByPriceHigh);
        params.put("sync_all_cart", syncAllCart);
        params.put("tag_names", tagNames);
        sendTrackingEvent(params, "purchase_detail", true);
    }

    public void trackFeatureUse(String feature, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("feature", feature);
        params.put("source", source);
        sendTrackingEvent(params, "feature_use", true);
    }

    public void trackMenuClick(String menu) {
        Map<String, Object> params = new HashMap<>();
        params.put("menu", menu);
        sendTrackingEvent(params, "menu_click", true);
    }

    public void trackWidgetView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "widget_view", true);
    }

    public void trackTopView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "top_view", true);
    }

    public void setAutoTrack(boolean isEnabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enabled", isEnabled);
        sendTrackingEvent(params, "set_auto_track", true);
    }

    public void trackFeedRefresh() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "feed_refresh", true);
    }

    public void trackSectionView(String section) {
        Map<String, Object> params = new HashMap<>();
        params.put("section", section);
        sendTrackingEvent(params, "section_view", true);
    }

    public void trackPageDuration(String page, long duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("duration", duration);
        sendTrackingEvent(params, "page_duration", true);
    }

    public void trackRecommendItem(int position, String productId, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("product_id", productId);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "recommend_item", true);
    }

    public void trackOnboardingDone() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "onboarding_done", true);
    }

    public void trackHighlightView(String highlightId) {
        Map<String, Object> params = new HashMap<>();
        params.put("highlight_id", highlightId);
        sendTrackingEvent(params, "highlight_view", true);
    }

    public void trackCartView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cart_view", true);
    }

    public void trackSearchResult(String keyword, String type, String count, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("count", count);
        params.put("source", source);
        sendTrackingEvent(params, "search_result", true);
    }

    public void trackExpandView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "expand_view", true);
    }

    public void trackTimerView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "timer_view", true);
    }

    public void trackPopupShow(String popupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("popup_id", popupId);
        sendTrackingEvent(params, "popup_show", true);
    }

    public void trackCardView(String cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_id", cardId);
        sendTrackingEvent(params, "card_view", true);
    }

    public void trackPullRefresh() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "pull_refresh", true);
    }

    public void trackFavoriteAdd(long p0, String p1, String p2, String p3, boolean p4) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        sendTrackingEvent(params, "favorite_add", true);
    }

    public void trackAlertClick(String alertId) {
        Map<String, Object> params = new HashMap<>();
        params.put("alert_id", alertId);
        sendTrackingEvent(params, "alert_click", true);
    }

    public void trackHomeView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "home_view", true);
    }

    public void trackFlashSale() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "flash_sale", true);
    }

    public void trackPromoClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "promo_click", true);
    }

    public void trackBadgeClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "badge_click", true);
    }

    public void trackCheckoutStart() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "checkout_start", true);
    }

    public void trackCartEdit() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cart_edit", true);
    }

    public void trackInviteView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "invite_view", true);
    }

    public void trackFavoriteRemoveItem(long p0, String p1, String p2, String p3, boolean p4) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        sendTrackingEvent(params, "favorite_remove_item", true);
    }

    public void trackTrialView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "trial_view", true);
    }

    public void trackDealView(String dealId) {
        Map<String, Object> params = new HashMap<>();
        params.put("deal_id", dealId);
        sendTrackingEvent(params, "deal_view", true);
    }

    public void trackRankingView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ranking_view", true);
    }

    public void trackWelcome() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "welcome", true);
    }

    public void trackCustomerService(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "customer_service", true);
    }

    public void trackRecord() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "record", true);
    }

    public void trackTimeline() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "timeline", true);
    }

    public void trackLibraryView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "library_view", true);
    }


    public void trackSettingsView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "settings_view", true);
    }

    public void trackSizeView(String size) {
        Map<String, Object> params = new HashMap<>();
        params.put("size", size);
        sendTrackingEvent(params, "size_view", true);
    }

    public void trackCompare(String productId, String otherId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("other_id", otherId);
        sendTrackingEvent(params, "compare", true);
    }

    public void trackGiftView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "gift_view", true);
    }

    public void trackSupportView(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "support_view", true);
    }

    public void trackPreviewView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "preview_view", true);
    }

    public void trackSettingChange(String setting) {
        Map<String, Object> params = new HashMap<>();
        params.put("setting", setting);
        sendTrackingEvent(params, "setting_change", true);
    }

    public void trackReminderView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "reminder_view", true);
    }

    public void trackProductLike(long p0, String p1, String p2, long p3, String p4, boolean p5) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        params.put("p5", p5);
        sendTrackingEvent(params, "product_like", true);
    }

    public void trackCommentPost(String productId, String content, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("content", content);
        params.put("source", source);
        sendTrackingEvent(params, "comment_post", true);
    }

    public void trackRefreshView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "refresh_view", true);
    }

    public void trackItemClick(String productId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("source", source);
        sendTrackingEvent(params, "item_click", true);
    }

    public void trackEmptyView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "empty_view", true);
    }

    public void trackSheetOpen(String sheet) {
        Map<String, Object> params = new HashMap<>();
        params.put("sheet", sheet);
        sendTrackingEvent(params, "sheet_open", true);
    }

    public void trackInboxView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "inbox_view", true);
    }

    public void trackRegionSelect(String region, String country, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("region", region);
        params.put("country", country);
        params.put("source", source);
        sendTrackingEvent(params, "region_select", true);
    }

    public void trackProductListPage(String listSource, int listType, int modelTitle, int page, long productId, String spuCode, String listTitle, int index, String businessTracking) {
        Map<String, Object> params = new HashMap<>();
        params.put("list_source", listSource);
        params.put("list_type", listType);
        params.put("model_title", modelTitle);
        params.put("page", page);
        params.put("product_id", productId);
        params.put("spu_code", spuCode);
        params.put("list_title", listTitle);
        params.put("index", index);
        params.put("business_tracking", businessTracking);
        sendTrackingEvent(params, "product_list_page", true);
    }


    public void trackAnnouncement() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "announcement", true);
    }

    public void trackHeroView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "hero_view", true);
    }

    public void trackNotifyClick(String messageId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("message_id", messageId);
        params.put("source", source);
        sendTrackingEvent(params, "notify_click", true);
    }

    public void trackCalendarView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "calendar_view", true);
    }

    public void trackOrderCreate(long orderId, String orderNo, String amount, String currency, String payMethod, String couponCode, String source, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("order_no", orderNo);
        params.put("amount", amount);
        params.put("currency", currency);
        params.put("pay_method", payMethod);
        params.put("coupon_code", couponCode);
        params.put("source", source);
        params.put("extra", extra);
        sendTrackingEvent(params, "order_create", true);
    }

    public void trackPermission(boolean isGranted, String permission) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_granted", isGranted);
        params.put("permission", permission);
        sendTrackingEvent(params, "permission", true);
    }

    public void trackPromoCode(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        sendTrackingEvent(params, "promo_code", true);
    }

    public void trackSkuSelect(String productId, long skuId, String color, String size, String price, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("sku_id", skuId);
        params.put("color", color);
        params.put("size", size);
        params.put("price", price);
        params.put("source", source);
        sendTrackingEvent(params, "sku_select", true);
    }

    public void trackSaleView(String saleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sale_id", saleId);
        sendTrackingEvent(params, "sale_view", true);
    }

    public void trackGiftSend(String giftId) {
        Map<String, Object> params = new HashMap<>();
        params.put("gift_id", giftId);
        sendTrackingEvent(params, "gift_send", true);
    }

    public void trackChatOpen() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "chat_open", true);
    }

    public void trackWishlistCount(long count) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        sendTrackingEvent(params, "wishlist_count", true);
    }

    public void trackSupportChat() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "support_chat", true);
    }

    public void trackMapView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "map_view", true);
    }

    public void trackConsent(boolean isGranted, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_granted", isGranted);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "consent", true);
    }

    public void trackWebView(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        sendTrackingEvent(params, "web_view", true);
    }

    public void trackLoginView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "login_view", true);
    }

    public void trackTicketView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ticket_view", true);
    }

    public void trackFeatureFlag(String flag) {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", flag);
        sendTrackingEvent(params, "feature_flag", true);
    }

    public void trackTrendRank(int rank, String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("rank", rank);
        params.put("product_id", productId);
        sendTrackingEvent(params, "trend_rank", true);
    }

    public void trackProductFavoriteCount(long count) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        sendTrackingEvent(params, "product_favorite_count", true);
    }

    public void trackStepView(int step) {
        Map<String, Object> params = new HashMap<>();
        params.put("step", step);
        sendTrackingEvent(params, "step_view", true);
    }

    public void trackBannerTap(String bannerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("banner_id", bannerId);
        sendTrackingEvent(params, "banner_tap", true);
    }

    public void trackNotifySetting(boolean isEnabled, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enabled", isEnabled);
        params.put("type", type);
        sendTrackingEvent(params, "notify_setting", true);
    }

    public void trackModalView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "modal_view", true);
    }

    public void trackHistoryView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "history_view", true);
    }

    public void trackItemView(long p0, String p1, String p2, String p3, boolean p4) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        sendTrackingEvent(params, "item_view", true);
    }

    public void trackVariantSelect(int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        sendTrackingEvent(params, "variant_select", true);
    }

    public void trackBranchLink(String channel, String campaign, String sourceUuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("campaign", campaign);
        params.put("source_uuid", sourceUuid);
        sendTrackingEvent(params, "branch_link", true);
    }

    public void reportLinkProperties(String p0) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        sendTrackingEvent(params, "link_properties", true);
    }

    public void trackBoardView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "board_view", true);
    }

    public void trackSplashView(String splashId, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("splash_id", splashId);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "splash_view", true);
    }

    public void trackCreditView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "credit_view", true);
    }

    public void trackRatingSubmit(String rating) {
        Map<String, Object> params = new HashMap<>();
        params.put("rating", rating);
        sendTrackingEvent(params, "rating_submit", true);
    }

    public void trackSwitchToggle(boolean isEnabled, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enabled", isEnabled);
        params.put("name", name);
        sendTrackingEvent(params, "switch_toggle", true);
    }

    public void trackChannelView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "channel_view", true);
    }

    public void trackSaveView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "save_view", true);
    }


    public void trackTutorialView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "tutorial_view", true);
    }

    public void trackProductExposure(Map<String, Object> hashMap) {
        Map<String, Object> params = new HashMap<>();
        params.put("hash_map", hashMap);
        sendTrackingEvent(params, "product_exposure", true);
    }

    public void trackAppUpdate() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "app_update", true);
    }

    public void trackBrandTap(String brandId) {
        Map<String, Object> params = new HashMap<>();
        params.put("brand_id", brandId);
        sendTrackingEvent(params, "brand_tap", true);
    }

    public void trackPageIndex(int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        sendTrackingEvent(params, "page_index", true);
    }

    public void trackLabelView(String label) {
        Map<String, Object> params = new HashMap<>();
        params.put("label", label);
        sendTrackingEvent(params, "label_view", true);
    }

    public void trackTagToggle(boolean isSelected, String tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_selected", isSelected);
        params.put("tag", tag);
        sendTrackingEvent(params, "tag_toggle", true);
    }

    public void trackEventClick(String eventId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("event_id", eventId);
        params.put("source", source);
        sendTrackingEvent(params, "event_click", true);
    }

    public void trackVisitLog(String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        sendTrackingEvent(params, "visit_log", true);
    }

    public void trackFavoritesView(long p0, String p1, String p2, String p3, boolean p4) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        sendTrackingEvent(params, "favorites_view", true);
    }

    public void trackUnreadView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "unread_view", true);
    }

    public void trackLinkClick(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        sendTrackingEvent(params, "link_click", true);
    }

    public void trackTagView(String tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        sendTrackingEvent(params, "tag_view", true);
    }

    public void trackHintView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "hint_view", true);
    }

    public void trackQuickAction(String p0, String p1) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        sendTrackingEvent(params, "quick_action", true);
    }

    public void trackSectionClick(String section) {
        Map<String, Object> params = new HashMap<>();
        params.put("section", section);
        sendTrackingEvent(params, "section_click", true);
    }

    public void trackAccountView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "account_view", true);
    }

    public void trackFavoritesView(long p0, Object p1, String p2, String p3, boolean p4) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        sendTrackingEvent(params, "favorites_view", true);
    }

    public void trackItemSelect(String productId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("source", source);
        sendTrackingEvent(params, "item_select", true);
    }

    public void trackListAction(String listId, String action, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("list_id", listId);
        params.put("action", action);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "list_action", true);
    }

    public void trackIndexView(int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        sendTrackingEvent(params, "index_view", true);
    }

    public void trackContentView(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        sendTrackingEvent(params, "content_view", true);
    }

    public void trackOperationBanner(String campaignTitle, String eventType, String tag, String imageUrl, String selectInfo, String eventPosition, String safeLinkUrl, boolean isEnable, String creativeName) {
        Map<String, Object> params = new HashMap<>();
        params.put("campaign_title", campaignTitle);
        params.put("event_type", eventType);
        params.put("tag", tag);
        params.put("image_url", imageUrl);
        params.put("select_info", selectInfo);
        params.put("event_position", eventPosition);
        params.put("safe_link_url", safeLinkUrl);
        params.put("is_enable", isEnable);
        params.put("creative_name", creativeName);
        sendTrackingEvent(params, "operation_banner", true);
    }

    public void trackEntryClick(String entry) {
        Map<String, Object> params = new HashMap<>();
        params.put("entry", entry);
        sendTrackingEvent(params, "entry_click", true);
    }

    public void trackListView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "list_view", true);
    }

    public void trackAddressSelect(long p0, String p1, String p2, String p3, boolean p4) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        sendTrackingEvent(params, "address_select", true);
    }

    public void trackPageShare(String url, String channel, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("channel", channel);
        params.put("source", source);
        sendTrackingEvent(params, "page_share", true);
    }

    public void trackProductCompare(String productId, String otherId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("other_id", otherId);
        params.put("source", source);
        sendTrackingEvent(params, "product_compare", true);
    }

    public void trackMenuView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "menu_view", true);
    }

    public void trackBulkView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "bulk_view", true);
    }

    public void trackRewardClaim(long rewardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("reward_id", rewardId);
        sendTrackingEvent(params, "reward_claim", true);
    }

    public void trackPaymentView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "payment_view", true);
    }

    public void trackAddressSelect(long p0, Object p1, String p2, String p3, boolean p4) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        sendTrackingEvent(params, "address_select", true);
    }

    public void trackAppClose() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "app_close", true);
    }

    public void trackCartRemoveItem(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "cart_remove_item", true);
    }

    public void trackTopicClick(String topicId) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        sendTrackingEvent(params, "topic_click", true);
    }

    public void trackNavView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "nav_view", true);
    }

    public void trackCouponPanelShow(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "coupon_panel_show", true);
    }

    public void trackShareEvent(String campaignTitle, String eventType, String tag, String imageUrl, String selectInfo, String eventPosition, String safeLinkUrl, String creativeName) {
        Map<String, Object> params = new HashMap<>();
        params.put("campaign_title", campaignTitle);
        params.put("event_type", eventType);
        params.put("tag", tag);
        params.put("image_url", imageUrl);
        params.put("select_info", selectInfo);
        params.put("event_position", eventPosition);
        params.put("safe_link_url", safeLinkUrl);
        params.put("creative_name", creativeName);
        sendTrackingEvent(params, "share", true);
    }

    public void trackPageError(String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        sendTrackingEvent(params, "page_error", true);
    }

    public void trackFilterReset(String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "filter_reset", true);
    }

    public void trackCartClear() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cart_clear", true);
    }

    public void trackAppResume() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "app_resume", true);
    }

    public void trackBrowseSave(String productId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("source", source);
        sendTrackingEvent(params, "browse_save", true);
    }

    public void trackTabReselect() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "tab_reselect", true);
    }

    public void trackFeedbackView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "feedback_view", true);
    }

    public void trackAdClose(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        sendTrackingEvent(params, "ad_close", true);
    }

    public void trackMapEvent(Map<String, Object> paramsValue, String eventName, boolean isImmediate) {
        Map<String, Object> params = new HashMap<>();
        params.put("params_value", paramsValue);
        params.put("event_name", eventName);
        params.put("is_immediate", isImmediate);
        sendTrackingEvent(params, "map", true);
    }

    public void trackBannerLoad(String bannerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("banner_id", bannerId);
        sendTrackingEvent(params, "banner_load", true);
    }

    public void trackRecommendClickWithPosition(int position, String listTitle, String campaignId, String name, String price, String boutiqueId) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("list_title", listTitle);
        params.put("campaign_id", campaignId);
        params.put("name", name);
        params.put("price", price);
        params.put("boutique_id", boutiqueId);
        sendTrackingEvent(params, "recommend_click_with_position", true);
    }

    public void trackTagRemove(String tag, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        params.put("source", source);
        sendTrackingEvent(params, "tag_remove", true);
    }

    public void trackLiveEnter() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "live_enter", true);
    }

    public void trackCartSync() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cart_sync", true);
    }

    public void trackSearchLog(String keyword, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("source", source);
        sendTrackingEvent(params, "search_log", true);
    }

    public void trackOperation(HashMap<String, Object> objectHashMap) {
        Map<String, Object> params = new HashMap<>();
        params.put("object_hash_map", objectHashMap);
        sendTrackingEvent(params, "operation", true);
    }

    public void trackSpotlightClick(String spotlightId) {
        Map<String, Object> params = new HashMap<>();
        params.put("spotlight_id", spotlightId);
        sendTrackingEvent(params, "spotlight_click", true);
    }

    public void trackSubscribeClick(String topic) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic", topic);
        sendTrackingEvent(params, "subscribe_click", true);
    }

    public void trackRedeemView(String code, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "redeem_view", true);
    }

    public void trackNotificationClick(String messageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("message_id", messageId);
        sendTrackingEvent(params, "notification_click", true);
    }

    public void trackSearchResultTap(String keyword, String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("product_id", productId);
        sendTrackingEvent(params, "search_result_tap", true);
    }

    public void trackFormSubmit(String formId, String name, String value, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("form_id", formId);
        params.put("name", name);
        params.put("value", value);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "form_submit", true);
    }

    public void trackBatchSelect(String type, List<String> ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("ids", ids);
        sendTrackingEvent(params, "batch_select", true);
    }

    public void trackCardSelect(String cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_id", cardId);
        sendTrackingEvent(params, "card_select", true);
    }

    public void trackPageVisit(String page, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("source", source);
        sendTrackingEvent(params, "page_visit", true);
    }

    public void trackReturnClick(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        sendTrackingEvent(params, "return_click", true);
    }

    public void trackVoteView(String voteId, String option, long startTime, long endTime, boolean isVoted) {
        Map<String, Object> params = new HashMap<>();
        params.put("vote_id", voteId);
        params.put("option", option);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("is_voted", isVoted);
        sendTrackingEvent(params, "vote_view", true);
    }

    public void trackSettingView(String setting) {
        Map<String, Object> params = new HashMap<>();
        params.put("setting", setting);
        sendTrackingEvent(params, "setting_view", true);
    }

    public void trackFieldChange(String field) {
        Map<String, Object> params = new HashMap<>();
        params.put("field", field);
        sendTrackingEvent(params, "field_change", true);
    }

    public void trackHomeBannerView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "home_banner_view", true);
    }

    public void trackInlineView(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        sendTrackingEvent(params, "inline_view", true);
    }

    public void trackPromoTag(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        params.put("p5", p5);
        params.put("p6", p6);
        params.put("p7", p7);
        params.put("p8", p8);
        sendTrackingEvent(params, "promo_tag", true);
    }

    public void trackSnapshot() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "snapshot", true);
    }

    public void trackLinkDefault(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        sendTrackingEvent(params, "link_default", true);
    }

    public void trackFeedbackClick(String type, String content, String source, long time) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("content", content);
        params.put("source", source);
        params.put("time", time);
        sendTrackingEvent(params, "feedback_click", true);
    }

    public void trackLoginResult(boolean isSuccess, String type, String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_success", isSuccess);
        params.put("type", type);
        params.put("message", message);
        sendTrackingEvent(params, "login_result", true);
    }

    public void trackShowDetail(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "show_detail", true);
    }

    public void trackSlotClick(String slot) {
        Map<String, Object> params = new HashMap<>();
        params.put("slot", slot);
        sendTrackingEvent(params, "slot_click", true);
    }

    public void trackPageRestore() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "page_restore", true);
    }

    public void trackPageClose() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "page_close", true);
    }

    public void trackSellerView(String sellerId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("seller_id", sellerId);
        params.put("source", source);
        sendTrackingEvent(params, "seller_view", true);
    }

    public void trackOrderAction(long orderId, String action, String status, int count, String source, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("action", action);
        params.put("status", status);
        params.put("count", count);
        params.put("source", source);
        params.put("extra", extra);
        sendTrackingEvent(params, "order_action", true);
    }

    public void setDebugMode(boolean isEnabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enabled", isEnabled);
        sendTrackingEvent(params, "set_debug_mode", true);
    }

    public void trackScore(String productId, long skuId, float score, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("sku_id", skuId);
        params.put("score", score);
        params.put("count", count);
        sendTrackingEvent(params, "score", true);
    }

    public void trackCheckoutView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "checkout_view", true);
    }

    public void trackPayView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "pay_view", true);
    }

    public void trackReviewSheet() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "review_sheet", true);
    }

    public void trackRecommendFinish() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "recommend_finish", true);
    }

    public void trackMyListView(String listId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("list_id", listId);
        params.put("source", source);
        sendTrackingEvent(params, "my_list_view", true);
    }

    public void trackBrowseComplete(String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        sendTrackingEvent(params, "browse_complete", true);
    }

    public void trackOrderCancel(long orderId, String reason, String status, int count, String source, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("reason", reason);
        params.put("status", status);
        params.put("count", count);
        params.put("source", source);
        params.put("extra", extra);
        sendTrackingEvent(params, "order_cancel", true);
    }

    public void setNightMode(boolean isEnabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enabled", isEnabled);
        sendTrackingEvent(params, "set_night_mode", true);
    }

    public void trackHomeEnter() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "home_enter", true);
    }

    public void trackCartNoteView(String note) {
        Map<String, Object> params = new HashMap<>();
        params.put("note", note);
        sendTrackingEvent(params, "cart_note_view", true);
    }

    public void trackMoreClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "more_click", true);
    }

    public void trackDialogView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "dialog_view", true);
    }

    public void trackHeaderClick(String header, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", header);
        params.put("source", source);
        sendTrackingEvent(params, "header_click", true);
    }

    public void trackQuoteView(String quoteId) {
        Map<String, Object> params = new HashMap<>();
        params.put("quote_id", quoteId);
        sendTrackingEvent(params, "quote_view", true);
    }

    public void trackRemoveItem(int position, String productId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("product_id", productId);
        params.put("source", source);
        sendTrackingEvent(params, "remove_item", true);
    }

    public void trackBackPress() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "back_press", true);
    }

    public void trackPageShow() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "page_show", true);
    }

    public void trackSideMenuView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "side_menu_view", true);
    }

    public void trackReviewEdit() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "review_edit", true);
    }

    public void trackSessionChange() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "session_change", true);
    }

    public void trackVideoEnd() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "video_end", true);
    }

    public void trackBadgeTap(String badgeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("badge_id", badgeId);
        sendTrackingEvent(params, "badge_tap", true);
    }

    public void trackFooterView(String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        sendTrackingEvent(params, "footer_view", true);
    }

    public void trackSearchTypeChange(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        sendTrackingEvent(params, "search_type_change", true);
    }

    public void trackCartTotal() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cart_total", true);
    }

    public void trackTabPosition(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        sendTrackingEvent(params, "tab_position", true);
    }

    public void trackCouponPanel() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "coupon_panel", true);
    }

    public void trackHelpTap() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "help_tap", true);
    }

    public void trackPreviewTap(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "preview_tap", true);
    }

    public void trackSettingsTap() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "settings_tap", true);
    }

    public void trackPlanSelect(String planId) {
        Map<String, Object> params = new HashMap<>();
        params.put("plan_id", planId);
        sendTrackingEvent(params, "plan_select", true);
    }

    public void trackDescriptionView(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "description_view", true);
    }

    public void trackAddressEdit(String addressId) {
        Map<String, Object> params = new HashMap<>();
        params.put("address_id", addressId);
        sendTrackingEvent(params, "address_edit", true);
    }

    public void trackHeaderView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "header_view", true);
    }

    public void trackSearchBarExposure(int nativeBanner, String adpSite, int message, String data, int kid, int womens, String name, String spu) {
        Map<String, Object> params = new HashMap<>();
        params.put("native_banner", nativeBanner);
        params.put("adp_site", adpSite);
        params.put("message", message);
        params.put("data", data);
        params.put("kid", kid);
        params.put("womens", womens);
        params.put("name", name);
        params.put("spu", spu);
        sendTrackingEvent(params, "search_bar_exposure", true);
    }

    public void trackStatusView(String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        sendTrackingEvent(params, "status_view", true);
    }

    public void trackProfileView(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        sendTrackingEvent(params, "profile_view", true);
    }

    public void trackWishlistRemove(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "wishlist_remove", true);
    }

    public void trackCouponApplied(String couponId) {
        Map<String, Object> params = new HashMap<>();
        params.put("coupon_id", couponId);
        sendTrackingEvent(params, "coupon_applied", true);
    }

    public void trackFilterValueChange(String filter, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("filter", filter);
        params.put("value", value);
        sendTrackingEvent(params, "filter_value_change", true);
    }

    public void trackReasonSelect(String reason, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("reason", reason);
        params.put("source", source);
        sendTrackingEvent(params, "reason_select", true);
    }

    public void trackSupportClick(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "support_click", true);
    }

    public void trackPreferenceView(String preference) {
        Map<String, Object> params = new HashMap<>();
        params.put("preference", preference);
        sendTrackingEvent(params, "preference_view", true);
    }

    public void trackHistoryClear(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        sendTrackingEvent(params, "history_clear", true);
    }

    public void trackRefreshTrigger() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "refresh_trigger", true);
    }

    public void trackSizeSelect(String productId, String size, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("size", size);
        params.put("source", source);
        sendTrackingEvent(params, "size_select", true);
    }

    public void trackTagFilter(String tag, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        params.put("source", source);
        sendTrackingEvent(params, "tag_filter", true);
    }

    public void trackMediaView(long mediaId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("media_id", mediaId);
        params.put("source", source);
        sendTrackingEvent(params, "media_view", true);
    }

    public void trackTabSelectWithIndex(String tabName, int index, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("tab_name", tabName);
        params.put("index", index);
        params.put("source", source);
        sendTrackingEvent(params, "tab_select_with_index", true);
    }

    public void trackProfileEdit(String field) {
        Map<String, Object> params = new HashMap<>();
        params.put("field", field);
        sendTrackingEvent(params, "profile_edit", true);
    }

    public void trackEventDetail(String p0, String p1, String p2, int p3, String p4, int p5, long p6, long p7, int p8, int p9, int p10, int p11, int p12, String p13) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        params.put("p5", p5);
        params.put("p6", p6);
        params.put("p7", p7);
        params.put("p8", p8);
        params.put("p9", p9);
        params.put("p10", p10);
        params.put("p11", p11);
        params.put("p12", p12);
        params.put("p13", p13);
        sendTrackingEvent(params, "event_detail", true);
    }

    public void trackPageStay(String page, String duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("duration", duration);
        sendTrackingEvent(params, "page_stay", true);
    }

    public void trackOptionToggle(boolean isEnabled, String option) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_enabled", isEnabled);
        params.put("option", option);
        sendTrackingEvent(params, "option_toggle", true);
    }

    public void trackCheckInView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "check_in_view", true);
    }

    public void trackPromotionRule(String ruleId, String type, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("rule_id", ruleId);
        params.put("type", type);
        params.put("source", source);
        sendTrackingEvent(params, "promotion_rule", true);
    }

    public void trackAlertView(String alertId) {
        Map<String, Object> params = new HashMap<>();
        params.put("alert_id", alertId);
        sendTrackingEvent(params, "alert_view", true);
    }

    public void trackRankChange(String productId, int rank) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("rank", rank);
        sendTrackingEvent(params, "rank_change", true);
    }

    public void trackMarkerScore(String productId, long skuId, float score, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("sku_id", skuId);
        params.put("score", score);
        params.put("count", count);
        sendTrackingEvent(params, "marker_score", true);
    }

    public void trackBrandClick(String campaignTitle, String eventPosition) {
        Map<String, Object> params = new HashMap<>();
        params.put("campaign_title", campaignTitle);
        params.put("event_position", eventPosition);
        sendTrackingEvent(params, "brand_click", true);
    }

    public void trackInsightView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "insight_view", true);
    }

    public void trackCategoryClick(String categoryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("category_id", categoryId);
        sendTrackingEvent(params, "category_click", true);
    }

    public void trackSearchFilterCount(String count) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        sendTrackingEvent(params, "search_filter_count", true);
    }

    public void trackOfferView(String offerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("offer_id", offerId);
        sendTrackingEvent(params, "offer_view", true);
    }

    public void trackPageReload() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "page_reload", true);
    }

    public void trackStageChange(int stage, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("stage", stage);
        params.put("source", source);
        sendTrackingEvent(params, "stage_change", true);
    }

    public void trackRatingScore(long productId, float score, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("score", score);
        params.put("count", count);
        sendTrackingEvent(params, "rating_score", true);
    }

    public void trackKeywordSearch(String keyword, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("source", source);
        sendTrackingEvent(params, "keyword_search", true);
    }

    public void trackUpsellView(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        sendTrackingEvent(params, "upsell_view", true);
    }

    public void trackWidgetClick(String widgetId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("widget_id", widgetId);
        params.put("source", source);
        sendTrackingEvent(params, "widget_click", true);
    }

    public void trackFeatureView(String feature) {
        Map<String, Object> params = new HashMap<>();
        params.put("feature", feature);
        sendTrackingEvent(params, "feature_view", true);
    }

    public void trackCoverView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cover_view", true);
    }

    public void trackSplashClose() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "splash_close", true);
    }

    public void trackDetailTab(int index, String tabName, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        params.put("tab_name", tabName);
        params.put("source", source);
        sendTrackingEvent(params, "detail_tab", true);
    }

    public void trackCardScore(String cardId, long skuId, float score, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_id", cardId);
        params.put("sku_id", skuId);
        params.put("score", score);
        params.put("count", count);
        sendTrackingEvent(params, "card_score", true);
    }

    public void trackEventExposure(int listType, String listTitle, int moduleId, long productId, int page, int index, int itemType, String spuCode, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("list_type", listType);
        params.put("list_title", listTitle);
        params.put("module_id", moduleId);
        params.put("product_id", productId);
        params.put("page", page);
        params.put("index", index);
        params.put("item_type", itemType);
        params.put("spu_code", spuCode);
        params.put("source", source);
        sendTrackingEvent(params, "event_exposure", true);
    }

    public void trackBoxClick(String boxId, int index, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("box_id", boxId);
        params.put("index", index);
        params.put("count", count);
        sendTrackingEvent(params, "box_click", true);
    }

    public void trackScrollTop(String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        sendTrackingEvent(params, "scroll_top", true);
    }

    public void trackBubbleView(String bubbleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bubble_id", bubbleId);
        sendTrackingEvent(params, "bubble_view", true);
    }

    public void trackGestureView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "gesture_view", true);
    }

    public void trackFooterClick(long itemId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("source", source);
        sendTrackingEvent(params, "footer_click", true);
    }

    public void trackPairView(String productId, String otherId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("other_id", otherId);
        params.put("source", source);
        sendTrackingEvent(params, "pair_view", true);
    }

    public void trackBlockView(String blockId) {
        Map<String, Object> params = new HashMap<>();
        params.put("block_id", blockId);
        sendTrackingEvent(params, "block_view", true);
    }

    public void trackRelatedView(String productId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("source", source);
        sendTrackingEvent(params, "related_view", true);
    }

    public void trackBoxView(String boxId, int index, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("box_id", boxId);
        params.put("index", index);
        params.put("count", count);
        sendTrackingEvent(params, "box_view", true);
    }

    public void trackBadgeCount(int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        sendTrackingEvent(params, "badge_count", true);
    }

    public void trackOrderDetail(String orderId, String status, String amount, String currency, String payMethod, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("status", status);
        params.put("amount", amount);
        params.put("currency", currency);
        params.put("pay_method", payMethod);
        params.put("source", source);
        sendTrackingEvent(params, "order_detail", true);
    }

    public void trackShareView(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "share_view", true);
    }

    public void trackDrawerClose() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "drawer_close", true);
    }

    public void trackShowCode(long codeId, String code, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("code_id", codeId);
        params.put("code", code);
        params.put("source", source);
        sendTrackingEvent(params, "show_code", true);
    }

    public void trackCartAction(String sku, String n, String pn, String orderByPriceHigh, String syncAllCart) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku", sku);
        params.put("n", n);
        params.put("pn", pn);
        params.put("order_by_price_high", orderByPriceHigh);
        params.put("sync_all_cart", syncAllCart);
        sendTrackingEvent(params, "cart_action", true);
    }

    public void trackBannerExpose(String bannerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("banner_id", bannerId);
        sendTrackingEvent(params, "banner_expose", true);
    }

    public void init() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "init", true);
    }

    public void createListProductClickEvent(String operationName, int listType, int modelTitle, int page, long spu, String spuCode, String listTitle, int index, String businessTracking) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_name", operationName);
        params.put("list_type", listType);
        params.put("model_title", modelTitle);
        params.put("page", page);
        params.put("spu", spu);
        params.put("spu_code", spuCode);
        params.put("list_title", listTitle);
        params.put("index", index);
        params.put("business_tracking", businessTracking);
        sendTrackingEvent(params, "list_product_click", true);
    }

    public void reportSearchExploringwodExposure(String hashTag, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("hash_tag", hashTag);
        params.put("index", index);
        sendTrackingEvent(params, "search_exploringwod_exposure", true);
    }

    public void reportSearchExploringwodClick(String hashTag, int moduleId, String listSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("hash_tag", hashTag);
        params.put("module_id", moduleId);
        params.put("list_source", listSource);
        sendTrackingEvent(params, "search_exploringwod_click", true);
    }

    public void createCheckoutToPaymentEvent() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "checkout_to_payment", true);
    }

    public void createIsShippingEvent(int limitedItemNum) {
        reportIsShipping(limitedItemNum);
    }

    public void createListProductAdsClickEvent(int p0, String p1, int p2, String p3, int p4, int p5, String p6, String p7) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        params.put("p5", p5);
        params.put("p6", p6);
        params.put("p7", p7);
        sendTrackingEvent(params, "list_product_ads_click", true);
    }

    public void commentReadMoreView(boolean isOriginal, String commentId, String source) {
        reportCommentReadMore(isOriginal, commentId, source);
    }

    public void reportCommentFitSizeView(long skuId, String skuValue1) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku_id", skuId);
        params.put("sku_value1", skuValue1);
        sendTrackingEvent(params, "comment_fit_size_view", true);
    }

    public void reportFilterColorClick() {
        reportReviewsFilterColorClick();
    }

    public void reportFilterHeightClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "filter_height_click", true);
    }

    public void createCheckoutToShippingEvent() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "checkout_to_shipping", true);
    }

    public void backToCartViewEvent() {
        reportBackToCartView();
    }

    public void backToCartClickEvent() {
        reportBackToCartClick();
    }

    public void randomFreeFreightDistributedEvent(String code, String source) {
        reportRandomFreeFreightDistributed(code, source);
    }

    public void randomFreeFreightGenerateDistributedEvent(String code, String source, String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("source", source);
        params.put("status", status);
        sendTrackingEvent(params, "random_free_freight_generate_distributed", true);
    }

    public void skuUnavailableSkuBtnClick(boolean isOn) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_on", isOn);
        sendTrackingEvent(params, "sku_unavailable_sku_btn_click", true);
    }

    public void skuUnavailableNotifyPopupView() {
        reportSkuUnavailableNotifyPopupView();
    }

    public void skuUnavailableNotifyPopupBtnClick(String btn) {
        reportSkuUnavailableNotifyPopupBtnClick(btn);
    }

    public void skuUnavailableNotifyResultPopupSignUpClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "sku_unavailable_notify_result_popup_sign_up_click", true);
    }

    public void skuUnavailableBtnClick(String name) {
        reportSkuUnavailableBtnClick(name);
    }

    public void skuUnavailableSignUpResult(String result) {
        reportSkuUnavailableSignUpResult(result);
    }

    public void skuUnavailableNotifyResult(int result) {
        reportSkuUnavailableNotifyResult(result);
    }

    public void reviewEntranceView(String page, long spu, float reviewScore, int reviewCount) {
        reportReviewEntranceView(page, spu, reviewScore, reviewCount);
    }

    public void reviewEntranceClick(long spu, float reviewScore, int reviewCount) {
        reportReviewEntranceClick(spu, reviewScore, reviewCount);
    }

    public void commentSizeView(String page, long spu, float reviewScore, int reviewCount) {
        reportCommentSizeView(page, spu, reviewScore, reviewCount);
    }

    public void sizePopupColorView(String color) {
        reportSizePopupColorView(color);
    }

    public void pdpSizePortalView() {
        reportSizePortalView();
    }

    public void pdpSizePopupView() {
        reportSizePopupView();
    }

    public void pdpSizePortalClick() {
        reportSizePortalClick();
    }

    public void reviewEntranceAddBag(String page, long spu, float reviewScore, int reviewCount) {
        reportReviewEntranceAddBag(page, spu, reviewScore, reviewCount);
    }

    public void checkMyOrderClick(String page) {
        reportCheckMyOrderClick(page);
    }

    public void paySuccessEditAddressClick(String page) {
        reportPaySuccessEditAddressClick(page);
    }

    public void pickAMoodSubscribePopupView() {
        reportPickAMoodSubscribeView();
    }

    public void pickAMoodSubscribePopupClick() {
        reportPickAMoodSubscribeClick();
    }

    public void payError(String msg, String page, String currency, String order_amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", msg);
        params.put("page", page);
        params.put("currency", currency);
        params.put("order_amount", order_amount);
        sendTrackingEvent(params, "pay_error", true);
    }

    public void userSwitch(int isAllowed) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_allowed", isAllowed);
        sendTrackingEvent(params, "user_switch", true);
    }

    public void reportLogin(String channel, String loginStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("login_status", loginStatus);
        sendTrackingEvent(params, "login", true);
    }

    public void createRegisterEvent(String channel, String registerStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("register_status", registerStatus);
        sendTrackingEvent(params, "register", true);
    }

    public void createAppStartEvent() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "app_start", true);
    }

    public void addChannelAndCampaign(String channel, String campaign, String sourceUuid) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("campaign", campaign);
        params.put("source_uuid", sourceUuid);
        sendTrackingEvent(params, "add_channel_and_campaign", true);
    }

    public void homepageToptabExposure() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "homepage_toptab_exposure", true);
    }

    public void reportCCLInitView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cclinit_view", true);
    }

    public void reportCCLInitChange(String errorReason, String errorMessage, String value, String redirect, String source, String activityId) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_reason", errorReason);
        params.put("error_message", errorMessage);
        params.put("value", value);
        params.put("redirect", redirect);
        params.put("source", source);
        params.put("activity_id", activityId);
        sendTrackingEvent(params, "cclinit_change", true);
    }

    public void reportCCLInitSubmit(String errorReason, String errorMessage, String value, String redirect, String source, String activityId) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_reason", errorReason);
        params.put("error_message", errorMessage);
        params.put("value", value);
        params.put("redirect", redirect);
        params.put("source", source);
        params.put("activity_id", activityId);
        sendTrackingEvent(params, "cclinit_submit", true);
    }

    public void createProductCartEvent(String operationName, String collectionTitle, String styleCode, int listType, String color, int modelTitle, long spu, long skuId, int qty, int page, int itemIndex, int skuCount, int itemStock, String businessTracking) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_name", operationName);
        params.put("collection_title", collectionTitle);
        params.put("style_code", styleCode);
        params.put("list_type", listType);
        params.put("color", color);
        params.put("model_title", modelTitle);
        params.put("spu", spu);
        params.put("sku_id", skuId);
        params.put("qty", qty);
        params.put("page", page);
        params.put("item_index", itemIndex);
        params.put("sku_count", skuCount);
        params.put("item_stock", itemStock);
        params.put("business_tracking", businessTracking);
        sendTrackingEvent(params, "product_cart", true);
    }

    public void createWelcomePageSignInEvent() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "welcome_page_sign_in", true);
    }

    public void createWelcomePageCreateAccountEvent() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "welcome_page_create_account", true);
    }

    public void createProductFavoriteWishEvent(int p0, String p1, int p2, long p3, int p4, int p5, int p6, String p7, String p8) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        params.put("p5", p5);
        params.put("p6", p6);
        params.put("p7", p7);
        params.put("p8", p8);
        sendTrackingEvent(params, "product_favorite_wish", true);
    }

    public void reportWebViewPageLeaveEvent(String pageUrl, String pageTitle, String source, long pageDuration) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_url", pageUrl);
        params.put("page_title", pageTitle);
        params.put("source", source);
        params.put("page_duration", pageDuration);
        sendTrackingEvent(params, "web_view_page_leave", true);
    }

    public void reportNativePageLeaveEvent(String pageName, long pageDuration) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", pageName);
        params.put("page_duration", pageDuration);
        sendTrackingEvent(params, "native_page_leave", true);
    }

    public void reportOperationPositionClickForActivity(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        params.put("p5", p5);
        params.put("p6", p6);
        params.put("p7", p7);
        sendTrackingEvent(params, "operation_position_click_for_activity", true);
    }

    public void reportOperationPositionForActivityCalendarClick(String operation_type, String operation_content, String operation_position, String link_url, String operation_image, String operation_page_title, String operation_tag, String list_source, String activity_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", operation_type);
        params.put("operation_content", operation_content);
        params.put("operation_position", operation_position);
        params.put("link_url", link_url);
        params.put("operation_image", operation_image);
        params.put("operation_page_title", operation_page_title);
        params.put("operation_tag", operation_tag);
        params.put("list_source", list_source);
        params.put("activity_id", activity_id);
        sendTrackingEvent(params, "operation_position_for_activity_calendar_click", true);
    }

    public void reportOrderListReturnsShow(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        sendTrackingEvent(params, "order_list_returns_show", true);
    }

    public void reportOrderListReturnsClick(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        sendTrackingEvent(params, "order_list_returns_click", true);
    }

    public void reportCategoryLeftSelect(String errorReason) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_reason", errorReason);
        sendTrackingEvent(params, "category_left_select", true);
    }

    public void reportAppNewUserGiftPopupView() {
        reportNewUserGiftPopupView();
    }

    public void reportAppNewUserGiftPopupClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "app_new_user_gift_popup_click", true);
    }

    public void reportWebViewLoadUrlTime(String url, String tag, long loadStartTime, long loadEndTime, boolean success) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("tag", tag);
        params.put("load_start_time", loadStartTime);
        params.put("load_end_time", loadEndTime);
        params.put("success", success);
        sendTrackingEvent(params, "web_view_load_url_time", true);
    }

    public void reportProductDetailBackClickEvent() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "product_detail_back_click", true);
    }

    public void reportBackToMainFromProductDetailClickEvent() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "back_to_main_from_product_detail_click", true);
    }

    public void reportShoppingBagClickEvent(String p0) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        sendTrackingEvent(params, "shopping_bag_click", true);
    }

    public void reportProductDetailImageScrollEvent(long spu, String position, String spuCode) {
        reportProductDetailImageScroll(spu, position, spuCode);
    }

    public void reportProductDetailImageClickEvent(long spu, String spuCode) {
        reportProductDetailImageClick(spu, spuCode);
    }

    public void reportProductDetailBigImageColorClickEvent() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "product_detail_big_image_color_click", true);
    }

    public void reportGoogleConsentPopup(String page_name) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", page_name);
        sendTrackingEvent(params, "google_consent_popup", true);
    }

    public void reportShareClickEvent(String share_channel, String share_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("share_channel", share_channel);
        params.put("share_type", share_type);
        sendTrackingEvent(params, "share_click", true);
    }

    public void reportShareClickMethodEvent(String share_channel, String share_type, String share_type_default, String shareImageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("share_channel", share_channel);
        params.put("share_type", share_type);
        params.put("share_type_default", share_type_default);
        params.put("share_image_id", shareImageId);
        sendTrackingEvent(params, "share_click_method", true);
    }

    public void reportReferralCodeShareClickEvent() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "referral_code_share_click", true);
    }

    public void reportProductDetailSkuColorClickEvent(String skuColor) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku_color", skuColor);
        sendTrackingEvent(params, "product_detail_sku_color_click", true);
    }

    public void reportProductDetailSkuSizeClickEvent(String sku_size) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku_size", sku_size);
        sendTrackingEvent(params, "product_detail_sku_size_click", true);
    }

    public void reportInternationalSizeClickEvent(String sku_size, String global_sku_size, String gfitIds) {
        reportInternationalSizeClick(sku_size, global_sku_size, gfitIds);
    }

    public void reportMoreSizeClickEvent(String sku_size_ori, String sku_size, String size_name) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku_size_ori", sku_size_ori);
        params.put("sku_size", sku_size);
        params.put("size_name", size_name);
        sendTrackingEvent(params, "more_size_click", true);
    }

    public void reportMoreSizesViewEvent(String viewName) {
        reportMoreSizesView(viewName);
    }

    public void reportAddToCartBtnClickEvent(String gotId) {
        Map<String, Object> params = new HashMap<>();
        params.put("got_id", gotId);
        sendTrackingEvent(params, "add_to_cart_btn_click", true);
    }

    public void reportMoreSizesDetailViewEvent() {
        reportMoreSizesDetailView();
    }

    public void reportMoreSizesSuccessViewEvent(String sku_size, String gtfitIds, String gotId) {
        reportMoreSizesSuccessView(sku_size, gtfitIds, gotId);
    }

    public void reportProductDetailPreorderTipsClickEvent(String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_message", errorMessage);
        sendTrackingEvent(params, "product_detail_preorder_tips_click", true);
    }

    public void reportProductDetailPolicyClickEvent() {
        reportProductPolicyClick();
    }

    public void reportProductDetailProductDescriptionClickEvent() {
        reportProductDescriptionClick();
    }

    public void reportProductDetailCareInstructionClickEvent() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "product_detail_care_instruction_click", true);
    }

    public void reportProductCommentImageClickEvent(long spu, String imageUrl) {
        reportCommentImageClick(spu, imageUrl);
    }

    public void reportCommentItemViewEvent(long spu, String commentId, int index, int score) {
        Map<String, Object> params = new HashMap<>();
        params.put("spu", spu);
        params.put("comment_id", commentId);
        params.put("index", index);
        params.put("score", score);
        sendTrackingEvent(params, "comment_item_view", true);
    }

    public void reportCommentHelpfulClickEvent(long spu, String commentId, String vote) {
        reportCommentHelpfulClick(spu, commentId, vote);
    }

    public void reportCommentBagClickEvent(long spu, String styleCode, int sizeIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("spu", spu);
        params.put("style_code", styleCode);
        params.put("size_index", sizeIndex);
        sendTrackingEvent(params, "comment_bag_click", true);
    }

    public void reportCommentItemExpandEvent(long spu, String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("spu", spu);
        params.put("comment_id", commentId);
        sendTrackingEvent(params, "comment_item_expand", true);
    }

    public void reportCommentItemExpandViewEvent(long spu, String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("spu", spu);
        params.put("comment_id", commentId);
        sendTrackingEvent(params, "comment_item_expand_view", true);
    }

    public void reportProductDetailSeeDetailsClickEvent(long spu, String errorMessage) {
        reportProductSeeDetailsClick(spu, errorMessage);
    }

    public void reportBase64DecodeError(String url, String error) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("error", error);
        sendTrackingEvent(params, "base64_decode_error", true);
    }

    public void userCenterPointClick(String source) {
        reportUserCenterPointClick(source);
    }

    public void userCenterPointLoginSuccess(String source) {
        reportUserCenterPointLoginSuccess(source);
    }

    public void reportViewPoints() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "view_points", true);
    }

    public void reportClickPoints() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "click_points", true);
    }

    public void orderAccountTipsView() {
        reportOrderAccountTipsView();
    }

    public void orderAccountTipsClick() {
        reportOrderAccountTipsClick();
    }

    public void reportOrderStartReturnClick() {
        reportOrderListStartReturnClick();
    }

    public void reportOrderConfirmReceiptPopupView(String action, String spu) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("spu", spu);
        sendTrackingEvent(params, "order_confirm_receipt_popup_view", true);
    }

    public void reportOrderConfirmReceiptPopupClick(String action, String spu) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("spu", spu);
        sendTrackingEvent(params, "order_confirm_receipt_popup_click", true);
    }

    public void reportMorePerksClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "more_perks_click", true);
    }

    public void reportPointsClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "points_click", true);
    }

    public void reportMetabCiderClubPerksShow(String action) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        sendTrackingEvent(params, "metab_cider_club_perks_show", true);
    }

    public void reportMetabCiderClubPerksClick(String action) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        sendTrackingEvent(params, "metab_cider_club_perks_click", true);
    }

    public void reportMessageSettingsChildItemClick(String source, int itemType, String isAllow) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("item_type", itemType);
        params.put("is_allow", isAllow);
        sendTrackingEvent(params, "message_settings_child_item_click", true);
    }

    public void loginAssociatedExposure(String sourceName, String type) {
        reportLoginAssociatedExposure(sourceName, type);
    }

    public void loginAssociatedClick(String type) {
        reportLoginAssociatedClick(type);
    }

    public void pushOpen(int curr_hint, String errorMessage) {
        reportPushOpen(curr_hint, errorMessage);
    }

    public void pushOpenFromSeeding() {
        reportPushOpenSeeding();
    }

    public void pushOpenNotification(String from_push) {
        Map<String, Object> params = new HashMap<>();
        params.put("from_push", from_push);
        sendTrackingEvent(params, "push_open_notification", true);
    }

    public void pushOpenFromReplenishment() {
        reportPushOpenReplenishment();
    }

    public void replenishmentDialogCtaClick(boolean show_gift_deal) {
        Map<String, Object> params = new HashMap<>();
        params.put("show_gift_deal", show_gift_deal);
        sendTrackingEvent(params, "replenishment_dialog_cta_click", true);
    }

    public void replenishmentDialogShow() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "replenishment_dialog_show", true);
    }

    public void replenishmentDialogBtnClick(boolean click_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("click_type", click_type);
        sendTrackingEvent(params, "replenishment_dialog_btn_click", true);
    }

    public void reportMainPageSelectTab(String homepage) {
        Map<String, Object> params = new HashMap<>();
        params.put("homepage", homepage);
        sendTrackingEvent(params, "main_page_select_tab", true);
    }

    public void reportCiderLogoExposure() {
        reportHomeCiderLogoExposure();
    }

    public void reportHomePicksForYouExposure() {
        reportHomeOurPicksForYouExposure();
    }

    public void reportHomeV3() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "home_v3", true);
    }

    public void reportV3ForYouClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "v3_for_you_click", true);
    }

    public void reportSizingHelpClick(String page_name) {
        reportProductSizingHelpClick(page_name);
    }

    public void reportPaymentPopupView(String dialog_type, String show_gift_deal, String dialog_status) {
        Map<String, Object> params = new HashMap<>();
        params.put("dialog_type", dialog_type);
        params.put("show_gift_deal", show_gift_deal);
        params.put("dialog_status", dialog_status);
        sendTrackingEvent(params, "payment_popup_view", true);
    }

    public void reportPaymentPopupClick(String dialog_type, String show_gift_deal, String dialog_status, String event_name, int errorCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("dialog_type", dialog_type);
        params.put("show_gift_deal", show_gift_deal);
        params.put("dialog_status", dialog_status);
        params.put("event_name", event_name);
        params.put("error_code", errorCode);
        sendTrackingEvent(params, "payment_popup_click", true);
    }

    public void reportVideoPlayEffectively(long p0, String p1, String p2, String p3, boolean p4) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        sendTrackingEvent(params, "video_play_effectively", true);
    }


    public void reportVideoEnd(int p0, Object p1, String p2, String p3, boolean p4) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        sendTrackingEvent(params, "video_end", true);
    }

    public void reportGoWishClick(String page_name) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", page_name);
        sendTrackingEvent(params, "go_wish_click", true);
    }

    public void reportCartAddOnClick(boolean isCheck, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_check", isCheck);
        params.put("source", source);
        sendTrackingEvent(params, "cart_add_on_click", true);
    }

    public void reportPayCardDirectConnection3DS(String countryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("country_id", countryId);
        sendTrackingEvent(params, "pay_card_direct_connection3_ds", true);
    }

    public void reportPayCardDirectConnection3DSPass(String countryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("country_id", countryId);
        sendTrackingEvent(params, "pay_card_direct_connection3_dspass", true);
    }

    public void reportPayAdyenGooglePayConnection(String countryId) {
        reportGooglePayConnection(countryId);
    }

    public void reportPayAwxGooglePayConnection(String countryId) {
        reportAwxGooglePayConnection(countryId);
    }

    public void reportAwxGooglePayError(String errorCode, String errorMessage, String displayStatus, String displaySource) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_code", errorCode);
        params.put("error_message", errorMessage);
        params.put("display_status", displayStatus);
        params.put("display_source", displaySource);
        sendTrackingEvent(params, "awx_google_pay_error", true);
    }

    public void reportPayAdyenGooglePayConnection3DS(String countryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("country_id", countryId);
        sendTrackingEvent(params, "pay_adyen_google_pay_connection3_ds", true);
    }

    public void reportPayAdyenGooglePayConnection3DSPass(String countryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("country_id", countryId);
        sendTrackingEvent(params, "pay_adyen_google_pay_connection3_dspass", true);
    }

    public void reportGooglePopupConfirmClick() {
        reportGooglePinPopupConfirmClick();
    }

    public void reportPushRecentlyView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "push_recently_view", true);
    }

    public void reportLivechatClickInPdp(String source, String spu, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("spu", spu);
        params.put("error_message", errorMessage);
        sendTrackingEvent(params, "livechat_click_in_pdp", true);
    }

    public void reportLivechatClickInCheckout(String source, String orderNo, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("order_no", orderNo);
        params.put("error_message", errorMessage);
        sendTrackingEvent(params, "livechat_click_in_checkout", true);
    }

    public void reportLivechatClickInPayment(String errorMessage, String errorReason, String orderNo, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_message", errorMessage);
        params.put("error_reason", errorReason);
        params.put("order_no", orderNo);
        params.put("msg", msg);
        sendTrackingEvent(params, "livechat_click_in_payment", true);
    }

    public void reportPaypalOptionsClick(String source, String spu, String error_message) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("spu", spu);
        params.put("error_message", error_message);
        sendTrackingEvent(params, "paypal_options_click", true);
    }

    public void reportPaypalPayClick(String currencyCode, String order_amount, String order_no) {
        Map<String, Object> params = new HashMap<>();
        params.put("currency_code", currencyCode);
        params.put("order_amount", order_amount);
        params.put("order_no", order_no);
        sendTrackingEvent(params, "paypal_pay_click", true);
    }

    public void reportZipCodeBtnView(String error_message) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_message", error_message);
        sendTrackingEvent(params, "zip_code_btn_view", true);
    }

    public void reportZipCodeBtnClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "zip_code_btn_click", true);
    }

    public void reportZipCodeBtnComplete() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "zip_code_btn_complete", true);
    }

    public void reportZipCodeBtnCompleteSave() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "zip_code_btn_complete_save", true);
    }

    public void reportZipCodeBtnSave(String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_message", errorMessage);
        sendTrackingEvent(params, "zip_code_btn_save", true);
    }

    public void reportDeleteAccountClick(String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_message", errorMessage);
        sendTrackingEvent(params, "delete_account_click", true);
    }

    public void reportDeleteAccountContinueClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "delete_account_continue_click", true);
    }

    public void reportResetOrViewResultsClick(String source) {
        reportResetViewResultsClick(source);
    }

    public void reportFilterSortClick(String spuCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("spu_code", spuCode);
        sendTrackingEvent(params, "filter_sort_click", true);
    }

    public void reportDetailWearItWithCollect() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "detail_wear_it_with_collect", true);
    }

    public void reportDetailWearItWithLaunch() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "detail_wear_it_with_launch", true);
    }

    public void reportAccountCenterProfileSubmit(String source) {
        reportAccountProfileSubmit(source);
    }

    public void reportOrderReviewEdit() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "order_review_edit", true);
    }

    public void reportOrderReviewClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "order_review_click", true);
    }

    public void reportOrderReviewUpdate() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "order_review_update", true);
    }

    public void reportShowReviewReferralPopup() {
        reportReviewPopupShow();
    }

    public void reportClickReviewReferralPopup() {
        reportReviewReferralPopupClick();
    }

    public void reportReviewDelectReview() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "review_delect_review", true);
    }

    public void reportReviewDelectClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "review_delect_click", true);
    }

    public void reportSkuView(String source, String errorSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("error_size", errorSize);
        sendTrackingEvent(params, "sku_view", true);
    }

    public void reportSkuClick(String source, String errorSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("error_size", errorSize);
        sendTrackingEvent(params, "sku_click", true);
    }

    public void reportWishListSimilar(boolean source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "wish_list_similar", true);
    }

    public void reportWishListLogin(boolean source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "wish_list_login", true);
    }

    public void reportQuickBuyChangeClickButton() {
        reportQuickBuyChangeClick();
    }

    public void reportPdpCountryChooseClickEvent() {
        reportPdpCountryChooseClick();
    }

    public void reportPdpCountryChooseAddressItemClickEvent(String countryName) {
        reportPdpCountryChooseAddressItemClick(countryName);
    }

    public void reportPdpCountryChooseOtherClickEvent() {
        reportPdpCountryChooseOtherClick();
    }

    public void reportPdpCountryChooseResultEvent(String countryName) {
        reportCountryChooseResult(countryName);
    }

    public void imageSearchClick(String errorMessage) {
        reportImageSearchClick(errorMessage);
    }

    public void imageSearchAuth(String errorMessage, int value) {
        reportImageSearchAuth(errorMessage, value);
    }

    public void imageSearchUpload(String errorMessage, boolean isSuccess) {
        reportImageSearchUpload(errorMessage, isSuccess);
    }

    public void imageSearchResult(String errorMessage, boolean isSuccess) {
        reportImageSearchResult(errorMessage, isSuccess);
    }

    public void reportPointFlutter(Map<String, Object> eventValue, String flutterEvent, boolean isPassiveEvent) {
        Map<String, Object> params = new HashMap<>();
        params.put("event_value", eventValue);
        params.put("flutter_event", flutterEvent);
        params.put("is_passive_event", isPassiveEvent);
        sendTrackingEvent(params, "point_flutter", true);
    }

    public void reportEnterFlutter() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "enter_flutter", true);
    }

    public void reportCannotVerifyDialogShow() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "cannot_verify_dialog_show", true);
    }

    public void reportVerifyRecommDialogShow() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "verify_recomm_dialog_show", true);
    }

    public void reportCartPromotionClick() {
        reportCartPromotionTabClick();
    }

    public void reportCartBalanceTabView(String rewardAmount) {
        Map<String, Object> params = new HashMap<>();
        params.put("reward_amount", rewardAmount);
        sendTrackingEvent(params, "cart_balance_tab_view", true);
    }

    public void reportCartSubtotalIconView(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        sendTrackingEvent(params, "cart_subtotal_icon_view", true);
    }

    public void reportShowCouponPointRedeemEntrance(String source, int points) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("points", points);
        sendTrackingEvent(params, "show_coupon_point_redeem_entrance", true);
    }

    public void reportPointsRedeemCouponView(String couponSource, String couponValue) {
        Map<String, Object> params = new HashMap<>();
        params.put("coupon_source", couponSource);
        params.put("coupon_value", couponValue);
        sendTrackingEvent(params, "points_redeem_coupon_view", true);
    }

    public void reportMeCouponRedeemBannerView() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "me_coupon_redeem_banner_view", true);
    }

    public void reportPointRedeemCouponRedeemButtonClick(String source, String couponValue) {
        reportCouponRedeemButtonClick(source, couponValue);
    }

    public void reportPointRedeemCouponOtherButtonClick(String points) {
        Map<String, Object> params = new HashMap<>();
        params.put("points", points);
        sendTrackingEvent(params, "point_redeem_coupon_other_button_click", true);
    }

    public void reportAddToCartButtonClickSuccess(String url) {
        reportAddToCartButtonClick(url);
    }

    public void reportFastShipAvailableView(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        sendTrackingEvent(params, "fast_ship_available_view", true);
    }

    public void reportFastShipAvailableClick(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        sendTrackingEvent(params, "fast_ship_available_click", true);
    }

    public void reportPdpMultiSizeExposure(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        sendTrackingEvent(params, "pdp_multi_size_exposure", true);
    }

    public void reportPdpMultiSizeClick(String url, String sourceName) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("source_name", sourceName);
        sendTrackingEvent(params, "pdp_multi_size_click", true);
    }

    public void reportPdpDescriptionView(String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("reason", reason);
        sendTrackingEvent(params, "pdp_description_view", true);
    }

    public void reportPdpDescriptionClick(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        sendTrackingEvent(params, "pdp_description_click", true);
    }

    public void manageWishlistExposure() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "manage_wishlist_exposure", true);
    }

    public void manageWishlistClick() {
        reportManageWishlistClick();
    }

    public void wishlistDeleteClick() {
        reportManageWishlistDeleteClick();
    }

    public void wishlistShareClick() {
        reportManageWishlistShareClick();
    }

    public void ugcTabExposure() {
        reportUgcTabExposure();
    }

    public void ugcCardExposure(String cardCategory, String item_url, String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle, int cardPosition, int contentPosition) {
        reportUgcCardExposure(cardCategory, item_url, contentId, itemName, orderId, productId, spuCode, listTitle, cardPosition, contentPosition);
    }

    public void ugcCardExposureOld(String cardCategory, String item_url, String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle, int cardPosition, int contentPosition) {
        reportUgcCardExposure(cardCategory, item_url, contentId, itemName, orderId, productId, spuCode, listTitle, cardPosition, contentPosition);
    }

    public void ugcCardClick(String cardCategory, String item_url, String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle, int cardPosition, int contentPosition) {
        reportUgcLiveCardClick(cardCategory, item_url, contentId, itemName, orderId, productId, spuCode, listTitle, cardPosition, contentPosition);
    }

    public void ugcCardClickOld(String cardCategory, String item_url, String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle, int cardPosition, int contentPosition) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_category", cardCategory);
        params.put("item_url", item_url);
        params.put("content_id", contentId);
        params.put("item_name", itemName);
        params.put("order_id", orderId);
        params.put("product_id", productId);
        params.put("spu_code", spuCode);
        params.put("list_title", listTitle);
        params.put("card_position", cardPosition);
        params.put("content_position", contentPosition);
        sendTrackingEvent(params, "ugc_card_click_old", true);
    }

    public void ugcCardLike(String cardCategory, String item_url, String contentId, String itemName, String subItemIndex, long orderId, long productId, String spuCode, String listTitle, int cardPosition) {
        reportUgcLiveCardLike(cardCategory, item_url, contentId, itemName, subItemIndex, orderId, productId, spuCode, listTitle, cardPosition);
    }

    public void ugcCardLikeOld(String cardCategory, String item_url, String contentId, String itemName, String likeStatus, long orderId, long productId, String spuCode, String listTitle, int cardPosition) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_category", cardCategory);
        params.put("item_url", item_url);
        params.put("content_id", contentId);
        params.put("item_name", itemName);
        params.put("like_status", likeStatus);
        params.put("order_id", orderId);
        params.put("product_id", productId);
        params.put("spu_code", spuCode);
        params.put("list_title", listTitle);
        params.put("card_position", cardPosition);
        sendTrackingEvent(params, "ugc_card_like_old", true);
    }

    public void ugcCardDetailLike(String cardCategory, String item_url, String contentId, String subItemIndex, long orderId, long productId, String spuCode, String listTitle) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_category", cardCategory);
        params.put("item_url", item_url);
        params.put("content_id", contentId);
        params.put("sub_item_index", subItemIndex);
        params.put("order_id", orderId);
        params.put("product_id", productId);
        params.put("spu_code", spuCode);
        params.put("list_title", listTitle);
        sendTrackingEvent(params, "ugc_card_detail_like", true);
    }

    public void ugcCardDetailLikeOld(String cardCategory, String item_url, String contentId, String likeStatus, long orderId, long productId, String spuCode, String listTitle) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_category", cardCategory);
        params.put("item_url", item_url);
        params.put("content_id", contentId);
        params.put("like_status", likeStatus);
        params.put("order_id", orderId);
        params.put("product_id", productId);
        params.put("spu_code", spuCode);
        params.put("list_title", listTitle);
        sendTrackingEvent(params, "ugc_card_detail_like_old", true);
    }

    public void ugcCardCommentClick(long cardPosition, String item_url, String itemName, String subItemIndex, String contentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_position", cardPosition);
        params.put("item_url", item_url);
        params.put("item_name", itemName);
        params.put("sub_item_index", subItemIndex);
        params.put("content_id", contentId);
        sendTrackingEvent(params, "ugc_card_comment_click", true);
    }

    public void ugcCardComment(String cardCategory, String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_category", cardCategory);
        params.put("content_id", contentId);
        params.put("item_name", itemName);
        params.put("order_id", orderId);
        params.put("product_id", productId);
        params.put("spu_code", spuCode);
        params.put("list_title", listTitle);
        sendTrackingEvent(params, "ugc_card_comment", true);
    }

    public void ugcCardCommentOld(String cardCategory, String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_category", cardCategory);
        params.put("content_id", contentId);
        params.put("item_name", itemName);
        params.put("order_id", orderId);
        params.put("product_id", productId);
        params.put("spu_code", spuCode);
        params.put("list_title", listTitle);
        sendTrackingEvent(params, "ugc_card_comment_old", true);
    }

    public void ugcPostExposure(String source) {
        reportUgcPostExposure(source);
    }

    public void ugcPostClick(String source) {
        reportUgcPostTopicClick(source);
    }

    public void ugcPostPageExposure() {
        reportUgcPostPageExposure();
    }

    public void ugcPostTopicExposure(String source) {
        reportUgcPostExposure(source);
    }

    public void ugcPostTopicClick(String source) {
        reportUgcPostTopicClick(source);
    }

    public void ugcPostImageClick() {
        reportUgcPostImageClick();
    }

    public void ugcPostImageSuccess() {
        reportUgcPostImageSuccess();
    }

    public void ugcPostTextClick() {
        reportUgcPostTextClick();
    }

    public void ugcPostProductClick() {
        reportUgcPostProductClick();
    }

    public void ugcPostNoneClickButton() {
        reportUgcPostNoneClick();
    }

    public void ugcPostDoneClickButton() {
        reportUgcPostDoneClick();
    }

    public void ugcProductPageExposure() {
        reportUgcProductPageExposure();
    }

    public void ugcProductDoneClick() {
        reportUgcProductDoneClick();
    }

    public void ugcCreatorIconExposure() {
        reportUgcCreatorIconExposure();
    }

    public void ugcCreatorIconClick() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "ugc_creator_icon_click", true);
    }

    public void ugcCardDetailExposure(String itemUrl, String cardCategory, String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle, String subItemIndex) {
        reportUgcCardDetailExposure(itemUrl, cardCategory, contentId, itemName, orderId, productId, spuCode, listTitle, subItemIndex);
    }

    public void ugcCardDetailExposureOld(String itemUrl, String cardCategory, String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle, String subItemIndex) {
        reportUgcCardDetailExposure(itemUrl, cardCategory, contentId, itemName, orderId, productId, spuCode, listTitle, subItemIndex);
    }

    public void profilePhotoExposure() {
        reportProfilePhotoExposure();
    }

    public void profilePhotoClick() {
        reportProfilePhotoClick();
    }

    public void profilePhotoSaveSuccess() {
        reportProfilePhotoSaveSuccess();
    }

    public void pickupPointClick(String new_store_name) {
        reportPickupPointClick(new_store_name);
    }

    public void pickupPointSelect(String page_name) {
        reportPickupPointSelect(page_name);
    }

    public void reportActivitySubscription(int totalCountImageLocation) {
        Map<String, Object> params = new HashMap<>();
        params.put("total_count_image_location", totalCountImageLocation);
        sendTrackingEvent(params, "activity_subscription", true);
    }

    public void reportActivityLogin(String gg_event_action, String spuCode, int itemIndex, int itemType) {
        Map<String, Object> params = new HashMap<>();
        params.put("gg_event_action", gg_event_action);
        params.put("spu_code", spuCode);
        params.put("item_index", itemIndex);
        params.put("item_type", itemType);
        sendTrackingEvent(params, "activity_login", true);
    }

    public void reportAutoCompleteView(String suggestionType, String currentAddress, String originAddress) {
        Map<String, Object> params = new HashMap<>();
        params.put("suggestion_type", suggestionType);
        params.put("current_address", currentAddress);
        params.put("origin_address", originAddress);
        sendTrackingEvent(params, "auto_complete_view", true);
    }

    public void reportAutoCompleteResultClick(String suggestionType, String currentAddress, String originAddress) {
        Map<String, Object> params = new HashMap<>();
        params.put("suggestion_type", suggestionType);
        params.put("current_address", currentAddress);
        params.put("origin_address", originAddress);
        sendTrackingEvent(params, "auto_complete_result_click", true);
    }

    public void reportAccountApplePrivateemailTip() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "account_apple_privateemail_tip", true);
    }

    public void reportW2aOnelinkAndroidReceiveReferrer(String mediaSource, String campaign, String appsFlyerDeepLink) {
        Map<String, Object> params = new HashMap<>();
        params.put("media_source", mediaSource);
        params.put("campaign", campaign);
        params.put("apps_flyer_deep_link", appsFlyerDeepLink);
        sendTrackingEvent(params, "w2a_onelink_android_receive_referrer", true);
    }

    public void reportW2aOnelinkAndroidEvent(int jumpToPage, String jumpToPageName, String itemName, String dynamicParamsId, String appsFlyerEventName, String mediaSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("jump_to_page", jumpToPage);
        params.put("jump_to_page_name", jumpToPageName);
        params.put("item_name", itemName);
        params.put("dynamic_params_id", dynamicParamsId);
        params.put("apps_flyer_event_name", appsFlyerEventName);
        params.put("media_source", mediaSource);
        sendTrackingEvent(params, "w2a_onelink_android", true);
    }

    public void reportNetworkError(String errorMessage) {
        reportNetworkErrorLog(errorMessage);
    }

    public void reportTopPushTipsView(String key_label) {
        Map<String, Object> params = new HashMap<>();
        params.put("key_label", key_label);
        sendTrackingEvent(params, "top_push_tips_view", true);
    }

    public void reportTopPushTipsClick(String btn_status, String key_label) {
        Map<String, Object> params = new HashMap<>();
        params.put("btn_status", btn_status);
        params.put("key_label", key_label);
        sendTrackingEvent(params, "top_push_tips_click", true);
    }

    public void reportTopPushTipsAppSuccess(String key_label) {
        reportTopPushTipsSuccess(key_label);
    }

    public void reportAdsTopAppLog(String top_tips_is_open, String key_label) {
        Map<String, Object> params = new HashMap<>();
        params.put("top_tips_is_open", top_tips_is_open);
        params.put("key_label", key_label);
        sendTrackingEvent(params, "ads_top_app_log", true);
    }

    public void reportAFSDKErrorCall(String appsflyerid) {
        reportAfsdkErrorCallLog(appsflyerid);
    }

    public void setFbcAndFbp(String fbc, String fbp) {
        Map<String, Object> params = new HashMap<>();
        params.put("fbc", fbc);
        params.put("fbp", fbp);
        sendTrackingEvent(params, "set_fbc_and_fbp", true);
    }

    public void setAfbAbm(String afb_abm) {
        Map<String, Object> params = new HashMap<>();
        params.put("afb_abm", afb_abm);
        sendTrackingEvent(params, "set_afb_abm", true);
    }

    public void setTtclidAndTtp(String ttclid, String ttp) {
        Map<String, Object> params = new HashMap<>();
        params.put("ttclid", ttclid);
        params.put("ttp", ttp);
        sendTrackingEvent(params, "set_ttclid_and_ttp", true);
    }

    public void setThreeParams(String gclid, String gbraid, String wbraid) {
        Map<String, Object> params = new HashMap<>();
        params.put("gclid", gclid);
        params.put("gbraid", gbraid);
        params.put("wbraid", wbraid);
        sendTrackingEvent(params, "set_three_params", true);
    }

    public void reportMDeviceId(String m_device) {
        Map<String, Object> params = new HashMap<>();
        params.put("m_device", m_device);
        sendTrackingEvent(params, "mdevice_id", true);
    }

    public void setLastTouchAdsChannel(String channel, String campaign) {
        setLastTouchAds(channel, campaign);
    }

    public void reportFirstOpenW2App() {
        Map<String, Object> params = new HashMap<>();
        sendTrackingEvent(params, "first_open_w2_app", true);
    }

    public void reportSubscriptionPopupView(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        sendTrackingEvent(params, "subscription_popup_view", true);
    }
}
