/*
 * Settings screen at "/user/setting". It shows the stored country, currency and language names,
 * switches between the logged-in section and the login button, and sends each row tap to another
 * route. Logging out is a chain: the confirm dialog calls viewModel.logOut(), startObserver
 * receives the result, and on success logOut() tears down the local session. EventBus subscribers
 * react to translation changes, finish requests and login-quit events. refreshLoginData only
 * raises a flag, and onResume uses that flag to refresh the login views once the screen is back in
 * front.
 */
package com.solneno.ui.activity.settings

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui.adapter.CartInfoLoader
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.solneno.R
import com.solneno.base.BaseModel
import com.solneno.base.BaseView
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcSettingBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.KakaoLoginManager
import com.solneno.manager.PushTokenManager
import com.solneno.ui.activity.flutter.FlutterViewActivity
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.kt.LogOutBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.dialog.ForceBlockingDialog
import com.solneno.widget.fonts.FontsTextView
import com.microsoft.clarity.Clarity
import app.comments.CartUpdatedEvent
import app.comments.FinishEvent2
import app.comments.FinishSelfEvent
import com.solneno.ui.event.LoginQuitEvent
import app.comments.TranslationEvent
import org.greenrobot.eventbus.ThreadMode
import app.route.RouterHelper
import router.RouterManager
import app.util2.SessionManager
import app.util2.ToastUtils
import app.util.SafeValues
import cider.lib.utils.ViewExpandKt as ViewClickUtils
import java.util.Locale

@Route(path = "/user/setting")
class SettingsActivity : BaseVMActivity<SettingsVM, AcSettingBinding>() {
    /**
     * Set by refreshLoginData and cleared by onResume, so the login views are redrawn once, on the
     * next resume, instead of at the moment of the callback.
     */
    private var loginRefreshPending = false

    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null

    /**
     * Hands the routed value to the base activity through its override.
     */
    override fun getIsAppStartRouter() = appStartRouter

    /**
     * Called from onCreate before the click listeners are bound; it fills the labels and sets
     * which sections are visible.
     */
    private fun initView() {
        refreshUserInfo()
        binding.tvVersion.text = "3.41.1"
        updateLoginViews()


        // The message settings row and its divider are shown or hidden together, as
        // AppConfigPresenter.isCrmMsgSettingsShown decides.
        if (AppConfigPresenter.isCrmMsgSettingsShown()) {
            binding.vMessageSettingsDivider.visibility = View.VISIBLE
            binding.clMessageSettings.visibility = View.VISIBLE
        } else {
            binding.vMessageSettingsDivider.visibility = View.GONE
            binding.clMessageSettings.visibility = View.GONE
        }

    }

