package com.solneno.ui.activity.shoppingbag

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcCartBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FacebookEventLogger
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.Product
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.AppUtils
import app.util2.ToastUtils
import app.route.RouterHelper
import router.RouterManager
import app.util.SafeValues
import java.util.Locale

/**
 * Cart screen reached through the "/cider/cart" route. It handles row and child-view taps from the
 * cart adapter through the listener interfaces it implements.
 */
@Route(path = "/cider/cart")
class CartActivity : BaseBindingActivity<AcCartBinding>(), CartView, View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener<CartItem?>,
        BaseQuickAdapter.OnItemLongClickListener<CartItem?>,
        BaseQuickAdapter.OnItemChildClickListener<CartItem?>,
        BaseQuickAdapter.OnItemChildLongClickListener<CartItem?> {

    private var hasCheckChanged: Boolean = false

    private var presenter: CartPresenter? = null

    private var cartAdapter: CartAdapter? = null
    private var staggeredLayoutManager: StaggeredGridLayoutManager? = null

    // Product to add to the wishlist once the user has logged in
    private var pendingAddWishlistProductId: Long? = null
    private var selectedProduct: Product? = null

    /**
     * Dispatches on the tapped view's id. Item and product can both be null, so each branch guards
     * its own use of them.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<CartItem?, *>, view: View, position: Int) {
        val item = cartAdapter?.getItem(position)
        val product = item?.product
        when (view.id) {
            // Switches the list between collapsed and expanded. When the bottom row's seeAll is
            // true, every item in presenter.cartItemsList is appended and the flag is cleared.
            // Otherwise only the first two are appended and the flag is set. The bottom row itself
            // is always moved back to the end.
            R.id.cl_item -> {
                val cartItemList = cartAdapter?.items
                val bottomItem = cartItemList?.last()
                val tempCartItems: MutableList<CartItem?>? = presenter?.cartItemsList
                // A new list is built and submitted, so the adapter's current list is never
                // changed in place.
                val finCartItems = ArrayList<CartItem?>()
                cartItemList?.let {
                    finCartItems.addAll(it)
                }
                if (bottomItem?.seeAll == true) {
                    presenter?.setSelectMode(false)
                    TrackingFacade.getInstance().trackMenuView()
                    bottomItem.seeAll = false
                    // Remove the trailing "see all" row, then any type 5 rows left at the end
                    finCartItems.removeAt(finCartItems.lastIndex)
                    while (finCartItems.last()?.itemType == 5 && finCartItems.last()?.itemType == 5) {
                        finCartItems.removeAt(finCartItems.lastIndex)
                    }
                    if (tempCartItems != null && tempCartItems.isNotEmpty()) {
                        // In edit mode the rows being shown again are synced to the batch state.
                        // All selected marks them all checked, none selected marks them all
                        // unchecked, and a partial selection leaves their flags unchanged.
                        if(presenter?.isEditing() == true){
                            if(presenter?.batchSelectedCount == presenter?.itemCount){
                                for (item in tempCartItems){
                                    item?.product?.editChecked = true
                                }
                            }else if(presenter?.batchSelectedCount ==0){
                                for (item in tempCartItems){
                                    item?.product?.editChecked = false
                                }
                            }
                        }
                        finCartItems.addAll(tempCartItems)
                    }
                } else {
                    presenter?.setSelectMode(true)
                    TrackingFacade.getInstance().trackAddressView()
                    bottomItem?.seeAll = true
                    finCartItems.removeAt(finCartItems.lastIndex)
                    while (finCartItems.last()?.itemType == 5 && finCartItems.last()?.itemType == 5) {
                        finCartItems.removeAt(finCartItems.lastIndex)
                    }
                    // Only the first two hidden items are shown again
                    tempCartItems?.forEachIndexed { index, cartItem ->
                        if (index < 2) {
                            // The sync loop covers all of tempCartItems and repeats for each of
                            // the first two indices. The result is the same as running it once.
                            if(presenter?.isEditing() == true){
                                if(presenter?.batchSelectedCount == presenter?.itemCount){
                                    for (item in tempCartItems){
                                        item?.product?.editChecked = true
                                    }
                                }else if(presenter?.batchSelectedCount ==0){
                                    for (item in tempCartItems){
                                        item?.product?.editChecked = false
                                    }
                                }
                            }
                            finCartItems.add(cartItem)
                        }
                    }
                }
                // The bottom row is re-added last so the toggle always stays at the end of the
                // list.
                if (bottomItem != null) {
                    finCartItems.add(bottomItem)
                }
                cartAdapter?.submitList(finCartItems)
            }
            // There are two modes. When neither editing nor batch editing is active, the tap flips
            // the purchase flag `checked` and returns. Otherwise it flips the selection flag
            // `editChecked`.
            R.id.iv_check_buy -> {
                if(presenter?.isEditing() != true) {
                    if (presenter?.isBatchEditing() != true) {
                        hasCheckChanged = true
                        // The value is taken before the flip: 1 means the item is being checked, 2
                        // means it is being unchecked.
                        val checkAction = if (product?.checked == true) 2 else 1
                        // Cart ids containing "-" are tracked as linked items, with 1 sent on
                        // check and 0 on uncheck.
                        if (SafeValues.stringOrEmpty(product?.cartIdStr).contains("-")) {
                            if (checkAction == 1) {
                                TrackingFacade.getInstance().trackLinkedItemCheck(1)
                            } else {
                                TrackingFacade.getInstance().trackLinkedItemCheck(0)
                            }
                        }
                        TrackingFacade.getInstance().trackSortChange("cart", checkAction)
                        // The presenter receives the new state, the negation of the current one,
                        // before the local flag is flipped.
                        presenter?.updateCheckedState(product?.cartIdStr.toString(), product?.checked != true)
                        if (product?.checked == true) {
                            product.checked = false
                            presenter?.onProductUnchecked()
                        } else {
                            product?.checked = true
                            presenter?.onProductChecked()
                        }
                        cartAdapter?.notifyItemChanged(position)
                        topBar.setRightVisible(true)
                        // The select-all box is checked only when the checked count equals the
                        // checkable count.
                        binding.checkBox.isChecked = presenter?.checkedCount == presenter?.checkableCount
                        return
                    }
                }
                // Batch selection is capped at 20. A tap that would add a 21st item shows a toast
                // and changes nothing, while deselecting is never blocked.
                if (presenter?.isBatchEditing() == true && product?.editChecked != true) {
                    if (presenter?.selectedCount == 20) {
                        ToastUtils.showShortToast(
                            TranslationManager.getTranslationByKey(
                                "cart.share.exceed",
                                R.string.tw_cart_share_exceed_20
                            )
                        )
                        return
                    }
                }
                // The value is taken before the flip: 1 means selecting, 2 means deselecting.
                val action =
                    if (product?.editChecked != true) 1 else 2
                if(presenter?.isEditing() == true)  TrackingFacade.getInstance().trackSortChange("edit",action)
                product?.editChecked = !product?.editChecked!!
                if (product?.editChecked == true) {
                    presenter?.addProduct(product)
                } else {
                    presenter?.removeFromSelection(product)
                }
                cartAdapter?.notifyItemChanged(position)
                // In batch mode the button shows the uppercased share label with a counter. For
                // example, 3 selected gives "SHARE (3/20)". With 0 selected the button is disabled
                // and shows the label alone.
                if (presenter?.isBatchEditing() == true) {
                    if (presenter?.selectedCount == 0) {
                        setCheckoutEnabled(false)
                        binding.totalText.setTextKey("static.common.share",
                            R.string.txt_cart_button_share
                        ).applyUpperCase();

                    } else {
                        setCheckoutEnabled(true)
                        val num = presenter?.selectedCount
                        val name =
                            TranslationManager.getTranslationByKey("static.common.share",
                                R.string.txt_cart_button_share
                            )
                        binding.totalText.text = name.uppercase(Locale.ROOT) + " (" + num + "/20)"
                    }
                    // Batch mode compares the selection against normalCount, while the other mode
                    // compares against itemCount.
                    if (presenter?.selectedCount == presenter?.normalCount) {
                        binding.selectAllIcon.setImageResource(R.drawable.ic_re_checked)
                    } else {
                        binding.selectAllIcon.setImageResource(R.drawable.ic_re_check)
                    }

                } else {
                    if (presenter?.batchSelectedCount == 0) {
                        setCheckoutEnabled(false)
                    } else {
                        setCheckoutEnabled(true)
                    }
                    if (presenter?.itemCount == presenter?.batchSelectedCount) {
                        binding.selectAllIcon.setImageResource(R.drawable.ic_re_checked)
                    } else {
                        binding.selectAllIcon.setImageResource(R.drawable.ic_re_check)
                    }
                }

            }
            R.id.tv_delete, R.id.ic_delete -> {
                TrackingFacade.getInstance().trackCheckInView()
                showDeleteDialog(true)
            }
            R.id.tv_fastShip -> {
                if (!product?.fastShipPopup.isNullOrEmpty()) {
                    TrackingFacade.getInstance().trackBannerTap("cart")
                    CiderDialogManager.getInstance().createTwoLinePopup(
                        view, "", product?.fastShipPopup,
                        AppUtils.dpToPx(240f)
                    )
                }
            }
            // Rows whose cartIdStr is "-1" do nothing here. Points products not sold in the mall
            // also stop here, before any click is reported.
            R.id.cl_style -> {
                if (TextUtils.equals(product?.cartIdStr, "-1")) {
                    return
                }
                if (product != null) {
                    // Points products that are not sold in the mall do not open the detail page
                    if (product.saleInMall || !TextUtils.equals(
                            "POINTS_PRODUCT",
                            product.productType
                        )
                    ) {

                    } else {
                        return
                    }
                }
                val origin = "1044157"
                // Position is 0-based, so 1 is added and the first row reports "1".
                val cachedKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    origin!!,
                    "yOwyXY",
                    (position + 1).toString()
                )
                val containKey = CompanyReportPointManager.getInstance()
                    .buildContainerKey(origin, "P-" + SafeValues.longOrZero(product?.productId))
                val params: HashMap<String?, Any?> = HashMap()
                params["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
                params["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
                params["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
                CompanyReportPointManager.getInstance().reportProductClickScm(
                    cachedKey, containKey, params
                )

                if (product != null) {
                    // 跳转详情
                    val productId = product.productId
                    // The click has already been reported at this point, so a null productId only
                    // skips the navigation.
                    if (productId == null) return
                    val routerParam =
                        RouterManager.getInstance().build("/product/detail").withBoolean(
                            "is_from_product_list", true
                        )
                    routerParam.withString("product_name", SafeValues.stringOrEmpty(product.productName))
                        .withString("product_sale_price", SafeValues.stringOrEmpty(product.salePrice))
                        .withString("product_original_price", SafeValues.stringOrEmpty(product.originalPrice))
                        .withString("product_left_tag", SafeValues.stringOrEmpty(product.leftUpTag))
                        .withLong("pid", productId).withLong("styleId", 0)
                    routerParam.withString("collectionId", product.listId.toString())
                        .withInt("listType", SafeValues.intOrZero(product.listType))
                        .withString("listTitle", product.listTitle)
                    routerParam.navigation()
                }
            }
            // An item with invalidType 2 that is not back in stock is deleted from the cart
            // outright, and only when it has a skuId. It never reaches the wishlist path.
            R.id.iv_cancel -> {
                if (product?.invalidType == 2 && product.stillInStockFlag != true) {
                    if (product != null && product.skuId != null) {
                        presenter?.deleteCartItem(product.cartIdStr.toString(), product)
                    }
                    return
                }

                if (UserSession.getInstance().isLoggedIn) {
                    // Starred products are sent to updateProduct with batch size 2. Other products
                    // are removed from the cart with batch size 1, and the favor and wishlist
                    // events are logged.
                    if (product != null && product.stared == true) {
                        TrackingFacade.getInstance().setBatchSize(2)
                        presenter?.updateProduct(product.productId.toString(), product)
                    } else {
                        TrackingFacade.getInstance().setBatchSize(1)
                        if (product != null) {
                            presenter?.removeCartItemsDefault(mutableListOf(product))
                        }
                        CompanyReportPointManager.getInstance().uploadProductData(
                            "product_favor",
                            ProductData(
                                MMKVSettingHelper.getInstance().currency, product?.productId.toString(),
                                product?.productName, 1, product?.salePrice
                            )
                        )
                        FacebookEventLogger.logAddToWishlist(
                            this@CartActivity, product?.productId.toString(), product?.salePrice
                        )
                    }
                } else {
                    // When logged out, the product is kept in these fields so it can be handled
                    // after login completes.
                    pendingAddWishlistProductId = product?.productId
                    selectedProduct = product
                    RouterHelper.openLogin(CiderApplication.getApplicationInstance())
                }
            }
            R.id.ll_sku -> {
                // Rows with areaType 4 and points products cannot change their SKU.
                if (item?.areaType == 4) {
                    return
                }
                if (TextUtils.equals(item?.product?.productType, "POINTS_PRODUCT")) {
                    return
                }
                TrackingFacade.getInstance().trackChangeSku()
                val productId = product?.productId
                if (product != null && productId != null) {
                    RouterHelper.openSkuSelector(
                        SafeValues.longOrZero(product.skuId), 1, 0, productId,
                        SafeValues.longOrZero(product.productStyleId), 3, 2, "cart_change_sku",
                        product.cartIdStr, product.listTitle, product.listSource,
                        product.productName, product.businessTracking, product.productStyleName
                    )
                }
            }
            R.id.ll_product_set_sku -> {
                if (item?.areaType == 4) {
                    return
                }
                if (TextUtils.equals(item?.product?.productType, "POINTS_PRODUCT")) {
                    return
                }
                TrackingFacade.getInstance().trackChangeSku()
                val productId = product?.productId
                if (product != null && productId != null) {
                    // Every skuId in the set is passed as a string. The list stays empty when
                    // productSetSkuList is null.
                    val skuIds = ArrayList<String>()
                    product.productSetSkuList?.let {
                        for (bean in it) {
                            skuIds.add(bean.skuId.toString())
                        }
                    }
                    RouterHelper.openProductSetSkuSelector(
                        skuIds, 1, 0, productId, SafeValues.longOrZero(product.productStyleId), 3, 2,
                        "cart_change_sku", product.cartIdStr, product.listTitle,
                        product.listSource, product.productName, product.businessTracking
                    )
                }
            }
            R.id.tv_find_similar -> {
                // A product still in stock opens the SKU selector instead of the similar page. It
                // returns before the find-similar tracking call.
                if (product?.stillInStockFlag == true) {
                    val productId = product.productId
                    if (productId != null) {
                        RouterHelper.openSkuSelector(
                            SafeValues.longOrZero(product.skuId), 1, 0, productId,
                            SafeValues.longOrZero(product.productStyleId), 3, 2, "cart_change_sku",
                            product.cartIdStr, product.listTitle, product.listSource,
                            product.productName, product.businessTracking, product.productStyleName
                        )
                    }
                    return
                }
                RouterManager.getInstance().build("/cider/similar")
                    .withString("pid", product?.productId.toString())
                    .withLong("styleId", SafeValues.longOrZero(product?.productStyleId))
                    .navigation()
                TrackingFacade.getInstance().trackFindSimilar()
            }
            R.id.tv_add_bag -> {
                // Tracking fires before the "-1" check, so taps that are ignored are still
                // tracked.
                TrackingFacade.getInstance().trackReAddToCart()
                if (TextUtils.equals(product?.cartIdStr, "-1")) {
                    return
                }
                val skuId = product?.skuId
                if (product != null && skuId != null) {
                    presenter?.buildProductCart(product.cartIdStr.toString(), product, skuId)
                }
            }
            R.id.layout_product_set -> {
                TrackingFacade.getInstance().trackReAddToCart()
                if (TextUtils.equals(product?.cartIdStr, "-1")) {
                    return
                }
                if (product != null) presenter?.buildProductSetCart(
                    product.cartIdStr.toString(), product
                )
            }
            // The popup text comes from the presenter's cart info and may be null.
            R.id.cv_pre_order -> {
                TrackingFacade.getInstance().trackFeedRefresh()
                CiderDialogManager.getInstance().showTwoLinePopup(
                    view, "", presenter?.cartInfo?.preOrderInfo?.preOrderTip,
                    AppUtils.dpToPx(200f)
                )
            }
        }
    }
}
