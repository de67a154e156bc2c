/*
 * Shows the account's sign-in methods and lets the user add, verify or change the email and phone,
 * link Google, Facebook, Kakao or Klarna accounts, and open account deletion. A successful
 * viewModel.loadBindMethods result reaches startObserver, which passes it to refreshBindMethods;
 * that splits the methods into the email and phone rows and the list shown by
 * ThirdLoginMethodAdapter. Clicks then go to onClick for the fixed buttons and to onItemClick for
 * list rows. Every third-party flow ends in viewModel.bindAccount, either at once with a cached
 * token or later through onActivityResult, a Kakao callback or an EventBus KlarnaTokenEvent.
 * onClick sets isVerifying before a code is requested, and the code-result observers read it when
 * they open the verification screen.
 */
package com.solneno.ui.activity.settings.account

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcAccountSecurityBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.KakaoLoginManager
import com.solneno.manager.KlarnaSignInManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.ui.bean.kt.AllBindMethods
import com.solneno.ui.bean.kt.BindMethod
import com.solneno.ui.bean.kt.KlarnaParamsBean
import com.solneno.ui.bean.kt.MethodExtendBean
import com.solneno.utils.sign.Base64Encoder
import com.solneno.widget.dialog.TransInfoDialog
import com.solneno.widget.fonts.FontsTextView
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson

import app.util.SafeValues
import app.comments.BindEvent
import app.comments.FinishEvent2
import app.comments.FinishSelfEvent
import com.solneno.ui.event.KlarnaTokenEvent
import app.comments.RebindEvent
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.Logger2
import app.util2.ToastUtils

import com.alibaba.android.arouter.launcher.ARouter

import com.facebook.CallbackManager
import com.facebook.FacebookCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * The extras value on the route is handed to ARouter unchanged. The class listens for row child
 * clicks from the third-party adapter and for plain view clicks on the email, phone, delete and
 * tip views.
 */
@Route(path = "/user/accountSecurity", extras = 10000)
class AccountSecurityActivity : BaseVMActivity<AccountSecurityViewModel, AcAccountSecurityBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<BindMethod>, View.OnClickListener {

    /**
     * Holds the last EMAIL entry found by refreshBindMethods. It is only ever overwritten, never
     * cleared, so a reload whose response has no EMAIL entry keeps the previous one.
     */
    private var emailMethod: BindMethod? = null
    private var phoneMethod: BindMethod? = null
    /**
     * Rebuilt on every refresh and null until the first successful load. It is passed as a
     * Parcelable to the add-phone and phone verification screens.
     */
    private var phoneVerificationRules: VerificationRuleBean? = null
    /**
     * Taken from edmShowCheckbox in the loaded data. It is forwarded under the "show_edg" key to
     * the add-email and email verification screens.
     */
    private var showEdmCheckbox = false

    @JvmField
    @Autowired(name = "isAppStartRouter")
    var isAppStartRouter: String? = null

    override fun getIsAppStartRouter(): String? {
        return isAppStartRouter
    }

    /**
     * Evaluates to 4096. It only matches the Google sign-in result in onActivityResult, where the
     * parameter of the same name hides it, so this@AccountSecurityActivity is used there.
     */
    private val requestCode = 1 shl 12
    // 请求码

    private val thirdLoginMethod: MutableList<BindMethod> = arrayListOf()
    /**
     * Created on the first refresh that reaches refreshBindMethods. Later refreshes only submit a
     * new list to it.
     */
    private var thirdLoginAdapter: ThirdLoginMethodAdapter? = null
    private var googleSignInClient: GoogleSignInClient? = null
    private var callbackManager: CallbackManager? = null

    private var methodExtend: MethodExtendBean? = null

