/*
 * A dialog that shows the loading layout in the DialogLoadingTheme style, sized to its content and
 * built through the nested Builder.
 */
package com.solneno.widget

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.solneno.R

class PartLoading(
    context: Context,
    themeResId: Int = R.style.DialogLoadingTheme
) : AppCompatDialog(context, themeResId) {

    class Builder(private val mContext: Context) {

        /**
         * Defaults to not cancelable. The window is resized after setContentView, so the dialog
         * wraps the layout instead of using the theme's window size.
         */
        fun create(cancelable: Boolean = false): PartLoading {
            return PartLoading(mContext).apply {
                setCancelable(cancelable)
                setContentView(R.layout.layout_loading)
                window?.apply {
                    setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }
}
