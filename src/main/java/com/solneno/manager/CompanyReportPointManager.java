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
        sendTrackingEvent(params, "sys_show_reviewreferral_popup", false);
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
        sendTrackingEvent(params, "usr_click_reviewreferral_popup", false);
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

    public void reportAddressSave(String page_source, String type, String country) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", page_source);
        params.put("type", type);
        params.put("country", country);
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

    public void reportPaymentAppBackClick(String payType, String orderNo, String fromIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", payType);
        params.put("order_id", orderNo);
        params.put("item_name", fromIndex);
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

    public void reportSplitOrderClick(boolean isClick, BigDecimal duration, String type, String page_source,
            String page_name, String item_type, String category, String question) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", isClick ? "Yes" : "No");
        params.put("duration", duration);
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

    public void reportAddressView(String page_source, String country) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", page_source);
        params.put("country", country);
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

    public void reportAdsToAppLog(String linkUrl, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("link_url", linkUrl);
        params.put("source", source);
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

    public void reportTranslateClick(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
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

    public void reportPdpJumpWtoaBackPage(String moduleType, String linkUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("module_type", moduleType);
        params.put("link_url", linkUrl);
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
                        continue;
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

    public void reportAutocompleteResultClick(String page_source, String type, String country) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", page_source);
        params.put("type", type);
        params.put("country", country);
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

    public void reportAutocompleteView(String page_source, String type, String country) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", page_source);
        params.put("type", type);
        params.put("country", country);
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
            if (!TextUtils.isEmpty(product.getBusinessTracking()) && Base64Encoder.decode(product.getBusinessTracking()) != null) {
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
        sendTrackingEvent(params, "reviewdelect_click", true);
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
        sendTrackingEvent(params, "reviewdelect_review", true);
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

    /** Sends {@code event} with the given key/value pairs (key, value, key, value...). */
    private void sendEvent(String event, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        sendTrackingEvent(params, event, true);
    }

    // ---- Events the forwarders (TrackingFacade, ReportPointManager) send under their own names. Where
    // an event above has the same arguments and name it is sent through that; otherwise the event is
    // named after the call and carries its arguments. ----

    public void setGclidParams(String customGclid, String customGbraid, String customWbraid) {
        sendEvent("set_gclid_params", "custom_gclid", customGclid, "custom_gbraid", customGbraid, "custom_wbraid", customWbraid);
    }

    public void uploadEventLog(String customMDevice) {
        sendEvent("upload_event_log", "custom_mdevice", customMDevice);
    }

    public void recordLastTouchAds(String channel, String campaign) {
        sendEvent("record_last_touch_ads", "channel", channel, "campaign", campaign);
    }

    public void reportCommonParams(String p0, String p1) {
        sendEvent("common_params", "p0", p0, "p1", p1);
    }

    public void reportPageStart(String p0, String p1, Object p2) {
        sendEvent("page_start", "p0", p0, "p1", p1, "p2", p2);
    }

    public void reportPageEnd(String p0, String p1, Object p2) {
        sendEvent("page_end", "p0", p0, "p1", p1, "p2", p2);
    }

    public void reportAddCartClick(String spm, String scm, HashMap<String, Object> extra) {
        sendEvent("add_cart_click", "spm", spm, "scm", scm, "extra", extra);
    }

    public void flushPendingReports() {
        sendEvent("flush_pending_reports");
    }

    public void trackItemPosition(String name, int position, int count) {
        sendEvent("item_position", "name", name, "position", position, "count", count);
    }

    public void trackPageLeave() {
        sendEvent("page_leave");
    }

    public void trackCheckoutSuccess() {
        sendEvent("checkout_success");
    }

    public void trackFilterApplied(String type, String value, String source) {
        sendEvent("filter_applied", "type", type, "value", value, "source", source);
    }

    public void trackCouponView() {
        sendEvent("coupon_view");
    }

    public void trackProductFavorite(String spuCode, String name, String price, String source, long productId) {
        sendEvent("product_favorite", "spu_code", spuCode, "name", name, "price", price, "source", source, "product_id", productId);
    }

    public void setTrackingEnabled(boolean isEnabled) {
        sendEvent("set_tracking_enabled", "is_enabled", isEnabled);
    }

    public void trackSearchKeyword(String keyword) {
        sendEvent("search_keyword", "keyword", keyword);
    }

    public void trackBannerClick() {
        sendEvent("banner_click");
    }

    public void trackTabSwitch(String tabName, String source, int index, int count) {
        sendEvent("tab_switch", "tab_name", tabName, "source", source, "index", index, "count", count);
    }

    public void trackCartOpen() {
        sendEvent("cart_open");
    }

    public void trackOrderStatus(String orderId, String status, String source, String extra) {
        sendEvent("order_status", "order_id", orderId, "status", status, "source", source, "extra", extra);
    }

    public void trackLoginAttempt(String type, String source, String result) {
        sendEvent("login_attempt", "type", type, "source", source, "result", result);
    }

    public void trackShareClick() {
        sendEvent("share_click");
    }

    public void trackLoginAttempt(String p0, String p1, Object p2) {
        sendEvent("login_attempt", "p0", p0, "p1", p1, "p2", p2);
    }

    public void trackSearchBarClick() {
        sendEvent("search_bar_click");
    }

    public void trackReviewAction(String productId, String action, int rating) {
        sendEvent("review_action", "product_id", productId, "action", action, "rating", rating);
    }

    public void trackMenuOpen() {
        sendEvent("menu_open");
    }

    public void trackWishlistItem(String productId) {
        sendEvent("wishlist_item", "product_id", productId);
    }

    public void trackAddressAction(String action, String source, String result) {
        sendEvent("address_action", "action", action, "source", source, "result", result);
    }

    public void trackCouponUse(String couponId, String source, String result) {
        sendEvent("coupon_use", "coupon_id", couponId, "source", source, "result", result);
    }

    public void trackProductShare(String productId) {
        sendEvent("product_share", "product_id", productId);
    }

    public void trackCouponUse(String p0, String p1, Object p2) {
        sendEvent("coupon_use", "p0", p0, "p1", p1, "p2", p2);
    }

    public void trackPageCount(int count) {
        sendEvent("page_count", "count", count);
    }

    public void trackCategoryView() {
        sendEvent("category_view");
    }

    public void trackProductClickPosition(String productId, String listName, int position, int count) {
        sendEvent("product_click_position", "product_id", productId, "list_name", listName, "position", position, "count", count);
    }

    public void trackSearchResultsEmpty(String keyword) {
        sendEvent("search_results_empty", "keyword", keyword);
    }

    public void trackNotificationOpen() {
        sendEvent("notification_open");
    }

    public void trackBrandFollow(String brandId) {
        sendEvent("brand_follow", "brand_id", brandId);
    }

    public void trackSizeGuide(String productId) {
        sendEvent("size_guide", "product_id", productId);
    }

    public void trackDrawerOpen() {
        sendEvent("drawer_open");
    }

    public void trackFilterSelect(String type, String value) {
        sendEvent("filter_select", "type", type, "value", value);
    }

    public void trackSearchClear() {
        sendEvent("search_clear");
    }

    public void trackTabChange(String tabName, int index) {
        sendEvent("tab_change", "tab_name", tabName, "index", index);
    }

    public void trackListScroll(int position) {
        sendEvent("list_scroll", "position", position);
    }

    public void trackHomeRefresh() {
        sendEvent("home_refresh");
    }

    public void trackPaymentSelect(String method, String source) {
        sendEvent("payment_select", "method", method, "source", source);
    }

    public void clearUserTrackingOnLogout(String userId, String source) {
        sendEvent("clear_user_tracking_on_logout", "user_id", userId, "source", source);
    }

    public void trackReviewSubmit(String productId) {
        sendEvent("review_submit", "product_id", productId);
    }

    public void trackOrderView(long orderId, String source) {
        sendEvent("order_view", "order_id", orderId, "source", source);
    }

    public void trackUiPage(String p0) {
        sendEvent("ui_page", "p0", p0);
    }

    public void trackStockAlert(String productId) {
        sendEvent("stock_alert", "product_id", productId);
    }

    public void trackPromoView(String source) {
        sendEvent("promo_view", "source", source);
    }

    public void trackCartCheckout() {
        sendEvent("cart_checkout");
    }

    public void trackWishlistOpen() {
        sendEvent("wishlist_open");
    }

    public void trackPaymentResult(String result) {
        sendEvent("payment_result", "result", result);
    }

    public void trackFavoriteRemove(String productId) {
        sendEvent("favorite_remove", "product_id", productId);
    }

    public void trackExposureSource(String source) {
        sendEvent("exposure_source", "source", source);
    }

    public void trackProductDetailEvent(String sku, String n, String pn, String orderByPriceHigh, long productId, long boutiqueId, String syncAllCart, String tagNames, int isVipProduct, int actualStock) {
        sendEvent("product_detail", "sku", sku, "n", n, "pn", pn, "order_by_price_high", orderByPriceHigh, "product_id", productId, "boutique_id", boutiqueId, "sync_all_cart", syncAllCart, "tag_names", tagNames, "is_vip_product", isVipProduct, "actual_stock", actualStock);
    }

    public void reportProductDetailEvent(String sku, String n, String pn, String orderByPriceHigh, long productId, long boutiqueId, String syncAllCart, String tagNames, int isVipProduct, int actualStock) {
        sendEvent("product_detail", "sku", sku, "n", n, "pn", pn, "order_by_price_high", orderByPriceHigh, "product_id", productId, "boutique_id", boutiqueId, "sync_all_cart", syncAllCart, "tag_names", tagNames, "is_vip_product", isVipProduct, "actual_stock", actualStock);
    }

    public void trackToggle(String toggleName, boolean isEnabled) {
        sendEvent("toggle", "toggle_name", toggleName, "is_enabled", isEnabled);
    }

    public void trackNewsClick(String newsId) {
        sendEvent("news_click", "news_id", newsId);
    }

    public void trackSortChange(String sortType, int index) {
        sendEvent("sort_change", "sort_type", sortType, "index", index);
    }

    public void trackOrderListView() {
        sendEvent("order_list_view");
    }

    public void trackCommentView(String productId) {
        sendEvent("comment_view", "product_id", productId);
    }

    public void trackCouponClaim(String couponId) {
        sendEvent("coupon_claim", "coupon_id", couponId);
    }

    public void trackReportSubmit(String type, String content) {
        sendEvent("report_submit", "type", type, "content", content);
    }

    public void trackVipClick(String source, int level) {
        sendEvent("vip_click", "source", source, "level", level);
    }

    public void trackOrderEvent(String n, String pn, String orderByPriceHigh, String syncAllCart, long tagNames, long isVipProduct, String actualStock, String orderPath, String categoryGroup) {
        sendEvent("order", "n", n, "pn", pn, "order_by_price_high", orderByPriceHigh, "sync_all_cart", syncAllCart, "tag_names", tagNames, "is_vip_product", isVipProduct, "actual_stock", actualStock, "order_path", orderPath, "category_group", categoryGroup);
    }

    public void trackSwitch(String name, boolean isEnabled) {
        sendEvent("switch", "name", name, "is_enabled", isEnabled);
    }

    public void trackCategorySelect(String categoryId) {
        reportCategorySelect(categoryId);
    }

    public void trackBannerView(String bannerId) {
        sendEvent("banner_view", "banner_id", bannerId);
    }

    public void trackRatingView(String productId) {
        sendEvent("rating_view", "product_id", productId);
    }

    public void trackSearchSuggestion(String keyword, String suggestion, String source) {
        sendEvent("search_suggestion", "keyword", keyword, "suggestion", suggestion, "source", source);
    }

    public void trackPushClick(String messageId) {
        sendEvent("push_click", "message_id", messageId);
    }

    public void trackSignOut() {
        sendEvent("sign_out");
    }

    public void trackProductDetailAction(String sku, String n, String pn, String orderByPriceHigh, long productId, long boutiqueId, String syncAllCart, String tagNames, int isVipProduct, int actualStock) {
        sendEvent("product_detail_action", "sku", sku, "n", n, "pn", pn, "order_by_price_high", orderByPriceHigh, "product_id", productId, "boutique_id", boutiqueId, "sync_all_cart", syncAllCart, "tag_names", tagNames, "is_vip_product", isVipProduct, "actual_stock", actualStock);
    }

    public void reportProductDetailAction(String sku, String n, String pn, String orderByPriceHigh, long productId, long boutiqueId, String syncAllCart, String tagNames, int isVipProduct, int actualStock) {
        sendEvent("product_detail_action", "sku", sku, "n", n, "pn", pn, "order_by_price_high", orderByPriceHigh, "product_id", productId, "boutique_id", boutiqueId, "sync_all_cart", syncAllCart, "tag_names", tagNames, "is_vip_product", isVipProduct, "actual_stock", actualStock);
    }

    public void initTracking() {
        sendEvent("init_tracking");
    }

    public void trackAddressView() {
        sendEvent("address_view");
    }

    public void trackMessageRead(String messageId, boolean isRead) {
        sendEvent("message_read", "message_id", messageId, "is_read", isRead);
    }

    public void trackBrowseHistory(String productId, String source) {
        sendEvent("browse_history", "product_id", productId, "source", source);
    }

    public void trackShopView(String shopId) {
        sendEvent("shop_view", "shop_id", shopId);
    }

    public void trackOperationClick(OperationInfo operationInfo) {
        sendEvent("operation_click", "operation_info", operationInfo);
    }

    public void trackLanguageChange(String language) {
        sendEvent("language_change", "language", language);
    }

    public void trackOrderCancelPay(String n, String pn, String orderByPriceHigh, String syncAllCart, String actualStock, long orderPath, long categoryGroup, String spuCode, String listTitle, int toolUsed) {
        sendEvent("order_cancel_pay", "n", n, "pn", pn, "order_by_price_high", orderByPriceHigh, "sync_all_cart", syncAllCart, "actual_stock", actualStock, "order_path", orderPath, "category_group", categoryGroup, "spu_code", spuCode, "list_title", listTitle, "tool_used", toolUsed);
    }

    public void reportOrderCancelPay(String n, String pn, String orderByPriceHigh, String syncAllCart, String selectedPayCode, long orderPath, long categoryGroup, String spuCode, String listTitle, int toolUsed) {
        sendEvent("order_cancel_pay", "n", n, "pn", pn, "order_by_price_high", orderByPriceHigh, "sync_all_cart", syncAllCart, "selected_pay_code", selectedPayCode, "order_path", orderPath, "category_group", categoryGroup, "spu_code", spuCode, "list_title", listTitle, "tool_used", toolUsed);
    }

    public void trackGiftCard(String cardId, String amount, String source) {
        sendEvent("gift_card", "card_id", cardId, "amount", amount, "source", source);
    }

    public void trackRedeem(String code, String result, String source) {
        sendEvent("redeem", "code", code, "result", result, "source", source);
    }

    public void trackOrderFilter() {
        sendEvent("order_filter");
    }

    public void trackCommentLike(long commentId, String productId, int count) {
        sendEvent("comment_like", "comment_id", commentId, "product_id", productId, "count", count);
    }

    public void trackAddressSave() {
        sendEvent("address_save");
    }

    public void trackInviteShare(String channel) {
        sendEvent("invite_share", "channel", channel);
    }

    public void trackGalleryOpen(int index, long productId) {
        sendEvent("gallery_open", "index", index, "product_id", productId);
    }

    public void trackPreferenceSet(String key, String value) {
        sendEvent("preference_set", "key", key, "value", value);
    }

    public void trackAccountDelete() {
        sendEvent("account_delete");
    }

    public void trackContactUs(String type, String content, String source) {
        sendEvent("contact_us", "type", type, "content", content, "source", source);
    }

    public void trackPaymentProvider(String provider, String method) {
        sendEvent("payment_provider", "provider", provider, "method", method);
    }

    public void trackCheckoutReview() {
        sendEvent("checkout_review");
    }

    public void trackReturnRequest(String orderId) {
        sendEvent("return_request", "order_id", orderId);
    }

    public void trackExchangeView() {
        sendEvent("exchange_view");
    }

    public void trackSubscriptionClick(String source) {
        sendEvent("subscription_click", "source", source);
    }

    public void trackStockView(long productId, int stock, long skuId, int count) {
        sendEvent("stock_view", "product_id", productId, "stock", stock, "sku_id", skuId, "count", count);
    }

    public void trackSizeChange(String productId, String size, String source) {
        sendEvent("size_change", "product_id", productId, "size", size, "source", source);
    }

    public void trackLocaleSwitch() {
        sendEvent("locale_switch");
    }

    public void trackHomeClick(String source) {
        sendEvent("home_click", "source", source);
    }

    public void trackQuickBuy(String productId, String source) {
        sendEvent("quick_buy", "product_id", productId, "source", source);
    }

    public void trackSortSelect() {
        sendEvent("sort_select");
    }

    public void trackChatMessage(long chatId, String type, String content) {
        sendEvent("chat_message", "chat_id", chatId, "type", type, "content", content);
    }

    public void trackCouponList(String source, int count, String type) {
        sendEvent("coupon_list", "source", source, "count", count, "type", type);
    }

    public void trackHelpCenter() {
        sendEvent("help_center");
    }

    public void trackLiveView(long liveId, int index, long productId, int count) {
        sendEvent("live_view", "live_id", liveId, "index", index, "product_id", productId, "count", count);
    }

    public void trackAdClick(String adId, String source) {
        sendEvent("ad_click", "ad_id", adId, "source", source);
    }

    public void trackRecommendView(String type, String source) {
        sendEvent("recommend_view", "type", type, "source", source);
    }

    public void trackVoucher(String voucherId, String source) {
        sendEvent("voucher", "voucher_id", voucherId, "source", source);
    }

    public void setUploadOnlyWifi(boolean isWifiOnly) {
        sendEvent("set_upload_only_wifi", "is_wifi_only", isWifiOnly);
    }

    public void setBatchSize(int size) {
        sendEvent("set_batch_size", "size", size);
    }

    public void trackCollectionView(long collectionId, String source) {
        sendEvent("collection_view", "collection_id", collectionId, "source", source);
    }

    public void trackTagClick(String tag) {
        sendEvent("tag_click", "tag", tag);
    }

    public void trackSearchHistory() {
        sendEvent("search_history");
    }

    public void trackFeedView(long feedId, int index, long productId, int count) {
        sendEvent("feed_view", "feed_id", feedId, "index", index, "product_id", productId, "count", count);
    }

    public void trackPriceOffer(boolean isFollowing, BigDecimal price, String productId, String spuCode, String currency, String source, String type, String label) {
        sendEvent("price_offer", "is_following", isFollowing, "price", price, "product_id", productId, "spu_code", spuCode, "currency", currency, "source", source, "type", type, "label", label);
    }

    public void trackCurrencyChange(String currency) {
        sendEvent("currency_change", "currency", currency);
    }

    public void trackReviewOpen() {
        sendEvent("review_open");
    }

    public void trackWishlistClear() {
        sendEvent("wishlist_clear");
    }

    public void trackFollowView() {
        sendEvent("follow_view");
    }

    public void trackItemVisit(long productId, String source) {
        sendEvent("item_visit", "product_id", productId, "source", source);
    }

    public void trackRelatedClick(String productId) {
        sendEvent("related_click", "product_id", productId);
    }

    public void trackAppRate() {
        sendEvent("app_rate");
    }

    public void trackMediaPlay(String mediaId, String type, int position, String source) {
        sendEvent("media_play", "media_id", mediaId, "type", type, "position", position, "source", source);
    }

    public void trackPriceChange(String productId, BigDecimal price, String currency, String spuCode, String source, String type, String label, String extra) {
        sendEvent("price_change", "product_id", productId, "price", price, "currency", currency, "spu_code", spuCode, "source", source, "type", type, "label", label, "extra", extra);
    }

    public void trackUnsubscribe() {
        sendEvent("unsubscribe");
    }

    public void trackGuideView() {
        sendEvent("guide_view");
    }

    public void trackTipShow(String tip) {
        sendEvent("tip_show", "tip", tip);
    }

    public void trackPlanView(String planId, String source) {
        sendEvent("plan_view", "plan_id", planId, "source", source);
    }

    public void trackRewardView(long rewardId, String type, int index, int count) {
        sendEvent("reward_view", "reward_id", rewardId, "type", type, "index", index, "count", count);
    }

    public void trackSearchResultClick(String keyword) {
        sendEvent("search_result_click", "keyword", keyword);
    }

    public void trackAdvertView() {
        sendEvent("advert_view");
    }

    public void trackLabelClick(String label, String source) {
        sendEvent("label_click", "label", label, "source", source);
    }

    public void trackTagSelect(String tag, String source) {
        sendEvent("tag_select", "tag", tag, "source", source);
    }

    public void trackAddressDelete(String addressId) {
        sendEvent("address_delete", "address_id", addressId);
    }

    public void trackBadgeView() {
        sendEvent("badge_view");
    }

    public void trackQuestionnaire() {
        sendEvent("questionnaire");
    }

    public void trackSearchPage(String keyword, String source) {
        sendEvent("search_page", "keyword", keyword, "source", source);
    }

    public void trackFilterClick(String filter) {
        sendEvent("filter_click", "filter", filter);
    }

    public void trackPosterShow(String posterId, String type, String source) {
        sendEvent("poster_show", "poster_id", posterId, "type", type, "source", source);
    }

    public void trackVideoPlay(String videoId, String type, String source) {
        sendEvent("video_play", "video_id", videoId, "type", type, "source", source);
    }

    public void trackFollowClick(String targetId, String source) {
        sendEvent("follow_click", "target_id", targetId, "source", source);
    }

    public void trackNearbyView() {
        sendEvent("nearby_view");
    }

    public void trackScanView() {
        sendEvent("scan_view");
    }

    public void trackTrendView() {
        sendEvent("trend_view");
    }

    public void trackAudioPlay() {
        sendEvent("audio_play");
    }

    public void trackCategoryScroll(String categoryId) {
        sendEvent("category_scroll", "category_id", categoryId);
    }

    public void trackKeywordClick(String keyword) {
        sendEvent("keyword_click", "keyword", keyword);
    }

    public void trackGuideSkip() {
        sendEvent("guide_skip");
    }

    public void trackTagSearch(String tag, String keyword) {
        sendEvent("tag_search", "tag", tag, "keyword", keyword);
    }

    public void trackLinkOpen(String url, String source) {
        sendEvent("link_open", "url", url, "source", source);
    }

    public void setPersonalization(boolean isEnabled) {
        sendEvent("set_personalization", "is_enabled", isEnabled);
    }

    public void trackSurveyView() {
        sendEvent("survey_view");
    }

    public void trackActionDetail(String type, String action, String source, String extra) {
        sendEvent("action_detail", "type", type, "action", action, "source", source, "extra", extra);
    }

    public void trackSwitchView(String name, String source) {
        sendEvent("switch_view", "name", name, "source", source);
    }

    public void trackSubscribe(String topic) {
        sendEvent("subscribe", "topic", topic);
    }

    public void trackToggleOption(String option, boolean isEnabled, String source) {
        sendEvent("toggle_option", "option", option, "is_enabled", isEnabled, "source", source);
    }

    public void trackRecommendBanner(String bannerId, String type, String source) {
        sendEvent("recommend_banner", "banner_id", bannerId, "type", type, "source", source);
    }

    public void trackBrandView(String brandId, String source) {
        sendEvent("brand_view", "brand_id", brandId, "source", source);
    }

    public void trackSourcePage(String source) {
        sendEvent("source_page", "source", source);
    }

    public void setSafeMode(boolean isEnabled) {
        sendEvent("set_safe_mode", "is_enabled", isEnabled);
    }

    public void trackStoreView() {
        sendEvent("store_view");
    }

    public void trackVersionCheck(String version) {
        sendEvent("version_check", "version", version);
    }

    public void trackImageZoom(String productId, String imageUrl) {
        sendEvent("image_zoom", "product_id", productId, "image_url", imageUrl);
    }

    public void trackSkuView(String skuId) {
        sendEvent("sku_view", "sku_id", skuId);
    }

    public void trackLocationView(String location) {
        sendEvent("location_view", "location", location);
    }

    public void trackCollectionClick(String collectionId) {
        sendEvent("collection_click", "collection_id", collectionId);
    }

    public void trackMemberAction(String action, String level, String source) {
        sendEvent("member_action", "action", action, "level", level, "source", source);
    }

    public void trackQuickView(String productId, String source) {
        sendEvent("quick_view", "product_id", productId, "source", source);
    }

    public void trackSpecView(String productId) {
        sendEvent("spec_view", "product_id", productId);
    }

    public void trackMoreView() {
        sendEvent("more_view");
    }

    public void trackSearchSort() {
        sendEvent("search_sort");
    }

    public void trackCouponApply(String couponId, String orderId, String result) {
        sendEvent("coupon_apply", "coupon_id", couponId, "order_id", orderId, "result", result);
    }

    public void trackPageScroll(int position, int count) {
        sendEvent("page_scroll", "position", position, "count", count);
    }

    public void trackPromotionView() {
        sendEvent("promotion_view");
    }

    public void trackWhatsNew(String type, String title, String source) {
        sendEvent("whats_new", "type", type, "title", title, "source", source);
    }

    public void trackBundleClick(String bundleId, String type, String source) {
        sendEvent("bundle_click", "bundle_id", bundleId, "type", type, "source", source);
    }

    public void trackTopicView(String topicId) {
        sendEvent("topic_view", "topic_id", topicId);
    }

    public void trackEventView(String eventId) {
        sendEvent("event_view", "event_id", eventId);
    }

    public void trackBannerScroll() {
        sendEvent("banner_scroll");
    }

    public void trackTabView() {
        sendEvent("tab_view");
    }

    public void trackLiveSelect(String liveId, String type, String source) {
        sendEvent("live_select", "live_id", liveId, "type", type, "source", source);
    }

    public void trackSlotView(int position) {
        sendEvent("slot_view", "position", position);
    }

    public void trackDeepLink(String url) {
        sendEvent("deep_link", "url", url);
    }

    public void trackTabClick(String tabName, String type, String source) {
        sendEvent("tab_click", "tab_name", tabName, "type", type, "source", source);
    }

    public void trackPurchaseDetail(int n, String pn, int orderByPriceHigh, String syncAllCart, String tagNames) {
        sendEvent("purchase_detail", "n", n, "pn", pn, "order_by_price_high", orderByPriceHigh, "sync_all_cart", syncAllCart, "tag_names", tagNames);
    }

    public void trackFeatureUse(String feature, String source) {
        sendEvent("feature_use", "feature", feature, "source", source);
    }

    public void trackMenuClick(String menu) {
        sendEvent("menu_click", "menu", menu);
    }

    public void trackWidgetView() {
        sendEvent("widget_view");
    }

    public void trackTopView() {
        sendEvent("top_view");
    }

    public void setAutoTrack(boolean isEnabled) {
        sendEvent("set_auto_track", "is_enabled", isEnabled);
    }

    public void trackFeedRefresh() {
        sendEvent("feed_refresh");
    }

    public void trackSectionView(String section) {
        sendEvent("section_view", "section", section);
    }

    public void trackPageDuration(String page, long duration) {
        sendEvent("page_duration", "page", page, "duration", duration);
    }

    public void trackRecommendItem(int position, String productId, String type, String source) {
        sendEvent("recommend_item", "position", position, "product_id", productId, "type", type, "source", source);
    }

    public void trackOnboardingDone() {
        sendEvent("onboarding_done");
    }

    public void trackHighlightView(String highlightId) {
        sendEvent("highlight_view", "highlight_id", highlightId);
    }

    public void trackCartView() {
        sendEvent("cart_view");
    }

    public void trackSearchResult(String keyword, String type, String count, String source) {
        sendEvent("search_result", "keyword", keyword, "type", type, "count", count, "source", source);
    }

    public void trackExpandView() {
        sendEvent("expand_view");
    }

    public void trackTimerView() {
        sendEvent("timer_view");
    }

    public void trackPopupShow(String popupId) {
        sendEvent("popup_show", "popup_id", popupId);
    }

    public void trackCardView(String cardId) {
        sendEvent("card_view", "card_id", cardId);
    }

    public void trackPullRefresh() {
        sendEvent("pull_refresh");
    }

    public void trackFavoriteAdd(long p0, String p1, String p2, String p3, boolean p4) {
        sendEvent("favorite_add", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }

    public void trackAlertClick(String alertId) {
        sendEvent("alert_click", "alert_id", alertId);
    }

    public void trackHomeView() {
        sendEvent("home_view");
    }

    public void trackFlashSale() {
        sendEvent("flash_sale");
    }

    public void trackPromoClick() {
        sendEvent("promo_click");
    }

    public void trackBadgeClick() {
        sendEvent("badge_click");
    }

    public void trackCheckoutStart() {
        sendEvent("checkout_start");
    }

    public void trackCartEdit() {
        sendEvent("cart_edit");
    }

    public void trackInviteView() {
        sendEvent("invite_view");
    }

    public void trackFavoriteRemoveItem(long p0, String p1, String p2, String p3, boolean p4) {
        sendEvent("favorite_remove_item", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }

    public void trackTrialView() {
        sendEvent("trial_view");
    }

    public void trackDealView(String dealId) {
        sendEvent("deal_view", "deal_id", dealId);
    }

    public void trackRankingView() {
        sendEvent("ranking_view");
    }

    public void trackWelcome() {
        sendEvent("welcome");
    }

    public void trackCustomerService(String source) {
        sendEvent("customer_service", "source", source);
    }

    public void trackRecord() {
        sendEvent("record");
    }

    public void trackTimeline() {
        sendEvent("timeline");
    }

    public void trackLibraryView() {
        sendEvent("library_view");
    }


    public void trackSettingsView() {
        sendEvent("settings_view");
    }

    public void trackSizeView(String size) {
        sendEvent("size_view", "size", size);
    }

    public void trackCompare(String productId, String otherId) {
        sendEvent("compare", "product_id", productId, "other_id", otherId);
    }

    public void trackGiftView() {
        sendEvent("gift_view");
    }

    public void trackSupportView(String source) {
        sendEvent("support_view", "source", source);
    }

    public void trackPreviewView() {
        sendEvent("preview_view");
    }

    public void trackSettingChange(String setting) {
        sendEvent("setting_change", "setting", setting);
    }

    public void trackReminderView() {
        sendEvent("reminder_view");
    }

    public void trackProductLike(long p0, String p1, String p2, long p3, String p4, boolean p5) {
        sendEvent("product_like", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "p5", p5);
    }

    public void trackCommentPost(String productId, String content, String source) {
        sendEvent("comment_post", "product_id", productId, "content", content, "source", source);
    }

    public void trackRefreshView() {
        sendEvent("refresh_view");
    }

    public void trackItemClick(String productId, String source) {
        sendEvent("item_click", "product_id", productId, "source", source);
    }

    public void trackEmptyView() {
        sendEvent("empty_view");
    }

    public void trackSheetOpen(String sheet) {
        sendEvent("sheet_open", "sheet", sheet);
    }

    public void trackInboxView() {
        sendEvent("inbox_view");
    }

    public void trackRegionSelect(String region, String country, String source) {
        sendEvent("region_select", "region", region, "country", country, "source", source);
    }

    public void trackProductListPage(String listSource, int listType, int modelTitle, int page, long productId, String spuCode, String listTitle, int index, String businessTracking) {
        sendEvent("product_list_page", "list_source", listSource, "list_type", listType, "model_title", modelTitle, "page", page, "product_id", productId, "spu_code", spuCode, "list_title", listTitle, "index", index, "business_tracking", businessTracking);
    }


    public void trackAnnouncement() {
        sendEvent("announcement");
    }

    public void trackHeroView() {
        sendEvent("hero_view");
    }

    public void trackNotifyClick(String messageId, String source) {
        sendEvent("notify_click", "message_id", messageId, "source", source);
    }

    public void trackCalendarView() {
        sendEvent("calendar_view");
    }

    public void trackOrderCreate(long orderId, String orderNo, String amount, String currency, String payMethod, String couponCode, String source, String extra) {
        sendEvent("order_create", "order_id", orderId, "order_no", orderNo, "amount", amount, "currency", currency, "pay_method", payMethod, "coupon_code", couponCode, "source", source, "extra", extra);
    }

    public void trackPermission(boolean isGranted, String permission) {
        sendEvent("permission", "is_granted", isGranted, "permission", permission);
    }

    public void trackPromoCode(String code) {
        sendEvent("promo_code", "code", code);
    }

    public void trackSkuSelect(String productId, long skuId, String color, String size, String price, String source) {
        sendEvent("sku_select", "product_id", productId, "sku_id", skuId, "color", color, "size", size, "price", price, "source", source);
    }

    public void trackSaleView(String saleId) {
        sendEvent("sale_view", "sale_id", saleId);
    }

    public void trackGiftSend(String giftId) {
        sendEvent("gift_send", "gift_id", giftId);
    }

    public void trackChatOpen() {
        sendEvent("chat_open");
    }

    public void trackWishlistCount(long count) {
        sendEvent("wishlist_count", "count", count);
    }

    public void trackSupportChat() {
        sendEvent("support_chat");
    }

    public void trackMapView() {
        sendEvent("map_view");
    }

    public void trackConsent(boolean isGranted, String type, String source) {
        sendEvent("consent", "is_granted", isGranted, "type", type, "source", source);
    }

    public void trackWebView(String url) {
        sendEvent("web_view", "url", url);
    }

    public void trackLoginView() {
        sendEvent("login_view");
    }

    public void trackTicketView() {
        sendEvent("ticket_view");
    }

    public void trackFeatureFlag(String flag) {
        sendEvent("feature_flag", "flag", flag);
    }

    public void trackTrendRank(int rank, String productId) {
        sendEvent("trend_rank", "rank", rank, "product_id", productId);
    }

    public void trackProductFavoriteCount(long count) {
        sendEvent("product_favorite_count", "count", count);
    }

    public void trackStepView(int step) {
        sendEvent("step_view", "step", step);
    }

    public void trackBannerTap(String bannerId) {
        sendEvent("banner_tap", "banner_id", bannerId);
    }

    public void trackNotifySetting(boolean isEnabled, String type) {
        sendEvent("notify_setting", "is_enabled", isEnabled, "type", type);
    }

    public void trackModalView() {
        sendEvent("modal_view");
    }

    public void trackHistoryView() {
        sendEvent("history_view");
    }

    public void trackItemView(long p0, String p1, String p2, String p3, boolean p4) {
        sendEvent("item_view", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }

    public void trackVariantSelect(int index) {
        sendEvent("variant_select", "index", index);
    }

    public void trackBranchLink(String channel, String campaign, String sourceUuid) {
        sendEvent("branch_link", "channel", channel, "campaign", campaign, "source_uuid", sourceUuid);
    }

    public void reportLinkProperties(String p0) {
        sendEvent("link_properties", "p0", p0);
    }

    public void trackBoardView() {
        sendEvent("board_view");
    }

    public void trackSplashView(String splashId, String type, String source) {
        sendEvent("splash_view", "splash_id", splashId, "type", type, "source", source);
    }

    public void trackCreditView() {
        sendEvent("credit_view");
    }

    public void trackRatingSubmit(String rating) {
        sendEvent("rating_submit", "rating", rating);
    }

    public void trackSwitchToggle(boolean isEnabled, String name) {
        sendEvent("switch_toggle", "is_enabled", isEnabled, "name", name);
    }

    public void trackChannelView() {
        sendEvent("channel_view");
    }

    public void trackSaveView() {
        sendEvent("save_view");
    }


    public void trackTutorialView() {
        sendEvent("tutorial_view");
    }

    public void trackProductExposure(Map<String, Object> hashMap) {
        sendEvent("product_exposure", "hash_map", hashMap);
    }

    public void trackAppUpdate() {
        sendEvent("app_update");
    }

    public void trackBrandTap(String brandId) {
        sendEvent("brand_tap", "brand_id", brandId);
    }

    public void trackPageIndex(int index) {
        sendEvent("page_index", "index", index);
    }

    public void trackLabelView(String label) {
        sendEvent("label_view", "label", label);
    }

    public void trackTagToggle(boolean isSelected, String tag) {
        sendEvent("tag_toggle", "is_selected", isSelected, "tag", tag);
    }

    public void trackEventClick(String eventId, String source) {
        sendEvent("event_click", "event_id", eventId, "source", source);
    }

    public void trackVisitLog(String page) {
        sendEvent("visit_log", "page", page);
    }

    public void trackFavoritesView(long p0, String p1, String p2, String p3, boolean p4) {
        sendEvent("favorites_view", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }

    public void trackUnreadView() {
        sendEvent("unread_view");
    }

    public void trackLinkClick(String url) {
        sendEvent("link_click", "url", url);
    }

    public void trackTagView(String tag) {
        sendEvent("tag_view", "tag", tag);
    }

    public void trackHintView() {
        sendEvent("hint_view");
    }

    public void trackQuickAction(String p0, String p1) {
        sendEvent("quick_action", "p0", p0, "p1", p1);
    }

    public void trackSectionClick(String section) {
        sendEvent("section_click", "section", section);
    }

    public void trackAccountView() {
        sendEvent("account_view");
    }

    public void trackFavoritesView(long p0, Object p1, String p2, String p3, boolean p4) {
        sendEvent("favorites_view", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }

    public void trackItemSelect(String productId, String source) {
        sendEvent("item_select", "product_id", productId, "source", source);
    }

    public void trackListAction(String listId, String action, String type, String source) {
        sendEvent("list_action", "list_id", listId, "action", action, "type", type, "source", source);
    }

    public void trackIndexView(int index) {
        sendEvent("index_view", "index", index);
    }

    public void trackContentView(String content) {
        sendEvent("content_view", "content", content);
    }

    public void trackOperationBanner(String campaignTitle, String eventType, String tag, String imageUrl, String selectInfo, String eventPosition, String safeLinkUrl, boolean isEnable, String creativeName) {
        sendEvent("operation_banner", "campaign_title", campaignTitle, "event_type", eventType, "tag", tag, "image_url", imageUrl, "select_info", selectInfo, "event_position", eventPosition, "safe_link_url", safeLinkUrl, "is_enable", isEnable, "creative_name", creativeName);
    }

    public void trackEntryClick(String entry) {
        sendEvent("entry_click", "entry", entry);
    }

    public void trackListView() {
        sendEvent("list_view");
    }

    public void trackAddressSelect(long p0, String p1, String p2, String p3, boolean p4) {
        sendEvent("address_select", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }

    public void trackPageShare(String url, String channel, String source) {
        sendEvent("page_share", "url", url, "channel", channel, "source", source);
    }

    public void trackProductCompare(String productId, String otherId, String source) {
        sendEvent("product_compare", "product_id", productId, "other_id", otherId, "source", source);
    }

    public void trackMenuView() {
        sendEvent("menu_view");
    }

    public void trackBulkView() {
        sendEvent("bulk_view");
    }

    public void trackRewardClaim(long rewardId) {
        sendEvent("reward_claim", "reward_id", rewardId);
    }

    public void trackPaymentView() {
        sendEvent("payment_view");
    }

    public void trackAddressSelect(long p0, Object p1, String p2, String p3, boolean p4) {
        sendEvent("address_select", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }

    public void trackAppClose() {
        sendEvent("app_close");
    }

    public void trackCartRemoveItem(String productId) {
        sendEvent("cart_remove_item", "product_id", productId);
    }

    public void trackTopicClick(String topicId) {
        sendEvent("topic_click", "topic_id", topicId);
    }

    public void trackNavView() {
        sendEvent("nav_view");
    }

    public void trackCouponPanelShow(String source) {
        sendEvent("coupon_panel_show", "source", source);
    }

    public void trackShareEvent(String campaignTitle, String eventType, String tag, String imageUrl, String selectInfo, String eventPosition, String safeLinkUrl, String creativeName) {
        sendEvent("share", "campaign_title", campaignTitle, "event_type", eventType, "tag", tag, "image_url", imageUrl, "select_info", selectInfo, "event_position", eventPosition, "safe_link_url", safeLinkUrl, "creative_name", creativeName);
    }

    public void trackPageError(String page) {
        sendEvent("page_error", "page", page);
    }

    public void trackFilterReset(String type, String source) {
        sendEvent("filter_reset", "type", type, "source", source);
    }

    public void trackCartClear() {
        sendEvent("cart_clear");
    }

    public void trackAppResume() {
        sendEvent("app_resume");
    }

    public void trackBrowseSave(String productId, String source) {
        sendEvent("browse_save", "product_id", productId, "source", source);
    }

    public void trackTabReselect() {
        sendEvent("tab_reselect");
    }

    public void trackFeedbackView() {
        sendEvent("feedback_view");
    }

    public void trackAdClose(int position) {
        sendEvent("ad_close", "position", position);
    }

    public void trackMapEvent(Map<String, Object> paramsValue, String eventName, boolean isImmediate) {
        sendEvent("map", "params_value", paramsValue, "event_name", eventName, "is_immediate", isImmediate);
    }

    public void trackBannerLoad(String bannerId) {
        sendEvent("banner_load", "banner_id", bannerId);
    }

    public void trackRecommendClickWithPosition(int position, String listTitle, String campaignId, String name, String price, String boutiqueId) {
        sendEvent("recommend_click_with_position", "position", position, "list_title", listTitle, "campaign_id", campaignId, "name", name, "price", price, "boutique_id", boutiqueId);
    }

    public void trackTagRemove(String tag, String source) {
        sendEvent("tag_remove", "tag", tag, "source", source);
    }

    public void trackLiveEnter() {
        sendEvent("live_enter");
    }

    public void trackCartSync() {
        sendEvent("cart_sync");
    }

    public void trackSearchLog(String keyword, String source) {
        sendEvent("search_log", "keyword", keyword, "source", source);
    }

    public void trackOperation(HashMap<String, Object> objectHashMap) {
        sendEvent("operation", "object_hash_map", objectHashMap);
    }

    public void trackSpotlightClick(String spotlightId) {
        sendEvent("spotlight_click", "spotlight_id", spotlightId);
    }

    public void trackSubscribeClick(String topic) {
        sendEvent("subscribe_click", "topic", topic);
    }

    public void trackRedeemView(String code, String type, String source) {
        sendEvent("redeem_view", "code", code, "type", type, "source", source);
    }

    public void trackNotificationClick(String messageId) {
        sendEvent("notification_click", "message_id", messageId);
    }

    public void trackSearchResultTap(String keyword, String productId) {
        sendEvent("search_result_tap", "keyword", keyword, "product_id", productId);
    }

    public void trackFormSubmit(String formId, String name, String value, String type, String source) {
        sendEvent("form_submit", "form_id", formId, "name", name, "value", value, "type", type, "source", source);
    }

    public void trackBatchSelect(String type, List<String> ids) {
        sendEvent("batch_select", "type", type, "ids", ids);
    }

    public void trackCardSelect(String cardId) {
        sendEvent("card_select", "card_id", cardId);
    }

    public void trackPageVisit(String page, String source) {
        sendEvent("page_visit", "page", page, "source", source);
    }

    public void trackReturnClick(String orderId) {
        sendEvent("return_click", "order_id", orderId);
    }

    public void trackVoteView(String voteId, String option, long startTime, long endTime, boolean isVoted) {
        sendEvent("vote_view", "vote_id", voteId, "option", option, "start_time", startTime, "end_time", endTime, "is_voted", isVoted);
    }

    public void trackSettingView(String setting) {
        sendEvent("setting_view", "setting", setting);
    }

    public void trackFieldChange(String field) {
        sendEvent("field_change", "field", field);
    }

    public void trackHomeBannerView() {
        sendEvent("home_banner_view");
    }

    public void trackInlineView(String id) {
        sendEvent("inline_view", "id", id);
    }

    public void trackPromoTag(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8) {
        sendEvent("promo_tag", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "p5", p5, "p6", p6, "p7", p7, "p8", p8);
    }

    public void trackSnapshot() {
        sendEvent("snapshot");
    }

    public void trackLinkDefault(String url) {
        sendEvent("link_default", "url", url);
    }

    public void trackFeedbackClick(String type, String content, String source, long time) {
        sendEvent("feedback_click", "type", type, "content", content, "source", source, "time", time);
    }

    public void trackLoginResult(boolean isSuccess, String type, String message) {
        sendEvent("login_result", "is_success", isSuccess, "type", type, "message", message);
    }

    public void trackShowDetail(String productId) {
        sendEvent("show_detail", "product_id", productId);
    }

    public void trackSlotClick(String slot) {
        sendEvent("slot_click", "slot", slot);
    }

    public void trackPageRestore() {
        sendEvent("page_restore");
    }

    public void trackPageClose() {
        sendEvent("page_close");
    }

    public void trackSellerView(String sellerId, String source) {
        sendEvent("seller_view", "seller_id", sellerId, "source", source);
    }

    public void trackOrderAction(long orderId, String action, String status, int count, String source, String extra) {
        sendEvent("order_action", "order_id", orderId, "action", action, "status", status, "count", count, "source", source, "extra", extra);
    }

    public void setDebugMode(boolean isEnabled) {
        sendEvent("set_debug_mode", "is_enabled", isEnabled);
    }

    public void trackScore(String productId, long skuId, float score, int count) {
        sendEvent("score", "product_id", productId, "sku_id", skuId, "score", score, "count", count);
    }

    public void trackCheckoutView() {
        sendEvent("checkout_view");
    }

    public void trackPayView() {
        sendEvent("pay_view");
    }

    public void trackReviewSheet() {
        sendEvent("review_sheet");
    }

    public void trackRecommendFinish() {
        sendEvent("recommend_finish");
    }

    public void trackMyListView(String listId, String source) {
        sendEvent("my_list_view", "list_id", listId, "source", source);
    }

    public void trackBrowseComplete(String page) {
        sendEvent("browse_complete", "page", page);
    }

    public void trackOrderCancel(long orderId, String reason, String status, int count, String source, String extra) {
        sendEvent("order_cancel", "order_id", orderId, "reason", reason, "status", status, "count", count, "source", source, "extra", extra);
    }

    public void setNightMode(boolean isEnabled) {
        sendEvent("set_night_mode", "is_enabled", isEnabled);
    }

    public void trackHomeEnter() {
        sendEvent("home_enter");
    }

    public void trackCartNoteView(String note) {
        sendEvent("cart_note_view", "note", note);
    }

    public void trackMoreClick() {
        sendEvent("more_click");
    }

    public void trackDialogView() {
        sendEvent("dialog_view");
    }

    public void trackHeaderClick(String header, String source) {
        sendEvent("header_click", "header", header, "source", source);
    }

    public void trackQuoteView(String quoteId) {
        sendEvent("quote_view", "quote_id", quoteId);
    }

    public void trackRemoveItem(int position, String productId, String source) {
        sendEvent("remove_item", "position", position, "product_id", productId, "source", source);
    }

    public void trackBackPress() {
        sendEvent("back_press");
    }

    public void trackPageShow() {
        sendEvent("page_show");
    }

    public void trackSideMenuView() {
        sendEvent("side_menu_view");
    }

    public void trackReviewEdit() {
        sendEvent("review_edit");
    }

    public void trackSessionChange() {
        sendEvent("session_change");
    }

    public void trackVideoEnd() {
        sendEvent("video_end");
    }

    public void trackBadgeTap(String badgeId) {
        sendEvent("badge_tap", "badge_id", badgeId);
    }

    public void trackFooterView(String page) {
        sendEvent("footer_view", "page", page);
    }

    public void trackSearchTypeChange(String type) {
        sendEvent("search_type_change", "type", type);
    }

    public void trackCartTotal() {
        sendEvent("cart_total");
    }

    public void trackTabPosition(int position) {
        sendEvent("tab_position", "position", position);
    }

    public void trackCouponPanel() {
        sendEvent("coupon_panel");
    }

    public void trackHelpTap() {
        sendEvent("help_tap");
    }

    public void trackPreviewTap(String productId) {
        sendEvent("preview_tap", "product_id", productId);
    }

    public void trackSettingsTap() {
        sendEvent("settings_tap");
    }

    public void trackPlanSelect(String planId) {
        sendEvent("plan_select", "plan_id", planId);
    }

    public void trackDescriptionView(String productId) {
        sendEvent("description_view", "product_id", productId);
    }

    public void trackAddressEdit(String addressId) {
        sendEvent("address_edit", "address_id", addressId);
    }

    public void trackHeaderView() {
        sendEvent("header_view");
    }

    public void trackSearchBarExposure(int nativeBanner, String adpSite, int message, String data, int kid, int womens, String name, String spu) {
        sendEvent("search_bar_exposure", "native_banner", nativeBanner, "adp_site", adpSite, "message", message, "data", data, "kid", kid, "womens", womens, "name", name, "spu", spu);
    }

    public void trackStatusView(String status) {
        sendEvent("status_view", "status", status);
    }

    public void trackProfileView(String userId) {
        sendEvent("profile_view", "user_id", userId);
    }

    public void trackWishlistRemove(String productId) {
        sendEvent("wishlist_remove", "product_id", productId);
    }

    public void trackCouponApplied(String couponId) {
        sendEvent("coupon_applied", "coupon_id", couponId);
    }

    public void trackFilterValueChange(String filter, String value) {
        sendEvent("filter_value_change", "filter", filter, "value", value);
    }

    public void trackReasonSelect(String reason, String source) {
        sendEvent("reason_select", "reason", reason, "source", source);
    }

    public void trackSupportClick(String source) {
        sendEvent("support_click", "source", source);
    }

    public void trackPreferenceView(String preference) {
        sendEvent("preference_view", "preference", preference);
    }

    public void trackHistoryClear(String type) {
        sendEvent("history_clear", "type", type);
    }

    public void trackRefreshTrigger() {
        sendEvent("refresh_trigger");
    }

    public void trackSizeSelect(String productId, String size, String source) {
        sendEvent("size_select", "product_id", productId, "size", size, "source", source);
    }

    public void trackTagFilter(String tag, String source) {
        sendEvent("tag_filter", "tag", tag, "source", source);
    }

    public void trackMediaView(long mediaId, String source) {
        sendEvent("media_view", "media_id", mediaId, "source", source);
    }

    public void trackTabSelectWithIndex(String tabName, int index, String source) {
        sendEvent("tab_select_with_index", "tab_name", tabName, "index", index, "source", source);
    }

    public void trackProfileEdit(String field) {
        sendEvent("profile_edit", "field", field);
    }

    public void trackEventDetail(String p0, String p1, String p2, int p3, String p4, int p5, long p6, long p7, int p8, int p9, int p10, int p11, int p12, String p13) {
        sendEvent("event_detail", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "p5", p5, "p6", p6, "p7", p7, "p8", p8, "p9", p9, "p10", p10, "p11", p11, "p12", p12, "p13", p13);
    }

    public void trackPageStay(String page, String duration) {
        sendEvent("page_stay", "page", page, "duration", duration);
    }

    public void trackOptionToggle(boolean isEnabled, String option) {
        sendEvent("option_toggle", "is_enabled", isEnabled, "option", option);
    }

    public void trackCheckInView() {
        sendEvent("check_in_view");
    }

    public void trackPromotionRule(String ruleId, String type, String source) {
        sendEvent("promotion_rule", "rule_id", ruleId, "type", type, "source", source);
    }

    public void trackAlertView(String alertId) {
        sendEvent("alert_view", "alert_id", alertId);
    }

    public void trackRankChange(String productId, int rank) {
        sendEvent("rank_change", "product_id", productId, "rank", rank);
    }

    public void trackMarkerScore(String productId, long skuId, float score, int count) {
        sendEvent("marker_score", "product_id", productId, "sku_id", skuId, "score", score, "count", count);
    }

    public void trackBrandClick(String campaignTitle, String eventPosition) {
        sendEvent("brand_click", "campaign_title", campaignTitle, "event_position", eventPosition);
    }

    public void trackInsightView() {
        sendEvent("insight_view");
    }

    public void trackCategoryClick(String categoryId) {
        sendEvent("category_click", "category_id", categoryId);
    }

    public void trackSearchFilterCount(String count) {
        sendEvent("search_filter_count", "count", count);
    }

    public void trackOfferView(String offerId) {
        sendEvent("offer_view", "offer_id", offerId);
    }

    public void trackPageReload() {
        sendEvent("page_reload");
    }

    public void trackStageChange(int stage, String source) {
        sendEvent("stage_change", "stage", stage, "source", source);
    }

    public void trackRatingScore(long productId, float score, int count) {
        sendEvent("rating_score", "product_id", productId, "score", score, "count", count);
    }

    public void trackKeywordSearch(String keyword, String source) {
        sendEvent("keyword_search", "keyword", keyword, "source", source);
    }

    public void trackUpsellView(String productId) {
        sendEvent("upsell_view", "product_id", productId);
    }

    public void trackWidgetClick(String widgetId, String source) {
        sendEvent("widget_click", "widget_id", widgetId, "source", source);
    }

    public void trackFeatureView(String feature) {
        sendEvent("feature_view", "feature", feature);
    }

    public void trackCoverView() {
        sendEvent("cover_view");
    }

    public void trackSplashClose() {
        sendEvent("splash_close");
    }

    public void trackDetailTab(int index, String tabName, String source) {
        sendEvent("detail_tab", "index", index, "tab_name", tabName, "source", source);
    }

    public void trackCardScore(String cardId, long skuId, float score, int count) {
        sendEvent("card_score", "card_id", cardId, "sku_id", skuId, "score", score, "count", count);
    }

    public void trackEventExposure(int listType, String listTitle, int moduleId, long productId, int page, int index, int itemType, String spuCode, String source) {
        sendEvent("event_exposure", "list_type", listType, "list_title", listTitle, "module_id", moduleId, "product_id", productId, "page", page, "index", index, "item_type", itemType, "spu_code", spuCode, "source", source);
    }

    public void trackBoxClick(String boxId, int index, int count) {
        sendEvent("box_click", "box_id", boxId, "index", index, "count", count);
    }

    public void trackScrollTop(String page) {
        sendEvent("scroll_top", "page", page);
    }

    public void trackBubbleView(String bubbleId) {
        sendEvent("bubble_view", "bubble_id", bubbleId);
    }

    public void trackGestureView() {
        sendEvent("gesture_view");
    }

    public void trackFooterClick(long itemId, String source) {
        sendEvent("footer_click", "item_id", itemId, "source", source);
    }

    public void trackPairView(String productId, String otherId, String source) {
        sendEvent("pair_view", "product_id", productId, "other_id", otherId, "source", source);
    }

    public void trackBlockView(String blockId) {
        sendEvent("block_view", "block_id", blockId);
    }

    public void trackRelatedView(String productId, String source) {
        sendEvent("related_view", "product_id", productId, "source", source);
    }

    public void trackBoxView(String boxId, int index, int count) {
        sendEvent("box_view", "box_id", boxId, "index", index, "count", count);
    }

    public void trackBadgeCount(int count) {
        sendEvent("badge_count", "count", count);
    }

    public void trackOrderDetail(String orderId, String status, String amount, String currency, String payMethod, String source) {
        sendEvent("order_detail", "order_id", orderId, "status", status, "amount", amount, "currency", currency, "pay_method", payMethod, "source", source);
    }

    public void trackShareView(String source) {
        sendEvent("share_view", "source", source);
    }

    public void trackDrawerClose() {
        sendEvent("drawer_close");
    }

    public void trackShowCode(long codeId, String code, String source) {
        sendEvent("show_code", "code_id", codeId, "code", code, "source", source);
    }

    public void trackCartAction(String sku, String n, String pn, String orderByPriceHigh, String syncAllCart) {
        sendEvent("cart_action", "sku", sku, "n", n, "pn", pn, "order_by_price_high", orderByPriceHigh, "sync_all_cart", syncAllCart);
    }

    public void trackBannerExpose(String bannerId) {
        sendEvent("banner_expose", "banner_id", bannerId);
    }

    public void init() {
        sendEvent("init");
    }

    public void createListProductClickEvent(String operationName, int listType, int modelTitle, int page, long spu, String spuCode, String listTitle, int index, String businessTracking) {
        sendEvent("list_product_click", "operation_name", operationName, "list_type", listType, "model_title", modelTitle, "page", page, "spu", spu, "spu_code", spuCode, "list_title", listTitle, "index", index, "business_tracking", businessTracking);
    }

    public void reportSearchExploringwodExposure(String hashTag, int index) {
        sendEvent("search_exploringwod_exposure", "hash_tag", hashTag, "index", index);
    }

    public void reportSearchExploringwodClick(String hashTag, int moduleId, String listSource) {
        sendEvent("search_exploringwod_click", "hash_tag", hashTag, "module_id", moduleId, "list_source", listSource);
    }

    public void createCheckoutToPaymentEvent() {
        sendEvent("checkout_to_payment");
    }

    public void createIsShippingEvent(int limitedItemNum) {
        reportIsShipping(limitedItemNum);
    }

    public void createListProductAdsClickEvent(int p0, String p1, int p2, String p3, int p4, int p5, String p6, String p7) {
        sendEvent("list_product_ads_click", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "p5", p5, "p6", p6, "p7", p7);
    }

    public void commentReadMoreView(boolean isOriginal, String commentId, String source) {
        reportCommentReadMore(isOriginal, commentId, source);
    }

    public void reportCommentFitSizeView(long skuId, String skuValue1) {
        sendEvent("comment_fit_size_view", "sku_id", skuId, "sku_value1", skuValue1);
    }

    public void reportFilterColorClick() {
        reportReviewsFilterColorClick();
    }

    public void reportFilterHeightClick() {
        sendEvent("filter_height_click");
    }

    public void createCheckoutToShippingEvent() {
        sendEvent("checkout_to_shipping");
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
        sendEvent("random_free_freight_generate_distributed", "code", code, "source", source, "status", status);
    }

    public void skuUnavailableSkuBtnClick(boolean isOn) {
        sendEvent("sku_unavailable_sku_btn_click", "is_on", isOn);
    }

    public void skuUnavailableNotifyPopupView() {
        reportSkuUnavailableNotifyPopupView();
    }

    public void skuUnavailableNotifyPopupBtnClick(String btn) {
        reportSkuUnavailableNotifyPopupBtnClick(btn);
    }

    public void skuUnavailableNotifyResultPopupSignUpClick() {
        sendEvent("sku_unavailable_notify_result_popup_sign_up_click");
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
        sendEvent("pay_error", "msg", msg, "page", page, "currency", currency, "order_amount", order_amount);
    }

    public void userSwitch(int isAllowed) {
        sendEvent("user_switch", "is_allowed", isAllowed);
    }

    public void reportLogin(String channel, String loginStatus) {
        sendEvent("login", "channel", channel, "login_status", loginStatus);
    }

    public void createRegisterEvent(String channel, String registerStatus) {
        sendEvent("register", "channel", channel, "register_status", registerStatus);
    }

    public void createAppStartEvent() {
        sendEvent("app_start");
    }

    public void addChannelAndCampaign(String channel, String campaign, String sourceUuid) {
        sendEvent("add_channel_and_campaign", "channel", channel, "campaign", campaign, "source_uuid", sourceUuid);
    }

    public void homepageToptabExposure() {
        sendEvent("homepage_toptab_exposure");
    }

    public void reportCCLInitView() {
        sendEvent("cclinit_view");
    }

    public void reportCCLInitChange(String errorReason, String errorMessage, String value, String redirect, String source, String activityId) {
        sendEvent("cclinit_change", "error_reason", errorReason, "error_message", errorMessage, "value", value, "redirect", redirect, "source", source, "activity_id", activityId);
    }

    public void reportCCLInitSubmit(String errorReason, String errorMessage, String value, String redirect, String source, String activityId) {
        sendEvent("cclinit_submit", "error_reason", errorReason, "error_message", errorMessage, "value", value, "redirect", redirect, "source", source, "activity_id", activityId);
    }

    public void createProductCartEvent(String operationName, String collectionTitle, String styleCode, int listType, String color, int modelTitle, long spu, long skuId, int qty, int page, int itemIndex, int skuCount, int itemStock, String businessTracking) {
        sendEvent("product_cart", "operation_name", operationName, "collection_title", collectionTitle, "style_code", styleCode, "list_type", listType, "color", color, "model_title", modelTitle, "spu", spu, "sku_id", skuId, "qty", qty, "page", page, "item_index", itemIndex, "sku_count", skuCount, "item_stock", itemStock, "business_tracking", businessTracking);
    }

    public void createWelcomePageSignInEvent() {
        sendEvent("welcome_page_sign_in");
    }

    public void createWelcomePageCreateAccountEvent() {
        sendEvent("welcome_page_create_account");
    }

    public void createProductFavoriteWishEvent(int p0, String p1, int p2, long p3, int p4, int p5, int p6, String p7, String p8) {
        sendEvent("product_favorite_wish", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "p5", p5, "p6", p6, "p7", p7, "p8", p8);
    }

    public void reportWebViewPageLeaveEvent(String pageUrl, String pageTitle, String source, long pageDuration) {
        sendEvent("web_view_page_leave", "page_url", pageUrl, "page_title", pageTitle, "source", source, "page_duration", pageDuration);
    }

    public void reportNativePageLeaveEvent(String pageName, long pageDuration) {
        sendEvent("native_page_leave", "page_name", pageName, "page_duration", pageDuration);
    }

    public void reportOperationPositionClickForActivity(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7) {
        sendEvent("operation_position_click_for_activity", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "p5", p5, "p6", p6, "p7", p7);
    }

    public void reportOperationPositionForActivityCalendarClick(String operation_type, String operation_content, String operation_position, String link_url, String operation_image, String operation_page_title, String operation_tag, String list_source, String activity_id) {
        sendEvent("operation_position_for_activity_calendar_click", "operation_type", operation_type, "operation_content", operation_content, "operation_position", operation_position, "link_url", link_url, "operation_image", operation_image, "operation_page_title", operation_page_title, "operation_tag", operation_tag, "list_source", list_source, "activity_id", activity_id);
    }

    public void reportOrderListReturnsShow(String orderId) {
        sendEvent("order_list_returns_show", "order_id", orderId);
    }

    public void reportOrderListReturnsClick(String orderId) {
        sendEvent("order_list_returns_click", "order_id", orderId);
    }

    public void reportCategoryLeftSelect(String errorReason) {
        sendEvent("category_left_select", "error_reason", errorReason);
    }

    public void reportAppNewUserGiftPopupView() {
        reportNewUserGiftPopupView();
    }

    public void reportAppNewUserGiftPopupClick() {
        sendEvent("app_new_user_gift_popup_click");
    }

    public void reportWebViewLoadUrlTime(String url, String tag, long loadStartTime, long loadEndTime, boolean success) {
        sendEvent("web_view_load_url_time", "url", url, "tag", tag, "load_start_time", loadStartTime, "load_end_time", loadEndTime, "success", success);
    }

    public void reportProductDetailBackClickEvent() {
        sendEvent("product_detail_back_click");
    }

    public void reportBackToMainFromProductDetailClickEvent() {
        sendEvent("back_to_main_from_product_detail_click");
    }

    public void reportShoppingBagClickEvent(String p0) {
        sendEvent("shopping_bag_click", "p0", p0);
    }

    public void reportProductDetailImageScrollEvent(long spu, String position, String spuCode) {
        reportProductDetailImageScroll(spu, position, spuCode);
    }

    public void reportProductDetailImageClickEvent(long spu, String spuCode) {
        reportProductDetailImageClick(spu, spuCode);
    }

    public void reportProductDetailBigImageColorClickEvent() {
        sendEvent("product_detail_big_image_color_click");
    }

    public void reportGoogleConsentPopup(String page_name) {
        sendEvent("google_consent_popup", "page_name", page_name);
    }

    public void reportShareClickEvent(String share_channel, String share_type) {
        sendEvent("share_click", "share_channel", share_channel, "share_type", share_type);
    }

    public void reportShareClickMethodEvent(String share_channel, String share_type, String share_type_default, String shareImageId) {
        sendEvent("share_click_method", "share_channel", share_channel, "share_type", share_type, "share_type_default", share_type_default, "share_image_id", shareImageId);
    }

    public void reportReferralCodeShareClickEvent() {
        sendEvent("referral_code_share_click");
    }

    public void reportProductDetailSkuColorClickEvent(String skuColor) {
        sendEvent("product_detail_sku_color_click", "sku_color", skuColor);
    }

    public void reportProductDetailSkuSizeClickEvent(String sku_size) {
        sendEvent("product_detail_sku_size_click", "sku_size", sku_size);
    }

    public void reportInternationalSizeClickEvent(String sku_size, String global_sku_size, String gfitIds) {
        reportInternationalSizeClick(sku_size, global_sku_size, gfitIds);
    }

    public void reportMoreSizeClickEvent(String sku_size_ori, String sku_size, String size_name) {
        sendEvent("more_size_click", "sku_size_ori", sku_size_ori, "sku_size", sku_size, "size_name", size_name);
    }

    public void reportMoreSizesViewEvent(String viewName) {
        reportMoreSizesView(viewName);
    }

    public void reportAddToCartBtnClickEvent(String gotId) {
        sendEvent("add_to_cart_btn_click", "got_id", gotId);
    }

    public void reportMoreSizesDetailViewEvent() {
        reportMoreSizesDetailView();
    }

    public void reportMoreSizesSuccessViewEvent(String sku_size, String gtfitIds, String gotId) {
        reportMoreSizesSuccessView(sku_size, gtfitIds, gotId);
    }

    public void reportProductDetailPreorderTipsClickEvent(String errorMessage) {
        sendEvent("product_detail_preorder_tips_click", "error_message", errorMessage);
    }

    public void reportProductDetailPolicyClickEvent() {
        reportProductPolicyClick();
    }

    public void reportProductDetailProductDescriptionClickEvent() {
        reportProductDescriptionClick();
    }

    public void reportProductDetailCareInstructionClickEvent() {
        sendEvent("product_detail_care_instruction_click");
    }

    public void reportProductCommentImageClickEvent(long spu, String imageUrl) {
        reportCommentImageClick(spu, imageUrl);
    }

    public void reportCommentItemViewEvent(long spu, String commentId, int index, int score) {
        sendEvent("comment_item_view", "spu", spu, "comment_id", commentId, "index", index, "score", score);
    }

    public void reportCommentHelpfulClickEvent(long spu, String commentId, String vote) {
        reportCommentHelpfulClick(spu, commentId, vote);
    }

    public void reportCommentBagClickEvent(long spu, String styleCode, int sizeIndex) {
        sendEvent("comment_bag_click", "spu", spu, "style_code", styleCode, "size_index", sizeIndex);
    }

    public void reportCommentItemExpandEvent(long spu, String commentId) {
        sendEvent("comment_item_expand", "spu", spu, "comment_id", commentId);
    }

    public void reportCommentItemExpandViewEvent(long spu, String commentId) {
        sendEvent("comment_item_expand_view", "spu", spu, "comment_id", commentId);
    }

    public void reportProductDetailSeeDetailsClickEvent(long spu, String errorMessage) {
        reportProductSeeDetailsClick(spu, errorMessage);
    }

    public void reportBase64DecodeError(String url, String error) {
        sendEvent("base64_decode_error", "url", url, "error", error);
    }

    public void userCenterPointClick(String source) {
        reportUserCenterPointClick(source);
    }

    public void userCenterPointLoginSuccess(String source) {
        reportUserCenterPointLoginSuccess(source);
    }

    public void reportViewPoints() {
        sendEvent("view_points");
    }

    public void reportClickPoints() {
        sendEvent("click_points");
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
        sendEvent("order_confirm_receipt_popup_view", "action", action, "spu", spu);
    }

    public void reportOrderConfirmReceiptPopupClick(String action, String spu) {
        sendEvent("order_confirm_receipt_popup_click", "action", action, "spu", spu);
    }

    public void reportMorePerksClick() {
        sendEvent("more_perks_click");
    }

    public void reportPointsClick() {
        sendEvent("points_click");
    }

    public void reportMetabCiderClubPerksShow(String action) {
        sendEvent("metab_cider_club_perks_show", "action", action);
    }

    public void reportMetabCiderClubPerksClick(String action) {
        sendEvent("metab_cider_club_perks_click", "action", action);
    }

    public void reportMessageSettingsChildItemClick(String source, int itemType, String isAllow) {
        sendEvent("message_settings_child_item_click", "source", source, "item_type", itemType, "is_allow", isAllow);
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
        sendEvent("push_open_notification", "from_push", from_push);
    }

    public void pushOpenFromReplenishment() {
        reportPushOpenReplenishment();
    }

    public void replenishmentDialogCtaClick(boolean show_gift_deal) {
        sendEvent("replenishment_dialog_cta_click", "show_gift_deal", show_gift_deal);
    }

    public void replenishmentDialogShow() {
        sendEvent("replenishment_dialog_show");
    }

    public void replenishmentDialogBtnClick(boolean click_type) {
        sendEvent("replenishment_dialog_btn_click", "click_type", click_type);
    }

    public void reportMainPageSelectTab(String homepage) {
        sendEvent("main_page_select_tab", "homepage", homepage);
    }

    public void reportCiderLogoExposure() {
        reportHomeCiderLogoExposure();
    }

    public void reportHomePicksForYouExposure() {
        reportHomeOurPicksForYouExposure();
    }

    public void reportHomeV3() {
        sendEvent("home_v3");
    }

    public void reportV3ForYouClick() {
        sendEvent("v3_for_you_click");
    }

    public void reportSizingHelpClick(String page_name) {
        reportProductSizingHelpClick(page_name);
    }

    public void reportPaymentPopupView(String dialog_type, String show_gift_deal, String dialog_status) {
        sendEvent("payment_popup_view", "dialog_type", dialog_type, "show_gift_deal", show_gift_deal, "dialog_status", dialog_status);
    }

    public void reportPaymentPopupClick(String dialog_type, String show_gift_deal, String dialog_status, String event_name, int errorCode) {
        sendEvent("payment_popup_click", "dialog_type", dialog_type, "show_gift_deal", show_gift_deal, "dialog_status", dialog_status, "event_name", event_name, "error_code", errorCode);
    }

    public void reportVideoPlayEffectively(long p0, String p1, String p2, String p3, boolean p4) {
        sendEvent("video_play_effectively", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }


    public void reportVideoEnd(int p0, Object p1, String p2, String p3, boolean p4) {
        sendEvent("video_end", "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }

    public void reportGoWishClick(String page_name) {
        sendEvent("go_wish_click", "page_name", page_name);
    }

    public void reportCartAddOnClick(boolean isCheck, String source) {
        sendEvent("cart_add_on_click", "is_check", isCheck, "source", source);
    }

    public void reportPayCardDirectConnection3DS(String countryId) {
        sendEvent("pay_card_direct_connection3_ds", "country_id", countryId);
    }

    public void reportPayCardDirectConnection3DSPass(String countryId) {
        sendEvent("pay_card_direct_connection3_dspass", "country_id", countryId);
    }

    public void reportPayAdyenGooglePayConnection(String countryId) {
        reportGooglePayConnection(countryId);
    }

    public void reportPayAwxGooglePayConnection(String countryId) {
        reportAwxGooglePayConnection(countryId);
    }

    public void reportAwxGooglePayError(String errorCode, String errorMessage, String displayStatus, String displaySource) {
        sendEvent("awx_google_pay_error", "error_code", errorCode, "error_message", errorMessage, "display_status", displayStatus, "display_source", displaySource);
    }

    public void reportPayAdyenGooglePayConnection3DS(String countryId) {
        sendEvent("pay_adyen_google_pay_connection3_ds", "country_id", countryId);
    }

    public void reportPayAdyenGooglePayConnection3DSPass(String countryId) {
        sendEvent("pay_adyen_google_pay_connection3_dspass", "country_id", countryId);
    }

    public void reportGooglePopupConfirmClick() {
        reportGooglePinPopupConfirmClick();
    }

    public void reportPushRecentlyView() {
        sendEvent("push_recently_view");
    }

    public void reportLivechatClickInPdp(String source, String spu, String errorMessage) {
        sendEvent("livechat_click_in_pdp", "source", source, "spu", spu, "error_message", errorMessage);
    }

    public void reportLivechatClickInCheckout(String source, String orderNo, String errorMessage) {
        sendEvent("livechat_click_in_checkout", "source", source, "order_no", orderNo, "error_message", errorMessage);
    }

    public void reportLivechatClickInPayment(String errorMessage, String errorReason, String orderNo, String msg) {
        sendEvent("livechat_click_in_payment", "error_message", errorMessage, "error_reason", errorReason, "order_no", orderNo, "msg", msg);
    }

    public void reportPaypalOptionsClick(String source, String spu, String error_message) {
        sendEvent("paypal_options_click", "source", source, "spu", spu, "error_message", error_message);
    }

    public void reportPaypalPayClick(String currencyCode, String order_amount, String order_no) {
        sendEvent("paypal_pay_click", "currency_code", currencyCode, "order_amount", order_amount, "order_no", order_no);
    }

    public void reportZipCodeBtnView(String error_message) {
        sendEvent("zip_code_btn_view", "error_message", error_message);
    }

    public void reportZipCodeBtnClick() {
        sendEvent("zip_code_btn_click");
    }

    public void reportZipCodeBtnComplete() {
        sendEvent("zip_code_btn_complete");
    }

    public void reportZipCodeBtnCompleteSave() {
        sendEvent("zip_code_btn_complete_save");
    }

    public void reportZipCodeBtnSave(String errorMessage) {
        sendEvent("zip_code_btn_save", "error_message", errorMessage);
    }

    public void reportDeleteAccountClick(String errorMessage) {
        sendEvent("delete_account_click", "error_message", errorMessage);
    }

    public void reportDeleteAccountContinueClick() {
        sendEvent("delete_account_continue_click");
    }

    public void reportResetOrViewResultsClick(String source) {
        reportResetViewResultsClick(source);
    }

    public void reportFilterSortClick(String spuCode) {
        sendEvent("filter_sort_click", "spu_code", spuCode);
    }

    public void reportDetailWearItWithCollect() {
        sendEvent("detail_wear_it_with_collect");
    }

    public void reportDetailWearItWithLaunch() {
        sendEvent("detail_wear_it_with_launch");
    }

    public void reportAccountCenterProfileSubmit(String source) {
        reportAccountProfileSubmit(source);
    }

    public void reportOrderReviewEdit() {
        sendEvent("order_review_edit");
    }

    public void reportOrderReviewClick() {
        sendEvent("order_review_click");
    }

    public void reportOrderReviewUpdate() {
        sendEvent("order_review_update");
    }

    public void reportShowReviewReferralPopup() {
        reportReviewPopupShow();
    }

    public void reportClickReviewReferralPopup() {
        reportReviewReferralPopupClick();
    }

    public void reportReviewDelectReview() {
        sendEvent("review_delect_review");
    }

    public void reportReviewDelectClick() {
        sendEvent("review_delect_click");
    }

    public void reportSkuView(String source, String errorSize) {
        sendEvent("sku_view", "source", source, "error_size", errorSize);
    }

    public void reportSkuClick(String source, String errorSize) {
        sendEvent("sku_click", "source", source, "error_size", errorSize);
    }

    public void reportWishListSimilar(boolean source) {
        sendEvent("wish_list_similar", "source", source);
    }

    public void reportWishListLogin(boolean source) {
        sendEvent("wish_list_login", "source", source);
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
        sendEvent("point_flutter", "event_value", eventValue, "flutter_event", flutterEvent, "is_passive_event", isPassiveEvent);
    }

    public void reportEnterFlutter() {
        sendEvent("enter_flutter");
    }

    public void reportCannotVerifyDialogShow() {
        sendEvent("cannot_verify_dialog_show");
    }

    public void reportVerifyRecommDialogShow() {
        sendEvent("verify_recomm_dialog_show");
    }

    public void reportCartPromotionClick() {
        reportCartPromotionTabClick();
    }

    public void reportCartBalanceTabView(String rewardAmount) {
        sendEvent("cart_balance_tab_view", "reward_amount", rewardAmount);
    }

    public void reportCartSubtotalIconView(String url) {
        sendEvent("cart_subtotal_icon_view", "url", url);
    }

    public void reportShowCouponPointRedeemEntrance(String source, int points) {
        sendEvent("show_coupon_point_redeem_entrance", "source", source, "points", points);
    }

    public void reportPointsRedeemCouponView(String couponSource, String couponValue) {
        sendEvent("points_redeem_coupon_view", "coupon_source", couponSource, "coupon_value", couponValue);
    }

    public void reportMeCouponRedeemBannerView() {
        sendEvent("me_coupon_redeem_banner_view");
    }

    public void reportPointRedeemCouponRedeemButtonClick(String source, String couponValue) {
        reportCouponRedeemButtonClick(source, couponValue);
    }

    public void reportPointRedeemCouponOtherButtonClick(String points) {
        sendEvent("point_redeem_coupon_other_button_click", "points", points);
    }

    public void reportAddToCartButtonClickSuccess(String url) {
        reportAddToCartSuccess(url);
    }

    public void reportFastShipAvailableView(String url) {
        sendEvent("fast_ship_available_view", "url", url);
    }

    public void reportFastShipAvailableClick(String url) {
        sendEvent("fast_ship_available_click", "url", url);
    }

    public void reportPdpMultiSizeExposure(String url) {
        sendEvent("pdp_multi_size_exposure", "url", url);
    }

    public void reportPdpMultiSizeClick(String url, String sourceName) {
        sendEvent("pdp_multi_size_click", "url", url, "source_name", sourceName);
    }

    public void reportPdpDescriptionView(String reason) {
        sendEvent("pdp_description_view", "reason", reason);
    }

    public void reportPdpDescriptionClick(String url) {
        sendEvent("pdp_description_click", "url", url);
    }

    public void manageWishlistExposure() {
        sendEvent("manage_wishlist_exposure");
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
        sendEvent("ugc_card_click_old", "card_category", cardCategory, "item_url", item_url, "content_id", contentId, "item_name", itemName, "order_id", orderId, "product_id", productId, "spu_code", spuCode, "list_title", listTitle, "card_position", cardPosition, "content_position", contentPosition);
    }

    public void ugcCardLike(String cardCategory, String item_url, String contentId, String itemName, String subItemIndex, long orderId, long productId, String spuCode, String listTitle, int cardPosition) {
        reportUgcLiveCardLike(cardCategory, item_url, contentId, itemName, subItemIndex, orderId, productId, spuCode, listTitle, cardPosition);
    }

    public void ugcCardLikeOld(String cardCategory, String item_url, String contentId, String itemName, String likeStatus, long orderId, long productId, String spuCode, String listTitle, int cardPosition) {
        sendEvent("ugc_card_like_old", "card_category", cardCategory, "item_url", item_url, "content_id", contentId, "item_name", itemName, "like_status", likeStatus, "order_id", orderId, "product_id", productId, "spu_code", spuCode, "list_title", listTitle, "card_position", cardPosition);
    }

    public void ugcCardDetailLike(String cardCategory, String item_url, String contentId, String subItemIndex, long orderId, long productId, String spuCode, String listTitle) {
        sendEvent("ugc_card_detail_like", "card_category", cardCategory, "item_url", item_url, "content_id", contentId, "sub_item_index", subItemIndex, "order_id", orderId, "product_id", productId, "spu_code", spuCode, "list_title", listTitle);
    }

    public void ugcCardDetailLikeOld(String cardCategory, String item_url, String contentId, String likeStatus, long orderId, long productId, String spuCode, String listTitle) {
        sendEvent("ugc_card_detail_like_old", "card_category", cardCategory, "item_url", item_url, "content_id", contentId, "like_status", likeStatus, "order_id", orderId, "product_id", productId, "spu_code", spuCode, "list_title", listTitle);
    }

    public void ugcCardCommentClick(long cardPosition, String item_url, String itemName, String subItemIndex, String contentId) {
        sendEvent("ugc_card_comment_click", "card_position", cardPosition, "item_url", item_url, "item_name", itemName, "sub_item_index", subItemIndex, "content_id", contentId);
    }

    public void ugcCardComment(String cardCategory, String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle) {
        sendEvent("ugc_card_comment", "card_category", cardCategory, "content_id", contentId, "item_name", itemName, "order_id", orderId, "product_id", productId, "spu_code", spuCode, "list_title", listTitle);
    }

    public void ugcCardCommentOld(String cardCategory, String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle) {
        sendEvent("ugc_card_comment_old", "card_category", cardCategory, "content_id", contentId, "item_name", itemName, "order_id", orderId, "product_id", productId, "spu_code", spuCode, "list_title", listTitle);
    }

    public void ugcPostExposure(String source) {
        reportUgcPostExposure(source);
    }

    public void ugcPostClick(String source) {
        reportUgcPostClick(source);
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
        sendEvent("ugc_creator_icon_click");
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
        sendEvent("activity_subscription", "total_count_image_location", totalCountImageLocation);
    }

    public void reportActivityLogin(String gg_event_action, String spuCode, int itemIndex, int itemType) {
        sendEvent("activity_login", "gg_event_action", gg_event_action, "spu_code", spuCode, "item_index", itemIndex, "item_type", itemType);
    }

    public void reportAutoCompleteView(String suggestionType, String currentAddress, String originAddress) {
        sendEvent("auto_complete_view", "suggestion_type", suggestionType, "current_address", currentAddress, "origin_address", originAddress);
    }

    public void reportAutoCompleteResultClick(String suggestionType, String currentAddress, String originAddress) {
        sendEvent("auto_complete_result_click", "suggestion_type", suggestionType, "current_address", currentAddress, "origin_address", originAddress);
    }

    public void reportAccountApplePrivateemailTip() {
        sendEvent("account_apple_privateemail_tip");
    }

    public void reportW2aOnelinkAndroidReceiveReferrer(String mediaSource, String campaign, String appsFlyerDeepLink) {
        sendEvent("w2a_onelink_android_receive_referrer", "media_source", mediaSource, "campaign", campaign, "apps_flyer_deep_link", appsFlyerDeepLink);
    }

    public void reportW2aOnelinkAndroidEvent(int jumpToPage, String jumpToPageName, String itemName, String dynamicParamsId, String appsFlyerEventName, String mediaSource) {
        sendEvent("w2a_onelink_android", "jump_to_page", jumpToPage, "jump_to_page_name", jumpToPageName, "item_name", itemName, "dynamic_params_id", dynamicParamsId, "apps_flyer_event_name", appsFlyerEventName, "media_source", mediaSource);
    }

    public void reportNetworkError(String errorMessage) {
        reportNetworkErrorLog(errorMessage);
    }

    public void reportTopPushTipsView(String key_label) {
        sendEvent("top_push_tips_view", "key_label", key_label);
    }

    public void reportTopPushTipsClick(String btn_status, String key_label) {
        sendEvent("top_push_tips_click", "btn_status", btn_status, "key_label", key_label);
    }

    public void reportTopPushTipsAppSuccess(String key_label) {
        reportTopPushTipsSuccess(key_label);
    }

    public void reportAdsTopAppLog(String top_tips_is_open, String key_label) {
        sendEvent("ads_top_app_log", "top_tips_is_open", top_tips_is_open, "key_label", key_label);
    }

    public void reportAFSDKErrorCall(String appsflyerid) {
        reportAfsdkErrorCallLog(appsflyerid);
    }

    public void setFbcAndFbp(String fbc, String fbp) {
        sendEvent("set_fbc_and_fbp", "fbc", fbc, "fbp", fbp);
    }

    public void setAfbAbm(String afb_abm) {
        sendEvent("set_afb_abm", "afb_abm", afb_abm);
    }

    public void setTtclidAndTtp(String ttclid, String ttp) {
        sendEvent("set_ttclid_and_ttp", "ttclid", ttclid, "ttp", ttp);
    }

    public void setThreeParams(String gclid, String gbraid, String wbraid) {
        sendEvent("set_three_params", "gclid", gclid, "gbraid", gbraid, "wbraid", wbraid);
    }

    public void reportMDeviceId(String m_device) {
        sendEvent("mdevice_id", "m_device", m_device);
    }

    public void setLastTouchAdsChannel(String channel, String campaign) {
        setLastTouchAds(channel, campaign);
    }

    public void reportFirstOpenW2App() {
        sendEvent("first_open_w2_app");
    }

    public void reportSubscriptionPopupView(String source) {
        sendEvent("subscription_popup_view", "source", source);
    }
}
