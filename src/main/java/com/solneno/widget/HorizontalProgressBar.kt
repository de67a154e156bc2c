/*
 * A View whose constructor inflates a progress-bar layout into a binding and reads its background
 * color, title, text flag and progress from the HorizontalProgressBar styleable attributes.
 */
package com.solneno.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.solneno.R
import com.solneno.databinding.LayoutProgressbarBinding

@SuppressLint("Recycle")
class HorizontalProgressBar
/**
 * 构造方法
 *
 * @param context
 * @param attrs attributeset
 * @param defStyleAttr style
 */
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    var attrs: AttributeSet? = null
    private lateinit var binding: LayoutProgressbarBinding
    private var backgroundColor: String? = null
    private var title: String? = null
    private var showText: Boolean = false
    private var progress: Int = 0

    init {
        this.attrs = attrs
        // With a null root the inflated layout is not attached to any parent.
        binding = LayoutProgressbarBinding.bind(View.inflate(context, R.layout.layout_progressbar, null))
        //得到样式数组
        val array = context.obtainStyledAttributes(this.attrs, R.styleable.HorizontalProgressBar)
        //得到每个属性的值
        backgroundColor = array.getString(0)
        // Indices are positions in the HorizontalProgressBar styleable, so reordering its
        // attributes changes which field gets which value; absent strings come back null.
        title = array.getString(2)
        showText = array.getBoolean(1, false)
        progress = array.getInt(3, 0)
        // Recycling returns the pooled TypedArray, so all reads must happen before this line.
        array.recycle()
    }

    override fun setBackgroundDrawable(backgroundDrawable: Drawable) {
    }

    fun setBackgroundColor(colorStr: String) {
        backgroundColor = colorStr
    }


}
