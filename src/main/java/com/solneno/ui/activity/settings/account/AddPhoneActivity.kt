/*
 * Lets the user type a phone number, choose a country dialing rule and request a verification
 * code, then opens the verification-code screen. Routing fills in the rule set, the rebind flag
 * and the signature. initView picks the rule that matches the stored country and wires up the
 * input, and startObserver acts on the view model's send result by navigating with the phone, the
 * rule and the opt-in state. The country picker and the bind or rebind completion arrive as
 * main-thread EventBus events, which either change the selected rule or close the screen.
 * selectedRule is used for display, sending and navigation alike.
 */
package com.solneno.ui.activity.settings.account

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcAddPhoneBinding
import com.solneno.manager.CiderDialogManager
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util.SafeValues
import app.comments.BindEvent
import app.comments.PhoneCodeSelectedEvent
import app.comments.RebindEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.AppUtils
import app.util2.ToastUtils

@Route(path = "/user/addPhone")
class AddPhoneActivity : BaseVMDialogActivity<AddPhoneViewModel, AcAddPhoneBinding>(),
    View.OnClickListener {

    /**
     * Rule set shown by the country picker; if both of its lists are null or empty, initView
     * closes the screen at once.
     */
    @JvmField
    @Autowired(name = "phone_verification_rules")
    var verificationRule: VerificationRuleBean? = null

    /**
     * True when the screen adds a new number as part of a rebind; it switches the title and adds
     * the rebind extras when navigating.
     */
    @JvmField
    @Autowired(name = "REBIND_VERIFY")
    var rebindVerify = false

    /**
     * Passed through unchanged to the verification-code screen, and only in the rebind branch.
     */
    @JvmField
    @Autowired(name = "REBIND_SIGNATURE")
    var rebindSignature: String = ""

    /**
     * The current rule; it stays null until a stored-country match or a picker event sets it, and
     * while it is null the send button does nothing.
     */
    private var selectedRule: VerificationRuleBean.VerificationRulesBean? = null
    /**
     * Reassigned in the send-result observer just before navigating, so its initial value is never
     * the one sent.
     */
    var rebindPhone = rebindVerify

    private fun initView() {
        // A null rule set counts as empty too, because both safe calls then yield null.
        if (verificationRule?.verificationRules.isNullOrEmpty() && verificationRule?.topCountriesRules.isNullOrEmpty()) {
            finish()
            return
        }

        if (rebindVerify) {
            binding.titleView.setTitleByKey("accountSecurity.addNewPhone.title", R.string.account_add_new_phone_title)
        } else {
            binding.titleView.setTitleByKey("accountSecurity.addPhone.title", R.string.account_add_phone_title)
        }

        // Runs 100 ms later rather than inline: the field is made focusable, focused, and then the
        // keyboard is shown.
        binding.etPhoneNumber.postDelayed({
            binding.etPhoneNumber.setFocusable(true)
            binding.etPhoneNumber.setFocusableInTouchMode(true)
            binding.etPhoneNumber.requestFocus()
            AppUtils.showKeyboard(binding.etPhoneNumber)
        }, 100)

        // Both lists are scanned in full, so the last match wins and a match in verificationRules
        // replaces one from topCountriesRules. With no match, selectedRule stays null and
        // setSelectedRule returns without changing the display.
        verificationRule?.topCountriesRules?.forEach {
            if (it.countryCode == MMKVSettingHelper.getInstance().countryCode) {
                selectedRule = it
            }
        }

        verificationRule?.verificationRules?.forEach {
            if (it.countryCode == MMKVSettingHelper.getInstance().countryCode) {
                selectedRule = it
            }
        }

        setSelectedRule(selectedRule)

        // The stroked outline marks the focused field and the plain outline marks the unfocused
        // one.
        binding.etPhoneNumber.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.llPhoneInput.setBackgroundResource(R.drawable.shape_round_brown_outline_stroke)
            } else {
                binding.llPhoneInput.setBackgroundResource(R.drawable.shape_round_brown_outline)
            }
        }

        binding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The button state and the clear icon depend only on whether the text is empty; length
            // and format are not checked here.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    binding.btnRegister.setBackgroundResource(R.drawable.shape_round_button_gray_normal)
                    binding.btnRegister.setEnabled(false)
                    binding.imgDelPhone.visibility = View.GONE
                } else {
                    binding.btnRegister.setBackgroundResource(R.drawable.shape_round_button_brown_normal)
                    binding.btnRegister.setEnabled(true)
                    binding.imgDelPhone.visibility = View.VISIBLE
                }
            }
        })

        monitorSoftInputState()

        // Starts as the watcher leaves an empty field (a plain View takes no android:enabled from its layout).
        binding.btnRegister.isEnabled = false
        binding.imgBack.setOnClickListener(this)
        binding.llPhoneCode.setOnClickListener(this)
        binding.imgDelPhone.setOnClickListener(this)
        binding.btnRegister.setOnClickListener(this)
    }

    // Clears focus from the phone field once the soft keyboard has been hidden.
    private fun monitorSoftInputState() {
        val mainView = findViewById<View>(android.R.id.content)!!
        ViewCompat.setOnApplyWindowInsetsListener(mainView) { _, windowInsets ->
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            // A zero bottom IME inset means the keyboard is hidden. Clearing focus then also fires
            // the focus listener, which switches the outline back.
            if (imeInsets.bottom == 0) {
                binding.etPhoneNumber.clearFocus()
            }
            // Returned unconsumed, so other inset handlers still receive them.
            windowInsets
        }
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcAddPhoneBinding {
        return AcAddPhoneBinding.inflate(layoutInflater)
    }

    override fun startObserver() {
        // On success the phone text is read now, not at send time, and the response ttl goes along
        // as left_time. Any other status only shows the error message.
        viewModel.sendCodeResult.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                val leftTime = result.data?.ttl
                val phone = binding.etPhoneNumber.text.toString()
                if (rebindVerify) {
                    rebindPhone = true
                    // The rebind branch sends the same extras as the plain branch plus
                    // REBIND_PHONE and the signature. HAS_RECEIVE tells the next screen whether
                    // the opt-in row was shown.
                    ARouter.getInstance().build("/user/bindVerificationCode")
                        .withString("third_source", "PHONE")
                        .withString("PHONE", phone)
                        .withString("country_code", selectedRule?.countryCode)
                        .withString("phone_code", selectedRule?.phoneCode)
                        .withBoolean(
                            "allow_Receiving_Messages",
                            binding.cbReceiveMessages.isChecked
                        )
                        .withBoolean(
                            "HAS_RECEIVE",
                            binding.llReceiveMessages.visibility == View.VISIBLE
                        )
                        .withInt("left_time", SafeValues.intOrZero(leftTime))
                        .withBoolean("REBIND_PHONE", rebindPhone)
                        .withString("REBIND_SIGNATURE", rebindSignature)
                        .navigation();
                } else {
                    // The plain bind sends no rebind extras.
                    rebindPhone = false
                    ARouter.getInstance().build("/user/bindVerificationCode")
                        .withString("third_source", "PHONE")
                        .withString("PHONE", phone)
                        .withString("country_code", selectedRule?.countryCode)
                        .withString("phone_code", selectedRule?.phoneCode)
                        .withBoolean(
                            "allow_Receiving_Messages",
                            binding.cbReceiveMessages.isChecked
                        )
                        .withBoolean(
                            "HAS_RECEIVE",
                            binding.llReceiveMessages.visibility == View.VISIBLE
                        )
                        .withInt("left_time", SafeValues.intOrZero(leftTime))
                        .navigation();
                }
            } else {
                ToastUtils.showShortToast(result.error?.msg)
            }
        }
    }

    /**
     * Dispatches by view id; a click from a view whose id matches no branch is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
            // Opens the picker preselected on the current country code; the chosen rule comes back
            // through phoneCodeSelected.
            R.id.tv_code -> CiderDialogManager.getInstance().showPhoneCodeDialog(
                this,
                verificationRule, SafeValues.nonNullString(selectedRule?.countryCode)
            )
            R.id.img_del_phone -> binding.etPhoneNumber.setText("")
            R.id.btn_register -> sendVerificationCode()
        }
    }

    fun sendVerificationCode() {
        val phone = binding.etPhoneNumber.text.toString()
        // Does nothing while no rule is selected.
        selectedRule?.run {
            viewModel.sendCode(phone, phoneCode, countryCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Receives the picker's choice on the main thread; setSelectedRule ignores a null rule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun phoneCodeSelected(event: PhoneCodeSelectedEvent) {
        setSelectedRule(event.rule)
    }

    /**
     * The label shows the country code directly followed by the dialing code, with no separator.
     * The opt-in row appears only when the rule has non-empty policy text, and its checkbox then
     * starts from the rule's default.
     */
    fun setSelectedRule(rule: VerificationRuleBean.VerificationRulesBean?) {
        if (rule == null) return
        selectedRule = rule
        binding.tvPhoneCode.text = TextUtils.concat(rule.countryCode, rule.phoneCode)
        if (rule.receiveMessagePolicy?.isNotEmpty() == true) {
            binding.llReceiveMessages.visibility = View.VISIBLE
            binding.cbReceiveMessages.isChecked = SafeValues.booleanOrFalse(rule.checkReceiveMessagePolicy)
            binding.tvReceivePolicy.text = rule.receiveMessagePolicy
        } else {
            binding.llReceiveMessages.visibility = View.GONE
        }
    }

    /**
     * Either completion event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishBindEvent(event: BindEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishRebindEvent(event: RebindEvent) {
        finish()
    }
}
