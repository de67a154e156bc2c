/*
 * Wraps the app's HTTP endpoints behind one shared instance. Each request method builds its
 * parameters, picks a service from createService, createService(host) or createPCIService, and
 * passes the call to one of the DataObservableKt helpers along with a tag, the caller's
 * LifecycleOwner and the caller's observer. The tag is usually the endpoint path; the key,
 * timestamp and hello calls pass true instead. Most POST bodies start from getBasicRawMap and then
 * receive endpoint fields, and the analytics and order calls also merge in the shared report-point
 * or collection-point fields built by the private helpers near the end. Request methods return
 * nothing, so results reach callers only through their observers. The only instance state is a
 * Gson, which turns attribution objects and pixel data into JSON strings.
 */
package com.solneno.network;

import static com.solneno.network.DataObservableKt.commonLifecycle;
import static com.solneno.network.DataObservableKt.commonLifecycleImpl;
import static com.solneno.network.DataObservableKt.commonLifecycleImplNoMap;
import static com.solneno.network.DataObservableKt.commonLifecycleZipImpl;
import static com.solneno.network.NetworkManagerKt.createPCIService;
import static com.solneno.network.NetworkManagerKt.createService;
import static com.solneno.network.NetworkManagerKt.getBasicRawMap;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cider.lib.utils.StringUtil;

import com.solneno.base.CiderGlobalManager;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.utils.NotificationsUtils;
import com.solneno.network.encypt.EncryptManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.EmptySubscriber;
import com.solneno.network.result.ResultCombin;
import com.solneno.network.result.ResultEntity;
import com.solneno.network.result.ResultEntityImpl;
import com.solneno.network.result.ResultSubscriber;
import com.solneno.ui.bean.AddAddressResult;
import com.solneno.ui.bean.HomeBean;
import com.solneno.ui.bean.ShippingInfoBean;
import com.solneno.ui.bean.AddressAutofillBean;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.AppConfigListBean;
import com.solneno.ui.bean.BaseConfigBean;
import com.solneno.ui.bean.BaseConfigByKeyBean;
import com.solneno.ui.bean.CheckNewUserPolicyBean;
import com.solneno.ui.bean.CombinationBean;
import com.solneno.ui.bean.CountryInfoBean;
import com.solneno.ui.bean.EncryptAsymmetricBean;
import com.solneno.ui.bean.EncyptSymBean;
import com.solneno.ui.bean.EncyptTimeStampBean;
import com.solneno.ui.bean.FavorShortShareBean;
import com.solneno.ui.bean.HelloWorldBean;
import com.solneno.ui.bean.InAppPushPageRuleBean;
import com.solneno.ui.bean.InAppPushPageStyleBean;
import com.solneno.ui.bean.MessageSettingsBtnUpdate;
import com.solneno.ui.bean.MessageSettingsInfo;
import com.solneno.ui.bean.MyCardsListBean;
import com.solneno.ui.bean.NavigationBarBean;
import com.solneno.ui.bean.NoticeBean;
import com.solneno.ui.bean.PayMethodListBean;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductRecommendSizeBean;
import com.solneno.ui.bean.SearchLenovoBean;
import com.solneno.ui.bean.SearchTrendingList;
import com.solneno.ui.bean.ShareUrlBean;
import com.solneno.ui.bean.SkuRequestBean;
import com.solneno.ui.bean.TranslationBean;
import com.solneno.ui.bean.UserGroupListBean;
import com.solneno.ui.bean.UserInfoBean;
import com.solneno.ui.bean.VerificationRuleBean;
import com.solneno.ui.bean.VerifyAddressResult;
import com.solneno.ui.bean.WebAppRouterMapBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.AutoCancelAndReSettle;
import com.solneno.ui.bean.kt.CancelPayPopWindow;
import com.solneno.ui.bean.kt.CommentPagingBean;
import com.solneno.ui.bean.kt.FavorProduct;
import com.solneno.ui.bean.kt.GermanyZipCoidAutoFill;
import com.solneno.ui.bean.kt.OfflinePackageBodyBean;
import com.solneno.ui.bean.kt.OptionFavorResBean;
import com.solneno.ui.bean.kt.ProductDetailBeanV2;
import com.solneno.ui.bean.kt.ProductSetCartParamBean;
import com.solneno.ui.bean.kt.RepurchaseNewBean;
import com.solneno.ui.bean.kt.SplitPackageItemBean;
import com.solneno.ui.bean.kt.UpdateHeadImgResult;
import com.solneno.ui.bean.raw.ApplyPaymentBean;
import com.solneno.ui.bean.raw.CardDirectCardInfoBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.MMKVUserHelper;
import com.solneno.utils.AddToCartUtil;
import com.solneno.utils.BlankJUtils;
import app.util2.Logger2;
import app.util2.MultiLanguageUtil;
import app.util2.DeviceInfo;
import app.util2.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request method builds its own parameter map, and the only field is the Gson, so one shared
 * instance can serve calls from any screen.
 */
public class NetworkManager {

    /**
     * Reused for every JSON string this class produces: the pixelData in placeOrder and the two
     * ads-window values in addReportPointCommonParams.
     */
    private Gson gson = new Gson();

    /**
     * Private, so callers can only reach the object through getInstance.
     */
    private NetworkManager() {
    }

    /**
     * The instance is created the first time DataHolder is read. The JVM initializes a class once
     * and under its own lock, so this lazy singleton needs no explicit synchronization.
     */
    public static NetworkManager getInstance() {
        return NetworkManager.DataHolder.INSTANCE;
    }

    /**
     * Holds the single instance. Its static field is initialized only when getInstance first
     * touches this nested class, not when NetworkManager itself loads.
     */
    private static class DataHolder {
        private static final NetworkManager INSTANCE = new NetworkManager();
    }

    /***获取签名公钥**********************************************************************/
    public void getEncyAsymKey(CiderObserver<EncryptAsymmetricBean> observer) {
        // Tagged with true instead of a path, with null passed where the other methods pass a
        // LifecycleOwner. The same holds for getEncySymKey, refreshEncySymKey and getSysTimestamp.
        // Each of these four wraps its service call in retry(2) before handing it on.
        commonLifecycleImpl(true,
                createService().getEncyAsymKey().retry(2),
                null, observer);
    }

    /**
     * Fetches the symmetric key. refreshEncySymKey below differs only in calling getEncySymKeyRef
     * on the service.
     */
    public void getEncySymKey(CiderObserver<EncyptSymBean> observer) {
        commonLifecycleImpl(true,
                createService().getEncySymKey().retry(2), null, observer);
    }

    public void refreshEncySymKey(CiderObserver<EncyptSymBean> observer) {
        commonLifecycleImpl(true,
                createService().getEncySymKeyRef().retry(2), null, observer);
    }

    public void getSysTimestamp(CiderObserver<EncyptTimeStampBean> observer) {
        commonLifecycleImpl(true,
                createService().getSysTimestamp().retry(2), null, observer);
    }

    /***弹出全屏**********************************************************************/
    public void popupFullScreen(int type, LifecycleOwner owner, CiderObserver<NoticeBean> observer) {
        // type is forwarded unchanged to the service, and the result arrives as a NoticeBean.
        commonLifecycleImpl("/ms/content/v1/notice/getPopupScreen",
                createService()
                        .popupFullScreen(type), owner, observer);
    }

    public void appConfig(LifecycleOwner owner, CiderObserver<AppConfigListBean> observer) {
        commonLifecycleImpl("/ms/content/v1/app/appConfig",
                createService()
                        .appConfig(), owner, observer);
    }

    /***弹出对话框**********************************************************************/
    public void popupView(String popupLocation, String popupType, LifecycleOwner owner, CiderObserver<PopupViewBean> observer) {
        // popupLocation and popupType go to the service as given; null values are not filtered
        // here.
        commonLifecycleImpl("/ms/content/v1/notice/popupView",
                createService()
                        .popupView(popupLocation, popupType), owner, observer);
    }

    public void getUserInfo(LifecycleOwner owner, CiderObserver<UserInfoBean> observer) {
        commonLifecycleImpl("/ms/user/v1/getUserInfo",
                createService().getUserInfo(), owner, observer);
    }

    /**
     * 请求用户信息和分组信息
     */
    public void getUserInfoAndUserGroupInfo(LifecycleOwner owner, CiderObserver<ResultCombin<UserInfoBean, List<UserGroupListBean>>> observer) {
        // Creates two services and pairs the user-info and user-group calls through
        // commonLifecycleZipImpl. The two path tags are given in the same order as the two calls,
        // and the observer receives both results in one ResultCombin, with user info first and the
        // group list second.
        commonLifecycleZipImpl("/ms/user/v1/getUserInfo", "/ms/user/v1/userGroupList",
                createService().getUserInfo(), createService().getUserGroupList(),owner,observer);
    }

    public void getAddressList(boolean includeAddressTag, LifecycleOwner owner, CiderObserver<List<AddressBean>> observer) {
        commonLifecycleImpl("/ms/user/v1/addressList",
                createService()
                        .getAddressList(includeAddressTag), owner, observer);
    }

    public void getAddressListNew(boolean includeAddressTag, LifecycleOwner owner, CiderObserver<List<AddressBean>> observer) {
        // Sends the same path tag, service call and includeAddressTag flag as getAddressList
        // above.
        commonLifecycleImpl("/ms/user/v1/addressList",
                createService()
                        .getAddressList(includeAddressTag), owner, observer);
    }

    public void getTranslation(String languageCode, String lastUpdateTime, LifecycleOwner owner, CiderObserver<TranslationBean> observer) {
        // A lastUpdateTime that StringUtil.isNumber accepts is sent as an empty string instead.
        if (StringUtil.isNumber(lastUpdateTime)) {
            lastUpdateTime = "";
        }
        commonLifecycleImpl("/ms/i18n/v2/manager/translation/list",
                createService()
                        .getTranslation(languageCode, lastUpdateTime), owner, observer);
    }

    public void helloWorld(LifecycleOwner owner, CiderObserver<HelloWorldBean> observer) {
        // The body starts from getBasicRawMap and adds device and attribution values read at call
        // time: the IP from the application context, the gaid and language code from settings, the
        // system locale's language, and the ads channel and campaign. distinctId is sent empty.
        Map<String, Object> map = getBasicRawMap();
        map.put("distinctId", "");
        map.put("userIp", AppUtils.getIP(CiderApplication.getInstance()));
        map.put("gaid", MMKVSettingHelper.getInstance().getGaid());
        map.put("deviceLanguageCode", MMKVSettingHelper.getInstance().getLanguageCode());
        map.put("deviceLanguage", MultiLanguageUtil.getInstance().getSystemLocale().getLanguage());
        map.put("adsChannel", CompanyReportPointManager.getInstance().getAdsChannel());
        // The campaign value goes out under the adsContent key; the login, register and
        // report-point bodies pair them the same way.
        map.put("adsContent", CompanyReportPointManager.getInstance().getAdsCampaign());

        // Tagged with true like the key calls, but unlike them it passes the caller's owner.
        commonLifecycleImpl(true,
                createService().HelloWorld(map), owner, observer);
    }

    public void payError(String error, String payType, String action, String orderId, String eventType, LifecycleOwner owner, CiderObserver<Object> observer) {
        // Besides the five caller values, the body gets every field of addReportPointCommonParams.
        // That helper runs last, so it would replace any key it shares with the caller values;
        // none of error, payType, action, orderId or eventType is among its keys.
        Map<String, Object> map = getBasicRawMap();
        map.put("error", error);
        map.put("payType", payType);
        map.put("action", action);
        map.put("orderId", orderId);
        map.put("eventType", eventType);
        addReportPointCommonParams(map);
        commonLifecycle("/ms/analysis/v2/appDebug",
                createService().payError(map), owner, observer);
    }

    public void userSwitch(int switchType, LifecycleOwner owner, CiderObserver<Object> observer) {
        Map<String, Object> map = getBasicRawMap();
        // switchType is sent as a decimal string, so 2 becomes "2".
        map.put("switchType", switchType + "");
        commonLifecycle("/ms/user/v2/userSwitch",
                createService().userSwitch(map),
                owner, observer);
    }

