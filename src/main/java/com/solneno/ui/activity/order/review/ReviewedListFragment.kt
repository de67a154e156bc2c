/*
 * Shows a paged list of `Reviewed` items with pull-to-refresh and load-more. Each item has a popup
 * menu to delete or edit it, and tapping an image opens a full-screen preview. Load results arrive
 * through `centerResult` into `refreshUI`, which creates the adapter on the first non-empty
 * success and afterwards replaces or appends `reviewList`. Deletions go through `actionResult`
 * into `deleteSuccessResult`, which depends on `clickedPosition` having been set when the delete
 * item was tapped. A `RefreshListEvent` only sets a flag, so the reload happens on the next
 * `onResume`.
 */
package com.solneno.ui.activity.order.review

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import app.comments.RefreshListEvent
import app.route.RouterHelper
import app.util.LocaleUtils
import app.util.SafeValues
import app.util2.DeviceUtils
import app.util2.Logger2
import app.util2.ScreenSize as ScreenUtils
import app.util2.ToastUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.FmPendingReviewListBinding
import com.solneno.databinding.LayoutPopupReviewedMenuBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.CiderPopupWindow
import com.solneno.ui.bean.kt.ConditionsVO
import com.solneno.ui.bean.kt.OrderCommentsCenterBean
import com.solneno.ui.bean.kt.Reviewed
import com.solneno.ui.bean.kt.WriteReview
import com.solneno.ui.bean.kt.WriteReviewConfig
import com.solneno.widget.dialog.TransInfoDialog
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import router.RouterManager
import org.greenrobot.eventbus.ThreadMode
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe

/**
 * `orderId` defaults to an empty string and is passed unchanged to every refresh and next-page
 * request.
 */
class ReviewedListFragment(private val orderId: String = "") : BaseVMFragment<ReviewedListVM, FmPendingReviewListBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<Reviewed> {

    /**
     * Stays null until the first successful, non-empty page. `refreshUI` uses null to decide
     * whether to build and wire the adapter.
     */
    private var adapter: ReviewedAdapter? = null
    /**
     * This is the list given to the adapter. A delete removes the item from it in place and then
     * notifies the adapter by position, so the two must stay in step.
     */
    private var reviewList: MutableList<Reviewed>? = null
    /**
     * Replaced on every successful page, with nulls dropped. It is read only when building the
     * edit-review request.
     */
    private var conditionsList: List<ConditionsVO>? = null
    private var writeReviewConfig: WriteReviewConfig? = null
    /**
     * Both popup fields are recreated each time the item menu is shown.
     */
    private var popupBinding: LayoutPopupReviewedMenuBinding? = null
    private var popupWindow: CiderPopupWindow? = null
    /**
     * Adapter position of the item whose delete was tapped. It is -1 until then, and
     * `deleteSuccessResult` reads it when the delete result arrives.
     */
    private var clickedPosition: Int = -1
    /**
     * Set by `refreshList` and cleared in `onResume` after one reload.
     */
    private var needRefresh = false

    override fun startObserver() {
        viewModel.centerResult.observe(this) { refreshUI(it) }
        viewModel.actionResult.observe(this) { deleteSuccessResult(it) }
    }

