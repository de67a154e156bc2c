/*
 * Shows a dialog-style page of products that can be added to the cart, with a cart status bar,
 * optional price tabs, filter drop-downs and an optional list of cart items. onCreate builds the
 * presenter, wires the product grid and buttons, then loadCartData starts the first product load
 * and copies order data from SessionState. The presenter answers through the AddOnItemDialogView
 * callbacks, which fill the grid, build or rebind the filter panels and end refresh or load-more.
 * Every filter or tab change goes through the presenter's selected values and ends in
 * reloadProductList. addOnPageType picks the button label, the tracking calls and which
 * BooleanHolder event a button posts before the page closes.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.databinding.LayoutAddOnItemListBinding
import com.solneno.databinding.LayoutCartAddMoreItemBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.PageTracker
import com.solneno.manager.TrackingFacade
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.FilterValueBean
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.RowValueBean
import com.solneno.ui.bean.kt.CartInfoBean
import com.solneno.ui.bean.kt.CurTypeSuccessStyleBean
import com.solneno.ui.bean.kt.HighlightListBean
import com.solneno.ui.bean.kt.Product
import com.solneno.ui.filter.DropListViewCategoryType
import com.solneno.widget.fonts.FontsTextView
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import com.solneno.widget.tab.CiderTabLayout
import app.filter.FilterPanel
import app.filter.FilterPanelListener
import app.filter.FilterPanelView
import app.filter.SizeFilterPanel
import app.filter.SortFilterPanel
import app.comments.BooleanHolder
import app.comments.CartChosenEvent
import app.comments.OrderSummaryData
import app.comments.TabSelectedEvent
import app.route.RouterHelper
import app.util.ColorParser
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.FilterViewBuilder
import com.solneno.manager.PageTracker as PageStack
import app.util2.ScreenSize as ScreenUtils
import app.util2.SpannableFactory
import app.util2.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

@Route(path = "/product/addOnItem")
class AddOnItemDialogActivity : BaseDialogActivity<LayoutCartAddMoreItemBinding>(),
    AddOnItemDialogView {
    companion object {
        /**
         * Matched case-insensitively against the presenter's filter summary keys in getSortValue.
         */
        private const val SORT_FILTER_TYPE: String = "sort"
    }

    /**
     * The product grid is not part of this binding; it lives in mainViewBinding, whose root is
     * handed to the drop-down menu as its content in showProductList.
     */
    override fun initBinding(layoutInflater: LayoutInflater): LayoutCartAddMoreItemBinding {
        return LayoutCartAddMoreItemBinding.inflate(layoutInflater)
    }

    /**
     * Passed to the presenter as addItemType; when opened from "add_more_source", the value
     * "SHIPPING" selects tracking type "addItems" and any other value selects "addGiveaway".
     */
    @JvmField
    @Autowired(name = "addOnItemType")
    var addOnItemType: String = ""


    /**
     * "add_more_source" selects the continue label and page type 1; "checkout_source" makes the
     * back button post a BooleanHolder.
     */
    @JvmField
    @Autowired(name = "click_source")
    var clickSource: String = ""

    var sort: String? = null

    /**
     * Both badges stay null until showProductList inflates the filter tabs, so updateFilterState
     * checks each for null before touching it.
     */
    private var filterCountView: TextView? = null
    private var stickyFilterCountView: TextView? = null
    lateinit var mainViewBinding: LayoutAddOnItemListBinding
    /**
     * Filled once by the first showProductList call; while it is non-empty, later results only
     * rebind data into the existing panels.
     */
    private val filterViews: ArrayList<FilterPanel> = ArrayList()
    var filterHeight: kotlin.Int = 0
    private var rowValues: ArrayList<RowValueBean> = ArrayList()
    private val tabNames: ArrayList<kotlin.String> = ArrayList()
    /**
     * Values used here: 1 add-more page, 2 checkout, 3 continue to checkout once cart info is
     * bound, 4 new-user gift make-up. Button clicks, the summary dialog and the back button all
     * branch on it.
     */
    private var addOnPageType = 1
    private var addOnTrackingType = "addItems" // addItems, addGiveaway, cartCheckout
    /**
     * Holds the success style from the latest cart info; bindCartInfo compares its type and ID
     * with typeUniqueId to decide between the success look and the progress bar.
     */
    private var curTypeSuccessStyleApplied: CurTypeSuccessStyleBean? = null
    private var successStyleApplied =
        false // 标记额外类型成功样式是否已经设置完成
    /**
     * Set only once, by the first bindCartInfo, to addOnItemType concatenated with typeUniqueId;
     * with a null v1AddOnItem the concatenation yields "nullnull", which is not empty, so it is
     * never set again.
     */
    private var typeUniqueId: kotlin.String? = "" // 标识当前项信息
    /**
     * Created at most once, in showCartItems, and attached to the cart-item RecyclerView.
     */
    var addOnItemAdapter: AddOnItemAdapter? = null

    @JvmField
    @Autowired(name = "collectionId")
    var collectionId: kotlin.String = ""

    @JvmField
    @Autowired(name = "showPriceBar")
    var showPriceBar: kotlin.Boolean = false

    @JvmField
    @Autowired(name = "showNewUserGiftMakeUpPopover")
    var showNewUserGiftMakeUpPopover: kotlin.Boolean = false

    @JvmField
    @Autowired(name = "scene")
    var scene: kotlin.String? = ""

    @JvmField
    @Autowired(name = "showCartList")
    var showCartList: kotlin.Boolean = false
    /**
     * Created in onCreate before any view setup; nearly every method here reads it, so none of
     * them may run before onCreate.
     */
    private lateinit var mPresenter: AddOnItemDialogPresenter
    lateinit var productListAdapter: ProductForWishListAdapter
    private lateinit var itemDecoration: DressProductItemDecoration
    var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    private var gridLayoutManager: GridLayoutManager? = null
    var summaryDialog: AddItemSummaryDialog? = null

    /**
     * Starts the first product request, then copies fees, selected IDs and summary images from
     * SessionState. summaryImages must be on the presenter before bindCartInfo, which uses it to
     * show or hide the cart bar button and checkout image.
     */
    private fun loadCartData() {
        val sessionState = SessionState.getInstance()
        mPresenter.loadCollectionProducts(
            SafeValues.nonNullString(collectionId),
            showPriceBar,
            SafeValues.nonNullString(slidePriceId)
        )
        mPresenter.orderFees = sessionState.orderFees
        mPresenter.selectedItemIds = sessionState.selectedItemIds
        mPresenter.summaryImages = sessionState.summaryImages
        val cartInfo = sessionState.cartInfo
        curTypeSuccessStyleApplied = cartInfo?.v1AddOnItem?.curTypeSuccessStyle
        bindCartInfo(sessionState.cartInfo)
    }

    // 产品列表
    private fun initProductList() {
        // Inflated on its own rather than into the dialog layout; showProductList passes its root
        // to the drop-down menu as the content under the filter tabs.
        mainViewBinding = LayoutAddOnItemListBinding.inflate(layoutInflater)
        // Spacings passed to the decoration are 0dp, 2dp and 12dp, converted to pixels for the
        // current display.
        val gutter = AppUtils.dpToPxWithContext(mActivity, 0f)
        val halfGutter = AppUtils.dpToPxWithContext(mActivity, 2f)
        val topSpacing = AppUtils.dpToPxWithContext(mActivity, 12f)
        itemDecoration = DressProductItemDecoration(0, gutter, halfGutter, topSpacing)
        mainViewBinding.recyclerView.addItemDecoration(itemDecoration)
        mainViewBinding.recyclerView.isNestedScrollingEnabled = true
        val productList = mPresenter.productItems

        // The adapter shares the presenter's productItems list, so presenter changes appear after
        // the notifyDataSetChanged calls in the view callbacks.
        productListAdapter = ProductForWishListAdapter(mActivity, productList, mainViewBinding.recyclerView).apply { setShowPrice(false) }
        productListAdapter.setItemClickListener { view1: View ->
            onQuickAddClick(
                this,
                view1
            )
        }
        // The list's filter button goes through onRetryClick, which resets filters, reloads and
        // resyncs the badges.
        productListAdapter.setFilterClickListener { view1: View ->

            onRetryClick(
                this,
                view1
            )
        }
        mainViewBinding.recyclerView.adapter = productListAdapter
        //设置瀑布流的layoutmanager
        staggeredLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        gridLayoutManager = CiderGridLayoutManager(this, 2)
        // In the two-column grid, view types 100, 200, 800, 815 and 817 take one column so those
        // cards sit side by side; any other type spans both columns, e.g. a row of an unlisted
        // type gets span 2.
        gridLayoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = productListAdapter
                val type: Int = adapter.getItemViewType(position)
                //根据不同的类型设置不同的占用part
                when (type) {
                    100, 200, 800, 815, 817 -> return 1
                }
                return 2
            }
        })
        mainViewBinding.recyclerView.layoutManager = gridLayoutManager
        // Load-more asks the presenter for the next page; the presenter then calls
        // notifyRecommendLoaded or showNoMorePages. Pull-to-refresh reloads from the start with
        // the current filters.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                mPresenter.loadNextPage(collectionId, showPriceBar, SafeValues.nonNullString(slidePriceId))
            }

            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                reloadProductList()
            }
        })

        //返回
        binding.fourthImage.setOnClickListener { v: View ->
            this.onBackClick(
                this,
                v
            )
        }
        //展开dialog
        binding.fifthText.setOnClickListener { v: View ->
            this.onCartBarClick(
                this,
                v
            )
        }
        //展开dialog
        binding.thirdImage.setOnClickListener { v: View ->
            this.onCheckoutClick(
                this,
                v
            )
        }
        binding.secondText.setTextTypeBold()


        binding.secondText.setOnClickListener { view: View ->
            this.onContinueClick(
                this,
                view
            )
        }


        // "add_more_source" takes precedence over the gift popover flag; for example, an empty
        // source with showNewUserGiftMakeUpPopover true gives page type 4 and tracking type
        // "cartCheckout". bindCartInfo may later overwrite both the label and the type.
        if (TextUtils.equals(clickSource, "add_more_source")) {
            binding.secondText.text = TranslationManager.getByKey(
                R.string.cart_addMoreItemContinued,
                R.string.continued
            ).uppercase()
            addOnPageType = 1

            addOnTrackingType = if (TextUtils.equals(addOnItemType, "SHIPPING"))
                "addItems"
            else
                "addGiveaway"

            TrackingFacade.getInstance().trackAddItemsButtonShow(addOnTrackingType)
        } else if (showNewUserGiftMakeUpPopover) {
            binding.secondText.text = TranslationManager.getByKey(
                R.string.cart_addItemsMakeUp,
                R.string.addMakeUp
            ).uppercase()
            addOnPageType = 4
            addOnTrackingType = "cartCheckout"

            TrackingFacade.getInstance().trackCartCheckoutButtonShow()
        } else {
            binding.secondText.text = TranslationManager.getByKey(
                R.string.cart_addItemsCheckout,
                R.string.checkout
            ).uppercase()
            addOnPageType = 2
            addOnTrackingType = "cartCheckout"

            TrackingFacade.getInstance().trackCartCheckoutButtonShow()
        }

        // Tracked once per creation, with whichever tracking type the branches above chose.
        TrackingFacade.getInstance().trackAddOnPageShow(addOnTrackingType)
    }

    /**
     * Every tab, filter, retry and refresh path ends here; the presenter applies its current
     * selected values to the request.
     */
    private fun reloadProductList() {
        mPresenter.reloadProducts(
            SafeValues.nonNullString(collectionId),
            showPriceBar,
            SafeValues.nonNullString(slidePriceId)
        )
    }

    /**
     * Tabs appear only when showPriceBar is true and rows exist; otherwise the container is hidden
     * and the stored rows stay unchanged.
     */
    fun setRowTabs(rowValues: List<RowValueBean?>?) {
        if (rowValues.isNullOrEmpty() || showPriceBar == false) {
            binding.tabContainer.visibility = android.view.View.GONE
            return
        }
        binding.tabContainer.visibility = android.view.View.VISIBLE
        this.rowValues = rowValues as ArrayList<RowValueBean>
        tabNames.clear()
        for (bean in this.rowValues) {
            // A null rowName becomes the text "null" through toString.
            tabNames.add(bean.rowName.toString())
        }
        // The first tab starts selected; the guide view is attached to the tab layout.
        binding.tabLayout.setTabList(tabNames, 0)
        binding.tabLayout.addGuideView(binding.ivGuide)
        binding.tabLayout.setOnTabClickListener(object : CiderTabLayout.OnTabClickListener {
            override fun onTabSelected(position: kotlin.Int) {
                val tabRowValues = this@AddOnItemDialogActivity.rowValues
                // Ignores positions outside the stored rows, so a stale click cannot index past
                // the list.
                if (position < 0 || position >= tabRowValues.size) {
                    return
                }
                // Price filters are applied before the tapped row becomes the selected filter, and
                // only then is the list reloaded.
                mPresenter.applyTabPriceFilters()
                mPresenter.setSelectedFilter(tabRowValues[position])
                reloadProductList()
            }
        })
    }

    /**
     * Stores the cart info on the presenter, then updates the total, bar background, label colour,
     * success style or progress, and button label. A null bean skips all of that, but the
     * summary-image visibility at the end still runs.
     */
    fun bindCartInfo(cartInfoBean: CartInfoBean?) {
        mPresenter.cartInfo = cartInfoBean
        if (cartInfoBean != null) {
            binding.totalPriceText.text = cartInfoBean.totalShouldPay
            val needAddItemBackgroundColor = cartInfoBean.v1AddOnItem?.needAddItemBackgroundColor
            if (!needAddItemBackgroundColor.isNullOrEmpty()) {
                applyTopRoundedBackground(needAddItemBackgroundColor)
            }
            binding.fourthText.setTextTypeBold()
            val specialChanceColor = cartInfoBean.v1AddOnItem?.specialChanceColor
            if (!specialChanceColor.isNullOrEmpty()) {
                binding.fourthText.setTextColor(
                    ColorParser.parseColor(
                        specialChanceColor
                    )
                )
            } else {
                binding.fourthText.setTextColor(Color.WHITE)
            }


            // Fixes the item identity on the first bind so that later binds can detect a change of
            // add-on item.
            if (TextUtils.isEmpty(typeUniqueId)) {
                typeUniqueId = "" + cartInfoBean.v1AddOnItem?.addOnItemType + cartInfoBean.v1AddOnItem?.typeUniqueId
            }


            curTypeSuccessStyleApplied = cartInfoBean.v1AddOnItem?.curTypeSuccessStyle
            val newTypeUniqueId: String =
                if (curTypeSuccessStyleApplied != null) curTypeSuccessStyleApplied!!.addOnItemType + curTypeSuccessStyleApplied!!.typeUniqueId else ""

            // needAddOnItem 1: the same item with a success style re-applies that style; a new
            // style not yet applied shows progress; no style clears the flag and shows progress.
            // When a style is already applied and the IDs differ, nothing is redrawn.
            // needAddOnItem 0 applies the success style only once.
            if (cartInfoBean.v1AddOnItem?.needAddOnItem == 1) {
                if (curTypeSuccessStyleApplied != null && typeUniqueId == newTypeUniqueId) {
                    // 若额外类型成功样式成功且当前额外项未改变，则延续成功样式显示
                    if (curTypeSuccessStyleApplied != null) {
                        successStyleApplied = true
                        applyCurTypeStyle(curTypeSuccessStyleApplied!!)
                    }
                } else {
                    if (curTypeSuccessStyleApplied != null) {
                        if (!successStyleApplied) {
                            bindProgressInfo(cartInfoBean)
                        }
                    } else {
                        successStyleApplied = false
                        bindProgressInfo(cartInfoBean)
                    }
                }
            } else if (cartInfoBean.v1AddOnItem?.needAddOnItem == 0) {
                // 如果当前不需要添加额外项（即已经添加），则延续成功样式显示
                if (!successStyleApplied) {
                    if (curTypeSuccessStyleApplied != null) {
                        successStyleApplied = true
                        applyCurTypeStyle(curTypeSuccessStyleApplied!!)
                    }
                }
            }
            binding.fourthText.setTextColor(ContextCompat.getColor(this, R.color.color_cccccc))

            // After any non-null cart info, pages not opened from add-more switch to the "continue
            // to checkout" label and type 3, and the button show is tracked on every such bind.
            if (TextUtils.equals(
                    clickSource,
                    "add_more_source"
                )
            ) {
                binding.secondText.text = TranslationManager.getByKey(
                    R.string.cart_addMoreItemContinued,
                    R.string.continued
                ).uppercase()
                addOnPageType = 1
            } else {
                binding.secondText.text = TranslationManager.getByKey(
                    R.string.cart_addItemsContinueToCheckout,
                    R.string.continueToCheckout
                ).uppercase()
                addOnPageType = 3
                TrackingFacade.getInstance().trackContinueCheckoutButtonShow()
            }
        }
        // The cart bar button and the checkout image are visible only while the presenter holds
        // summary images.
        if (!mPresenter.summaryImages.isNullOrEmpty()) {
            binding.fifthText.visibility = android.view.View.VISIBLE
            binding.thirdImage.visibility = android.view.View.VISIBLE
        } else {
            binding.fifthText.visibility = android.view.View.GONE
            binding.thirdImage.visibility = android.view.View.GONE
        }
    }

    /**
     * 应用额外商品类型相关的成功，样式显示
     */
    private fun applyCurTypeStyle(curTypeSuccessStyleBean: CurTypeSuccessStyleBean) {
        // Empty fields leave the current text, background or colour in place. A text colour also
        // stretches the progress view to fill its parent (-1 is MATCH_PARENT) in that colour, so
        // the bar appears full.
        if (!TextUtils.isEmpty(curTypeSuccessStyleBean.content)) {
            binding.thirdText.text =
                SafeValues.nonNullString(curTypeSuccessStyleBean.content).uppercase()
        }
        if (!TextUtils.isEmpty(curTypeSuccessStyleBean.backgroundColor)) {
            applyTopRoundedBackground(curTypeSuccessStyleBean.backgroundColor)
        }
        if (!TextUtils.isEmpty(curTypeSuccessStyleBean.textColor)) {

            binding.thirdText.setTextColor(ColorParser.parseColor(curTypeSuccessStyleBean.textColor))
            val layoutParams = binding.progressView.layoutParams
            layoutParams.width = -1
            layoutParams.height = -1
            binding.progressView.layoutParams = layoutParams
            applyProgressColor(curTypeSuccessStyleBean.textColor)
        }
    }

    /**
     * cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
     * first four values round only the top two corners by 10dp.
     */
    private fun applyTopRoundedBackground(color: kotlin.String?) {
        val background = GradientDrawable()
        val radius = DeviceUtils.dpToPx(10f).toFloat()
        background.cornerRadii =
            floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        background.setColor(ColorParser.parseColor(color))
        binding.statusView.background = background
    }

    /**
     * Rounds all four corners of the progress fill by 4dp.
     */
    private fun applyProgressColor(color: kotlin.String?) {
        val background = GradientDrawable()
        background.cornerRadius = DeviceUtils.dpToPx(4f).toFloat()
        background.setColor(ColorParser.parseColor(color))
        binding.progressView.background = background
    }

    /**
     * The label is plain content, or highlighted content when a highlight list exists; a missing
     * content keeps the old text. The fill width is (screen width − 40dp) × progress / 100 in
     * integer math.
     */
    private fun bindProgressInfo(cartInfoBean: CartInfoBean?) {
        if (cartInfoBean == null) {
            return
        }
        if (!TextUtils.isEmpty(cartInfoBean.v1AddOnItem?.content)) {
            if (cartInfoBean.v1AddOnItem?.highlightList.isNullOrEmpty()) {
                binding.thirdText.text = cartInfoBean.v1AddOnItem?.content
            } else {
                val highlightText = buildHighlightText(
                    SafeValues.nonNullString(cartInfoBean.v1AddOnItem?.content),
                    cartInfoBean.v1AddOnItem?.highlightList,
                    cartInfoBean.v1AddOnItem?.needAddItemTextColor
                )
                binding.thirdText.text = highlightText.build()
            }
        }
        val currentProgress = SafeValues.intOrZero(cartInfoBean.v1AddOnItem?.currentProgress)
        val screenWidth = SafeValues.intOrZero(
            ScreenUtils.getScreenWidth(CiderApplication.getApplicationInstance())
        ) - AppUtils.dpToPxInt(40f)
        // E.g. at 3x density, 1080px screen: (1080 − 120) × 45 / 100 = 432px for 45% progress; 0
        // gives an empty bar.
        val progressWidth = screenWidth * currentProgress / 100
        val layoutParams = binding.progressView.layoutParams
        layoutParams.width = progressWidth
        layoutParams.height = -1
        binding.progressView.layoutParams = layoutParams
        // The bar colour changes only for positive progress; at zero the previous background
        // remains.
        if (SafeValues.intOrZero(cartInfoBean.v1AddOnItem?.currentProgress) > 0) {
            if (!TextUtils.isEmpty(cartInfoBean.v1AddOnItem?.needAddItemProgressBarColor)) {
                applyProgressColor(cartInfoBean.v1AddOnItem?.needAddItemProgressBarColor)
            }
        }
    }

    /**
     * Walks the highlights in list order and splits the remaining text at the first occurrence of
     * each. The part before it uses defaultColor, the highlight uses its own colour, and both are
     * bold and uppercased. Empty highlights and highlights not found in the remaining text are
     * skipped.
     */
    private fun buildHighlightText(
        content: kotlin.String,
        highlightList: List<HighlightListBean>?,
        defaultColor: kotlin.String?
    ): SpannableFactory.SpannableBuilder {
        var content = content
        val builder = SpannableFactory.newBuilder("")
        if (!highlightList.isNullOrEmpty()) {
            for (i in highlightList.indices) {
                val highlight = highlightList[i]
                if (TextUtils.isEmpty(highlight.content)) {
                    continue
                }
                val highlightContent = SafeValues.nonNullString(highlight.content)
                if (!content.contains(highlightContent)) {
                    continue
                }
                // For content "Add $10 for free shipping" with highlights "$10" and "free", the
                // segments are "ADD ", "$10", " FOR ", "FREE", then the tail " SHIPPING".
                val highlightIndex = content.indexOf(highlightContent)
                val prefix = content.substring(0, highlightIndex).uppercase()
                val next = builder.setText(prefix)
                    .bold()
                    .setForegroundColor(ColorParser.parseColor(defaultColor))
                    .apply()
                next.setText(highlightContent.uppercase())
                    .bold()
                    .setForegroundColor(ColorParser.parseColor(highlight.color))
                    .apply()
                // Only the text after the match is searched next, so a highlight that appears
                // before an earlier one is not found.
                content = content.substring(highlightIndex + highlightContent.length, content.length)
            }
        }
        // The tail after the last match, or the whole text when nothing matched, is added in the
        // default colour.
        if (!content.isEmpty()) {
            builder.setText(content.uppercase())
                .bold()
                .setForegroundColor(ColorParser.parseColor(defaultColor))
                .apply()
        }
        return builder
    }

    /**
     * Returns the first panel of the given kind in filterViews, or null when none was built;
     * applyFilterRows casts the result back to the concrete type.
     */
    private val sizeFilterView: FilterPanel?
        get() {
            for (filterPanel in filterViews) {
                if (filterPanel is SizeFilterPanel) {
                    return filterPanel
                }
            }
            return null
        }

    val sortFilterView: FilterPanel?
        get() {
            for (filterPanel in filterViews) {
                if (filterPanel is SortFilterPanel) {
                    return filterPanel
                }
            }
            return null
        }

    private val headerFilterView: FilterPanel?
        get() {
            for (filterPanel in filterViews) {
                if (filterPanel is FilterPanelView) {
                    return filterPanel
                }
            }
            return null
        }

    /**
     * 获取categoryId过滤器引用
     */
    val categoryFilterView: FilterPanel?
        get() {
            for (filterPanel in filterViews) {
                if (filterPanel is DropListViewCategoryType) {
                    return filterPanel
                }
            }
            return null
        }

    /**
     * Runs at most once, since an attached adapter makes it return. The list shows only with
     * showCartList set and a non-empty routed product list.
     */
    fun showCartItems() {
        if (binding.recyclerView.adapter != null) {
            return
        }
        val products = productList
        if (showCartList && !products.isNullOrEmpty()) {
            binding.cartListLayout.visibility = android.view.View.VISIBLE

            (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false

            binding.firstText.text = TranslationManager.getTranslationByKey(
                "cart.addOnItem.cartTitle",
                R.string.cartTitle
            ).uppercase()

            if (addOnItemAdapter == null) {
                addOnItemAdapter = AddOnItemAdapter()
                addOnItemAdapter?.submitList(products)
                addOnItemAdapter?.addOnItemChildClickListener(R.id.root) { adapter, view, position ->
                    this.toggleProductChecked(
                        adapter,
                        view,
                        position
                    )
                }
                binding.recyclerView.adapter = addOnItemAdapter
            }
        } else {
            binding.cartListLayout.visibility = android.view.View.GONE
        }
    }

    /**
     * Read as a serializable extra; the injector sets it to null when the extra is absent.
     */
    @JvmField @Autowired(name = "product/list")
    var productList: ArrayList<Product>? = ArrayList()

    /**
     * Builds a new summary dialog on each call, sharing the presenter. The button show is tracked
     * by page type only when the button label is non-empty. The action button tracks the click,
     * posts BooleanHolder(true) for type 4 or a plain one otherwise, then closes both the dialog
     * and this page.
     */
    fun showSummaryDialog() {
        summaryDialog = AddItemSummaryDialog(mActivity, R.style.StyleDialogTransparentForAddItemSummary)
        summaryDialog?.setPresenter(mPresenter)
        summaryDialog?.setOnDismissListener { di: DialogInterface? ->
            this.onSummaryDismissed(
                this,
                di
            )
        }
        if (binding.secondText.getText().toString().isNotEmpty()) {
            if (addOnPageType == 2 || addOnPageType == 4) {
                TrackingFacade.getInstance().trackCartCheckoutButtonShow()
            } else if (addOnPageType == 3) {
                TrackingFacade.getInstance().trackContinueCheckoutButtonShow()
            } else if (addOnPageType == 1) {
                TrackingFacade.getInstance().trackAddItemsButtonShow(addOnTrackingType)
            }
        }

        summaryDialog?.
        setOnActionListener(object : AddItemSummaryDialog.OnActionListener {
            override fun onClick(view: android.view.View) {
                if (addOnPageType == 2 || addOnPageType == 4) {
                    TrackingFacade.getInstance().trackCartCheckoutButtonClick()
                } else if (addOnPageType == 3) {
                    TrackingFacade.getInstance().trackContinueCheckoutButtonClick()
                } else if (addOnPageType == 1) {
                    TrackingFacade.getInstance().trackAddItemsButtonClick(addOnTrackingType)
                }
                if (addOnPageType == 2 || addOnPageType == 3) {
                    EventBus.getDefault().post(BooleanHolder())
                } else if (addOnPageType == 4) {
                    EventBus.getDefault().post(BooleanHolder(true))
                } else {
                    EventBus.getDefault().post(BooleanHolder())
                }

                if (summaryDialog != null) {
                    summaryDialog?.dismiss()
                }
                this@AddOnItemDialogActivity.finish()
            }
        })
        summaryDialog?.show()
        summaryDialog?.let {
            // Colours the navigation bar while the dialog is showing.
            ImmersionBar.
            with (this, it)
                .navigationBarColor(R.color.color_ff531e)
                .navigationBarDarkIcon(true).init()
        }

        // Replaces the earlier dismiss listener after show: dismissing now restores translucency
        // and then clears summaryDialog.
        summaryDialog?.setOnDismissListener { di: DialogInterface? ->
            this.onSummaryDismissedTranslucent(
                this,
                di
            )
            this.onSummaryDismissed(
                this,
                di
            )
        }
    }

    /**
     * Shared by every filter panel. Selecting a new value adds it and reloads; selecting an
     * already chosen price value ("slidePriceId") only reloads. Deselecting reloads only when
     * something was removed. Clearing adds the value back without a reload. Reset reloads only if
     * it changed anything. Closing the popup refreshes every panel.
     */
    private val filterListener: FilterPanelListener = object : FilterPanelListener {
        override fun onFilterApplied(triggerListView: FilterPanel, bean: FilterValueBean) {
            // remove
            mPresenter.removeSelectedValue(bean)
            updateFilterState(triggerListView, bean.rowKey.toString())
        }

        override fun onItemSelected(triggerListView: FilterPanel, bean: FilterValueBean) {
            if (mPresenter.selectedValues.contains(bean)) {
                if ("slidePriceId" == bean.rowKey) {
                    reloadProductList()
                }
            } else {
                // add
                mPresenter.addFilterValue(bean)
                updateFilterState(triggerListView, bean.rowKey.toString())
                reloadProductList()
            }
        }

        override fun onViewResults() {
            binding.dropDownMenu.closePopup()
        }

        override fun onItemDeselected(triggerListView: FilterPanel, bean: FilterValueBean) {
            if (mPresenter.removeSelectedValue(bean)) {
                updateFilterState(
                    triggerListView,
                    bean.rowKey.toString()
                )
                reloadProductList()
            }
        }


        override fun onItemCleared(triggerListView: FilterPanel, bean: FilterValueBean) {
            if (mPresenter.selectedValues.contains(bean)) {
                return
            }
            mPresenter.addFilterValue(bean)
            updateFilterState(triggerListView, bean.rowKey.toString())
        }

        override fun onResetFilters(triggerListView: FilterPanel) {
            if (mPresenter.resetFiltersChanged()) {
                updateFilterState(triggerListView, "")
                reloadProductList()
            }
        }


        override fun onCloseRequested() {
            reloadProductList()
        }

        override fun onFilterClosed() {
            if (filterViews.isNotEmpty()) {
                for (searchViewHolder in filterViews) {
                    searchViewHolder.onRefresh()
                }
            }
        }
    }

    /**
     * Shows the active-filter count from the presenter on both badges, or hides them at zero.
     * Every panel except the one that triggered the change gets the changed row key; a null
     * trigger updates all panels.
     */
    private fun updateFilterState(triggerListView: FilterPanel?, key: kotlin.String?) {
        val selectedFilterCount = mPresenter.countActiveFilters()
        if (selectedFilterCount > 0) {
            if (filterCountView != null) {
                filterCountView!!.visibility = android.view.View.VISIBLE
                filterCountView!!.text = selectedFilterCount.toString() + ""
            }
            if (stickyFilterCountView != null) {
                stickyFilterCountView!!.visibility = android.view.View.VISIBLE
                stickyFilterCountView!!.text = selectedFilterCount.toString() + ""
            }
        } else {
            if (filterCountView != null) {
                filterCountView!!.visibility = android.view.View.GONE
            }
            if (stickyFilterCountView != null) {
                stickyFilterCountView!!.visibility = android.view.View.GONE
            }
        }

        for (filterPanel in filterViews) {
            if (triggerListView !== filterPanel) {
                filterPanel.onQueryChanged(key)
            }
        }
    }

    /**
     * The first call builds the tabs, sticky header, panels and popup; every later call only
     * rebinds the new filter rows.
     */
    override fun showProductList(
        sortKey: kotlin.String?,
        rowValues: List<RowValueBean>?,
        filterRows: List<FilterRowListBean>?,
        isRefresh: kotlin.Boolean
    ) {
        if (AppUtils.isListNotEmpty(filterViews)) {
            applyFilterRows(filterRows)
            return
        }
        setRowTabs(rowValues)
        sort = sortKey
        val contentViews: MutableList<View> = ArrayList()
        val tabViews: MutableList<View> = ArrayList()
        stickyFilterCountView = null
        val tabSelectState = HashMap<Int, Boolean>()
        binding.dropDownMenu.setCategorySource("checkout_page")
        binding.dropDownMenu.setNeedPostEvent(true)
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val measuredHeight = binding.statusView.measuredHeight
        // Popup height = screen height − 80dp − status bar view height − 174dp; e.g. 2400 − 240 −
        // 150 − 522 = 1488px at 3x density. measuredHeight is 0 if the view has not been measured
        // yet.
        filterHeight = screenHeight - DeviceUtils.dpToPx(80f) - measuredHeight
        filterHeight = filterHeight - DeviceUtils.dpToPx(174f)
        // The sticky copy of the filter bar starts hidden; its count badge is kept for
        // updateFilterState.
        val stickyFilterView = LayoutInflater.from(con).inflate(2131558567, null)
        stickyFilterView?.visibility = android.view.View.GONE
        stickyFilterView.findViewById<FontsTextView>(2131364313).setTextTypeBold()
        stickyFilterCountView = stickyFilterView.findViewById(2131364317)
        val arrowView = stickyFilterView.findViewById<ImageView>(2131362798)
        if (!filterRows.isNullOrEmpty()) {
            // The builder appends tabs, content views, panels and select states for the given
            // rows; the combined filter tab and FilterPanelView are then added last.
            FilterViewBuilder.addFilterViews(
                filterRows,
                con,
                tabViews,
                filterListener,
                filterViews,
                contentViews,
                tabSelectState,
                filterHeight
            )
            val filterTabView = LayoutInflater.from(con).inflate(2131558566, null)
            filterTabView.findViewById<FontsTextView>(2131364315).setTextTypeBold()
            filterCountView = filterTabView.findViewById(2131364317)
            filterTabView.tag = TranslationManager.getTranslationByKey("static.common.filter", 2131952158)
            tabViews.add(filterTabView)
            val filterPanelView = FilterPanelView(con, filterListener, filterHeight)
            filterPanelView.bindRows(filterRows)
            filterViews.add(filterPanelView)
            val showView = filterPanelView.rootView
            contentViews.add(showView)
            // Keying by the current size gives the next index; e.g. after three builder tabs the
            // filter tab's state is stored under key 3.
            tabSelectState[tabSelectState.size] = false
        }
        binding.dropDownMenu.setDropDownMenu(
            tabViews,
            stickyFilterView,
            arrowView,
            contentViews,
            tabSelectState,
            mainViewBinding.root
        )
        binding.dropDownMenu.setPopupHeight(filterHeight)
        // A non-empty scene opens the first tab as soon as the menu is built.
        if (!scene.isNullOrEmpty()) {
            binding.dropDownMenu.selectTab(0)
        }
        // Syncs the badges and every panel with the presenter's initial selection.
        updateFilterState(null, null)
    }

    /**
     * Sort, category and size rows with no rowValue, treeValue or treeValueV2 entries are skipped,
     * and size rows also need treeValueV2. Other row keys are not bound in the loop, but every
     * row, including skipped ones, still goes to the combined header panel.
     */
    private fun applyFilterRows(filterRows: List<FilterRowListBean?>?) {
        if (!filterRows.isNullOrEmpty()) {
            for (i in filterRows.indices) {
                val filterRow = filterRows[i] ?: continue

                when (filterRow.rowKey) {
                    "sortId", "categoryId", "sizeId" -> {
                        if (!AppUtils.isListNotEmpty(filterRow.rowValue)
                            && !AppUtils.isListNotEmpty(filterRow.treeValue)
                            && !AppUtils.isListNotEmpty(filterRow.treeValueV2)
                        ) {
                            continue  // 过滤器无数据，则不展示
                        }

                        when (filterRow.rowKey) {
                            "sortId" -> {
                                val sortFilterView = sortFilterView as SortFilterPanel?
                                sortFilterView?.bindData(filterRow)
                            }

                            "categoryId" -> {
                                val categoryFilterView = categoryFilterView as DropListViewCategoryType?
                                categoryFilterView?.bindFilterRow(filterRow)
                            }

                            "sizeId" -> {
                                if (filterRow.treeValueV2.isNullOrEmpty()) {
                                    continue
                                }
                                val sizeFilterView = sizeFilterView as SizeFilterPanel?
                                sizeFilterView?.bindData(filterRow)
                            }
                        }
                    }
                }
            }
            val headerFilterView = headerFilterView as FilterPanelView?
            headerFilterView?.bindRows(filterRows)
        }
    }


    /**
     * Ends the load-more spinner and keeps load-more enabled for the next page.
     */
    override fun notifyRecommendLoaded() {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setEnableLoadMore(true)
        productListAdapter.notifyDataSetChanged()
    }

    /**
     * Called after a first page or refresh: shows the cart list once, hides the status view, gives
     * the decoration the banner count for its spacing, and scrolls to the top.
     */
    override fun showBannerCount(bannerCount: Int) {
        showCartItems()
        mainViewBinding.statusView.goneView()
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.setEnableLoadMore(true)
        itemDecoration.setHeaderCount(bannerCount)
        productListAdapter.notifyDataSetChanged()
        mainViewBinding.recyclerView.scrollToPosition(0)
    }

    /**
     * Panel titles read "View results (n)"; e.g. 25 gives " (25)", 1500 gives " (1000+)", and 0
     * adds nothing. The adapter then gets the sort value and the full filter string.
     */
    override fun showTotalSize(findTotalSize: kotlin.Int) {
        if (filterViews.isNotEmpty()) {
            for (filterPanel in filterViews) {
                filterPanel.setTitle(
                        TranslationManager.getTranslationByKey(
                                "static.common.viewResults",
                                R.string.viewResults
                        ) +
                                (if (findTotalSize > 0) " (" + (if (findTotalSize > 1000) "1000+" else findTotalSize.toString()) + ")" else "")
                )
            }
        }
        val sort = getSortValue(mPresenter.filterSummary)
        productListAdapter.setCategory(
                sort,
                getTotalProductParams(mPresenter.filterSummary),
                "0"
        )
    }

    /**
     * Disables load-more so no further pages are requested until a view callback enables it again.
     */
    override fun showNoMorePages() {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setEnableLoadMore(false)
    }

    /**
     * A null exception gives a null toast message, but the empty state is shown either way.
     */
    override fun showError(e: ResultException?) {
        ToastUtils.showShortToast(e?.msg)
        showEmptyState()
    }

    /**
     * The filter menu is hidden; its retry restores the menu and reloads.
     */
    override fun showEmptyState() {
        binding.dropDownMenu.visibility = android.view.View.GONE

        showErrorView { v: View ->
            this.onErrorRetryClick(
                this,
                v
            )
        }
    }

    /**
     * Copies the new order data to the presenter before bindCartInfo, which reads summaryImages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCartDataArea1Event(event: OrderSummaryData) {
        mPresenter.orderFees = event.orderFees
        mPresenter.selectedItemIds = event.cartIds
        mPresenter.summaryImages = event.summaryImages
        bindCartInfo(event.cartInfo)
    }

    /**
     * Any BooleanHolder event closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doNextCheckoutAction(event: BooleanHolder) {
        finish()
    }

    /**
     * Collapses the app bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toTopEventAction(event: TabSelectedEvent) {
        binding.appBarLayout.setExpanded(false)
    }

    /**
     * Returns the value of the first key equal to "sort" ignoring case, or "" for a null, empty or
     * sort-less map.
     */
    fun getSortValue(map: Map<kotlin.String, StringBuilder>?): kotlin.String {
        if (map.isNullOrEmpty()) return ""
        for ((key, filterValues) in map) {
            if (SORT_FILTER_TYPE.equals(key, ignoreCase = true)) {
                return filterValues.toString()
            }
        }
        return ""
    }

    /**
     * Joins every entry as "key=value;"; e.g. sort=price and size=M give "sort=price;size=M;" in
     * the map's iteration order.
     */
    fun getTotalProductParams(map: Map<kotlin.String, StringBuilder>?): kotlin.String {
        val result = StringBuilder()
        if (map.isNullOrEmpty()) return result.toString()
        for ((key, value) in map) {
            result.append(key).append("=").append(value).append(";")
        }
        return result.toString()
    }

    /**
     * The presenter must exist before initProductList, whose adapter takes its productItems list;
     * loadCartData runs last because its callbacks use the adapter and views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PageTracker.trackPage("cart_combine")
        mPresenter = AddOnItemDialogPresenter(this, AddOnItemDialogInteractor())
        mPresenter.addItemType = addOnItemType
        mPresenter.scene = SafeValues.nonNullString(scene)
        loadStatusView = binding.loadStatusView
        initProductList()
        setBottomHeight()
        loadCartData()
    }

    /**
     * Releases the adapter only if onCreate got far enough to create it, and clears the
     * SessionState fields that loadCartData read.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::productListAdapter.isInitialized) {
            productListAdapter.release()
        }

        SessionState.getInstance().orderFees = null
        SessionState.getInstance().selectedItemIds = null
        SessionState.getInstance().summaryImages = null
        videoViewManager.releaseParent(this)
    }

    private val videoViewManager: VideoViewManager = VideoViewManager()
    /**
     * Pauses videos currently visible in the grid; onResume restarts those it paused.
     */
    override fun onPause() {
        super.onPause()
        videoViewManager.
        pauseVisibleVideos(
            mainViewBinding.recyclerView
        )
    }

    override fun onResume() {
        super.onResume()

        videoViewManager.resumePausedVideos()
    }


    /**
     * Listens on the decor view so the bottom divider follows the navigation bar inset.
     */
    private fun setBottomHeight() {
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v: View, insets: WindowInsetsCompat ->
            onApplyBottomInset(this,
                v,
                insets
            )
        }
    }

    private fun onRetryClick(activity: AddOnItemDialogActivity, v: View) {
        mPresenter.resetFiltersChanged()
        reloadProductList()
        updateFilterState(null, null)
    }

    private fun onErrorRetryClick(activity: AddOnItemDialogActivity, v: View) {
        activity.binding.dropDownMenu.visibility = android.view.View.VISIBLE
        activity.binding.loadStatusView.goneView()
        activity.reloadProductList()
    }

    private fun onCheckoutClick(activity: AddOnItemDialogActivity, v: View) {
        showSummaryDialog()
    }

    private fun onCartBarClick(activity: AddOnItemDialogActivity, v: View) {
        showSummaryDialog()
    }

    /**
     * Finishes with a fade. Only for "checkout_source" is a BooleanHolder posted, carrying true
     * for page type 4. The close is tracked with the current tracking type.
     */
    private fun onBackClick(activity: AddOnItemDialogActivity, v: android.view.View) {
        activity.finish()
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        if (TextUtils.equals(
                "checkout_source",
                activity.clickSource
            )
        ) {
            if (activity.addOnPageType == 4) {
                EventBus.getDefault().post(BooleanHolder(true))
            } else {
                EventBus.getDefault().post(BooleanHolder())
            }
        }
        TrackingFacade.getInstance().trackAddOnPageClose(activity.addOnTrackingType)
    }

    /**
     * Tracks the click by page type. Types 2, 3 and 4 post a BooleanHolder (true only for 4),
     * while type 1 closes without posting.
     */
    private fun onContinueClick(activity: AddOnItemDialogActivity, view: android.view.View) {
        if (activity.addOnPageType == 2 || activity.addOnPageType == 4) {
            TrackingFacade.getInstance().trackCartCheckoutButtonClick()
        } else if (activity.addOnPageType == 3) {
            TrackingFacade.getInstance().trackContinueCheckoutButtonClick()
        } else if (activity.addOnPageType == 1) {
            TrackingFacade.getInstance().trackAddItemsButtonClick(activity.addOnTrackingType)
        }
        if (activity.addOnPageType == 2 || activity.addOnPageType == 3) {
            EventBus.getDefault().post(BooleanHolder())
        } else if (activity.addOnPageType == 4) {
            EventBus.getDefault().post(BooleanHolder(true))
        }
        activity.finish()
    }

    private fun onApplyBottomInset(
        activity: AddOnItemDialogActivity,
        v: android.view.View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // A zero inset still leaves the divider 1px tall; otherwise it matches the navigation bar
        // height.
        val bottom: Int = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val layoutParams = activity.binding.divider.layoutParams
        if (bottom == 0) {
            layoutParams.height = 1
        } else {
            layoutParams.height = bottom
        }
        activity.binding.divider.layoutParams = layoutParams
        // Returns the insets unconsumed.
        return insets
    }

    private fun onSummaryDismissed(activity: AddOnItemDialogActivity, di: DialogInterface?) {
        if (activity.summaryDialog != null) {
            activity.summaryDialog = null
        }
    }

    fun onSummaryDismissedTranslucent(activity: AddOnItemDialogActivity, di: DialogInterface?) {
        activity.performTranslucent()
    }

    /**
     * The clicked view's tag must hold a ProductListBean. A missing page info counts as page 1,
     * and the position sent to reporting is 1-based, e.g. holder index 0 becomes "1".
     * Product-specific tracking entries are merged last, overriding the session values with the
     * same key.
     */
    private fun onQuickAddClick(activity: AddOnItemDialogActivity, v: View) {
        val productlistbean = v.tag as ProductListBean
        val currentPage = if (productlistbean.pageInfo == null) 1 else productlistbean.pageInfo!!.currentPage
        val listTitle = productlistbean.listTitle

        PageStack.removePage(
                AddOnItemDialogActivity::class.java.simpleName
        )

        val spm = CompanyReportPointManager.getInstance().getSpm(
                productlistbean.pageName,
                productlistbean.sectionId,
                (productlistbean.productHolderIndex + 1).toString() + ""
        )
        val scm = CompanyReportPointManager.getInstance().getScm(
                productlistbean.containerName,
                "P-" + productlistbean.productId
        )
        val pointTracking: MutableMap<String, Any> = HashMap()
        pointTracking["lastHomeOperationSpm"] = SessionState.getInstance().getLastHomeOperationSpm()
        pointTracking["lastHomeOperationScm"] = SessionState.getInstance().getLastHomeOperationScm()
        pointTracking["stagEventInfo"] =
            CompanyReportPointManager.getInstance().getStagEventInfo(activity.stagEventMap)
        if (productlistbean.pointTracking != null
            && productlistbean.pointTracking!!.isNotEmpty()
        ) {
            pointTracking.putAll(productlistbean.pointTracking!!)
        }


        CompanyReportPointManager.getInstance().reportClick(spm, scm, pointTracking)


        val skipAddItemPopViewInfoBean = productlistbean.skipAddItemPopViewInfo
        // Adds straight to the cart only when skipping the popup is allowed, the SKU ID is
        // positive and business tracking exists; otherwise the quick-add page opens.
        if (skipAddItemPopViewInfoBean != null && skipAddItemPopViewInfoBean.skipAddItemPopView == 1 && skipAddItemPopViewInfoBean.skuId > 0L &&
            !TextUtils.isEmpty(productlistbean.businessTracking)
        ) {
            val skuId: Long = skipAddItemPopViewInfoBean.skuId
            val size: String =
                if (TextUtils.isEmpty(skipAddItemPopViewInfoBean.size)) "" else skipAddItemPopViewInfoBean.size

            activity.mPresenter.addToCart(productlistbean, spm, pointTracking, skuId, productlistbean.listSource,  size ,
                    listTitle,
                    SafeValues.intOrZero(productlistbean.productHolderIndex).toString(),
                    (if (currentPage > 0) currentPage.toString() else ""), "1",
                    productlistbean.businessTracking
            )

            AxonAnalytics.trackAddToCart(productlistbean)
        } else {
            RouterHelper.openQuickAdd(
                0L,
                currentPage,
                productlistbean.productHolderIndex,
                productlistbean.productId,
                0L,
                1,
                2,
                "quick_add_cart",
                "0",
                listTitle,
                productlistbean.listSource,
                productlistbean.productName, productlistbean.businessTracking, ""
            )
        }

        TrackingFacade.getInstance().trackQuickAddClick(productlistbean)
        val productList = activity.mPresenter.productItems
        // The position in the presenter's list, or "" when the product is no longer in it.
        val index =
            if (productList.contains(productlistbean)) productList.indexOf(productlistbean)
                .toString() else ""
        TrackingFacade.getInstance().trackProductListClick(
            index,
            productlistbean.productId,
            productlistbean.spuCode,
            productlistbean.productName,
            "ProductList",
            SessionState.getInstance().lastUpdateTime.toString()
        )
    }

    @JvmField @Autowired(name = "slidePriceId")
    var slidePriceId: String? = ""

    /**
     * 取消/选中勾选
     *
     * @param adapter
     * @param view
     * @param position
     */
    private fun toggleProductChecked(adapter: BaseQuickAdapter<*, *>, view: View, position: kotlin.Int) {
        // false becomes true, and true or null becomes false. For a null product nothing changes,
        // and the event carries false with a null cart ID. The event is posted before the row is
        // redrawn.
        val product = adapter.getItem(position) as Product?
        if (product?.checked == false) {
            product.checked = true
        } else if (product != null) {
            product.checked = false
        }
        EventBus.getDefault().post(CartChosenEvent(SafeValues.booleanOrFalse(product?.checked), product?.cartIdStr))
        adapter.notifyItemChanged(position)
    }
}
