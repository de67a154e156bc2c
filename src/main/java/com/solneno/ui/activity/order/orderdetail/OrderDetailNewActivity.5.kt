package com.solneno.ui.activity.order.orderdetail

import android.text.TextUtils
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import cider.lib.utils.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.DialogViewOrderCancelMenuBinding
import com.solneno.databinding.ItemTaxInfoBinding
import com.solneno.databinding.LlOrderDetailNewHeaderViewBinding
import com.solneno.databinding.ViewOrderCancelMenuBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.tools.PlayReviewTool
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.bean.CancelBean
import com.solneno.ui.bean.kt.MenusListBean
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.ui.bean.kt.RepurchaseNewBean
import com.solneno.ui.event.RefreshOrderListEvent
import com.solneno.ui.event.UpdateBagNumEvent
import app.util2.RichTextBuilder as SpannableStringUtils
import com.solneno.utils.ToastUtil
import com.solneno.widget.dialog.BaseViewBottomDialog
import com.solneno.widget.dialog.TransInfoDialog
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.EventBus

/**
 * Order detail screen. It renders what the presenter loads and handles the cancel-menu, cancel,
 * repurchase and tax-info flows for the order in oid.
 */
class OrderDetailNewActivity : BaseBindingActivity<AcOrderDetailNewBinding>(), OrderDetailNewView {
    private var presenter: OrderDetailNewPresenter? = null
    private var headerBinding: LlOrderDetailNewHeaderViewBinding? = null
    private var mOrderBean: OrderDetailNewBean? = null
    private var collectBankInfoDialog: BaseViewBottomDialog? = null
    /**
     * Set only by cancelSuccess and cleared in repurchaseSuccess. While it is true, the next
     * repurchase opens the cart instead of the repurchase result page.
     */
    private var isCancelToRepurchase = false
    @JvmField
    var oid: String = ""
    private var returnFunListUrl: String? = null
    private var mPictureList: ArrayList<String> = ArrayList()

    /**
     * A null bean leaves the tax views as they are. When showTaxEntry is false, both tax
     * containers are hidden.
     */
    private fun setTaxInfoData(data: OrderDetailNewBean?) {
        if (data == null) {
            return
        }
        if (data.showTaxEntry) {
            // Falls back to the "fill in tax info" state when no edit entry could be bound
            data.taxNumberShowInfo?.let { showInfo ->
                headerBinding?.llHaveNoTaxInfoContainer?.visibility = View.GONE
                headerBinding?.llHaveTaxInfoContainer?.visibility = View.VISIBLE
                // Cleared before inflating so that repeated calls do not stack duplicate tax rows.
                headerBinding?.llTitleContentContainer?.removeAllViews()
                showInfo.taxNumberInfos?.forEach { taxInfo ->
                    val itemTaxInfoBinding = ItemTaxInfoBinding.inflate(layoutInflater)
                    itemTaxInfoBinding.tvTaxInfoTitle.text = "${taxInfo.taxInfoTitle} : "
                    itemTaxInfoBinding.tvTaxInfoContent.text = taxInfo.taxInfoContent
                    headerBinding?.llTitleContentContainer?.addView(itemTaxInfoBinding.root)
                }
                headerBinding?.tvTaxInfoEdit?.text = SpannableStringUtils.getBuilder(
                    TranslationManager.getInstance().getTranslationByKey("static.common.edit", R.string.str_payment_tax_info_edit)
                ).setUnderline().create()
                headerBinding?.tvTaxInfoEdit?.setOnClickListener {
                    // The edit entry and the fill entry open the same screen. Both take the order
                    // id from the presenter's bean, not from oid.
                    ARouter.getInstance().build("/cider/pay_fill_my_tax_info").withString("oid", presenter?.orderDetailNewBean?.orderId).withBoolean("isFromOrderDetail", true).navigation()
                }
            } ?: run {
                headerBinding?.llHaveNoTaxInfoContainer?.visibility = View.VISIBLE
                headerBinding?.llHaveTaxInfoContainer?.visibility = View.GONE
                headerBinding?.tvTitleTaxInfo?.text = TranslationManager.getInstance().getTranslationByKey("order.successTitle.taxInfo", R.string.pay_success_tax_info)
                headerBinding?.tvTitleTaxInfo?.toUpperCase()
                headerBinding?.tvFillMyTaxInfoTips?.text = TranslationManager.getInstance().getTranslationByKey("pcc.description.fillCustomClearance", R.string.one_more_steps_tips)
                headerBinding?.tvFillMyTaxInfo?.setOnClickListener {
                    ARouter.getInstance().build("/cider/pay_fill_my_tax_info").withString("oid", presenter?.orderDetailNewBean?.orderId).withBoolean("isFromOrderDetail", true).navigation()
                }
            }
        } else {
            headerBinding?.llHaveNoTaxInfoContainer?.visibility = View.GONE
            headerBinding?.llHaveTaxInfoContainer?.visibility = View.GONE
        }
    }

