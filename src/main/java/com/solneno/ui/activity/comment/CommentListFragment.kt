/*
 * Shows one tab of product reviews as a paged list with pull-to-refresh and load-more. The view
 * model loads pages, and its LiveData results come back through startObserver. Page 1 replaces the
 * shared comments list and later pages are appended to it. Row taps for likes, reports,
 * translation, quick add-to-cart and user profiles become view-model requests, and the replies
 * carry the adapter position, so the fragment changes that Comment in place and refreshes only
 * that row. newInstance must run before the view is created, because initView and every request
 * read the fields it sets.
 */
package com.solneno.ui.activity.comment

import android.annotation.SuppressLint
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.FmCommentListBinding
import com.solneno.databinding.LayoutPopupCommentMenuBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.CiderPopupWindow
import com.solneno.ui.bean.kt.Comment
import com.solneno.ui.bean.kt.CommentPagingBean
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import events.CommentFilterEvent
import events.EmptyRetryEvent
import app.comments.ThumbsCommentEvent
import app.util.toIntOrZero
import app.util.toLongOrZero
import router.RouterManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.route.RouterHelper
import app.util2.ToastUtils

class CommentListFragment : BaseVMFragment<CommentListVM, FmCommentListBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<Comment>, CommentAdapter.OnMediaClickListener {

    /**
     * Stays null until setupAdapter runs. The code changes `comments` and then notifies this
     * adapter, so both must refer to the same list.
     */
    private var adapter: CommentAdapter? = null
    /**
     * Set when the report button is tapped and read later by openReportPage, once the report
     * reasons arrive. Only the last tapped comment is kept.
     */
    private var reportCommentId: Long = 0
    /**
     * The row count before an append, used as the start of notifyItemRangeInserted. For example,
     * page 1 with 20 rows sets it to 20, so page 2 inserts at 20 and then sets it to 40.
     */
    private var loadedCount = 0
    /**
     * Set to false after an empty first page and to true after a filled page 1. It is passed on to
     * the host activity.
     */
    private var hasContent = true
    /**
     * Set by a filter event, so the next applied page sends the link tracking once: "1" if the
     * page has rows and "0" if it is empty.
     */
    private var pendingTrackFirstPage = false
    /**
     * If either this or searchTag is non-empty, an empty first page shows the reset-filters state
     * instead of the plain no-reviews tip.
     */
    private var keyword: String? = ""
    private var searchTag: String? = ""

    // 评论列表数据
    private val comments = mutableListOf<Comment>()
    private var filterValue: String = ""
    /**
     * A non-zero value marks the picture tab. initView then reads the filters from the host
     * activity, and applyCommentPage stops posting page beans on the EventBus.
     */
    private var withPictureFilter: Int = 0

    /**
     * Positions whose translation arrived while the list was scrolling or computing layout. They
     * are redrawn by the next applyTranslation that runs while the list is idle.
     */
    private val pendingRefreshPositions = HashSet<Int>()
    /**
     * Tells the host activity which tab's filter visibility to change.
     */
    private var listType = 0

    private var productId: Long = 0
    /**
     * Holds the spuCode given to newInstance, and is passed only to media tracking.
     */
    private var pageSource: String? = null
    /**
     * Comments shown by setupAdapter before the first request returns.
     */
    private var initialPagingBean: CommentPagingBean? = null
    private var timePriority: Int = 0
    private var localSite: Int = 0
    private var negativeFilter: Int = 0

    /**
     * Sets fields on this instance and returns it, so callers chain it after the constructor.
     */
    fun newInstance(
        listType: Int,
        productId: Long,
        spuCode: String?,
        initialPagingBean: CommentPagingBean?,
        filterValue: String,
        pictureOnly: Int = 0,
        timePriority: Int = 0,
        localSite: Int = 0,
        negativeFilter: Int = 0,
    ): CommentListFragment {
        this.listType = listType
        this.productId = productId
        this.pageSource = spuCode
        this.initialPagingBean = initialPagingBean
        this.filterValue = filterValue
        this.withPictureFilter = pictureOnly
        this.timePriority = timePriority
        this.localSite = localSite
        this.negativeFilter = negativeFilter
        return this
    }

