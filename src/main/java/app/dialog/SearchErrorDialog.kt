/*
 * Full-screen bottom dialog shown when a product search fails, letting the user cancel or retry.
 * Both paths dismiss the dialog and then report the choice through the optional callback as an
 * integer code with a null second argument: 0 for cancel from the error image, 1 for retry from
 * the load-status empty button.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.solneno.R
import com.solneno.databinding.DialogSearchProductErrorBinding
import com.solneno.i18n.TranslationManager
import com.solneno.widget.dialog.base.ViewBindingDialog

class SearchErrorDialog(
    mContext: Context,
    var callback: ((Int, String?) -> Unit)?
) : ViewBindingDialog<DialogSearchProductErrorBinding>(mContext) {

    var dialogContext: Context = mContext

    init {
        setGravityValue(Gravity.BOTTOM)
            .setDimAmount(0f)
            .setWindowSize(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            .setCanceledOnTouch(true)
            .setBlockBackKey(true)

        setNavigationBarColor(R.color.white)
        setStatusBarColor(R.color.black)

        binding.errorImage.setOnClickListener {
            onCancelClicked()
        }
        // Only the empty text and the click listener are given; the other arguments keep their defaults
        binding.loadStatus.showEmpty(
            buttonText = TranslationManager.getTranslatedOrDefault(
                R.string.pc_params_noInformation, R.string.search_again)
        ) {
            // The empty state's button label uses the translated text when present and falls back
            // to search_again.
            onRetryClicked()
        }
        binding.loadStatus.setEmptyStatusIcon(R.drawable.error_image)
    }


    override fun inflateBinding(
        inflater: LayoutInflater
    ): DialogSearchProductErrorBinding {
        return DialogSearchProductErrorBinding.inflate(inflater)
    }

    /**
     * Dismiss runs before the callback, so anything the callback opens appears after this dialog
     * is already closing; a null callback just dismisses.
     */
    fun onCancelClicked() {
        dismiss()
        callback?.invoke(0, null)
    }

    /**
     * Code 1 signals retry; the second argument is always null in this class.
     */
    fun onRetryClicked() {
        dismiss()
        callback?.invoke(1, null)
    }
}
