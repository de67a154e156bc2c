/*
 * A plain load-more footer for SmartRefreshLayout that inflates a data-bound layout and shows a
 * text label. Its height comes from the K_HOME_SWITCH_HEIGHT_ANDROID config value, read in dp; the
 * footer falls back to 30 dp when that value is blank or not positive. The label is set once at
 * construction and set again to the same values on every state change. Its FixedBehind style keeps
 * it in place while the content slides over it, and the remaining callbacks are empty.
 */
package com.solneno.widget.pullheader

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.util2.AppUtils
import com.solneno.databinding.HomeTabBottomLoadBinding
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

@SuppressLint("RestrictedApi")
class HomeClothesFooter @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), RefreshFooter {
    /**
     * Assigned in initView from the constructor, so it is ready before any callback can run.
     */
    private lateinit var binding: HomeTabBottomLoadBinding

    init {
        initView()
    }

    private fun initView() {
        // Inflated without a parent; addView then attaches the root with width and height set
        // explicitly in code.
        binding = HomeTabBottomLoadBinding.inflate(LayoutInflater.from(context))
        binding.loadText.setTextOrResource(
            AppUtils.getResString(2131952353),
            2131954025
        )
        // Examples: null or blank gives "30"; "0" or "-5" gives "30"; "45" is kept, giving a
        // height of 45 dp.
        var heightConfig = AppConfigPresenter.getConfig("K_HOME_SWITCH_HEIGHT_ANDROID")
        if(heightConfig.isNullOrBlank()){
            heightConfig="30"
        }else{
            heightConfig = if(heightConfig.toFloat() > 0f){
                heightConfig
            }else{
                "30"
            }
        }
        // The root is added full width, with the configured dp height converted to pixels by
        // AppUtils.dp2px.
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(heightConfig.toFloat())
        )
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun setNoMoreData(enabled: Boolean): Boolean {
        return false
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extend: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, headerHeight: Int, extendHeight: Int) {
    }


    override fun onHorizontalDrag(offset: Float, height: Int, extend: Int) {
    }

    override fun autoOpen(index: Int, offset: Float, flag: Boolean): Boolean {
        return false
    }

    /**
     * Every state change, whatever the old or new state, writes the same text again, so the label
     * never varies between loading phases.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        binding.loadText.setTextOrResource(
            AppUtils.getResString(2131952353),
            2131954025
        )
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // With FixedBehind, the footer stays still behind the list and is revealed as the content
        // is pulled up.
        return SpinnerStyle.FixedBehind
    }

    override fun getView(): View {
        return this
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extend: Int) {
    }

    override fun onMoving(noMoreData: Boolean, offset: Float, offsetPx: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Returning zero lets the layout close the footer with no extra finishing delay.
        return 0
    }


}