    /**
     * Turning off change animations avoids item flicker when the list is resubmitted. The loading
     * indicator stays up until `refreshUI` receives its first result.
     */
    override fun initView() {
        val itemAnimator = binding.recyclerView.itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        showLoading()
        viewModel.refresh(orderId)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.refresh(orderId)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadNextPage(orderId)
            }
        })
    }

    /**
     * Loading and both refresh and load-more indicators are stopped before the status is checked,
     * so a failure also ends any spinner. Load-more follows the view model's `hasMore` after every
     * result.
     */
    private fun refreshUI(result: DataResult<OrderCommentsCenterBean>) {
        hideLoading()
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setEnableLoadMore(viewModel.hasMore)
        if (result.status == DataStatus.SUCCESS) {
            val listData = result.data
            val data = listData?.reviewedList
            conditionsList = listData?.conditionsVOList?.filterNotNull()
            writeReviewConfig = listData?.writeReviewConfig

            // An empty first page, or an empty page with nothing loaded yet, swaps the list for the
            // empty state and leaves the adapter untouched.
            if (data.isNullOrEmpty()) {
                if (viewModel.isFirstPage() || reviewList.isNullOrEmpty()) {
                    showEmptyState()
                }
                return
            }

            // The local copy lets the else branch use a non-null adapter without `?.`.
            val adapter = this.adapter
            if (adapter == null) {
                // This is a cast, not a copy, so later in-place removals edit the very list that
                // was received.
                reviewList = data as MutableList<Reviewed>

                this.adapter = ReviewedAdapter()
                this.adapter?.submitList(reviewList)

                binding.recyclerView.adapter = this.adapter
                // The menu icon and nine image slots all route to `onItemClick`, which decides the
                // action from the view id.
                this.adapter?.addOnItemChildClickListener(R.id.ivMenu, this)
                this.adapter?.addOnItemChildClickListener(R.id.ivImage1, this)
                this.adapter?.addOnItemChildClickListener(R.id.ivImage2, this)
                this.adapter?.addOnItemChildClickListener(R.id.ivImage3, this)
                this.adapter?.addOnItemChildClickListener(R.id.ivImage4, this)
                this.adapter?.addOnItemChildClickListener(R.id.ivImage5, this)
                this.adapter?.addOnItemChildClickListener(R.id.ivImage6, this)
                this.adapter?.addOnItemChildClickListener(R.id.ivImage7, this)
                this.adapter?.addOnItemChildClickListener(R.id.ivImage8, this)
                this.adapter?.addOnItemChildClickListener(R.id.ivImage9, this)
            } else {
                // Restores the list after a previous empty or error state hid it.
                binding.refreshLayout.visibility = View.VISIBLE
                binding.loadStatusView.goneView()
                // The first page replaces the list, later pages are appended
                if (viewModel.isFirstPage()) {
                    reviewList = data as MutableList<Reviewed>
                } else {
                    // Appending builds a new list each time. For example, 10 loaded items plus a
                    // page of 10 gives a fresh mutable list of 20, with null elements skipped.
                    reviewList = reviewList.orEmpty().plus(data.filterNotNull()).toMutableList()
                }
                adapter.submitList(reviewList)
            }
        } else {
            // On failure the list is hidden. Retry restarts from the first page through `refresh`,
            // not `loadNextPage`.
            binding.refreshLayout.visibility = View.GONE
            binding.loadStatusView.apply {
                showError(
                    title = result.error?.msg,
                    buttonText = TranslationManager.getTranslatedOrDefault(
                        R.string.common_retry, R.string.comm_retryhahaha
                    ),
                    listener = {
                        viewModel.refresh(orderId)
                    })
            }
        }
    }

    /**
     * Runs when the delete request answers. On success it removes the remembered row; otherwise it
     * shows the error message in a toast.
     */
    private fun deleteSuccessResult(result: DataResult<*>) {
        if (result.status == DataStatus.SUCCESS) {
            // Guards against a stale position. For example, with 3 items and `clickedPosition` 3,
            // nothing is removed.
            if (clickedPosition >= (reviewList?.size ?: 0)) {
                return
            }
            reviewList?.removeAt(clickedPosition)
            adapter?.notifyItemRemoved(clickedPosition)

            // Emptiness is checked on the adapter's items after the removal, so deleting the last
            // row switches to the empty state.
            val data = adapter?.items
            if (data.isNullOrEmpty()) {
                showEmptyState()
            }
        } else {
            ToastUtils.showShortToast(result.error?.msg)
        }
    }

    /**
     * Hides the list behind the empty view. Its button opens main tab 0 through
     * `onEmptyActionClick`.
     */
    private fun showEmptyState() {
        binding.refreshLayout.visibility = View.GONE
        binding.loadStatusView.apply {
            showEmpty(
                title = TranslationManager.getTranslatedOrDefault(
                    R.string.feedback_emptystatus_title, R.string.reviews_toReviewTitle
                ),
                content = TranslationManager.getTranslatedOrDefault(
                    R.string.feedback_emptystatus_content_new, R.string.reviews_toReviewContent
                ),
                buttonText = TranslationManager.getTranslatedOrDefault(
                    R.string.orders_menuToOrders, R.string.comm_shopnow
                ),
                listener = { onEmptyActionClick() })
            setEmptyStatusIcon(R.drawable.ic_comm_no_review)
        }
    }

    /**
     * `ivImageN` opens the preview at index N-1. `ivImage1` and any other registered id fall
     * through to index 0.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<Reviewed, *>, v: View, position: Int) {
        val reviewed = adapter.getItem(position)
        when (v.id) {
            R.id.ivMenu -> showPopupMenu(position, reviewed, v)
            R.id.ivImage2 -> openImagePreview(reviewed?.images, 1)
            R.id.ivImage3 -> openImagePreview(reviewed?.images, 2)
            R.id.ivImage4 -> openImagePreview(reviewed?.images, 3)
            R.id.ivImage5 -> openImagePreview(reviewed?.images, 4)
            R.id.ivImage6 -> openImagePreview(reviewed?.images, 5)
            R.id.ivImage7 -> openImagePreview(reviewed?.images, 6)
            R.id.ivImage8 -> openImagePreview(reviewed?.images, 7)
            R.id.ivImage9 -> openImagePreview(reviewed?.images, 8)
            else -> openImagePreview(reviewed?.images, 0)
        }
    }

    /**
     * Menu height is 80dp when `updateCommentStatus` is 1 (delete and edit) and 48dp otherwise
     * (delete only). It is compared against the room below the anchor's top plus 12dp, minus the
     * status bar.
     */
    private fun showPopupMenu(position: Int, reviewed: Reviewed?, anchor: View) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        val menuHeight = if (reviewed?.updateCommentStatus == 1) {
            DeviceUtils.dpToPx(80f)
        } else {
            DeviceUtils.dpToPx(48f)
        }
        val statusBarHeight = ImmersionBar.getStatusBarHeight(mActivity)
        val viewTop = location[1]
        val spaceBelow = ScreenUtils.getScreenHeight(mActivity) - (viewTop + DeviceUtils.dpToPx(12f)) - statusBarHeight

        // Scroll the list up when the menu would not fit below the anchor
        if (spaceBelow < menuHeight) {
            // Worked example: screen height 2000, anchor top 1900, 12dp = 36px, status bar 60.
            // Then `spaceBelow` = 2000 - 1936 - 60 = 4. With a menu height of 240, the list
            // scrolls by 240 - 4 - 60 = 176.
            val scrollY = menuHeight - spaceBelow - statusBarHeight
            Logger2.logLocation("scrollY = $scrollY")
            binding.recyclerView.scrollBy(0, scrollY)

            // The anchor's screen position is read again because the scroll moved it. The popup's
            // y is computed from this new value.
            anchor.getLocationOnScreen(location)
        }

        popupBinding = LayoutPopupReviewedMenuBinding.inflate(mActivity.layoutInflater)
        popupWindow = CiderPopupWindow(popupBinding?.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // Measuring with zero (unspecified) specs gives the wrap-content width before the window
        // is laid out, which the x position needs.
        popupBinding?.root?.measure(0, 0)
        val menuWidth = SafeValues.intOrZero(popupBinding?.root?.measuredWidth)
        // In left-to-right layouts the menu sits 8dp from the right screen edge. In RTL layouts it
        // sits 8dp from the left edge.
        val rightX = ScreenUtils.getScreenWidth(mActivity) - menuWidth - DeviceUtils.dpToPx(8f)
        val adjustedX = if (LocaleUtils.isRtlLayout()) DeviceUtils.dpToPx(8f) else rightX

        val y = location[1] + DeviceUtils.dpToPx(12f)
        popupWindow?.showAtLocation(anchor, Gravity.NO_GRAVITY, adjustedX, y)

        // The edit entry is shown only when `updateCommentStatus` is 1.
        if (reviewed?.updateCommentStatus == 1) {
            popupBinding?.secondTextView?.visibility = View.VISIBLE
            TrackingFacade.getInstance().trackCoverView()
            popupBinding?.secondTextView?.setOnClickListener {
                navigateToEditReview(reviewed)
                popupWindow?.dismiss()
            }
        } else {
            popupBinding?.secondTextView?.visibility = View.GONE
        }
        TrackingFacade.getInstance().trackSheetClose()
        // The delete entry records the row's position so that `deleteSuccessResult` knows which
        // row to drop once the request succeeds.
        popupBinding?.firstTextView?.setOnClickListener {
            TrackingFacade.getInstance().trackAccountView()
            showDeleteDialog(reviewed?.commentId)
            clickedPosition = position
            popupWindow?.dismiss()
        }
    }

    /**
     * The cast needs the list to be an `ArrayList` at runtime. A null list passes through as null.
     */
    private fun openImagePreview(imgList: List<String>?, imageIndex: Int) {
        RouterManager.getInstance().build("/cider/pictures_preview")
            .withStringArrayList("mediaList", imgList as ArrayList<String>?)
            .withInt("imageIndex", imageIndex).navigation()
    }

    /**
     * Confirming sends `requestAction` for this `commentId`. The outcome comes back through
     * `actionResult`, not through the dialog.
     */
    private fun showDeleteDialog(commentId: Long?) {
        TransInfoDialog.TransInfoBuilder(activity)
            .setTitle(TranslationManager.getTranslationOrResource("review.delete.tips", R.string.reviews_deleteTipsTitle))
            .setContent(TranslationManager.getTranslationOrResource("review.delete.deletionTips", R.string.reviews_deleteTipsContent))
            .setPositiveText(TranslationManager.getTranslationOrResource("review.delete.yes", R.string.comm_yes))
            .setPositiveBackground(ContextCompat.getDrawable(con, R.drawable.bg_333333_b_1_25))
            .setPositiveTextColor(ContextCompat.getColor(con, R.color.white))
            .setPositiveTextStyle(1)
            .setOkClickListener { dialog, _ ->
                viewModel.requestAction(commentId)
                dialog.dismiss()
            }
            .setNegativeText(TranslationManager.getTranslationOrResource("review.delete.cancel", R.string.comm_cancel))
            .setNegativeTextColor(ContextCompat.getColor(con, R.color.color_012C2D))
            .setNegativeTextStyle(1)
            .setNegativeBackground(ContextCompat.getDrawable(con, R.drawable.bg_ffffff_b_f84544_r_25))
            .setCancelClickListener { dialog, _ -> dialog.dismiss() }
            .build().show()
    }

    /**
     * Opens the edit screen prefilled from this review and from the conditions and config of the
     * last successful page.
     */
    private fun navigateToEditReview(reviewed: Reviewed?) {
        TrackingFacade.getInstance().trackGestureView()
        // One empty `LocalMedia` is added per existing image. This keeps the count of selected
        // entries equal to the number of images in `reviewPics`.
        val localMediaList = arrayListOf<LocalMedia>()
        reviewed?.images?.let { imagePath ->
            for (i in imagePath.indices) {
                localMediaList.add(LocalMedia())
            }
        }

        // Mark the options chosen in the existing review as selected
        conditionsList?.forEach { condition -> condition.option?.forEach { it?.isSelect = false } }
        // Options are matched by position: the review's i-th option is looked up only in the i-th
        // condition. This edits the shared `conditionsList` objects, so the flags carry over until
        // the next edit clears them.
        reviewed?.optionList?.forEachIndexed { index, optionBean ->
            conditionsList?.getOrNull(index)?.option?.forEach {
                if (it?.id == optionBean.contentId) {
                    it?.isSelect = true
                }
            }
        }
        // A single entry is built. Rating falls back to 0, and `shareSize` is true only when
        // `hasBodySize()` returns true.
        val writeReviewList = arrayListOf(
            WriteReview(
                conditionsVOList = conditionsList,
                number = reviewed?.number,
                productName = reviewed?.productName,
                productPic = reviewed?.productPic,
                productStyleName = reviewed?.productStyleName,
                skuCode = reviewed?.skuCode,
                skuStyleName = reviewed?.skuStyleName,
                inputPlaceholder = reviewed?.inputPlaceholder,
                rating = SafeValues.intOrZero(reviewed?.rating),
                body = reviewed?.body,
                shareSize = reviewed?.userBodySize?.hasBodySize() == true,
                complete = false,
                writeReviewConfig = writeReviewConfig,
                shareCommunityStatus = 0,
                reviewPics = reviewed?.images as ArrayList<String>?,
                selectedList = localMediaList,
                isUploading = false,
                requiredSelected = true
            )
        )
        // A missing `commentId` is sent as 0.
        RouterManager.getInstance().build("/cider/edit_review")
            .withLong("comment_id", SafeValues.longOrZero(reviewed?.commentId))
            .withParcelableArrayList("write_review_list", writeReviewList).navigation()
    }

    private fun onEmptyActionClick() {
        RouterHelper.openMainTab(0)
    }

    /**
     * A pending refresh flag triggers exactly one reload when the fragment becomes visible again.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            viewModel.refresh(orderId)
            needRefresh = false
        }
    }

    /**
     * The handler runs on the main thread and only sets the flag, so events received while the
     * fragment is in the background cause a single reload later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: RefreshListEvent) {
        needRefresh = true
    }

    /**
     * Passing false leaves attaching the root view to the container to the fragment framework.
     */
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FmPendingReviewListBinding {
        return FmPendingReviewListBinding.inflate(inflater, container, false)
    }

    override fun useLazyLoad(): Boolean {
        return true
    }

}