    /**
     * Most rows log a trackCartNoteView event with their row name before acting. Rows that need an
     * account (account security, message settings, payment options) open the login screen instead
     * when no user is logged in.
     */
    private fun bindClickListeners() {
        binding.clCountryRegion.setOnClickListener {
            AnalyticsTracker.instance.trackCartNoteView("CountryRegion")
            RouterManager.getInstance().build("/cider/changeCountryRegion")
                .navigation()

        }
        binding.clCurrency.setOnClickListener {
            AnalyticsTracker.instance.trackCartNoteView("Currency")
            RouterManager.getInstance().build("/user/currency")
                .navigation()

        }
        binding.clLanguage.setOnClickListener {
            AnalyticsTracker.instance.trackCartNoteView("Language")
            RouterManager.getInstance().build("/user/language")
                .navigation()
        }
        binding.clAddressBook.setOnClickListener {
            AnalyticsTracker.instance.trackCartNoteView("AddressBook")
            RouterManager.getInstance().build("/user/address")
                .navigation()
        }
        binding.clAccountSecurity.setOnClickListener { //账户安全
            // Unlike the other gated rows, this one logs its tracking event only when a user is
            // logged in.
            if (UserSession.getInstance().isLoggedIn()) {
                AnalyticsTracker.instance.trackCartNoteView("AccountSecurity")

                RouterManager.getInstance().build("/user/accountSecurity")
                    .navigation()
            } else {
                RouterHelper.openLogin(mActivity)
            }
        }
        binding.clAboutCider.setOnClickListener { //About Cider
            RouterManager.getInstance().build("/cider/about_cider")
                .navigation()
        }

        // Log out uses the single-click helper with 2000 rather than the 1500 used by the other
        // rows, and it opens the confirm dialog only when a user is logged in.
        ViewClickUtils.setOnSingleClickListener(binding.clLogOutContainer, 2000) {
            AnalyticsTracker.instance.trackCartNoteView("LogOut")
            if (UserSession.getInstance().isLoggedIn) {
                showLogOutDialog()
            }
        }
        binding.btnLogIn.setOnClickListener { //未登录 点击 log in
            AnalyticsTracker.instance.trackCartNoteView("LogIn")
            RouterHelper.openLogin(mActivity)
        }
        binding.btnLogIn.toUpperCase()
        ViewClickUtils.setOnSingleClickListener(binding.clMessageSettings, 1500) {
            AnalyticsTracker.instance.trackCartNoteView("MessageSettings")
            if (UserSession.getInstance().isLoggedIn) {
                RouterHelper.openMessageSettings("Settings", "Message Settings")
            } else {
                RouterHelper.openLogin(mActivity)
            }
        }
        ViewClickUtils.setOnSingleClickListener(binding.clFeedback, 1500) {
            RouterHelper.openFeedback(mActivity)
        }
        //支付方式
        ViewClickUtils.setOnSingleClickListener(binding.clPaymentOptions, 1500) {
            AnalyticsTracker.instance.trackCartNoteView("PaymentOptions")
            if (UserSession.getInstance().isLoggedIn) {
                RouterManager.getInstance().build("/user/paymentOptions").navigation()
            } else {
                RouterHelper.openLogin(mActivity)
            }
        }

        // TextUtils.isEmpty is true for both null and "", so in either case the privacy policy row
        // is hidden and never gets a listener.
        val privacyPolicyUrl = AppConfigPresenter.getConfig("K_USER_PRIVATE_POLICY")
        if (TextUtils.isEmpty(privacyPolicyUrl)) {
            binding.clPrivacyPolicy.visibility = View.GONE
        } else {
            ViewClickUtils.setOnSingleClickListener(binding.clPrivacyPolicy, 1500) {
                RouterHelper.openWebUrlDefault(privacyPolicyUrl)
            }
        }
    }

    // 登出
    fun logOut() {
        // Local teardown, run only after the server confirmed the logout. The logged-in flag is
        // cleared before updateLoginViews, so the screen switches to the logged-out layout.
        PushTokenManager.getInstance().reportEvent9()
        UserSession.getInstance().setLoggedIn(false)
        SessionManager.initializeApp(false, "", false)
        updateLoginViews()
        BaseModel<BaseView>().fetchPopupView(
            "HOME_PAGE",
            "NEW_CUSTOMER"
        )
        // The session state is reset before the login screen opens. The Clarity check below runs
        // after this reset, so it reads the reset state.
        SessionState.getInstance().resetState()
        RouterHelper.openLogin(mActivity)
        // Every tracked Flutter activity is finished first, and only then is the shared list
        // cleared.
        val iterator: Iterator<FlutterViewActivity> = CiderApplication.getFlutterActivities().iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            activity.finish()
        }
        CiderApplication.clearFlutterActivities()

