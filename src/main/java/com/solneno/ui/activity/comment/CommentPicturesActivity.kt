/*
 * Shows a swipeable full-screen pager of review images, with the review that owns the visible
 * image laid over it. The image list, review list, start index and product id arrive as ARouter
 * extras. initView builds a map from global image index to review index, and each page change uses
 * that map to redraw the overlay through showCommentAt. View-model results drive the rest: like
 * taps update the tapped review only after success, report content opens the report screen, and
 * extra pages append images and extend the map. currentCommentIndex, textExpanded and the pending
 * like are shared state between the click handlers and these observers.
 */
package com.solneno.ui.activity.comment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcCommentPicturesBinding
import com.solneno.databinding.LayoutPopupCommentMenuBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AppManager
import com.solneno.ui.CiderPopupWindow
import com.solneno.ui.bean.kt.Comment
import com.solneno.ui.bean.kt.ReportContent
import com.gyf.immersionbar.ImmersionBar

import app.util.orZero
import app.route.RouterHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import events.CommentVisibilityEvent
import app.comments.ThumbsCommentEvent

import app.util2.ToastUtils

@Route(path = "/cider/comment_pictures")
class CommentPicturesActivity : BaseVMActivity<CommentPicturesVM, AcCommentPicturesBinding>(), View.OnClickListener {
    /**
     * Flat list of every image URL across all reviews, in review order, and the pager's data
     * source; an empty or missing list closes the screen at once.
     */
    @Autowired(name = "mediaList")
    @JvmField var mediaList: ArrayList<String>? = null
    @Autowired(name = "imageIndex")
    @JvmField var imageIndex = 0
    /**
     * Reviews whose images make up mediaList, in the same order, so that consecutive runs of
     * images belong to one review.
     */
    @Autowired(name = "comment_list")
    @JvmField var commentList: ArrayList<Comment>? = null

    /**
     * Product id passed to loadMore when more reviews are fetched near the end of the pager.
     */
    @Autowired(name = "pid")
    @JvmField var productId: Long = 0

    /**
     * When true, selecting one of the last three pages requests another page of reviews.
     */
    @Autowired(name = "show_more")
    @JvmField var showMore: Boolean = false

    private var adapter: CommentPicturesAdapter? = null
    /**
     * Number of images in mediaList, kept in step after each appended page and used as the
     * denominator of the "n/total" counter.
     */
    private var imageCount = 0
    /**
     * True while the body text is cut off and the toggle currently offers to show all of it;
     * showCommentAt resets it and toggleTouch flips it.
     */
    private var textExpanded = false
    /**
     * Next free global image index, shared by initView and the paging observer so that appended
     * images continue the numbering.
     */
    private var nextImageIndex = 0

    @Autowired(name = "isAppStartRouter")
    @JvmField var appStartRouter: String? = null

    // Map global image index -> comment list index
    private val imageToCommentIndex = HashMap<Int, Int>()

    /**
     * Index into commentList of the review on display; -1 until the first showCommentAt, which
     * lets the first call through its same-index check.
     */
    private var currentCommentIndex = -1

    /**
     * Starts true and is flipped by each CommentVisibilityEvent to show or hide the overlay group.
     */
    private var commentVisible = true

    /**
     * Pager position last selected, used by the counter text and by the add-to-cart call.
     */
    private var currentImagePosition = -1

    /**
     * Review whose like request is in flight, so the success result updates that review even if
     * the user has swiped to another one.
     */
    private var pendingThumbsComment: Comment? = null

