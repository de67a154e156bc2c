/*
 * Declares the app's backend HTTP API as a Retrofit interface, with one abstract method per
 * endpoint. Each method pairs a verb and path with query parameters, a JSON body map or a
 * caller-supplied URL. Retrofit generates the implementation at runtime and turns each call into a
 * request. Each method returns an RxJava 3 Observable that runs the request when subscribed. Most
 * replies are typed as ResultEntityImpl<T>, whose type argument chooses the bean the payload is
 * mapped onto. Methods typed with the plain ResultEntity give callers no typed payload, and
 * systemUpdate is the one reply read without any envelope.
 */
package com.solneno.network;

import com.solneno.network.result.ResultEntity;
import com.solneno.network.result.ResultEntityImpl;
import com.solneno.ui.bean.ActivityShareBean;
import com.solneno.ui.bean.AddAddressResult;
import com.solneno.ui.bean.AddressAutofillBean;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.AddressComponents;
import com.solneno.ui.bean.AdsStrategyBean;
import com.solneno.ui.bean.AppConfigListBean;
import com.solneno.ui.bean.ApplyCodeBean;
import com.solneno.ui.bean.ApplyCouponBean;
import com.solneno.ui.bean.ApplySCGCBean;
import com.solneno.ui.bean.BaseConfigBean;
import com.solneno.ui.bean.BaseConfigByKeyBean;
import com.solneno.ui.bean.CancelBean;
import com.solneno.ui.bean.CancelReasonBean;
import com.solneno.ui.bean.CheckNewUserPolicyBean;
import com.solneno.ui.bean.CombinationBean;
import com.solneno.ui.bean.CountryInfoBean;
import com.solneno.ui.bean.CouponNewListBean;
import com.solneno.ui.bean.EncryptAsymmetricBean;
import com.solneno.ui.bean.EncyptSymBean;
import com.solneno.ui.bean.EncyptTimeStampBean;
import com.solneno.ui.bean.FavorShortShareBean;
import com.solneno.ui.bean.GCListBean;
import com.solneno.ui.bean.HelloWorldBean;
import com.solneno.ui.bean.HomeBean;
import com.solneno.ui.bean.InAppPushPageRuleBean;
import com.solneno.ui.bean.InAppPushPageStyleBean;
import com.solneno.ui.bean.LivechatMsgBean;
import com.solneno.ui.bean.MessageSettingsBtnUpdate;
import com.solneno.ui.bean.MessageSettingsInfo;
import com.solneno.ui.bean.MultiTestEnvBean;
import com.solneno.ui.bean.NavigationBarBean;
import com.solneno.ui.bean.NoticeBean;
import com.solneno.ui.bean.OrderConfirmationBean;
import com.solneno.ui.bean.ParseRedirectResultBean;
import com.solneno.ui.bean.PayBean;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.PayShowPointsInfoBean;
import com.solneno.ui.bean.PickUpPointBean;
import com.solneno.ui.bean.PlaceBean;
import com.solneno.ui.bean.PolicyBarBean;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductRecommendSizeBean;
import com.solneno.ui.bean.RemindUserPayBean;
import com.solneno.ui.bean.SCListBean;
import com.solneno.ui.bean.SearchLenovoBean;
import com.solneno.ui.bean.SearchTrendingList;
import com.solneno.ui.bean.SendCodeBean;
import com.solneno.ui.bean.ShareCustomInfoBean;
import com.solneno.ui.bean.ShareUrlBean;
import com.solneno.ui.bean.ShippingInfoBean;
import com.solneno.ui.bean.StatusBean;
import com.solneno.ui.bean.TaxNumberShowInfoBean;
import com.solneno.ui.bean.TranslationBean;
import com.solneno.ui.bean.UserGroupListBean;
import com.solneno.ui.bean.UserInfoBean;
import com.solneno.ui.bean.VerificationRuleBean;
import com.solneno.ui.bean.VerifyAddressResult;
import com.solneno.ui.bean.WebAppRouterMapBean;
import com.solneno.ui.bean.activities.ActivitiesInfo;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.AliSTS;
import com.solneno.ui.bean.kt.AllBindMethods;
import com.solneno.ui.bean.kt.AllowsApiBean;
import com.solneno.ui.bean.kt.AutoCancelAndReSettle;
import com.solneno.ui.bean.kt.BindSuccess;
import com.solneno.ui.bean.kt.BodySizeInfo;
import com.solneno.ui.bean.kt.CancelPayPopWindow;
import com.solneno.ui.bean.kt.CartInfoBean;
import com.solneno.ui.bean.kt.CommentPagingBean;
import com.solneno.ui.bean.kt.CommentResult;
import com.solneno.ui.bean.kt.DeleteAccountBean;
import com.solneno.ui.bean.kt.EditSizeResultBean;
import com.solneno.ui.bean.kt.ExchangePointProductBean;
import com.solneno.ui.bean.kt.GermanyZipCoidAutoFill;
import com.solneno.ui.bean.kt.LimitCouponBean;
import com.solneno.ui.bean.kt.LogOutBean;
import com.solneno.ui.bean.kt.LoginMethodResBean;
import com.solneno.ui.bean.kt.MapAddress;
import com.solneno.ui.bean.kt.MeMenuItemBean;
import com.solneno.ui.bean.kt.MenusListBean;
import com.solneno.ui.bean.kt.OfflinePackageConfigV2Bean;
import com.solneno.ui.bean.kt.OptionFavorResBean;
import com.solneno.ui.bean.kt.OrderComments;
import com.solneno.ui.bean.kt.OrderCommentsCenterBean;
import com.solneno.ui.bean.kt.OrderDetailNewBean;
import com.solneno.ui.bean.kt.OrderListBeanKt;
import com.solneno.ui.bean.kt.OrderQuickEntryInfo;
import com.solneno.ui.bean.kt.OrderStatusCount;
import com.solneno.ui.bean.kt.PccPreCheckBean;
import com.solneno.ui.bean.kt.PostCommentList;
import com.solneno.ui.bean.kt.PostDetailBean;
import com.solneno.ui.bean.kt.PostListBean;
import com.solneno.ui.bean.kt.PostPageDetail;
import com.solneno.ui.bean.kt.PostVideoFeed;
import com.solneno.ui.bean.kt.ProductDetailBeanV2;
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2;
import com.solneno.ui.bean.kt.PushSubscribeResult;
import com.solneno.ui.bean.kt.RebindVerifySuccess;
import com.solneno.ui.bean.kt.RedeemProductList;
import com.solneno.ui.bean.kt.RelatedAccount;
import com.solneno.ui.bean.kt.ReportContent;
import com.solneno.ui.bean.kt.ReportResult;
import com.solneno.ui.bean.kt.RepurchaseNewBean;
import com.solneno.ui.bean.kt.ReviewCenterStatusCount;
import com.solneno.ui.bean.kt.SiteMessageInfo;
import com.solneno.ui.bean.kt.SplitPackageBean;
import com.solneno.ui.bean.kt.SuspectedAccountList;
import com.solneno.ui.bean.kt.SuspensionWindow;
import com.solneno.ui.bean.kt.SystemUpdatingBean;
import com.solneno.ui.bean.kt.TopRank;
import com.solneno.ui.bean.kt.TopicPostList;
import com.solneno.ui.bean.kt.TranslationResult;
import com.solneno.ui.bean.kt.UpdateHeadImgResult;
import com.solneno.ui.bean.kt.UpdateOrderAddressResultBean;
import com.solneno.ui.bean.kt.UserLevelPoints;
import com.solneno.ui.bean.kt.UserOrderProductList;
import com.solneno.ui.bean.kt.UserPublishList;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the proxy only from an interface, and each method needs exactly one HTTP-method
 * annotation. The returned Observables are cold: every subscription, including each resubscription
 * by retry operators, sends a fresh request. Subscribing twice to one returned Observable hits the
 * server twice.
 */
