/*
 * Shows a two-tab review screen, pending first and reviewed second, where each tab is a fragment
 * inside a pager. When an order id comes in through routing, both tabs are limited to that order.
 * Otherwise the unscoped lists are shown. After the tabs are built, the view model loads a status
 * count, and the observer writes the pending total onto the first tab. A RefreshListEvent only
 * sets a flag, and the next onResume reloads the counts once. A ReviewEarnEvent opens a share
 * dialog, limited by dates kept in MMKVSettingHelper and by the session's menu entry.
 */
package com.solneno.ui.activity.order.review

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcReviewCenterBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.FragmentsAdapter
import com.solneno.ui.bean.kt.MeMenuBean
import com.solneno.ui.bean.kt.ReviewCenterStatusCount
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.dialog.TransInfoDialog
import app.util.SafeValues.positiveIntToString
import app.util.nonNull as valOrEmpty
import app.util.orZero as valOrZero
import app.comments.RefreshListEvent
import app.comments.ReviewEarnEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.router.UrlRouter
import app.util2.TimeUtils
import java.util.Locale

@Route(path = "/cider/order_review_together", extras = 10000)
class ReviewCenterActivity : BaseVMActivity<ReviewCenterViewModel, AcReviewCenterBinding>() {

    override fun isAutonomousLayout() = true
    override fun initBinding(layoutInflater: LayoutInflater): AcReviewCenterBinding =
        AcReviewCenterBinding.inflate(layoutInflater)

    /**
     * Filled from the "oid" route key. Null or empty selects the unscoped fragments. Any other
     * value scopes both tabs and the count request to that order.
     */
    @JvmField
    @Autowired(name = "oid")
    var orderId: String? = ""

    /**
     * Read back through getIsAppStartRouter.
     */
    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null

    // 评论完成后刷新列表
    private var needsRefresh = false

    override fun getIsAppStartRouter(): String? = appStartRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        TrackingFacade.getInstance().trackPaymentView()

        val tab = TranslationManager.getTranslationByKey("review.reviewpending.title", R.string.review_reviewpending_title)
        val reviewed = TranslationManager.getTranslationByKey("review.history.title1", R.string.review_history_title1)
        // The tab order must match the fragment order added below. Index 0 is pending and index 1
        // is reviewed, and both setCounts and setCurrentItem(1) rely on this.
        binding.tabLayout.setTabList(listOf(tab, reviewed))

        val fragments = arrayListOf<Fragment>()
        if (orderId.isNullOrEmpty()) {
            fragments.add(PendingReviewListFragment())
            fragments.add(ReviewedListFragment())
        } else {
            // 来自订单列表的评论
            fragments.add(OrderReviewListFragment(orderId.valOrEmpty()))
            fragments.add(ReviewedListFragment(orderId.valOrEmpty()))
        }

        val adapter = FragmentsAdapter(this, fragments)
        binding.vpContent.adapter = adapter
        binding.tabLayout.bindViewPager(binding.vpContent)

        // The result arrives through statusData, which is observed in startObserver. It is not
        // returned here.
        viewModel.loadStatusCount(orderId)
    }

    override fun startObserver() {
        viewModel.statusData.observe(this, ::onStatusLoaded)
    }

    /**
     * Only SUCCESS updates the tabs, so on an error the labels and the selected page stay as they
     * were.
     */
    private fun onStatusLoaded(it: DataResult<ReviewCenterStatusCount>) {
        if (it.status == DataStatus.SUCCESS) {
            val list = arrayListOf<String>()
            // Missing data or a missing total becomes 0, and 0 takes the branch that switches to
            // the reviewed tab.
            val pendingCount = it.data?.orderReviewPendingTotal.valOrZero()
            list.add(positiveIntToString(pendingCount))
            // The reviewed tab is always given an empty count.
            list.add("")
            binding.tabLayout.setCounts(list)

            // 若无待评论自动切换到已评论
            if (pendingCount < 1) {
                // This jumps without a scroll animation. If the total is 0 or missing, the user
                // lands on the reviewed list.
                binding.vpContent.setCurrentItem(1, false)
            }
        }
    }

    /**
     * Several refresh events before a resume lead to one reload. The flag is cleared so that a
     * later resume with no new event does not reload.
     */
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            viewModel.loadStatusCount(orderId)
            needsRefresh = false
        }
    }

    /**
     * 外面评论完成后同步刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: RefreshListEvent) {
        // Events with isRefresh false are ignored.
        if (event.isRefresh) {
            needsRefresh = true
        }
    }

    /**
     * Delivered on the main thread because it builds and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showReviewEarn(event: ReviewEarnEvent) {
        showInviteDialog()
    }

    /**
     * 显示弹窗
     */
    fun showInviteDialog() {
        // Example: the dialog was last shown on D1 and today is D2. If lastGoodReviewDate is also
        // D1, it returns early. If it has moved on to D2, the checks go on.
        val instance = MMKVSettingHelper.getInstance()
        val today = TimeUtils.getCurrentDate()
        val lastGoodReviewDate = instance.lastGoodReviewDate
        val showEarnDate = instance.lastShowEarnDate
        // 每日弹窗
        if (today == showEarnDate) return
        // 刚评论过好评
        if (lastGoodReviewDate == showEarnDate) return
        // Without the session menu, or with an empty rightTag, nothing is shown and the stored
        // date is not updated. The rightTag fills the content template.
        val meMenuBean = SessionState.getInstance().meMenu ?: return

        if (meMenuBean.rightTag.isNullOrEmpty()) return

        // The date is stored before showing, so a dialog that is dismissed without tapping still
        // counts as today's showing.
        instance.lastShowEarnDate = today
        TransInfoDialog.Builder(this)
            .setTitle(TranslationManager.getTranslationByKey("socialFission.invitation.guidePopUpFissionTitle", R.string.socialFission_invitation_guidePopUpFissionTitle))
            .setContent(TranslationManager.translateTemplateByKey("socialFission.invitation.guidePopUpFission", R.string.socialFission_invitation_guidePopUpFission, meMenuBean.rightTag))
            .setOKBtnText(TranslationManager.getTranslationByKey("static.common.share", R.string.static_common_share).uppercase(Locale.ROOT))
            .setPrimaryIcon(ContextCompat.getDrawable(this, R.drawable.ic_share_new))
            .setOKBtnTextColor(ContextCompat.getColor(this, R.color.primary1))
            .setButtonLayout(3)
            .setOKBtnListener { dialog, view -> onJumpButtonClick(this, meMenuBean, dialog, view) }
            .build()
            .show()
        TrackingFacade.getInstance().trackSignOut()
    }

    /**
     * The dialog is dismissed first, then the menu's jumpUrl is dispatched with this activity as
     * the context.
     */
    private fun onJumpButtonClick(activity: ReviewCenterActivity, meMenuBean: MeMenuBean, dialog: Dialog, view: View) {
        dialog.dismiss()
        UrlRouter.getInstance().dispatch(activity, meMenuBean.jumpUrl)
        TrackingFacade.getInstance().trackOrderListView()
    }
}
