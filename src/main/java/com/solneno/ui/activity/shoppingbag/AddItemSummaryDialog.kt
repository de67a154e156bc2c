/*
 * Builds a bottom sheet from view binding with two lists: a horizontal strip of item thumbnails
 * and a vertical list of fee rows. setPresenter copies the presenter's current images, fees and
 * cart figures into the views once; later changes to the presenter do not reach the sheet unless
 * setPresenter is called again. Taps on the action area go to the listener set through
 * setOnActionListener.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solneno.R
import com.solneno.databinding.DialogCartSummaryBinding
import com.solneno.i18n.TranslationManager

/**
 * The summary sheet of the add-on page: thumbnails of the bag's items, the fee rows and the amount
 * to pay, from the add-on presenter's last loaded cart; its action area continues to checkout.
 */
class AddItemSummaryDialog(context: Context, themeResId: Int) : BottomSheetDialog(context, themeResId) {

    /** Told when the sheet's action area is tapped. */
    interface OnActionListener {
        fun onClick(view: View)
    }

    /**
     * This binding is declared above init, so Kotlin initialises it first and init can attach its
     * root as the content view.
     */
    var binding: DialogCartSummaryBinding = DialogCartSummaryBinding.inflate(layoutInflater)

    private val imageAdapter = CartSummaryImageAdapter()
    private val feeAdapter = NewCartSummaryOrderFeeAdapter()
    private var actionListener: OnActionListener? = null

    init {
        setContentView(binding.root)
        binding.listItems.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.listItems.adapter = imageAdapter
        binding.listSummary.layoutManager = LinearLayoutManager(context)
        binding.listSummary.adapter = feeAdapter
        // The listener is looked up at tap time, so it can be set after construction. With no
        // listener set, a tap does nothing.
        binding.layoutActions.setOnClickListener { view -> actionListener?.onClick(view) }
    }

    fun setOnActionListener(listener: OnActionListener?) {
        actionListener = listener
    }

    fun setPresenter(presenter: AddOnItemDialogPresenter) {
        // The cart may be null. Each cart field below then falls back to an empty text, and the
        // saved and points rows are hidden.
        val cartInfo = presenter.cartInfo
        imageAdapter.submitList(presenter.summaryImages)
        feeAdapter.submitList(presenter.orderFees)
        binding.textLabel.text = TranslationManager.getTranslationOrResource("static.common.total", R.string.total)
        binding.textValue.text = cartInfo?.totalShouldPay ?: ""
        val saved = cartInfo?.totalSaved
        // The saved-amount row shows only when the cart reports a non-empty totalSaved. The points
        // hint below follows the same rule.
        binding.textTotal.visibility = if (saved.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textTotal.text = saved ?: ""
        val pointsTip = cartInfo?.earnedPointsTip
        binding.textHint.visibility = if (pointsTip.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textHint.text = pointsTip ?: ""
    }
}
