package com.solneno.ui.bean.kt

import com.solneno.ui.bean.ShippingDelayInfoBean
import com.solneno.ui.bean.TaxNumberShowInfoBean

/**
 * 订单详情数据
 */
data class OrderDetailNewBean(
    val addTime: String?,
    val cancelButton: RefundReturnButton?,
    val orderFeeList: List<OrderFee>?,
    val orderId: String?,
    val orderStatusColor: OrderStatusColor?,
    val orderStatusName: String?,
    val orderStatusType: Int?,
    val packageList: List<PackageItem>?,
    val payButton: RefundReturnButton?,
    val payDeadline: Long?,
    val payRemindTips: String?,
    val refundReturnButton: RefundReturnButton?,
    val refundReturnDetailButton: RefundReturnButton?,
    val remark: String?,//订单备注
    val repurchaseButton: RefundReturnButton?,
    val reviewButton: RefundReturnButton?,
    val shippingAddress: ShippingAddress?,
    val canEditShippingAddress : Boolean?,//是否允许修改收货地址，true-允许，false-不允许
    val shippingInfo: ShippingInfo?,
    val paymentMethod: PaymentMethod?,
    val zeroPay: Boolean?, //是否0元订单
    val guideReviewRewardText: String?, //评论奖励文案
    val showTaxEntry :Boolean = false,//是否有编辑税号信息入口
    val taxNumberShowInfo : TaxNumberShowInfoBean?,//收件信息中税号信息
    val orderDetailTip : OrderDetailTip?,//底部提示语、补充说明
    val shippingDelayInfo :ShippingDelayInfoBean?,//物流延迟信息
    val orderPointsEarnedInfo :OrderPointsEarnedInfo?, //订单返积分提示语和规则说明
    val cancelReason: String?, //取消订单原因
    val returnRefundShippingType: Int, //退货退款寄回方式
    val collectCardNumbers: Boolean = false, //是否收集卡号
    val deliveryPromiseInfo: DeliveryPromiseInfo?, //交付保证信息
    val hasOverseasPackage: Boolean = false, //是否包含海外包裹
    val pickupPointLocation: PickupPointLocation?, //取货点信息
    val productSets: ArrayList<ProductSetOrderParamBean>?,
)
