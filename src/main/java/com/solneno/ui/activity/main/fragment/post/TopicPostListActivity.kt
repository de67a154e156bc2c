/*
 * Shows the posts of one topic in a two-column staggered grid, with a topic header above the posts
 * and a footer below them once every page is loaded. refresh and the load-more listener ask the
 * view model for pages. startObserver reacts to each list result: it builds the adapters on the
 * first success, and after that it notifies only the range added since lastCount. A like goes
 * through doStarAction, which stores the row in lastPosition; the row changes only when the view
 * model reports success, and the change is then broadcast as a StarPostEvent. A like or
 * create-post tap made while logged out is remembered and replayed in onResume.
 */
package com.solneno.ui.activity.main.fragment.post

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter4.QuickAdapterHelper
import com.solneno.R
import com.solneno.base.SessionState as AppConfig
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession as UserManager
import com.solneno.databinding.AcTopicPostListBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AppManager
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.PostItem
import com.solneno.ui.bean.kt.TopicInfo
import com.solneno.ui.bean.kt.TopicPostList
import com.solneno.ui.mmkv.MMKVSettingHelper

import app.util.SafeValues as NullSafeUtils
import app.route.RouterHelper as NavigationHelper
import app.router.UrlRouter as Router

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.comments.CloseHashCodeEvent
import app.comments.StarPostEvent
import com.solneno.ui.event.ShoppingBagEvent

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import app.util2.AppUtils as DensityUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils as ImageUrlUtil
import app.util2.TimeUtils
import app.util2.ToastUtils

