package com.solneno.ui.activity.order.orderdetail

import android.text.TextUtils
import android.view.View
import cider.lib.utils.GlideUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.LlOrderDetailNewHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.utils.ImgUrlUtil
import app.util2.RichTextBuilder as SpannableStrUtil

class OrderDetailNewActivity : BaseBindingActivity<AcOrderDetailNewBinding?>(),
    OrderDetailNewView {
    @JvmField
    var oid: String = ""

    private var presenter: OrderDetailNewPresenter? = null

    private var headerBinding: LlOrderDetailNewHeaderViewBinding? = null

    private fun setShippingAddress(bean: OrderDetailNewBean?) {
        // A null bean hides the address. Pickup-point orders hide it too, unless
        // hasOverseasPackage is true; null counts as false here.
        if (bean == null || (bean.hasOverseasPackage != true && bean.pickupPointLocation != null)) {
            // pickup point orders without an overseas package show no shipping address
            headerBinding?.llShippingAddress?.visibility = View.GONE
        } else if (bean.shippingAddress == null) {
            headerBinding?.llShippingAddress?.visibility = View.GONE
        } else {
            // The branch above already ruled out a null shippingAddress.
            val shippingAddress = bean.shippingAddress!!
            val sb = StringBuilder()
            // Builds three lines, e.g. "Ann Lee (+1)5550100", "1 Main St, Apt 2", "Austin, TX, US,
            // 78701". Empty line2, city or state are skipped with their separators. A null zip
            // leaves a trailing ", " after the country.
            sb.append(shippingAddress.firstName + " " + shippingAddress.lastName)
                .append(" (" + shippingAddress.phoneCode + ")" + shippingAddress.phoneNumber)
                .append("\n")
                .append(shippingAddress.addressLine1.toString())
            if (!TextUtils.isEmpty(shippingAddress.addressLine2)) {
                sb.append(", " + shippingAddress.addressLine2)
            }
            sb.append("\n")
            if (!TextUtils.isEmpty(shippingAddress.city)) {
                sb.append(shippingAddress.city + ", ")
            }
            if (!TextUtils.isEmpty(shippingAddress.state)) {
                sb.append(shippingAddress.state + ", ")
            }
            sb.append(shippingAddress.country + ", ")
            shippingAddress.zipCode?.let {
                sb.append(it)
            }
            headerBinding?.tvAddressInfo?.setText(sb.toString())
            // A null flag hides the edit link, the same as false.
            if (bean.canEditShippingAddress == true) {
                headerBinding?.tvEditAddress?.visibility = View.VISIBLE
                val builder: SpannableStrUtil.Builder =
                    SpannableStrUtil.getBuilder("")
                builder.append(
                    TranslationManager.getInstance().getTranslationByKey(
                        "static.common.edit",
                        R.string.edit_str
                    )
                )
                    .setUnderline()
                    .execute()
                headerBinding?.tvEditAddress?.setText(builder.create())
                headerBinding?.tvEditAddress?.setOnClickListener(View.OnClickListener {
                    // Request code 200 makes the address screen return its result to this
                    // activity. It gets the current address and oid so it can update this order.
                    ARouter.getInstance().build("/cider/addShoppingAddress")
                        .withParcelable(
                            "addressData",
                            presenter?.addressBeanFromShippingAddress
                        )
                        .withBoolean("update_address_from_od", true)
                        .withString("oid", oid)
                        .navigation(mActivity, 200)
                })
            } else {
                headerBinding?.tvEditAddress?.visibility = View.GONE
            }
        }
    }

    private fun setOrderDetailTips(bean: OrderDetailNewBean?) {
        // The whole tips row is hidden when there is no tip or its text is empty. The icon is
        // optional and is hidden on its own.
        if (bean == null || bean.orderDetailTip == null || TextUtils.isEmpty(bean.orderDetailTip!!.tipText)) {
            headerBinding?.llTips?.visibility = View.GONE

        } else {
            headerBinding?.llTips?.visibility = View.VISIBLE
            val orderDetailTip = bean.orderDetailTip!!
            if (TextUtils.isEmpty(orderDetailTip.icon)) {
                headerBinding?.ivTipsIcon?.visibility = View.GONE
            } else {
                headerBinding?.ivTipsIcon?.visibility = View.VISIBLE
                GlideUtil.glideNormalColor(
                    mActivity,
                    ImgUrlUtil.addSuffix(orderDetailTip.icon, 0),
                    headerBinding?.ivTipsIcon
                )
            }
            headerBinding?.tvTipsText?.setText(orderDetailTip.tipText)
        }
    }

}
