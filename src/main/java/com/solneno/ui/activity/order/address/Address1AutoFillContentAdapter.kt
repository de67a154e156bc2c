/*
 * Renders address autofill suggestions as text rows, bolding matched substrings with a span and
 * showing or hiding a trailing icon. Call setAutofillProvider before binding, because the provider
 * picks the parsing rules. With providerLoqate, Container items parse comma-separated "start-end"
 * pairs and show the icon, while Address items show plain text and hide it. Any other provider,
 * including null, parses one "start,end" pair and hides the icon.
 */
package com.solneno.ui.activity.order.address

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.ViewGroup
import com.solneno.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R as AppR
import com.solneno.ui.bean.AddressAutofillBean
import app.util.nonNull
import com.solneno.widget.fonts.DidotBoldFont as AppFontProvider
import android.text.style.TypefaceSpan

class Address1AutoFillContentAdapter : BaseQuickAdapter<AddressAutofillBean.QueryBean, QuickViewHolder>() {

    val providerLoqate = "loqate"
    val typeContainer = "Container"
    val typeAddress = "Address"
    /**
     * Null or any value other than providerLoqate sends onBindViewHolder down the single-range
     * path.
     */
    var provider: String? = null

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, bean: AddressAutofillBean.QueryBean?) {
        bean ?: return

        if (provider == providerLoqate) {
            when (bean.type) {
                typeContainer -> {
                    val spannable = SpannableString(bean.description.nonNull())

                    // 匹配区间格式为 "start-end"，多个区间以逗号分隔
                    bean.mainTextMatchedSubstrings?.split(",")?.forEach { item ->
                        val range = item.split("-")
                        if (range.size == 2) {
                            // Unparsable numbers become -1, so the range check below rejects them.
                            val offset = range[0].toIntOrNull() ?: -1
                            val length = range[1].toIntOrNull() ?: -1

                            // The second number is used as the span end, not as a length. For the
                            // 11-character description "London Road", "0-6" bolds "London", while
                            // "6-3" is rejected because the start must be below the end.
                            if (offset > -1 && offset < bean.description.nonNull().length
                                && length > -1 && length <= bean.description.nonNull().length
                                && offset < length) {
                                applyBoldSpan(spannable, offset, length)
                            }
                        }
                    }
                    // R.id.text resolves through the com.solneno.R import. The icon id uses the
                    // app's own R.
                    holder.setText(R.id.text, spannable)
                    holder.setVisible(AppR.id.icon, true)
                }
                typeAddress -> {
                    holder.setText(R.id.text, bean.description.nonNull())
                    holder.setGone(AppR.id.icon, true)
                }
            }
            return
        }

        // For other providers, the whole match string must split into exactly two numbers. "2,5"
        // bolds characters 2 to 4, but "2,5,8,9" splits into four parts and bolds nothing.
        val spannable = SpannableString(bean.description.nonNull())

            // 匹配区间格式为 "start,end"
            bean.mainTextMatchedSubstrings?.split(",")?.let { data ->
            if (data.size != 2) {
            return@let
        }

            val offset = (data[0].toIntOrNull() ?: -1)
            val length = (data[1].toIntOrNull() ?: -1)

            // This is the same bounds rule as the Loqate branch, inverted into an early exit.
            if (offset <= -1 || offset >= bean.description.nonNull().length
                || length <= -1 || length > bean.description.nonNull().length
                ||offset >= length) {
            return@let
        }

            applyBoldSpan(spannable, offset, length)
        }

            holder.setText(R.id.text, spannable)
        holder.setGone(AppR.id.icon, true)
    }

    fun setAutofillProvider(provider: String?) {
        this.provider = provider
    }

    /**
     * The end index is exclusive. From API 28 the span uses a TypefaceSpan built from the
     * provider's Typeface, a constructor that exists only from that level. Older versions fall
     * back to a synthetic bold StyleSpan.
     */
    fun applyBoldSpan(spannable: SpannableString, start: Int, end: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AppFontProvider.getFontBold()
            spannable.setSpan(TypefaceSpan(AppFontProvider.getTypeface()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(AppR.layout.item_address_1, parent)
    }
}
