package com.solneno.ui.activity.order.orderdetail

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.value
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.LayoutItemOrderFeeBinding
import com.solneno.databinding.LayoutOdTagTipBinding
import com.solneno.databinding.LlOrderDetailNewHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.kt.FeeInstructions
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.ui.event.EditProductSizeEvent
import app.util2.RichTextBuilder as SpannableStringUtils
import app.util2.AppUtils as Util
import com.solneno.widget.dialog.TransInfoDialog
import java.util.HashMap
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Order detail screen.
 */
class OrderDetailNewActivity : BaseBindingActivity<AcOrderDetailNewBinding>(), OrderDetailNewView {
    private var headerBinding: LlOrderDetailNewHeaderViewBinding? = null
    private val originalSizeMap: MutableMap<String, String> = HashMap()
    private val hasEditedSizeMap: MutableMap<String, Boolean> = HashMap()

    /**
     * 到修改尺码页面
     */
    private fun navigateToModifySize(bean: OrderDetailNewBean, skuId: String, pid: Long?, uniqueId: String, businessTracking: String, productName: String?, skuStyleName: String?, internationalSkuStyleName: String?, originSkuStyleName: String?, originInternationalSkuStyleName: String?, styleId: String, view: View) {
        ReportPointManager.getInstance().reportOrderEditClick(bean.orderId)
        ARouter.getInstance()
            .build("/order/modify_size")
            .withString("skuId", value(skuId))
            .withLong("pid", CommonUtils.getValue(pid))
            .withString("uniqueId", uniqueId)
            .withString("oid", value(bean.orderId))
            .withString("businessTracking", businessTracking)
            .withString("productName", productName)
            .withString("CURRENT_SIZE", skuStyleName)
            .withString("CURRENT_INTERNATIONAL_SIZE", internationalSkuStyleName)
            .withString("ORIGINAL_SIZE", originSkuStyleName)
            .withString("ORIGINAL_INTERNATIONAL_SIZE", originInternationalSkuStyleName)
            .withString("styleId", styleId)
            .navigation()
    }

