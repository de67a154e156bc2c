package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solneno.R
import com.solneno.databinding.DialogCartSummaryBinding
import com.solneno.i18n.TranslationManager

/**
 * The bag's order summary sheet, opened from the pay bar: thumbnails of the checked items, the
 * fee rows and the amount to pay, all read from the cart presenter's last loaded cart.
 */
class SummaryBottomDialog(context: Context, themeResId: Int) : BottomSheetDialog(context, themeResId) {

    var binding: DialogCartSummaryBinding = DialogCartSummaryBinding.inflate(layoutInflater)

    /** The page's tracking parameters, kept for the events sent from this sheet. */
    private var eventMap: LinkedHashMap<String, String>? = null

    private val imageAdapter = CartSummaryImageAdapter()
    private val feeAdapter = NewCartSummaryOrderFeeAdapter()

    init {
        setContentView(binding.root)
        binding.listItems.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.listItems.adapter = imageAdapter
        binding.listSummary.layoutManager = LinearLayoutManager(context)
        binding.listSummary.adapter = feeAdapter
    }

    fun setStagEventMap(map: LinkedHashMap<String, String>?) {
        eventMap = map
    }

    fun bindPresenter(presenter: CartPresenter) {
        updateSummary(presenter)
    }

    /** Refills the sheet from the presenter; called again when the cart reloads while it is open. */
    fun updateSummary(presenter: CartPresenter) {
        val cartInfo = presenter.cartInfo
        imageAdapter.submitList(presenter.buildSummaryImages())
        feeAdapter.submitList(presenter.orderFees)
        binding.textLabel.text = TranslationManager.getTranslationOrResource("static.common.total", R.string.total)
        binding.textValue.text = cartInfo?.totalShouldPay ?: ""
        val saved = cartInfo?.totalSaved
        binding.textTotal.visibility = if (saved.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textTotal.text = saved ?: ""
        val pointsTip = cartInfo?.earnedPointsTip
        binding.textHint.visibility = if (pointsTip.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textHint.text = pointsTip ?: ""
    }
}
