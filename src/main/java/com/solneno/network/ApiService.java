/*
 * Declares the app's HTTP API as one Retrofit interface that maps account, address, cart, order,
 * coupon, points, product listing, community, messaging, localisation and configuration calls onto
 * server paths. Each method only describes a request: Retrofit builds it from the annotations,
 * fills query strings from @Query and @QueryMap arguments and serializes @Body maps through the
 * configured converter. Each method returns an RxJava 3 Observable that carries the converted
 * response. The interface holds no state and needs no order of calls, though some endpoints are
 * exposed through several methods with different parameter sets or result types.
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
import com.solneno.ui.bean.LivechatMsgBean;
import com.solneno.ui.bean.MessageSettingsBtnUpdate;
import com.solneno.ui.bean.MultiTestEnvBean;
import com.solneno.ui.bean.NavigationBarBean;
import com.solneno.ui.bean.NoticeBean;
import com.solneno.ui.bean.OrderConfirmationBean;
import com.solneno.ui.bean.ParseRedirectResultBean;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.PayShowPointsInfoBean;
import com.solneno.ui.bean.PickUpPointBean;
import com.solneno.ui.bean.PlaceBean;
import com.solneno.ui.bean.PolicyBarBean;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.RemindUserPayBean;
import com.solneno.ui.bean.SCListBean;
import com.solneno.ui.bean.SearchLenovoBean;
import com.solneno.ui.bean.SendCodeBean;
import com.solneno.ui.bean.SettingsWindowContent;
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
import com.solneno.ui.bean.activities.ActivityInfo;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.AliSTS;
import com.solneno.ui.bean.kt.AllBindMethods;
import com.solneno.ui.bean.kt.AllowsApiBean;
import com.solneno.ui.bean.kt.BindSuccess;
import com.solneno.ui.bean.kt.BodySizeInfo;
import com.solneno.ui.bean.kt.BundleProductList;
import com.solneno.ui.bean.kt.BundleProductPrice;
import com.solneno.ui.bean.kt.CartInfoBean;
import com.solneno.ui.bean.kt.CommentPagingBean;
import com.solneno.ui.bean.kt.CommentResult;
import com.solneno.ui.bean.kt.CrmUrlBean;
import com.solneno.ui.bean.kt.DeleteAccountBean;
import com.solneno.ui.bean.kt.EditSizeResultBean;
import com.solneno.ui.bean.kt.ExchangePointProductBean;
import com.solneno.ui.bean.kt.GermanyZipCoidAutoFill;
import com.solneno.ui.bean.kt.GuidePointRedeemBean;
import com.solneno.ui.bean.kt.HomeFlushBean;
import com.solneno.ui.bean.kt.InAppCta;
import com.solneno.ui.bean.kt.InAppPushPageStyleBean;
import com.solneno.ui.bean.kt.InfluhubInfo;
import com.solneno.ui.bean.kt.LimitCouponBean;
import com.solneno.ui.bean.kt.LogOutBean;
import com.solneno.ui.bean.kt.LoginMethodResBean;
import com.solneno.ui.bean.kt.MapAddress;
import com.solneno.ui.bean.kt.MeMenuItemBean;
import com.solneno.ui.bean.kt.MenusListBean;
import com.solneno.ui.bean.kt.MessageSettingsInfo;
import com.solneno.ui.bean.kt.OfflinePackageConfigV2Bean;
import com.solneno.ui.bean.kt.OneLinkAttribute;
import com.solneno.ui.bean.kt.OptionFavorResBean;
import com.solneno.ui.bean.kt.OrderComments;
import com.solneno.ui.bean.kt.OrderCommentsCenterBean;
import com.solneno.ui.bean.kt.OrderDetailNewBean;
import com.solneno.ui.bean.kt.OrderListBeanKt;
import com.solneno.ui.bean.kt.OrderQuickEntryInfo;
import com.solneno.ui.bean.kt.OrderStatusCount;
import com.solneno.ui.bean.kt.PccPreCheckBean;
import com.solneno.ui.bean.kt.PointRedeemProductList;
import com.solneno.ui.bean.kt.PostBannerList;
import com.solneno.ui.bean.kt.PostCommentList;
import com.solneno.ui.bean.kt.PostListBean;
import com.solneno.ui.bean.kt.PostPageDetail;
import com.solneno.ui.bean.kt.PostShare;
import com.solneno.ui.bean.kt.PostVideoFeed;
import com.solneno.ui.bean.kt.ProductDetailBeanV2;
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2;
import com.solneno.ui.bean.kt.PushSubscribeResult;
import com.solneno.ui.bean.kt.RebindVerifySuccess;
import com.solneno.ui.bean.kt.RedeemPointProductBean;
import com.solneno.ui.bean.kt.RedeemProductBean;
import com.solneno.ui.bean.kt.RedeemProductList;
import com.solneno.ui.bean.kt.RelatedAccount;
import com.solneno.ui.bean.kt.ReportContent;
import com.solneno.ui.bean.kt.ReportResult;
import com.solneno.ui.bean.kt.RepurchaseNewBean;
import com.solneno.ui.bean.kt.ReviewCenterStatusCount;
import com.solneno.ui.bean.kt.SearchTips;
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
import com.solneno.ui.bean.kt.UserBenefit;
import com.solneno.ui.bean.kt.UserLevelPoints;
import com.solneno.ui.bean.kt.UserOrderProductList;
import com.solneno.ui.bean.kt.UserPublishList;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Has no implementation of its own: Retrofit.create produces a proxy, and each call on that proxy
 * turns one annotated method into one request description. With an RxJava 3 call adapter, the HTTP
 * call is made when the returned Observable is subscribed, not when the method is called. Every
 * method except getSystemUpdate declares ResultEntity or ResultEntityImpl<T>, so callers unwrap
 * the payload through those types. Several paths back more than one method, among them
 * feedRecommendList, shortList, productDetail, getCountryInfo, getBaseConfigByKey and points
 * product exchange. Before adding a method, check whether an existing one already reaches the same
 * path with the parameters you need.
 */
public interface ApiService {
    /**
     * The only method in the interface whose response is not wrapped in ResultEntity or
     * ResultEntityImpl, so the converter maps the body straight into SystemUpdatingBean. The path
     * ends in .json, which points to a static JSON document rather than a service endpoint. Any
     * change to that file's layout therefore reaches this bean directly, without a wrapper that
     * could absorb it. The method takes no parameters, so every subscription asks for the same
     * resource.
     */
    @GET("/app/systemupdate.json")
    Observable<SystemUpdatingBean> getSystemUpdate();
    
    /** 点赞 */
    @POST("/ms/community/v1/post/like")
    Observable<ResultEntity> likePost(@Body Map<String, Object> params);
    
    /** 取消点赞 */
    @POST("/ms/community/v1/post/cancelLike")
    Observable<ResultEntity> cancelLike(@Body Map<String, Object> params);
    
    /** 获取个人中心信息 */
    @POST("/ms/content/v1/app/personalCenter")
    Observable<ResultEntityImpl<MeMenuItemBean>> getPersonalCenterMenu(@Body Map<String, Object> params);

    /** 获取社区贴文列表 */
    @GET("/ms/community/v1/post/list/homeFeed")
    Observable<ResultEntityImpl<PostListBean>> getHomeFeedPosts(
        @Query("page") int page,
        @Query("size") int size
    );

    /**
     * 预检查积分商品
     */
    @GET("/ms/order-v2/v1/preCheckPointsProduct")
    Observable<ResultEntity> preCheckPointsProduct(@Query("cartIdList") String cartIdList);

    /**
     * 获取地址列表
     */
    @GET("/ms/user/v1/addressList")
    Observable<ResultEntityImpl<List<AddressBean>>> getAddressList(@Query("siteAvailable") boolean siteAvailable);

