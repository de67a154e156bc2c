package com.solneno.ui.activity.shoppingbag

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.comments.CartEventBus
import app.util.SafeValues
import app.util2.RichTextBuilder
import app.util2.ScreenSize as ScreenUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcCartBinding
import com.solneno.databinding.LlCartHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.GiftCardHolder
import com.solneno.ui.bean.kt.PointsProductHolder
import com.solneno.ui.bean.kt.PostShare
import com.solneno.ui.bean.kt.StoreCreditHolder
import com.solneno.ui.share.SharePicturesAdapter
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode

// The cart screen: updates the header for store credit, gift card and points, and handles
// the edit mode, the checkout bar and the delayed update.
@Route(path = "/cider/cart")
class CartActivity : BaseBindingActivity<AcCartBinding>(), CartView, View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem>,
    BaseQuickAdapter.OnItemLongClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildLongClickListener<CartItem> {

    var presenter: CartPresenter? = null

    var headerBinding: LlCartHeaderViewBinding? = null

    var cartAdapter: CartAdapter? = null

    var wishListAdapter: ProductForWishListAdapter? = null

    var itemDecoration: DressProductItemDecoration? = null

    var staggeredLayoutManager: StaggeredGridLayoutManager? = null

    var summaryDialog: SummaryBottomDialog? = null

    var checkingStock = false

    var barAnimated = false

    var cartTracked = false

    var sharePicturesAdapter: SharePicturesAdapter? = null

    var postShare: PostShare? = null

    var shareLoaded = false

    var pendingId: Long? = null

    /**
     * Gift card discount wins over store credit discount; only when neither discount is set does
     * the header show the combined balance. A null holder or count counts as 0, so credit 3 and
     * gift card 2 give a balance of 5.
     */
    override fun showStoreCreditAndGiftCard(storeCreditHolder: StoreCreditHolder?, giftCardHolder: GiftCardHolder?) {
        var available = 0
        val storeCreditAvailable = SafeValues.intOrZero(storeCreditHolder?.availableStoreCreditNums)
        val giftCardAvailable = SafeValues.intOrZero(giftCardHolder?.availableGiftCardNums)
        available = storeCreditAvailable + giftCardAvailable

        headerBinding?.creditValueText?.setTextFont(1)
        if (giftCardHolder?.giftCardDisCount.isNullOrEmpty()) {
            if (!storeCreditHolder?.storeCreditDiscount.isNullOrEmpty()) {
                val spannableString = RichTextBuilder.create(storeCreditHolder?.operateSymbol.toString())
                    .bold()
                    .append(" ")
                    .append(storeCreditHolder?.storeCreditDiscount.toString())
                    .bold()

                headerBinding?.creditValueText?.text = spannableString.build()
                headerBinding?.creditValueText?.setTextColor(ContextCompat.getColor(this, R.color.dark_32))
                headerBinding?.creditValueText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                headerBinding?.creditValueText?.background = ContextCompat.getDrawable(this, R.mipmap.bg_white_round_60)

                headerBinding?.creditTitleText?.text =
                    TranslationManager.getTranslationOrResource("checkout.couponInfo.storeCredit", R.string.checkout_couponInfo_storeCredit)

            } else {
                headerBinding?.creditTitleText?.text = TranslationManager.getTranslationOrResource(
                    "store.credit.gift.card.balance", R.string.store_credit_gift_card_balance
                )

                // A zero or negative sum shows the "not available" text in gray 12dp with font
                // style 2, overriding the style set above.
                if (available > 0) {
                    showAvailableBalance(headerBinding?.creditValueText, available)
                } else {
                    headerBinding?.creditValueText?.setTextColor(ContextCompat.getColor(this, R.color.gray_A3))
                    headerBinding?.creditValueText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    headerBinding?.creditValueText?.setTextFont(2)
                    headerBinding?.creditValueText?.text = TranslationManager.getTranslationOrResource("checkout.balance.notavailable", R.string.checkout_balance_notavailable)
                    headerBinding?.creditValueText?.background = ContextCompat.getDrawable(this, R.mipmap.bg_white_round_60)
                }
            }

        } else {
            val spannableString = RichTextBuilder.create(giftCardHolder?.operateSymbol.toString())
                .bold()
                .append(" ")
                .append(giftCardHolder?.giftCardDisCount.toString())
                .bold()

            headerBinding?.creditValueText?.text = spannableString.build()
            headerBinding?.creditValueText?.setTextColor(ContextCompat.getColor(this, R.color.dark_32))
            headerBinding?.creditValueText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            headerBinding?.creditValueText?.background = ContextCompat.getDrawable(this, R.mipmap.bg_white_round_60)

            headerBinding?.creditTitleText?.text = TranslationManager.getTranslationOrResource("checkout.couponInfo.giftCard", R.string.checkout_couponInfo_giftCard)
        }

        // Tracks once per activity instance, and only once the credit layout is on screen. While
        // it stays hidden the flag stays false, so a later call can still send the event.
        if (!cartTracked && ScreenUtils.isViewVisible(headerBinding?.creditLayout)) {
            TrackingFacade.getInstance().trackScrollTop("cart")
            cartTracked = true
        }
    }

    override fun showPointsProduct(pointsProductHolder: PointsProductHolder?) {
        if (pointsProductHolder == null) {
            headerBinding?.pointsLayout?.visibility = View.GONE

        } else {
            headerBinding?.pointsLayout?.visibility = View.VISIBLE
            headerBinding?.pointsTitleText?.text = TranslationManager.getTranslationOrResource("shoppingbag.redeemables.tab", R.string.shoppingbag_redeemables_tab)
            headerBinding?.pointsTipsText?.text = pointsProductHolder.tabTipsTxt

            // Statuses 0 and 2 share the plain gray 12dp style and the else branch adds
            // uppercasing. Statuses 3 and 4 use the bold 10dp pill, and only 4 uppercases. Every
            // branch sets color, background, weight, size and padding, so whatever an earlier
            // status applied is overwritten.
            when (pointsProductHolder.tabStatus) {
                0 -> {
                    headerBinding?.pointsTipsText?.setTextColor(ContextCompat.getColor(this, R.color.gray_A3))
                    headerBinding?.pointsTipsText?.background = null
                    headerBinding?.pointsTipsText?.setTextTypeRegular()
                    headerBinding?.pointsTipsText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    headerBinding?.pointsTipsText?.setPadding(0, 0, 0, 0)
                }

                4 -> {
                    headerBinding?.pointsTipsText?.setTextColor(ContextCompat.getColor(this, 2131099810))
                    // setPadding takes raw pixels, not dp, so the pill inset changes with screen
                    // density.
                    headerBinding?.pointsTipsText?.setPadding(8, 2, 8, 2)
                    headerBinding?.pointsTipsText?.background = ContextCompat.getDrawable(mActivity, R.mipmap.bg_peach_10)
                    headerBinding?.pointsTipsText?.setTextTypeBold()
                    headerBinding?.pointsTipsText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    headerBinding?.pointsTipsText?.toUpperCaseText()
                }

                3 -> {
                    headerBinding?.pointsTipsText?.setTextColor(ContextCompat.getColor(this, R.color.crimson_BB))
                    headerBinding?.pointsTipsText?.setPadding(8, 2, 8, 2)
                    headerBinding?.pointsTipsText?.background = ContextCompat.getDrawable(mActivity, R.mipmap.bg_peach_ee)
                    headerBinding?.pointsTipsText?.setTextTypeBold()
                    headerBinding?.pointsTipsText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                }

                2 -> {
                    headerBinding?.pointsTipsText?.setTextColor(ContextCompat.getColor(this, R.color.gray_A3))
                    headerBinding?.pointsTipsText?.background = null
                    headerBinding?.pointsTipsText?.setTextTypeRegular()
                    headerBinding?.pointsTipsText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    headerBinding?.pointsTipsText?.setPadding(0, 0, 0, 0)
                }

                else -> {
                    headerBinding?.pointsTipsText?.setTextColor(ContextCompat.getColor(this, R.color.gray_A3))
                    headerBinding?.pointsTipsText?.background = null
                    headerBinding?.pointsTipsText?.setTextTypeRegular()
                    headerBinding?.pointsTipsText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    headerBinding?.pointsTipsText?.setPadding(0, 0, 0, 0)
                    headerBinding?.pointsTipsText?.toUpperCaseText()
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showEmptyState(editState: Boolean) {
        if (editState) {
            binding.selectAllIcon.setImageResource(R.mipmap.ic_ellipse_stroke)
            setBannerVisible(false)
            // With a null presenter, null == 0 is false, so the button stays enabled.
            if (presenter?.getBatchSelectedCount() == 0) {
                setCheckoutEnabled(false)
            } else {
                setCheckoutEnabled(true)
            }
            binding.contentLayout.visibility = View.VISIBLE
            binding.totalText.setTextOrResource("static.common.delete", R.string.static_common_delete).toUpperCaseText()
            binding.totalText.background = ContextCompat.getDrawable(this, R.mipmap.bg_black_margin_20)
            binding.totalText.setTextColor(ContextCompat.getColor(this, R.color.gray_1C))

            wishListAdapter?.items = ArrayList()
            headerBinding?.wishListHeader?.visibility = View.GONE
            refreshPayBar(false)
            binding.cartsRefreshLayout.setEnableLoadMore(false)

        } else {
            setBannerVisible(true)
            if (presenter?.getCheckedCartIdCount() == 0) {
                setCheckoutEnabled(false)
            } else {
                setCheckoutEnabled(true)
            }

            binding.contentLayout.visibility = View.VISIBLE

            // A count of 3 gives "CHECKOUT(3)". A null or zero count shows the bare label with no
            // parentheses.
            if (SafeValues.intOrZero(presenter?.getNormalTotalCount()) > 0) {
                binding.totalText.text = TextUtils.concat(
                    TranslationManager.getTranslationOrResource("static.common.checkoutUpperCase", R.string.static_common_checkoutUpperCase),
                    "(", presenter?.getNormalTotalCount().toString(), ")"
                )
                binding.totalText.toUpperCaseText()
            } else {
                binding.totalText.text = TranslationManager.getTranslationOrResource("static.common.checkoutUpperCase", R.string.static_common_checkoutUpperCase).uppercase(Locale.ROOT)
            }
            binding.totalText.background = ContextCompat.getDrawable(this, R.mipmap.bg_yellow_margin_20)
            binding.totalText.setTextColor(ContextCompat.getColor(this, R.color.green_0E))

            wishListAdapter?.items = presenter?.getProductListBeans()
            headerBinding?.wishListHeader?.visibility = View.VISIBLE
            refreshPayBar(true)
            binding.cartsRefreshLayout.setEnableLoadMore(checkingStock)
        }

        // Runs last, after the bar and list changes, in both modes.
        cartAdapter?.setEditMode(editState)
    }

    fun slideInBottomBar() {
        // Resets the flag before the bar is shown and animated.
        barAnimated = false
        setBannerVisible(true)
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(
            binding.thirdRow,               // the view to animate
            "translationY",  // property to animate
            binding.thirdRow.measuredHeight.toFloat(), 0f   // values
        )
        // A 1 ms duration makes this an almost instant jump, not a visible slide.
        animator?.duration = 1L
        animator?.start()
    }

    fun applyDefaultCouponStyle() {
        headerBinding?.couponSelectedIcon?.visibility = View.GONE
        headerBinding?.couponText?.background = AppCompatResources.getDrawable(this, R.mipmap.bg_gray_8e_round_100)
        headerBinding?.couponText?.setTextColor(ContextCompat.getColor(this, R.color.gray_8E))
        headerBinding?.couponLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_8E))
    }

    fun scheduleDeferredUpdate() {
        // Each call posts its own runnable with no coalescing, so n calls run the update n times,
        // 500 ms after each call. The lambda holds this activity until it runs.
        mainHandler.postDelayed({ runDeferredUpdate(this) }, 500)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun applyRedeemCouponEvent(redeemCouponEvent: CartEventBus) {
        // The coupon is applied before the refresh so the reloaded cart can include it. This is
        // delivered on the main thread, so both calls may touch views.
        presenter?.applyRedeemCoupon(redeemCouponEvent.couponCode)
        presenter?.refreshCart()
    }

    override fun showDialog(shippingMethod: String?, creditCard: String?) {
        binding.shippingText.text = shippingMethod
        // Null and empty both count as no saved card. The line is then hidden and the shipping
        // text switches to the other color.
        if (TextUtils.isEmpty(creditCard)) {
            binding.checkoutText.visibility = View.GONE
            binding.shippingText.setTextColor(ContextCompat.getColor(this, R.color.gray_1C))
        } else {
            binding.checkoutText.visibility = View.VISIBLE
            binding.checkoutText.setTextColor(ContextCompat.getColor(this, R.color.green_OA))
            binding.shippingText.setTextColor(ContextCompat.getColor(this, R.color.dark_32))
            val richText = RichTextBuilder
                .create(TranslationManager.getTranslationOrResource("cart.card.saved", R.string.cart_card_saved))
                .append(": ")

            richText.append(creditCard.toString())

            binding.checkoutText.text = richText.build()
        }

        // Refreshes the summary only when both the presenter and the dialog exist.
        presenter?.let { summaryDialog?.updateSummary(it) }
    }

    fun setCheckoutEnabled(enabled: Boolean) {
        if (enabled) {
            binding.totalText.alpha = 1f
            binding.totalText.isClickable = true
        } else {
            // Disabled means 40% opacity and not clickable. Setting a click listener later turns
            // clickable back on.
            binding.totalText.alpha = 0.4f
            binding.totalText.isClickable = false
        }
    }
}
