/*
 * Shows a paged, pull-to-refresh list of products awaiting review and leads the user to the
 * write-review screen. The view model's products result drives the list. The first non-empty page
 * builds the adapter, later refreshes replace the list and load-more pages append to it, and an
 * empty or failed first page switches to an empty or error view. Tapping review stores the row's
 * order id and SKU and requests comment data. That result either opens write review directly or
 * shows a confirm-receipt reminder dialog, whose confirm button loads order comment data that then
 * opens write review and refreshes the list.
 */
package com.solneno.ui.activity.order.review

import android.app.Dialog
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.DialogConfirmReceiptReminderBinding
import com.solneno.databinding.FmPendingReviewListBinding
import com.solneno.databinding.LayoutPopupReviewTipBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.CiderPopupWindow
import com.solneno.ui.activity.order.orderdetail.OrderReviewDialogItemAdapter
import com.solneno.ui.bean.kt.ConfirmReceiptReminderPopup
import com.solneno.ui.bean.kt.TransPendingReviewProduct
import com.solneno.widget.dialog.BaseViewBottomDialog
import com.solneno.widget.dialog.TransInfoDialog
import app.util.SafeValues
import app.route.RouterHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.comments.RefreshListEvent
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as both the row click listener and the child click listener of its own adapter. Row clicks
 * go to onClick, and the tv_review and image_tips child views are handled by onItemClick.
 */
class PendingReviewListFragment : BaseVMFragment<PendingReviewListVM,FmPendingReviewListBinding>(), BaseQuickAdapter.OnItemClickListener<TransPendingReviewProduct>, BaseQuickAdapter.OnItemChildClickListener<TransPendingReviewProduct>{
    /**
     * Stays null until the first non-empty successful page, and that null check decides whether
     * the listeners still need registering.
     */
    private var reviewAdapter: PendingReviewAdapter? = null

    /**
     * Holds the list last submitted to the adapter. Load-more builds a new list from it plus the
     * page instead of mutating it, so submitList gets a new instance each time.
     */
    private var pendingProducts: MutableList<TransPendingReviewProduct>? = null

    /**
     * Built on the first reminder and reused after that; the orderComment observer dismisses it
     * before navigating.
     */
    private var reviewDialog: BaseViewBottomDialog? = null

    /**
     * Assigned together with reviewDialog in showConfirmReceiptReminder, and read only after that
     * build has run.
     */
    private lateinit var dialogBinding: DialogConfirmReceiptReminderBinding

    private lateinit var itemAdapter: OrderReviewDialogItemAdapter

    /**
     * Set by the review tap and read later by the comment and orderComment observers and the
     * dialog's confirm button, so all of them act on the last tapped row.
     */
    private var orderId: String? = null

    private var skuCode: String? = ""

    /**
     * Set by refreshList and cleared in onResume, so a refresh requested while the screen is
     * hidden runs once it returns.
     */
    private var needsRefresh = false
    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FmPendingReviewListBinding = FmPendingReviewListBinding.inflate(inflater, container, false)

