package com.solneno.ui.activity.shoppingbag

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcCartBinding
import com.solneno.databinding.LlCartHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ApplyCodeBean
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.Product
import com.solneno.ui.bean.kt.ProductSetBean
import com.solneno.ui.bean.request.UpdateCartInfo
import com.gyf.immersionbar.ImmersionBar
import app.comments.BooleanHolder
import app.comments.CartChosenEvent
import app.comments.GuidePointRedeemEvent
import app.comments.TranslationEvent
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.RichTextBuilder
import app.util2.ToastUtils
import action.ActionWrapper
import action.CountdownTick
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import java.util.Objects

@Route(path = "/cider/cart")
class CartActivity : BaseBindingActivity<AcCartBinding>(), CartView, View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem>, BaseQuickAdapter.OnItemLongClickListener<CartItem>, BaseQuickAdapter.OnItemChildClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildLongClickListener<CartItem> {
    @JvmField
    var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    @JvmField
    var cartAdapter: CartAdapter? = null

    @JvmField
    var presenter: CartPresenter? = null
    @JvmField
    var animateOnStart = false
    @JvmField
    var headerBinding: LlCartHeaderViewBinding? = null
    @JvmField
    var firstLoad = true
    @JvmField
    var cartItemCount = 0
    @JvmField
    var checkoutPending = false

    @JvmField
    var allChosen = false

    @JvmField
    var selectedProduct: Product? = null
    @JvmField
    var addMorePromotionDialog: AddMorePromotionDialog? = null

    /**
     * The callback dereferences presenter with !!, so presenter must be assigned before this
     * fires.
     */
    @JvmField
    val addToBagAction = CountdownTick.newInstance(3) { time: Long -> presenter!!.loadPromotionCounts(time) }
    lateinit var itemClickListener: ActionWrapper<CartItem?>

    @JvmField
    @Autowired(name = "isAppStartRouter")
    var isAppStartRouter: String? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cartChosenChange(event: CartChosenEvent) {
        val state = event.state
        val cartIdStr = event.cartIdStr
        // Stays an empty string when no batch-selected product matches the cart id. The first
        // match wins.
        var businessTracking: String? = ""
        val batchSelectedList = presenter?.batchSelectedList
        if (batchSelectedList != null) {
            for (product in batchSelectedList) {
                if (product.cartIdStr == cartIdStr) {
                    businessTracking = product.businessTracking
                    break
                }
            }
        }
        val info = presenter?.buildUpdateCartInfo(businessTracking, cartIdStr, state)
        // The update API takes a list, so a single change is wrapped in one.
        val updateCartInfos: ArrayList<UpdateCartInfo?> = ArrayList()
        updateCartInfos.add(info)
        presenter?.reloadCartDefault(cartIdStr, state, updateCartInfos = updateCartInfos)
        TrackingFacade.getInstance().trackOptionToggle(state, info?.businessTracking)
    }

