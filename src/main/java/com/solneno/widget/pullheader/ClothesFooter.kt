/*
 * An animated pull-up "load more" footer for SmartRefreshLayout that shows a GIF in a 60×28 dp
 * slot centred at the top of the footer. The GIF is loaded with Glide on whichever comes first,
 * onStartAnimator or the PullUpToLoad state, and the imageLoaded flag makes sure it is requested
 * only once per pull. onFinish or a return to the None state clears the drawable and resets the
 * flag, so the next pull loads the GIF again. Loading only happens when the context is an Activity
 * that has not been destroyed. The remaining interface callbacks do nothing or return fixed
 * values.
 */
package com.solneno.widget.pullheader

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.solneno.R
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class ClothesFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), RefreshFooter {

    /**
     * Created in initView during construction and never reassigned, but each load still
     * null-checks it before use.
     */
    private var imageView: ImageView? = null
    /**
     * True from the moment a load is attempted until onFinish or the None state clears it;
     * onStartAnimator, onStateChanged and onFinish all share it, so the animation is requested at
     * most once per cycle.
     */
    private var imageLoaded = false

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // 设置总高度
        minimumHeight = dpToPx(context, 28f)

        // A 60 dp by 28 dp slot whose height matches the footer's minimum height; at density 3.0
        // that is 180 by 84 px.
        var relativeLayoutParams = RelativeLayout.LayoutParams(
            dpToPx(context,60f),
            dpToPx(context,28f)
        )
        relativeLayoutParams.addRule(CENTER_HORIZONTAL)


        // 创建ImageView
        imageView = ImageView(this.context)

        // 添加到根布局
        addView(imageView,relativeLayoutParams)

        // Colour 0 is fully transparent, so the content behind the footer shows through.
        setBackgroundColor(0)
    }


    /**
     * Returning false tells the layout that this footer does not display a no-more-data state.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return false
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, height: Int, extend: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayout, headerHeight: Int, extendHeight: Int) {
        // The flag is set before the Activity checks, so if the context is not a live Activity, no
        // further attempt is made until the flag is reset.
        if(!imageLoaded){
            imageLoaded = true
            val view = imageView
            if(view != null && context is Activity){
                val activity = context as Activity
                // Glide.with throws if it is given a destroyed Activity, so the load is skipped in
                // that case.
                if(!activity.isDestroyed){
                    Glide.with(context).asGif().load(R.drawable.animation_footer_clothes).into(view)
                }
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
        // Pulling up starts the same guarded load as onStartAnimator; whichever runs first loads
        // the GIF, and the other finds the flag already set.
        when (newState) {
            RefreshState.PullUpToLoad -> {
                if(!imageLoaded){
                    imageLoaded = true
                    val view = imageView
                    if(view != null && context is Activity){
                        val activity = context as Activity
                        if(!activity.isDestroyed){
                            Glide.with(context).asGif().load(R.drawable.animation_footer_clothes).into(view)
                        }
                    }
                }
            }

            // Back at rest, clearing the drawable stops the animation, and resetting the flag lets
            // the next pull reload it.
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
        // With Translate, the footer moves together with the content as it is dragged.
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
        // Zero means the layout may close the footer without waiting for any extra finishing
        // animation.
        return 0
    }


    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }



    /**
     * Converts dp to pixels for the current screen density and truncates the result; for example,
     * 60 dp at density 2.625 gives 157.5, which becomes 157.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

}
