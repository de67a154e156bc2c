/*
 * Shows the message settings list for the page and item types given at route
 * "/user/messageSettings". Loading goes through the view model's loadInfo, which receives the
 * system notification state as 1 or 0, and infoResult then fills the title and adapter. An
 * ivStatus tap on an "On" row asks for window content and shows a confirm dialog whose confirm
 * sends "Off". An "Off" row sends "On" at once, except a Push row without notification permission,
 * which requests it and finishes in onResume. updateItemStatus records the pending change, which
 * onStatusUpdated applies when btnUpdateResult arrives; rows with status "None" open a nested
 * settings page.
 */
package com.solneno.ui.activity.settings.messagesettings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.ActivityMessageSettingsBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.MessageSettingsBtnUpdate
import com.solneno.ui.bean.SettingsWindowContent
import com.solneno.ui.bean.kt.MessageSettingsChildInfo
import com.solneno.ui.bean.kt.MessageSettingsInfo
import com.solneno.widget.dialog.TransInfoDialog
import app.dialog2.EarnPointsDialog
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.route.RouterHelper
import app.util.SafeValues

@Route(path = "/user/messageSettings")
class MessageSettingsActivity : BaseVMActivity<MessageSettingsVM, ActivityMessageSettingsBinding>() {

    /**
     * Filled from the intent extras of the same name by
     * MessageSettingsActivity$$ARouter$$Autowired. It stays "" when no such extra is present.
     */
    @JvmField @Autowired(name = "pageType")
    var pageType = ""

    @JvmField @Autowired(name = "itemType")
    var itemType = ""

    /**
     * Created on the first successful load. setupAdapter does nothing once the adapter exists, so
     * later loads do not replace its list.
     */
    private var adapter: MessageSettingsAdapter? = null
    private var info: MessageSettingsInfo? = null
    /**
     * pendingInfo, pendingPosition and pendingStatus hold the last request from updateItemStatus
     * until onStatusUpdated applies it to the row. A newer call overwrites them.
     */
    private var pendingInfo: MessageSettingsChildInfo? = null
    private var pendingPosition = 0
    private var pendingStatus = ""

