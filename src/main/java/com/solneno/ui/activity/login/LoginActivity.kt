/*
 * Runs the sign-in and sign-up screen. It asks the view model for the server's login methods, then
 * picks an email, phone or third-party layout from that list and from the last-login flags stored
 * in MMKV. Email and phone input is checked on each edit to enable or grey the continue button.
 * Continuing sends an email code, or first checks the phone number for a linked account, and then
 * routes to the verification-code screen. Google, Facebook, Kakao and Klarna taps each obtain a
 * token that goes to loginWithThirdPartyToken, and the view model's LiveData results return
 * through the handle* methods registered in startObserver. EventBus events can close the screen,
 * deliver a Klarna token or deliver a chosen phone-code rule, and a successful user-info result
 * logs an analytics event and finishes the activity.
 */
package com.solneno.ui.activity.login

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcLoginRegisterMainBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.KakaoLoginManager
import com.solneno.manager.KlarnaSignInManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.login.loginmethod.ELoginMethod
import com.solneno.ui.bean.CheckNewUserPolicyBean
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.ui.bean.kt.KLARNABean
import com.solneno.ui.bean.kt.KlarnaParamsBean
import com.solneno.ui.bean.kt.LoginMethodResBean
import com.solneno.ui.bean.kt.RelatedAccount
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.PartLoading
import com.solneno.widget.dialog.ForceBlockingDialog
import com.solneno.widget.dialog.TransInfoDialog
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson

import com.solneno.ui.activity.login.loginmethod.LoginMethodConfig as LoginMethodFactory
import com.solneno.ui.activity.login.loginmethod.LoginMethodItemBean as LoginMethodItem

import router.RouterManager

import app.util.ImageLoader
import app.util.SafeValues

import org.greenrobot.eventbus.ThreadMode

import app.comments.FinishEvent
import com.solneno.ui.event.KlarnaTokenEvent
import app.comments.PhoneCodeSelectedEvent

import app.util2.InputValidator
import app.util2.Logger2
import app.util2.AppUtils
import app.util2.SpannableFactory
import app.util2.ToastUtils

import com.facebook.CallbackManager

import app.ui.adapter.PdpAdapters

import org.greenrobot.eventbus.Subscribe

import app.support.LoadingPopupHelper

import com.solneno.core.UserSession
import com.solneno.utils.sign.Base64Encoder

