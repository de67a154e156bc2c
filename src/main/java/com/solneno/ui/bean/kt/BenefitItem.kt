/*
 * Holds one benefit entry as a flat record: shared fields, then separate coupon, store-credit and
 * gift-card groups in one type. Each constructor parameter has a default, so callers fill only the
 * fields that apply.
 */
package com.solneno.ui.bean.kt

import com.solneno.ui.bean.CouponNewListBean

/**
 * As a data class, equals, hashCode and copy cover every constructor field, including the mutable
 * itemType, title, number and expandShow. Toggling expandShow therefore changes equality and the
 * hash code, which matters if instances are kept in hashed collections or compared for list
 * diffing.
 */
data class BenefitItem(
    var itemType: Int = 0,
    var title:String? = "",
    var number: Int = 0,

    val benefitType: String? = "",
    val validTimePeriod: String? = "",
    val currencySymbol: String? = "",
    val sceneAttribute: String? = "",
    val currency: String? = "",
    val giftCardStatus: String? = "",

    //优惠券
    val couponId: String? = "",
    val couponBenefit: String? = "",
    val couponUsingThreshold: String? = "",
    val gradientCouponFlag: Boolean? = false,
    val couponDiscountGradeList: List<CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean>? = null,
    val couponUsingTitle: String? = null,
    val couponUsingTips: String? = null,
    val couponLabel: MutableList<String>? = null,
    val couponCode: String? = null,
    val maxBenefitCoupon: Boolean? = null,
    val showType: Int? = null,
    val minorShowType: Int? = null,
    val couponGroupFlag: Int? = null,
    val maxDiscountContent: String? = null,
    var expandShow: Boolean = false,//优惠券卡片是否展开

    //店铺余额
    val storeCreditId: String? = null,
    val storeCreditValue: String? = null,
    val storeCreditCode: String? = null,
    val storeCreditInternationalizationAmount: String? = null,
    val storeCreditLabel: MutableList<String>? = null,


    //礼品卡
    val giftCardId: String? = null,
    val refundable: Int? = null,
    val giftCardValue: String? = null,
    val giftCardCode: String? = null,
    val giftCardInternationalizationAmount: String? = null,
    val giftCardLabel: MutableList<String>? = null,

    )
