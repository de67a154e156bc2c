/*
 * Holds one order fee's display data, all nullable, with optional sub-fees; only feeInstructions
 * and itemType can change after construction.
 */
package com.solneno.ui.bean.kt

/**
 * itemType is 0 unless given.
 */
data class OrderFee(

  val amount: String?, //金额
  val changeColor: Int?,
  val hadLine: Int?,
  val key: String?, //服务费用名称
  val leftLinePrice: String?,
  val moneyDesc: String?, //金額說明文字
  val pureAmount: String?, //纯数字金额(不包含货币符号)
  val type: Int?,
  val alertMsg: String?, //弹窗提示文字
  val subFeeList: List<SubFee>?, //子费用团
  var feeInstructions: FeeInstructions?,
  var itemType: Int = 0

)
