package com.solneno.ui.activity.shoppingbag

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.base.SessionState
import com.solneno.databinding.AcCartBinding
import com.solneno.databinding.LlCartHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.ApplyCodeBean
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.PostShare
import com.solneno.ui.share.CiderShareManager
import com.google.android.material.snackbar.Snackbar
import countdown.CountdownTick
import router.RouterManager
import app.util.SafeValues
import sharing.ShareHelper
import app.util2.DeviceUtils
import app.util2.RichTextBuilder
import java.util.Locale

@Route(path = "/cider/cart")
class CartActivity : BaseBindingActivity<AcCartBinding>(), CartView, View.OnClickListener,
    BaseQuickAdapter.d<CartItem>, BaseQuickAdapter.e<CartItem>, BaseQuickAdapter.b<CartItem>,
    BaseQuickAdapter.c<CartItem> {

    private var isEditMode: Boolean = false
    private var checkoutPending: Boolean = false
    private var cartTracked: Boolean = false
    private var snackbar: Snackbar? = null
    private var hasPendingRefresh: Boolean = false
    private var cartItemCount = 0
    private var postShare: PostShare? = null
    private var couponApplied: Boolean = false
    private var needsRefresh: Boolean = false
    private var presenter: CartPresenter? = null
    private var headerBinding: LlCartHeaderViewBinding? = null
    private var topBannerAdapter: TopBannerLoopAdapter? = null
    private var wishListAdapter: ProductForWishListAdapter? = null
    private var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var couponCode = ""
    private var scene = "SHOPPING_CART_ADD_ON"
    private var firstLoad: Boolean = true

    private val checkoutAction: CountdownTick = CountdownTick()

    private fun setPromoCount(textView: TextView?, count: Int) {
        // A count of 3 shows "3 " followed by the upper-cased "available" translation.
        if (count > 0) {
            val text = RichTextBuilder
                .create(count.toString())
                .append(" ")
                .append(
                    TranslationManager
                        .getTranslationByKey(
                            "cart.promoApplication.available",
                            R.string.available,
                        )
                        .uppercase(locale = Locale.ROOT),
                )
                .build()
            textView?.text = text
            textView?.background = ContextCompat.getDrawable(this, R.drawable.shape_promo_code_bg)
            textView?.setTextColor(ContextCompat.getColor(this, R.color.cider_dev_brand_blue))
            // DIP units are used, so this size does not follow the user's font scale as sp would.
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_PROMO)
        } else {
            // Only the text and background are reset here; the color and size keep whatever was
            // set last.
            textView?.text = ""
            textView?.background = ContextCompat.getDrawable(this, R.drawable.shape_promo_code_disable_bg)
        }
    }

    /** Shows the apply-code failure reason and switches the apply button to the failure style. */
    private fun showApplyFailure(bean: ApplyCodeBean?) {
        headerBinding?.tvAppliedCodeFailedReason?.visibility = View.VISIBLE
        // With a null bean the reason label is still made visible, with no text.
        headerBinding?.tvAppliedCodeFailedReason?.text = bean?.applyFailReason
        headerBinding?.tvApply?.background = AppCompatResources.getDrawable(this, R.drawable.bg_cart_rejected_code)
        headerBinding?.tvApply?.setTextColor(ContextCompat.getColor(this, R.color.app_warning100))
    }

    private fun reportAddMoreClick(idempotencyKey: String) {
        // Only idempotencyKey varies between calls; the other ids are fixed, and the container key
        // uses an empty second part.
        val cacheKey = CompanyReportPointManager.getInstance()
            .buildCacheKey("1044157", "wl9l8g", idempotencyKey)
        val containerKey = CompanyReportPointManager.getInstance()
            .buildContainerKey("1044157", "")
        CompanyReportPointManager.getInstance()
            .reportUserClick(cacheKey, containerKey, hashMapOf())
    }

    private fun shareCart() {
        // The share content is captured at 300dp width before the dialog opens; the dialog is
        // given the share image path.
        ShareHelper.captureView(binding.shareImage.clShareContent, DeviceUtils.dpToPx(300.0f))
        // Nothing is shown when postShare is null.
        postShare?.apply {
            CiderShareManager.getInstance()
                .showInviteShare(
                    this@CartActivity,
                    shareImgText,
                    imgCoverUrl,
                    shareUrl,
                    "cart",
                    ShareHelper.getShareImagePath(this@CartActivity),
                    SessionState.getInstance().shareInfo,
                    "cart_page_share_pop_up",
                    true,
                    ShareHelper.getShareImagePath(this@CartActivity),
                    "",
                    true,
                    false
                )
        }
    }

    private fun addMoreClick(buyConditionType: Int?, buyConditionSubType: String?) {
        // A type of 0 returns at once; a null type also ends up returning, through the checks
        // below.
        if (buyConditionType == 0) {
            return
        }
        // Only shipping, gift and coupon conditions of type 1 open the add-on page
        if ((buyConditionType == null || buyConditionType != 1) || "SHIPPING" != buyConditionSubType) {
            if ((buyConditionType == null || buyConditionType != 1) || "GIFT" != buyConditionSubType) {
                if ((buyConditionType == null || buyConditionType != 1) || "COUPON" != buyConditionSubType) {
                    return
                }
            }
        }
        // The session fields are filled before navigating, so they already hold the presenter's
        // current fees, ids and summary images when the add-on page opens.
        SessionState.getInstance()
            .orderFees = presenter?.orderFees
        SessionState.getInstance()
            .selectedItemIds = presenter?.summaryImageUrls
        SessionState.getInstance()
            .summaryImages = presenter?.buildSummaryImages()
        val targetList = presenter?.addOnProducts
        // The same list is marked as the batch selection and also passed to the add-on page as
        // "product/list".
        presenter?.setBatchSelectedList(targetList)
        val maxPrice = presenter?.cartInfo?.v1AddOnItem?.addOnMaxPrice
        val price = presenter?.cartInfo?.v1AddOnItem?.addOnMinPrice
        // Both bounds are needed: min "10" and max "50" give "10,50", and if either is null or
        // empty the id is "".
        val slidePriceId = if (price.isNullOrEmpty() || maxPrice.isNullOrEmpty()) {
            ""
        } else {
            "$price,$maxPrice"
        }
        RouterManager.getInstance()
            .build("/product/addOnItem")
            .withString("addOnItemType", buyConditionSubType)
            .withString("collectionId", SafeValues.nonNullString(couponCode))
            .withBoolean("showPriceBar", hasPendingRefresh)
            .withString("scene", scene)
            .withBoolean("showCartList", firstLoad)
            .withString("slidePriceId", slidePriceId)
            .withString("click_source", "add_more_source")
            .withParcelableArrayList("product/list", targetList)
            .navigation()
    }

    private fun refreshSelection() {
        // Edit mode removes the special products; otherwise the valid products are removed. Each
        // happens only when its id list is non-null.
        if (isEditMode) {
            if (presenter?.validSpecialProductIds != null) {
                presenter?.removeCartItemsDefault(presenter?.specialProducts)
            }
        } else {
            if (presenter?.validProductIds != null) {
                presenter?.removeCartItemsDefault(presenter?.validProducts)
            }
        }
        // Edit mode always ends here, whichever branch ran and even if nothing was removed.
        isEditMode = false
    }

    companion object {
        private const val TEXT_SIZE_PROMO = 10.0F
    }
}