    /**
     * True when a code is requested for a value that is already set, which is the change flow, and
     * false for adding or first-time email verification. The code observers pass it on as
     * REBIND_VERIFY.
     */
    private var isVerifying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopRightView(false, false)
        setTopBarTitle("userCenter.setting.accountSecurity", 2131951666)
        initView()
    }

    private fun initView() {
        // The Google client and the Facebook callback manager are built here first, because
        // loginWithGoogle and onActivityResult dereference them with !!.
        initSignIn()
        viewModel.loadBindMethods()
        binding.tvReBindEmail.setOnClickListener(this)
        binding.tvReBindPhone.setOnClickListener(this)
        binding.btnDeleteAccount.setOnClickListener(this)
        binding.tvPrivateEmailTips.setOnClickListener(this)
        // The Apple private-relay tip stays hidden until the bind-methods observer finds a relay
        // address.
        binding.tvPrivateEmailTips.visibility = View.GONE

    }

    /**
     * Reacts only to rows whose bind is exactly false, so bound rows and rows with a null bind do
     * nothing. The type is matched by exact string, and any type other than these four is ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<BindMethod, *>, view: View, position: Int) {
        val bindMethod = adapter.getItem(position) ?: return
        if (bindMethod.bind == false) {
            if (TextUtils.equals(bindMethod.type, "GOOGLE")) {
                loginWithGoogle()
            } else if (TextUtils.equals(bindMethod.type, "FACEBOOK")) {
                loginWithFacebook()
            } else if (TextUtils.equals(bindMethod.type, "KAKAO")) {
                loginWithKakao()
            } else if (TextUtils.equals(bindMethod.type, "KLARNA")) {
                loginWithKlarna()
            }
        }
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcAccountSecurityBinding {
        return AcAccountSecurityBinding.inflate(layoutInflater)
    }

    override fun startObserver() {
        viewModel.bindMethodsResult.observe(this) {
            // On a successful load, methodExtend is replaced even when the method list is empty.
            // On failure it keeps its previous value and the third-party section is hidden.
            if (it.status == DataStatus.SUCCESS) {
                methodExtend = it.data?.methodExtend
                if (!it.data?.methods.isNullOrEmpty()) {
                    binding.llThirdLoginMethods.visibility = View.VISIBLE
                    refreshBindMethods(it.data)
                    if (emailMethod?.value.isNullOrEmpty()
                        || emailMethod?.value?.contains("@privaterelay.appleid.com") == false) {
                        binding.tvPrivateEmailTips.visibility = View.GONE
                    } else {
                        binding.tvPrivateEmailTips.visibility = View.VISIBLE
                    }
                } else {
                    binding.llThirdLoginMethods.visibility = View.GONE
                }
            } else {
                binding.llThirdLoginMethods.visibility = View.GONE
            }
        }
        viewModel.emailCodeResult.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                // The server's ttl becomes left_time, the countdown on the verification screen.
                val ttl = it.data?.ttl

                // The stored email value is sent as the account, since this screen has no email
                // input.
                val account = emailMethod?.value
                ARouter.getInstance().build("/user/bindVerificationCode")
                    .withString("third_source", "EMAIL")
                    .withString("EMAIL", account)
                    .withBoolean("HAS_RECEIVE", false)
                    .withInt("left_time", SafeValues.intOrZero(ttl))
                    .withBoolean("show_edg", showEdmCheckbox)
                    .withBoolean("REBIND_VERIFY", isVerifying)
                    .navigation()
            } else {
                ToastUtils.showShortToast(it.error?.msg)
            }
        }
        viewModel.phoneCodeResult.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                val ttl = it.data?.ttl
                // The number is read back from tvPhone, which refreshBindMethods fills with
                // phoneMethod.value when the phone is bound.
                val bindPhone = binding.tvPhone.text.toString()
                ARouter.getInstance().build("/user/bindVerificationCode")
                    .withString("third_source", "PHONE")
                    .withString("PHONE", bindPhone)
                    .withInt("left_time", SafeValues.intOrZero(ttl))
                    .withParcelable("phone_verification_rules", phoneVerificationRules)
                    .withBoolean("REBIND_VERIFY", isVerifying)
                    .navigation()
            } else {
                ToastUtils.showShortToast(it.error?.msg)
            }
        }
        // Every successful bindAccount shows the server's text and reloads the methods, which runs
        // refreshBindMethods again and updates the rows.
        viewModel.bindSuccessResult.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                ToastUtils.showShortToast(it.data?.successText)
                viewModel.loadBindMethods()
            } else {
                ToastUtils.showShortToast(it.error?.msg)
            }
        }
    }

    private fun loginWithFacebook() {
        // An unexpired cached token is bound straight away. Otherwise Facebook login starts, and
        // its result comes back through callbackManager in onActivityResult to the callback
        // registered in initSignIn.
        val accessToken: AccessToken? = AccessToken.getCurrentAccessToken()
        if (accessToken != null && !accessToken.isExpired) {
            viewModel.bindAccount("FACEBOOK", thirdToken = accessToken.token.toString())
        } else {
            LoginManager.getInstance().logInWithReadPermissions(mActivity, null)
        }
    }

    private fun loginWithGoogle() {
        // A previously signed-in Google account is bound with its ID token at once. Otherwise the
        // sign-in intent is launched with requestCode, and onActivityResult handles the answer.
        val googleAccount = GoogleSignIn.getLastSignedInAccount(mActivity)
        if (googleAccount != null) {
            Logger2.logLocation("\u5df2\u7ecf\u6388\u6743 GoogleSignInAccount--->" + googleAccount.email)
            viewModel.bindAccount("GOOGLE", thirdToken = googleAccount.idToken.toString())
        } else {
            val signInIntent: Intent = googleSignInClient!!.signInIntent
            startActivityForResult(signInIntent, requestCode)
        }
    }

    private fun loginWithKakao() {
        // The Kakao manager returns the token through this lambda. onKakaoToken then binds it.
        KakaoLoginManager.validateTokenThenLogin(mActivity) { oauthToken: String? ->
            this.onKakaoToken(oauthToken)
        }
    }

    private fun loginWithKlarna() {
        // Klarna sign-in needs methodExtend from a successful load, so a click before that does
        // nothing. The tokens come back later as a KlarnaTokenEvent handled by getKlarnaToken.
        if (null != methodExtend) {
            val scope = SafeValues.nonNullString(methodExtend?.KLARNA?.scope)
            val clientId = SafeValues.nonNullString(methodExtend?.KLARNA?.clientId)
            val account = SafeValues.nonNullString(methodExtend?.KLARNA?.account)
            KlarnaSignInManager.getInstance().startSignIn(mActivity, scope, clientId, account)
        }
    }

    private fun navigateDeleteAccount() {
        ARouter.getInstance().build("/user/deleteAccount").navigation()
    }

    private fun onKakaoToken(token: String?) {
        // A null or empty token ends the flow with no message.
        if (token.isNullOrEmpty()) return
        viewModel.bindAccount("KAKAO", thirdToken = token)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishBindEvent(event: BindEvent) {
        if (event.isSuccess) {
            if (!event.message.isNullOrEmpty()) {
                showFinishBindDialog(event.message)
            }
            viewModel.loadBindMethods()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishRebindEvent(event: RebindEvent) {
        if (event.isSuccess) {
            // A successful change on another screen shows the relink tip and refreshes the rows.
            ToastUtils.showShortToast(TranslationManager.getTranslation("accountSecurity.relink.tips"))
            viewModel.loadBindMethods()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishSelf(event: FinishSelfEvent?) {
        // FinishEvent2 is posted first, then the main route opens. This screen finishes only in
        // onArrival, so it stays open if the navigation never arrives.
        EventBus.getDefault().post(FinishEvent2())
        ARouter.getInstance().build("/cider/main")
            .withTransition(R.anim.pop_main_activity_enter_0043, R.anim.pop_main_activity_exit_0045)
            .navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    finish()
                }
            })
    }

    // 处理klarna的登录回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getKlarnaToken(event: KlarnaTokenEvent) {
        // The six Klarna token fields are packed into KlarnaParamsBean and serialized to JSON with
        // Gson. The JSON bytes are Base64-encoded and sent as thirdToken, along with the Klarna
        // account from methodExtend.
        val klarnaParamsBean = KlarnaParamsBean(event.accessToken, event.expiresIn, event.idToken,
            event.refreshToken, event.scope, event.tokenType)
        val account = SafeValues.nonNullString(methodExtend?.KLARNA?.account)
        val b64Json = Base64Encoder.encode(Gson().toJson(klarnaParamsBean).toByteArray())
        viewModel.bindAccount("KLARNA", account, thirdToken = b64Json)
    }

    /**
     * 处理Activity的回调，主要用于Facebook和Google三方登录
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook callback manager sees every activity result first. Only results whose
        // request code matches requestCode are treated as Google sign-in.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == this@AccountSecurityActivity.requestCode) {
            Logger2.logLocation("requestCode="+this@AccountSecurityActivity.requestCode)
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed. When the account has no ID
                // token, nothing is bound and no message is shown.
                val account = task.getResult(ApiException::class.java)
                val type = account.idToken
                if (type != null) {
                    Logger2.logLocation("GoogleSignInAccount IdToken received")
                    viewModel.bindAccount("GOOGLE", thirdToken = type)
                }
            } catch (e: ApiException) {
                ToastUtils.showShortToast("signInResult:failed code=" + e.statusCode)
                // A toast with the code appears in every failure case. The code only decides what
                // gets logged: 12501 is logged as a cancel, and any other code as a failure.
                if (e.statusCode == 12501) {
                    Logger2.logLocation("cancel login")
                } else {
                    Logger2.logLocation("signInResult:failed code=" + e.statusCode)
                }
            }
        }
    }


    /**
     * Turns one load result into screen state: phone rules, the email and phone rows, the
     * third-party list and the checkbox flag.
     */
    fun refreshBindMethods(allBindMethods: AllBindMethods?) {
        val verificationRuleBean = VerificationRuleBean()
        verificationRuleBean.verificationRules = allBindMethods?.phoneVerificationRules
        verificationRuleBean.topCountriesRules = allBindMethods?.topCountriesRules
        phoneVerificationRules = verificationRuleBean

        // The list is cleared so that a reload does not add rows twice. emailMethod and
        // phoneMethod are not reset here.
        thirdLoginMethod.clear()
        allBindMethods?.methods?.forEach {
            if (TextUtils.equals(it.type, "EMAIL")) {
                emailMethod = it
            } else if (TextUtils.equals(it.type, "PHONE")) {
                phoneMethod = it
            } else if (TextUtils.equals(it.type, "GOOGLE")) {
                // Each supported third-party type gets fixed logo and name values before it is
                // listed. Types other than these four, EMAIL and PHONE are dropped.
                it.logo = 2131755488
                it.name = 2131952193
                thirdLoginMethod.add(it)
            } else if (TextUtils.equals(it.type, "FACEBOOK")) {
                it.logo = 2131755487
                it.name = 2131952143
                thirdLoginMethod.add(it)
            } else if (TextUtils.equals(it.type, "KAKAO")) {
                it.logo = 2131755489
                it.name = 2131952246
                thirdLoginMethod.add(it)
            } else if (TextUtils.equals(it.type, "KLARNA")) {
                it.logo = 2131755490
                it.name = 2131952525
                thirdLoginMethod.add(it)
            }
        }
        // The email row has three states. With no value the button offers "add" and shows
        // pointText. An unverified value offers "verify now" with pointText. Any other value
        // offers "change".
        if (null != emailMethod) {
            binding.llEmail.visibility = View.VISIBLE
            if (!emailMethod?.value.isNullOrEmpty()) {
                if (emailMethod?.verified == false) {
                    binding.tvEmail.visibility = View.VISIBLE
                    binding.tvEmailTips.visibility = View.VISIBLE
                    binding.tvEmail.text = emailMethod?.value
                    binding.tvEmailTips.setText(emailMethod?.pointText)
                    binding.tvReBindEmail.setTextOrResource("setting.accountSecurity.verifyNow",
                        2131951671)
                    binding.tvReBindEmail.setBackgroundResource(2131231566);
                    binding.tvReBindEmail.setTextColor(ContextCompat.getColor(this, 2131099746));
                } else {
                    binding.tvEmail.visibility = View.VISIBLE
                    binding.tvEmailTips.visibility = View.GONE
                    binding.tvEmail.text = emailMethod?.value
                    binding.tvReBindEmail.setTextOrResource("conaccountSecurity.relink.change",
                        2131951669)
                    binding.tvReBindEmail.setBackgroundResource(2131231567);
                    binding.tvReBindEmail.setBackgroundResource(2131231566);
                    binding.tvReBindEmail.setTextColor(ContextCompat.getColor(this, 2131099746));
                }
            } else {
                binding.tvEmail.visibility = View.GONE
                binding.tvEmailTips.visibility = View.VISIBLE
                binding.tvEmailTips.setText(emailMethod?.pointText)
                binding.tvReBindEmail.setTextOrResource("static.common.add",
                    2131951673)
                binding.tvReBindEmail.setBackgroundResource(2131231566);
                binding.tvReBindEmail.setTextColor(ContextCompat.getColor(this, 2131099746));
            }
        } else {
            binding.llEmail.visibility = View.GONE
        }
        // A phone with bind false offers "add" with pointText. If bind is true or null, the row
        // shows the number with a "change" button.
        if (null != phoneMethod) {
            binding.llPhone.visibility = View.VISIBLE
            if (phoneMethod?.bind == false) {
                binding.tvPhone.visibility = View.GONE
                binding.tvPhoneTips.visibility = View.VISIBLE
                binding.tvReBindPhone.visibility = View.VISIBLE
                binding.tvReBindPhone.setTextOrResource("static.common.add",
                    2131951673)
                binding.tvPhoneTips.setText(phoneMethod?.pointText)
            } else {
                binding.tvPhone.visibility = View.VISIBLE
                binding.tvPhoneTips.visibility = View.GONE
                binding.tvReBindPhone.visibility = View.VISIBLE
                binding.tvReBindPhone.setTextOrResource("conaccountSecurity.relink.change",
                    2131951669)
                binding.tvPhone.text = phoneMethod?.value
            }
        } else {
            binding.llPhone.visibility = View.GONE
        }
        // On the first refresh the adapter is created and the divider and adapter are attached
        // once; later calls only submit. toList passes a copy, so clearing thirdLoginMethod on the
        // next refresh does not touch the submitted list.
        thirdLoginAdapter?.let {
            it.submitList(thirdLoginMethod.toList())
        } ?: run {
            thirdLoginAdapter = ThirdLoginMethodAdapter()
            thirdLoginAdapter?.submitList(thirdLoginMethod.toList())
            // Taps on a row's llThirdLogin view go to onItemClick with the row position.
            thirdLoginAdapter?.addOnItemChildClickListener(R.id.llThirdLogin, this)
            val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(this, 2131231347)
            if (null != drawable) {
                divider.setDrawable(drawable)
            }
            binding.rvThirdLogin.addItemDecoration(divider)
            binding.rvThirdLogin.adapter = thirdLoginAdapter
        }
        // Stored last. A missing edmShowCheckbox becomes false.
        showEdmCheckbox = SafeValues.booleanOrFalse(allBindMethods?.edmShowCheckbox)
    }

    /**
     * Email and phone clicks either open an add screen or request a code. The code result then
     * arrives in startObserver, which opens the verification route.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvReBindPhone -> {
                // 手机号处理逻辑
                if (phoneMethod?.value.isNullOrEmpty()) {
                    // With no number on record, the add-phone screen opens and no code is sent.
                    // Otherwise a code goes to the existing number, and REBIND_VERIFY will be
                    // true.
                    isVerifying = false
                    ARouter.getInstance().build("/user/addPhone")
                        .withParcelable("phone_verification_rules", phoneVerificationRules)
                        .navigation()
                } else {
                    isVerifying = true
                    val phone = phoneMethod?.value.toString()
                    viewModel.sendPhoneCode(phone, "", "")
                }
            }

            R.id.tvReBindEmail -> {
                // 邮箱处理逻辑
                if (emailMethod?.value.isNullOrEmpty()) {
                    // A value whose verified flag is null matches none of these branches, so the
                    // click does nothing. An unverified email sends a first-time verification
                    // code, and a verified one starts the change flow.
                    isVerifying = false
                    ARouter.getInstance().build("/user/addEmail")
                        .withBoolean("show_edg", showEdmCheckbox)
                        .navigation()
                } else if (emailMethod?.verified == false) {
                    isVerifying = false
                    viewModel.sendEmailCode(SafeValues.nonNullString(emailMethod?.value), isVerifying)
                } else if (emailMethod?.verified == true) {
                    isVerifying = true
                    viewModel.sendEmailCode(emailMethod?.value.toString(), isVerifying)
                }
            }

            R.id.btnDeleteAccount -> {
                TrackingFacade.getInstance().trackPreferenceView("VerifyEmail")

                navigateDeleteAccount()
                // This screen closes right after the delete-account route is requested.
                finish()
            }

            R.id.tvPrivateEmailTips -> {
                TrackingFacade.getInstance().trackCheckoutView()
                // The popup appears below the tip, 240dp wide, with an empty title and the
                // translated private-email text.
                CiderDialogManager.getInstance().createTextPopupBelow(binding.tvPrivateEmailTips, "", TranslationManager.getTranslation(
                    "accountSecurity.apple.privateemail.tips"), AppUtils.dpToPx(240f));
            }
        }
    }

    /**
     * Builds a Google client that requests the email and an ID token for the client id held in the
     * string resource, then signs it out. It also logs out of Facebook and registers a callback
     * that binds on success, ignores a cancel and logs errors.
     */
    fun initSignIn() {
        // Build a GoogleSignInClient with the options specified by gso.

        val gso: GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken(getString(2131953287))
                .build()
        googleSignInClient = GoogleSignIn.getClient(mActivity, gso)
        googleSignInClient?.signOut()

        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().logOut()
        LoginManager.getInstance()
            .registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        viewModel.bindAccount("FACEBOOK", thirdToken = loginResult.accessToken.token)
                    }

                    override fun onCancel() {
                    }

                    override fun onError(exception: FacebookException) {
                        Logger2.logLocation(exception.toString())
                    }
                }) // 注册返回监听事件
    }

    /**
     * Shows the success message in bold-font 18dp black text, with a 20dp bottom margin, inside a
     * translated info dialog.
     */
    fun showFinishBindDialog(successText: String?) {
        val infoBuild = TransInfoDialog.TransInfoBuilder(this)

        val container = LinearLayout(this)
        container.orientation = LinearLayout.VERTICAL

        val tvMessage = FontsTextView(this)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = AppUtils.dpToPx(20f)
        tvMessage.setTextFont(1)
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        tvMessage.text = successText
        tvMessage.layoutParams = params
        tvMessage.setTextColor(Color.BLACK)
        container.addView(tvMessage)
        infoBuild.setContentView(container)
        infoBuild.setConfirmText(TranslationManager.getTranslationOrResource("profile.completeModelButton", 2131952747))
        // The confirm button and the cancel button both only dismiss the dialog. The methods are
        // reloaded separately by finishBindEvent.
        infoBuild.setPositiveClickListener { dialog: Dialog?, view: View? ->
            infoBuild.dismiss()
        }

        infoBuild.setCancelBtnListener { dialog: Dialog?, view: View? ->
            infoBuild.dismiss()
        }

        infoBuild.setBottomPadding(DeviceUtils.dpToPx(20f))
        val dialog = infoBuild.build()
        dialog.show()
    }
}
