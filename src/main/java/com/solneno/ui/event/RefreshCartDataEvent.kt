/*
 * Bundles cart info, order fees, product image strings and summary images; every field is nullable
 * and mutable.
 */
package com.solneno.ui.event

import com.solneno.ui.bean.kt.CartInfoBean
import com.solneno.ui.bean.kt.OrderFee
import com.solneno.ui.bean.kt.SummaryImageBean
import java.util.ArrayList

class RefreshCartDataEvent(
    var cartInfo: CartInfoBean?,
    var cartOrderFeeArrayList: ArrayList<OrderFee>?,
    var cartProductImages: ArrayList<String>?,
    var cartSummaryImages: ArrayList<SummaryImageBean>?
)
