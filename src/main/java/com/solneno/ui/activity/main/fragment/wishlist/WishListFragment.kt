package com.solneno.ui.activity.main.fragment.wishlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.core.UserSession
import com.solneno.databinding.FmWishListBinding
import com.solneno.ui.activity.main.fragment.homefragment.EmptyProductListener
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.event.CountryLanguageCurrencyEvent
import com.solneno.ui.event.DeleteWishListProduct
import com.solneno.ui.event.ShareCustomInfoRefresh
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.ui.event.UpdateBagNumEvent
import com.solneno.ui.event.WishRefreshBean
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The Wishlist tab (MainActivity page 2). The favourites come first and the recommendations
 * follow them; both lists live in [WishListVM] and are shown through one adapter list.
 */
class WishListFragment : BaseVMFragment<WishListVM, FmWishListBinding>() {

    private val items = ArrayList<ProductListBean>()
    private var adapter: ProductForWishListAdapter? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private val spanCount = 2

    /**
     * Set by events that change the favourites while the tab is in the background; the list is
     * reloaded the next time the tab comes to the front.
     */
    private var needRefresh = false

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FmWishListBinding {
        return FmWishListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        recyclerView = RecyclerView(requireContext())
        refreshLayout = SmartRefreshLayout(requireContext())
        refreshLayout.addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.dropDownMenu.setDropDownMenu(refreshLayout)

        adapter = ProductForWishListAdapter(requireContext(), items, recyclerView, false, false).apply {
            setFragment(this@WishListFragment)
            setHolderListener(object : EmptyProductListener() {
                override fun onFavorAction(action: ProductHolder.Action, productId: Long) {
                    // A favourite removed from this list leaves it at once.
                    if (action == ProductHolder.Action.REMOVE_FAVOR) {
                        removeProduct(productId)
                    }
                }
            })
        }
        val layoutManager = CiderGridLayoutManager(requireContext(), spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Product cards take one column; empty states, split lines and footers the row.
                override fun getSpanSize(position: Int): Int {
                    return when (adapter?.getItemViewType(position)) {
                        100, 200, 800, 817, 815 -> 1
                        else -> spanCount
                    }
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.reloadProductList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Past the last favourites page this moves on to the recommendations.
                if (viewModel.productItems.any { it.isEmpty || it.isEmptyWithFilter }) {
                    viewModel.requestRecommendPage()
                } else {
                    viewModel.requestNextPage()
                }
            }
        })

        viewModel.reloadProductList()
        viewModel.getShoppingBagNum()
    }

    override fun startObserver() {
        viewModel.loadFinished.observe(this, Observer { showItems() })
        viewModel.itemsChanged.observe(this, Observer { showItems() })
        viewModel.recommendRefresh.observe(this, Observer { showItems() })
        viewModel.reset.observe(this, Observer { showItems() })
        viewModel.listLoaded.observe(this, Observer { refreshLayout.finishRefresh() })
        viewModel.recommendEnd.observe(this, Observer { refreshLayout.finishLoadMoreWithNoMoreData() })
    }

    /**
     * Rebuilds the adapter list from the view model: favourites, then recommendations.
     */
    private fun showItems() {
        items.clear()
        items.addAll(viewModel.productItems)
        items.addAll(viewModel.recommendItems)
        adapter?.notifyDataSetChanged()
        refreshLayout.finishLoadMore()
    }

    private fun removeProduct(productId: Long) {
        val index = viewModel.productItems.indexOfFirst { it.productId == productId }
        if (index >= 0) {
            viewModel.removeItemAt(index)
            // The last favourite gone: show the empty state with recommendations again.
            if (viewModel.productItems.isEmpty()) {
                viewModel.reloadProductList()
            }
            showItems()
        }
    }

    override fun setIsForeground(mIsForeground: Boolean, isAppStartRouter: String?) {
        super.setIsForeground(mIsForeground, isAppStartRouter)
        if (mIsForeground && needRefresh && mIsInit) {
            needRefresh = false
            viewModel.reloadProductList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cleanShoppingBag(event: ShoppingBagEvent) {
        // Posted after the count is stored (also by this tab's own fetch); this tab shows no bag
        // badge, so there is nothing to redraw, and fetching again here would never end.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBagNumEvent(event: UpdateBagNumEvent) {
        viewModel.getShoppingBagNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wishListRefresh(event: WishRefreshBean) {
        needRefresh = true
        if (getIsForeground() && mIsInit) {
            needRefresh = false
            viewModel.reloadProductList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wishListProductDelete(event: DeleteWishListProduct) {
        val productId = event.productId?.toLongOrNull() ?: return
        if (mIsInit) {
            removeProduct(productId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTranslation(event: CountryLanguageCurrencyEvent) {
        needRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareCustomInfoRefresh(event: ShareCustomInfoRefresh) {
        if (UserSession.getInstance().isLoggedIn) {
            viewModel.getShareCustomInfo()
        }
    }
}
