/*
 * Declares the payment HTTP endpoints that Retrofit turns into an implementation at runtime. Each
 * method returns an RxJava Observable of a ResultEntityImpl wrapping the typed payload. Most POST
 * calls take a free-form map serialized as the JSON body, so callers must supply the field names
 * the server expects.
 */
package com.solneno.network;

import com.solneno.network.result.ResultEntity;
import com.solneno.network.result.ResultEntityImpl;
import com.solneno.ui.bean.MyCardsListBean;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.ui.bean.kt.CountdownSeconds;
import com.solneno.ui.bean.kt.PaySecurityBean;
import com.solneno.ui.bean.raw.ApplyPaymentBean;
import com.solneno.ui.bean.raw.CardDirectCardInfoBean;
import com.solneno.ui.bean.raw.CardPayResultBean;
import com.solneno.ui.bean.raw.NormalBean;
import com.solneno.ui.bean.raw.ThreeDSConfirmBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PCIDataService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL,
     * dropping any path segment the base URL carries; the same holds for every endpoint here.
     */
    @POST("/pay/v2/applyPayment")
    Observable<ResultEntityImpl<ApplyPaymentBean>> applyPayment(
            @Body Map<String, Object> params
    );

    @POST("/pay/v2/callback")
    Observable<ResultEntityImpl<NormalBean>> payCallback(
            @Body Map<String, Object> params
    );

    /**
     * 支付短信发送接口
     */
    @POST("/pay/v2/sendSMS")
    Observable<ResultEntityImpl<CountdownSeconds>> paySendSms(
            @Body Map<String, Object> params
    );

    /**
     * Returns the same ApplyPaymentBean shape as applyPayment, so one parser can handle both the
     * initial apply response and a later result lookup.
     */
    @POST("/pay/v2/getApplyPaymentResult")
    Observable<ResultEntityImpl<ApplyPaymentBean>> getApplyPaymentResult(
            @Body Map<String, Object> params
    );
    /**
     * 3DS 验证确认接口
     */
    @POST("/pay/v1/card/3ds/confirm")
    Observable<ResultEntityImpl<ThreeDSConfirmBean>> threeDsConfirm(
            @Body Map<String, Object> params
    );

    /**
     * 银行卡支付接口
     */
    @POST("/pay/v1/card/pay")
    Observable<ResultEntityImpl<CardPayResultBean>> cardPay(
            @Body Map<String, Object> params
    );

    /**
     * supportGooglePay is an int, so it goes into the query string as a number such as 1 rather
     * than true; a null String argument drops its query parameter entirely.
     */
    @GET("/pay/v2/getPaymentMethod")
    Observable<ResultEntityImpl<List<PayMethodBean>>> getPaymentMethod(
            @Query("defaultPayType") String defaultPayType,
            @Query("supportGooglePay") int supportGooglePay,
            @Query("oid") String oid
    );

    /**
     * The signature and clientTimestamp values are sent as request headers rather than in the
     * body; a null value omits that header.
     */
    @GET("/pay/v1/card/bind/list")
    Observable<ResultEntityImpl<MyCardsListBean>> getCardsList(
            @Header("signature") String signature,
            @Header("clientTimestamp") String clientTimestamp
    );

    /**
     * Sends the same signature headers as getCardsList along with a JSON body, and the payload
     * type is itself a ResultEntity.
     */
    @POST("/pay/v1/card/bind/untie")
    Observable<ResultEntityImpl<ResultEntity>> deleteCard(
            @Header("signature") String signature,
            @Header("clientTimestamp") String clientTimestamp,
            @Body Map<String, Object> params
    );

    /**
     * 获取信用卡信息
     */
    @POST("/pay/v1/card/info/get")
    Observable<ResultEntityImpl<CardDirectCardInfoBean>> getCardInfo(
            @Body Map<String, Object> params
    );


    /**
     * Takes no arguments, so this request carries no query, header or body data from the caller.
     */
    @GET("/pay/v1/common/content/security/get")
    Observable<ResultEntityImpl<PaySecurityBean>> getPaySecurityMessage();
}