    /**
     * A language change reloads server-side content and reapplies every translated label in the
     * header and footer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cartTextChange(translationEvent: TranslationEvent) {
        presenter?.requestNewcomerActivities()
        presenter?.reloadFirstPage()

        setTopBarTitle("cart.title.shoppingBag", R.string.title_shopping_bag)
        headerBinding?.headerTitle?.text = TranslationManager.getTranslatedOrDefault(R.string.my_address, R.string.address)
        headerBinding?.headerTitle?.toUpperCaseText()
        binding.titleText.setText(
            TranslationManager.getTranslationOrResource(
                "static.common.summary",
                R.string.static_common_summary
            )
        )

        headerBinding?.codeInput?.setHint(
            TranslationManager.getTranslationOrResource(
                "coupon.apply.pleaseEnterCode",
                R.string.coupon_apply_pleaseEnterCode
            )
        )
        // Locale.ROOT keeps upper-casing independent of the device locale; in Turkish, for
        // example, "i" would become a dotted capital.
        headerBinding?.applyButton?.text = TranslationManager.getTranslationOrResource(
            "static.common.apply", R.string.static_common_apply
        ).uppercase(Locale.ROOT)

        headerBinding?.creditLabel?.text =
            TranslationManager.getTranslatedOrDefault(R.string.credit_card, R.string.credits_text)

        headerBinding?.balanceLabel?.text =
            TranslationManager.getTranslationOrResource(
                "store.credit.gift.card.balance", R.string.your_balance
            )

    }

    fun setAllChosen(allChosen: Boolean) {
        this.allChosen = allChosen
    }

    override fun showException(re: ResultException) {
        ToastUtils.showShortToast(re.msg)
    }

    /**
     * Always returns true, so the long press is consumed even when nothing happens (edit mode,
     * invalid area, invalidType 2).
     */
    override fun onLongClick(adapter: BaseQuickAdapter<CartItem, *>, view: View, position: Int): Boolean {
        if (presenter?.isEditMode() == true) {
            return true
        }
        val item = cartAdapter?.getItem(position)
        // Items in the invalid area never react to a long press
        if (item?.areaType == 4) {
            return true
        }
        if (item != null && item.itemType == 5) {
            if (item.product?.invalidType == 2) {
                return true
            }
            this.showDeleteDialog(item)
        }
        return true
    }

