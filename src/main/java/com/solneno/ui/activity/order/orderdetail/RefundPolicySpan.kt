/*
 * Clickable text span that opens the refund policy URL in the web view screen and does nothing
 * when the URL is empty.
 */
package com.solneno.ui.activity.order.orderdetail

import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import com.solneno.ui.activity.ActivityJumpUtil

class RefundPolicySpan(private val refundPolicyUrl: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (!TextUtils.isEmpty(refundPolicyUrl)) {
            ActivityJumpUtil.jumpWebViewActivity(refundPolicyUrl)
        }
    }
}