    /**
     * 验证地址
     */
    @POST("/ms/user/v2/address/addressVerify")
    Observable<ResultEntityImpl<VerifyAddressResult>> verifyAddress(@Body Map<String, Object> params);

    /**
     * 新增地址
     */
    @POST("/ms/user/v2/address/save")
    Observable<ResultEntityImpl<AddAddressResult>> saveAddress(@Body Map<String, Object> params);

    /**
     * 绑定用户信息
     */
    @POST("/ms/onelink/v1/multiChannel/v1/bindUserInfo")
    Observable<ResultEntityImpl<String>> bindOneLinkUserInfo(@Body Map<String, Object> params);

    /**
     * 更新订单地址
     */
    @POST("/ms/order-v2/v2/address/quickReplace")
    Observable<ResultEntityImpl<Object>> quickReplaceAddress(@Body Map<String, Object> params);

    /**
     * 上报用户信息
     */
    @POST("/ms/risk-behavior/v1/sys/report-user-info")
    Observable<ResultEntityImpl<Object>> reportUserInfo(@Body Map<String, Object> params);

    /**
     * 获取地址信息
     */

    @POST("/ms/user/v2/address/components")
    Observable<ResultEntityImpl<AddressComponents>> getAddressComponents(@Body Map<String, Object> params);

    /**
     * 上报风控Token
     */
    @POST("/ms/risk-behavior/v1/risk/token")
    Observable<ResultEntity> submitRiskToken(@Body Map<String, Object> params);

    /**
     * PCC 预检查
     */
    @POST("/ms/order-v2/v1/address/pccPreCheck")
    Observable<ResultEntityImpl<PccPreCheckBean>> preCheckPcc(@Body Map<String, Object> params);

    /**
     * 获取取消原因列表（未支付）
     */
    @GET("/ms/order-v2/v1/unpaidOrderCancelReasonList")
    Observable<ResultEntityImpl<List<CancelReasonBean>>> getUnpaidOrderCancelReasons();

    /**
     * 获取取消原因列表（已经支付）
     */
    @GET("/ms/order-v2/v1/paidOrderCancelReasonList")
    Observable<ResultEntityImpl<List<CancelReasonBean>>> getPaidOrderCancelReasons();

    /**
     * 取消订单
     */
    @POST("/ms/order-v2/v2/cancel")
    Observable<ResultEntityImpl<CancelBean>> cancelOrder(@Body Map<String, Object> params);

    /**
     * 用户注册
     */
    @POST("/ms/user/v2/register")
    Observable<ResultEntityImpl<UserInfoBean>> registerUser(@Body Map<String, Object> params);

    /**
     * 重置密码
     */
    @POST("/ms/user/v2/resetPassword")
    Observable<ResultEntity> resetPassword(@Body Map<String, Object> params);



    @GET("/ms/points/v1/getUserLevelPointsPage")
    Observable<ResultEntityImpl<UserLevelPoints>> getUserLevelPoints(@Query("querySource") String querySource, @Query("pushSubscribeFlag") Boolean pushSubscribeFlag);

    /**
     * 获取地区地址列表
     */
    @GET("/ms/user/v2/region/address")
    Observable<ResultEntityImpl<PreOrderCountryListBean>> getRegionAddress(
            @Query("type") int type,
            @Query("parentId") int parentId,
            @Query("siteCountries") boolean siteCountries
    );

    /**
     * 获取订单评价页信息
     */
    @GET("/ms/order-v2/v1/getOrderCommentsPage")
    Observable<ResultEntityImpl<OrderComments>> getOrderComments(@Query("oid") String oid);
    
    /**
     * 获取订单状态
     */
    @GET("/ms/order-v2/v1/status")
    Observable<ResultEntityImpl<StatusBean>> getOrderStatus(@Query("oid") String oid);

    /**
     * 地址自动填充
     */
    @POST("/ms/user/v2/address/autofill")
    Observable<ResultEntityImpl<AddressAutofillBean>> autofillAddress(@Body Map<String, Object> body);

    /**
     * 设置默认地址
     */
    @POST("/ms/user/v2/setDefaultAddress")
    Observable<ResultEntity> setDefaultAddress(@Body Map<String, Object> body);

    /**
     * 删除地址
     */
    @POST("/ms/user/v2/removeAddress")
    Observable<ResultEntity> removeAddress(@Body Map<String, Object> body);

    /**
     * 更新地址
     */
    @POST("/ms/user/v2/address/update")
    Observable<ResultEntityImpl<AddressBean>> updateAddress(@Body Map<String, Object> body);

    /**
     * 获取订单详情
     */
    @GET("/ms/order-v2/v1/getOrderDetail")
    Observable<ResultEntityImpl<OrderDetailNewBean>> getOrderDetail(@Query("orderId") String orderId);

    /**
     * 获取oneId
     */
    @POST("/ms/onelink/v1/multiChannel/v1/oneId")
    Observable<ResultEntityImpl<String>> getOneId(@Body Map<String, Object> body);
    
    /**
     * 提交订单
     */
    @POST("/ms/order-v2/v2/placeOrder")
    Observable<ResultEntityImpl<PlaceBean>> placeOrder(@Body Map<String, Object> body);

    /**
     * 上报归因
     */
    @POST("/ms/influhub-service/v1/attribution/report")
    Observable<ResultEntityImpl<Object>> reportAttribution(@Body Map<String, Object> body);

    /**
     * 上报数据点
     */
    @POST("/ms/analysis/v1/reportPoint")
    Observable<ResultEntityImpl<Boolean>> reportAnalyticsPoint(@Body Map<String, Object> body);

    /**
     * 获取国家信息
     */
    @GET("/ms/i18n/v1/getCountryInfo")
    Observable<ResultEntityImpl<CountryInfoBean>> getCountryInfo();

    /**
     * 获取应用配置
     */
    @GET("/ms/content/v1/app/appConfig")
    Observable<ResultEntityImpl<AppConfigListBean>> getAppConfig();

    /**
     * 获取首页全量接口
     */
    @GET("/ms/content/v2/page/homePage")
    Observable<ResultEntityImpl<HomeBean>> getHomePage();

    /**
     * 获取优惠券列表
     */
    @GET("/ms/coupon/v1/getCouponList")
    Observable<ResultEntityImpl<CouponNewListBean>> getCouponList(
            @Query("couponListStatus") int couponListStatus,
            @Query("buyUid") String buyUid,
            @Query("querySource") String querySource,
            @Query("cartIdList") String cartIdList
    );

    /**
     * 获取优惠券列表
     */
    @GET("/ms/coupon/v1/getCouponList")
    Observable<ResultEntityImpl<CouponNewListBean>> getCouponListWithCart(
            @Query("couponListStatus") int couponListStatus,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("buyUid") String buyUid,
            @Query("querySource") String querySource,
            @Query("cartIdList") String cartIdList
    );

    /**
     * 获取礼品卡列表
     */
    @GET("/ms/coupon/card/v1/getGiftCardList")
    Observable<ResultEntityImpl<GCListBean>> getGiftCardList(
            @Query("giftCardListStatus") int giftCardListStatus,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("buyUid") String buyUid,
            @Query("querySource") String querySource
    );

    /**
     * 获取储值卡列表
     */
    @GET("/ms/coupon/card/v1/getStoreCreditList")
    Observable<ResultEntityImpl<SCListBean>> getStoreCreditList(
            @Query("storeCreditListStatus") int storeCreditListStatus,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("buyUid") String buyUid,
            @Query("querySource") String querySource
    );

