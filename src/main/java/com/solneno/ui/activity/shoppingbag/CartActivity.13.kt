package com.solneno.ui.activity.shoppingbag

import action.ActionWrapper
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.base.BaseBindingActivity
import com.solneno.base.SessionState
import com.solneno.databinding.AcCartBinding
import com.solneno.databinding.LlCartHeaderViewBinding
import com.solneno.databinding.ViewBlackPopupTipBinding
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.BaseConfigByKeyBean
import com.solneno.ui.bean.NotificationBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.LeaveCartPopUpWindowBean
import app.router.UrlRouter
import app.util2.ScreenSize as ScreenUtils
import app.util2.SpannableFactory

@Route(path = "/cider/cart")
class CartActivity : BaseBindingActivity<AcCartBinding>(),
    CartView,
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem>,
    BaseQuickAdapter.OnItemLongClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildLongClickListener<CartItem> {
    private var loaded = false
    private var pendingRefresh = false
    private var animateOnStart = false
    private var animateOnce = false
    private var popupTipBinding: ViewBlackPopupTipBinding? = null

    @JvmField @Autowired(name = "to_promos")
    @JvmField
    var toPromos: Boolean = false

    private var presenter: CartPresenter? = null
    private var headerBinding: LlCartHeaderViewBinding? = null
    private var mTopBannerAdapter: TopBannerLoopAdapter? = null
    private var cartAdapter: CartAdapter? = null
    private var wishListAdapter: ProductForWishListAdapter? = null
    private var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    private var sourceText: String = ""
    private lateinit var clearCartActionWrapper: ActionWrapper

    override fun showConfig(cartConfigBean: BaseConfigByKeyBean?) {
        val list = mutableListOf<NotificationBean.ListBean>()
        // The policy bar entry is added first, so it always leads the banner list when present.
        if (!SessionState.getInstance().policyBars.isNullOrEmpty()) {
            val bean = NotificationBean.ListBean()
            bean.isPolicyBar = true
            bean.policyBarList = SessionState.getInstance().policyBars
            list.add(bean)
        }

        cartConfigBean?.let {
            it.cartNewcomerActivities?.let { curtainBean ->
                val dataList = curtainBean.list
                if (dataList != null)
                    list.addAll(dataList)
            }
        }

        // With nothing to show, the banner is hidden and any existing adapter keeps its old list.
        if (list.isEmpty()) {
            headerBinding?.loopBanner?.visibility = View.GONE
            return
        } else {
            headerBinding?.loopBanner?.visibility = View.VISIBLE
        }

        // The adapter is built once; later calls only replace its list.
        mTopBannerAdapter?.let {
            it.submitList(list)
        } ?: run {
            var widthItem = ScreenUtils.getScreenWidth(this)
            val mWidth = widthItem
            // banner height scales with the screen width (30 per 375)
            var mHeight = (widthItem * 30) / 375
            val mWidth2 = mWidth
            val mHeight2 = mHeight
            val height = mHeight2
            // A 1080 px wide screen gives 1080 * 30 / 375 = 86 px high, since integer division
            // drops the .4.
            mTopBannerAdapter = TopBannerLoopAdapter(this, list, mWidth2, height)
            mTopBannerAdapter?.setTrackingParams("cart", "cart_tips", "", "cart", "top_tips")
            mTopBannerAdapter?.setOnItemClickListener(object :
                BaseQuickAdapter.OnItemClickListener<NotificationBean.ListBean> {
                override fun onClick(
                    adapter: BaseQuickAdapter<NotificationBean.ListBean, *>,
                    view: View,
                    position: Int
                ) {
                    val realItem: NotificationBean.ListBean? =
                        mTopBannerAdapter?.getRealItem(position)
                    // Policy bar slides do nothing when tapped.
                    if (realItem != null && realItem.isPolicyBar) {
                        return
                    }
                    if (TextUtils.isEmpty(realItem?.linkUrl)) {
                        return
                    }
                    // With a page name, the tap goes to listeners along with operation info and is
                    // tracked; without one, the link is dispatched untracked.
                    if (!TextUtils.isEmpty(mTopBannerAdapter?.pageName)) {
                        val info = OperationInfo(
                            mTopBannerAdapter?.pageName + "_" + mTopBannerAdapter?.sectionId,
                            realItem?.linkUrl,
                            mTopBannerAdapter?.pageName,
                            position.toString(),
                            mTopBannerAdapter?.sectionId,
                            mTopBannerAdapter?.listTitle,
                            realItem?.content,
                            realItem?.backgroundUrl
                        )
                        // listSource is set only when both parts are present, as
                        // "moduleTitle;listType;position".
                        if (!TextUtils.isEmpty(mTopBannerAdapter?.moduleTitle) && !TextUtils.isEmpty(
                                mTopBannerAdapter?.listType
                            )
                        ) {
                            info.listSource =
                                (mTopBannerAdapter?.moduleTitle + ";" + mTopBannerAdapter?.listType + ";" + position)
                        }
                        UrlRouter.getInstance().notifyListeners(this@CartActivity, realItem?.linkUrl, info)
                        TrackingFacade.getInstance().trackOperationEvent(
                            realItem?.linkUrl, info.operationPageTitle, info.operationPosition,
                            info.operationType, info.operationContent, info.operationImage
                        )
                    } else {
                        UrlRouter.getInstance().dispatch(this@CartActivity, realItem?.linkUrl)
                    }
                }
            })

            mTopBannerAdapter?.setTrackingParams("cart", "top_tips", "", "cart", "top_tips")
            headerBinding?.loopBanner?.adapter = mTopBannerAdapter
            headerBinding?.loopBanner?.startLoop()
            // Registering the banner as a lifecycle observer ties its looping to this activity's
            // lifecycle.
            headerBinding?.loopBanner?.let {
                lifecycle.addObserver(it)
            }
        }
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun barAnimated() {
        if (!animateOnStart) {
            setBannerVisible(false)
            // The row slides up from one full measured height below its place to its resting
            // position over one second.
            val animator = ObjectAnimator.ofFloat(
                binding!!.thirdRow,
                "translationY",
                binding!!.thirdRow.measuredHeight.toFloat(),
                0f
            )
            animator?.duration = 1000
            animator?.start()
            animator.addUpdateListener { onAnimationUpdate2(this, it) }
            // Unless animateOnce is set, the animation replays on every call.
            if (animateOnce) {
                animateOnStart = true
            }
        }
    }

    override fun showWarnings(warnings: ArrayList<String>?) {
        // A null or empty list hides the pay method bar.
        if (warnings == null || warnings.isEmpty()) {
            refreshPayBar(false)
        } else {
            refreshPayBar(true)
            // A new adapter is built for each non-empty list.
            val adapter = CartAcceptPayMethodIAdapter()
            adapter.submitList(warnings)
            headerBinding?.rvPayMethod?.adapter = adapter
        }
    }

    fun buildLeaveCartMessage(vmLeaveCart: LeaveCartPopUpWindowBean?): SpannableFactory.SpannableBuilder {
        var message = vmLeaveCart?.content.toString()
        val factory = SpannableFactory.newBuilder("")
        if (vmLeaveCart != null) {
            val promptList = vmLeaveCart.highlightContentList
            if (!promptList.isNullOrEmpty()) {
                // Prompts are matched in list order. Each one consumes the text up to and
                // including its first occurrence, so a prompt found only in text already consumed
                // is not bolded. For example, "Save 10 now, 10 left" with prompts ["10", "left"]
                // gives "Save ", bold "10", " now, 10 ", then bold "left".
                for ((index, prompt) in promptList.withIndex()) {
                    if (message.contains(prompt)) {
                        val index = message.indexOf(prompt)
                        val start: String = message.substring(0, index)
                        factory.setText(start).apply().setText(prompt).bold().apply()
                        message = message.substring(index + prompt.length, message.length)
                    }
                }
            }
        }
        // The text after the last matched prompt is appended plain.
        if (message.isNotEmpty()) {
            factory.setText(message).apply()
        }
        return factory
    }

    override fun onClick(adapter: BaseQuickAdapter<CartItem, *>, view: View, position: Int) {
        val item = cartAdapter?.getItem(position)
        // Only items of type 4 react to a tap, by tracking a promo click and showing the add-more
        // promotion.
        if (item != null && item.getItemType() == 4) {
            TrackingFacade.getInstance().trackPromoClick()
            showAddMorePromotion(item)
        }
    }

}