public interface DataService {
    @POST("/ms/user/v2/helloWorld")
    Observable<ResultEntityImpl<HelloWorldBean>> HelloWorld(@Body Map<String, Object> map);

    /**
     * This sits under the v1 access path while the register and login calls beside it use v2. The
     * reply is mapped onto SendCodeBean rather than a bare envelope.
     */
    @POST("/ms/user/v1/access/sendCode")
    Observable<ResultEntityImpl<SendCodeBean>> sendCode(@Body Map<String, Object> map);

    /**
     * Registration and login both map their payload onto UserInfoBean, so code reading the
     * signed-in user can treat either reply the same way.
     */
    @POST("/ms/user/v2/register")
    Observable<ResultEntityImpl<UserInfoBean>> register(@Body Map<String, Object> map);

    /**
     * The reply is typed only as ResultEntity, so success or failure must be read from that
     * envelope alone.
     */
    @POST("/ms/user/v2/resetPassword")
    Observable<ResultEntity> resetPassword(@Body Map<String, Object> map);

    @POST("/ms/user/v2/login")
    Observable<ResultEntityImpl<UserInfoBean>> login(@Body Map<String, Object> map);

    /**
     * This overload POSTs a body to the v2 path. The no-argument getUserInfo further down is a GET
     * on the v1 path. Both share a name and a reply type, so the argument list alone decides which
     * endpoint is hit.
     */
    @POST("/ms/user/v2/getUserInfo")
    Observable<ResultEntityImpl<UserInfoBean>> getUserInfo(@Body Map<String, Object> map);

    @POST("/ms/user/v2/access/bindMethod")
    Observable<ResultEntityImpl<BindSuccess>> bindMethod(@Body Map<String, Object> map);

    /**
     * Only the verify step returns a payload, RebindVerifySuccess. rebindMethod below returns the
     * bare envelope.
     */
    @POST("/ms/user/v2/access/rebindVerify")
    Observable<ResultEntityImpl<RebindVerifySuccess>> rebindVerify(@Body Map<String, Object> map);

    @POST("/ms/user/v2/access/rebindMethod")
    Observable<ResultEntity> rebindMethod(@Body Map<String, Object> map);

    @POST("/ms/user/v2/access/checkNewUserPolicy")
    Observable<ResultEntityImpl<CheckNewUserPolicyBean>> checkNewUserPolicy(@Body Map<String, Object> map);

    /**
     * The path is in the content service although the call sits among the user-account methods.
     */
    @POST("/ms/content/v1/popup/newCustomerPreferenceCollect")
    Observable<ResultEntity> newCustomerPreferenceCollect(@Body Map<String, Object> map);

    /**
     * Logout is on the v1 access path and returns LogOutBean.
     */
    @POST("/ms/user/v1/access/logout")
    Observable<ResultEntityImpl<LogOutBean>> logOut(@Body Map<String, Object> map);

    @POST("/ms/user/v2/access/loginMethod")
    Observable<ResultEntityImpl<LoginMethodResBean>> getLoginMethod(@Body Map<String, Object> map);

    @POST("/ms/user/v2/access/allBindMethods")
    Observable<ResultEntityImpl<AllBindMethods>> getAllBindMethods(@Body Map<String, Object> map);

    @POST("/ms/user/v2/access/relatedAccount")
    Observable<ResultEntityImpl<RelatedAccount>> getRelatedAccount(@Body Map<String, Object> map);

    @POST("/ms/user/v2/update/headImg")
    Observable<ResultEntityImpl<UpdateHeadImgResult>> updateHeadImg(@Body Map<String, Object> map);

    @POST("/ms/user/v2/updateUserInfo")
    Observable<ResultEntityImpl<UserInfoBean>> updateUserInfo(@Body Map<String, Object> map);

    /**
     * Account deletion returns DeleteAccountBean rather than a bare envelope.
     */
    @POST("/ms/user/v2/access/delete")
    Observable<ResultEntityImpl<DeleteAccountBean>> deleteAccount(@Body Map<String, Object> map);

    /**
     * A GET with no parameters on the v1 path. Compare the POST overload above, which goes to v2.
     */
    @GET("/ms/user/v1/getUserInfo")
    Observable<ResultEntityImpl<UserInfoBean>> getUserInfo();

    /**
     * The method name speaks of a menu area, but the request goes to the content service's
     * personalCenter path and maps onto MeMenuItemBean.
     */
    @POST("/ms/content/v1/app/personalCenter")
    Observable<ResultEntityImpl<MeMenuItemBean>> getMainMenuArea(@Body Map<String, Object> map);

    /**
     * Because siteAvailable is a primitive boolean, the query is always sent, as
     * siteAvailable=true or siteAvailable=false, and never omitted.
     */
    @GET("/ms/user/v1/addressList")
    Observable<ResultEntityImpl<List<AddressBean>>> getAddressList(@Query("siteAvailable") boolean siteAvailable);

    /**
     * Updating an address returns the stored AddressBean. Saving a new one through addAddress
     * returns AddAddressResult instead, so the two replies need different handling.
     */
    @POST("/ms/user/v2/address/update")
    Observable<ResultEntityImpl<AddressBean>> modifyAddress(@Body Map<String, Object> map);

    @POST("/ms/user/v2/removeAddress")
    Observable<ResultEntity> removeAddress(@Body Map<String, Object> map);

    @POST("/ms/user/v2/setDefaultAddress")
    Observable<ResultEntity> setDefaultAddress(@Body Map<String, Object> map);

    /**
     * This endpoint also returns AddressBean. It is the same type that modifyAddress returns.
     */
    @POST("/ms/user/v2/address/addAddressDefaultValue")
    Observable<ResultEntityImpl<AddressBean>> addAddressDefaultValue(@Body Map<String, Object> map);

    @POST("/ms/user/v2/address/save")
    Observable<ResultEntityImpl<AddAddressResult>> addAddress(@Body Map<String, Object> map);

    /**
     * The billing-address pair lives in the order service and is keyed by the query name oid. A
     * null oid leaves the parameter out, because Retrofit omits null query values.
     */
    @GET("/ms/order-v2/v1/address/getBillingAddress")
    Observable<ResultEntityImpl<AddressBean>> getBillingAddress(@Query("oid") String oid);

    @POST("/ms/order-v2/v1/address/updateBillingAddress")
    Observable<ResultEntityImpl<AddressBean>> updateBillingAddress(@Body Map<String, Object> map);

    /**
     * This calls a different path from getCountryInfo, though it returns the same CountryInfoBean.
     */
    @GET("/ms/i18n/v1/getMasterCountryInfo")
    Observable<ResultEntityImpl<CountryInfoBean>> getMasterCountryInfo();                      //参数不用传type

    /**
     * This takes the same query names as getPreOrderCountryList below, plus warehouseIds, but
     * calls the courier service instead of the user service. type and parentId are ints, so they
     * are always sent. A null warehouseIds is dropped from the URL.
     */
    @GET("/ms/courier/v2/region/address")
    Observable<ResultEntityImpl<PreOrderCountryListBean>> getPdpCountryStateList(@Query("warehouseIds") String warehouseIds, @Query("type") int type,
                                                                                 @Query("parentId") int parentId, @Query("siteCountries") boolean siteCountries);

