package com.solneno.ui.activity.shoppingbag

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.RichTextBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.DataSource
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.base.SessionState
import com.solneno.databinding.AcCartBinding
import com.solneno.databinding.DialogCartSecurePaymentBinding
import com.solneno.databinding.LlCartHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.CouponHolder
import com.solneno.ui.bean.kt.GuidePointRedeemBean
import com.solneno.ui.bean.kt.PostShare
import com.solneno.widget.dialog.TransInfoDialog
import com.google.android.flexbox.FlexboxLayoutManager
import router.RouterManager
import imagetarget.GlideTarget
import picker.NoOpRequestListener
import java.util.Locale

/**
 * 购物车
 */
@Route(path = "/cider/cart")
class CartActivity :
    BaseBindingActivity<AcCartBinding>(),
    CartView,
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem>,
    BaseQuickAdapter.OnItemLongClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildLongClickListener<CartItem> {

    var checkingStock: Boolean = false
    var hasReportedRedeem: Boolean = false
    var stateFlag: Boolean = false
    var presenter: CartPresenter? = null
    var headerBinding: LlCartHeaderViewBinding? = null
    var cartAdapter: CartAdapter? = null
    var wishListAdapter: ProductForWishListAdapter? = null
    var itemDecoration: DressProductItemDecoration? = null
    var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    var gridLayoutManager: GridLayoutManager? = null

    /**
     * Long-click handler. It always returns true, so the event is consumed even when nothing
     * happens. Nothing happens in edit mode, for areaType 4, or for an itemType 5 product whose
     * invalidType is 2. Only other itemType 5 rows open the delete dialog.
     */
    override fun onLongClick(adapter: BaseQuickAdapter<CartItem, *>, view: View, position: Int): Boolean {
        if (presenter?.isEditing == true) return true
        cartAdapter?.getItem(position)?.apply {
            if (areaType == 4) return true
            if (itemType == 5) {
                if (product?.invalidType == 2) return true
                showDeleteDialog(this)
            }
        }
        return true
    }

    fun refreshPayBar(isShow: Boolean) {
        // Header items are rebuilt on every call, including when the bar is hidden.
        setupHeaderItems()
        if (isShow) {
            // The pay bar is visible only when isShow is true, the icon list is non-empty and
            // hasShowPayBottomBar is true. Every other case hides it.
            if (presenter?.cartInfo?.payAcceptIcons != null
                && presenter?.cartInfo?.payAcceptIcons?.isNotEmpty() == true
            ) {
                // 根据 hasShowPayBottomBar 决定是否显示支付方式栏
                if (presenter?.cartInfo?.hasShowPayBottomBar == true) {
                    headerBinding?.payMethodsBar?.visibility = View.VISIBLE
                } else {
                    headerBinding?.payMethodsBar?.visibility = View.GONE
                }
            } else {
                headerBinding?.payMethodsBar?.visibility = View.GONE
            }
        } else {
            headerBinding?.payMethodsBar?.visibility = View.GONE
        }
    }

    var mainHandler: Handler = Handler(Looper.getMainLooper())

    fun startSlideAnimation() {

        // Slides thirdRow down by its own measured height over 1000 ms. Before layout the height
        // is 0 and the view does not move.
        val animator = ObjectAnimator.ofFloat(
            binding.thirdRow, "translationY",
            0f, binding.thirdRow.measuredHeight.toFloat()
        )
        animator?.duration = 1000

        animator?.start()

        animator.addUpdateListener {
            onSlideAnimationUpdate(this, it)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showPageInfo(data: PageInfoBean?) {
        val pageInfoBean = data
        if (pageInfoBean != null) {
            // Pages after the first: reaching or passing totalPage finishes loading and turns
            // load-more off; otherwise load-more stays on. Page 1 only enables load-more. Null
            // data changes nothing.
            if (pageInfoBean.currentPage != 1) {
                val currentPage = pageInfoBean.currentPage
                if (currentPage >= pageInfoBean.totalPage) {
                    binding.cartsRefreshLayout.finishLoadMore()
                    binding.cartsRefreshLayout.setEnableLoadMore(false)
                    // checkingStock records whether more pages can load, for reuse by
                    // setPayEnabled.
                    checkingStock = false
                    return
                }
                binding.cartsRefreshLayout.finishLoadMore()
                binding.cartsRefreshLayout.setEnableLoadMore(true)
                checkingStock = true
                wishListAdapter?.notifyDataSetChanged()
                return
            }
            binding.cartsRefreshLayout.setEnableLoadMore(true)
            checkingStock = true
            wishListAdapter?.notifyDataSetChanged()
        }
    }

    override fun showGuidePointRedeem(bean: GuidePointRedeemBean) {
        // A blank itemId or skuId skips the redeem dialog and runs clearCart instead.
        if (SafeValues.nonNullString(bean.itemId).isBlank() || SafeValues.nonNullString(bean.skuId).isBlank()){
            clearCart()
        }else{
            showGuidePointRedeemDialog(bean)
        }
    }

    override fun setPayEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            headerBinding?.headerTopView?.visibility = View.GONE
            // The bottom bar is shown only while no address is selected; it is always hidden when
            // leaving edit mode.
            if (!SessionState.getInstance().isAddressSelected) {
                binding.bottomBar.visibility = View.VISIBLE
            }
            binding.selectAllIcon.setImageResource(R.drawable.sp_product_collect_selected)
            setBannerVisible(false)
            // In edit mode checkout follows the batch-selected count; outside it, line 178 uses
            // the checked cart-id count instead.
            if (presenter?.getBatchSelectedCount() == 0) {
                setCheckoutEnabled(false)
            } else {
                setCheckoutEnabled(true)
            }
            binding.totalText.setTranslationText("static.common.share", 2131953292).toUpperCaseText()
            binding.totalText.background = ContextCompat.getDrawable(this, R.drawable.sl_cart_create_link_bg)
            binding.totalText.setTextColor(ContextCompat.getColor(this, R.color.c_252525))
            // 编辑状态时 清空推荐
            wishListAdapter?.setItems(ArrayList())
            headerBinding?.recommendTitleView?.visibility = View.GONE
            refreshPayBar(false)
            // Load-more is disabled while editing because the recommendation list was just
            // emptied.
            binding.cartsRefreshLayout.setEnableLoadMore(false)
        } else {
            binding.bottomBar.visibility = View.GONE
            headerBinding?.headerTopView?.visibility = View.VISIBLE
            setBannerVisible(true)

            if (presenter?.getCheckedCartIdCount() == 0) {
                setCheckoutEnabled(false)
            } else {
                setCheckoutEnabled(true)
            }

            // 状态恢复
            if (SafeValues.intOrZero(presenter?.getNormalTotalCount()) > 0) {
                val check = TranslationManager.getTranslationByKey("static.common.checkoutUpperCase", 2131951882)
                binding.totalText.text = TextUtils.concat(
                    check,
                    "(",
                    presenter?.getNormalTotalCount().toString(),
                    ")"
                )
                binding.totalText.toUpperCaseText()
            } else {
                // Locale.ROOT keeps upper-casing independent of the device locale.
                binding.totalText.text =
                    TranslationManager.getTranslationByKey("static.common.checkoutUpperCase", 2131951882).uppercase(Locale.ROOT)
            }
            binding.totalText.background = ContextCompat.getDrawable(this, R.drawable.sl_cart_create_link_bg)
            binding.totalText.setTextColor(ContextCompat.getColor(this, R.color.c_252525))
            wishListAdapter?.setItems(presenter?.getProductListBeans())
            headerBinding?.recommendTitleView?.visibility = View.VISIBLE
            refreshPayBar(true)
            // Restores load-more from checkingStock, which showPageInfo keeps in step with whether
            // more wishlist pages remain.
            binding.cartsRefreshLayout.setEnableLoadMore(checkingStock)
        }
        // isAllUnCheck follows isEnabled, so entering edit mode clears every check and leaving it
        // does not.
        cartAdapter?.setEditMode(isOpen = isEnabled, isAllUnCheck = isEnabled)
    }

    /**
     * 展示支付方式图标弹窗
     */
    fun showPaymentSecureDialog() {
        val builder = TransInfoDialog.TransInfoBuilder(this)
        val view = DialogCartSecurePaymentBinding.inflate(layoutInflater)

        // Scrolling is disabled in both directions, so the icon list lays out its full content
        // inside the dialog rather than scrolling.
        val manager: FlexboxLayoutManager = object : FlexboxLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        manager.setFlexDirection(0)
        manager.setFlexWrap(1)
        manager.setJustifyContent(0)
        view.listItems.layoutManager = manager

        view.listItems.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        view.textNote.text = TranslationManager.getTranslationByKey("cart.payment.options", 2131953401)
        // The icon list is shown only when payAcceptIcons is non-null and non-empty; otherwise it
        // is hidden.
        if (presenter?.cartInfo?.payAcceptIcons != null
            && presenter?.cartInfo?.payAcceptIcons?.isNotEmpty() == true
        ) {
            view.listItems.visibility = View.VISIBLE
            val adapter: BaseQuickAdapter<String, QuickViewHolder> =
                CartAcceptPayMethodIAdapter()
            adapter.submitList(presenter?.cartInfo?.payAcceptIcons)
            view.listItems.adapter = adapter
        } else {
            view.listItems.visibility = View.GONE
        }

        view.textAmount.text = TranslationManager.getTranslationByKey("checkout.address.InfoSecurity", 2131953407)
        view.textTitle.text = TranslationManager.getTranslationByKey("cart.paymentpopup.content", 2131953402)

        builder.setTitle(TranslationManager.getTranslationByKey("cart.paymentpopup.title1", 2131953403)).setContent(view.root)
            .setOkText(TranslationManager.getTranslationByKey("point.productDetailReview.get", 2131952203))
            .setOkClickListener { dialog, it ->
                onPopupCancelClicked(builder, dialog, it)
            }.setCancelText("")
        builder.build().show()
    }

    /**
     * 分享弹窗
     */
    override fun showShareDialog(info: PostShare, list:List<String>) {
        // Both the share URL and the QR code URL are required. If either is empty, nothing is
        // tracked and no image is built.
        if (info.shareUrl.isNullOrEmpty()) return
        if (info.imgQrCodeUrl.isNullOrEmpty()) return

        TrackingFacade.getInstance()
            .trackBatchSelect(SafeValues.nonNullString(info.cartShareId), list)

        mockCreateShareImage(info)
    }

    fun openRedeemProduct() {
        RouterManager.getInstance()
            .build("/cider/redeemProduct")
            .withString("user_order_earn_points", SafeValues.nonNullString(presenter?.getEarnedPoints()))
            .withString("empty_data_jump_url", SafeValues.nonNullString(presenter?.getNoAvailableJumpUrl()))
            .withString("redeem_product_id", SafeValues.nonNullString(presenter?.getGiftProductId()))
            .withString("scene_params", "CART")
            .navigation()
    }

    fun refreshCartIfNeeded(){
        // When navigateAddOnItem returns true, checkout is skipped.
        if (navigateAddOnItem()) return
        checkout()
    }

    var addOnTag = "SHOPPING_CART_ADD_ON"

    /**
     * Precedence: a discount string wins, then an available-coupon count, then a redeemable count,
     * then the not-available text. A null holder leaves the view unchanged.
     */
    override fun showCouponInfo(couponData: CouponHolder?) {
        if (couponData != null) {
            if (!TextUtils.isEmpty(couponData.couponDiscount)) {
                val sb = RichTextBuilder.create(couponData.operateSymbol.toString() + "")
                    .bold()
                    .append(" ")
                    .append(couponData.couponDiscount.toString() + "")
                    .bold()
                headerBinding?.couponText?.text = sb.build()
                headerBinding?.couponText?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.c_1E1E1E
                    )
                )
                headerBinding?.couponText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                headerBinding?.couponText?.setTextFont(1)
                headerBinding?.couponText?.background =
                    ContextCompat.getDrawable(this, R.drawable.sl_cart_coupon_ks)

            } else {
                if (SafeValues.intOrZero(couponData.availableCouponNums) > 0) {
                    headerBinding?.couponText?.setTextFont(1)
                    showCouponBadge(
                        headerBinding?.couponText, SafeValues.intOrZero(couponData.availableCouponNums)
                    );
                } else if (SafeValues.intOrZero(couponData.availableCouponNums) == 0 && SafeValues.intOrZero(couponData.redeemCouponNumber) > 0) {
                    headerBinding?.couponText?.setTextFont(1)
                    val sb = RichTextBuilder.create("")
                    sb.append(
                        TranslationManager.getStringDynamicOnlyOne("coupon.redeemable.num", 2131953532,
                            couponData.redeemCouponNumber.toString()
                            ).uppercase(Locale.ROOT))
                    headerBinding?.couponText?.text = sb.build()
                    headerBinding?.couponText?.background =
                        ContextCompat.getDrawable(this, R.drawable.bg_bf9a58_r3)
                    headerBinding?.couponText?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.c_6A4B16
                        )
                    )
                    headerBinding?.couponText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    // The redeem tracking event is sent at most once per activity instance,
                    // however often coupon info refreshes.
                    if (!hasReportedRedeem) {
                        TrackingFacade.getInstance().trackVipClick("CART", SafeValues.intOrZero(couponData.redeemCouponNumber))
                        hasReportedRedeem = true
                    }
                } else {
                    headerBinding?.couponText?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.c_6D6E6E
                        )
                    )
                    headerBinding?.couponText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    headerBinding?.couponText?.text = TranslationManager.getTranslationByKey("checkout.coupon.notavailable", 2131953482)
                    headerBinding?.couponText?.setTextFont(2)
                    headerBinding?.couponText?.background =
                        ContextCompat.getDrawable(this, R.drawable.sl_cart_coupon_ks)
                }
            }
        }
    }

    /**
     * 加载图片，全部加载完成后回调并隐藏加载视图
     */
    fun loadImageWithCallback(url: String, target: ImageView, width: Int, loadedCount: Int) {
        ImageLoader.loadRoundedWithListener(this, url, target, width, object : NoOpRequestListener<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: GlideTarget<Drawable?>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // imageLoadCount is shared across calls and is not reset here. The hide step runs
                // only when the count equals loadedCount exactly. A failed load never increments
                // it, so the loading view stays visible. Returning false lets Glide still set the
                // drawable on the target.
                imageLoadCount++
                if (imageLoadCount == loadedCount) {
                    onAllImagesLoaded()
                    binding.shareImage.loadingView.visibility = View.GONE
                }
                return false
            }
        })
    }


}