    /**
     * The row last tapped on ivStatus, read by onSwitchResult, onConfirmClick and onResume.
     * onResume reads it only when shouldRefreshOnResume is set, which happens only after such a
     * tap.
     */
    private lateinit var currentInfo: MessageSettingsChildInfo
    private var currentPosition = 0
    /**
     * Set when a Push row triggers the permission request, so that the next onResume sends the
     * resulting state.
     */
    private var shouldRefreshOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopRightView(false, false)
        loadData()
    }

    /**
     * showLoading is matched by hideLoading in onInfoLoaded, on both success and failure.
     */
    private fun loadData() {
        showLoading()
        viewModel.loadInfo(
            pageType, itemType,
            if (ActivityResumeHelper.isNotificationEnabled(this)) {
                1
            } else {
                0
            }
        )
    }

    private fun setupAdapter(data: MessageSettingsInfo?) {
        if (adapter == null) {
            adapter = MessageSettingsAdapter()
            adapter?.submitList(data?.itemDetailList)
            binding.recyclerView.adapter = adapter
            // Only taps on the ivStatus toggle reach this listener; whole-row taps go to the item
            // click listener below.
            adapter?.addOnItemChildClickListener(
                R.id.ivStatus
            ) { adapter, _, position ->
                val item = adapter.getItem(position) as MessageSettingsChildInfo
                currentInfo = item
                currentPosition = position
                // An "On" row is not switched here. onSwitchResult shows the confirm dialog built
                // from the returned content, or sends "Off" at once if loading the content failed.
                // The tracking call gets 1 on this path and 0 on the "Off" path.
                if (item.itemStatus == "On") {
                    viewModel.loadWindowContent(
                        SafeValues.nonNull(this.info?.pageType),
                        if (ActivityResumeHelper.isNotificationEnabled(this)) {
                            1
                        } else {
                            0
                        },
                        SafeValues.nonNull(currentInfo.itemType)
                    )
                    AnalyticsTracker.getInstance()
                        .trackCouponList(this.info?.pageType, 1, currentInfo.itemType)
                } else if (item.itemStatus == "Off") {
                    // Push rows need system notification permission before they can be switched
                    // on; other rows send "On" regardless of it.
                    if (currentInfo.itemType == "Push") {
                        if (ActivityResumeHelper.isNotificationEnabled(this)) {
                            updateItemStatus(
                                currentInfo,
                                position,
                                "On",
                                if (ActivityResumeHelper.isNotificationEnabled(this)) {
                                    1
                                } else {
                                    0
                                }
                            )
                        } else {
                            // The permission result is not awaited here. onResume, reached when
                            // the user returns, sends "On" or "Off" for currentInfo.
                            ActivityResumeHelper.requestNotificationPermission(mActivity)

                            shouldRefreshOnResume = true
                        }
                    } else {
                        updateItemStatus(
                            currentInfo,
                            position,
                            "On",
                            if (ActivityResumeHelper.isNotificationEnabled(this)) {
                                1
                            } else {
                                0
                            }
                        )
                    }
                    AnalyticsTracker.getInstance()
                        .trackCouponList(this.info?.pageType, 0, currentInfo.itemType)
                }
            }
            // Only "None" rows navigate; the adapter draws them with an arrow instead of a toggle.
            // Taps on "On" or "Off" rows do nothing here.
            adapter?.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as MessageSettingsChildInfo
                if (item.itemStatus == "None") {
                    RouterHelper.openMessageSettings(data?.pageType, item.itemType)
                    AnalyticsTracker.getInstance().trackTagClick(item.itemType)
                }
            }
        }
    }

    override fun initBinding(inflater: LayoutInflater): ActivityMessageSettingsBinding {
        return ActivityMessageSettingsBinding.inflate(inflater)
    }

    override fun startObserver() {
        viewModel.infoResult.observe(this) { onInfoLoaded(it) }
        viewModel.btnUpdateResult.observe(this) { onStatusUpdated(it) }
        viewModel.windowContentResult.observe(this) { onSwitchResult(it) }
    }

    private fun onRetryClick(v: View) {
        loadData()
    }

    private fun onSwitchResult(result: DataResult<*>) {
        if (result.status == DataStatus.SUCCESS) {
            val data = result.data as SettingsWindowContent?
            showTransInfoDialog(data)
        } else {
            updateItemStatus(
                currentInfo,
                currentPosition,
                "Off",
                if (ActivityResumeHelper.isNotificationEnabled(this)) {
                    1
                } else {
                    0
                }
            )
        }
    }

    /**
     * On failure, the error view's retry runs loadData again, which shows the loading state before
     * the next request.
     */
    private fun onInfoLoaded(result: DataResult<*>) {
        hideLoading()
        if (result.status == DataStatus.SUCCESS) {
            info = result.data as MessageSettingsInfo?
            setTopBarTitle(info?.pageName)
            setupAdapter(info)
        } else {
            showErrorView {
                onRetryClick(it)
            }
        }
    }

    /**
     * The request is recorded before updateButton is called, because onStatusUpdated finds the row
     * through these fields rather than through the result.
     */
    private fun updateItemStatus(
        data: MessageSettingsChildInfo,
        position: Int,
        status: String,
        systemNotificationSwitch: Int
    ) {
        pendingInfo = data
        pendingPosition = position
        pendingStatus = status
        viewModel.updateButton(
            info?.pageType,
            SafeValues.nonNull(data.itemType),
            status,
            systemNotificationSwitch
        )
    }

    /**
     * Applies pendingStatus to the item and redraws its row before looking at the result. For
     * example, after updateItemStatus(item, 2, "On", 1), row 2 shows the open icon, and the dialog
     * appears only if showInappMsg is true.
     */
    private fun onStatusUpdated(result: DataResult<*>) {
        pendingInfo?.itemStatus = pendingStatus
        adapter?.notifyItemChanged(pendingPosition)
        if (pendingStatus == "Off") {
            return
        }
        if (pendingStatus == "On") {
            if ((result.data as MessageSettingsBtnUpdate?)?.showInappMsg == true) {
                // A dialog cannot be shown for a finishing or destroyed activity, so in that case
                // the message is dropped.
                if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
                    return
                }
                // The dialog is created once and reused, with only its message replaced each time.
                if (inAppMsgDialog == null) {
                    inAppMsgDialog = EarnPointsDialog(this)
                }
                inAppMsgDialog?.apply {
                    setMessage(SafeValues.nonNull((result.data as MessageSettingsBtnUpdate?)?.inappMsgToast))
                }
                inAppMsgDialog?.show()
            }
        }
    }

    private var inAppMsgDialog: EarnPointsDialog? = null
    private var transInfoDialog: TransInfoDialog? = null

    /**
     * After the first call the dialog is reused and only its texts are replaced. The first call
     * also wires confirm to onConfirmClick, and cancel and close to a plain dismiss.
     */
    private fun showTransInfoDialog(data: SettingsWindowContent?) {
        if (transInfoDialog != null) {
            transInfoDialog?.setTitle(data?.title)
            transInfoDialog?.setMessageText(data?.content)
            transInfoDialog?.setOkText(data?.confirmText)
            transInfoDialog?.setCancelText(data?.refuseText)
        } else {
            transInfoDialog = TransInfoDialog.TransInfoBuilder(mActivity)
                .setTitle(data?.title)
                .setContent(data?.content)
                .setConfirmText(data?.confirmText)
                .setConfirmTextStyle(1)
                .setConfirmTextColor(ContextCompat.getColor(mActivity, R.color.color_333333))
                .setConfirmBackground(AppCompatResources.getDrawable(this, R.drawable.bg_btn_green))
                .setOKBtnListener { dialog, view -> onConfirmClick(dialog, view) }
                .setCancelText(data?.refuseText)
                .setCancelTextStyle(1)
                .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_1b1d1d))
                .setCancelBackground(
                    AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_bee9e4_strock_left)
                )
                .setCancelBtnListener { dialog, view -> onCancelClick(dialog, view) }
                .setCloseBtnListener { dialog, view -> onDismissClick(dialog, view) }
                .build() as TransInfoDialog
        }
        transInfoDialog?.show()
    }

    private fun onDismissClick(dialog: Dialog, v: View) = dialog.dismiss()
    /**
     * Confirming the switch-off dialog sends "Off" for the row that opened it, then dismisses the
     * dialog.
     */
    private fun onConfirmClick(dialog: Dialog, v: View) {
        updateItemStatus(
            currentInfo,
            currentPosition,
            "Off",
            if (ActivityResumeHelper.isNotificationEnabled(this)) {
                1
            } else {
                0
            }
        )
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: Dialog, v: View) = dialog.dismiss()

    /**
     * Finishes a Push permission request. If the user granted it, the row is sent "On" with 1;
     * otherwise it is sent "Off" with 0. The flag is cleared first, so a later resume does not
     * send again.
     */
    override fun onResume() {
        super.onResume()
        if (shouldRefreshOnResume) {
            shouldRefreshOnResume = false
            updateItemStatus(
                currentInfo,
                currentPosition,
                if (ActivityResumeHelper.isNotificationEnabled(this)) {
                    "On"
                } else {
                    "Off"
                },
                if (ActivityResumeHelper.isNotificationEnabled(this)) {
                    1
                } else {
                    0
                }
            )
        }
    }
}
