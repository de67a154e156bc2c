/*
 * Shows store-credit rows in a multi-type list, where each row's view type is read from the item's
 * own itemType. The init block registers one listener per type and then installs that lookup.
 * Types 1 and 3 bind the same card fields: amount, optional label chips, optional scene tag,
 * validity period and code. They differ in layout, chip colour and a tap-to-copy listener on the
 * code view in type 3. Title rows and expired rows are bound by the separate header and expired
 * binders.
 */
package com.solneno.ui.activity.account.promos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.databinding.ItemCardLabelBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.SCListBean
import com.solneno.widget.fonts.FontsTextView
import com.google.android.flexbox.FlexboxLayout
import app.util2.AppUtils
import app.util2.ToastUtils
import java.util.Locale
import app.util.LocaleUtils
import app.util.SafeValues

/**
 * Multi-type adapter for the store-credit list.
 *
 * Each [SCListBean.StoreCreditListBean] item reports its view type through its itemType field.
 *
 * Registered view types:
 * - 0 — section title row ([StoreCreditHeaderBinder])
 * - 1 — store-credit card
 * - 2 — expired-code title row ([StoreCreditExpiredBinder])
 * - 3 — store-credit card whose code is copied on tap
 */
class StoreCreditAdapter : BaseMultiItemAdapter<SCListBean.StoreCreditListBean>() {
    /**
     * Reached through the onItemViewType lambda with the adapter's current list, so position must
     * be a valid index into that list. The row's view type is whatever itemType the item carries.
     */
    private fun resolveItemType(position: Int, list: List<SCListBean.StoreCreditListBean>): Int {
        return list[position].itemType
    }

    companion object {}

