/*
 * Clickable text span that opens the jumpUrl of the PromiseContentsBean it was built with, using
 * RouterHelper's default web opener. Unlike UrlSpan, it does not check for an empty URL first.
 */
package com.solneno.ui.activity.order.orderdetail

import android.text.style.ClickableSpan
import android.view.View
import com.solneno.ui.bean.kt.PromiseContentsBean
import app.route.RouterHelper

class PromiseJumpSpan : ClickableSpan {

  val bean: PromiseContentsBean

  constructor(bean: PromiseContentsBean) {
    this.bean = bean
  }

  override fun onClick(widget: View) {
    RouterHelper.openWebUrlDefault(bean.jumpUrl)
  }

}
