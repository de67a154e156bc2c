package com.solneno.ui.activity.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcOrderCheckoutBinding
import com.solneno.ui.activity.order.pay.PayMethodInputEmailDialog
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.PayMethodBean
import com.solneno.ui.bean.data.RefreshCheckoutUI
import com.solneno.i18n.TranslationManager
import com.solneno.widget.CiderCardDirectView
import com.solneno.widget.fonts.FontsTextView
import app.crypto.AesCipher
import app.util.ImageLoader
import app.util2.ImageUrlUtils
import app.util2.ToastUtils

/**
 * The checkout screen ("/cider/payment", opened from the bag with the checked cart ids and the
 * coupon, store credit and gift card codes chosen there). OrderCheckoutVM loads the settlement and
 * places the order; this screen shows the address, items, fees and pay methods, and after the
 * order is placed applies the chosen payment (a card through the card form under its row, a saved
 * card with its security code). An order that is not paid here stays unpaid and is shown in its
 * detail page, where it can be paid later.
 */
@Route(path = "/cider/payment")
class OrderCheckoutActivity : BaseVMActivity<OrderCheckoutVM, AcOrderCheckoutBinding>() {

    @Autowired(name = "cartIds")
    @JvmField
    var cartIds: ArrayList<String>? = null

    @Autowired(name = "ids")
    @JvmField
    var ids: String? = null

    @Autowired(name = "couponId")
    @JvmField
    var couponId: String = "0"

    @Autowired(name = "storeCreditCode")
    @JvmField
    var storeCreditCode: String = "0"

    @Autowired(name = "giftCardCode")
    @JvmField
    var giftCardCode: String = "0"

    @Autowired(name = "do_not_report")
    @JvmField
    var doNotReport: Boolean = false

    @Autowired(name = "isAppStartRouter")
    @JvmField
    var appStartRouter: String? = null

    /** The rememberKey of the saved PayPal account picked for the selected method ("" = a new account). */
    private var rememberKey: String? = ""

    /** Built once when the pay method asks for an email, then sent with the payment. */
    private var threeDsJson: JsonObject? = null

    private var selectedPayMethod: PayMethodBean? = null

    private val pictureAdapter = CheckoutPictureAdapter()

    /** The card form of the selected card method, and the method and saved card it was bound to. */
    private var cardView: CiderCardDirectView? = null
    private var cardViewKey: String? = null

