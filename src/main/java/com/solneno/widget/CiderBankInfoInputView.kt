/*
 * A form view that puts a bank-detail layout inside itself, checks four text fields and hands
 * their values, plus an encrypted token, to its caller. The constructor runs initView, which
 * inflates the binding, adds its root and then wires the listeners, so bankInfoBinding is set
 * before any other method runs. Each field is checked when it loses focus, and validateAll checks
 * all four in a fixed order. The bank code field takes at most three digits and moves focus to the
 * account number field once it is full.
 */
package com.solneno.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import com.solneno.core.UserSession
import com.solneno.databinding.CiderOrderCancelBankInfoBinding
import com.solneno.i18n.TranslationManager
import app.crypto.AesCipher

class CiderBankInfoInputView @JvmOverloads constructor(
    var mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext,attrs,defStyleAttr){

    /**
     * Assigned in initView during construction, before any listener or public method can read it.
     */
    lateinit var bankInfoBinding: CiderOrderCancelBankInfoBinding

    init {
        initView()
    }

    /**
     * Null or empty holder name sets a translated error on the field and returns false; any
     * non-empty text passes, including text of only spaces.
     */
    fun validateAccountName(): Boolean {
        val name = bankInfoBinding?.holderNameField?.text
        return if (TextUtils.isEmpty(name)) {
            bankInfoBinding?.holderNameField?.setError(
                TranslationManager.getTranslationOrResource(
                    "order.refundBank.accountNameError",
                    com.solneno.R.string.order_refundBank_accountNameError
                )
            )
            false
        } else true
    }

    fun validateBankCode() : Boolean {
        val bankcode = bankInfoBinding?.bankNameField?.text
        // isEmpty also catches null, so the !! is reached only when text is present. Because of
        // the three-character filter, only exactly three characters pass: "12" fails and "123"
        // passes.
        return if (TextUtils.isEmpty(bankcode) || bankcode!!.length < 3) {
            bankInfoBinding?.bankNameField?.setError(
                TranslationManager.getTranslationOrResource(
                    "order.refundBank.bankCodeError",
                    com.solneno.R.string.order_refundBank_bankCodeError
                )
            )
            false
        } else true
    }

    /**
     * Only emptiness is checked here; the numeric input type set in initListeners is what limits
     * the characters.
     */
    fun validateAccountNumber(): Boolean {
        val number = bankInfoBinding?.accountNumberField?.text
        return if (TextUtils.isEmpty(number)) {
            bankInfoBinding?.accountNumberField?.setError(
                TranslationManager.getTranslationOrResource(
                    "order.refundBank.accountNumberError",
                    com.solneno.R.string.order_refundBank_accountNumberError
                )
            )
            false
        } else true
    }

    /**
     * The text checked here is branchField, which is also what getBankName returns.
     */
    fun validateBankName(): Boolean {
        val bankName = bankInfoBinding?.branchField?.text
        return if (TextUtils.isEmpty(bankName)) {
            bankInfoBinding?.branchField?.setError(
                TranslationManager.getTranslationOrResource(
                    "order.refundBank.bankNameError",
                    com.solneno.R.string.order_refundBank_bankNameError
                )
            )
            false
        } else true
    }

    fun validateAll() : Boolean {
        // && stops at the first failing check, so only that field gets an error; for example, an
        // empty holder name leaves the other three unchecked.
        return validateAccountName() && validateBankCode() && validateAccountNumber() && validateBankName()
    }

    /**
     * Joins order id, session uid, the literal Android and the session device id, so oid "A1", uid
     * "7" and device "d9" give "A17Androidd9". That string goes to encryptWithHashedKey with the
     * current account number text, so the result changes if any of these values changes.
     */
    fun sign(oid: String) : String? {
        val s =
            "" + oid + UserSession.getInstance().getUid() + "Android" + UserSession.getInstance()
                .getDeviceId()
        return AesCipher.instance.encryptWithHashedKey(
            s,
            bankInfoBinding?.accountNumberField?.text
        )
    }

    fun getAccountName() : String? {
        return bankInfoBinding?.holderNameField?.text
    }
    /**
     * Reads bankNameField, the same field that validateBankCode checks.
     */
    fun getBankCode() : String ? {
        return bankInfoBinding?.bankNameField?.text
    }
    fun getBankName() : String? {
        return bankInfoBinding?.branchField?.text
    }


    fun initListeners() {
        bankInfoBinding?.holderNameField?.setCiderFocusChangeListener(object:CiderEditTextViewForCard.FocusChangeListener(){
            override fun onFocusLost() {
                validateAccountName()
            }
        })
        // Numeric keyboard and a three-character cap for the bank code; the cap keeps the
        // auto-advance below and validateBankCode agreeing on a complete code.
        bankInfoBinding?.bankNameField?.inputView?.inputType = InputType.TYPE_CLASS_NUMBER
        bankInfoBinding?.bankNameField?.etInputView?.filters =  arrayOf(InputFilter.LengthFilter(3));
        bankInfoBinding?.bankNameField?.setCiderFocusChangeListener(object:CiderEditTextViewForCard.FocusChangeListener(){
            override fun onFocusLost() {
                validateBankCode()
            }
        })

        bankInfoBinding?.bankNameField?.etInputView?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // With the cap, length reaches three only when the last allowed digit is typed, so
            // focus moves on once the code is full; deleting characters never moves focus back.
            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Move on to the account number once the bank code is complete
                if (charSequence?.length!! >= 3)
                {
                    bankInfoBinding?.accountNumberField?.requestFocus()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        // IME_NULL is the action id given for an Enter key with no IME action. Both branches
        // return false, so the event is not marked as handled.
        bankInfoBinding?.bankNameField?.etInputView?.setOnEditorActionListener { textView: TextView?, actionId: Int, keyEvent: KeyEvent? ->
            if (actionId == EditorInfo.IME_NULL) {
                bankInfoBinding?.accountNumberField?.requestFocus()
                false
            } else {
                false
            }
        }

        bankInfoBinding?.accountNumberField?.inputView?.inputType = InputType.TYPE_CLASS_NUMBER
        bankInfoBinding?.accountNumberField?.setCiderFocusChangeListener(object:CiderEditTextViewForCard.FocusChangeListener(){
            override fun onFocusLost() {
                validateAccountNumber()
            }
        })
        bankInfoBinding?.branchField?.setCiderFocusChangeListener(object:CiderEditTextViewForCard.FocusChangeListener(){
            override fun onFocusLost() {
                validateBankName()
            }
        })
    }

    fun initView() {
        // Inflated with no parent and then added here as a child of this LinearLayout; listeners
        // are attached only after the binding exists.
        bankInfoBinding = CiderOrderCancelBankInfoBinding.inflate(LayoutInflater.from(mContext))
        addView(bankInfoBinding?.root)
        initListeners()
    }
}