    override fun initView() {
        // The first products result, success or failure, hides this loading indicator.
        showLoading()
        viewModel.refresh()
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.refresh()
            }
        })

        // Closing the banner sets tipDismissed, so later benefitText results no longer show it for
        // this fragment instance.
        binding.imageView.setOnClickListener {
            tipDismissed = true
            binding.contentLayout.visibility = View.GONE
        }
    }


    override fun onClick(adapter: BaseQuickAdapter<TransPendingReviewProduct, *>, view: View, position: Int) {
        val item = adapter.getItem(position)

        // Only itemType 2 rows open product detail; row clicks on other types do nothing.
        when (item?.itemType) {
            2 -> {
                val product = item?.orderReviewPendingProduct
                ARouter.getInstance()
                    .build("/product/detail")
                    .withBoolean("is_from_product_list", true)
                    .withString(
                        "product_name",
                        SafeValues.nonNullString(product?.productName)
                    )
                    .withString(
                        "product_sale_price",
                        SafeValues.nonNullString(product?.salePrice)
                    )
                    .withString(
                        "product_original_price",
                        SafeValues.nonNullString(product?.originalPrice)
                    )
                    .withLong("pid", SafeValues.longOrZero(product?.productId))
                    .navigation()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<TransPendingReviewProduct, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        val product = item?.orderReviewPendingProduct

        when {
            view.id == R.id.tv_review -> {
                // Order id and SKU are stored before the request, so the asynchronous comment
                // result knows which row to open.
                orderId = item?.orderId
                skuCode = product?.skuCode
                viewModel.loadComment(SafeValues.nonNullString(orderId))
                // Tracks "2" when the product has tags and "1" when its tags are null or empty.
                val selected = !product?.tags.isNullOrEmpty()
                val selectedStr = if (selected) "2" else "1"
                TrackingFacade.getInstance().trackPreferenceSet(product?.skuCode,selectedStr)
            }

            view.id == R.id.image_tips -> {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]

                // A new binding and popup are created on every tap.
                tipBinding = LayoutPopupReviewTipBinding.inflate(layoutInflater)

                tipPopup = CiderPopupWindow(
                    tipBinding?.root,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )

                // Shows only the first tag's description; with no tags the text is set to null.
                val tag = product?.tags?.getOrNull(0)
                tipBinding?.textView?.text = tag?.tagDesc

                // measure(0, 0) passes an unspecified spec, so the measured sizes are the natural
                // wrap-content sizes. This matters because the popup root has not been laid out
                // yet.
                view.measure(0, 0)
                val imageWidth = SafeValues.intOrZero(view.measuredWidth)

                tipBinding?.root?.measure(0, 0)
                val popupWidth = SafeValues.intOrZero(tipBinding?.root?.measuredWidth)
                val popupHeight = SafeValues.intOrZero(tipBinding?.root?.measuredHeight)

                // Center the tip horizontally over the tapped icon and place it just above it
                val xOffset = x + imageWidth / 2 - popupWidth / 2
                // Example: an icon at x=100, y=500 that is 40 wide, with a popup 200 wide and 80
                // tall, gives xOffset 100+20-100=20 and yOffset 500-80=420. The popup's bottom
                // edge then meets the icon's top.
                val yOffset = y - popupHeight

                tipPopup?.showAtLocation(view, Gravity.NO_GRAVITY, xOffset, yOffset)
            }
        }
    }



    private var tipBinding: LayoutPopupReviewTipBinding? = null
    private var tipPopup: CiderPopupWindow? = null
    private var tipDismissed = false

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            viewModel.refresh()
            needsRefresh = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: RefreshListEvent) {
        // Only events whose shouldRefresh() is true mark the list stale; the refresh itself waits
        // for onResume.
        if (event.shouldRefresh()) {
            needsRefresh = true
        }
    }

    override fun startObserver() {
        viewModel.benefitText.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS && !tipDismissed) {
                binding.contentLayout.visibility = View.VISIBLE
                binding.textView.text = result.data as CharSequence?
            }
        }

        viewModel.products.observe(this) { result ->
            hideLoading()
            // Both the refresh and the load-more indicators are finished on every result, since
            // either may be the one in progress.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            // Load more stays enabled only while the view model reports more pages.
            binding.refreshLayout.setEnableLoadMore(viewModel.hasMore())

            if (result.status == DataStatus.SUCCESS) {
                val listProduct = result.data as MutableList<TransPendingReviewProduct>?
                if (!listProduct.isNullOrEmpty()) {
                    // The first non-empty result creates the adapter and registers the listeners
                    // once, shows the list and returns. Later results reuse this adapter.
                    if (reviewAdapter == null) {
                        pendingProducts = listProduct
                        reviewAdapter = PendingReviewAdapter()
                        reviewAdapter?.submitList(pendingProducts)
                        reviewAdapter?.addOnItemChildClickListener(R.id.tv_review,this)
                        reviewAdapter?.addOnItemChildClickListener(R.id.image_tips,this)
                        reviewAdapter?.setOnItemClickListener(this)
                        binding.recyclerView.adapter = reviewAdapter
                        binding.refreshLayout.visibility = View.VISIBLE
                        binding.loadStatusView.goneView()
                        return@observe
                    }
                        binding.refreshLayout.visibility = View.VISIBLE
                        binding.loadStatusView.goneView()
                        // A refresh replaces the list, while a load-more page is appended; for
                        // example, 20 shown items plus a 10-item page gives 30.
                        if (viewModel.isRefresh) {
                            pendingProducts = listProduct
                        } else {
                            pendingProducts = (pendingProducts.orEmpty() + listProduct).toMutableList()
                        }
                        reviewAdapter?.submitList(pendingProducts)
                    } else if (viewModel.isRefresh || pendingProducts.isNullOrEmpty()) {
                        binding.refreshLayout.visibility = View.GONE
                        binding.loadStatusView.showEmpty(
                            title = TranslationManager.getTranslatedOrDefault(R.string.key_you_have_no_pending_review, R.string.you_have_no_pending_review),
                            buttonText = TranslationManager.getTranslatedOrDefault(R.string.key_shop_now, R.string.shop_now)
                        ) {
                            // The empty view's button opens main tab 0.
                            RouterHelper.openMainTab(0)
                        }
                        binding.loadStatusView.setEmptyStatusIcon(R.mipmap.bg_default_order_list)
                    }
                } else if (viewModel.isRefresh || pendingProducts.isNullOrEmpty()) {
                    binding.refreshLayout.visibility = View.GONE
                    binding.loadStatusView.showError(
                        content = result.error?.msg,
                        buttonText = TranslationManager.getTranslatedOrDefault(R.string.key_retry, R.string.retry)
                    ) {
                        viewModel.refresh()
                    }
                }
            }

        viewModel.comment.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                val data = result.data
                // A reminder popup in the comment data takes precedence; without one, write review
                // opens at once with the stored order id and SKU.
                if (data?.confirmReceiptReminderPopup != null) {
                    showConfirmReceiptReminder(data.confirmReceiptReminderPopup)
                } else {
                    ARouter.getInstance().build("/cider/write_review")
                        .withString("oid", orderId)
                        .withString("skuCode", skuCode)
                        .withString("commentsSource", "ORDER_LIST")
                        .navigation()
                }
            }
        }

        viewModel.orderComment.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                // Closes the reminder dialog if it is open, opens write review, then refreshes the
                // list.
                if (reviewDialog?.isShowing == true) {
                    reviewDialog?.dismiss()
                }
                ARouter.getInstance().build("/cider/write_review")
                    .withString("oid", orderId)
                    .withString("skuCode", skuCode)
                    .withString("commentsSource", "ORDER_LIST")
                    .navigation()

                viewModel.refresh()
            }
        }

    }

    private fun showConfirmReceiptReminder(popup: ConfirmReceiptReminderPopup?) {
        // A null popup does nothing.
        popup?.let {
            // The dialog is built only once. Its title, content and button texts come from the
            // popup that built it, and later calls only resubmit the picture list.
            if (reviewDialog == null) {
                dialogBinding = DialogConfirmReceiptReminderBinding.inflate(layoutInflater)
                dialogBinding.textReminder.text = popup.popupContent ?: TranslationManager.getTranslationOrResource("review.popup.content", R.string.review_popup_content)
                if (dialogBinding.listReceipts.itemDecorationCount == 0) {
                    val itemDecoration = DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL).apply {
                        ContextCompat.getDrawable(mActivity, R.drawable.shape_dial_product_divider)?.let { drawable ->
                            setDrawable(drawable)
                        }
                    }
                    dialogBinding.listReceipts.addItemDecoration(itemDecoration)
                }
                itemAdapter = OrderReviewDialogItemAdapter()
                itemAdapter.submitList(popup.notSignProductPictures ?: arrayListOf())
                dialogBinding.listReceipts.adapter = itemAdapter
                reviewDialog = TransInfoDialog.TransInfoBuilder(mActivity)
                    .setContentView(dialogBinding.root)
                    .setTitle(popup.popupTitle ?: TranslationManager.getTranslationOrResource("review.popup.title", R.string.review_popup_title))
                    .setCancelable(false)
                    .setOkText(popup.confirmButtonDesc ?: TranslationManager.getTranslationOrResource("review.popup.cta1", R.string.review_popup_cta1))
                    .setOkBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_black_12px))
                    .setOkTextColor(ContextCompat.getColor(mActivity, R.color.white))
                    .setOkFont(Typeface.BOLD).setOkClickListener { dialog: Dialog?, view: View? ->
                        TrackingFacade.getInstance().trackFilterReset("reviewcenter","1")
                        // Confirm requests order comment data for the stored order id. The dialog
                        // stays open until the orderComment observer dismisses it on success.
                        viewModel.loadOrderComment(orderId.toString())
                    }
                    .setCancelText(popup.cancelButtonDesc ?: TranslationManager.getTranslationOrResource("review.popup.cta2", R.string.review_popup_cta2))
                    .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_333333))
                    .setCancelFont(2).setCancelClickListener { dialog: Dialog?, view: View? ->
                        TrackingFacade.getInstance().trackFilterReset("reviewcenter", "0")
                        // Cancel and close both track "0" and only dismiss, with no request.
                        dialog?.dismiss()
                    }
                    .setHideCloseButton(true).setCloseClickListener { dialog: Dialog?, view: View? ->
                        TrackingFacade.getInstance().trackFilterReset("reviewcenter", "0")
                        dialog?.dismiss()
                    }
                    .build()
            }
            itemAdapter.submitList(popup.notSignProductPictures ?: arrayListOf())
            reviewDialog?.show()
            // Tracked on every show, not only on the first build.
            TrackingFacade.getInstance().trackBannerLoad("reviewcenter")
        }
    }
}
