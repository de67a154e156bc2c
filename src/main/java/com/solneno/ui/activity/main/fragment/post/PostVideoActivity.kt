/*
 * Shows a vertical, one-page-at-a-time feed of post videos for the post `id`, with playback, like,
 * comment and product shortcuts. `initView` sets up the snapping list and asks
 * `PostVideoViewModel` for the first page. `startObserver` then creates the adapter or appends
 * newly loaded posts, and applies like results. `currentVideoPosition` and `lastPosition` are the
 * shared state that ties scrolling, playback, exposure reporting and incremental inserts together.
 * EventBus handlers keep like, comment and favorite state in step with other screens, and the
 * lifecycle callbacks pause, resume and release the video views.
 */
package com.solneno.ui.activity.main.fragment.post

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cider.lib.utils.value

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.HttpConfig
import com.solneno.databinding.AcPostVideoBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.PostDetailBean
import com.solneno.ui.event.ClosePostEvent
import com.solneno.ui.event.NextVideoEvent
import com.solneno.ui.event.PostCommentEvent
import com.solneno.ui.event.PostStarEvent
import com.solneno.ui.event.UGCVideoFeedTipEvent
import com.solneno.ui.event.VideoLikeEvent
import com.solneno.ui.event.WishRefreshBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.TimeUtils as DateUtil
import com.solneno.utils.ToastUtil
import app.util2.AppUtils
import app.util2.DeviceUtils.vibrate
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PostVideoActivity :
    BaseVMActivity<PostVideoVM, AcPostVideoBinding>(),
    View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener<PostDetailBean> {

    /**
     * Created lazily by `initAdapter` on the first successful non-empty load. While it is null,
     * `onDestroy` skips saving the feed-tip flag.
     */
    private var videoAdapter: PostVideoAdapter? = null
    private var continuePosition = -1 // 自动登录成功之后执行的操作，不为-1自动执行喜爱操作

    /**
     * Filled from the intent extra "id" by the generated ARouter injector. It stays 0 when the
     * extra is absent, and is passed unchanged to every feed request.
     */
    @JvmField
    @Autowired(name = "id")
    var id: Long = 0

    /**
     * Filled from the "source" extra when the intent has extras, and only forwarded to exposure
     * reports.
     */
    @JvmField
    @Autowired(name = "source")
    var source:String? = ""

    /**
     * Number of posts the adapter has already been told about. It is the start index for the next
     * `notifyItemRangeInserted`.
     */
    private var lastPosition = 0
    /**
     * Adapter position of the video treated as current. It starts at 0, so the first post plays
     * after the initial load.
     */
    private var currentVideoPosition = 0
    private val videoViewManager = VideoViewManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun startObserver() {
        // On success with an empty list, a retry error is shown. On a non-empty list, only the new
        // tail is inserted or the adapter is built. Failures show the error view only on the first
        // page, so a failed later page leaves the existing feed visible.
        viewModel.feedLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                binding.loadStatusView.goneView()
                if (viewModel.postList.isEmpty()) {
                    binding.loadStatusView.showError(buttonText = TranslationManager.getInstance().getByKey(R.string.key_base_errorpage_btnrefresh, R.string.refresh)) {
                        viewModel.getPostVideoFeed(id)
                    }
                } else {
                    videoAdapter?.apply {
                        // This is the count of new items, not an index. For example, with
                        // `lastPosition` 10 and 20 posts, items 10 to 19 are inserted and
                        // `lastPosition` becomes 20.
                        val index = viewModel.postList.size - lastPosition
                        notifyItemRangeInserted(lastPosition, index)
                        lastPosition = viewModel.postList.size
                    } ?: run {
                        initAdapter()
                    }
                }
            } else if (viewModel.page == 1) {
                binding.loadStatusView.showError(buttonText = TranslationManager.getInstance().getByKey(R.string.key_base_errorpage_btnrefresh, R.string.refresh)) {
                    viewModel.getPostVideoFeed(id)
                }
            }
        }
        viewModel.likeLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                // The view model hands back the adapter position that was liked, so the matching
                // row is updated locally without reloading.
                val position = it.data.value
                val item = videoAdapter?.getItem(position)
                item?.likeInfo?.liked = true
                item?.likeInfo?.likedCount = item?.likeInfo?.likedCount.value + 1
                videoAdapter?.notifyItemChanged(position)
                // Broadcasts the new state to other screens. When `starPost` receives this same
                // state here, it returns early because the item already matches.
                EventBus.getDefault().post(
                    PostStarEvent(
                        item?.id.value,
                        true
                    )
                )
                vibrate(100, 255)
            } else {
                ToastUtil.showToast(it.exception?.msg)
            }
        }
        // Mirror of the like observer: it clears the flag, decrements the count, rebinds the row
        // and broadcasts `star = false`, with no vibration.
        viewModel.cancelLikeLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                val position = it.data.value
                val item = videoAdapter?.getItem(position)
                item?.likeInfo?.liked = false
                item?.likeInfo?.likedCount = item?.likeInfo?.likedCount.value - 1
                videoAdapter?.notifyItemChanged(position)
                EventBus.getDefault().post(
                    PostStarEvent(
                        item?.id.value,
                        false
                    )
                )
            } else {
                ToastUtil.showToast(it.exception?.msg)
            }
        }
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcPostVideoBinding {
        return AcPostVideoBinding.inflate(layoutInflater)
    }

    private fun initView() {
        val layoutParams = binding.ivBack.layoutParams as ViewGroup.MarginLayoutParams
        // The status bar is made transparent in `performTranslucent`, so the back button is pushed
        // below it plus 8 dp.
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this) + AppUtils.dpToPx(8f)
        binding.ivBack.layoutParams = layoutParams
        binding.ivBack.setOnClickListener(this)
        (binding.rvList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Makes each fling settle on exactly one page. The snapped view is then read back when
        // scrolling goes idle.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvList)
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = binding.rvList.layoutManager
                    snapHelper.findSnapView(layoutManager)?.let {
                        // A snap view that is no longer bound to the adapter gives -1, which the
                        // next check ignores.
                        val position = recyclerView.getChildAdapterPosition(it)
                        if (position > -1) {
                            // 防止重复上报
                            if (position == currentVideoPosition) {
                                return
                            }
                            // The first real page change records that the feed tip has been seen.
                            MMKVSettingHelper.getInstance().putUGCVideoFeedTip()
                            videoAdapter?.getVideo(currentVideoPosition)?.apply {
                                if (this.isPlaying) {
                                    this.pause()
                                }
                            }
                            if (viewModel.hasMore == true) {
                                // Prefetches while near the end. For example, with `postCount()`
                                // 10, landing on position 8 or 9 requests the next page, but only
                                // while `hasMore` is true.
                                if (position >= viewModel.postCount() - 2) {
                                    viewModel.getPostVideoFeed(id)
                                }
                            }
                            // The old video is paused before the index moves. This makes sure
                            // `getVideo(currentVideoPosition)` above still pointed at the page
                            // being left.
                            currentVideoPosition = position
                            val videoView = videoAdapter?.getVideo(position)
                            videoAdapter?.playingPosition = currentVideoPosition
                            ugcCardDetailExposure()
                            videoView?.start()
                        }
                    }
                }
            }
        })
        viewModel.getPostVideoFeed(id)
        // Registers this instance's `hashCode()`. It is released in `onDestroy` and matched in
        // `closeSelf`.
        PostUtil.addCurrentIndex(hashCode())
    }

    private fun initAdapter() {
        // `submitList` gets the view model's list itself. Later pages added to `postList`
        // therefore only need range-insert notifications in `startObserver`.
        videoAdapter = PostVideoAdapter()
        videoAdapter?.submitList(viewModel.postList)
        // Each tracked child view goes to `onItemClick`, with repeat taps within 1000 ms ignored.
        videoAdapter?.addOnDebouncedChildClick(R.id.ivProductImage1, 1000, this)
        videoAdapter?.addOnDebouncedChildClick(R.id.ivProductImage2, 1000, this)
        videoAdapter?.addOnDebouncedChildClick(R.id.ivFold, 1000, this)
        videoAdapter?.addOnDebouncedChildClick(R.id.ivLikedState, 1000, this)
        videoAdapter?.addOnDebouncedChildClick(R.id.ivAvatar, 1000, this)
        videoAdapter?.addOnDebouncedChildClick(R.id.ivComment, 1000, this)
        binding.rvList.adapter = videoAdapter
        // Baseline for later inserts. It must match the list size handed to `submitList`, or the
        // first appended page would be miscounted.
        lastPosition = viewModel.postList.size
        // Deferred 100 ms so the adapter is attached and rows have a chance to lay out before the
        // video at the current position is looked up and started.
        binding.rvList.postDelayed({
            val videoView = videoAdapter?.getVideo(currentVideoPosition)
            videoView?.start()
            videoAdapter?.playingPosition = currentVideoPosition
            ugcCardDetailExposure()
        }, 100)
    }

    private fun ugcCardDetailExposure() {
        // 后端定义：0 用户发布的；1 KOL发布的；2 social media
        val item = videoAdapter?.getItem(currentVideoPosition)
        // `postType` values other than 0 and 1, including a missing item, are reported as
        // "socialmedia".
        val userType = when (item?.postType) {
            0 -> "user"
            1 -> "influencer"
            else -> "socialmedia"
        }
        // Reports the current post's first media URL, description, formatted publish time, screen
        // source, post and author ids, author type and like count.
        ReportPointManager.getInstance().ugcCardDetailExposure(
            item?.mediaList?.firstOrNull()?.mediaUrl,
            item?.desc,
            DateUtil.getDateToString(item?.publishTime.value),
            source,
            item?.id.value,
            item?.userInfo?.uid.value,
            userType,
            "video",
            item?.likeInfo?.likedCount.value.toString()
        )
    }

    /**
     * An item counts as liked only when `likeInfo.liked` is exactly true. A null item or null
     * `likeInfo` falls through to a like request.
     */
    private fun changeLikeState(position: Int) {
        val item = videoAdapter?.getItem(position)
        if (item?.likeInfo?.liked == true) {
            viewModel.postCancelLike(position, item.id)
        } else {
            viewModel.postLike(position, item?.id)
        }
    }

    override fun performTranslucent() {
        ImmersionBar.with(this).keyboardEnable(false).transparentStatusBar()
            .transparentNavigationBar().init()
    }

    override fun onClick(v: View?) {
        when (v?.id ?: 0) {
            R.id.ivBack -> {
                finish()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<PostDetailBean, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        when (view.id) {
            R.id.ivProductImage1, R.id.ivProductImage2 -> {
                // Opens the product list only when the post has products. Either product thumbnail
                // leads to the same full list.
                if (item?.productList.isNullOrEmpty()) {
                    return
                }
                ARouter.getInstance().build("/cider/post_product_list")
                    .withParcelableArrayList(
                        "product/list",
                        item?.productList as ArrayList<out Parcelable>?
                    )
                    .withLong("id", item?.id.value)
                    .navigation()
            }

            R.id.ivFold -> {
                // Toggles the description between states 1 and 2. Any other value, such as 0,
                // becomes 1.
                if (item?.descStatus == 1) {
                    item.descStatus = 2
                } else {
                    item?.descStatus = 1
                }
                videoAdapter?.notifyItemChanged(position)
            }

            R.id.ivLikedState -> {
                if (HttpConfig.getInstance().isLogin) {
                    changeLikeState(position)
                } else {
                    // Liking needs login. The position is remembered so `onResume` can repeat the
                    // tap after returning from the login screen.
                    continuePosition = position
                    ActivityJumpUtil.jumpLoginActivity(this)
                }
            }

            R.id.ivAvatar -> {
                val userInfo = item?.userInfo
                ARouter.getInstance().build("/cider/user_post_list")
                    .withString("user_id", userInfo?.uid.value.toString())
                    .withInt("user_type", item?.postType.value)
                    .navigation()
            }
            R.id.ivComment -> {
                // Passes an empty draft and the post's already loaded comments to the comment
                // screen.
                ARouter.getInstance().build("/cider/post_comment_list")
                    .withLong("id", item?.id.value)
                    .withString("comment_content", "")
                    .withParcelableArrayList(
                        "comment_list",
                        item?.commentList as java.util.ArrayList<out Parcelable>?
                    )
                    .navigation()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun starPost(event: PostStarEvent) {
        // `forEachIndexed` is inline, so the `return` statements leave `starPost` entirely. Only
        // the first post with a matching id is touched.
        viewModel.postList.forEachIndexed { index, item ->
            if (item?.id == event.id) {
                // Skips when the local state already equals the event, so an event is never
                // applied twice and the count cannot drift.
                if ((item?.likeInfo?.liked == true && event.star) || (item?.likeInfo?.liked == false && !event.star)) {
                    return
                }
                if (item?.likeInfo?.liked == true) {
                    item.likeInfo?.liked = false
                    item.likeInfo?.likedCount = item.likeInfo?.likedCount.value - 1
                } else {
                    item.likeInfo?.liked = true
                    item.likeInfo?.likedCount = item.likeInfo?.likedCount.value + 1
                }
                videoAdapter?.notifyItemChanged(index)
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun starCommentEvent(event: PostCommentEvent) {
        // Copies the comment count reported by the event onto the first post with the same id.
        viewModel.postList.forEachIndexed { index, item ->
            if (item?.id == event.id) {
                item.commentCount = event.count
                videoAdapter?.notifyItemChanged(index)
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun autoNextVideoEvent(event: NextVideoEvent) {
        // After the smooth scroll settles, the idle handler in `initView` pauses the old video and
        // starts the next one.
        binding.rvList.smoothScrollToPosition(currentVideoPosition + 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoLikeEvent(event: VideoLikeEvent) {
        val item = videoAdapter?.getItem(currentVideoPosition)
        // Only likes here, and only when `liked` is known to be false. An already liked or unknown
        // item is left alone.
        if (item?.likeInfo?.liked == false) {
            viewModel.postLike(currentVideoPosition, item.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showUGCVideoFeedTip(event: UGCVideoFeedTipEvent) {
        binding.rvList.postDelayed({
            // Shifts the list by 64 dp after a 100 ms delay, without snapping it to a page.
            binding.rvList.scrollBy(0, AppUtils.dpToPx(64f))
        }, 100)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wishListRefresh(event: WishRefreshBean) {
        // `productId` holds comma-separated ids. For example, "12, 34" marks products 12 and 34
        // after trimming.
        if (event.productId.isEmpty()) {
            return
        }
        val ids = event.productId.split(",")
        viewModel.postList.forEachIndexed { _, item ->
            item?.productList?.forEachIndexed { index, product ->
                ids.forEach {
                    if (it.trim() == product.productId.toString()) {
                        // Actions other than add and remove leave `isFavor` unchanged.
                        if (event.action == ProductHolder.Action.ADD_FAVOR) {
                            product.isFavor = true
                        } else if (event.action == ProductHolder.Action.REMOVE_FAVOR) {
                            product.isFavor = false
                        }
                    }
                }
            }
        }
    }

    // 隐藏列表页
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeSelf(event: ClosePostEvent) {
        // Only the instance whose `hashCode` was registered through `PostUtil` finishes. Other
        // open copies of this screen stay.
        if (event.hashCode == hashCode()) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        videoViewManager.resumePausedVideos()
        // Retries the pending like only if login succeeded. `continuePosition` is cleared either
        // way, so a cancelled login does not retry later.
        if (continuePosition > -1 && HttpConfig.getInstance().isLogin) {
            changeLikeState(continuePosition)
        }
        continuePosition = -1 // 自动,仅执行一次
    }

    override fun onPause() {
        super.onPause()
        // Waits 100 ms before checking whether the app left the foreground, and pauses visible
        // videos only in that case.
        binding.rvList.postDelayed({
            // 是否在前台
            if (!CiderApplication.isAppInForeground) {
                videoViewManager.pauseVisibleVideos(binding.rvList)
            }
        }, 100)
    }

    override fun onStop() {
        super.onStop()
        // `onStop` pauses visible videos unconditionally, whether or not the `onPause` check ran.
        videoViewManager.pauseVisibleVideos(binding.rvList)
    }

    override fun onDestroy() {
        super.onDestroy()
        videoViewManager.releaseParent(this)
        // Releases the adapter's video views after detaching the manager from this activity.
        videoAdapter?.clearVideos()
        if (videoAdapter != null) {
            // The feed tip is marked as seen only when a feed was actually shown.
            MMKVSettingHelper.getInstance().putUGCVideoFeedTip()
        }
        PostUtil.releaseHashCode(hashCode())
    }

    override fun isAutonomousLayout(): Boolean {
        return true
    }
}