    @GET("/ms/user/v2/region/address")
    Observable<ResultEntityImpl<PreOrderCountryListBean>> getPreOrderCountryList(@Query("type") int type, @Query("parentId") int parentId, @Query("siteCountries") boolean siteCountries);

    /**
     * The two getCountryInfo overloads share one path. Passing null for changeCountryCode omits
     * the parameter, so that call sends the same request as this no-argument form.
     */
    @GET("/ms/i18n/v1/getCountryInfo")
    Observable<ResultEntityImpl<CountryInfoBean>> getCountryInfo();

    @GET("/ms/i18n/v1/getCountryInfo")
    Observable<ResultEntityImpl<CountryInfoBean>> getCountryInfo(@Query("changeCountryCode") String changeCountryCode);

    /**
     * The device's OS language and country travel as two separate query strings. Either one is
     * omitted when it is null.
     */
    @GET("/ms/i18n/v1/info")
    Observable<ResultEntityImpl<CountryInfoBean>> getIPCountryInfo(@Query("osLanguage") String osLanguage, @Query("osCountry") String osCountry);

    @GET("/ms/content/v1/navigationBar/getOne")
    Observable<ResultEntityImpl<NavigationBarBean>> getAppNavigationBar(@Query("keyWord") String keyWord, @Query("sort") int sort);

    /**
     * The full home page and the flushComponent refresh both map onto HomeBean, so a refresh reply
     * can replace or merge into the page bean of the same type.
     */
    @GET("/ms/content/v2/page/homePage")
    Observable<ResultEntityImpl<HomeBean>> getHomePageInfo();

    @GET("/ms/content/v2/page/flushComponent")
    Observable<ResultEntityImpl<HomeBean>> updateHomePage();

    @GET("/ms/search/v3/trending/hotWord")
    Observable<ResultEntityImpl<SearchTrendingList>> getTrending();

    /**
     * The keywords argument is sent under the query name q, not keywords.
     */
    @GET("/ms/search/v1/suggest/querySuggest")
    Observable<ResultEntityImpl<SearchLenovoBean>> getSearchLenovo(@Query("q") String keywords);

    @GET("/ms/search/v3/top/rank")
    Observable<ResultEntityImpl<List<TopRank>>> getTopRank();

