/*
 * Collects a first name, a last name, a phone number and either a tax number or a passport number
 * for one order. It checks them against patterns that arrive with the pay-info response and
 * submits them through TaxInfoViewModel. onCreate requests the pay info, and startObserver routes
 * the view model's results into handlePayShowInfo, the PCC pre-check handlers and
 * finishOrNavigate. taxInputType ("0" tax, "1" passport) decides which rules, labels and stored
 * value the shared phoneInput field uses, while pccNumber and passportNumber keep each value
 * across switches. Korean orders of the tax type pass a name pre-check before saving, and its two
 * dialogs are rate-limited per user through timestamps in MMKV.
 */
package com.solneno.ui.activity.order.pay.tax

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.core.UserSession
import com.solneno.databinding.AcPaymentFillMyTaxInfoBinding
import com.solneno.databinding.LayoutPccKoreanNameRepeatedBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.PayShowInfoBean
import com.solneno.ui.bean.StatusBean
import com.solneno.ui.bean.kt.PccCheckResultBean
import com.solneno.ui.bean.kt.PccPreCheckBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.CiderEditTextView
import com.solneno.widget.dialog.ForceBlockingDialog
import com.solneno.widget.dialog.TransInfoDialog

import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import app.util.SafeValues
import app.comments.CloseEvent
import app.router.UrlRouter
import router.RouterManager
import app.util2.AppUtils
import com.solneno.utils.NotificationsUtils
import app.util2.InputValidator
import app.util2.Logger2
import app.util2.RichTextBuilder

@Route(path = "/cider/pay_fill_my_tax_info")
class PayFillTaxInfoActivity : BaseVMActivity<TaxInfoViewModel, AcPaymentFillMyTaxInfoBinding>() {

    /**
     * Passed unchanged to the pay success screen by finishOrNavigate and not read anywhere else
     * here.
     */
    @JvmField @Autowired(name = "pay_success_desc_key")
    var payStatusBean: StatusBean? = null

    /**
     * Turned into a non-null string for every view model request and every tracking call on this
     * screen.
     */
    @JvmField @Autowired(name = "oid")
    var orderId: String? = null

    /**
     * When true, a successful save only closes this screen. When false, finishOrNavigate posts a
     * CloseEvent and opens the pay success route.
     */
    @JvmField @Autowired(name = "isFromOrderDetail")
    var fromOrderDetail: Boolean = false

    /**
     * Inflated on the first repeated-name dialog and reused afterwards, so each later dialog
     * rewrites its texts on the same view.
     */
    private var repeatedNameBinding: LayoutPccKoreanNameRepeatedBinding? = null
    /**
     * Read once in onCreate from the "K_KO_ARC_ENABLED" config. When false, setupArcSwitch is
     * never called, and updateTaxInputView always hides the switch row and forces the tax type.
     */
    private var arcEnabled = false
    private var fadeOutAnimation: AlphaAnimation? = null
    private var fadeInAnimation: AlphaAnimation? = null
    /**
     * A 50 ms dim to half alpha started on each tap of the switch label; built in setupArcSwitch.
     */
    private var pressAnimation: AlphaAnimation? = null
    /**
     * Built once from the fade-out and fade-in animations. The fade-in starts at an offset of 250
     * ms, so one switch lasts 500 ms in total.
     */
    private var animationSet: AnimationSet? = null
    /**
     * Set true in the fade-out's onAnimationStart and false in its onAnimationEnd.
     * switchTaxInputType ignores taps while it is true.
     */
    private var isAnimating = false
    /**
     * Reset at the start of validateAndSubmit and set by validateField, validateTaxFormat and the
     * phone pattern check. Submission stops if any of them set it.
     */
    private var hasInputError = false
    /**
     * Holds the last tax number. It is filled from the server in handlePayShowInfo, captured from
     * phoneInput before a switch or a save, and written back into phoneInput when the tax type is
     * shown again.
     */
    private var pccNumber = ""
    private var passportNumber = ""
    private var taxInputType = "0" // "0" = tax number, "1" = passport
    /**
     * Stays true until a masked prefilled phone is cleared on focus. validateAndSubmit also uses
     * it to decide whether a masked phone value is exempt from checks.
     */
    private var isFirstFocus = true

    /**
     * Trimmed names as they stand right after the server prefill. checkPccAndSave compares them
     * with the current names to decide whether the earlier pre-check result still applies.
     */
    private var savedFirstName = ""
    private var savedLastName = ""

    // PCC dialogs are shown at most once per day
    private var lastNameCheckTime: Long = 0
    /**
     * Loaded from MMKV by updateDialogTimes before each decision; these fields are only a snapshot
     * of the stored values.
     */
    private var lastRepeatCheckTime: Long = 0
    private var currentTime: Long = 0
    /**
     * Prefixed with the user id, so each signed-in user has a separate throttle. The stored value
     * is the time in milliseconds when that dialog was last shown.
     */
    private val nameCheckDialogKey = UserSession.getInstance().uid + "-pcc_korean_name_check_dialog"
    private val repeatedDialogKey = UserSession.getInstance().uid + "-pcc_korean_name_repeated_dialog"
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private val oneDayMillis = 24 * 60 * 60 * 1000L
    /**
     * Both flags start true and are recomputed by updateDialogTimes; they are read only after that
     * call.
     */
    private var showCheckDialog = true
    private var showRepeatedDialog = true