    fun bindSetStyle(view: TextView, bean: ProductSetBean?) {
        val productStyleName = SafeValues.nonNullString(bean?.productStyleName)
        val skuStyleName = SafeValues.nonNullString(bean?.skuStyleName)
        // Layout rules. With no product style name, the text is "sku" or "sku (intl)". Otherwise
        // it is "product / sku", plus " (intl)" when present. Example: "Red / M (EU 38)", with the
        // " / " separator in gray6.
        when {
            bean?.productStyleName.isNullOrBlank() -> {
                when {
                    bean?.internationalSkuStyleName.isNullOrBlank() -> {
                        view.setText(bean?.skuStyleName)
                    }

                    else -> {
                        val concat = TextUtils.concat(
                            bean?.skuStyleName,
                            " (", bean?.internationalSkuStyleName, ")"
                        )
                        view.setText(concat)
                    }
                }
            }

            else -> {
                val builder = RichTextBuilder.create("")
                    .append(productStyleName)
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))
                    .append(" / ")
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.gray6))
                    .append(skuStyleName)
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))

                // The international name is appended only when it is not blank, so no empty "()"
                // appears.
                if (!bean?.internationalSkuStyleName.isNullOrBlank()) {
                    builder.append(" (${SafeValues.nonNullString(bean?.internationalSkuStyleName)})")
                        .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))
                }

                view.text = builder.build()
            }
        }
    }

    fun bindProductStyle(view: TextView, bean: Product?) {
        val productStyleName = SafeValues.nonNullString(bean?.productStyleName)
        val skuStyleName = SafeValues.nonNullString(bean?.skuStyleName)

        when {
            bean?.productStyleName.isNullOrBlank() -> {
                when {
                    bean?.internationalSkuStyleName.isNullOrBlank() -> {
                        view.setText(bean?.skuStyleName)
                    }

                    else -> {
                        val s = TextUtils.concat(
                            bean?.skuStyleName,
                            " (", bean?.internationalSkuStyleName, ")"
                        )

                        view.setText(s)
                    }
                }
            }

            else -> {
                val builder = RichTextBuilder.create("")
                    .append(productStyleName)
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))
                    .append(" / ")
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.gray6))
                    .append(skuStyleName)
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))

                // Same rule as in bindSetStyle: a blank international name adds nothing.
                if (!bean?.internationalSkuStyleName.isNullOrBlank()) {
                    builder.append(" (${SafeValues.nonNullString(bean?.internationalSkuStyleName)})")
                        .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))
                }
                view.text = builder.build()
            }
        }
    }

    override fun showApplyCodeResult(bean: ApplyCodeBean?) {
        // The coupon style is reset before branching, so each result starts from the default look.
        if (Objects.nonNull(bean)) {
            this.applyDefaultCouponStyle()
            if (TextUtils.equals(bean!!.type, "COUPON")) {
                // A coupon succeeds only with a positive numeric id and no failure reason.
                if (!TextUtils.isEmpty(bean.couponId) && SafeValues.intOrZero(
                        bean.couponId?.toInt()
                    ) > 0
                ) {
                    if (TextUtils.isEmpty(bean.applyFailReason)) {
                        val couponId = bean.couponId
                        if (Objects.nonNull(couponId)) {
                            AppUtils.hideKeyboardIfActive(this)
                            presenter?.showCouponMessage(couponId!!)
                            presenter?.reloadCartList()
                        }
                    } else {
                        this.showApplyFailure(bean)
                        val couponText: String = headerBinding?.codeInput?.text.toString().trim()
                        presenter?.setUserInput(couponText, bean.applyFailReason)
                        // Coupon failures reopen the coupon dialog. Store-credit and gift-card
                        // failures below open the checkout dialog instead.
                        presenter?.showCouponDialog(this, "cart",true)
                    }
                } else {
                    this.showApplyFailure(bean)
                }
            } else if (TextUtils.equals(bean.type, "STORE_CREDIT")) {
                if (!TextUtils.isEmpty(bean.cardCode)) {
                    if (TextUtils.isEmpty(bean.applyFailReason)) {
                        val cardCode = bean.cardCode
                        if (Objects.nonNull(cardCode)) {
                            AppUtils.hideKeyboardIfActive(this)
                            presenter?.showBalanceMessage(cardCode!!)
                            presenter?.reloadCartList()
                        }
                    } else {
                        this.showApplyFailure(bean)
                        val s2 = headerBinding?.codeInput?.text.toString().trim()
                        // The input is only passed on when a failure reason exists.
                        bean.applyFailReason?.let { presenter?.setUserInput(s2, it) }
                        presenter?.showCheckoutDialog(this, "cart",true);
                    }
                } else {
                    this.showApplyFailure(bean)
                }
            } else if (TextUtils.equals(bean.type, "GIFT_CARD")) {
                if (!TextUtils.isEmpty(bean.cardCode)) {
                    if (TextUtils.isEmpty(bean.applyFailReason)) {
                        val cardCode = bean.cardCode
                        if (Objects.nonNull(cardCode)) {
                            AppUtils.hideKeyboardIfActive(this)
                            presenter?.showCouponError(cardCode!!)
                            presenter?.reloadCartList()
                        }
                    } else {
                        this.showApplyFailure(bean)
                        val s2 = headerBinding?.codeInput?.text.toString().trim()
                        bean.applyFailReason?.let { presenter?.setUserInput(s2, it) }
                        presenter?.showCheckoutDialog(this, "cart",true);
                    }
                } else {
                    this.showApplyFailure(bean)
                }
            } else if (!TextUtils.isEmpty(bean.applyFailReason)) {
                this.showApplyFailure(bean)
            } else {
                headerBinding?.applyFailLayout?.visibility = View.GONE
            }
        }
    }

    override fun getIsAppStartRouter(): String? {
        return isAppStartRouter
    }

    public override fun initStagEventInfo() {
        super.initStagEventInfo()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun guidePointRedeemDialogToCheckout(event: GuidePointRedeemEvent) {
        checkout()
    }

    override fun showToast(s: String?) {
        ToastUtils.showShortToast(s)
    }

    override fun showItemCount(position: Int) {
        if (headerBinding?.cartRecyclerView != null) {
            // RecyclerView throws if notified while it is computing layout. The update is also
            // skipped while scrolling, and it is dropped, not queued.
            if ((headerBinding?.cartRecyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) and
                (headerBinding?.cartRecyclerView?.isComputingLayout == false)
            ) {
                cartAdapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * Tri-state toggle over selectable rows (itemType 5, areaType below 4; a null areaType counts
     * as 0). Everything selected means clear all; nothing selected means select all; a partial
     * selection means fill in the rest. The footer then shows the count as "(n/20)", e.g.
     * "(3/20)".
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshSelectAll() {
        val list = cartAdapter?.items
        // If the presenter is null, both sides are null and compare equal, so this takes the
        // deselect-all branch.
        if (presenter?.selectedCount == presenter?.normalCount) {
            if (!list.isNullOrEmpty()) {
                for (item in list) {
                    if (item.itemType == 5 && SafeValues.intOrZero(item.areaType) < 4) {
                        item.product?.editChecked = false
                    }
                }
            }
            // The row flags were cleared above, and the presenter's list is emptied here so both
            // stay in step.
            presenter?.selectedProducts?.clear()
            binding.selectAllIcon.setImageResource(R.drawable.uncheck)
            this.setCheckoutEnabled(false)
            presenter?.setAddedCount(0)
        } else {
            if (presenter?.selectedCount == 0) {
                if (!list.isNullOrEmpty()) {
                    for (item in list) {
                        if (item.itemType == 5 && SafeValues.intOrZero(item.areaType) < 4) {
                            item.product?.editChecked = true
                            presenter?.addProduct(item.product)
                        }
                    }
                }
                binding.selectAllIcon.setImageResource(R.drawable.checked)
                this.setCheckoutEnabled(true)
                presenter?.setAddedCount(SafeValues.intOrZero(presenter?.normalCount))
            } else {
                if (!list.isNullOrEmpty()) {
                    for (item in list) {
                        if (item.itemType == 5 && SafeValues.intOrZero(item.areaType) < 4) {
                            // Only unchecked rows are added, so products already in the
                            // presenter's selection are not added a second time.
                            if (item.product?.editChecked != true) {
                                item.product?.editChecked = true
                                presenter?.addProduct(item.product)
                            }
                        }
                    }
                }
                binding.selectAllIcon.setImageResource(R.drawable.checked)
                this.setCheckoutEnabled(true)
                presenter?.setAddedCount(SafeValues.intOrZero(presenter?.normalCount))
            }
        }
        cartAdapter?.notifyDataSetChanged()
        // The footer state is decided again from the presenter's count after the branches, so it
        // reflects what the presenter actually holds.
        if (presenter?.selectedCount == 0) {
            this.setCheckoutEnabled(false)
            binding.totalText.setTextOrResource(
                "static.common.share", R.string.static_common_share
            ).toUpperCaseText()
        } else {
            this.setCheckoutEnabled(true)
            val selectedCount = presenter?.selectedCount
            binding.totalText.text =
                TranslationManager.getTranslationOrResource(
                    "static.common.share",
                    R.string.static_common_share
                )
                    .uppercase(Locale.ROOT) + " " + "($selectedCount/20)"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doNextCheckoutAction(actionExcludeSplit: BooleanHolder) {
        presenter?.setSpecialSplit(SafeValues.booleanOrFalse(actionExcludeSplit.flag))
        // Set before the synthetic click, so the flag is already in place when the click is
        // handled.
        checkoutPending = true
        // Checkout runs through the same click path as a user tap on the total button.
        binding.totalText.performClick()
    }

    fun showAddMorePromotion(item: CartItem) {
        // Each call builds a new dialog and replaces the previous reference.
        addMorePromotionDialog = AddMorePromotionDialog(this, R.style.BottomDialogTheme)
        addMorePromotionDialog!!.setCartItem(item)
        addMorePromotionDialog?.setOnDismissListener { _: DialogInterface? ->
            // Reset the header load flag unless the add-more fragment is still showing
            if (!fragmentIsVisible(AddMorePromotionDialogFragment::class.java.simpleName)) {
                setHasLoadHeader(false)
            }
        }
        addMorePromotionDialog?.show()

        // The status bar styling is applied to the dialog once it has been shown.
        ImmersionBar.with(this, addMorePromotionDialog!!).navigationBarColor(R.color.gray).navigationBarDarkIcon(true).init()
    }
}
