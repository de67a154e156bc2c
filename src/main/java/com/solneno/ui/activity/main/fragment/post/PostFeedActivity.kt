/*
 * Shows a vertical, one-page-at-a-time feed of posts opened by post id, and plays the video on the
 * page the user settles on. Each settled scroll pauses the old page and asks the view model for
 * the next page near the end. It then starts the new page and sends an exposure event. The view
 * model's postList is the single data list: new pages are shown by notifying inserted ranges
 * against lastPosition, and likes, shares, comment counts and favourites are written into its
 * beans in place before the affected item is notified. Sharing takes two steps: a "request" call
 * builds an off-screen share card and opens the share dialog, then the chosen method returns as a
 * ShareEvent and is posted as "share" for tempPosition.
 */
package com.solneno.ui.activity.main.fragment.post

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.DataSource
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcPostFeedBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.PostDetailBean
import com.solneno.ui.bean.kt.PostProduct
import com.solneno.ui.bean.kt.PostShare
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.share.CiderShareManager
import com.gyf.immersionbar.ImmersionBar
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.comments.CloseHashCodeEvent
import com.solneno.ui.event.PostCommentEvent
import app.comments.DoubleTapEvent
import app.comments.FavorEvent
import app.comments.PostTipEvent
import events.ShareEvent
import app.comments.ShowPostGuideEvent
import app.comments.StarPostEvent
import app.route.RouterHelper
import org.greenrobot.eventbus.ThreadMode
import picker.NoOpRequestListener
import qrcode.QrCodeUtils
import router.RouterManager
import com.solneno.ui.activity.productdetail.share.PDPShareUtil
import com.bumptech.glide.request.target.Target as GlideTarget
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import app.util2.TimeUtils
import app.util2.ToastUtils
import app.util.ImageLoader
import app.util.SafeValues

@Route(path = "/cider/post_detail")
class PostFeedActivity : BaseVMActivity<PostFeedVM, AcPostFeedBinding>(), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener<PostDetailBean> {

    /**
     * Created in initAdapter; before that, every feedAdapter?. call does nothing.
     */
    private var feedAdapter: PostFeedAdapter? = null

    /**
     * Post id from the route; passed to every getPostVideoFeed call, including the retry handlers
     * of the error view.
     */
    @Autowired(name = "id")
    @JvmField
    var id: Long = 0

    /**
     * Passed through unchanged as the source field of each exposure event.
     */
    @Autowired(name = "source")
    @JvmField
    var source: String = ""

    /**
     * Optional post handed in by the caller and placed first in the list. When it is present, load
     * failures show no error view and the first-page autoplay in the feed observer is skipped.
     */
    @Autowired(name = "post_detail")
    @JvmField
    var firstItem: PostDetailBean? = null

    /**
     * Adapter index of the settled page; playback, exposure, double-tap likes, the share trigger
     * and auto-next all read it.
     */
    private var currentVideoPosition = 0
    /**
     * List size at the last adapter notification; the next success inserts from this index.
     */
    private var lastPosition = 0

    // 记录做图片请求的rv
    private var tempPosition = 0

    /**
     * Index whose like was requested while logged out; -1 means none pending.
     */
    private var continuePosition = -1

    // 统一管理，退后台直接停止  回到前台继续播放
    private val videoViewManager = VideoViewManager()

    /**
     * Kept so onDestroy can recycle it.
     */
    private var qrCodeBitmap: Bitmap? = null

