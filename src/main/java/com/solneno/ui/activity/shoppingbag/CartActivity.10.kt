package com.solneno.ui.activity.shoppingbag

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.databinding.AcCartBinding
import com.solneno.databinding.ItemCartProductSimpleBinding
import com.solneno.databinding.LayoutCartCustomTitleBinding
import com.solneno.databinding.LlCartHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.FiveStepTracker
import com.solneno.manager.GoogleSignInHelper
import com.solneno.ui.activity.login.loginmethod.ELoginMethod
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.ProductSetBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.dialog.TransInfoDialog
import app.route.RouterHelper
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.ToastUtils
import java.util.Locale

@Route(path = "/cider/cart")
class CartActivity : BaseBindingActivity<AcCartBinding?>(), CartView, View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem?>, BaseQuickAdapter.OnItemLongClickListener<CartItem?>, BaseQuickAdapter.OnItemChildClickListener<CartItem?>, BaseQuickAdapter.OnItemChildLongClickListener<CartItem?> {
    lateinit var autoScrollRunnable: Runnable
    var mainHandler = Handler(Looper.getMainLooper())

    var presenter: CartPresenter? = null

    var headerBinding: LlCartHeaderViewBinding? = null

    lateinit var customTitleBinding: LayoutCartCustomTitleBinding

    var cartAdapter: CartAdapter? = null

    var wishListAdapter: ProductForWishListAdapter? = null

    var itemDecoration: DressProductItemDecoration? = null


    var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    var gridLayoutManager: GridLayoutManager? = null

    var summaryDialog: SummaryBottomDialog? = null

    var isRefreshing: Boolean = false

    var pendingId: Long? = null

    val videoViewManager = VideoViewManager()

    var hasItems = false

    var bitmap: Bitmap? = null