    public void emailLoginWithPassword(String email, String password, String actionTriggerSource, int edmAgree, LifecycleOwner owner, CiderObserver<UserInfoBean> observer) {
        // All four login methods post to the same login path through the same service call and
        // differ only in their body: password, code, phone or third-party token.
        Map<String, Object> map = getBasicRawMap();
        map.put("email", email);
        map.put("password", password);
        map.put("actionTriggerSource", actionTriggerSource);
        // googleConsent is read from the global manager's GOOGLE_CONSENT field at call time. The
        // ads channel and campaign come from the report-point manager, the campaign under the
        // adsContent key.
        map.put("googleConsent", CiderGlobalManager.getInstance().GOOGLE_CONSENT);
        map.put("adsChannel", CompanyReportPointManager.getInstance().getAdsChannel());
        map.put("adsContent", CompanyReportPointManager.getInstance().getAdsCampaign());
        // Any edmAgree other than 1 sends false here, so 2 or -1 also send false.
        // emailLoginWithCode and the register methods instead leave edmAgree out for values other
        // than 0 and 1.
        if (edmAgree == 1) {
            map.put("edmAgree", true);
        } else {
            map.put("edmAgree", false);
        }
        commonLifecycleImpl("/ms/user/v2/login",
                createService()
                        .login(map), owner, observer);
    }

    public void emailLoginWithCode(String email, String thirdToken, String actionTriggerSource,
            int edmAgree, LifecycleOwner owner, CiderObserver<UserInfoBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("email", email);
        map.put("thirdToken", thirdToken);
        // thirdSource is fixed to CODE and itemName to tel_first, and the caller's thirdToken is
        // sent alongside the email.
        map.put("thirdSource", "CODE");
        map.put("itemName", "tel_first");
        map.put("actionTriggerSource", actionTriggerSource);
        map.put("googleConsent", CiderGlobalManager.getInstance().GOOGLE_CONSENT);
        map.put("adsChannel", CompanyReportPointManager.getInstance().getAdsChannel());
        map.put("adsContent", CompanyReportPointManager.getInstance().getAdsCampaign());
        // Only 1 and 0 are mapped. Any other value, such as -1, leaves edmAgree out of the body
        // entirely.
        if (edmAgree == 1) {
            map.put("edmAgree", true);
        } else if (edmAgree == 0) {
            map.put("edmAgree", false);
        }
        commonLifecycleImpl("/ms/user/v2/login",
                createService()
                        .login(map), owner, observer);
    }

    public void phoneLogin(String thirdToken, String phone, String phoneCode, String phoneCountry,
            String actionTriggerSource, boolean isEmailSub, String edmSubStatusType, LifecycleOwner owner,
            CiderObserver<UserInfoBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("thirdToken", thirdToken);
        // thirdSource is fixed to PHONE. phone, phoneCode and phoneCountry are sent exactly as the
        // caller gives them.
        map.put("thirdSource", "PHONE");
        map.put("phone", phone);
        map.put("phoneCode", phoneCode);
        map.put("phoneCountry", phoneCountry);
        map.put("actionTriggerSource", actionTriggerSource);
        map.put("googleConsent", CiderGlobalManager.getInstance().GOOGLE_CONSENT);
        map.put("adsChannel", CompanyReportPointManager.getInstance().getAdsChannel());
        map.put("adsContent", CompanyReportPointManager.getInstance().getAdsCampaign());
        // allowReceivingMessages is sent only when isEmailSub is true, and it then carries
        // edmSubStatusType as given, even if that is null.
        if (isEmailSub) {
            map.put("allowReceivingMessages", edmSubStatusType);
        }
        commonLifecycleImpl("/ms/user/v2/login",
                createService()
                        .login(map), owner, observer);
    }

    public void thirdMethodLogin(String thirdToken, String thirdSource, String thirdAccount,
            String actionTriggerSource, LifecycleOwner owner, CiderObserver<UserInfoBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("thirdToken", thirdToken);
        map.put("thirdSource", thirdSource);
        // TextUtils.isEmpty treats null and "" alike, so either leaves thirdAccount out of the
        // body rather than sending an empty value.
        if (!TextUtils.isEmpty(thirdAccount)) {
            map.put("thirdAccount", thirdAccount);
        }
        map.put("actionTriggerSource", actionTriggerSource);
        // thirdSource comes from the caller here, unlike the code and phone logins, which fix it.
        map.put("googleConsent", CiderGlobalManager.getInstance().GOOGLE_CONSENT);
        map.put("adsChannel", CompanyReportPointManager.getInstance().getAdsChannel());
        map.put("adsContent", CompanyReportPointManager.getInstance().getAdsCampaign());
        commonLifecycleImpl("/ms/user/v2/login",
                createService()
                        .login(map), owner, observer);
    }

    public void registerEmailWithPassWord(String email, String password, int edmAgree, LifecycleOwner owner, CiderObserver<UserInfoBean> observer) {
        Map<String, Object> map = getBasicRawMap();

        map.put("email", email);
        map.put("password", password);
        // preAction and actionTriggerSource are sent empty and isReceive is 1, the same as in
        // registerEmailWithRandomPassWord.
        map.put("preAction", "");
        map.put("actionTriggerSource", "");
        map.put("isReceive", 1);
        // isPasswordRandom 0 goes with the caller's password. The random variant below sends 1
        // with an empty password.
        map.put("isPasswordRandom", 0);
        map.put("googleConsent", CiderGlobalManager.getInstance().GOOGLE_CONSENT);
        map.put("adsChannel", CompanyReportPointManager.getInstance().getAdsChannel());
        map.put("adsContent", CompanyReportPointManager.getInstance().getAdsCampaign());
        if (edmAgree == 1) {
            map.put("edmAgree", true);
        } else if (edmAgree == 0) {
            map.put("edmAgree", false);
        }
        commonLifecycleImpl("/ms/user/v2/register",
                createService()
                        .register(map), owner, observer);
    }

    public void registerEmailWithRandomPassWord(String email, int edmAgree, LifecycleOwner owner, CiderObserver<UserInfoBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("email", email);
        // The password is left empty and isPasswordRandom is set to 1 a few puts later; no
        // password is chosen on this side.
        map.put("password", "");
        map.put("preAction", "");
        map.put("actionTriggerSource", "");
        map.put("isReceive", 1);
        map.put("isPasswordRandom", 1);
        map.put("googleConsent", CiderGlobalManager.getInstance().GOOGLE_CONSENT);
        map.put("adsChannel", CompanyReportPointManager.getInstance().getAdsChannel());
        map.put("adsContent", CompanyReportPointManager.getInstance().getAdsCampaign());
        if (edmAgree == 1) {
            map.put("edmAgree", true);
        } else if (edmAgree == 0) {
            map.put("edmAgree", false);
        }
        commonLifecycleImpl("/ms/user/v2/register",
                createService()
                        .register(map), owner, observer);
    }

    public void resetEmailPassword(String email, LifecycleOwner owner, CiderObserver<Object> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("email", email);
        // operationType is fixed to FORGET and newPassword is sent empty; only the email comes
        // from the caller.
        map.put("operationType", "FORGET");
        map.put("newPassword", "");

        commonLifecycle("/ms/user/v2/resetPassword",
                createService()
                        .resetPassword(map), owner, observer);
    }

    public void checkNewUserPolicy(String email, LifecycleOwner owner, CiderObserver<CheckNewUserPolicyBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("email", email);
        // Only the email is added to the basic body before posting to the policy check.
        commonLifecycleImpl("/ms/user/v2/access/checkNewUserPolicy",
                createService()
                        .checkNewUserPolicy(map), owner, observer);
    }

    public void getVerificationRule(LifecycleOwner owner, CiderObserver<VerificationRuleBean> observer) {
        commonLifecycleImpl("/ms/user/v1/access/getVerificationRule",
                createService()
                        .getVerificationRule(), owner, observer);
    }

    public void updateUserInfo(String firstName, String lastName, String userName, String email,
            String birthday, LifecycleOwner owner, CiderObserver<UserInfoBean> observer) {
        // All five profile fields are sent as given, including nulls, so a null field is not left
        // out of the body.
        Map<String, Object> map = getBasicRawMap();
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        map.put("userName", userName);
        map.put("email", email);
        map.put("birthday", birthday);
        commonLifecycleImpl("/ms/user/v2/updateUserInfo",
                createService()
                        .updateUserInfo(map), owner, observer);
    }

    public void noticeWhenInStock(String email, long skuId, String phone, String phoneCode, LifecycleOwner owner, CiderObserver<Object> observer) {
        Map<String, Object> map = getBasicRawMap();

        map.put("email", email);
        // skuId is turned into a decimal string, e.g. 1024 becomes "1024". Email and the phone
        // pair are both sent, and either may be null.
        map.put("skuId", skuId + "");
        map.put("phoneCode", phoneCode);
        map.put("phone", phone);

        commonLifecycle("/ms/product/v2/info/arrival/notice",
                createService()
                        .noticeWhenInStock(map), owner, observer);
    }

    public void removeAddress(String addressId, LifecycleOwner owner, CiderObserver<String> observer) {
        Map<String, Object> map = getBasicRawMap();
        // The address id is sent as given. The String observer receives the result of
        // commonLifecycle.
        map.put("addressId", addressId);
        commonLifecycle("/ms/user/v2/removeAddress",
                createService()
                        .removeAddress(map), owner, observer);
    }

    public void setDefaultAddress(String addressId, LifecycleOwner owner, CiderObserver<Object> observer) {
        Map<String, Object> map = getBasicRawMap();
        // Same body shape as removeAddress; only the path and service call differ.
        map.put("addressId", addressId);
        commonLifecycle("/ms/user/v2/setDefaultAddress",
                createService()
                        .setDefaultAddress(map), owner, observer);
    }

    public void addUserFavor(List<FavorProduct> products, LifecycleOwner owner, CiderObserver<OptionFavorResBean> observer) {
        // This overload is the one that sends. The String overload below turns its comma list into
        // FavorProduct items and delegates here.
        Map<String, Object> map = getBasicRawMap();
        map.put("products", products);
        commonLifecycleImpl("/ms/user/v4/addUserFavor",
                createService()
                        .addUserFavor(map), owner, observer);

    }

    /**
     * POST /ms/user/v4/addUserFavor for comma-separated product ids. The source (the caller's page
     * name) is not part of the request body.
     */
    public void addUserFavor(String productIds, String source, LifecycleOwner owner, CiderObserver<? super OptionFavorResBean> observer) {
        // Parses productIds such as " 11, ,22" into two products, 11 and 22: each piece is trimmed
        // and blank pieces are dropped. A null productIds yields an empty list, which is still
        // posted.
        List<FavorProduct> products = new java.util.ArrayList<>();
        if (productIds != null) {
            for (String id : productIds.split(",")) {
                if (!id.trim().isEmpty()) {
                    FavorProduct product = new FavorProduct();
                    product.setProductId(id.trim());
                    products.add(product);
                }
            }
        }
        // The raw CiderObserver cast lets an observer typed for a supertype of OptionFavorResBean
        // reach the overload that expects exactly CiderObserver<OptionFavorResBean>. Generics are
        // erased, so the cast only silences the compiler and does nothing at run time.
        addUserFavor(products, owner, (CiderObserver) observer);
    }

    public void removeUserFavor(String productId, LifecycleOwner owner, CiderObserver<? super OptionFavorResBean> observer) {
        // Removes one product under the productId key. removeUserFavors below posts to the same
        // path with a list under productIds.
        Map<String, Object> map = getBasicRawMap();
        map.put("productId", productId);
        commonLifecycleImpl("/ms/user/v3/removeUserFavor",
                createService()
                        .removeUserFavor(map), owner, observer);
    }

    public void removeUserFavors(List<Long> productIdList, LifecycleOwner owner, CiderObserver<OptionFavorResBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("productIds", productIdList);
        commonLifecycleImpl("/ms/user/v3/removeUserFavor",
                createService()
                        .removeUserFavor(map), owner, observer);
    }

