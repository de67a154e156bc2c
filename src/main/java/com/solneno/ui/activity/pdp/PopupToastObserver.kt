/*
 * Handles the result of a popup action. On error it toasts the server message. On success it
 * passes non-empty text to the view model's copyTextLiveData, and otherwise shows a translated
 * default toast.
 */
package com.solneno.ui.activity.pdp

import app.util.SafeValues
import app.util2.ToastUtils
import com.solneno.R
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException

class PopupToastObserver(private val text: String?,private val pdpVm: PDPVM) : CiderObserver<Any>() {
    override fun onCustomError(re: ResultException) {
        ToastUtils.showShortToast(re.msg)
    }

    override fun onNext(o: Any) {
        if (!text.isNullOrEmpty()){
            pdpVm.copyTextLiveData.postData(SafeValues.nonNullString(text))
        }else{
            ToastUtils.showTranslatedToast("detail.popup.toast", R.string.cider_text_2237)
        }
    }
}
