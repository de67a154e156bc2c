/*
 * Bottom-sheet dialog that shows the current session's uid and device id and, when the email text
 * is tapped, copies both to the clipboard and confirms with a toast. The window setup and click
 * handler are wired once in init. The two labels are filled in init and again on every show, so
 * they reflect the session at display time.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.util2.AppUtils
import app.util2.ToastUtils
import com.solneno.R
import com.solneno.core.UserSession
import com.solneno.databinding.DialogCopyUserInfoBinding
import com.solneno.i18n.TranslationManager
import com.solneno.widget.dialog.base.ViewBindingDialog

class CopyUserInfoDialog(mContext: Context) :
    ViewBindingDialog<DialogCopyUserInfoBinding>(mContext) {

    var dialogContext: Context = mContext

    init {
        setGravityValue(Gravity.BOTTOM)
            .setDimAmount(0.2f)
            .setWindowSize(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            .setCanceledOnTouch(false)
            .setBlockBackKey(false)

        // Dismisses first, then copies one semicolon-joined string; for example, uid 42 and device
        // id abc give "42;abc".
        binding.textEmail.setOnClickListener {
            dismiss()

            AppUtils.copyToClipboard(
                context,
                "${UserSession.getInstance().getUid()};${UserSession.getInstance().getDeviceId()}"
            );

            // The toast text comes from the translation key when one is available, otherwise from
            // the bundled copy_success string.
            ToastUtils.showShortToast(
                TranslationManager.getTranslationOrResource(
                    "base.share.copySuccess", R.string.copy_success
                )
            )
        }
        binding.textPhone.text = "uid=${UserSession.getInstance().getUid()}";
        binding.textName.text = "deviceId=${UserSession.getInstance().getDeviceId()}"
    }

    override fun show() {
        super.show()

        // Rewritten after super.show() so that a dialog instance shown more than once displays the
        // session values current at that moment, not those read at construction.
        binding.textPhone.text = "uid=${UserSession.getInstance().getUid()}";
        binding.textName.text = "deviceId=${UserSession.getInstance().getDeviceId()}"
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogCopyUserInfoBinding {
        return DialogCopyUserInfoBinding.inflate(inflater)
    }
}