    @SuppressLint("SetTextI18n")
    private fun initView() {
        if (mediaList.isNullOrEmpty()) {
            finish()
            return
        }
        // Each image of review k maps to k: with reviews of 2 and 3 images, indexes 0 and 1 map to
        // 0 and indexes 2, 3 and 4 map to 1.
        commentList?.forEachIndexed { commentIndex, comment ->
            comment.images?.forEach { _ ->
                imageToCommentIndex[nextImageIndex] = commentIndex
                nextImageIndex++
            }
        }
        imageCount = mediaList?.size.orZero()
        // An image index missing from the map falls back to review 0 through orZero.
        showCommentAt(imageToCommentIndex[imageIndex].orZero())
        binding.imageThree.setOnClickListener(this)
        binding.imageFour.setOnClickListener(this)
        binding.imageFive.setOnClickListener(this)
        binding.countText.setOnClickListener(this)
        binding.imageTwo.setOnClickListener(this)
        binding.imageOne.setOnClickListener(this)
        // The adapter is built once and holds mediaList, the same list the paging observer later
        // appends to.
        if (adapter == null) {
            adapter = CommentPicturesAdapter()
            adapter!!.submitList(mediaList)
            binding.picturePager.adapter = adapter
        }
        binding.contentText.visibility = View.VISIBLE
        // The counter is 1-based: start index 0 with 10 images shows "1/10".
        binding.contentText.text = "${imageIndex + 1}/${imageCount}"
        binding.picturePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Update current image position
                currentImagePosition = position

                // Update contentText (image position) - 使用 Activity 的 position
                binding.contentText.text = "${position + 1}/$imageCount"

                // Get the comment index for the currently visible image
                val titleIndex = imageToCommentIndex[position].orZero()
                showCommentAt(titleIndex)

                // Load more data if needed
                if (showMore) {
                    // Images left from this page to the end; with 10 images, position 7 gives 3
                    // and triggers loadMore, and so does every later page.
                    val x = imageCount - position
                    if (x <= 3) {
                        viewModel.loadMore(productId)
                    }
                }
            }
        })
        // The jump is not animated, and currentImagePosition is set right after it so that it is
        // correct even before any page callback runs.
        binding.picturePager.setCurrentItem(imageIndex, false)
        currentImagePosition = imageIndex
    }

    private fun navigateToReport(content: ReportContent?) {
        // Nothing opens unless the report result carries a non-null popup content list.
        if (content == null) return
        val list = content.reportPopupContent
        if (list == null) return
        // Passes the id of the review shown when the result arrives, or 0 when there is none.
        ARouter.getInstance()
            .build("/cider/report_comment")
            .withLong("comment_id", currentComment()?.id.orZero())
            .withParcelableArrayList("report_content", list)
            .navigation()
    }

    @SuppressLint("SetTextI18n")
    private fun updateHelpfulButton(comment: Comment?) {
        // Update thumb icon
        if (comment?.isAlreadyThumbsUp == 1) {
            binding.imageFive.setImageResource(2131755438)
        } else {
            binding.imageFive.setImageResource(2131755439)
        }

        // Update thumbs up count text
        if (comment?.thumbsUpSum.orZero() > 0) {
            binding.countText.text = "${TranslationManager.translate("review.size.helpful", 2131952205)} (${comment?.thumbsUpSum})"
        } else {
            binding.countText.text = TranslationManager.translate("review.size.helpful", 2131952205)
        }
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcCommentPicturesBinding {
        return AcCommentPicturesBinding.inflate(layoutInflater)
    }

    override fun performTranslucent() {
        ImmersionBar.with(this).transparentBar().init()
    }

    override fun onClick(v: View?) {
       when (v?.id) {
            R.id.imageThree -> {
                toggleTouch()
            }

            R.id.image_four -> {
                showCommentMenu(binding.imageFour)
            }

            R.id.image_one -> {
                myFinish()
            }

            R.id.image_two -> {
                addToCart()
            }

            // Both the count label and the thumb icon send the same like request.
            R.id.countText, R.id.imageFive -> plusOne()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }




    /**
     * Indexes commentList by currentCommentIndex without a bounds check, so it depends on that
     * index having been set by showCommentAt.
     */
    private fun currentComment(): Comment? = commentList?.get(currentCommentIndex)

    override fun startObserver() {
        viewModel.actionResults.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                // The local like state and count flip only after the server reports success,
                // applied to the comment that was tapped.
                toggleThumbsUp()
            } else ToastUtils.show(result.exception?.msg)
        }
        // Only a successful report-content load opens the report screen; failures are ignored
        // here.
        viewModel.reportResults.observe(this) { result ->
            when (result.status) {
                DataStatus.SUCCESS -> {
                    navigateToReport(result.data)
                }

                else -> {}
            }
        }
        viewModel.pagingResults.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                val data = result.data
                val newList = data?.list
                if (newList != null && newList.isNotEmpty()) {
                    // New comments are appended, so their indexes start after the existing ones
                    val commentOffset = commentList?.size.orZero()
                    commentList?.addAll(newList)
                    adapter?.submitList(mediaList)
                    newList.forEachIndexed { commentIndex, comment ->
                        comment.images?.forEach { image ->
                            mediaList?.add(image)
                            imageToCommentIndex[nextImageIndex] = commentOffset + commentIndex
                            nextImageIndex++
                        }
                    }
                    imageCount = mediaList?.size.orZero()
                    // Only the total changes; the current position is kept, so "3/10" can become
                    // "3/16".
                    binding.contentText.text = "${currentImagePosition + 1}/${imageCount}"
                }
            }
        }
    }

    /**
     * Records the click in analytics before the login check, so guests are tracked too; guests go
     * to login and no request is sent.
     */
    private fun plusOne() {
        val comment = currentComment()
        AppManager.getInstance().trackCommentClick(comment?.productId.orZero(), comment?.spuCode, "comment_image")
        if (!UserSession.getInstance().isLoggedIn) {
            RouterHelper.openLogin(CiderApplication.getInstance())
            return
        }
        if (comment != null) {
            // A review with id 0 sends no request; a null review still falls through and sends id
            // 0.
            if (comment.id == 0L) return
        }
        val likeFlag = comment?.isAlreadyThumbsUp == 1
        pendingThumbsComment = comment
        // Sends 0 when the review is already liked and 1 when it is not, and keeps the review for
        // toggleThumbsUp to update on success.
        viewModel.deleteComment(comment?.id.orZero(), if (likeFlag) 0 else 1)
    }

    private fun toggleThumbsUp() {
        // Uses the review saved when the request was sent, or the displayed review if none was
        // saved.
        val comment = pendingThumbsComment ?: currentComment()
        val alreadyThumbsUp = comment?.isAlreadyThumbsUp
        // A value of 0 becomes liked with the count up by one; any other value, such as 1, becomes
        // unliked with the count down by one. Either way the new state is broadcast on EventBus.
        if (comment != null && alreadyThumbsUp == 0) {
            comment.isAlreadyThumbsUp = 1
            comment.thumbsUpSum = comment.thumbsUpSum.orZero() + 1
            EventBus.getDefault().post(ThumbsCommentEvent(comment.id.orZero(), comment.isAlreadyThumbsUp.orZero(), comment.thumbsUpSum.orZero()))
        } else if (comment != null) {
            comment.isAlreadyThumbsUp = 0
            comment.thumbsUpSum = comment.thumbsUpSum.orZero() - 1
            EventBus.getDefault().post(ThumbsCommentEvent(comment.id.orZero(), comment.isAlreadyThumbsUp.orZero(), comment.thumbsUpSum.orZero()))
        }
        // The button is redrawn only when the updated review is still the one on screen; otherwise
        // the new state appears when that review is shown again.
        if (comment === currentComment()) updateHelpfulButton(comment)
    }

    private fun toggleTouch() {
        // When true, the text is uncapped and the icon changes; when false it is capped back to
        // two lines. The flag flips after both branches.
        if (textExpanded) {
            // Show the full text
            val comment = currentComment()
            AppManager.getInstance().trackExpandToggle(comment?.productId.orZero(), comment?.spuCode)
            binding.imageThree.setImageResource(2131755189)
            binding.nameText.maxLines = Int.MAX_VALUE
        } else {
            // Collapse to two lines
            binding.imageThree.setImageResource(2131755188)
            binding.nameText.maxLines = 2
        }
        textExpanded = !textExpanded
    }
    private fun myFinish() {
        this.finish()
    }


    private fun showCommentMenu(view: View) {
        // A new popup is inflated on every tap. Its only action requests report content and closes
        // the popup, and the report screen opens from the reportResults observer.
        val popupWindowContainerBinding = LayoutPopupCommentMenuBinding.inflate(layoutInflater)
        val ciderPopupWindow = CiderPopupWindow(
            popupWindowContainerBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        ciderPopupWindow.showWithOffset(view, 1, 0, 0, 0)
        popupWindowContainerBinding.actionItem.setOnClickListener {
            viewModel.loadReportContent()
            ciderPopupWindow.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showCommentAt(commentIndex: Int) {
        // Swiping between images of the same review does not redraw the overlay or reset its
        // expand state.
        if (currentCommentIndex == commentIndex) return

        this.currentCommentIndex = commentIndex
        val comment = commentList?.get(commentIndex)

        binding.replyText.text = comment?.username
        binding.ratingBar.setRating(comment?.rating.orZero())
        binding.timeText.text = comment?.productColorAndSize
        // Each newly shown review starts collapsed to two lines.
        binding.nameText.maxLines = 2
        textExpanded = false
        binding.nameText.text = comment?.body

        // Check after layout completes
        binding.nameText.postDelayed({
            val layout = binding.nameText.layout
            // Only the last visible line is checked; a count above 0 means the body was cut at two
            // lines and needs the expand button.
            val ellipsisCount = layout?.getEllipsisCount(binding.nameText.lineCount - 1) ?: 0
            if (ellipsisCount > 0) {
                binding.imageThree.setImageResource(2131755188)
                binding.imageThree.visibility = View.VISIBLE
                textExpanded = true
                // Track Expand/更多 menu shown
                AppManager.getInstance().trackExpandShown(comment?.productId.orZero(), comment?.spuCode)
            } else {
                binding.imageThree.visibility = View.GONE
                textExpanded = false
            }
        }, 200)

        // Runs at once, without waiting for the delayed ellipsis check.
        updateHelpfulButton(comment)
    }

    fun addToCart() {
        val comment = currentComment()
        AppManager.getInstance().trackAddToCart(comment?.productId.orZero(), comment?.spuCode, currentImagePosition + 1)
        // Quick-add opens only when the review has a product id; analytics is sent either way with
        // a 1-based image position.
        comment?.productId?.let { pid ->
            RouterHelper.openQuickAddCartWithDefault(
                0L, 1, currentImagePosition, pid, 0L, 1, 2,
                "cart_change_sku", "0", "0", "", "", "", ""
            )
        }
    }

    /**
     * Returns the mapping of image index to comment index.
     *
     * @return the map from image index to comment list index
     */
    fun getImagePositionMap(): HashMap<Int, Int> {
        return imageToCommentIndex
    }

    override fun getIsAppStartRouter(): String? {
        return appStartRouter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideComment(event: CommentVisibilityEvent) {
        // The event's content is not read; every event just flips the current visibility.
        commentVisible = !commentVisible
        if (commentVisible) {
            binding.group.visibility = View.VISIBLE
        } else {
            binding.group.visibility = View.GONE
        }
    }

    override fun isAutonomousLayout(): Boolean {
        return true
    }
}