    /**
     * 获取卡列表
     */
    @GET("/ms/coupon/card/v1/getCardList")
    Observable<ResultEntityImpl<GCListBean>> getCardList(
            @Query("giftCardListStatus") int giftCardListStatus,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("buyUid") String buyUid,
            @Query("querySource") String querySource
    );

    /**
     * 获取支付成功积分信息
     */
    @GET("/ms/points/v1/getPaySuccessPointsPage")
    Observable<ResultEntityImpl<PayShowPointsInfoBean>> getPaySuccessPointsPage();

    /**
     * 获取组合商品信息
     */
    @GET("/ms/product/v1/info/getCombination")
    Observable<ResultEntityImpl<CombinationBean>> getCombination(@Query("spuCode") String spuCode);

    /**
     * 再次购买
     */
    @POST("/ms/cart/v2/repurchase")
    Observable<ResultEntityImpl<RepurchaseNewBean>> repurchaseOrder(@Body Map<String, Object> params);

    /**
     * 解析跳转链接
     */
    @GET("/content/v1/parseRedirect")
    Observable<ResultEntityImpl<ParseRedirectResultBean>> parseRedirectUrl(@Query("url") String url);

    /**
     * 获取网站静态路由url
     */
    @GET("/ms/offline-package/offlinePackage/v1/webAppPath/maxWebAppPath")
    Observable<ResultEntityImpl<WebAppRouterMapBean>> getMaxWebAppPath();

    /**
     * 获取站内信分组信息
     */
    @POST("/ms/crm/v1/msg/letter/groupInfo")
    Observable<ResultEntityImpl<SiteMessageInfo>> getSiteMessageGroupInfo(@Body Map<String, Object> params);

    /**
     * 是否灰度路由
     */
    @GET("/ms/internal-gateway-admin/v1/route/isGray")
    Observable<ResultEntityImpl<Boolean>> isGrayRoute();

    /**
     * 更新灰度状态
     */
    @POST("/ms/internal-gateway-admin/v1/route/grayRoute/updateGrayStatus")
    Observable<ResultEntityImpl<Boolean>> updateGrayStatus(@Body Map<String, Object> params);


    /**
     * 更新订单税号
     */
    @POST("/ms/order-v2/v2/address/updateOrderTaxNumber")
    Observable<ResultEntityImpl<TaxNumberShowInfoBean>> updateOrderTaxNumber(@Body Map<String, Object> params);

    /**
     * 获取隐私条状等文案信息
     */
    @GET("/ms/content/v1/baseConfig/policyBar")
    Observable<ResultEntityImpl<List<PolicyBarBean>>> getPolicyBars(@Query("pageType") int pageType);

    /**
     * 拆包
     */
    @POST("/ms/order-v2/v2/splitPackage")
    Observable<ResultEntityImpl<SplitPackageBean>> splitPackage(@Body Map<String, Object> params);

    /**
     * 组合商品
     */
    @GET("/ms/product/v1/info/getBundleProductPrice")
    Observable<ResultEntityImpl<BundleProductPrice>> getBundleProductPrice(@Query("chooseSkuIds") String chooseSkuIds, @Query("unChooseProductIds") String unChooseProductIds);

    /**
     * 组合商品
     */
    @GET("/ms/product/v1/list/getBundleProductList")
    Observable<ResultEntityImpl<BundleProductList>> getBundleProductList(@Query("scene") String scene, @Query("sourceRecommendProductIds") long sourceRecommendProductIds);

    /**
     * 德国邮编联想
     */
    @POST("/ms/user/v2/address/zipcode/search")
    Observable<ResultEntityImpl<GermanyZipCoidAutoFill>> searchGermanyZipCode(@Body Map<String, Object> params);

    /**
     * 提醒用户支付订单
     */
    @GET("/ms/order-v2/v1/remind/remindUserPayOrder")
    Observable<ResultEntityImpl<RemindUserPayBean>> getRemindUserPay();

    /**
     * 购物车推荐列表
     */
    @GET("/ms/product/v1/list/cartRecommendList")
    Observable<ResultEntityImpl<ProductList>> getCartRecommendProducts(
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * 积分商品快速兑换
     */
    @GET("/ms/cart/v1/experience/checkPointsProductQuickRedeem")
    Observable<ResultEntityImpl<GuidePointRedeemBean>> checkPointsProductQuickRedeem();

    /**
     * 获取popup表单
     */
    @GET("/ms/content/v1/notice/popupView")
    Observable<ResultEntityImpl<PopupViewBean>> getPopupView(@Query("popupLocation") String popupLocation, @Query("popupType") String popupType);

    /**
     * 申请优惠券
     */
    @POST("/ms/coupon/v1/applyCode")
    Observable<ResultEntityImpl<ApplyCouponBean>> applyCouponCode(@Body Map<String, Object> body);

    /**
     * 申请优惠券
     */
    @POST("/ms/coupon/code/v1/applyCode")
    Observable<ResultEntityImpl<ApplyCodeBean>> applyCodeForCoupon(@Body Map<String, Object> body);

    /**
     * 获取权益列表
     */
    @GET("/ms/coupon/v1/getBenefitList")
    Observable<ResultEntityImpl<UserBenefit>> getBenefitList(
            @Query("benefitStatus") int benefitStatus,
            @Query("querySource") String querySource
    );

    /**
     * 获取收银台信息
     */
    @GET("/ms/order-v2/v1/payShowInfo")
    Observable<ResultEntityImpl<PayShowInfoBean>> getPayShowInfo(@Query("oid") String oid, @Query("subscribe") boolean subscribe);

    /**
     * 更新发货地址
     */
    @POST("/ms/order-v2/v1/address/updateShippingAddress")
    Observable<ResultEntityImpl<UpdateOrderAddressResultBean>> updateShippingAddress(@Body Map<String, Object> body);

    /**
     * 更新账单地址
     */
    @POST("/ms/order-v2/v1/address/updateBillingAddress")
    Observable<ResultEntityImpl<AddressBean>> updateBillingAddress(@Body Map<String, Object> body);

    /**
     * 获取账单地址
     */
    @GET("/ms/order-v2/v1/address/getBillingAddress")
    Observable<ResultEntityImpl<AddressBean>> getBillingAddress(@Query("oid") String oid, @Query("shippingAddressId") String shippingAddressId);

    /**
     * 绑定登录方式
     */
    @POST("/ms/user/v2/access/bindMethod")
    Observable<ResultEntityImpl<BindSuccess>> bindMethod(@Body Map<String, Object> body);

    /**
     * 获取所有绑定方式
     */
    @POST("/ms/user/v2/access/allBindMethods")
    Observable<ResultEntityImpl<AllBindMethods>> getAllBindMethods(@Body Map<String, Object> body);

    /**
     * reBind
     */
    @POST("/ms/user/v2/access/rebindMethod")
    Observable<ResultEntity> rebindMethod(@Body Map<String, Object> body);

    /**
     * 获取阿里OSS存储的sts
     */
    @GET("/ms/content/v1/app/aliSTS")
    Observable<ResultEntityImpl<AliSTS>> getAliSts();

    /**
     * 获取热搜榜
     */
    @GET("/ms/search/v3/top/rank")
    Observable<ResultEntityImpl<List<TopRank>>> getTopRank();

    /**
     * 修改尺码
     */
    @POST("/ms/order-v2/v2/editSize")
    Observable<ResultEntityImpl<EditSizeResultBean>> editSize(@Body Map<String, Object> body);

    /**
     * 凑单商品列表
     */
    @GET("/ms/product/v1/list/addOnItem")
    Observable<ResultEntityImpl<ProductList>> getAddOnItems(
            @Query("allPriceRange") boolean allPriceRange,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("addOnItemType") String addOnItemType,
            @Query("collectionId") String collectionId,
            @Query("scene") String scene,
            @Query("slidePriceId") String slidePriceId,
            @QueryMap HashMap<String, String> params);

    /**
     * 获取商品推荐尺码
     */
    @GET("/ms/product/v1/info/getProductRecommendSize")
    Observable<ResultEntityImpl<ProductRecommendSizeBeanV2>> getProductRecommendSize(@Query("productId") long productId, @Query("productUniqueName") String productUniqueName);
    /*获取身材尺码信息*/
    @POST("/ms/user/v2/bodySize/getBodySizeInfo")
    Observable<ResultEntityImpl<BodySizeInfo>> getBodySizeInfo(@Body Map<String, Object> body);

    /**
     * 推荐商品列表
     */
    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> getFeedRecommendList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("scene") String scene,
            @Query("sourceRecommendProductIds") String sourceRecommendProductIds
    );