    override fun initBinding(inflater: LayoutInflater): AcOrderCheckoutBinding = AcOrderCheckoutBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding.ivCheckoutBack.setOnClickListener { finish() }
        binding.rvCheckoutPictures.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCheckoutPictures.adapter = pictureAdapter
        binding.tvCheckoutAddress.setOnClickListener {
            ARouter.getInstance().build("/user/address")
                .withInt("showType", 1)
                .withString("addressId", viewModel.getShippingAddressId())
                .navigation(this, REQUEST_ADDRESS)
        }
        binding.tvPlaceOrder.setOnClickListener { placeOrder() }
        viewModel.setCartIdsFromList(cartIds ?: ArrayList(), ids)
        viewModel.restoreSelections(couponId, storeCreditCode, giftCardCode)
        viewModel.refreshCoupons()
    }

    override fun startObserver() {
        viewModel.loadingLiveDataView.observe(this) { if (it.data == true) showLoading() else hideLoading() }
        viewModel.toastLiveDataView.observe(this) {
            hideLoading()
            if (!TextUtils.isEmpty(it.data)) ToastUtils.showShortToast(it.data)
        }
        viewModel.checkoutUiLiveDataView.observe(this) { result -> result.data?.let { render(it) } }
        viewModel.payMethodHolderLiveDataView.observe(this) { renderPayMethods(it.data?.payMethods) }
        viewModel.emptyBillingLiveDataView.observe(this) { renderPayMethods(null) }
        viewModel.placeSuccessLiveDataView.observe(this) { onOrderPlaced() }
        viewModel.cardPayLiveDataView.observe(this) { result ->
            val oid = viewModel.placeBean?.oid
            if (result.status == DataStatus.SUCCESS) {
                viewModel.fetchStatus(oid)
            } else {
                // The card was not charged: the order stays unpaid in its detail page.
                ToastUtils.showShortToast(result.error?.msg)
                openOrderDetail(oid)
            }
        }
        viewModel.applyPaymentLiveDataView.observe(this) { result ->
            val oid = viewModel.placeBean?.oid
            val bean = result.data
            if (result.status == DataStatus.SUCCESS && bean != null && viewModel.isJumpTypeNone(bean)) {
                viewModel.fetchStatus(oid)
            } else {
                // A payment that needs a redirect, a wallet or a card form is not taken here.
                openOrderDetail(oid)
            }
        }
        viewModel.statusLiveDataView.observe(this) { result ->
            val status = result.data
            if (status != null && status.status) {
                ARouter.getInstance().build("/cider/pay_success").withParcelable("pay_success_desc_key", status).navigation()
                finish()
            } else {
                openOrderDetail(viewModel.placeBean?.oid)
            }
        }
    }

    private fun render(ui: RefreshCheckoutUI) {
        binding.tvCheckoutAddress.text = ui.userAddress?.let { addressText(it) } ?: getString(R.string.add_a_shipping_address)
        pictureAdapter.submitList(viewModel.getCheckoutImages())
        binding.tvCheckoutTotal.text = ui.internationalizationTotalActualPay ?: viewModel.getTotalActualAmount()
        binding.llOrderFees.removeAllViews()
        ui.orderFeeList?.forEach { fee ->
            if (fee == null) return@forEach
            val row = FontsTextView(this)
            row.text = "${fee.moneyDesc ?: ""}  ${fee.amount ?: ""}"
            binding.llOrderFees.addView(row)
        }
    }

    private fun addressText(a: AddressBean): String {
        val parts = listOf(
            listOfNotNull(a.firstName, a.lastName).joinToString(" "),
            a.addressLine1, a.addressLine2, a.city, a.state, a.zipCode, a.country, a.phoneNumber
        )
        return parts.filter { !TextUtils.isEmpty(it) }.joinToString(", ")
    }

    /**
     * One row per pay method, each tap handled by PayMethodClickListener. The row of the method the
     * view model holds as selected is marked.
     */
    fun renderPayMethods(payMethods: List<PayMethodBean>?) {
        binding.llPayMethods.removeAllViews()
        if (payMethods.isNullOrEmpty()) return
        for (payMethod in payMethods) {
            // Google Pay's sdk entry is no row: the pay page offers it through its own button where the device can pay.
            if (payMethod.sdk != null) continue
            val row = layoutInflater.inflate(R.layout.item_checkout_pay_method, binding.llPayMethods, false)
            val nameView = row.findViewById<FontsTextView>(R.id.tv_pay_method_name)!!
            val iconView = row.findViewById<ImageView>(R.id.iv_pay_method_icon)!!
            val rememberView = row.findViewById<View>(R.id.iv_pay_method_remember)!!
            val rememberLayout = row.findViewById<LinearLayout>(R.id.ll_pay_method_remember)!!
            nameView.text = payMethod.name
            ImageLoader.loadWithDefaultSize(this, ImageUrlUtils.buildWidthRangeUrl(payMethod.icon, 0), iconView)
            // A card method shows the saved card it pays with, as a picked PayPal account is shown.
            savedCard(payMethod)?.let { card ->
                nameView.text = card.showCardNumber
                ImageLoader.loadWithDefaultSize(this, ImageUrlUtils.buildWidthRangeUrl(card.cardOrg?.cardIcon, 0), iconView)
            }
            row.findViewById<ImageView>(R.id.iv_pay_method_check)!!.setImageResource(
                if (payMethod.selected) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background
            )
            if (payMethod.selected) {
                selectedPayMethod = payMethod
                // The method the settlement marks selected is the one the order is placed and paid with.
                viewModel.setSelectedPayMethod(payMethod)
                if (TextUtils.isEmpty(rememberKey) && payMethod.showRememberButton) {
                    toggleDeliveryView(this, rememberView, rememberLayout)
                }
                if (payMethod.cardItems != null) showCardForm(row as LinearLayout, payMethod)
            }
            row.setOnClickListener(PayMethodClickListener(this, payMethod, payMethods, nameView, iconView, rememberView, rememberLayout))
            binding.llPayMethods.addView(row)
        }
    }

    /** The saved card a card method pays with, unless the user chose to enter a new one. */
    private fun savedCard(payMethod: PayMethodBean): PayMethodBean.CardRememberBean? =
        if (payMethod.cardDirectUseNew) null else payMethod.curCardRemember

    /** The card form under the selected card row: a new card's number, expiry and code, or a saved card's code. */
    private fun showCardForm(row: LinearLayout, payMethod: PayMethodBean) {
        val saved = savedCard(payMethod)
        val key = payMethod.payType + "|" + saved?.cardRememberKey
        var form = cardView
        if (form == null || key != cardViewKey) {
            form = CiderCardDirectView(this)
            form.bindPaymentMethod("", null, saved == null, payMethod, saved, this, object : CiderCardDirectView.CardStateListener {
                override fun onStateChanged() {}

                override fun onRememberCleared() {
                    payMethod.cardDirectUseNew = true
                    renderPayMethods(viewModel.getPayMethodList())
                }
            })
            cardView = form
            cardViewKey = key
            viewModel.setCardDirectView(form)
        }
        (form.parent as? ViewGroup)?.removeView(form)
        row.addView(form)
    }

    private fun placeOrder() {
        if (viewModel.getHasPayMethods() && viewModel.getSelectedPayMethod() == null) {
            ToastUtils.showShortToast(getString(R.string.please_select_a_payment_method))
            return
        }
        val form = cardView
        if (viewModel.getSelectedPayMethod()?.cardItems != null && form != null && !form.isFormValid()) {
            ToastUtils.showShortToast(
                if (form.rememberedCard != null) TranslationManager.getTranslationOrResource("checkout.payment.errSecurityCode", 2131953271)
                else TranslationManager.getTranslationOrResource("checkout.payment.errCardNumber", 2131951853)
            )
            return
        }
        viewModel.placeOrder(viewModel.splitPackage)
    }

    /** Pays the placed order with the card in the form (its values encrypted with the method's key). */
    private fun payWithCard(oid: String, payMethod: PayMethodBean, form: CiderCardDirectView) {
        val key = payMethod.apiSecret
        val saved = form.rememberedCard
        fun enc(value: String?) = if (value.isNullOrEmpty()) value else AesCipher.instance.encrypt(key, value)
        showLoading()
        viewModel.payWithCard(
            oid, if (saved == null) enc(form.cardNum) else null, enc(form.expiryYear), enc(form.expiryMonth),
            enc(form.securityCode), enc(form.cardName), form.installmentListBean?.installmentId, null,
            saved?.cardRememberKey, form.getRememberMe(), form.birthday, form.first2DigitsCode, form.curCardCode, null
        )
    }

    private fun onOrderPlaced() {
        val placeBean = viewModel.placeBean ?: return
        if (placeBean.zeroPay) {
            viewModel.fetchStatus(placeBean.oid)
            return
        }
        val payMethod = viewModel.getSelectedPayMethod()
        if (payMethod == null) {
            openOrderDetail(placeBean.oid)
            return
        }
        val form = cardView
        if (payMethod.cardItems != null && form != null) {
            payWithCard(placeBean.oid, payMethod, form)
            return
        }
        if (payMethod.emailRequired && threeDsJson == null) {
            PayMethodInputEmailDialog(this, payMethod.defaultEmail, R.style.cider_dialog_manager_style_016e, EmailInputListener(this)).show()
            return
        }
        showLoading()
        viewModel.applyPaymentWithDefaults(getCouponAmount(this), getPayMethodId(this), getPageTag(this), threeDsJson)
    }

    private fun openOrderDetail(oid: String?) {
        hideLoading()
        if (!TextUtils.isEmpty(oid)) {
            ARouter.getInstance().build("/order/detail").withString("oid", oid).navigation()
        }
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADDRESS && data != null) {
            val addressId = data.getStringExtra("addressId")
            if (!TextUtils.isEmpty(addressId)) {
                viewModel.setShippingAddressId(addressId)
                viewModel.refreshCoupons()
            }
        }
    }

    companion object {
        const val REQUEST_ADDRESS = 1001

        @JvmStatic
        fun getShippingTip(activity: OrderCheckoutActivity): String? = activity.rememberKey

        @JvmStatic
        fun setShippingTip(activity: OrderCheckoutActivity, rememberKey: String?) {
            activity.rememberKey = rememberKey
        }

        @JvmStatic
        fun getThreeDsJson(activity: OrderCheckoutActivity): JsonObject? = activity.threeDsJson

        @JvmStatic
        fun setThreeDsJson(activity: OrderCheckoutActivity, json: JsonObject?) {
            activity.threeDsJson = json
        }

        /** The 3DS2 SDK version sent with the email (the stand-in payment SDK has none). */
        @JvmStatic
        fun getCheckoutToken(activity: OrderCheckoutActivity): String = ""

        @JvmStatic
        fun getPaymentViewModel(activity: OrderCheckoutActivity): OrderCheckoutVM = activity.viewModel

        @JvmStatic
        fun getViewModelForSelection(activity: OrderCheckoutActivity): OrderCheckoutVM = activity.viewModel

        @JvmStatic
        fun getViewModelForPayMethods(activity: OrderCheckoutActivity): OrderCheckoutVM = activity.viewModel

        /** The first argument of applyPayment: the placed order's id. */
        @JvmStatic
        fun getCouponAmount(activity: OrderCheckoutActivity): String = activity.viewModel.placeBean?.oid ?: ""

        /** The second argument of applyPayment: the picked saved account's key, else the method's pay type. */
        @JvmStatic
        fun getPayMethodId(activity: OrderCheckoutActivity): String? =
            if (!TextUtils.isEmpty(activity.rememberKey)) activity.rememberKey else activity.viewModel.getSelectedPayMethod()?.payType

        /** The third argument of applyPayment: the selected method's currency. */
        @JvmStatic
        fun getPageTag(activity: OrderCheckoutActivity): String? = activity.viewModel.getSelectedPayMethod()?.currency

        @JvmStatic
        fun selectPayMethod(activity: OrderCheckoutActivity, payMethod: PayMethodBean) {
            activity.selectedPayMethod = payMethod
            activity.rememberKey = ""
        }

        /** Shows the remember-this-account toggle of a row and flips its mark on each tap. */
        @JvmStatic
        fun toggleDeliveryView(activity: OrderCheckoutActivity, rememberView: View, rememberLayout: LinearLayout) {
            rememberLayout.visibility = View.VISIBLE
            rememberView.setOnClickListener {
                it.isSelected = !it.isSelected
                (it as? ImageView)?.setImageResource(
                    if (it.isSelected) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background
                )
            }
        }

        @JvmStatic
        fun getImageContext(activity: OrderCheckoutActivity): Context = activity

        @JvmStatic
        fun getRememberImageContext(activity: OrderCheckoutActivity): Context = activity

        @JvmStatic
        fun getDialogContext(activity: OrderCheckoutActivity): Context = activity
    }
}
