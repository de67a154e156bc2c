/*
 * Bottom-anchored confirmation dialog for removing a saved card, which reports the pressed button
 * to an optional listener as typeConfirm or typeCancel. The caller builds it with the listener,
 * calls setNotice with the card number to fill in the message, then shows it. The card number is
 * drawn red and bold inside the translated text.
 */
package com.solneno.ui.activity.settings.paymentoptions

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solneno.R
import com.solneno.databinding.DialogDeletePaymentOptionsBinding
import com.solneno.i18n.TranslationManager
import app.util2.AppUtils as Util
import com.solneno.widget.dialog.base.BaseBindDialog
import com.solneno.widget.fonts.DidotBoldFont

class PaymentOptionsDeleteDialog(var mContext: Context, var listener: ((type: Int) -> Unit)? = null)
    : BaseBindDialog<DialogDeletePaymentOptionsBinding>(mContext) {
    init {
        // Fills the window, dims the background by half and can be closed by an outside touch or
        // the back key; such closes do not call the listener, only the two buttons do.
        setGravityValue(Gravity.BOTTOM)
                .setDimAmount(0.5f)
                .setWindowSize(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .setCanceledOnTouch(true)
                .setBlockBackKey(false)

        binding.tvConfirm.setOnClickListener {
            // The dialog is dismissed before the listener runs, so the callback sees it already
            // closed.
            dismiss()
            this.listener?.invoke(typeConfirm)
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
            this.listener?.invoke(typeCancel)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): DialogDeletePaymentOptionsBinding = DialogDeletePaymentOptionsBinding.inflate(inflater)

    fun setNotice(cardNum: String) {
        // Passes the English text of the key, a fallback resource and cardNum to
        // TranslationManager, then highlights cardNum in the result.
        val content = TranslationManager.getInstance().getStringDynamicOnlyOne(
            Util.getEnStr(R.string.key_cardList_popupNotice),
            R.string.dialog_delete_card_content,
            cardNum
        )
        setTextHighLightColor(binding.tvNotice, txt = content, lightTxt = cardNum, lightColor = ContextCompat.getColor(context, R.color.functional_red_fc2222))
    }

    private fun setTextHighLightColor(textView: TextView?, txt: String, lightTxt: String, lightColor: Int) {
        textView?.run {
            val spannable = SpannableString(txt)
            spannable.let {
                // The last occurrence is highlighted: in "Card 1234 ending 1234" with "1234",
                // index is 17 and end 21; if lightTxt is absent, index is -1 and the text is set
                // with no spans.
                val index = it.lastIndexOf(lightTxt)
                val end = index + lightTxt.length
                if (index >= 0 && end <= it.length) {
                    it.setSpan(ForegroundColorSpan(lightColor), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // TypefaceSpan taking a Typeface exists only from API 28, so older systems
                    // fall back to a bold StyleSpan.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        it.setSpan(TypefaceSpan(DidotBoldFont.getFontBold()), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        it.setSpan(StyleSpan(Typeface.BOLD), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }

            text = spannable

        }
    }


}

/**
 * Values handed to the delete dialog's listener; the activity compares only against typeConfirm.
 */
const val typeConfirm = 0

const val typeCancel = 0b1
