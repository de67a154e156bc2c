/*
 * A bottom-sheet dialog that shows a product's id and name and copies either the id alone or the
 * id and name joined by a semicolon to the clipboard. The caller passes both values through
 * setProductIdAndName, which also attaches both copy buttons' listeners; show then fills the
 * labels. If setProductIdAndName is not called before show, the labels read pId=null and
 * pName=null and the buttons get no listeners.
 */
package com.solneno.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.solneno.R
import com.solneno.databinding.DialogCopyProductInfoBinding
import com.solneno.i18n.TranslationManager
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.solneno.widget.dialog.base.BaseBindDialog

class CopyProductInfoDialog(var mContext: Context) : BaseBindDialog<DialogCopyProductInfoBinding>(mContext) {
    private var productId: String? = null
    private var productName: String? = null

    /**
     * Full width, content height and a light dim; outside taps and the back key are set not to
     * close it, and each copy button dismisses it.
     */
    init {
        setGravityValue(Gravity.BOTTOM)
            .setDimAmount(0.2f)
            .setWindowSize(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            .setCanceledOnTouch(false)
            .setBlockBackKey(true)

    }

    override fun createViewBinding(inflater: LayoutInflater): DialogCopyProductInfoBinding {
        return DialogCopyProductInfoBinding.inflate(inflater)
    }


    fun setProductIdAndName(pId: String, pName: String) {
        productId = pId
        productName = pName
        binding.tyCopyId.setOnClickListener {
            dismiss()
            // Copies the stored field, not pId, so the value is the one last set.
            Util.copyTextToClipboard(context, productId)
            ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("base.share.copySuccess", R.string.copy_success))
        }

        binding.tyCopyAll.setOnClickListener {
            dismiss()
            // Example: id 123 and name Lamp copy as 123;Lamp; a null field is joined as the text
            // null.
            Util.copyTextToClipboard(context, productId + ';' + productName)
            ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("base.share.copySuccess", R.string.copy_success))
        }
    }


    override fun show() {
        super.show()
        // Labels are written after super.show(), so each show reflects the most recent
        // setProductIdAndName values.
        binding.tvProductId.text = "pId=" + productId
        binding.tvProductName.text = "pName=" + productName

    }


}
