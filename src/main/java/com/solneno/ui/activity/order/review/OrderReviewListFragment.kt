/*
 * Shows the products of one order that still await a review, with an optional points banner above
 * the list, and opens the write-review screen for a chosen item. The view model delivers four
 * results, wired up in startObserver: points for the banner, the pending list, and two comment
 * results. Both comment results lead to the write-review route. When the comments result carries a
 * confirm-receipt reminder, a bottom dialog is shown first. That dialog is built once and reused
 * on later calls. An external refresh event only sets a flag, and the list reloads on the next
 * onResume.
 */
package com.solneno.ui.activity.order.review

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.DialogConfirmReceiptReminderBinding
import com.solneno.databinding.FmOrderReviewListBinding
import com.solneno.databinding.LayoutPopupReviewTipBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.CiderPopupWindow
import com.solneno.ui.activity.order.orderdetail.OrderReviewDialogItemAdapter
import com.solneno.ui.bean.kt.ConfirmReceiptReminderPopup
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderReviewPending
import com.solneno.ui.bean.kt.OrderReviewPendingProduct
import com.solneno.widget.dialog.BaseViewBottomDialog
import com.solneno.widget.dialog.TransInfoDialog
import app.comments.RefreshListEvent
import app.route.RouterHelper
import app.util.SafeValues
import router.RouterManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * With the default empty orderId, initView returns at once, so nothing loads and no click listener
 * is set.
 */
