/*
 * Bottom sheet dialog that lists care instructions through ProductCareInstructionAdapter. The
 * constructor builds everything at once, but only for a non-empty list. It inflates the layout,
 * makes the window full width, clears the sheet background and wires the close image. It then
 * turns off dragging after layout, and fills the title and the list.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.View
import android.view.WindowManager
import com.solneno.R
import com.solneno.databinding.DialogCareInstructionBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.kt.ProductCareInstruction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SetCareInstructionDialog(mContext: Context, theme: Int, private val careInstructions: List<ProductCareInstruction>?) : BottomSheetDialog(mContext, theme) {
    private val context: Context
    lateinit var binding: DialogCareInstructionBinding
    lateinit var adapter: ProductCareInstructionAdapter
    init {
        context = mContext
        initDialog()
    }

    /**
     * binding and adapter are set only when careInstructions is non-null and non-empty. Otherwise
     * no content view is set, and reading either lateinit property throws.
     */
    fun initDialog() {
        careInstructions?.let {
            if (it.isNotEmpty()) {
                binding = DialogCareInstructionBinding.inflate(layoutInflater)
                setContentView(binding.root)

                binding.image.setOnClickListener {
                    dismiss()
                }
                window?.let {
                    it.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                }
                val bottomSheet = delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                // Makes the material bottom sheet container paint no color of its own behind the
                // inflated layout.
                bottomSheet?.setBackgroundColor(getContext().resources.getColor(R.color.transparent))
                val layoutParams = binding.root.layoutParams
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                binding.root.layoutParams = layoutParams
                // Posted so it runs after the content is attached and laid out. It then looks up
                // the sheet again and disables dragging, so the sheet cannot be swiped.
                binding.root.post {
                    val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    bottomSheet?.let {
                        val behavior = BottomSheetBehavior.from(bottomSheet)
                        behavior.isDraggable = false
                    }
                }

                //具体弹窗布局
                setupContent()

            }
        }


    }
    private fun setupContent() {
        // Upper-cases the translated title before it is shown.
        binding.titleText.text = TranslationManager.getTranslationByKey(
            "product.detail.careInstruction",
            R.string.product_detail_careInstruction
        ).uppercase()
        adapter = ProductCareInstructionAdapter()
        adapter.submitList(careInstructions)
        binding.recyclerView.adapter = adapter
    }
}
