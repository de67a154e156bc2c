/*
 * Shows a message in a dialog anchored to the bottom, full width with wrap-content height and a
 * light dim. Touches outside do not cancel it, and the close icon and the OK button both only
 * dismiss it.
 */
package com.solneno.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.solneno.databinding.DialogEarnPointsBinding
import com.solneno.widget.dialog.base.BaseBindDialog

class EarnPointsDialog(context: Context) : BaseBindDialog<DialogEarnPointsBinding>(context) {

    init {
        setGravityValue(Gravity.BOTTOM)
            .setDimAmount(0.1f)
            .setWindowSize(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))
            .setCanceledOnTouch(false)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvOk.setOnClickListener { dismiss() }
    }

    override fun createViewBinding(inflater: LayoutInflater): DialogEarnPointsBinding {
        return DialogEarnPointsBinding.inflate(inflater)
    }

    //设置提示文案
    fun setMsg(msg: String) {
        // The binding is already used in init, so the message can be set any time after
        // construction.
        binding.tvMsg.text = msg
    }
}
