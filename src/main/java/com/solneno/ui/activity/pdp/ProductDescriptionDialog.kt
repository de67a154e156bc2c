/*
 * Shows product description entries in a bottom sheet that cannot be dragged closed, with
 * translation for each entry. The constructor runs setupView, which inflates the layout, caps the
 * scroll height and sizes the window, then calls setupContent to build the adapter over beans.
 * Clicking an entry's translate control calls the translation API; on success the callback writes
 * the result into the bean at that position and rebinds it. Clicking the original control sets
 * translateState back to 0 and rebinds. The adapter field is shared between setup and that
 * asynchronous callback, which reads it only when the response arrives.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils

class ProductDescriptionDialog(
    private val mContext: Context,
    themeResId: Int,
    private val beans: List<ProductDescriptionBeanV2>?
) : BottomSheetDialog(mContext, themeResId) {

    private lateinit var binding: DialogProductDescriptionBinding
    private var adapter: ProductDescriptionAdapter? = null

    init {
        setupView()
    }

    /**
     * Configure the dialog view, content, and layout constraints
     */
    private fun setupView() {
        // With null beans nothing is inflated, so the dialog gets no content view and binding
        // stays uninitialized; any later code that touches binding must keep this case in mind.
        if (beans == null) return

        binding = DialogProductDescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.closeButton.setOnClickListener { view: View -> onCloseClick(view) }

        // The scroll area may use at most 80% of the screen height minus 67 dp. For example, a
        // 2000 px screen where 67 dp converts to 176 px gives 1600 - 176 = 1424 px.
        val maxHeight = (ScreenUtils.getScreenHeight(mContext) * 0.8 - AppUtils.dpToPx(67f)).toInt()

        binding.descriptionScroll.setMaxHeight(maxHeight)

        // This is the Material sheet container, not the inflated root. Coloring it transparent
        // leaves only the layout's own background visible.
        val bottomSheet = delegate.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.pdp_transparent_color
            )
        )

        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // The root's params are forced to full width and wrapped height as well, matching the
        // window layout set just above.
        val layoutParams = binding.root.layoutParams
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        binding.root.layoutParams = layoutParams

        // The lookup is deferred with post so it runs after the content is attached and the sheet
        // container exists.
        binding.root.post {
            disableDragging()
        }

        setupContent()
    }

    /**
     * Handle close button clicks
     */
    private fun onCloseClick(_view: View?) {
        dismiss()
    }

    /**
     * Disable drag-to-dismiss behavior for the dialog
     */
    private fun disableDragging() {
        // BottomSheetBehavior.from throws IllegalArgumentException when the view is not a
        // CoordinatorLayout child with that behavior. The null check only covers a missing view.
        val bottomSheet: View? = findViewById<View>(R.id.design_bottom_sheet)

        if (bottomSheet != null) {
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.isDraggable = false
        }
    }

    /**
     * Handle item child component clicks within the adapter
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Both registered child ids arrive here, so the branch on view.id selects the action;
        // position is the adapter position of the clicked row.
        val id = view.id
        if (id == R.id.ll_translate) {
            val bean = adapter.getItem(position) as ProductDescriptionBeanV2?
            translateDescription(position, bean?.productDesc)
        } else if (id == R.id.tv_origin) {
            val bean = adapter.getItem(position) as ProductDescriptionBeanV2?
            bean?.translateState = 0
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Translate the product description text via the API
     */
    private fun translateDescription(position: Int, text: String?) {
        val activity = mContext as? AppCompatActivity
        val targetLang: String = MMKVSettingHelper.instance.languageCode
        // The target language comes from the stored language code setting. The result is handled
        // asynchronously by the observer below.
        ApiRequests.instance.translateCommentById(
            0,
            targetLang,
            text,
            "product_description",
            activity,
            object : CiderObserver<TranslationResult>() {
                override fun onCustomError(re: ResultException) {
                }

                override fun onNext(translationResult: TranslationResult) {
                    // A null or empty translation leaves the row untouched. Errors are ignored as
                    // well, so the row keeps its previous state.
                    if (translationResult.transText.isNullOrEmpty()) return
                    // The bean is fetched again by position when the response arrives, not
                    // captured at click time.
                    val bean: ProductDescriptionBeanV2? = this@ProductDescriptionDialog.adapter?.getItem(position) as ProductDescriptionBeanV2?
                    bean?.transText = translationResult.transText
                    bean?.source = translationResult.source
                    bean?.translateState = 1
                    this@ProductDescriptionDialog.adapter?.notifyItemChanged(position)
                }
            }
        )
    }

    /**
     * Setup the dialog content, including title and list adapter
     */
    private fun setupContent() {
        val title: String = TranslationManager.getTranslationByKey(
            "product.detail.productDescription",
            R.string.prd_product_description
        )
        // Kotlin's uppercase() uses invariant-locale rules, so the result does not depend on the
        // device locale.
        val upperTitle: String = title.uppercase()

        binding.titleText.text = upperTitle

        adapter = ProductDescriptionAdapter()

        // beans is non-null here, because setupView returns early otherwise.
        adapter?.submitList(beans)

        val onItemChildClickListener: BaseQuickAdapter.OnItemChildClickListener<ProductDescriptionBeanV2> =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                onItemChildClick(
                    adapter,
                    view,
                    position
                )
            }

        // A single listener serves both ids; onItemChildClick tells them apart by view id.
        adapter?.addOnItemChildClickListener(R.id.ll_translate, onItemChildClickListener)
        adapter?.addOnItemChildClickListener(R.id.tv_origin, onItemChildClickListener)

        binding.descriptionList.adapter = adapter
    }
}
