/*
 * Clickable text span that, when tapped, opens the promise content's jumpUrl through
 * ActivityJumpUtil's web view screen.
 */
package com.solneno.ui.activity.order.orderdetail

import android.text.style.ClickableSpan
import android.view.View

import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.bean.kt.PromiseContentsBean

class DeliveryPromiseSpan(private val content: PromiseContentsBean) : ClickableSpan() {
    override fun onClick(widget: View) {
        ActivityJumpUtil.jumpWebViewActivity(content.jumpUrl)
    }
}
