/*
 * Settings screen that shows the stored country, currency and language, sends each row tap to
 * another screen through ARouter, and switches between a logged-in block and a log-in button.
 * setInOrOutRefresh reads HttpConfig's isLogin to decide which block is visible. It runs on
 * create, after a confirmed logout, on a LoginQuitEvent with a false state, and on resume once
 * refreshLoginData has set isRefreshUI. Logging out passes through three steps in order: signOut's
 * confirmation dialog, then logout's network call, then logoutSuccess, which clears local login
 * state and opens the login screen. EventBus handlers react to locale changes, login quits and
 * main-screen restarts.
 */
package com.solneno.ui.activity.settings

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import cider.lib.utils.ViewExpandKt.preventFastClick

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.base.BaseInteractor
import com.solneno.base.BaseView
import com.solneno.base.CiderGlobalManager
import com.solneno.core.CiderApplication
import com.solneno.core.HttpConfig
import com.solneno.databinding.AcSettingBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CRMPushReportPointManager
import com.solneno.manager.CiderABBusiness
import com.solneno.manager.KakaoLoginManager
import com.solneno.manager.ReportPointManager
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.kt.LogOutBean
import com.solneno.ui.event.CountryLanguageCurrencyEvent
import com.solneno.ui.event.FinishMainEvent
import com.solneno.ui.event.LoginQuitEvent
import com.solneno.ui.event.RestartMainEvent
import com.solneno.ui.event.UpdateBagNumEvent
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.LoginUtil
import com.solneno.utils.ToastUtil
import com.solneno.utils.productdetail.CartInfoNotifyUtils
import com.solneno.widget.dialog.ForceBlockingDialog
import com.solneno.widget.fonts.FontsTextView
import com.microsoft.clarity.Clarity

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsNewActivity : BaseBindingActivity<AcSettingBinding>() {
    /**
     * Set by refreshLoginData and consumed once in onResume, so a login change made while this
     * screen is in the background redraws the login section when the user returns.
     */
    private var isRefreshUI = false

    /**
     * Filled from the intent extra of the same name when ARouter injects this activity, and handed
     * back through getIsAppStartRouter; it stays null when the extra is absent.
     */
    @JvmField
    @Autowired
    var isAppStartRouter: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopRightView(
            true,
            false
        )
        topBar.setTopRightIcon(R.mipmap.icon_me_scan) {
            ARouter.getInstance().build("/cider/qrcode_scan").navigation()
        }

        setTopBarTitle(
            "static.common.settings",
            R.string.page_title_settings
        )
        initView()
        initListener()
    }

    override fun initBinding(inflater: LayoutInflater): AcSettingBinding {
        return AcSettingBinding.inflate(inflater)
    }

    private fun initView() {
        updateCountryCurrencyLanguage()
        binding.tvVersion.text = "3.18.5"
        setInOrOutRefresh()
        // The message-settings row and its divider are toggled as a pair, so they are shown only
        // while the feature gate is on.
        if (CiderABBusiness.getInstance().getFeatureGate("message_settings_entry")) {
            binding.clMessageSettingsDiv.visibility = View.VISIBLE
            binding.clMessageSettings.visibility = View.VISIBLE
        } else {
            binding.clMessageSettingsDiv.visibility = View.GONE
            binding.clMessageSettings.visibility = View.GONE
        }
    }

    /**
     * 初始化点击事件
     */
    private fun initListener() {
        //国家、地区
        binding.clCountryRegion.setOnClickListener { v: View? ->
            ReportPointManager.getInstance().reportAccountCenterItemClick("CountryRegion")
            ARouter.getInstance().build("/cider/changeCountryRegion").navigation()
        }
        //货币
        binding.clCurrencyContainer.setOnClickListener { v: View? ->
            ReportPointManager.getInstance().reportAccountCenterItemClick("Currency")
            ARouter.getInstance().build("/user/currency")
                    .navigation()
        }
        //语言
        binding.clLanguageContainer.setOnClickListener { v: View? ->
            ReportPointManager.getInstance().reportAccountCenterItemClick("Language")
            ARouter.getInstance().build("/user/language").navigation()
        }
        //地址簿
        binding.clAddressBookContainer.setOnClickListener { v: View? ->
            ReportPointManager.getInstance().reportAccountCenterItemClick("AddressBook")
            ARouter.getInstance().build("/user/address").navigation()
        }
        //账户安全
        binding.clAccountSecurityContainer.setOnClickListener { v: View? ->
            if (HttpConfig.getInstance().isLogin) {
                ReportPointManager.getInstance().reportAccountCenterItemClick("AccountSecurity")
                ARouter.getInstance().build("/user/accountSecurity").navigation()
            } else {
                ActivityJumpUtil.jumpLoginActivity(mActivity)
            }
        }
        //关于cider
        binding.clAboutCiderContainer.setOnClickListener { v: View? ->
            ARouter.getInstance().build("/cider/about_cider").navigation()
        }
        //退出登录
        binding.clLogOutContainer.preventFastClick(2000, listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                ReportPointManager.getInstance().reportAccountCenterItemClick("LogOut")
                // The click is reported even for a guest, but only a logged-in user gets the
                // confirmation dialog; for a guest the tap does nothing more.
                if (HttpConfig.getInstance().isLogin) {
                    signOut()
                }
            }
        })
        //去登录
        binding.tvLogInBtn.setOnClickListener { v: View? ->
            ReportPointManager.getInstance().reportAccountCenterItemClick("LogIn")
            ActivityJumpUtil.jumpLoginActivity(mActivity)
        }
        binding.tvLogInBtn.toUpperCase()
        //消息设置
        binding.clMessageSettings.preventFastClick(1500, listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                ReportPointManager.getInstance().reportAccountCenterItemClick("MessageSettings")
                // Payment options below follows the same pattern: the click is reported first,
                // then guests are sent to login instead of opening the page.
                if (HttpConfig.getInstance().isLogin) {
                    ActivityJumpUtil.jumpMessageSettings(
                        "Settings",
                        "Message Settings"
                    )
                } else {
                    ActivityJumpUtil.jumpLoginActivity(mActivity)
                }
            }
        })
        //意见反馈
        binding.clFeedback.preventFastClick(1500, listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                ActivityJumpUtil.jumpFeedback(mActivity)
            }
        })
        //paymentOptions
        binding.clPaymentOptions.preventFastClick(1500, listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                ReportPointManager.getInstance().reportAccountCenterItemClick("PaymentOptions")
                if (HttpConfig.getInstance().isLogin) {
                    ARouter.getInstance().build("/user/paymentOptions").navigation()
                } else {
                    ActivityJumpUtil.jumpLoginActivity(mActivity)
                }
            }
        })
        // An empty or null config value hides the privacy row and attaches no listener; any other
        // value is passed as-is to the web view screen on tap.
        var appConfigValue = AppConfigPresenter.getAppConfigValue("K_USER_PRIVATE_POLICY")
        if ( TextUtils.isEmpty(appConfigValue)) {
            binding.clPrivacyPolicy.visibility = View.GONE
        } else {
            binding.clPrivacyPolicy.preventFastClick(1500, listener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    ActivityJumpUtil.jumpWebViewActivity(appConfigValue)
                }
            })
        }
    }

    /**
     * 刷新界面
     */
    private fun setInOrOutRefresh() {
        // Exactly one of the logged-in container and the log-in button is visible, chosen from the
        // isLogin flag at the moment of the call.
        val cider = HttpConfig.getInstance()
        if (cider.isLogin) {
            binding.llLoginVisibleContainer.visibility =
                View.VISIBLE
            binding.tvLogInBtn.visibility = View.GONE
        } else {
            binding.llLoginVisibleContainer.visibility = View.GONE
            binding.tvLogInBtn.visibility = View.VISIBLE
        }
    }

    /**
     * 更新国家、货币、语言
     */
    private fun updateCountryCurrencyLanguage() {
        // The names are read again from MMKVSettingHelper on every call rather than cached, so
        // calling this after a change shows the new values.
        binding.tvCountryRegion.text = MMKVSettingHelper.getInstance().countryCodeName
        binding.tvCurrency.text = MMKVSettingHelper.getInstance().currencyName
        binding.tvLanguage.text = MMKVSettingHelper.getInstance().languageName
    }

    /**
     * 切换国家地区
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCountryLanguageCurrency(event: CountryLanguageCurrencyEvent) {
        // Fonts are reapplied to every view under the content root before the labels are refreshed
        // and the cart data is reloaded.
        FontsTextView.applyFontsRecursively(findViewById(android.R.id.content))
        updateCountryCurrencyLanguage()
        CartInfoNotifyUtils.refreshCartInfoData()
    }

    private fun signOut() {
        // Each dialog text is looked up by translation key together with a string resource. Only
        // the OK button leads on, and it dismisses the dialog before logout starts the request;
        // cancel just closes the dialog.
        ForceBlockingDialog.Builder(this)
            .setTitle(
                TranslationManager.getInstance().getTranslationByKey("profile.alert.logOut"
                    , R.string.do_you_want_to_log_out
                )
            )
            .setContentText(
                TranslationManager.getInstance().getTranslationByKey(
                    "profile.alertContent.logOut",
                    R.string.we_are_gonna_miss_you
                ) + "\uD83E\uDD7A "
            )
            .setOKBtnText(
                TranslationManager.getInstance()
                .getTranslationByKey("static.common.logOut", R.string.log_out)
                .uppercase(Locale.ROOT)
            )
            .setOKBtnBackground(
                AppCompatResources.getDrawable(
                    con,
                    R.drawable.bg_btn_select_red
                )
            )
            .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.white))
            .setOkTextFont(1)
            .setOKBtnListener { dialog, _ ->
                dialog.dismiss()
                logout()
            }
            .setCancelBtnText(
                TranslationManager.getInstance()
                    .getTranslationByKey("order.cancel.no", R.string.no_thanks)
                    .uppercase(Locale.ROOT)
            )
            .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack))
            .setCancelTextFont(2)
            .setCancelBtnBackground(null)
            .setCancelBtnListener { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * 用户退出登录
     */
    private fun logoutSuccess() {
        // This runs only after the server reports success. The CRM logout report goes out before
        // isLogin is cleared, and the local state and user params are reset before the login
        // screen opens.
        CRMPushReportPointManager.getInstance().reportLogout()
        HttpConfig.getInstance().isLogin = false
        LoginUtil.refreshLoginEvent(false, "", false)
        setInOrOutRefresh()
        // A throwaway interactor is created only to request the home-page new-customer notice
        // popup.
        val presenter: BaseInteractor<*> = BaseInteractor<BaseView>()
        presenter.updateNoticePopup("HOME_PAGE", "NEW_CUSTOMER")
        CiderGlobalManager.getInstance().resetUserParams()
        ActivityJumpUtil.jumpLoginActivity(mActivity)
        // Every tracked Flutter activity is finished, and then the tracked list is cleared so the
        // finished activities are not referenced again.
        for (flutterActivity in CiderApplication.getFlutterActivities()) {
            flutterActivity.finish()
        }
        CiderApplication.cleanFlutterActivities()
        // The Clarity custom user id is reset to "0" only when Clarity was initialized.
        if (CiderGlobalManager.getInstance().isClarityInited) {
            Clarity.setCustomUserId("0")
        }
    }

    fun logout() {
        // The loading indicator shown here is hidden on both the error and the success path.
        showLoading()
        KakaoLoginManager.logoutKakao()
        NetworkManagerKt.logOut(this, object : CiderObserver<LogOutBean>() {
            // On a request error the bag count is refreshed, but login state is left unchanged, so
            // the user stays logged in.
            override fun onCustomError(re: ResultException) {
                hideLoading()
                EventBus.getDefault().post(UpdateBagNumEvent())
            }

            override fun onNext(bean: LogOutBean) {
                hideLoading()
                // isSuccess is nullable, and null is handled like false: the failure toast appears
                // and the session is kept.
                if (bean.isSuccess == true) {
                    EventBus.getDefault().post(UpdateBagNumEvent())
                    logoutSuccess()
                } else {
                    ToastUtil.showToast("Logout Failed")
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginQuitResult(event: LoginQuitEvent) {
        // A true state closes the settings screen, while false redraws the login section in place.
        if (event.isState) {
            finish()
        } else {
            setInOrOutRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishSelf(event: RestartMainEvent?) {
        // FinishMainEvent is posted before the new main activity is launched. This screen finishes
        // only in onArrival, so it stays open if navigation never arrives.
        EventBus.getDefault().post(FinishMainEvent())
        ARouter.getInstance().build("/cider/mainActivity")
            .withTransition(R.anim.fade_in_200, R.anim.fade_out_200)
            .navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    finish()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        if (isRefreshUI) {
            isRefreshUI = false
            setInOrOutRefresh()
        }
    }

    override fun refreshLoginData() {
        // This only flags the refresh; the actual redraw waits for the next onResume.
        isRefreshUI = true
    }

    override fun getIsAppStartRouter(): String? {
        return isAppStartRouter
    }
}
