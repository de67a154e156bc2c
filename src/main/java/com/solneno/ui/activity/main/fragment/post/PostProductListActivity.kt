/*
 * Shows the products attached to a post as a dismissable list, and handles wishlist and
 * quick-add-to-cart taps on each row. The post id and product list arrive as routed extras. They
 * are handed to the adapter in initView and copied into PostProductListVM in onCreate for
 * reporting. A wishlist tap calls the view model, and a successful request posts a FavorEvent that
 * wishListRefresh receives to set isFavor and redraw rows. When the user is logged out, the tapped
 * product is kept in favorItem, login opens, and onResume replays the action on return.
 */
package com.solneno.ui.activity.main.fragment.post

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.core.UserSession
import com.solneno.databinding.AcPostProductListBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FacebookEventLogger
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.bean.kt.FavorProduct
import com.solneno.ui.bean.kt.PostProduct
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.comments.FavorEvent
import app.route.RouterHelper
import app.util.SafeValues
import app.util2.AppUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/cider/post_product_list")
class PostProductListActivity :
    BaseVMDialogActivity<PostProductListVM, AcPostProductListBinding>(),
    BaseQuickAdapter.OnItemClickListener<PostProduct>,
    BaseQuickAdapter.OnItemChildClickListener<PostProduct> {

    /**
     * Created once in initView; the null check there keeps the listeners and item decoration from
     * being added twice.
     */
    private var productAdapter: PostVideoProductAdapter? = null
    /**
     * Holds a product whose wishlist tap waited for login. onResume consumes it and always clears
     * it, so if the user comes back still logged out the action is dropped.
     */
    private var favorItem: PostProduct? = null

    @JvmField
    @Autowired(name = "id")
    var id: Long = 0L

    private var productPosition: Int = -1

    @JvmField
    @Autowired(name = "product/list")
    var productList: ArrayList<PostProduct> = arrayListOf()

    override fun initBinding(inflater: LayoutInflater): AcPostProductListBinding {
        return AcPostProductListBinding.inflate(inflater)
    }

    override fun startObserver() {
    }

    /**
     * Chooses by the current isFavor flag: a favored product is removed by id, and any other is
     * added with its style id sent as skcId. The flag is not changed here; it changes only when
     * the view model's request succeeds and its FavorEvent reaches wishListRefresh. The add
     * analytics fire at once, before the server answers.
     */
    private fun doDetailFavorAction(product: PostProduct?) {
        if (product?.isFavor == true) {
            viewModel.removeUserFavor(product.productId.toString())
        } else {
            val favorProductList =
                mutableListOf<FavorProduct>(
                    FavorProduct().apply {
                        productId = SafeValues.longOrZero(product?.productId).toString()
                        skcId = SafeValues.longOrZero(product?.productStyleId).toString()
                    }
                )
            viewModel.addUserFavor(product?.productId.toString(), favorProductList)
            CompanyReportPointManager.instance.uploadProductData(
                "product_favor",
                ProductData(
                    MMKVSettingHelper.instance.currency,
                    product?.productId.toString(),
                    product?.productName,
                    1,
                    product?.salePrice
                )
            )
            FacebookEventLogger.logAddToWishlist(
                this, product?.productId.toString(),
                product?.salePrice
            )
        }
    }

    private fun initView() {
        setBottomHeight()

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        if (productAdapter == null) {
            productAdapter = PostVideoProductAdapter(id).apply {
                submitList(productList)
            }
            productAdapter?.addOnItemChildClickListener(R.id.iv_wishlist, this)
            productAdapter?.addOnItemChildClickListener(R.id.iv_cart, this)
            productAdapter?.setOnItemClickListener(this)
            binding.recyclerView.adapter = productAdapter

            // Gives every row 20dp above it and only the last row 40dp below; with 5 items, only
            // position 4 gets the bottom margin.
            binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.top = AppUtils.dpToPx(20f)

                    val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                    val position = layoutParams.viewLayoutPosition

                    if (position == SafeValues.intOrZero(productAdapter?.itemCount) - 1) {
                        outRect.bottom = AppUtils.dpToPx(40f)
                    }
                }
            })
        }

        binding.backImage.setOnClickListener {
            finish()
        }
        // Tapping the root background also closes the screen, the same as the back button.
        binding.root.setOnClickListener {
            finish()
        }
    }

    // Sizes the bottom spacer to the navigation bar inset (at least 1px)
    private fun setBottomHeight() {
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val bottomInset = systemBars.bottom
            val layoutParams = binding.divider.layoutParams
            if (bottomInset == 0) {
                layoutParams.height = 1
            } else {
                layoutParams.height = bottomInset
            }
            binding.divider.layoutParams = layoutParams
            // Returns the insets unchanged so other views still receive them.
            insets
        }
    }


    /**
     * A whole-row tap opens the quick add-to-cart sheet with a 1-based position (row 0 sends 1).
     * It passes the same arguments as the cart icon but sends no analytics events.
     */
    override fun onClick(
        quickList: BaseQuickAdapter<PostProduct, *>,
        view: View,
        position: Int
    ) {
        val cartProduct = quickList.getItem(position)
        RouterHelper.openQuickAddCartWithDefault(
            0L,
            1,
            position + 1,
            SafeValues.longOrZero(cartProduct?.productId),
            SafeValues.longOrZero(cartProduct?.productStyleId),
            1,
            7,
            "post_detail",
            "0",
            "community",
            "",
            cartProduct?.productName,
            "",
            "",
        )
    }

    /**
     * The adapter reads productList directly in initView; the view model fields are set afterwards
     * and are only read when a favor request returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        viewModel.productList = productList
        viewModel.id = id
    }

    /**
     * Replays a wishlist tap that was deferred for login. On first start favorItem is still null,
     * so nothing happens.
     */
    override fun onResume() {
        super.onResume()
        if (UserSession.instance.isLoggedIn) {
            favorItem?.let {
                doDetailFavorAction(it)
            }
        }
        favorItem = null
    }

    /**
     * Receives FavorEvent on the main thread. productId may hold several comma-separated ids, and
     * each trimmed id is matched against every product; for example, "12, 34" matches products 12
     * and 34. Each match gets isFavor set by the action and its row redrawn, and matches for other
     * actions are redrawn unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wishListRefresh(favor: FavorEvent) {
        if (favor.productId.isEmpty()) {
            return
        }

        val strings = favor.productId.split(",")
        productList.forEachIndexed { index, postProduct ->
            for (favorProd in strings) {
                if (favorProd.trim() == postProduct.productId.toString()) {
                    if (favor.action == ProductHolder.Action.ADD_FAVOR) {
                        postProduct.isFavor = true
                    } else if (favor.action == ProductHolder.Action.REMOVE_FAVOR) {
                        postProduct.isFavor = false
                    }
                    productAdapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Handles taps on the wishlist and cart child views registered in initView. The local id is
     * the tapped view's id and shadows the post id field.
     */
    override fun onItemClick(
        quickList: BaseQuickAdapter<PostProduct, *>,
        view: View,
        position: Int
    ) {
        val product = quickList.getItem(position)
        val id = view.id
        if (id == R.id.iv_wishlist) {
            productPosition = position
            // When logged out, remembers the product and opens login; onResume completes the
            // action after the user returns.
            if (UserSession.instance.isLoggedIn) {
                favorItem = null
                doDetailFavorAction(product)
            } else {
                this.favorItem = product
                RouterHelper.openLogin(this@PostProductListActivity)
            }
        } else if (id == R.id.iv_cart) {
            // For the cart icon, reports the add-to-cart analytics, then opens the same quick
            // add-to-cart sheet as a row tap.
            CompanyReportPointManager.instance.uploadProductData(
                "product_cart",
                ProductData(
                    MMKVSettingHelper.instance.currency,
                    product?.productId.toString(),
                    product?.productName,
                    1,
                    product?.salePrice
                )
            )
            FacebookEventLogger.logAddToCart(
                this,
                product?.productId.toString(), product?.salePrice
            )
            RouterHelper.openQuickAddCartWithDefault(
                0L,
                1,
                position + 1,
                SafeValues.longOrZero(product?.productId),
                SafeValues.longOrZero(product?.productStyleId),
                1,
                7,
                "post_detail",
                "0",
                "community",
                "",
                product?.productName,
                "",
                "",
            )
        }
    }
}
