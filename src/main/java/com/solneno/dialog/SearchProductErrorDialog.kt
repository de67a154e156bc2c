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
        // Full-screen and undimmed. Outside taps and keys can dismiss it, and that path never
        // calls the listener.
        gravity(Gravity.BOTTOM)
            .dimAmount(0f)
            .layoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .canceledOnTouchOutside(true)
            .canceledOnKeyDown(true)
        setNavigationBarColor(R.color.white)
        setBarColor(R.color.transparent)

        binding.ivClose.setOnClickListener {
            dismiss()
            // The dialog is dismissed before the listener runs. origin is always null from this
            // dialog.
            listener?.invoke(KCLOSE,null)
        }
        binding.loadStatusView.showEmpty(
            btnText = TranslationManager.getInstance().getByKey(R.string.key_try_again, R.string.search_try_again)
        ) {
            dismiss()
            listener?.invoke(KTRYAGAIN,null)
        }
        binding.loadStatusView.setEmptyStatusIcon(R.mipmap.icon_cider_magnifier)
    }

    override fun createViewBinding(inflater: LayoutInflater): DialogSearchProductErrorBinding {
        val binding = DialogSearchProductErrorBinding.inflate(inflater)
        return binding
    }

}