@Route(path = "/cider/login")
class LoginActivity : BaseVMDialogActivity<LoginViewModel, AcLoginRegisterMainBinding>(),
    BaseQuickAdapter.OnItemClickListener<LoginMethodItem> {

    /**
     * Built in setupGoogleSignIn during onCreate, before any third-party list exists.
     * loginWithGoogle dereferences it with !!, so that setup must keep running before the adapters
     * can deliver a tap.
     */
    var googleSignInClient: GoogleSignInClient? = null

    /**
     * Created in setupCallbackManager and handed to the view model. onActivityResult forwards
     * every result to it, whatever the request code, before the Google check runs.
     */
    var callbackManager: CallbackManager? = null
    /**
     * Horizontal third-party list used in the main layout. It is created and filled only on first
     * use; later calls reattach it without submitting new items, so it keeps the first list it was
     * given.
     */
    var thirdMethodAdapter: ThirdMethodAdapter? = null
    /**
     * Vertical third-party list used in the email-only layout. Like the horizontal adapter, it is
     * filled once and then only reattached.
     */
    var thirdMethodVerticalAdapter: ThirdMethodVerticalAdapter? = null
    /**
     * Email completion list under the input. It is seeded with suggestions for an empty string in
     * initListeners and refilled by the email watcher as the user types.
     */
    var emailPromptAdapter: EmailPromptAdapter? = null
    /**
     * Klarna settings captured when the Klarna item is tapped. loginKlarnaWithToken reads its
     * account when the token event arrives; if no tap set it first, the account sent is empty.
     */
    var klarnaBean: KLARNABean? = null

    /**
     * 是否是APP启动
     */
    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null

    //是否是h5跳转
    @JvmField
    @Autowired(name = "login_from_h5")
    var loginFromH5: Boolean = false

    //区分是登录还是注册
    @JvmField
    @Autowired(name = "login_register_source")
    var loginRegisterSource: String = ""

    /**
     * Loading popup anchored near the continue button. showLoading2 creates it on first use and
     * reuses it afterwards, and dismissLoading hides it together with the mask.
     */
    var loadingDialog: PartLoading? = null
    /**
     * Request code used to start the Google sign-in intent. onActivityResult parses a Google
     * account only for results that carry this value.
     */
    val requestCode = 4096
    /**
     * Supplies the view binding to the generic base activity; every binding.* reference in this
     * class reads views from this layout.
     */
    override fun initBinding(inflater: LayoutInflater): AcLoginRegisterMainBinding {
        return AcLoginRegisterMainBinding.inflate(inflater)
    }

    /**
     * Hands the routed app-start flag to the base class, which reads it through this override.
     */
    override fun getIsAppStartRouter(): String? {
        return appStartRouter
    }

    /**
     * Closes the screen whenever a FinishEvent is posted on the bus. The event's content is never
     * read, so a null event closes it too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishSelf(event: FinishEvent?) {
        finish()
    }

    /**
     * Turns a Klarna token delivered on the main thread into a server login. The six token fields
     * are copied into KlarnaParamsBean, serialized to JSON with Gson, encoded as UTF-8 bytes and
     * then Base64. The result is sent with the KLARNA key and the account captured earlier in
     * klarnaBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginKlarnaWithToken(klarnaTokenEvent: KlarnaTokenEvent) {
        klarnaTokenEvent.let {
            // When a session already exists the event is ignored, so a repeated token event after
            // a successful login starts no second request.
            if (UserSession.getInstance().isLoggedIn) {
                return
            }
            val klarnaParams = KlarnaParamsBean(
                it.accessToken,
                it.expiresIn,
                it.idToken,
                it.refreshToken,
                it.scope,
                it.tokenType
            )
            val gson = Gson()
            val jsonResult: String = gson.toJson(klarnaParams)
            viewModel.loginWithThirdPartyToken(
                Base64Encoder.encode(jsonResult.toByteArray(Charsets.UTF_8)),
                ELoginMethod.KLARNA.getKey(),
                SafeValues.stringOrEmpty(klarnaBean?.account)
            )
        }
    }

    /**
     * Receives the rule chosen in the phone-code dialog and applies it in the same way as a rule
     * loaded from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun phoneCodeSelected(event: PhoneCodeSelectedEvent) {
        handlePhoneCodeSelected(event.rulesBean)
    }

    /**
     * Handles results for both Facebook and Google. The Facebook manager sees every result first;
     * only the Google request code is parsed further.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            Logger2.logLocation("requestCode=$requestCode")
            // Extracts the signed-in account from the result intent. getResult throws ApiException
            // when sign-in did not succeed, and the catch turns that into a toast.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                val acct = account.idToken
                // A missing ID token ends the flow without a login call or any message to the
                // user.
                if (acct != null) {
                    Logger2.logLocation("GoogleSignInAccount IdToken received")
                    viewModel.loginWithThirdPartyToken(
                        acct,
                        ELoginMethod.GOOGLE.getKey(),
                        ""
                    )
                }
            } catch (e: ApiException) {
                // The toast appears for every failure code, including the code that the branch
                // below logs as a cancelled login.
                ToastUtils.showShortToast("signInResult:failed code=" + e.statusCode)
                if (e.statusCode == 12501) {
                    Logger2.logLocation("cancel login")
                } else {
                    Logger2.logLocation("signInResult:failed code=" + e.statusCode)
                }
            }
        }
    }

    /**
     * Connects each view-model LiveData to its handler, with this activity as lifecycle owner, so
     * results are delivered only while the screen is started.
     */
    override fun startObserver() {
        with(viewModel) {
            userInfoResult.observe(this@LoginActivity) { handleUserInfoResult(it) }
            loginMethodResult.observe(this@LoginActivity) { handleLoginMethodResult(it) }
            relatedAccountResult.observe(this@LoginActivity) { handleRelatedAccountResult(it) }
            phoneSendCodeResult.observe(this@LoginActivity) { handlePhoneSendCodeResult(it) }
            emailSendCodeResult.observe(this@LoginActivity) { handleEmailSendCodeResult(it) }
            verificationRulesResult.observe(this@LoginActivity) { handleVerificationRuleResult(it) }
            checkNewUserPolicyResult.observe(this@LoginActivity) { handleCheckNewUserPolicyResult(it) }
        }
    }

    /**
     * The order of steps matters. The source is copied into the view model before any request is
     * made, and views, the Google client and the Facebook callback are set up before showLoginPage
     * asks for login methods, whose result then chooses the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.source = loginRegisterSource
        initViews()
        showLoginPage()
    }

    /**
     * Prepares the Google and Facebook clients before the listeners, so both exist before any list
     * of third-party methods can be shown.
     */
    private fun initViews() {
        binding.tvEmailTab.toUpperCase()
        binding.tvPhoneTab.toUpperCase()
        binding.btnContinue.toUpperCase()
        // Must run before setupCallbackManager and initListeners, because later taps rely on
        // googleSignInClient already being set.
        setupGoogleSignIn()
        setupCallbackManager()
        initListeners()
    }

    /**
     * 显示登陆页
     */
    private fun showLoginPage() {
        // Shows the loading block and hides the content. handleLoginMethodResult restores the
        // content on both success and failure.
        binding.llLoading.visibility = View.VISIBLE
        binding.loadingView.visibility = View.VISIBLE
        binding.nsvContent.visibility = View.GONE
        viewModel.requestLoginMethods()
    }

    /**
     * Registers every input, tab and button handler once, at creation. It also seeds the email
     * suggestions and may prefill the last email used.
     */
    private fun initListeners() {
        // Installs the keyboard-inset listener first, so field focus is cleared whenever the
        // keyboard hides.
        setupWindowInsets()

        binding.ivClose.setOnClickListener { closeActivity() }

        binding.llEmailTab.setOnClickListener { onSwitchToEmailClicked() }

        binding.llPhoneTab.setOnClickListener { onPhoneModeClicked() }

        // Runs on each edit of the email field. Empty text hides suggestions and the clear icon
        // and greys the button. Text starting with "@" only gets the error background. Other text
        // resets the border, hides the error line, re-evaluates the button, and shows suggestions
        // only while the trimmed text is not yet a valid address.
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(binding.etEmail.text)) {
                    binding.ivEmailClear.visibility = View.VISIBLE
                    binding.etEmail.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.black
                        )
                    )
                    // Text starting with "@" only gets the error background. Suggestions and
                    // the button are left as the last text set them.
                    if (binding.etEmail.text!!.startsWith("@")) {
                        binding.llEmailInput.background = AppCompatResources.getDrawable(
                            mActivity,
                            R.drawable.shape_login_input_error
                        )
                    } else {
                        binding.llEmailInput.background = AppCompatResources.getDrawable(
                            mActivity,
                            R.drawable.shape_login_no_border
                        )
                        // Text made only of spaces is treated as empty here: suggestions are
                        // hidden and the button is not re-evaluated on this edit.
                        if (binding.etEmail.text!!
                                .trim()
                                .isNotEmpty()
                        ) {
                            updateContinueButton()

                            // A result of 0 from validateEmail means the address passed, so no
                            // suggestions are shown. Any other code asks the view model for
                            // completions of the trimmed text, and the list is shown only if it
                            // returned entries.
                            if (InputValidator.validateEmail(binding.etEmail.text!!.trim().toString()) == 0) {
                                binding.rvEmailPrompt.visibility = View.GONE
                            } else {
                                val emailSuggestions = viewModel.buildEmailSuggestions(
                                    binding.etEmail.text!!
                                        .trim()
                                        .toString()
                                )
                                if (emailSuggestions.isNotEmpty()) {
                                    emailPromptAdapter?.submitList(emailSuggestions)
                                    binding.rvEmailPrompt.visibility = View.VISIBLE
                                } else {
                                    binding.rvEmailPrompt.visibility = View.GONE
                                }
                            }
                        } else {
                            binding.rvEmailPrompt.visibility = View.GONE
                        }
                        // A visible error line left by validateEmail is hidden as soon as the user
                        // edits to a value that does not start with "@".
                        binding.llEmailError.visibility = View.GONE
                    }
                } else {
                    binding.rvEmailPrompt.visibility = View.GONE
                    binding.ivEmailClear.visibility = View.GONE
                    updateContinueButton() // 按钮灰色
                }
            }
        })

        // Gaining focus restores the plain border. Losing focus with text present runs
        // validateEmail, which may show one of the translated error messages and a red border.
        binding.etEmail.setOnFocusChangeListener { buttonView, hasFocus ->
            if (hasFocus) {
                binding.llEmailInput.setBackgroundResource(R.drawable.shape_login_no_border)
            } else {
                binding.llEmailInput.setBackgroundResource(R.drawable.shape_login_no_lightborder)
                if (!TextUtils.isEmpty(binding.etEmail.text)) {
                    validateEmail()
                }
            }
        }

        // The hint comes from the translation table, and the string resource is the fallback.
        binding.etEmail.hint =
            TranslationManager.getTranslationByKey("static.common.email", R.string.email)
        // Clearing the text fires the watcher above, which hides the icon and suggestions and
        // greys the button. The lighter border is then set here.
        binding.ivEmailClear.setOnClickListener {
            binding.etEmail.text.clear()
            binding.llEmailInput.background =
                AppCompatResources.getDrawable(mActivity, R.drawable.shape_login_no_lightborder)
        }
        // Prefills the last email only when the last login used email as the main method and the
        // stored value still passes validation. Clearing and appending goes through the watcher,
        // so the button state updates as if the address had been typed.
        if (MMKVSettingHelper.getInstance()
                .isLastLoginEmail && MMKVSettingHelper.getInstance()
                .getBoolean("last_login_is_main_method")
        ) {
            val lastLoginEmail =
                MMKVSettingHelper.getInstance().getStringValue("last_login_email")
            if (!TextUtils.isEmpty(lastLoginEmail) && InputValidator.validateEmail(
                    lastLoginEmail
                ) == 0
            ) {
                binding.etEmail.text.clear()
                binding.etEmail.text.append(lastLoginEmail)
            }
        }
        // Any edit hides a length error that is showing, restores black text and the plain border,
        // and re-evaluates the continue button. The clear icon follows whether the field has text.
        binding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (binding.tvPhoneError.visibility == View.VISIBLE) {  //如果第一个验证红色名称提示出来了，就把这个名称隐藏了
                    binding.tvPhoneError.visibility = View.GONE
                }
                binding.etPhoneNumber.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.black))
                binding.llPhoneInput.setBackgroundResource(R.drawable.shape_login_no_border)
                if (!TextUtils.isEmpty(binding.etPhoneNumber.text)) {
                    binding.ivPhoneClear.visibility = View.VISIBLE
                    updateContinueButton()
                } else {
                    binding.ivPhoneClear.visibility = View.GONE
                    updateContinueButton()
                }
            }
        })

        // Focus gain restores the border only when no error is showing. Focus loss hides the clear
        // icon and may flag the number as too short. Both cases end by re-evaluating the button.
        binding.etPhoneNumber.setOnFocusChangeListener { buttonView, hasFocus ->
            if (hasFocus) {
                if (binding.tvPhoneError.visibility != View.VISIBLE) {   //只有在红色提示隐藏的情况下，边框才变色
                    binding.llPhoneInput.setBackgroundResource(R.drawable.shape_login_no_border)
                }
                if (!TextUtils.isEmpty(binding.etPhoneNumber.text)) {
                    //获取焦点后输入框有内容显示清空按钮
                    binding.ivPhoneClear.visibility = View.VISIBLE
                }
            } else {
                binding.llPhoneInput.setBackgroundResource(R.drawable.shape_login_no_lightborder)
                binding.ivPhoneClear.visibility = View.GONE
                // The shortest length becomes 0 when the method bean or its field is missing. The
                // range 1..<0 is then empty, so no length error can appear.
                val minLen = SafeValues.intOrZero(viewModel.loginMethodBean?.shortestPhoneLength)
                val value = binding.etPhoneNumber.text.toString()
                if (value.isNotEmpty()) {
                    // Example: with a shortest length of 8, leaving the field after typing 5
                    // digits turns the text red, shows the translated tip and sets the error
                    // border. Typing 8 or more digits shows nothing.
                    if (value.length in 1..<minLen) {
                        binding.tvPhoneError.setTextOrResource("login.sign.phoneTips2", R.string.login_sign_phonetips2)
                        binding.tvPhoneError.visibility = View.VISIBLE
                        binding.etPhoneNumber.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.color_EB1E1E
                            )
                        )
                        binding.llPhoneInput.setBackgroundResource(R.drawable.shape_login_input_error)
                    }
                }
            }
            // Runs on both focus gain and focus loss, so the button reflects the current text and
            // rules either way.
            updateContinueButton()
        }

        // The phone hint is translated in the same way as the email hint, with the string resource
        // as fallback.
        binding.etPhoneNumber.hint = TranslationManager.getTranslationByKey(
            "login.userSetting.phoneNumber", R.string.login_userSetting_phoneNumber
        )
        // Unlike the email clear button, this one re-evaluates the button directly as well; the
        // watcher also runs because the text changed.
        binding.ivPhoneClear.setOnClickListener {
            binding.etPhoneNumber.text.clear()
            binding.llPhoneInput.background = AppCompatResources.getDrawable(
                mActivity, R.drawable.shape_login_no_lightborder
            )
            updateContinueButton()
        }

        // The horizontal third-party list is laid out as a flexbox, so items wrap onto new rows
        // instead of scrolling.
        PdpAdapters.setupFlexboxLayout(binding.rvThirdMethod, mActivity)
        // Adds spacing between the wrapped third-party items; the vertical list gets its own
        // decoration below.
        binding.rvThirdMethod.addItemDecoration(ListDecoration10())

        binding.rvThirdMethodVertical.addItemDecoration(ListDecoration11())

        // Seeds suggestions from an empty string so the adapter has items before the first
        // keystroke. The email watcher replaces them as the user types.
        val emailSuggestions = viewModel.buildEmailSuggestions("")
        emailPromptAdapter = EmailPromptAdapter()
        emailPromptAdapter?.submitList(emailSuggestions)
        // Picking a suggestion replaces the field with it and then continues at once, as if the
        // button were tapped. The cast assumes the adapter holds SpannableStringBuilder items.
        emailPromptAdapter?.setOnItemClickListener { adapter, view, position ->
            //update email
            adapter.getItem(position)?.let {
                val editableText = it as SpannableStringBuilder
                binding.etEmail.text.clear()
                binding.etEmail.text.append(
                    editableText.toString()
                )
                binding.rvEmailPrompt.visibility = View.GONE
            }
            // Runs even when getItem returned null; in that case the text already in the field is
            // submitted.
            onContinueClicked()
        }
        binding.rvEmailPrompt.adapter = emailPromptAdapter
        // The button listener stays registered while updateContinueButton toggles isClickable; a
        // tap only gets here while the button is clickable.
        binding.btnContinue.setOnClickListener { onContinueClicked() }
        // The switch link rebuilds the main layout from the method bean the view model stored,
        // which shows the tabs and the horizontal third-party list.
        binding.tvSwitchLoginMethod.setOnClickListener { showThirdPartyOnly() }
    }

    /**
     * Closing only finishes the activity; no result is set for the caller.
     */
    fun closeActivity() {
        finish()
    }

    /**
     * The tab handlers only switch modes; they do not reload the login methods.
     */
    fun onSwitchToEmailClicked() {
        showEmailMode()
    }

    fun onPhoneModeClicked() {
        showPhoneMode()
    }

    /**
     * Email branch: an unticked policy box that is visible blocks with a toast. When the server
     * enables the marketing checkbox, its state becomes tabIndex and the code is requested
     * directly. Otherwise the server is first asked whether to offer the optional marketing
     * dialog. Phone branch: only the policy box is checked before submitting.
     */
    fun onContinueClicked() {
        if (binding.llEmailLogin.visibility == View.VISIBLE) {
            if (binding.llEmailPolicy.visibility == View.VISIBLE && !binding.cbEmailPolicy.isChecked) {
                ToastUtils.showTranslatedToast(
                    "login.sign.phoneTips7",
                    R.string.login_sign_phonetips7
                )
                return
            }
            if (viewModel.edmAgreeCheckbox == true) { // 先判断后台是否勾选
                // tabIndex is 1 when the marketing box is ticked and 0 when it is not. It is later
                // sent to the verification screen as edmAgree.
                viewModel.tabIndex = if (binding.cbEdmAgree.isChecked) 1 else 0
                submitCredentials()
            } else {
                // The loading mask stays up until handleCheckNewUserPolicyResult dismisses it,
                // which it does on either outcome.
                showLoading2()
                viewModel.checkNewUserPolicy(binding.etEmail.text.toString())
            }
        } else {
            // A policy row hidden by showPhoneMode removes this check entirely, because the check
            // requires the row to be visible.
            if (binding.llPhonePolicy.visibility == View.VISIBLE && !binding.cbPhonePolicy.isChecked) {
                ToastUtils.showTranslatedToast(
                    "login.sign.phoneTips7",
                    R.string.login_sign_phonetips7
                )
                return
            }
            submitCredentials()
        }
    }

    /**
     * Treats a bottom IME inset of 0 as a hidden keyboard and clears focus from the field of the
     * current mode, which triggers that field's focus-loss validation. The insets are returned
     * unchanged, so layout is not affected.
     */
    fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(android.R.id.content)!!
        ) { view, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            // 键盘收起时清除输入框焦点
            if (imeInsets.bottom == 0) {
                if (isEmailModeVisible()) {
                    binding.etEmail.clearFocus()
                } else {
                    binding.etPhoneNumber.clearFocus()
                }
            }
            insets
        }
    }

    /**
     * A success hands the user data to handleLoginSuccess. Any other status clears both loading
     * indicators and shows the server message only when there is one.
     */
    fun handleUserInfoResult(result: DataResult<UserInfoBean>?) {
        if (result?.status == DataStatus.SUCCESS) {
            handleLoginSuccess(result.data)
        } else {
            hideLoading()
            dismissLoading()
            val msg = result?.error?.msg
            if (!msg.isNullOrEmpty()) {
                ToastUtils.showShortToast(msg)
            }
        }
    }

    /**
     * On failure the screen still opens, built from a local default of Google and Facebook by
     * showLoginMethods, instead of showing an error.
     */
    fun handleLoginMethodResult(result: DataResult<LoginMethodResBean>?) {
        if (result?.status == DataStatus.SUCCESS) {
            handleLoginMethodsLoaded(result.data)
        } else {
            hideLoading()
            showLoginMethods()
        }
    }

    /**
     * A failed linked-account check falls through to sending the phone code, the same as finding
     * no linked account.
     */
    fun handleRelatedAccountResult(result: DataResult<RelatedAccount>?) {
        if (result?.status == DataStatus.SUCCESS) {
            handleRelatedAccount(result.data)
        } else {
            onRelatedAccountMissing()
        }
    }

    /**
     * Success opens the verification screen for the phone number. Failure dismisses loading and
     * shows the server message, if any.
     */
    fun handlePhoneSendCodeResult(result: DataResult<SendCodeBean>?) {
        if (result?.status == DataStatus.SUCCESS) {
            navigateToPhoneVerification(result.data)
        } else {
            handlePhoneCodeError(
                SafeValues.stringOrEmpty(result?.error?.msg)
            )
        }
    }

    /**
     * Success opens the verification screen for the email address. Failure dismisses loading and
     * shows the server message, if any.
     */
    fun handleEmailSendCodeResult(result: DataResult<SendCodeBean>?) {
        if (result?.status == DataStatus.SUCCESS) {
            navigateToEmailVerification(result.data)
        } else {
            handleEmailCodeError(
                SafeValues.stringOrEmpty(result?.error?.msg)
            )
        }
    }

    /**
     * Only a successful rules result updates the phone code; failures are ignored and leave the
     * current selection in place.
     */
    fun handleVerificationRuleResult(result: DataResult<VerificationRuleBean.VerificationRulesBean>?) {
        if (result?.status == DataStatus.SUCCESS) {
            handlePhoneCodeSelected(result.data)
        }
    }

    /**
     * Both outcomes dismiss loading. A failed check still submits the credentials, keeping
     * whatever tabIndex is already set.
     */
    fun handleCheckNewUserPolicyResult(result: DataResult<CheckNewUserPolicyBean>?) {
        if (result?.status == DataStatus.SUCCESS) {
            handleNewUserPolicy(result.data)
        } else {
            onPolicyCheckFailed()
        }
    }

    /**
     * Creates the Facebook callback manager and registers the view model's login callback on it.
     * This must happen before any Facebook login, so that onActivityResult has a manager to
     * forward results to.
     */
    fun setupCallbackManager() {
        callbackManager = CallbackManager.Factory.create()
        viewModel.loginWithFacebook(callbackManager!!)

    }


    /**
     * Requests the email and an ID token for the web client id resource, which the Google branch
     * sends to the server. signOut is called each time the client is built.
     */
    fun setupGoogleSignIn() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.default_web_client_id))
            .build()
        googleSignInClient = GoogleSignIn.getClient(mActivity, gso)
        googleSignInClient?.signOut()

    }

    /**
     * Email mode is defined only by the email container's visibility. The other mode checks in
     * this class read that same view directly.
     */
    fun isEmailModeVisible(): Boolean {
        return binding.llEmailLogin.visibility == View.VISIBLE
    }

    /**
     * Dispatches a tapped third-party item by its key to the matching login method. A key with no
     * branch is only logged, and a null item is ignored.
     */
    override fun onClick(adapter: BaseQuickAdapter<LoginMethodItem, *>, view: View, pos: Int) {
        if (adapter.getItem(pos) != null) {
            val methodKeyItem: LoginMethodItem = adapter.getItem(pos)!!
            if (methodKeyItem.key == ELoginMethod.KAKAO.getKey()) {
                loginWithKakao()
            } else if (methodKeyItem.key == ELoginMethod.GOOGLE.getKey()) {
                loginWithGoogle()
            } else if (methodKeyItem.key == ELoginMethod.FACEBOOK.getKey()) {
                loginWithFacebook()
            } else if (methodKeyItem.key == ELoginMethod.KLARNA.getKey()) {
                loginWithKlarna()
            } else {
                Logger2.logLocation("current key======" + methodKeyItem.key)
            }
        }
    }

    /**
     * Reuses a current, unexpired Facebook token and sends it straight to the server. Otherwise it
     * starts the Facebook login UI, whose result comes back through callbackManager and the
     * callback the view model registered.
     */
    fun loginWithFacebook() {

        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken == null || accessToken.isExpired) {
            // 没有有效的AccessToken，需要触发登录
            LoginManager.getInstance().logInWithReadPermissions(mActivity, null)
        } else {
            //直接调服务器接口
            viewModel.loginWithThirdPartyToken(
                SafeValues.stringOrEmpty(accessToken.token),
                ELoginMethod.FACEBOOK.getKey(),
                ""
            )
        }
    }

    /**
     * Uses the cached Google account when one exists and sends its ID token. Otherwise it starts
     * the sign-in intent, whose result returns to onActivityResult under requestCode.
     */
    fun loginWithGoogle() {
        val account = GoogleSignIn.getLastSignedInAccount(mActivity)
        account?.let {
            Logger2.logLocation("已经授权 GoogleSignInAccount--->" + account.email)
            viewModel.loginWithThirdPartyToken(
                account.idToken.toString(),
                ELoginMethod.GOOGLE.getKey(),
                ""
            )
        } ?: run {
            val signInIntent = googleSignInClient!!.signInIntent
            startActivityForResult(signInIntent, requestCode)
        }
    }

    /**
     * The Kakao manager validates or obtains a token and calls back. An empty or null token is
     * dropped without any message.
     */
    fun loginWithKakao() {
        KakaoLoginManager.validateTokenThenLogin(mActivity, object : KakaoLoginManager.LoginCallback {
            override fun onTokenReceived(token: String?) {
                if (!TextUtils.isEmpty(token)) {
                    viewModel.loginWithThirdPartyToken(
                        token.toString(),
                        ELoginMethod.KAKAO.getKey(),
                        ""
                    )
                }
            }
        })
    }

    /**
     * Starts only when the server's method order contains KLARNA and the method bean has extended
     * settings; otherwise the tap does nothing. The KLARNA settings are stored in klarnaBean
     * first, so loginKlarnaWithToken can read the account when the token event arrives.
     */
    fun loginWithKlarna() {
        val loginMethodOrder: List<String> = viewModel.getLoginMethodOrder()
        val loginBean: LoginMethodResBean? = viewModel.loginMethodBean
        if (loginMethodOrder.isNotEmpty() && loginMethodOrder.contains("KLARNA")
        ) {
            loginBean?.methodExtend?.let {
                klarnaBean = it.KLARNA
                KlarnaSignInManager.getInstance().startSignIn(
                    mActivity,
                    SafeValues.stringOrEmpty(loginBean.methodExtend?.KLARNA?.scope),
                    SafeValues.stringOrEmpty(loginBean.methodExtend?.KLARNA?.clientId),
                    SafeValues.stringOrEmpty(loginBean.methodExtend?.KLARNA?.account)
                )
            }
        }
    }

    /**
     * Enables or greys the button through clickability and background, not isEnabled. Email mode:
     * clickable only when validateEmail returns 0. Phone mode: clickable when the text is
     * non-empty, digits only and at least the shortest length long. For example, with a length of
     * 8, "1234567" stays grey and "12345678" becomes active. When the length is missing it is 0,
     * so any digit string activates the button.
     */
    fun updateContinueButton() {
        if (binding.llEmailLogin.visibility == View.VISIBLE) { //邮箱输入模式下
            //开始验证是否是邮箱
            if (InputValidator.validateEmail(binding.etEmail.text.trim().toString()) == 0) {
                binding.btnContinue.isClickable = true
                binding.btnContinue.setBackgroundResource(R.drawable.shape_color_primary_50r)
                return // 退出函数，不再执行后续逻辑
            }
            // 非邮箱，按钮变为不可点击状态
            binding.btnContinue.isClickable = false
            binding.btnContinue.setBackgroundResource(R.drawable.shape_color_f6f6f6_50r)
            return
        }
        // --- 手机输入模式 ---
        val phoneLen = SafeValues.intOrZero(viewModel.loginMethodBean?.shortestPhoneLength)
        val phoneStr = binding.etPhoneNumber.text.toString()
        // 检查手机号是否有效：不能为空，且全是数字，且长度达标
        if (!TextUtils.isEmpty(phoneStr)
            && AppUtils.isDigitsOnly(phoneStr)
            && phoneStr.length >= phoneLen
        ) {
            // 有效 -> 按钮可点击
            binding.btnContinue.isClickable = true
            binding.btnContinue.setBackgroundResource(R.drawable.shape_color_primary_50r)
            return
        }
        // 无效 -> 按钮不可点击
        binding.btnContinue.isClickable = false
        binding.btnContinue.setBackgroundResource(R.drawable.shape_color_f6f6f6_50r)
    }

    /**
     * Applies a phone-code rule only when the view model already holds the full rule list and the
     * bean has both a country code and a phone code; otherwise nothing changes. It stores the
     * selection, shows the receive-message consent only in phone mode and only when the rule has
     * text, labels the code, rebinds the code picker and may prefill the last phone number.
     */
    @SuppressLint("SetTextI18n")
    fun handlePhoneCodeSelected(bean: VerificationRuleBean.VerificationRulesBean?) {
        val rule = viewModel.verificationRule
        if (rule != null && bean != null
            && !TextUtils.isEmpty(bean.countryCode)
            && !TextUtils.isEmpty(bean.phoneCode)
        ) {
            viewModel.selectedVerificationRule = bean
            if (binding.llPhoneLogin.visibility == View.VISIBLE) {
                if (!TextUtils.isEmpty(bean.receiveMessagePolicy)) {
                    binding.tvReceiveMessagePolicy.text = bean.receiveMessagePolicy
                    binding.llReceiveMessage.visibility = View.VISIBLE
                    // The checkbox starts from the rule's own default each time a rule is applied,
                    // so a user's earlier tick is replaced.
                    binding.cbReceiveMessage.isChecked = bean.checkReceiveMessagePolicy
                } else {
                    binding.llReceiveMessage.visibility = View.GONE
                }
            } else {
                binding.llReceiveMessage.visibility = View.GONE
            }
            // The label joins country code and phone code with no separator, so "US" and "+1" show
            // as "US+1".
            binding.tvPhoneCode.text = bean.countryCode + bean.phoneCode
            //点击手机区号的时候，弹出区号选择框
            binding.llPhoneCode.setOnClickListener {
                CiderDialogManager.getInstance().showPhoneCodeDialog(
                    this@LoginActivity, rule, bean.countryCode
                )
            }
            // The prefill mirrors the email rule: it runs only when the last main-method login was
            // by phone and the stored number is digits only. It runs on every accepted selection,
            // so the field is reset to the stored number each time.
            if (!MMKVSettingHelper.getInstance().isLastLoginEmail
                && MMKVSettingHelper.getInstance().getBoolean("last_login_is_main_method")
            ) {
                val lastLoginPhoneStr =
                    MMKVSettingHelper.getInstance().getStringValue("last_login_phone_number")
                if (!TextUtils.isEmpty(lastLoginPhoneStr) && AppUtils.isDigitsOnly(
                        lastLoginPhoneStr
                    )
                ) {
                    binding.etPhoneNumber.text.clear()
                    binding.etPhoneNumber.text.append(lastLoginPhoneStr)
                }
            }
        }
    }

    /**
     * Clears the loading indicators first, so a failed send never leaves the mask up. A toast
     * appears only when the server gave a message.
     */
    fun handlePhoneCodeError(m: String?) {
        dismissLoading()
        if (!TextUtils.isEmpty(m)) {
            ToastUtils.showShortToast(m)
        }
    }

    /**
     * Passes the phone number, codes and policy state to the verification route. The combined
     * field joins the phone code, a space and the trimmed number; for example, "+1" and "2025550"
     * give "+1 2025550". left_time carries the server ttl, or 0 when it is missing.
     */
    fun navigateToPhoneVerification(data: SendCodeBean?) {
        dismissLoading()
        val rule: VerificationRuleBean.VerificationRulesBean? = viewModel.selectedVerificationRule
        val phoneCode = rule?.phoneCode
        val showPhonePolicy = binding.llReceiveMessage.visibility == View.VISIBLE
        // "1" only when the consent row is visible and ticked. A hidden row sends "0" even if the
        // box was ticked earlier.
        val checkedPhonePolicy =
            if (showPhonePolicy && binding.cbReceiveMessage.isChecked) "1" else "0"
        RouterManager.getInstance()
            .build("/cider/login/verificationCode")
            .withTransition(R.anim.slide_right_in, R.anim.slide_right_out)
            .withString(
                "input_phone_with_phone_code",
                TextUtils.concat(phoneCode, " ", binding.etPhoneNumber.text.trim().toString()).toString()
            )
            .withString("user_select_phone_code", rule?.phoneCode)
            .withString("input_phone", binding.etPhoneNumber.text.trim().toString())
            .withString("user_country_code", rule?.countryCode)
            .withString("login_register_source", loginRegisterSource)
            .withBoolean("show_phone_policy_compliance", showPhonePolicy)
            .withString("checked_phone_policy", checkedPhonePolicy)
            .withBoolean("curr_is_email", false)
            .withBoolean("login_from_h5", loginFromH5)
            .withInt("left_time", SafeValues.intOrZero(data?.ttl))
            .withString("verificationMsg", SafeValues.stringOrEmpty(data?.verificationMsg))
            .navigation()
    }

    /**
     * The code-receive hint from the view model is passed on only for mailboxes that
     * isMainstreamMailbox rejects. It is cleared when it is empty or when the address is judged
     * mainstream. edmAgree carries tabIndex, 0 if it is unset.
     */
    fun navigateToEmailVerification(data: SendCodeBean?) {
        dismissLoading()
        var codeReceiveText = viewModel.codeReceiveText
        if (!TextUtils.isEmpty(codeReceiveText)) {
            if (viewModel.isMainstreamMailbox(binding.etEmail.text.trim().toString())) {
                codeReceiveText = ""
            }
        } else {
            codeReceiveText = ""
        }
        RouterManager.getInstance()
            .build("/cider/login/verificationCode")
            .withTransition(R.anim.slide_right_in, R.anim.slide_right_out)
            .withString("input_email", binding.etEmail.text.trim().toString())
            .withString("codeReceiveText", codeReceiveText)
            .withBoolean("curr_is_email", true)
            .withInt("edmAgree", SafeValues.intOrZero(viewModel.tabIndex))
            .withString("login_register_source", loginRegisterSource)
            .withBoolean("login_from_h5", loginFromH5)
            .withInt("left_time", SafeValues.intOrZero(data?.ttl))
            .withString("verificationMsg", SafeValues.stringOrEmpty(data?.verificationMsg))
            .navigation()
    }

    /**
     * Same handling as the phone error: loading cleared, then the message shown only when it is
     * non-empty.
     */
    fun handleEmailCodeError(m: String?) {
        dismissLoading()
        if (!TextUtils.isEmpty(m)) {
            ToastUtils.showShortToast(m)
        }
    }

    /**
     * Switches to the email-only layout, fills its vertical third-party list and sets its terms
     * text. The vertical list may instead fall back to the phone layout when it is empty.
     */
    fun showEmailLoginLayout(bean: LoginMethodResBean?) {
        binding.llMainLogin.visibility = View.GONE
        //显示just email只通过email进行登陆界面
        binding.llJustEmail.visibility = View.VISIBLE
        showThirdMethodsVertical(bean)
        updateEmailPolicyText()
    }

    /**
     * Builds the item list with the same call and arguments as the horizontal list. If that list
     * is empty it shows the phone layout instead of an email-only screen with no alternatives.
     */
    fun showThirdMethodsVertical(bean: LoginMethodResBean?) {
        val thirdMethods = LoginMethodFactory.getLoginMethodList(bean?.list, 1)
        if (thirdMethods.isNotEmpty()) {
            // The adapter is filled only when first created, so a later bean with different
            // methods does not change its items.
            if (thirdMethodVerticalAdapter == null) {
                thirdMethodVerticalAdapter = ThirdMethodVerticalAdapter()
                thirdMethodVerticalAdapter?.submitList(thirdMethods)
                thirdMethodVerticalAdapter?.setOnItemClickListener(this)
            }
            binding.rvThirdMethodVertical.adapter = thirdMethodVerticalAdapter
        } else {
            //当没有第三方登陆方式的时候，走手机登陆方式
            showPhoneLoginLayout(bean)
        }
    }

    /**
     * Builds the terms sentence by substituting the two translated link labels into the
     * "conditions" and "policy" placeholders. The sentence and labels then go to applyPolicyLinks.
     * If any of the three is empty, the terms text view is hidden instead.
     */
    fun updateEmailPolicyText() {
        val policyAgreeText = TranslationManager.getTranslationByKey(
            "login.register.termsAndConditions", R.string.terms_conditions
        )
        val policyAgreeCiderText = TranslationManager.getTranslationByKey(
            "login.register.privacyPolicy", R.string.login_register_privacypolicy
        )
        val formatArgsEmail: MutableMap<String, String> = HashMap<String, String>()
        formatArgsEmail.put("conditions", policyAgreeText)
        formatArgsEmail.put("policy", policyAgreeCiderText)
        val privacyPolicyEmailStr = TranslationManager.formatTranslation(
            "login.sign.emailTermsSentence", R.string.login_sign_emailtermssentence, formatArgsEmail
        )
        if (!TextUtils.isEmpty(privacyPolicyEmailStr) && !TextUtils.isEmpty(policyAgreeText)
            && !TextUtils.isEmpty(policyAgreeCiderText)
        ) {
            binding.tvThirdMethodPrivacy.visibility = View.VISIBLE
            applyPolicyLinks(
                privacyPolicyEmailStr!!, policyAgreeText!!, policyAgreeCiderText!!, binding.tvThirdMethodPrivacy
            )
        } else {
            binding.tvThirdMethodPrivacy.visibility = View.GONE
        }
    }

    /**
     * Shows the main layout with tabs, picks the starting tab from the method order, and fills the
     * horizontal third-party list.
     */
    fun showPhoneLoginLayout(bean: LoginMethodResBean?) {
        binding.llMainLogin.visibility = View.VISIBLE
        //just phone
        binding.llJustEmail.visibility = View.GONE
        updateLoginModeViews(bean)
        showThirdMethodsHorizontal(bean)
    }

    /**
     * Shows the mask over the content and the popup near the continue button. The first call
     * creates the popup and returns; later calls reshow it. While the activity is finishing or
     * destroyed the popup is left alone, but the mask still appears.
     */
    fun showLoading2() {
        binding.viewLoadingMask.visibility = View.VISIBLE
        if (loadingDialog == null && mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
            loadingDialog = LoadingPopupHelper.showLoadingNear(mActivity, binding.btnContinue)
            return
        }
        if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
            loadingDialog?.show()
        }
    }

    /**
     * Maps validator codes to messages: 2 gives the space error, 3 the pattern error and 5 the
     * enter-email note. 0 and any other code give an empty string, which showEmailError treats as
     * no error.
     */
    fun validateEmail() {
        val errorInfo = when (InputValidator.validateEmail(binding.etEmail.text.trim().toString())) {
            2 -> TranslationManager.getTranslationByKey(
                "login.email.spaceError",
                R.string.login_email_spaceerror
            )

            3 -> TranslationManager.getTranslationByKey(
                "checkout.address.patternEmail",
                R.string.checkout_address_patternemail
            )

            5 -> TranslationManager.getTranslationByKey(
                "login.sign.enterEmailNote",
                R.string.login_sign_enteremailnote
            )

            else -> ""
        }
        showEmailError(errorInfo)
    }

    /**
     * An error is drawn only in email mode and only when the text is non-empty. It sets a red
     * border and red text, shows the message and hides suggestions. Otherwise the error line is
     * just hidden, and the border and colour stay as they were.
     */
    fun showEmailError(errorInfo: String?) {
        if (!TextUtils.isEmpty(errorInfo)
            && binding.llEmailLogin.visibility == View.VISIBLE
        ) {
            binding.llEmailInput.setBackgroundResource(R.drawable.shape_login_input_error)
            binding.etEmail.setTextColor(ContextCompat.getColor(this, R.color.color_EB1E1E))
            binding.tvEmailError.text = errorInfo
            binding.llEmailError.visibility = View.VISIBLE
            binding.rvEmailPrompt.visibility = View.GONE
        } else {
            binding.llEmailError.visibility = View.GONE
        }
    }

    /**
     * 手机号已关联账号时的确认弹窗
     */
    fun showPhoneConfirmDialog(printPhone: String?) {
        // Records the entered number and the selected phone code with the tracking facade before
        // the dialog appears.
        TrackingFacade.getInstance().trackVoucher(
            binding.etPhoneNumber.text.trim().toString(),
            viewModel.selectedVerificationRule?.phoneCode
        )
        // The message comes from a template filled with the linked account; the !! means a null
        // translation would throw before the dialog appears.
        val spanString = TranslationManager.translateTemplateByKey(
            "login.phone.popText", R.string.login_phone_poptext, printPhone
        )!!
        var content: CharSequence = spanString
        // Locates the account inside the message and shows it green and bold, with the text around
        // it in black. Example: an 8-character account found at index 10 of a 30-character message
        // gives the parts [0,10), [10,18) and [18,30). If it is not found, indexOf returns -1 and
        // the plain message is used.
        val part1Index = spanString.indexOf(printPhone.toString())
        val part1EndIndex = SafeValues.intOrZero(printPhone?.length) + part1Index
        if (part1Index >= 0 && part1EndIndex >= 0) {
            val part1Str = spanString.substring(0, part1Index)
            val part2Str = spanString.substring(part1Index, part1EndIndex)
            val part3Str = spanString.substring(part1EndIndex)
            content = SpannableFactory.newBuilder("")
                .setText(part1Str).setForegroundColor(Color.BLACK).apply()
                .setText(part2Str)
                .setForegroundColor(Color.parseColor("#52BF30"))
                .bold().apply()
                .setText(part3Str).setForegroundColor(Color.BLACK).apply()
                .build()!!
        }
        // The dialog cannot be cancelled, so the user must choose. Yes switches to email entry and
        // focuses the field; No dismisses the dialog and sends the phone code.
        ForceBlockingDialog.ForceBlockingBuilder(this)
            .setTitle(
                TranslationManager.getTranslationByKey(
                    "login.phone.popTitle", R.string.login_phone_poptitle
                )
            )
            .setContent(content)
            .setPositiveText(
                TranslationManager.getTranslationByKey(
                    "login.phone.popYes",
                    R.string.login_phone_popyes
                )
            )
            .setPositiveBackground(
                AppCompatResources.getDrawable(
                    con, R.drawable.drawable_r50_color_primary_ripple
                )
            )
            .setPositiveTextColor(ContextCompat.getColor(mActivity, R.color.white))
            .setPositiveTextStyle(1)
            .setPositiveClickListener { dialog: Dialog?, v: View? ->
                TrackingFacade.getInstance().trackHomeClick("Yes")
                showEmailMode()
                dialog?.dismiss()
                // Focus and the keyboard are requested 500 ms later, after the dialog has been
                // dismissed and email mode has been shown, which itself hides the keyboard.
                binding.etEmail.postDelayed({
                    binding.etEmail.isFocusable = true
                    binding.etEmail.isFocusableInTouchMode = true
                    binding.etEmail.requestFocus()
                    AppUtils.showKeyboard(binding.etEmail)
                }, 500)
            }
            .setNegativeText(
                TranslationManager.getTranslationByKey(
                    "login.phone.popNo",
                    R.string.login_phone_popno
                )
            )
            .setNegativeTextColor(ContextCompat.getColor(mActivity, R.color.color_f6f6f6))
            .setNegativeTextStyle(2)
            .setCancelable(false)
            .setNegativeClickListener { dialog: Dialog?, v: View? ->
                TrackingFacade.getInstance().trackHomeClick("No")
                dialog?.dismiss()
                // Choosing No goes on to send the code to the number despite the linked account.
                sendPhoneCode()
            }
            .build().show()


    }

    /**
     * Rebuilds email-mode state on each call. The checkbox states come from the server defaults,
     * so switching tabs replaces the user's earlier ticks. tabIndex follows the marketing default:
     * 1 when it is allowed and 0 when it is not.
     */
    fun showEmailMode() {
        AppUtils.hideKeyboardIfActive(mActivity)
        binding.tvEmailTab.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.tvPhoneTab.setTextColor(ContextCompat.getColor(this, R.color.color_888888))
        binding.llEmailLogin.visibility = View.VISIBLE
        binding.llEmailError.visibility = View.GONE
        binding.llEmailPolicy.visibility = View.VISIBLE
        if (viewModel.edmAgreeCheckbox == true) { // 后台是否勾选
            binding.llEdmAgree.visibility = View.VISIBLE
        } else {
            binding.llEdmAgree.visibility = View.GONE
        }
        if (viewModel.edmAgreeDefaultAllow == true) {
            binding.cbEdmAgree.isChecked = true
            viewModel.tabIndex = 1
        } else {
            binding.cbEdmAgree.isChecked = false
            viewModel.tabIndex = 0
        }
        if (viewModel.privacyAgreeDefaultAllow == true) {
            binding.cbEmailPolicy.isChecked = true
        } else {
            binding.cbEmailPolicy.isChecked = false
        }
        // The email tab takes the selected background and the phone tab the unselected one;
        // showPhoneMode swaps the same two drawables.
        binding.llEmailTab.background = AppCompatResources
            .getDrawable(mActivity, R.drawable.shape_login_phone)
        binding.llPhoneLogin.visibility = View.GONE
        binding.llPhoneTab.background = AppCompatResources
            .getDrawable(mActivity, R.drawable.shape_login_email)
        val policyAgreeText = TranslationManager.getTranslationByKey(
            "login.register.termsAndConditions", R.string.terms_conditions
        )
        val policyAgreeCiderText = TranslationManager.getTranslationByKey(
            "login.register.privacyPolicy", R.string.login_register_privacypolicy
        )
        val formatArgsPhone: MutableMap<String, String> = HashMap<String, String>()
        formatArgsPhone.put("conditions", policyAgreeText)
        formatArgsPhone.put("policy", policyAgreeCiderText)
        // Email mode uses the same phone terms sentence key as phone mode, and it asserts that the
        // result is non-null.
        val privacyPolicyPhoneStr = TranslationManager.formatTranslation(
            "login.sign.phoneTermsSentence1", R.string.login_sign_phonetermssentence1, formatArgsPhone
        )!!
        // Any empty piece hides the whole policy row. A hidden row also removes the policy check
        // in onContinueClicked, because that check requires the row to be visible.
        if (privacyPolicyPhoneStr.isNotEmpty()) {
            if (policyAgreeText!!.isNotEmpty()) {
                if (policyAgreeCiderText!!.isNotEmpty()) {
                    applyPolicyLinks(
                        privacyPolicyPhoneStr,
                        policyAgreeText,
                        policyAgreeCiderText,
                        binding.tvEmailPrivacyPolicy
                    )
                } else {
                    //隐藏协议框
                    binding.llEmailPolicy.visibility = View.GONE
                }
            } else {
                //隐藏协议框
                binding.llEmailPolicy.visibility = View.GONE
            }
        } else {
            //隐藏协议框
            binding.llEmailPolicy.visibility = View.GONE
        }
        // In email mode the button reads as continue, while phone mode uses the verification-code
        // label. updateContinueButton then applies the email rules to the current text.
        binding.btnContinue.setTextOrResource("login.sign.continue", R.string.continue_button).toUpperCase()
        updateContinueButton()
    }

    /**
     * Rebuilds phone-mode state: it hides email views and suggestions, shows the phone views and
     * policy, sets the policy tick from the server default, sets the terms text and decides
     * whether the receive-message consent appears.
     */
    fun showPhoneMode() {
        AppUtils.hideKeyboardIfActive(mActivity)
        binding.tvEmailTab.setTextColor(ContextCompat.getColor(this, R.color.color_888888))
        binding.tvPhoneTab.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.llEmailLogin.visibility = View.GONE
        binding.llEmailTab.background = AppCompatResources.getDrawable(mActivity, R.drawable.shape_login_email)
        binding.rvEmailPrompt.visibility = View.GONE
        binding.llPhoneLogin.visibility = View.VISIBLE
        binding.llPhoneNotice.visibility = View.GONE
        binding.llPhonePolicy.visibility = View.VISIBLE
        binding.llPhoneTab.background = AppCompatResources
            .getDrawable(mActivity, R.drawable.shape_login_phone)
        // Only an explicit true from the server ticks the box; null or false leaves it unticked.
        binding.cbPhonePolicy.isChecked = viewModel.privacyAgreeDefaultAllow == true
        val policyAgreeText = TranslationManager.getTranslationByKey(
            "login.register.termsAndConditions", R.string.terms_conditions
        )
        val policyAgreeCiderText = TranslationManager.getTranslationByKey(
            "login.register.privacyPolicy", R.string.login_register_privacypolicy
        )
        val formatArgsPhone: MutableMap<String, String> = HashMap<String, String>()
        formatArgsPhone.put("conditions", policyAgreeText)
        formatArgsPhone.put("policy", policyAgreeCiderText)
        val privacyPolicyPhoneStr = TranslationManager.formatTranslation(
            "login.sign.phoneTermsSentence1", R.string.login_sign_phonetermssentence1, formatArgsPhone
        )
        if (!TextUtils.isEmpty(privacyPolicyPhoneStr) && !TextUtils.isEmpty(policyAgreeText)
            && !TextUtils.isEmpty(policyAgreeCiderText)
        ) {
            applyPolicyLinks(privacyPolicyPhoneStr!!, policyAgreeText!!, policyAgreeCiderText!!, binding.tvPhonePrivacyPolicy)
        } else {
            // When the terms text cannot be built, the row is hidden, so onContinueClicked skips
            // the phone policy check.
            binding.llPhonePolicy.visibility = View.GONE
        }

        // Here the receive-message consent appears only for phone code "+1" with non-empty policy
        // text. handlePhoneCodeSelected shows it for any code that has text. The checkbox state is
        // not changed here.
        val currentSelectedRule = viewModel.selectedVerificationRule
        if (binding.llPhoneLogin.visibility == View.VISIBLE) {
            if (TextUtils.equals(currentSelectedRule?.phoneCode, "+1")) {
                if (!TextUtils.isEmpty(currentSelectedRule?.receiveMessagePolicy)) {
                    binding.tvReceiveMessagePolicy.text = currentSelectedRule?.receiveMessagePolicy
                    binding.llReceiveMessage.visibility = View.VISIBLE
                } else {
                    // policy 是空的值，隐藏
                    binding.llReceiveMessage.visibility = View.GONE
                }
            } else {
                binding.llReceiveMessage.visibility = View.GONE
            }
        } else {
            binding.llReceiveMessage.visibility = View.GONE
        }
        // The button label becomes the verification-code text, followed by a re-check of the phone
        // rules.
        binding.btnContinue.setTextOrResource("login.sign.getVerificationCode", R.string.login_sign_getverificationcode)
            .toUpperCase()
        updateContinueButton()
    }

    /**
     * Email mode: a valid address (validator result 0) shows loading and requests the email code;
     * otherwise the matching error is shown and nothing is sent. Phone mode: there is no local
     * validation here; it asks whether the number is linked to another account, passing empty
     * strings for missing codes.
     */
    fun submitCredentials() {
        if (binding.llEmailLogin.visibility == View.VISIBLE) {
            if (InputValidator.validateEmail(binding.etEmail.text.trim().toString()) ==
                0
            ) {
                showLoading2()
                //调后台接口
                viewModel.sendEmailCode(binding.etEmail.text.trim().toString())
                return
            }
            validateEmail()
        } else {
            val rule: VerificationRuleBean.VerificationRulesBean? =
                viewModel.selectedVerificationRule
            val phoneCode = SafeValues.stringOrEmpty(rule?.phoneCode)
            val countryCode = SafeValues.stringOrEmpty(rule?.countryCode)
            showLoading2()
            //查询手机号是否关联了其他账号
            viewModel.checkRelatedAccount(binding.etPhoneNumber.text.trim().toString(), phoneCode, countryCode)
        }
    }

    /**
     * Loading is cleared before submitCredentials shows it again for the next request.
     */
    fun onPolicyCheckFailed() {
        dismissLoading()
        // 网络或接口错误
        submitCredentials()
    }

    /**
     * When the server asks for it, the optional marketing dialog decides tabIndex before
     * submitting. Otherwise the credentials go out with tabIndex unchanged.
     */
    fun handleNewUserPolicy(data: CheckNewUserPolicyBean?) {
        dismissLoading()
        if (data?.edmShow == true) {
            showOptionalEmailDialog()
        } else {
            submitCredentials()
        }
    }

    /**
     * 选择是否允许邮件营销的dialog
     */
    fun showOptionalEmailDialog() {
        // Agreeing sets tabIndex to 1 and declining sets it to 0; both then submit the
        // credentials. The value later reaches the verification screen as edmAgree.
        TransInfoDialog.TransInfoBuilder(this)
            .setTitle(
                TranslationManager.getTranslationByKey(
                    "login.sign.optionalTitle", R.string.login_sign_optionaltitle
                )
            )
            .setContent(
                TranslationManager.getTranslationByKey(
                    "login.sign.emailOptional", R.string.login_sign_emailoptional
                )
            )
            .setPositiveText(
                TranslationManager.getTranslationByKey(
                    "login.sign.optionalAgree", R.string.login_sign_optionalagree
                )
            )
            .setPositiveBackground(AppCompatResources.getDrawable(con, R.drawable.drawable_r50_color_primary_ripple))
            .setPositiveTextColor(
                ContextCompat.getColor(
                    mActivity, R.color.white
                )
            )
            .setPositiveTextStyle(1)
            .setPositiveClickListener { dialog: Dialog?, view: View? ->
                dialog?.dismiss()
                viewModel.tabIndex = 1
                submitCredentials()
            }
            .setNegativeText(
                TranslationManager.getTranslationByKey(
                    "login.sign.optionalAgreeNot", R.string.login_sign_optionalagreenot
                )
            )
            .setNegativeTextColor(
                ContextCompat.getColor(
                    mActivity, R.color.color_f6f6f6
                )
            )
            .setNegativeTextStyle(2)
            .setNegativeClickListener { dialog: Dialog?, view: View? ->
                dialog?.dismiss()
                viewModel.tabIndex = 0
                submitCredentials()
            }
            .build().show()
    }

    /**
     * Fallback used when methods cannot be loaded. It builds a local list of Google then Facebook
     * from the default map, skipping absent entries. With no recorded last method, or a last login
     * by a main method, it shows the main layout in email mode without tabs; otherwise it shows
     * the email-only layout with the vertical list.
     */
    fun showLoginMethods() {
        binding.llLoading.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        binding.nsvContent.visibility = View.VISIBLE
        val thirdMethods = ArrayList<LoginMethodItem>()
        //第三方登入参数设置
        val methodKeyItemMap = LoginMethodFactory.getLoginMethodDefaultMap()
        // 显示google方式登录
        val methodKGoogleeyItem = methodKeyItemMap[ELoginMethod.GOOGLE.getKey()]
        if (methodKGoogleeyItem != null) {
            thirdMethods.add(methodKGoogleeyItem)
        }

        // 显示Facebook方式登录
        val methodKeyItem = methodKeyItemMap[ELoginMethod.FACEBOOK.getKey()]
        if (methodKeyItem != null) {
            thirdMethods.add(methodKeyItem)
        }

        if (MMKVSettingHelper.getInstance()
                .getBoolean("last_login_is_main_method") || TextUtils.isEmpty(
                MMKVSettingHelper.getInstance()
                    .lastLoginMethod
            )
        ) {
            // In this branch the tab row is hidden, so email mode is the only direct entry and the
            // phone tab cannot be reached.
            binding.llMainLogin.visibility = View.VISIBLE
            binding.llJustEmail.visibility = View.GONE
            binding.llLoginTab.visibility = View.GONE
            showEmailMode()
            if (thirdMethods.isNotEmpty()) {
                binding.llThirdMethod.visibility = View.VISIBLE
                if (thirdMethodAdapter == null) {
                    thirdMethodAdapter = ThirdMethodAdapter()
                    thirdMethodAdapter!!.submitList(thirdMethods)
                    thirdMethodAdapter!!.setOnItemClickListener(this)
                }
                binding.rvThirdMethod.adapter = thirdMethodAdapter
            } else {
                binding.llThirdMethod.visibility = View.GONE
            }
        } else {
            // The vertical list is attached here even when it is empty, with no fallback to the
            // phone layout as in showThirdMethodsVertical.
            binding.llMainLogin.visibility = View.GONE
            //显示just email只通过email进行登陆界面
            binding.llJustEmail.visibility = View.VISIBLE
            if (thirdMethodVerticalAdapter == null) {
                thirdMethodVerticalAdapter = ThirdMethodVerticalAdapter()
                thirdMethodVerticalAdapter!!.submitList(thirdMethods)
                thirdMethodVerticalAdapter!!.setOnItemClickListener(this)
            }
            binding.rvThirdMethodVertical.adapter = thirdMethodVerticalAdapter
            updateEmailPolicyText()
        }
    }

    /**
     * Layout rule: a last login by a main method gives the phone layout. With no recorded last
     * method, the server order decides: EMAIL before PHONE, or EMAIL without PHONE, gives the
     * email-only layout, and anything else gives the phone layout. A last login by another method
     * gives the email-only layout. Example: [PHONE, EMAIL] gives phone; [EMAIL, GOOGLE] gives
     * email-only.
     */
    fun handleLoginMethodsLoaded(loginBean: LoginMethodResBean?) {
        binding.llLoading.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        binding.nsvContent.visibility = View.VISIBLE
        //政策信息显示
        showPostagePolicy(loginBean)
        if (MMKVSettingHelper.getInstance()
                .getBoolean("last_login_is_main_method") || TextUtils.isEmpty(
                MMKVSettingHelper.getInstance()
                    .lastLoginMethod
            )
        ) {
            //显示手机号+第三方登陆界面或者只显示邮箱登陆界面
            //显示手机登陆界面
            if (MMKVSettingHelper.getInstance().getBoolean("last_login_is_main_method")) {
                showPhoneLoginLayout(loginBean)
            } else {
                val loginMethodOrder: List<String> = viewModel.getLoginMethodOrder()
                if (loginMethodOrder.isNotEmpty() && loginMethodOrder.contains("EMAIL")
                ) {
                    if (loginMethodOrder.contains("PHONE")) {
                        val emailIndex = loginMethodOrder.indexOf("EMAIL")
                        val phoneIndex = loginMethodOrder.indexOf("PHONE")
                        if (emailIndex < phoneIndex) {
                            //展示邮箱登陆
                            showEmailLoginLayout(loginBean)
                        } else {
                            //显示手机登陆界面
                            showPhoneLoginLayout(loginBean)
                        }
                    } else {
                        //没有手机登陆，只有邮箱登陆界面
                        showEmailLoginLayout(loginBean)
                    }
                } else {
                    //显示手机登陆界面
                    showPhoneLoginLayout(loginBean)
                }
            }
        } else {
            //显示邮箱登陆界面
            showEmailLoginLayout(loginBean)
        }
        // The switch link label depends only on whether PHONE is offered, not on which layout was
        // chosen above.
        val loginMethodOrder: List<String> = viewModel.getLoginMethodOrder()
        if (loginMethodOrder.isNotEmpty() && loginMethodOrder.contains("PHONE")) {
            binding.tvSwitchLoginMethod.text = TranslationManager.getTranslationByKey(
                "login.sign.emailOrPhone", R.string.login_sign_emailorphone
            )
            binding.tvSwitchLoginMethod.toUpperCase()
        } else {
            binding.tvSwitchLoginMethod.text = TranslationManager.getTranslationByKey(
                "login.sign.emailOrPhone2", R.string.login_sign_emailorphone2
            )
            binding.tvSwitchLoginMethod.toUpperCase()
        }
    }

    /**
     * Each postage, discount and return row is shown when it has text or an image. The whole block
     * hides when all six values are empty or when the bean is null.
     */
    fun showPostagePolicy(loginBean: LoginMethodResBean?) {
        if (loginBean != null) {
            binding.llPolicyInfo.visibility = View.VISIBLE
            val isPostagePolicyTextNull = TextUtils.isEmpty(loginBean.postagePolicy)
            val isPostagePolicyImgNull = TextUtils.isEmpty(loginBean.postagePolicyImg)

            val isDiscountPolicyTextNull = TextUtils.isEmpty(loginBean.discountPolicy)
            val isDiscountPolicyImgNull = TextUtils.isEmpty(loginBean.discountPolicyImg)
            val isReturnPolicyTextNull = TextUtils.isEmpty(loginBean.returnPolicy)

            val isReturnPolicyImgNull = TextUtils.isEmpty(loginBean.returnPolicyImg)
            if (isPostagePolicyTextNull && isPostagePolicyImgNull
                && isDiscountPolicyTextNull && isDiscountPolicyImgNull
                && isReturnPolicyTextNull && isReturnPolicyImgNull
            ) {
                binding.llPolicyInfo.visibility = View.GONE
                return
            } else {
                binding.llPolicyInfo.visibility = View.VISIBLE
            }
            if (isPostagePolicyTextNull && isPostagePolicyImgNull) {
                binding.llPostagePolicy.visibility = View.GONE
            } else {
                binding.llPostagePolicy.visibility = View.VISIBLE
                binding.tvPostagePolicy.text = loginBean.postagePolicy
                // The image loader is called whenever the row is shown, even when only the text is
                // present.
                ImageLoader.loadWithDefaultSize(this, loginBean.postagePolicyImg, binding.ivPostagePolicy)
            }
            if (isDiscountPolicyTextNull && isDiscountPolicyImgNull) {
                binding.llDiscountPolicy.visibility = View.GONE
            } else {
                binding.llDiscountPolicy.visibility = View.VISIBLE
                binding.tvDiscountPolicy.text = loginBean.discountPolicy
                ImageLoader.loadWithDefaultSize(this, loginBean.discountPolicyImg, binding.ivDiscountPolicy)
            }
            if (isReturnPolicyTextNull && isReturnPolicyImgNull) {
                binding.llReturnPolicy.visibility = View.GONE
            } else {
                binding.llReturnPolicy.visibility = View.VISIBLE
                binding.tvReturnPolicy.text = loginBean.returnPolicy
                ImageLoader.loadWithDefaultSize(this, loginBean.returnPolicyImg, binding.ivReturnPolicy)
            }
        } else {
            binding.llPolicyInfo.visibility = View.GONE
        }
    }

    /**
     * Without PHONE the tab row hides and email mode is forced. With PHONE it asks the view model
     * to load verification rules, whose result reaches handleVerificationRuleResult. It then shows
     * the tabs and opens email first only when EMAIL comes before PHONE.
     */
    fun updateLoginModeViews(loginBean: LoginMethodResBean?) {
        val loginMethodOrder: List<String> = viewModel.getLoginMethodOrder()
        if (!loginMethodOrder.contains("PHONE")) {
            binding.llLoginTab.visibility = View.GONE
            //显示邮箱交互
            showEmailMode()
        } else {
            viewModel.initVerificationRule()
            binding.llLoginTab.visibility = View.VISIBLE
            // The contains check rules out an indexOf of -1 for EMAIL. Example: [EMAIL, PHONE]
            // compares 0 < 1 and opens email, while [PHONE, EMAIL] opens phone.
            if (loginMethodOrder.contains("EMAIL") && SafeValues.intOrZero(loginMethodOrder.indexOf("EMAIL")) < SafeValues.intOrZero(loginMethodOrder.indexOf("PHONE"))) {
                //显示邮箱交互
                showEmailMode()
            } else {
                showPhoneMode()
            }
        }
    }

    /**
     * Sends the code for the trimmed number with the selected rule's codes, using empty strings
     * when no rule is selected. The result arrives at handlePhoneSendCodeResult.
     */
    fun sendPhoneCode() {
        showLoading2()
        val rule: VerificationRuleBean.VerificationRulesBean? = viewModel.selectedVerificationRule
        val phoneCode = SafeValues.stringOrEmpty(rule?.phoneCode)
        val countryCode = SafeValues.stringOrEmpty(rule?.countryCode)
        viewModel.sendPhoneCode(binding.etPhoneNumber.text.trim().toString(), phoneCode, countryCode)
    }

    /**
     * Rebuilds the main phone layout from the bean the view model already holds; it makes no
     * network request.
     */
    fun showThirdPartyOnly() {
        showPhoneLoginLayout(viewModel.loginMethodBean)

    }


    /**
     * Reached when the linked-account check fails; the code is sent anyway.
     */
    fun onRelatedAccountMissing() {
        dismissLoading()
        sendPhoneCode()
    }

    /**
     * A non-empty linked account opens the confirmation dialog. A null or empty account sends the
     * code straight away.
     */
    fun handleRelatedAccount(data: RelatedAccount?) {
        dismissLoading()
        if (data?.account.isNullOrEmpty()) {
            sendPhoneCode()
        } else {
            showPhoneConfirmDialog(data?.account)
        }
    }

    /**
     * Shows the horizontal list with items from the method bean, or hides the whole third-party
     * row when none are produced. The adapter keeps the items from its first creation.
     */
    fun showThirdMethodsHorizontal(bean: LoginMethodResBean?) {
        val thirdMethods = LoginMethodFactory.getLoginMethodList(bean?.list, 1)
        if (thirdMethods.isNotEmpty()) {
            binding.llThirdMethod.visibility = View.VISIBLE
            if (thirdMethodAdapter == null) {
                thirdMethodAdapter = ThirdMethodAdapter()
                thirdMethodAdapter!!.submitList(thirdMethods)
                thirdMethodAdapter!!.setOnItemClickListener(this)
            }
            binding.rvThirdMethod.adapter = thirdMethodAdapter
        } else {
            binding.llThirdMethod.visibility = View.GONE
        }
    }

    /**
     * Gives each wrapped third-party item 8 px on the right and 10 px below. The values are raw
     * pixels and are not converted from dp.
     */
    private inner class ListDecoration10 : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, pos: Int, recyclerView: RecyclerView) {
            val verticalSpacing = 10
            val horizontalSpacing = 8
            outRect.right = horizontalSpacing
            outRect.bottom = verticalSpacing
        }
    }

    /**
     * Adds only 10 px below each item in the vertical list; the values are raw pixels.
     */
    private inner class ListDecoration11 : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, pos: Int, recyclerView: RecyclerView) {
            val spacing = 10
            outRect.bottom = spacing
        }
    }

    /**
     * An empty registerSuccessPopUp marks a returning user, so a "login" event is logged.
     * Otherwise a "sign_up" event is logged with method socialMedia and the server toast is shown.
     * Both paths close the screen.
     */
    fun handleLoginSuccess(data: UserInfoBean?) {
        hideLoading()
        dismissLoading()
        val axonAttr = HashMap<String, String?>()
        axonAttr["user_id"] = SafeValues.stringOrEmpty(data?.uid)
        if (data?.registerSuccessPopUp.isNullOrEmpty()) {
            AxonAnalytics.logEvent("login", axonAttr)
        } else {
            axonAttr["method"] = "socialMedia"
            AxonAnalytics.logEvent("sign_up", axonAttr)
            ToastUtils.showShortToast(data?.toastMsg)
            Logger2.logLocation("注册成功弹窗")
        }
        finish()
    }

    /**
     * The mask is hidden even when the popup was never created, so this call can be made at any
     * time.
     */
    fun dismissLoading() {
        loadingDialog?.dismiss()
        binding.viewLoadingMask.visibility = View.GONE
    }
    // --- 文本高亮方法 ---
    /**
     * 在一个TextView中处理并应用政策链接和文本。
     *
     * @param textToFormat    要处理的完整文本字符串。
     * @param policy1Text     第一个可链接的政策文本。
     * @param policy2Text     第二个可链接的政策文本。
     * @param textView        要应用格式化文本的TextView。
     */
    fun applyPolicyLinks(
        textToFormat: String, policy1Text: String, policy2Text: String,
        textView: TextView
    ) {
        // Handles four cases: only policy1 is found, only policy2 is found, both are found in
        // either order, or neither is found, which sets plain text. Each found label is bold,
        // underlined and clickable. The single-label cases use blue; the two-label case uses dark
        // grey. Example: "Accept Terms and Privacy" with "Terms" (index 7) and "Privacy" (index
        // 17) gives the leading text "Accept ", the middle text " and " and an empty trailing
        // text.
        val baseTextColor = Color.parseColor("#999999")
        val linkTextColor = Color.parseColor("#0000ff")
        val highlightTextColor = Color.parseColor("#333333")
        // Only the first occurrence of each label is used; a repeated label elsewhere in the
        // sentence stays as plain text.
        if (textToFormat.indexOf(policy1Text) > -1 && textToFormat.indexOf(policy2Text) < 0) {
            val part1Str = textToFormat.substring(0, textToFormat.indexOf(policy1Text))
            val part2Str: String =
                if (textToFormat.indexOf(policy1Text) + policy1Text.length < textToFormat.length) {
                    textToFormat.substring(
                        textToFormat.indexOf(policy1Text) + policy1Text.length,
                        textToFormat.length
                    )
                } else {
                    ""
                }
            // 设置LinkMovementMethod才能让span生效
            textView.movementMethod =
                LinkMovementMethod.getInstance()
            textView.text = SpannableFactory.newBuilder("")
                .setText(part1Str)
                .setForegroundColor(baseTextColor)
                .apply()
                .setText(policy1Text)
                .setForegroundColor(linkTextColor)
                .bold()
                .underline()
                .setClickSpan(PolicySpanE())
                .apply()
                .setText(part2Str)
                .setForegroundColor(baseTextColor)
                .apply()
                .build()

            return
        }
        // Mirrors the case above for policy2 alone, using its own click span.
        if (textToFormat.indexOf(policy1Text) < 0 && textToFormat.indexOf(policy2Text) > -1) {
            val part1Str = textToFormat.substring(0, textToFormat.indexOf(policy2Text))
            val part2Str: String =
                if (textToFormat.indexOf(policy2Text) + policy2Text.length < textToFormat.length) {
                    textToFormat.substring(
                        textToFormat.indexOf(policy2Text) + policy2Text.length,
                        textToFormat.length
                    )
                } else {
                    ""
                }
            textView.movementMethod =
                LinkMovementMethod.getInstance()
            textView.text = SpannableFactory.newBuilder("")
                .setText(part1Str)
                .setForegroundColor(baseTextColor)
                .apply()
                .setText(policy2Text)
                .bold()
                .underline()
                .setClickSpan(PolicySpanF())
                .setForegroundColor(linkTextColor)
                .apply()
                .setText(part2Str)
                .setForegroundColor(baseTextColor)
                .apply()
                .build()

            return
        }
        if (textToFormat.indexOf(policy1Text) > -1 && textToFormat.indexOf(policy2Text) > -1) {
            // The labels' start positions decide the order, so the span classes attached to each
            // label differ between the two orders.
            if (textToFormat.indexOf(policy1Text) > textToFormat.indexOf(policy2Text)) {
                // policy1 在后，policy2 在前
                val leadingText = textToFormat.substring(0, textToFormat.indexOf(policy2Text))
                val middleText = textToFormat.substring(
                    textToFormat.indexOf(policy2Text) + policy2Text.length,
                    textToFormat.indexOf(policy1Text)
                )
                val trailingText: String =
                    if (textToFormat.indexOf(policy1Text) + policy1Text.length < textToFormat.length) {
                        textToFormat.substring(
                            textToFormat.indexOf(policy1Text) + policy1Text.length,
                            textToFormat.length
                        )
                    } else {
                        ""
                    }
                textView.movementMethod =
                    LinkMovementMethod.getInstance()
                textView.text = SpannableFactory.newBuilder("")
                    .setText(leadingText)
                    .setForegroundColor(baseTextColor)
                    .apply()
                    .setText(policy2Text)
                    .bold()
                    .underline()
                    .setClickSpan(PolicySpanG())
                    .setForegroundColor(highlightTextColor)
                    .apply()
                    .setText(middleText)
                    .setForegroundColor(baseTextColor)
                    .apply()
                    .setText(policy1Text)
                    .bold()
                    .underline()
                    .setClickSpan(PolicySpanH())
                    .setForegroundColor(highlightTextColor)
                    .apply()
                    .setText(trailingText)
                    .setForegroundColor(baseTextColor)
                    .apply()
                    .build()

            } else {
                // policy1 在前，policy2 在后
                val leadingText = textToFormat.substring(0, textToFormat.indexOf(policy1Text))
                val middleText = textToFormat.substring(
                    textToFormat.indexOf(policy1Text) + policy1Text.length,
                    textToFormat.indexOf(policy2Text)
                )
                val trailingText: String =
                    if (textToFormat.indexOf(policy2Text) + policy2Text.length < textToFormat.length) {
                        textToFormat.substring(
                            textToFormat.indexOf(policy2Text) + policy2Text.length,
                            textToFormat.length
                        )
                    } else {
                        ""
                    }
                textView.movementMethod =
                    LinkMovementMethod.getInstance()
                textView.text = SpannableFactory.newBuilder("")
                    .setText(leadingText)
                    .setForegroundColor(baseTextColor)
                    .apply()
                    .setText(policy1Text)
                    .bold()
                    .underline()
                    .setClickSpan(PolicySpanI())
                    .setForegroundColor(highlightTextColor)
                    .apply()
                    .setText(middleText)
                    .setForegroundColor(baseTextColor)
                    .apply()
                    .setText(policy2Text)
                    .bold()
                    .underline()
                    .setClickSpan(PolicySpanJ())
                    .setForegroundColor(highlightTextColor)
                    .apply()
                    .setText(trailingText)
                    .setForegroundColor(baseTextColor)
                    .apply()
                    .build()

            }
            return
        }
        // Neither label was found, so the sentence is shown unstyled and the movement method is
        // left as it was.
        textView.text = textToFormat
    }

    /**
     * The click does nothing. super applies the standard ClickableSpan link styling, and the
     * underline it adds is then turned off, so any underline comes from the builder's own style.
     */
    private inner class PolicySpanE : ClickableSpan() {
        override fun onClick(widget: View) {

        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Same behaviour as PolicySpanE; it is attached to policy2 when that label appears alone.
     */
    private inner class PolicySpanF : ClickableSpan() {
        override fun onClick(widget: View) {

        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Same behaviour as PolicySpanE; it is attached to policy2 when policy2 comes first in a
     * two-label sentence.
     */
    private inner class PolicySpanG : ClickableSpan() {
        override fun onClick(widget: View) {

        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Same behaviour as PolicySpanE; it is attached to policy1 when policy1 comes second in a
     * two-label sentence.
     */
    private inner class PolicySpanH : ClickableSpan() {
        override fun onClick(widget: View) {

        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Same behaviour as PolicySpanE; it is attached to policy1 when policy1 comes first in a
     * two-label sentence.
     */
    private inner class PolicySpanI : ClickableSpan() {
        override fun onClick(widget: View) {

        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Same behaviour as PolicySpanE; it is attached to policy2 when policy2 comes second in a
     * two-label sentence.
     */
    private inner class PolicySpanJ : ClickableSpan() {
        override fun onClick(widget: View) {

        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

}
