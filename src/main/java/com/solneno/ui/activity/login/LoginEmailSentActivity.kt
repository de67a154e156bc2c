/*
 * Dialog page that shows the email passed in the "input_email" route extra and closes when one of
 * its handled views is tapped.
 */
package com.solneno.ui.activity.login

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.databinding.AcLoginEmailSentBinding

/**
 * 邮件发送页
 */
@Route(path = "/cider/login/emailSent")
class LoginEmailSentActivity : BaseDialogActivity<AcLoginEmailSentBinding>(), View.OnClickListener {

    /**
     * Filled by the generated injector from the "input_email" extra; stays "" when absent.
     */
    @JvmField
    @Autowired(name = "input_email")
    var inputEmail: String = ""

    override fun initBinding(inflater: LayoutInflater): AcLoginEmailSentBinding {
        return AcLoginEmailSentBinding.inflate(inflater)
    }

    private fun initView() {
        binding.iconFirst.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        // An empty inputEmail leaves the message view with its layout text.
        if (!TextUtils.isEmpty(inputEmail)) {
            binding.messageText.text = inputEmail
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Both handled ids just finish the page; any other id, or a null view, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.icon_end -> {
                finish()
            }

            R.id.sent_title -> {
                finish()
            }
        }
    }
}