    /**
     * 推荐商品列表
     */
    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> searchFeedRecommendList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("scene") String scene,
            @Query("sourceRecommendProductIds") long sourceRecommendProductIds,
            @Query("q") String q,
            @Query("filterProductIds") String filterProductIds
    );

    /**
     * 推荐商品列表
     */
    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> getFeedRecommendListBasic(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("scene") String scene
    );

    /**
     * 推荐商品列表
     */
    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> getFeedRecommendListSimple(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @QueryMap HashMap<String, String> params
    );

    /**
     * 推荐商品列表
     */
    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> getFeedRecommendListWithPin(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("sourceRecommendProductIds") String sourceRecommendProductIds,
            @Query("scene") String scene,
            @Query("styleId") long styleId,
            @Query("productIdsToPinTop") String productIdsToPinTop
    );

    /**
     * 推荐商品列表
     */
    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> getFeedRecommendListByStyle(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("sourceRecommendProductIds") String sourceRecommendProductIds,
            @Query("scene") String scene,
            @Query("styleId") long styleId
    );

    /**
     * 推荐商品列表
     */
    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> getFeedRecommendListWithScene(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("sourceRecommendProductIds") String sourceRecommendProductIds,
            @Query("scene") String scene
    );

    /**
     * 评论列表
     */
    @GET("/ms/content/v1/comment/paging")
    Observable<ResultEntityImpl<CommentPagingBean>> getCommentPage(
            @Query("page") int page,
            @Query("size") int size,
            @Query("productId") long productId,
            @Query("withPicture") int withPicture,
            @Query("productSizeList") String productSizeList,
            @Query("productColorIdList") String productColorIdList,
            @Query("userChooseCountrySize") String userChooseCountrySize,
            @Query("showUnit") String showUnit,
            @Query("timePriority") int timePriority,
            @Query("localSite") int localSite,
            @Query("negative") int negative
    );

    /**
     * 获取举报弹窗内容
     */
    @GET("/ms/content/v1/comment/getPopupReportContent")
    Observable<ResultEntityImpl<ReportContent>> getPopupReportContent(
            @Query("reportPopupState") int reportPopupState
    );

    /**
     * 获取订单列表
     */
    @GET("/ms/order-v2/v1/getOrderList")
    Observable<ResultEntityImpl<OrderListBeanKt>> getOrderList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("displayType") String displayType
    );
    /**
     * 确认订单
     */
    @GET("/ms/order-v2/v1/saleOrder/confirm")
    Observable<ResultEntity> confirmSaleOrder(@Query("orderId")String orderId, @Query("packageId")String packageId);

    /**
     * 确认订单
     */
    @GET("/ms/order-v2/v1/saleOrder/confirm")
    Observable<ResultEntity> confirmSaleOrderOnly(@Query("orderId")String orderId);
    /**
     * 获取兑换商品详情
     */
    @GET("/ms/product/v1/info/exchangeProductDetail")
    Observable<ResultEntityImpl<ProductDetailBeanV2>> getExchangeProductDetail(
            @QueryMap Map<String, Object> params,  // 请求参数
            @Query("styleId") long styleId
    );

    /**
     * 获取商品详情
     */
    @GET("/ms/product/v1/info/productDetail")
    Observable<ResultEntityImpl<ProductDetailBeanV2>> getProductDetailV2(
            @QueryMap Map<String, Object> params,  // 请求参数
            @Query("styleId") long styleId
    );

    /**
     * 刷新首页组件
     */
    @GET("/ms/content/v2/page/flushComponent")
    Observable<ResultEntityImpl<HomeFlushBean>> flushHomeComponents();



    /**
     * 获取多测试环境配置
     */
    @GET("/ms/internal-gateway-admin/mutienv/v1/c-config/all")
    Observable<ResultEntityImpl<List<MultiTestEnvBean>>> getMultiTestEnvConfigs(@Query("internalServiceId") Long internalServiceId);

    /**
     * 获取允许的接口列表
     */
    @GET("/ms/basics/v1/allows-api/list")
    Observable<ResultEntityImpl<AllowsApiBean>> getAllowsApiList(@Query("lastTime") String lastTime);
    /**
     * 订阅尺码
     */
    @POST("/ms/product/v1/info/sizeSubscribe")
    Observable<ResultEntity> subscribeSize(@Body Map<String, Object> body);

    /**
     * 到货通知
     */
    @POST("/ms/product/v2/info/arrival/notice")
    Observable<ResultEntity> subscribeArrivalNotice(@Body Map<String, Object> body);

    /**
     * 生成分享短链
     */
    @POST("/ms/marketing/v2/share/generateShortUrl")
    Observable<ResultEntityImpl<ShareUrlBean>> generateShortUrl(@Body Map<String, Object> params);

    /**
     * 获取商品详情
     */
    @GET("/ms/product/v1/info/productDetail")
    Observable<ResultEntityImpl<ProductDetailBean>> getProductDetail(
            @QueryMap Map<String, Object> params,  // 请求参数
            @Query("styleId") long styleId
    );

    /**
     * 获取收藏列表
     */
    @GET("/ms/product/v1/list/favorList")
    Observable<ResultEntityImpl<ProductList>> getFavorProducts(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @QueryMap HashMap<String, String> params
    );

    /**
     * 上报推送状态
     */
    @POST("/ms/crm/msg/push/status")
    Observable<ResultEntity> reportPushStatus(@Body Map<String, Object> body);

    /**
     * 上报推送回执
     */
    @POST("/ms/crm/msg/push/receipt")
    Observable<ResultEntity> reportPushReceipt(@Body Map<String, Object> body);

    /**
     * 上报 inapp 弹窗信息
     */
    @POST("/ms/crm/v2/msg/inapp/msgData")
    Observable<ResultEntity> getInAppMsgData(@Body Map<String, Object> body);

    /**
     * inapp 弹窗 CTA
     */
    @POST("/ms/crm/v2/msg/inapp/cta")
    Observable<ResultEntityImpl<InAppCta>> getInAppCta(@Body Map<String, Object> body);

    /**
     * 用户收藏
     */
    @POST("/ms/user/v4/addUserFavor")
    Observable<ResultEntityImpl<OptionFavorResBean>> addUserFavor(@Body Map<String, Object> body);

    /**
     * 取消收藏
     */
    @POST("/ms/user/v3/removeUserFavor")
    Observable<ResultEntityImpl<OptionFavorResBean>> removeUserFavor(@Body Map<String, Object> body);

    /**
     * 获取 inapp 整体策略
     */
    @POST("/ms/crm/v2/msg/inapp/overallStrategy")
    Observable<ResultEntityImpl<InAppPushPageRuleBean>> getInAppOverallStrategy(@Body Map<String, Object> body);

    /**
     * 获取 inapp 具体策略
     */
    @POST("/ms/crm/v2/msg/inapp/specificStrategy")
    Observable<ResultEntityImpl<InAppPushPageStyleBean>> getInAppPushPageStyle(@Body Map<String, Object> body);

    /**
     * 获取通知栏配置
     */
    @GET("/ms/content/v1/baseConfig/notificationBar")
    Observable<ResultEntityImpl<BaseConfigByKeyBean>> getNotificationBar(@Query("keys") String keys);

    /**
     * 商品集合列表
     */
    @GET("/ms/product/v1/list/shortList")
    Observable<ResultEntityImpl<ProductList>> getShortProductList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("collectionSortABType") int collectionSortABType,
            @QueryMap HashMap<String, String> params
    );

    /**
     * 商品集合列表
     */
    @GET("/ms/product/v1/list/shortList")
    Observable<ResultEntityImpl<ProductList>> getCollectionShortList(
            @Query("collectionId") String collectionId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("calendarOriginTime") String calendarOriginTime,
            @Query("recoPrimaryImgType") int recoPrimaryImgType
    );

    /**
     * 商品集合列表
     */
    @GET("/ms/product/v1/list/shortList")
    Observable<ResultEntityImpl<ProductList>> getCollectionShortListByPage(
            @Query("collectionId") String collectionId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @QueryMap HashMap<String, String> params
    );

    /**
     * 生成收藏分享短链
     */
    @GET("/ms/product/v1/list/buildFavorShortLink")
    Observable<ResultEntityImpl<FavorShortShareBean>> buildFavorShortLink(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("wishListShareList") String wishListShareList
    );

    /**
     * 生成收藏分享短链
     */
    @GET("/ms/product/v1/list/buildFavorShortLink")
    Observable<ResultEntityImpl<FavorShortShareBean>> buildFavorShortLinkPaged(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @QueryMap HashMap<String, String> params
    );

    /**
     * POST 请求 CRM 动态地址
     */
    @POST
    Observable<ResultEntityImpl<CrmUrlBean>> postCrmUrl(@Url String url);

    /**
     * 获取购物车分享链接信息
     */
    @POST("/ms/cart/v1/experience/getCartShareLinkInfo")
    Observable<ResultEntityImpl<PostShare>> getCartShareLinkInfo(@Body Map<String, Object> body);

    /**
     * GET 请求动态地址
     */
    @GET
    Observable<ResultEntityImpl<JsonElement>> getDynamicUrl(@Url String url);

    /**
     * post接口
     */
    @POST
    Observable<ResultEntityImpl<JsonElement>> postToUrlJson(@Url String url, @Body Map<String, Object> params);

    /**
     * Has the same signature and result type as postToUrlJson. It POSTs the params map as the
     * request body to whatever address is passed in url, which takes the place of a fixed path. An
     * absolute url is used as given, and a relative one is resolved against the Retrofit base URL.
     * The payload comes back as a Gson JsonElement, so the caller is left to read fields from the
     * tree; nothing is bound to a bean here.
     */
    @POST
    Observable<ResultEntityImpl<JsonElement>> sendToUrlJson(
            @Url String url,
            @Body Map<String, Object> params
    );

    /**
     * POST 请求动态地址
     */
    @POST
    Observable<ResultEntityImpl<Boolean>> reportToUrl(@Url String url, @Body Map<String, Object> params);

    /**
     * GET 请求动态地址（带参数）
     */
    @GET
    Observable<ResultEntityImpl<JsonElement>> getDynamicUrlJson(@Url String url, @QueryMap Map<String, Object> queryParams);

    /**
     * 获取 drop 商品列表
     */
    @GET("/ms/product/v1/list/dropList")
    Observable<ResultEntityImpl<ProductList>> getDropProductList(
            @Query("productId") long productId,
            @Query("dropId") String dropId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @QueryMap HashMap<String, String> params
    );

    /**
     * 获取相关账号
     */
    @POST("/ms/user/v2/access/relatedAccount")
    Observable<ResultEntityImpl<RelatedAccount>> getRelatedAccount(@Body Map<String, Object> bodyMap);

    /**
     * 获取登录方式
     */
    @POST("/ms/user/v2/access/loginMethod")
    Observable<ResultEntityImpl<LoginMethodResBean>> getLoginMethod(@Body Map<String, Object> bodyMap);

    /**
     * 检查新用户政策
     */
    @POST("/ms/user/v2/access/checkNewUserPolicy")
    Observable<ResultEntityImpl<CheckNewUserPolicyBean>> checkNewUserPolicy(@Body Map<String, Object> bodyMap);



    /**
     * 获取用户分组列表
     */
    @GET("/ms/user/v1/userGroupList")
    Observable<ResultEntityImpl<List<UserGroupListBean>>> getUserGroupList();

    /**
     * 计算结算价
     */
    @POST("/ms/order-v2/v2/settlement")
    Observable<ResultEntityImpl<OrderConfirmationBean>> getSettlement(@Body Map<String, Object> bodyMap);

    /**
     * 首屏弹窗
     */
    @GET("/ms/content/v1/notice/getPopupScreen")
    Observable<ResultEntityImpl<NoticeBean>> getPopupScreen(@Query("viewType") int viewType);

    /**
     * 注销账号
     */
    @POST("/ms/user/v2/access/delete")
    Observable<ResultEntityImpl<DeleteAccountBean>> deleteAccount(@Body Map<String, Object> body);

    /**
     * 积分兑换商品
     */
    @POST("/ms/points/v1/product/exchange")
    Observable<ResultEntityImpl<ExchangePointProductBean>> exchangePointProduct(@Body Map<String, Object> body);

    /**
     * 获取可兑换虚拟商品列表
     */
    @GET("/ms/points/v1/product/redeemAbleVirtualProductList")
    Observable<ResultEntityImpl<RedeemProductList>> getRedeemableVirtualProducts(
            @Query("scene") String scene,
            @Query("checkedProductAmount") String checkedProductAmount
    );

    /**
     * 上报 App 调试日志
     */
    @POST("/ms/analysis/v2/appDebug")
    Observable<ResultEntity> reportAppDebug(@Body Map<String, Object> params);

    /**
     * 基于图片搜索
     */
    @GET("/ms/product/v1/search/image/query")
    Observable<ResultEntityImpl<ProductList>> searchProductsByImage(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("imageUrl") String imageUrl,
            @Query("region") String region,
            @Query("customCrop") boolean customCrop
    );

    /**
     * 更新评论
     */
    @POST("/ms/content/v1/comment/update")
    Observable<ResultEntity> updateComment(@Body Map<String, Object> params);

    /**
     * 获取主站国家信息
     */
    @GET("/ms/i18n/v1/getMasterCountryInfo")
    Observable<ResultEntityImpl<CountryInfoBean>> getMasterCountryInfo();

    /**
     * 根据系统语言和国家获取国家信息
     */
    @GET("/ms/i18n/v1/info")
    Observable<ResultEntityImpl<CountryInfoBean>> getCountryInfoByLocale(
            @Query("osLanguage") String osLanguage,
            @Query("osCountry") String osCountry
    );

    /**
     * 修改用户信息
     */
    @POST("/ms/user/v2/updateUserInfo")
    Observable<ResultEntityImpl<UserInfoBean>> updateUserInfo(@Body Map<String, Object> params);

    /**
     * 修改用户头像
     */
    @POST("/ms/user/v2/update/headImg")
    Observable<ResultEntityImpl<UpdateHeadImgResult>> updateHeadImage(@Body Map<String, Object> params);


    /**
     * 提交举报
     */
    @POST("/ms/content/v1/comment/submitPopupReport")
    Observable<ResultEntityImpl<ReportResult>> submitPopupReport(@Body Map<String, Object> params);

    /**
     * helloWorld
     */
    @POST("/ms/user/v2/helloWorld")
    Observable<ResultEntityImpl<HelloWorldBean>> getHelloWorld(@Body Map<String, Object> params);

    /**
     * 获取分享自定义信息
     */
    @GET("/ms/marketing/v2/share/getShareCustomInfo")
    Observable<ResultEntityImpl<ShareCustomInfoBean>> getShareCustomInfo();

    /**
     * 翻译评论
     */
    @POST("/ms/content/v1/comment/translate")
    Observable<ResultEntityImpl<TranslationResult>> translateComment(@Body Map<String, Object> params);

    /**
     * 订阅发送验证码
     */
    @POST("/ms/crm/msg/limit/subscribe/sendcode")
    Observable<ResultEntityImpl<MessageSettingsBtnUpdate>> sendLimitSubscribeCode(@Body Map<String, Object> params);

    /**
     * 获取多语言翻译列表
     */
    @GET("/ms/i18n/v2/manager/translation/list")
    Observable<ResultEntityImpl<TranslationBean>> getTranslationList(@Query("languageCode") String languageCode, @Query("lastUpdateTime") String lastUpdateTime);

    /**
     * 切换国家后获取国家信息
     */
    @GET("/ms/i18n/v1/getCountryInfo")
    Observable<ResultEntityImpl<CountryInfoBean>> getCountryInfoByChangeCode(@Query("changeCountryCode") String changeCountryCode);

    /**
     * 订单状态数量
     */
    @GET("/ms/order-v2/v1/statusCount")
    Observable<ResultEntityImpl<OrderStatusCount>> getOrderStatusCount();

    /**
     * 获取验证规则
     */
    @GET("/ms/user/v1/access/getVerificationRule")
    Observable<ResultEntityImpl<VerificationRuleBean>> getVerificationRule();

    /**
     * 检查疑似账号
     */
    @GET("/ms/order-v2/v1/checkSuspectedAccount")
    Observable<ResultEntityImpl<SuspectedAccountList>> checkSuspectedAccounts();

    /**
     * 更新消息设置状态
     */
    @POST("/ms/crm/v2/msg/settings/status")
    Observable<ResultEntityImpl<MessageSettingsBtnUpdate>> getMessageSettingsStatus(@Body Map<String, Object> params);

    /**
     * 获取消息设置信息
     */
    @POST("/ms/crm/v2/msg/settings/info")
    Observable<ResultEntityImpl<MessageSettingsInfo>> getMessageSettingsInfo(@Body Map<String, Object> params);

    /**
     * 获取消息设置弹窗内容
     */
    @POST("/ms/crm/v2/msg/settings/window/content")
    Observable<ResultEntityImpl<SettingsWindowContent>> getSettingsWindowContent(@Body Map<String, Object> params);

    /**
     * 评价中心状态数量
     */
    @GET("/ms/order-v2/v1/reviewCenterStatusCount")
    Observable<ResultEntityImpl<ReviewCenterStatusCount>> getReviewCenterStatusCount(@Query("orderId") String orderId);

    /**
     * 获取取消菜单
     */
    @GET("/ms/order-v2/v1/cancelMenu")
    Observable<ResultEntityImpl<MenusListBean>> getCancelMenu(@Query("orderId") String orderId);

    /**
     * 关联设备
     */
    @GET("/ms/content/v1/w2p/associate")
    Observable<ResultEntity> associateDevice(@Query("mDeviceId") String mDeviceId);

    /**
     * 短链转长链
     */
    @POST("/ms/onelink/v1/shortToLong")
    Observable<ResultEntityImpl<String>> convertShortToLongUrl(@Body Map<String, Object> params);

    /**
     * 用户已购商品列表
     */
    @GET("/ms/community/v1/common/userOrderProductList")
    Observable<ResultEntityImpl<UserOrderProductList>> getUserOrderProductList(
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * 获取use发帖子列表
     */
    @GET("/ms/community/v1/post/list/userPublishList")
    Observable<ResultEntityImpl<UserPublishList>> getUserPublishList(
            @Query("page") int page,
            @Query("size") int size,
            @Query("viewUserId") String viewUserId,
            @Query("viewUserType") int viewUserType
    );

    /**
     * 获取推荐商品列表
     */
    @GET("/ms/product/v1/list/recommendList")
    Observable<ResultEntityImpl<ProductList>> getRecommendProducts(
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * 获取评价中心信息
     */
    @GET("/ms/order-v2/v1/getReviewCenter")
    Observable<ResultEntityImpl<OrderCommentsCenterBean>> getReviewCenter(
            @Query("orderId") String orderId,
            @Query("source") String source,
            @Query("tab") String tab,
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * 评论增加赞
     */
    @GET("/ms/content/v1/comment/thumbsUp")
    Observable<ResultEntity> thumbsUpComment(
            @Query("commentId") long commentId,
            @Query("thumbsUp") int thumbsUp
    );

    /**
     * 确认评价 & 激励
     */
    @POST("/ms/order-v2/v1/confirmReceiptAndReview")
    Observable<ResultEntityImpl<OrderComments>> confirmReceiptAndReview(@Body Map<String, Object> params);

    /**
     * 发表评论
     */
    @POST("/ms/content/v1/comment/save")
    Observable<ResultEntityImpl<CommentResult>> saveComment(@Body Map<String, Object> params);

    /**
     * 删除评论
     */
    @POST("/ms/content/v1/comment/deleteComment")
    Observable<ResultEntity> deleteComment(@Body Map<String, Object> params);


    /**
     * 获取导航栏配置
     */
    @GET("/ms/content/v1/navigationBar/getOne")
    Observable<ResultEntityImpl<NavigationBarBean>> getNavigationBar(@Query("keyWord") String keyWord, @Query("sort") int sort);

    /**
     * 获取非对称加密信息
     */
    @GET("/ms/basics/v1/s/r")
    Observable<ResultEntityImpl<EncryptAsymmetricBean>> getAsymmetricEncryptKey();

    /**
     * 获取对称加密信息
     */
    @GET("/ms/basics/v1/s/s")
    Observable<ResultEntityImpl<EncyptSymBean>> getSymmetricEncryptKey();

    /**
     * 获取对称加密信息（ref）
     */
    @GET("/ms/basics/v1/s/ref")
    Observable<ResultEntityImpl<EncyptSymBean>> getEncryptSymRef();

    /**
     * 获取服务器时间戳
     */
    @GET("/ms/basics/v1/sys/timestamp")
    Observable<ResultEntityImpl<EncyptTimeStampBean>> getEncryptTimestamp();

    /**
     * 首页商品列表
     */
    @GET("/ms/product/v1/list/homeList")
    Observable<ResultEntityImpl<ProductList>> getHomeProductList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("sortId") String sortId,
            @Query("categoryId") String categoryId,
            @Query("sizeId") String sizeId,
            @Query("colorId") String colorId
    );

    /**
     * 购物车商品总数
     */
    @GET("/ms/cart/v1/getTotalNum")
    Observable<ResultEntityImpl<String>> getCartTotalNum();

    /**
     * Deletes cart items through a POST whose body is the params map; the keys it needs are chosen
     * by the caller, not by this declaration. The payload is typed as a plain String, so any
     * structured result has to be read from that string. The cart count from getCartTotalNum and
     * the contents from getCartList are separate calls, so a screen that shows either must fetch
     * it again after this succeeds.
     */
    @POST("/ms/cart/v1/batchDeleteItem")
    Observable<ResultEntityImpl<String>> batchDeleteCartItems(@Body Map<String, Object> params);

    /**
     * Reads the cart through a POST rather than a GET, so the filters and context go in the JSON
     * body instead of the query string. The response binds to CartInfoBean. The same cart is
     * changed by addCartItem, addBatchCartItems, updateCartItem and batchDeleteCartItems. None of
     * those return a CartInfoBean, so the cart view has to call this method again to see their
     * effects.
     */
    @POST("/ms/cart/v2/cartList")
    Observable<ResultEntityImpl<CartInfoBean>> getCartList(@Body Map<String, Object> params);

    /**
     * Adds one item to the cart through the v3 endpoint. addBatchCartItems is the multi-item
     * variant; it uses the same v3 prefix and returns the same AddCartResult type, so one result
     * handler can serve both. The body map is serialized as it is given, which means a missing key
     * reaches the server unchanged rather than failing at the client.
     */
    @POST("/ms/cart/v3/addCartItem")
    Observable<ResultEntityImpl<AddCartResult>> addCartItem(@Body Map<String, Object> params);

    @GET
    Observable<ResultEntityImpl<JsonElement>> getDynamicUrlWithParams(@Url String url, @QueryMap Map<String, Object> queryParams);

    /**
     * Belongs to the multiChannel group of the onelink service, together with getOneId,
     * bindOneLinkUserInfo and reportOneIdMetrics, which all share the
     * /ms/onelink/v1/multiChannel/v1 prefix. This one posts report data and gets a bare String
     * payload back. The declaration gives no order between these calls; any sequencing comes from
     * the code that uses them.
     */
    @POST("/ms/onelink/v1/multiChannel/v1/oneIdReport")
    Observable<ResultEntityImpl<String>> reportOneIdData(@Body Map<String, Object> params);

    /**
     * Posts to the v2 attribution endpoint of the onelink service and binds the payload to
     * OneLinkAttribute. It sits outside the multiChannel prefix used by the neighbouring oneId
     * calls. The request body is whatever map the caller builds, so the required keys are defined
     * by that caller and the server.
     */
    @POST("/ms/onelink/v1/attributeV2")
    Observable<ResultEntityImpl<OneLinkAttribute>> getOneLinkAttribute(@Body Map<String, Object> params);

    /**
     * Metrics report for the multiChannel oneId flow. It returns only the plain ResultEntity and
     * no typed payload, so a caller can learn success or failure from the wrapper but receives no
     * data back. reportOneIdData, its sibling, returns a String payload instead.
     */
    @POST("/ms/onelink/v1/multiChannel/v1/oneIdMetrics")
    Observable<ResultEntity> reportOneIdMetrics(@Body Map<String, Object> body);

    /**
     * 获取可兑换积分商品列表
     */
    @GET("/ms/points/v1/product/redeemAblePointsProductList")
    Observable<ResultEntityImpl<PointRedeemProductList>> getRedeemablePointsProducts(@Query("scene") String scene);

    /**
     * 搜索联想
     */
    @GET("/ms/search/v1/suggest/querySuggest")
    Observable<ResultEntityImpl<SearchLenovoBean>> querySuggest(@Query("q") String q);

    /**
     * 批量加入购物车
     */
    @POST("/ms/cart/v3/addBatchItem")
    Observable<ResultEntityImpl<AddCartResult>> addBatchCartItems(@Body Map<String, Object> params);

    /**
     * 商品详情运费信息
     */
    @GET("/ms/product/v2/info/productDetailShippingInfo")
    Observable<ResultEntityImpl<ShippingInfoBean>> getProductShippingInfo(
            @Query("pid") long pid,
            @Query("shippingStateName") String shippingStateName,
            @Query("addressId") String addressId,
            @Query("skuCode") String skuCode,
            @Query("isFirstShippingRequest") boolean isFirstShippingRequest
    );

    /**
     * 社区视频流
     */
    @GET("/ms/community/v1/post/feed")
    Observable<ResultEntityImpl<PostVideoFeed>> getPostVideoFeed(
            @Query("page") int page,
            @Query("startPostId") long startPostId,
            @Query("viewedPostIds") String viewedPostIds
    );

    /**
     * The payload type is Object, so the converter produces a generic structure rather than a
     * bean. Callers have to inspect its runtime type before reading anything from it. The request
     * itself is a plain POST of the params map to the content component service.
     */
    @POST("/ms/content/v1/component/openDoor")
    Observable<ResultEntityImpl<Object>> openDoor(@Body Map<String, Object> params);

    /**
     * 绑定邀请关系
     */
    @POST("/ms/marketing/v2/share/bindInviteRelation")
    Observable<ResultEntityImpl<String>> bindInviteRelation(@Body Map<String, Object> params);

    /**
     * 订单快捷入口信息
     */
    @GET("/ms/order-v2/v1/getOrderQuickEntryInfo")
    Observable<ResultEntityImpl<OrderQuickEntryInfo>> getOrderQuickEntryInfo();

    /**
     * 生成分享二维码
     */
    @POST("/ms/marketing/v2/share/generateQrCode")
    Observable<ResultEntityImpl<ShareUrlBean>> generateQrCode(@Body Map<String, Object> params);

    /**
     * 获取客服未读消息
     */
    @GET("/ms/customer-v2/plus/im/getUnreadMsg")
    Observable<ResultEntityImpl<LivechatMsgBean>> getLivechatUnreadMsg();

    /**
     * 退出登录
     */
    @POST("/ms/user/v1/access/logout")
    Observable<ResultEntityImpl<LogOutBean>> logout(@Body Map<String, Object> params);

    /**
     * 获取活动页分享信息
     */
    @GET("/ms/content/v1/activity/getActivityPage")
    Observable<ResultEntityImpl<ActivityShareBean>> getActivityShare(@Query("id") String id);

    /**
     * 商品订阅
     */
    @POST("/ms/product/v1/subscribe/add")
    Observable<ResultEntity> addProductSubscribe(@Body Map<String, Object> params);

    /**
     * 促销商品列表
     */
    @GET("/ms/product/v1/list/promotion")
    Observable<ResultEntityImpl<ProductList>> getPromotionProducts(
            @Query("allPriceRange") boolean allPriceRange,
            @Query("promotionId") int promotionId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @QueryMap HashMap<String, String> params
    );

    /**
     * 获取地图地址
     */
    @GET("/ms/user/v2/address/getMapAddress")
    Observable<ResultEntityImpl<MapAddress>> getMapAddress(
            @Query("placeId") String placeId,
            @Query("lng") String lng,
            @Query("lat") String lat
    );

    /**
     * 帖子评论列表
     */
    @GET("/ms/community/v1/post/comment/list")
    Observable<ResultEntityImpl<PostCommentList>> getPostCommentList(
            @Query("postId") long postId,
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * 积分兑换商品
     */
    @POST("/ms/points/v1/product/exchange")
    Observable<ResultEntityImpl<RedeemPointProductBean>> redeemPointProduct(@Body Map<String, Object> params);

    /**
     * A parameterless GET to the user part of the influhub service, the same service that
     * reportAttribution posts to. Because there are no arguments, the server has to identify the
     * user from request context that is not part of this declaration, such as headers added
     * elsewhere in the client. The result binds to InfluhubInfo.
     */
    @GET("/ms/influhub-service/v1/user/is-submit-approval")
    Observable<ResultEntityImpl<InfluhubInfo>> getInfluhubInfo();

    /**
     * 商品搜索
     */
    @GET("/ms/product/v2/list/query")
    Observable<ResultEntityImpl<ProductList>> queryProducts(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("searchType") String searchType,
            @QueryMap HashMap<String, String> params
    );

    /**
     * 获取仓库地区地址列表
     */
    @GET("/ms/courier/v2/region/address")
    Observable<ResultEntityImpl<PreOrderCountryListBean>> getCourierRegionAddress(
            @Query("warehouseIds") String warehouseIds,
            @Query("type") int type,
            @Query("parentId") int parentId,
            @Query("siteCountries") boolean siteCountries
    );

    /**
     * 自提点列表
     */
    @POST("/ms/courier/v2/pickupPoint/list")
    Observable<ResultEntityImpl<PickUpPointBean>> getPickUpPoints(@Body Map<String, Object> params);

    /**
     * 发帖
     */
    @POST("/ms/community/v1/post/create")
    Observable<ResultEntity> createPost(@Body Map<String, Object> params);

    /**
     * Posts a conversion report to the ads service with a caller-built body. Only a String payload
     * comes back, so a caller that needs more than success or failure has to parse that string.
     * This path is separate from getAdsStrategy, which uses the ads-report prefix.
     */
    @POST("/ms/ads/v1/report/conversionToMeta")
    Observable<ResultEntityImpl<String>> reportConversionToMeta(@Body Map<String, Object> params);

    /**
     * Shares its path and keys parameter with getBaseConfigByKeyActivities and differs only in the
     * result type: BaseConfigBean here, BaseConfigByKeyBean there. Which one to call depends on
     * the shape of the value stored under the requested keys. Calling the wrong one makes the
     * converter map the payload onto a type with different fields, which can leave those fields
     * unset.
     */
    @GET("/ms/content/v1/app/getBaseConfigByKey")
    Observable<ResultEntityImpl<BaseConfigBean>> getBaseConfigByKey(@Query("keys") String keys);

    /**
     * The same config read for keys whose value is an activities list (homePageActivities ...).
     */
    @GET("/ms/content/v1/app/getBaseConfigByKey")
    Observable<ResultEntityImpl<BaseConfigByKeyBean>> getBaseConfigByKeyActivities(@Query("keys") String keys);

    /**
     * 刷新活动页组件
     */
    @GET("ms/content/v2/activity/flushComponent")
    Observable<ResultEntityImpl<ActivityInfo>> flushActivityComponents(@Query("id") String id);

    /**
     * 积分兑换优惠券详情
     */
    @GET("/ms/points/v1/product/coupon/detail")
    Observable<ResultEntityImpl<RedeemProductBean>> getRedeemCouponDetail(@Query("itemId") String itemId);

    /**
     * 话题帖子列表
     */
    @GET("/ms/community/v1/post/list/topicList")
    Observable<ResultEntityImpl<TopicPostList>> getTopicPostList(
            @Query("page") int page,
            @Query("size") int size,
            @Query("topicId") String topicId
    );

    /**
     * Fetches the ads strategy by POSTing the params map and binding the result to
     * AdsStrategyBean. Unlike most paths in this interface, this one has no version segment after
     * the service name. When routing changes are made, it has to be checked separately from the
     * versioned paths.
     */
    @POST("/ms/ads-report/strategy")
    Observable<ResultEntityImpl<AdsStrategyBean>> getAdsStrategy(@Body Map<String, Object> params);

    /**
     * 获取活动页
     */
    @GET("/ms/content/v2/activity/getActivityPage")
    Observable<ResultEntityImpl<ActivityInfo>> getActivityInfo(@Query("id") String id);

    /**
     * 新增地址默认值
     */
    @POST("/ms/user/v2/address/addAddressDefaultValue")
    Observable<ResultEntityImpl<AddressBean>> getAddAddressDefaultValue(@Body Map<String, Object> params);

    /**
     * 社区 banner 列表
     */
    @GET("/ms/community/v1/common/bannerList")
    Observable<ResultEntityImpl<PostBannerList>> getPostBannerList(@Query("source") String source);

    /**
     * Takes no arguments, so every call asks the community service for the same post page detail
     * resource; anything that varies per user has to come from request context rather than from
     * this method. The payload binds to PostPageDetail.
     */
    @GET("/ms/community/v1/post/postPageDetail")
    Observable<ResultEntityImpl<PostPageDetail>> getPostPageDetail();

    /**
     * 用户开关设置
     */
    @POST("/ms/user/v2/userSwitch")
    Observable<ResultEntity> updateUserSwitch(@Body Map<String, Object> params);

    /**
     * 更新购物车商品
     */
    @POST("/ms/cart/v2/updateItem")
    Observable<ResultEntity> updateCartItem(@Body Map<String, Object> params);

    /**
     * 商品详情推荐列表
     */
    @GET("/ms/product/v1/list/productDetailRecommendList")
    Observable<ResultEntityImpl<ProductList>> getProductDetailRecommendList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("productId") long productId,
            @Query("colorAttrId") String colorAttrId
    );

    /**
     * 获取搜索提示
     */
    @GET("/ms/search/v1/product/tips/site")
    Observable<ResultEntityImpl<SearchTips>> getSearchTips();

    /**
     * 获取用户信息
     */
    @GET("/ms/user/v1/getUserInfo")
    Observable<ResultEntityImpl<UserInfoBean>> getUserInfo();

    /**
     * 帖子新增评论
     */
    @POST("/ms/community/v1/post/comment/add")
    Observable<ResultEntityImpl<String>> addPostComment(@Body Map<String, Object> params);

    /**
     * POSTs to the points service to trigger a push-subscription action and binds the payload to
     * PushSubscribeResult. getUserLevelPoints, also in the points service, has an optional
     * pushSubscribeFlag. The two are independent declarations, so any link between them comes from
     * the callers.
     */
    @POST("/ms/points/v1/triggerPushPushSubscribeAction")
    Observable<ResultEntityImpl<PushSubscribeResult>> triggerPushSubscribeAction(@Body Map<String, Object> params);

    /**
     * 分享帖子
     */
    @POST("/ms/community/v1/post/share")
    Observable<ResultEntityImpl<PostShare>> sharePost(@Body Map<String, Object> params);

    /**
     * 用户登录
     */
    @POST("/ms/user/v2/login")
    Observable<ResultEntityImpl<UserInfoBean>> login(@Body Map<String, Object> params);

    /**
     * 获取离线包配置
     */
    @POST("/ms/offline-package/content/v2/config/offlinePackageConfig")
    Observable<ResultEntityImpl<OfflinePackageConfigV2Bean>> getOfflinePackageConfig(@Body Map<String, Object> params);

    /**
     * 获取悬浮窗
     */
    @POST("/ms/content/v1/suspension/window")
    Observable<ResultEntityImpl<SuspensionWindow>> getSuspensionWindow(@Body Map<String, Object> params);

    /**
     * 发送验证码
     */
    @POST("/ms/user/v1/access/sendCode")
    Observable<ResultEntityImpl<SendCodeBean>> sendCode(@Body Map<String, Object> params);

    /**
     * 换绑验证
     */
    @POST("/ms/user/v2/access/rebindVerify")
    Observable<ResultEntityImpl<RebindVerifySuccess>> rebindVerify(@Body Map<String, Object> params);

    /**
     * 浏览记录
     */
    @GET("/ms/product/v1/list/userBrowseRecords")
    Observable<ResultEntityImpl<ProductList>> getUserBrowseRecords(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @QueryMap HashMap<String, String> params
    );

    /**
     * 检查用户优惠券使用限制
     */
    @GET("ms/coupon/v1/user/checkUserUseCoupon")
    Observable<ResultEntityImpl<LimitCouponBean>> checkUserUseCoupon(@Query("couponCode") String couponCode);

    /**
     * Collection product list (listId = collectionId), with the list filters as extra query keys.
     */
    @GET("/ms/product/v1/list/shortList")
    Observable<ResultEntityImpl<ProductList>> getShortList(
            @Query("collectionId") String collectionId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @QueryMap HashMap<String, String> params
    );

    /**
     * Feed recommendation page keyed by source, product (event) id, scene and tag.
     */
    @GET("/ms/product/v1/list/feedRecommendList")
    Observable<ResultEntityImpl<ProductList>> getFeedRecommendList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("source") String source,
            @Query("productId") long productId,
            @Query("scene") String scene,
            @Query("tag") String tag
    );
}
