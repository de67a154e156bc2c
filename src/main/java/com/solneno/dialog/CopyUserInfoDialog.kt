/*
 * A bottom-sheet dialog that shows the current uid and deviceId from the shared HttpConfig
 * instance and copies them to the clipboard as one semicolon-joined string. HttpConfig is read in
 * init, again in each show and again on each copy tap, so the text shown and copied reflects
 * HttpConfig at those moments, not only at construction.
 */
package com.solneno.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.solneno.R
import com.solneno.core.HttpConfig
import com.solneno.databinding.DialogCopyUserInfoBinding
import com.solneno.i18n.TranslationManager
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.solneno.widget.dialog.base.BaseBindDialog

class CopyUserInfoDialog(var mContext: Context) : BaseBindDialog<DialogCopyUserInfoBinding>(mContext) {

    init {
        // Full width, content height, light dim; outside taps and the back key are set not to
        // close it, and the copy button dismisses it.
        setGravityValue(Gravity.BOTTOM)
            .setDimAmount(0.2f)
            .setWindowSize(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            .setCanceledOnTouch(false)
            .setBlockBackKey(true)


        binding.tyCopy.setOnClickListener {
            dismiss()
            // Example: uid 42 and deviceId abc copy as 42;abc.
            Util.copyTextToClipboard(
                context,
                HttpConfig.getInstance().uid + ';' + HttpConfig.getInstance().deviceId
            )
            ToastUtil.showToast(
                TranslationManager.getInstance().getTranslationByKey("base.share.copySuccess", R.string.copy_success)
            )
        }
        // These labels are set once here and rewritten by show.
        binding.tvUid.text = "uid=" + HttpConfig.getInstance().uid
        binding.tvDeviceId.text = "deviceId=" + HttpConfig.getInstance().deviceId
    }

    override fun createViewBinding(inflater: LayoutInflater): DialogCopyUserInfoBinding {
        return DialogCopyUserInfoBinding.inflate(inflater)
    }

    override fun show() {
        super.show()
        // Rewrites the labels from init, so a uid or deviceId changed after construction appears
        // the next time the dialog is shown.
        binding.tvUid.text = "uid=" + HttpConfig.getInstance().uid
        binding.tvDeviceId.text = "deviceId=" + HttpConfig.getInstance().deviceId
    }


}
