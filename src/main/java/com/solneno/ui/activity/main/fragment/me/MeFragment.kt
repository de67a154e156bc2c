/*
 * Builds the Me tab's views in code and wires them to MeVM: a scroll view holds a settings link,
 * name and level text, a four-column order grid, a four-column menu grid and a two-column
 * recommendation grid. initBinding must run first because it creates the lateinit views; initView
 * then fills the order entries, attaches adapters and starts the first load; startObserver turns
 * each successful LiveData result into view updates. refreshPage reissues the section requests on
 * return to the foreground and on a language/currency event, and the order, message and points
 * requests run only for a signed-in user. The menu is rebuilt from two results that arrive
 * separately, so whichever lands last yields the shown list.
 */
package com.solneno.ui.activity.main.fragment.me

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.route.RouterHelper
import app.router.UrlRouter
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.RoutePath
import com.solneno.core.UserSession
import com.solneno.i18n.TranslationManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.LivechatMsgBean
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.MeMenuBean
import com.solneno.ui.bean.kt.MeMenuItemBean
import com.solneno.ui.bean.kt.OrderStatusCount
import com.solneno.ui.event.CountryLanguageCurrencyEvent
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.ui.event.UpdateBagNumEvent
import com.solneno.ui.event.UpdateHeadImgEvent
import com.solneno.ui.event.UpdateSiteMsgCountEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

const val K_USER_CENTER_ICONS_DATA = "K_USER_CENTER_ICONS_DATA"
const val K_USER_CENTER_ABOUT_DATA = "K_USER_CENTER_ABOUT_DATA"
const val key_customer_service = "customerService"
const val key_gc = "giftCard"
const val key_sc = "storeCredit"
const val key_coupons = "coupons"
const val key_points = "points"
const val key_return_policy = "returnPolicy"
const val key_sustainability = "sustainability"
const val key_recent_viewed = "recentlyViewed"
const val key_about_cider = "aboutCider"
const val key_refer_earn = "referEarn"

/**
 * The Me tab (MainActivity page 3): order entries with their status counts, the personal-centre
 * menu from the server and the "you may also like" recommendations. The first commit has no layout
 * for this page, so the views are built here.
 */
class MeFragment : BaseVMFragment<MeVM, ViewBinding>() {

