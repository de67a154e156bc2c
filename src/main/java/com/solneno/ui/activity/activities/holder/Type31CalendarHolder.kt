/*
 * Shows one calendar block on an activity page: a month label, six date tabs, a large banner
 * picture and a short horizontal product strip with page dots. bindItem must run first; it wires
 * the views and indexes the calendar entries by date, then asks for products with requestProducts.
 * While loaded is false, an empty answer makes requestProducts retry one step earlier; the first
 * non-empty answer, or the second empty one, builds the calendar through initCalendar. Once
 * loaded, day taps call loadDay, which fetches that day's products and swaps the banner picture.
 * Results for a day that is no longer selected are dropped.
 */
package com.solneno.ui.activity.activities.holder

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.activities.adapter.CalendarShortListAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.fonts.FontsTextView
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.Logger2
import app.util2.ScreenSize
import app.util2.TimeUtils
import router.RouterManager

/**
 * Binds one calendar item and is its own click listener for the product strip adapter, so onClick
 * receives taps on products and on the last "more" tile.
 */
class Type31CalendarHolder(
    val viewType: Int, val parentView: ViewGroup, mContext: Context
) : QuickViewHolder(viewType, parentView),
    BaseQuickAdapter.OnItemClickListener<ProductListBean> {
    lateinit var clRootContainer: ConstraintLayout
    lateinit var llCalendarContainer: LinearLayout
    lateinit var imgBigPic: ImageView
    lateinit var tvMonth: FontsTextView
    lateinit var tvDay0: FontsTextView
    lateinit var tvDay1: FontsTextView
    lateinit var tvDay2: FontsTextView
    lateinit var tvDay3: FontsTextView
    lateinit var tvDay4: FontsTextView
    lateinit var tvDay5: FontsTextView
    lateinit var rvPictures: RecyclerView
    lateinit var llIndicator: LinearLayout
    /**
     * Dot drawables used by updateIndicator and updateIndicatorImages; they stay null until
     * updateIndicator first runs with a non-empty list.
     */
    private var indicatorSelected: Drawable? = null
    private var indicatorNormal: Drawable? = null

    /**
     * False until the first non-empty product answer, or the second empty one, has been turned
     * into a calendar; while false, requestProducts decrements monthOffset and onNext may retry.
     */
    var loaded = false
    private var collectionItems: List<CollectionItemsBean>? = null
    private var context: Context? = mContext
    /**
     * Item and adapter position from the last bindItem, used in tracking ids such as "$position-0"
     * and when building the product adapter.
     */
    private var item: ItemListBean? = null
    private var position = 0
    private var calendarAdapter: CalendarShortListAdapter? = null
    private var defaultPictureUrl: String? = null
    /**
     * Index 0 to 5 of the selected date tab; it indexes dates and is compared with each response's
     * index so that only the current day's products are shown.
     */
    var selectedIndex = 0
    /**
     * Copied from the bound item and sent with every product request and navigation.
     */
    var collectionId: String? = null
    /**
     * Last value passed to updateIndicatorImages by the scroll listener: 1 for the first page, 4
     * for a middle page, or last visible position plus one.
     */
    var indicatorPosition = 0

    /**
     * 日期偏移量
     */
    var monthOffset = 0

    // 按日期索引的日历配置
    private val itemsByDate = HashMap<String, CollectionItemsBean>()

    // 月份翻译key映射
    private val monthNames = mapOf(
        "1" to "static.common.month1",
        "2" to "static.common.month2",
        "3" to "static.common.month3",
        "4" to "static.common.month4",
        "5" to "static.common.month5",
        "6" to "static.common.month6",
        "7" to "static.common.month7",
        "8" to "static.common.month8",
        "9" to "static.common.month9",
        "10" to "static.common.month10",
        "11" to "static.common.month11",
        "12" to "static.common.month12",
    )

    // 月份默认文案资源映射
    private val monthResIds: Map<String, Int> = mapOf(
        "1" to R.string.static_common_month1,
        "2" to R.string.static_common_month2,
        "3" to R.string.static_common_month3,
        "4" to R.string.static_common_month4,
        "5" to R.string.static_common_month5,
        "6" to R.string.static_common_month6,
        "7" to R.string.static_common_month7,
        "8" to R.string.static_common_month8,
        "9" to R.string.static_common_month9,
        "10" to R.string.static_common_month10,
        "11" to R.string.static_common_month11,
        "12" to R.string.static_common_month12
    )

    /**
     * Full date strings for the six tabs, with index 0 as the newest; initCalendar fills it, and
     * the banner click, loadDay and the "more" tile read it by selectedIndex.
     */
    private val dates: MutableList<String> =
        ArrayList<String>()
    /**
     * The same six dates cut at "T", kept only as the tab value for day-click tracking.
     */
    private val tabDates: MutableList<String?> = ArrayList()


    private val pageName = "new_product_calendar"
    /**
     * Source strings passed to tracking and operation info; product taps append their adapter
     * position to productSourcePrefix, giving for example "new_product_calendar;product;2-3".
     */
    private val bannerListSource = pageName + ";" + "banner" + ";" + "0"
    private val productListSource = pageName + ";" + "product" + ";" + "2-more"
    private val productSourcePrefix = pageName + ";" + "product" + ";" + "2-"
    /**
     * The three operation info objects sent with navigation; bindItem sets their list source and
     * sets collectionId to 0.
     */
    private val bannerOperationInfo: OperationInfo = OperationInfo()
    private val productOperationInfo: OperationInfo = OperationInfo()
    private val moreOperationInfo: OperationInfo = OperationInfo()

    init {
        // Replaces the constructor context with the parent view's context; requestProducts casts
        // this value to LifecycleOwner, so the host context must implement it or the cast throws.
        context = parentView.context
    }

    /**
     * Runs on every bind, so each call replaces the earlier listeners rather than stacking them.
     */
    private fun bindClickListeners() {
        tvDay0.setOnClickListener { onDayClick(0) }
        tvDay1.setOnClickListener { onDayClick(1) }
        tvDay2.setOnClickListener { onDayClick(2) }
        tvDay3.setOnClickListener { onDayClick(3) }
        tvDay4.setOnClickListener { onDayClick(4) }
        tvDay5.setOnClickListener { onDayClick(5) }

        //日历Banner大图点击跳转
        imgBigPic.setOnClickListener {
            // The banner opens the product list for the selected tab; the date key is the text
            // before "T", and the matching calendar entry's productTopId is sent as the ids to
            // pin, or "" when that date has no entry.
            val date = dates.get(selectedIndex)
            val pureDate = date.substring(0, date.indexOf("T"))
            val dayBean = itemsByDate.get(pureDate)
            val topId = dayBean?.productTopId ?: ""
            RouterManager.getInstance().build("/product/list")
                .withObject(
                    "filterIdMap", mapOf(
                        "collectionId" to collectionId,
                        "calendarOriginTime" to dates.get(selectedIndex),
                        "productIdsToPinTop" to topId
                    )
                )
                .withParcelable("operation_info_key", bannerOperationInfo)
                .navigation()
        }
    }

    /**
     * Called only from onNext once the first usable answer arrives, with monthOffset already
     * decremented once per request sent.
     */
    fun initCalendar(products: List<ProductListBean>?) {
        TrackingFacade.getInstance().trackOperationLog(
            pageName,
            "calendar",
            "$position-0",
            "",
            "",
            "activity_page_" + SessionState.getInstance().lastCategoryId,
            item?.businessType,
            "",
            SessionState.getInstance().lastCategoryId
        )
        clRootContainer.visibility = View.VISIBLE
        llCalendarContainer.visibility = View.VISIBLE
        imgBigPic.visibility = View.VISIBLE
        var products = products
        // Drops itemType 1 entries and keeps at most 9; a null list stays null.
        products = filterProducts(products)
        //更新月份
        val month =
            TimeUtils.parseMonth(TimeUtils.getPacificDateOffset(++monthOffset)).toString()
        // Pre-increment undoes the last decrement: if the first request (offset 0) returned
        // products, monthOffset goes from -1 back to 0; if only the retry was sent, it goes from
        // -2 to -1. The month of that date picks a translation key, and a missing month falls back
        // to the month1 resource.
        val tvMonthText: String? = monthNames[month]
        tvMonth.text = TranslationManager.getTranslationOrResource(
            tvMonthText, monthResIds[month] ?: R.string.static_common_month1
        )
        // The newest tab starts selected to match selectedIndex 0.
        tvDay0.isSelected = true
        this.selectedIndex = 0

        //最近六天日期
        for (i in 0..5) {
            // Fills six dates counting back from the loaded offset, for example offsets 0, -1 … -5
            // when monthOffset is 0; tabDates keeps the same dates cut at "T", so every date must
            // contain a "T".
            dates.add(TimeUtils.getPacificDateOffset(monthOffset - i))
            tabDates.add(dates[i].substring(0, dates[i].indexOf("T")))
        }
        //显示日期
        tvDay0.text = TimeUtils.parseDayOfMonth(dates[0]).toString()
        tvDay1.text = TimeUtils.parseDayOfMonth(dates[1]).toString()
        tvDay2.text = TimeUtils.parseDayOfMonth(dates[2]).toString()
        tvDay3.text = TimeUtils.parseDayOfMonth(dates[3]).toString()
        tvDay4.text = TimeUtils.parseDayOfMonth(dates[4]).toString()
        tvDay5.text = TimeUtils.parseDayOfMonth(dates[5]).toString()

        // 设置大图
        val picUrl = if (itemsByDate[dates[0].substring(0, dates[0].indexOf("T"))]?.showUrl.isNullOrEmpty()) defaultPictureUrl
        else itemsByDate[dates[0].substring(0, dates[0].indexOf("T"))]?.showUrl
        // The banner uses that day's showUrl, or defaultPictureUrl when the entry is missing or
        // its URL is empty.
        ImageLoader.loadWithDefaultSize(
            imgBigPic.context,
            picUrl,
            imgBigPic
        )

        // 设置商品列表（过滤itemType）
        rvPictures.visibility = if (products.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A new adapter and decoration are created for each initCalendar call; the decoration adds
        // only the default offsets.
        calendarAdapter = CalendarShortListAdapter(item, this.position).apply {
            rvPictures.adapter = this
            rvPictures.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            })
            // Routes item taps to onClick below before the filtered list is submitted.
            setOnItemClickListener(this@Type31CalendarHolder)
            submitList(products)
        }

        // 指示器控制
        updateIndicator(products)
    }

    /**
     * Sends the product request for the tapped day first; its answer is applied in onNext only if
     * index still equals selectedIndex.
     */
    private fun loadDay(index: Int) {
        requestProducts(collectionId, 1, 20, dates[index], 1, index)

        val pureDate = dates[index]
        // Looks up the day's calendar entry by the date part before "T"; a blank or missing
        // showUrl uses defaultPictureUrl.
        val picUrl = itemsByDate[pureDate.substring(0, pureDate.indexOf("T"))]?.showUrl
        if (picUrl.isNullOrBlank()) {
            defaultPictureUrl
        } else {
            itemsByDate[pureDate.substring(0, pureDate.indexOf("T"))]?.showUrl ?: defaultPictureUrl
        }.let {
            ImageLoader.loadWithDefaultSize(
                imgBigPic.context,
                it,
                imgBigPic
            )

            // Tracks the banner shown for this day, passing the chosen picture URL and the banner
            // list source.
            TrackingFacade.getInstance().trackOperationLog(
                pageName,
                "",
                "$position-1",
                "",
                it,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                item?.businessType,
                bannerListSource,
                SessionState.getInstance().lastCategoryId
            )
        }

    }

    /**
     * Entry point for each bind: saves the item and position, sets up operation info, looks up
     * views, applies padding and banner size, indexes calendar entries, then starts the first
     * product request.
     */
    fun bindItem(item: ItemListBean?, position: Int) {
        this.item = item
        this.position = position

        // Banner and "more" get fixed list sources here; the product source is set per tap in
        // onClick.
        bannerOperationInfo.listSource = bannerListSource
        bannerOperationInfo.collectionId = 0
        moreOperationInfo.listSource = productListSource
        moreOperationInfo.collectionId = 0
        productOperationInfo.collectionId = 0

        clRootContainer = getView(R.id.cl_root_container)
        llCalendarContainer = getView(R.id.ll_calendar_container)
        imgBigPic = getView(R.id.img_big_pic)
        tvMonth = getView(R.id.tv_month)
        tvDay0 = getView(R.id.tv_day_0)
        tvDay1 = getView(R.id.tv_day_1)
        tvDay2 = getView(R.id.tv_day_2)
        tvDay3 = getView(R.id.tv_day_3)
        tvDay4 = getView(R.id.tv_day_4)
        tvDay5 = getView(R.id.tv_day_5)
        rvPictures = getView(R.id.rv_pictures)
        llIndicator = getView(R.id.ll_indicator)

        // item 内边距
        val extraData = item?.extraData ?: ItemListBean.ExtraDataBean().apply {
            // 兜底边距
            this.paddingLeft = 20f
            this.paddingRight = 20f
            this.paddingTop = 0f
            this.paddingBottom = 0f
        }
        // With no extraData, the fallback gives 20 of padding on the left and right and none on
        // the top and bottom.
        ItemPaddingHelper.applyPadding(context, clRootContainer, extraData)

        // 设置banner 大图宽度为屏幕宽度减去左右边距
        val bigPicWidth =
            ScreenSize.getScreenWidth() - AppUtils.dpToPx(extraData.paddingLeft + extraData.paddingRight)
        // Integer math keeps the 335:400 ratio; for example a width of 1005 px gives 1005 * 400 /
        // 335 = 1200 px.
        val bigPicHeight = bigPicWidth * 400 / 335 // 宽高比335:400

        val layoutParams = imgBigPic.layoutParams
        layoutParams.width = bigPicWidth
        layoutParams.height = bigPicHeight
        imgBigPic.layoutParams = layoutParams

        // collectionItems, collectionId and defaultPictureUrl come from the item and may be null;
        // a null list leaves itemsByDate unchanged.
        collectionItems = item?.collectionItems
        collectionId = item?.collectionId
        defaultPictureUrl = item?.defaultPictureUrl

        // Keys each entry by the text of calendarOriginTime before "T"; entries sharing that date
        // overwrite earlier ones, so the last wins.
        collectionItems?.let {
            it.forEach { collectionItem ->
                itemsByDate[collectionItem.calendarOriginTime.substring(
                    0,
                    collectionItem.calendarOriginTime.indexOf("T")
                )] = collectionItem
            }
        }

        // 请求商品列表数据
        requestProducts(
            collectionId,
            1,
            20,
            TimeUtils.getPacificDateOffset(monthOffset),
            1,
            0
        )

        // 绑定点击事件
        bindClickListeners()
    }

    /**
     * Marks only the given tab as selected; callers clear the other tabs first with
     * clearSelection. Indices outside 0 to 5 change no tab but are still stored.
     */
    private fun selectDay(selectedIndex: Int) {
        when (selectedIndex) {
            0 -> {
                tvDay0.isSelected = true
            }

            1 -> {
                tvDay1.isSelected = true
            }

            2 -> {
                tvDay2.isSelected = true
            }

            3 -> {
                tvDay3.isSelected = true
            }

            4 -> {
                tvDay4.isSelected = true
            }

            5 -> {
                tvDay5.isSelected = true
            }
        }
        this.selectedIndex = selectedIndex
    }

    /**
     * Fetches one page of products for a date; index records which tab asked, so onNext can drop
     * answers for a tab that is no longer selected.
     */
    private fun requestProducts(
        collectionId: String?, pageIndex: Int, pageSize: Int,
        calendarOriginTime: String, orderBy: Int, index: Int
    ) {
        // Before the calendar exists, each request moves monthOffset one step back, which is why
        // initCalendar pre-increments it.
        if (!loaded) {
            monthOffset--
        }
        // The request is tied to the context cast as LifecycleOwner; errors are ignored, so a
        // failed first request leaves the block without a calendar.
        ProductApi
            .getShortProductList(
                collectionId,
                pageIndex, pageSize,
                calendarOriginTime, orderBy,
                context as LifecycleOwner,
                object : CiderObserver<ProductList>() {
                    // Four cases: first data arrives, first answer is empty and one retry is left,
                    // retry is also empty, or a later day answer arrives.
                    override fun onNext(t: ProductList) {
                        // A non-empty answer before loading builds the calendar with these
                        // products.
                        if (!loaded && !t.productList.isNullOrEmpty()) {
                            loaded = true
                            initCalendar(t.productList)
                        } else if (!loaded && (t.productList.isNullOrEmpty()) && monthOffset > -2) {
                            // The retry asks for getPacificDateOffset(-1), since the first request
                            // already moved monthOffset from 0 to -1; that call then moves it to
                            // -2.
                            requestProducts(
                                this@Type31CalendarHolder.collectionId, 1, 20,
                                TimeUtils.getPacificDateOffset(monthOffset), 1, this@Type31CalendarHolder.selectedIndex
                            )
                        } else if (!loaded && (t.productList.isNullOrEmpty()) && (monthOffset <= -2)) {
                            // After the retry is also empty (monthOffset -2), the calendar is
                            // still built, with an empty list that hides the strip and the dots.
                            loaded = true
                            initCalendar(t.productList)
                        } else if (index == this@Type31CalendarHolder.selectedIndex) {
                            // Only a matching, non-null day answer refreshes the strip; a null
                            // list leaves the old strip in place.
                            t.productList?.let { productList ->
                                rvPictures.visibility = View.VISIBLE
                                val products: List<ProductListBean>? = filterProducts(productList)
                                calendarAdapter?.submitList(products)

                                // 指示器控制
                                updateIndicator(products)
                            }
                        }
                    }

                    // Network errors are swallowed; nothing changes on screen.
                    override fun onCustomError(re: ResultException) {}
                })
    }

    /**
     * Highlights the dot whose index equals (mFirstVisiblePosition - 1) / itemsPerPage, for
     * example 4 with 3 per page gives dot 1; every child must be an AppCompatImageView, as
     * updateIndicator builds them.
     */
    private fun updateIndicatorImages(
        indicatorLayout: LinearLayout?, mFirstVisiblePosition: Int, itemsPerPage: Int
    ) {
        if (indicatorLayout != null && indicatorLayout.childCount > 0) {
            val indicatorCount = indicatorLayout.childCount
            for (i in 0 until indicatorCount) {
                val indicatorView = indicatorLayout.getChildAt(i) as AppCompatImageView
                // Only the matching dot gets the selected drawable; all others get the normal one.
                indicatorView.setImageDrawable(
                    if (i == (mFirstVisiblePosition - 1) / itemsPerPage) this.indicatorSelected else this.indicatorNormal
                )
            }
        }
    }

    /**
     * 点击指定日期
     */
    private fun onDayClick(index: Int) {
        // The tap is tracked before the duplicate check, so tapping the selected tab is tracked
        // but reloads nothing.
        TrackingFacade.getInstance().trackPromoTag(
            pageName,
            tabDates[index],
            "$position-0-$index",
            "",
            "",
            "activity_page_" + SessionState.getInstance().lastCategoryId,
            item?.businessType,
            "",
            SessionState.getInstance().lastCategoryId
        )
        // Avoids a second request and banner reload for the tab already shown.
        if (selectedIndex == index) {
            return
        }
        clearSelection()
        selectDay(index)
        loadDay(index)
    }

    /**
     * 清除选中态
     */
    private fun clearSelection() {
        // Clears every FontsTextView child of the calendar row, so any tab that is selected is
        // reset before selectDay sets the new one.
        val childCount = llCalendarContainer.childCount
        for (i in 0..<childCount) {
            val child = llCalendarContainer.getChildAt(i)
            if (child is FontsTextView) {
                child.isSelected = false
            }
        }
    }

    /**
     * 过滤itemType，最多保留9个
     */
    private fun filterProducts(products: List<ProductListBean>?): List<ProductListBean>? {
        // Order is kept; the cut to 9 happens after filtering, so 12 items with 2 of itemType 1
        // give the first 9 of the other 10.
        var particalProducts: List<ProductListBean>? = products
        if (products != null) {
            // Keeps every product whose itemType is not 1.
            particalProducts = products.filterIndexed { index, product ->
                product.itemType != 1
            }.take(9)
        }
        return particalProducts
    }

    /**
     * 根据item动态构建指示器，滑动时更新
     */
    private fun updateIndicator(products: List<ProductListBean>?) {
        // 指示器控制，显示逻辑，一页展示三个
        llIndicator.visibility = if (products.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!products.isNullOrEmpty()) {
            val indicatorSize = AppUtils.dpToPx(8f)
            llIndicator.removeAllViews()
            // One dot per three products, rounded up; for example 7 products give 7 / 3 + 1 = 3
            // dots and 9 give 3.
            val pages = (products.size / 3) + (if (products.size % 3 == 0) 0 else 1)
            // Context must be non-null here; the drawables are loaded again on each rebuild.
            indicatorSelected = ContextCompat.getDrawable(context!!, R.drawable.bg_dot_selected)
            indicatorNormal = ContextCompat.getDrawable(context!!, R.drawable.bg_dot_normal)
            for (i in 0..<pages) {
                val indicator: AppCompatImageView = AppCompatImageView(context!!)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMarginStart(indicatorSize / 2)
                params.setMarginEnd(indicatorSize / 2)
                params.gravity = Gravity.BOTTOM
                indicator.setImageDrawable(if (i == 0) indicatorSelected else indicatorNormal)
                llIndicator.addView(indicator, params)
            }

            // 添加滚动监听以更新当前页指示器
            rvPictures.clearOnScrollListeners()
            // Clears every scroll listener on the strip before adding this one, so repeated
            // updates never stack listeners; the listener keeps the products list it was created
            // with.
            rvPictures.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var mFirstVisiblePosition: Int = 0
                var mLastVisiblePosition: Int = 0

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Checks position only when a drag starts or scrolling stops, not on every
                    // scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = (rvPictures.getLayoutManager() as LinearLayoutManager?)
                        if (layoutManager != null) {
                            mFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                            mLastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                            Logger2.logData("mFirstVisiblePosition:" + mFirstVisiblePosition + "; mLastVisiblePosition:" + mLastVisiblePosition)
                            // First item visible selects dot 0, last item visible selects the page
                            // of the last item (9 products, last 8 gives 8 / 3 = dot 2), and
                            // otherwise a span of at least three items with more than three
                            // products selects dot 1.
                            if (mFirstVisiblePosition == 0) {
                                indicatorPosition = 1
                                updateIndicatorImages(
                                    llIndicator,
                                    indicatorPosition,
                                    3
                                )
                            } else if (mLastVisiblePosition == products.size - 1) {
                                indicatorPosition = mLastVisiblePosition + 1
                                updateIndicatorImages(
                                    llIndicator,
                                    indicatorPosition,
                                    3
                                )
                            } else if (products.size > 3 && (mLastVisiblePosition - mFirstVisiblePosition) >= 3) {
                                // 中间页
                                indicatorPosition = 3 + 1
                                updateIndicatorImages(
                                    llIndicator,
                                    indicatorPosition,
                                    3
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * The last adapter item is treated as the "more" tile; every other position opens that
     * product's detail.
     */
    override fun onClick(
        adapter: BaseQuickAdapter<ProductListBean, *>, view: View, position: Int
    ) {
        // With 9 items, positions 0 to 7 are products and position 8 is "more".
        val allIndex = SafeValues.intOrZero(adapter.items.size)
        val item = adapter.items[position]
        // The product tap sets the per-position list source on productOperationInfo before
        // tracking and navigation, so the detail page gets the same source string as the tracking
        // call.
        if (position != allIndex - 1) { // 具体商品
            productOperationInfo.listSource =
                productSourcePrefix + position
            // 埋点
            TrackingFacade.getInstance().trackPromoTag(
                pageName,
                "",
                "${this.position}-2-$position",
                "",
                item.itemImgUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                this@Type31CalendarHolder.item?.businessType,
                productSourcePrefix + position,
                SessionState.getInstance().lastCategoryId
            )
            // Opens the product detail with list type 13, the page name as the list title, and
            // collection id "0".
            RouterManager.getInstance().build("/product/detail")
                .withLong("pid", item.productId)
                .withBoolean("is_from_product_list", true)
                .withString(
                    "product_name",
                    SafeValues.nonNullString(item.productName)
                )
                .withString("bitmapUrl", item.itemImgUrl)
                .withParcelable("operation_info_key", productOperationInfo)
                .withInt(
                    "listType",
                    13
                )
                .withString(
                    "listTitle",
                    "new_product_calendar"
                )
                .withString("collectionId", "0")
                .withString("businessTracking", "")
                .navigation()
        } else { // 更多
            // 埋点
            TrackingFacade.getInstance().trackPromoTag(
                pageName,
                "more",
                "${this.position}-2-$position",
                "",
                "",
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                this@Type31CalendarHolder.item?.businessType,
                productListSource,
                SessionState.getInstance().lastCategoryId
            )
            // "More" opens the full list for the selected tab's date without the pinned-top ids
            // the banner sends.
            RouterManager.getInstance().build("/product/list")
                .withObject(
                    "filterIdMap", mapOf(
                        "collectionId" to collectionId,
                        "calendarOriginTime" to dates.get(this.selectedIndex)
                    )
                )
                .withParcelable("operation_info_key", moreOperationInfo)
                .navigation()
        }
    }
}
