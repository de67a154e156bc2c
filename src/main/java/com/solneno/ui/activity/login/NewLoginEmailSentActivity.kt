/*
 * Shows a dialog-style notice that an email has been sent, with the address from the input_email
 * route extra. It holds no presenter and makes no network call. The close icon and the
 * back-to-login button both just finish the activity, returning to the screen beneath it.
 */
package com.solneno.ui.activity.login

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.databinding.AcLoginEmailSentBinding

class NewLoginEmailSentActivity :
    BaseDialogActivity<AcLoginEmailSentBinding>(), View.OnClickListener {

    /**
     * 用户输入了邮箱
     */
    @JvmField
    @Autowired(name = "input_email")
    var userInputEmail: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

    }

    override fun initBinding(layoutInflater: LayoutInflater): AcLoginEmailSentBinding {
        return AcLoginEmailSentBinding.inflate(layoutInflater)
    }

    private fun initView() {
        binding.ivLoginClose.setOnClickListener(this)
        binding.tvBackToLogin.setOnClickListener(this)
        // An empty extra leaves tvEmail with its layout text.
        if (!TextUtils.isEmpty(userInputEmail)) {
            binding.tvEmail.text = userInputEmail
        }
    }

    /**
     * Both ids lead to finish, so either control simply dismisses the notice.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBackToLogin -> {
                finish()
            }
            R.id.ivLoginClose -> {
                finish()
            }
        }
    }


}
