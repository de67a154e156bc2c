/*
 * Shows a full-screen pager of review photos and videos and, below it, the review that owns the
 * item on screen. The intent extras provide the media list, the matching comments and a start
 * index. initData maps each media position to its comment index, and the scroll listener uses that
 * map to switch the displayed review and the playing video whenever the pager settles. The
 * thumbs-up, report and paging requests go through the view model, and startObserver applies their
 * results. Each newly loaded page is appended to both lists and to the position map, so pages that
 * are already loaded keep their positions.
 */
package com.solneno.ui.activity.comment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcCommentMediasBinding
import com.solneno.databinding.LayoutPopupCommentMenuBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AppManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.CiderPopupWindow
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.Comment
import com.solneno.ui.bean.kt.CommentMedia
import com.solneno.ui.bean.kt.ReportContent
import com.gyf.immersionbar.ImmersionBar
import app.comments.CommentToggleEvent
import app.comments.ThumbsCommentEvent
import app.route.RouterHelper
import app.util2.ToastUtils
import app.util.floatOrZero
import app.util.intOrZero
import app.util.longOrZero
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Opened through its route path, and its fields are filled from the route parameters named in each
 * Autowired key.
 */
@Route(path = "/cider/comment_pictures")
class CommentMediasActivity : BaseVMActivity<CommentPicturesVM, AcCommentMediasBinding>(),
    View.OnClickListener {
    /**
     * Adapter position of the page the pager last settled on. It is used to pause the previous
     * video and to find the video that the mute button controls.
     */
    private var currentPosition = 0
    /**
     * Next media position to map. It carries on from the initial mapping into every page appended
     * by startObserver.
     */
    private var mediaCursor = 0
    /**
     * True when the settled page holds a video. hideComment reads it to decide whether the mute
     * button may reappear.
     */
    var isVideoPlaying = false
    @Autowired(name = "isAppStartRouter")
    @JvmField
    var appStartRouter: String? = null
    /**
     * Without at least one item the activity finishes at once in initData.
     */
    @Autowired(name = "mediaList")
    @JvmField
    var mediaList: ArrayList<CommentMedia>? = null
    /**
     * Position to open on. It seeds the indicator, the first comment and currentPosition.
     */
    @Autowired(name = "imageIndex")
    @JvmField
    var imageIndex = 0
    @Autowired(name = "comment_list")
    @JvmField
    var commentList: ArrayList<Comment>? = null
    @Autowired(name = "pid")
    @JvmField
    var pid = 0L
    @Autowired(name = "time_priority")
    @JvmField
    var timePriority = 0
    @Autowired(name = "local_site")
    @JvmField
    var localSite = 0
    @Autowired(name = "negative")
    @JvmField
    var negative = 0
    @Autowired(name = "show_more")
    @JvmField
    var showMore = false
    private var mediaAdapter: CommentMediaPreviewAdapter? = null
    /**
     * Cached size of mediaList, refreshed after each appended page.
     */
    private var mediaTotal = 0
    /**
     * True while the body is truncated and the next expand click will show it in full. It is false
     * once the body is fully shown.
     */
    private var isCaptionExpanded = false
    @Autowired(name = "with_picture")
    @JvmField
    var withPicture = 1
    /**
     * Copied into the view model's page field at the end of initView.
     */
    @Autowired(name = "current_page")
    @JvmField
    var currentPage = 2
    /**
     * Maps a media position to the index in commentList of the comment that owns it. A position
     * with no entry resolves to 0 through intOrZero.
     */
    var mediaToCommentIndex: HashMap<Int, Int> = HashMap()
    /**
     * Starts at -1 so that the first showComment call always renders, even for index 0.
     */
    private var currentCommentIndex = -1
    /**
     * Comment whose thumbs request is in flight. toggleThumbsUp prefers it over the comment
     * currently shown.
     */
    private var pendingThumbsComment: Comment? = null
    /**
     * Flipped by hideComment. While true, the comment panel is visible.
     */
    private var isCommentHidden = true
    private val videoViewManager = VideoViewManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared video view before the adapter drops its views.
        videoViewManager.releaseParent(this)
        mediaAdapter?.clearViews()
    }

    override fun onPause() {
        super.onPause()
        // Waits 100 ms before checking, so that videos are paused only when the app has actually
        // left the foreground. onStop pauses them regardless.
        binding.rvList.postDelayed({
            if (!CiderApplication.isAppInForeground) {
                videoViewManager.pauseVisibleVideos(binding.rvList)
            }
        }, 100L)
    }

    override fun onResume() {
        super.onResume()
        // Restarts whatever pauseVisibleVideos stopped.
        videoViewManager.resumePausedVideos()
    }

    override fun onStop() {
        super.onStop()
        videoViewManager.pauseVisibleVideos(binding.rvList)
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcCommentMediasBinding {
        return AcCommentMediasBinding.inflate(layoutInflater)
    }

    override fun getIsAppStartRouter(): String? {
        return appStartRouter
    }

    override fun performTranslucent() {
        ImmersionBar.with(this).run {
            transparentBar()
        }.init()
    }

    override fun isAutonomousLayout(): Boolean {
        return true
    }

    private fun initData() {
        // Without media there is nothing to page through, so the activity closes before any view
        // setup.
        if (mediaList.isNullOrEmpty()) {
            finish()
            return
        }

        // Each image of each comment takes the next position. For example, comments with 2 and 3
        // images map positions 0–1 to comment 0 and positions 2–4 to comment 1.
        commentList?.let { comments ->
            comments.forEachIndexed { commentIndex, comment ->
                comment.images?.forEach { _ ->
                    this.mediaToCommentIndex[mediaCursor] = commentIndex
                    mediaCursor++
                }
            }
        }
        
        mediaTotal = mediaList?.size.intOrZero()
        // Runs before initView, so the first review shows even before the pager has laid out.
        showComment(mediaToCommentIndex[imageIndex].intOrZero())
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.ivExpand.setOnClickListener(this)
        binding.ivMenu.setOnClickListener(this)
        binding.ivThumbsUp.setOnClickListener(this)
        binding.tvHelpful.setOnClickListener(this)
        binding.ivAddCart.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.ivMute.setOnClickListener(this)

        // Builds the adapter only once and feeds it the same mediaList that later pages are
        // appended to.
        if (mediaAdapter == null) {
            mediaAdapter = CommentMediaPreviewAdapter().apply {
                submitList(mediaList)
            }
            binding.rvList.adapter = mediaAdapter
        }
        // Delayed so the adapter can create the view at currentPosition before autoPlay looks for
        // its video.
        binding.rvList.postDelayed({
            autoPlay()
        }, 100L)
        binding.tvIndicator.isVisible = true
        binding.tvIndicator.text = "${imageIndex + 1}/${mediaTotal}"
        
        (binding.rvList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        PagerSnapHelper().apply {
            attachToRecyclerView(binding.rvList)
        }.also { snapHelper ->
            binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Works only once the snap has settled, which means one update per page change
                    // rather than one per scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val snapView = snapHelper.findSnapView(binding.rvList.layoutManager)
                        snapView?.let {
                            val position = recyclerView.getChildAdapterPosition(it)
                            if (position > -1) {
                                binding.tvIndicator.text = "${position + 1}/${mediaTotal}"
                                showComment(mediaToCommentIndex[position].intOrZero())
                                // Asks for the next page when three or fewer items remain. For
                                // example, with 10 items, settling on position 7 gives 10 − 7 = 3
                                // and triggers loadMore.
                                if (mediaTotal - position <= 3) {
                                    viewModel.loadMore(pid)
                                }

                                // Pauses the video of the previous page before currentPosition
                                // moves on.
                                mediaAdapter?.getVideo(currentPosition)?.run {
                                    if (this.isPlaying) this.pause()
                                }
                                currentPosition = position
                                mediaAdapter?.playingPosition = currentPosition
                                val currentVideoView = mediaAdapter?.getVideo(position)

                                if (currentVideoView != null) {
                                    isVideoPlaying = true
                                    // A muted video shows ic_comments_pause and an unmuted one
                                    // shows ic_comments_play, the same pairing the mute click
                                    // uses.
                                    if (currentVideoView.isMute)  binding.ivMute.setImageResource(
                                        R.mipmap.ic_comments_pause
                                    )
                                    else  binding.ivMute.setImageResource(R.mipmap.ic_comments_play)
                                    // The mute button is shown only while the comment panel is
                                    // visible.
                                    if (isCommentHidden)  binding.ivMute.isVisible = true
                                    else  binding.ivMute.isVisible = false
                                    currentVideoView.start()
                                } else {
                                    isVideoPlaying = false
                                    binding.ivMute.isVisible = false
                                }
                            }
                        }
                    }
                }
            })
        }

        // Jumps straight to the start item. The scroll listener handles later moves.
        binding.rvList.scrollToPosition(imageIndex)
        currentPosition = imageIndex
        // These query settings must be in place before the first loadMore, which the scroll
        // listener triggers.
        viewModel.sortType = withPicture
        viewModel.filterType = timePriority
        viewModel.sourceType = localSite
        viewModel.scopeType = negative
        viewModel.page = currentPage
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivExpand -> {
                // When truncated, a click logs the read-more event and lifts the line limit.
                // Otherwise it collapses back to 2 lines, and the flag then flips.
                if (isCaptionExpanded) {
                    commentList?.get(currentCommentIndex).let { comment ->
                        TrackingFacade.getInstance().trackReadMoreClick(
                            comment?.productId.longOrZero(),
                            comment?.spuCode
                        )
                    }
                    binding.ivExpand.setImageResource(R.mipmap.ic_arrow)
                    binding.tvBody.maxLines = Integer.MAX_VALUE
                } else {
                    binding.ivExpand.setImageResource(R.mipmap.ic_arrow_down)
                    binding.tvBody.maxLines = 2
                }
                isCaptionExpanded = !isCaptionExpanded
            }

            R.id.ivMenu -> showMenu(binding.ivMenu)

            // Logs every click first, then either sends the thumbs request or opens login.
            R.id.ivThumbsUp, R.id.tvHelpful -> {
                val comment = commentList?.get(currentCommentIndex)
                AppManager.getInstance().trackCommentClick(
                    comment?.productId.longOrZero(),
                    comment?.spuCode,
                    "comment_image"
                )
                if (UserSession.getInstance().isLoggedIn) {
                    if (comment != null) {
                        // A comment with id 0 is ignored without a request.
                        if (comment.id == 0L) {
                            return
                        }
                    }
                    val isThumbsUp = comment?.isAlreadyThumbsUp == 1
                    // Flag 0 removes an existing thumbs-up and 1 adds one. The local counts change
                    // only when the request succeeds, in toggleThumbsUp.
                    val flag = if (isThumbsUp) 0 else 1
                    pendingThumbsComment = comment
                    viewModel.deleteComment(
                        comment?.id.longOrZero(),
                        flag
                    )
                } else {
                    RouterHelper.openLogin(CiderApplication.getApplicationInstance())
                }
            }

            R.id.ivAddCart -> onAddToCartClicked()
            R.id.ivClose -> finish()
            R.id.ivMute -> {
                val currentVideo = mediaAdapter?.getVideo(currentPosition)
                // Unmuting returns early. Any other case, including having no video, sets mute on
                // whatever video exists and shows ic_comments_pause.
                if (currentVideo != null && currentVideo.isMute) {
                    currentVideo.setMute(false)
                    binding.ivMute.setImageResource(R.mipmap.ic_comments_play)
                    return
                }
                currentVideo?.setMute(true)
                binding.ivMute.setImageResource(R.mipmap.ic_comments_pause)
            }
            else -> {}
        }
    }

    private fun showMenu(v: View) {
        // Inflates a fresh popup on each call. Its one entry requests report content, which
        // startObserver turns into the report page.
        val binding = LayoutPopupCommentMenuBinding.inflate(layoutInflater)

        val popupView = binding.root
        val popupWindow = CiderPopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.showWithOffset(v, 1, 0, 0, 0)
        binding.textView.setOnClickListener {
            viewModel.loadReportContent()
            popupWindow.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showComment(index: Int) {
        // Skips rebinding when the settled page belongs to the comment already shown, for example
        // while paging through several images of one review.
        if (currentCommentIndex == index) {
            return
        }
        currentCommentIndex = index
        val comment = commentList?.get(index)
        binding.tvUsername.text = comment?.username
        binding.ratingBar.rating = comment?.rating.floatOrZero()
        binding.tvColorSize.text = comment?.productColorAndSize
        binding.tvBody.maxLines = 2
        isCaptionExpanded = false
        binding.tvBody.text = comment?.body
        // Waits for the TextView to lay out the new text, since the ellipsis check needs its
        // layout.
        binding.tvBody.postDelayed({
            updateReadMoreVisibility(comment)
        }, 200L)
        updateThumbsUpState(comment)
    }

    /**
     * Handles only the start page, which the scroll listener never sees as a settle. Unlike the
     * listener, it ignores isCommentHidden when showing the mute button.
     */
    private fun autoPlay() {
        val currentVideoView = mediaAdapter?.getVideo(currentPosition)
        if (currentVideoView != null) {
            isVideoPlaying = true
            binding.ivMute.isVisible = true
        } else {
            isVideoPlaying = false
            binding.ivMute.isVisible = false
        }
        currentVideoView?.start()
        mediaAdapter?.playingPosition = currentPosition
    }

    private fun updateReadMoreVisibility(comment: Comment?) {
        val layout = binding.tvBody.layout
        // Reads the ellipsis count of the last laid-out line. A null layout counts as 0, which
        // hides the expand arrow.
        val isEllipsized = layout?.getEllipsisCount(binding.tvBody.lineCount - 1).intOrZero() > 0
        if (isEllipsized) {
            binding.ivExpand.setImageResource(R.mipmap.ic_arrow_down)
            binding.ivExpand.isVisible = true
            isCaptionExpanded = true
            TrackingFacade.getInstance().trackItemVisit(
                comment?.productId.longOrZero(),
                comment?.spuCode
            )

        } else {
            binding.ivExpand.isVisible = false
            isCaptionExpanded = false
        }
    }

    /**
     * Logs the tap with its 1-based position, then opens quick add-to-cart only when the comment
     * has a productId.
     */
    private fun onAddToCartClicked() {
        val comment = commentList?.get(currentCommentIndex)
        TrackingFacade.getInstance().trackCommentLike(
            comment?.productId.longOrZero(),
            comment?.spuCode,
            currentPosition + 1
        )
        comment?.productId?.let {
            RouterHelper.openQuickAddCartWithDefault(
                0L,
                1,
                currentPosition,
                it.toLong(),
                0L,
                1,
                2,
                "cart_change_sku", "0",
                "0",
                "",
                "", "", ""
            )
        }
    }

    // region Actions
    private fun toggleThumbsUp() {
        // Applies a successful thumbs request locally. For example, a comment at 4 without a
        // thumbs-up becomes 5 with one, and one that had a thumbs-up drops by 1. The result is
        // broadcast through a ThumbsCommentEvent.
        val comment = pendingThumbsComment ?: commentList?.get(currentCommentIndex)
        if (comment != null && comment.isAlreadyThumbsUp == 0) {
            comment.isAlreadyThumbsUp = 1
            comment.thumbsUpSum = comment.thumbsUpSum.intOrZero() + 1
            EventBus.getDefault().post(
                ThumbsCommentEvent(
                    comment.id.longOrZero(),
                    comment.isAlreadyThumbsUp.intOrZero(),
                    comment.thumbsUpSum.intOrZero()
                )
            )
        } else {
            comment?.apply {
                isAlreadyThumbsUp = 0
                thumbsUpSum = comment.thumbsUpSum.intOrZero() - 1
                EventBus.getDefault().post(
                    ThumbsCommentEvent(
                        comment.id.longOrZero(),
                        comment.isAlreadyThumbsUp.intOrZero(),
                        comment.thumbsUpSum.intOrZero()
                    )
                )
            }
        }
        // Redraws the button only if the user is still looking at the same comment object.
        if (comment === commentList?.get(currentCommentIndex)) updateThumbsUpState(comment)
    }

    @SuppressLint("SetTextI18n")
    private fun updateThumbsUpState(comment: Comment?) {
        if (comment?.isAlreadyThumbsUp == 1) {
            binding.ivThumbsUp.setImageResource(R.mipmap.ic_thumbs_up)
        } else {
            binding.ivThumbsUp.setImageResource(R.mipmap.ic_thumbs_up_un)
        }
        // A positive count is appended to the translated label, for example "… (5)". A zero or
        // null count shows the bare label.
        if (comment?.thumbsUpSum.intOrZero() > 0)
            binding.tvHelpful.text = TranslationManager.getTranslationOrResource(
                "review.size.helpful",
                R.string.p37041
            ) + " (${comment?.thumbsUpSum})"
        else binding.tvHelpful.setTextOrResource(
            "review.size.helpful",
            R.string.p37041
        )

    }

    override fun startObserver() {
        // An action success counts as a confirmed thumbs toggle. A failure only shows the error
        // message.
        viewModel.actionResults.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                toggleThumbsUp()
            } else {
                ToastUtils.showShortToast(result.exception?.msg)
            }
        }
        viewModel.reportResults.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                openReportPage(result.data)
            }
        }
        viewModel.pagingResults.observe(this) { result ->
            if (result.status != DataStatus.SUCCESS) return@observe
            // Keeps only comments that have media, since each kept comment adds pager items.
            result.data?.list?.filter { item ->
                val list = item.medias
                !list.isNullOrEmpty()
            }?.let {
                // new comments are appended after the ones already in commentList
                val commentOffset = commentList?.size ?: 0
                val filterFlow = ArrayList<Comment>()
                it.forEach { item ->
                    if (commentList?.contains(item) != true) {
                        commentList?.add(item)
                        filterFlow.add(item)
                    }
                }
                // Stops here when the page held nothing new, leaving the list, cursor and
                // indicator untouched.
                if (filterFlow.isEmpty()) return@let
                filterFlow.forEachIndexed { commentIndex, comment ->
                    comment.medias?.forEach { item ->
                        mediaList?.add(item)
                        // For example, with 4 earlier comments and the cursor at 7, a new comment
                        // with 1 medium and another with 2 map positions 7 → 4 and 8–9 → 5.
                        mediaToCommentIndex[mediaCursor] = commentOffset + commentIndex
                        mediaCursor++
                    }
                }
                mediaAdapter?.submitList(mediaList)
                mediaTotal = mediaList?.size.intOrZero()
                // Keeps the current page number and updates only the total.
                binding.tvIndicator.text = "${currentPosition + 1}/${mediaTotal}"
            }
        }
    }

    private fun openReportPage(data: ReportContent?) {
        // Opens the report page only when the response includes popup content, passing the id of
        // the comment shown.
        data?.reportPopupContent?.let {
            ARouter.getInstance().build("/cider/report_comment")
                .withLong("comment_id", commentList?.get(currentCommentIndex)?.id.longOrZero())
                .withParcelableArrayList("report_content", it)
                .navigation()
        }
    }
    // endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideComment(event: CommentToggleEvent) {
        // Each event flips visibility. Hiding the panel always hides the mute button, and showing
        // it brings the mute button back only for a video page.
        isCommentHidden = !isCommentHidden
        if (isCommentHidden) {
            binding.clComment.isVisible = true
            if (isVideoPlaying) {
                binding.ivMute.isVisible = true
            } else {
                binding.ivMute.isVisible = false
            }
        } else {
            binding.clComment.isVisible = false
            binding.ivMute.isVisible = false
        }
    }
}
