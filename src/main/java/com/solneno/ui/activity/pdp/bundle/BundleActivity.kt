/*
 * Shows a product bundle as a dialog-style screen where the user picks one product per category
 * and adds the picks to the cart. Route extras fill the fields, and the view model turns the
 * category list into flat adapter rows. Tapping a product row either toggles its selection or,
 * when it has no SKU yet, opens quick-add. The chosen variant then comes back as an event-bus
 * ProductVariant that updateProduct applies to the row stored in clickedPosition. Each selection
 * change updates the view model's per-category state and asks for a new bundle price, which
 * startObserver writes back onto the rows and the total bar.
 */
package com.solneno.ui.activity.pdp.bundle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
import com.solneno.R
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.databinding.AcBundleBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.BundleCategoryModule
import com.solneno.ui.bean.kt.BundleProduct
import com.solneno.ui.bean.request.SkuInfo
import app.util.longOrZero
import app.route.RouterHelper
import app.comments.ProductVariant
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/product/bundle")
class BundleActivity :
    BaseVMDialogActivity<BundleVM, AcBundleBinding>(),
    View.OnClickListener,
    OnItemClickListener<BundleProduct>,
    OnItemChildClickListener<BundleProduct> {

    /**
     * Passed to the adapter as bundleId and used in the tracking label
     * "detail_<productId>_bundle".
     */
    @Autowired(name = "pid")
    @JvmField
    var productId: Long = 0L

    @Autowired(name = "styleId")
    @JvmField
    var styleId: Long = 0L

    @Autowired(name = "skuId")
    @JvmField
    var skuId: Long = 0L

    /**
     * Stays null until initView runs, so every adapter?. call before that does nothing.
     */
    @JvmField
    var adapter: BundleAdapter? = null

    /**
     * Row last tapped for quick-add or selection; updateProduct relies on it to know which row an
     * incoming variant belongs to, so it must be set before quick-add opens.
     */
    @JvmField
    var clickedPosition: Int = 0

    @Autowired(name = "color_and_size")
    @JvmField
    var colorAndSize: String = ""

    @Autowired(name = "bundle_product_list")
    @JvmField
    var bundleProductList: ArrayList<BundleCategoryModule> = arrayListOf()

    @Autowired(name = "bundle_title")
    @JvmField
    var bundleTitle: String? = ""

    @Autowired(name = "bundle_add_button_text")
    @JvmField
    var bundleAddButtonText: String? = ""

    /**
     * Row most recently marked selected; it is -1 before any selection and is passed to
     * getCategoryIndex as is.
     */
    @JvmField
    var selectedPosition: Int = -1

    override fun initBinding(layoutInflater: LayoutInflater): AcBundleBinding {
        return AcBundleBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.closeImage.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        setBottomHeight()
        adapter = BundleAdapter(bundleId = productId)
        adapter?.setOnItemClickListener(this)
        adapter?.addOnItemChildClickListener(R.id.image, this)
        adapter?.addOnItemChildClickListener(R.id.sizeLayout, this)
        // The rows are built once from the extras; later changes edit these row objects in place
        // and call notifyItemChanged instead of submitting a new list.
        adapter?.submitList(viewModel.buildBundleList(bundleProductList, productId, styleId, skuId, colorAndSize))
        // Change animations are turned off right after attaching, so the frequent
        // notifyItemChanged calls redraw rows without a crossfade.
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.bundleTitleText.text = bundleTitle
        binding.titleText.text = bundleAddButtonText
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.closeImage -> finish()
            R.id.titleText -> {
                // Nothing is sent unless the view model allows it; only rows with selected true
                // become SkuInfo, holding the row's SKU (0 when null), its tracking and two fixed
                // values of 1, and an empty result also stops the call.
                if (!viewModel.canAddMore()) return
                val items = adapter?.items?.filter { it.selected }?.map {
                    SkuInfo(it.skuId.longOrZero(), it.businessTracking, 1, 1)
                }
                if (items == null || items.isEmpty()) return
                viewModel.addToCart(items)
            }
        }
    }

    /**
     * Acts only when the clicked view's id is image or sizeLayout; it records the row in
     * clickedPosition, opens quick-add with the row's SKU prefilled and logs a list-page click
     * under the bundle label.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<BundleProduct, *>, view: View, position: Int) {
        val data = adapter.getItem(position)
        val id = view.id
        if (id == R.id.image || id == R.id.sizeLayout) {
            clickedPosition = position
            RouterHelper.openQuickAddCartWithDefault(
                data?.skuId.longOrZero(), 1, 0,
                data?.productId.longOrZero(),
                data?.styleId.longOrZero(),
                4, 5, "post_detail", "", "", "",
                data?.productName, "", ""
            )
            TrackingFacade.getInstance().trackProductListPage(
                "product/detail", 3, 0, 0,
                data?.productId.longOrZero(), "", "detail_${productId}_bundle", position, data?.businessTracking
            )
        }
    }

    /**
     * Runs on the main thread for each ProductVariant posted on the event bus and applies it to
     * the row at clickedPosition, so it depends on that row having been tapped first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProduct(productVariant: ProductVariant) {
        val prePosition = viewModel.getCategoryIndex(selectedPosition)
        val currentPosition = viewModel.getCategoryIndex(clickedPosition)
        // Clears the previous selection when it shares the clicked row's category; for example, if
        // rows 2 and 3 map to the same category and row 2 was selected, a variant chosen for row 3
        // unselects row 2.
        if (prePosition == currentPosition) {
            val previous = adapter?.getItem(selectedPosition)
            previous?.selected = false
            adapter?.notifyItemChanged(selectedPosition)
        }
        // getQuantity returns the row that setQuantity stored for this category, and 0 is read as
        // no stored row.
        val preIndex = viewModel.getQuantity(currentPosition)
        if (preIndex != 0) {
            val previous = adapter?.getItem(preIndex)
            previous?.selected = false
            adapter?.notifyItemChanged(preIndex)
        }
        viewModel.setQuantity(currentPosition, clickedPosition)
        selectedPosition = clickedPosition
        val selected = adapter?.getItem(selectedPosition)
        selected?.selected = true
        selected?.productPic = productVariant.productPic
        selected?.colorAndSize = productVariant.colorAndSize
        selected?.discountPriceWithCCY = productVariant.discountPriceWithCCY
        selected?.originalPriceWithCCY = productVariant.originalPriceWithCCY
        // The variant's stock and timestamp values are written into skuId and styleId, and that
        // same stock value is passed to setSelectedProductId.
        selected?.skuId = productVariant.stock
        selected?.styleId = productVariant.timestamp
        adapter?.notifyItemChanged(clickedPosition)
        viewModel.setSelectedProductId(currentPosition, productVariant.stock)
        viewModel.queryBundlePrice()
        // The button background only switches to clickable here and is not reset to not-clickable
        // in this method.
        if (viewModel.canAddMore()) {
            binding.titleText.setBackgroundResource(R.drawable.corner_bottom_bar_clickable)
        }
    }

    /**
     * Handles taps on the image and sizeLayout child views and ignores any row whose type is not
     * 1. A selected row is deselected, a row with skuId 0 opens quick-add, and any other row
     * becomes the selection for its category.
     */
    override fun onClick(adapter: BaseQuickAdapter<BundleProduct, *>, view: View, position: Int) {
        val data = adapter.getItem(position)
        if (data == null || data.type != 1) return
        // Deselecting removes the category's choice in the view model, sets the button background
        // for both states and requests a new price.
        if (data.selected) {
            data.selected = false
            val currentIndex = viewModel.getCategoryIndex(position)
            viewModel.removeSelection(currentIndex)
            adapter.notifyItemChanged(position)
            if (viewModel.canAddMore()) {
                binding.titleText.setBackgroundResource(R.drawable.corner_bottom_bar_clickable)
            } else {
                binding.titleText.setBackgroundResource(R.drawable.corner_bottom_bar_not_clickable)
            }
            viewModel.queryBundlePrice()
            return
        }
        // A row without a chosen SKU cannot be selected directly; quick-add opens with SKU 0, and
        // clickedPosition lets updateProduct find the row once a variant comes back.
        if (data.skuId == 0L) {
            clickedPosition = position
            RouterHelper.openQuickAddCartWithDefault(
                0L, 1, 0,
                data.productId.longOrZero(),
                data.styleId.longOrZero(),
                4, 5, "post_detail", "",
                "detail_${productId}_bundle", "",
                data.productName,
                data.businessTracking, ""
            )
            TrackingFacade.getInstance().trackProductListPage(
                "product/detail", 3, 0, 0,
                data.productId.longOrZero(), "", "", position, data.businessTracking
            )
            return
        }
        // Follows the same replace-in-category steps as updateProduct but keeps the row's own data
        // and SKU.
        clickedPosition = position
        val prePosition = viewModel.getCategoryIndex(selectedPosition)
        val currentPosition = viewModel.getCategoryIndex(clickedPosition)
        if (prePosition == currentPosition) {
            val previous = adapter.getItem(selectedPosition)
            previous?.selected = false
            adapter.notifyItemChanged(selectedPosition)
        }
        val preIndex = viewModel.getQuantity(currentPosition)
        if (preIndex != 0) {
            val previousIndex = adapter.getItem(preIndex)
            previousIndex?.selected = false
            adapter.notifyItemChanged(preIndex)
        }
        viewModel.setQuantity(currentPosition, clickedPosition)
        selectedPosition = clickedPosition

        data.selected = true
        adapter.notifyItemChanged(clickedPosition)
        viewModel.setSelectedProductId(currentPosition, data.skuId.longOrZero())
        viewModel.queryBundlePrice()
        if (viewModel.canAddMore()) {
            binding.titleText.setBackgroundResource(R.drawable.corner_bottom_bar_clickable)
        }
    }

    override fun startObserver() {
        viewModel.priceData.observe(this) { resultData ->
            resultData?.data?.let { model ->
                model.bundleProductPrices?.forEach { price ->
                    val position = viewModel.getPositionOfProduct(price.productId.longOrZero())
                    if (position != 0) {
                        val category = adapter?.getItem(position)
                        category?.discountPriceWithCCY = price.discountPriceWithCCY
                        category?.originalPriceWithCCY = price.originalPriceWithCCY
                        adapter?.notifyItemChanged(position)
                    }
                }
                // The total is shown only when it is non-empty and at least one item is selected;
                // the saved line reads as the translated saved label, a colon and the amount, and
                // it is hidden when the saved value is empty.
                if (!model.totalDiscountPriceWithCCY.isNullOrEmpty()) {
                    if (viewModel.getQuantityCount() > 0) {
                        binding.totalPriceTv.visibility = View.VISIBLE
                        binding.totalPriceTv.text = model.totalDiscountPriceWithCCY
                        val savedTitle = TranslationManager.getTranslationOrResource("cart.card.saved", R.string.cart_card_saved)
                        if (!model.totalSavedWithCCY.isNullOrEmpty()) {
                            binding.countText.visibility = View.VISIBLE
                            binding.countText.text = "$savedTitle: ${model.totalSavedWithCCY}"
                        } else {
                            binding.countText.visibility = View.GONE
                        }
                    } else {
                        binding.totalPriceTv.visibility = View.GONE
                        binding.countText.visibility = View.GONE
                    }
                } else {
                    binding.totalPriceTv.visibility = View.GONE
                    binding.countText.visibility = View.GONE
                }
            }
        }
        // Any value emitted for the cart result closes the screen.
        viewModel.addCartData.observe(this) {
            finish()
        }
    }

    /**
     * Sizes the bottom spacer to the navigation bar inset, for example 126 px gives height 126,
     * and uses 1 px when the inset is 0. It returns the insets unchanged so that other views still
     * receive them.
     */
    private fun setBottomHeight() {
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v: View, insets: WindowInsetsCompat ->
            val navigationHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val layoutParams = binding.bottomLine.layoutParams
            if (navigationHeight == 0) {
                layoutParams.height = 1
            } else {
                layoutParams.height = navigationHeight
            }
            binding.bottomLine.layoutParams = layoutParams
            return@setOnApplyWindowInsetsListener insets
        }
    }
}