    /**
     * The four order shortcuts, whose redNumber badges are rewritten in place; showOrderCounts
     * depends on their fixed positions.
     */
    private val orderList = ArrayList<MeMenuBean>()
    /**
     * Scratch list that MeMenuBuilder rewrites on each rebuild; the adapter is given a copy of it,
     * never this instance.
     */
    private val mainMenuList = ArrayList<MeMenuBean>()
    private val orderAdapter = MeMenuAdapter()
    private val menuAdapter = MeMenuAdapter()
    /**
     * Nullable until initView, because it needs requireContext() and recommendView, which exist
     * only after initBinding.
     */
    private var recommendAdapter: ProductForWishListAdapter? = null
    /**
     * This same instance is handed to the adapter and is refilled in place, never replaced.
     */
    private val recommendItems = ArrayList<ProductListBean>()
    /**
     * The latest menu items and last chat message are cached so that either observer can rebuild
     * the menu with both.
     */
    private var meMenuItemBean: MeMenuItemBean? = null
    private var lastMessageBean: LivechatMsgBean? = null
    /**
     * These three are assigned in initBinding and written by refreshPage, so refreshPage must not
     * run before the views are built.
     */
    private lateinit var recommendView: RecyclerView
    private lateinit var nameView: TextView
    private lateinit var levelView: TextView

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val context = inflater.context
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The signed-in user's name, then their level and points.
        nameView = TextView(context).apply { textSize = 20f }
        levelView = TextView(context)
        // Settings opens from this page, signed in or not.
        val settingsView = TextView(context).apply {
            text = TranslationManager.getTranslationOrResource("static.common.settings", R.string.static_common_settings)
            setOnClickListener { ARouter.getInstance().build("/user/setting").navigation() }
        }
        content.addView(settingsView)
        content.addView(nameView)
        content.addView(levelView)
        val orderView = RecyclerView(context).apply { layoutManager = GridLayoutManager(context, 4) }
        val menuView = RecyclerView(context).apply { layoutManager = GridLayoutManager(context, 4) }
        recommendView = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 2)
            // Keeps this grid from scrolling on its own, so it moves with the outer
            // NestedScrollView whose scroll listener drives paging.
            isNestedScrollingEnabled = false
        }
        orderView.adapter = orderAdapter
        menuView.adapter = menuAdapter
        content.addView(orderView)
        content.addView(menuView)
        content.addView(recommendView)
        val root = NestedScrollView(context).apply { addView(content) }
        root.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            // Near the bottom of the page the next recommendation page is requested.
            val child = (v as NestedScrollView).getChildAt(0)
            // Fires once the viewport is within one screen of the end: viewport 1000 and content
            // 5000 triggers at scrollY 3000 or more. hasMore must be true and productListRequest
            // must be null, so scrolling while a page request is recorded does not start another.
            if (child != null && scrollY + v.height >= child.height - v.height
                && viewModel.hasMore && viewModel.productListRequest == null) {
                viewModel.loadNextPage()
            }
        })
        // ViewBinding has a single getRoot method, so this lambda serves as the binding and
        // returns the scroll view.
        return ViewBinding { root }
    }

    override fun initView() {
        // orderList itself goes to the adapter, so the later in-place badge changes plus
        // notifyDataSetChanged are what the grid shows.
        MeMenuBuilder.addOrderProgressItems(orderList)
        orderAdapter.submitList(orderList)
        orderAdapter.setOnItemClickListener { _, _, position -> openOrderList(position) }
        // getItem can yield null for a position, which onMenuClick ignores.
        menuAdapter.setOnItemClickListener { adapter, _, position -> onMenuClick(adapter.getItem(position)) }
        recommendAdapter = ProductForWishListAdapter(requireContext(), recommendItems, recommendView).apply {
            setFragment(this@MeFragment)
        }
        recommendView.adapter = recommendAdapter
        // refreshPage requests the page sections and refresh is a separate call; the
        // language/currency event repeats this same pair.
        refreshPage()
        viewModel.refresh()
    }

    override fun startObserver() {
        viewModel.meMenuItemLiveData.observe(this, Observer { result ->
            if (result.status == DataStatus.SUCCESS) {
                meMenuItemBean = result.data
                showMainMenu()
            }
        })
        viewModel.livechatMsgLiveData.observe(this, Observer { result ->
            if (result.status == DataStatus.SUCCESS) {
                lastMessageBean = result.data
                showMainMenu()
            }
        })
        viewModel.userLevelPointsLiveData.observe(this, Observer { result ->
            if (result.status == DataStatus.SUCCESS) {
                val points = result.data
                // Level "Gold" with 120 points gives "Gold · 120 points"; a missing part is
                // dropped along with the separator, and both missing gives empty text.
                levelView.text = listOfNotNull(points?.userLevelName, points?.userAvailablePoints?.let { "$it points" }).joinToString(" · ")
            }
        })
        viewModel.orderStatusCountLiveData.observe(this, Observer { result ->
            if (result.status == DataStatus.SUCCESS) {
                showOrderCounts(result.data)
            }
        })
        // The emitted value is unused; the grid is reloaded in full from viewModel.recommendList
        // on every emission.
        viewModel.productListLiveData.observe(this, Observer {
            recommendItems.clear()
            recommendItems.addAll(viewModel.recommendList)
            recommendAdapter?.notifyDataSetChanged()
        })
    }

    /**
     * Requests everything the page shows; the order and message requests need a signed-in user.
     */
    private fun refreshPage() {
        viewModel.observeMeMenuItem()
        viewModel.getShoppingBagNum()
        val loggedIn = UserSession.getInstance().isLoggedIn
        nameView.visibility = if (loggedIn) View.VISIBLE else View.GONE
        // The level line shares the name's visibility, so both hide together when signed out.
        levelView.visibility = nameView.visibility
        // Set even while hidden; a null user name leaves the view empty.
        nameView.text = UserSession.getInstance().userInfo?.userName
        if (loggedIn) {
            viewModel.observeOrderStatusCount()
            viewModel.observeSiteMessage()
            viewModel.observeLivechatMsg()
            viewModel.observeUserLevelPoints()
        }
    }

    private fun showMainMenu() {
        MeMenuBuilder.buildMainMenuList(mainMenuList, meMenuItemBean, lastMessageBean)
        // The copy gives the adapter a list instance distinct from mainMenuList, which the next
        // rebuild rewrites.
        menuAdapter.submitList(ArrayList(mainMenuList))
    }

    /**
     * The four order entries follow MeMenuBuilder.addOrderProgressItems: processing, shipped,
     * review, returning.
     */
    private fun showOrderCounts(count: OrderStatusCount?) {
        // A null count keeps the old badges, and the size check guarantees indexes 0 to 3 exist.
        if (count == null || orderList.size < 4) return
        orderList[0].redNumber = count.processingCount
        orderList[1].redNumber = count.shippedCount
        orderList[2].redNumber = count.reviewCount
        orderList[3].redNumber = count.returnCount
        orderAdapter.notifyDataSetChanged()
    }

    /**
     * Signed-out taps open login instead; a position past 3 makes getOrNull pass a null
     * displayType rather than throwing.
     */
    private fun openOrderList(position: Int) {
        if (!UserSession.getInstance().isLoggedIn) {
            RouterHelper.openLogin(requireContext())
            return
        }
        // The order list's tab for each shortcut, in the order of addOrderProgressItems.
        ARouter.getInstance().build(RoutePath.ORDER_LIST_NEW)
            .withString("displayType", listOf("PROCESSING", "SHIPPED", "REVIEW", "RETURN").getOrNull(position)).navigation()
    }

    private fun onMenuClick(item: MeMenuBean?) {
        if (item == null) return
        // Only items marked needLogin are gated; an item with a null or empty jumpUrl does nothing
        // after the check.
        if (item.needLogin && !UserSession.getInstance().isLoggedIn) {
            RouterHelper.openLogin(requireContext())
            return
        }
        val url = item.jumpUrl
        if (!url.isNullOrEmpty()) {
            UrlRouter.getInstance().dispatch(requireContext(), url)
        }
    }

    override fun setIsForeground(mIsForeground: Boolean, isAppStartRouter: String?) {
        super.setIsForeground(mIsForeground, isAppStartRouter)
        // mIsInit guards against touching the lateinit views before initBinding has run.
        if (mIsForeground && mIsInit) {
            refreshPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSiteMessageCount(event: UpdateSiteMsgCountEvent) {
        // Only the site-message request is repeated, not the whole page.
        viewModel.observeSiteMessage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCountryLanguageCurrency(event: CountryLanguageCurrencyEvent) {
        refreshPage()
        viewModel.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCartNum(event: ShoppingBagEvent) {
        // Posted after the count is stored (also by this tab's own fetch); this tab shows no bag
        // badge, so there is nothing to redraw, and fetching again here would never end.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBagNumEvent(event: UpdateBagNumEvent) {
        // MeInteractor.addItemToBag posts this event after a successful add, so a new bag count is
        // fetched.
        viewModel.getShoppingBagNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHeadImg(event: UpdateHeadImgEvent) {
        // A new head image reloads only the menu items; the name text is left as it is.
        viewModel.observeMeMenuItem()
    }
}
