/*
 * Final screen of the account-deletion flow, reached from DeleteAccountActivity after a successful
 * deletion. It shows a success view whose only text is a translated confirm label. The confirm
 * button and the top back button both finish the screen.
 */
package com.solneno.ui.activity.settings

import android.os.Bundle
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcDeleteAccountConfirmBinding
import com.solneno.i18n.TranslationManager

@Route(path = "/user/deleteAccountConfirm")
class DeleteAccountConfirmActivity : BaseBindingActivity<AcDeleteAccountConfirmBinding>() {

    @Autowired(name = "isAppStartRouter")
    @JvmField
    var isAppStartRouter: String? = null
    override fun initBinding(layoutInflater: LayoutInflater): AcDeleteAccountConfirmBinding {
        return AcDeleteAccountConfirmBinding.inflate(layoutInflater)
    }

    override fun getIsAppStartRouter(): String? { return isAppStartRouter }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopRightView(false, false)
        setTopBarTitle("static.common.deleteAccount", R.string.common_deleteAccount)
        initView()
    }

    private fun initView() {
        // Only the sixth argument, the confirm label, and the click callback are supplied; every
        // other argument is null.
        binding.llPayFailure.showSuccessful(
            null,
            null,
            null,
            null,
            null,
            TranslationManager.getTranslationOrResource("static.common.confirm", R.string.common_confirm),
            {
                // DeleteAccountActivity has already finished itself, so closing this screen does
                // not lead back to the deletion page.
                finish()
            }
        )
    }

    override fun topBackClick() {
        finish()
    }
}