    public void addItem(String skuId, String listSource, int listId, String color, String size,
            String operationId, String operationPageTitle, String operationPosition,
            String operationType, String operationContent, String operationImage,
            String listSort, String listAttribute, String productPosition,
            String listName, String listType, String listTitle, String moduleTitle,
            String index, String page, String spuId,
            String source, String businessTracking, LifecycleOwner owner,
            CiderObserver<AddCartResult> observer) {

        // Posts one SKU to the cart, together with the list, operation and position values the
        // caller passes. Every one of them is run through checkValue before being put.
        Map<String, Object> map = getBasicRawMap();

        // Every value passes through checkValue with an empty default, including listId, which is
        // converted to a string first (5 becomes "5").
        map.put("skuId", checkValue(skuId));
        map.put("listSource", checkValue(listSource));
        map.put("listId", checkValue(listId + ""));
        map.put("color", checkValue(color));
        map.put("size", checkValue(size));
        map.put("operationId", checkValue(operationId));
        map.put("operationpageTitle", checkValue(operationPageTitle));
        map.put("operationPosition", checkValue(operationPosition));
        map.put("operationType", checkValue(operationType));
        map.put("operationContent", checkValue(operationContent));
        map.put("operationImage", checkValue(operationImage));
        map.put("listSort", checkValue(listSort));
        map.put("listAttribute", checkValue(listAttribute));
        map.put("productPosition", checkValue(productPosition));
        map.put("listName", checkValue(listName));
        map.put("listType", checkValue(listType));
        map.put("listTitle", checkValue(listTitle));
        map.put("moduleTitle", checkValue(moduleTitle));
        map.put("index", checkValue(index));
        map.put("page", checkValue(page));
        map.put("spuId", checkValue(spuId));
        map.put("source", checkValue(source));
        map.put("businessTracking", checkValue(businessTracking));
        // historyTipTypes and hasVisitedCartList are read at call time from AddToCartUtil and from
        // settings via getOpenedCart; they are not parameters.
        map.put("historyTipTypes", AddToCartUtil.getHistoryTipTypes());
        map.put("hasVisitedCartList", MMKVSettingHelper.getInstance().getOpenedCart());
        commonLifecycleImpl("/ms/cart/v3/addCartItem",
                createService()
                        .addItem(map), owner, observer);
    }

    public void deleteItem(String cartId, String type, LifecycleOwner owner, CiderObserver<Object> observer) {
        Map<String, Object> map = getBasicRawMap();
        // cartId and type are sent as given; the Object observer gets the commonLifecycle result.
        map.put("cartId", cartId);
        map.put("type", type);

        commonLifecycle("/ms/cart/v2/deleteItem",
                createService()
                        .deleteItem(map), owner, observer);
    }

    public void updateItem(String cartId, String skuId, String num, String type, LifecycleOwner owner, CiderObserver<Object> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("cartId", cartId);
        map.put("skuId", skuId);
        // num is passed on as the caller's string and is not parsed or range-checked here.
        map.put("num", num);
        map.put("type", type);

        commonLifecycle("/ms/cart/v2/updateItem",
                createService()
                        .updateItem(map), owner, observer);
    }

    public void updateSetItem(String cartId, ProductSetCartParamBean productSet, String num, String type, LifecycleOwner owner, CiderObserver<Object> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("cartId", cartId);
        // Posts to the same updateItem path and service call as updateItem, but sends a
        // ProductSetCartParamBean under productSet where updateItem sends a skuId.
        map.put("productSet", productSet);
        map.put("num", num);
        map.put("type", type);

        commonLifecycle("/ms/cart/v2/updateItem",
                createService()
                        .updateItem(map), owner, observer);
    }

    public void checkPointsProduct(String cartIdList, LifecycleOwner owner, CiderObserver observer) {
        // cartIdList goes to the service as one string; it is not split or checked here.
        commonLifecycle("/ms/order-v2/v1/preCheckPointsProduct",
                createService()
                        .checkPointsProduct(cartIdList), owner, observer);
    }

    public void settlement(String cartIdList, String couponId, String giftCard, String shiperId, PayMethodListBean payMethodListBean,
            String shippingMethodId, String storeCredit, String serviceInsurance, String deliveryMethodId,
            boolean checkoutSelfPickupV2Flag,
            List<String> additionalSkuList, LifecycleOwner owner, ResultSubscriber observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("cartIdList", cartIdList);
        map.put("couponId", couponId);
        // The parameter named shiperId is sent as addressId, and deliveryMethodId goes out later
        // as selectedGreenPackage.
        map.put("addressId", shiperId);
        // payMethodListBean must not be null, since its payMId is read directly and turned into a
        // string, e.g. 3 becomes "3".
        map.put("payMethodId", payMethodListBean.payMId + "");
        map.put("shippingMethodId", shippingMethodId);
        map.put("giftCardCode", giftCard);
        map.put("storeCreditCode", storeCredit);
        map.put("shipInsuranceFlag", serviceInsurance);
        map.put("selectedGreenPackage", deliveryMethodId);
        // supportSummeryNewStyle is always true. longStayCheckoutPageFlag is added only when the
        // flag is true, so a false flag leaves the key out rather than sending false.
        map.put("supportSummeryNewStyle", true);
        if (checkoutSelfPickupV2Flag) {
            map.put("longStayCheckoutPageFlag", checkoutSelfPickupV2Flag);
        }
        map.put("additionalPurchaseSkus", additionalSkuList);
        // The state stored in settings as the user's local selection goes out as shippingStateName
        // only when the entry exists and has a non-empty name.
        PreOrderCountryListBean.GroupsBean.AddressListBean addressListBean = MMKVSettingHelper.getInstance().getLocalUserSelectState();
        if (addressListBean != null && !TextUtils.isEmpty(addressListBean.name)) {
            map.put("shippingStateName", addressListBean.name);
        }

        commonLifecycleImpl("/ms/order-v2/v2/settlement",
                createService()
                        .settlement(map), owner, observer);
    }

    public void placeOrder(String cartIdList, String couponId, String giftCard, String storeCredit,
            String shipId, String billId, String shippingMethodId, String extra,
            boolean checkoutSelfPickupV2Flag,
            List<SplitPackageItemBean> packageItemList, int splitOrder, int itemType,
            String serviceInsurance, String deliveryMethodId,
            String pickupPointAddressStr,
            List<String> additionalPurchaseSkus, LifecycleOwner owner,
            ResultSubscriber observer) {
        Map<String, Object> map = getBasicRawMap();
        // Compared with settlement, this body also carries billAddressId and remark (from extra),
        // the split packages under packageItems and splitOrder under itemGroup. It has no
        // payMethodId.
        map.put("cartIdList", cartIdList);
        map.put("couponId", couponId);
        map.put("giftCardCode", giftCard);
        map.put("storeCreditCode", storeCredit);
        map.put("addressId", shipId);
        map.put("billAddressId", billId);
        map.put("shippingMethodId", shippingMethodId);
        map.put("remark", extra);
        map.put("packageItems", packageItemList);
        map.put("itemGroup", splitOrder);
        map.put("shipInsuranceFlag", serviceInsurance);
        map.put("selectedGreenPackage", deliveryMethodId);
        map.put("pickupPointLocation", pickupPointAddressStr);
        map.put("additionalPurchaseSkus", additionalPurchaseSkus);
        // supportReSettle is 1 when CiderABBusiness reports getCheckoutAutoCancel true, and 0
        // otherwise.
        map.put("supportReSettle", CiderABBusiness.Companion.getInstance().getCheckoutAutoCancel() ? 1 : 0);

        // itemType 0 is treated as unset and left out; any other value, negative ones included, is
        // sent.
        if (itemType != 0) {
            map.put("itemType", itemType);
        }

        if (checkoutSelfPickupV2Flag) {
            map.put("longStayCheckoutPageFlag", checkoutSelfPickupV2Flag);
        }

        // The attribution JsonObject is serialized by gson into a JSON string, so the server
        // receives pixelData as text rather than as a nested object.
        JsonObject pixelData = CompanyReportPointManager.getInstance().getFbcFbpAndGoogleThreeParams();
        map.put("pixelData", gson.toJson(pixelData));
        /*
         * 结算页下单转化点，因为是埋点，所以需要散开客户端公参
         */
        addReportPointCommonParams(map);
        // Both common-parameter sets are merged into the same body. addCollectionPointCommonParams
        // runs second, so for the five keys both write (deviceBrand, deviceModel, osVersion,
        // logTime and requestId) its values are the ones sent, and logTime comes from the later
        // timestamp call. It also adds the nested ext map.
        addCollectionPointCommonParams(map);
        map.put("afbAbm", CompanyReportPointManager.getInstance().getAfbAbm());

        // The stored click id is attached only when it is non-empty and its stored time is
        // positive.
        String impactClickId = MMKVSettingHelper.getInstance().getImpactClickId();
        if (!TextUtils.isEmpty(impactClickId)) {
            long impactClickTime = MMKVSettingHelper.getInstance().getImpactClickTime();
            // The window is 30 days: 30*24*60*60 = 2,592,000 seconds, and times 1000L that gives
            // 2,592,000,000 ms. The L makes the product a long, which matters because that value
            // exceeds Integer.MAX_VALUE (2,147,483,647). A click 29 days ago is sent, one 31 days
            // ago is not, and a stored time of 0 or less drops the id too.
            if (impactClickTime > 0 && System.currentTimeMillis() < impactClickTime + 30 * 24 * 60 * 60 * 1000L) {
                map.put("impactClickId", impactClickId);
            }
        }
        commonLifecycleImpl("/ms/order-v2/v2/placeOrder",
                createService()
                        .placeOrder(map), owner, observer);
    }

    public void pay(String orderNo, String payType, String addressId, String orderAddressId,
            LifecycleOwner owner, ResultSubscriber observer) {
        Map<String, Object> map = getBasicRawMap();

        // orderNo is sent under the key oid, as are the order ids of cancel, cardPay and the other
        // payment calls.
        map.put("oid", orderNo);
        map.put("payType", payType);
        map.put("addressId", addressId);
        map.put("orderAddressId", orderAddressId);

        commonLifecycleImpl("/ms/order-v2/v2/pay",
                createService()
                        .pay(map), owner, observer);
    }