     fun showDeleteDialog(item: CartItem?) {
        val product = if (item != null) item.product else null

        val inflate = ItemCartProductSimpleBinding.inflate(
            layoutInflater
        )
        val image = inflate.image
        ImageLoader2.loadImage(
            image, this, ImageUrlUtils.buildWidthRangeUrl(
                product?.productPic,
                DeviceUtils.dpToPx((90).toFloat())
            ), 0
        )
        val text2 = inflate.text2
        text2.text = product?.productName
        text2.toUpperCaseText()
        // Only the "SET" type uses the two-line layout. Every other type, and a null product, uses
        // the single color-and-size line.
        if (product?.productType == "SET") {
            val productSetBeans: ArrayList<ProductSetBean>? = product.productSetSkuList
            inflate.layout1.visibility = View.GONE
            inflate.layout.visibility = View.VISIBLE
            val setText2 = inflate.tvSetUpColorAndSize
            // A set always shows two pieces: entry 0 on the upper line and entry 1 on the lower
            // line. A null list passes null to both bindSetStyle calls.
            bindSetStyle(setText2, productSetBeans?.get(0))
            val setText1 = inflate.tvSetDownColorAndSize
            bindSetStyle(setText1, productSetBeans?.get(1))
        } else {
            inflate.layout1.visibility = View.VISIBLE
            inflate.layout.visibility = View.GONE
            val text1 = inflate.tvColorAndSize
            bindProductStyle(text1, product)
        }
        val string = TranslationManager.getTranslationByKey(
            "static.common.moveToWishlist",
            R.string.static_common_moveToWishlist
        ).uppercase(Locale.ROOT)

        // points products that are not on sale in the mall get no move-to-wishlist text
        val isPointsProduct = TextUtils.equals("POINTS_PRODUCT", product?.productType)
        // A null product keeps the move-to-wishlist text. Only a points product with saleInMall
        // false gets an empty positive label.
        val desc = if (product != null && !product.saleInMall && isPointsProduct) "" else string

        TransInfoDialog.Builder(this@CartActivity)
            .setTitle(
                TranslationManager.getTranslationByKey(
                    "cart.deleteDialog.title",
                    R.string.cart_deleteDialog_title
                )
            )
            .setContentView(inflate.root)
            .setPositiveText(desc)
            .setPositiveBackground(
                AppCompatResources.getDrawable(con, R.drawable.positive_100dp_ffffff_rd20)
            )
            .setPositiveTextColor(ContextCompat.getColor(this@CartActivity, R.color.primary))
            .setPositiveTextStyle(1)
            .setOnPositiveClickListener { dialog, view ->
                onRemoveItemConfirmed(this@CartActivity, item, product, dialog, view)
            }
            .setNegativeText(
                TranslationManager.getTranslationByKey(
                    "cart.deleteDialog.confirmation",
                    R.string.cart_deleteDialog_confirmation
                ).uppercase(Locale.ROOT)
            )
            .setNegativeTextColor(ContextCompat.getColor(this@CartActivity, R.color.black))
            .setNegativeTextStyle(1)
            .setNegativeBackground(AppCompatResources.getDrawable(this@CartActivity, R.drawable.underline))
            .setOnNegativeClickListener { dialog, view ->
                confirmRemoveItem(this@CartActivity, item, product, dialog, view)
            }
            .build()
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code is routed to the Google sign-in helper. Other results go no
        // further than super.
        if (requestCode == 1048577) {
            GoogleSignInHelper.instance.handleSignInResult(requestCode, resultCode, data,object:GoogleSignInHelper.SignInCallback{
                override fun onCredential(credential: String?) {
                    // The credential passes through SafeValues.nonNullString before the
                    // third-party login request, so a null credential never reaches the presenter.
                    presenter?.requestThirdLogin(SafeValues.nonNullString(credential),ELoginMethod.GOOGLE.key)
                }

            })
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FiveStepTracker.instance.addStep("cart")
        initTopBar2()
        MMKVSettingHelper.instance.setOpenedCart(true)
        presenter = CartPresenter(this, CartInteractor())
        // Presenter is created on the line above, so the non-null assertion cannot fail here.
        presenter!!.setReportParams(stagEventMap)
        // The presenter is registered as a lifecycle observer before initView and the first
        // requests run.
        presenter?.let { lifecycle.addObserver(it) }
        this.initView()
        presenter?.requestNewcomerActivities()
        presenter?.loadCart()
        presenter?.clearCartCache()
        // Google sign-in starts only for logged-out users. tokenRequested stops it from starting
        // again while the flag stays set on the helper instance.
        if (!UserSession.instance.isLoggedIn) {
            GoogleSignInHelper.instance?.run {
                if (!tokenRequested) {
                    init(this@CartActivity)
                    beginSignIn()
                    tokenRequested = true
                }
            }
        }
        AnalyticsTracker.instance.trackSkuView("")
    }

    override fun onDestroy() {
        super.onDestroy()
        FiveStepTracker.instance.removeLastStep("cart")
        // Detaching and nulling the presenter makes later presenter?. calls in this activity
        // no-ops.
        presenter?.let {
            lifecycle.removeObserver(it)
            presenter = null
        }
        // autoScrollRunnable is lateinit, so it must be assigned before the activity is destroyed
        // or this read throws.
        mainHandler.removeCallbacks(autoScrollRunnable)
        GoogleSignInHelper.instance.clear()
        videoViewManager.releaseParent(this)
        wishListAdapter?.release()
        headerBinding?.loopBanner?.let {
            lifecycle.removeObserver(it)
        }
        // Nulling after recycle keeps later code from drawing a recycled bitmap.
        bitmap?.recycle()
        bitmap = null
    }

    override fun onBackPress() {
        handleExit()
        W2("N9SCs7")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View?) {
        if (view?.id == R.id.select_all_check_box || view?.id == R.id.select_all) {
            // Equal counts mean everything is checked, so this branch clears the selection;
            // otherwise it selects all. Two null counts also compare equal.
            if (presenter?.getCheckedProductCount() == presenter?.totalProductCount) {
                AnalyticsTracker.instance.trackCouponIndex(2)
                binding!!.selectAllCheckBox.isChecked = false
                presenter?.let {
                    it.setAllChecked(false)
                }
                // Rows are redrawn with the new check state before the cart reload returns.
                cartAdapter?.notifyDataSetChanged()
                presenter?.let {
                    it.reloadCart()
                }
            } else {
                AnalyticsTracker.instance.trackCouponIndex(1)
                binding!!.selectAllCheckBox.isChecked = false
                presenter?.let {
                    it.setAllChecked()
                }
                cartAdapter?.notifyDataSetChanged()

                presenter?.let {
                    it.reloadCart(isAllChecked = true)
                }
            }
        } else if (view?.id == R.id.edit_btn || view?.id == R.id.share_btn) {
            // Edit and share buttons do nothing while the cart is empty.
            if (!hasItems) {
                return
            }
            val titleView = topBar.binding.titleView
            topBar.hideViews(topBar.binding.leftView, titleView, topBar.binding.rightView, topBar.binding.rightSecondView)
            if (view.id == R.id.edit_btn) {
                customTitleBinding.firstText.setTextOrResource("static.common.edit", R.string.static_common_edit).toUpperCaseText()
                presenter?.let {
                    it.toggleEditing()
                }
                topBar.showCustomTitle(true)
                binding!!.contentLayout.visibility = View.GONE
                binding!!.fourthRow.visibility = View.VISIBLE
                AnalyticsTracker.instance.trackPageLeave()
                W2("N2oC8P")
            }
            if (view.id == R.id.share_btn) {
                // The toggles flip state, so each one runs only when its mode is active. This
                // leaves both editing and batch mode off.
                presenter?.exitAllMode()
                if (presenter?.isEditing == true) {
                    presenter?.toggleEditing()
                }
                if (presenter?.isBatchEditing == true) {
                    presenter?.toggleBatchMode()
                }
                topBar.showCustomTitle(false)
                binding!!.fourthRow.visibility = View.GONE
                binding!!.contentLayout.visibility = View.VISIBLE
                AnalyticsTracker.instance.trackCartOpen()
                W2("owJUjj")
            }
        } else if (view?.id == R.id.done) {
            if (presenter?.isBatchEditing == true) {
                var normal = presenter?.normalCount
                // A null normalCount counts as 0.
                if (normal == null) normal = 0

                // More than 20 normal items blocks the selection and shows the exceed toast.
                // Exactly 20 is still allowed.
                if (normal > 20) {
                    ToastUtils.showShortToast(
                        TranslationManager.getTranslationByKey(
                            "cart.share.exceed",
                            R.string.cart_share_exceed
                        )
                    )
                    binding!!.selectAllIcon.setImageResource(R.drawable.unsolid_checkbox)
                } else {
                    this.refreshSelectAll()

                    AnalyticsTracker.instance.trackCartSync()
                }
            } else {
                this.toggleSelectAll()
                AnalyticsTracker.instance.trackBadgeCount(
                    (if ((presenter?.batchSelectedCount == presenter?.itemCount)) 2 else 1)
                )
            }
        } else if (view?.id == R.id.share) {
            if (!hasItems) {
                return
            }
            // Logged-out users are sent to login, and batch mode is not entered.
            if (!UserSession.instance.isLoggedIn) {
                RouterHelper.openLogin(this)
                return
            }
            AnalyticsTracker.instance.trackFeedbackView()
            topBar.hideViews(topBar.binding.leftView, topBar.binding.titleView, topBar.binding.rightView, topBar.binding.rightSecondView)
            topBar.showCustomTitle(true)
            binding!!.contentLayout.visibility = View.GONE
            binding!!.fourthRow.visibility = View.VISIBLE
            presenter?.toggleBatchMode()
            val translationOrResource = TranslationManager.getTranslationByKey(
                "static.common.share",
                R.string.static_common_share
            ).uppercase(Locale.ROOT)
            // The same upper-cased share label is used for both the custom title and the total
            // text.
            customTitleBinding.firstText.text = translationOrResource
            binding!!.totalText.text = translationOrResource
        } else if (view?.id == R.id.item_img) {
            W2("c0Meq5")
            AnalyticsTracker.instance.trackInlineView("cart")
            RouterHelper.openMainTab(2)
        } else if (view?.id == R.id.go_pay) {
            binding!!.bottomBar.visibility = View.GONE
            // Tapping pay hides the bottom bar and marks the address as selected in the shared
            // session state.
            SessionState.instance.isAddressSelected = true
        }
    }
}
