/*
 * Fixed-arity wrappers around LoadStatusView's show methods. Each forwards the arguments it names
 * and leaves the rest at their defaults, which keeps earlier titles and content as showView
 * remembers them. @Keep stops code shrinking from removing or renaming them. Inside each body the
 * call resolves to the member function, because Kotlin prefers a member over an extension whenever
 * the member accepts the arguments. A wrapper therefore never calls itself.
 */
package com.solneno.widget

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
fun LoadStatusView.showError() {
    // Title and button are passed as null, so the remembered title and content are shown with no
    // button.
    this.showError(title = null,buttonText = null,listener = null)
}

@Keep
fun LoadStatusView.showError(title: String?, content: String?, buttonText: String?, listener: View.OnClickListener?) {
    this.showError(title = title,content = content,buttonText = buttonText, listener = listener)
}

@Keep
fun LoadStatusView.showButtonEmpty(buttonText: String?, listener: View.OnClickListener?) {
    this.showEmpty(buttonText = buttonText, listener = listener)
}

@Keep
fun LoadStatusView.showEmpty(title: String?,content: String?) {
    // Passes a null button text and listener, so the button stays hidden and no click listener is
    // attached.
    this.showEmpty(title = title, content = content,buttonText = null, listener = null)
}

@Keep
fun LoadStatusView.showEmpty(title: String?, content: String?, buttonText: String?, listener: View.OnClickListener?) {
    this.showEmpty(title = title, content = content,buttonText = buttonText, listener = listener)
}

@Keep
fun LoadStatusView.showSuccessful(title: String?, buttonText: String?, listener: View.OnClickListener?) {
    // Content is left at null, so a previously stored content line reappears with the success
    // state.
    this.showSuccessful(title = title,buttonText = buttonText, listener = listener)
}

@Keep
fun LoadStatusView.showTitleError(title: String?,buttonText: String?, listener: View.OnClickListener?) {
    this.showError(title = title,buttonText = buttonText, listener = listener)
}

@Keep
fun LoadStatusView.showTitleError(@DrawableRes icon: Int?, title: String?, buttonText: String?, listener: View.OnClickListener?) {
    this.showError(icon = icon, title = title, buttonText = buttonText, listener = listener)
}

@Keep
fun LoadStatusView.showContentError(content: String?,buttonText: String?, listener: View.OnClickListener?) {
    this.showError(content = content,buttonText = buttonText, listener = listener)
}

@Keep
fun LoadStatusView.showTitleEmpty(title: String?,buttonText: String?, listener: View.OnClickListener?) {
    this.showEmpty(title = title,buttonText = buttonText, listener = listener)
}

@Keep
fun LoadStatusView.showContentEmpty(content: String?,buttonText: String?, listener: View.OnClickListener?) {
    this.showEmpty(content = content,buttonText = buttonText, listener = listener)
}

@Keep
fun LoadStatusView.showSuccessful(buttonText: String?, listener: View.OnClickListener?) {
    this.showSuccessful(buttonText = buttonText, listener = listener)
}

@Keep
fun LoadStatusView.showEmpty() {
    // Resolves to the member showEmpty with icon, title, content and fourth line all set to null.
    // The default Empty icon and the remembered text are used.
    this.showEmpty(null, null,null, null)
}

@Keep
fun LoadStatusView.showEmpty(content:String?) {
    this.showEmpty(content = content)
}

@Keep
fun LoadStatusView.goneView() {
    // Calls the member goneView rather than this extension.
    this.goneView()
}
