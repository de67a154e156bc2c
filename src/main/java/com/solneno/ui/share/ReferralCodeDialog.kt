/*
 * Shows a bottom-anchored, full-size dialog with a referral code that the user can copy together
 * with a share link. All setup runs in init on the binding built by createViewBinding. The share
 * button copies the text, shows a translated confirmation and reports a click event, then closes
 * the dialog.
 */
package com.solneno.ui.share

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.solneno.R
import com.solneno.databinding.DialogShareReferralCodeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.ReportPointManager
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.solneno.widget.dialog.base.BaseBindDialog

class ReferralCodeDialog (
    var mContext: Context,
    var referralCode: String?,
    var referralCodeTxt: String?,
    var shortUrl: String
) :
    BaseBindDialog<DialogShareReferralCodeBinding>(mContext) {

    override fun createViewBinding(inflater: LayoutInflater): DialogShareReferralCodeBinding {
        return DialogShareReferralCodeBinding.inflate(inflater)
    }

    init {
        setGravityValue(Gravity.BOTTOM)
        setDimAmount(0.5f)
        // -1 is MATCH_PARENT for both width and height.
        setWindowSize(LinearLayout.LayoutParams(-1, -1))
        binding.ivCloseDialog.setOnClickListener { dismiss() }
        binding.codeText.text = referralCode
        binding.tvShare.setOnClickListener {
            // The copied text is referralCodeTxt followed directly by shortUrl, with no separator.
            Util.copyTextToClipboard(mContext, "$referralCodeTxt$shortUrl")
            ToastUtil.showToast(
                TranslationManager.getInstance().getTranslationByKey(
                    "base.share.copySuccess",
                    R.string.copy_success
                )
            )
            ReportPointManager.getInstance().reportReferralCodeShareClickEvent()
            // Dismissal comes after the report, so each share click closes the dialog once copying
            // and reporting are done.
            dismiss()
        }
    }
}
