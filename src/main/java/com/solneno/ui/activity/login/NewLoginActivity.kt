package com.solneno.ui.activity.login

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.CommonUtils.value
import cider.lib.utils.GlideUtil

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.core.HttpConfig
import com.solneno.databinding.AcLoginRegisterMainBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.KakaoLoginManager
import com.solneno.manager.KlarnaSignInManager as KlarnaLoginManager
import com.solneno.manager.ReportPointManager
import com.solneno.tools.LoadingUtil
import com.solneno.ui.activity.login.loginmethod.ELoginMethod
import com.solneno.ui.activity.login.loginmethod.LoginMethodConfig
import com.solneno.ui.activity.login.loginmethod.LoginMethodItemBean
import com.solneno.ui.bean.CheckNewUserPolicyBean
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.ui.bean.kt.KLARNABean
import com.solneno.ui.bean.kt.KlarnaParamsBean
import com.solneno.ui.bean.kt.LoginMethodResBean
import com.solneno.ui.bean.kt.RelatedAccount
import com.solneno.ui.event.FinishDialogActEvent
import com.solneno.ui.event.KlarnaTokenEvent
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.InputValidator as CheckUtils
import app.util2.Logger2 as LogUtil
import app.util2.RichTextBuilder as SpannableStrUtil
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.solneno.utils.productdetail.AdapterUtils
import com.solneno.utils.sign.Base64Encoder as Base64
import com.solneno.widget.PartLoading
import com.solneno.widget.dialog.ForceBlockingDialog
import com.solneno.widget.dialog.TransInfoDialog
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录注册页面
 */