    /**
     * The list is refreshed first so it shows the new state. The detail is then reloaded before
     * the store review prompt is requested.
     */
    override fun confirmShipmentSuccess() {
        EventBus.getDefault().post(RefreshOrderListEvent())
        this.presenter?.getOrderDetail(oid)
        PlayReviewTool.getPlayReview(this)
    }

    override fun confirmPreReturnSuccess() {
        // Nothing happens if no return URL has been set or it is blank.
        if (!CommonUtils.value(returnFunListUrl).isNullOrBlank()) {
            ActivityJumpUtil.jumpWebViewActivity(returnFunListUrl)
        }
    }

    override fun repurchaseSuccess(bean: RepurchaseNewBean) {
        // The normal repurchase path updates the bag badge and attaches list tracking, with listId
        // "0" and a fixed list title, before opening the result page.
        if (!isCancelToRepurchase) {
            EventBus.getDefault().post(UpdateBagNumEvent())
            val params: MutableMap<String, Any> = HashMap()
            params["listId"] = "0"
            params["listTitle"] = "repurchase_recommendation_list"
            val businessTrackingP0 = CompanyReportPointManager.getInstance().addParamesToBusinessTracking("", params)
            ARouter.getInstance().build("/cider/repurchaseResult")
                .withInt("repurchaseResult", CommonUtils.getValue(bean.repurchaseResult))
                .withString("repurchaseToast", bean.repurchaseToast)
                .withString("businessTrackingP0", businessTrackingP0)
                .navigation()
        } else {
            // This branch is reached only through the "yes" button of the post-cancel dialog. The
            // flag is reset so later repurchases take the normal path.
            ARouter.getInstance().build("/cider/cart").withInt("source_type", 1).withString("repurchase_toast", bean.repurchaseToast).navigation()
            isCancelToRepurchase = false
        }
    }

