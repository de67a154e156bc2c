/*
 * Shows the products of one order that are still waiting for a review and routes the user either
 * to the write-review screen or to a confirm-receipt reminder first. Data flows from the view
 * model's three LiveData results into startObserver, which switches between list, empty and error
 * states. Tapping a row's review button stores its skuCode, asks the view model for single
 * comments, and the result decides between direct navigation and the reminder dialog. The dialog's
 * OK button triggers loadComments, whose success closes the dialog and navigates with the same
 * stored skuCode. A ReviewSuccessEvent marks the list stale, and it is reloaded on the next
 * resume.
 */
package com.solneno.ui.activity.order.review

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator
import cider.lib.utils.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.solneno.R
import com.solneno.base.mvvm.BaseVMFragment
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.DialogConfirmReceiptReminderBinding
import com.solneno.databinding.FmOrderReviewForMultiBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.order.orderdetail.OrderReviewDialogItemAdapter
import com.solneno.ui.bean.kt.ConfirmReceiptReminderPopup
import com.solneno.ui.bean.kt.OrderReviewPendingProduct
import com.solneno.ui.event.ReviewSuccessEvent
import com.solneno.widget.dialog.BaseViewBottomDialog
import com.solneno.widget.dialog.TransInfoDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own listener for row taps, review-button taps on rows and the tip close button, so
 * all user input comes back into this class.
 */