    init {
        // Types 0 and 2 use reusable binder classes, while the two card types are inline
        // listeners.
        this.addItemType(0, StoreCreditHeaderBinder())
        this.addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<SCListBean.StoreCreditListBean, QuickViewHolder> {
            public override fun onBind(holder: QuickViewHolder, position: Int, bean: SCListBean.StoreCreditListBean?) {
                holder.setText(2131364158, SafeValues.nonNullString(bean?.storeCreditInternationalizationAmount))
                val storeCreditLabel = holder.getView<FlexboxLayout>(2131362480)
                if (!bean?.storeCreditLabel.isNullOrEmpty()) {
                    holder.setGone(2131362480, false)
                    // View holders are recycled, so chips left from an earlier item are removed
                    // first; without this the new labels would be appended after the old ones.
                    storeCreditLabel.removeAllViews()
                    /*
                     * 遍历 bean 的 storeCreditLabel 列表，逐一创建并添加消费标签 View
                     */
                    val labels = bean?.storeCreditLabel
                    if (labels != null) {
                        for (label in labels) {
                            var label = label

                            // A non-blank label longer than 28 characters is cut to its first 25
                            // plus "...", which keeps it at 28. For example, a 30-character label
                            // becomes 25 characters plus the ellipsis, while a 28-character label
                            // is kept whole. Empty or blank labels skip this step but are still
                            // turned into chips.
                            if (label != null && !label.isEmpty() && label.trim().isNotEmpty()) {
                                if (label.length > 28) {
                                    label = label.substring(0, 25) + "..."
                                }
                            }
                            // One chip is inflated for each label and added to the flexbox, so the
                            // chips wrap across lines inside the FlexboxLayout.
                            val labelBinding = ItemCardLabelBinding.inflate(LayoutInflater.from(this@StoreCreditAdapter.context))
                            labelBinding.label.setText(label!!.uppercase(Locale.getDefault()))
                            labelBinding.label.setTextColor(ContextCompat.getColor(this@StoreCreditAdapter.context, 2131099806))
                            storeCreditLabel.addView(labelBinding.root)
                        }
                    }
                } else {
                    // The chip container is hidden when the label list is null or empty.
                    holder.setGone(2131362480, true)
                }

                // The scene tag is hidden when the value is null or empty. Otherwise it is
                // uppercased with Locale.ROOT, so its casing does not depend on the device locale,
                // unlike the labels and the code caption, which use Locale.getDefault().
                if (bean?.sceneAttribute.isNullOrEmpty()) {
                    holder.setGone(2131364162, true)
                } else {
                    holder.setGone(2131364162, false)
                    val scene = SafeValues.nonNullString(bean?.sceneAttribute)
                    holder.setText(2131364162, scene.uppercase(Locale.ROOT))
                }

                holder.setText(2131364166, SafeValues.nonNullString(bean?.validTimePeriod))
                val tvCopy = holder.getView<FontsTextView>(2131364157)
                // The code text is aligned to the end in RTL layouts and to the start otherwise,
                // so it sits on the reading-start side in either direction.
                if (LocaleUtils.isRtlLayout()) {
                    tvCopy.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)
                } else {
                    tvCopy.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
                }
                val availableCodeTxt = TranslationManager.getByKey(2131952297, 2131953395)
                holder.setText(2131364165, availableCodeTxt.uppercase(Locale.getDefault()))
                holder.setText(2131364157, SafeValues.nonNullString(bean?.storeCreditCode))
            }

            public override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(2131558863, parent)
            }
        })
        this.addItemType(2, StoreCreditExpiredBinder())
        // Binds the same fields as type 1, with its own layout, a different chip colour and a copy
        // action on the code.
        this.addItemType(3, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<SCListBean.StoreCreditListBean, QuickViewHolder> {
            public override fun onBind(holder: QuickViewHolder, position: Int, bean: SCListBean.StoreCreditListBean?) {
                holder.setText(2131364158, SafeValues.nonNullString(bean?.storeCreditInternationalizationAmount))
                val storeCreditLabel = holder.getView<FlexboxLayout>(2131362480)
                if (!bean?.storeCreditLabel.isNullOrEmpty()) {
                    holder.setGone(2131362480, false)
                    storeCreditLabel.removeAllViews()
                    val labels = bean?.storeCreditLabel
                    if (labels != null) {
                        for (label in labels) {
                            var label = label

                            if (label != null && !label.isEmpty() && label.trim().isNotEmpty()) {
                                if (label.length > 28) {
                                    label = label.substring(0, 25) + "..."
                                }
                            }

                            val labelBinding = ItemCardLabelBinding.inflate(LayoutInflater.from(this@StoreCreditAdapter.context))
                            labelBinding.label.setText(label!!.uppercase(Locale.getDefault()))
                            labelBinding.label.setTextColor(ContextCompat.getColor(this@StoreCreditAdapter.context, 2131099808))
                            storeCreditLabel.addView(labelBinding.root)
                        }
                    }
                } else {
                    holder.setGone(2131362480, true)
                }

                if (bean?.sceneAttribute.isNullOrEmpty()) {
                    holder.setGone(2131364162, true)
                } else {
                    holder.setGone(2131364162, false)
                    val scene = SafeValues.nonNullString(bean?.sceneAttribute)
                    holder.setText(2131364162, scene.uppercase(Locale.ROOT))
                }

                holder.setText(2131364166, SafeValues.nonNullString(bean?.validTimePeriod))
                val tvCopy = holder.getView<FontsTextView>(2131364157)
                if (LocaleUtils.isRtlLayout()) {
                    tvCopy.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)
                } else {
                    tvCopy.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
                }
                val availableCodeTxt = TranslationManager.getByKey(2131952297, 2131953395)
                holder.setText(2131364165, availableCodeTxt.uppercase(Locale.getDefault()))
                holder.setText(2131364157, SafeValues.nonNullString(bean?.storeCreditCode))

                // The listener copies the code view's current text rather than the bean's value,
                // after trimming characters at or below a space. It is set again on every bind, so
                // a recycled holder always copies the code it is showing now. The toast appears
                // only when the copy reports success.
                tvCopy.setOnClickListener { v: View? ->
                    val success = AppUtils.copyToClipboardSafely(
                        this@StoreCreditAdapter.context, tvCopy.getText().toString().trim { it <= ' ' })
                    if (success) {
                        ToastUtils.showTranslatedToast("cart.logistic.copySuccess", 2131952024)
                    }
                }
            }

            // Uses a different layout from type 1, though both layouts must contain the view ids
            // bound above.
            public override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(2131558865, parent)
            }
        })
        // The lookup is installed after all four types are registered. Each row's itemType must be
        // 0, 1, 2 or 3 to match a registered listener.
        this.onItemViewType { position, list -> resolveItemType(position, list) }
    }
}
