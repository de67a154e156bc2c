/*
 * Shows a bottom sheet listing SubFee rows with a title, a subtitle and close controls. The
 * constructor inflates the binding and configures the window. showFees then fills the list, so it
 * must be called after construction for the sheet to show any fees.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.solneno.R
import com.solneno.databinding.LayoutSubfeeListBinding
import com.solneno.ui.bean.kt.SubFee
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SummarySubFeeDialog(context: Context, themeResId: Int) : BottomSheetDialog(context, themeResId) {

    /**
     * Ready before the init block runs, because Kotlin runs property initializers and init blocks
     * in declaration order.
     */
    var binding: LayoutSubfeeListBinding = LayoutSubfeeListBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setupWindow()
    }

    private fun setupWindow() {
        // 设置全面屏适配
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // 设置底部弹窗背景色
        val sheet = delegate.findViewById<View>(com.solneno.R.id.design_bottom_sheet)
        // Sets the sheet container to the transparent color resource, so only the inflated layout
        // paints a background.
        sheet?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.transparent
            )
        )

        // 设置窗口大小，使其可以适应内容高度
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 设置容器高度为WRAP_CONTENT，让内容决定高度
        val layoutParams = binding.root.layoutParams
        // Width fills the parent and height wraps the content, so the sheet is as tall as the fee
        // list needs.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.root.layoutParams = layoutParams

        // 设置BottomSheetBehavior
        binding.root.post {
            // Looked up inside post; the !! throws if no view with that id is found. With
            // isHideable false, the behavior cannot enter the hidden state.
            val bottomSheet = findViewById<View>(com.solneno.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // 设置不可隐藏
            behavior.isHideable = false
        }
    }

    fun showFees(orderNo:String?, fees: List<SubFee>) {
        // Colons are removed, just as in the fee rows.
        binding.subtitleText.text = orderNo?.replace(":","")
        // 添加分割线
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(context, R.drawable.shape_line_divider)
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        // Each call adds another divider decoration and sets a new adapter, so call it once per
        // dialog.
        binding.listView.addItemDecoration(decoration)
        // 设置适配器
        val adapter = SummarySubFeeAdapter()
        adapter.submitList(fees)
        binding.listView.adapter = adapter

        // 国际化
        binding.titleText.setTextOrResource("cart.subtotal.price.key", R.string.cart_subtotal_price_key)

        // 点击关闭
        binding.iconImg.setOnClickListener { dismiss() }
        // The title closes the dialog as well as the icon.
        binding.titleText.setOnClickListener { dismiss() }
    }

}
