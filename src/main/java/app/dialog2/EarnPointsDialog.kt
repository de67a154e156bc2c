/*
 * Shows a dialog pinned to the bottom, full width and wrapping its content height, with a light
 * dim that an outside touch does not close. The caller sets the title text, and tapping the icon
 * or the description dismisses it.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.solneno.databinding.DialogEarnPointsBinding
import com.solneno.widget.dialog.base.ViewBindingDialog

@SuppressLint("CheckResult")
class EarnPointsDialog(context: Context) : ViewBindingDialog<DialogEarnPointsBinding>(context) {
    init {
        setGravityValue(Gravity.BOTTOM)
            .setDimAmount(0.1f)
            .setWindowSize(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            .setCanceledOnTouch(false)
        // Outside touches are turned off above, so these two taps are the only dismiss paths this
        // class sets up.
        binding.imageIcon.setOnClickListener { dismiss() }
        binding.textDescription.setOnClickListener { dismiss() }
    }



    override fun inflateBinding(layoutInflater: LayoutInflater): DialogEarnPointsBinding {
        return DialogEarnPointsBinding.inflate(layoutInflater)
    }
    /**
     * Sets the title view, not the description view.
     */
    fun setMessage(msg:String){
        binding.textTitle.setText(msg)
    }
}
