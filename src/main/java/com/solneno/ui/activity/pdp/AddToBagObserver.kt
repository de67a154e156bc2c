package com.solneno.ui.activity.pdp

import com.solneno.i18n.TranslationManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import common.MessageEvent
import app.util2.ToastUtils

/**
 * Request observer of [QuickAddToBagViewModel]: posts the given content as an event,
 * or shows the default toast when there is no content
 */
class AddToBagObserver(
    private val content: String?,
    private val viewModel: QuickAddToBagViewModel
) : CiderObserver<Any>() {

    /**
     * Shows the server's error message.
     */
    override fun onCustomError(re: ResultException) {
        ToastUtils.show(re.msg)
    }

    override fun onNext(o: Any) {
        // Non-empty content is posted as a MessageEvent. Otherwise the default toast for the
        // "detail.popup.toast" key is shown.
        if (!content.isNullOrEmpty()) {
            viewModel.messageEvent.post(MessageEvent.create(content))
        } else {
            ToastUtils.show(TranslationManager.getTranslationByKey("detail.popup.toast", 2131953200))
        }
    }
}
