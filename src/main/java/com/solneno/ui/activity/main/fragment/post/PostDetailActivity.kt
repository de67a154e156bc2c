/*
 * Shows one community post in full, with a two-column feed of recommended posts below it. The
 * post's media, text, tags, products and comments sit in a header view at the top of that feed.
 * initView starts a detail request, and the observers in startObserver then build the header, load
 * recommendation pages and apply the results of like, translate and comment requests. lastPosition
 * and isLike decide whether a like result belongs to a feed card or to the post itself. Logged-out
 * likes and favors are queued as runnables in a shared queue and run when a login event arrives,
 * while EventBus subscribers keep like and favor state in step with other screens.
 */
package com.solneno.ui.activity.main.fragment.post

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cider.lib.base.CiderRunnable
import cider.lib.base.CiderWeakRunnable
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.CommonUtils.value
import cider.lib.utils.ImageLoader.loadNormal
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.HttpConfig
import com.solneno.databinding.AcPostDetailBinding
import com.solneno.databinding.LayoutPostDetailHeaderBinding
import com.solneno.databinding.LayoutPostDetailVideoBinding
import com.solneno.databinding.LayoutPostFooterBinding
import com.solneno.databinding.LayoutPostNotApprovedBinding
import com.solneno.databinding.LayoutPostTitleBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.kt.FavorProduct
import com.solneno.ui.bean.kt.PostComment
import com.solneno.ui.bean.kt.PostDetailBean
import com.solneno.ui.bean.kt.PostItem
import com.solneno.ui.bean.kt.PostLikeInfo
import com.solneno.ui.bean.kt.PostProduct
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.event.ClosePostEvent
import com.solneno.ui.event.LoginQuitEvent
import com.solneno.ui.event.PostCommentSuccessEvent
import com.solneno.ui.event.PostSendCommentEvent
import com.solneno.ui.event.PostStarEvent
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.ui.event.WishRefreshBean
import com.solneno.utils.BlankJUtils
import app.util2.TimeUtils as DateUtil
import com.solneno.utils.ImgUrlUtil
import app.util2.Logger2 as LogUtil
import app.util2.ScreenSize as ScreenUtils
import com.solneno.utils.ToastUtil
import com.solneno.utils.productdetail.AdapterUtils
import com.solneno.videoplayer.player.VideoView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Listens for clicks from three sources: this screen's own views, the recommendation adapter
 * (whole-card and child clicks) and the product adapter. For the product adapter's callbacks, the
 * child-click method is named onItemClick and the whole-item method is named onClick.
 */
