/*
 * Builds one tab cell that inflates exactly one of three item layouts, chosen once at construction
 * by dividerLayout, then equalLayout, then a default. Each setter branches on the same two flags
 * in the same order, so it only touches the binding that init filled. The other two bindings stay
 * null, and their safe calls do nothing.
 */
package com.solneno.widget.tab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.solneno.databinding.LayoutItemTabBinding
import com.solneno.databinding.LayoutItemTabEqualBinding
import com.solneno.databinding.LayoutItemTabEqualDivBinding

/**
 * dividerLayout and equalLayout are fixed for the view's lifetime; if both are true, the divider
 * layout is used.
 */
class TabItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val equalLayout: Boolean = false,
    private val dividerLayout: Boolean = false
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: LayoutItemTabBinding? = null
    private var equalBinding: LayoutItemTabEqualBinding? = null
    private var divBinding: LayoutItemTabEqualDivBinding? = null

    init {
        if (dividerLayout) {
            gravity = Gravity.CENTER
            divBinding = LayoutItemTabEqualDivBinding.inflate(LayoutInflater.from(context))
            // Passing -1 means MATCH_PARENT for both width and height, so the centered content
            // fills the tab.
            addView(divBinding?.root, -1, -1)
        } else if (equalLayout) {
            gravity = Gravity.CENTER
            equalBinding = LayoutItemTabEqualBinding.inflate(LayoutInflater.from(context))
            addView(equalBinding?.root, -1, -1)
        } else {
            binding = LayoutItemTabBinding.inflate(LayoutInflater.from(context))
            // The default layout uses WRAP_CONTENT (-2) width and MATCH_PARENT height, which sizes
            // the tab to its text.
            addView(binding?.root, -2, -1)
        }
    }

    fun setTitle(title: String?) {
        if (dividerLayout) {
            divBinding?.rightText?.text = title
        } else if (equalLayout) {
            equalBinding?.rightText?.text = title
        } else {
            binding?.secondTabText?.text = title
        }
    }

    fun setCount(count: String?) {
        // A null or empty count hides the count view; any other string, even "0", shows it.
        if (count.isNullOrEmpty()) {
            if (dividerLayout) {
                divBinding?.leftText?.isVisible = false
            } else if (equalLayout) {
                equalBinding?.leftText?.isVisible = false
            } else {
                binding?.firstTabText?.isVisible = false
            }
        } else {
            if (dividerLayout) {
                divBinding?.leftText?.isVisible = true
                divBinding?.leftText?.text = count
            } else if (equalLayout) {
                equalBinding?.leftText?.isVisible = true
                equalBinding?.leftText?.text = count
            } else {
                binding?.firstTabText?.isVisible = true
                binding?.firstTabText?.text = count
            }
        }
    }

    fun setIndicatorState(visible: Boolean) {
        if (dividerLayout) {
            divBinding?.divider?.visibility = if (visible) View.VISIBLE else View.GONE
        } else if (equalLayout) {
            equalBinding?.divider?.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            binding?.firstIndicator?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun show() {
        // Only the default layout has this second indicator; in divider or equal mode, binding is
        // null and the call does nothing.
        binding?.secondIndicator?.visibility = View.VISIBLE
    }
}