    override fun useLazyLoad(): Boolean = true

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup?): FmCommentListBinding =
        FmCommentListBinding.inflate(inflater, parent, false)

    override fun initView() {
        // refreshVisibleItems and notifyVisibleItems cast this manager to LinearLayoutManager, so
        // any replacement must stay a subclass of it.
        binding.rvDetailComment.layoutManager = LinearLayoutManagerWrapper(context)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Unlike loadFirstPage, this call takes no product id or picture filter.
                viewModel.loadNextPage(keyword, searchTag, filterValue, timePriority, localSite, negativeFilter)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) = requestComments()
        })
        binding.rvDetailComment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Visible rows are translated only once scrolling stops, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) notifyVisibleItems()
            }
        })
        setupAdapter()
        if (withPictureFilter != 0) {
            // This cast throws if the host is not a CommentListActivity. The picture tab takes its
            // filter texts from the host before the first request.
            val activity = requireActivity() as CommentListActivity
            keyword = activity.sizeFilterText
            searchTag = activity.colorFilterText
        }
        requestComments()
    }

    fun setupAdapter() {
        if (adapter == null) {
            initialPagingBean?.list?.forEach { comments.add(it) }
            adapter = CommentAdapter(productId, this).also { it.submitList(comments) }
            adapter?.addOnItemChildClickListener(R.id.user_photo, this)
            adapter?.addOnItemChildClickListener(R.id.iv_detail_translate, this)
            adapter?.addOnItemChildClickListener(R.id.iv_detail_translate_done, this)
            adapter?.addOnItemChildClickListener(R.id.iv_thumbs, this)
            adapter?.addOnItemChildClickListener(R.id.tv_thumbs, this)
            adapter?.addOnItemChildClickListener(R.id.tv_report, this)
            adapter?.addOnItemChildClickListener(R.id.iv_add_cart, this)
            adapter?.addOnItemChildClickListener(R.id.user_order_size, this)

            // Turning off change animations lets the single-row refreshes for likes and
            // translation redraw in place without a crossfade.
            val itemAnimator = binding.rvDetailComment.itemAnimator as SimpleItemAnimator
            itemAnimator.supportsChangeAnimations = false
            binding.rvDetailComment.adapter = adapter
        }
    }

    override fun startObserver() {
        viewModel.commentListLiveData.observe(this) {
            if (it.status === DataStatus.SUCCESS) {
                // On failure, every observer here shows the error message as a toast.
                applyCommentPage(it.data)
            } else {
                ToastUtils.showShortToast(it.error?.msg)
            }
        }

        viewModel.reportLiveData.observe(this) {
            if (it.status === DataStatus.SUCCESS) {
                openReportPage(it.data)
            } else {
                ToastUtils.showShortToast(it.error?.msg)
            }
        }

        viewModel.likeLiveData.observe(this) {
            if (it.status === DataStatus.SUCCESS) {
                // The reply data is the adapter position sent with likeComment; a null value
                // becomes 0.
                toggleThumbsUp(it.data.toIntOrZero())
            } else {
                ToastUtils.showShortToast(it.error?.msg)
            }
        }

        viewModel.translationLiveData.observe(this) {
            val pair = it.data
            // The pair holds the position in first and the result in second.
            applyTranslation(pair?.first.toIntOrZero(), pair?.second)
        }
        viewModel.translateErrorLiveData.observe(this) {
            showTranslateError(it.data.toIntOrZero())
        }
    }

    private fun requestComments() {
        viewModel.loadFirstPage(productId, withPictureFilter, keyword, searchTag, filterValue, timePriority, localSite, negativeFilter)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun applyCommentPage(bean: CommentPagingBean?) {
        // Returns early if the adapter does not exist yet, so the page is dropped.
        val adapter = adapter ?: return

        val currentPage = bean?.currentPage
        val totalPage = bean?.totalPage

        // The whole bean is posted before the empty check, so non-picture tabs broadcast empty
        // pages too.
        if (withPictureFilter == 0) bean?.let { EventBus.getDefault().post(it) }

        val page = bean?.list

        if (pendingTrackFirstPage) {
            val payload = if (page.isNullOrEmpty()) "0" else "1"
            TrackingFacade.getInstance().trackLinkDefault(payload)
            pendingTrackFirstPage = false
        }

        if (page.isNullOrEmpty()) {
            // An empty page after page 1 leaves the list, status view and tab state as they are.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            // Only page 1, or a missing page number, which counts as 0, switches to the empty
            // state.
            if (currentPage.toIntOrZero() <= 1) {
                if (keyword.isNullOrEmpty() && searchTag.isNullOrEmpty()) {
                    val emptyTip = TranslationManager.getTranslatedOrDefault(
                        R.string.product_no_review_yet,
                        R.string.product_no_review_yet_fallback
                    )
                    binding.loadStatusView.showEmpty(content = emptyTip)
                } else {
                    // Filters are active: offer a reset button
                    val emptyFilterDesc = TranslationManager.getTranslationByKey(
                        "filter.empty.zeroResults",
                        R.string.filter_empty_zero_results
                    ).uppercase()

                    val subTip = TranslationManager.getTranslationByKey(
                        "filter.empty.tryRemovingFilters",
                        R.string.filter_empty_try_removing
                    )

                    val resetBtnText = TranslationManager.getTranslationByKey(
                        "filter.empty.resetFilters",
                        R.string.filter_empty_reset
                    ).uppercase()

                    binding.loadStatusView.showEmpty(
                        title = emptyFilterDesc,
                        content = subTip,
                        buttonText = resetBtnText,
                        listener = { onEmptyRetryClick(it) }
                    )
                }
                hasContent = false
                notifyActivityListState(hasContent)
            }

            return
        } else {
            binding.loadStatusView.goneView()
        }
        if (isBindingInit) {
            // Load-more turns off when currentPage equals totalPage. For example, page 3 of 3
            // disables it. Two null values also count as equal.
            binding.refreshLayout.setEnableLoadMore(currentPage != totalPage)
            // Page 1 comes from either a refresh or a filter change, so it replaces the list
            // instead of adding to it.
            if (currentPage != null && currentPage == 1) {
                binding.refreshLayout.finishRefresh()
                comments.clear()
                comments.addAll(page)
                loadedCount = page.size
                adapter.notifyDataSetChanged()
                hasContent = true
                notifyActivityListState(hasContent)
            } else {
                comments.addAll(page)
                binding.refreshLayout.finishLoadMore()
                // Rows are inserted after the old count, so rows already on screen are not
                // rebound.
                adapter.notifyItemRangeInserted(loadedCount, page.size)
                loadedCount = comments.size
            }
            // New rows may be on screen, so auto-translation is checked for them again.
            refreshVisibleItems()
        }
    }

    private fun showCommentMenu(view: View) {
        val layout = LayoutPopupCommentMenuBinding.inflate(layoutInflater)
        val window = CiderPopupWindow(
            layout.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        window.showWithOffset(view, 1, 0, 0, 0)
        layout.textView.setOnClickListener {
            // The report page opens later, from reportLiveData, using the reportCommentId stored
            // when the button was tapped.
            viewModel.loadReportReasons()
            window.dismiss()
        }
    }

    private fun openReportPage(content: ReportContent?) {
        // If there is no list of reasons, the report page does not open.
        val list = content?.reportPopupContent ?: return
        RouterManager.getInstance().build("/cider/report_comment")
            .withLong("comment_id", reportCommentId)
            .withParcelableArrayList("report_content", list)
            .navigation()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<Comment, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_add_cart, R.id.user_order_size -> {
                val item = adapter.getItem(position)
                val businessTrackingParams =
                    if (requireActivity() is CommentListActivity) (requireActivity() as CommentListActivity).getBusinessTracking() else ""
                TrackingFacade.getInstance().trackSubscribeClick("1")
                RouterHelper.openQuickAddCartWithDefault(item?.skuId.toLongOrZero(), 1, 0, productId,0,1,
                    8,"quick_add_cart","0","","","",businessTrackingParams,item?.productStyleName)
            }

            R.id.tv_report -> {
                if (UserSession.getInstance().isLoggedIn) {
                    // Stores the id for openReportPage. The menu's only action asks for the report
                    // reasons.
                    reportCommentId = this.adapter?.getItem(position)?.id.toLongOrZero()
                    showCommentMenu(view)
                } else {
                    RouterHelper.openLogin(CiderApplication.getApplicationInstance())
                }
            }

            R.id.iv_thumbs, R.id.tv_thumbs -> {
                val item = adapter.getItem(position)
                TrackingFacade.getInstance().trackChatMessage(item?.productId.toLongOrZero(), item?.spuCode, "product_detail")
                if (UserSession.getInstance().isLoggedIn) {
                    if (item?.id == 0L) {
                        return
                    }
                    // Any state other than 1, null included, counts as not yet liked, so the
                    // request sends 1 to like.
                    val isThumbsUp = item?.isAlreadyThumbsUp != 1
                    if (isThumbsUp) TrackingFacade.getInstance().trackStockView(item?.productId.toLongOrZero(),position + 1, item?.id.toLongOrZero(),1)
                    // The position travels with the request so that likeLiveData can return it to
                    // toggleThumbsUp.
                    viewModel.likeComment(position, item?.id.toLongOrZero(), if (isThumbsUp) 1 else 0)
                } else {
                    RouterHelper.openLogin(CiderApplication.getApplicationInstance())
                }
            }

            R.id.user_photo -> {
                val item = adapter.getItem(position)
                RouterManager.getInstance().build("/cider/user_level")
                    .withParcelable("comment_bean", item).navigation()
            }

            R.id.iv_detail_translate -> translateComment(position, true)

            R.id.iv_detail_translate_done -> resetTranslateState(position)
        }
    }

    /**
     * Saves the new filter texts, arms the one-time tracking and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCommentList(event: CommentFilterEvent) {
        keyword = event.keyword
        searchTag = event.searchTag
        pendingTrackFirstPage = true
        requestComments()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshItemAfterThumbs(event: ThumbsCommentEvent) {
        // Updates every row whose id matches the event, not only the first one.
        adapter?.items?.forEachIndexed { index, item ->
            if (item.id == event.id) {
                item.isAlreadyThumbsUp = event.isAlreadyThumbsUp
                item.thumbsUpSum = event.thumbsUpSum
                adapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Re-evaluates auto translation for the items within the current view range.
     */
    fun refreshVisibleItems() {
        // If nothing is visible, both positions are -1, so the loop runs once with -1 and
        // translateComment returns at once.
        val layoutManager = binding.rvDetailComment.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            translateComment(i, false)
        }
    }

    /**
     * Iterate through the currently visible items on the screen
     * and translate each visible comment.
     */
    fun notifyVisibleItems() {
        // Called when scrolling stops. It does the same work as refreshVisibleItems.
        val layoutManager = binding.rvDetailComment.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            translateComment(i, false)
        }
    }

    // translateState: 0 = original, 1 = translating, 2 = translated
    fun translateComment(position: Int, clicked: Boolean = false) {
        // Only a tap is tracked. Automatic calls from scroll and page loads are not.
        if (clicked) {
            TrackingFacade.getInstance()
                .trackEventView("product_detail")
        }
        if (position == -1) return
        if (position > adapter?.items?.size.toIntOrZero() - 1) return
        val item = adapter?.items?.get(position) ?: return
        val body = item.body
        // A tap on a row that already has translated text just shows it again, with no new
        // request.
        if (clicked && !item.transText.isNullOrEmpty()) {
            item.translateState = 2
            adapter?.notifyItemChanged(position)
            return
        }
        // An empty or whitespace-only body is never sent for translation.
        if (body == null || body.isEmpty() || body.trim().isEmpty()) return
        if (item.transText.isNullOrEmpty()) {
            // Automatic translation skips rows whose autoTranslateStatus is 0. A tap translates
            // them anyway. If the text is already cached, automatic calls do nothing.
            if (item.autoTranslateStatus == 0 && !clicked) return
            item.translateState = 1
            viewModel.translateComment(
                position,
                item.id,
                MMKVSettingHelper.getInstance().languageCode,
                body
            )
            // RecyclerView throws if the adapter is notified while it computes layout, so the
            // redraw is skipped. The state is still set to 1 and appears the next time the row is
            // bound.
            if (binding.rvDetailComment.scrollState == RecyclerView.SCROLL_STATE_IDLE && !binding.rvDetailComment.isComputingLayout) {
                adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * Returns the row to state 0 but keeps transText, so the next translate tap shows it again
     * without a request.
     */
    fun resetTranslateState(position: Int) {
        if (position > adapter?.items?.size.toIntOrZero() - 1) return
        val item = adapter?.items?.get(position) ?: return
        item.translateState = 0
        if (binding.rvDetailComment.scrollState == RecyclerView.SCROLL_STATE_IDLE && !binding.rvDetailComment.isComputingLayout) {
            adapter?.notifyItemChanged(position)
        }
    }

    fun showTranslateError(position: Int) {
        // The toast shows only when the position is within the list. Afterwards the row goes back
        // to its original text.
        if (position > adapter?.items?.size.toIntOrZero() - 1) return
        ToastUtils.showToastMessage(
            TranslationManager.getTranslationByKey(
                "review.translate.fail",
                R.string.review_translate_fail
            )
        )
        val item = adapter?.items?.get(position) ?: return
        item.translateState = 0
        if (binding.rvDetailComment.scrollState == RecyclerView.SCROLL_STATE_IDLE && !binding.rvDetailComment.isComputingLayout) {
            adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Stores the result on the Comment even when it cannot redraw now, so rebinding later shows
     * it.
     */
    fun applyTranslation(position: Int, bean: TranslationResult?) {
        if (position > adapter?.items?.size.toIntOrZero() - 1) return
        val item = adapter?.items?.get(position) ?: return
        item.translateState = 2
        item.transText = bean?.transText
        item.source = bean?.source
        if (binding.rvDetailComment.scrollState == RecyclerView.SCROLL_STATE_IDLE && !binding.rvDetailComment.isComputingLayout) {
            adapter?.notifyItemChanged(position)
            // The list is idle, so rows deferred during an earlier scroll are redrawn too.
            pendingRefreshPositions.forEach { idx -> adapter?.notifyItemChanged(idx) }
            pendingRefreshPositions.clear()
        } else {
            // Redrawing while scrolling or computing layout is not allowed, so the position is
            // kept for later.
            pendingRefreshPositions.add(position)
        }
    }

    /**
     * Flips the local state instead of reading the server reply. For example, state 0 with 5 likes
     * becomes 1 with 6. Any other state, null included, becomes 0 and the count drops by one.
     */
    fun toggleThumbsUp(position: Int) {
        if (position > adapter?.items?.size.toIntOrZero() - 1) return
        val item = adapter?.getItem(position)
        if (item != null && item.isAlreadyThumbsUp != null && item.isAlreadyThumbsUp == 0) {
            item.isAlreadyThumbsUp = 1
            item.thumbsUpSum = item.thumbsUpSum.toIntOrZero() + 1
        } else {
            item?.isAlreadyThumbsUp = 0
            item?.thumbsUpSum = item?.thumbsUpSum.toIntOrZero() - 1
        }
        if (binding.rvDetailComment.scrollState == RecyclerView.SCROLL_STATE_IDLE && !binding.rvDetailComment.isComputingLayout) {
            adapter?.notifyItemChanged(position)
        }
    }

    override fun onMediaClick(position: Int, imageIndex: Int) {
        openCommentPictures(position, imageIndex)
    }

    fun openCommentPictures(position: Int, imageIndex: Int) {
        val items = adapter?.items
        val mediaList = ArrayList<Parcelable>()
        val commentList = ArrayList<Comment>()
        var index = 0

        // Flattens the media of every comment that has any into one list. The start index is the
        // media count before the tapped comment plus imageIndex. For example, comments with 3, 0
        // and 2 items, tapping the second image of the third comment, give 3 + 1 = 4.
        items?.forEachIndexed { itemPosition, comment ->
            if (!comment.medias.isNullOrEmpty()) {
                when {
                    itemPosition < position -> {
                        index += comment.medias.size
                    }
                    itemPosition == position -> {
                        // 点击图片的位置等于阅览图片索引图
                        index += imageIndex
                    }
                }
                mediaList.addAll(comment.medias)
                // commentList holds only comments with media, in the same order as mediaList.
                commentList.add(comment)
            }
        }

        TrackingFacade.getInstance().trackLiveView(productId, position + 1, items?.get(position)?.id.toLongOrZero(), 1)
        TrackingFacade.getInstance()?.trackMediaView(productId, pageSource)

        // Passes the view model's page plus one, together with the current filters, to the picture
        // viewer.
        val pageIndex = viewModel.page
        RouterManager.getInstance().build("/cider/comment_pictures")
            .withLong("pid", productId)
            .withParcelableArrayList("mediaList", mediaList)
            .withInt("imageIndex", index)
            .withParcelableArrayList("comment_list", commentList)
            .withInt("with_picture", withPictureFilter)
            .withInt("time_priority", timePriority)
            .withInt("local_site", localSite)
            .withInt("negative", negativeFilter)
            .withInt("current_page", pageIndex + 1)
            .navigation()
    }

    /** Tells the host activity whether this tab has comments. */
    fun notifyActivityListState(hasContent: Boolean) {
        (requireActivity() as CommentListActivity).setTabFilterVisible(listType, hasContent)
    }

    /**
     * This only posts the event and does not reload the list itself.
     */
    private fun onEmptyRetryClick(view: View) {
        EventBus.getDefault().post(EmptyRetryEvent())
    }

    override fun onDestroyView() {
        // Removes the scroll listener, so notifyVisibleItems cannot run against a view that has
        // been destroyed.
        binding.rvDetailComment.clearOnScrollListeners()
        super.onDestroyView()
    }
}
