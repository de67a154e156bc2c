/*
 * Account deletion screen. initView fills a list of six translated notes and wires the delete
 * button to a confirmation dialog. Confirming either opens main tab 3 when the session uid is "0"
 * or asks DeleteAccountVM to delete. The observer acts only when the result says the account was
 * deleted. It then clears the session, opens the confirmation screen and finishes this one.
 */
package com.solneno.ui.activity.settings

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseModel
import com.solneno.base.BaseView
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.core.UserSession
import com.solneno.databinding.AcDeleteAccountBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.PushTokenManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.me.AttentionAdapter
import com.solneno.ui.bean.kt.AttentionBean
import com.solneno.ui.bean.kt.DeleteAccountBean
import com.solneno.widget.dialog.ForceBlockingDialog
import org.greenrobot.eventbus.EventBus
import app.comments.CartUpdatedEvent
import app.route.RouterHelper
import router.RouterManager
import app.util2.SessionManager

@Route(path = "/user/deleteAccount", extras = 10000)
class DeleteAccountActivity : BaseVMActivity<DeleteAccountVM, AcDeleteAccountBinding>() {
    private var attentionAdapter: AttentionAdapter? = null
    /**
     * Cleared and refilled in initView, so it always holds exactly the six notes.
     */
    private var attentionList: ArrayList<AttentionBean> = ArrayList()

    @Autowired(name = "isAppStartRouter")
    @JvmField
    var isAppStartRouter: String? = null

    override fun getIsAppStartRouter(): String? { return isAppStartRouter }

    override fun initBinding(layoutInflater: LayoutInflater): AcDeleteAccountBinding {
        return AcDeleteAccountBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopRightView(false, false)
        setTopBarTitle("static.common.deleteAccount", R.string.common_deleteAccount)
        initView()
    }

    override fun startObserver() {
        // Only deleted == true has an effect; a false flag, a null bean or an error result leaves
        // the screen as it is, with no message.
        viewModel.result.observe(this) {
            val bean: DeleteAccountBean? = it.data
            if (bean?.deleted == true) {
                EventBus.getDefault().post(CartUpdatedEvent())
                PushTokenManager.getInstance().reportEvent9()
                // The logged-in flag and session state are reset before navigating, so the next
                // screen already sees a logged-out session.
                UserSession.getInstance().setLoggedIn(false)
                SessionManager.initializeApp(false, "", false)
                // A new BaseModel is created just for this popup fetch with the two fixed keys.
                BaseModel<BaseView>().fetchPopupView("HOME_PAGE", "NEW_CUSTOMER")
                SessionState.getInstance().resetState()
                RouterManager.getInstance().build("/user/deleteAccountConfirm").navigation()
                // Finishing after navigation removes this screen from the back stack, so back from
                // the confirmation screen does not return here.
                finish()
            }
        }
    }

    override fun topBackClick() { finish() }

    //初始化
    private fun initView() {
        binding.tpView.setTextOrResource("static.common.accountAttention", R.string.account_attention)
        //注意事项的集合
        attentionList.run {
            clear()
            add(AttentionBean(TranslationManager.getTranslationOrResource("static.common.accountAttention1", R.string.account_attention_1)))
            add(AttentionBean(TranslationManager.getTranslationOrResource("static.common.accountAttention2", R.string.account_attention_2)))
            add(AttentionBean(TranslationManager.getTranslationOrResource("static.common.accountAttention3", R.string.account_attention_3)))
            add(AttentionBean(TranslationManager.getTranslationOrResource("static.common.accountAttention4", R.string.account_attention_4)))
            add(AttentionBean(TranslationManager.getTranslationOrResource("static.common.accountAttention5", R.string.account_attention_5)))
            add(AttentionBean(TranslationManager.getTranslationOrResource("static.common.accountAttention6", R.string.account_attention_6)))
        }
        // The adapter is created once and given the same list object filled above.
        if (attentionAdapter == null) {
            attentionAdapter = AttentionAdapter().apply {
                submitList(attentionList)
            }
        }
        binding.rvAttentionList.adapter = attentionAdapter
        binding.tvDelete.setOnClickListener {
            // The tracking call runs before the dialog opens, on every tap of the delete button.
            TrackingFacade.getInstance().trackPromotionView()
            showDeleteDialog()
        }
    }

    private fun showDeleteDialog() {
        ForceBlockingDialog.ForceBlockingBuilder(this)
            .setTitle(TranslationManager.getTranslationOrResource("account.popup.title", R.string.account_popup_title))
            .setContent("""${TranslationManager.getTranslationOrResource("profile.alertContent.logOut", R.string.alert_log_out)}🥺 """)
            .setPositiveText(TranslationManager.getTranslationOrResource("static.common.deleteAccount", R.string.common_deleteAccount))
            .setPositiveBackground(AppCompatResources.getDrawable(con, R.drawable.base_shape_public_button))
            .setPositiveTextColor(ContextCompat.getColor(mActivity, R.color.color_white)).setPositiveTextStyle(1)
            .setPositiveClickListener { dialog: Dialog, _: View? ->
                TrackingFacade.getInstance().trackLocationView(
                    getString(
                        R.string.common_deleteAccount
                    )
                )
                // Dismissed first, so the dialog closes on both branches below.
                dialog.dismiss()
                // When the uid equals "0", no deletion request is sent; the app opens main tab 3
                // instead.
                if (TextUtils.equals("0", UserSession.getInstance().getUid())) {
                    RouterHelper.openMainTab(3)
                } else {
                    // The outcome arrives through viewModel.result, which is handled in
                    // startObserver.
                    viewModel.requestDeleteAccount()
                }
            }
            .setNegativeText(TranslationManager.getTranslationOrResource("order.cancel.no", R.string.order_no))
            .setNegativeTextColor(ContextCompat.getColor(mActivity, R.color.color_primary))
            .setNegativeTextStyle(2).setNegativeBackground(null)
            .setNegativeClickListener { dialog: Dialog, _: View? ->
                TrackingFacade.getInstance().trackLocationView(
                    getString(
                        R.string.order_no
                    )
                )
                // Cancel only records the tap and closes the dialog; nothing is deleted.
                dialog.dismiss()
            }.build().show()
    }

}