    override fun isAutonomousLayout(): Boolean {
        return true
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcPostFeedBinding {
        return AcPostFeedBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // The empty image is the close button (onClick finishes), pushed below the transparent
        // status bar by its height plus 8 dp.
        val topParams = binding.emptyImage.layoutParams as ViewGroup.MarginLayoutParams
        topParams.topMargin = ImmersionBar.getStatusBarHeight(this) + DeviceUtils.dpToPx(8f)
        binding.emptyImage.layoutParams = topParams
        binding.emptyImage.setOnClickListener(this)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Makes every fling settle on exactly one item; findSnapView later returns that item's
        // view.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Switching pages is handled only when scrolling has stopped, not on each frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = binding.recyclerView.layoutManager
                    val find = snapHelper.findSnapView(layoutManager)
                    if (find != null) {
                        val position = recyclerView.getChildAdapterPosition(find)
                        if (position > -1) {
                            if (position == currentVideoPosition) return
                            MMKVSettingHelper.getInstance().setUgcVideoFeedTip()
                            feedAdapter?.getVideo(currentVideoPosition)?.apply {
                                if (isPlaying) pause()
                            }
                            // Loads the next page when the settled index is within the last two.
                            // For example, with 10 posts, settling on index 8 gives 8 >= 10 - 2
                            // and triggers a request; hasMore must be exactly true.
                            if (viewModel.hasMore == true) {
                                if (position >= viewModel.postCount() - 2) {
                                    // load more
                                    viewModel.getPostVideoFeed(id)
                                }
                            }
                            // Updated before ugcCardDetailExposure, which reads the item at
                            // currentVideoPosition.
                            currentVideoPosition = position
                            val focusVideo = feedAdapter?.getVideo(position)
                            feedAdapter?.playingPosition = currentVideoPosition
                            ugcCardDetailExposure()
                            focusVideo?.start()
                        }
                    }
                }
            }
        })
        // Results of this first request arrive through feedLiveData in startObserver.
        viewModel.getPostVideoFeed(id)
        // Paired with releaseHashCode in onDestroy; the same hashCode is what closeSelf compares
        // against.
        PostUtil.addCurrentIndex(hashCode())
        initAdapter()
    }

    private fun initAdapter() {
        feedAdapter = PostFeedAdapter()
        // Adding the passed post before submitList lets it show at index 0 before any network
        // result.
        viewModel.addFirstItem(firstItem)
        feedAdapter?.submitList(viewModel.postList)
        // Each listed child view is debounced to one click per 1000 ms, and all of them are routed
        // to onItemClick.
        feedAdapter?.addOnDebouncedChildClick(R.id.iv_product, 1000L, this)
        feedAdapter?.addOnDebouncedChildClick(R.id.view_exclude, 1000L, this)
        feedAdapter?.addOnDebouncedChildClick(R.id.fav, 1000L, this)
        feedAdapter?.addOnDebouncedChildClick(R.id.tv_user_name, 1000L, this)
        feedAdapter?.addOnDebouncedChildClick(R.id.tv_show_more, 1000L, this)
        feedAdapter?.addOnDebouncedChildClick(R.id.iv_share, 1000L, this)
        binding.recyclerView.adapter = feedAdapter
        // Either 0 or 1 here, depending on whether firstItem was added.
        lastPosition = viewModel.postList.size
        // Starts index 0 and sends its exposure 100 ms later, after the adapter has been attached.
        // With no firstItem the list may still be empty here, so the feed observer repeats this
        // for the first loaded page.
        binding.recyclerView.postDelayed({
            feedAdapter?.getVideo(currentVideoPosition)?.start()
            feedAdapter?.playingPosition = currentVideoPosition
            ugcCardDetailExposure()
        }, 100)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.empty_image) {
            finish()
        }
    }

    override fun startObserver() {
        viewModel.feedLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                binding.loadStatus.goneView()
                // A successful response that leaves the list empty is shown as an error with a
                // retry.
                if (viewModel.postList.isEmpty()) {
                    binding.loadStatus.showError(
                        content = TranslationManager.getTranslatedOrDefault(R.string.load_failed_tip, R.string.try_again)
                    ) {
                        viewModel.getPostVideoFeed(id)
                    }
                } else {
                    feedAdapter?.apply {
                        val insertCount = viewModel.postList.size - lastPosition
                        // When only firstItem was present (lastPosition 1), the whole list is
                        // refreshed. Otherwise the new range is inserted: lastPosition 10 and size
                        // 20 insert items 10 to 19, and lastPosition 0 inserts the whole first
                        // page.
                        if (lastPosition == 1) notifyDataSetChanged() else notifyItemRangeInserted(
                            lastPosition,
                            insertCount
                        )
                        // Autoplay for the first loaded page when no firstItem was given, since
                        // the delayed start in initAdapter then had nothing to play.
                        if (lastPosition <= 1 && firstItem == null) {
                            binding.recyclerView.postDelayed({
                                feedAdapter?.getVideo(currentVideoPosition)?.start()
                                feedAdapter?.playingPosition = currentVideoPosition
                                ugcCardDetailExposure()
                            }, 100)
                        }
                        lastPosition = viewModel.postList.size
                    }
                }
            } else {
                // Failures show the error view only for the first page without a firstItem; later
                // page failures leave the loaded pages untouched.
                if (viewModel.getPage() == 1 && firstItem == null) {
                    binding.loadStatus.showError(
                        content = TranslationManager.getTranslatedOrDefault(R.string.load_failed_tip, R.string.try_again)
                    ) {
                        viewModel.getPostVideoFeed(id)
                    }
                }
            }
        }
        viewModel.likeLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                // The result data is used as the adapter index of the post, the index
                // changeLikeState passed to postLike; null becomes 0.
                val position = SafeValues.intOrZero(it.data)
                // Every in-place update in this class sets doNotRefreshMedia before
                // notifyItemChanged rebinds that single item.
                val item = (feedAdapter?.getItem(position) as? PostDetailBean).apply {
                    this?.doNotRefreshMedia = true
                }
                item?.likeInfo?.apply {
                    liked = true
                    // A null count is taken as 0, so the first like shows 1.
                    likedCount = SafeValues.intOrZero(likedCount) + 1
                }
                feedAdapter?.notifyItemChanged(position)
                // Other screens receive the new state. If this activity receives it too, starPost
                // finds liked already true and returns, so the count is not raised twice.
                EventBus.getDefault()
                    .post(StarPostEvent(SafeValues.longOrZero(item?.id), true))
                // Only liking vibrates; cancelling does not.
                DeviceUtils.vibrate(100, 255)
            } else {
                ToastUtils.showShortToast(it.error?.msg)
            }
        }
        viewModel.cancelLikeLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                val position = SafeValues.intOrZero(it.data)
                val item = (feedAdapter?.getItem(position) as? PostDetailBean).apply {
                    this?.doNotRefreshMedia = true
                }
                item?.likeInfo?.apply {
                    liked = false
                    likedCount = SafeValues.intOrZero(likedCount) - 1
                }
                feedAdapter?.notifyItemChanged(position)
                EventBus.getDefault()
                    .post(StarPostEvent(SafeValues.longOrZero(item?.id), false))
            } else {
                ToastUtils.showShortToast(it.error?.msg)
            }
        }
        viewModel.postShareLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                // "request" is the first share step: it builds the share card, then stores the
                // index that shareMethodClickEvent will report. The dialog opens asynchronously,
                // so tempPosition is set before the user can pick a method.
                if (it.data?.action == "request") {
                    mockCreateShareImage(it.data)
                    tempPosition = SafeValues.intOrZero(it.data?.currentPosition)
                } else {
                    // Any other action is the completed share; only shareCount is updated for that
                    // index.
                    val position = SafeValues.intOrZero(it.data?.currentPosition)
                    (feedAdapter?.getItem(position) as? PostDetailBean)?.apply {
                        shareCount = SafeValues.intOrZero(it.data?.shareCount)
                        doNotRefreshMedia = true
                        feedAdapter?.notifyItemChanged(position)
                    }
                }
            } else {
                ToastUtils.showShortToast(it.error?.msg)
            }
        }
    }

    private fun mockCreateShareImage(shareInfo: PostShare?) {
        // INVISIBLE rather than GONE keeps the card laid out, so it can be captured as an image
        // while unseen.
        binding.shareImageBinding.clShareContent.visibility = View.INVISIBLE
        val screenWidth = ScreenUtils.getScreenWidth(this)
        // The share image URL is requested at the screen's width; the same URL feeds both the
        // blurred background and the rounded foreground.
        val realUrl = ImageUrlUtils.buildWidthRangeUrl(shareInfo?.shareImg, screenWidth)
        ImageLoader.loadWithIntPairTransform(
            this, realUrl,
            binding.shareImageBinding.ivShareBlur, 25, 6
        )
        ImageLoader.loadRoundedWithListener(this, realUrl,
            binding.shareImageBinding.ivShareImage, DeviceUtils.dpToPx(12f),
            object : NoOpRequestListener<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: GlideTarget<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide still put the drawable into the view. The 200 ms
                    // wait runs before the card is saved at 300 dp and the dialog opens with that
                    // saved file.
                    mainHandler.postDelayed({
                        PDPShareUtil.saveImage(
                            binding.shareImageBinding.clShareContent,
                            DeviceUtils.dpToPx(
                                300f
                            )
                        )
                        showShareDialog(shareInfo)
                    }, 200)
                    return false
                }
            })
        binding.shareImageBinding.tvRecommend.setTextOrResource("saveimage.pdp.reccopy", R.string.cider_recommend_msg)
        val qrSize = DeviceUtils.dpToPx(70f)
        // Built before the main image finishes loading, so the QR code is already on the card when
        // it is captured; a null bitmap hides the view.
        qrCodeBitmap = QrCodeUtils.createQrCode(shareInfo?.imgQrCodeUrl, qrSize, qrSize)
        if (qrCodeBitmap != null) {
            binding.shareImageBinding.ivQrCode.visibility = View.VISIBLE
            binding.shareImageBinding.ivQrCode.setImageBitmap(qrCodeBitmap)
        } else {
            binding.shareImageBinding.ivQrCode.visibility = View.GONE
        }
    }

    /**
     * Does nothing when share info is null.
     */
    private fun showShareDialog(share: PostShare?) {
        if (share != null) {
            val source = PDPShareUtil.getScreenShotPath(this)
            val title: String? = share.shareTitle
            val desc: String? = share.shareImg
            val link = share.shareUrl
            // Uses currentVideoPosition, not tempPosition, so a post id of 42 gives the trigger
            // "ugc_feed_42", and a null id gives "ugc_feed_null".
            val pid = feedAdapter?.getItem(currentVideoPosition)?.id
            val shareTrigger = "ugc_feed_$pid"
            CiderShareManager.getInstance().showInviteShare(
                this, title, desc, link, shareTrigger, source,
                SessionState.getInstance().shareInfo, "inspo_share_pop_up",
                true, "", ImageUrlUtils.buildWidthRangeUrl(share.shareImg, ScreenUtils.getScreenWidth(this)),
                true, false
            )
        }
    }

    private fun ugcCardDetailExposure() {
        val detail = feedAdapter?.getItem(currentVideoPosition)
        // A postType of 0 maps to "user" and 1 to "influencer"; anything else, null included, maps
        // to "socialmedia".
        val userType = when (detail?.postType) {
            0 -> "user"
            1 -> "influencer"
            else -> "socialmedia"
        }
        // Publish time and id values that are null are sent as 0, and the like count is sent as a
        // string.
        TrackingFacade.getInstance().trackOrderEvent(
            detail?.mediaList?.firstOrNull()?.mediaUrl,
            detail?.desc,
            TimeUtils.formatDateTime(SafeValues.longOrZero(detail?.publishTime)),
            source,
            SafeValues.longOrZero(detail?.id),
            SafeValues.longOrZero(detail?.userInfo?.uid),
            userType,
            detail?.contentType,
            SafeValues.intOrZero(detail?.likeInfo?.likedCount).toString()
        )
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<PostDetailBean, *>,
        view: View,
        position: Int
    ) {
        val detail = adapter.getItem(position)
        when (view.id) {
            R.id.view_exclude -> {
                // Toggles the description state: 1 becomes 2, and any other value, including 2 or
                // null, becomes 1.
                if (detail?.descStatus == 1) {
                    detail.descStatus = 2
                } else detail?.apply {
                    descStatus = 1
                }
                detail?.doNotRefreshMedia = true
                feedAdapter?.notifyItemChanged(position)
            }

            R.id.iv_share -> {
                // 分享
                viewModel.postShare(SafeValues.longOrZero(detail?.id), "request", "", position)
            }

            R.id.iv_product -> {
                // Image posts are tracked as "post_detail" and all other content types as
                // "video_feed".
                TrackingFacade.getInstance().trackPostProductClick(detail?.id.toString(), if (detail?.contentType == "image") "post_detail" else "video_feed")
                val list = detail?.productList as ArrayList<PostProduct>?
                if (!list.isNullOrEmpty()) {
                    // A single product opens quick add for it directly; two or more open the
                    // product list screen with the whole list.
                    if (list.size == 1) {
                        RouterHelper.openQuickAdd(
                            0L, 1, 1,
                            SafeValues.longOrZero(list[0].productId),
                            SafeValues.longOrZero(list[0].productStyleId),
                            1, 7, "post_detail", "0", "community", "",
                            list[0].productName, "", ""
                        )
                    } else RouterManager.getInstance()
                        .build("/cider/post_product_list")
                        .withParcelableArrayList("product/list", list)
                        .withLong("id", SafeValues.longOrZero(detail?.id))
                        .navigation()
                }
            }

            R.id.tv_user_name -> {
                val item = detail?.userInfo
                RouterManager.getInstance()
                    .build("/cider/user_post_list")
                    .withString("user_id", SafeValues.longOrZero(item?.uid).toString())
                    .withInt("user_type", SafeValues.intOrZero(detail?.postType))
                    .navigation()
            }

            R.id.tv_show_more -> {
                // The post's loaded comments are handed to the comment list screen.
                val list = detail?.commentList as ArrayList<Parcelable>?
                RouterManager.getInstance()
                    .build("/cider/post_comment_list")
                    .withLong("id", SafeValues.longOrZero(detail?.id))
                    .withString("comment_content", "")
                    .withParcelableArrayList("comment_list", list)
                    .navigation()
            }

            R.id.fav -> {
                if (UserSession.getInstance().isLoggedIn()) {
                    changeLikeState(position)
                } else {
                    // Remembered so onResume can apply the like after the user returns from login.
                    continuePosition = position
                    RouterHelper.openLogin(this@PostFeedActivity)
                }
            }
        }
    }

    private fun changeLikeState(index: Int) {
        val itemData = (feedAdapter?.getItem(index) as? PostDetailBean)
        // A liked value of true cancels; false or null likes.
        if (itemData?.likeInfo?.liked == true) {// 操作是取消
            viewModel.postCancelLike(index, itemData?.id)
        } else {// 操作是点赞
            viewModel.postLike(index, itemData?.id)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getShareCustomInfo()
        videoViewManager.resumePausedVideos()
        // The pending like runs only if login succeeded, and it is cleared either way, so a
        // declined login does not retry later.
        if (continuePosition > -1) {
            if (UserSession.getInstance().isLoggedIn()) {
                changeLikeState(continuePosition)
            }
            continuePosition = -1
        }
    }

    /**
     * 在App进入后台时处理，进入到手机桌面的情况
     */
    override fun onPause() {
        super.onPause()
        // After 100 ms, visible videos are paused only if the whole app has gone to the
        // background; onStop covers leaving for another screen.
        binding.recyclerView.postDelayed({
            if (!CiderApplication.isAppInForeground) {
                videoViewManager.pauseVisibleVideos(binding.recyclerView)
            }
        }, 100)
    }

    override fun onStop() {
        super.onStop()
        videoViewManager.pauseVisibleVideos(binding.recyclerView) // 进入第三方其他页面情况
    }

    override fun onDestroy() {
        super.onDestroy()
        // Adapter views and the QR bitmap are released here, and this activity's hashCode is
        // unregistered.
        videoViewManager.releaseParent(this)
        feedAdapter?.clearViews()
        if (feedAdapter != null) {
            MMKVSettingHelper.getInstance().setUgcVideoFeedTip()
        }
        PostUtil.releaseHashCode(hashCode())
        qrCodeBitmap?.recycle()
        qrCodeBitmap = null
    }

    override fun performTranslucent() {
        ImmersionBar.with(this)
            .keyboardEnable(false)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun starCommentEvent(event: PostCommentEvent) {
        // Only the first post with a matching id gets the new comment count.
        for ((index, item) in viewModel.postList.withIndex()) {
            if (item.id == event.id) {
                item.commentCount = event.count
                feedAdapter?.notifyItemChanged(index)
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun starPost(event: StarPostEvent) {
        for ((index, item) in viewModel.postList.withIndex()) {
            if (item.id == event.postId) {
                val likeInfo = item.likeInfo
                // When the event already matches the local state, for example an event this
                // activity posted itself after liking, the whole handler returns without counting
                // twice.
                if (likeInfo?.liked == true && event.liked
                    || likeInfo?.liked == false && !event.liked
                ) return
                if (likeInfo?.liked == true) {
                    likeInfo.liked = false
                    likeInfo.likedCount = SafeValues.intOrZero(likeInfo.likedCount) - 1
                } else {
                    likeInfo?.liked = true
                    likeInfo?.likedCount = SafeValues.intOrZero(likeInfo?.likedCount) + 1
                }
                feedAdapter?.notifyItemChanged(index)
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeSelf(event: CloseHashCodeEvent) {
        // Closes only the instance whose hashCode was registered in initView.
        if (event.targetHashCode == hashCode()) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoLikeEvent(event: DoubleTapEvent) {
        val item = feedAdapter?.getItem(currentVideoPosition)
        val status = item?.likeInfo?.liked
        // Only a liked value of exactly false sends a like, so a double-tap never unlikes.
        if (status == false) {
            viewModel.postLike(currentVideoPosition, item?.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wishListRefresh(event: FavorEvent) {
        // Ids arrive comma-separated and are trimmed, so "12, 34" matches products 12 and 34.
        // Flags change in place without notifying the adapter.
        if (event.productId.isEmpty()) return
        val list = event.productId.split(",")
        for (item in viewModel.postList) {
            item.productList?.forEachIndexed { index, postProduct ->
                list.forEach {
                    if (it.trim() == postProduct.productId.toString()) {
                        if (event.action == ProductHolder.Action.ADD_FAVOR) postProduct.isFavor = true
                        else if (event.action == ProductHolder.Action.REMOVE_FAVOR) postProduct.isFavor = false
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showUGCVideoFeedTip(event: PostTipEvent) {
        // Scrolls the feed by 64 dp after 100 ms.
        binding.recyclerView.postDelayed({ binding.recyclerView.scrollBy(0, DeviceUtils.dpToPx(64f)) }, 100)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareMethodClickEvent(event: ShareEvent) {
        // The index saved in the "request" step identifies which post the chosen share method
        // belongs to.
        val item = (feedAdapter?.getItem(tempPosition) as? PostDetailBean)
        viewModel.postShare(SafeValues.longOrZero(item?.id), "share", event.method, tempPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun autoNextVideoEvent(event: ShowPostGuideEvent) {
        // When the smooth scroll settles, the idle handler in initView pauses the old video and
        // starts the next one.
        binding.recyclerView.smoothScrollToPosition(currentVideoPosition + 1)
    }

}
