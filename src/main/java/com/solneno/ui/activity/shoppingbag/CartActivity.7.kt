package com.solneno.ui.activity.shoppingbag

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcCartBinding
import com.solneno.databinding.LayoutCartCustomTitleBinding
import com.solneno.databinding.LayoutNoItemBinding
import com.solneno.databinding.LlCartHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.kt.CartItem
import dialog.LoadingDialog
import app.util2.ToastUtils
import app.util.SafeValues

/**
 * Cart screen that redraws the title bar, pay bar, header and item list from the presenter's state
 * each time showCartItems runs.
 */
@Route(path = "/cider/cart")
class CartActivity :
    BaseBindingActivity<AcCartBinding>(), CartView, View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem>,
    BaseQuickAdapter.OnItemLongClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildLongClickListener<CartItem> {

    private lateinit var customTitleBinding: LayoutCartCustomTitleBinding
    private var barAnimated = false
    private var cartTracked: Boolean = false
    private var allSelected = false

    /**
     * Route extra that asks for one scroll to the promo header. It is cleared after that scroll,
     * so later refreshes fall back to the one-time scroll.
     */
    @JvmField @Autowired(name = "to_promos")
    @JvmField
    var toPromos: Boolean = false


    private var presenter: CartPresenter? = null


    private var headerBinding: LlCartHeaderViewBinding? = null
    private var cartAdapter: CartAdapter? = null
    private var wishListAdapter: ProductForWishListAdapter? = null

    private var itemDecoration: DressProductItemDecoration? = null
    private var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var summaryDialog: SummaryBottomDialog? = null

    private var isRefreshing: Boolean = false

    /**
     * Becomes false only after a non-null empty list. A null list counts as having items.
     */
    private var hasItems = false

    private var loadingDialog: LoadingDialog? = null

    override fun showCartItems(list: List<CartItem>?) {
        // Only a non-null empty list takes this branch. A null list goes down the item path.
        if (list != null && list.isEmpty()) {
            topBar.isLeftCustomVisible = true
            topBar.isSecondaryIconVisible = true
            // If the custom edit title is showing, editing is left and the title views are swapped
            // back, since an empty cart has nothing to edit.
            if (topBar.isCustomViewVisible) {
                presenter?.toggleEditing()
                topBar.toggleViews(
                    topBar.binding.leftCustomView,
                    topBar.binding.titleView,
                    topBar.binding.secondaryIcon,
                    topBar.binding.tertiaryIcon
                )
            }

            headerBinding?.hideableView?.visibility = View.GONE

            binding.firstRow.visibility = View.GONE
            setBannerVisible(false)
            refreshPayBar(false)
            hasItems = false
        } else {
            topBar.isLeftCustomVisible = true
            // Select-all is checked when the checked and total counts match. With no presenter
            // both sides are null, so it reads as checked.
            binding.selectAllCheckBox.isChecked =
                presenter?.getCheckedProductCount() == presenter?.getTotalProductCount()
            binding.firstRow.visibility = View.VISIBLE
            setBannerVisible(true)


            if (presenter?.isEditing() == true) {
                topBar.isSecondaryIconVisible = true
                headerBinding?.hideableView?.visibility = View.GONE
                refreshPayBar(false)
            } else if (presenter?.isBatchEditing() == true) {
                topBar.isSecondaryIconVisible = true
                headerBinding?.hideableView?.visibility = View.GONE
                refreshPayBar(false)
            } else {
                topBar.isSecondaryIconVisible = false
                headerBinding?.hideableView?.visibility = View.VISIBLE
                refreshPayBar(true)
            }


            if (presenter?.isEditing() == true) {
                setBannerVisible(false)
                binding.contentLayout.visibility = View.GONE
                if (presenter?.getBatchSelectedCount() == 0) {
                    setCheckoutEnabled(false)
                } else {
                    setCheckoutEnabled(true)
                }
            } else if (presenter?.isBatchEditing() == true) {
                setBannerVisible(false)
                binding.contentLayout.visibility = View.GONE
                if (presenter?.getBatchSelectedCount() == 0) {
                    setCheckoutEnabled(false)
                } else {
                    setCheckoutEnabled(true)
                }
            } else {
                // Nothing checked means checkout is off and the title and delete icon are hidden.
                if (presenter?.getCheckedCartIdCount() == 0) {
                    setCheckoutEnabled(false)
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.titleText.visibility = View.GONE
                    binding.cartDeleteIv.visibility = View.GONE
                } else {
                    setCheckoutEnabled(true)
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.titleText.visibility = View.VISIBLE
                    binding.cartDeleteIv.visibility = View.VISIBLE
                }
            }

            hasItems = true
        }

        // The adapter, its empty state and all listeners are set up only on the first call. Later
        // calls only push new pre-order info and the new list.
        if (cartAdapter == null) {
            cartAdapter = CartAdapter()
            cartAdapter?.submitList(list)
            cartAdapter?.setPreOrderInfo(presenter?.getCartInfo()?.preOrderInfo)
            headerBinding?.recyclerView?.adapter = cartAdapter

            val noItemBinding = LayoutNoItemBinding.inflate(layoutInflater)
            noItemBinding.statusView.showEmpty(
                null,
                null,
                null,
                null,
                null,
                TranslationManager.getTranslatedOrDefault(
                    R.string.check_list_to_check_out,
                    R.string.static_common_spice_up_your_look
                )
            ) {
                openBestsellerLink(this, it)
            }
            // The no-item view is what shows when the submitted list is empty.
            cartAdapter?.isStateViewEnable = true
            cartAdapter?.stateView = noItemBinding.root

            // The same ids get click and long-click handlers. A new id needs adding to both lists.
            cartAdapter?.addOnItemChildClickListener(R.id.iv_checkbox_cart, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_batch_checkbox, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_minus, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_add, this)
            cartAdapter?.addOnItemChildClickListener(R.id.editText_cart, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_select, this)
            cartAdapter?.addOnItemChildClickListener(R.id.stock_status, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_plus_select, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_expand, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_price_revise, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_others_account, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_old_memo, this)
            cartAdapter?.addOnItemChildClickListener(R.id.btnWriteMemo, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_enter_memo_icon,this)


            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_checkbox_cart, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_batch_checkbox, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_minus, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_add, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.editText_cart, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_select, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.stock_status, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_plus_select, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_expand, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_price_revise, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_others_account, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_old_memo, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.btnWriteMemo, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_enter_memo_icon,this)

            cartAdapter?.setOnItemClickListener(this)
            cartAdapter?.setOnItemLongClickListener(this)
        } else {
            val preOrderInfo = presenter?.getCartInfo()?.preOrderInfo
            cartAdapter?.setPreOrderInfo(preOrderInfo)
            cartAdapter?.submitList(list)
        }

        loadingDialog?.hide()

        val abExperiment = presenter?.getAbExperiment()
        // The guided login view is reset to hidden on every call and shown again only when the
        // experiment enables it. With no experiment, the coupon view keeps its old visibility.
        headerBinding?.guidedLoginView?.visibility = View.GONE
        abExperiment?.let {
            if (it.hasRecommendCoupon == true) {
                if (!TextUtils.isEmpty(presenter?.getCouponId())) {
                    // A coupon id of "0" is treated the same as no coupon.
                    if (!TextUtils.equals(presenter?.getCouponId(), "0")) {
                        headerBinding?.recommendCouponView?.visibility = View.VISIBLE
                        headerBinding?.recommendText?.text =
                            TranslationManager.getTranslationByKey(
                                "cart.promoApplication.recommend",
                                R.string.cart_promoApplication_recommend_resource
                            ).uppercase()

                        // The toast is shown only while resumed, so a refresh that lands in the
                        // background shows nothing.
                        if (lifecycle.currentState === Lifecycle.State.RESUMED) {
                            ToastUtils.showTranslatedToast(
                                "checkout.coupon.bestDiscountMessage",
                                R.string.checkout_coupon_bestDiscountMessage_resource
                            )
                        }
                        // The scroll is posted so it runs after the list has laid out. toPromos is
                        // consumed here so the forced scroll happens once.
                        if (toPromos) {
                            headerBinding?.recyclerView?.post { scrollByHeaderRange(this) }
                            toPromos = false
                        } else {
                            headerBinding?.recyclerView?.post { scrollByHeaderRangeOnce(this) }
                        }
                    } else {
                        headerBinding?.recommendCouponView?.visibility = View.GONE
                    }
                } else {
                    headerBinding?.recommendCouponView?.visibility = View.GONE
                }
            } else {
                headerBinding?.recommendCouponView?.visibility = View.GONE
            }

            it.cartGuidedLogin?.let { guidedLogin ->
                if (guidedLogin.hasGuided == true && !TextUtils.isEmpty(guidedLogin.guidedLoginText)) {
                    headerBinding?.guidedLoginView?.visibility = View.VISIBLE
                    headerBinding?.guidedLoginText?.text = guidedLogin.guidedLoginText
                    headerBinding?.guidedLoginView?.setOnClickListener { openLoginIfGuest(this, it) }
                    headerBinding?.recyclerView?.post { scrollByHeaderRangeOnceForGuest(this) }
                } else {
                    headerBinding?.guidedLoginView?.visibility = View.GONE
                    headerBinding?.guidedLoginView?.setOnClickListener(null)
                }
            }
        }


        if (presenter?.isBatchEditing() == true) {
            topBar.isTertiaryIconVisible = true
            topBar.isSecondaryIconVisible = true
            binding.fourthRow.visibility = View.VISIBLE

            val hint = presenter?.getBatchSelectedCount()
            val shareString = TranslationManager.getTranslationByKey(
                "static.common.share",
                R.string.static_common_share_resource
            ).uppercase()
            customTitleBinding.firstText.text = shareString
            // A null count becomes 0, giving a plain label. For example, 3 picked gives "SHARE
            // (3/20)".
            if (SafeValues.intOrZero(hint) > 0) {
                binding.totalText.text = "$shareString ($hint/20)"
            } else {
                binding.totalText.text = shareString
            }
        } else if (presenter?.isEditing() == true) {
            topBar.isTertiaryIconVisible = true
            topBar.isSecondaryIconVisible = true
            binding.fourthRow.visibility = View.VISIBLE
            binding.totalText.setTranslationText(
                "static.common.delete",
                R.string.static_common_delete_resource
            ).applyStyle()
        } else {
            // These two icons show in normal mode only when the list is null or empty. Because
            // this runs later, it overrides the secondary-icon visibility set above.
            topBar.isTertiaryIconVisible = list.isNullOrEmpty()
            topBar.isSecondaryIconVisible = list.isNullOrEmpty()
            binding.fourthRow.visibility = View.GONE

            binding.selectAllIcon.setImageResource(R.mipmap.check_box_outline)
            // The count is non-null here because the check above only passes for a value above 0.
            // For example, 3 items gives "CHECKOUT(3)".
            if (SafeValues.intOrZero(presenter?.getNormalTotalCount()) > 0) {
                binding.totalText.text = TextUtils.concat(
                    TranslationManager.getTranslationByKey(
                        "static.common.checkoutUpperCase",
                        R.string.static_common_checkoutUpperCase_resource
                    ),
                    "(",
                    presenter?.getNormalTotalCount().toString(),
                    ")"
                )



                binding.totalText.applyStyle()
            } else {
                binding.totalText.setTranslationText(
                    "static.common.checkoutUpperCase",
                    R.string.static_common_checkoutUpperCase_resource
                )
                    .applyStyle()
            }
        }

        // Runs after the labels above are set, for every mode.
        showBlackBubbleIfNeeded()

        // allSelected is consumed once: the earlier selection is restored and the flag is cleared
        // before counts are read.
        if (presenter?.isBatchEditing() == true) {
            if (allSelected) {
                allSelected = false
                presenter?.restoreSelectedItems()
            }
            // With at least one item selected, this block overrides the checkout state and share
            // label set earlier from the batch count. The icon shows checked only when every
            // normal item is selected.
            if (SafeValues.intOrZero(presenter?.getSelectedCount()) > 0) {
                if (presenter?.getSelectedCount() == presenter?.getNormalCount()) {
                    binding.selectAllIcon.setImageResource(R.mipmap.icon_checked_bag)
                } else {
                    binding.selectAllIcon.setImageResource(R.mipmap.check_box_outline)
                }
                setCheckoutEnabled(true)

                val selectedCount = presenter?.getSelectedCount()
                val shareString = TranslationManager.getTranslationByKey(
                    "static.common.share",
                    R.string.static_common_share_resource
                ).uppercase()
                binding.totalText.text = "$shareString ($selectedCount/20)"
            }
        }
    }
}