        if (SessionState.getInstance().isAddressValid) {
            Clarity.setCustomUserId(SafeValues.nonNullString(UserSession.getInstance().deviceId))
        }
    }

    /**
     * Exactly one of the logged-in section and the login button is visible, depending on
     * UserSession.isLoggedIn.
     */
    fun updateLoginViews() {
        if (UserSession.getInstance().isLoggedIn) {
            binding.clLoggedInSection.visibility = View.VISIBLE
            binding.btnLogIn.visibility = View.GONE
        } else {
            binding.clLoggedInSection.visibility = View.GONE
            binding.btnLogIn.visibility = View.VISIBLE
        }
    }

    /**
     * Confirming dismisses the dialog, logs out of Kakao and asks the view model to log out on the
     * server. The result arrives in startObserver. Cancelling only dismisses the dialog.
     */
    fun showLogOutDialog() {
        ForceBlockingDialog.ForceBlockingBuilder(this)
            .setTitle(TranslationManager.getTranslationByKey("profile.alert.logOut", R.string.profile_alert_logOut))
            .setContent(
                TranslationManager.getTranslationByKey("profile.alertContent.logOut", R.string.profile_alertContent_logOut) + "\uD83E\uDD7A "
            )
            .setConfirmText(TranslationManager.getTranslationByKey("static.common.logOut", R.string.static_common_logOut).uppercase(Locale.ROOT))
            .setConfirmBackground(AppCompatResources.getDrawable(con,R.drawable.shape_rectangle_black))
            .setConfirmTextColor(ContextCompat.getColor(mActivity, R.color.white_color))
            .setConfirmTextStyle(1)
            .setPositiveClickListener { dialog: Dialog, v: View? ->
                dialog.dismiss()
                KakaoLoginManager.logoutKakao()
                viewModel.logOut()
            }
            .setCancelText(TranslationManager.getTranslationByKey("order.cancel.no", R.string.order_cancel_no).uppercase(Locale.ROOT))
            .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_333333))
            .setCancelTextStyle(2)
            .setCancelBackground(null)
            .setCancelClickListener { dialog: Dialog, v: View? ->
                dialog.dismiss()
            }
            .build().show()
    }

    /**
     * Reads the display names from MMKVSettingHelper. It runs at start-up and again on each
     * TranslationEvent.
     */
    fun refreshUserInfo() {
        binding.tvCountryRegion.text = MMKVSettingHelper.getInstance().countryName
        binding.tvCurrency.text = MMKVSettingHelper.getInstance().currencyName
        binding.tvLanguage.text = MMKVSettingHelper.getInstance().languageName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishSelf(event: FinishSelfEvent) {
        // Posts FinishEvent2, then routes to "/cider/main" with the loading transition.
        EventBus.getDefault().post(FinishEvent2())
        RouterManager.getInstance().build("/cider/main")
            .withTransition(
                R.anim.loading_in,
                R.anim.loading_out
            )
            .navigation(this, object : NavCallback() {
                // This screen is finished only in onArrival, so it stays open unless the
                // navigation reaches its target.
                override fun onArrival(postcard: Postcard) {
                    finish()
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginQuitResult(event: LoginQuitEvent) {
        // The event decides whether this screen closes or just redraws its login views.
        if (event.shouldFinish()) {
            finish()
        } else {
            updateLoginViews()
        }
    }

    /**
     * Supplies the view binding to BaseVMActivity.
     */
    override fun initBinding(layoutInflater: LayoutInflater): AcSettingBinding {
        return AcSettingBinding.inflate(layoutInflater)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables the top-right icon, which opens the QR scan route.
        setTopRightView(true, false)
        topBar.setTopRightIcon(R.mipmap.ic_scan) { v: View? ->
            RouterManager.getInstance().build("/cider/qrcode_scan").navigation()
        }
        setTopBarTitle("static.common.settings", R.string.static_common_settings)
        initView()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Uses up the flag raised by refreshLoginData so the views are refreshed once.
        if (loginRefreshPending) {
            loginRefreshPending = false
            updateLoginViews()
        }
    }

    override fun refreshLoginData() {
        // Only records that a refresh is due; the views are updated in onResume.
        loginRefreshPending = true
    }

    override fun startObserver() {
        // The loading indicator is hidden whatever the outcome. A successful call with isSuccess
        // true posts CartUpdatedEvent and runs logOut(). A successful call with a null bean or
        // isSuccess not true only shows a toast. A failed call posts CartUpdatedEvent and keeps
        // the user logged in locally.
        viewModel.logOutResult.observe(this) { result ->
            hideLoading()
            if (result.status == DataStatus.SUCCESS) {
                val logOutBean = result.data as LogOutBean?
                if (logOutBean != null && logOutBean.isSuccess == true) {
                    EventBus.getDefault().post(CartUpdatedEvent())
                    logOut()
                } else {
                    ToastUtils.showShortToast("Logout Failed")
                }
            } else {
                EventBus.getDefault().post(CartUpdatedEvent())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCountryLanguageCurrency(event: TranslationEvent) {
        // The fonts are reapplied from the content root down, then the labels are refreshed and
        // the cart info is reloaded.
        FontsTextView.applyFontsRecursively(findViewById(android.R.id.content))
        refreshUserInfo()
        CartInfoLoader.loadCartInfo()
    }
}
