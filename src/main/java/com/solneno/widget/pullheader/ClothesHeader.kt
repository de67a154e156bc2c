/*
 * A pull-down refresh header for SmartRefreshLayout that shows an animation in a 120×56 dp slot
 * inside a header at least 60 dp tall. The animation is started on whichever comes first,
 * onStartAnimator or the PullDownToRefresh state, and the imageLoaded flag keeps it from being
 * requested twice in the same pull. onFinish or a return to None clears the drawable and resets
 * the flag for the next pull. Unlike the footer, it loads through ImageLoader2's
 * loadResourceWithListener and does not check the Activity's state first.
 */
package com.solneno.widget.pullheader

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.solneno.R
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import app.util.ImageLoader2

class ClothesHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Built once in initView; every use still null-checks it before loading.
     */
    private var imageView: ImageView? = null
    /**
     * Shared by onStartAnimator, onStateChanged and onFinish: it is set when a load is requested
     * and cleared when the image is removed.
     */
    private var imageLoaded = false

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // 设置总高度
        minimumHeight = dpToPx(context, 60f)

        // The 120×56 dp slot leaves 4 dp of the 60 dp minimum height unused; at density 2.0 the
        // slot is 240 by 112 px.
        var slideParams = RelativeLayout.LayoutParams(
            dpToPx(context,120f),
            dpToPx(context,56f)
        )
        slideParams.addRule(CENTER_HORIZONTAL)


        // 创建ImageView
        imageView = ImageView(this.context)

        // 添加到根布局
        addView(imageView,slideParams)

        // A transparent background lets the content behind the header show through.
        setBackgroundColor(0)
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, height: Int, extend: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayout, headerHeight: Int, extendHeight: Int) {
        // The first trigger in a cycle sets the flag, so a later PullDownToRefresh does not
        // request the animation again.
        if(!imageLoaded){
            imageLoaded = true
            val view = imageView
            if(view != null){
                // Passes this view's context and the animation resource, with no listener, to
                // ImageLoader2's extension.
                with(ImageLoader2) { view.loadResourceWithListener(context, R.drawable.animation_clothes_header, null) }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(offset: Float, height: Int, extend: Int) {
    }

    override fun autoOpen(index: Int, offset: Float, flag: Boolean): Boolean {
        return false
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            // Starting to pull down begins the animation early, before the header is released into
            // the refreshing state.
            RefreshState.PullDownToRefresh -> {
                if(!imageLoaded){
                    imageLoaded = true
                    val view = imageView
                    if(view != null){
                        with(ImageLoader2) { view.loadResourceWithListener(context, R.drawable.animation_clothes_header, null) }
                    }
                }
            }

            // Returning to rest drops the drawable and resets the flag, so the next pull starts
            // the animation again.
            RefreshState.None -> {
                if(imageLoaded){
                    imageLoaded = false
                    imageView?.setImageDrawable(null)
                }
            }
            else -> {
            }
        }
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header slide down with the content instead of staying fixed behind
        // it.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extend: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onMoving(noMoreData: Boolean, offset: Float, offsetPx: Int, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if(imageLoaded){
            imageLoaded = false
            imageView?.setImageDrawable(null)
        }
        // Zero requests no extra delay before the header closes after a refresh.
        return 0
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }



    /**
     * Truncates toward zero; for example, 56 dp at density 2.75 gives 154 px.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }
}