    override fun getCancelMenuSuccess(bean: MenusListBean?) {
        // A null bean shows no dialog and sends no view report.
        val transInfoDialog = TransInfoDialog.Builder(this)
        bean?.let {
            val binding = DialogViewOrderCancelMenuBinding.inflate(layoutInflater)
            binding.tvTitle.text = TranslationManager.getInstance().getTranslationByKey("order.cancel.title", R.string.cancel_menu_dialog_title)
            binding.llContentContainer.removeAllViews()
            it.menus?.forEachIndexed { index, menuBean ->
                if (!TextUtils.isEmpty(menuBean.menu)) {
                    val contentBinding = ViewOrderCancelMenuBinding.inflate(layoutInflater)
                    contentBinding.tvMenuContent.text = menuBean.menu
                    // The first entry in the list has no divider above it.
                    if (index == 0) {
                        contentBinding.vDividerLine.visibility = View.GONE
                    } else {
                        contentBinding.vDividerLine.visibility = View.VISIBLE
                    }

                    contentBinding.root.setOnClickListener {
                        when (menuBean.type) {
                            "SHIP_REMINDER" -> {
                                if (!menuBean.url.isNullOrBlank()) {
                                    ActivityJumpUtil.jumpWebViewActivity(menuBean.url)
                                }
                            }

                            "CUSTOMER_SERVICE" -> {
                                // addTime becomes empty when no order bean is held. itemNum is the
                                // picture count, and isExp is true only for the "test" group.
                                ActivityJumpUtil.jumpLiveChat(
                                    this@OrderDetailNewActivity,
                                    "oid=${oid}&orderId=${oid}&addTime=${mOrderBean?.addTime ?: ""}&productPicList=${Gson().toJson(mPictureList)}&itemNum=${CommonUtils.getValue(mPictureList.size)}&isExp=${menuBean.expGroup == "test"}",
                                    "modify_order"
                                )
                            }

                            "CHANGE_ADDR" -> {
                                // Request code 200 returns the result of the address edit to this
                                // activity.
                                ARouter.getInstance()
                                    .build("/cider/addShoppingAddress")
                                    .withParcelable("addressData", presenter?.getAddressBeanFromShippingAddress())
                                    .withBoolean("update_address_from_od", true)
                                    .withString("oid", oid)
                                    .navigation(mActivity, 200)
                            }
                            "CANCEL" -> {
                                 doCancelAction(
                                    CommonUtils.value(menuBean.content),
                                    CommonUtils.value(menuBean.expGroup),
                                    CommonUtils.value(menuBean.expType)
                                )

                            }
                        }
                        // The dialog closes for every menu type, including types with no action
                        // above.
                        transInfoDialog.dismiss()
                        // Known types are reported with fixed English labels. Any other type is
                        // reported as its raw value.
                        val eventContent = if (TextUtils.equals(menuBean.type, "CANCEL")) {
                            "Cancel my order"
                        } else if (TextUtils.equals(menuBean.type, "SHIP_REMINDER")) {
                            "Send a shipping reminder"
                        } else if (TextUtils.equals(menuBean.type, "CHANGE_ADDR")) {
                            "Change my shipping address"
                        } else if (TextUtils.equals(menuBean.type, "CUSTOMER_SERVICE")) {
                            "Contact customer service"
                        } else {
                            menuBean.type!!
                        }
                        ReportPointManager.getInstance().reportCancelOrderHoldPopupClick(
                            oid,  eventContent, menuBean.expGroup
                        )
                    }
                    binding.llContentContainer.addView(contentBinding.root)
                }
            }
            transInfoDialog.setContentCustomView(binding.root).setButtonGone(true)
            transInfoDialog.create().show()
            // The popup view is reported only after the dialog is shown.
            ReportPointManager.getInstance().reportCancelOrderHoldPopupView(oid)

        }
    }

    override fun getCancelMenuFailed(msg: String?) {
        ToastUtil.showToast(msg)
    }

    override fun cancelSuccess(cancelBean: CancelBean?) {
        // The bank info dialog is closed even when cancelBean is null.
        collectBankInfoDialog?.dismiss()
        cancelBean?.let {
            // Marks that the repurchase offered below comes from a cancel, so repurchaseSuccess
            // sends the user to the cart.
            isCancelToRepurchase = true
            EventBus.getDefault().post(RefreshOrderListEvent())
            TransInfoDialog.Builder(mActivity)
                .setTitle(
                    TranslationManager.getInstance().getTranslationByKey(
                        "orders.details.cancelAddAgain",
                        R.string.order_has_been_successfully_cancelled_would_you_like_to_put_back_the_items_into_your_bag
                    )
                )
                .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.yesplease", R.string.size_recommend_yes_please).uppercase())
                .setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_black))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOkTextFont(1)
                .setOKBtnListener { dialog, which ->
                    presenter?.repurchase()
                    // The dialog closes right away. Navigation happens later in repurchaseSuccess
                    // once the request succeeds.
                    dialog?.dismiss()
                }
                .setCancelBtnText(TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.nothanks", R.string.size_recommend_no_thanks).uppercase())
                .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack))
                .setCancelTextFont(1)
                .setCancelBtnListener { dialog, which ->
                    dialog.dismiss()
                }
                .setCloseBtnListener { dialog, which ->
                    dialog.dismiss()
                }
                .create().show()
        }
    }

}
