/*
 * Shows a bottom-anchored, full-size dialog with a close button. It displays a QR image that
 * GlideUtil loads from imgUrl into the binding's image view.
 */
package com.solneno.ui.share

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import cider.lib.utils.GlideUtil

import com.solneno.databinding.DialogShareQrBinding
import com.solneno.widget.dialog.base.BaseBindDialog

class ShareQRDialog (var mContext: Context, var imgUrl: String) : BaseBindDialog<DialogShareQrBinding>(mContext) {

    override fun createViewBinding(inflater: LayoutInflater): DialogShareQrBinding {
        return DialogShareQrBinding.inflate(inflater)
    }

    init {
        setGravityValue(Gravity.BOTTOM)
        setDimAmount(0.5f)
        // -1 is MATCH_PARENT, so the window fills both dimensions.
        setWindowSize(LinearLayout.LayoutParams(-1, -1))
        binding.ivCloseDialog.setOnClickListener { dismiss() }
        GlideUtil.glideNormal(mContext, imgUrl, binding.ivShareQR)
    }
}