    override fun initBinding(layoutInflater: LayoutInflater): AcPaymentFillMyTaxInfoBinding {
        return AcPaymentFillMyTaxInfoBinding.inflate(layoutInflater)
    }

    /**
     * The system back goes to the same exit confirmation as the top-bar back.
     */
    override fun onBackPress() {
        topBackClick()
    }

    /**
     * arcEnabled must be set before initView, because initView wires the switch only when it is
     * true. The pay-info request also carries whether notifications are enabled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arcEnabled = AppConfigPresenter.getConfig("K_KO_ARC_ENABLED") == "true"
        initView()
        viewModel.loadPayInfo(SafeValues.nonNullString(orderId), NotificationsUtils.isNotificationEnabled(mActivity))
    }

    /**
     * Titles and hints come from translation keys with resource fallbacks. companyNameInput gets
     * the first-name texts, taxNumberInput the last-name texts and addressInput the phone texts.
     * phoneInput's title and hint are set later, according to the input type.
     */
    private fun initView() {
        setTopBarTitle("checkout.payment.fillMyTaxInfo", 2131952888)
        setTopRightView(false, false)

        binding.run {
            companyNameInput.setTitle(TranslationManager.getTranslationOrResource("static.common.firstName", 2131952167))
            companyNameInput.setHintString(TranslationManager.getTranslationOrResource("static.common.firstName", 2131952169))
            companyNameInput.setSubtitle("*")

            taxNumberInput.setTitle(TranslationManager.getTranslationOrResource("static.common.lastName", 2131952533))
            taxNumberInput.setHintString(TranslationManager.getTranslationOrResource("static.common.lastName", 2131952535))
            taxNumberInput.setSubtitle("*")

            addressInput.setTitle(TranslationManager.getTranslationOrResource("login.userSetting.phoneNumber", 2131952944))
            addressInput.setHintString(TranslationManager.getTranslationOrResource("login.userSetting.phoneNumber", 2131952944))
            addressInput.setSubtitle("*")

            // A prefilled masked number is cleared the first time the field gets focus
            addressInput.etInputView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val content = SafeValues.nonNullString(addressInput.etInputView.text?.toString())
                    if (InputValidator.isMaskedNumber(content.trim())) {
                        if (isFirstFocus) {
                            addressInput.setText("")
                            isFirstFocus = false
                        }
                    }
                }
            }

            addressInput.setRightIcon(ContextCompat.getDrawable(mActivity, 2131755340)) {
                initPopWindow(addressInput.rightView, 100, -76)
            }

            phoneInput.setSubtitle("*")
            // Tapping titleText is the only path into validateAndSubmit on this screen.
            titleText.setOnClickListener { validateAndSubmit() }

