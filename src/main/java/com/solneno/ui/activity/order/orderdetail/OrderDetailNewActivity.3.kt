package com.solneno.ui.activity.order.orderdetail

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import cider.lib.utils.CommonUtils
import cider.lib.utils.GlideUtil
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcOrderDetailNewBinding
import com.solneno.databinding.ItemTextLayoutBinding
import com.solneno.databinding.LlOrderDetailNewHeaderViewBinding
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.FiveStepManager
import com.solneno.manager.ReportPointManager
import app.support.CountDownManager as CiderCountDownTimer
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlistfragment.ProductForWishListAdapter
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.ui.event.RefreshOrderListEvent
import app.util2.BitmapUtils as ImageUtils
import com.solneno.utils.ImgUrlUtil
import app.util2.RichTextBuilder as SpannableStrUtil
import app.util2.AppUtils as Util
import org.greenrobot.eventbus.EventBus

class OrderDetailNewActivity : BaseBindingActivity<AcOrderDetailNewBinding>(),
    OrderDetailNewView {

    

    private var mPictureList = ArrayList<String>()
    private var adapter: ProductForWishListAdapter? = null
    private var mOrderBean: OrderDetailNewBean? = null
    private var headerBinding: LlOrderDetailNewHeaderViewBinding? = null
    private var onCountDownListener: CiderCountDownTimer.OnCountDownListener? = null

    private var orderInfoHeight = 0

    private fun expandOrderInfo() {
        if (headerBinding?.llExpandOrderInfo?.visibility == View.VISIBLE) {
            headerBinding?.llExpandOrderInfo?.visibility = View.GONE
            headerBinding?.llOrderIdCopyContainer?.visibility = View.GONE
            headerBinding?.llOrderIdContainer?.visibility = View.VISIBLE
            orderInfoHeight = 0
            return
        }

        // An INVISIBLE panel matches neither branch and is left unchanged.
        if (headerBinding?.llExpandOrderInfo?.visibility == View.GONE) {
            headerBinding?.llOrderIdContainer?.visibility = View.GONE
            headerBinding?.llOrderIdCopyContainer?.visibility = View.VISIBLE
            headerBinding?.llExpandOrderInfo?.visibility = View.VISIBLE
            // Measure the expanded info once it has been laid out
            headerBinding?.llExpandOrderInfo?.post {
                orderInfoHeight = CommonUtils.getValue(headerBinding?.llExpandOrderInfo?.height)
            }
        }
    }

    private var isFirstIn = true

    override fun onResume() {
        super.onResume()
        getOrderDetail()
        videoViewManager.startVisibleVideoView()
    }

    override fun onPause() {
        super.onPause()
        videoViewManager.pauseVisibleVideoView(binding.recyclerView)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.unRegisterEventBus()
        FiveStepManager.getInstance().removeLastLink("order_details")
        // Detaches from the shared countdown timer so it stops calling back into this destroyed
        // activity.
        onCountDownListener?.let {
            CiderCountDownTimer.getInstance().removeListener(it)
            onCountDownListener = null
        }

        binding.recyclerView.clearOnScrollListeners()
        videoViewManager.destroyVideoViews(this)
    }


    private val videoViewManager = VideoViewManager()


    override fun loadRecommendListSuccess(pageInfo: PageInfoBean?) {
        if (null != pageInfo) {
            // Page 1 only re-enables load more and never calls finishLoadMore. A null page leaves
            // the refresh layout untouched.
            if (pageInfo.currentPage == 1) {
                binding.refreshLayout.setEnableLoadMore(true)
                adapter?.notifyDataSetChanged()
            } else if (pageInfo.currentPage >= pageInfo.totalPage) {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(true)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only the first load skips the event; onResume refetches every time, so each later load tells
     * the order list to refresh, e.g. after returning from another screen.
     */
    override fun getOrderDetailSuccess(bean: OrderDetailNewBean?) {
        if (isFirstIn)
            isFirstIn = false
        else {
            EventBus.getDefault().post(RefreshOrderListEvent())
        }
        // Rebuilt from scratch on every load. A missing picture is stored as "" so the list keeps
        // one entry per package item, in order.
        mPictureList.clear()
        mOrderBean = bean
        bean?.packageList?.forEach {
            it.packageItemDetailList?.forEach {
                mPictureList.add(it.productPic ?: "")
            }
        }
        setOrderStatusHeader(bean)
        setTaxInfoData(bean)
        setPickupAddress(bean)
        setShippingAddress(bean)
        setOrderDetailTips(bean)

        setDeliveryPromise(bean)
        setOrderProduct(bean)
        setOrderSummary(bean)
        setPointEarned(bean)
        showReviewReward(bean?.guideReviewRewardText)
        setCountDownBottomButton(bean)
        setEstimatedShippingDate(bean)
    }

    private fun setDeliveryPromise(bean: OrderDetailNewBean?) {
        bean?.let {
            it.deliveryPromiseInfo?.let { deliveryPromiseInfo ->
                if (!deliveryPromiseInfo.promiseTitle.isNullOrEmpty() && Util.notEmpty(deliveryPromiseInfo.promiseContents)) {
                    headerBinding?.llDeliveryPromiseArea?.visibility = View.VISIBLE
                    ReportPointManager.getInstance()
                        .reportDeliveryPromiseModuleView("orderdetail")

                    if (!deliveryPromiseInfo.iconUrl.isNullOrEmpty()) {
                        headerBinding?.ivDeliveryPromise?.visibility = View.VISIBLE
                        GlideUtil.glideNormalColor(
                            mActivity,
                            ImgUrlUtil.addSuffix(
                                deliveryPromiseInfo.iconUrl,
                                Util.dip2px(16.0f)
                            ),
                            headerBinding?.ivDeliveryPromise
                        )
                    } else {
                        headerBinding?.ivDeliveryPromise?.visibility = View.GONE
                    }

                    // Called on every refresh, so old rows are cleared first to avoid duplicates.
                    headerBinding?.llDeliveryPromiseContainer?.removeAllViews()
                    var arrowHelpText = ""
                    val builder = SpannableStrUtil.getBuilder("")
                    deliveryPromiseInfo.promiseTitle?.let {
                        builder.append(it).execute()
                    }
                    // The help icon is added whenever the alert list is non-empty, even if every
                    // alert is empty. The tap then does nothing, because the click handler checks
                    // the joined text.
                    if (Util.notEmpty(deliveryPromiseInfo.promiseAlerts)) {
                        val bitmap =
                            BitmapFactory.decodeResource(resources, R.mipmap.icon_gray_help)
                        val scale = ImageUtils.scale(bitmap, Util.dip2px(13.0f), Util.dip2px(13.0f))
                        builder.setSpace().execute()
                            .appendBitmap(mActivity, scale)
                            .execute()
                        // Non-empty alerts are joined by a blank line, e.g. ["A", "B"] gives
                        // "A\n\nB".
                        deliveryPromiseInfo.promiseAlerts?.forEachIndexed { index, string ->
                            if (string.isNotEmpty())
                                arrowHelpText =
                                    if (index == 0) string else TextUtils.concat(
                                        arrowHelpText,
                                        "\n\n",
                                        string
                                    ).toString()
                        }
                    }

                    headerBinding?.tvDeliveryPromiseTitle?.text = builder.create()
                    headerBinding?.tvDeliveryPromiseTitle?.toUpperCase()
                    headerBinding?.tvDeliveryPromiseTitle?.setOnClickListener {
                        if (!TextUtils.isEmpty(arrowHelpText)) {
                            ReportPointManager.getInstance()
                                .reportDeliveryPromiseModuleClick("orderdetail")
                            CiderDialogManager.getInstance().showBlackPopWindowFromView(
                                headerBinding?.tvDeliveryPromiseTitle,
                                "",
                                arrowHelpText,
                                Util.dip2px(200.0f),
                                0
                            )
                        }
                    }

                    deliveryPromiseInfo.promiseContents?.forEach {
                        val bindDeliveryPerContent =
                            ItemTextLayoutBinding.inflate(LayoutInflater.from(mActivity))
                        // Content entries with no text add no row.
                        if (!it.contentText.isNullOrEmpty()) {
                            if (!it.jumpUrl.isNullOrEmpty() && !it.jumpText.isNullOrEmpty() &&
                                !it.contentText.isNullOrEmpty() && it.contentText!!.contains(
                                    it.jumpText.toString()
                                )
                            ) {
                                // Only the first match of jumpText becomes the link. For example,
                                // "See terms here" with jumpText "terms" gives "See ", an
                                // underlined clickable "terms", then " here".
                                val start = it.contentText!!.indexOf(it.jumpText.toString())
                                val prefix = it.contentText!!.substring(0, start)
                                val suffix = it.contentText!!.substring(start + it.jumpText.toString().length)

                                val b = SpannableStrUtil.getBuilder("")
                                    .append(prefix)
                                    .execute()
                                    .append(it.jumpText.toString()).setUnderline()
                                    .setClickSpan(DeliveryPromiseClickSpan(it))
                                    .execute()
                                    .append(suffix)
                                    .execute()
                                    .create()

                                bindDeliveryPerContent.tvContent.text = b
                                // Without LinkMovementMethod the click span would not receive
                                // taps.
                                bindDeliveryPerContent.tvContent.movementMethod =
                                    LinkMovementMethod.getInstance()
                            } else {
                                bindDeliveryPerContent.tvContent.text = it.contentText
                            }
                            headerBinding?.llDeliveryPromiseContainer?.addView(bindDeliveryPerContent.root)
                        }
                    }
                    // Returns early so the hide below only runs when the title or contents are
                    // missing.
                    return
                }
            }

            headerBinding?.llDeliveryPromiseArea?.visibility = View.GONE
        }
    }

    
}
