// Stand-in for input-mask-android's MaskedTextChangedListener (com.redmadrobot:input-mask-android is not
// served by Maven Central): formats the field with the primary mask or, given several, with the one that fits
// the text best by the affinity strategy, and reports the extracted value.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import com.redmadrobot.inputmask.helper.Mask

open class MaskedTextChangedListener(
    var primaryFormat: String,
    var affineFormats: List<String> = emptyList(),
    var affinityCalculationStrategy: AffinityCalculationStrategy = AffinityCalculationStrategy.WHOLE_STRING,
    field: EditText,
    var valueListener: ValueListener? = null,
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private val field = field
    private var editing = false

    private fun pickMask(text: String): Mask {
        val primary = Mask(primaryFormat)
        if (affineFormats.isEmpty()) return primary
        val candidates = listOf(primary) + affineFormats.map { Mask(it) }
        return candidates.maxByOrNull { affinityCalculationStrategy.calculateAffinity(it, text) } ?: primary
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(edit: Editable?) {
        if (editing || edit == null) return
        editing = true
        val text = edit.toString()
        val result = pickMask(text).apply(text)
        if (result.formattedText != text) {
            // Replaces the whole text and sets no selection, whereas the library moves the caret
            // to the position its mask computes.
            edit.replace(0, edit.length, result.formattedText)
        }
        editing = false
        valueListener?.onTextChanged(result.complete, result.extractedValue, result.formattedText)
    }

    companion object {
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            affineFormats: List<String> = emptyList(),
            affinityCalculationStrategy: AffinityCalculationStrategy = AffinityCalculationStrategy.WHOLE_STRING,
            valueListener: ValueListener? = null,
        ): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, affineFormats, affinityCalculationStrategy, editText, valueListener)
            // Only adds the text watcher; the library's installOn also sets the listener as the
            // field's focus change listener.
            editText.addTextChangedListener(listener)
            return listener
        }
    }
}
