package com.solneno.ui.activity.order.orderdetail

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import cider.lib.utils.CommonUtils
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.LayoutOdTagTipBinding
import com.solneno.databinding.LlOrderDetailNewHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.ui.bean.kt.OrderDetailNewBean
import app.util2.RichTextBuilder as SpannableStringUtils
import app.util2.AppUtils as Util

class OrderDetailNewActivity : BaseBindingActivity<AcOrderDetailNewBinding>(), OrderDetailNewView {

    private var headerBinding: LlOrderDetailNewHeaderViewBinding? = null

    private fun setPointEarned(orderDetailNewBean: OrderDetailNewBean?) {
        orderDetailNewBean?.also {
            // The points section appears if either the earned text or the redeem text is present.
            // Each part is then shown or hidden on its own.
            if (orderDetailNewBean.orderPointsEarnedInfo != null &&
                (!TextUtils.isEmpty(orderDetailNewBean.orderPointsEarnedInfo?.earnPointsContent)
                        || !TextUtils.isEmpty(orderDetailNewBean.orderPointsEarnedInfo?.redeemContent))) {
                headerBinding?.vPointEarnDividerLine?.visibility = View.VISIBLE
                headerBinding?.clPointEarnContainer?.visibility = View.VISIBLE

                if (!TextUtils.isEmpty(orderDetailNewBean.orderPointsEarnedInfo?.earnPointsContent)) {
                    headerBinding?.llPointEarnContentContainer?.visibility = View.VISIBLE
                    headerBinding?.tvPointEarnContent?.text = orderDetailNewBean.orderPointsEarnedInfo?.earnPointsContent
                    // The popup text is rebuilt on every tap from the bean this listener captured.
                    headerBinding?.ivPointEarnContent?.setOnClickListener {
                        val spannableBuilder = SpannableStringUtils.getBuilder("")
                        // Each non-empty entry becomes its own line, and an empty entry adds a
                        // blank line. With no entries, the popup shows empty text.
                        if (Util.notEmpty(orderDetailNewBean.orderPointsEarnedInfo?.contentDetailList)){
                            orderDetailNewBean.orderPointsEarnedInfo?.also { order ->
                                order.contentDetailList?.forEach {
                                    if (!TextUtils.isEmpty(it)){
                                        spannableBuilder.append(it).setEnter()
                                    } else{
                                        spannableBuilder.setEnter()
                                    }
                                }
                            }
                        }
                        val rootView = LayoutOdTagTipBinding.inflate(layoutInflater).apply {
                            tvTipContent.visibility = View.VISIBLE
                            tvTipContent.text = spannableBuilder.create()
                        }.root
                        // The popup is anchored to the info icon, with its width of 200dp
                        // converted to pixels.
                        CiderDialogManager.getInstance().showBlackPopWindowFromView(headerBinding?.ivPointEarnContent, rootView,Util.dip2px(200f),2)
                    }

                } else{
                    headerBinding?.llPointEarnContentContainer?.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(orderDetailNewBean.orderPointsEarnedInfo?.redeemContent)) {
                    headerBinding?.tvPointEarnTips?.visibility = View.VISIBLE
                    headerBinding?.tvPointEarnTips?.text = orderDetailNewBean.orderPointsEarnedInfo?.redeemContent

                    // Only the first redeemJumpContents entry is used. A null or empty list falls
                    // through to plain redeemContent.
                    val bean = orderDetailNewBean.orderPointsEarnedInfo?.redeemJumpContents?.getOrNull(0)
                    // The styled link is built only when the entry is marked bold and has
                    // non-empty jumpText. Every other case shows the redeem text unstyled.
                    if (bean?.bold == true && !TextUtils.isEmpty(bean.jumpText)) {
                        bean.jumpText?.also { jumpText->
                            if (orderDetailNewBean.orderPointsEarnedInfo?.redeemContent?.contains(jumpText) == true) {
                                // The contains check above guarantees jumpText occurs, so index is
                                // its first case-sensitive position. For "Use 200 points now" with
                                // jumpText "points", index is 8, before is "Use 200 " and after is
                                // " now".
                                val index = CommonUtils.getValue(
                                    orderDetailNewBean.orderPointsEarnedInfo?.redeemContent?.indexOf(bean.jumpText ?: "",0,false)
                                )

                                val beforeContent = orderDetailNewBean.orderPointsEarnedInfo?.redeemContent?.substring(0,index).toString()
                                // The text after the match starts at index plus the jumpText
                                // length, so the jumpText itself is rebuilt as a separate bold,
                                // underlined segment.
                                val afterContent = orderDetailNewBean.orderPointsEarnedInfo?.redeemContent?.substring(index + bean.jumpText!!.length).toString()

                                val spannableBuilder = SpannableStringUtils.getBuilder(beforeContent)
                                    .append(bean.jumpText)
                                    .setBold()
                                    .setUnderline()
                                    .setClickSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                        }
                                    })
                                    .append(afterContent)

                                // A ClickableSpan only receives taps when the TextView has a
                                // LinkMovementMethod.
                                headerBinding?.tvPointEarnTips?.movementMethod = LinkMovementMethod.getInstance()
                                headerBinding?.tvPointEarnTips?.text = spannableBuilder.create()
                            } else{
                                headerBinding?.tvPointEarnTips?.text = orderDetailNewBean.orderPointsEarnedInfo?.redeemContent
                            }
                        }
                    } else{
                        headerBinding?.tvPointEarnTips?.text = orderDetailNewBean.orderPointsEarnedInfo?.redeemContent
                    }
                } else{
                    headerBinding?.tvPointEarnTips?.visibility = View.GONE
                }
            } else{
                headerBinding?.vPointEarnDividerLine?.visibility = View.GONE
                headerBinding?.clPointEarnContainer?.visibility = View.GONE
            }
        }
    }

    private fun setEstimatedShippingDate(orderDetailNewBean: OrderDetailNewBean?){
        orderDetailNewBean?.also {
            orderDetailNewBean.shippingDelayInfo
            //这里有两个条件 1、estimatedDate不为空 2、delayTips不为空
            if (!TextUtils.isEmpty(orderDetailNewBean.shippingDelayInfo?.estimatedDate) &&
                !TextUtils.isEmpty(orderDetailNewBean.shippingDelayInfo?.delayTips)) {
                binding.llEstimatedShippingDate.visibility = View.VISIBLE

                // The label and date are chained with setBold before delayTips is appended.
                val spannableBuilder = SpannableStringUtils.getBuilder(
                    TextUtils.concat(
                        TranslationManager.getInstance()
                            .getTranslationByKey(
                                "orders.details.estimateshipping",
                                R.string.shipping_date
                            ), ": ", orderDetailNewBean.shippingDelayInfo?.estimatedDate,". "
                    )
                ).setBold()
                    .append(orderDetailNewBean.shippingDelayInfo?.delayTips.toString())

                binding.tvEstimatedDateInfo.text = spannableBuilder.create()
            } else{
                binding.llEstimatedShippingDate.visibility = View.GONE
            }
        }
    }
}