            if (arcEnabled) {
                setupArcSwitch()
            }
        }
    }

    /**
     * A null response changes nothing. The switch row is shown only for Korean orders with ARC
     * enabled; otherwise the type is forced to "0". Example: arcEnabled is false and the server
     * default is "1". handlePayShowInfo sets "1", this resets it to "0", and tax fields are shown.
     */
    fun updateTaxInputView(response: PayShowInfoBean?) {
        if (response == null) return

        if (arcEnabled && response.checkIsKorea) {
            binding.run { row1Layout.visibility = View.VISIBLE }
        } else {
            taxInputType = "0"
            binding.run { row1Layout.visibility = View.GONE }
        }

        if (taxInputType == "0") {
            showTaxFields(response)
        } else {
            showPassportFields(response)
        }
    }

    /**
     * The label offers the switch to the other type. The hint is taxRegularText at 12 dp (the true
     * argument makes the size density-independent). taxRegularText also serves as the tax error
     * message in validation.
     */
    fun showTaxFields(response: PayShowInfoBean) {
        binding.run {
            labelText1.setText(TranslationManager.getTranslationOrResource("order.ARC.switchButton", 2131952529))

            // Both addressRules and taxNumberShowInfo are required. If either is missing, title,
            // hint and notice are all cleared, so no text from the other type remains.
            if (response.addressRules != null && response.taxNumberShowInfo != null) {
                phoneInput.setTitle(SafeValues.nonNullString(response.addressRules.taxTitle))
                val hint = SpannableString(SafeValues.nonNullString(response.addressRules.taxRegularText))
                hint.setSpan(AbsoluteSizeSpan(12, true), 0, hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                phoneInput.setHintSpannableString(hint)
                labelText6.setText(SafeValues.nonNullString(response.taxNumberShowInfo.taxNumberNotice))
            } else {
                phoneInput.setTitle("")
                phoneInput.setHintString("")
                labelText6.setText("")
            }
        }
    }

    /**
     * Same layout as showTaxFields, but it uses the passport texts and sets a plain hint without
     * the 12 dp size span.
     */
    fun showPassportFields(response: PayShowInfoBean) {
        binding.run {
            labelText1.setText(TranslationManager.getTranslationOrResource("order.PCC.switchButton", 2131952530))

            if (response.addressRules != null && response.taxNumberShowInfo != null) {
                phoneInput.setTitle(SafeValues.nonNullString(response.addressRules.passPortTitle))
                phoneInput.setHintString(SafeValues.nonNullString(response.addressRules.passPortRegularText))
                labelText6.setText(SafeValues.nonNullString(response.taxNumberShowInfo.passPortNumberNotice))
            } else {
                phoneInput.setTitle("")
                phoneInput.setHintString("")
                labelText6.setText("")
            }
        }
    }

    /**
     * paySuccessView ignores its payload and reads viewModel.payShowInfo. The two pre-check
     * streams cast their data to Boolean, and null data counts as false. taxNumberSuccessView ends
     * the screen through finishOrNavigate.
     */
    override fun startObserver() {
        viewModel.paySuccessView.observe(this, Observer { d: DataResult<*>? -> handlePayShowInfo() })
        viewModel.preCheckFailureView.observe(this, Observer { d: DataResult<*>? -> handleNameCheckValue(SafeValues.booleanOrFalse(d!!.data as Boolean?)) })
        viewModel.preCheckSuccessView.observe(this, Observer { d: DataResult<*>? -> handleRepeatCheckValue(SafeValues.booleanOrFalse(d!!.data as Boolean?)) })
        viewModel.taxNumberSuccessView.observe(this, Observer { d: DataResult<*>? -> finishOrNavigate() })
    }

    /**
     * The order matters: visibility, top alert, type and input view first, then the prefill, then
     * the name snapshot, then the early pre-check. A missing payShowInfo skips all of it.
     */
    fun handlePayShowInfo() {
        viewModel.payShowInfo?.let { data ->
            if (SafeValues.booleanOrFalse(data.checkIsKorea)) {
                binding.taxInfoBinding.root.visibility = View.VISIBLE
                bindInstructions(data)
                binding.labelText4.visibility = View.VISIBLE
            } else {
                binding.taxInfoBinding.root.visibility = View.GONE
                binding.labelText4.visibility = View.GONE
            }

            // The alert row is shown only when taxInfoTopAlert is non-blank; a missing
            // taxNumberShowInfo counts as blank.
            if (!SafeValues.nonNullString(data.taxNumberShowInfo?.taxInfoTopAlert).isBlank()) {
                binding.row3Layout.visibility = View.VISIBLE
                binding.labelText5.setText(SafeValues.nonNullString(data.taxNumberShowInfo.taxInfoTopAlert))
            } else {
                binding.row3Layout.visibility = View.GONE
            }

            // Must be set before updateTaxInputView, which may override it to "0", and before the
            // prefill below, which chooses between taxNumber and passPortNumber according to it.
            taxInputType = data.defaultInputBoxShowType
            updateTaxInputView(data)

            data.orderTaxNumberVO?.let { taxVO ->
                val phoneCode = SafeValues.nonNullString(data.phoneCode)
                binding.companyNameInput.setText(taxVO.firstName)
                binding.taxNumberInput.setText(taxVO.lastName)
                binding.addressInput.setText(taxVO.phoneNumber)
                binding.addressInput.setLeftText(phoneCode)

                // Only the value of the current type goes into the field. Both stored numbers are
                // still kept below, so a later switch can restore the other one.
                if ((taxInputType == "0") && !taxVO.taxNumber.isNullOrBlank()) {
                    binding.phoneInput.setText(SafeValues.nonNullString(taxVO.taxNumber))
                } else if (taxInputType == "1" && !taxVO.passPortNumber.isNullOrBlank()) {
                    binding.phoneInput.setText(SafeValues.nonNullString(taxVO.passPortNumber))
                } else {
                    binding.phoneInput.setText("")
                }

                if (!taxVO.taxNumber.isNullOrBlank()) {
                    pccNumber = SafeValues.nonNullString(taxVO.taxNumber)
                }
                if (!taxVO.passPortNumber.isNullOrBlank()) {
                    passportNumber = taxVO.passPortNumber
                }
            }

            // Read back from the fields after the prefill. If orderTaxNumberVO is null, the
            // snapshot is whatever the fields already held.
            savedFirstName = SafeValues.nonNullString(binding.companyNameInput.text).trim()
            savedLastName = SafeValues.nonNullString(binding.taxNumberInput.text).trim()

            // For Korean orders, the pre-check is requested as soon as the data loads, so
            // checkPccAndSave can reuse its result when the names are unchanged.
            if (SafeValues.booleanOrFalse(data.checkIsKorea)) {
                beforeSaveCheck()
            }
        }
        Logger2.logLocation("PCC税号页面:PayShowInfoData接口回调")
    }

    /**
     * Only the first three instruction items are bound, to the fixed item1 to item3 views; later
     * items are ignored and null items are skipped. Any content containing "http" is passed to
     * bindLinkItem instead of plain text.
     */
    fun bindInstructions(data: PayShowInfoBean) {
        val instructions = data.taxNumberInstructions
        if (instructions != null) {
            binding.run { taxInfoBinding.titleText.setText(SafeValues.nonNullString(instructions.instructionTitle)) }

            if (AppUtils.isListNotEmpty(instructions.instructionItems)) {
                for (i in instructions.instructionItems.indices) {
                    val item = instructions.instructionItems[i] ?: continue
                    when (i) {
                        0 -> {
                            binding.run { taxInfoBinding.item1Title.setText(SafeValues.nonNullString(item.itemTitle)) }
                            if (item.itemContent.contains("http")) {
                                bindLinkItem(binding.taxInfoBinding.item1Content, item)
                            } else {
                                binding.run { taxInfoBinding.item1Content.setText(item.itemContent) }
                            }
                        }
                        1 -> {
                            binding.run { taxInfoBinding.item2Title.setText(SafeValues.nonNullString(item.itemTitle)) }
                            if (item.itemContent.contains("http")) {
                                bindLinkItem(binding.taxInfoBinding.item2Content, item)
                            } else {
                                binding.run { taxInfoBinding.item2Content.setText(SafeValues.nonNullString(item.itemContent)) }
                            }
                        }
                        2 -> {
                            binding.run { taxInfoBinding.item3Title.setText(SafeValues.nonNullString(item.itemTitle)) }
                            if (item.itemContent.contains("http")) {
                                bindLinkItem(binding.taxInfoBinding.item3Content, item)
                            } else {
                                binding.run { taxInfoBinding.item3Content.setText(SafeValues.nonNullString(item.itemContent)) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits at the first "(" and the first ")". Example: "a (b) c" gives "a (", "b" and ") c".
     * The middle part is rendered through Html.fromHtml and made clickable, and a click dispatches
     * the raw middle text to UrlRouter. Without a "(", or with no ")" after it, the whole text is
     * set plainly.
     */
    fun bindLinkItem(textView: TextView, item: PayShowInfoBean.TaxNumberInstructionsBean.InstructionItemBean) {
        val content = item.itemContent!!
        val leftIndex = content.indexOf("(")
        val rightIndex = content.indexOf(")")
        if (leftIndex < 0 || rightIndex < leftIndex) {
            textView.setText(content)
            return
        }
        val first = content.substring(0, leftIndex + 1)
        val link = content.substring(leftIndex + 1, rightIndex)
        val third = content.substring(rightIndex)

        textView.setText(RichTextBuilder.create(first)
                .setForegroundColor(ContextCompat.getColor(mActivity, 2131101201))
                .append(Html.fromHtml(link, Html.FROM_HTML_MODE_LEGACY))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        UrlRouter.getInstance().dispatch(mActivity, link)
                    }
                })
                .setForegroundColor(ContextCompat.getColor(mActivity, 2131099962))
                .append(third)
                .setForegroundColor(ContextCompat.getColor(mActivity, 2131101201))
                .build())
    }

    /**
     * Only the label tap toggles the type. fillAfter false lets the 50 ms dim snap back instead of
     * staying.
     */
    fun setupArcSwitch() {
        pressAnimation = AlphaAnimation(1.0f, 0.5f)
        pressAnimation!!.duration = 50
        pressAnimation!!.setFillAfter(false)

        binding.run { binding.labelText1.setOnClickListener { switchTaxInputType() } }
    }

    /**
     * The value leaving the field is stored for its type. A non-blank value that fails its pattern
     * shows an error and keeps the type. Example: in tax mode with "123" not matching taxRegular,
     * the type stays "0". An empty field always switches. The press dim starts before this check,
     * so a rejected tap still flashes.
     */
    private fun switchTaxInputType() {
        if (isAnimating) return
        binding.run { row4Layout.startAnimation(pressAnimation) }

        if (taxInputType == "0") {
            pccNumber = SafeValues.nonNullString(binding.phoneInput.text)
            if (!pccNumber.isBlank() && !validateTaxFormat(binding.phoneInput, "0")) return
            taxInputType = "1"
        } else {
            passportNumber = SafeValues.nonNullString(binding.phoneInput.text)
            if (!passportNumber.isBlank() && !validateTaxFormat(binding.phoneInput, "1")) return
            taxInputType = "0"
        }

        // Created lazily on the first switch and reused for every later one.
        if (fadeOutAnimation == null) {
            fadeOutAnimation = AlphaAnimation(1.0f, 0.5f)
            fadeOutAnimation!!.duration = 250
        }
        if (fadeInAnimation == null) {
            fadeInAnimation = AlphaAnimation(0.5f, 1.0f)
            fadeInAnimation!!.duration = 250
        }
        if (animationSet == null) {
            animationSet = AnimationSet(true)
            animationSet!!.addAnimation(fadeOutAnimation)
            animationSet!!.addAnimation(fadeInAnimation)
            fadeInAnimation!!.startOffset = 250
        }

        // The listener is attached again on each switch. Its onAnimationEnd fires at 250 ms, while
        // the row is dimmed, and rebuilds the view for the already flipped type. It then refills
        // phoneInput with that type's stored value before the fade-in.
        fadeOutAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                if (taxInputType == "0") {
                    updateTaxInputView(viewModel.payShowInfo)
                    binding.run { binding.phoneInput.setText(pccNumber) }
                } else {
                    updateTaxInputView(viewModel.payShowInfo)
                    binding.run { binding.phoneInput.setText(passportNumber) }
                }
                isAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        if (!isAnimating) {
            binding.run { row4Layout.startAnimation(animationSet) }
        }
    }

    /**
     * Every check runs without returning early, so all invalid fields show their errors together.
     * hasInputError collects the result and is tested only at the end.
     */
    private fun validateAndSubmit() {
        hasInputError = false

        val firstName = SafeValues.nonNullString(binding.companyNameInput.text).trim()
        val lastName = SafeValues.nonNullString(binding.taxNumberInput.text).trim()
        val taxNumber = SafeValues.nonNullString(binding.phoneInput.text).trim()
        var phoneNumber = SafeValues.nonNullString(binding.addressInput.text).trim()

        val data = viewModel.payShowInfo
        val phoneCode = SafeValues.nonNullString(data?.phoneCode)
        // The dialing code is stripped only from the front. Example: phone code "82" and entry
        // "821012345678" give "1012345678"; a blank code leaves the entry unchanged.
        if (!phoneCode.isBlank() && phoneNumber.startsWith(phoneCode)) {
            phoneNumber = phoneNumber.removePrefix(phoneCode)
        }

        validateNotEmpty(binding.companyNameInput)
        validateNotEmpty(binding.taxNumberInput)

        // A prefilled masked number that has not been cleared on focus is neither required nor
        // matched against its pattern. Any other value in the phone field is checked.
        val keepsMaskedPhone = isFirstFocus && InputValidator.isMaskedNumber(SafeValues.nonNullString(binding.addressInput.text).trim())
        if (!keepsMaskedPhone) {
            // A blank phone fails with the "mustRequire" text. A non-blank phone passes here and
            // is checked against its pattern further down.
            validateField(binding.addressInput, TranslationManager.getTranslationOrResource("checkout.address.mustRequire", 2131953170))
        }

        // The current field value is stored for the active type before validateTaxFormat, which
        // checks the stored value and not the field. A blank field fails with the type's rule
        // text, or with the default text if that is blank too.
        if (taxInputType == "0") {
            pccNumber = taxNumber
            validateField(binding.phoneInput, SafeValues.nonNullString(viewModel.payShowInfo?.addressRules?.taxRegularText))
        } else {
            passportNumber = taxNumber
            validateField(binding.phoneInput, SafeValues.nonNullString(viewModel.payShowInfo?.addressRules?.passPortRegularText))
        }

        // Pattern.matches needs the whole prefix-stripped number to match. A missing rule set or a
        // blank regex skips the check.
        if (!phoneNumber.isBlank() && !keepsMaskedPhone) {
            val addressRules = viewModel.payShowInfo?.addressRules
            if (addressRules != null) {
                val regular = SafeValues.nonNullString(addressRules.phoneNumberRegular)
                val toast = SafeValues.nonNullString(addressRules.phoneNumberRegularToast)
                if (!regular.isBlank() && !Pattern.matches(regular, phoneNumber)) {
                    binding.addressInput.setErrorAndContentRed(toast)
                    hasInputError = true
                }
            }
        }

        if (TextUtils.equals(taxInputType, "0")) {
            validateTaxFormat(binding.phoneInput, "0")
        } else {
            validateTaxFormat(binding.phoneInput, "1")
        }

        if (hasInputError) return

        // Only Korean orders of the tax type go through the PCC name check. Passport entries and
        // other countries are submitted at once.
        if (taxInputType == "0" && SafeValues.booleanOrFalse(viewModel.payShowInfo?.checkIsKorea)) {
            checkPccAndSave(firstName, lastName, phoneNumber)
        } else {
            viewModel.submitTaxNumber(SafeValues.nonNullString(orderId), firstName, lastName, phoneNumber, pccNumber, passportNumber, taxInputType)
        }
    }

    /**
     * The empty message makes validateField pick the default text for the field.
     */
    fun validateNotEmpty(editText: CiderEditTextView): Boolean {
        return validateField(editText, "")
    }

    /**
     * Only the four listed view ids are checked, and any other view always passes. Non-blank text
     * passes whatever errorMsg is. Blank text, including spaces only, fails with errorMsg, or with
     * the field's default text when errorMsg is blank. A failure sets hasInputError and shows the
     * error on the view.
     */
    fun validateField(editText: CiderEditTextView, errorMsg: String): Boolean {
        val text = SafeValues.nonNullString(editText.text)
        var toastStr = errorMsg

        when (editText.id) {
            R.id.companyNameInput -> toastStr = if (text.isBlank()) {
                if (errorMsg.isBlank()) TranslationManager.getTranslationOrResource("address.edit.pleaseInputFirstName", 2131952998) else errorMsg
            } else ""
            R.id.taxNumberInput -> toastStr = if (text.isBlank()) {
                if (errorMsg.isBlank()) TranslationManager.getTranslationOrResource("address.edit.pleaseInputLastName", 2131952999) else errorMsg
            } else ""
            R.id.phoneInput -> toastStr = if (text.isBlank()) {
                if (errorMsg.isBlank()) TranslationManager.getTranslationOrResource("checkout.tax.inputcorrectinfo", 2131952997) else errorMsg
            } else ""
            R.id.addressInput -> toastStr = if (text.isBlank()) {
                if (errorMsg.isBlank()) TranslationManager.getTranslationOrResource("checkout.address.phonePlaceholder", 2131952994) else errorMsg
            } else ""
            else -> toastStr = ""
        }

        return if (toastStr.isBlank()) true else {
            hasInputError = true
            editText.setError(SafeValues.nonNullString(toastStr))
            false
        }
    }

    /**
     * Checks the stored pccNumber or passportNumber, not editText's text, so callers must update
     * the stored value first. A blank value, missing rules or a blank regex passes. The error text
     * is the same RegularText shown as the hint.
     */
    fun validateTaxFormat(editText: CiderEditTextView, type: String): Boolean {
        if (type == "0" && !pccNumber.isBlank()) {
            val rules = viewModel.payShowInfo?.addressRules
            if (rules != null) {
                val toast = SafeValues.nonNullString(rules.taxRegularText)
                val regular = SafeValues.nonNullString(rules.taxRegular)
                if (!regular.isBlank() && !Pattern.matches(regular, pccNumber)) {
                    editText.setErrorAndContentRed(toast)
                    hasInputError = true
                    return false
                }
            }
        } else if (type == "1" && !passportNumber.isBlank()) {
            val rules = viewModel.payShowInfo?.addressRules
            if (rules != null) {
                val toast = SafeValues.nonNullString(rules.passPortRegularText)
                val regular = SafeValues.nonNullString(rules.passPortRegular)
                if (!regular.isBlank() && !Pattern.matches(regular, passportNumber)) {
                    editText.setErrorAndContentRed(toast)
                    hasInputError = true
                    return false
                }
            }
        }
        return true
    }

    /**
     * Runs the PCC name check before saving when a dialog may still be shown, otherwise saves directly.
     */
    fun checkPccAndSave(firstName: String, lastName: String, taxNumber: String) {
        // Refreshes both flags from MMKV before deciding whether another pre-check is worth
        // requesting.
        updateDialogTimes()
        val canShowDialog = showCheckDialog || showRepeatedDialog

        // With unchanged names, the pre-check result already loaded by beforeSaveCheck is reused
        // without a new request, and a missing result means a direct save. With changed names, a
        // fresh pre-check is sent (last flag false) only while at least one dialog is still
        // allowed. Its outcome comes back through the observers.
        if (firstName == savedFirstName && lastName == savedLastName) {
            Logger2.logLocation("PCC税号页面:点save的时候名字跟进来的时候一致")
            if (viewModel.pccPreCheck != null) {
                Logger2.logLocation("PCC税号页面:回调不为空，展示弹窗或者直接保存")
                viewModel.pccPreCheck?.let { preCheck -> handlePccPreCheck(preCheck) }
            } else {
                Logger2.logLocation("PCC税号页面:回调为空，直接保存")
                submitTaxInfo()
            }
        } else {
            if (canShowDialog) {
                Logger2.logLocation("PCC税号页面:还可以弹窗，调用PCC检查")
                showLoading()
                viewModel.submitPreCheck(SafeValues.nonNullString(orderId), firstName, lastName, taxNumber, pccNumber, passportNumber, taxInputType, false)
            } else {
                Logger2.logLocation("PCC税号页面:不可以弹窗，直接保存数据")
                submitTaxInfo()
            }
        }
    }

    /**
     * Sends the names from the server prefill with the last flag set true. It is skipped when
     * either name is blank, or when both dialogs were shown within the last day.
     */
    fun beforeSaveCheck() {
        updateDialogTimes()
        if (showRepeatedDialog || showCheckDialog) {
            if (!savedFirstName.isBlank() && !savedLastName.isBlank()) {
                Logger2.logLocation("PCC税号页面:调用pcc接口--beforeSave")
                viewModel.submitPreCheck(SafeValues.nonNullString(orderId), savedFirstName, savedLastName, binding.addressInput.text, pccNumber, passportNumber, taxInputType, true)
            }
        }
    }

    /**
     * Example: a stored 0 (never shown) gives currentTime - 0 > 86,400,000, so the flag is true.
     * Shown an hour ago, 3,600,000 is not greater, so it is false. Exactly one day ago is still
     * false, because the comparison is strict.
     */
    fun updateDialogTimes() {
        currentTime = System.currentTimeMillis()
        lastNameCheckTime = MMKVSettingHelper.getInstance().getLongOr(nameCheckDialogKey, 0L)
        lastRepeatCheckTime = MMKVSettingHelper.getInstance().getLongOr(repeatedDialogKey, 0L)
        showCheckDialog = (currentTime - lastNameCheckTime) > oneDayMillis
        showRepeatedDialog = (currentTime - lastRepeatCheckTime) > oneDayMillis
        Logger2.logLocation("PCC税号页面: 是否可以弹窗 showCheckDialog = $showCheckDialog    showRepeatedDialog = $showRepeatedDialog")
    }

    /**
     * Fed by preCheckFailureView. Only false leads to a save; true does nothing here.
     */
    fun handleNameCheckValue(isGoCheck: Boolean) {
        if (!isGoCheck) submitTaxInfo()
    }

    /**
     * Fed by preCheckSuccessView. Only false leads on to the stored pre-check result and its
     * possible dialogs; true does nothing here.
     */
    fun handleRepeatCheckValue(isCheck: Boolean) {
        if (!isCheck) {
            viewModel.pccPreCheck?.let { preCheck -> handlePccPreCheck(preCheck) }
        }
    }

    /**
     * Reads the fields again instead of taking arguments, so names replaced by onRepeatedNameUse
     * are the ones sent. It strips the dialing code the same way as validateAndSubmit and runs no
     * validation itself.
     */
    fun submitTaxInfo() {
        val firstName = binding.companyNameInput.text.trim()
        val lastName = binding.taxNumberInput.text.trim()
        val phoneNumber = binding.addressInput.text.trim()
        val data = viewModel.payShowInfo
        val phoneCode = SafeValues.nonNullString(data?.phoneCode)
        val finalPhone = if (!phoneCode.isBlank() && phoneNumber.startsWith(phoneCode)) phoneNumber.removePrefix(phoneCode) else phoneNumber
        viewModel.submitTaxNumber(SafeValues.nonNullString(orderId), firstName, lastName, finalPhone, pccNumber, passportNumber, taxInputType)
    }

    /**
     * Type 1 shows the name-check dialog and type 2 the repeated-name dialog, each only if it has
     * not been shown within a day. The show time is stored at once. Every other case, including a
     * null result, saves directly. Example: type 1 with the dialog shown two hours ago saves
     * without a dialog.
     */
    fun handlePccPreCheck(response: PccPreCheckBean) {
        updateDialogTimes()
        val checkResult = response.pccCheckResult
        if (checkResult != null && checkResult.type == 1 && showCheckDialog) {
            Logger2.logLocation("PCC税号页面: 英文名检查弹窗")
            showNameCheckDialog()
            lastNameCheckTime = currentTime
            MMKVSettingHelper.getInstance().putLong(nameCheckDialogKey, currentTime)
        } else if (checkResult != null && checkResult.type == 2 && showRepeatedDialog) {
            Logger2.logLocation("PCC税号页面: 相同名检查弹窗")
            showRepeatedNameDialog(checkResult)
            lastRepeatCheckTime = currentTime
            MMKVSettingHelper.getInstance().putLong(repeatedDialogKey, currentTime)
        } else {
            Logger2.logLocation("PCC税号页面: 直接保存数据")
            submitTaxInfo()
        }
    }

    /**
     * The dialog cannot be cancelled, so only its confirm button closes it. Confirming does not
     * save, so the user must tap save again.
     */
    fun showNameCheckDialog() {
        val trackingFacade = TrackingFacade.getInstance()
        trackingFacade.trackRecommendItem(1, SafeValues.nonNullString(orderId),
                SafeValues.nonNullString(binding.companyNameInput.text).trim(),
                SafeValues.nonNullString(binding.taxNumberInput.text).trim())

        TransInfoDialog.TransInfoBuilder(mActivity)
                .setTitle(TranslationManager.getTranslationOrResource("pcc.detection.title", 2131953497))
                .setContent(TranslationManager.getTranslationOrResource("pcc.detection.content", 2131953496))
                .setCancelable(false)
                .setConfirmText(TranslationManager.getTranslationOrResource("pcc.detection.button", 2131953495))
                .setConfirmTextStyle(1)
                .setConfirmTextColor(ContextCompat.getColor(mActivity, 2131099847))
                .setConfirmBackground(AppCompatResources.getDrawable(mActivity, 2131230923))
                .setOkClickListener { dialog, _ -> onDetectionDialogConfirm(dialog) }
                .build()
                .show()
    }

    /**
     * The text views of the reused layout are filled with the suggested first and last names from
     * the check result.
     */
    fun showRepeatedNameDialog(checkResult: PccCheckResultBean) {
        val trackingFacade = TrackingFacade.getInstance()
        trackingFacade.trackRecommendItem(2, SafeValues.nonNullString(orderId),
                SafeValues.nonNullString(binding.companyNameInput.text).trim(),
                SafeValues.nonNullString(binding.taxNumberInput.text).trim())

        if (repeatedNameBinding == null) {
            repeatedNameBinding = LayoutPccKoreanNameRepeatedBinding.inflate(getLayoutInflater())
        }
        repeatedNameBinding?.firstNameText?.setText(TranslationManager.getTranslationOrResource("pcc.repeat.content", 2131953501))
        repeatedNameBinding?.secondNameText?.setText(checkResult.firstName)
        repeatedNameBinding?.fourthNameText?.setText(checkResult.lastName)

        TransInfoDialog.TransInfoBuilder(mActivity)
                .setTitle(TranslationManager.getTranslationOrResource("pcc.repeat.title", 2131953502))
                .setContentView(repeatedNameBinding?.root)
                .setCancelable(false)
                .setConfirmText(TranslationManager.getTranslationOrResource("pcc.repeat.button1", 2131953499))
                .setConfirmTextStyle(1)
                .setConfirmTextColor(ContextCompat.getColor(mActivity, 2131099847))
                .setConfirmBackground(AppCompatResources.getDrawable(mActivity, 2131230923))
                .setOkClickListener { dialog, _ -> onRepeatedNameUse(checkResult, dialog) }
                .setCancelText(TranslationManager.getTranslationOrResource("pcc.repeat.button2", 2131953500))
                .setCancelTextColor(ContextCompat.getColor(mActivity, 2131099796))
                .setCancelTextStyle(1)
                .setCancelBackground(AppCompatResources.getDrawable(mActivity, 2131230928))
                .setCancelClickListener { dialog, _ -> onRepeatedNameKeep(checkResult, dialog) }
                .build()
                .show()
    }

    private fun onDetectionDialogConfirm(dialog: Dialog) {
        TrackingFacade.getInstance().trackPurchaseDetail(1, SafeValues.nonNullString(orderId), 1, "", "")
        dialog.dismiss()
    }

    /**
     * The fields are overwritten before submitTaxInfo because it reads the names from the fields;
     * reversing the order would save the old names.
     */
    private fun onRepeatedNameUse(checkResult: PccCheckResultBean, dialog: Dialog) {
        TrackingFacade.getInstance().trackPurchaseDetail(2, SafeValues.nonNullString(orderId), 2,
                checkResult.firstName, checkResult.lastName)
        binding.companyNameInput.setText(SafeValues.nonNullString(checkResult.firstName))
        binding.taxNumberInput.setText(SafeValues.nonNullString(checkResult.lastName))
        dialog.dismiss()
        submitTaxInfo()
    }

    /**
     * Only dismisses. The timestamp was already stored, so a type 2 result on the next save within
     * a day goes straight to submitTaxInfo.
     */
    private fun onRepeatedNameKeep(checkResult: PccCheckResultBean, dialog: Dialog) {
        TrackingFacade.getInstance().trackPurchaseDetail(2, SafeValues.nonNullString(orderId), 3,
                checkResult.firstName, checkResult.lastName)
        dialog.dismiss()
    }

    override fun topBackClick() {
        showExitDialog()
    }

    /**
     * The exit dialog can be cancelled. Confirming closes the screen without saving anything
     * entered.
     */
    fun showExitDialog() {
        val title = TranslationManager.getTranslationOrResource("checkout.payment.closePage", 2131952157)
        val content = TranslationManager.getTranslationOrResource("checkout.payment.completeTax", 2131952156)
        val confirmText = TranslationManager.getTranslationOrResource("static.common.confirm", 2131952000)
        val cancelText = TranslationManager.getTranslationOrResource("static.common.notNow", 2131952801)

        ForceBlockingDialog.ForceBlockingBuilder(mActivity)
                .setTitle(title)
                .setContent(content)
                .setCancelable(true)
                .setConfirmText(confirmText)
                .setConfirmTextStyle(1)
                .setConfirmTextColor(ContextCompat.getColor(mActivity, 2131099847))
                .setConfirmBackground(AppCompatResources.getDrawable(mActivity, 2131230923))
                .setOkClickListener { dialog, _ -> onExitConfirm(dialog) }
                .setCancelText(cancelText)
                .setCancelTextStyle(2)
                .setCancelTextColor(ContextCompat.getColor(mActivity, 2131099796))
                .setCancelClickListener { dialog, _ -> onExitCancel(dialog) }
                .build()
                .show()
    }

    private fun onExitConfirm(dialog: Dialog) {
        finish()
        dialog.dismiss()
    }

    private fun onExitCancel(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Reached after a successful save. Outside the order detail flow it posts a CloseEvent, opens
     * the pay success route with the status bean, the order id and two true flags, and then closes
     * this screen.
     */
    fun finishOrNavigate() {
        if (fromOrderDetail) {
            finish()
        } else {
            EventBus.getDefault().post(CloseEvent())
            RouterManager.getInstance().build("/cider/pay_success")
                    .withParcelable("pay_success_desc_key", payStatusBean)
                    .withString("oid", SafeValues.nonNullString(orderId))
                    .withBoolean("isFromTaxFillInfo", true)
                    .withBoolean("show_tax_info_tips_flag", true)
                    .navigation()
            finish()
        }
    }
}
