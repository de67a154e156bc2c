/*
 * Shows the user's saved cards from PaymentOptionsViewModel and lets a card be removed or, when
 * expired, given a new expiry date. The activity keeps only the editing flag. Each card's
 * editStatus decides what a tap does, and the view model sets it through its mode and mark calls,
 * so each such call here is followed by an adapter redraw. Removal runs tap, markPendingRemoval,
 * PaymentOptionsDeleteDialog, then either markDeleting with deleteCard or markEditing. Results
 * come back through cardListResult, editStateResult and refreshResult, observed in startObserver.
 */
package com.solneno.ui.activity.settings.paymentoptions

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.ActivityPaymentOptionsBinding
import com.solneno.databinding.LayoutPaymentOptionsCardUpdateBinding
import com.solneno.ui.bean.kt.MyCardsBean
import com.solneno.ui.bean.kt.editStatusExpiredDelete
import com.solneno.ui.bean.kt.editStatusNormalDelete
import com.solneno.ui.bean.kt.editStatusNormalExpired
import app.util2.ToastUtils

const val editStatusNormal = 0

const val editStatusDelete = 1

const val editStatusDeleteSecelted = 2

const val signatureStr = "OsS/ofPdZUYCkkX5sU1k40HQHeCGGCOABoLSjqK7Iws="

/**
 * Settings -> payment options: the user's saved cards (PaymentOptionsViewModel). Edit shows each card's mark; a
 * tapped card is marked for removal and removed once the dialog confirms. An expired card's tap asks for its new
 * expiry date.
 */
@Route(path = "/user/paymentOptions")
class PaymentOptionsActivity : BaseVMActivity<PaymentOptionsViewModel, ActivityPaymentOptionsBinding>() {

    /**
     * Rows are replaced through submitList in showCards and repainted in place with
     * notifyDataSetChanged after status changes.
     */
    private val adapter = PaymentOptionsAdapter()
    /**
     * Mirrors the view model's mode and decides which way the description text toggles; it changes
     * only through setEditing.
     */
    private var editing = false

    override fun initBinding(inflater: LayoutInflater): ActivityPaymentOptionsBinding =
        ActivityPaymentOptionsBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.closeImage.setOnClickListener { finish() }
        binding.titleText.text = getString(R.string.key_me_setting_payment_option)
        binding.descriptionText.setOnClickListener { setEditing(!editing) }
        binding.optionsList.layoutManager = LinearLayoutManager(this)
        binding.optionsList.adapter = adapter
        // A null item from getItem is ignored, so the tap does nothing.
        adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.let { onCardTapped(it) } }
        // Runs before loadCards so the toggle reads edit and the view model starts outside edit
        // mode.
        setEditing(false)
        viewModel.loadCards()
    }

    private fun setEditing(edit: Boolean) {
        editing = edit
        binding.descriptionText.text = getString(if (edit) R.string.cancel else R.string.edit)
        if (edit) viewModel.enterEditMode() else viewModel.exitEditMode()
        // Redraws every row so each picks up the editStatus the view model has just set.
        adapter.notifyDataSetChanged()
    }

    private fun onCardTapped(item: MyCardsBean) {
        // Only these three statuses react; a tap on a card in any other status does nothing.
        when (item.editStatus) {
            editStatusNormalExpired -> askExpiry(item)
            editStatusNormalDelete, editStatusExpiredDelete -> {
                viewModel.markPendingRemoval(item)
                adapter.notifyDataSetChanged()
                // The listener gets typeConfirm or typeCancel, and anything but typeConfirm counts
                // as cancel, which returns the card to its edit status through markEditing.
                PaymentOptionsDeleteDialog(this) { type ->
                    if (type == typeConfirm) {
                        // markDeleting comes before deleteCard so the row shows the deleting state
                        // while the request is out; the outcome arrives through editStateResult.
                        viewModel.markDeleting(item)
                        viewModel.deleteCard(item)
                    } else {
                        viewModel.markEditing(item)
                    }
                    adapter.notifyDataSetChanged()
                }.apply { setNotice(item.cardNumber) }.show()
            }
        }
    }

    /** The new expiry date of an expired card, as MM/YY. */
    private fun askExpiry(item: MyCardsBean) {
        val form = LayoutPaymentOptionsCardUpdateBinding.inflate(layoutInflater)
        form.titleText.text = item.cardNumber
        form.subtitleText.text = item.describe
        form.cardInput.setHintString(getString(R.string.key_expiry_date) + " (MM/YY)")
        AlertDialog.Builder(this)
            .setView(form.root)
            .setPositiveButton(R.string.save) { _, _ ->
                val parts = form.cardInput.text.trim().split("/")
                // Only lengths are checked, a one- or two-digit month and a two-digit year: " 3/27
                // " trims and splits to ["3", "27"] and saves year 2027, month 03 (year is passed
                // first), while "03/2027" fails on the year length and shows the toast.
                if (parts.size == 2 && parts[0].length in 1..2 && parts[1].length == 2) {
                    viewModel.updateCard(item, "20" + parts[1], parts[0].padStart(2, '0'))
                } else {
                    ToastUtils.showShortToast(getString(R.string.please_enter_the_correct_expirydate))
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun startObserver() {
        viewModel.cardListResult.observe(this) { result ->
            if (result.status != DataStatus.SUCCESS) return@observe
            showCards()
        }
        viewModel.editStateResult.observe(this) { result ->
            // true: the card is gone; false: it could not be removed and the list stays in edit mode.
            if (result.data == true) setEditing(false) else adapter.notifyDataSetChanged()
            // showCards runs in both cases so the list matches the view model's current cards.
            showCards()
        }
        viewModel.refreshResult.observe(this) { adapter.notifyDataSetChanged() }
    }

    private fun showCards() {
        val cards = viewModel.cardList.orEmpty()
        // A new list is passed each time, so the adapter holds a snapshot rather than the view
        // model's own collection.
        adapter.submitList(cards.toList())
        // With no cards the edit toggle is hidden and the status view shows the empty message in
        // place of the list.
        binding.descriptionText.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
        if (cards.isEmpty()) {
            binding.statusView.visibility = View.VISIBLE
            binding.statusView.showEmpty(content = getString(R.string.key_cardList_Empty))
        } else {
            binding.statusView.visibility = View.GONE
        }
    }
}