class PostDetailActivity : BaseVMActivity<PostDetailVM, AcPostDetailBinding>(),
    View.OnClickListener,
    OnItemClickListener,
    OnItemChildClickListener,
    BaseQuickAdapter.OnItemChildClickListener<PostProduct>,
    BaseQuickAdapter.OnItemClickListener<PostProduct> {
    /**
     * titleBinding is placed in the top bar, and headerBinding's root becomes the feed's header
     * view. Both are inflated in initView before initListAdapter, which needs the header root.
     */
    private lateinit var titleBinding: LayoutPostTitleBinding
    private lateinit var headerBinding: LayoutPostDetailHeaderBinding
    /**
     * Created on the first non-empty comment list, together with its child listeners. Later lists
     * only resubmit data to it.
     */
    private var commentAdapter: PostCommentAdapter? = null
    private var productAdapter: PostProductAdapter? = null
    private var postAdapter: PostAdapter? = null
    private var imageAdapter: PostImageAdapter? = null
    /**
     * Set only by startPlay, which runs for posts that are not images. For image posts it stays
     * null, so the lifecycle calls skip it.
     */
    private var headerVideoView: VideoView? = null
    /**
     * Created in initListAdapter. Its topStart is set to the header's measured height each time
     * the header content changes.
     */
    private lateinit var postItemDecoration: PostItemDecoration
    /**
     * The post's own like state. doDetailStarAction reads it to choose between like and cancel. It
     * changes only from the initial detail and from successful like or cancel results.
     */
    private var isLike: Boolean = false
    /**
     * Wall-clock millis when playback last entered the playing state. It is cleared to 0 only on
     * completion.
     */
    private var startOffset: Long = 0
    /**
     * Played millis added up across pauses. Completion resets it, so it never carries over into
     * the next loop.
     */
    private var userWatchTime: Long = 0
    /**
     * Sent as the source field of the detail exposure report.
     */
    @JvmField
    var source: String = ""
    /**
     * The post shown here. It drives the detail, recommendation, comment and like requests, and it
     * is compared with the ids carried by incoming events.
     */
    @JvmField
    var id: Long = 0
    /**
     * Adapter position where the next recommendation page is inserted. It starts at 1 because
     * position 0 holds the header view.
     */
    private var lastCount: Int = 1
    private val videoViewManager = VideoViewManager()
    /**
     * -1 means the next like or cancel result is for the post itself. Zero or more is the data
     * index of the tapped feed card. Both result observers reset it to -1.
     */
    private var lastPosition: Int = -1
    private var productPosition: Int = -1
    /**
     * Draft comment text passed between the comment input and comment list screens. It is cleared
     * only after a comment is added successfully.
     */
    private var commentContent: String? = ""
    /**
     * Stays empty for image posts, so onDestroy sends the video-end report only when a video was
     * started.
     */
    private var currentVideoUrl = ""
    private var postType: Int? = 0
    private var userId: Long? = 0
    /**
     * Cached description translation. Once set, a translate tap shows it again without a new
     * request.
     */
    private var descTranslationResult: TranslationResult? = null
    /**
     * Last non-empty comment list, handed to the full comment list screen from See all.
     */
    private var postCommentList: ArrayList<PostComment>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopRightView(false, true)
        initView()
    }

    override fun initBinding(inflater: LayoutInflater): AcPostDetailBinding {
        return AcPostDetailBinding.inflate(inflater)
    }

    /**
     * Order matters here. Both bindings are inflated before initListAdapter attaches the header
     * root and creates postItemDecoration, which later header updates read. The content stays
     * hidden behind the loading container until detailLiveData emits, whether the result is
     * success or failure.
     */
    private fun initView() {
        titleBinding = LayoutPostTitleBinding.inflate(layoutInflater)
        getTopBar().setCustomView(titleBinding.root, true, null)
        headerBinding = LayoutPostDetailHeaderBinding.inflate(layoutInflater)

        (binding.rvList.itemAnimator as SimpleItemAnimator).apply {
            supportsChangeAnimations = false // 去掉item更新动画
        }
        initListAdapter()
        binding.clContentContainer.visibility = View.GONE
        binding.clLoadingContainer.visibility = View.VISIBLE
        // The request goes out before the click listeners are set. Its result arrives later
        // through detailLiveData.
        viewModel.getPostDetail(id)
        // 添加点击事件
        headerBinding.let {
            it.tvTranslate.setOnClickListener(this)
            it.ivCloseTranslation.setOnClickListener(this)
            it.tvSeeAll.setOnClickListener(this)
        }
        binding.tvComment.setOnClickListener(this)
        binding.ivStar.setOnClickListener(this)
        // Load more only asks the view model for the next recommendation page. The post detail is
        // not reloaded.
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.getPostRecommendList(id)
        }
        titleBinding.ivAvatar.setOnClickListener(this)
        titleBinding.tvName.setOnClickListener(this)
        // Registers this instance's hashCode so that a ClosePostEvent carrying the same value can
        // close it. onDestroy releases the registration.
        PostUtil.addCurrentIndex(hashCode())
    }

    /**
     * Each observer handles one request type. The like and cancel observers depend on lastPosition
     * having been set by the code that sent the request.
     */
    override fun startObserver() {
        viewModel.detailLiveData.observe(this) {
            // The loading container is hidden on both outcomes, so on failure the error view shows
            // inside the content area.
            binding.clContentContainer.visibility = View.VISIBLE
            binding.clLoadingContainer.visibility = View.GONE
            if (it.status == DataStatus.SUCCESS) {
                binding.loadStatusView.goneView()
                val data = it.data
                postType = data?.postType
                userId = data?.userInfo?.uid
                // initHeader ends with setCommentArea, so the header is built before the first
                // recommendation request below is sent.
                initHeader(data)
                // 刷新推荐
                viewModel.getPostRecommendList(id)
            } else {
                // The retry button shows loading and repeats the detail request. Its result comes
                // back through this same observer.
                binding.loadStatusView.showError(
                    buttonText = TranslationManager.getInstance().getByKey(
                        R.string.key_base_errorpage_btnrefresh, R.string.refresh
                    ), listener = {
                        showLoading()
                        viewModel.getPostDetail(id)
                    })
            }
        }
        // Each result pairs a position with a translation. -1 means the post description; any
        // other value is the comment's position in commentAdapter, as passed to translateText.
        viewModel.textTransLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                val data = it.data
                val index = data?.first
                if (index != -1) {
                    // The comment moves to state 2 with its translated text and source, and only
                    // that row is rebound.
                    val comment = commentAdapter?.getItem(index.getValue())
                    comment?.translateState = 2
                    comment?.transText = data?.second?.transText
                    comment?.source = data?.second?.source
                    commentAdapter?.notifyItemChanged(index.getValue())
                } else {
                    // The description path makes the translation block visible and caches the
                    // result, so later translate taps reuse it.
                    headerBinding.clTranslation.visibility = View.VISIBLE
                    descTranslationResult = data?.second
                    showDescTranslation()
                }
            } else {
                // On failure, the position comes back as the exception's dataObject. -1 restores
                // the description's translate button. Any other value drops that comment to state
                // 0 so its translate button shows again.
                val dataObject = it.exception?.dataObject
                if (dataObject == -1) {
                    hideTranslation()
                } else {
                    val index = dataObject as Int
                    val comment = commentAdapter?.getItem(index)
                    comment?.translateState = 0
                    commentAdapter?.notifyItemChanged(index)
                }
            }
        }
        // Both the refresh and load-more spinners end whatever the result, so a failed page does
        // not leave the list stuck loading.
        viewModel.listLiveData.observe(this) {
            hideLoading()
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            if (it.status == DataStatus.SUCCESS) {
                binding.loadStatusView.goneView()
                postAdapter?.let { adapter ->
                    val size = viewModel.postList().size
                    // postList keeps growing across pages and the header shifts every row by one,
                    // so only the new tail is inserted. For example, a first page of 10 inserts 10
                    // rows at 1 and sets lastCount to 11; a second page bringing the list to 20
                    // inserts 10 at 11 and sets lastCount to 21.
                    adapter.notifyItemRangeInserted(lastCount, size + 1 - lastCount)
                    lastCount = size + 1
                }

                val data = it.data
                val pageInfo = data?.pageInfo
                // Load more stays enabled while currentPage is below totalPage, for example page 2
                // of 3. On the last page the footer appears and load more is turned off.
                val hasMore =
                    (pageInfo?.currentPage).getValue() < (pageInfo?.totalPage).getValue()
                binding.refreshLayout.setEnableLoadMore(hasMore)
                if (!hasMore) {
                    // A new footer view is inflated on each last-page result. The more-pages
                    // branch removes it again.
                    val footerView = LayoutPostFooterBinding.inflate(layoutInflater).root
                    postAdapter?.setFooterView(footerView)
                } else {
                    postAdapter?.removeAllFooterView()
                }
            } else {
                ToastUtil.showToast(it.exception?.msg)
            }
        }
        // lastPosition picks the target: a feed card or the post itself. The count goes up locally
        // by one rather than being fetched again.
        viewModel.likeLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                if (lastPosition > -1) {
                    val item = postAdapter?.getItem(lastPosition)
                    item?.likeInfo?.let { like ->
                        like.liked = true
                        like.likedCount = (like.likedCount).getValue() + 1
                    }
                    // Adding one turns the data index into the adapter position behind the header.
                    postAdapter?.notifyItemChanged(lastPosition + 1)
                    // The event is posted after the local change. This activity's own starPost
                    // therefore finds the card already liked and skips it instead of counting the
                    // like twice.
                    EventBus.getDefault()
                        .post(PostStarEvent((item?.id).getValue(), true))
                } else {
                    isLike = true
                    val detail = viewModel.postDetail
                    detail?.likeInfo?.let { like ->
                        like.liked = true
                        like.likedCount = (like.likedCount).getValue() + 1
                    }
                    binding.ivStar.setImageResource(R.mipmap.icon_post_detail_starred)
                    showLikedCount(detail?.likeInfo?.likedCount)
                    EventBus.getDefault().post(PostStarEvent(id, true))
                }
                // Only a successful like vibrates. The cancel observer below has no vibration.
                BlankJUtils.vibrate(100, 255)
            } else {
                ToastUtil.showToast(it.exception?.msg)
            }
            // The reset runs on failure too, so a later header star tap is never taken for a feed
            // card.
            lastPosition = -1
        }
        // Mirrors the like observer. It lowers the counts by one, switches to the unstarred icon
        // and posts the event with false.
        viewModel.cancelLikeLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                if (lastPosition > -1) {
                    val item = postAdapter?.getItem(lastPosition)
                    item?.likeInfo?.let { like ->
                        like.liked = false
                        like.likedCount = (like.likedCount).getValue() - 1
                    }
                    postAdapter?.notifyItemChanged(lastPosition + 1)
                    EventBus.getDefault()
                        .post(PostStarEvent((item?.id).getValue(), false))
                } else {
                    isLike = false
                    val detail = viewModel.postDetail
                    detail?.likeInfo?.let { like ->
                        like.liked = false
                        like.likedCount = (like.likedCount).getValue() - 1
                    }
                    binding.ivStar.setImageResource(R.mipmap.icon_post_detail_star)
                    showLikedCount(detail?.likeInfo?.likedCount)
                    EventBus.getDefault().post(PostStarEvent(id, false))
                }
            } else {
                ToastUtil.showToast(it.exception?.msg)
            }
            lastPosition = -1
        }
        // Delivers a fresh comment page after a comment is added or a comment event arrives. On
        // failure the whole comment block is hidden.
        viewModel.commentListLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                val data = it.data
                setCommentArea(data?.pageInfo?.totalSize, data?.postCommentList)
            } else {
                headerBinding.groupComments.visibility = View.GONE
            }
        }
        // On success the draft is cleared and the comments are reloaded so the new one appears. On
        // failure the draft stays for the next attempt.
        viewModel.addCommentLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                commentContent = ""
                viewModel.getPostCommentList(id)
                ToastUtil.showToast(it.data)
                BlankJUtils.vibrate(100, 255)
            } else {
                ToastUtil.showToast(it.exception?.msg)
            }
        }
    }

    /**
     * Used by both initHeader, for comments embedded in the detail, and the comment list observer.
     * A null or empty list hides the block. The adapter and its three child listeners are set up
     * only once; later calls just submit the new list.
     */
    private fun setCommentArea(total: Int?, commentList: List<PostComment>?) {
        if (!commentList.isNullOrEmpty()) {
            postCommentList = commentList as ArrayList<PostComment>?
            headerBinding.groupComments.visibility = View.VISIBLE
            val reviews = TranslationManager.getInstance()
                .getTranslationByKey("community.carddetail.commentreview", R.string.reviews)
            // The title shows the localized label followed by the total in parentheses. For
            // example, a total of 12 shows the label with 12.
            headerBinding.tvCommentTitle.text = "$reviews（$total）"
            headerBinding.tvCommentTitle.toUpperCase()
            if (commentAdapter != null) {
                commentAdapter?.submitList(commentList)
            } else {
                commentAdapter = PostCommentAdapter()
                commentAdapter?.submitList(commentList)
                (headerBinding.rvComments.itemAnimator as SimpleItemAnimator).apply {
                    supportsChangeAnimations = false
                }
                // A translate tap with cached text switches straight to state 2. Otherwise state 1
                // marks a request in flight, and the result or failure comes back through
                // textTransLiveData under this same position.
                commentAdapter?.addOnItemChildClickListener(
                    R.id.tvTranslate,
                    BaseQuickAdapter.OnItemChildClickListener<PostComment> { adapter, _, position ->
                        val comment = adapter.getItem(position)
                        if (!comment?.transText.isNullOrEmpty()) {
                            comment?.translateState = 2
                        } else {
                            // 请求服务器
                            comment?.translateState = 1
                            viewModel.translateText(position, comment?.id, comment?.commentText)
                        }
                        adapter.notifyItemChanged(position)
                    })
                // Closing sets state 0 but keeps transText, so the next translate tap uses the
                // cached branch above without a request.
                commentAdapter?.addOnItemChildClickListener(
                    R.id.ivCloseTranslation,
                    BaseQuickAdapter.OnItemChildClickListener<PostComment> { adapter, _, position ->
                        val comment = adapter.getItem(position)
                        comment?.translateState = 0
                        adapter.notifyItemChanged(position)
                    })
                // Opens the commenter's post list with user_type fixed at 0. The title bar's
                // author link passes postType instead.
                commentAdapter?.addOnItemChildClickListener(
                    R.id.ivAvatar,
                    BaseQuickAdapter.OnItemChildClickListener<PostComment> { adapter, _, position ->
                        val comment = adapter.getItem(position)
                        val userInfo = comment?.userInfo
                        ARouter.getInstance().build("/cider/user_post_list")
                            .withString("user_id", (userInfo?.uid).getValue().toString())
                            .withInt("user_type", 0).navigation()
                    })
                headerBinding.rvComments.adapter = commentAdapter
            }
            headerBinding.tvSeeAll.toUpperCase()
            // See all appears only when there are more than three comments in total. For example,
            // a total of 5 shows it and a total of 3 hides it.
            if (total.getValue() > 3) {
                headerBinding.tvSeeAll.visibility = View.VISIBLE
            } else {
                headerBinding.tvSeeAll.visibility = View.GONE
            }
        } else {
            headerBinding.groupComments.visibility = View.GONE
        }
        // Posted so the header is measured after the visibility changes above. The decoration then
        // gets the new header height.
        headerBinding.root.post {
            postItemDecoration.topStart = headerBinding.root.measuredHeight
        }
    }

    private fun initListAdapter() {
        // The adapter wraps viewModel.postList() directly. Pages the view model appends become
        // visible through notifyItemRangeInserted in the list observer, without resubmitting the
        // list.
        postAdapter = PostAdapter(null, viewModel.postList()).also {
            it.setSource("ugc_recommended")
            binding.rvList.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            postItemDecoration = PostItemDecoration(BlankJUtils.dp2px(12f), true)
            binding.rvList.addItemDecoration(postItemDecoration)
            // The header takes adapter position 0, which is why feed positions are shifted by one
            // in the like observers and in starPost.
            it.setHeaderView(headerBinding.root)
            // Only ivStar child clicks reach onItemChildClick. Whole-card taps go to the matching
            // onItemClick.
            it.addChildClickViewIds(R.id.ivStar)
            it.setOnItemChildClickListener(this)
            it.setOnItemClickListener(this)
            binding.rvList.adapter = it
        }
    }

    /**
     * Builds the header from the detail in this order: author, like state, media, review status,
     * description, tags, products, then comments. A null detail hides most of these sections.
     */
    private fun initHeader(data: PostDetailBean?) {
        data?.userInfo?.let {
            titleBinding.tvName.text = it.nickname
            titleBinding.ivAvatar.loadNormal(
                this, ImgUrlUtil.addSuffix(
                    it.avatar, BlankJUtils.dp2px(24F)
                )
            )
        }
        data?.likeInfo?.let {
            if (it.liked == true) {
                isLike = true
                binding.ivStar.setImageResource(R.mipmap.icon_post_detail_starred)
            } else {
                isLike = false
                binding.ivStar.setImageResource(R.mipmap.icon_post_detail_star)
            }
            showLikedCount(it.likedCount)
        }
        if (data?.contentType == "image") {
            val mediaList = data.mediaList
            // Takes the tallest height-to-width ratio among the images, counting 0 for any image
            // without both sizes. For example, sizes 1080x1440 and 1080x1080 give 1.333 and 1.0,
            // so the maximum is 1.333, which the next step caps to 1.33.
            var maxRatio = mediaList?.maxOfOrNull {
                val imageWidth = it.imageWidth ?: 0
                val imageHeight = it.imageHeight ?: 0
                if (imageWidth == 0 || imageHeight == 0) 0F else imageHeight.toFloat() / imageWidth
            } ?: 0F
            // 高宽比最大 1.33，取不到尺寸时也用 1.33
            if (maxRatio > 1.33F || maxRatio == 0F) maxRatio = 1.33F
            headerBinding.vpImages.let { pager ->
                val lp = pager.layoutParams
                // The pager height is the screen width times the ratio. For example, a 1080 px
                // wide screen with ratio 1.0 gives 1080 px.
                lp.height = (BlankJUtils.getScreenWidth() * maxRatio).toInt()
                pager.layoutParams = lp
            }
            imageAdapter = PostImageAdapter()
            imageAdapter?.submitList(data.mediaList)
            headerBinding.vpImages.adapter = imageAdapter
            // The indicator is made visible and bound to the pager only when there are two or more
            // images.
            if (data.mediaList?.size ?: 0 > 1) {
                headerBinding.imagesIndicator.visibility = View.VISIBLE
                headerBinding.imagesIndicator.setViewPager2(headerBinding.vpImages)
            }
        } else {
            // Posts that are not images always get the 1.33 height and play the first media URL.
            headerBinding.vpImages.let { pager ->
                val lp = pager.layoutParams
                lp.height = (BlankJUtils.getScreenWidth() * 1.33F).toInt()
                pager.layoutParams = lp
            }
            // A null list or URL still reaches startPlay, which then stores an empty
            // currentVideoUrl, so no video-end report is sent later.
            startPlay(data?.mediaList?.firstOrNull()?.mediaUrl)
        }
        // Only checkStatus false shows the status row. Null is treated the same as true.
        if (data?.checkStatus == false) {
            headerBinding.llStatus.setOnClickListener(this)
            headerBinding.llStatus.visibility = View.VISIBLE
            headerBinding.tvNotApproved.toUpperCase()
        } else {
            headerBinding.llStatus.visibility = View.GONE
        }
        if (data?.desc.isNullOrEmpty()) {
            headerBinding.tvDesc.visibility = View.GONE
        } else {
            headerBinding.tvDesc.visibility = View.VISIBLE
            headerBinding.tvDesc.text = data?.desc
            // Auto translation uses position -1, so its result lands in the description branch of
            // textTransLiveData.
            if (data?.autoTranslateStatus == 1) {
                viewModel.translateText(-1, id, data.desc)
            } else {
                headerBinding.clTranslated.visibility = View.GONE
            }
        }
        // Sent once per detail result, so retrying after an error reports it again.
        ugcCardDetailExposure(data)
        if (data?.tagList.isNullOrEmpty()) {
            headerBinding.rvTagList.visibility = View.GONE
        } else {
            headerBinding.rvTagList.visibility = View.VISIBLE
            AdapterUtils.setFlexBoxManagerToRecycleView(headerBinding.rvTagList, this)
            val tagAdapter = PostTagAdapter(true)
            tagAdapter.submitList(data?.tagList)
            // Only topic tags react. They report an operation click, with position as the tag's
            // index, and open that topic's post list.
            tagAdapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position)
                if (item?.isTopic == true) {
                    OperationInfo().apply {
                        operationPageTitle = "product_detail"
                        operationType = "promotion_tag"
                        operationPosition = position.toString()
                        operationContent = item.title
                        operationImage = ""
                        linkUrl = ""
                        listSource = ""
                    }.let {
                        ReportPointManager.getInstance().reportOperationPositionClick(
                            it.linkUrl,
                            it.operationPageTitle,
                            it.operationPosition,
                            it.operationType,
                            it.operationContent,
                            ""
                        )
                    }
                    ARouter.getInstance().build("/cider/topic_post_list")
                        .withString("topic_id", item.topicId)
                        .navigation()
                }
            }
            headerBinding.rvTagList.adapter = tagAdapter
        }
        if (data?.productList.isNullOrEmpty()) {
            headerBinding.rvProducts.visibility = View.GONE
        } else {
            (headerBinding.rvProducts.itemAnimator as SimpleItemAnimator).apply {
                supportsChangeAnimations = false
            }
            // The adapter receives the post id. Star and cart child clicks go to this activity's
            // product onItemClick, and whole-card clicks go to onClick.
            productAdapter = PostProductAdapter(id).apply { submitList(data?.productList) }.also {
                it.addOnItemChildClickListener(R.id.ivStar, this)
                it.addOnItemChildClickListener(R.id.ivAddToCart, this)
                it.setOnItemClickListener(this)
                headerBinding.rvProducts.adapter = it
            }
        }
        // Measured again after the header sections change. The setCommentArea call below posts
        // another update after the comment block changes.
        headerBinding.root.post {
            postItemDecoration.topStart = headerBinding.root.measuredHeight
        }
        // Comments embedded in the detail fill the comment block without a separate request.
        setCommentArea(data?.commentCount, data?.commentList)
    }

    private fun ugcCardDetailExposure(data: PostDetailBean?) {
        // postType 0 maps to user, 1 to influencer, and anything else, null included, to
        // socialmedia. Every report in this class uses the same mapping.
        val ugcType = when (data?.postType) {
            0 -> {
                "user"
            }
            1 -> {
                "influencer"
            }
            else -> {
                "socialmedia"
            }
        }
        ReportPointManager.getInstance().ugcCardDetailExposure(
            data?.mediaList?.firstOrNull()?.mediaUrl,
            data?.desc,
            DateUtil.getDateToString((data?.publishTime).getValue()),
            source,
            (data?.id).getValue(),
            (data?.userInfo?.uid).getValue(),
            ugcType,
            data?.contentType,
            (data?.likeInfo?.likedCount).getValue().toString()
        )
    }

    /**
     * Shows the cached description translation and hides both the translate button and the
     * in-progress label.
     */
    private fun showDescTranslation() {
        headerBinding.tvTranslate.visibility = View.GONE
        headerBinding.tvTranslating.visibility = View.GONE
        headerBinding.clTranslated.visibility = View.VISIBLE
        headerBinding.tvTranslationBody.text = descTranslationResult?.transText
        headerBinding.tvSource.text = descTranslationResult?.source
    }

    /**
     * Returns to the untranslated state. descTranslationResult is kept, so the next translate tap
     * needs no request.
     */
    private fun hideTranslation() {
        headerBinding.tvTranslate.visibility = View.VISIBLE
        headerBinding.tvTranslating.visibility = View.GONE
        headerBinding.clTranslated.visibility = View.GONE
    }

    /**
     * Inflates the video layout into the header's container and plays the URL through the
     * application's proxy, looping and muted. It also tracks watch time for the play reports.
     */
    private fun startPlay(videoUrl: String?) {
        val videoBinding = LayoutPostDetailVideoBinding.inflate(layoutInflater)
        headerBinding.flVideoContent.visibility = View.VISIBLE
        headerBinding.flVideoContent.addView(
            videoBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        headerVideoView = videoBinding.headerVideoView
        currentVideoUrl = videoUrl ?: ""
        headerVideoView?.visibility = View.VISIBLE
        // The player gets the proxy URL, while every report uses the raw URL.
        val proxyUrl = CiderApplication.getProxy().getProxyUrl(videoUrl)
        headerVideoView?.setUrl(proxyUrl)
        headerVideoView?.start()
        headerVideoView?.setLooping(true)
        headerVideoView?.setMute(true)
        headerVideoView?.setVideoController(PostVideoController(this))
        ReportPointManager.getInstance()
            .reportVideoView(0, "", videoUrl, "community_detail")
        // Only play states 3, 4 and 5 are acted on; all other states are ignored.
        headerVideoView?.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // 播放中
                    3 -> {
                        // Each entry into the playing state restarts the segment timer, so a pause
                        // measures only the latest segment.
                        startOffset = System.currentTimeMillis()
                        ReportPointManager.getInstance()
                            .reportVideoStart(0, "", videoUrl, "community_detail")
                    }
                    // 暂停
                    4 -> {
                        // Example: playing 2000 ms and then pausing brings userWatchTime to 2000,
                        // so no effective-play report is sent. Resuming and pausing 1500 ms later
                        // brings it to 3500, which passes 3000 and reports. The pause report
                        // carries only the last segment's length.
                        if (startOffset > 0) {
                            val endOffset = System.currentTimeMillis()
                            val playingTimeOffset = endOffset - startOffset
                            userWatchTime += playingTimeOffset
                            if (userWatchTime > 3_000) {
                                ReportPointManager.getInstance()
                                    .reportVideoPlayEffectively(
                                        0,
                                        "",
                                        videoUrl,
                                        "community_detail"
                                    )
                            }
                            ReportPointManager.getInstance().reportVideoPause(
                                0,
                                "",
                                videoUrl,
                                playingTimeOffset,
                                "community_detail"
                            )
                        }
                    }
                    // 播放完成
                    5 -> {
                        // Completion adds the final segment and may report effective play before
                        // reporting done. It then clears both counters so a looped replay is timed
                        // from zero.
                        if (startOffset > 0) {
                            val endOffset = System.currentTimeMillis()
                            val playingTimeOffset = endOffset - startOffset
                            userWatchTime += playingTimeOffset
                            if (userWatchTime > 3_000) {
                                ReportPointManager.getInstance()
                                    .reportVideoPlayEffectively(
                                        0,
                                        "",
                                        videoUrl,
                                        "community_detail"
                                    )
                            }
                            ReportPointManager.getInstance()
                                .reportVideoDone(0, "", videoUrl, "community_detail")
                        }
                        startOffset = 0
                        userWatchTime = 0
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {
            }
        })
    }

    /**
     * The count is hidden for zero, negatives or null. For example, 0 hides it and 7 shows "7".
     */
    private fun showLikedCount(likedCount: Int?) {
        if (likedCount.getValue() > 0) {
            binding.tvLikedCount.visibility = View.VISIBLE
            binding.tvLikedCount.text = likedCount.getValue().toString()
        } else {
            binding.tvLikedCount.visibility = View.GONE
        }
    }

    /**
     * Reports a comment send with the post's details. It is called on PostSendCommentEvent and
     * when the input screen returns a comment to save.
     */
    private fun reportSend() {
        val ugcType = when (viewModel.postDetail?.postType) {
            0 -> {
                "user"
            }
            1 -> {
                "influencer"
            }
            else -> {
                "socialmedia"
            }
        }
        ReportPointManager.getInstance().ugcCardComment(
            viewModel.postDetail?.mediaList?.firstOrNull()?.mediaUrl,
            viewModel.postDetail?.desc,
            DateUtil.getDateToString((viewModel.postDetail?.publishTime).getValue()),
            id,
            (viewModel.postDetail?.userInfo?.uid).getValue(),
            ugcType,
            viewModel.postDetail?.contentType
        )
    }

    /**
     * Pauses the header video only if it is playing. It also asks videoViewManager to pause the
     * feed videos in rvList.
     */
    override fun onPause() {
        super.onPause()
        headerVideoView?.let {
            if (it.isPlaying) {
                it.pause()
            }
        }
        videoViewManager.pauseVisibleVideos(binding.rvList)
    }

    /**
     * Restarts the header video if it is not playing and resumes the feed videos paused earlier.
     * It also refreshes the shopping bag count, which another screen may have changed.
     */
    override fun onResume() {
        super.onResume()
        headerVideoView?.let {
            if (!it.isPlaying) {
                it.start()
            }
        }
        videoViewManager.resumePausedVideos()
        viewModel.getShoppingBagNum()
    }

    /**
     * Players are released before super.onDestroy. Video end is reported only when a URL was
     * stored, and the hashCode registered in initView is released.
     */
    override fun onDestroy() {
        headerVideoView?.release()
        videoViewManager.releaseParent(this)
        if (currentVideoUrl.isNotEmpty()) {
            ReportPointManager.getInstance()
                .reportVideoEnd(currentVideoUrl, "community_detail")
        }
        PostUtil.releaseHashCode(hashCode())
        super.onDestroy()
    }

    /**
     * Matches on the hashCode registered with PostUtil, so when several detail screens are open
     * only the targeted one finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeSelf(event: ClosePostEvent) {
        if (event.hashCode == hashCode()) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cleanShoppingBag(shoppingBagEvent: ShoppingBagEvent) {
        showBagNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postSendComment(event: PostSendCommentEvent) {
        reportSend()
    }

    /**
     * Reloads comments only when the event belongs to this post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postCommentSuccess(event: PostCommentSuccessEvent) {
        if (event.id == id) {
            viewModel.getPostCommentList(id)
        }
    }

    /**
     * Syncs like state from events, including ones this activity posts itself. In the feed, the
     * first matching card is flipped only if its state differs from the event, then rebound at
     * index plus one. The post itself gets the same check and returns early when the state already
     * matches, so repeated events never change counts twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun starPost(event: PostStarEvent) {
        for ((index, item) in viewModel.postList().withIndex()) {
            if (item?.id != null && item.id == event.id) {
                val like: PostLikeInfo? = item.likeInfo
                if (like?.liked == true && event.star) {
                    break
                }
                if (like?.liked == false && !event.star) {
                    break
                }
                if (like?.liked == true) {
                    like.liked = false
                    like.likedCount = (like.likedCount).getValue() - 1
                } else {
                    like?.liked = true
                    like?.likedCount = (like?.likedCount).getValue() + 1
                }
                postAdapter?.notifyItemChanged(index + 1)
                break
            }
        }
        viewModel.postDetail?.let { detail ->
            if (event.id == detail.id) {
                val like: PostLikeInfo? = detail.likeInfo
                if (viewModel.postDetail?.likeInfo?.liked == true && event.star) {
                    return
                }
                if (viewModel.postDetail?.likeInfo?.liked == false && !event.star) {
                    return
                }
                if (like?.liked == true) {
                    like.liked = false
                    like.likedCount = (like.likedCount).getValue() - 1
                    binding.ivStar.setImageResource(R.mipmap.icon_post_detail_star)
                } else {
                    like?.liked = true
                    like?.likedCount = (like?.likedCount).getValue() + 1
                    binding.ivStar.setImageResource(R.mipmap.icon_post_detail_starred)
                }
                showLikedCount(like?.likedCount)
            }
        }
    }

    /**
     * productId can list several ids joined by commas, for example "12,34". Each product whose id
     * string matches gets isFavor set from the action and is rebound at its own position, since
     * the product list has no header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wishListRefresh(event: WishRefreshBean) {
        val list = viewModel.postDetail?.productList
        if (list.isNullOrEmpty() || event.productId.isEmpty() ){
            return
        }
        val split = event.productId.split(",")
        list.forEachIndexed { position, favorProduct ->
            split.forEach {
                if (it == favorProduct.productId.toString()) {
                    if (event.action == ProductHolder.Action.ADD_FAVOR) {
                        favorProduct.isFavor = true
                    } else if (event.action == ProductHolder.Action.REMOVE_FAVOR) {
                        favorProduct.isFavor = false
                    }
                    productAdapter?.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Any result with data overwrites the draft with its comment_content, so text typed on the
     * input or comment list screen comes back next time. Only request 65536, the code used to open
     * comment input, sends the comment, and only when save_comment is true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        commentContent = data?.getStringExtra("comment_content")
        if (requestCode == 65536 && data?.getBooleanExtra(
                "save_comment", false
            ) == true
        ) {
            reportSend()
            viewModel.addPostComment(id, commentContent.toString())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvTranslate -> {
                // With a cached translation it shows the result at once. Otherwise it shows the
                // in-progress label and requests with position -1 using the displayed description
                // text.
                if (descTranslationResult != null) {
                    showDescTranslation()
                } else {
                    headerBinding.tvTranslate.visibility = View.GONE
                    headerBinding.tvTranslating.visibility = View.VISIBLE
                    headerBinding.clTranslated.visibility = View.GONE
                    viewModel.translateText(-1, id, headerBinding.tvDesc.text.toString())
                }
            }
            R.id.ivCloseTranslation -> {
                hideTranslation()
            }
            // Opens the full comment list with the draft and the last comments. Its 65537 result
            // only updates the draft in onActivityResult.
            R.id.tvSeeAll -> {
                ARouter.getInstance().build("/cider/post_comment_list")
                    .withLong("id", id)
                    .withString("comment_content", commentContent)
                    .withParcelableArrayList("comment_list", postCommentList)
                    .navigation(this, 65537)
            }
            R.id.tvComment -> {
                // A logged-in user gets the report and the input screen, with 65536 routing its
                // result to onActivityResult. A logged-out user goes straight to login with
                // nothing queued, unlike the star tap.
                if (HttpConfig.getInstance().isLogin) {
                    val ugcType = when (viewModel.postDetail?.postType) {
                        0 -> {
                            "user"
                        }
                        1 -> {
                            "influencer"
                        }
                        else -> {
                            "socialmedia"
                        }
                    }
                    ReportPointManager.getInstance().ugcCardCommentClick(
                        id, ugcType, viewModel.postDetail?.contentType,
                        viewModel.postDetail?.desc,
                        DateUtil.getDateToString(
                            (viewModel.postDetail?.publishTime).getValue()
                        )
                    )
                    ARouter.getInstance().build("/cider/input_post_comment")
                        .withString("comment_content", commentContent)
                        .navigation(this, 65536)
                } else {
                    ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance())
                }
            }
            R.id.ivStar -> {
                // lastPosition -1 routes the like result to the post itself. A logged-out tap
                // replaces anything already queued with the detail like runnable, which
                // loginQuitResult runs after login.
                lastPosition = -1
                if (HttpConfig.getInstance().isLogin) {
                    doDetailStarAction()
                } else {
                    //清空队列
                    CiderGlobalManager.getInstance().runnableBlockingQueue.clear()
                    CiderGlobalManager.getInstance().runnableBlockingQueue.add(doDetailStarRunnable)
                    //跳转登录
                    ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance())
                }
            }
            R.id.llStatus -> {
                showTipPopup()
            }
            R.id.tvName, R.id.ivAvatar -> {
                // The author page receives postType as user_type.
                ARouter.getInstance().build("/cider/user_post_list")
                    .withString("user_id", userId.getValue().toString())
                    .withInt("user_type", postType.getValue())
                    .navigation()
            }
        }
    }

    /**
     * Feed card whose star was tapped last. The queued runnable reads it, together with
     * lastPosition, when it runs after login.
     */
    private var listClickItem: PostItem? = null
    private val doListStarWeakRunnable = CiderWeakRunnable {
        listClickItem?.let { doListStarAction(it, lastPosition) }
    }
    /**
     * The plain runnable wraps the weak one, and this wrapper is what goes into the login queue.
     */
    private val doListStarRunnable = CiderRunnable(doListStarWeakRunnable)
    /**
     * Liked cards get a cancel request and everything else gets a like request, including a card
     * without like info. Both reports carry the feed position and the action word.
     */
    private fun doListStarAction(item: PostItem?, position: Int) {
        val like: PostLikeInfo? = item?.likeInfo
        val ugcType = when (item?.postType) {
            0 -> {
                "user"
            }
            1 -> {
                "influencer"
            }
            else -> {
                "socialmedia"
            }
        }
        if (item != null && like?.liked == true) {
            viewModel.postCancelLike(item.id)
            ReportPointManager.getInstance().ugcCardLike(
                item.primaryMedia, item.title,
                DateUtil.getDateToString((item.publishTime).getValue()),
                "ugc_recommended", "cancel",
                (item.id).getValue(),
                (item.userInfo?.uid).getValue(),
                ugcType, item.contentType, position
            )
        } else {
            viewModel.postLike(item?.id)
            ReportPointManager.getInstance().ugcCardLike(
                item?.primaryMedia, item?.title,
                DateUtil.getDateToString((item?.publishTime).getValue()),
                "ugc_recommended", "like",
                (item?.id).getValue(),
                (item?.userInfo?.uid).getValue(),
                ugcType, item?.contentType, position
            )
        }
    }

    /**
     * 点赞操作
     */
    private val doDetailStarWeakRunnable = CiderWeakRunnable {
        doDetailStarAction()
    }

    /**
     * Wrapper queued by the header star tap when the user is logged out.
     */
    private val doDetailStarRunnable = CiderRunnable(doDetailStarWeakRunnable)
    /**
     * Chooses between like and cancel from isLike, the same flag that drives the star icon, not
     * from postDetail's like info.
     */
    private fun doDetailStarAction() {
        val detail = viewModel.postDetail
        val ugcType = when (viewModel.postDetail?.postType) {
            0 -> {
                "user"
            }
            1 -> {
                "influencer"
            }
            else -> {
                "socialmedia"
            }
        }
        if (isLike) {
            viewModel.postCancelLike(id)
            ReportPointManager.getInstance().ugcCardDetailLike(
                detail?.mediaList?.firstOrNull()?.mediaUrl,
                detail?.desc, DateUtil.getDateToString((detail?.publishTime).getValue()),
                "cancel", id, (detail?.userInfo?.uid).getValue(),
                ugcType, detail?.contentType
            )
        } else {
            viewModel.postLike(id)
            ReportPointManager.getInstance().ugcCardDetailLike(
                detail?.mediaList?.firstOrNull()?.mediaUrl,
                detail?.desc,
                DateUtil.getDateToString((detail?.publishTime).getValue()),
                "like", id, (detail?.userInfo?.uid).getValue(),
                ugcType, detail?.contentType
            )
        }
    }

    /**
     * Places a popup explaining the review status next to llStatus: above it when the row sits in
     * the lower third of the screen, below it otherwise. The popup starts 10 dp from the left
     * edge, so the arrow margin of anchorX minus 10 dp lines the arrow up with ivInfo.
     */
    private fun showTipPopup() {
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val location = IntArray(2)
        headerBinding.llStatus.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        LogUtil.d("x = $x y = $y")
        val contentBinding = LayoutPostNotApprovedBinding.inflate(layoutInflater)
        // 位置靠下时弹窗显示在上方
        val showAbove = y >= screenHeight * 2 / 3
        val locationAnchor = IntArray(2)
        headerBinding.ivInfo.getLocationOnScreen(locationAnchor)
        val anchorX = locationAnchor[0]
        val anchorY = locationAnchor[1]
        LogUtil.d("anchorX = $anchorX anchorY = $anchorY")
        if (showAbove) {
            contentBinding.ivArrowTop.visibility = View.GONE
            contentBinding.ivArrowBottom.visibility = View.VISIBLE
            val layoutParams =
                contentBinding.ivArrowBottom.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = anchorX - BlankJUtils.dp2px(10F)
            contentBinding.ivArrowBottom.layoutParams = layoutParams
        } else {
            contentBinding.ivArrowTop.visibility = View.VISIBLE
            contentBinding.ivArrowBottom.visibility = View.GONE
            val layoutParams =
                contentBinding.ivArrowTop.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = anchorX - BlankJUtils.dp2px(10F)
            contentBinding.ivArrowTop.layoutParams = layoutParams
        }
        val popupWindow = PopupWindow(
            contentBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.animationStyle = R.anim.anim_pop
        popupWindow.isTouchable = true
        // Measured with unspecified specs before showing, so its height is known when placing it
        // above the row.
        contentBinding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val popupHeight: Int = contentBinding.root.measuredHeight
        val marginSpacing = BlankJUtils.dp2px(4F)
        // Above: the popup's top sits popupHeight plus 4 dp above the row's top; for example, y
        // 1700, height 300 and 4 dp as 12 px give 1388. Below: it sits 20 dp under the row's top.
        val offsetY = if (showAbove) {
            y - popupHeight - marginSpacing
        } else {
            y + BlankJUtils.dp2px(20F)
        }
        popupWindow.showAtLocation(binding.root, Gravity.NO_GRAVITY, BlankJUtils.dp2px(10F), offsetY)
    }

    /**
     * Handles whole-card taps in the recommendation feed. The local id hides the activity's post
     * id inside this method, and negative ids are ignored.
     */
    override fun onItemClick(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = postAdapter?.getItem(position)
        val id = (item?.id).getValue()
        if (id < 0) return
        val ugcType = when (item?.postType) {
            0 -> {
                "user"
            }
            1 -> {
                "influencer"
            }
            else -> {
                "socialmedia"
            }
        }
        ReportPointManager.getInstance().ugcCardClick(
            item?.primaryMedia,
            item?.title,
            DateUtil.getDateToString((item?.publishTime).getValue()),
            "ugc_recommended",
            (item?.id).getValue(),
            (item?.userInfo?.uid).getValue(),
            ugcType,
            item?.contentType,
            position,
            (item?.likeInfo?.likedCount).getValue()
        )
        // Opens another detail screen for the tapped card, with ugc_recommended as its source.
        PostUtil.jumpToPostDetail(item, (item?.id).getValue(), "ugc_recommended")
    }

    /**
     * Only ivStar is registered as a child click. The card and its position are stored before the
     * login check, so both the like result observer and a queued runnable can find them.
     */
    override fun onItemChildClick(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val item = postAdapter?.getItem(position)
        listClickItem = item
        lastPosition = position
        if (HttpConfig.getInstance().isLogin) {
            doListStarAction(item, position)
        } else {
            //清空队列
            CiderGlobalManager.getInstance().runnableBlockingQueue.clear()
            CiderGlobalManager.getInstance().runnableBlockingQueue.add(doListStarRunnable)
            //跳转登录
            ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance())
        }
    }

    /**
     * Product whose star was tapped last. The queued favor runnable reads it after login.
     */
    private var favorItem: PostProduct? = null

    /**
     * 收藏
     */
    private fun doDetailFavorAction(item: PostProduct?) {
        //如果这是已经收藏了,就执行取消收藏,否则就去收藏
        if (item?.isFavor == true) {
            viewModel.removeUserFavor(item.productId.toString())
        } else {
            // An add request carries a one-element list that pairs productId with productStyleId
            // as skcId.
            val favorProducts: MutableList<FavorProduct> = java.util.ArrayList()
            val favorProduct = FavorProduct()
            favorProduct.productId = (item?.productId).getValue().toString()
            favorProduct.skcId = (item?.productStyleId).getValue().toString()
            favorProducts.add(favorProduct)
            viewModel.addUserFavor(item?.productId.toString(), favorProducts)
        }
    }

    private val doDetailFavorWeakRunnable = CiderWeakRunnable {
        favorItem?.let {
            doDetailFavorAction(it)
        }
    }

    /**
     * Wrapper queued by a logged-out product star tap.
     */
    private val doDetailFavorRunnable = CiderRunnable(doDetailFavorWeakRunnable)

    /**
     * Product child clicks arrive here from ivAddToCart and ivStar. position plus one is the
     * 1-based index, also used in the product click report and the detail extras.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<PostProduct, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position)
        when (view.id) {
            R.id.ivAddToCart -> {
                ActivityJumpUtil.jumpQuickAddToBagActivity(
                    0,
                    1, position + 1, (item?.productId).getValue(),
                    (item?.productStyleId).getValue(), 1, 7,
                    "post_detail", "0", "community", "", item?.productName, "", ""
                )
            }
            R.id.ivStar -> {
                productPosition = position
                // Stored before the login check so the queued runnable can favor the same product
                // after login.
                favorItem = item
                if (HttpConfig.getInstance().isLogin) {
                    doDetailFavorAction(item)
                } else {
                    //清空队列
                    CiderGlobalManager.getInstance().runnableBlockingQueue.clear()
                    CiderGlobalManager.getInstance().runnableBlockingQueue.add(doDetailFavorRunnable)
                    //跳转登录
                    ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance())
                }
            }
        }
    }

    /**
     * Whole-card product tap. It reports the click and then opens product detail with the ids,
     * name, prices, left tag and a sized image URL as extras.
     */
    override fun onClick(
        adapter: BaseQuickAdapter<PostProduct, *>,
        view: View,
        position: Int
    ) {
        val postProduct = adapter.getItem(position)
        ReportPointManager.getInstance().reportProductClick(
            "", 25, 0, 1,
            (postProduct?.productId).getValue(), "", "community", position + 1,
            postProduct?.businessTracking
        )
        ARouter.getInstance().build("/product/detail")
            .withLong("pid", (postProduct?.productId).getValue())
            .withLong("styleId", (postProduct?.productStyleId).getValue())
            .withBoolean("is_from_product_list", true)
            .withString("product_name", (postProduct?.productName).value())
            .withString("product_sale_price", (postProduct?.salePrice).value())
            .withString(
                "product_original_price", (postProduct?.originalPrice).value()
            )
            .withString("product_left_tag", (postProduct?.leftUpTag).value())
            .withString("listTitle", "community").withInt("listType", 25)
            .withInt("index", position + 1)
            .withString("bitmapUrl", ImgUrlUtil.addFixedSuffix(postProduct?.primaryImage, 6))
            .navigation()
    }

    /**
     * On a login event with isState true, it empties the shared queue in order and runs each
     * runnable, including any queued by other screens. When isState is false, the queue is left
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginQuitResult(e: LoginQuitEvent) {
        if (e.isState) {
            while (!CiderGlobalManager.getInstance().runnableBlockingQueue.isEmpty()) {
                CiderGlobalManager.getInstance().runnableBlockingQueue.poll()?.run()
            }
        }
    }
}