    /**
     * 编辑尺码成功后记录修改状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEditSizeUI(event: EditProductSizeEvent) {
        val skuStyle = event.skuStyleName
        val internationalSizeName = event.internationalSkuStyleName
        val uniqueId = value(event.uniqueId)
        val skuId = event.skuId
        // Marks an item as edited only once, and only when the new skuId differs from the one
        // recorded in originalSizeMap. An item with no recorded entry counts as edited unless
        // skuId is also null. Entries are never reset to false here.
        if (!hasEditedSizeMap.containsKey(uniqueId) && originalSizeMap[uniqueId] != skuId) {
            hasEditedSizeMap[uniqueId] = true
        }
    }

    /**
     * return Help 弹框
     */
    private fun showRefundContentPopupWindow(view: View, returnPolicyUrl: String?) {
        val confirmDeliveryContent = TranslationManager.getInstance().getTranslationByKey("order.detail.confirmDelivery", R.string.confirm_delivery)
        val returnPolicyContent = TranslationManager.getInstance().getTranslationByKey("policy.rules.returnPolicy", R.string.return_policy)
        val map: MutableMap<String, String> = HashMap()
        map["ConfirmDelivery"] = confirmDeliveryContent
        map["returnPolicy"] = returnPolicyContent
        val showContent = TranslationManager.getInstance().getStringDynamic("orders.details.returnHelpContent", R.string.order_detail_return_help_content, map)
        val start = showContent.indexOf(confirmDeliveryContent)
        val end = showContent.indexOf(returnPolicyContent)
        // Builds the popup only when both translated phrases are found and the return-policy
        // phrase starts at least two characters after the confirm-delivery one. If either phrase
        // is missing or out of order, no popup is shown.
        if (start > -1 && end > -1 && end - start > 1) {
            val content1 = showContent.substring(0, start)
            var content2 = ""
            // If the two phrases overlap, the text between them is left empty instead of calling
            // substring with a negative range.
            if (end >= start + confirmDeliveryContent.length) {
                content2 = showContent.substring(start + confirmDeliveryContent.length, end)
            }
            var content3 = ""
            if (end + returnPolicyContent.length <= showContent.length - 1) {
                content3 = showContent.substring(end + returnPolicyContent.length, showContent.length - 1)
            }
            val bind = LayoutOdTagTipBinding.inflate(
                layoutInflater
            )
            bind.tvTipContent.visibility = View.VISIBLE
            val builderBold = SpannableStringUtils.getBuilder("")
                .append(content1)
                .append(confirmDeliveryContent)
                .setBold()
                .append(content2)
                .append(returnPolicyContent)
                .setUnderline().setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // open the return policy page
                        if (!returnPolicyUrl.isNullOrEmpty()) {
                            ARouter.getInstance().build(android.net.Uri.parse(returnPolicyUrl)).navigation()
                        }
                    }
                })
                .append(content3)
            bind.tvTipContent.text = builderBold.create()
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
            // transparent highlight hides the pressed-link background.
            bind.tvTipContent.movementMethod = LinkMovementMethod.getInstance()
            bind.tvTipContent.highlightColor = Color.TRANSPARENT
            CiderDialogManager.getInstance().showBlackPopWindowFromView(view, bind.root, Util.dip2px(240f), 0)
        }
    }

    /**
     * 设置Order Summary
     */
    private fun setOrderSummary(bean: OrderDetailNewBean?) {
        // Clears the rows first so that calling this again does not duplicate fees. With a null
        // bean or fee list, the summary stays empty.
        headerBinding?.llOrderSummaryContainer?.removeAllViews()
        val orderFeeList = bean?.orderFeeList ?: return
        for (fee in orderFeeList) {
            val binding = LayoutItemOrderFeeBinding.inflate(layoutInflater)
            if (!TextUtils.isEmpty(fee.moneyDesc)) {
                // Fees with an alert message or fee instructions get a tappable label and icon,
                // and the colon is stripped from the label. Fees with neither show the plain label
                // with no icon.
                if (!fee.alertMsg.isNullOrEmpty() || fee.feeInstructions != null) {
                    if (fee.feeInstructions != null) ReportPointManager.getInstance().reportOrderFeeView(fee.key, "OrderDetail")
                    binding.tvMoneyDesc.text = fee.moneyDesc?.replace(":", "")
                    binding.tvSymbol.visibility = View.VISIBLE
                    if (fee.feeInstructions != null) binding.ivQuestionTips.setImageResource(R.mipmap.icon_fee_info)
                    binding.ivQuestionTips.visibility = View.VISIBLE
                    val onClick = View.OnClickListener {
                        // When both are present, the alert message wins and the instructions
                        // dialog is never opened.
                        if (!fee.alertMsg.isNullOrEmpty()) {
                            CiderDialogManager.getInstance().initPopWindowFromView(binding.ivQuestionTips, null, fee.alertMsg, Util.dip2px(180.0f))
                        } else {
                            ReportPointManager.getInstance().reportOrderFeeClick(fee.key, "OrderDetail")
                            showFeeInstructionsDialog(fee.feeInstructions)
                        }
                    }
                    binding.tvMoneyDesc.setOnClickListener(onClick)
                    binding.ivQuestionTips.setOnClickListener(onClick)
                } else {
                    binding.tvMoneyDesc.text = fee.moneyDesc
                    binding.ivQuestionTips.visibility = View.GONE
                }
            } else {
                // An empty label clears the text but leaves the tip icon at its layout default.
                binding.tvMoneyDesc.text = ""
            }
            binding.tvAmount.text = fee.amount
            // Type 6 rows get a bold label and amount.
            if (fee.type != null && 6 == fee.type) {
                binding.tvMoneyDesc.setTextTypeBold()
                binding.tvAmount.setTextTypeBold()
            }
            if (!fee.leftLinePrice.isNullOrEmpty()) {
                binding.tvLeftLinePrice.text = fee.leftLinePrice
                // Assigning flags replaces every paint flag, so anti-aliasing is set again
                // together with strike-through.
                binding.tvLeftLinePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
            headerBinding?.llOrderSummaryContainer?.addView(binding.root)
        }
    }

    /**
     * Fee Instructions
     */
    private fun showFeeInstructionsDialog(desc: FeeInstructions?) {
        // A null instruction object shows no dialog.
        if (desc != null) {
            val contents = desc.content
            val contentBuilder = StringBuilder()
            if (contents != null && contents.isNotEmpty()) {
                for (i in contents.indices) {
                    // Paragraphs are joined with a blank line and no trailing separator, so ["a",
                    // "b"] becomes "a\n\nb".
                    if (i != contents.size - 1) {
                        contentBuilder.append(contents[i]).append("\n\n")
                    } else {
                        contentBuilder.append(contents[i])
                    }
                }
            }
            // The button text is upper-cased using the device's default locale.
            val gotItStr = TranslationManager.getInstance().getTranslationByKey("point.productDetailReview.get", R.string.got_it)
                .uppercase(Locale.getDefault())
            val builder = TransInfoDialog.Builder(this)
                .setTitle(desc.title)
                .setContentText(contentBuilder.toString())
                .setOKBtnText(gotItStr)
                .setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_black))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOkTextFont(1)
                .setOKBtnListener { dialog, _ -> dialog.dismiss() }
                .setCloseBtnListener { dialog, _ -> dialog.dismiss() }
            builder.create().show()
        }
    }

    /**
     * 评论得优惠券
     */
    private fun showReviewReward(text: String?) {
        val isEmpty = TextUtils.isEmpty(text)
        if (isEmpty) {
            headerBinding?.rlGetCouponContainer?.visibility = View.GONE
        } else {
            headerBinding?.rlGetCouponContainer?.visibility = View.VISIBLE
            headerBinding?.tvCouponTip?.text = text
            // Closing only hides the banner. The next call with non-empty text shows it again.
            headerBinding?.ivCouponClose?.setOnClickListener {
                headerBinding?.rlGetCouponContainer?.visibility = View.GONE
            }
        }
    }

    /**
     * 设置自提地址
     */
    private fun setPickupAddress(bean: OrderDetailNewBean?) {
        // The section appears only when both the pickup location and the shipping address exist;
        // otherwise it is hidden.
        if (bean != null && bean.pickupPointLocation != null && bean.shippingAddress != null) {
            headerBinding?.llPackupAddress?.visibility = View.VISIBLE
            val pickupPointLocation = bean.pickupPointLocation
            val shippingAddress = bean.shippingAddress

            val addressBuilder = StringBuilder()
            // Lines are name plus phone, then point name, then address1 and address2, which are
            // always appended even when empty. For example: "Ann Lee (+1)555\nPoint A\nMain St
            // Unit 2\n".
            addressBuilder.append(value(shippingAddress.firstName)).append(" ").append(value(shippingAddress.lastName))
                .append(" (").append(value(shippingAddress.phoneCode)).append(")").append(value(shippingAddress.phoneNumber))
                .append("\n")
                .append(pickupPointLocation.pointName).append("\n")
                .append(value(pickupPointLocation.pointAddress?.address1)).append(" ")
                .append(value(pickupPointLocation.pointAddress?.address2)).append("\n")

            // City, province, country and zipcode are added only when non-empty, so missing parts
            // leave no gap. For example: "Lyon Rhône France 69001".
            if (!pickupPointLocation.pointAddress?.city.isNullOrEmpty()) {
                addressBuilder.append(value(pickupPointLocation.pointAddress?.city)).append(" ")
            }

            if (!pickupPointLocation.pointAddress?.province.isNullOrEmpty()) {
                addressBuilder.append(value(pickupPointLocation.pointAddress?.province)).append(" ")
            }

            if (!pickupPointLocation.pointAddress?.countryName.isNullOrEmpty()) {
                addressBuilder.append(value(pickupPointLocation.pointAddress?.countryName)).append(" ")
            }

            if (!pickupPointLocation.pointAddress?.zipcode.isNullOrEmpty()) {
                addressBuilder.append(value(pickupPointLocation.pointAddress?.zipcode))
            }

            headerBinding?.tvPickupAddressInfo?.text = value(addressBuilder.toString())
        } else {
            headerBinding?.llPackupAddress?.visibility = View.GONE
        }
    }

}
