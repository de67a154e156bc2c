/*
 * Mutable holder of nullable cart info, fees, cart ids and summary images; as a plain class it
 * compares by identity.
 */
package app.comments

import com.solneno.ui.bean.kt.CartInfoBean
import com.solneno.ui.bean.kt.OrderFee
import com.solneno.ui.bean.kt.SummaryImageBean
import java.util.ArrayList

class OrderSummaryData(
    var cartInfo: CartInfoBean?,
    var orderFees: ArrayList<OrderFee>?,
    var cartIds: ArrayList<String>?,
    var summaryImages:ArrayList<SummaryImageBean>?
)
