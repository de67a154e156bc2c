/*
 * Shows product description entries in a bottom sheet that cannot be dragged, and lets any entry
 * be translated on demand. Everything is built from the constructor: initContentView sizes the
 * scroll area and the sheet, then setData sets the title and hands the list to
 * ProductDescriptionAdapter. Tapping tv_translate sends that entry's productDesc to
 * translateCommentById. A non-empty reply is written into the same adapter item with
 * translateState 1, and the row is redrawn. Tapping ivCloseTranslation sets translateState back to
 * 0, so the click handler, the request callback and the adapter all share each item's
 * translateState, transText and source.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.databinding.DialogProductDescriptionBinding
import com.solneno.i18n.TranslationManager
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.ProductDescriptionBeanV2
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.ScreenSize as ScreenUtils
import app.util2.AppUtils as Util
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ProductDescriptionDialogKt(
    private val mContext: Context,
    theme: Int,
    private val productDescriptionList: List<ProductDescriptionBeanV2>?
) : BottomSheetDialog(mContext, theme) {
    private lateinit var binding: DialogProductDescriptionBinding
    private var descriptionAdapter: ProductDescriptionAdapter? = null

    init {
        initContentView()
    }

    fun initContentView() {
        // With a null list no content view is set and binding is never inflated. setData reads
        // binding, so it is reached only after the inflation below.
        if (productDescriptionList == null) {
            return
        }
        binding = DialogProductDescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivDialogClose.setOnClickListener {
            dismiss()
        }

        // Caps the scroll area at 95% of the screen height minus 67dp. For example, a 2000px
        // screen where 67dp is 201px gives 1900 − 201 = 1699px.
        val nestedScrollViewMaxHeight =
            ((ScreenUtils.getScreenHeight(mContext) * 0.95) - Util.dip2px(67f)).toInt()
        binding.nestedScrollView.setMaxHeight(nestedScrollViewMaxHeight)

        val bottomSheet = delegate.findViewById<View>(R.id.design_bottom_sheet)
        // Clearing the sheet container's colour leaves only the inflated content's own background
        // visible.
        bottomSheet?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
        window?.let {
            //设置状态栏透明
            it.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // The root's params are only read after setContentView has attached it; here both
        // dimensions are forced to full width and content height.
        val layoutParams = binding.root.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.root.layoutParams = layoutParams

        // Posted so the lookup and the drag lock run after the root has been attached and laid
        // out. Once dragging is off, swiping down does not close the sheet, so ivDialogClose
        // remains a way to dismiss it.
        binding.root.post {
            findViewById<View>(R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it).isDraggable = false
            }
        }

        setData()
    }

    fun setData() {
        binding.apply {

            titleText.text =
                TranslationManager.getInstance().getTranslationByKey("product.detail.productDescription", R.string.product_description)
                    .uppercase()

            descriptionAdapter = ProductDescriptionAdapter()
            descriptionAdapter?.apply {
                submitList(productDescriptionList)
                // One listener serves both child views and dispatches on the clicked view's id;
                // each id must also be registered below for its clicks to arrive.
                val listener = BaseQuickAdapter.OnItemChildClickListener<ProductDescriptionBeanV2> { adapter, view, position ->
                    when (view.id) {
                        R.id.ivCloseTranslation -> {
                            // Setting 0 hides the translation but keeps the stored transText and
                            // source.
                            adapter.getItem(position)?.translateState = 0
                            adapter.notifyItemChanged(position)
                        }
                        R.id.tv_translate -> {
                            val model = adapter.getItem(position)
                            getTranslateStr(position, model?.productDesc)
                        }
                    }
                }
                addOnItemChildClickListener(R.id.tv_translate, listener)
                addOnItemChildClickListener(R.id.ivCloseTranslation, listener)
            }
            descriptionList.adapter = descriptionAdapter

        }

    }


    private fun getTranslateStr(position: Int, str: String?) {

        // Only an AppCompatActivity context is passed as the lifecycle owner; any other context
        // sends null.
        val lifecycleOwner: LifecycleOwner? = if (mContext is AppCompatActivity) {
            mContext
        } else {
            null
        }
        val languageCode = MMKVSettingHelper.getInstance().languageCode
        ApiRequests.instance.translateCommentById(0L, languageCode, str, "product_description", lifecycleOwner, object :
            CiderObserver<TranslationResult>() {
            // Errors are ignored, so the item stays untranslated and nothing is shown to the user.
            override fun onCustomError(re: ResultException) {
            }

            override fun onNext(translationResult: TranslationResult) {
                // A null or empty transText leaves the item and its state unchanged.
                if (!translationResult.transText.isNullOrEmpty()) {
                    // position was captured at tap time, so the result goes to whichever item is
                    // at that position when the reply arrives.
                    descriptionAdapter?.getItem(position)?.transText = translationResult.transText
                    descriptionAdapter?.getItem(position)?.source = translationResult.source
                    descriptionAdapter?.getItem(position)?.translateState = 1
                    descriptionAdapter?.notifyItemChanged(position)
                }
            }

        })
    }


}