class OrderReviewListFragment
@JvmOverloads
constructor(private val orderId: String = "") :
        BaseVMFragment<WaitReviewForMultiViewModel, FmOrderReviewListBinding>(),
        BaseQuickAdapter.OnItemClickListener<OrderReviewPendingProduct>,
        BaseQuickAdapter.OnItemChildClickListener<OrderReviewPendingProduct>, View.OnClickListener {

    // Created on the first non-null pending result; later results only resubmit the list to it.
    private var orderReviewAdapter: OrderReviewListAdapter? = null

    // Set by refreshList and cleared in onResume after the reload is requested.
    private var needsRefresh = false
    // Both are replaced by fresh instances on every tap of a sign view.
    private var tipBinding: LayoutPopupReviewTipBinding? = null
    private var tipPopupWindow: CiderPopupWindow? = null

    // Once true, later points results no longer show the banner again.
    private var bannerDismissed = false
    // Stored when a review button is tapped, then read later when the asynchronous comment result
    // triggers navigation.
    private var skuCode: String? = ""

    // Built only on the first reminder; later reminders reuse it, along with dialogBinding and
    // itemAdapter.
    private var confirmDialog: BaseViewBottomDialog? = null
    // Only initialised inside showConfirmReceiptReminder on its first run.
    private lateinit var dialogBinding: DialogConfirmReceiptReminderBinding

    private lateinit var itemAdapter: OrderReviewDialogItemAdapter

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FmOrderReviewListBinding = FmOrderReviewListBinding.inflate(inflater, container, false)

    override fun initView() {
        if (orderId.isEmpty()) return
        viewModel.loadPendingReviews(orderId)
        val itemAnimator = binding.recyclerView.itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.imageView.setOnClickListener(this)
    }

    // Each observer is bound to the fragment as lifecycle owner, so results only arrive while it
    // is active.
    override fun startObserver() {
        viewModel.pointsResult.observe(this) {
            showReviewBanner(it)
        }
        viewModel.pendingResult.observe(this) {
            showPendingReviews(it)
        }
        viewModel.commentsResult.observe(this) {
            handleCommentsResult(it)
        }
        viewModel.singleCommentsResult.observe(this) {
            navigateToWriteReview(it)
        }
    }

    // Non-success results are ignored. A reminder popup takes precedence over navigation. Without
    // one, any open dialog is closed and the write-review screen opens for the stored skuCode.
    private fun handleCommentsResult(result: DataResult<OrderComments>) {
        if (result.status == DataStatus.SUCCESS) {
            val reminderPopup = result.data?.confirmReceiptReminderPopup
            if (reminderPopup != null) {
                showConfirmReceiptReminder(reminderPopup)
            } else {
                confirmDialog?.takeIf { it.isShowing }?.dismiss()
                RouterManager.getInstance().build("/cider/write_review")
                    .withString("oid", orderId)
                    .withString("skuCode", skuCode)
                    .withString("commentsSource", "ORDER_LIST")
                    .navigation()
            }
        }
    }

    // Ignores the payload entirely: any successful result dismisses the dialog and navigates, the
    // same way handleCommentsResult does.
    private fun navigateToWriteReview(result: DataResult<out Any?>) {
        if (result.status == DataStatus.SUCCESS) {
            confirmDialog?.takeIf { it.isShowing }?.dismiss()
            RouterManager.getInstance().build("/cider/write_review")
                .withString("oid", orderId)
                .withString("skuCode", skuCode)
                .withString("commentsSource", "ORDER_LIST")
                .navigation()
        }
    }

    private fun showReviewBanner(result: DataResult<String>) {
        if (result.status == DataStatus.SUCCESS && !bannerDismissed) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.textView.text = result.data
        }
    }

    // Three outcomes: a list when data is present, an empty state when the data is null, and an
    // error state with retry when the status is not success.
    private fun showPendingReviews(result: DataResult<OrderReviewPending?>) {
        if (result.status == DataStatus.SUCCESS) {
            val pending = result.data
            if (pending != null) {
                binding.loadStatusView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                // Listeners are registered only when the adapter is first created, so repeated
                // results do not attach duplicate click handlers.
                if (orderReviewAdapter == null) {
                    val adapter = OrderReviewListAdapter()
                    orderReviewAdapter = adapter
                    adapter.submitList(pending.orderReviewPendingProductList)
                    adapter.setOnItemClickListener(this)
                    adapter.addOnItemChildClickListener(R.id.tv_review, this)
                    adapter.addOnItemChildClickListener(R.id.sign, this)
                    binding.recyclerView.adapter = adapter
                } else {
                    orderReviewAdapter?.submitList(pending.orderReviewPendingProductList)
                }
            } else {
                // The banner is hidden as well, so neither the empty state nor the error state
                // sits under a stale banner.
                binding.contentLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.loadStatusView.showEmpty(title = TranslationManager.getTranslatedOrDefault(R.string.empty_generic_title, R.string.lv50), buttonText = TranslationManager.getTranslatedOrDefault(R.string.empty_generic_action, R.string.ps53)) {
                    RouterHelper.openMainTab(0)
                }
                binding.loadStatusView.setEmptyStatusIcon(2131755161)
            }
        } else {
            // The retry button repeats the load with the same orderId.
            binding.contentLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            binding.loadStatusView.showError(content = result.error?.msg, buttonText = TranslationManager.getTranslatedOrDefault(R.string.status_retry, R.string.ps54)) {
                viewModel.loadPendingReviews(orderId)
            }
        }
    }

    // Row tap handler: opens product detail. The item may be null, so each field goes through a
    // SafeValues helper before being put into the route.
    override fun onClick(adapter: BaseQuickAdapter<OrderReviewPendingProduct, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        RouterManager.getInstance().build("/product/detail").withBoolean("is_from_product_list", true)
            .withString("product_name", SafeValues.nonNullString(item?.productName))
            .withString("product_sale_price", SafeValues.nonNullString(item?.salePrice))
            .withString("product_original_price", SafeValues.nonNullString(item?.originalPrice))
            .withLong("pid", SafeValues.longOrZero(item?.productId))
            .navigation()
    }

    // Child-view taps. A sign tap shows a tag tooltip; a review tap starts the comment load that
    // leads to write-review.
    override fun onItemClick(adapter: BaseQuickAdapter<OrderReviewPendingProduct, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        when (view.id) {
            R.id.sign -> {
                val range = IntArray(2)
                // Fills the array with the view's screen x at index 0 and y at index 1.
                view.getLocationOnScreen(range)
                val rawX = range[0]
                val rawY = range[1]
                tipBinding = LayoutPopupReviewTipBinding.inflate(layoutInflater)
                val root = tipBinding?.root
                tipPopupWindow = CiderPopupWindow(root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)

                // Only the first tag's description is shown; with no tags, the text is set to
                // null.
                val tag = item?.tags?.getOrNull(0)
                tipBinding?.textView?.text = tag?.tagDesc

                // Measuring with UNSPECIFIED gives each view its natural size, which the popup
                // root needs because it has not been laid out yet.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val anchorW = SafeValues.intOrZero(view.measuredWidth)
                tipBinding?.root?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val popupW = SafeValues.intOrZero(tipBinding?.root?.measuredWidth)
                val popupH = SafeValues.intOrZero(tipBinding?.root?.measuredHeight)

                // Centre the tip horizontally above the tapped view
                val locX = rawX + anchorW / 2 - popupW / 2
                // Puts the popup's bottom edge on the anchor's top edge. Example: with rawX 300,
                // anchor width 40, popup 200 by 60 and rawY 800, locX is 300 + 20 - 100 = 220 and
                // locY is 800 - 60 = 740.
                val locY = rawY - popupH
                tipPopupWindow?.showAtLocation(view, Gravity.NO_GRAVITY, locX, locY)
            }
            R.id.tv_review -> {
                skuCode = item?.skuCode
                viewModel.loadSingleComments(orderId.toString())
                // The tracking flag is "1" when the item's tags are null or empty, and "2"
                // otherwise.
                val arrTag = if (item?.tags.isNullOrEmpty()) "1" else "2"
                TrackingFacade.getInstance().trackPreferenceSet(item?.skuCode ?: null, arrTag)
            }
        }
    }

    // The reload waits until the fragment is visible again, not the moment the event arrives.
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            viewModel.loadPendingReviews(orderId)
            needsRefresh = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: RefreshListEvent) {
        if (event.shouldRefresh()) needsRefresh = true
    }

    // Handler for the banner's close image; the flag keeps the banner hidden when later points
    // results arrive.
    override fun onClick(v: View?) {
        binding.contentLayout.visibility = View.GONE
        bannerDismissed = true
    }

    // The dialog's text, title and button labels come from the first popup only. Each later call
    // just refreshes the picture list and shows the dialog again.
    private fun showConfirmReceiptReminder(popup: ConfirmReceiptReminderPopup?) {
        if (popup == null) return
        if (confirmDialog == null) {
            dialogBinding = DialogConfirmReceiptReminderBinding.inflate(layoutInflater)

            dialogBinding.textReminder.text = popup.popupContent
                ?: TranslationManager.getTranslationOrResource("review.popup.content", R.string.lv28)

            // The divider is added only when the list has no decoration yet, so this code never
            // stacks a second one.
            if (dialogBinding.listReceipts.itemDecorationCount == 0) {
                val itemDecoration = DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL)
                val drawable = ContextCompat.getDrawable(mActivity, R.drawable.divider_order_product_item)
                if (drawable != null) itemDecoration.setDrawable(drawable)
                dialogBinding.listReceipts.addItemDecoration(itemDecoration)
            }

            itemAdapter = OrderReviewDialogItemAdapter()
            itemAdapter.submitList(popup.notSignProductPictures ?: arrayListOf())
            dialogBinding.listReceipts.adapter = itemAdapter

            // Because the dialog is not cancelable and has no close button, the confirm and cancel
            // buttons are the user's exits.
            confirmDialog = TransInfoDialog.TransInfoBuilder(mActivity)
                .setContentView(dialogBinding.root)
                .setTitle(popup.popupTitle ?: TranslationManager.getTranslationOrResource("review.popup.title", R.string.lv31))
                .setCancelable(false)
                .setConfirmText(popup.confirmButtonDesc ?: TranslationManager.getTranslationOrResource("review.popup.cta1", R.string.lv29))
                .setConfirmBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_button_primary))
                .setConfirmTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack))
                .setConfirmTextStyle(1)
                .setOkClickListener(::onConfirmReviewClick)
                .setCancelText(popup.cancelButtonDesc ?: TranslationManager.getTranslationOrResource("review.popup.cta2", R.string.lv30))
                .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.colorTextNormal))
                .setCancelTextStyle(2)
                .setCancelClickListener(::onCancelReviewClick)
                .setHideCloseButton(true)
                .setCloseClickListener(::onDismissReviewClick)
                .build()
        }

        // Resubmits the pictures on every call, so a reused dialog shows the current list; on the
        // first call the list is submitted twice.
        itemAdapter.submitList(popup.notSignProductPictures ?: arrayListOf())
        confirmDialog?.show()
        TrackingFacade.getInstance().trackBannerLoad("reviewcenter")
    }

    // Does not dismiss the dialog itself; it stays open until a successful comment result
    // dismisses it before navigating.
    private fun onConfirmReviewClick(dialog: Dialog?, v: View) {
        TrackingFacade.getInstance().trackFilterReset("reviewcenter", "1")
        viewModel.loadComments(orderId)
    }

    // Cancel and close both record "0" for the reminder, while confirm records "1", then they
    // dismiss the dialog without loading anything.
    private fun onCancelReviewClick(dialog: Dialog?, v: View) {
        TrackingFacade.getInstance().trackFilterReset("reviewcenter", "0")
        dialog?.dismiss()
    }

    private fun onDismissReviewClick(dialog: Dialog?, v: View) {
        TrackingFacade.getInstance().trackFilterReset("reviewcenter", "0")
        dialog?.dismiss()
    }
}