    /**
     * Four methods in this interface call feedRecommendList: this one,
     * getOrderDetailRecommendList, queryLenovoList and queryLenovoListByRecentlyViewed. They
     * differ only in which query parameters each one sends. Null String arguments are left out,
     * while int and long arguments are always present.
     */
    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> getAllDoneRecommendList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                                      @Query("sourceRecommendProductIds") String sourceRecommendProductIds, @Query("scene") String scene);

    /**
     * This has the same query shape as homeList further down, with page, pageSize and four String
     * filters, but calls a different path. Null filters are omitted.
     */
    @GET("/ms/product/v1/list/recommendList")
    Observable<ResultEntityImpl<ProductList>> recommendList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                            @Query("sortId") String sortId, @Query("categoryId") String categoryId,
                                                            @Query("sizeId") String sizeId, @Query("colorId") String colorId);

    /**
     * Adding a cart item uses the v3 cart path. Batch adds use addBatchItem at the end of this
     * interface.
     */
    @POST("/ms/cart/v3/addCartItem")
    Observable<ResultEntityImpl<AddCartResult>> addItem(@Body Map<String, Object> map);

    @POST("/ms/cart/v2/repurchase")
    Observable<ResultEntityImpl<RepurchaseNewBean>> repurchase(@Body Map<String, Object> map);

    /**
     * Settlement, placeOrder and pay are each a single POST. Because the Observables are cold, a
     * retry or a second subscription posts the request again.
     */
    @POST("/ms/order-v2/v2/settlement")
    Observable<ResultEntityImpl<OrderConfirmationBean>> settlement(@Body Map<String, Object> map);

    /**
     * cartIdList travels as one String query value. Any joining of several ids into that string is
     * up to the caller.
     */
    @GET("/ms/order-v2/v1/preCheckPointsProduct")
    Observable<ResultEntity> checkPointsProduct(@Query("cartIdList") String cartIdList);

    @GET("/ms/order-v2/v1/checkSuspectedAccount")
    Observable<ResultEntityImpl<SuspectedAccountList>> checkSuspectedAccount();

    @POST("/ms/order-v2/v2/placeOrder")
    Observable<ResultEntityImpl<PlaceBean>> placeOrder(@Body Map<String, Object> map);

    @POST("/ms/order-v2/v2/pay")
    Observable<ResultEntityImpl<PayBean>> pay(@Body Map<String, Object> map);

    /**
     * Two applyCode endpoints exist, one on the coupon code path returning ApplyCodeBean and one
     * on the coupon path returning ApplyCouponBean. They are not interchangeable.
     */
    @POST("/ms/coupon/code/v1/applyCode")
    Observable<ResultEntityImpl<ApplyCodeBean>> applyCodeCartPage(@Body Map<String, Object> map);

    @POST("/ms/coupon/v1/applyCode")
    Observable<ResultEntityImpl<ApplyCouponBean>> applyCouponCode(@Body Map<String, Object> map);

    /**
     * Unlike most paths here, this one has no leading slash. Retrofit resolves it against the base
     * URL's own path rather than the host root, so the final URL depends on the base URL.
     */
    @GET("ms/coupon/v1/user/checkUserUseCoupon")
    Observable<ResultEntityImpl<LimitCouponBean>> getLimitCouponData(@Query("couponCode") String couponCode);

    /**
     * checkedProductAmount is passed as a String, so the caller does any number formatting before
     * the call.
     */
    @GET("/ms/points/v1/product/redeemAbleVirtualProductList")
    Observable<ResultEntityImpl<RedeemProductList>> getRedeemProductList(@Query("scene") String scene,
                                                                         @Query("checkedProductAmount") String checkedProductAmount);

    @POST("/ms/points/v1/product/exchange")
    Observable<ResultEntityImpl<ExchangePointProductBean>> exchangePointProduct(@Body Map<String, Object> map);

    @GET("/ms/points/v1/getPaySuccessPointsPage")
    Observable<ResultEntityImpl<PayShowPointsInfoBean>> getPaySuccessPointsInfo();

    /**
     * subscribe is a primitive boolean and is always sent alongside oid.
     */
    @GET("/ms/order-v2/v1/payShowInfo")
    Observable<ResultEntityImpl<PayShowInfoBean>> payShowInfo(@Query("oid") String oid, @Query("subscribe") boolean subscribe);

    /**
     * The card code travels in the query string of a GET rather than in a body.
     */
    @GET("/ms/coupon/card/v1/applyCode")
    Observable<ResultEntityImpl<ApplySCGCBean>> applySCGCCode(@Query("cardType") String cardType, @Query("cardCode") String cardCode, @Query("buyUid") String buyUid);

    /**
     * This overload sends pageNum and pageSize. The shorter overload below sends neither, and
     * Retrofit adds nothing for them. With buyUid, querySource or cartIdList set to null, those
     * keys are omitted.
     */
    @GET("/ms/coupon/v1/getCouponList")
    Observable<ResultEntityImpl<CouponNewListBean>> getCouponList(@Query("couponListStatus") int couponListStatus, @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize, @Query("buyUid") String buyUid,
                                                                  @Query("querySource") String querySource, @Query("cartIdList") String cartIdList);

    @GET("/ms/coupon/v1/getCouponList")
    Observable<ResultEntityImpl<CouponNewListBean>> getCouponList(@Query("couponListStatus") int couponListStatus,
                                                                  @Query("buyUid") String buyUid,
                                                                  @Query("querySource") String querySource,
                                                                  @Query("cartIdList") String cartIdList);

    /**
     * Gift-card and balance-card lists take the same query names, including giftCardListStatus,
     * and share GCListBean, but call different paths. The store-credit list below uses
     * storeCreditListStatus and SCListBean instead.
     */
    @GET("/ms/coupon/card/v1/getGiftCardList")
    Observable<ResultEntityImpl<GCListBean>> getGCList(@Query("giftCardListStatus") int giftCardListStatus, @Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize, @Query("buyUid") String buyUid, @Query("querySource") String querySource);

    @GET("/ms/coupon/card/v1/getCardList")
    Observable<ResultEntityImpl<GCListBean>> getBalanceCardList(@Query("giftCardListStatus") int giftCardListStatus, @Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize, @Query("buyUid") String buyUid, @Query("querySource") String querySource);

    @GET("/ms/coupon/card/v1/getStoreCreditList")
    Observable<ResultEntityImpl<SCListBean>> getSCList(@Query("storeCreditListStatus") int storeCreditListStatus, @Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize, @Query("buyUid") String buyUid, @Query("querySource") String querySource);

    /**
     * displayType is a String filter and is omitted if null. Paging ints are always sent.
     */
    @GET("/ms/order-v2/v1/getOrderList")
    Observable<ResultEntityImpl<OrderListBeanKt>> getOrderList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                               @Query("displayType") String displayType);

    /**
     * Order detail identifies the order with the query key orderId, while status, payShowInfo and
     * the billing-address calls use oid. Pick the key that matches the endpoint.
     */
    @GET("/ms/order-v2/v1/getOrderDetail")
    Observable<ResultEntityImpl<OrderDetailNewBean>> getOrderDetailNew(@Query("orderId") String orderId);

    /**
     * This calls the same feed path as getAllDoneRecommendList and adds styleId. styleId is a
     * primitive long, so it is always sent, even as 0.
     */
    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> getOrderDetailRecommendList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                                          @Query("sourceRecommendProductIds") String sourceRecommendProductIds, @Query("scene") String scene,
                                                                          @Query("styleId") long styleId);

    @GET("/ms/order-v2/v1/cancelMenu")
    Observable<ResultEntityImpl<MenusListBean>> getOrderDetailCancelMenu(@Query("orderId") String orderId);

    @POST("/ms/courier/v2/pickupPoint/list")
    Observable<ResultEntityImpl<PickUpPointBean>> pickupPointList(@Body Map<String, Object> map);

    /**
     * The name and path point to a pre-check step, and the reply maps onto PccPreCheckBean.
     */
    @POST("/ms/order-v2/v1/address/pccPreCheck")
    Observable<ResultEntityImpl<PccPreCheckBean>> pccPreCheck(@Body Map<String, Object> map);

    @GET("/ms/order-v2/v1/status")
    Observable<ResultEntityImpl<StatusBean>> status(@Query("oid") String oid);

    /**
     * Cancelling uses the v2 order path. The reason lists that offer choices come from the two
     * separate unpaid and paid endpoints below.
     */
    @POST("/ms/order-v2/v2/cancel")
    Observable<ResultEntityImpl<CancelBean>> cancel(@Body Map<String, Object> map);

    @POST("/ms/order-v2/v1/confirmReceiptAndReview")
    Observable<ResultEntityImpl<OrderComments>> confirmReceiptAndReview(@Body Map<String, Object> map);

    @GET("/ms/order-v2/v1/getOrderCommentsPage")
    Observable<ResultEntityImpl<OrderComments>> getOrderCommentsPage(@Query("oid") String oid);

    /**
     * confirmShipment and confirmPreReturn hit the same path. The only difference is that
     * confirmPreReturn never sends packageId. Here, a null packageId would make the two requests
     * identical.
     */
    @GET("/ms/order-v2/v1/saleOrder/confirm")
    Observable<ResultEntity> confirmShipment(@Query("orderId") String orderId, @Query("packageId") String packageId);

    @GET("/ms/order-v2/v1/saleOrder/confirm")
    Observable<ResultEntity> confirmPreReturn(@Query("orderId") String orderId);

    /**
     * The payload is typed as Object, so whatever the converter produces comes back untyped and
     * must be inspected or cast by the caller.
     */
    @POST("/ms/order-v2/v2/address/quickReplace")
    Observable<ResultEntityImpl<Object>> quickReplace(@Body Map<String, Object> map);

    @POST("/ms/order-v2/v2/address/updateOrderTaxNumber")
    Observable<ResultEntityImpl<TaxNumberShowInfoBean>> updateOrderTaxNumber(@Body Map<String, Object> map);

    /**
     * The shipping-address update returns UpdateOrderAddressResultBean. The tax-number update
     * above returns TaxNumberShowInfoBean.
     */
    @POST("/ms/order-v2/v1/address/updateShippingAddress")
    Observable<ResultEntityImpl<UpdateOrderAddressResultBean>> updateOrderAddress(@Body Map<String, Object> map);

    @GET("/ms/order-v2/v1/unpaidOrderCancelReasonList")
    Observable<ResultEntityImpl<List<CancelReasonBean>>> unpaidOrderCancelReasons();

    @GET("/ms/order-v2/v1/paidOrderCancelReasonList")
    Observable<ResultEntityImpl<List<CancelReasonBean>>> paidOrderCancelReasons();

    /**
     * Editing an item's size on an order returns EditSizeResultBean.
     */
    @POST("/ms/order-v2/v2/editSize")
    Observable<ResultEntityImpl<EditSizeResultBean>> editSize(@Body Map<String, Object> map);

    /**
     * The two getOrderCommentsCenter overloads share one path. This one sends only orderId and
     * source. The longer one adds tab and the always-present ints page and size.
     */
    @GET("/ms/order-v2/v1/getReviewCenter")
    Observable<ResultEntityImpl<OrderCommentsCenterBean>> getOrderCommentsCenter(@Query("orderId") String orderId, @Query("source") String source);

    @GET("/ms/order-v2/v1/getReviewCenter")
    Observable<ResultEntityImpl<OrderCommentsCenterBean>> getOrderCommentsCenter(@Query("orderId") String orderId,
                                                                                 @Query("source") String source,
                                                                                 @Query("tab") String tab,
                                                                                 @Query("page") int page,
                                                                                 @Query("size") int size);

    @GET("/ms/order-v2/v1/reviewCenterStatusCount")
    Observable<ResultEntityImpl<ReviewCenterStatusCount>> getReviewCenterStatusCount(@Query("orderId") String orderId);

    /**
     * The orderId is sent as a query value, and the popup content maps onto CancelPayPopWindow.
     */
    @GET("/ms/order-v2/v1/pay/cancelPayPopWindow")
    Observable<ResultEntityImpl<CancelPayPopWindow>> cancelPayPopWindow(@Query("orderId") String orderId);

    /**
     * This path also lacks a leading slash, so it resolves relative to the base URL's path. The
     * parameter is named activitiesId in Java but goes out under the key id.
     */
    @GET("ms/content/v2/activity/flushComponent")
    Observable<ResultEntityImpl<ActivitiesInfo>> flushActivityInfo(@Query("id") String activitiesId);

    @GET("/ms/content/v2/activity/getActivityPage")
    Observable<ResultEntityImpl<ActivitiesInfo>> getActivityInfo(@Query("id") String id);

    /**
     * This is the v1 activity page, mapped onto ActivityShareBean. getActivityInfo above calls the
     * v2 page with the same id key but maps onto ActivitiesInfo.
     */
    @GET("/ms/content/v1/activity/getActivityPage")
    Observable<ResultEntityImpl<ActivityShareBean>> getH5SharedInfo(@Query("id") String id);

    /**
     * The Java parameter withMedia is sent under the key withPicture. productId, page, size and
     * withPicture are primitives and always sent. The four String filters are dropped when null.
     */
    @GET("/ms/content/v1/comment/paging")
    Observable<ResultEntityImpl<CommentPagingBean>> getCommentPaging(@Query("page") int page, @Query("size") int size, @Query("productId") long productId,
                                                                     @Query("withPicture") int withMedia, @Query("productSizeList") String productSizeList,
                                                                     @Query("productColorIdList") String productColorIdList,
                                                                     @Query("userChooseCountrySize") String userChooseCountrySize, @Query("showUnit") String showUnit);

    @POST("/ms/content/v1/comment/save")
    Observable<ResultEntityImpl<CommentResult>> saveComment(@Body Map<String, Object> map);

    @POST("/ms/content/v1/comment/translate")
    Observable<ResultEntityImpl<TranslationResult>> translate(@Body Map<String, Object> map);

    /**
     * Both commentId and thumbsUp are primitives, so every call sends both values.
     */
    @GET("/ms/content/v1/comment/thumbsUp")
    Observable<ResultEntity> commentThumbsUp(@Query("commentId") long commentId, @Query("thumbsUp") int thumbsUp);

    @POST("/ms/content/v1/comment/update")
    Observable<ResultEntity> updateComment(@Body Map<String, Object> map);

    @POST("/ms/content/v1/comment/deleteComment")
    Observable<ResultEntity> deleteComment(@Body Map<String, Object> map);

    @GET("/ms/product/v1/list/dropList")
    Observable<ResultEntityImpl<ProductList>> getDropList(@Query("productId") long productId, @Query("dropId") String dropId,
                                                          @Query("page") int page, @Query("pageSize") int pageSize, @QueryMap HashMap<String, String> sortMap);

    /**
     * getEasyBuyProductList and both shortList overloads all call this shortList path, each
     * sending its own set of query names.
     */
    @GET("/ms/product/v1/list/shortList")
    Observable<ResultEntityImpl<ProductList>> getEasyBuyProductList(@Query("collectionId") String collectionId,
                                                                    @Query("page") int page, @Query("pageSize") int pageSize,
                                                                    @QueryMap HashMap<String, String> attrsMap);

    /**
     * allPriceRange, page and pageSize are always sent. The String arguments are omitted when
     * null, and sortMap follows the same non-null rules as other query maps.
     */
    @GET("/ms/product/v1/list/addOnItem")
    Observable<ResultEntityImpl<ProductList>> getAddOnItemList(@Query("allPriceRange") boolean isAllPrice, @Query("page") int page, @Query("pageSize") int pageSize,
                                                               @Query("addOnItemType") String addOnItemType, @Query("collectionId") String collectionId, @Query("scene") String scene, @QueryMap HashMap<String, String> sortMap);

    @GET("/ms/product/v1/list/homeList")
    Observable<ResultEntityImpl<ProductList>> homeList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                       @Query("sortId") String sortId, @Query("categoryId") String categoryId,
                                                       @Query("sizeId") String sizeId, @Query("colorId") String colorId);

    @POST("/ms/cart/v2/updateItem")
    Observable<ResultEntity> updateItem(@Body Map<String, Object> map);

    /**
     * Batch delete returns a String payload. The single-item deleteItem below returns only the
     * envelope.
     */
    @POST("/ms/cart/v1/batchDeleteItem")
    Observable<ResultEntityImpl<String>> batchDeleteItem(@Body Map<String, Object> map);

    @POST("/ms/cart/v2/deleteItem")
    Observable<ResultEntity> deleteItem(@Body Map<String, Object> map);

    /**
     * This endpoint is in the order service even though it acts on the cart.
     */
    @POST("/ms/order-v2/v1/autoRemoveCartAfterChoosePay")
    Observable<ResultEntity> autoRemoveCartAfterChoosePay(@Body Map<String, Object> map);

    /**
     * The cart total arrives typed as String, so any numeric use needs parsing by the caller.
     */
    @GET("/ms/cart/v1/getTotalNum")
    Observable<ResultEntityImpl<String>> getTotalNum();

    @POST("/ms/cart/v2/cartList")
    Observable<ResultEntityImpl<CartInfoBean>> getCartList(@Body Map<String, Object> map);

    /**
     * Updating a setting and sending a subscription code both map onto MessageSettingsBtnUpdate.
     */
    @POST("/ms/crm/msg/settings/status")
    Observable<ResultEntityImpl<MessageSettingsBtnUpdate>> updateBtnStatus(@Body Map<String, Object> map);

    @POST("/ms/crm/msg/settings/info")
    Observable<ResultEntityImpl<MessageSettingsInfo>> getSettingsInfo(@Body Map<String, Object> map);

    @POST("/ms/crm/msg/limit/subscribe/sendcode")
    Observable<ResultEntityImpl<MessageSettingsBtnUpdate>> subscribeSendcode(@Body Map<String, Object> map);

    @POST("/ms/crm/v1/msg/letter/groupInfo")
    Observable<ResultEntityImpl<SiteMessageInfo>> getSiteMessageInfo(@Body Map<String, Object> map);

    /**
     * The overall strategy maps onto InAppPushPageRuleBean and the specific strategy onto
     * InAppPushPageStyleBean.
     */
    @POST("/ms/crm/msg/inapp/overallStrategy")
    Observable<ResultEntityImpl<InAppPushPageRuleBean>> getOverallStrategy(@Body Map<String, Object> map);

    @POST("/ms/crm/msg/inapp/specificStrategy")
    Observable<ResultEntityImpl<InAppPushPageStyleBean>> getSpecificStrategy(@Body Map<String, Object> map);

    @POST("/ms/crm/msg/inapp/msgData")
    Observable<ResultEntity> reportMsgData(@Body Map<String, Object> map);

    /**
     * Push status and push receipt both return only the envelope, so a subscriber can learn only
     * whether the post succeeded.
     */
    @POST("/ms/crm/msg/push/status")
    Observable<ResultEntity> devicesPushStatus(@Body Map<String, Object> map);

    @POST("/ms/crm/msg/push/receipt")
    Observable<ResultEntity> devicesPushReceipt(@Body Map<String, Object> map);

    /**
     * Short-URL and QR-code generation share ShareUrlBean as their reply type.
     */
    @POST("/ms/marketing/share/generateShortUrl")
    Observable<ResultEntityImpl<ShareUrlBean>> generateShortUrl(@Body Map<String, Object> map);

    @POST("/ms/marketing/share/generateQrCode")
    Observable<ResultEntityImpl<ShareUrlBean>> generateQrCode(@Body Map<String, Object> map);

    @GET("/ms/marketing/v2/share/getShareCustomInfo")
    Observable<ResultEntityImpl<ShareCustomInfoBean>> getShareCustomInfo();

    /**
     * V1 and V2 of the recommended-size call hit the same path with the same queries. Only the
     * bean the reply is mapped onto differs, ProductRecommendSizeBean versus
     * ProductRecommendSizeBeanV2.
     */
    @GET("/ms/product/v1/info/getProductRecommendSize")
    Observable<ResultEntityImpl<ProductRecommendSizeBean>> getProductRecommendSize(@Query("productId") long productId, @Query("productUniqueName") String productUniqueName);

    @POST("/ms/user/v2/bodySize/getBodySizeInfo")
    Observable<ResultEntityImpl<BodySizeInfo>> getBodySizeInfo(@Body Map<String, Object> map);

    @GET("/ms/product/v1/info/getCombination")
    Observable<ResultEntityImpl<CombinationBean>> getCombination(@Query("spuCode") String spuCode);

    @POST("/ms/points/v1/triggerPushPushSubscribeAction")
    Observable<ResultEntityImpl<PushSubscribeResult>> triggerPushSubscribeAction(@Body Map<String, Object> map);

    /**
     * Query-map values are sent as their string form, and styleId is always appended. If the map
     * also holds a styleId key, the URL carries two styleId parameters.
     */
    @GET("/ms/product/v1/info/productDetail")
    Observable<ResultEntityImpl<ProductDetailBean>> getProductDetail(@QueryMap Map<String, Object> map, @Query("styleId") long styleId);

    /**
     * The reply payload is typed as String.
     */
    @POST("/ms/marketing/share/bindInviteRelation")
    Observable<ResultEntityImpl<String>> bindInviteRelation(@Body Map<String, Object>map);

    /**
     * pushSubscribeFlag is a boxed Boolean. Passing null omits it, while true or false sends the
     * value.
     */
    @GET("/ms/points/v1/getUserLevelPointsPage")
    Observable<ResultEntityImpl<UserLevelPoints>> getUserLevelPointsPage(@Query("querySource") String querySource, @Query("pushSubscribeFlag") Boolean pushSubscribeFlag);

    /**
     * The method name says black, but the request just sends pageType to the policyBar path and
     * returns a list.
     */
    @GET("/ms/content/v1/baseConfig/policyBar")
    Observable<ResultEntityImpl<List<PolicyBarBean>>> getBlackPolicyBar(@Query("pageType")int pageType);

    /**
     * promotionId is an int, so it is always sent, even as 0.
     */
    @GET("/ms/product/v1/list/promotion")
    Observable<ResultEntityImpl<ProductList>> getPromotionList(@Query("allPriceRange") boolean isAllPrice, @Query("promotionId")int promotionId,
                                                               @Query("page") int page, @Query("pageSize") int pageSize, @QueryMap HashMap<String, String> sortMap);

    @GET("/ms/product/v1/list/userBrowseRecords")
    Observable<ResultEntityImpl<ProductList>> getRecentlyViewed(@Query("page") int page, @Query("pageSize") int pageSize,@QueryMap HashMap<String, String> codeMap);

    /**
     * This overload sends collectionSortABType plus a sort map, and it sends no collectionId. The
     * overload below sends collectionId, calendarOriginTime and recoPrimaryImgType instead. The
     * Java parameter size in that overload goes out as pageSize.
     */
    @GET("/ms/product/v1/list/shortList")
    Observable<ResultEntityImpl<ProductList>> shortList(@Query("page")int page, @Query("pageSize")int pageSize,
                                                        @Query("collectionSortABType")int type,@QueryMap HashMap<String, String> sortMap);

    @GET("/ms/product/v1/list/shortList")
    Observable<ResultEntityImpl<ProductList>> shortList(@Query("collectionId")String collectionId,@Query("page")int page,
                                                        @Query("pageSize")int size, @Query("calendarOriginTime")String calendarOriginTime, @Query("recoPrimaryImgType")int recoPrimaryImgType);

    @GET("/ms/product/v1/list/productDetailRecommendList")
    Observable<ResultEntityImpl<ProductList>> productDetailRecommendList(@Query("page")int page,@Query("pageSize")int pageSize,@Query("productId")long productId);

    /**
     * This calls the same feedRecommendList path. It sends only page, pageSize and scene, and the
     * variant below adds sourceRecommendProductIds.
     */
    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> queryLenovoList(@Query("page")int page,@Query("pageSize")int pageSize,@Query("scene")String scene);

    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> queryLenovoListByRecentlyViewed(@Query("page")int page,@Query("pageSize")int pageSize,
                                                                              @Query("scene")String scene,@Query("sourceRecommendProductIds")String sourceRecommendProductIds);
    /**
     * This calls the same path and uses the same query map and styleId rule as getProductDetail,
     * but maps onto ProductDetailBeanV2.
     */
    @GET("/ms/product/v1/info/productDetail")
    Observable<ResultEntityImpl<ProductDetailBeanV2>> getProductDetailV2(@QueryMap Map<String, Object> map, @Query("styleId") long styleId);

    @GET("/ms/order-v2/v1/getOrderQuickEntryInfo")
    Observable<ResultEntityImpl<OrderQuickEntryInfo>> getOrderQuickEntryInfo();

    @GET("/ms/order-v2/v1/statusCount")
    Observable<ResultEntityImpl<OrderStatusCount>> getOrderStatusCount();

    /**
     * The request and reply are named for cancel-and-resettle, and the payload maps onto
     * AutoCancelAndReSettle.
     */
    @POST("/ms/order-v2/v1/autoCancelAndReSettle")
    Observable<ResultEntityImpl<AutoCancelAndReSettle>> autoCancelAndReSettle(@Body Map<String, Object> map);

    @GET("/ms/order-v2/v1/remind/remindUserPayOrder")
    Observable<ResultEntityImpl<RemindUserPayBean>> remindUserPayOrder();

    @POST("/ms/content/v1/suspension/window")
    Observable<ResultEntityImpl<SuspensionWindow>> getSuspensionWindow(@Body Map<String, Object> map);

    /**
     * Adding a favourite uses the v4 path and removing one uses v3. Both map onto
     * OptionFavorResBean.
     */
    @POST("/ms/user/v4/addUserFavor")
    Observable<ResultEntityImpl<OptionFavorResBean>> addUserFavor(@Body Map<String, Object> map);

    @POST("/ms/user/v3/removeUserFavor")
    Observable<ResultEntityImpl<OptionFavorResBean>> removeUserFavor(@Body Map<String, Object> map);

    @GET("/ms/product/v1/list/favorList")
    Observable<ResultEntityImpl<ProductList>> favorList(@Query("page") int page, @Query("pageSize") int pageSize, @QueryMap HashMap<String, String> codeMap);

    /**
     * Both buildFavorShortLink variants call one path. The first sends a code map and the second
     * sends a single wishListShareList string.
     */
    @GET("/ms/product/v1/list/buildFavorShortLink")
    Observable<ResultEntityImpl<FavorShortShareBean>> buildFavorShortLink(@Query("page") int page, @Query("pageSize") int pageSize, @QueryMap HashMap<String, String> codeMap);

    @GET("/ms/product/v1/list/buildFavorShortLink")
    Observable<ResultEntityImpl<FavorShortShareBean>> buildFavorsShortLink(@Query("page") int page, @Query("pageSize") int pageSize, @Query("wishListShareList") String wishListShareList);

    /**
     * This is the only method whose reply is read without the ResultEntity envelope. The JSON file
     * is mapped straight onto SystemUpdatingBean, and its path sits outside /ms.
     */
    @GET("/app/systemupdate.json")
    Observable<SystemUpdatingBean> systemUpdate();

    @GET("/ms/product/v1/info/getProductRecommendSize")
    Observable<ResultEntityImpl<ProductRecommendSizeBeanV2>> getProductRecommendSizeV2(@Query("productId") long productId, @Query("productUniqueName") String productUniqueName);

    /**
     * The reply payload is a Boolean.
     */
    @POST("/ms/analysis/v1/reportPoint")
    Observable<ResultEntityImpl<Boolean>> reportPoint(@Body Map<String, Object>map);

    /**
     * The method name says payError, but the body is posted to the analysis appDebug path and only
     * the envelope returns.
     */
    @POST("/ms/analysis/v2/appDebug")
    Observable<ResultEntity> payError(@Body Map<String, Object>map);

    /**
     * keys is a single String, so several keys must already be combined by the caller.
     * getNotificationBanner also sends keys, but to another path and bean.
     */
    @GET("/ms/content/v1/app/getBaseConfigByKey")
    Observable<ResultEntityImpl<BaseConfigBean>> getBaseConfigByKey(@Query("keys") String keys);

    @GET("/ms/content/v1/app/aliSTS")
    Observable<ResultEntityImpl<AliSTS>> getAliSTS();

    /**
     * In the community list calls, the Java parameter PageSize is sent under the key size.
     */
    @GET("/ms/community/v1/post/list/homeFeed")
    Observable<ResultEntityImpl<PostListBean>> getPostList(@Query("page") int page, @Query("size") int PageSize);

    @GET("/ms/community/v1/post/list/topicList")
    Observable<ResultEntityImpl<TopicPostList>> getPostTopicList(@Query("page") int page, @Query("size") int PageSize, @Query("topicId") String topicId);

    /**
     * viewUserType is an int and always sent. A null viewUserId is omitted.
     */
    @GET("/ms/community/v1/post/list/userPublishList")
    Observable<ResultEntityImpl<UserPublishList>> getUserPublishList(@Query("page") int page, @Query("size") int PageSize, @Query("viewUserId") String viewUserId, @Query("viewUserType") int viewUserType);

    @GET("/ms/community/v1/post/detail")
    Observable<ResultEntityImpl<PostDetailBean>> getPostDetail(@Query("id") long id);

    @GET("/ms/community/v1/common/userOrderProductList")
    Observable<ResultEntityImpl<UserOrderProductList>> getUserOrderProductList(@Query("page") int page, @Query("size") int PageSize);

    /**
     * This no-argument overload shares its name with the paged list above, but it calls
     * postPageDetail and maps onto PostPageDetail.
     */
    @GET("/ms/community/v1/post/postPageDetail")
    Observable<ResultEntityImpl<PostPageDetail>> getUserOrderProductList();

    @POST("/ms/community/v1/post/create")
    Observable<ResultEntity> createPost(@Body Map<String, Object>map);

    @POST("/ms/community/v1/post/like")
    Observable<ResultEntity> postLike(@Body Map<String, Object>map);

    @POST("/ms/community/v1/post/cancelLike")
    Observable<ResultEntity> postCancelLike(@Body Map<String, Object>map);

    @GET("/ms/community/v1/post/comment/list")
    Observable<ResultEntityImpl<PostCommentList>> getPostCommentList(@Query("postId") long postId, @Query("page") int page, @Query("size") int PageSize);

    @POST("/ms/community/v1/post/comment/add")
    Observable<ResultEntityImpl<String>> addPostComment(@Body Map<String, Object>map);

    /**
     * startPostId is a primitive and always sent. viewedPostIds is one String, so the caller joins
     * the ids.
     */
    @GET("/ms/community/v1/post/videoFeed")
    Observable<ResultEntityImpl<PostVideoFeed>> getPostVideoFeed(@Query("page") int page, @Query("startPostId") long startPostId, @Query("viewedPostIds") String viewedPostIds);

    /**
     * The Java parameter postId goes out under the key recommendPostId.
     */
    @GET("/ms/community/v1/post/list/detailRecommend")
    Observable<ResultEntityImpl<PostListBean>> getPostRecommendList(@Query("recommendPostId")long postId, @Query("page") int page, @Query("size") int PageSize);

    /**
     * The offline-package router map is fetched with a GET. The config is fetched with a POST of a
     * body map.
     */
    @GET("/ms/offline-package/offlinePackage/v1/webAppPath/maxWebAppPath")
    Observable<ResultEntityImpl<WebAppRouterMapBean>> getWebAppRouterMap();

    @POST("/ms/offline-package/content/v2/config/offlinePackageConfig")
    Observable<ResultEntityImpl<OfflinePackageConfigV2Bean>> getOfflinePackageV2ConfigInfo(@Body Map<String, Object> map);

    /**
     * Coordinates are passed as Strings, so their precision and format are whatever the caller
     * produces.
     */
    @GET("/ms/user/v2/address/getMapAddress")
    Observable<ResultEntityImpl<MapAddress>> getMapAddress(@Query("placeId") String placeId,@Query("lng") String lng,@Query("lat") String lat);

    /**
     * The payload is kept as a raw JsonElement tree for the caller to read field by field.
     */
    @POST("/ms/onelink/v1/attribute")
    Observable<ResultEntityImpl<JsonElement>> customAttribution(@Body Map<String, Object>map);

    @POST("/ms/user/v2/address/autofill")
    Observable<ResultEntityImpl<AddressAutofillBean>> addressAutofill(@Body Map<String, Object>map);

    @POST("/ms/user/v2/address/components")
    Observable<ResultEntityImpl<AddressComponents>> addressComponents(@Body Map<String, Object>map);

    /**
     * Address verification returns VerifyAddressResult, separate from the autofill and components
     * calls above.
     */
    @POST("/ms/user/v2/address/addressVerify")
    Observable<ResultEntityImpl<VerifyAddressResult>>verifyAddress(@Body Map<String, Object> map);

    @POST("/ms/user/v2/userSwitch")
    Observable<ResultEntity> userSwitch(@Body Map<String, Object> map);

    /**
     * customCrop is always sent. imageUrl and region are omitted when null.
     */
    @GET("/ms/product/v1/search/image/query")
    Observable<ResultEntityImpl<ProductList>> getPictureProductList(@Query("page")int page,@Query("pageSize")int pageSize,
                                                                    @Query("imageUrl")String imageUrl, @Query("region")String region, @Query("customCrop")boolean customCrop);

    /**
     * searchType is a fixed key. Any other search filters go in the map and follow the non-null
     * query-map rules.
     */
    @GET("/ms/product/v2/list/query")
    Observable<ResultEntityImpl<ProductList>> queryList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                        @Query("searchType") String searchType, @QueryMap HashMap<String, String> map);
    /**
     * Only the envelope returns, so a subscriber learns only whether the upload was accepted.
     */
    @POST("/ms/risk-behavior/v1/risk/token")
    Observable<ResultEntity> uploadRecaptchaToken(@Body Map<String, Object> map);

    /**
     * The value is reported through the query string of a GET, so it appears in the request URL.
     */
    @GET("/ms/content/v1/w2p/associate")
    Observable<ResultEntity> reportMDeviceId(@Query("mDeviceId")String mDeviceId);

    @GET("/ms/content/v1/notice/popupView")
    Observable<ResultEntityImpl<PopupViewBean>> popupView(@Query("popupLocation") String popupLocation,@Query("popupType") String popupType);

    @GET("/ms/content/v1/notice/getPopupScreen")
    Observable<ResultEntityImpl<NoticeBean>> popupFullScreen(@Query("viewType") int viewType);

    /**
     * This calls a different path from getProductDetailV2 but reuses ProductDetailBeanV2 and the
     * same map-plus-styleId query rule.
     */
    @GET("/ms/product/v1/info/exchangeProductDetail")
    Observable<ResultEntityImpl<ProductDetailBeanV2>> getExchangeProductDetail(@QueryMap Map<String, Object> map, @Query("styleId")long styleId);

    @POST("/ms/product/v1/subscribe/add")
    Observable<ResultEntity> subShortList(@Body Map<String, Object> map);

    @POST("/ms/product/v2/info/arrival/notice")
    Observable<ResultEntity> noticeWhenInStock(@Body Map<String, Object> map);

    @POST("/ms/order-v2/v2/splitPackage")
    Observable<ResultEntityImpl<SplitPackageBean>> splitPackage(@Body Map<String, Object> map);

    /**
     * The payload is typed as Object and left untyped for the caller.
     */
    @POST("/ms/content/v1/component/openDoor")
    Observable<ResultEntityImpl<Object>> notifyDoorOpened(@Body Map<String, Object> map);

    @POST("/ms/product/v1/info/sizeSubscribe")
    Observable<ResultEntity> sizeSubscribe(@Body Map<String, Object> map);

    /**
     * pid and isFirstShippingRequest are primitives and always sent. The three String arguments
     * are omitted when null.
     */
    @GET("/ms/product/v2/info/productDetailShippingInfo")
    Observable<ResultEntityImpl<ShippingInfoBean>> getProductDetailShippingInfo(@Query("pid") long pid,@Query("shippingStateName")String shippingStateName,
           @Query("addressId")String addressId, @Query("skuCode")String skuCode, @Query("isFirstShippingRequest") boolean isFirstShippingRequest);
    /**
     * internalServiceId is a boxed Long, so null sends the request with no filter parameter.
     */
    @GET("/ms/internal-gateway-admin/mutienv/v1/c-config/all")
    Observable<ResultEntityImpl<List<MultiTestEnvBean>>> getMultiTestEnvInfo(@Query("internalServiceId")Long internalServiceId);

    @GET("/ms/customer-v2/plus/im/getUnreadMsg")
    Observable<ResultEntityImpl<LivechatMsgBean>> getLivechatMsgNum();
    /**
     * A null lastUpdateTime omits the parameter, while languageCode is sent whenever it is
     * non-null.
     */
    @GET("/ms/i18n/v2/manager/translation/list")
    Observable<ResultEntityImpl<TranslationBean>> getTranslation(@Query("languageCode")String languageCode, @Query("lastUpdateTime")String lastUpdateTime);
    @GET("/ms/content/v1/comment/getPopupReportContent")
    Observable<ResultEntityImpl<ReportContent>> getPopupReportContent(@Query("reportPopupState") int reportPopupState);
    @POST("/ms/content/v1/comment/submitPopupReport")
    Observable<ResultEntityImpl<ReportResult>> submitPopupReport(@Body Map<String, Object> map);

    /**
     * Both gray-route calls return a Boolean payload.
     */
    @GET("/ms/internal-gateway-admin/v1/route/isGray")
    Observable<ResultEntityImpl<Boolean>> checkIsGray();

    @POST("/ms/internal-gateway-admin/v1/route/grayRoute/updateGrayStatus")
    Observable<ResultEntityImpl<Boolean>> updateGrayStatus(@Body Map<String, Object> map);

    /**
     * This sends the same keys query as getBaseConfigByKey but to the notificationBar path, and it
     * maps onto BaseConfigByKeyBean.
     */
    @GET("/ms/content/v1/baseConfig/notificationBar")
    Observable<ResultEntityImpl<BaseConfigByKeyBean>> getNotificationBanner(@Query("keys") String keys);

    @GET("/ms/product/v1/list/cartRecommendList")
    Observable<ResultEntityImpl<ProductList>> getCartRecommendList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * getEncySymKey and getEncySymKeyRef call different paths yet map onto the same EncyptSymBean.
     * getEncyAsymKey returns EncryptAsymmetricBean.
     */
    @GET("/ms/basics/v1/s/s")
    Observable<ResultEntityImpl<EncyptSymBean>> getEncySymKey();

    @GET("/ms/basics/v1/s/r")
    Observable<ResultEntityImpl<EncryptAsymmetricBean>> getEncyAsymKey();

    @GET("/ms/basics/v1/s/ref")
    Observable<ResultEntityImpl<EncyptSymBean>> getEncySymKeyRef();

    @GET("/ms/basics/v1/sys/timestamp")
    Observable<ResultEntityImpl<EncyptTimeStampBean>> getSysTimestamp();

    @GET("/ms/content/v1/app/appConfig")
    Observable<ResultEntityImpl<AppConfigListBean>> appConfig();

    /**
     * lastTime is omitted when null.
     */
    @GET("/ms/basics/v1/allows-api/list")
    Observable<ResultEntityImpl<AllowsApiBean>> getAllowsApiList(@Query("lastTime") String lastTime);

    @GET("/ms/user/v1/userGroupList")
    Observable<ResultEntityImpl<List<UserGroupListBean>>> getUserGroupList();

    @GET("/ms/user/v1/access/getVerificationRule")
    Observable<ResultEntityImpl<VerificationRuleBean>> getVerificationRule();

    /**
     * The body map is posted to the zipcode search path, and the reply maps onto
     * GermanyZipCoidAutoFill.
     */
    @POST("/ms/user/v2/address/zipcode/search")
    Observable<ResultEntityImpl<GermanyZipCoidAutoFill>> germanyAddressZipcodeAutofill(@Body Map<String, Object> map);

    /**
     * This path starts with /content, not /ms, so it lands under a different root from every other
     * service call here.
     */
    @GET("/content/v1/parseRedirect")
    Observable<ResultEntityImpl<ParseRedirectResultBean>> getParseRedirectUrl(@Query("url") String url);

    @POST("/ms/ads-report/strategy")
    Observable<ResultEntityImpl<AdsStrategyBean>> reportAdsStrategy(@Body Map<String, Object> map);

    @POST
    Observable<ResultEntityImpl<Boolean>> trackingCollectionPoint(@Url String url, @Body Map<String, Object> map);

    /**
     * The generic flutter and preload calls return the payload as a raw JsonElement. Typing is
     * left to whoever consumes it.
     */
    @GET
    Observable<ResultEntityImpl<JsonElement>> flutterGet(@Url String url);

    @GET
    Observable<ResultEntityImpl<JsonElement>> flutterGet(@Url String url, @QueryMap Map<String, Object> map);

    @POST
    Observable<ResultEntityImpl<JsonElement>> flutterPost(@Url String url);

    @POST
    Observable<ResultEntityImpl<JsonElement>> flutterPost(@Url String url, @Body Map<String, Object> map);

    /**
     * These preload variants mirror flutterGet and flutterPost with a map, under separate names.
     */
    @GET
    Observable<ResultEntityImpl<JsonElement>> preloadGetRequest(@Url String url, @QueryMap Map<String, Object> map);

    @POST
    Observable<ResultEntityImpl<JsonElement>> preloadPostRequest(@Url String url, @Body Map<String, Object> map);


    /**
     * Batch adds use the v3 cart path like addItem, but return only the envelope, not an
     * AddCartResult.
     */
    @POST("/ms/cart/v3/addBatchItem")
    Observable<ResultEntity> addBatchItem(@Body Map<String, Object> map);
}