    public void status(String orderNo, LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/order-v2/v1/status",
                createService()
                        .status(orderNo), owner, observer);
    }

    public void cancel(String cancelReason, String oid, String subjectiveCancelCause, JsonObject cardPaymentInfo, LifecycleOwner owner,
            ResultSubscriber observer) {
        Map<String, Object> map = getBasicRawMap();

        map.put("cancelReason", cancelReason);
        map.put("oid", oid);
        map.put("subjectiveCancelCause", subjectiveCancelCause);
        // cardPaymentInfo is sent as its JSON text via toString, so the server gets a string
        // field. A null value puts a null entry rather than leaving the key out.
        map.put("cardPaymentInfo", cardPaymentInfo != null ? cardPaymentInfo.toString() : null);

        commonLifecycleImpl("/ms/order-v2/v2/cancel",
                createService()
                        .cancel(map), owner, observer);
    }

    public void unpaidOrderCancelReasons(LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/order-v2/v1/unpaidOrderCancelReasonList",
                createService()
                        .unpaidOrderCancelReasons(), owner, observer);
    }

    public void paidOrderCancelReasons(LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/order-v2/v1/paidOrderCancelReasonList",
                createService()
                        .paidOrderCancelReasons(), owner, observer);
    }

    public void verifyAddress(String firstName, String lastName, String street1, String street2, String country, String province, String city, String zip, String sourcePhoneNumber,
            LifecycleOwner owner,
            CiderObserver<ResultEntityImpl<VerifyAddressResult>> observer) {
        Map<String, Object> map = getBasicRawMap();
        // The parameter names differ from the keys: street1 and street2 become addressLine1 and
        // addressLine2, province becomes state, zip becomes zipCode and sourcePhoneNumber becomes
        // phoneNumber.
        map.put("addressLine1", street1);
        map.put("addressLine2", street2);
        map.put("country", country);
        map.put("city", city);
        map.put("state", province);
        map.put("zipCode", zip);
        map.put("phoneNumber", sourcePhoneNumber);
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        // The observer is typed with the ResultEntityImpl wrapper rather than the bare result, to
        // match commonLifecycleImplNoMap. flutterGet and flutterPost use that helper with the same
        // kind of observer.
        commonLifecycleImplNoMap("/ms/user/v2/address/addressVerify",
                createService()
                        .verifyAddress(map), owner, observer);
    }

    public void addAddress(String firstName, String lastName, String taxNumber, String addressLine1, String addressLine2,
            String country, String countryId, String state, String stateId, String city, String cityId,
            String zipCode, String mobile, String receiveLatestInfo, String backupMobile, String email, int isDefault, String addressEntry, String simpleCode,
            LifecycleOwner owner, ResultSubscriber<AddAddressResult> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        map.put("taxNumber", taxNumber);
        map.put("addressLine1", addressLine1);
        map.put("addressLine2", addressLine2);
        map.put("country", country);
        map.put("countryId", countryId);
        map.put("state", state);
        // stateId is left out only when it equals the string "0". A null stateId does not equal it
        // and is sent as null. modifyAddress and updateBillingAddress apply the same rule.
        if (!TextUtils.equals(stateId, "0")) {
            map.put("stateId", stateId);
        }
        map.put("city", city);
        map.put("cityId", cityId);
        map.put("zipCode", zipCode);
        // mobile becomes phoneNumber, receiveLatestInfo becomes receiveSms and backupMobile
        // becomes standbyPhoneNumber.
        map.put("phoneNumber", mobile);
        map.put("receiveSms", receiveLatestInfo);
        map.put("standbyPhoneNumber", backupMobile);
        // The email is sent twice, under both email and addEmail.
        map.put("email", email);
        map.put("addEmail", email);
        // isDefault 1 becomes true; every other value, 0 or 2 alike, becomes false.
        map.put("isDefault", isDefault == 1);
        map.put("addressEntry", addressEntry);
        map.put("simpleCode", simpleCode);
        commonLifecycleImpl("/ms/user/v2/address/save",
                createService()
                        .addAddress(map), owner, observer);
    }

    public void addAddressDefaultValue(String addressCountryCode, String addressCountryName, LifecycleOwner owner, CiderObserver<AddressBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        // Only the country code and name are added; the result is an AddressBean the caller can
        // use to prefill a form.
        map.put("addressCountryCode", addressCountryCode);
        map.put("addressCountryName", addressCountryName);
        commonLifecycleImpl("/ms/user/v2/address/addAddressDefaultValue", createService().addAddressDefaultValue(map), owner, observer);
    }

    public void addressComponents(String countryId, String addressCountryCode, String addressCountryName, String sourcePage,
            LifecycleOwner owner, ResultSubscriber observer) {
        Map<String, Object> map = getBasicRawMap();
        // The four values are sent as given. The raw ResultSubscriber observer gets the components
        // result.
        map.put("countryId", countryId);
        map.put("addressCountryCode", addressCountryCode);
        map.put("addressCountryName", addressCountryName);
        map.put("sourcePage", sourcePage);
        commonLifecycleImpl("/ms/user/v2/address/components",
                createService()
                        .addressComponents(map), owner, observer);
    }

    public void addressAutofill(String countryId, String addressCountryCode, String addressCountryName,
            String input, String placeId, String searchType, String container,
            LifecycleOwner owner, CiderObserver<AddressAutofillBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("countryId", countryId);
        map.put("addressCountryCode", addressCountryCode);
        map.put("addressCountryName", addressCountryName);
        // input and placeId are each sent only when non-empty, so a body may carry either, both or
        // neither. searchType and container are always put, even when null.
        if (!TextUtils.isEmpty(input)) {
            map.put("input", input);
        }
        if (!TextUtils.isEmpty(placeId)) {
            map.put("placeId", placeId);
        }
        map.put("searchType", searchType);
        map.put("container", container);
        commonLifecycleImpl("/ms/user/v2/address/autofill",
                createService()
                        .addressAutofill(map), owner, observer);
    }

    public void germanyZipAddressAutofill(String countryId, String addressCountryCode,
            String input, LifecycleOwner owner, CiderObserver<GermanyZipCoidAutoFill> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("countryId", countryId);
        map.put("addressCountryCode", addressCountryCode);
        // input is sent as given, empty or null included, unlike addressAutofill, which leaves an
        // empty input out.
        map.put("input", input);
        commonLifecycleImpl("/ms/user/v2/address/zipcode/search",
                createService()
                        .germanyAddressZipcodeAutofill(map), owner, observer);
    }

    public void modifyAddress(String firstName, String lastName, String taxNumber, String addressLine1, String addressLine2, String country, String countryId, String state, String stateId,
            String city, String cityId, String zipCode, String mobile, String receiveLatestInfo, String backupMobile, String email, String addressId,
            int isDefault, String simpleCode, LifecycleOwner owner, ResultSubscriber<AddressBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        // Builds the same fields as addAddress with the same stateId and isDefault rules, adds the
        // address id under id, and has no addressEntry key.
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        map.put("taxNumber", taxNumber);
        map.put("addressLine1", addressLine1);
        map.put("addressLine2", addressLine2);
        map.put("country", country);
        map.put("countryId", countryId);
        map.put("state", state);
        if (!TextUtils.equals(stateId, "0")) {
            map.put("stateId", stateId);
        }
        map.put("city", city);
        map.put("cityId", cityId);
        map.put("zipCode", zipCode);
        map.put("phoneNumber", mobile);
        map.put("receiveSms", receiveLatestInfo);
        map.put("standbyPhoneNumber", backupMobile);
        map.put("email", email);
        map.put("addEmail", email);
        map.put("id", addressId);
        map.put("isDefault", isDefault == 1);
        map.put("simpleCode", simpleCode);
        commonLifecycleImpl("/ms/user/v2/address/update",
                createService()
                        .modifyAddress(map), owner, observer);
    }

    public void homeList(int pageNum, int pageSize, String sortId, String categoryId, String sizeId, String colorId,
            LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/product/v1/list/homeList",
                createService().homeList(pageNum, pageSize, sortId, categoryId, sizeId, colorId), owner, observer);
    }

    public void favorList(int filterShort, int pageNow, HashMap<String, String> map, LifecycleOwner owner, CiderObserver<ProductList> observer) {
        // The filter map goes straight to the service next to filterShort and pageNow; it is not
        // merged into getBasicRawMap.
        commonLifecycleImpl("/ms/product/v1/list/favorList",
                createService()
                        .favorList(filterShort, pageNow, map), owner, observer);
    }

    public void buildFavorShortLink(int pageNow, int pageSize, HashMap<String, String> map, LifecycleOwner owner, ResultSubscriber observer) {
        // Both buildFavorShortLink and buildFavorsShortLink use this path tag. This one takes a
        // filter map, the other a productIds string.
        commonLifecycleImpl("/ms/product/v1/list/buildFavorShortLink",
                createService()
                        .buildFavorShortLink(pageNow, pageSize, map), owner,
                observer);
    }

    public void buildFavorsShortLink(int pageNow, int pageSize, String productIds, LifecycleOwner owner, CiderObserver<FavorShortShareBean> observer) {
        commonLifecycleImpl("/ms/product/v1/list/buildFavorShortLink",
                createService()
                        .buildFavorsShortLink(pageNow, pageSize, productIds), owner,
                observer);
    }

    public void queryList(int pageNum, int pageSize, String keyword, HashMap<String, String> map, LifecycleOwner owner, CiderObserver<ProductList> observer) {
        commonLifecycleImpl("/ms/product/v2/list/query",
                createService()
                        .queryList(pageNum, pageSize, keyword, map), owner, observer);
    }

    public void queryLenovoList(int pageNum, int pageSize, String keyword, LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/product/v1/list/feedRecommendList",
                createService()
                        .queryLenovoList(pageNum, pageSize, keyword), owner, observer);
    }

    public void queryLenovoListByRecentlyViewed(int pageNum, int pageSize, List<Long> productIds, LifecycleOwner owner, ResultSubscriber observer) {
        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas and then removes the trailing comma, so [12, 34] becomes
        // "12,34". A null or empty list skips the loop and the deleteCharAt, and sends "".
        if (productIds != null && productIds.size() > 0) {
            for (Long id : productIds) {
                sb.append(id).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        // The source value TRACKING_MY_ORDER is fixed here; callers cannot pass another.
        commonLifecycleImpl("/ms/product/v1/list/feedRecommendList",
                createService()
                        .queryLenovoListByRecentlyViewed(pageNum, pageSize, "TRACKING_MY_ORDER", sb.toString()), owner, observer);
    }

    public void getTrending(LifecycleOwner owner, CiderObserver<SearchTrendingList> observer) {
        commonLifecycleImpl("/ms/search/v3/trending/hotWord",
                createService()
                        .getTrending(), owner, observer);
    }

    public void getSearchLenovo(String keyword, LifecycleOwner owner, CiderObserver<SearchLenovoBean> observer) {
        commonLifecycleImpl("/ms/search/v1/suggest/querySuggest",
                createService()
                        .getSearchLenovo(keyword), owner, observer);
    }

    public void shortList(int pageNow, int pageSize, int collectionSortAbType, HashMap<String, String> map, LifecycleOwner owner, CiderObserver<ProductList> observer) {
        // collectionSortAbType and the filter map are forwarded to the service unchanged.
        commonLifecycleImpl("/ms/product/v1/list/shortList",
                createService()
                        .shortList(pageNow, pageSize, collectionSortAbType, map), owner, observer);
    }

    // Easybuy查询
    public void getEasyBuyProductList(String trigger, int isShort, int pageNow, HashMap<String, String> map, LifecycleOwner owner, CiderObserver<ProductList> observer) {
        // Shares the shortList path tag with shortList and getCalendarShortList, but calls a
        // different service method that takes trigger and isShort.
        commonLifecycleImpl("/ms/product/v1/list/shortList",
                createService().getEasyBuyProductList(trigger, isShort, pageNow, map), owner, observer);
    }

    public void getCalendarShortList(String collectionId, int pageNow, int pageSize, String calendarOriginTime, int recoPrimaryImgType, LifecycleOwner owner, CiderObserver<ProductList> observer) {
        // This service overload of shortList takes a collection id, the calendar origin time and
        // recoPrimaryImgType instead of a filter map.
        commonLifecycleImpl("/ms/product/v1/list/shortList",
                createService().shortList(collectionId, pageNow, pageSize, calendarOriginTime, recoPrimaryImgType), owner, observer);
    }

    public void getRecentlyViewed(int pageNow, int pageSize, HashMap<String, String> map, LifecycleOwner owner, CiderObserver observer) {
        commonLifecycleImpl("/ms/product/v1/list/userBrowseRecords",
                createService().getRecentlyViewed(pageNow, pageSize, map), owner, observer
        );
    }

    public void getDropList(long productId, String dropId, int pageNow, int pageSize, HashMap<String, String> map, LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/product/v1/list/dropList",
                createService().getDropList(productId, dropId, pageNow, pageSize, map), owner, observer
        );
    }

    public void promotionListFirstTime(int pageNum, int pageSize, int size, HashMap<String, String> map,
            LifecycleOwner owner, CiderObserver observer) {
        // Calls the same promotion endpoint twice with identical arguments except the leading
        // flag, true for the first call and false for the second. The zip helper delivers both
        // results together to the raw observer.
        commonLifecycleZipImpl("/ms/product/v1/list/promotion", "/ms/product/v1/list/promotion",
                createService().getPromotionList(true, pageNum, pageSize, size, map),
                createService().getPromotionList(false, pageNum, pageSize, size, map),
                owner, observer);
    }

    public void addOnItemListFirstTime(String skuId, int pageNum, int pageSize, String chain_code, String chainName, HashMap<String, String> map, LifecycleOwner owner, CiderObserver observer) {
        // Pairs getAddOnItemList with true and with false, as promotionListFirstTime does. The
        // service takes chain_code before skuId, so the argument order here differs from the order
        // of this method's parameters.
        commonLifecycleZipImpl("/ms/product/v1/list/addOnItem", "/ms/product/v1/list/addOnItem",
                createService().getAddOnItemList(true, pageNum, pageSize, chain_code, skuId, chainName, map),
                createService().getAddOnItemList(false, pageNum, pageSize, chain_code, skuId, chainName, map),
                owner, observer);
    }

    public void addOnItemListNoPriceBar(String skuId, int pageNum, int pageSize, String chain_code, String chainName, HashMap<String, String> map, LifecycleOwner owner, CiderObserver<ProductList> observer) {
        // Sends only the true-flagged add-on call of the pair built by addOnItemListFirstTime.
        commonLifecycleImpl("/ms/product/v1/list/addOnItem",
                createService().getAddOnItemList(true, pageNum, pageSize, chain_code, skuId, chainName, map),
                owner, observer);
    }

    public void promotionList(int pageNum, int pageSize, int size, HashMap<String, String> map, LifecycleOwner owner, CiderObserver<ProductList> observer) {
        // Sends only the false-flagged promotion call, the second of the pair in
        // promotionListFirstTime.
        commonLifecycleImpl("/ms/product/v1/list/promotion",
                createService().getPromotionList(false, pageNum, pageSize, size, map),
                owner, observer);
    }

    public void addOnItemList(boolean firstTime, String collectionId, int pageNum, int pageSize, String addOnItemType, String scene, HashMap<String, String> map, LifecycleOwner owner, CiderObserver<ProductList> observer) {
        // firstTime is negated before it reaches the leading flag: true sends false, false sends
        // true. collectionId fills the service's skuId slot, addOnItemType the chain_code slot and
        // scene the slot that addOnItemListFirstTime fills with chainName.
        commonLifecycleImpl("/ms/product/v1/list/addOnItem",
                createService().getAddOnItemList(!firstTime, pageNum, pageSize, addOnItemType, collectionId, scene, map),
                owner, observer);
    }

    public void recommendList(int pageNow, int pageSize, String sortId, String categoryId, String sizeId, String colorId, LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/product/v1/list/recommendList",
                createService()
                        .recommendList(pageNow, pageSize, sortId, categoryId, sizeId, colorId), owner, observer);
    }

    public void productDetailRecommendList(int pageNow, int pageSize, long productId, LifecycleOwner owner, CiderObserver<ProductList> observer) {
        commonLifecycleImpl("/ms/product/v1/list/productDetailRecommendList",
                createService()
                        .productDetailRecommendList(pageNow, pageSize, productId), owner, observer);
    }

    public void getProductDetailAndBanner(long productId, String url, long changeColorId,
            LifecycleOwner owner, CiderObserver<ResultCombin<ProductDetailBean, BaseConfigByKeyBean>> observer) {
        // The body is a fresh HashMap, not getBasicRawMap, and holds exactly one identifier.
        Map<String, Object> map = new HashMap<>(); // 1.请求参数 <Key, Value>
        // With productId 0 and an empty url it still sends pid 0. With productId 0 and url "abc"
        // it sends productUniqueName "abc". Any non-zero productId sends pid and ignores url.
        if (0 == productId && TextUtils.isEmpty(url)) {
            map.put("pid", productId);
        } else if (0 == productId) {
            map.put("productUniqueName", url);
        } else {
            map.put("pid", productId);
        }
        // The detail call is zipped with the notification-bar call for the productDetailActivities
        // key, so the observer receives both in one ResultCombin, detail first. changeColorId goes
        // to the detail call only.
        commonLifecycleZipImpl("/ms/product/v1/info/productDetail", "/ms/content/v1/baseConfig/notificationBar",
                createService().getProductDetail(map, changeColorId),
                createService().getNotificationBanner("productDetailActivities"), owner, observer);
    }

    public void getProductDetailAndBannerV2(long productId, String url, long changeColorId,
            LifecycleOwner owner,
            CiderObserver<ResultCombin<ProductDetailBeanV2, BaseConfigByKeyBean>> observer) {
        Map<String, Object> map = new HashMap<>(); // 1.请求参数 <Key, Value>
        // Same identifier choice as getProductDetailAndBanner; only the detail call is
        // getProductDetailV2, which yields a ProductDetailBeanV2.
        if (0 == productId && TextUtils.isEmpty(url)) {
            map.put("pid", productId);
        } else if (0 == productId) {
            map.put("productUniqueName", url);
        } else {
            map.put("pid", productId);
        }
        // Same banner pairing and path tags as the first variant.
        commonLifecycleZipImpl("/ms/product/v1/info/productDetail", "/ms/content/v1/baseConfig/notificationBar",
                createService().getProductDetailV2(map, changeColorId),
                createService().getNotificationBanner("productDetailActivities"), owner, observer);
    }

    public void getProductRecommendSize(long productId, String productUniqueName, LifecycleOwner owner, CiderObserver<ProductRecommendSizeBean> observer) {
        // productId and productUniqueName are both passed on; this method does not choose between
        // them.
        commonLifecycleImpl("/ms/product/v1/info/getProductRecommendSize",
                createService()
                        .getProductRecommendSize(productId, productUniqueName), owner, observer);
    }

    public void getBaseConfigByKey(String key, LifecycleOwner owner, CiderObserver<BaseConfigBean> observer) {
        commonLifecycleImpl("/ms/content/v1/app/getBaseConfigByKey",
                createService().getBaseConfigByKey(key),
                owner, observer);
    }

    public void getWebAppRouterMap(LifecycleOwner owner, CiderObserver<WebAppRouterMapBean> observer) {
        commonLifecycleImpl("/ms/offline-package/offlinePackage/v1/webAppPath/maxWebAppPath", createService().getWebAppRouterMap(), owner, observer);
    }

    public void getAppNavigationBar(int sort, LifecycleOwner owner, CiderObserver<NavigationBarBean> observer) {
        // The navigation type is fixed to appCategoryNavigation; only sort comes from the caller.
        commonLifecycleImpl("/ms/content/v1/navigationBar/getOne",
                createService().getAppNavigationBar("appCategoryNavigation", sort),
                owner, observer);
    }

    public void getProductDetail(long productId, String url, long changeColorId, LifecycleOwner owner,
            CiderObserver observer) {
        Map<String, Object> map = new HashMap<>(); // 1.请求参数 <Key, Value>
        // Only productId decides the key here: 0 sends productUniqueName with url even when url is
        // empty or null. The banner variants instead send pid 0 when url is empty.
        if (0 == productId) {
            map.put("productUniqueName", url);
        } else {
            map.put("pid", productId);
        }
        commonLifecycleImpl("/ms/product/v1/info/productDetail",
                createService().getProductDetail(map, changeColorId),
                owner, observer);
    }

    public void getProductDetailV2(long productId, String url, long changeColorId, LifecycleOwner owner,
            CiderObserver observer) {
        Map<String, Object> map = new HashMap<>(); // 1.请求参数 <Key, Value>
        // Same key choice as getProductDetail, with the V2 service call.
        if (0 == productId) {
            map.put("productUniqueName", url);
        } else {
            map.put("pid", productId);
        }
        commonLifecycleImpl("/ms/product/v1/info/productDetail",
                createService().getProductDetailV2(map, changeColorId),
                owner, observer);
    }

    public void subscribeSize(String productId, String size, String i18nSize, String noticeType, String email, String phone, String phoneCode, LifecycleOwner owner,
            CiderObserver observer) {
        Map<String, Object> map = getBasicRawMap();

        // All seven values are sent as given. productId is a String here, unlike the long ids of
        // the detail calls.
        map.put("productId", productId);
        map.put("size", size);
        map.put("i18nSize", i18nSize);
        map.put("noticeType", noticeType);
        map.put("email", email);
        map.put("phoneCode", phoneCode);
        map.put("phone", phone);

        commonLifecycle("/ms/product/v1/info/sizeSubscribe",
                createService()
                        .sizeSubscribe(map), owner, observer);
    }

    public void getCombination(String spuCode, LifecycleOwner owner, CiderObserver<CombinationBean> observer) {
        // spuCode is passed to the service unchanged as a query value.
        commonLifecycleImpl("/ms/product/v1/info/getCombination",
                createService()
                        .getCombination(spuCode), owner, observer);
    }

    public void getCommentPaging(long productId, int page, int size, int withMedia, String productSizeList,
            String productColorIdList, String userChooseCountrySize, LifecycleOwner owner, CiderObserver<CommentPagingBean> observer) {
        // productId goes third to the service, after page and size. The size unit comes from settings,
        // not from the caller.
        commonLifecycleImpl("/ms/content/v1/comment/paging",
                createService().getCommentPaging(page, size, productId, withMedia, productSizeList,
                        productColorIdList, userChooseCountrySize, MMKVSettingHelper.getInstance().getSizeUnit()),
                owner, observer);
    }

    /** Comment page without the image/size/color filters (those query keys are left out). */
    public void getCommentPaging(long productId, int page, int size, int withMedia, LifecycleOwner owner, CiderObserver<CommentPagingBean> observer) {
        getCommentPaging(productId, page, size, withMedia, null, null, null, owner, observer);
    }

    public void getH5SharedInfo(String pageId, LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/content/v1/activity/getActivityPage",
                createService().getH5SharedInfo(pageId),
                owner, observer);
    }

    public void getPreOrderCountryList(int type, int parentId, boolean siteCountries, LifecycleOwner owner, ResultSubscriber observer) {
        // Wrapped in retry(2) like the key calls, but tagged with its path and bound to the
        // caller's owner.
        commonLifecycleImpl("/ms/user/v2/region/address",
                createService()
                        .getPreOrderCountryList(type, parentId, siteCountries)
                        .retry(2), owner, observer);
    }

    public void getPdpCountryStateList(String warehouseIds, int type, int parentId, boolean siteCountries, LifecycleOwner owner, CiderObserver<PreOrderCountryListBean> observer) {
        // Also wrapped in retry(2). warehouseIds goes first to the service, and the path tag is
        // the courier region endpoint rather than the user one.
        commonLifecycleImpl("/ms/courier/v2/region/address",
                createService()
                        .getPdpCountryStateList(warehouseIds, type, parentId, siteCountries)
                        .retry(2), owner, observer);
    }

    public void getCountryInfo(LifecycleOwner owner, CiderObserver<CountryInfoBean> observer) {
        // The overload below passes changeCountryCode to the service; this one sends no code.
        commonLifecycleImpl("/ms/i18n/v1/getCountryInfo",
                createService()
                        .getCountryInfo(),
                owner, observer);
    }

    public void getCountryInfo(String changeCountryCode, LifecycleOwner owner, CiderObserver<CountryInfoBean> observer) {
        commonLifecycleImpl("/ms/i18n/v1/getCountryInfo",
                createService()
                        .getCountryInfo(changeCountryCode),
                owner, observer);
    }

    public void getIPCountryInfo(String osLanguage, String osCountry, LifecycleOwner owner, CiderObserver<CountryInfoBean> observer) {
        commonLifecycleImpl("/ms/i18n/v1/info",
                createService()
                        .getIPCountryInfo(osLanguage, osCountry),
                owner, observer);
    }

    public void getMasterCountryInfo(LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/i18n/v1/getMasterCountryInfo",
                createService()
                        .getMasterCountryInfo(),
                owner, observer);
    }

    public void getCouponList(int couponListStatus, int pageNum, int pageSize, String buyUid,
            String querySource, String cartIdList, LifecycleOwner owner, CiderObserver observer) {
        // The shorter overload below leaves out the paging values and calls a separate service
        // overload.
        commonLifecycleImpl("/ms/coupon/v1/getCouponList",
                createService().getCouponList(couponListStatus, pageNum, pageSize, buyUid, querySource, cartIdList),
                owner, observer);
    }

    public void getCouponList(int couponListStatus, String buyUid, String querySource, String cartIdList, LifecycleOwner owner, CiderObserver observer) {
        commonLifecycleImpl("/ms/coupon/v1/getCouponList",
                createService().getCouponList(couponListStatus, buyUid, querySource, cartIdList),
                owner, observer);
    }

    public void applyCouponCode(String couponCode, String buyUid, String cartIdList, LifecycleOwner owner, CiderObserver observer) {
        // buyUid and cartIdList are sent with the code, unlike cmsApplyCouponCod.
        Map<String, Object> map = getBasicRawMap();
        map.put("couponCode", couponCode);
        map.put("buyUid", buyUid);
        map.put("cartIdList", cartIdList);
        commonLifecycleImpl("/ms/coupon/v1/applyCode",
                createService()
                        .applyCouponCode(map), owner, observer);
    }

    public void cmsApplyCouponCod(String couponCode, LifecycleOwner owner, CiderObserver observer) {
        // Uses the same applyCode path and service call as applyCouponCode, but sends scene
        // CMS_APPLY and neither buyUid nor cartIdList.
        Map<String, Object> map = getBasicRawMap();
        map.put("couponCode", couponCode);
        map.put("scene", "CMS_APPLY");

        commonLifecycleImpl("/ms/coupon/v1/applyCode",
                createService()
                        .applyCouponCode(map), owner, observer);
    }

    public void getLimitCouponData(String couponCode, LifecycleOwner owner, CiderObserver observer) {
        commonLifecycleImpl("ms/coupon/v1/user/checkUserUseCoupon",
                createService().getLimitCouponData(couponCode), owner, observer);
    }

    public void getSCList(int storeCreditListStatus, int pageNum, int pageSize, String buyUid, String querySource, LifecycleOwner owner, CiderObserver observer) {
        commonLifecycleImpl("/ms/coupon/card/v1/getStoreCreditList",
                createService().getSCList(storeCreditListStatus, pageNum, pageSize, buyUid, querySource),
                owner, observer);
    }

    public void getBalanceCardList(int giftCardListStatus, int pageNum, int pageSize, String buyUid, String querySource, LifecycleOwner owner, CiderObserver observer) {
        commonLifecycleImpl("/ms/coupon/card/v1/getCardList",
                createService().getBalanceCardList(giftCardListStatus, pageNum, pageSize, buyUid, querySource),
                owner, observer);
    }

    public void getGCList(int giftCardListStatus, int pageNum, int pageSize, String buyUid, String querySource, LifecycleOwner owner, CiderObserver observer) {
        commonLifecycleImpl("/ms/coupon/card/v1/getGiftCardList",
                createService().getGCList(giftCardListStatus, pageNum, pageSize, buyUid, querySource),
                owner, observer);
    }

    public void applySCGCCode(String cardType, String cardCode, String buyUid, LifecycleOwner owner, CiderObserver observer) {
        // cardType, cardCode and buyUid go to the service as given; no body map is built.
        commonLifecycleImpl("/ms/coupon/card/v1/applyCode",
                createService().applySCGCCode(cardType, cardCode, buyUid),
                owner, observer);
    }

    public void confirmShipment(String orderId, String packageId, LifecycleOwner owner, ResultSubscriber observer) {
        // confirmShipment and confirmPreReturn share this path tag. confirmPreReturn sends only
        // the order id.
        commonLifecycle("/ms/order-v2/v1/saleOrder/confirm",
                createService().confirmShipment(orderId, packageId),
                owner, observer);
    }

    public void confirmPreReturn(String orderId, LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycle("/ms/order-v2/v1/saleOrder/confirm",
                createService()
                        .confirmPreReturn(orderId), owner, observer);
    }

    public void getNotificationBanner(String keys, LifecycleOwner owner, CiderObserver<BaseConfigByKeyBean> observer) {
        commonLifecycleImpl("/ms/content/v1/baseConfig/notificationBar",
                createService().getNotificationBanner(keys),
                owner, observer);
    }

    public void getBlackPolicyBar(int pageType, LifecycleOwner owner, CiderObserver observer) {
        commonLifecycleImpl("/ms/content/v1/baseConfig/policyBar",
                createService().getBlackPolicyBar(pageType),
                owner, observer);
    }

    public void getTotalNum(LifecycleOwner owner, CiderObserver<String> observer) {
        commonLifecycleImpl("/ms/cart/v1/getTotalNum",
                createService()
                        .getTotalNum(), owner, observer);
    }

    public void getBillingAddress(String orderNo, LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/order-v2/v1/address/getBillingAddress",
                createService()
                        .getBillingAddress(orderNo), owner, observer);
    }

    public void getPaymentMethod(String oid, int supportGooglePay, LifecycleOwner owner, ResultSubscriber observer) {
        // Goes through createPCIService instead of createService. The first service argument is
        // always null, followed by supportGooglePay and the order id.
        commonLifecycleImpl("/pay/v2/getPaymentMethod",
                createPCIService()
                        .getPaymentMethod(null, supportGooglePay, oid), owner, observer);
    }

    public void remindUserPayOrder(LifecycleOwner owner, ResultSubscriber observer) {
        // The two overloads differ only in observer type, ResultSubscriber here and CiderObserver
        // below; both send the same call.
        commonLifecycleImpl("/ms/order-v2/v1/remind/remindUserPayOrder",
                createService().remindUserPayOrder(), owner, observer
        );
    }

    public void remindUserPayOrder(LifecycleOwner owner, CiderObserver observer) {
        commonLifecycleImpl("/ms/order-v2/v1/remind/remindUserPayOrder",
                createService().remindUserPayOrder(), owner, observer
        );
    }

    public void payShowInfo(String oid, boolean subscribe, LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/order-v2/v1/payShowInfo",
                createService().payShowInfo(oid, subscribe), owner, observer);
    }

    public void getPaySuccessPointsInfo(LifecycleOwner owner, ResultSubscriber observer) {
        commonLifecycleImpl("/ms/points/v1/getPaySuccessPointsPage",
                createService().getPaySuccessPointsInfo(), owner, observer);
    }

    public void getAllDoneRecommendList(int pageNum, int pageSize, List<String> productIds, String tabId,
            LifecycleOwner owner, CiderObserver<ProductList> observer) {
        // Same comma join as queryLenovoListByRecentlyViewed, for String ids: ["a", "b"] becomes
        // "a,b", and a null or empty list sends "".
        StringBuilder sb = new StringBuilder();
        if (productIds != null && productIds.size() > 0) {
            for (String id : productIds) {
                sb.append(id).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        commonLifecycleImpl("/ms/product/v1/list/feedRecommendList",
                createService()
                        .getAllDoneRecommendList(pageNum, pageSize, sb.toString(), tabId), owner, observer);
    }

    public void updateOrderTaxNumber(String oid, String firstName, String lastName, String phoneNumber, String taxNumber, String passPortNumber, String selectType, LifecycleOwner owner, ResultSubscriber observer) {
        // pccPreCheck below builds this identical body and sends it to the pccPreCheck path.
        Map<String, Object> map = getBasicRawMap();
        map.put("oid", oid);
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        map.put("phoneNumber", phoneNumber);
        map.put("taxNumber", taxNumber);
        map.put("passPortNumber", passPortNumber);
        map.put("selectType", selectType);

        commonLifecycleImpl("/ms/order-v2/v2/address/updateOrderTaxNumber",
                createService()
                        .updateOrderTaxNumber(map), owner, observer);
    }

    public void pccPreCheck(String oid, String firstName, String lastName, String phoneNumber, String taxNumber, String passPortNumber,
            String selectType, LifecycleOwner owner, CiderObserver observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("oid", oid);
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        map.put("phoneNumber", phoneNumber);
        map.put("taxNumber", taxNumber);
        map.put("passPortNumber", passPortNumber);
        map.put("selectType", selectType);

        commonLifecycleImpl("/ms/order-v2/v1/address/pccPreCheck",
                createService()
                        .pccPreCheck(map), owner, observer);
    }

    public void updateBillingAddress(String email,
            String oid,
            String firstName,
            String lastName,
            String taxNumber,
            String addressLine1,
            String addressLine2,
            String simpleCode,
            String country,
            String countryId,
            String state,
            String stateId,
            String city,
            String cityId,
            String zipCode,
            String phoneCode,
            String phoneNumber,
            String standbyPhoneNumber,
            String id,
            String isDefault,
            LifecycleOwner owner, ResultSubscriber observer) {
        // billingAddressFlag is always true here. isDefault is sent as the caller's string,
        // whereas addAddress and modifyAddress turn an int into a boolean. Unlike those two, this
        // body also carries phoneCode and oid.
        Map<String, Object> map = getBasicRawMap();
        map.put("email", email);
        map.put("oid", oid);
        map.put("simpleCode", simpleCode);
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        map.put("taxNumber", taxNumber);
        map.put("addressLine1", addressLine1);
        map.put("addressLine2", addressLine2);
        map.put("country", country);
        map.put("countryId", countryId);
        map.put("state", state);
        if (!TextUtils.equals(stateId, "0")) {
            map.put("stateId", stateId);
        }
        map.put("city", city);
        map.put("cityId", cityId);
        map.put("zipCode", zipCode);
        map.put("phoneCode", phoneCode);
        map.put("phoneNumber", phoneNumber);
        map.put("standbyPhoneNumber", standbyPhoneNumber);
        map.put("id", id);
        map.put("billingAddressFlag", true);
        map.put("isDefault", isDefault);
        commonLifecycleImpl("/ms/order-v2/v1/address/updateBillingAddress",
                createService()
                        .updateBillingAddress(map), owner, observer);
    }

    public void repurchase(List<SkuRequestBean> skuRequestBeans, LifecycleOwner owner, CiderObserver<RepurchaseNewBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        // The SKU list goes under skuIds. addBatchItem at the end of the class sends the same key
        // to the cart batch path.
        map.put("skuIds", skuRequestBeans);
        commonLifecycleImpl("/ms/cart/v2/repurchase",
                createService()
                        .repurchase(map), owner, observer);
    }

    public void cardPay(String oid, String cardNumber, String expiryYear, String expiryMonth, String securityCode, String holderName, String installmentId, Object map, String cardRememberKey,
            String rememberMe, String birthday, String twoDigitsOfPassword, String cardCode, LifecycleOwner owner, ResultSubscriber observer) {
        // The parameter named map is the extra payment data and is nested whole under additional
        // in this body.
        Map<String, Object> map2 = getBasicRawMap();
        map2.put("oid", oid);
        map2.put("cardNumber", cardNumber);
        map2.put("expiryYear", expiryYear);
        map2.put("expiryMonth", expiryMonth);
        map2.put("securityCode", securityCode);
        map2.put("holderName", holderName);
        map2.put("installmentId", installmentId);
        map2.put("additional", map);
        map2.put("cardRememberKey", cardRememberKey);
        map2.put("rememberMe", rememberMe);
        map2.put("birthday", birthday);
        map2.put("twoDigitsOfPassword", twoDigitsOfPassword);
        map2.put("cardCode", cardCode);

        // add3DSParams adds its fields to map2 and returns that same map, so params and map2 are
        // one object.
        Map<String, Object> params = add3DSParams(oid, map2);
        commonLifecycleImpl("/pay/v1/card/pay",
                createPCIService()
                        .cardPay(params), owner, observer);
    }

    /**
     * Adds a threeDSReturnUrl, a deep link carrying the order id in its query, and a browserInfo
     * object to the given body, then returns that same map. A null body returns null with nothing
     * added; both callers pass a fresh getBasicRawMap result.
     */
    private Map<String, Object> add3DSParams(String oid, Map<String, Object> map2) {
        if (map2 == null) {
            return null;
        }
        map2.put("threeDSReturnUrl",
                "cider://payment/purchase?payment_page_source=from_3ds_result&oid=" + oid);
        JsonObject browserInfo = new JsonObject();
        // colorDepth is fixed at 24 and acceptHeader is empty. The screen size comes from
        // BlankJUtils and the offset from HttpConfig. If a lookup throws, the exception is printed
        // and the properties added before it are kept, so browserInfo may be partial but is still
        // put on the map.
        try {
            browserInfo.addProperty("colorDepth", 24);
            browserInfo.addProperty("screenHeight", BlankJUtils.getAppScreenHeight());
            browserInfo.addProperty("screenWidth", BlankJUtils.getAppScreenWidth());
            browserInfo.addProperty("acceptHeader", "");
            browserInfo.addProperty("timeZoneOffset", HttpConfig.getInstance().getTimeZone());
        } catch (Exception e) {
            e.printStackTrace();
        }
        map2.put("browserInfo", browserInfo);
        return map2;
    }

    public void applyPayment(String oid, String payType, String triggerThePaymentPage, Object additional, boolean rememberMe, String rememberKey, LifecycleOwner owner, ResultSubscriber observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("oid", oid);
        map.put("payType", payType);
        map.put("triggerThePaymentPage", triggerThePaymentPage);
        map.put("additional", additional);
        // rememberMe is a boolean here and is put as-is, while cardPay sends its rememberMe as a
        // string.
        map.put("rememberMe", rememberMe);
        map.put("rememberKey", rememberKey);
        Map<String, Object> params = add3DSParams(oid, map);
        commonLifecycleImpl("/pay/v2/applyPayment",
                createPCIService()
                        .applyPayment(params), owner, observer);
    }

    public void getApplyPaymentResult(String oid, String payType, LifecycleOwner owner, CiderObserver<ApplyPaymentBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        // The body holds only oid and payType on top of the basic fields, and the request goes
        // through the PCI service.
        map.put("oid", oid);
        map.put("payType", payType);
        commonLifecycleImpl("/pay/v2/getApplyPaymentResult",
                createPCIService()
                        .getApplyPaymentResult(map), owner, observer);
    }

    public void getPageNameListResult(LifecycleOwner owner, CiderObserver<InAppPushPageRuleBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        // The body is just getBasicRawMap; no page-specific fields are added.
        commonLifecycleImpl("/ms/crm/msg/inapp/overallStrategy",
                createService()
                        .getOverallStrategy(map), owner, observer);
    }

    public void getDialogStyleResult(String pageName, String clickComponentName, int newUserPopState, boolean hasNewUserPop, String h5Url, String oid, String collectionId, LifecycleOwner owner, CiderObserver<InAppPushPageStyleBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("pageName", pageName);
        // appAllowPush is 1 when notifications are enabled for the app and 0 otherwise, read at
        // call time.
        map.put("appAllowPush", NotificationsUtils.isNotificationEnabled(CiderApplication.getInstance()) ? 1 : 0);
        map.put("clickComponentName", clickComponentName);
        // newUserPopState -1 leaves out both new-user fields. Any other value sends the stored
        // close count and hasNewUserPop; the state itself is never sent.
        if (newUserPopState != -1) {
            map.put("closeNewUserPopCnt", MMKVUserHelper.getInstance().getCloseNewComerCount());
            map.put("hasNewUserPop", hasNewUserPop);
        }
        // This and the following optional keys are each added only when their value is non-empty.
        if (!TextUtils.isEmpty(CiderGlobalManager.getInstance().skipCalInappName)) {
            map.put("skipCalInappName", CiderGlobalManager.getInstance().skipCalInappName);
        }
        if (!TextUtils.isEmpty(h5Url)) {
            map.put("h5Url", h5Url);
        }
        if (!TextUtils.isEmpty(oid)) {
            map.put("oid", oid);
        }
        if (!TextUtils.isEmpty(collectionId)) {
            map.put("collectionId", collectionId);
        }
        commonLifecycleImpl("/ms/crm/msg/inapp/specificStrategy",
                createService()
                        .getSpecificStrategy(map), owner, observer);
    }

    public void reportInAppResult(Map<String, Object> map, LifecycleOwner owner, EmptySubscriber observer) {
        // The caller's map is copied over the basic fields, so a caller key with the same name as
        // a basic key wins. The caller's own map is read but never changed.
        Map<String, Object> realMap = new HashMap<>();
        realMap.putAll(getBasicRawMap());
        realMap.putAll(map);
        commonLifecycle("/ms/crm/msg/inapp/msgData",
                createService()
                        .reportMsgData(realMap), owner, observer);
    }

    public void payCallback(String payType, String payTradeNo, String authorizationToken, LifecycleOwner owner, ResultSubscriber observer) {
        Map<String, Object> map = getBasicRawMap();
        // payTradeNo and authorizationToken are sent as given through the PCI service.
        map.put("payType", payType);
        map.put("payTradeNo", payTradeNo);
        map.put("authorizationToken", authorizationToken);
        commonLifecycleImpl("/pay/v2/callback",
                createPCIService()
                        .payCallback(map), owner, observer);
    }

    public void threeDsConfirm(String oid, String paymentType, String payTradeNo, Object resultDetail, LifecycleOwner owner, ResultSubscriber observer) {
        Map<String, Object> map = getBasicRawMap();
        // The key is paymentType here, while the other payment calls use payType. resultDetail is
        // put as the caller's object.
        map.put("oid", oid);
        map.put("paymentType", paymentType);
        map.put("payTradeNo", payTradeNo);
        map.put("resultDetail", resultDetail);

        commonLifecycleImpl("/pay/v1/card/3ds/confirm",
                createPCIService()
                        .threeDsConfirm(map), owner, observer);
    }

    public void getCardInfo(String oid, String cardType, String cardNumber, String expiryYear, String expiryMonth, String securityCode, String holderName, LifecycleOwner owner, CiderObserver<CardDirectCardInfoBean> observer) {
        Map<String, Object> map = getBasicRawMap();
        // Card number, expiry, security code and holder name go only through createPCIService, as
        // they do in cardPay.
        map.put("oid", oid);
        map.put("cardType", cardType);
        map.put("cardNumber", cardNumber);
        map.put("expiryYear", expiryYear);
        map.put("expiryMonth", expiryMonth);
        map.put("securityCode", securityCode);
        map.put("holderName", holderName);
        commonLifecycleImpl("/pay/v1/card/info/get",
                createPCIService()
                        .getCardInfo(map), owner, observer);
    }

    public void getPaySecurityMessage(LifecycleOwner owner, ResultSubscriber subscriber) {
        commonLifecycleImpl("/pay/v1/common/content/security/get",
                createPCIService()
                        .getPaySecurityMessage(), owner, subscriber);
    }

    public void autoCancelAndReSettle(String orderId, LifecycleOwner owner, CiderObserver<AutoCancelAndReSettle> observer) {
        // Posts a body with orderId. cancelPayPopWindow below uses the same path tag with a
        // different service call that takes the order id directly.
        Map<String, Object> map = getBasicRawMap();
        map.put("orderId", orderId);

        commonLifecycleImpl("/ms/order-v2/v1/autoCancelAndReSettle",
                createService()
                        .autoCancelAndReSettle(map), owner, observer);
    }

    public void cancelPayPopWindow(String orderId, LifecycleOwner owner, CiderObserver<CancelPayPopWindow> observer) {
        commonLifecycleImpl("/ms/order-v2/v1/autoCancelAndReSettle",
                createService()
                        .cancelPayPopWindow(orderId), owner, observer);
    }

    public void autoRemoveCartAfterChoosePay(String orderId, LifecycleOwner owner, CiderObserver<String> observer) {
        // commonLifecycle delivers the result to a String observer here.
        Map<String, Object> map = getBasicRawMap();
        map.put("orderId", orderId);

        commonLifecycle("/ms/order-v2/v1/autoRemoveCartAfterChoosePay",
                createService()
                        .autoRemoveCartAfterChoosePay(map), owner, observer);
    }

    public void reportPoint(Object event, String eventType, String messageTag, LifecycleOwner owner, CiderObserver<Boolean> observer) {
        // Starts from getBasicRawMap(true), the boolean overload that trackingCollectionPoint also
        // uses. linkId and linkWindowId are sent empty, and addReportPointCommonParams runs last,
        // so its keys replace any same-named ones already in the body.
        Map<String, Object> map = getBasicRawMap(true);
        map.put("linkId", "");
        map.put("linkWindowId", "");
        map.put("event", event);
        map.put("eventType", eventType);
        map.put("messageTag", messageTag);
        addReportPointCommonParams(map);

        commonLifecycleImpl("/ms/analysis/v1/reportPoint",
                createService()
                        .reportPoint(map), owner, observer);
    }

    public void trackingCollectionPoint(Object event, String type, LifecycleOwner owner, CiderObserver<Boolean> observer) {
        // Uses the same boolean basic-map overload, then the collection-point fields and their ext
        // map.
        Map<String, Object> map = getBasicRawMap(true);
        map.put("event", event);
        map.put("eventType", type);
        addCollectionPointCommonParams(map);
        // Sent to the tracking host from HttpConfig rather than the default host. The path is
        // given both as the tag and as the request path argument.
        commonLifecycleImpl("/collection/point",
                createService(HttpConfig.getInstance().getTrackingHost())
                        .trackingCollectionPoint("/collection/point", map), owner, observer);
    }

    public void devicesStatus(String devicesToken, String statusType, String appActiveTime, LifecycleOwner owner, CiderObserver<Object> observer) {
        HashMap<String, Object> map = getBasicRawMap();
        map.put("statusType", statusType);
        // gaid is put before addCommCrmPushParams, which does not write gaid, so this value is the
        // one sent.
        map.put("gaid", MMKVSettingHelper.getInstance().getGaid());
        // addCommCrmPushParams writes appActiveTime but no messageGroup key.
        addCommCrmPushParams(devicesToken, appActiveTime, map);

        commonLifecycle("/ms/crm/msg/push/status", createService().devicesPushStatus(map), owner, observer);
    }

    public void devicesPushReceipt(String devicesToken, String receiptType, String messageId, String messageGroup, String messageExtend, LifecycleOwner owner, CiderObserver<Object> observer) {
        HashMap<String, Object> map = getBasicRawMap();
        map.put("receiptType", receiptType);
        map.put("messageId", messageId);
        map.put("messageGroup", messageGroup);
        map.put("messageExtend", messageExtend);
        // The current time in milliseconds, as a string, is passed as the appActiveTime of
        // addCommCrmPushParams. The real messageGroup is already put above.
        addCommCrmPushParams(devicesToken, String.valueOf(System.currentTimeMillis()), map);

        commonLifecycle("/ms/crm/msg/push/receipt", createService().devicesPushReceipt(map), owner, observer);
    }

    /* 上报广告规则行为埋点(该埋点只能针对规则) */
    public void reportAdsStrategy(Map<String, Object> deviceInfo, LifecycleOwner owner, CiderObserver observer) {
        // deviceInfo is copied over the basic fields, so its values win on shared keys.
        Map<String, Object> result = new HashMap<>();
        result.putAll(getBasicRawMap());
        result.putAll(deviceInfo);
        commonLifecycleImpl("/ms/ads-report/strategy",
                createService()
                        .reportAdsStrategy(result), owner, observer);
    }

    /* 离线包 start */
    public void downloadV2OfflineConfg(List<OfflinePackageBodyBean> offlinePackageList, LifecycleOwner owner, CiderObserver observer) {
        HashMap<String, Object> map = getBasicRawMap();
        map.put("offlinePackageList", offlinePackageList);
        // Logs the request body and the base host before sending. The request then goes to the
        // offline-package config host rather than the default one.
        Logger2.d("离线包: 请求体 = " + map);
        Logger2.d("离线包: 请求base路径 = " + HttpConfig.getInstance().getOfflinePackageConfigHost());
        commonLifecycleImpl("/ms/offline-package/content/v2/config/offlinePackageConfig",
                createService(HttpConfig.getInstance().getOfflinePackageConfigHost())
                        .getOfflinePackageV2ConfigInfo(map), owner, observer);
    }
    /* 离线包 end */

    public void getParseRedirectUrl(String longUrl, LifecycleOwner owner, CiderObserver observer) {
        // Uses the host from getMHost; longUrl is passed to the service as given.
        commonLifecycleImpl("/content/v1/parseRedirect",
                createService(HttpConfig.getInstance().getMHost())
                        .getParseRedirectUrl(longUrl), owner, observer);
    }

    /* 推送设置 start*/
    public void getSettingsInfo(String pageType, String itemType, int appAllowPush, LifecycleOwner owner, CiderObserver<MessageSettingsInfo> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("pageType", pageType);
        map.put("itemType", itemType);
        // appAllowPush comes from the caller here, unlike getDialogStyleResult, which computes it
        // from the notification setting.
        map.put("appAllowPush", appAllowPush);

        commonLifecycleImpl("/ms/crm/msg/settings/info",
                createService()
                        .getSettingsInfo(map), owner, observer);
    }

    public void updateBtnStatus(String pageType, String itemType, String itemStatus, int appAllowPush, LifecycleOwner owner, CiderObserver<MessageSettingsBtnUpdate> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("pageType", pageType);
        map.put("itemType", itemType);
        map.put("itemStatus", itemStatus);
        // itemStatus is sent as the caller's string, together with the same page, item and push
        // values as getSettingsInfo.
        map.put("appAllowPush", appAllowPush);

        commonLifecycleImpl("/ms/crm/msg/settings/status",
                createService()
                        .updateBtnStatus(map), owner, observer);
    }
    /* 推送设置 end */

    /* 限制新用户数量成功回调接口 start*/
    public void subscribeSendcode(String channel, LifecycleOwner owner, EmptySubscriber observer) {
        Map<String, Object> map = getBasicRawMap();
        // The channel is the only field added to the basic body; EmptySubscriber receives the
        // outcome.
        map.put("channel", channel);

        commonLifecycleImpl("/ms/crm/msg/limit/subscribe/sendcode",
                createService()
                        .subscribeSendcode(map), owner, observer);
    }
    /* 限制新用户数量成功回调接口 end */

    public void getCardsList(String signature, String clientTimestamp, LifecycleOwner owner, CiderObserver<MyCardsListBean> observer) {
        // signature and clientTimestamp are supplied by the caller and passed to the service
        // unchanged. deleteCard below takes the same pair plus a body with the card id.
        commonLifecycleImpl("/pay/v1/card/bind/list", createPCIService().getCardsList(signature, clientTimestamp), owner, observer);
    }

    public void deleteCard(String cardId, String signature, String clientTimestamp, LifecycleOwner owner, CiderObserver<ResultEntity> observer) {
        Map<String, Object> map = getBasicRawMap();
        map.put("cardId", cardId);
        commonLifecycleImpl("/pay/v1/card/bind/untie", createPCIService().deleteCard(signature, clientTimestamp, map), owner, observer);
    }

    public void generateShortUrl(String longUrl, LifecycleOwner owner, CiderObserver<ShareUrlBean> observer) {
        HashMap<String, Object> map = getBasicRawMap();
        // generateQrCode below sends its argument under url, while this method sends it under
        // longUrl.
        map.put("longUrl", longUrl);
        commonLifecycleImpl("/ms/marketing/share/generateShortUrl",
                createService().generateShortUrl(map), owner, observer);
    }

    public void generateQrCode(String longUrl, LifecycleOwner owner, CiderObserver<ShareUrlBean> observer) {
        HashMap<String, Object> map = getBasicRawMap();
        map.put("url", longUrl);
        commonLifecycleImpl("/ms/marketing/share/generateQrCode",
                createService().generateQrCode(map), owner, observer);
    }

    public void updateHeadImg(String headImage, LifecycleOwner owner, CiderObserver<UpdateHeadImgResult> observer) {
        HashMap<String, Object> map = getBasicRawMap();
        // The parameter headImage is sent under the key headImg.
        map.put("headImg", headImage);
        commonLifecycleImpl("/ms/user/v2/update/headImg",
                createService().updateHeadImg(map), owner, observer);
    }

    /**
     * Writes the push-device fields into the caller's map after the caller's own puts, so any
     * same-named key set earlier is replaced. version is the literal 3.18.5, the same literal
     * addReportPointCommonParams sends, and countryCode and lang go through checkValue with the
     * defaults US and en.
     */
    private void addCommCrmPushParams(String devicesToken, String appActiveTime, Map<String, Object> map) {
        map.put("channelTokens", devicesToken);
        map.put("appActiveTime", appActiveTime);
        map.put("osType", "Android");
        map.put("osDistro", DeviceInfo.getSystemModel());
        map.put("osLanguage", MultiLanguageUtil.getInstance().getSystemLocale().getLanguage());
        map.put("deviceId", HttpConfig.getInstance().getDeviceId());
        map.put("timestamp", EncryptManager.getInstance().getTimestamp());
        // appAllowPush is the string "1" or "0" here, while getDialogStyleResult sends the
        // integers 1 or 0.
        map.put("appAllowPush", NotificationsUtils.isNotificationEnabled(CiderApplication.getInstance()) ? "1" : "0");
        map.put("platform", "Android");
        map.put("version", "3.18.5");
        map.put("currency", MMKVSettingHelper.getInstance().getCurrency());
        map.put("uid", HttpConfig.getInstance().getUid());
        map.put("osVersion", DeviceInfo.getSystemVersion());
        map.put("local", MultiLanguageUtil.getInstance().getSystemLocale().getLanguage());
        map.put("countryCode", checkValue(MMKVSettingHelper.getInstance().getCountryCode(), "US"));
        map.put("phoneMfrs", DeviceInfo.getDeviceBrand());
        map.put("lang", checkValue(MMKVSettingHelper.getInstance().getLanguageCode(), "en"));
        map.put("osCountry", MultiLanguageUtil.getInstance().getSystemLocale().getCountry());
        map.put("device", "Android");  // 设备类型
    }

    /* >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
     * >>>>>>>>>>>>>>>>>>>>>>> 下单转化点start
     *      * 注意：基础参数必传，其他参数根据接口需要传递
     *           */
    public Map<String, Object> getReportPointCommonParams() {
        // Returns a new map that holds only the report-point fields and none of the getBasicRawMap
        // fields.
        Map<String, Object> map = new HashMap<>();
        return addReportPointCommonParams(map);
    }

    /**
     * Mutates and returns the given map. Each value is read at call time from settings,
     * HttpConfig, the global manager and the report-point manager. country, site, language and
     * currency go through checkValue with the defaults US, en, en and USD.
     */
    private Map<String, Object> addReportPointCommonParams(Map<String, Object> map) {
        map.put("version", "3.18.5");
        map.put("country", checkValue(MMKVSettingHelper.getInstance().getCountryCode(), "US"));
        map.put("timeZone", HttpConfig.getInstance().getTimeZone());
        map.put("ip", CiderGlobalManager.getInstance().getRealClientIp());
        map.put("adsContent", CompanyReportPointManager.getInstance().getAdsCampaign());
        map.put("adsChannel", CompanyReportPointManager.getInstance().getAdsChannel());
        map.put("sourceUuid", CompanyReportPointManager.getInstance().getSourceUuid());
        // The ads-window values are serialized to JSON strings with gson here, whereas
        // addCollectionPointCommonParams puts the same objects into ext without serializing them.
        map.put("adsWindowChannel", gson.toJson(CompanyReportPointManager.getInstance().getAdsWindowChannel()));
        map.put("adsWindowContent", gson.toJson(CompanyReportPointManager.getInstance().getAdsWindowCampaign()));
        map.put("requestId", CompanyReportPointManager.getInstance().getRequestId());
        map.put("logTime", EncryptManager.getInstance().getTimestamp());
        //AbTest 标识
        map.put("testId", HttpConfig.getInstance().getTid());
        map.put("site", checkValue(MMKVSettingHelper.getInstance().getSiteCode(), "en"));
        map.put("language", checkValue(MMKVSettingHelper.getInstance().getLanguageCode(), "en"));
        map.put("currency", checkValue(MMKVSettingHelper.getInstance().getCurrency(), "USD"));

        // The version gets a prefix, so a system version of 13 is sent as "Android:13";
        // addCollectionPointCommonParams builds osVersion the same way.
        map.put("osVersion", "Android:" + DeviceInfo.getSystemVersion());
        map.put("deviceBrand", DeviceInfo.getDeviceBrand());
        map.put("deviceModel", DeviceInfo.getSystemModel());
        map.put("lastTouchAdsChannel", CompanyReportPointManager.getInstance().getLastTouchAdsChannel());
        map.put("lastTouchAdsChannelTimeStamp", CompanyReportPointManager.getInstance().getLastTouchAdsChannelTimeStamp());
        map.put("lastTouchAdsCampaign", CompanyReportPointManager.getInstance().getLastTouchAdsCampaign());
        // Sent as text through String.valueOf, so a true value becomes "true".
        map.put("isFirstSession", String.valueOf(CompanyReportPointManager.getInstance().getIsFirstSession()));// 判断是否为首次会话开启
        map.put("openAppSource", CompanyReportPointManager.getInstance().getOpenAppSource());
        map.put("gaid", MMKVSettingHelper.getInstance().getGaid());
        return map;
    }
    /*
     * <<<<<<<<<<<<<<<<<<<<<<<<< 公共参数end
     * ><<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
     **/

    /* >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
     * >>>>>>>>>>>>>>>>>>>>>>> 转化点（商业化）start
     *          * 注意：基础参数必传，其他参数根据接口需要传递
     *          */
    public Map<String, Object> getCollectionPointCommonParams() {
        // Returns a new map that holds only the collection-point fields and their ext map.
        Map<String, Object> map = new HashMap<>();
        return addCollectionPointCommonParams(map);
    }

    /**
     * Puts the top-level device and request fields on the given map and nests the attribution
     * values in a separate ext map. The given map is mutated and returned.
     */
    private Map<String, Object> addCollectionPointCommonParams(Map<String, Object> map) {
        //必传基础参数
        map.put("platform", "Android"); //平台类型（Android/IOS/web...）
        map.put("deviceBrand", DeviceInfo.getDeviceBrand());
        map.put("deviceModel", DeviceInfo.getSystemModel());
        map.put("osVersion", "Android:" + DeviceInfo.getSystemVersion());
        map.put("local", MultiLanguageUtil.getInstance().getSystemLocale().getLanguage());
        map.put("logTime", EncryptManager.getInstance().getTimestamp()); //时间戳
        map.put("requestId", CompanyReportPointManager.getInstance().getRequestId());//RequestId必传，不可为空

        // A new ext map is built on each call, so two bodies never share one.
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("lastTouchAdsCampaign", CompanyReportPointManager.getInstance().getLastTouchAdsCampaign());
        extMap.put("lastTouchAdsChannel", CompanyReportPointManager.getInstance().getLastTouchAdsChannel());
        extMap.put("lastTouchAdsChannelTimeStamp", CompanyReportPointManager.getInstance().getLastTouchAdsChannelTimeStamp());

        extMap.put("adsContent", CompanyReportPointManager.getInstance().getAdsCampaign());
        extMap.put("adsChannel", CompanyReportPointManager.getInstance().getAdsChannel());
        extMap.put("adsWindowChannel", CompanyReportPointManager.getInstance().getAdsWindowChannel());
        extMap.put("adsWindowContent", CompanyReportPointManager.getInstance().getAdsWindowCampaign());
        extMap.put("sourceUuid", CompanyReportPointManager.getInstance().getSourceUuid());
        extMap.put("openAppSource", CompanyReportPointManager.getInstance().getOpenAppSource());

        map.put("ext", extMap);
        return map;
    }
    /*
     * <<<<<<<<<<<<<<<<<<<<<<<<< 转化点end
     * <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
     **/

    private String checkValue(String value) {
        // The one-argument form uses an empty default; both forms defer to
        // RetrofitHelper.checkValue.
        return checkValue(value, "");
    }

    private String checkValue(String value, String defaultValue) {
        return RetrofitHelper.checkValue(value, defaultValue);
    }


    public void preloadGetRequest(String host, String url, Map<String, Object> params,
            LifecycleOwner lifecycleOwner,
            CiderObserver<JsonElement> observer) {
        // Params go to the service unchanged, with no basic fields merged, unlike
        // preloadPostRequest. host picks the service, and url is used both as the tag and as the
        // request path.
        commonLifecycleImpl(url,
                createService(host).preloadGetRequest(url, params), lifecycleOwner, observer);
    }

    public void preloadPostRequest(String host, String url, Map<String, Object> params,
            LifecycleOwner lifecycleOwner,
            CiderObserver<JsonElement> observer) {
        // params is copied over the basic fields, so caller keys win. A null params sends only the
        // basic fields.
        Map<String, Object> basicRawMap = getBasicRawMap();
        if (params != null) {
            basicRawMap.putAll(params);
        }
        commonLifecycleImpl(url,
                createService(host).preloadPostRequest(url, basicRawMap),
                lifecycleOwner, observer);
    }

    public void flutterGet(String url, Map<String, Object> params, LifecycleOwner lifecycleOwner, CiderObserver<ResultEntityImpl<JsonElement>> observer) {
        // A null params selects the service overload that takes only the url, so no query map is
        // passed at all.
        if (params == null) {
            commonLifecycleImplNoMap(url,
                    createService().flutterGet(url), lifecycleOwner, observer);
        } else {
            commonLifecycleImplNoMap(url,
                    createService().flutterGet(url, params), lifecycleOwner, observer);
        }
    }

    public void flutterPost(String url, Map<String, Object> params,
            LifecycleOwner lifecycleOwner,
            CiderObserver<ResultEntityImpl<JsonElement>> observer) {
        // Merges like preloadPostRequest, but uses the default service and the
        // commonLifecycleImplNoMap helper with a ResultEntityImpl observer.
        Map<String, Object> basicRawMap = getBasicRawMap();
        if (params != null) {
            basicRawMap.putAll(params);
        }
        commonLifecycleImplNoMap(url,
                createService().flutterPost(url, basicRawMap),
                lifecycleOwner, observer);
    }

    public void reportMDeviceId(String mDeviceId, LifecycleOwner owner, CiderObserver observer) {
        // mDeviceId is passed to the service as given; the raw observer gets the commonLifecycle
        // result.
        commonLifecycle("/ms/content/v1/w2p/associate",
                createService().reportMDeviceId(mDeviceId), owner, observer);
    }

    /** Home page and its flushed components together: GET /ms/content/v2/page/homePage + /flushComponent. */
    public void getHomePage(LifecycleOwner owner, CiderObserver<ResultCombin<HomeBean, HomeBean>> observer) {
        // The two path tags follow the order of the two calls, so the ResultCombin carries the
        // home page first and the flushed components second.
        commonLifecycleZipImpl("/ms/content/v2/page/homePage", "/ms/content/v2/page/flushComponent",
                createService().getHomePageInfo(), createService().updateHomePage(), owner, observer);
    }

    /** GET /ms/product/v2/info/productDetailShippingInfo for the product (spuId) and sku. */
    public void getProductDetailShippingInfo(int countryId, long spuId, String skuUniqueName, String sizeId, String styleId,
                                             boolean fromPdp, LifecycleOwner owner, CiderObserver<ShippingInfoBean> observer) {
        // spuId and skuUniqueName are forwarded with fromPdp, and the two middle service arguments
        // are always null.
        commonLifecycleImpl("/ms/product/v2/info/productDetailShippingInfo",
                createService().getProductDetailShippingInfo(spuId, null, null, skuUniqueName, fromPdp), owner, observer);
    }

    /** POST /ms/cart/v3/addBatchItem; the observer gets the response msg. */
    public void addBatchItem(List<SkuRequestBean> skuRequestBeans, LifecycleOwner owner, CiderObserver<String> observer) {
        // Uses commonLifecycle, unlike repurchase, which posts the same skuIds key through
        // commonLifecycleImpl.
        Map<String, Object> map = getBasicRawMap();
        map.put("skuIds", skuRequestBeans);
        commonLifecycle("/ms/cart/v3/addBatchItem",
                createService()
                        .addBatchItem(map), owner, observer);
    }
}
