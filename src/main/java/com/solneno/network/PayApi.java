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

import mo.a_2;
import mo.f_2;
import mo.i_2;
import mo.o_2;
import mo.t_2;

/**
 * 支付相关 API 接口
 */
public interface PayApi {

    /**
     * 根据银行卡信息直接支付
     */
    @o_2("/pay/v1/card/pay")
    vj.l_2<ResultEntityImpl<CardPayResultBean>> payByCard(@a_2 Map<String, Object> params);

    /**
     * 获取绑定的卡列表
     */
    @f_2("/pay/v1/card/bind/list")
    vj.l_2<ResultEntityImpl<MyCardsListBean>> getBoundCards(
            @i_2("signature") String signature,
            @i_2("clientTimestamp") String clientTimestamp);

    /**
     * 申请支付
     */
    @o_2("/pay/v2/applyPayment")
    vj.l_2<ResultEntityImpl<ApplyPaymentBean>> applyPayment(@a_2 Map<String, Object> params);

    /**
     * 获取用于卡直付的绑卡信息
     */
    @o_2("/pay/v1/card/info/get")
    vj.l_2<ResultEntityImpl<CardDirectCardInfoBean>> getCardInfo(@a_2 Map<String, Object> params);

    /**
     * 获取安全文案信息
     */
    @f_2("/pay/v1/common/content/security/get")
    vj.l_2<ResultEntityImpl<PaySecurityBean>> getPaySecurity();

    /**
     * 3ds支付确认
     */
    @o_2("/pay/v1/card/3ds/confirm")
    vj.l_2<ResultEntityImpl<ThreeDSConfirmBean>> confirm3dsPayment(@a_2 Map<String, Object> params);

    /**
     * 获取支持的支付方式列表
     */
    @f_2("/pay/v2/getPaymentMethod")
    vj.l_2<ResultEntityImpl<List<PayMethodBean>>> getPaymentMethods(
            @t_2(value = "defaultPayType") String defaultPayType,
            @t_2(value = "supportGooglePay") int supportGooglePay,
            @t_2(value = "oid") String oid);

    /**
     * 支付回调
     */
    @o_2("/pay/v2/callback")
    vj.l_2<ResultEntityImpl<NormalBean>> sendPaymentCallback(@a_2 Map<String, Object> params);

    /**
     * 解绑卡
     */
    @o_2("/pay/v1/card/bind/untie")
    vj.l_2<ResultEntityImpl<ResultEntity>> unbindCard(
            @i_2("signature") String signature,
            @i_2("clientTimestamp") String clientTimestamp,
            @a_2 Map<String, Object> params);

    /**
     * 发送短信验证码
     */
    @o_2("/pay/v2/sendSMS")
    vj.l_2<ResultEntityImpl<CountdownSeconds>> sendSmsCode(@a_2 Map<String, Object> params);

    /**
     * 获取申请支付结果
     */
    @o_2("/pay/v2/getApplyPaymentResult")
    vj.l_2<ResultEntityImpl<ApplyPaymentBean>> getApplyPaymentResult(@a_2 Map<String, Object> params);

    /**
     * 卡段过期修改接口
     */
    @o_2("/pay/v1/card/updateExpiredDate")
    vj.l_2<ResultEntityImpl<ResultEntity>> updateCardExpiryDate(
            @i_2("signature") String signature,
            @i_2("clientTimestamp") String clientTimestamp,
            @a_2 Map<String, Object> params);
}
