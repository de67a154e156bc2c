/*
 * Clickable text span that holds a fixed URL and opens it through RouterHelper's default web
 * opener on click. It ignores the click when the URL is empty.
 */
package com.solneno.ui.activity.order.orderdetail

import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import app.route.RouterHelper

class UrlSpan : ClickableSpan {

  val url: String

  constructor(url:String) {
    this.url = url
  }

  override fun onClick(widget: View) {
    if(!TextUtils.isEmpty(url)) {
      RouterHelper.openWebUrlDefault(url)
    }
  }

}