@Route(path = "/cider/topic_post_list")
class TopicPostListActivity : BaseVMActivity<TopicPostListVM, AcTopicPostListBinding>(),
    View.OnClickListener {

    /**
     * Injected from the topic_id route extra and passed unchanged to every refresh and load-more
     * request.
     */
    @Autowired(name = "topic_id")
    @JvmField
    var topicId = ""
    /**
     * Header adapter; it has to exist before initPostAdapter runs, because that method places it
     * ahead of the posts.
     */
    private var topicInfoAdapter: TopicInfoAdapter? = null
    private var postV4Adapter: PostV4Adapter? = null
    /**
     * Joins the header, the posts and the footer into the single adapter that the RecyclerView
     * shows.
     */
    private var adapterHelper: QuickAdapterHelper? = null
    private var postFooterAdapter: PostFooterAdapter? = null

    /**
     * Number of posts already announced to the adapter; 0 makes the next success repaint
     * everything instead of inserting a range.
     */
    private var lastCount = 0
    /**
     * Row of the latest like or cancel request, which the like observers read when the response
     * arrives.
     */
    private var lastPosition = -1
    /**
     * Row whose like was tapped while logged out; -1 means nothing is pending.
     */
    private var clickPosition = -1
    private val videoViewManager = VideoViewManager()
    /**
     * Keeps the avatar from being inserted again on every successful page.
     */
    private var addSelfIcon = false
    /**
     * Running sum of vertical scroll in pixels, used to swap the create-post entry views.
     */
    private var scrollOffset = 0
    /**
     * Set when create-post was tapped while logged out, so onResume can open it after login.
     */
    private var continuePost = false

    override fun isAutonomousLayout(): Boolean {
        return true
    }

    /**
     * Adds the current user's avatar, resized to 20dp, to the title bar; tapping it opens that
     * user's post list with user_type 0.
     */
    private fun addUserIcon() {
        if (addSelfIcon) {
            return
        }
        val url = UserManager.getInstance().userInfo.headImg
        binding.titleBar.insertItem(
            imageUrl = ImageUrlUtil.resizeUrl(url, DensityUtils.dp2px(20f)),
            listener = {
                ARouter.getInstance().build("/cider/user_post_list")
                    .withString("user_id", UserManager.getInstance().uid)
                    .withInt("user_type", 0).navigation()
            },
            useCircle = true
        )
        addSelfIcon = true
    }

    /**
     * Sends a like or a cancel depending on the item's current liked flag, without touching the
     * item itself; the like and cancel observers update it on success.
     */
    private fun doStarAction(position: Int) {
        // 点赞
        val item = postV4Adapter?.getItem(position = position) as? PostItem
        val likeInfo = item?.likeInfo
        // Stored before the request so the response can locate the row to update.
        lastPosition = position

        // postType 0 maps to user and 1 to influencer; any other value, including null, maps to
        // socialmedia.
        val source = when (item?.postType) {
            0 -> "user"
            1 -> "influencer"
            else -> "socialmedia"
        }

        // A missing item or a not-yet-liked item falls through to the like branch.
        if (item != null && likeInfo?.liked == true) {
            viewModel.postCancelLike(postId = item.id)
            AppManager.getInstance().trackPostLike(
                item.primaryMedia,
                item.title,
                TimeUtils.formatTime(NullSafeUtils.safeLong(item.publishTime)),
                "ugc_topic",
                "cancel",
                NullSafeUtils.safeLong(item.id),
                NullSafeUtils.safeLong(item.userInfo?.uid),
                source,
                item.contentType, position
            )
        } else {
            viewModel.postLike(postId = item?.id)
            AppManager.getInstance().trackPostLike(
                item?.primaryMedia,
                item?.title,
                TimeUtils.formatTime(NullSafeUtils.safeLong(item?.publishTime)),
                "ugc_topic",
                "like",
                NullSafeUtils.safeLong(item?.id),
                NullSafeUtils.safeLong(item?.userInfo?.uid),
                source,
                item?.contentType, position
            )
        }
    }

    private fun initPostAdapter() {
        // Two vertical columns, with 12dp spacing between cells from the decoration.
        val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(
            PostItemDecoration(
                offset = DeviceUtils.dp2px(12f),
                isMainPage = false
            )
        )
        postV4Adapter = PostV4Adapter()
        postV4Adapter?.setSource(source = "ugc_topic")
        postV4Adapter?.submitList(list = viewModel.postList)

        postV4Adapter?.let {
            adapterHelper = QuickAdapterHelper.Builder(it).build()
            // Without a header adapter, the grid starts directly with posts.
            topicInfoAdapter?.let { topicAdapter -> adapterHelper?.addBeforeAdapter(topicAdapter) }
            binding.recyclerView.adapter = adapterHelper?.adapter
        }
        // Counts the posts shown at build time, so the next load-more inserts only what comes
        // after them.
        lastCount = viewModel.postList.size

        // When logged in, the like is sent at once; otherwise the row is stored and login opens,
        // and onResume replays the tap.
        postV4Adapter?.addOnItemChildClickListener(R.id.ivLike) { _, _, position ->
            if (UserManager.getInstance().isLogin) {
                doStarAction(position = position)
            } else {
                clickPosition = position
                NavigationHelper.openLogin(CiderApplication.getInstance())
            }
        }

        postV4Adapter?.setOnItemClickListener { _, _, position ->
            // 点击进详情
            val item = postV4Adapter?.getItem(position = position) as? PostItem
            val postId = NullSafeUtils.safeLong(item?.id)
            // Posts whose id converts to a negative number are ignored, with no tracking and no
            // navigation.
            if (postId < 0) {
                return@setOnItemClickListener
            }
            val source = when (item?.postType) {
                0 -> "user"
                1 -> "influencer"
                else -> "socialmedia"
            }
            AppManager.getInstance().trackPostClick(
                item?.primaryMedia,
                item?.title,
                TimeUtils.formatTime(NullSafeUtils.safeLong(item?.publishTime)),
                "ugc_topic",
                postId,
                NullSafeUtils.safeLong(item?.userInfo?.uid),
                source = source,
                item?.contentType, position,
                interaction_volume = NullSafeUtils.safeInt(item?.likeInfo?.likedCount)
            )

            PostUtil.jumpToPostDetail(item = item, id = postId, source = "ugc_topic")
        }
    }

    private fun initTopicAdapter(topicInfo: TopicInfo?) {
        topicInfoAdapter = TopicInfoAdapter()
        topicInfoAdapter?.item = topicInfo
        // Tapping the header opens the topic's activityUrl through the URL router.
        topicInfoAdapter?.addOnItemChildClickListener(R.id.topicLayout) { _, _, _ ->
            val item = topicInfoAdapter?.item as? TopicInfo
            Router.getInstance().open(this, item?.activityUrl)
        }
    }

    private fun initView() {
        binding.titleText.refreshText()

        AppManager.getInstance().trackPageView("ugc_topic")

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: at density 3, 20dp is about 60px, so once the total scroll passes that,
                // contentLayout hides and imageTwo shows; scrolling back above it reverses the
                // swap.
                scrollOffset += dy
                if (scrollOffset > DeviceUtils.dp2px(20f)) {
                    binding.contentLayout.visibility = View.GONE
                    binding.imageTwo.visibility = View.VISIBLE
                } else {
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.imageTwo.visibility = View.GONE
                }
            }
        })
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadMoreList(topicId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
        // Initial load; the adapters are built later, in the first successful list result.
        refresh()
        binding.contentLayout.setOnClickListener(this)
        binding.imageTwo.setOnClickListener(this)

        // Registers this screen's hashCode; closeSelf matches it and onDestroy releases it.
        PostUtil.addCurrentIndex(index = hashCode())
    }

    private fun refresh() {
        // Resetting to 0 makes the next success call notifyDataSetChanged, because the view model
        // may have replaced the list.
        lastCount = 0
        viewModel.refreshList(topicId)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun startObserver() {
        viewModel.listLiveData.observe(this) { result ->
            binding.refreshLayout.finishRefresh()
            // Both indicators are stopped whichever request produced this result.
            binding.refreshLayout.finishLoadMore()
            if (result.status == DataStatus.SUCCESS) {
                val postList = result.data as? TopicPostList
                val pageInfo = postList?.pageInfo
                // Checked on every success, so the avatar also appears after a login made while
                // this screen was open.
                if (UserManager.getInstance().isLogin) {
                    addUserIcon()
                }
                binding.loadStatus.goneView()

                // The first success builds the adapters, with the header taken from this
                // response's topicInfo; later successes only notify.
                if (postV4Adapter != null) {
                    val newCount = viewModel.postList.size
                    // Example: 20 posts shown, and load-more brings the total to 40, so 20 items
                    // are inserted starting at position 20.
                    if (lastCount == 0) {
                        postV4Adapter?.notifyDataSetChanged()
                    } else {
                        postV4Adapter?.notifyItemRangeInserted(
                            lastCount,
                            newCount - lastCount
                        )
                    }
                    lastCount = newCount
                } else {
                    initTopicAdapter(topicInfo = postList?.topicInfo)
                    initPostAdapter()
                }

                // Example: page 2 of 3 gives true, so load-more stays enabled and the footer is
                // removed; page 3 of 3 gives false, so the footer is added and load-more is
                // disabled.
                val isLoadMore =
                    NullSafeUtils.safeInt(pageInfo?.currentPage) < NullSafeUtils.safeInt(pageInfo?.totalPage)

                if (postFooterAdapter == null) {
                    // Created once with a placeholder item; after that it is only attached or
                    // detached.
                    postFooterAdapter = PostFooterAdapter()
                    postFooterAdapter?.setItem(Any(), null)
                }

                // the footer is attached only once the last page has been loaded
                if (isLoadMore) {
                    postFooterAdapter?.let { adapterHelper?.removeAdapter(it) }
                } else {
                    postFooterAdapter?.let { adapterHelper?.addAfterAdapter(it) }
                }

                binding.refreshLayout.setEnableLoadMore(isLoadMore)
            } else if (viewModel.page == 1) {
                binding.loadStatus.setBackgroundColor(Color.WHITE)
                binding.loadStatus.showError(
                    buttonText = TranslationManager.getString(
                        R.string.system_err_default,
                        R.string.system_reboot_page
                    )
                ) {
                    refresh()
                }
            } else {
                ToastUtils.show(result.exception?.msg)
            }
        }

        viewModel.likeLiveData.observe(this) { result ->
            if (lastPosition < 0 || lastPosition >= NullSafeUtils.safeInt(postV4Adapter?.items?.size)) {
                return@observe
            }
            if (result.status == DataStatus.SUCCESS) {
                val item = postV4Adapter?.getItem(lastPosition) as? PostItem
                val likeInfo = item?.likeInfo
                likeInfo?.liked = true
                // The count is treated as 0 when missing, then incremented.
                likeInfo?.likedCount = NullSafeUtils.safeInt(likeInfo?.likedCount) + 1
                postV4Adapter?.notifyItemChanged(lastPosition)
                DeviceUtils.vibrate(100, 255)
                // starPost also receives this event, but since liked already equals isLiked it
                // returns without counting twice.
                EventBus.getDefault().post(StarPostEvent(NullSafeUtils.safeLong(item?.id), true))
            } else {
                ToastUtils.show(result.exception?.msg)
            }
        }

        viewModel.cancelLikeLiveData.observe(this) { result ->
            if (lastPosition < 0) {
                return@observe
            }
            if (result.status == DataStatus.SUCCESS) {
                // Mirrors the like observer: clears the flag, decrements the count and broadcasts
                // a StarPostEvent with false.
                val item = postV4Adapter?.getItem(lastPosition) as? PostItem
                val likeInfo = item?.likeInfo
                likeInfo?.liked = false
                likeInfo?.likedCount = NullSafeUtils.safeInt(likeInfo?.likedCount) - 1
                postV4Adapter?.notifyItemChanged(lastPosition)
                EventBus.getDefault().post(StarPostEvent(NullSafeUtils.safeLong(item?.id), false))
            } else {
                ToastUtils.show(result.exception?.msg)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeSelf(event: CloseHashCodeEvent) {
        // Only the instance whose hashCode was registered in initView closes itself.
        if (event.targetHashCode == this.hashCode()) {
            this.finish()
        }
    }

    /**
     * Shared by contentLayout and imageTwo: both open post creation, or login first when logged
     * out.
     */
    override fun onClick(v: View?) {
        AppManager.getInstance().trackCreatePostClick("ugc_channel")
        if (UserManager.getInstance().isLogin) {
            ARouter.getInstance().build("/cider/create_post").navigation()
        } else {
            continuePost = true
            NavigationHelper.openLogin(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases videos, clears the shared request queue and releases the hashCode registered in
        // initView.
        videoViewManager.releaseParent(this)
        AppConfig.getInstance().requestQueue.clear()
        PostUtil.releaseHashCode(closeHashCode = hashCode())
    }

    override fun onPause() {
        super.onPause()
        // Paired with resumePausedVideos in onResume.
        videoViewManager.pauseVisibleVideos(binding.recyclerView)
    }

    override fun onResume() {
        super.onResume()
        videoViewManager.resumePausedVideos()
        // Replays a like that was tapped while logged out, once the user comes back logged in.
        if (UserManager.getInstance().isLogin && clickPosition > -1) {
            doStarAction(position = clickPosition)
        }

        if (UserManager.getInstance().isLogin && continuePost) {
            ARouter.getInstance().build("/cider/create_post").navigation()
        }

        // Both flags are cleared on every resume, so a replay happens at most once and is dropped
        // if the user returned without logging in.
        clickPosition = -1
        continuePost = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun starPost(event: StarPostEvent) {
        // only the first post with the event's id is handled
        run loop@{
            viewModel.postList.forEachIndexed { index, item ->
                if (item.id == event.postId) {
                    val likeInfo = item.likeInfo
                    if (likeInfo?.liked == event.isLiked) {
                        return@loop
                    }

                    if (likeInfo?.liked == true) {
                        likeInfo.liked = false
                        likeInfo.likedCount = NullSafeUtils.safeInt(likeInfo.likedCount) - 1
                    } else {
                        likeInfo?.liked = true
                        likeInfo?.likedCount = NullSafeUtils.safeInt(likeInfo?.likedCount) + 1
                    }

                    postV4Adapter?.notifyItemChanged(index)

                    return@loop
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateShoppingBag(event: ShoppingBagEvent) {
        // A positive count is shown as the cart badge text; zero or less clears it.
        val num = MMKVSettingHelper.getInstance().shoppingBagCount
        if (num > 0) {
            binding.titleBar.setCartTitle(title = num.toString())
        } else {
            binding.titleBar.setCartTitle(title = "")
        }
    }

    override fun initBinding(inflater: LayoutInflater): AcTopicPostListBinding {
        return AcTopicPostListBinding.inflate(inflater)
    }
}
