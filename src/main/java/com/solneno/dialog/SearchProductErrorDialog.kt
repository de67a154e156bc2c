/*
 * A full-screen, undimmed dialog that shows an empty-state view with a magnifier icon and a
 * try-again button, and reports the user's choice through an optional listener. The close icon and
 * the try-again button each dismiss the dialog first and then call the listener with KCLOSE or
 * KTRYAGAIN, passing null as origin in both cases. Unlike the copy dialogs, outside taps and the
 * back key are allowed to close it.
 */
package com.solneno.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.solneno.R
import com.solneno.databinding.DialogSearchProductErrorBinding
import com.solneno.i18n.TranslationManager
import com.solneno.widget.dialog.base.BaseBindDialog

class SearchProductErrorDialog(
    var mContext: Context,
    var listener: ((which : Int, origin : String?) -> Unit)? = null
) : BaseBindDialog<DialogSearchProductErrorBinding>(mContext) {

    init {
        setGravityValue(Gravity.BOTTOM)
            .setDimAmount(0f)
            .setWindowSize(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .setCanceledOnTouch(true)
            .setBlockBackKey(false)
        setNavigationBarColor(R.color.white)
        setStatusBarColor(R.color.transparent)

        binding.ivClose.setOnClickListener {
            dismiss()
            // With no listener set, the safe call skips invoke and the tap only dismisses.
            listener?.invoke(KCLOSE,null)
        }
        // The button text comes from TranslationManager for key_try_again and search_try_again;
        // the trailing lambda runs when that button is tapped.
        binding.loadStatusView.showEmpty(
            buttonText = TranslationManager.getInstance().getByKey(R.string.key_try_again, R.string.search_try_again)
        ) {
            dismiss()
            listener?.invoke(KTRYAGAIN,null)
        }
        binding.loadStatusView.setEmptyStatusIcon(R.mipmap.icon_cider_magnifier)
    }

    override fun createViewBinding(inflater: LayoutInflater): DialogSearchProductErrorBinding {
        return DialogSearchProductErrorBinding.inflate(inflater)
    }

    companion object {
        /** listener's which: the close button was tapped. */
        const val KCLOSE = 0
        /** listener's which: try again was tapped. */
        const val KTRYAGAIN = 1
    }
}