class WaitReviewForMultiFragment : BaseVMFragment<WaitReviewForMultiViewModel, FmOrderReviewForMultiBinding>(),OnItemChildClickListener,
    OnItemClickListener, View.OnClickListener {

    private var mAdapter:WaitReviewForMultiAdapter ?=null
    /**
     * Set by refreshList and consumed once in onResume, so a reload happens at most once per
     * resume.
     */
    private var needRefresh = false
    /**
     * Used for every request and navigation; it stays empty unless setOrderId runs before
     * initView.
     */
    private var mOrderId =""
    /**
     * Holds the sku of the last tapped review button between the tap and the later navigation, so
     * a second tap before the response arrives replaces the value that gets sent.
     */
    private var skuCode:String ? =""
    /**
     * Assigned only when the reminder dialog is first built; itemAdapter below follows the same
     * rule.
     */
    private lateinit var dialogBinding: DialogConfirmReceiptReminderBinding
    private lateinit var itemAdapter: OrderReviewDialogItemAdapter
    /**
     * Built lazily on the first reminder and reused afterwards, with only its picture list
     * refreshed.
     */
    private var confirmReceiptReminderDialog: BaseViewBottomDialog? = null

    /**
     * Returns the fragment itself so it can be chained right after construction, before the
     * fragment loads its data.
     */
    fun setOrderId(orderId: String):WaitReviewForMultiFragment{
        mOrderId =  orderId
        return this
    }

    override fun startObserver() {
        // A success with data shows the list, a success without data shows the empty page, and any
        // other status shows the error page.
        viewModel.pendingResult.observe(this){
            val trm = TranslationManager.getInstance()
            when (it.status) {
                DataStatus.SUCCESS ->{
                    it.data ?.let { data ->
                        binding.recyclerView.visibility =View.VISIBLE
                        binding.loadStatusView.visibility =View.GONE
                        // The points tip banner appears only when the response carries non-empty
                        // benefit text.
                        if(data.benefitText.isNullOrEmpty()){
                            binding.clTip.visibility =View.GONE
                        }else{
                            binding.clTip.visibility =View.VISIBLE
                            binding.tvPointsTip.text = data.benefitText
                        }
                        // The adapter and its listeners are created on the first success only;
                        // later loads, such as the reload from onResume, just replace the list.
                        mAdapter?.setList(data.orderReviewPendingProductList) ?: run {
                            mAdapter = WaitReviewForMultiAdapter(data.orderReviewPendingProductList as MutableList<OrderReviewPendingProduct>)
                            mAdapter?.setOnItemClickListener(this)
                            mAdapter?.setOnItemChildClickListener(this)
                            // Only R.id.tvReview is registered, so onItemChildClick fires just for
                            // the review button.
                            mAdapter?.addChildClickViewIds(R.id.tvReview)
                            binding.recyclerView.adapter = mAdapter
                        }
                    } ?: run {
                        binding.clTip.visibility =View.GONE
                        binding.recyclerView.visibility =View.GONE
                        // The empty page's action button opens the main page at index 0.
                        binding.loadStatusView.showEmpty(
                            null,
                            trm.getByKey(
                                R.string.key_review_non_tips1,
                                R.string.no_products_to_reviews
                            ),
                            null,
                            null,
                            null,
                            trm.getByKey(
                                R.string.key_shoppingBag_cartlist_toHome,
                                R.string.shop_now_first_big
                            ),
                        ) { ActivityJumpUtil.goMainPage(0) }
                        binding.loadStatusView.setEmptyStatusIcon(R.mipmap.icon_cider_edit_apple)
                    }
                }
                else ->{
                    binding.clTip.visibility =View.GONE
                    binding.recyclerView.visibility =View.GONE
                    // Shows the exception message if there is one, and the refresh button retries
                    // the same order id.
                    binding.loadStatusView.showError(
                        null,
                        null,
                        it.exception?.msg,
                        null,
                        null,
                        trm.getByKey(
                            R.string.key_base_errorpage_btnrefresh,
                            R.string.refresh
                        ),
                    ) { viewModel.loadPendingReviews(mOrderId) }
                }
            }
        }

        // The server response decides the route: a reminder popup in the data means the user must
        // confirm receipt first, otherwise the write-review screen opens with the skuCode stored
        // at click time.
        viewModel.singleCommentsResult.observe(this) {
            when (it.status) {
                DataStatus.SUCCESS ->{
                    if (it.data?.confirmReceiptReminderPopup != null) {
                        // The null check on the line above is what the non-null assertions here
                        // rely on.
                        showReceiptDialog(it.data!!.confirmReceiptReminderPopup!!)
                    } else {
                        ARouter.getInstance().build("/cider/write_review")
                            .withString("oid",mOrderId)
                            .withString("skuCode",skuCode)
                            .withString("commentsSource","ORDER_LIST")
                            .navigation()
                    }
                }
                else -> {}
            }
        }

        // Reached only after the dialog's OK button calls loadComments; the dialog is closed
        // before navigating so it is not left open behind the write-review screen.
        viewModel.commentsResult.observe(this){
            when(it.status){
                DataStatus.SUCCESS -> {
                    if(confirmReceiptReminderDialog?.isShowing == true){
                        confirmReceiptReminderDialog?.dismiss()
                    }
                    ARouter.getInstance().build("/cider/write_review")
                        .withString("oid",mOrderId)
                        .withString("skuCode",skuCode)
                        .withString("commentsSource","ORDER_LIST")
                        .navigation()
                }
                else -> {}
            }
        }

    }


    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup?): FmOrderReviewForMultiBinding {
        return FmOrderReviewForMultiBinding.inflate(inflater,parent,false)
    }

    override fun initView() {
        viewModel.loadPendingReviews(mOrderId)
        // A maximum of 0 for view type 0 means no views of that type are kept in the pool, so
        // scrolled-in rows of that type are newly created rather than rebound from recycled views.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(0, 0);
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.ivCloseTip.setOnClickListener(this)
    }

    /**
     * Builds the dialog only on the first call, but updates the pictures and reports a view on
     * every call, so each show reflects the current popup data.
     */
    private fun showReceiptDialog(confirmReceiptReminderPopup: ConfirmReceiptReminderPopup?) {
        confirmReceiptReminderPopup?.let {
            // Title, content and button texts come from this first popup only; when a field is
            // null, the translated default for its key is used instead.
            if(confirmReceiptReminderDialog == null){
                dialogBinding =
                    DialogConfirmReceiptReminderBinding.inflate(layoutInflater)
                // 设置弹窗内容view
                dialogBinding.dialogContent.text =
                    confirmReceiptReminderPopup.popupContent ?: TranslationManager.getInstance()
                        .getTranslationByKey(
                            "review.popup.content",
                            R.string.review_dialog_content
                        )

                // Guards against stacking a second divider decoration on the same RecyclerView.
                if (dialogBinding.dialogRvItems.itemDecorationCount == 0) {
                    val dividerItemDecoration =
                        DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL)
                    val lineDivider = ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.item_divider_order_item
                    )
                    if (lineDivider != null) {
                        dividerItemDecoration.setDrawable(lineDivider)
                    }
                    dialogBinding.dialogRvItems.addItemDecoration(dividerItemDecoration)
                }
                itemAdapter =
                    OrderReviewDialogItemAdapter().apply { submitList(confirmReceiptReminderPopup.notSignProductPictures ?: ArrayList<String>()) }
                dialogBinding.dialogRvItems.adapter = itemAdapter

                confirmReceiptReminderDialog =
                    TransInfoDialog.Builder(mActivity)
                        .setContentCustomView(dialogBinding.root)
                        .setTitle(
                            confirmReceiptReminderPopup.popupTitle ?: TranslationManager.getInstance()
                                .getTranslationByKey(
                                    "review.popup.title",
                                    R.string.review_dialog_title
                                )
                        )
                        .setButtonGone(false)
                        .setOKBtnText(
                            confirmReceiptReminderPopup.confirmButtonDesc ?: TranslationManager.getInstance()
                                .getTranslationByKey(
                                    "review.popup.cta1",
                                    R.string.review_dialog_cta1
                                )
                        )
                        .setOKBtnBackground(
                            AppCompatResources.getDrawable(
                                mActivity,
                                R.drawable.bg_rect_shape_black_border_radius_22
                            )
                        )
                        .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                        .setOkTextFont(Typeface.BOLD)
                        .setOKBtnListener { _, _ ->
                            ReportPointManager.getInstance().reportReviewPopupClick("reviewcenter","1")
                            // The dialog stays open here; the commentsResult observer dismisses it
                            // when the request succeeds.
                            viewModel.loadComments(mOrderId)
                        }
                        .setCancelBtnText(
                            confirmReceiptReminderPopup.cancelButtonDesc ?: TranslationManager.getInstance()
                                .getTranslationByKey(
                                    "review.popup.cta2",
                                    R.string.review_dialog_cta2
                                )
                        )
                        .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack))
                        .setCancelTextFont(Typeface.ITALIC)
                        .setCancelBtnListener { dialog, _ ->
                            ReportPointManager.getInstance().reportReviewPopupClick("reviewcenter","0")
                            dialog?.dismiss()
                        }
                        .setBottomMargin(8)
                        .setCloseBtnListener { dialog, _ ->
                            ReportPointManager.getInstance().reportReviewPopupClick("reviewcenter","0")
                            dialog?.dismiss()
                        }
                        .create()
            }
            // Pictures are resubmitted on every show, because a reused dialog would otherwise
            // still show the products from the first popup.
            itemAdapter.submitList(confirmReceiptReminderPopup.notSignProductPictures ?: ArrayList<String>())
            confirmReceiptReminderDialog?.show()
            ReportPointManager.getInstance().reportReviewPopupView("reviewcenter")
        }
    }

    /**
     * The position is resolved through mAdapter, and a null item leaves skuCode null for the later
     * navigation.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter?.getItem(position)
        skuCode = item?.skuCode
        viewModel.loadSingleComments(mOrderId)
        ReportPointManager.getInstance().reportReviewButtonClick()
    }

    /**
     * Only ivCloseTip is registered with this listener, so any click here hides the tip banner.
     */
    override fun onClick(v: View?) {
        binding.clTip.visibility =View.GONE
    }

    /**
     * Opens the product detail page for the tapped row.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //跳转商品详情页
        val item = mAdapter?.getItem(position)
        ARouter.getInstance()
            .build("/product/detail")
            .withLong("pid", with(CommonUtils) { item?.productId.getValue() })
            .navigation()
    }

    override fun onResume() {
        super.onResume()
        // The reload waits until the fragment is visible again, for example after returning from
        // the write-review screen, rather than running while it is in the background.
        if (needRefresh){
            viewModel.loadPendingReviews(mOrderId)
            needRefresh = false
        }
    }

    /**
     * Delivered on the main thread; only events with isWrite set mark the list for a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: ReviewSuccessEvent){
        if(event.isWrite){
            needRefresh = true
        }
    }
}