class NewLoginActivity : BaseDialogActivity<AcLoginRegisterMainBinding>(), NewLoginView,
    OnItemClickListener {

    /**
     * Request code for the Google sign-in intent; 1 shl 12 is 4096. clickGoogleLoginAction
     * launches with it, and onActivityResult parses a Google result only when the returned code
     * equals it.
     */
    private val RC_SIGN_IN = 1 shl 12

    // 谷歌登录参数
    var mGoogleSignInClient: GoogleSignInClient? = null

    // Facebook 登录管理器参数
    private var callbackManager: CallbackManager? = null

    /**
     * Created in onCreate before any listener is wired, and every later call goes through the
     * safe-call operator, so a call made while it is null does nothing. The activity reads the
     * current rules bean, login-method bean, method list and consent value back from it instead of
     * keeping its own copies.
     */
    var loginPresenter: NewLoginPresenter? = null

    /**
     * Built in initListener from the presenter's suggestions for an empty string; onItemClick
     * compares the clicked adapter against this instance to tell a suggestion tap from a
     * third-party tap.
     */
    private var emailPromptAdapter: EmailPromptAdapter? = null

    /**
     * Created on first use by refreshThirdLoginArea or getLoginMethodDataFailed; later calls
     * reattach the existing instance, so the list given at creation is the one it shows.
     */
    private var thirdMethodAdapter: ThirdMethodAdapter? = null

    /**
     * Same lazy rule as thirdMethodAdapter, but used by the vertical third-party layout shown when
     * the main form is hidden.
     */
    private var thirdMethodVerticalAdapter: ThirdMethodVerticalAdapter? = null

    /**
     * Created by the first showProgress call while the activity is alive and re-shown on later
     * calls; hideProgress dismisses it without clearing the reference.
     */
    private var dialog: PartLoading? = null

    @JvmField
    @Autowired
    var isAppStartRouter: String? = null

    /**
     * Passed to the presenter in onCreate and forwarded as the "login_register_source" extra on
     * both verification-code routes.
     */
    @JvmField
    @Autowired
    var loginRegisterSource : String = ""

    /**
     * Forwarded unchanged as the "login_from_h5" extra when either verification-code route is
     * opened.
     */
    @JvmField
    @Autowired
    var noToHome = false

    /**
     * Set when the Klarna item is tapped; loginKlarnaWithToken reads its account for the third
     * argument of loginWithThirdMethod when the token event comes back.
     */
    private var klarnaBean : KLARNABean? = null


    /**
     * Supplies the view binding that the base class exposes as binding, through which every view
     * in this screen is reached.
     */
    override fun initBinding(inflater : LayoutInflater) :AcLoginRegisterMainBinding{
        return AcLoginRegisterMainBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter has to exist before initListener, which asks it for email suggestions and
        // reads its method bean in the phone listeners, and before getLoginMethodData starts the
        // request whose answer builds the layout.
        loginPresenter = NewLoginPresenter(this, NewLoginInteractor())
        loginPresenter?.setLoginRegisterSource(loginRegisterSource)
        binding.tvEmailTab.toUpperCase()
        binding.tvPhoneTab.toUpperCase()
        binding.btnContinue.toUpperCase()
        // 初始化谷歌登录
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                .requestIdToken(getString(R.string.server_client_id)).build()
        // The options ask for the email and an ID token for the server client id; that ID token is
        // what the Google paths pass to loginWithThirdMethod.
        mGoogleSignInClient =
            GoogleSignIn.getClient(mActivity, gso)
        // Sign-out runs each time the screen is created, before any tap can reach
        // clickGoogleLoginAction and its getLastSignedInAccount check.
        mGoogleSignInClient?.signOut()
        // 初始化 Facebook 登录管理器
        val manager = CallbackManager.Factory.create()
        // Kept so onActivityResult can forward every activity result to Facebook; the presenter
        // registers its Facebook callback on this same manager, so Facebook login results are
        // handled there, not here.
        callbackManager = manager
        loginPresenter?.registerFacebookCallback(manager)
        initListener()
        // 获取登录页面方式数据
        getLoginMethodData()
    }

    /**
     * Wires the input listeners, tab switches, list decorations, suggestion adapter and Continue
     * button; it also backfills the last email here, after the email TextWatcher exists, so the
     * prefill triggers the same button refresh as typing.
     */
    private fun initListener() {
        // 监听键盘收起
        softInputState()
        // Closing only finishes the activity; no presenter call or result is sent.
        binding.ivLoginClose.setOnClickListener {
            finish()
        }
        // 切换邮箱登录Tab
        binding.rlEmailTabContainer.setOnClickListener {
            clickEmailTab()
        }
        // 切换手机号登录Tab
        binding.rlPhoneTabContainer.setOnClickListener {
            clickPhoneTab()
        }
        /**
         * 监听邮箱框输入 展示推荐邮箱列表
         */
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Trace: text starting with "@" only turns the border red, leaving the button and
            // suggestions as they were; any other non-blank text sets a black border, refreshes
            // the button and either hides suggestions (checkEmail returns 0) or asks the presenter
            // for suggestions for the trimmed text, e.g. typing "ann" shows whatever list the
            // presenter returns for "ann".
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(binding.etEmail.text)) {
                    binding.ivDeleteEmail.visibility = View.VISIBLE
                    binding.etEmail.setTextColor(ContextCompat.getColor(mActivity, R.color.black))
                    if (binding.etEmail.text.startsWith("@")) {
                        binding.llEmailContainer.background = AppCompatResources.getDrawable(
                            mActivity, R.drawable.edittext_rect_shape_red
                        )
                    } else {
                        binding.llEmailContainer.background = AppCompatResources.getDrawable(
                            mActivity, R.drawable.edittext_rect_shape_black
                        )
                        if (!TextUtils.isEmpty(binding.etEmail.text.trim())) {
                            //刷新登录按钮状态
                            refreshBtnLoginState()
                            // A result of 0 is the one value this class treats as an accepted
                            // address, both here and in refreshBtnLoginState and doNextStep, so a
                            // complete address needs no suggestions.
                            if (CheckUtils.checkEmail(binding.etEmail.text.trim().toString()) == 0) {
                                binding.rvEmailPrompt.visibility = View.GONE
                            } else {
                                val recommendEmails =
                                    loginPresenter?.getEmailPromptList(binding.etEmail.text.trim().toString())
                                if (recommendEmails != null && !recommendEmails.isEmpty()) {
                                    emailPromptAdapter?.setNewInstance(recommendEmails)
                                    binding.rvEmailPrompt.visibility = View.VISIBLE
                                } else {
                                    binding.rvEmailPrompt.visibility = View.GONE
                                }
                            }
                        } else {
                            binding.rvEmailPrompt.visibility = View.GONE
                        }
                        // Any new non-"@" input hides the error group that checkUserEmailAndTips
                        // showed on the last blur.
                        binding.groupEmailErrorTipsContainer.visibility = View.GONE
                    }
                } else {
                    // Empty text hides the suggestions and the clear icon; the button refresh then
                    // disables Continue because an empty string does not return 0 from checkEmail.
                    binding.rvEmailPrompt.visibility = View.GONE
                    binding.ivDeleteEmail.visibility = View.GONE
                    refreshBtnLoginState()
                }
            }
        })
        // Validation runs on blur, not while typing: losing focus with text present calls
        // checkUserEmailAndTips, which can replace the gray border set just before with a red one.
        binding.etEmail.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.llEmailContainer.setBackgroundResource(R.drawable.edittext_rect_shape_black)
            } else {
                binding.llEmailContainer.setBackgroundResource(R.drawable.edittext_rect_shape_gray_cccccc)
                if (!TextUtils.isEmpty(binding.etEmail.text)) {
                    checkUserEmailAndTips()
                }
            }
        }
        binding.etEmail.hint = TranslationManager.getInstance().getTranslationByKey("static.common.email",R.string.email)
        binding.ivDeleteEmail.setOnClickListener {
            binding.etEmail.text.clear()
            binding.llEmailContainer.background = AppCompatResources.getDrawable(
                mActivity, R.drawable.edittext_rect_shape_gray_cccccc
            )
        }
        // 回填邮箱
        if (MMKVSettingHelper.getInstance()
                .isLastMainLoginEmail() && MMKVSettingHelper.getInstance()
                .getBooleanValue("last_login_is_main_method")
        ) {
            // Prefill happens only when the stored flags say the last main login used email; the
            // phone counterpart lives in refreshVerificationRule, which runs once phone rules
            // arrive.
            val lastMail =
                MMKVSettingHelper.getInstance().getStringValue("last_login_email")
            // A stored address is written back only when checkEmail returns 0 for it, so a stale
            // invalid value never appears in the field.
            if (!TextUtils.isEmpty(lastMail) && CheckUtils.checkEmail(lastMail) == 0) {
                binding.etEmail.text.clear()
                binding.etEmail.text.append(lastMail)
            }
        }
        /**
         * 监听手机号输入
         */
        binding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Any edit clears the previous length error and restores the black text and border
                // before the empty check decides the clear icon.
                if (binding.tvPhoneNumberErrorTips.visibility == View.VISIBLE) {
                    binding.tvPhoneNumberErrorTips.visibility = View.GONE
                }
                binding.etPhoneNumber.setTextColor(
                    ContextCompat.getColor(
                        this@NewLoginActivity, R.color.black
                    )
                )
                binding.llPhoneContainer.setBackgroundResource(R.drawable.edittext_rect_shape_black)
                if (!TextUtils.isEmpty(binding.etPhoneNumber.text)) {
                    binding.ivDeletePhoneNum.visibility = View.VISIBLE
                    refreshBtnLoginState()
                } else {
                    binding.ivDeletePhoneNum.visibility = View.GONE
                    refreshBtnLoginState()
                }
            }
        })
        // On blur the length rule comes from the presenter's current login-method bean; e.g. with
        // shortestPhoneLength 10, "12345" has length 5 < 10 and shows the error, red text and red
        // border, while an empty field shows nothing.
        binding.etPhoneNumber.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (binding.tvPhoneNumberErrorTips.visibility != View.VISIBLE) {
                    binding.llPhoneContainer.setBackgroundResource(R.drawable.edittext_rect_shape_black)
                }
                if (!TextUtils.isEmpty(binding.etPhoneNumber.text)) {
                    binding.ivDeletePhoneNum.visibility = View.VISIBLE
                }
            } else {
                binding.llPhoneContainer.setBackgroundResource(R.drawable.edittext_rect_shape_gray_cccccc)
                binding.ivDeletePhoneNum.visibility = View.GONE
                val currLoginMethodBean = loginPresenter?.getCurrLoginMethodBean()
                val shortestLines: Int =
                    (currLoginMethodBean?.shortestPhoneLength).getValue()
                val phoneNum = binding.etPhoneNumber.text.toString()
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length < shortestLines) {
                    binding.tvPhoneNumberErrorTips.setText(
                        "login.sign.phoneTips2",R.string.please_enter_valid_phonenumer
                    )
                    binding.tvPhoneNumberErrorTips.visibility = View.VISIBLE
                    binding.etPhoneNumber.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.functional_red_fc2222
                        )
                    )
                    binding.llPhoneContainer.setBackgroundResource(R.drawable.edittext_rect_shape_red)
                }
            }
            // Runs after both focus gain and loss, so the button follows the same numeric and
            // length rule that refreshBtnLoginState applies.
            refreshBtnLoginState()
        }
        binding.etPhoneNumber.hint = TranslationManager.getInstance().getTranslationByKey("login.userSetting.phoneNumber",R.string.phone_number)
        binding.ivDeletePhoneNum.setOnClickListener {
            binding.etPhoneNumber.text.clear()
            binding.llPhoneContainer.background = AppCompatResources.getDrawable(
                mActivity, R.drawable.edittext_rect_shape_gray_cccccc
            )
            refreshBtnLoginState()
        }

        //第三方登录方式列表
        AdapterUtils.setFlexBoxManagerToRecycleView(binding.rvThirdMethodList, mActivity)
        // Decorations are added once here; the adapters themselves are attached later, when the
        // login-method data or its failure callback decides which list is visible.
        binding.rvThirdMethodList.addItemDecoration(ThirdMethodListDecoration())

        binding.rvThirdMethodVerticalList.addItemDecoration(ThirdMethodVerticalListDecoration())

        // The initial adapter content is the presenter's suggestion list for an empty string;
        // afterTextChanged later replaces it with setNewInstance.
        val hints = loginPresenter?.getEmailPromptList("")
        emailPromptAdapter = EmailPromptAdapter(hints)
        emailPromptAdapter?.setOnItemClickListener(this)
        binding.rvEmailPrompt.adapter = emailPromptAdapter

        // Continue always starts at the consent check; refreshBtnLoginState toggles isClickable on
        // this button so taps only register when the active tab's input rule passes.
        binding.btnContinue.setOnClickListener {
            checkAgreedPolicy()
        }
        //切换登录方式
        binding.tvLoginWithMainMethod.setOnClickListener {
            switchLoginUI()
        }
    }

    /**
     * When the IME bottom inset is 0 the keyboard is treated as hidden and the field of the active
     * tab loses focus, which fires that field's blur validation; the insets are returned unchanged
     * so other handling still sees them.
     */
    private fun softInputState() {
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(android.R.id.content)
        ) { _: View?, insets: WindowInsetsCompat ->
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime())
            if (imeHeight.bottom == 0) {
                if (isEmailInput()) {
                    binding.etEmail.clearFocus()
                } else {
                    binding.etPhoneNumber.clearFocus()
                }
            }
            insets
        }
    }

    /**
     * 检查用户输入的邮箱是否符合规则
     */
    private fun checkUserEmailAndTips() {
        // Codes 5, 3 and 2 each choose a translated message; every other code, including 0, gives
        // an empty string, which hides the error group instead.
        val emailReg = CheckUtils.checkEmail(binding.etEmail.text.trim().toString())
        val error = when (emailReg) {
            5 -> {
                TranslationManager.getInstance().getTranslationByKey("login.sign.enterEmailNote",R.string.error_email_null)
            }
            3 -> {
                TranslationManager.getInstance().getTranslationByKey("checkout.address.patternEmail",R.string.error_email_invalid)
            }
            2 -> {
                TranslationManager.getInstance().getTranslationByKey("login.email.spaceError",R.string.error_email_contain_space)
            }
            else -> {
                ""
            }
        }
        // The error is shown only while the email tab is visible, so a blur caused by switching to
        // phone leaves no red state on the hidden form.
        if (!TextUtils.isEmpty(error) && binding.groupEmailContainer.visibility == View.VISIBLE) {
            binding.llEmailContainer.setBackgroundResource(R.drawable.edittext_rect_shape_red)
            binding.etEmail.setTextColor(
                ContextCompat.getColor(
                    this, R.color.functional_red_fc2222
                )
            )
            binding.tvEmailErrorTips.text = error
            binding.groupEmailErrorTipsContainer.visibility = View.VISIBLE
            binding.rvEmailPrompt.visibility = View.GONE
        } else {
            binding.groupEmailErrorTipsContainer.visibility = View.GONE
        }
    }

    /**
     * 检查是否已同意协议隐私政策
     */
    private fun checkAgreedPolicy() {
        // Trace for email: if the privacy group is visible and its box unchecked, a toast is shown
        // and nothing else happens; otherwise the EDM setting decides whether to record the
        // checkbox or ask the server. For phone only the privacy box is checked before doNextStep.
        if (binding.groupEmailContainer.visibility == View.VISIBLE) {
            if (binding.groupDefaultEmailPrivacyContainer.visibility == View.VISIBLE) {
                if (!binding.cbAgreeEmailPrivacy.isChecked) {
                    ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("login.sign.phoneTips7",R.string.please_i_accept))
                    return
                }
            }
            // With the marketing checkbox on screen, its state is recorded directly as 1 or 0.
            // Without it, the server is asked, and getCheckPolicyResultSuccess or
            // getCheckPolicyResultFailed continues the flow after the reply.
            if (loginPresenter?.getEdmAgreeCheckbox() == true) {
                loginPresenter?.updateAgreePolicy(if (binding.cbEmailReceivePrivacy.isChecked) 1 else 0)
                doNextStep()
            } else {
                showProgress()
                loginPresenter?.getCheckNewUserPolicy(binding.etEmail.text.toString())
            }
        } else {
            if (binding.groupPhonePrivacyContainer.visibility == View.VISIBLE) {
                if (!binding.cbAgreePhonePrivacy.isChecked) {
                    ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("login.sign.phoneTips7",R.string.please_i_accept))
                    return
                }
            }
            doNextStep()
        }
    }

    /**
     * Both buttons dismiss the dialog, record consent as 1 (agree) or 0 (decline) and continue
     * with doNextStep, so either choice proceeds to the code request.
     */
    private fun showNewUserPolicyDialog() {
        TransInfoDialog.Builder(this)
            .setTitle(TranslationManager.getInstance().getTranslationByKey("login.sign.optionalTitle",R.string.login_sign_optional_title))
            .setContentText(TranslationManager.getInstance().getTranslationByKey("login.sign.emailOptional",R.string.login_sign_email_optional))
            .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("login.sign.optionalAgree",R.string.login_sign_optional_agree))
            .setOKBtnBackground(AppCompatResources.getDrawable(getCon(),R.drawable.bg_btn_select_black))
            .setOKBtnTextColor(ContextCompat.getColor(mActivity,R.color.color_FFFFFF))
            .setOkTextFont(Typeface.BOLD)
            .setOKBtnListener { it, view ->
                it.dismiss()
                loginPresenter?.updateAgreePolicy(1)
                doNextStep()
            }
            .setCancelBtnText(TranslationManager.getInstance().getTranslationByKey("login.sign.optionalAgreeNot",R.string.login_sign_optional_agree_not))
            .setCancelBtnTextColor(ContextCompat.getColor(mActivity,R.color.colorBlack))
            .setCancelTextFont(2)
            .setCancelBtnListener { it, view ->
                it.dismiss()
                loginPresenter?.updateAgreePolicy(0)
                doNextStep()
            }.create().show()
    }

    /**
     * Reached from Continue, from the consent dialog and from the policy-check callbacks, so the
     * email is validated again here; invalid input shows the tip instead of a request. The phone
     * path asks about related accounts before any SMS code is requested.
     */
    private fun doNextStep() {

        if (binding.groupEmailContainer.visibility == View.VISIBLE) {
            if (CheckUtils.checkEmail(binding.etEmail.text.trim().toString()) == 0) {
                showProgress()
                loginPresenter?.getEmailVerificationCode(binding.etEmail.text.trim().toString())
            } else {
                checkUserEmailAndTips()
            }
        } else {
            // 手机号
            val currRulesBean = loginPresenter?.getCurrRulesBean()
            // phoneCode goes as the second argument and countryCode as the third, the same pairing
            // getPhoneVerificationCode uses.
            val countryAbbreviation =
                (currRulesBean?.phoneCode).value()
            val countryCode =
                (currRulesBean?.countryCode).value()
            showProgress()
            loginPresenter?.getRelatedAccount(binding.etPhoneNumber.text.trim().toString(),countryAbbreviation,countryCode)
        }
    }

    /**
     * 设置登录按钮展示特征
     */
    private fun refreshBtnLoginState() {
        // Example for phone: with shortestPhoneLength 8, "1234567a" fails Util.isNumeric and
        // "1234567" is too short, both leaving the button non-clickable with the dimmed
        // background; "12345678" enables it.
        if (binding.groupEmailContainer.visibility == View.VISIBLE) {
            // 邮箱输入
            if (CheckUtils.checkEmail(binding.etEmail.text.trim().toString()) == 0) {
                binding.btnContinue.isClickable = true
                binding.btnContinue.setBackgroundResource(R.drawable.bg_btn_select_black_33)
            } else {
                binding.btnContinue.isClickable = false
                binding.btnContinue.setBackgroundResource(R.drawable.bg_shape_black40_corner_33)
            }
        } else {
            // 手机号输入
            val currLoginMethodBean = loginPresenter?.getCurrLoginMethodBean()
            val shortestLines: Int =
                (currLoginMethodBean?.shortestPhoneLength).getValue()
            val phoneNum = binding.etPhoneNumber.text.toString()
            if (!TextUtils.isEmpty(phoneNum) && Util.isNumeric(phoneNum) && phoneNum.length >= shortestLines) {
                binding.btnContinue.isClickable = true
                binding.btnContinue.setBackgroundResource(R.drawable.bg_btn_select_black_33)
            } else {
                binding.btnContinue.isClickable = false
                binding.btnContinue.setBackgroundResource(R.drawable.bg_shape_black40_corner_33)
            }
        }
    }

    /**
     * Clears both progress indicators; the PartLoading instance stays referenced for the next
     * showProgress.
     */
    private fun hideProgress() {
        dialog?.dismiss()
        binding.vPb.visibility = View.GONE
    }

    /**
     * The bar is shown every time, but the dialog is created or re-shown only while the activity
     * is neither finishing nor destroyed, so a late callback cannot attach a dialog to a dead
     * window.
     */
    private fun showProgress() {
        binding.vPb.visibility = View.VISIBLE
        if (dialog == null && mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
            dialog = LoadingUtil.showLoading(mActivity, binding.btnContinue)
        } else if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
            dialog?.show()
        }
    }

    // 获取登录页面方式数据
    private fun getLoginMethodData() {
        // The content stays hidden behind the loading views until getLoginMethodDataSuccess or
        // getLoginMethodDataFailed makes svContent visible again.
        binding.ivCiderLoading.visibility = View.VISIBLE
        binding.pbCiderLoading.visibility = View.VISIBLE
        binding.svContent.visibility = View.GONE
        loginPresenter?.getLoginMethodData()
    }

    /**
     * 获取当前页面登录方式成功
     */
    override fun getLoginMethodDataSuccess(bean: LoginMethodResBean) {
        // Layout choice: a stored non-main last login with a recorded method shows the third-party
        // list; a stored main last login shows the main form; otherwise method order decides, e.g.
        // ["EMAIL","GOOGLE"] or ["EMAIL","PHONE"] gives the third-party list, while
        // ["PHONE","EMAIL"] or a list without EMAIL gives the main form.
        binding.ivCiderLoading.visibility = View.GONE
        binding.pbCiderLoading.visibility = View.GONE
        binding.svContent.visibility = View.VISIBLE

        //刷新福利政策区域
        refreshBenefitRepointArea(bean)
        //根据历史登录数据 展示不同UI 主版 第三方款式
        if (MMKVSettingHelper.getInstance().getBooleanValue("last_login_is_main_method")==false && !TextUtils.isEmpty(MMKVSettingHelper.getInstance().lastLoginMethod)){
            showNewLoginUI(bean)
        }else{
            if(MMKVSettingHelper.getInstance().getBooleanValue("last_login_is_main_method")){
                //上次登录方式邮箱 或者手机
                showOldLoginUI(bean)
            }else{
                //根据登录方式之间的顺序 判断
                val mLoginMethodList = loginPresenter?.getLoginMethodList()
                // EMAIL must be present for the third-party list; when PHONE is also present, the
                // smaller index wins, so EMAIL at 0 and PHONE at 1 gives showNewLoginUI.
                if (mLoginMethodList!=null && !mLoginMethodList.isEmpty() && mLoginMethodList.contains("EMAIL")){
                    if (mLoginMethodList.contains("PHONE")){
                        if(mLoginMethodList.indexOf("EMAIL")<mLoginMethodList.indexOf("PHONE")){
                            showNewLoginUI(bean)
                        }else{
                            showOldLoginUI(bean)
                        }
                    }else{
                        showNewLoginUI(bean)
                    }

                }else{
                    showOldLoginUI(bean)
                }
            }
        }
        // The label of the switch link depends only on whether PHONE is offered, not on which
        // layout was chosen above.
        val mLoginMethodList = loginPresenter?.getLoginMethodList()
        if (mLoginMethodList!=null && !mLoginMethodList.isEmpty() && mLoginMethodList.contains("PHONE")){
            binding.tvLoginWithMainMethod.setText(TranslationManager.getInstance().getTranslationByKey("login.sign.emailOrPhone",R.string.login_with_email_or_phone))
            binding.tvLoginWithMainMethod.toUpperCase()
        }else{
            binding.tvLoginWithMainMethod.setText(TranslationManager.getInstance().getTranslationByKey("login.sign.emailOrPhone2",R.string.login_with_email_or_phone2))
            binding.tvLoginWithMainMethod.toUpperCase()
        }
    }

    /**
     * 切换UI
     */
    private fun switchLoginUI() {
        // Rebuilds the main form from the presenter's current login-method bean rather than from
        // the bean given to the success callback.
        showOldLoginUI(loginPresenter?.getCurrLoginMethodBean())
    }

    /**
     * The main form always comes with the compact third-party row beneath it, which
     * refreshThirdLoginArea hides when no third-party method remains.
     */
    private fun showOldLoginUI(bean: LoginMethodResBean?) {
        //显示主版
        binding.clMainLoginViewContainer.visibility = View.VISIBLE
        //隐藏SNS第三方登录
        binding.clThirdLoginViewContainer.visibility = View.GONE

        refreshMainLoginArea(bean)
        refreshThirdLoginArea(bean)
    }

    private fun showNewLoginUI(bean: LoginMethodResBean?) {
        //隐藏主版
        binding.clMainLoginViewContainer.visibility = View.GONE
        //显示SNS第三方登录
        binding.clThirdLoginViewContainer.visibility = View.VISIBLE

        // When no third-party method remains, refreshNewThirdLoginList falls back to
        // showOldLoginUI, so this layout is never left with an empty list.
        refreshNewThirdLoginList(bean)

        refreshThirdLoginPrivacy()
    }

    /**
     * The sentence is built from a template whose "conditions" and "policy" placeholders are
     * replaced by the translated names; if the sentence or either name is empty the privacy line
     * is hidden.
     */
    private fun refreshThirdLoginPrivacy() {
        val conditions = TranslationManager.getInstance().getTranslationByKey("login.register.termsAndConditions",R.string.terms_and_conditions)
        val policy = TranslationManager.getInstance().getTranslationByKey("login.register.privacyPolicy",R.string.privacy_policy)
        val replaceMap1: MutableMap<String, String> = HashMap()
        replaceMap1["conditions"] = conditions
        replaceMap1["policy"] = policy
        val tvPrivacy = TranslationManager.getInstance().getStringDynamic("login.sign.emailTermsSentence",R.string.login_register_termsSentence,replaceMap1)
        if (!TextUtils.isEmpty(tvPrivacy) && !TextUtils.isEmpty(conditions)&&!TextUtils.isEmpty(policy)){
            binding.tvThirdMethodPrivacy.visibility = View.VISIBLE
            setClickToTextPartContent(tvPrivacy,conditions,policy,binding.tvThirdMethodPrivacy)
        }else{
            binding.tvThirdMethodPrivacy.visibility = View.GONE
        }
    }

    private fun refreshNewThirdLoginList(bean: LoginMethodResBean?) {
        // The list goes through LoginMethodConfig with the same second argument as
        // refreshThirdLoginArea, so both layouts offer the same filtered methods.
        val loginMethodList = LoginMethodConfig.getLoginMethodList(bean?.list,1)
        if (!loginMethodList.isEmpty()){
            if (thirdMethodVerticalAdapter == null) {
                thirdMethodVerticalAdapter = ThirdMethodVerticalAdapter(loginMethodList)
                thirdMethodVerticalAdapter?.setOnItemClickListener(this)
            }
            binding.rvThirdMethodVerticalList.adapter = thirdMethodVerticalAdapter
        }else{
            showOldLoginUI(bean)
        }
    }

    /**
     * An empty filtered list hides the whole third-party container instead of showing an empty
     * row.
     */
    private fun refreshThirdLoginArea(bean: LoginMethodResBean?) {
        val loginMethodList = LoginMethodConfig.getLoginMethodList(bean?.list,1)
        if (!loginMethodList.isEmpty()){
            binding.clThirdLoginContainer.visibility = View.VISIBLE
            if (thirdMethodAdapter == null) {
                thirdMethodAdapter = ThirdMethodAdapter(loginMethodList)
                thirdMethodAdapter?.setOnItemClickListener(this)
            }
            binding.rvThirdMethodList.adapter = thirdMethodAdapter
        }else{
            binding.clThirdLoginContainer.visibility = View.GONE
        }
    }

    /**
     * Clicks are routed by comparing adapter identity. Picking a suggestion fills the field and
     * then runs checkAgreedPolicy at once, so it acts like pressing Continue even though the
     * button may still be disabled.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter == emailPromptAdapter) {
            val spannableStringBuilder = emailPromptAdapter?.getItem(position)
            if (spannableStringBuilder != null) {
                binding.etEmail.text.clear()
                binding.etEmail.text.append(spannableStringBuilder.toString())
                binding.rvEmailPrompt.visibility = View.GONE
            }
            checkAgreedPolicy()
        } else if (adapter == thirdMethodAdapter || adapter == thirdMethodVerticalAdapter) {
            val thirdMethodItem = if (adapter == thirdMethodAdapter) {
                thirdMethodAdapter?.getItem(position)
            } else {
                thirdMethodVerticalAdapter?.getItem(position)
            }
            thirdMethodItem?.let {
                when {
                    it.getKey() == ELoginMethod.KAKAO.key -> {
                        //KAKAO
                        clickKakaoLoginAction()

                    }

                    it.getKey() == ELoginMethod.GOOGLE.key -> {
                        //GOOGLE
                        clickGoogleLoginAction()
                    }

                    it.getKey() == ELoginMethod.FACEBOOK.key -> {
                        //FACEBOOK
                        clickFaceBookLoginAction()
                    }

                    it.getKey() == ELoginMethod.KLARNA.key -> {
                        //KLARNA
                        clickKlarnaLoginAction()
                    }

                    else -> {
                        // Unrecognised keys are only logged; no login starts.
                        LogUtil.d("current key======"+it.getKey())
                    }
                }
            }
        }
    }

    /**
     * The token from the Kakao callback is sent only when non-empty, with an empty third argument,
     * the same as the Google and Facebook paths.
     */
    private fun clickKakaoLoginAction() {
        //KAKAO
        KakaoLoginManager.validateTokenThenLogin(mActivity,object : KakaoLoginManager.LoginCallback{
            override fun onTokenReceived(it: String?) {
                if (!TextUtils.isEmpty(it)){
                    loginPresenter?.loginWithThirdMethod(it.toString(), ELoginMethod.KAKAO.key,"")
                }
            }
        })
    }

    /**
     * A cached Google account sends its ID token at once; without one, the sign-in intent starts
     * and the token comes back through onActivityResult under RC_SIGN_IN.
     */
    private fun clickGoogleLoginAction() {
        //GOOGLE
        val account = GoogleSignIn.getLastSignedInAccount(mActivity)
        if (account != null) {
            LogUtil.d("已经授权 GoogleSignInAccount--->"+account.email)
            loginPresenter?.loginWithThirdMethod(account.idToken.toString(), ELoginMethod.GOOGLE.key,"")
        } else {
            val signInIntent = mGoogleSignInClient!!.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }
    }

    /**
     * With no token or an expired one, the Facebook login flow starts with a null permission list
     * and its result returns through the callback manager registered in onCreate; a valid token is
     * sent straight to the presenter.
     */
    private fun clickFaceBookLoginAction() {
        //FACEBOOK
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken==null || accessToken.isExpired){
            LoginManager.getInstance().logInWithReadPermissions(
                mActivity, null
            )
        }else{
            loginPresenter?.loginWithThirdMethod((accessToken.token).value(), ELoginMethod.FACEBOOK.key,"")
        }
    }

    /**
     * Klarna starts only when KLARNA is in the method list and the current bean carries
     * methodExtend; the scope, clientId and account come from that block, and the resulting token
     * arrives later as a KlarnaTokenEvent.
     */
    private fun clickKlarnaLoginAction() {
        //KLARNA
        val mLoginMethodList = loginPresenter?.loginMethodList
        val currLoginMethodBean = loginPresenter?.getCurrLoginMethodBean()
        if (mLoginMethodList!=null && !mLoginMethodList.isEmpty() && mLoginMethodList.contains("KLARNA")){
            if (currLoginMethodBean!=null && currLoginMethodBean.methodExtend!=null){
                klarnaBean = currLoginMethodBean.methodExtend?.KLARNA
                // 初始化Klarna登录
                KlarnaLoginManager.getInstance().startSignIn(mActivity,(currLoginMethodBean.methodExtend?.KLARNA?.scope).value(),(currLoginMethodBean.methodExtend?.KLARNA?.clientId).value(),(currLoginMethodBean.methodExtend?.KLARNA?.account).value())
            }
        }
    }

    private fun refreshMainLoginArea(bean: LoginMethodResBean?) {
        val mLoginMethodList = loginPresenter?.getLoginMethodList()
        // A null method list falls through to the phone branch. Tab choice uses list positions,
        // and a missing entry has index -1. ["PHONE","EMAIL"] gives 1 vs 0 and opens the phone
        // tab. ["EMAIL","PHONE"] opens email. A list with PHONE but no EMAIL opens the phone tab.
        if (mLoginMethodList!=null && !mLoginMethodList.contains("PHONE")){
            // Without PHONE the tab strip is hidden and the email form is the only main option.
            binding.llTabContainer.visibility = View.GONE
            clickEmailTab()
        }else{
            // 初始化手机号地区选项
            loginPresenter?.getPhoneCodeData()
            // The phone-code request started just above answers in refreshVerificationRule, which
            // fills the country code label and may prefill the last phone number.
            binding.llTabContainer.visibility = View.VISIBLE
            if (mLoginMethodList?.contains("EMAIL") == true && (mLoginMethodList?.indexOf("EMAIL")).getValue() < (mLoginMethodList?.indexOf("PHONE")).getValue()){
                clickEmailTab()
            }else{
                clickPhoneTab()
            }
        }
    }

    /**
     * 点击邮箱登录Tab
     */
    private fun clickEmailTab() {
        // Each switch to email resets both checkboxes to the presenter's defaults and records the
        // marketing default through updateAgreePolicy, so a choice made before switching tabs is
        // replaced.
        Util.hideSoftInputManager(mActivity)
        binding.tvEmailTab.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.tvPhoneTab.setTextColor(ContextCompat.getColor(this, R.color.black40))

        binding.groupEmailContainer.visibility = View.VISIBLE
        binding.groupEmailErrorTipsContainer.visibility = View.GONE

        binding.groupDefaultEmailPrivacyContainer.visibility = View.VISIBLE
        if (loginPresenter?.getEdmAgreeCheckbox() == true) {
            binding.groupEmailReceiveContainer.visibility = View.VISIBLE
        } else {
            binding.groupEmailReceiveContainer.visibility = View.GONE
        }
        if (loginPresenter?.getEdmAgreeDefaultAllow() == true){
            binding.cbEmailReceivePrivacy.isChecked = true
            loginPresenter?.updateAgreePolicy(1)
        }else{
            binding.cbEmailReceivePrivacy.isChecked = false
            loginPresenter?.updateAgreePolicy(0)
        }
        if (loginPresenter?.getPrivacyAgreeDefaultAllow() == true){
            binding.cbAgreeEmailPrivacy.isChecked = true
        }else{
            binding.cbAgreeEmailPrivacy.isChecked = false
        }
        binding.rlEmailTabContainer.background = AppCompatResources.getDrawable(
            mActivity, R.drawable.bg_bottom_black_2
        )

        binding.groupPhoneContainer.visibility = View.GONE
        binding.rlPhoneTabContainer.background = AppCompatResources.getDrawable(
            mActivity, R.drawable.bg_btn_bottom_f1f1f1_1
        )
        val conditions = TranslationManager.getInstance().getTranslationByKey("login.register.termsAndConditions",R.string.terms_and_conditions)
        val policy = TranslationManager.getInstance().getTranslationByKey("login.register.privacyPolicy",R.string.privacy_policy)
        val replaceMap1: MutableMap<String, String> = HashMap()
        replaceMap1["conditions"] = conditions
        replaceMap1["policy"] = policy
        val tvPrivacyPolicy = TranslationManager.getInstance().getStringDynamic("login.sign.phoneTermsSentence1",R.string.please_accept_privacy,replaceMap1)
        if (!TextUtils.isEmpty(tvPrivacyPolicy) && !TextUtils.isEmpty(conditions)&&!TextUtils.isEmpty(policy)){
            setClickToTextPartContent(tvPrivacyPolicy,conditions,policy,binding.tvEmailPrivacyPolicy)
        }else{
            // Hiding the privacy group here also removes the checkbox requirement, because
            // checkAgreedPolicy tests it only while the group is visible.
            binding.groupDefaultEmailPrivacyContainer.visibility = View.GONE
        }

        // The button text and clickable state are set for email every time the tab is shown.
        binding.btnContinue.setText("login.sign.continue",R.string.login_sign_continue).toUpperCase()
        refreshBtnLoginState()
    }

    /**
     * Splits the sentence at the first index of each name and makes the names clickable. Example:
     * "Accept Terms and Policy." with conditions "Terms" (index 7) and policy "Policy" (index 17)
     * gives bold1 "Accept ", bold2 " and ", bold3 ".", with a click span on each name.
     */
    private fun setClickToTextPartContent(
        tvTemp: String,
        conditions: String?,
        policy: String?,
        textView: TextView
    ) {
        if (tvTemp.indexOf(conditions!!) > -1 && tvTemp.indexOf(policy!!) < 0) {
            val bold1 = tvTemp.substring(0, tvTemp.indexOf(conditions))
            var bold2 = ""
            // If the name ends the sentence, the trailing piece stays empty rather than calling
            // substring past the end.
            if (tvTemp.indexOf(conditions) + conditions.length < tvTemp.length) {
                bold2 =
                    tvTemp.substring(tvTemp.indexOf(conditions) + conditions.length, tvTemp.length)
            }
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = SpannableStrUtil.getBuilder("")
                .append(bold1).setForegroundColor(
                    Color.parseColor(
                        "#999999"
                    )
                ).execute()
                .append(conditions).setForegroundColor(
                    Color.parseColor(
                        "#0000ff"
                    )
                ).setBold().setUnderline().setClickSpan(ConditionsClickSpan())
                .execute()
                .append(bold2).setForegroundColor(
                    Color.parseColor(
                        "#999999"
                    )
                ).execute()
                .create()
        } else if (tvTemp.indexOf(conditions) < 0 && tvTemp.indexOf(policy!!) > -1) {
            val bold1 = tvTemp.substring(0, tvTemp.indexOf(policy))
            var bold2 = ""
            if (tvTemp.indexOf(policy) + policy.length < tvTemp.length) {
                bold2 = tvTemp.substring(tvTemp.indexOf(policy) + policy.length, tvTemp.length)
            }
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = SpannableStrUtil.getBuilder("")
                .append(bold1).setForegroundColor(
                    Color.parseColor(
                        "#999999"
                    )
                ).execute()
                .append(policy).setBold().setUnderline().setClickSpan(PolicyClickSpan())
                .setForegroundColor(
                    Color.parseColor(
                        "#0000ff"
                    )
                ).execute()
                .append(bold2).setForegroundColor(
                    Color.parseColor(
                        "#999999"
                    )
                ).execute()
                .create()
        } else if (tvTemp.indexOf(conditions) > -1 && tvTemp.indexOf(policy!!) > -1) {
            // When both names occur, their indexes decide the order of the pieces; each order
            // attaches its own pair of click-span classes.
            if (tvTemp.indexOf(conditions) > tvTemp.indexOf(policy)) { //先policy
                val bold1 = tvTemp.substring(0, tvTemp.indexOf(policy))
                val bold2 =
                    tvTemp.substring(tvTemp.indexOf(policy) + policy.length, tvTemp.indexOf(conditions))
                var bold3 = ""
                if (tvTemp.indexOf(conditions) + conditions.length < tvTemp.length) {
                    bold3 = tvTemp.substring(
                        tvTemp.indexOf(conditions) + conditions.length,
                        tvTemp.length
                    )
                }
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.text = SpannableStrUtil.getBuilder("")
                    .append(bold1).setForegroundColor(
                        Color.parseColor("#999999")
                    ).execute()
                    .append(policy).setBold().setUnderline()
                    .setClickSpan(PolicyClickSpanBeforeConditions())
                    .setForegroundColor(
                        Color.parseColor(
                            "#333333"
                        )
                    ).execute()
                    .append(bold2).setForegroundColor(
                        Color.parseColor(
                            "#999999"
                        )
                    ).execute()
                    .append(conditions).setBold().setUnderline()
                    .setClickSpan(ConditionsClickSpanAfterPolicy())
                    .setForegroundColor(
                        Color.parseColor(
                            "#333333"
                        )
                    ).execute()
                    .append(bold3).setForegroundColor(
                        Color.parseColor(
                            "#999999"
                        )
                    ).execute()
                    .create()
            } else { //先conditions
                val bold1 = tvTemp.substring(0, tvTemp.indexOf(conditions))
                val bold2 =
                    tvTemp.substring(tvTemp.indexOf(conditions) + conditions.length, tvTemp.indexOf(policy))
                var bold3 = ""
                if (tvTemp.indexOf(policy) + policy.length < tvTemp.length) {
                    bold3 =
                        tvTemp.substring(tvTemp.indexOf(policy) + policy.length, tvTemp.length)
                }
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.text = SpannableStrUtil.getBuilder("")
                    .append(bold1).setForegroundColor(
                        Color.parseColor(
                            "#999999"
                        )
                    ).execute()
                    .append(conditions).setBold().setUnderline()
                    .setClickSpan(ConditionsClickSpanBeforePolicy())
                    .setForegroundColor(
                        Color.parseColor(
                            "#333333"
                        )
                    ).execute()
                    .append(bold2).setForegroundColor(
                        Color.parseColor(
                            "#999999"
                        )
                    ).execute()
                    .append(policy).setBold().setUnderline()
                    .setClickSpan(PolicyClickSpanAfterConditions())
                    .setForegroundColor(
                        Color.parseColor(
                            "#333333"
                        )
                    ).execute()
                    .append(bold3).setForegroundColor(
                        Color.parseColor(
                            "#999999"
                        )
                    ).execute()
                    .create()
            }
        } else {
            // With neither name found, plain text is set and no LinkMovementMethod is installed.
            textView.text = tvTemp
        }
    }

    /**
     * 点击手机号登录Tab
     */
    private fun clickPhoneTab() {
        // Showing the phone tab also hides the email suggestions and resets the privacy checkbox
        // to the presenter's default, mirroring clickEmailTab.
        Util.hideSoftInputManager(mActivity)
        binding.tvEmailTab.setTextColor(ContextCompat.getColor(this, R.color.black40))
        binding.tvPhoneTab.setTextColor(ContextCompat.getColor(this, R.color.black))

        binding.groupEmailContainer.visibility = View.GONE
        binding.rlEmailTabContainer.background = AppCompatResources.getDrawable(
            mActivity, R.drawable.bg_btn_bottom_f1f1f1_1
        )
        binding.rvEmailPrompt.visibility = View.GONE
        binding.groupPhoneContainer.visibility = View.VISIBLE
        binding.groupPhoneErrorTipsContainer.visibility = View.GONE
        binding.groupPhonePrivacyContainer.visibility = View.VISIBLE
        binding.rlPhoneTabContainer.background = AppCompatResources.getDrawable(
            mActivity, R.drawable.bg_bottom_black_2
        )
        binding.cbAgreePhonePrivacy.isChecked = loginPresenter?.getPrivacyAgreeDefaultAllow() == true
        val conditions = TranslationManager.getInstance().getTranslationByKey("login.register.termsAndConditions",R.string.terms_and_conditions)
        val policy = TranslationManager.getInstance().getTranslationByKey("login.register.privacyPolicy",R.string.privacy_policy)
        val replaceMap1: MutableMap<String, String> = HashMap()
        replaceMap1["conditions"] = conditions
        replaceMap1["policy"] = policy
        val tvPrivacyPolicy = TranslationManager.getInstance().getStringDynamic("login.sign.phoneTermsSentence1",R.string.please_accept_privacy,replaceMap1)
        if (!TextUtils.isEmpty(tvPrivacyPolicy) && !TextUtils.isEmpty(conditions)&&!TextUtils.isEmpty(policy)){
            setClickToTextPartContent(tvPrivacyPolicy,conditions,policy,binding.tvPhonePrivacyPolicy)
        }else{
            binding.groupPhonePrivacyContainer.visibility = View.GONE
        }

        // 判断是否有+1地区
        val currRulesBean = loginPresenter?.getCurrRulesBean()
        // The compliance block appears only for the literal phone code "+1" and only when the
        // rules bean has receiveMessagePolicy text.
        val hasPhoneCode1 = TextUtils.equals(currRulesBean?.phoneCode, "+1")
        if (binding.groupPhoneContainer.visibility == View.VISIBLE && hasPhoneCode1) {
            if (!TextUtils.isEmpty(currRulesBean?.receiveMessagePolicy)) {
                binding.tvPolicyCompliance.text = currRulesBean?.receiveMessagePolicy
                binding.groupPhonePolicyComplianceContainer.visibility = View.VISIBLE
            } else {
                binding.groupPhonePolicyComplianceContainer.visibility = View.GONE
            }
        } else {
            binding.groupPhonePolicyComplianceContainer.visibility = View.GONE
        }
        binding.btnContinue.setText("login.sign.getVerificationCode",R.string.login_get_vertification_code).toUpperCase()
        refreshBtnLoginState()
    }

    /**
     * The visibility of the email group is the mode flag that the inset listener uses to choose
     * which field to clear.
     */
    private fun isEmailInput(): Boolean {
        return binding.groupEmailContainer.visibility == View.VISIBLE
    }


    /**
     * 刷新福利政策和退货政策
     */
    private fun refreshBenefitRepointArea(bean: LoginMethodResBean?) {
        // A null bean hides the benefit container; otherwise each section shows when its text or
        // image is non-empty, and the container hides only when all three are empty.
        bean?.let {
            binding.llBenefitContainer.visibility = View.VISIBLE

            // Example: postagePolicy empty but postagePolicyImg set still counts, so the row shows
            // the image with empty text.
            val hasPostagePolicy =
                !(TextUtils.isEmpty(it.postagePolicy) &&TextUtils.isEmpty(it.postagePolicyImg))
            val hasDiscountPolicy =!(TextUtils.isEmpty(it.discountPolicy) &&TextUtils.isEmpty(it.discountPolicyImg))
            val hasReturnPolicy =
                !(TextUtils.isEmpty(it.returnPolicy) &&TextUtils.isEmpty(it.returnPolicyImg))
            if (!hasPostagePolicy && !hasDiscountPolicy && !hasReturnPolicy) {
                // 没有数据，隐藏容器
                binding.llBenefitContainer.visibility = View.GONE
            } else {
                binding.llBenefitContainer.visibility = View.VISIBLE
                if (hasPostagePolicy) {
                    binding.llPostagePolicyContainer.visibility = View.VISIBLE
                    binding.tvPostagePolicy.text = bean.postagePolicy
                    GlideUtil.glideNormal(this,bean.postagePolicyImg,binding.ivPostagePolicy)
                } else {
                    binding.llPostagePolicyContainer.visibility = View.GONE
                }
                if (hasDiscountPolicy) {
                    binding.llDiscountPolicyContainer.visibility = View.VISIBLE
                    binding.tvDiscountPolicy.text = bean.discountPolicy
                    GlideUtil.glideNormal(this,bean.discountPolicyImg,binding.ivDiscountPolicy)
                } else {
                    binding.llDiscountPolicyContainer.visibility = View.GONE
                }
                if (hasReturnPolicy) {
                    binding.llReturnPolicyContainer.visibility = View.VISIBLE
                    binding.tvReturnPolicy.text = bean.returnPolicy
                    GlideUtil.glideNormal(this,bean.returnPolicyImg,binding.ivReturnPolicy)
                } else {
                    binding.llReturnPolicyContainer.visibility = View.GONE
                }
            }
        } ?: run {
            binding.llBenefitContainer.visibility = View.GONE
        }
    }

    /**
     * 获取当前页面登录方式失败
     */
    override fun getLoginMethodDataFailed(code: Long, msg: String?) {
        // Fallback when the method request fails: Google and Facebook from the default map,
        // whichever the map contains. The history rule picks the layout without the method-order
        // check, and the main form is forced to email with the tabs hidden.
        binding.ivCiderLoading.visibility = View.GONE
        binding.pbCiderLoading.visibility = View.GONE
        binding.svContent.visibility = View.VISIBLE

        //默认第三方登录方式
        val mList = ArrayList<LoginMethodItemBean>()
        val defaultLoginMethodMap = LoginMethodConfig.getLoginMethodDefaultMap()
        defaultLoginMethodMap.get(ELoginMethod.GOOGLE.key)?.let {
            mList.add(it)
        }
        defaultLoginMethodMap.get(ELoginMethod.FACEBOOK.key)?.let {
            mList.add(it)
        }

        //根据历史登录数据 展示不同UI 主版 第三方款式
        if (MMKVSettingHelper.getInstance().getBooleanValue("last_login_is_main_method")==false && !TextUtils.isEmpty(MMKVSettingHelper.getInstance().lastLoginMethod)){
            //SNS
            //显示SNS第三方登录
            binding.clMainLoginViewContainer.visibility = View.GONE
            binding.clThirdLoginViewContainer.visibility = View.VISIBLE

            if (thirdMethodVerticalAdapter == null) {
                thirdMethodVerticalAdapter = ThirdMethodVerticalAdapter(mList)
                thirdMethodVerticalAdapter?.setOnItemClickListener(this)
            }
            binding.rvThirdMethodVerticalList.adapter = thirdMethodVerticalAdapter

            refreshThirdLoginPrivacy()
        }else{
            //显示主版
            binding.clMainLoginViewContainer.visibility = View.VISIBLE
            binding.clThirdLoginViewContainer.visibility = View.GONE

            binding.llTabContainer.visibility = View.GONE
            clickEmailTab()

            if (!mList.isEmpty()){
                binding.clThirdLoginContainer.visibility = View.VISIBLE
                if (thirdMethodAdapter == null) {
                    thirdMethodAdapter = ThirdMethodAdapter(mList)
                    thirdMethodAdapter?.setOnItemClickListener(this)
                }
                binding.rvThirdMethodList.adapter = thirdMethodAdapter
            }else{
                binding.clThirdLoginContainer.visibility = View.GONE
            }
        }
    }

    /**
     * 选择手机号地区
     */
    override fun refreshVerificationRule(
        bean: VerificationRuleBean.VerificationRulesBean?, rulesBeanList: List<VerificationRuleBean.VerificationRulesBean>?
    ) {
        // Only a non-null list and a bean with both codes are applied; anything else leaves the
        // previous selection and label untouched.
        if (rulesBeanList != null && bean != null && !TextUtils.isEmpty(bean.countryCode) && !TextUtils.isEmpty(
                bean.phoneCode
            )
        ) {
            // Storing the bean makes it the source for doNextStep, getPhoneVerificationCode, the
            // "+1" check and the verification-route extras.
            loginPresenter?.setCurrRulesBean(bean)
            if (binding.groupPhoneContainer.visibility == View.VISIBLE) {
                if (!TextUtils.isEmpty(bean.receiveMessagePolicy)) {
                    binding.tvPolicyCompliance.text = bean.receiveMessagePolicy
                    binding.groupPhonePolicyComplianceContainer.visibility = View.VISIBLE
                    binding.cbAgreePolicyCompliance.isChecked = bean.checkReceiveMessagePolicy
                } else {
                    binding.groupPhonePolicyComplianceContainer.visibility = View.GONE
                }
            } else {
                binding.groupPhonePolicyComplianceContainer.visibility = View.GONE
            }

            // The label is the two codes joined with no separator, e.g. countryCode "AB" and
            // phoneCode "+12" give "AB+12".
            binding.tvPhoneCode.text = bean.countryCode + bean.phoneCode
            // The listener is replaced on every refresh so the picker opens at the index of the
            // latest bean in the latest list.
            binding.llPhoneCodeContainer.setOnClickListener {
                val title = TranslationManager.getInstance().getTranslationByKey("login.sign.phoneLocation",R.string.choose_your_location)
                CiderDialogManager.getInstance()
                    .showPhoneCodeDialog(mActivity, title, rulesBeanList, rulesBeanList.indexOf(bean), loginPresenter)
            }
            //查看用户上次登录页方式 是否是手机或者邮箱
            if (!MMKVSettingHelper.getInstance()
                    .isLastMainLoginEmail() && MMKVSettingHelper.getInstance()
                    .getBooleanValue("last_login_is_main_method")) {
                // Prefill runs only when the last main login was not email, and only for a numeric
                // stored value; appending fires the phone TextWatcher, which refreshes the button.
                val lastPhone =
                    MMKVSettingHelper.getInstance().getStringValue("last_login_phone_number")
                if (!TextUtils.isEmpty(lastPhone) && Util.isNumeric(lastPhone)) {
                    binding.etPhoneNumber.text.clear()
                    binding.etPhoneNumber.text.append(lastPhone)
                }
            }
        }
    }

    /**
     * 发送邮箱验证码成功
     */
    override fun sendEmailVerificationCodeSuccess(bean: SendCodeBean) {
        // The receive-text hint is passed only when the presenter returns one and does not report
        // the address as mainstream; otherwise an empty string goes as "codeReceiveText".
        hideProgress()
        var verifyCodeTips: String? = loginPresenter?.getCodeReceiveText()
        if (!TextUtils.isEmpty(verifyCodeTips)) {
            if (loginPresenter?.isMainStreamMail(binding.etEmail.text.trim().toString()) == true){
                verifyCodeTips = ""
            }
        } else {
            verifyCodeTips = ""
        }
        ARouter.getInstance()
            .build("/cider/login/verificationCode")
            .withTransition(
                R.anim.slide_right_in,
                R.anim.slide_left_out
            )
            .withString(
                "input_email",
                binding.etEmail.text.trim().toString()
            )
            .withString(
                "codeReceiveText",
                verifyCodeTips
            )
            .withBoolean("curr_is_email", true)
            .withInt("edmAgree", (loginPresenter?.getAgreePolicy()).getValue()) //是否接收营销邮件
            .withString("login_register_source", loginRegisterSource)
            .withBoolean("login_from_h5", noToHome)
            .withInt("left_time", bean.ttl)
            .withString("verificationMsg", (bean.verificationMsg).value())
            .navigation()
    }

    /**
     * 发送邮箱验证码失败
     */
    override fun sendEmailVerificationCodeFailed(code: Long, msg: String) {
        // Only hides progress and shows the server message when there is one; the form stays as it
        // was.
        hideProgress()
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * 发送手机验证码成功
     */
    override fun sendPhoneVerificationCodeSuccess(bean: SendCodeBean) {
        // The full number is both codes followed by the trimmed input, e.g. "AB" + "+12" +
        // "5551234" gives "AB+125551234"; "checked_phone_policy" is "1" only when the compliance
        // block is visible and its box is checked.
        hideProgress()
        val currRulesBean = loginPresenter?.getCurrRulesBean()
        val text = TextUtils.concat(currRulesBean?.countryCode, currRulesBean?.phoneCode)
        val isCheck = binding.groupPhonePolicyComplianceContainer.visibility == View.VISIBLE
        ARouter.getInstance()
            .build("/cider/login/verificationCode")
            .withTransition(
                R.anim.slide_right_in,
                R.anim.slide_left_out
            )
            .withString(
                "input_phone_with_phone_code",
                TextUtils.concat(text, binding.etPhoneNumber.text.trim().toString()).toString()
            )
            .withString("user_select_phone_code", currRulesBean?.phoneCode)
            .withString(
                "input_phone", binding.etPhoneNumber.text.trim()
                    .toString()
            )
            .withString(
                "user_country_code", currRulesBean?.countryCode
            )
            .withString("login_register_source", loginRegisterSource)
            .withBoolean("show_phone_policy_compliance", isCheck)
            .withString(
                "checked_phone_policy",
                if (isCheck && binding.cbAgreePolicyCompliance.isChecked) "1" else "0"
            )
            .withBoolean("curr_is_email", false)
            .withBoolean("login_from_h5", noToHome)
            .withInt("left_time", bean.ttl)
            .withString("verificationMsg", (bean.verificationMsg).value())
            .navigation()
    }

    /**
     * 发送手机验证码失败
     */
    override fun sendPhoneVerificationCodeFailed(code: Long, msg: String) {
        // Same handling as the email failure: hide progress and show a non-empty message.
        hideProgress()
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * The activity finishes after any successful third-party login; the toast appears only when
     * registerSuccessPopUp is non-empty.
     */
    override fun getThirdLoginResultSuccess(userInfoBean: UserInfoBean) {
        hideLoading()
        hideProgress()
        if (!userInfoBean.registerSuccessPopUp.isNullOrEmpty()) {
            ToastUtil.showToast(userInfoBean.toastMsg)
            LogUtil.d("注册成功弹窗")
        }
        finish()
    }

    /**
     * Only the loaders are cleared; no message is shown from this screen.
     */
    override fun getThirdLoginResultFailed(code: Long, msg: String?) {
        hideLoading()
        hideProgress()
    }

    /**
     * edmShow true opens the consent dialog, whose buttons continue the flow; false or a null bean
     * goes straight to doNextStep.
     */
    override fun getCheckPolicyResultSuccess(bean: CheckNewUserPolicyBean?) {
        hideProgress()
        if (bean?.edmShow == true) {
            showNewUserPolicyDialog()
        } else {
            doNextStep()
        }
    }

    /**
     * A failed check still proceeds, so the code request does not depend on the policy endpoint.
     */
    override fun getCheckPolicyResultFailed(code: Long, msg: String) {
        hideProgress()
        doNextStep()
    }

    /**
     * No related account means the SMS code is requested at once; an account means the user
     * chooses first in the dialog.
     */
    override fun getRelatedAccountSuccess(bean: RelatedAccount) {
        hideProgress()
        if (bean.account.isNullOrEmpty()){
            getPhoneVerificationCode()
        }else{
            showRelatedAccountDialog(bean.account)
        }
    }


    private fun showRelatedAccountDialog(account: String?) {
        ReportPointManager.getInstance().loginAssociatedExposure(binding.etPhoneNumber.text.trim().toString(),loginPresenter?.getCurrRulesBean()?.phoneCode)
        val text = TranslationManager.getInstance().getStringDynamicOnlyOne("login.phone.popText",R.string.login_sign_have_account_text,account)
        var content: CharSequence = text
        val specialTxtStart = text.lastIndexOf("$account")
        val specialTxtEnd = specialTxtStart + (account?.length).getValue()
        if (specialTxtStart>=0 && specialTxtEnd >=0){
            content = SpannableStrUtil.getBuilder("")
                .append(text.substring(0,specialTxtStart)).setForegroundColor( Color.BLACK)
                .execute()
                .append(text.substring(specialTxtStart,specialTxtEnd)).setForegroundColor(Color.parseColor("#52BF30")).setBold()
                .execute()
                .append(text.substring(specialTxtEnd))
                .setForegroundColor( Color.BLACK)
                .execute()
                .create()
        }

        // The close X is hidden, so the dialog ends through one of its two buttons, each reported
        // to ReportPointManager before acting.
        ForceBlockingDialog.Builder(this)
            .setTitle(TranslationManager.getInstance().getTranslationByKey("login.phone.popTitle",R.string.login_sign_have_account_tip))
            .setContentText(content)
            .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("login.phone.popYes",R.string.login_sign_have_account_yes))
            .setOKBtnBackground(AppCompatResources.getDrawable(getCon(),R.drawable.bg_btn_select_black))
            .setOKBtnTextColor(ContextCompat.getColor(mActivity,R.color.color_FFFFFF))
            .setOkTextFont(Typeface.BOLD)
            .setOKBtnListener { it, view ->
                ReportPointManager.getInstance().loginAssociatedClick("Yes")
                clickEmailTab()
                it.dismiss()
                // Focus and the keyboard are requested 500 ms later, after the tab switch and the
                // dismiss call have already run.
                binding.etEmail.postDelayed({
                    binding.etEmail.setFocusable(true)
                    binding.etEmail.setFocusableInTouchMode(true)
                    binding.etEmail.requestFocus()
                    Util.showSoftInput(binding.etEmail)
                },500)
            }
            .setCancelBtnText(TranslationManager.getInstance().getTranslationByKey("login.phone.popNo",R.string.login_sign_have_account_no))
            .setCancelBtnTextColor(ContextCompat.getColor(mActivity,R.color.colorBlack))
            .setCancelTextFont(2)
            .setCloseXGone(true)
            .setCancelBtnListener { it, view ->
                ReportPointManager.getInstance().loginAssociatedClick("No")
                // Declining keeps the phone flow and requests the SMS code for the typed number.
                it.dismiss()
                getPhoneVerificationCode()
            }
            .create().show()
    }

    /**
     * A failed lookup falls through to the SMS code request, the same as finding no related
     * account.
     */
    override fun getRelatedAccountFailed() {
        hideProgress()
        getPhoneVerificationCode()
    }

    /**
     * Reads the current rules bean at call time, so a country picked after the related-account
     * lookup started is the one sent.
     */
    private fun getPhoneVerificationCode() {
        showProgress()
        val currRulesBean = loginPresenter?.getCurrRulesBean()
        val countryAbbreviation =
            (currRulesBean?.phoneCode).value()
        val countryCode =
            (currRulesBean?.countryCode).value()
        loginPresenter?.getPhoneVerificationCode(
            binding.etPhoneNumber.text.trim().toString(),
            countryAbbreviation, countryCode
        )
    }

    /**
     * Runs on the main thread when a FinishDialogActEvent is posted while this instance is
     * subscribed, and simply closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishSelf(event: FinishDialogActEvent?) {
        finish()
    }

    /**
     * Ignored when HttpConfig already reports a login. Otherwise the token fields become a
     * KlarnaParamsBean, which is turned into JSON with Gson, then into bytes, then Base64-encoded,
     * and sent with the account stored in klarnaBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginKlarnaWithToken(event: KlarnaTokenEvent) {
        if (!HttpConfig.getInstance().isLogin){
            val klarnaParamsBean = KlarnaParamsBean(
                event.accessToken,
                event.expiresIn,
                event.idToken,
                event.refreshToken,
                event.scope,
                event.tokenType
            )
            loginPresenter?.loginWithThirdMethod(Base64.encode(Gson().toJson(klarnaParamsBean)
                .toByteArray()), ELoginMethod.KLARNA.key,
                (klarnaBean?.account).value())
        }
    }

    /**
     * Every result goes to the Facebook callback manager first; only RC_SIGN_IN is parsed as
     * Google. getResult throws ApiException on failure, and the toast with the status code also
     * appears on cancel. A null ID token sends nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            LogUtil.d("requestCode=$RC_SIGN_IN")
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                account.idToken?.let {
                    LogUtil.d("GoogleSignInAccount IdToken received")
                    loginPresenter?.loginWithThirdMethod(it, ELoginMethod.GOOGLE.key,"")
                }
            } catch (e: ApiException) {
                ToastUtil.showToast("signInResult:failed code=" + e.statusCode)
                if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    LogUtil.d("cancel login")
                } else {
                    LogUtil.d("signInResult:failed code=" + e.statusCode)
                }
            }
        }
    }

    /**
     * Returns the router flag injected into isAppStartRouter, which may be null when no extra was
     * supplied.
     */
    override fun getIsAppStartRouter(): String? {
        return isAppStartRouter
    }
}
