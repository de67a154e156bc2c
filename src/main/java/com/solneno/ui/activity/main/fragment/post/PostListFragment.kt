/*
 * Shows a two-column staggered feed of posts inside a pull-to-refresh layout, with an optional
 * banner header and an end-of-list footer. The view model's live data drives the screen.
 * startObserver builds the adapter chain on the first successful page, appends later pages by
 * range inserts, and toggles the footer and load-more on the last page. Like and cancel-like
 * results are applied to the row stored in lastPosition. Liking while logged out is queued in the
 * session request queue, which is drained when an EventBus login event arrives; creating a post
 * while logged out is flagged and retried in onResume.
 */
package com.solneno.ui.activity.main.fragment.post

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.FmPostListBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.PostBannerList
import com.solneno.ui.bean.kt.PostItem
import com.solneno.ui.bean.kt.PostListBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import app.util2.TimeUtils
import app.util2.ToastUtils
import app.route.RouterHelper
import com.solneno.ui.event.LoginQuitEvent
import com.solneno.ui.event.ShoppingBagEvent
import app.comments.StarPostEvent
import app.comments.TranslationEvent
import task.ActionWrapper
import task.CountdownTick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PostListFragment : BaseVMFragment<PostListViewModel, FmPostListBinding>() {

    /**
     * Set when create-post is tapped while logged out; onResume consumes it and opens the create
     * screen only if the user has logged in since.
     */
    private var continueCreatePost = false
    /**
     * Adapter position of the most recent like or cancel request; the like observers read it to
     * find the row to update, and it stays -1 until the first request.
     */
    private var lastPosition = -1
    /**
     * Position tapped while logged out, replayed by doLikeRunnable once login completes.
     */
    private var clickPosition = -1
    /**
     * Banner height-to-width ratio, starting at 0.25; the banner observer only ever raises it, so
     * the tallest banner seen sets the header height.
     */
    private var scale = 0.25f

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup?): FmPostListBinding {
        return FmPostListBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Guards against adding a second avatar to the title bar; it is reset whenever the title bar
     * items are cleared.
     */
    private var addedUser = false
    /**
     * Tracks whether the banner adapter is currently attached to the helper chain, so it is added
     * or removed only once per state change.
     */
    private var hasBanner = false
    private var postItemDecoration: PostItemDecoration? = null
    private var postFooterAdapter: PostFooterAdapter? = null
    private var postV4Adapter: PostV4Adapter? = null
    private var adapterHelper: QuickAdapterHelper? = null
    private var postBannerAdapter: PostBannerAdapter? = null
    /**
     * Number of posts already announced to the adapter. 0 makes the next success do a full redraw;
     * otherwise only the new tail is inserted, e.g. 20 shown and a list of 40 gives
     * notifyItemRangeInserted(20, 20).
     */
    private var lastCount = 0

    /**
     * Avatar click opens the post list for the logged-in uid with user_type 0, then sends two
     * analytics reports.
     */
    private var userListener: View.OnClickListener = View.OnClickListener {
        ARouter.getInstance().build("/cider/user_post_list")
            .withString("user_id", UserSession.getInstance().uid)
            .withInt("user_type", 0)
            .navigation()
        AnalyticsTracker.getInstance().trackAccountDelete()
        // Reports the click with a cache key and a container key built from fixed identifiers and
        // an empty parameter map.
        CompanyReportPointManager.getInstance().sendUserClick(
            CompanyReportPointManager.getInstance()
                .buildCacheKey("Tj0lmQ", "wl9l8g", "INtR87"),
            CompanyReportPointManager.getInstance()
                .buildContainerKey("Tj0lmQ", ""), hashMapOf()
        )
    }

    /**
     * Cart click reports first and then navigates, so the report is sent even if navigation leaves
     * the screen.
     */
    private var cartListener: View.OnClickListener = View.OnClickListener {
        CompanyReportPointManager.getInstance().sendUserClick(
            CompanyReportPointManager.getInstance()
                .buildCacheKey("Tj0lmQ", "wl9l8g", "X3XOjG"),
            CompanyReportPointManager.getInstance()
                .buildContainerKey("Tj0lmQ", ""), hashMapOf()
        )
        ARouter.getInstance().build("/cider/cart").navigation()
    }

    /**
     * Run from the session request queue after login; it does nothing if clickPosition was never
     * set.
     */
    private val doLikeRunnable: CountdownTick = CountdownTick {
        if (clickPosition != -1) {
            doStarAction(clickPosition)
        }
    }
    /**
     * This wrapper is the object placed in the request queue, and loginQuitResult calls run() on
     * it.
     */
    private val doStarRunnable: ActionWrapper = ActionWrapper(doLikeRunnable)

    private fun addUserIcon() {
        // To show the avatar again, the title bar items must first be cleared and addedUser reset,
        // as refreshLoginData does.
        if (addedUser) return
        binding.titleBar.insertItem(
            listener = userListener,
            imageUrl = ImageUrlUtils.buildWidthRangeUrl(UserSession.getInstance().userInfo.headImg, AppUtils.dpToPx(20f)),
            useCircle = true
        )
        AnalyticsTracker.getInstance().trackLocaleSwitch()
        addedUser = true
    }

    private fun goToCreatePost() {
        AnalyticsTracker.getInstance().trackCurrencyChange("ugc_channel")
        if (UserSession.getInstance().isLoggedIn) {
            ARouter.getInstance().build("/cider/create_post").navigation()
        } else {
            // onResume checks this flag when the fragment comes back from the login screen.
            continueCreatePost = true
            RouterHelper.openLogin(requireActivity())
        }
    }

    /** 帖子相关 */
    private fun initAdapter() {
        // Two columns, scrolling vertically.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        binding.recyclerView.layoutManager = staggeredGridLayoutManager

        // Kept in a field so the banner observer can shift the top offset and title flag later.
        postItemDecoration = PostItemDecoration(DeviceUtils.dpToPx(12f))
        binding.recyclerView.addItemDecoration(postItemDecoration!!)

        postV4Adapter = PostV4Adapter(this)
        // Submitted once from the view model's postList; later pages are announced with notify
        // calls in startObserver rather than another submitList.
        postV4Adapter!!.submitList(viewModel.postList)
        postV4Adapter?.let {
            // The helper wraps the post adapter so banner and footer adapters can be attached
            // before and after it; the RecyclerView gets the helper's combined adapter, not
            // postV4Adapter itself.
            adapterHelper = QuickAdapterHelper.Builder(it).build()
            binding.recyclerView.adapter = adapterHelper?.adapter
        }
        // Records the current size so the next page is inserted after it instead of redrawing
        // everything.
        lastCount = viewModel.postList.size

        postV4Adapter?.addOnItemChildClickListener(R.id.ivLike) { adapter, view, position ->
            if (UserSession.getInstance().isLoggedIn) {
                doStarAction(position)
            } else {
                // 登录后再执行点赞
                clickPosition = position
                // Clearing first means only this like runs after login; any earlier pending action
                // is dropped.
                SessionState.getInstance().requestQueue.clear()
                SessionState.getInstance().requestQueue.add(doStarRunnable)
                // Login is opened with the application instance rather than the activity.
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())
            }
        }

        postV4Adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, pos: Int ->
            val postItem = postV4Adapter?.getItem(pos)
            // A missing post or id becomes 0.
            val postId = SafeValues.longOrZero(postItem?.id)
            if (postId < 0){
                return@setOnItemClickListener
            }
            // 上报获取 channelType
            val channelType = when (postItem?.postType) {
                0 -> "user"
                1 -> "influencer"
                else -> "socialmedia"
            }
            AnalyticsTracker.getInstance().trackPostClick(
                postItem?.primaryMedia, postItem?.title,
                TimeUtils.formatDateTime(SafeValues.longOrZero(postItem?.publishTime)),
                "ugc_channel",
                postId,
                SafeValues.longOrZero(postItem?.userInfo?.uid),
                channelType,
                postItem?.contentType,
                pos,
                SafeValues.intOrZero(postItem?.likeInfo?.likedCount)
            )
            PostUtil.jumpToPostDetail(postItem,  SafeValues.longOrZero(postItem?.id), "ugc_channel")
        }
    }


    /**
     * Toggles the like on a row. A post whose likeInfo says liked sends a cancel; every other
     * case, including a null item or null likeInfo, sends a like with the possibly null id. The
     * local count changes only when the matching observer receives the result.
     */
    private fun doStarAction(position: Int) {
        val postItem: PostItem? = postV4Adapter?.getItem(position)
        val liked = postItem?.likeInfo
        // Stored before the request so the observers know which row to update.
        lastPosition = position

        // 上报获取 channelType
        val channelType = when (postItem?.postType) {
            0 -> "user"
            1 -> "influencer"
            else -> "socialmedia"
        }

        if (postItem != null && liked?.liked == true) {
            viewModel.postCancelLike(postItem.id)
            AnalyticsTracker.getInstance().trackPostLikeAction(
                postItem.primaryMedia,
                postItem.title,
                TimeUtils.formatDateTime(SafeValues.longOrZero(postItem.publishTime)),
                "ugc_channel",
                "cancel",
                SafeValues.longOrZero(postItem.id),
                SafeValues.longOrZero(postItem.userInfo?.uid),
                channelType,
                postItem.contentType,
                position
            )
        } else {
            viewModel.postLike(postItem?.id)
            AnalyticsTracker.getInstance().trackPostLikeAction(
                postItem?.primaryMedia,
                postItem?.title,
                TimeUtils.formatDateTime(SafeValues.longOrZero(postItem?.publishTime)),
                "ugc_channel",
                "like",
                SafeValues.longOrZero(postItem?.id),
                SafeValues.longOrZero(postItem?.userInfo?.uid),
                channelType,
                postItem?.contentType,
                position
            )
        }
    }


    /**
     * Resets lastCount so the next success redraws fully, and clears the adapter's report set,
     * before asking the view model for fresh data.
     */
    private fun refreshList() {
        lastCount = 0
        postV4Adapter?.clearReportSet()
        viewModel.refreshList()
    }

    @SuppressLint("NotifyDataSetChanged", "WrongConstant")
    override fun startObserver() {
        // Every result, success or failure, hides the loading view and ends both the refresh and
        // the load-more animations.
        viewModel.listLiveData.observe(this@PostListFragment) { result: DataResult<PostListBean> ->
            hideLoading()
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            if (result.status == DataStatus.SUCCESS) {
                val postList = result.data?.pageInfo
                val list = viewModel.postList

                // The empty state depends on the view model's accumulated list, not on the page
                // just returned; the retry button reloads through refreshList.
                if (list.isEmpty()) {
                    binding.loadStatus.showEmpty(
                       buttonText = TranslationManager.getTranslatedOrDefault(
                            2131952272,
                            R.string.cider_b_retry
                        ),
                        listener = View.OnClickListener {
                            refreshList()
                        }
                    )
                } else {
                    binding.loadStatus.goneView()
                    // If the adapter already exists, the new items are announced; otherwise the
                    // first success builds it, which submits the whole list.
                    if (postV4Adapter != null) {
                        val currentSize = list.size
                        if(lastCount==0) {
                            postV4Adapter?.notifyDataSetChanged()
                        } else {
                            postV4Adapter?.notifyItemRangeInserted(lastCount, currentSize - lastCount)
                        }
                        lastCount = currentSize
                    } else {
                        initAdapter()
                    }

                    // Last page when currentPage equals totalPage. If pageInfo is null, both sides
                    // are null, so the list is treated as ended.
                    val postEnd = postList?.currentPage == postList?.totalPage
                    if (postFooterAdapter == null) {
                        postFooterAdapter = PostFooterAdapter()
                        // The footer gets one placeholder item so it renders a single row.
                        postFooterAdapter!!.setItem(Any(), null)
                    }

                    if (postEnd) {
                        postFooterAdapter?.let {
                            // On the last page the footer goes after the posts; while more pages
                            // remain it is removed so it never shows mid-list.
                            adapterHelper?.addAfterAdapter(it)
                        }
                    } else {
                        // 上拉加载更多
                        postFooterAdapter?.let {
                            adapterHelper?.removeAdapter(it)
                        }
                    }
                    // Pull-up loading stays enabled only while more pages remain.
                    binding.refreshLayout.setEnableLoadMore(!postEnd)
                }

            } else {
                // A failure on the first page replaces the list with an error view and retry; a
                // failure on a later page keeps the list and shows a toast.
                if(viewModel.getPage() == 1) {
                    binding.loadStatus.showError(
                        buttonText = TranslationManager.getTranslatedOrDefault(
                            2131952272,
                            R.string.cider_b_retry
                        ),
                        listener = View.OnClickListener {
                            refreshList()
                        }
                    )
                } else {
                    ToastUtils.showShortToast(result.error?.msg)
                }
            }
        }
        viewModel.bannerLiveData.observe(this@PostListFragment) { result: DataResult<PostBannerList> ->
            if (result.status == DataStatus.SUCCESS) {
                val bannerList = result.data?.bannerList
                if (bannerList?.isNotEmpty() == true) {
                    for (banner in bannerList) {
                        val width = SafeValues.intOrZero(banner.width).toFloat()
                        val height = SafeValues.intOrZero(banner.height)
                        // Banners with missing or zero dimensions are skipped, which avoids
                        // dividing by zero.
                        if (width == 0f || height == 0) continue
                        // For example, width 750 and height 300 give 0.4, which replaces the
                        // initial 0.25.
                        val scaleLocal = height / width
                        if (scaleLocal > scale) {
                            scale = scaleLocal
                        }
                    }
                    postBannerAdapter?.let {
                        it.scale = scale
                        it.item = result.data
                        // Scrolls to the top so the banner header is in view.
                        binding.recyclerView.smoothScrollToPosition(0)
                        // The adapter may exist but be detached after an empty result; it is
                        // re-added only when it is not currently in the chain.
                        if (!hasBanner) {
                            adapterHelper?.addBeforeAdapter(it)
                            hasBanner = true
                            postItemDecoration?.setHasTitle(true)
                            // The decoration's top offset equals the banner height in pixels, i.e.
                            // screen width times scale: 1080 × 0.4 = 432.
                            postItemDecoration?.setTopStart((ScreenUtils.getScreenWidth(requireActivity()) * scale).toInt())
                        }
                    } ?: run {
                        // The first non-empty banner result creates the adapter with the computed
                        // scale.
                        postBannerAdapter = PostBannerAdapter(this, scale)
                        postBannerAdapter!!.item = result.data
                        binding.recyclerView.smoothScrollToPosition(0)
                        hasBanner = true
                        postItemDecoration?.setHasTitle(true)
                        postItemDecoration?.setTopStart((ScreenUtils.getScreenWidth(requireActivity()) * scale).toInt())

                        adapterHelper?.addBeforeAdapter(postBannerAdapter!!)
                    }
                } else {
                    // An empty banner list detaches the header and resets the decoration, so posts
                    // start at the top again.
                    postBannerAdapter?.let {
                        if (hasBanner) {
                            adapterHelper?.removeAdapter(it)
                            hasBanner = false
                            postItemDecoration?.setHasTitle(false)
                            postItemDecoration?.setTopStart(0)
                        }
                    }
                }
            } else {
                // A failed banner request also removes any attached header.
                postBannerAdapter?.let {
                    if (hasBanner) {
                        adapterHelper?.removeAdapter(it)
                        hasBanner = false
                        postItemDecoration?.setHasTitle(false)
                        postItemDecoration?.setTopStart(0)
                    }
                }
            }
        }

        // Ignores the result when no like was requested, or when the stored position is beyond the
        // current items, for example after a refresh shortened the list.
        viewModel.likeLiveData.observe(this) { result ->
            if (lastPosition < 0) {
                return@observe
            }
            if (lastPosition >= SafeValues.intOrZero(postV4Adapter?.items?.size)) {
                return@observe
            }
            if (result?.status == DataStatus.SUCCESS) {
                val item: PostItem? = postV4Adapter?.getItem(lastPosition)
                val likeInfo = item?.likeInfo
                // Updates the flag and count in place and redraws one row instead of reloading the
                // list.
                likeInfo?.liked = true;
                likeInfo?.likedCount = SafeValues.intOrZero(likeInfo?.likedCount) + 1;
                postV4Adapter?.notifyItemChanged(lastPosition);
                DeviceUtils.vibrate(100L, 255)
            } else {
                ToastUtils.showShortToast(result.error?.msg)
            }

        }


        // Mirrors the like observer: a success clears the flag and lowers the count by one.
        viewModel.cancelLikeLiveData.observe(this) { result ->
            if (lastPosition < 0) {
                return@observe
            }
            if (result?.status == DataStatus.SUCCESS) {
                val item: PostItem? = postV4Adapter?.getItem(lastPosition)
                val likeInfo = item?.likeInfo
                likeInfo?.liked = false
                likeInfo?.likedCount =  SafeValues.intOrZero( likeInfo?.likedCount) - 1
                postV4Adapter?.notifyItemChanged(lastPosition)
            } else {
                ToastUtils.showShortToast(result.error?.msg)
            }

        }
    }

    /**
     * Sets the cart badge from the stored bag count; zero or less shows an empty title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cleanShoppingBag(event: ShoppingBagEvent) {
        val bagNum = MMKVSettingHelper.getInstance().paramBagNum
        if (bagNum > 0) {
            binding.titleBar.setCartTitle(bagNum.toString())
        } else {
            binding.titleBar.setCartTitle("")
        }
    }



    /**
     * Makes the initView analytics event fire only once per fragment instance.
     */
    private var reportedUgcPost = false

    /**
     * showLoading runs before refreshList so the first result's hideLoading clears it.
     */
    override fun initView() {
        ImmersionBar.setTitleBar(this, binding.contentView)

        // 1. 在加载完成前显示加载中
        showLoading()

        // 获取数据
        refreshList()
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false // 关闭闪烁

        // The cart item is added before the avatar, so it keeps its place in the title bar.
        binding.titleBar.addCartItem(cartListener)
        if (UserSession.getInstance().isLoggedIn) {
            addUserIcon()
        }

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page goes to the same list observer, which inserts only the new range.
                viewModel.loadMoreList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }
        })


        if (!reportedUgcPost) {
            AnalyticsTracker.getInstance().trackAddressDelete("ugc_channel")
            reportedUgcPost = true;
        }
        // 添加帖子操作
        binding.imageView.setOnClickListener { view: View? ->
            goToCreatePost()
        }
        // Tapping the image starts create-post, which may go through login first.
        binding.imageView.setVisibility(View.VISIBLE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginQuitResult(event: LoginQuitEvent) {
        // After a login, runs every queued action in order, for example a like tapped while logged
        // out.
        if (event.isLogin) {
            // 依次执行登录前排队的请求
            while (!SessionState.getInstance().requestQueue.isEmpty()) {
                // poll removes the head, so the loop ends once the queue is empty.
                val runnable = SessionState.getInstance().requestQueue.poll()
                runnable?.run()
            }
        }
    }

    private val videoViewManager = VideoViewManager()

    override fun onDestroy() {
        super.onDestroy()
        // Releases the videos tied to this fragment.
        videoViewManager.releaseParent(this)
        // Clears the queue so no action queued here runs after the fragment is destroyed.
        SessionState.getInstance().requestQueue.clear()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the videos visible in the list; onResume resumes the ones paused here.
        videoViewManager.pauseVisibleVideos(binding.recyclerView)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the bag count each time the fragment becomes visible.
        viewModel.getShoppingBagNum()
        videoViewManager.resumePausedVideos()
        // The flag is consumed even if login was not completed, so a cancelled login does not
        // reopen create-post later.
        if (continueCreatePost) {
            continueCreatePost = false
            if (UserSession.getInstance().isLoggedIn) {
                ARouter.getInstance().build("/cider/create_post").navigation()
            }
        }
    }

    override fun refreshLoginData() {
        // Reloads posts unless the coupon flag is set; the title bar is always rebuilt as cart,
        // then avatar.
        if(!SessionState.getInstance().isCouponApplied) {
            refreshList()
        }
        // 需要重置显示
        binding.titleBar.clearItems()
        addedUser = false
        binding.titleBar.addCartItem(cartListener)
        addUserIcon()
    }

    /**
     * On logout the title bar is rebuilt with only the cart item.
     */
    override fun refreshQuitData() {
        binding.titleBar.clearItems()
        addedUser = false
        binding.titleBar.addCartItem(cartListener)
    }

    override fun useLazyLoad(): Boolean {
        return true
    }

    /**
     * Lets the host bring the feed back to its first item.
     */
    fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun starPost(event: StarPostEvent) {
        var index = 0;
        for (item in viewModel.postList) {
            if (item.id != event.postId) {
                index++;
                continue
            }
            val likeInfo = item.likeInfo
            // 仅在点赞状态与事件不一致时同步
            if (!(likeInfo?.liked == true && event.isStar) && !(likeInfo?.liked == false && !event.isStar)) {
                if (likeInfo?.liked == true) {
                    likeInfo.liked = false
                    likeInfo.likedCount = SafeValues.intOrZero(likeInfo.likedCount) - 1
                } else {
                    likeInfo?.liked = true
                    likeInfo?.likedCount = SafeValues.intOrZero(likeInfo?.likedCount) + 1
                }
                postV4Adapter?.notifyItemChanged(index)
            }
            // Stops after the first matching id.
            break
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTranslation(event: TranslationEvent?) {
        // A translation change reloads the whole list through refreshList.
        refreshList()
    }

}
