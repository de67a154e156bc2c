/*
 * Full-screen dialog used as a loading indicator. Builder creates it with a fixed content layout,
 * a chosen cancelability and the default theme resource.
 */
package com.solneno.widget

import android.content.Context
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog

class LoadingDialog : AppCompatDialog {
    /**
     * Used with only a context, the constructor falls back to the default theme resource, and
     * Builder relies on that.
     */
    constructor(
        context: Context,
        theme: Int = 2132017538
    ) : super(context, theme)

    /** @noinspection unused
     */
    class Builder(@JvmField val mContext: Context) {
        // The layout is set after setContentView so the window fills the screen. A null window
        // keeps its default size.
        fun create(cancelable:Boolean): LoadingDialog {
            val dialog = LoadingDialog(mContext)
            dialog.setCancelable(cancelable)
            dialog.setContentView(2131558623)
            dialog.window
                ?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            return dialog
        }
    }
}
