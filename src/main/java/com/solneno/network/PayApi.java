package com.solneno.network;

import com.solneno.network.result.ResultEntity;
import com.solneno.network.result.ResultEntityImpl;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.ui.bean.kt.CountdownSeconds;
import com.solneno.ui.bean.kt.MyCardsListBean;
import com.solneno.ui.bean.kt.PaySecurityBean;
import com.solneno.ui.bean.raw.ApplyPaymentBean;
import com.solneno.ui.bean.raw.CardDirectCardInfoBean;
import com.solneno.ui.bean.raw.CardPayResultBean;
import com.solneno.ui.bean.raw.NormalBean;
import com.solneno.ui.bean.raw.ThreeDSConfirmBean;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 支付相关 API 接口
 */
public interface PayApi {

    /**
     * 根据银行卡信息直接支付
     */
    @POST("/pay/v1/card/pay")
    Observable<ResultEntityImpl<CardPayResultBean>> payByCard(@Body Map<String, Object> params);

    /**
     * 获取绑定的卡列表
     */
    @GET("/pay/v1/card/bind/list")
    Observable<ResultEntityImpl<MyCardsListBean>> getBoundCards(
            @Header("signature") String signature,
            @Header("clientTimestamp") String clientTimestamp);

    /**
     * 申请支付
     */
    @POST("/pay/v2/applyPayment")
    Observable<ResultEntityImpl<ApplyPaymentBean>> applyPayment(@Body Map<String, Object> params);

    /**
     * 获取用于卡直付的绑卡信息
     */
    @POST("/pay/v1/card/info/get")
    Observable<ResultEntityImpl<CardDirectCardInfoBean>> getCardInfo(@Body Map<String, Object> params);

    /**
     * 获取安全文案信息
     */
    @GET("/pay/v1/common/content/security/get")
    Observable<ResultEntityImpl<PaySecurityBean>> getPaySecurity();

    /**
     * 3ds支付确认
     */
    @POST("/pay/v1/card/3ds/confirm")
    Observable<ResultEntityImpl<ThreeDSConfirmBean>> confirm3dsPayment(@Body Map<String, Object> params);

    /**
     * 获取支持的支付方式列表
     */
    @GET("/pay/v2/getPaymentMethod")
    Observable<ResultEntityImpl<List<PayMethodBean>>> getPaymentMethods(
            @Query(value = "defaultPayType") String defaultPayType,
            @Query(value = "supportGooglePay") int supportGooglePay,
            @Query(value = "oid") String oid);

    /**
     * 支付回调
     */
    @POST("/pay/v2/callback")
    Observable<ResultEntityImpl<NormalBean>> sendPaymentCallback(@Body Map<String, Object> params);

    /**
     * 解绑卡
     */
    @POST("/pay/v1/card/bind/untie")
    Observable<ResultEntityImpl<ResultEntity>> unbindCard(
            @Header("signature") String signature,
            @Header("clientTimestamp") String clientTimestamp,
            @Body Map<String, Object> params);

    /**
     * 发送短信验证码
     */
    @POST("/pay/v2/sendSMS")
    Observable<ResultEntityImpl<CountdownSeconds>> sendSmsCode(@Body Map<String, Object> params);

    /**
     * 获取申请支付结果
     */
    @POST("/pay/v2/getApplyPaymentResult")
    Observable<ResultEntityImpl<ApplyPaymentBean>> getApplyPaymentResult(@Body Map<String, Object> params);

    /**
     * 卡段过期修改接口
     */
    @POST("/pay/v1/card/updateExpiredDate")
    Observable<ResultEntityImpl<ResultEntity>> updateCardExpiryDate(
            @Header("signature") String signature,
            @Header("clientTimestamp") String clientTimestamp,
            @Body Map<String, Object> params);
}
