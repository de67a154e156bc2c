/*
 * Lets the user enter an email address and request a verification code for it, then routes to the
 * code-entry screen. Launch extras injected into the @Autowired fields choose the title, whether
 * the marketing-consent row shows, and whether rebind extras are forwarded. A TextWatcher enables
 * Next only for non-empty text that InputValidator accepts. Next calls
 * AddEmailViewModel.sendEmailCode, and the observer registered in startObserver either navigates
 * on success or shows a toast. The screen closes itself when a BindEvent or RebindEvent arrives on
 * the main thread.
 */
package com.solneno.ui.activity.settings.account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcAddEmailBinding

import com.alibaba.android.arouter.launcher.ARouter

import app.util.SafeValues
import app.comments.BindEvent
import app.comments.RebindEvent
import app.util2.AppUtils
import app.util2.InputValidator
import app.util2.ToastUtils

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

@Route(path = "/user/addEmail")
class AddEmailActivity : BaseVMDialogActivity<AddEmailViewModel, AcAddEmailBinding>(),
    View.OnClickListener {

    /**
     * Shows the consent row (llEdmAgree) and is forwarded as HAS_RECEIVE. It keeps false unless
     * the show_edg extra is present.
     */
    @JvmField
    @Autowired(name = "show_edg")
    var showEdg = false

    /**
     * Chooses the "add new email" title and, on success, the route that also carries REBIND_EMAIL
     * and REBIND_SIGNATURE.
     */
    @JvmField
    @Autowired(name = "REBIND_VERIFY")
    var rebindVerify = false

    /**
     * Only forwarded on the rebind route. It stays empty when the extra is absent.
     */
    @JvmField
    @Autowired(name = "REBIND_SIGNATURE")
    var rebindSignature: String = ""

    /**
     * Initialised when the instance is constructed and reassigned in the success handler to match
     * rebindVerify before being sent as REBIND_EMAIL.
     */
    private var rebindEmail: Boolean = rebindVerify

    private  fun initView() {
        if (showEdg) {
            binding.llEdmAgree.visibility = View.VISIBLE
        } else {
            binding.llEdmAgree.visibility = View.GONE
        }
        if (rebindVerify) {
            binding.tvTitle.setTextOrResource("accountSecurity.addNewEmail.title", R.string.add_new_email)
        } else {
            binding.tvTitle.setTextOrResource("accountSecurity.addEmail.title", R.string.add_email)
        }
        // Posted 100 ms later onto the field's queue, so focus and the keyboard are requested
        // after this setup has finished rather than during it.
        binding.etEmail.postDelayed({
            binding.etEmail.isFocusable = true
            binding.etEmail.isFocusableInTouchMode = true
            binding.etEmail.requestFocus()
            AppUtils.showKeyboard(binding.etEmail)
        }, 100L)
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Clear is shown for any non-empty text, but Next is enabled only when that text also
            // passes isValidEmail. Empty and invalid text both leave Next disabled with the
            // disabled background.
            override fun afterTextChanged(s: Editable?) {
                val string = s.toString()
                if (string.isEmpty()) {
                    binding.ivClear.visibility = View.GONE
                    binding.btnNext.setBackgroundResource(R.drawable.shape_circle_next_bg_disable)
                    binding.btnNext.isEnabled = false
                } else {
                    binding.ivClear.visibility = View.VISIBLE
                    if (InputValidator.isValidEmail(string)) {
                        binding.btnNext.setBackgroundResource(R.drawable.shape_circle_next_bg_normal)
                        binding.btnNext.isEnabled = true
                    } else {
                        binding.btnNext.setBackgroundResource(R.drawable.shape_circle_next_bg_disable)
                        binding.btnNext.isEnabled = false
                    }
                }
            }

        })

        // Swaps the input container's background with focus. This also runs when
        // monitorSoftInputState clears focus.
        binding.etEmail.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.llInput.setBackgroundResource(R.drawable.shape_bg_input_focus)
            } else {
                binding.llInput.setBackgroundResource(R.drawable.shape_bg_input_unfocus)
            }
        }
        // Starts as the watcher leaves an empty field (a plain View takes no android:enabled from its layout).
        binding.btnNext.isEnabled = false
        binding.ivBack.setOnClickListener(this)
        binding.ivClear.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        monitorSoftInputState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcAddEmailBinding {
        return AcAddEmailBinding.inflate(layoutInflater)
    }


    /**
     * Reads the address from the field at delivery time, not the address that was sent, so any
     * edit made during the request changes what is forwarded.
     */
    override fun startObserver() {
        viewModel.emailCodeResult.observe(this) { result ->
            when (result.status) {
                DataStatus.SUCCESS -> {
                    // result.data may be null, so ttl is nullable and goes through SafeValues.intOrZero
                    // before it is passed as left_time.
                    val ttl = result.data?.ttl
                    val email = binding.etEmail.text.toString()

                    // Both routes send the same base extras. Only the rebind route adds
                    // REBIND_EMAIL (true here) and the signature.
                    if (rebindVerify) {
                        rebindEmail = true
                        ARouter.getInstance().build("/user/bindVerificationCode")
                            .withString("third_source", "EMAIL")
                            .withString("EMAIL", email)
                            .withBoolean("edmAgree", binding.cbEdmAgree.isChecked)
                            .withBoolean("HAS_RECEIVE", showEdg)
                            .withInt("left_time", SafeValues.intOrZero(ttl))
                            .withBoolean("REBIND_EMAIL", rebindEmail)
                            .withString("REBIND_SIGNATURE", rebindSignature)
                            .navigation()
                    } else {
                        rebindEmail = false
                        ARouter.getInstance().build("/user/bindVerificationCode")
                            .withString("third_source", "EMAIL")
                            .withString("EMAIL", email)
                            .withBoolean("edmAgree", binding.cbEdmAgree.isChecked)
                            .withBoolean("HAS_RECEIVE", showEdg)
                            .withInt("left_time", SafeValues.intOrZero(ttl))
                            .navigation()
                    }

                }

                else -> {
                    // Every status other than SUCCESS ends here, and result.error may be null, so
                    // the toast can receive a null message.
                    ToastUtils.showShortToast(result.error?.msg)
                }
            }
        }

    }



    /**
     * When the IME bottom inset is 0 (keyboard hidden), focus is cleared from the email field.
     * That flips its container to the unfocused background.
     */
    fun monitorSoftInputState() {

        val contentRoot = findViewById<View>(android.R.id.content)!!
        ViewCompat.setOnApplyWindowInsetsListener(contentRoot) { view, insets ->
            val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime())
            if (imeInset.bottom == 0) {
                // 键盘收起
                binding.etEmail.clearFocus()
            }
            // The insets are returned unchanged, so views below the content root still receive
            // them.
            insets
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                // back
                finish()
            }

            R.id.iv_clear -> {
                // clear input
                binding.etEmail.setText("")
            }

            R.id.btn_next -> {
                // The result comes back asynchronously through emailCodeResult, not from this
                // call.
                viewModel.sendEmailCode(binding.etEmail.text.toString())
            }
        }
    }
    /**
     * finishBindEvent and finishRebindEvent both simply finish this screen once a bind or rebind
     * completes elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishBindEvent(bindEvent: BindEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishRebindEvent(rebindEvent: RebindEvent) {
        finish()
    }
}
