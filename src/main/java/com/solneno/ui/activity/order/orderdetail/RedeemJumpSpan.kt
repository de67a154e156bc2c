/*
 * Clickable text span that opens its bean's jumpUrl through RouterHelper after setting the query
 * parameter points_source=order_detail. A null or empty URL makes the click do nothing.
 */
package com.solneno.ui.activity.order.orderdetail

import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.solneno.ui.bean.kt.RedeemJumpContentBean
import app.route.RouterHelper
import app.util2.UrlUtils

class RedeemJumpSpan(val bean:RedeemJumpContentBean) : ClickableSpan(){
    override fun onClick(widget: View) {
        if(!TextUtils.isEmpty(bean.jumpUrl)) {
            RouterHelper.openWebUrlDefault(UrlUtils.setQueryParam(bean.jumpUrl,"points_source","order_detail"))
        }
    }
}
